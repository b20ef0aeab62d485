/*
 * Setup page for the auxiliary axis at index COLUMN_AXIS of the current arm, covering radius,
 * height, mounting, stroke ends, calibration position and the TX_RATE sign. onOpen takes the
 * system connection and runs checkConfiguration, which checks the arm's auxiliary mask and
 * AUX_TYPE entries. Only if that passes does initData read each controller variable into a
 * baseline field and its widget. Each widget edit or dialog choice re-runs checkModified against
 * those baselines to set isModified. getAssignment and getSaveOperations both turn the current
 * widget state into output, one as text assignments and one as a write sequence on the user
 * connection.
 */
package com.fenretro.pages.setup.integratedcolumn;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemCRCPA;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.commondialog.PageSelectionImage;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;

/**
 * All state lives in instance fields, and the reads and writes go through the Controller held in
 * co. co must be set in onOpen before any getter, getAssignment or getSaveOperations runs.
 */
public class PageIntegratedColumn extends AbstractSetupPage {

  /**
   * Indexes into cmbTxrateSign, matching the order in which initValues adds the two captions.
   */
  private static final int                INDEX_POSITIVO     = 0;
  private static final int                INDEX_NEGATIVO     = 1;

  private static final int                MOT_PRESENTE       = 0;

  /**
   * TX_RATE of the column axis exactly as read and formatted by getTxRate, sign included, or "" if
   * the read had another type code. Every later use takes only its magnitude and applies the sign
   * from the combo.
   */
  private String                          txRate;

  private DecimalFormat                   doubleFormat       = TPFormatter.getDecimalFormat();

  private Controller                      co                 = null;

  /**
   * One-based axis index used in array entries such as TX_RATE[7]. CAL_SYS is read as a whole
   * joint array, so there it becomes element COLUMN_AXIS - 1, which is 6.
   */
  private int                             COLUMN_AXIS        = 7;

  /**
   * Read once from the system state in initValues, so a page instance stays bound to the arm that
   * was current when it was built.
   */
  private int                             numCurrentArm      = -1;

  /**
   * Baselines filled by initData. checkModified compares them with the widgets, and each getter
   * leaves -1 when the read has an unexpected type code.
   */
  private float                           columnHeight;

  private float                           strokeEndP;

  private float                           columnCalibPos;

  private float                           strokeEndN;

  private boolean                         isSegnoTxRatePos;

  private float                           columnRadius;

  /**
   * Index 1..4 of the AUX_TYPE row chosen by getSaveOperations. getAssignment reads it, so it
   * stays 0 until getSaveOperations has run at least once.
   */
  private int                             auxTypeIndex;

  /**
   * Combined controller code, decoded as 4 * (zRobot > 0 ? 1 : 0) + xyRobot; see
   * getConvertedMountingC5G.
   */
  private int                             mountingPosition;

  /**
   * Index into ROBOT_POS, 0..3, and the selected value of the mounting dialog.
   */
  private int                             xyRobot;

  /**
   * Index into ORIENTATION, 0 or 1. Value 0 makes isUpsideDown true, which flips the gravity sign
   * and the angle side on save.
   */
  private int                             zRobot;

  private static final String[]           ORIENTATION        = { "ID_BASSO", "ID_ALTO" };

  private static final String[]           ROBOT_POS          = { "X_OPPOSTO_X", "X_COME_X", "X_OPPOSTO_Y", "X_COME_Y" };

  private JLabel                          lblRadius;

  private JLabel                          lblHeight;

  private JLabel                          lblStrokeEndPos;

  private JLabel                          lblCalib;

  private JLabel                          lblTxrateSign;

  private TPSpinner                       spinRadius;

  private TPSpinner                       spinHeight;

  private TPSpinner                       spinStrokePos;

  private TPSpinner                       spinCalib;

  private TPComboBox                      cmbTxrateSign;

  private JLabel                          lblPosition;

  private TPButton                        image;

  private TPSpinner                       spinStrokeNeg;

  private JLabel                          lblStrokeEndNeg;

  private JLabel                          lblTxrate;

  private JLabel                          lblTxrateValue;

  private TPComboButton                   cmbMounting;

  private TPComboButton                   cmbOrientation;

  public PageIntegratedColumn() {
    // initComponents must run first, because initValues configures the widgets it creates and
    // reads label texts set by initComponentsI18n.
    initComponents();
    initValues();
  }

  @Override
  public void onOpen() {
    // The connection is fetched on every open, and checkConfiguration, isMotPresente and every
    // getter depend on it.
    setCCRCRequired(true);
    co = MainCEDPHandler.getSystemConnection();
    // When the configuration check fails, a message is shown that closes the page on dismissal,
    // and no data is loaded.
    if (checkConfiguration()) {
      initData();
    }
  }

