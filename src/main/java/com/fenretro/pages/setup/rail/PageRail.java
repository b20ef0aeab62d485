/*
 * Lets the user view and edit the setup of axis RAIL_AXIS of the current arm: its length, positive
 * and negative stroke ends, offset angle, calibration position, an integration bit, the sign of
 * TX_RATE and two pump bits. onOpen stores the arm number. onShow then checks
 * A_ALONG_2D[2,RAIL_AXIS]. If it is 1, initData reads every value from the controller through the
 * system connection into fields and widgets; otherwise a message is shown and the page closes.
 * Each edit recomputes isModified by comparing the widgets with the stored fields. Saving is
 * offered two ways: getAssignment builds text assignments, and getSaveOperations builds an ordered
 * sequence of writes over the user connection.
 */
package com.fenretro.pages.setup.rail;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemCRCPA;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class PageRail extends AbstractSetupPage
{
    

    /**
     * Range and step sizes shared by the four linear spinners; initSpinner gives the angle spinner
     * the 0 to 360 range instead.
     */
    private static int      MIN_VALUE = -1000000;
    private static int      MAX_VALUE = 1000000;
    private static int      STEP_SMALL = 100;
    private static int      STEP_LARGE = 10000;
    private static int      MIN_ANGLE_VALUE = 0;
    private static int      MAX_ANGLE_VALUE = 360;
    /**
     * Rail axis number. It is used as a 1-based array index in controller variables, and as
     * RAIL_AXIS - 1 for the 0-based joint array and for the A_ALONG_1D[24] bit.
     */
    private int             RAIL_AXIS       = 7;
    /**
     * isRailPresent treats the rail as present only when A_ALONG_2D[2,RAIL_AXIS] equals this
     * value.
     */
    private static final int      RAIL_PRESENT    = 1;
    /**
     * Combo indices. They match the order in which initComboBox adds the items, POSITIVE first.
     */
    private static final int    INDEX_POSITIVO  = 0;
    private static final int    INDEX_NEGATIVO  = 1;
    /**
     * Stays -1 until onOpen reads the arm from the system state. Every controller read and write
     * on this page uses it, so onShow depends on onOpen having run first.
     */
    private int             numCurrentArm   = -1;
    
    /**
     * System connection, used for every read, including the CAL_SYS read inside getSaveOperations;
     * writes go through the user connection instead.
     */
    private Controller          co              = null;
    /**
     * English locale, so the decimal separator is a dot and Float.parseFloat can read the text
     * back in onExitEdit and in the save methods.
     */
    private NumberFormat        doubleFormat    = NumberFormat.getInstance(Locale.ENGLISH);
    /**
     * Values last read by initData. checkParamModified compares the widgets against these fields,
     * and txRate holds the formatted text whose magnitude the sign combo and the save methods
     * parse.
     */
    private int                 railHeight;
    private int                 strokeEndP;
    private float               railAngle;
    private boolean             isIntegrated; 
    private float               railCalibPos;
    private int                 strokeEndN;
    private String              txRate;
    private boolean             isSegnoTxRatePos;
    private boolean             isEnabledPumpCheck;
    private boolean             pumpMessageType;
    /**
     * Raw words kept from initData so that saving can change a single bit and write the other bits
     * back as they were read.
     */
    private int                 rbVariant;
    private int                 along1d24;

    private JLabel              lblHeight;
    private TPSpinner           spinHeight;
    private JLabel              lblStrokeEndPos;
    private TPSpinner           spinStrokeEndPos;
    private JLabel              lblAngle;
    private TPSpinner           spinAngle;
    private JLabel              lblPosCalib;
    private TPSpinner           spinCalibPos;
    private JLabel              lblStrokeEndNeg;
    private TPSpinner           spinStrokeEndNeg;
    private JLabel              lblIntegrated;
    private TPCheckBox          cbIntegrated;
    private JLabel              lblTxRateValueDescr;
    private JLabel              lblSegnoTxRate;
    private TPComboBox          cmbSegnoTxRate;
    private JLabel              lblTxRateValue;
    private PnlRobotOnRail      pnlRobotOnRail;
    private JPanel              panel1;
    private JLabel              label1;
    private TPRadioButton       radioError;
    private TPRadioButton       radioWarning;
    private TPCheckBox          checkPump;

    /** Creates new form PageRail */
    public PageRail() {
        // initComponents must run first, because initSpinner and initComboBox configure the
        // widgets it creates.
        initComponents();
        initSpinner();
        initComboBox();
       
        co = MainCEDPHandler.getSystemConnection();
       
        // For example, 12.5 formats as "12.500" and -0.25 as "-0.250"; with grouping off, 1234.5
        // gives "1234.500" rather than "1,234.500".
        doubleFormat.setMaximumFractionDigits(3);
        doubleFormat.setMinimumFractionDigits(3);
        doubleFormat.setMaximumIntegerDigits(6);
        doubleFormat.setGroupingUsed(false);
    }
    
    private void cbIntegratedActionPerformed(ActionEvent e)
    {
        // Recomputes the flag from all fields instead of setting it to true, so undoing a change
        // clears it again.
        isModified = isModified();
    }

    private void radioWarningActionPerformed(ActionEvent e)
    {
        isModified = isModified();
    }

    private void radioErrorActionPerformed(ActionEvent e)
    {
        isModified = isModified();
    }

    private void checkPumpActionPerformed(ActionEvent e)
    {
        // The message-type radios can only be changed while the pump check is selected; initData
        // applies the same rule when loading.
        boolean enable = checkPump.isSelected();
        radioError.setEnabled(enable);
        radioWarning.setEnabled(enable);
        isModified = isModified();
    }
    
    private void initComponents()
    {
        lblHeight = new JLabel();
        spinHeight = new TPSpinner();
        lblStrokeEndPos = new JLabel();
        spinStrokeEndPos = new TPSpinner();
        lblAngle = new JLabel();
        spinAngle = new TPSpinner();
        lblPosCalib = new JLabel();
        spinCalibPos = new TPSpinner();
        lblStrokeEndNeg = new JLabel();
        spinStrokeEndNeg = new TPSpinner();
        lblIntegrated = new JLabel();
        cbIntegrated = new TPCheckBox();
        lblTxRateValueDescr = new JLabel();
        lblSegnoTxRate = new JLabel();
        cmbSegnoTxRate = new TPComboBox();
        lblTxRateValue = new JLabel();
        pnlRobotOnRail = new PnlRobotOnRail();
        panel1 = new JPanel();
        label1 = new JLabel();
        radioError = new TPRadioButton();
        radioWarning = new TPRadioButton();
        checkPump = new TPCheckBox();

        // ======== this ========
        setLayout(null);
        add(lblHeight);
        lblHeight.setBounds(40, 35, 153, 28);
        add(spinHeight);
        spinHeight.setBounds(220, 35, 149, spinHeight.getPreferredSize().height);
        add(lblStrokeEndPos);
        lblStrokeEndPos.setBounds(40, 75, 153, 28);
        add(spinStrokeEndPos);
        spinStrokeEndPos.setBounds(220, 75, 149, spinStrokeEndPos.getPreferredSize().height);
        add(lblAngle);
        lblAngle.setBounds(40, 115, 153, 28);
        add(spinAngle);
        spinAngle.setBounds(220, 115, 149, spinAngle.getPreferredSize().height);
        add(lblPosCalib);
        lblPosCalib.setBounds(400, 35, 156, 28);
        add(spinCalibPos);
        spinCalibPos.setBounds(565, 35, 149, spinCalibPos.getPreferredSize().height);
        add(lblStrokeEndNeg);
        lblStrokeEndNeg.setBounds(400, 75, 156, 28);
        add(spinStrokeEndNeg);
        spinStrokeEndNeg.setBounds(565, 75, 149, spinStrokeEndNeg.getPreferredSize().height);
        add(lblIntegrated);
        lblIntegrated.setBounds(40, 155, 153, 36);

        // ---- cbIntegrated ----
        cbIntegrated.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				cbIntegratedActionPerformed(e);
				
			}
		});
        
        add(cbIntegrated);
        cbIntegrated.setBounds(new Rectangle(new Point(220, 155),cbIntegrated.getPreferredSize()));
        add(lblTxRateValueDescr);
        lblTxRateValueDescr.setBounds(400, 115, 156, 30);
        add(lblSegnoTxRate);
        lblSegnoTxRate.setBounds(400, 155, 156, 36);
        add(cmbSegnoTxRate);
        cmbSegnoTxRate.setBounds(565, 155, 145, cmbSegnoTxRate.getPreferredSize().height);

        // ---- lblTxRateValue ----
        lblTxRateValue.setText("text");
        add(lblTxRateValue);
        lblTxRateValue.setBounds(565, 115, 149, 30);
        add(pnlRobotOnRail);
        pnlRobotOnRail.setBounds(15, 200, 510, 170);

        // ======== panel1 ========
        {
            panel1.setOpaque(false);
            panel1.setBorder(new TitledBorder(""));
            panel1.setLayout(null);

            // ---- label1 ----
            label1.setFont(label1.getFont().deriveFont(label1.getFont().getSize() - 2f));
            label1.setHorizontalAlignment(SwingConstants.LEFT);
            panel1.add(label1);
            label1.setBounds(45, 5, 150, 85);

            // ---- radioError ----
            radioError.setFont(radioError.getFont().deriveFont(radioError.getFont().getSize() - 2f));
            radioError.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					radioErrorActionPerformed(e);
				}
			});
            panel1.add(radioError);
            radioError.setBounds(5, 135, 190, radioError.getPreferredSize().height);

            // ---- radioWarning ----
            radioWarning.setFont(radioWarning.getFont().deriveFont(radioWarning.getFont().getSize() - 2f));
            radioWarning.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					radioWarningActionPerformed(e);
				}
			});
            panel1.add(radioWarning);
            // The warning radio sits above the error radio (y 95 against y 135), even though it is
            // created second.
            radioWarning.setBounds(5, 95, 190, radioWarning.getPreferredSize().height);

            // ---- checkPump ----
            checkPump.setFont(checkPump.getFont().deriveFont(checkPump.getFont().getSize() - 2f));
            checkPump.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					checkPumpActionPerformed(e);
				}
			});
            panel1.add(checkPump);
            // The pump checkbox sits at the left, and label1 starts at x 45 to its right, acting
            // as its caption.
            checkPump.setBounds(5, 30, 35, 35);

            { // compute preferred size
                // The preferred size is the farthest right and bottom edge of any child, plus the
                // right and bottom insets. label1, for example, ends at 45 + 150 = 195 px across.
                Dimension preferredSize = new Dimension();
                for(int i = 0; i < panel1.getComponentCount(); i++) {
                    Rectangle bounds = panel1.getComponent(i).getBounds();
                    preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                    preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                }
                Insets insets = panel1.getInsets();
                preferredSize.width += insets.right;
                preferredSize.height += insets.bottom;
                panel1.setMinimumSize(preferredSize);
                panel1.setPreferredSize(preferredSize);
            }
        }
        add(panel1);
        panel1.setBounds(525, 200, 200, 175);

        { // compute preferred size
            // Same computation for the page. panel1 ends farthest out, at 525 + 200 = 725 across
            // and 200 + 175 = 375 down, so those set the size before the insets are added.
            Dimension preferredSize = new Dimension();
            for(int i = 0; i < getComponentCount(); i++) {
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
        
        // The group makes the two radios mutually exclusive, so checkPumpParamModified only needs
        // to inspect radioWarning.
        ButtonGroup buttonGroupMessage = new ButtonGroup();
        buttonGroupMessage.add(radioError);
        buttonGroupMessage.add(radioWarning);
        
        // Texts are applied last, after every component exists.
        initComponentsI18n();
    }

    @Override
    public void initComponentsI18n()
    {
        // Each spinner and the combo receive the same text as their label through setField.
        ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageRail");
        lblHeight.setText(TPResourceBundle.get(bundle, "HEIGHT"));
        spinHeight.setField(TPResourceBundle.get(bundle, "HEIGHT"));
        lblStrokeEndPos.setText(TPResourceBundle.get(bundle, "STROKE_END_POS"));
        spinStrokeEndPos.setField(TPResourceBundle.get(bundle, "STROKE_END_POS"));
        lblAngle.setText(TPResourceBundle.get(bundle, "ANGLE"));
        spinAngle.setField(TPResourceBundle.get(bundle, "ANGLE"));
        lblPosCalib.setText(TPResourceBundle.get(bundle, "POS_CALIB"));
        spinCalibPos.setField(TPResourceBundle.get(bundle, "POS_CALIB"));
        lblStrokeEndNeg.setText(TPResourceBundle.get(bundle, "STROKE_END_NEG"));
        spinStrokeEndNeg.setField(TPResourceBundle.get(bundle, "STROKE_END_NEG"));
        lblIntegrated.setText(TPResourceBundle.get(bundle, "RAIL_INTEGRATED"));
        lblTxRateValueDescr.setText(TPResourceBundle.get(bundle, "TX_RATE_VALUE"));
        lblSegnoTxRate.setText(TPResourceBundle.get(bundle, "SIGN"));
        cmbSegnoTxRate.setField(TPResourceBundle.get(bundle, "SIGN"));
        label1.setText(TPResourceBundle.get(bundle, "ENABLE_MESSAGE"));
        radioError.setText(TPResourceBundle.get(bundle, "ENABLE_ERROR"));
        radioWarning.setText(TPResourceBundle.get(bundle, "ENABLE_WARNING"));
    }

	private void initSpinner()
    {
        spinHeight.setMin(MIN_VALUE);
        spinHeight.setMax(MAX_VALUE);
        spinHeight.setStepSmall(STEP_SMALL);
        spinHeight.setStepLarge(STEP_LARGE);
        
        spinStrokeEndPos.setMin(MIN_VALUE);
        spinStrokeEndPos.setMax(MAX_VALUE);
        spinStrokeEndPos.setStepSmall(STEP_SMALL);
        spinStrokeEndPos.setStepLarge(STEP_LARGE);
        
        spinStrokeEndNeg.setMin(MIN_VALUE);
        spinStrokeEndNeg.setMax(MAX_VALUE);
        spinStrokeEndNeg.setStepSmall(STEP_SMALL);
        spinStrokeEndNeg.setStepLarge(STEP_LARGE);
       
        spinCalibPos.setMin(MIN_VALUE);
        spinCalibPos.setMax(MAX_VALUE);
        spinCalibPos.setStepSmall(STEP_SMALL);
        spinCalibPos.setStepLarge(STEP_LARGE);

        // The angle is shown with exactly two decimals and at most three integer digits, for
        // example 90 as "90.00".
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        format.setMaximumIntegerDigits(3);
        
        spinAngle.setFormatter(format);
        spinAngle.setMin(MIN_ANGLE_VALUE);
        spinAngle.setMax(MAX_ANGLE_VALUE);
        
    }
    
    //COMBO
    private void initComboBox()
    {
        // Insertion order fixes the indices: POSITIVE is 0 and NEGATIVE is 1, matching
        // INDEX_POSITIVO and INDEX_NEGATIVO.
        cmbSegnoTxRate.addItem(get("POSITIVE"));
        cmbSegnoTxRate.addItem(get("NEGATIVE"));
    }
    
   
    //OVERRIDE METHODS
    @Override
    public void onOpen() {
        setCCRCRequired(true);
        // Arm selected in the system state when the page opens; every later controller access uses
        // it.
        numCurrentArm   = MainPanel.getTPSystemState().getTPArm();
    }

    @Override
    public void onShow()
    {
       // Loads data only when the rail is configured. Otherwise a message is shown, and its close
       // callback closes the page, so the page is never left open on an arm without a rail.
       if(isRailPresent() == true)
       {
           initData();
       }
       else
       {
           
           PageMessage pageMessage = new PageMessage(get("RAIL_NOT_PRESENT"), 1);     
           this.showDialog(pageMessage, new PageFrameListener(){
           
                @Override
                public void onFrameClosed(PageFrame frame) {
                   closeMe();
               }
           
           
                @Override
                public void onFrameOpen(PageFrame frame) {
                   
                   
           
                }
           });
       }
    }
   
    
    //PRIVATE METHODS
    private boolean isRailPresent()
    {
        boolean ret = false;
        
        // Reads element [2,RAIL_AXIS] of A_ALONG_2D. The rail counts as present only if the read
        // has no status, is of integer type (m_Type 1) and equals RAIL_PRESENT; any other outcome
        // returns false.
        EDPValue val = co.createArmEntry(numCurrentArm).createVariableEntry("A_ALONG_2D").createArrayEntry(2,RAIL_AXIS).obtainValue(null, new MessageParameters());
        
        if(val.getStatus() == null && val.m_Type == 1  && val.getInt().value == RAIL_PRESENT)
        {
           ret = true;
        }
        
        return ret;
    }
    
    private void initData()
    {
        // Each getter returns -1, or an empty string, when the controller value has an unexpected
        // type, and that result is shown as is.
        railHeight  = getRailHeight();
        spinHeight.setValue(railHeight);
        
        strokeEndP  = getStokeEndP();
        spinStrokeEndPos.setValue(strokeEndP);
        
        railAngle   = getRailAngle();
        spinAngle.setValue(railAngle);
        // Turns the drawing of the robot on the rail to match the loaded angle.
        pnlRobotOnRail.rotate(railAngle);
        
        // isIntegrated also stores the raw RB_VARIANT word in rbVariant, which getSaveOperations
        // reuses.
        isIntegrated = isIntegrated();
        cbIntegrated.setSelected(isIntegrated);
        
        railCalibPos    = getRailCalibPos();
        spinCalibPos.setValue(railCalibPos);
        
        strokeEndN      = getStokeEndN();
        spinStrokeEndNeg.setValue(strokeEndN);
        
        txRate          = getTxRate();
        lblTxRateValue.setText(txRate);
        
        // Calls getTxRate again instead of reusing txRate, so TX_RATE is read once more from the
        // controller.
        isSegnoTxRatePos = isSegnoTxRatePos();
        if(isSegnoTxRatePos == true)
        {
            cmbSegnoTxRate.setSelectedIndex(INDEX_POSITIVO);
        }
        else
        {
            cmbSegnoTxRate.setSelectedIndex(INDEX_NEGATIVO);
        }
        
        // Has no widget; it is kept only so getSaveOperations can clear one bit and write back the
        // rest.
        along1d24 = getAlong1d24();
        
        // Pump
        isEnabledPumpCheck = getPumpCheck();
        checkPump.setSelected(isEnabledPumpCheck);
        
        radioWarning.setEnabled(isEnabledPumpCheck);
        radioError.setEnabled(isEnabledPumpCheck);
        
        pumpMessageType = getPumpMessageType();
        // pumpMessageType true selects the error radio and false selects the warning radio;
        // checkPumpParamModified relies on this pairing.
        radioWarning.setSelected(!pumpMessageType);
        radioError.setSelected(pumpMessageType);
    }

    private int getRailHeight()
    {
        int ret = -1;
        
        ArmEntry ae = co.createArmEntry(numCurrentArm);
        
        // Accepts only a real value (m_Type 2). The int cast truncates toward zero, so 1500.9
        // becomes 1500, and checkParamModified then compares whole numbers.
        EDPValue value = ae.createVariableEntry("AX_LEN").createArrayEntry(RAIL_AXIS).obtainValue(null, new MessageParameters());
        
        if(value.m_Type == 2)
        {
            ret = (int) value.getRea().value;
        }
        
        return ret;
    }
    
    private int getStokeEndP()
    {
        int ret = -1;
        
        ArmEntry ae = co.createArmEntry(numCurrentArm);
        
        EDPValue value = ae.createVariableEntry("STRK_END_P").createArrayEntry(RAIL_AXIS).obtainValue(null, new MessageParameters());
        
        if(value.m_Type == 2)
        {
            ret = (int) value.getRea().value;
        }
        
        return ret;
    }
    
    private int getStokeEndN()
    {
        int ret = -1;
        
        ArmEntry ae = co.createArmEntry(numCurrentArm);
        
        EDPValue value = ae.createVariableEntry("STRK_END_N").createArrayEntry(RAIL_AXIS).obtainValue(null, new MessageParameters());
        
        if(value.m_Type == 2)
        {
            ret = (int) value.getRea().value;
        }
        
        return ret;
    }

    private float getRailAngle()
    {
        float ret = -1;
        
        ArmEntry ae = co.createArmEntry(numCurrentArm);
        
        EDPValue value = ae.createVariableEntry("AX_OFST").createArrayEntry(RAIL_AXIS).obtainValue(null, new MessageParameters());
        
        if(value.m_Type == 2)
        {
            // Java's % keeps the sign of the dividend: 370 gives 10, 360 gives 0, and -30 stays
            // -30. The save methods write 0 back as 360.
            ret = (float) (value.getRea().value % 360d);
        }
        
        return ret;
    }

    private boolean isIntegrated()
    {
        boolean ret = false;
        
        ArmEntry ae = co.createArmEntry(numCurrentArm);
        
        // Reads the whole RB_VARIANT word, keeps it in rbVariant, and reports the bit that the
        // save methods set or clear.
        EDPValue value = ae.createVariableEntry("RB_VARIANT").obtainValue(null, new MessageParameters());
        
        if(value.m_Type == 1)
        {
            rbVariant = value.getInt().value;
            // With the 1-based testBit, index 21 gives mask 1 << 20 = 0x100000, the same bit
            // written as 1 SHL 20 and 0x100000 when saving.
            if(testBit(value.getInt().value, 21) == true)
            {
                ret = true;
            }
            else
            {
                ret = false;
            }
            
        }
        
        return ret;
    }
    
    private float getRailCalibPos()
    {
        float ret = -1;
        
        ArmEntry ae = co.createArmEntry(numCurrentArm);
        
        // CAL_SYS is read as a joint value (m_Type 7). Its axis array is 0-based, so rail axis 7
        // is element 6.
        EDPValue value = ae.createVariableEntry("CAL_SYS").obtainValue(null, new MessageParameters());
        
        if(value.m_Type == 7)
        {
            ret = value.getJnt().af_joint_axes[RAIL_AXIS - 1];
        }
        
        return ret;
    }
    
    private int getAlong1d24()
    {
        int ret = -1;
        
        ArmEntry ae = co.createArmEntry(numCurrentArm);
        
        // Reads the whole integer word A_ALONG_1D[24], or returns -1 when the type is not integer.
        EDPValue value = ae.createVariableEntry("A_ALONG_1D").createArrayEntry(24).obtainValue(null, new MessageParameters());
        
        if(value.m_Type == 1)
        {
            ret = value.getInt().value;
        }
        
        return ret;
    }
    
    private String getTxRate()
    {
        String ret = "";
        
        ArmEntry ae = co.createArmEntry(numCurrentArm);
        
        // Returns the real TX_RATE[RAIL_AXIS] formatted by doubleFormat with three decimals, or an
        // empty string when the value is not real.
        EDPValue value = ae.createVariableEntry("TX_RATE").createArrayEntry(RAIL_AXIS).obtainValue(null, new MessageParameters());
        
        if(value.m_Type == 2)
        {
            ret = doubleFormat.format(value.getRea().value);
        }
        
        return ret;
    }
    
    private boolean isSegnoTxRatePos()
    {
        boolean ret = false;
        
        
        // An unreadable TX_RATE counts as not positive, so initData then selects the negative
        // entry.
        if(getTxRate().equals(""))
        {
            //Non fare niente
        }
        else
        {
            if(getTxRate().startsWith("-"))
            {
                ret = false;
            }
            else
            {
                ret = true;
            }
        }
        
        return ret;
    }
    
    private boolean getPumpCheck()
    {
        // Reads A_ALONG_2D[4,RAIL_AXIS] and tests bit index 21 through TPSystemState.testBit; a
        // non-integer value gives false.
        final EDPValue value = getPumpVariable();
        if (value.m_Type == 1) 
        {
            return TPSystemState.testBit(value.getInt(), 21);
        }
        else
        {
            return false;
        }
    }
    
    private boolean getPumpMessageType()
    {
        // Same word as getPumpCheck, tested at index 22, with false for a non-integer value.
        final EDPValue value = getPumpVariable();
        if (value.m_Type == 1) 
        {
            return TPSystemState.testBit(value.getInt(), 22);
        }
        else
        {
            return false;
        }
    }
    
    private EDPValue getPumpVariable() 
    {
        ArmEntry ae = co.createArmEntry(numCurrentArm);
        // Reads from the controller on every call, so initData reads this word twice.
        return ae.createVariableEntry("A_ALONG_2D").createArrayEntry(4, RAIL_AXIS).obtainValue(null, new MessageParameters());
    }
      
    
    /**
     * The index is 1-based: nIndex 21 gives mask 1 << 20 = 1048576, and nIndex 1 tests the lowest
     * bit.
     */
    private boolean testBit(int val, int nIndex) 
    {
        int mask = 1 << (nIndex - 1);
        return ((val & mask) != 0);
    }

    /**
     * Returns at the first field that differs from the value loaded by initData and logs which one
     * it was. Floats are compared exactly.
     */
    private boolean checkParamModified()
    {
        
        if(this.railHeight != (spinHeight.getValue().intValue()))
        {
            getLogger().fine("E' cambiata l'altezza");
            return true;
        }
        
        if(this.strokeEndP != (spinStrokeEndPos.getValue().intValue()))
        {
            getLogger().fine("Sono cambiati gli stroke-end positivi");
            return true;
        }
        
        if(this.strokeEndN != (spinStrokeEndNeg.getValue().intValue()))
        {
            getLogger().fine("Sono cambiati gli stroke-end negativi");
            return true;
        }
        
        if(this.railAngle != (spinAngle.getValue().floatValue()))
        {
            getLogger().fine("E' cambiato l'angolo");
            return true;
        }
        
        if(this.railCalibPos != spinCalibPos.getValue().floatValue())
        {
            getLogger().fine("E' cambiata la posizione di calibrazione");
            return true;
        }
        
        if(this.isIntegrated != cbIntegrated.isSelected())
        {
            getLogger().fine("E' cambiato il flag di integrata");
            return true;
        }
        
        // The stored sign is a boolean, so it is compared against whether the positive index is
        // selected.
        if(this.isSegnoTxRatePos != (cmbSegnoTxRate.getSelectedIndex() == INDEX_POSITIVO))
        {
            getLogger().fine("E' cambiato il segno del TX_RATE");
            return true;
        }
        
        // onExitEdit rewrites this label on every sign change, so switching "12.500" to negative
        // gives "-12.500" and is caught here as well.
        if(this.txRate.equals(lblTxRateValue.getText()) == false)
        {
            getLogger().fine("E' cambiato il TX_RATE");
            return true;
        }
        
        return false;
   }
    
    
    private boolean checkPumpParamModified()
    {
        // The pump check is modified when its selection differs from the loaded bit.
        if (isEnabledPumpCheck != checkPump.isSelected()) 
        {
            getLogger().fine("E' cambiato il check di abilitazione controllo pompa");
            return true;
        }
        
        // initData leaves radioWarning equal to !pumpMessageType, so the two being equal means the
        // user switched the message type.
        if(pumpMessageType == radioWarning.isSelected())
        {
            getLogger().fine("E' cambiato il valore del radiobutton per il messaggio controllo pompa");
            return true;
        }
        
        return false;
    }
    
   
    //Override methods
   
   
    @Override
    public void onExitEdit(TPComponent comp) {
        // Runs when the user leaves an edited component. The sign combo rebuilds the label from
        // the magnitude of txRate with the chosen sign, and the angle spinner turns the drawing.
        if (comp == cmbSegnoTxRate) 
        {
            if(cmbSegnoTxRate.getSelectedIndex() == INDEX_POSITIVO)
            {
                // parseFloat needs txRate to hold the number formatted by getTxRate; an empty
                // txRate throws NumberFormatException.
                lblTxRateValue.setText(doubleFormat.format(Math.abs(Float.parseFloat(txRate))));
            }
            else if(cmbSegnoTxRate.getSelectedIndex() == INDEX_NEGATIVO)
            {
                lblTxRateValue.setText(doubleFormat.format(-1f * Math.abs(Float.parseFloat(txRate))));
            }
        }
        else if(comp == spinAngle)
        {
            float angle = spinAngle.getValue().floatValue();
            pnlRobotOnRail.rotate(angle);
        }
        
        // Recomputed after every edit, whichever component changed.
        isModified = isModified();
    }
    
    @Override
    protected String getPDLFileName()
    {
        
        //RICAVO IL NOME DELL'ARM
        
        EDPValue v = co.createArmEntry(numCurrentArm).createVariableEntry("ARM_ID").obtainValue(null, new MessageParameters());
        // Builds the name only if ARM_ID reads as a string (m_Type 4); otherwise null. For short
        // id X, ARM_ID "A" and arm 1 the name is "X_A_TRK_1".
        if(v.m_Type == 4)
        {
            return MainPanel.getTPSystemState().getSysIdShort() + "_" + v.getStr().ad_value + "_TRK_" + numCurrentArm;
        }
        
        return null;
    }
    
    @Override
    protected Vector<String> getAssignment()
    {
        // Builds one assignment line per parameter, in the same order and with the same values
        // that getSaveOperations writes through the connection.
        Vector<String> ret = new Vector<String>();
        
       
        
        String tparm = Integer.toString(numCurrentArm);
        
        ret.add("$ARM_DATA[" + tparm + "].AX_LEN["+RAIL_AXIS+"] := " + spinHeight.getValue().intValue());
        ret.add("$ARM_DATA[" + tparm + "].STRK_END_P["+RAIL_AXIS+"] := " + spinStrokeEndPos.getValue().intValue());
        // The STRK_END_SYS copies receive the same value as the STRK_END entries.
        ret.add("$ARM_DATA[" + tparm + "].STRK_END_SYS_P["+RAIL_AXIS+"] := " + spinStrokeEndPos.getValue().intValue());
        
        ret.add("$ARM_DATA[" + tparm + "].STRK_END_N["+RAIL_AXIS+"] := " + spinStrokeEndNeg.getValue().intValue());
        ret.add("$ARM_DATA[" + tparm + "].STRK_END_SYS_N["+RAIL_AXIS+"] := " + spinStrokeEndNeg.getValue().intValue());
        
        float angle = spinAngle.getValue().floatValue();
        // A 0 angle is written as 360. getRailAngle reads 360 back as 0, so the spinner stays
        // consistent across saves.
        if(angle == 0f)
        {
            angle = 360f;
        }
        ret.add("$ARM_DATA[" + tparm + "].AX_OFST["+RAIL_AXIS+"] := " + Float.toString(angle));
        
        ret.add("$ARM_DATA[" + tparm + "].CAL_SYS["+RAIL_AXIS+"] := " + spinCalibPos.getValue().floatValue());
        
        if(cbIntegrated.isSelected() == true)
        {
            // Sets or clears bit 1 SHL 20 (0x100000) of RB_VARIANT, the bit that isIntegrated
            // reads at testBit index 21.
            ret.add("$ARM_DATA["+tparm+"].RB_VARIANT := $ARM_DATA["+tparm+"].RB_VARIANT OR (1 SHL 20)" );
        }
        else
        {
            ret.add("$ARM_DATA["+tparm+"].RB_VARIANT := $ARM_DATA["+tparm+"].RB_VARIANT AND NOT(1 SHL 20)");
        }
        
        if(cmbSegnoTxRate.getSelectedIndex() == INDEX_POSITIVO)
        {
            // Index 7 is a literal here rather than RAIL_AXIS. Only the sign comes from the combo;
            // the magnitude is that of the txRate loaded from the controller.
            ret.add("$ARM_DATA["+tparm+"].TX_RATE[7] := " + Float.toString(1f * Math.abs(Float.parseFloat(txRate))));
        }
        else
        {
            ret.add("$ARM_DATA["+tparm+"].TX_RATE[7] := " + Float.toString(-1f * Math.abs(Float.parseFloat(txRate))));
        }
        
        if (checkPump.isSelected()) 
        {
            // BIT_SET and BIT_CLEAR are emitted as controller statements: index 22 for the pump
            // check and, below, index 23 for the error message type.
            ret.add("BIT_SET ($ARM_DATA[" + numCurrentArm + "].A_ALONG_2D[4," + RAIL_AXIS + "], 22)");
        }
        else
        {
            ret.add("BIT_CLEAR ($ARM_DATA[" + numCurrentArm + "].A_ALONG_2D[4," + RAIL_AXIS + "], 22)");
        }
        if (radioError.isSelected()) 
        {
            ret.add("BIT_SET ($ARM_DATA[" + numCurrentArm + "].A_ALONG_2D[4," + RAIL_AXIS + "], 23)");
        }
        else
        {
            ret.add("BIT_CLEAR ($ARM_DATA[" + numCurrentArm + "].A_ALONG_2D[4," + RAIL_AXIS + "], 23)");
        }
        
        // Clears bit RAIL_AXIS - 1 of A_ALONG_1D[24], that is 1 SHL 6 = 64 for axis 7, and leaves
        // the other bits as they are.
        ret.add("$ARM_DATA["+tparm+"].A_ALONG_1D[24] := $ARM_DATA["+tparm+"].A_ALONG_1D[24] AND NOT (1 SHL ("+Integer.toString((RAIL_AXIS-1))+"))" );

        
        return ret;
    }
    
    @Override
    protected Vector<SequenceItem> getSaveOperations()
    {
        
        // Writes go through the user connection, while the CAL_SYS read below goes through the
        // system connection co.
        Controller coSave = MainCEDPHandler.getUserConnection();
        ArmEntry ae = coSave.createArmEntry(numCurrentArm);
        
        Vector<SequenceItem> seqItems = new Vector<SequenceItem>();
        // CRCPA items with 1 and 0 open and close the sequence (the closing one is added last), so
        // every write in between runs inside that pair.
        seqItems.add(new SequenceItemCRCPA(coSave, 1) );
        
        VariableEntry ve = null;
        EDPValue val = null;
        
        ve = ae.createVariableEntry("AX_LEN").createArrayEntry(RAIL_AXIS);
        val = new EDPrea(spinHeight.getValue().floatValue());
        seqItems.add(new SequenceItemSysVar(ve, val) );
        
        ve = ae.createVariableEntry("STRK_END_P").createArrayEntry(RAIL_AXIS);
        val = new EDPrea(spinStrokeEndPos.getValue().floatValue());
        seqItems.add(new SequenceItemSysVar(ve, val) );
        
        // Reuses the positive stroke-end value built just above, so both entries get the same
        // number.
        ve = ae.createVariableEntry("STRK_END_SYS_P").createArrayEntry(RAIL_AXIS);
        seqItems.add(new SequenceItemSysVar(ve, val) );
        
        ve = ae.createVariableEntry("STRK_END_N").createArrayEntry(RAIL_AXIS);
        val = new EDPrea(spinStrokeEndNeg.getValue().floatValue());
        seqItems.add(new SequenceItemSysVar(ve, val) );
        
        ve = ae.createVariableEntry("STRK_END_SYS_N").createArrayEntry(RAIL_AXIS);
        seqItems.add(new SequenceItemSysVar(ve, val) );
        
        ve = ae.createVariableEntry("AX_OFST").createArrayEntry(RAIL_AXIS);
        
        float angle = spinAngle.getValue().floatValue();
        if(angle == 0f)
        {
            angle = 360f;
        }
        
        val = new EDPrea(angle);
        seqItems.add(new SequenceItemSysVar(ve, val) );
        
        ve = ae.createVariableEntry("CAL_SYS");
        // Reads the whole current CAL_SYS joint value and replaces only the rail element, so the
        // other axes are written back as read. If the type is not 7, the value read is written
        // unchanged.
        val = co.createArmEntry(numCurrentArm).createVariableEntry("CAL_SYS").obtainValue(null, new MessageParameters());
        if(val.m_Type == 7)
        {
            val.getJnt().af_joint_axes[RAIL_AXIS - 1] = spinCalibPos.getValue().floatValue();
        }
        
        seqItems.add(new SequenceItemSysVar(ve, val) );
        
        if(cbIntegrated.isSelected() == true)
        {
            ve = ae.createVariableEntry("RB_VARIANT");
            // Sets bit 0x100000 in the word read at load time. For example, rbVariant 0 becomes
            // 1048576; the other bits are kept.
            val = new EDPint(rbVariant | 0x100000); //Forzo il bit relativo all'integrata alto
            seqItems.add(new SequenceItemSysVar(ve, val));
        }
        else
        {
            ve = ae.createVariableEntry("RB_VARIANT");
            val = new EDPint(rbVariant & ~0x100000); //Forzo il bit relativo all'integrata basso
            seqItems.add(new SequenceItemSysVar(ve, val));
        }
        
        // The sign comes from the combo and the magnitude from the loaded txRate, so selecting
        // negative for 12.500 writes -12.5.
        ve = ae.createVariableEntry("TX_RATE").createArrayEntry(RAIL_AXIS);
        if(cmbSegnoTxRate.getSelectedIndex() == INDEX_POSITIVO)
        {
            val = new EDPrea(1f * Math.abs(Float.parseFloat(txRate)));
        }
        else if (cmbSegnoTxRate.getSelectedIndex() == INDEX_NEGATIVO)
        {
            val = new EDPrea(-1f * Math.abs(Float.parseFloat(txRate)));
        }
        seqItems.add(new SequenceItemSysVar(ve, val));
        
        
        // pump
        if (checkPump.isSelected()) 
        {
            // The pump bits are written as controller statements rather than variable writes,
            // using the same text as getAssignment.
            seqItems.add(new SequenceItemSysCall("E", "BIT_SET ($ARM_DATA[" + numCurrentArm + "].A_ALONG_2D[4," + RAIL_AXIS + "], 22)"));
        }
        else
        {
            seqItems.add(new SequenceItemSysCall("E", "BIT_CLEAR ($ARM_DATA[" + numCurrentArm + "].A_ALONG_2D[4," + RAIL_AXIS + "], 22)"));
        }
        if (radioError.isSelected()) 
        {
            seqItems.add(new SequenceItemSysCall("E", "BIT_SET ($ARM_DATA[" + numCurrentArm + "].A_ALONG_2D[4," + RAIL_AXIS + "], 23)"));
        }
        else
        {
            seqItems.add(new SequenceItemSysCall("E", "BIT_CLEAR ($ARM_DATA[" + numCurrentArm + "].A_ALONG_2D[4," + RAIL_AXIS + "], 23)"));
        }
        
        ve = ae.createVariableEntry("A_ALONG_1D").createArrayEntry(24);
        // Clears bit 6 of the loaded word: 127 becomes 127 & ~64 = 63.
        val = new EDPint(along1d24 & ~(1  << (RAIL_AXIS - 1) ));
        seqItems.add(new SequenceItemSysVar(ve, val));

        // SafeSystem
        if(MainPanel.getTPSystemState().isSafeSystem())
        {
            if(MainPanel.getTPSystemState().isSafeAxis(numCurrentArm, RAIL_AXIS))
            {
                // Pump modificato ma nessun altro parametro
                if(checkPumpParamModified() && !checkParamModified())
                {
                    getLogger().info("sono stati modificati solo i valori di slide lubrification supply, non aggiungo la chiamata a sm_rail");
                }
                // In altri casi si richiama il programma sm_rail
                else
                {
                    getLogger().info("aggiunta chiamata al programma sm_rail");
                    seqItems.add(new SequenceItemSysCall( "PG", "UD:\\SYS\\UTIL\\SM_RAIL.COD" ));
                }
            }
        }

        // Closing CRCPA item, added after every write and after the optional program call.
        seqItems.add(new SequenceItemCRCPA(coSave, 0) );
        
        return seqItems;
    }
    
    private boolean isModified()
    {
        // The non-short-circuit | runs both checks every time, so both can log their first
        // difference.
        return checkParamModified() | checkPumpParamModified();
    }
    
    
    
}