  /**
   * Start Values.
   */
  private void initValues() {
    numCurrentArm = MainPanel.getTPSystemState().getTPArm();
    // Grouping is turned off so that the formatted TX_RATE contains no separators, since it is
    // later passed back through Float.parseFloat.
    doubleFormat.setGroupingUsed(false);

    // ComboTxrate
    Vector<String> vTxRate = new Vector<String>();
    vTxRate.add(get("POSITIVE"));
    vTxRate.add(get("NEGATIVE"));
    // Order matters here: index 0 is positive and index 1 negative, as INDEX_POSITIVO and
    // INDEX_NEGATIVO expect.
    cmbTxrateSign.setValues(vTxRate);

    // Image
    image.setIcon(TPImageIcon.integrateColumn);

    // StrokeEndNegSpinner
    spinStrokeNeg.setField(lblStrokeEndNeg.getText());
    spinStrokeNeg.setMin(-2700);
    spinStrokeNeg.setMax(2700);
    spinStrokeNeg.setFormatter(TPFormatter.getDecimalFormat());

    // StrokeEndPosSpinner
    spinStrokePos.setField(lblStrokeEndPos.getText());
    spinStrokePos.setMin(-2700);
    spinStrokePos.setMax(2700);
    spinStrokePos.setFormatter(TPFormatter.getDecimalFormat());
    // Calibration Position
    spinCalib.setField(lblCalib.getText());
    spinCalib.setMin(-2700);
    spinCalib.setMax(2700);
    spinCalib.setFormatter(TPFormatter.getDecimalFormat());
    // Column Height
    spinHeight.setField(lblHeight.getText());
    // Height and radius get only a lower bound of 0 and no maximum, while the stroke ends and the
    // calibration position are limited to -2700..2700.
    spinHeight.setMin(0);
    spinHeight.setFormatter(TPFormatter.getDecimalFormat());
    // Column Radius
    spinRadius.setField(lblRadius.getText());
    spinRadius.setMin(0);
    spinRadius.setFormatter(TPFormatter.getDecimalFormat());
    // CombomButtonMounting
    cmbMounting.setFont(cmbMounting.getFont().deriveFont(12F));
    // Mounting and orientation are not edited in place. Each button opens an image-selection
    // dialog whose result is copied back on close.
    cmbMounting.addListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        showMountingSelectionPage();
      }
    });
    // CombomButtonOrientation
    cmbOrientation.setFont(cmbOrientation.getFont().deriveFont(12F));
    cmbOrientation.addListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        showOrentationSelectionPage();
      }
    });

  }

  private void showMountingSelectionPage() {

    final PageSelectionImage psim = new PageSelectionImage();
    // set images

    psim.setImages(TPImageIcon.xOppostaX, TPImageIcon.xComeX, TPImageIcon.xOppostaY, TPImageIcon.xComeY);

    // set radio buttons captions & default selection
    psim.setRadio(
        get(ROBOT_POS[0]),
        get(ROBOT_POS[1]),
        get(ROBOT_POS[2]),
        get(ROBOT_POS[3]));
    // The dialog starts on the current choice, so reopening it and confirming without a change
    // leaves xyRobot as it was.
    psim.setSelectedValue(xyRobot);

    showDialog(psim, "Position", new PageFrameListener() {
      public void onFrameOpen(PageFrame frame) {
      }

      @Override
      public void onFrameClosed(PageFrame frame) {
        // The choice is applied only for exit code 104, and any other exit code leaves xyRobot and
        // the button text unchanged.
        if (psim.getExitCode() == 104) {
          xyRobot = psim.getSelectedValue();
          cmbMounting.setText((get(ROBOT_POS[xyRobot])));
          // Mounting is compared through getConvertedMountingC5G, so a new xyRobot shows up as a
          // change of the combined code.
          isModified = checkModified();
        }
      }
    });
  }

  private void showOrentationSelectionPage() {

    final PageSelectionImage psio = new PageSelectionImage();
    // set images

    psio.setImages(TPImageIcon.robotDown, TPImageIcon.robotUp, null, null);
    // set radio buttons captions & default selection
    psio.setRadio(
        get(ORIENTATION[0]),
        get(ORIENTATION[1]),
        null,
        null);

    psio.setSelectedValue(zRobot);

    showDialog(psio, "Orientation", new PageFrameListener() {
      public void onFrameOpen(PageFrame frame) {
      }

      @Override
      public void onFrameClosed(PageFrame frame) {
        // Same exit-code rule as the mounting dialog. zRobot changes the combined code by 4; for
        // example, xyRobot 2 goes from code 2 to code 6.
        if (psio.getExitCode() == 104) {
          zRobot = psio.getSelectedValue();
          cmbOrientation.setText((get(ORIENTATION[zRobot])));
          isModified = checkModified();
        }
      }
    });
  }

  @Override
  public void onExitEdit(TPComponent comp) {
    // The displayed TX_RATE follows the sign combo. For example, with txRate "1.5", choosing the
    // negative entry shows "-1.5" and the positive entry shows "1.5".
    if (comp == cmbTxrateSign) {

      if (cmbTxrateSign.getSelectedIndex() == INDEX_POSITIVO) {
        lblTxrateValue.setText(doubleFormat.format(Math.abs(Float.parseFloat(txRate))));
      }

      else if (cmbTxrateSign.getSelectedIndex() == INDEX_NEGATIVO) {
        lblTxrateValue.setText(doubleFormat.format(-1 * Math.abs(Float.parseFloat(txRate))));
      }
    }

    // Runs for every component, not just the sign combo, so spinner edits also refresh isModified.
    isModified = checkModified();
  }

  /**
   * Compares the baseline read in initData with the current widgets. Height, radius, stroke
   * ends and calibration are compared against the spinner's float value. The
   * sign is positive when index 0 is selected.
   */
  private boolean checkModified() {
    // Checks run in a fixed order and stop at the first difference found, which is logged at fine
    // level. Floats are compared exactly with !=.
    if (columnHeight != spinHeight.getValue().floatValue()) {
      getLogger().fine("E' cambiata l'altezza");
      return true;
    } else if (columnRadius != spinRadius.getValue().floatValue()) {
      getLogger().fine("E' cambiato il raggio");
      return true;
    } else if (mountingPosition != getConvertedMountingC5G()) {
      getLogger().fine("E' cambiata la posizione di montaggio");
      return true;

    } else if (strokeEndP != spinStrokePos.getValue().floatValue()) {
      getLogger().fine("Sono cambiati gli stroke-end positivi");
      return true;
    } else if (strokeEndN != spinStrokeNeg.getValue().floatValue()) {
      getLogger().fine("Sono cambiati gli stroke-end negativi");
      return true;
    } else if (columnCalibPos != spinCalib.getValue().floatValue()) {
      getLogger().fine("E' cambiata la posizione di calibrazione");
      return true;
    } else if (isSegnoTxRatePos != (cmbTxrateSign.getSelectedIndex() == 0)) {
      getLogger().fine("E' cambiato il segno del TX_RATE");
      return true;
    } else if (!txRate.equals(lblTxrateValue.getText())) {
      getLogger().fine("E' cambiato il TX_RATE");
      return true;
    }
    return false;
  }

  /**
   * START DATA.
   */
  private void initData() {
    // Column Radius
    columnRadius = getColumnRadius();
    // Each baseline field is set before its widget, so checkModified run right after initData
    // finds no difference.
    spinRadius.setValue(columnRadius);

    // Column Height
    columnHeight = getColumnHeight();
    spinHeight.setValue(columnHeight);

    // Mounting Position
    mountingPosition = getMountingPosition();
    // The combined mounting code is split into its two selectors. For example, code 6 gives zRobot
    // 1 and xyRobot 2, and code 2 gives zRobot 0 and xyRobot 2.
    zRobot = getZMountingFromPosition(mountingPosition);
    cmbOrientation.setText(get(ORIENTATION[zRobot]));

    xyRobot = getXYMountingFromPosition(mountingPosition);
    cmbMounting.setText((get(ROBOT_POS[xyRobot])));

    // StrokeEndPos
    strokeEndP = getStokeEndP();
    spinStrokePos.setValue(strokeEndP);
    // CalibPos
    columnCalibPos = getColumnCalibPos();
    spinCalib.setValue(columnCalibPos);
    // StrokeEndNeg
    strokeEndN = getStokeEndN();
    spinStrokeNeg.setValue(strokeEndN);
    // TxrateValue
    txRate = getTxRate();
    lblTxrateValue.setText(txRate);
    // TxrateSign
    isSegnoTxRatePos = isSegnoTxRatePos();
    if (isSegnoTxRatePos) {
      cmbTxrateSign.setSelectedIndex(0);
    } else {
      cmbTxrateSign.setSelectedIndex(1);
    }
  }

  private int getZMountingFromPosition(int mountingPositionC5G) {

    // Codes above 3 belong to orientation 1 and the rest to orientation 0, the inverse of the +4
    // in getConvertedMountingC5G.
    if (mountingPositionC5G > 3) {
      return 1;
    } else
      return 0;
  }

  private int getXYMountingFromPosition(int mountingPositionC5G) {

    if (mountingPositionC5G > 3) {
      return mountingPositionC5G - 4;
    } else
      return mountingPositionC5G;
  }

  /**
   * Rebuilds the controller code from the two dialog selections. For example, zRobot 1 with
   * xyRobot 3 gives 4 + 3 = 7, and zRobot 0 with xyRobot 3 gives 3.
   */
  private int getConvertedMountingC5G() {
    int ret = 0;
    if (zRobot > 0) {
      ret = 4;
    }
    ret += xyRobot;

    return ret;
  }

  private int getMountingPosition() {
    // -1 is returned when A_ALONG_1D[20] does not come back with type code 1, the integer type
    // read through getInt.
    int ret = -1;
    ArmEntry armEntry = co.createArmEntry(numCurrentArm);
    EDPValue value = armEntry.createVariableEntry("A_ALONG_1D").createArrayEntry(20).obtainValue(null, new MessageParameters());
    if (value.m_Type == 1) {
      ret = value.getInt().value;
    }
    return ret;
  }

  /**
   * @return se ha almeno 1 motore presente
   *         nella colonna integrata
   */
  private boolean isMotPresente() {

    boolean ret = false;
    EDPValue val = co.createArmEntry(numCurrentArm).createVariableEntry("A_ALONG_2D")
        .createArrayEntry(2, COLUMN_AXIS)
        .obtainValue(null, new MessageParameters());
    // True only when the read has no status, has integer type code 1, and the entry at
    // A_ALONG_2D[2, COLUMN_AXIS] equals 0.
    if ((val.getStatus() == null) &&
        (val.m_Type == 1) &&
        (val.getInt().value == 0)) {

      ret = true;
    }

    return ret;
  }

  private String getTxRate() {
    String ret = "";
    ArmEntry armEntry = co.createArmEntry(numCurrentArm);
    EDPValue value = armEntry.createVariableEntry("TX_RATE").createArrayEntry(COLUMN_AXIS).obtainValue(null, new MessageParameters());
    // Type code 2 is read through getRea. The result is formatted with doubleFormat and grouping
    // turned off, and "" is returned for any other type.
    if (value.m_Type == 2) {
      ret = doubleFormat.format(value.getRea().value);
    }
    return ret;
  }

  private float getColumnCalibPos() {
    float ret = -1;
    ArmEntry armEntry = co.createArmEntry(numCurrentArm);
    // CAL_SYS is read as one value without an array index, and type code 7 exposes the joint array
    // through getJnt.
    EDPValue value = armEntry.createVariableEntry("CAL_SYS").obtainValue(null, new MessageParameters());
    if (value.m_Type == 7) {
      ret = value.getJnt().af_joint_axes[COLUMN_AXIS - 1];
    }
    return ret;
  }

  private float getStokeEndP() {
    float ret = -1;
    ArmEntry armEntry = co.createArmEntry(numCurrentArm);
    // The four real getters that follow share one pattern. Each reads a variable at index
    // COLUMN_AXIS and returns -1 unless the type code is 2.
    EDPValue value = armEntry.createVariableEntry("STRK_END_P").createArrayEntry(COLUMN_AXIS)
        .obtainValue(null, new MessageParameters());
    if (value.m_Type == 2) {
      ret = value.getRea().value;
    }
    return ret;
  }

  private float getStokeEndN() {
    float ret = -1;
    ArmEntry armEntry = co.createArmEntry(numCurrentArm);
    EDPValue value = armEntry.createVariableEntry("STRK_END_N").createArrayEntry(COLUMN_AXIS)
        .obtainValue(null, new MessageParameters());
    if (value.m_Type == 2) {
      ret = value.getRea().value;
    }
    return ret;
  }

  private float getColumnRadius() {
    float ret = -1;
    ArmEntry armEntry = co.createArmEntry(numCurrentArm);
    EDPValue value = armEntry.createVariableEntry("AX_LEN").createArrayEntry(COLUMN_AXIS).obtainValue(null, new MessageParameters());
    if (value.m_Type == 2) {
      ret = value.getRea().value;
    }
    return ret;
  }

  private float getColumnHeight() {
    float ret = -1;
    ArmEntry armEntry = co.createArmEntry(numCurrentArm);
    EDPValue value = armEntry.createVariableEntry("AX_OFST").createArrayEntry(COLUMN_AXIS).obtainValue(null, new MessageParameters());
    if (value.m_Type == 2) {
      ret = value.getRea().value;
    }
    return ret;
  }

  /**
   * Reads the integer at AUX_TYPE[index1, index2], or returns -1 for another type code.
   * checkConfiguration and getSaveOperations compare the result with 512 and 64.
   */
  private int getAuxType(int index1, int index2) {
    int ret = -1;
    ArmEntry armEntry = co.createArmEntry(numCurrentArm);
    EDPValue value = armEntry.createVariableEntry("AUX_TYPE").createArrayEntry(index1, index2)
        .obtainValue(null, new MessageParameters());
    if (value.m_Type == 1) {
      ret = value.getInt().value;
    }

    return ret;
  }

  private boolean isSegnoTxRatePos() {
    boolean ret = false;

    // getTxRate is called twice here, which means two more controller reads. A value is positive
    // when its text is non-empty and does not start with "-".
    if (!getTxRate().equals("") && !getTxRate().startsWith("-")) {
      ret = true;
    }
    return ret;
  }

  /**
   * True for orientation index 0, which is the first ORIENTATION entry.
   */
  private boolean isUpsideDown() {
    return (zRobot == 0);
  }

  /**
   * controllo l'abilitazione dell'assetto senza asse
   * ausiliario e controllo anche l'abilitazione
   * dell'asse ausiliario.
   */
  private boolean checkConfiguration() {

    EDPint auxMask = MainPanel.getTPSystemState().getAuxMask4Arm(numCurrentArm);
    // The first check fails when reading the arm's aux mask returns a status or when the mask is
    // 0, meaning no auxiliary axis bit is set.
    if (auxMask.getStatus() != null || auxMask.getInt().value == 0) {
      showMessage(get("NO_AUX_AXIS"), 4, new PageFrameListener() {
        @Override
        public void onFrameOpen(PageFrame frame) {
        }

        @Override
        public void onFrameClosed(PageFrame frame) {
          // Dismissing either error message closes the page, and because false is returned,
          // initData never runs.
          closeMe();
        }
      });
      return false;

    } else if (!(TPSystemState.testBit(auxMask, COLUMN_AXIS - 1)
        && isMotPresente())) {
      showMessage(get("NO_CONFIG_AXIS"), 4, new PageFrameListener() {
        @Override
        public void onFrameOpen(PageFrame frame) {
        }

        @Override
        public void onFrameClosed(PageFrame frame) {
          closeMe();
        }
      });
      return false;
    } else {
      // Rows 1..4 are scanned without a break, so one message is queued for each row whose
      // AUX_TYPE[i,1] is 512. true is still returned, so initData loads the data while such a
      // message is open.
      for (int i = 1; i <= 4; i++) {
        if (getAuxType(i, 1) == 512) {
          showMessage(get("ALREADY_CONFIG"), 2, new PageFrameListener() {
            @Override
            public void onFrameOpen(PageFrame frame) {
            }

            @Override
            public void onFrameClosed(PageFrame frame) {
              PageMessage pm = (PageMessage) frame.getPageAt(0);
              // The page closes only when the message ends with exit code 105, and any other exit
              // code keeps the page open for editing.
              if (pm.getExitCode() == 105) {
                closeMe();
              }
            }
          });
        }
      }
      return true;
    }
  }

  private void initComponents() {
    lblRadius = new JLabel();
    lblHeight = new JLabel();
    lblStrokeEndPos = new JLabel();
    lblCalib = new JLabel();
    lblTxrateSign = new JLabel();
    spinRadius = new TPSpinner();
    spinHeight = new TPSpinner();
    spinStrokePos = new TPSpinner();
    spinCalib = new TPSpinner();
    cmbTxrateSign = new TPComboBox();
    lblPosition = new JLabel();
    image = new TPButton();
    spinStrokeNeg = new TPSpinner();
    lblStrokeEndNeg = new JLabel();
    lblTxrate = new JLabel();
    lblTxrateValue = new JLabel();
    cmbMounting = new TPComboButton();
    cmbOrientation = new TPComboButton();

    // ======== this ========
    setLayout(null);

    // ---- lblRadius ----
    add(lblRadius);
    // Absolute layout. Labels sit at x=6 and editors at x=227 on rows 48 px apart (29, 77, 125,
    // 173, 221, 269, 317), with the mounting controls and image in a right column from x=371.
    lblRadius.setBounds(6, 29, 219, 30);
    add(lblHeight);
    lblHeight.setBounds(6, 77, 219, 30);
    add(lblStrokeEndPos);
    lblStrokeEndPos.setBounds(6, 125, 219, 30);
    add(lblCalib);
    lblCalib.setBounds(6, 221, 219, 30);
    add(lblTxrateSign);
    lblTxrateSign.setBounds(6, 317, 219, 30);

    // ---- spinRadius ----
    spinRadius.setInteger(false);
    add(spinRadius);
    // Spinner and combo bounds take their width and height from their own preferred size.
    spinRadius.setBounds(new Rectangle(new Point(227, 29), spinRadius.getPreferredSize()));

    // ---- spinHeight ----
    spinHeight.setInteger(false);
    add(spinHeight);
    spinHeight.setBounds(new Rectangle(new Point(227, 77), spinHeight.getPreferredSize()));

    // ---- spinStrokePos ----
    spinStrokePos.setInteger(false);
    add(spinStrokePos);
    spinStrokePos.setBounds(new Rectangle(new Point(227, 125), spinStrokePos.getPreferredSize()));

    // ---- spinCalib ----
    spinCalib.setInteger(false);
    add(spinCalib);
    spinCalib.setBounds(new Rectangle(new Point(227, 221), spinCalib.getPreferredSize()));

    // ---- cmbTxrateSign ----
    add(cmbTxrateSign);
    cmbTxrateSign.setBounds(new Rectangle(new Point(227, 317), cmbTxrateSign.getPreferredSize()));

    // ---- lblPosition ----
    add(lblPosition);
    lblPosition.setBounds(375, 29, 350, 30);

    // ---- image ----
    image.setFocusable(false);
    add(image);
    image.setBounds(371, 150, 355, 220);

    // ---- spinStrokeNeg ----
    spinStrokeNeg.setInteger(false);
    add(spinStrokeNeg);
    spinStrokeNeg.setBounds(new Rectangle(new Point(227, 173), spinStrokeNeg.getPreferredSize()));
    add(lblStrokeEndNeg);
    lblStrokeEndNeg.setBounds(6, 173, 219, 30);
    add(lblTxrate);
    lblTxrate.setBounds(6, 269, 219, 30);

    // ---- lblTxrateValue ----
    lblTxrateValue.setBorder(LineBorder.createBlackLineBorder());
    add(lblTxrateValue);
    lblTxrateValue.setBounds(227, 269, 140, 30);

    // ---- cmbMounting ----
    add(cmbMounting);
    cmbMounting.setBounds(375, 111, 350, cmbMounting.getPreferredSize().height);

    // ---- cmbOrientation ----
    add(cmbOrientation);
    cmbOrientation.setBounds(375, 65, 350, cmbOrientation.getPreferredSize().height);

    {
      // compute preferred size
      Dimension preferredSize = new Dimension();
      // The preferred size is the furthest right and bottom edge over all children, plus the right
      // and bottom insets. For example, the image alone reaches 371+355=726 wide and 150+220=370
      // high.
      for (int i = 0; i < getComponentCount(); i++) {
        Rectangle bounds = getComponent(i).getBounds();
        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
      }
      Insets insets = getInsets();
      preferredSize.width += insets.right;
      preferredSize.height += insets.bottom;
      setMinimumSize(preferredSize);
      setPreferredSize(preferredSize);
    }

    // Must be the final step, because initValues copies these label texts into the spinners' field
    // names.
    initComponentsI18n();

  }

  @Override
  public void initComponentsI18n() {
    // Only static labels are localized here. Combo captions and mounting texts come from get(...)
    // in initValues and initData.
    ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageIntegratedColumn");
    lblRadius.setText(TPResourceBundle.get(bundle, "COLUMN_RADIUS"));
    lblHeight.setText(TPResourceBundle.get(bundle, "COLUMN_HEIGHT"));
    lblStrokeEndPos.setText(TPResourceBundle.get(bundle, "STROKE_END_POS"));
    lblCalib.setText(TPResourceBundle.get(bundle, "POS_CALIB"));
    lblTxrateSign.setText(TPResourceBundle.get(bundle, "TXRATE_SIGN"));
    lblPosition.setText(TPResourceBundle.get(bundle, "MOUNTING_POS"));
    lblStrokeEndNeg.setText(TPResourceBundle.get(bundle, "STROKE_END_NEG"));
    lblTxrate.setText(TPResourceBundle.get(bundle, "TXRATE_VALUE"));
  }

  @Override
  protected String getPDLFileName() {
    // Builds the name as the short system id, "_", the ARM_ID string, "_CLI_" and the arm number.
    // It returns null when ARM_ID does not come back with type code 4, the string type.
    EDPValue value = co.createArmEntry(numCurrentArm).createVariableEntry("ARM_ID").obtainValue(null, new MessageParameters());
    if (value.m_Type == 4) {
      return MainPanel.getTPSystemState().getSysIdShort() + "_" + value.getStr().ad_value + "_CLI_" + numCurrentArm;
    }
    return null;
  }

  @Override
  protected Vector<String> getAssignment() {
    Vector<String> ret = new Vector<String>();

    // Builds the same settings that getSaveOperations writes, but as text assignments on $ARM_DATA
    // of the current arm, using the spinner values as they are now.
    ret.add("$ARM_DATA[" + numCurrentArm + "].AX_LEN[" + COLUMN_AXIS + "] := " + spinRadius.getValue().floatValue());
    ret.add("$ARM_DATA[" + numCurrentArm + "].AX_OFST[" + COLUMN_AXIS + "] := " + spinHeight.getValue().floatValue());
    ret.add("$ARM_DATA[" + numCurrentArm + "].A_ALONG_1D[20] := " + getConvertedMountingC5G());
    // Gravity e IRT_TEST (record 39 e 81 della MODACC )
    float gravity = 9.81f;
    // The current MOD_ACC_DEC[81] is read through the system connection. Its value's side of 90 is
    // then adjusted by getNewAngleValue to match the chosen orientation.
    EDPValue valAngle = co.createArmEntry(numCurrentArm).createVariableEntry("MOD_ACC_DEC").createArrayEntry(81)
        .obtainValue(null, new MessageParameters());
    float angle = valAngle.getRea().value;

    // Gravity is +9.81, or -9.81 when orientation index 0 is selected.
    if (isUpsideDown()) {
      gravity = -9.81f;
    }
    angle = getNewAngleValue(angle);

    ret.add("$ARM_DATA[" + numCurrentArm + "].MOD_ACC_DEC[39] := " + gravity);
    ret.add("$ARM_DATA[" + numCurrentArm + "].MOD_ACC_DEC[81] := " + angle);

    // 0x200 and 0x40 equal the 512 and 64 that getSaveOperations writes. The row index is
    // auxTypeIndex, the value last chosen by getSaveOperations.
    ret.add("$ARM_DATA[" + numCurrentArm + "].AUX_TYPE[" + auxTypeIndex + ",1] := 0x200");
    ret.add("$ARM_DATA[" + numCurrentArm + "].AUX_TYPE[" + auxTypeIndex + ",2] := 0x40");

    ret.add("$ARM_DATA[" + numCurrentArm + "].STRK_END_P[" + COLUMN_AXIS + "] := " + spinStrokePos.getValue().floatValue());
    // Each stroke end is assigned to both the STRK_END and STRK_END_SYS variables with the same
    // value.
    ret.add("$ARM_DATA[" + numCurrentArm + "].STRK_END_SYS_P[" + COLUMN_AXIS + "] := " + spinStrokePos.getValue().floatValue());
    ret.add("$ARM_DATA[" + numCurrentArm + "].STRK_END_N[" + COLUMN_AXIS + "] := " + spinStrokeNeg.getValue().floatValue());
    ret.add("$ARM_DATA[" + numCurrentArm + "].STRK_END_SYS_N[" + COLUMN_AXIS + "] := " + spinStrokeNeg.getValue().floatValue());

    ret.add("$ARM_DATA[" + numCurrentArm + "].CAL_SYS[" + COLUMN_AXIS + "] := " + spinCalib.getValue().floatValue());
    // Only the magnitude of the stored TX_RATE is kept, and the sign comes from the combo. For
    // example, with txRate "-2.0" and index 0 selected, the assignment becomes 2.0.
    if (cmbTxrateSign.getSelectedIndex() == INDEX_POSITIVO) {
      ret.add("$ARM_DATA[" + numCurrentArm + "].TX_RATE[" + COLUMN_AXIS + "] := " + Float.toString(1 * Math.abs(Float.parseFloat(txRate))));
    } else {
      ret.add("$ARM_DATA[" + numCurrentArm + "].TX_RATE[" + COLUMN_AXIS + "] := " + Float.toString(-1 * Math.abs(Float.parseFloat(txRate))));
    }

    return ret;
  }

  @Override
  protected Vector<SequenceItem> getSaveOperations() {
    // Writes go through the user connection, while the current CAL_SYS and MOD_ACC_DEC values are
    // read through the system connection co.
    Controller coSave = MainCEDPHandler.getUserConnection();
    ArmEntry armEntry = coSave.createArmEntry(numCurrentArm);
    Vector<SequenceItem> seqItems = new Vector<SequenceItem>();
    // The sequence opens with a CRCPA item with argument 1 and closes with one with argument 0,
    // and every write is placed between them.
    seqItems.add(new SequenceItemCRCPA(coSave, 1));
    VariableEntry ve = null;
    EDPValue val = null;
    // ---------------------------------------------------------------------
    ve = armEntry.createVariableEntry("AX_LEN").createArrayEntry(COLUMN_AXIS);
    val = new EDPrea(spinRadius.getValue().floatValue());
    seqItems.add(new SequenceItemSysVar(ve, val));
    // ---------------------------------------------------------------------
    ve = armEntry.createVariableEntry("AX_OFST").createArrayEntry(COLUMN_AXIS);
    val = new EDPrea(spinHeight.getValue().floatValue());
    seqItems.add(new SequenceItemSysVar(ve, val));
    // ---------------------------------------------------------------------
    ve = armEntry.createVariableEntry("A_ALONG_1D").createArrayEntry(20);
    val = new EDPint(getConvertedMountingC5G());
    seqItems.add(new SequenceItemSysVar(ve, val));
    // ---------------------------------------------------------------------
    float gravity = 9.81f;
    EDPValue valAngle = co.createArmEntry(numCurrentArm).createVariableEntry("MOD_ACC_DEC").createArrayEntry(81)
        .obtainValue(null, new MessageParameters());
    float angle = valAngle.getRea().value;
    if (isUpsideDown()) {
      gravity = -9.81f;
    }

    angle = getNewAngleValue(angle);
    ve = armEntry.createVariableEntry("MOD_ACC_DEC").createArrayEntry(39);
    val = new EDPrea(gravity);
    seqItems.add(new SequenceItemSysVar(ve, val));

    ve = armEntry.createVariableEntry("MOD_ACC_DEC").createArrayEntry(81);
    val = new EDPrea(angle);
    seqItems.add(new SequenceItemSysVar(ve, val));

    // ---------------------------------------------------------------------
    ve = armEntry.createVariableEntry("STRK_END_P").createArrayEntry(COLUMN_AXIS);
    val = new EDPrea(spinStrokePos.getValue().floatValue());
    seqItems.add(new SequenceItemSysVar(ve, val));
    // ---------------------------------------------------------------------
    ve = armEntry.createVariableEntry("STRK_END_SYS_P").createArrayEntry(COLUMN_AXIS);
    // val still holds the positive stroke end, so STRK_END_SYS_P gets the same value. The same
    // reuse gives STRK_END_SYS_N the negative stroke end.
    seqItems.add(new SequenceItemSysVar(ve, val));
    // ---------------------------------------------------------------------
    ve = armEntry.createVariableEntry("STRK_END_N").createArrayEntry(COLUMN_AXIS);
    val = new EDPrea(spinStrokeNeg.getValue().floatValue());
    seqItems.add(new SequenceItemSysVar(ve, val));
    // ---------------------------------------------------------------------
    ve = armEntry.createVariableEntry("STRK_END_SYS_N").createArrayEntry(COLUMN_AXIS);
    seqItems.add(new SequenceItemSysVar(ve, val));
    // ---------------------------------------------------------------------
    ve = armEntry.createVariableEntry("CAL_SYS");
    // CAL_SYS is read whole, only the column-axis element of its joint array is replaced, and the
    // whole value is written back, so the other axes keep their current calibration.
    val = co.createArmEntry(numCurrentArm).createVariableEntry("CAL_SYS")
        .obtainValue(null, new MessageParameters());
    if (val.m_Type == 7) {
      val.getJnt().af_joint_axes[COLUMN_AXIS - 1] = spinCalib.getValue().floatValue();
    }
    seqItems.add(new SequenceItemSysVar(ve, val));
    // ---------------------------------------------------------------------
    ve = armEntry.createVariableEntry("TX_RATE").createArrayEntry(COLUMN_AXIS);
    if (cmbTxrateSign.getSelectedIndex() == INDEX_POSITIVO) {
      val = new EDPrea(1 * Math.abs(Float.parseFloat(txRate)));

    } else if (cmbTxrateSign.getSelectedIndex() == INDEX_NEGATIVO) {
      val = new EDPrea(-1 * Math.abs(Float.parseFloat(txRate)));
    }
    seqItems.add(new SequenceItemSysVar(ve, val));

    // The first row of 1..4 is used whose AUX_TYPE pair is either (0,0) or already (512,64). The
    // pair is set to (512,64) and the row is stored in auxTypeIndex. If no row matches, AUX_TYPE
    // is not written and auxTypeIndex is left unchanged.
    for (int i = 1; i <= 4; i++) {
      if ((getAuxType(i, 1) == 0 && getAuxType(i, 2) == 0) ||
          (getAuxType(i, 1) == 512 && getAuxType(i, 2) == 64)) {
        ve = armEntry.createVariableEntry("AUX_TYPE").createArrayEntry(i, 1);
        val = new EDPint(512);
        seqItems.add(new SequenceItemSysVar(ve, val));
        ve = armEntry.createVariableEntry("AUX_TYPE").createArrayEntry(i, 2);
        val = new EDPint(64);
        seqItems.add(new SequenceItemSysVar(ve, val));
        auxTypeIndex = i;
        break;
      }
    }

    // Only when MainPanel's system state answers true here does the sequence gain a system-call
    // item with argument "PG" and a program path, placed before the closing CRCPA item.
    if (MainPanel.getTPSystemState().isSafeSystem()) {
      seqItems.add(new SequenceItemSysCall("PG", "UD:\\SYS\\UTIL\\SM_RAIL.COD"));
    }

    seqItems.add(new SequenceItemCRCPA(coSave, 0));
    return seqItems;
  }

  /**
   * Moves the angle to the side of 90 that matches the orientation, and leaves exactly 90
   * unchanged. With index 0 the result is at least 90, so 30 becomes 150. Otherwise it is at most
   * 90, so 150 becomes 30, while 120 with index 0 and 60 otherwise are kept.
   */
  private float getNewAngleValue(float angle) {
    if (isUpsideDown()) {
      if (angle > 90) {
      } else if (angle < 90) {
        angle = 180 - angle;
      }
    } else {
      if (angle < 90) {
      } else if (angle > 90) {
        angle = 180 - angle;
      }
    }
    return angle;
  }

}
