package com.fenretro.appl.pages.smartarc;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.ChangeValueListener;
import com.fenretro.appl.lib.components.ApplTPCheckBox;
import com.fenretro.appl.lib.components.ApplTPComboBox;
import com.fenretro.appl.lib.components.ApplTPSpinner;
import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageMessage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.BitSet;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Implements TPButtonListener so that the softkey registered in createSoftkeysMenu reports back to
 * onButtonEvent on this same page instance.
 */
public class AWTCPCheck extends AbstractApplPage implements TPButtonListener {

    // ATTRIBUTES

    private static final String NAME_BUNDLE = "AWTCPCheck";

    /**
     * Action command of the only softkey of this page; onButtonEvent compares the incoming command
     * against it to start a reload.
     */
    private static final String ID_RELOAD = "ID_RELOAD";

    /**
     * These keys are passed to get(...) to obtain caption and border texts; ID_CONF_ARM is
     * followed by the arm number in the caption at the top of the configuration panel.
     */
    private static final String ID_TOOL_SELECT = "ID_TOOL_SELECT";
    private static final String ID_MAX_ERR = "ID_MAX_ERR";
    private static final String ID_CORR_TYPE = "ID_CORR_TYPE";
    private static final String ID_SEARCH_SPD = "ID_SEARCH_SPD";
    private static final String ID_AUTO_CORR = "ID_AUTO_CORR";
    private static final String ID_STICKOUT = "ID_STICKOUT";
    private static final String ID_DATA_STORED = "ID_DATA_STORED";
    private static final String ID_FAST_SEARCH = "ID_FAST_SEARCH";
    private static final String ID_ERR = "ID_ERR";
    private static final String ID_TOOL_CALC = "ID_TOOL_CALC";
    private static final String ID_STATUS = "ID_STATUS";
    private static final String ID_CONF_ARM = "ID_CONF_ARM";

    /**
     * Rows of the configuration panel in a fixed order that other methods index by position: 0
     * tool type, 1 max error, 2 search speed, 3 stick-out, 4 correction type, 5 auto correction, 6
     * data stored, 7 fast search, 8 arm caption, 9 picture. changePicTool appends further
     * pictures, so the newest picture is always the last element.
     */
    private ArrayList<JComponent> labData1 = new ArrayList<JComponent>();
    /**
     * Error panel labels by index: 0-2 axis names, 3-5 values, 6-8 mm units, 9-11 the TOT row, and
     * 12 the spacer that takes the place of the hidden Z row.
     */
    private ArrayList<JLabel> labData2 = new ArrayList<JLabel>();
    /**
     * Tool panel labels by index: 0-2 axis names, 3-5 position values, 6-8 mm units, 9-11 angle
     * names, 12-14 angle values, 15-17 deg units, and 18-19 the status caption and value.
     */
    private ArrayList<JLabel> labData3 = new ArrayList<JLabel>();

    /**
     * Item values used throughout: edit01 holds tool type 1-4, edit05 holds 1 for 2D and 2 for 3D,
     * and edit06 holds 1 for YES and 2 for NO. The check boxes edit07 (data stored) and edit08
     * (fast search) use 1 for checked and 0 for unchecked, matching bits 5 and 2.
     */
    private ApplTPComboBox edit01;
    /**
     * The spinners edit02, edit03 and edit04 are for maximum error, search speed and stick-out;
     * their listeners write the new value straight to vr_tcp_err_max, vr_spd and vi_stickout.
     */
    private ApplTPSpinner edit02;
    private ApplTPSpinner edit03;
    private ApplTPSpinner edit04;
    private ApplTPComboBox edit05;
    private ApplTPComboBox edit06;
    private ApplTPCheckBox edit07;
    private ApplTPCheckBox edit08;

    Integer vartemp;

    /**
     * imageGraf is the picture created most recently; panel1 is the configuration panel that
     * changePicTool edits in place after construction.
     */
    JLabel imageGraf;
    JPanel panel1;
    BitSet bitCheckConfigTemp; // bit 0: toolType1/ bit1: toolType2/ bit2: fastSearch/ bit3:
    // corrType/ bit4: autoCorr/ bit5: DataStored
    BitSet bitCheckConfig;
    Object intCheckConfig;
    /**
     * Holds the last packed value written to vi_check_cnfg by the setters; convertByteToInt
     * returns it as a boxed Long.
     */
    Object intCheckConfigTemp;
    /**
     * Shared constraints of panel1. Its fields carry over from one add to the next, and
     * changePicTool relies on the fill and anchor left here.
     */
    GridBagConstraints cont1;

    /**
     * Index into def_tcpck_var_TEMP[...] for every read and write. It starts at 1 and is replaced
     * only in requestData on multi-arm systems, where armActiveOld detects that the arm changed
     * between calls.
     */
    private int armActive = 1;
    private int armActiveOld = armActive;

    private boolean updateResult;
    private boolean disableGui;
    /**
     * Latch recording whether the editors were last put in the disabled state. It lets requestData
     * call disableAllComponents or enableAllComponents once per change of the controller flag, not
     * on every call. The constructor starts it as the opposite of the flag, so the first
     * requestData call applies whichever state the flag holds.
     */
    private boolean sonoEntratoDisable;

    JLabel lblErrorCoord1;
    JLabel lblErrorCoord2;
    JLabel lblErrorCoord3;
    JLabel lblTotErrorValue;
    JLabel lblErrorValue1;
    JLabel lblErrorValue2;
    JLabel lblErrorValue3;
    JLabel lblErrorUnit1;
    JLabel lblErrorUnit2;
    JLabel lblErrorUnit3;
    JLabel lblTotError;
    JLabel lblTotErrorUnit;

    JLabel lblCalcToolCoord1;
    JLabel lblCalcToolCoord2;
    JLabel lblCalcToolCoord3;
    JLabel lblCalcToolValue1;
    JLabel lblCalcToolValue2;
    JLabel lblCalcToolValue3;
    JLabel lblCalcToolUnit1;
    JLabel lblCalcToolUnit2;
    JLabel lblCalcToolUnit3;
    JLabel lblCalcToolAngle1;
    JLabel lblCalcToolAngle2;
    JLabel lblCalcToolAngle3;
    JLabel lblCalcToolAngleValue1;
    JLabel lblCalcToolAngleValue2;
    JLabel lblCalcToolAngleValue3;
    JLabel lblCalcToolAngleUnit1;
    JLabel lblCalcToolAngleUnit2;
    JLabel lblCalcToolAngleUnit3;

    JLabel lblStatus;
    JLabel lblStatusValue;

    JLabel emptyRow;

    // METHODS

    public static float round(float d, int decimalPlace) {
        // Going through Float.toString keeps the shortest decimal form. For example, 1.005f
        // becomes 1.005, and HALF_UP at two places gives 1.01; rounding the slightly lower binary
        // value directly would go down instead.
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Same decimal-string rounding for doubles, used for the total error; the result is narrowed
     * to float, so 2.345 becomes 2.35f.
     */
    public static float round(double d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Double.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Builds the configuration panel from the current temp config and controller values. Each
     * editor is loaded, wrapped with its caption into labData1, and laid out on a GridBagLayout.
     * The constraints object cont1 is kept in a field so changePicTool can place later pictures in
     * the same cell. It must run before addListener, checkVisible and changePicTool, which all use
     * the editors and panel1.
     */
    public JPanel createPanelConf1() {
        // ------ Parametri utente ------

        // edit01 tipo utensile
        this.edit01 = new ApplTPComboBox();
        // The integers 1-4 are what setValue, getValue and the edit01 listener work with; the
        // shown text is only the display label.
        this.edit01.addItem("Type 1", new Integer(1));
        this.edit01.addItem("Type 2", new Integer(2));
        this.edit01.addItem("Type 3", new Integer(3));
        this.edit01.addItem("Type 4", new Integer(4));

        // Re-reads the packed config for the active arm. Bits 0 and 1 together pick the tool type:
        // 1/0 gives type 1, 0/1 type 2, 1/1 type 3 and 0/0 type 4, so the four branches cover
        // every combination. For example, a stored 11 (bits 0, 1 and 3) selects type 3.
        this.bitCheckConfigTemp = AWTCPCheck.convertIntToByte(getConPDL().getDataInteger(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_check_cnfg")));
        if (this.bitCheckConfigTemp.get(0) && !this.bitCheckConfigTemp.get(1)) {
            this.edit01.setValue(1);
        } else if (!this.bitCheckConfigTemp.get(0) && this.bitCheckConfigTemp.get(1)) {
            this.edit01.setValue(2);
        } else if (this.bitCheckConfigTemp.get(0) && this.bitCheckConfigTemp.get(1)) {
            this.edit01.setValue(3);
        } else if (!this.bitCheckConfigTemp.get(0) && !this.bitCheckConfigTemp.get(1)) {
            this.edit01.setValue(4);
        }

        // Type 1 has two pictures, chosen by the fast search bit: tcpck_0 when it is set and
        // tcpck_1 when it is clear. Every other type uses tcpck_<type>, for example tcpck_3.jpg
        // for type 3.
        if (this.edit01.getValue().equals(1)) {
            if (this.bitCheckConfigTemp.get(2)) {
                imageGraf = new JLabel(APPLUtils.getFileImage("com/fenretro/images/appl/Arc/tcpck_0.jpg"));
            } else {
                imageGraf = new JLabel(APPLUtils.getFileImage("com/fenretro/images/appl/Arc/tcpck_1.jpg"));
            }
        } else {
            imageGraf = new JLabel(APPLUtils.getFileImage("com/fenretro/images/appl/Arc/tcpck_" + edit01.getValue() + ".jpg"));
        }
        imageGraf.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        imageGraf.setHorizontalAlignment(SwingConstants.CENTER);
        imageGraf.setVerticalAlignment(SwingConstants.CENTER);

        // edit02 max err
        this.edit02 = new ApplTPSpinner(Integer.valueOf(0), Integer.valueOf(20), false, false);
        // These initial setValue calls happen before addListener registers the change listeners,
        // so loading the editors does not write anything back to the controller.
        this.edit02.setValue(getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vr_tcp_err_max")));

        // edit03 searchSpeed
        this.edit03 = new ApplTPSpinner(Integer.valueOf(0), Integer.valueOf(100), true, false);
        this.edit03.setValue(getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vr_spd")));

        // edit04 stickOut
        this.edit04 = new ApplTPSpinner(Integer.valueOf(0), Integer.valueOf(100), true, false);
        // Stick-out is read as an integer, while maximum error and search speed are read as
        // floats.
        this.edit04.setValue(getConPDL().getDataInteger(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_stickout")));

        // edit05 corrType
        this.edit05 = new ApplTPComboBox();
        this.edit05.addItem("2D", new Integer(1));
        this.edit05.addItem("3D", new Integer(2));
        // Bit 3 set selects 3D (item value 2); bit 3 clear selects 2D (value 1).
        if (this.bitCheckConfigTemp.get(3)) {
            this.edit05.setValue(2);
        } else {
            this.edit05.setValue(1);
        }

        // edit06 Auto correction
        this.edit06 = new ApplTPComboBox();
        this.edit06.addItem("YES", new Integer(1));
        this.edit06.addItem("NO", new Integer(2));
        // Bit 4 set maps to YES (value 1); NO carries 2, which setBitConfig(Object) treats as
        // clear.
        if (this.bitCheckConfigTemp.get(4)) {
            this.edit06.setValue(1);
        } else {
            this.edit06.setValue(2);
        }

        // edit07 Data Stored
        this.edit07 = new ApplTPCheckBox("", "", 1, 0);
        // Both check boxes take 1 when checked and 0 otherwise; below, bit 5 drives edit07 and bit
        // 2 drives edit08.
        this.edit08 = new ApplTPCheckBox("", "", 1, 0);

        if (this.bitCheckConfigTemp.get(5)) {
            this.edit07.setValue(1);
        } else {
            this.edit07.setValue(0);
        }

        // edit08 Fast Search
        if (this.bitCheckConfigTemp.get(2)) {
            this.edit08.setValue(1);
            this.edit04.setVisible(true);
        } else {
            this.edit08.setValue(0);
            this.edit04.setVisible(false);
        }

        // Clearing first keeps the fixed indices used here and elsewhere (3 for stick-out, 7 for
        // fast search, 8 and 9 for caption and picture) pointing at this build's rows.
        this.labData1.clear();

        this.labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_TOOL_SELECT), false), this.edit01));
        this.labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_MAX_ERR), false), this.edit02));
        this.labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_SEARCH_SPD), false), this.edit03));
        this.labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_STICKOUT), false), this.edit04));
        this.labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_CORR_TYPE), false), this.edit05));
        this.labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_AUTO_CORR), false), this.edit06));
        this.labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_DATA_STORED), false), this.edit07));
        this.labData1.add(APPLUtils.createEditPers1(APPLUtils.createLab1(get(ID_FAST_SEARCH), false), this.edit08));
        this.labData1.add(APPLUtils.createLab1(get(ID_CONF_ARM) + this.armActive, false)); // label
        // arm
        this.labData1.add(imageGraf); // image

        this.panel1 = new JPanel();
        this.panel1.setOpaque(false);
        panel1.setLayout(new GridBagLayout());
        this.cont1 = new GridBagConstraints();
        // Grid: the arm caption sits alone at the top. Row 1 holds tool type, max error,
        // correction type and search speed. Row 2 holds auto correction, stick-out, and data
        // stored with fast search sharing column 3. The picture fills column 0 from row 2 down
        // over three rows.
        cont1.fill = GridBagConstraints.BOTH;
        cont1.insets = new Insets(0, 0, 0, 0);
        // This first add uses cont1's default relative position, which puts the arm caption at the
        // top left before any gridx or gridy is set.
        panel1.add(this.labData1.get(8), this.cont1);
        cont1.insets = new Insets(5, 5, 5, 5);
        cont1.gridx = 0;
        cont1.gridy = 1;
        cont1.weightx = 1;
        cont1.weighty = 1;
        cont1.gridwidth = 1;
        cont1.gridheight = 1;
        panel1.add(this.labData1.get(0), this.cont1);
        cont1.gridx = 1;
        cont1.gridy = 1;
        cont1.weightx = 1;
        cont1.weighty = 1;
        cont1.gridwidth = 1;
        cont1.gridheight = 1;
        panel1.add(this.labData1.get(1), this.cont1);
        cont1.gridx = 2;
        cont1.gridy = 1;
        cont1.weightx = 1;
        cont1.weighty = 1;
        cont1.gridwidth = 1;
        cont1.gridheight = 1;
        // Correction type (index 4) goes in column 2, between max error and search speed, so the
        // on-screen order differs from labData1's index order.
        panel1.add(this.labData1.get(4), this.cont1);
        cont1.gridx = 3;
        cont1.gridy = 1;
        cont1.weightx = 1;
        cont1.weighty = 1;
        cont1.gridwidth = 1;
        cont1.gridheight = 1;
        panel1.add(this.labData1.get(2), this.cont1);
        cont1.gridx = 1;
        cont1.gridy = 2;
        cont1.weightx = 1;
        cont1.weighty = 1;
        cont1.gridwidth = 1;
        cont1.gridheight = 1;
        panel1.add(this.labData1.get(5), this.cont1);
        cont1.gridx = 2;
        cont1.gridy = 2;
        cont1.weightx = 1;
        cont1.weighty = 1;
        cont1.gridwidth = 1;
        cont1.gridheight = 1;
        panel1.add(this.labData1.get(3), this.cont1);
        // With fill NONE, the two check-box rows keep their own size. Data stored and fast search
        // are then added to the same cell (3,2), and the 100-pixel right and left insets keep them
        // apart.
        cont1.fill = GridBagConstraints.NONE;
        cont1.insets = new Insets(5, 5, 5, 100);
        cont1.gridx = 3;
        cont1.gridy = 2;
        cont1.weightx = 1;
        cont1.weighty = 1;
        cont1.gridwidth = 1;
        cont1.gridheight = 1;
        panel1.add(this.labData1.get(6), this.cont1);
        cont1.insets = new Insets(5, 100, 5, 5);
        cont1.anchor = GridBagConstraints.EAST;
        panel1.add(this.labData1.get(7), this.cont1);
        // The picture inherits fill NONE and anchor EAST from the steps above. changePicTool
        // resets only the insets and grid fields, so every later picture is placed the same way.
        cont1.insets = new Insets(0, 5, 5, 5);
        cont1.gridx = 0;
        cont1.gridy = 2;
        cont1.weightx = 1;
        cont1.weighty = 1;
        cont1.gridwidth = 1;
        cont1.gridheight = 3;
        panel1.add(this.labData1.get(9), this.cont1);
        cont1.gridx = 1;
        cont1.gridy = 3;
        cont1.weightx = 1;
        cont1.weighty = 1;
        cont1.gridwidth = 1;
        cont1.gridheight = 1;
        // An empty 40x40 label at column 1, row 3 reserves space inside the rows that the picture
        // spans.
        JLabel ciao = new JLabel();
        ciao.setPreferredSize(new Dimension(40, 40));
        panel1.add(ciao, this.cont1);

        return panel1;
    }

    /**
     * Builds the error panel: axis names in column 0, values in column 1 and mm units in column 2
     * for rows 1-3, with the TOT row at row 4. updateResultOutput later replaces the 0.000
     * placeholders, and bit 3 decides whether the Z row or the spacer is visible.
     */
    public JPanel createPanelUserOutput1() {

        // Error values
        this.labData2.clear();

        this.lblErrorCoord1 = new JLabel();
        this.lblErrorCoord1 = APPLUtils.createLab1("x", false, false);
        this.lblErrorCoord2 = new JLabel();
        this.lblErrorCoord2 = APPLUtils.createLab1("y", false, false);
        this.lblErrorCoord3 = new JLabel();
        this.lblErrorCoord3 = APPLUtils.createLab1("z", false, false);
        this.labData2.add(this.lblErrorCoord1);
        this.labData2.add(this.lblErrorCoord2);
        this.labData2.add(this.lblErrorCoord3);

        this.lblErrorValue1 = new JLabel();
        this.lblErrorValue1 = APPLUtils.createLab1("0.000", false, true);
        this.lblErrorValue2 = new JLabel();
        this.lblErrorValue2 = APPLUtils.createLab1("0.000", false, true);
        this.lblErrorValue3 = new JLabel();
        this.lblErrorValue3 = APPLUtils.createLab1("0.000", false, true);
        this.labData2.add(this.lblErrorValue1);
        this.labData2.add(this.lblErrorValue2);
        this.labData2.add(this.lblErrorValue3);

        this.lblErrorUnit1 = new JLabel();
        this.lblErrorUnit1 = APPLUtils.createLab1("mm", false, false);
        this.lblErrorUnit2 = new JLabel();
        this.lblErrorUnit2 = APPLUtils.createLab1("mm", false, false);
        this.lblErrorUnit3 = new JLabel();
        this.lblErrorUnit3 = APPLUtils.createLab1("mm", false, false);
        this.labData2.add(this.lblErrorUnit1);
        this.labData2.add(this.lblErrorUnit2);
        this.labData2.add(this.lblErrorUnit3);

        this.lblTotError = new JLabel();
        this.lblTotError = APPLUtils.createLab1("TOT", false, false);
        this.lblTotErrorValue = new JLabel();
        this.lblTotErrorValue = APPLUtils.createLab1("0.000", false, true);
        this.lblTotErrorUnit = new JLabel();
        this.lblTotErrorUnit = APPLUtils.createLab1("mm", false, false);
        this.labData2.add(this.lblTotError);
        this.labData2.add(this.lblTotErrorValue);
        this.labData2.add(this.lblTotErrorUnit);

        this.emptyRow = new JLabel(" ");
        this.labData2.add(this.emptyRow);

        // ---FORZATURA LUNGHEZZA LABELS---
        this.labData2.get(0).setPreferredSize(new Dimension(40, this.labData2.get(0).getPreferredSize().height));
        this.labData2.get(1).setPreferredSize(new Dimension(40, this.labData2.get(1).getPreferredSize().height));
        this.labData2.get(2).setPreferredSize(new Dimension(40, this.labData2.get(2).getPreferredSize().height));
        this.labData2.get(3).setPreferredSize(new Dimension(130, this.labData2.get(3).getPreferredSize().height));
        this.labData2.get(4).setPreferredSize(new Dimension(130, this.labData2.get(4).getPreferredSize().height));
        this.labData2.get(5).setPreferredSize(new Dimension(130, this.labData2.get(5).getPreferredSize().height));
        this.labData2.get(6).setPreferredSize(new Dimension(40, this.labData2.get(6).getPreferredSize().height));
        this.labData2.get(7).setPreferredSize(new Dimension(40, this.labData2.get(7).getPreferredSize().height));
        this.labData2.get(8).setPreferredSize(new Dimension(40, this.labData2.get(8).getPreferredSize().height));
        this.labData2.get(9).setPreferredSize(new Dimension(20, this.labData2.get(9).getPreferredSize().height));
        this.labData2.get(10).setPreferredSize(new Dimension(130, this.labData2.get(10).getPreferredSize().height));
        this.labData2.get(11).setPreferredSize(new Dimension(40, this.labData2.get(11).getPreferredSize().height));
        this.labData2.get(12).setPreferredSize(new Dimension(40, 10));

        // Pannello con titolo
        JPanel panelTitle1 = new JPanel();
        panelTitle1.setOpaque(false);
        panelTitle1.setLayout(new GridBagLayout());
        GridBagConstraints cont = new GridBagConstraints();
        // i walks labData2 in insertion order, so each add below must follow the order in which
        // the labels were appended above.
        int i = 0;
        cont.fill = GridBagConstraints.BOTH;
        cont.insets = new Insets(0, 5, 0, 5);
        cont.gridx = 0;
        cont.gridy = 1;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        cont.gridx = 0;
        cont.gridy = 2;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        cont.gridx = 0;
        cont.gridy = 3;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        cont.gridx = 1;
        cont.gridy = 1;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        cont.gridx = 1;
        cont.gridy = 2;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        cont.gridx = 1;
        cont.gridy = 3;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        cont.insets = new Insets(0, 5, 0, 5);
        cont.gridx = 2;
        cont.gridy = 1;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        cont.gridx = 2;
        cont.gridy = 2;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        cont.gridx = 2;
        cont.gridy = 3;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        cont.insets = new Insets(0, 5, 0, 5);
        cont.gridx = 0;
        cont.gridy = 4;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        cont.gridx = 1;
        cont.gridy = 4;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        cont.gridx = 2;
        cont.gridy = 4;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        // The spacer shares cell (0,3) with the z caption. Every toggle in checkVisible and the
        // listeners sets the two to opposite visibility, so only one of them shows.
        cont.gridx = 0;
        cont.gridy = 3;
        cont.weightx = 1;
        cont.weighty = 1;
        cont.gridwidth = 1;
        cont.gridheight = 1;
        panelTitle1.add(this.labData2.get(i), cont);
        i++;
        // Da nascondere all'avvio
        this.emptyRow.setVisible(false);

        panelTitle1.setBorder(BorderFactory.createTitledBorder(get(ID_ERR)));

        return panelTitle1;
    }

    /**
     * Builds the tool panel. For rows 1-3, columns 0-2 hold x/y/z names, values and mm, and
     * columns 3-5 hold a/e/r names, values and deg. Row 4 holds the status caption and value, all
     * of which updateResultOutput fills in.
     */
    public JPanel createPanelUserOutput2() {

        // Calculated tool values and status
        this.labData3.clear();

        this.lblCalcToolCoord1 = new JLabel();
        this.lblCalcToolCoord1 = APPLUtils.createLab1("x", false, false);
        this.lblCalcToolCoord2 = new JLabel();
        this.lblCalcToolCoord2 = APPLUtils.createLab1("y", false, false);
        this.lblCalcToolCoord3 = new JLabel();
        this.lblCalcToolCoord3 = APPLUtils.createLab1("z", false, false);
        this.labData3.add(this.lblCalcToolCoord1);
        this.labData3.add(this.lblCalcToolCoord2);
        this.labData3.add(this.lblCalcToolCoord3);

        this.lblCalcToolValue1 = new JLabel();
        this.lblCalcToolValue1 = APPLUtils.createLab1("0.000", false, true);
        this.lblCalcToolValue2 = new JLabel();
        this.lblCalcToolValue2 = APPLUtils.createLab1("0.000", false, true);
        this.lblCalcToolValue3 = new JLabel();
        this.lblCalcToolValue3 = APPLUtils.createLab1("0.000", false, true);
        this.labData3.add(this.lblCalcToolValue1);
        this.labData3.add(this.lblCalcToolValue2);
        this.labData3.add(this.lblCalcToolValue3);

        this.lblCalcToolUnit1 = new JLabel();
        this.lblCalcToolUnit1 = APPLUtils.createLab1("mm", false, false);
        this.lblCalcToolUnit2 = new JLabel();
        this.lblCalcToolUnit2 = APPLUtils.createLab1("mm", false, false);
        this.lblCalcToolUnit3 = new JLabel();
        this.lblCalcToolUnit3 = APPLUtils.createLab1("mm", false, false);
        this.labData3.add(this.lblCalcToolUnit1);
        this.labData3.add(this.lblCalcToolUnit2);
        this.labData3.add(this.lblCalcToolUnit3);

        this.lblCalcToolAngle1 = new JLabel();
        this.lblCalcToolAngle1 = APPLUtils.createLab1("a", false, false);
        this.lblCalcToolAngle2 = new JLabel();
        this.lblCalcToolAngle2 = APPLUtils.createLab1("e", false, false);
        this.lblCalcToolAngle3 = new JLabel();
        this.lblCalcToolAngle3 = APPLUtils.createLab1("r", false, false);
        this.labData3.add(this.lblCalcToolAngle1);
        this.labData3.add(this.lblCalcToolAngle2);
        this.labData3.add(this.lblCalcToolAngle3);

        this.lblCalcToolAngleValue1 = new JLabel();
        this.lblCalcToolAngleValue1 = APPLUtils.createLab1("0.000", false, true);
        this.lblCalcToolAngleValue2 = new JLabel();
        this.lblCalcToolAngleValue2 = APPLUtils.createLab1("0.000", false, true);
        this.lblCalcToolAngleValue3 = new JLabel();
        this.lblCalcToolAngleValue3 = APPLUtils.createLab1("0.000", false, true);
        this.labData3.add(this.lblCalcToolAngleValue1);
        this.labData3.add(this.lblCalcToolAngleValue2);
        this.labData3.add(this.lblCalcToolAngleValue3);

        this.lblCalcToolAngleUnit1 = new JLabel();
        this.lblCalcToolAngleUnit1 = APPLUtils.createLab1("deg", false, false);
        this.lblCalcToolAngleUnit2 = new JLabel();
        this.lblCalcToolAngleUnit2 = APPLUtils.createLab1("deg", false, false);
        this.lblCalcToolAngleUnit3 = new JLabel();
        this.lblCalcToolAngleUnit3 = APPLUtils.createLab1("deg", false, false);
        this.labData3.add(this.lblCalcToolAngleUnit1);
        this.labData3.add(this.lblCalcToolAngleUnit2);
        this.labData3.add(this.lblCalcToolAngleUnit3);

        this.lblStatus = new JLabel();
        this.lblStatus = APPLUtils.createLab1(get(ID_STATUS), false, false);
        this.lblStatusValue = new JLabel();
        this.lblStatusValue = APPLUtils.createLab1("0", false, true);

        this.labData3.add(this.lblStatus);
        this.labData3.add(this.lblStatusValue);

        // ---FORZATURA LUNGHEZZA LABELS---
        this.labData3.get(0).setPreferredSize(new Dimension(20, this.labData3.get(0).getPreferredSize().height));
        this.labData3.get(1).setPreferredSize(new Dimension(20, this.labData3.get(1).getPreferredSize().height));
        this.labData3.get(2).setPreferredSize(new Dimension(20, this.labData3.get(2).getPreferredSize().height));
        this.labData3.get(3).setPreferredSize(new Dimension(100, this.labData3.get(3).getPreferredSize().height));
        this.labData3.get(4).setPreferredSize(new Dimension(100, this.labData3.get(4).getPreferredSize().height));
        this.labData3.get(5).setPreferredSize(new Dimension(100, this.labData3.get(5).getPreferredSize().height));
        this.labData3.get(6).setPreferredSize(new Dimension(20, this.labData3.get(6).getPreferredSize().height));
        this.labData3.get(7).setPreferredSize(new Dimension(20, this.labData3.get(7).getPreferredSize().height));
        this.labData3.get(8).setPreferredSize(new Dimension(20, this.labData3.get(8).getPreferredSize().height));
        this.labData3.get(9).setPreferredSize(new Dimension(20, this.labData3.get(9).getPreferredSize().height));
        this.labData3.get(10).setPreferredSize(new Dimension(20, this.labData3.get(10).getPreferredSize().height));
        this.labData3.get(11).setPreferredSize(new Dimension(20, this.labData3.get(11).getPreferredSize().height));
        this.labData3.get(12).setPreferredSize(new Dimension(100, this.labData3.get(12).getPreferredSize().height));
        this.labData3.get(13).setPreferredSize(new Dimension(100, this.labData3.get(13).getPreferredSize().height));
        this.labData3.get(14).setPreferredSize(new Dimension(100, this.labData3.get(14).getPreferredSize().height));
        this.labData3.get(15).setPreferredSize(new Dimension(20, this.labData3.get(15).getPreferredSize().height));
        this.labData3.get(16).setPreferredSize(new Dimension(20, this.labData3.get(16).getPreferredSize().height));
        this.labData3.get(17).setPreferredSize(new Dimension(20, this.labData3.get(17).getPreferredSize().height));
        this.labData3.get(18).setPreferredSize(new Dimension(100, this.labData3.get(18).getPreferredSize().height));
        this.labData3.get(19).setPreferredSize(new Dimension(100, this.labData3.get(19).getPreferredSize().height));

        // ---Pannello e posizionamento degli elementi con Titolo---
        JPanel panelTitle2 = new JPanel();
        panelTitle2.setOpaque(false);
        panelTitle2.setLayout(new GridBagLayout());
        GridBagConstraints cont10 = new GridBagConstraints();
        int i = 0;
        cont10.fill = GridBagConstraints.BOTH;
        cont10.insets = new Insets(0, 5, 0, 5);
        cont10.gridx = 0;
        cont10.gridy = 1;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        // ipadx is set only once, but cont10 is reused for every add, so all cells of this panel
        // get 10 pixels of extra internal width.
        cont10.ipadx = 10;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 0;
        cont10.gridy = 2;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 0;
        cont10.gridy = 3;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 1;
        cont10.gridy = 1;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 1;
        cont10.gridy = 2;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 1;
        cont10.gridy = 3;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 2;
        cont10.gridy = 1;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 2;
        cont10.gridy = 2;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 2;
        cont10.gridy = 3;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 3;
        cont10.gridy = 1;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 3;
        cont10.gridy = 2;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 3;
        cont10.gridy = 3;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.insets = new Insets(0, 5, 0, 5);
        cont10.gridx = 4;
        cont10.gridy = 1;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 4;
        cont10.gridy = 2;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 4;
        cont10.gridy = 3;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 5;
        cont10.gridy = 1;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 5;
        cont10.gridy = 2;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 5;
        cont10.gridy = 3;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 0;
        cont10.gridy = 4;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;
        cont10.gridx = 1;
        cont10.gridy = 4;
        cont10.weightx = 1;
        cont10.weighty = 1;
        cont10.gridwidth = 1;
        cont10.gridheight = 1;
        panelTitle2.add(this.labData3.get(i), cont10);
        i++;

        panelTitle2.setBorder(BorderFactory.createTitledBorder(get(ID_TOOL_CALC)));

        return panelTitle2;
    }

    // Metodo clone di System.Convert.ToByte(i) --> Funziona anche per valori superiori a 127
    public static BitSet convertIntToByte(long value) {
        // Unpacks value into a BitSet with one bit per binary digit, starting from the least
        // significant: 13 (binary 1101) sets bits 0, 2 and 3. The unsigned shift ends the loop
        // after at most 64 steps even for negative input, whose sign-extended high bits all end up
        // set.
        BitSet bits = new BitSet();
        int index = 0;
        while (value != 0L) {
            if (value % 2L != 0) {
                bits.set(index);
            }
            ++index;
            value = value >>> 1;
        }
        return bits;
    }

    public static Object convertByteToInt(BitSet bits) {
        // Inverse of convertIntToByte. bits.length() is one past the highest set bit, so an empty
        // set yields 0, and bits 0, 2 and 3 give 1+4+8 = 13. The result is a boxed Long, which is
        // what setData receives for vi_check_cnfg.
        long value = 0L;
        for (int i = 0; i < bits.length(); ++i) {
            value += bits.get(i) ? (1L << i) : 0L;
        }
        return value;
    }

    /**
     * Reads the disable flag and the packed config, then builds the three panels, wires the
     * listeners, applies visibility and shows the stored results. Finally it places the
     * configuration panel on top and the error and tool panels at the left and right edges.
     */
    public AWTCPCheck() {
        super();
        setTitle("TCP Check");
        setIconTab(APPLUtils.getFileImage("com/fenretro/images/appl/awrm_tcpck.png"));

        // Verifico se devo disabilitare la gui in modo tale di sincronizzare le modalità di
        // abbinamento.
        this.disableGui = getConPDL().getDataBoolean(new ApplVarEDP("arc_lib_opt_5", "vb_disable_java_tcpck"));

        // Necessario per mandare SOLO UNA VOLTA il comando di disabilita della GUI
        this.sonoEntratoDisable = !this.disableGui;

        // bitCheckConfig starts empty. The temp set created here is replaced by the decoded
        // controller value just below, and createPanelConf1 decodes it once more.
        this.bitCheckConfig = new BitSet();
        this.bitCheckConfigTemp = new BitSet(); // bit 0: toolType1/ bit1: toolType2/ bit2: fastSearch/
        // bit3: corrType/
        // bit4: autoCorr/ bit5: DataStored

        this.bitCheckConfigTemp = AWTCPCheck.convertIntToByte(getConPDL().getDataInteger(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_check_cnfg")));

        // The panels are built before addListener, checkVisible and updateResultOutput, because
        // those use the combo boxes, caption rows and result labels that the panels create.
        this.setLayout(new BorderLayout(5, 5));
        JPanel pInfo = createPanelConf1();
        JPanel pUserOutput1 = createPanelUserOutput1();
        JPanel pUserOutput2 = createPanelUserOutput2();

        addListener();
        // Applies Z row and stick-out visibility and the allowed correction items for the loaded
        // config; createPanelConf1 sets only edit04's own visibility.
        checkVisible();
        // Shows the stored results right away instead of waiting for the controller's update flag
        // in requestData.
        updateResultOutput();

        add(pInfo, BorderLayout.PAGE_START);
        add(pUserOutput1, BorderLayout.LINE_START);
        add(pUserOutput2, BorderLayout.LINE_END);
    }

    /**
     * Rebuilds the correction choices after a tool type change. Type 1 offers 3D only when fast
     * search is off and shows stick-out only when it is on; other types hide stick-out and offer
     * 3D unless the selected type is 4. For type 4 it forces 2D, clears bit 3, writes the config
     * at once and hides the Z row.
     */
    public void checkFastSearch(boolean isType1) {
        if (isType1) {
            // Fast search is taken from bit 2 as already stored, because the edit01 listener calls
            // this method before setBitConfig(1).
            if (this.bitCheckConfigTemp.get(2)) {
                this.edit08.setValue(1);
                this.edit04.setVisible(true);
                this.labData1.get(3).setVisible(true);
                this.edit05.clear();
                this.edit05.addItem("2D", new Integer(1));
            } else {
                this.edit08.setValue(0);
                this.edit04.setVisible(false);
                this.labData1.get(3).setVisible(false);
                this.edit05.clear();
                this.edit05.addItem("2D", new Integer(1));
                this.edit05.addItem("3D", new Integer(2));
            }
        } else {
            this.edit05.clear();
            this.edit05.addItem("2D", new Integer(1));
            // Checks the combo itself rather than the bits, because bits 0 and 1 still hold the
            // previous type at this point.
            if (!this.edit01.getValue().equals(4)) {
                this.edit05.addItem("3D", new Integer(2));
            } else {
                this.edit05.setValue(1);
                this.bitCheckConfigTemp.set(3, false);
                this.intCheckConfigTemp = AWTCPCheck.convertByteToInt(this.bitCheckConfigTemp);
                // Example: a stored 14 (bits 1, 2 and 3) is written as 6 once bit 3 is cleared;
                // the listener's following setBitConfig(4) then writes it again with bits 0-3
                // cleared.
                getConPDL().setData(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_check_cnfg"), intCheckConfigTemp);
                this.lblErrorCoord3.setVisible(false);
                this.lblErrorValue3.setVisible(false);
                this.lblErrorUnit3.setVisible(false);
                this.emptyRow.setVisible(true);
            }
            this.edit04.setVisible(false);
            this.labData1.get(3).setVisible(false);
        }
    }

    /**
     * Applies visibility from bitCheckConfigTemp and the current tool type without writing
     * anything back. Bit 3 chooses between the Z error row and the spacer. For type 1, the fast
     * search bit decides stick-out and whether 3D is offered; other types hide stick-out and the
     * fast search row and offer 3D unless the type is 4.
     */
    public void checkVisible() {
        if (this.bitCheckConfigTemp.get(3)) {
            this.lblErrorCoord3.setVisible(true);
            this.lblErrorValue3.setVisible(true);
            this.lblErrorUnit3.setVisible(true);
            this.emptyRow.setVisible(false);
        } else {
            this.lblErrorCoord3.setVisible(false);
            this.lblErrorValue3.setVisible(false);
            this.lblErrorUnit3.setVisible(false);
            this.emptyRow.setVisible(true);
        }
        // For type 1 the fast search row keeps its current visibility; only the other branch hides
        // edit08 and its caption at index 7.
        if (this.edit01.getValue().equals(1)) {
            if (this.bitCheckConfigTemp.get(2)) {
                this.edit04.setVisible(true);
                this.labData1.get(3).setVisible(true);
                this.edit05.clear();
                this.edit05.addItem("2D", new Integer(1));
            } else {
                this.edit04.setVisible(false);
                this.labData1.get(3).setVisible(false);
                this.edit05.clear();
                this.edit05.addItem("2D", new Integer(1));
                this.edit05.addItem("3D", new Integer(2));
            }
        } else {
            this.edit04.setVisible(false);
            this.edit08.setVisible(false);
            this.labData1.get(3).setVisible(false);
            this.labData1.get(7).setVisible(false);
            this.edit05.clear();
            this.edit05.addItem("2D", new Integer(1));
            if (!this.edit01.getValue().equals(4)) {
                this.edit05.addItem("3D", new Integer(2));
            } else {
                this.edit05.setValue(1);
            }
        }
    }

    /**
     * Sets or clears bit 2 and writes the whole packed value. For tool type 1, turning fast search
     * on also clears bit 3, so 9 (type 1, 3D) becomes 5 (type 1, fast search, 2D).
     */
    public void setBitConfigFast(boolean isFast) {
        if (isFast) {
            this.bitCheckConfigTemp.set(2, true);
            if (this.bitCheckConfigTemp.get(0) && !this.bitCheckConfigTemp.get(1)) // tool type 1
            {
                this.bitCheckConfigTemp.set(3, false);
            }

        } else {
            this.bitCheckConfigTemp.set(2, false);
            if (this.bitCheckConfigTemp.get(0) && !this.bitCheckConfigTemp.get(1)) // tool type 1
            {
            }
        }
        // Every setter ends the same way: it packs bitCheckConfigTemp and writes it to
        // vi_check_cnfg of the active arm, so the controller receives all bits held in the temp
        // set, not only the one that changed.
        this.intCheckConfigTemp = AWTCPCheck.convertByteToInt(this.bitCheckConfigTemp);
        getConPDL().setData(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_check_cnfg"), intCheckConfigTemp);
    }

    /**
     * Bit 5 follows the edit07 check box. For example, a stored 1 (type 1 only) becomes 33 when
     * the box is checked.
     */
    public void setBitConfig(boolean dataStored) {
        if (dataStored) {
            this.bitCheckConfigTemp.set(5, true);
            this.bitCheckConfig.set(5, true);
        } else {
            this.bitCheckConfigTemp.set(5, false);
            this.bitCheckConfig.set(5, false);
        }
        this.intCheckConfigTemp = AWTCPCheck.convertByteToInt(this.bitCheckConfigTemp);
        getConPDL().setData(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_check_cnfg"), intCheckConfigTemp);
    }

    /**
     * Only a value equal to Integer 1 (YES) sets bit 4; NO (2) or any other object clears it. The
     * edit06 listener passes its newValue typed as Object, which selects this overload rather than
     * setBitConfig(int).
     */
    public void setBitConfig(Object autoCorrType) {
        if (autoCorrType.equals(1)) {
            this.bitCheckConfigTemp.set(4, true);
            this.bitCheckConfig.set(4, true);
        } else {
            this.bitCheckConfigTemp.set(4, false);
            this.bitCheckConfig.set(4, false);
        }
        this.intCheckConfigTemp = AWTCPCheck.convertByteToInt(this.bitCheckConfigTemp);
        getConPDL().setData(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_check_cnfg"), intCheckConfigTemp);
    }

    /**
     * The text "2D", in any letter case, clears bit 3 in the temp set, and any other text sets it.
     * The edit05 listener passes "2D" or "3D" based on the selected item value.
     */
    public void setBitConfig(String corrType) {
        if (corrType.equalsIgnoreCase("2D")) {
            this.bitCheckConfigTemp.set(3, false);
            this.bitCheckConfig.set(3, true);
        } else {
            this.bitCheckConfigTemp.set(3, true);
            this.bitCheckConfig.set(3, true);
        }
        this.intCheckConfigTemp = AWTCPCheck.convertByteToInt(this.bitCheckConfigTemp);
        getConPDL().setData(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_check_cnfg"), intCheckConfigTemp);
    }

    /**
     * Encodes a tool type into bits 0 and 1 and adjusts the dependent bits. Type 2 forces fast
     * search on, types 3 and 4 force it off, type 4 also drops 3D, and type 1 drops 3D only if
     * fast search is already on. Example: from 13 (type 1, fast, 3D), type 3 gives bits 0, 1 and
     * 3, that is 11, while type 4 gives 0. An unknown type changes no bit but still rewrites the
     * current value.
     */
    public void setBitConfig(int type) {

        switch (type) {
        case (1):
            this.bitCheckConfigTemp.set(0, true);
            this.bitCheckConfigTemp.set(1, false);
            if (this.bitCheckConfigTemp.get(2)) {
                this.bitCheckConfigTemp.set(3, false);
            } // fastSearch
            break;
        case (2):
            this.bitCheckConfigTemp.set(0, false);
            this.bitCheckConfigTemp.set(1, true);
            this.bitCheckConfigTemp.set(2, true);
            break;
        case (3):
            this.bitCheckConfigTemp.set(0, true);
            this.bitCheckConfigTemp.set(1, true);
            this.bitCheckConfigTemp.set(2, false);
            break;
        case (4):
            this.bitCheckConfigTemp.set(0, false);
            this.bitCheckConfigTemp.set(1, false);
            this.bitCheckConfigTemp.set(2, false);
            this.bitCheckConfigTemp.set(3, false);
            break;
        default:
            break;
        }
        this.intCheckConfigTemp = AWTCPCheck.convertByteToInt(this.bitCheckConfigTemp);
        getConPDL().setData(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_check_cnfg"), intCheckConfigTemp);
    }

    /**
     * Registers one change listener per editor, and each ignores events where the old or new value
     * is null. Tool type, correction, auto correction, data stored and fast search go through the
     * setBitConfig helpers, which rewrite the packed config, while the three spinners write their
     * own controller fields directly.
     */
    public void addListener() {
        ApplTPComboBox edit01buff = this.edit01;
        edit01buff.addChangeValueListener(new ChangeValueListener() {
            @Override
            public void onValueChanged(Object oldValue, Object newValue) {
                if (oldValue != null && newValue != null) {
                    if (oldValue != newValue) // solo quando effettivamente viene cambiato
                                              // valore
                    {
                        // Switching on the text form matches any value whose toString is 1 to 4.
                        // For each type, the picture is swapped first, then the fast search row is
                        // shown only for type 1, the correction choices are rebuilt, and the type
                        // bits are written last.
                        switch (newValue.toString()) {
                        case ("1"):
                            // changePicTool reads bit 2 before setBitConfig runs; setBitConfig(1)
                            // leaves that bit unchanged, so the picture chosen here is the final
                            // one.
                            changePicTool(1);
                            edit08.setVisible(true);
                            labData1.get(7).setVisible(true);
                            checkFastSearch(true);
                            setBitConfig(1);
                            break;
                        case ("2"):
                            changePicTool(2);
                            edit08.setVisible(false);
                            labData1.get(7).setVisible(false);
                            checkFastSearch(false);
                            setBitConfig(2);
                            break;
                        case ("3"):
                            changePicTool(3);
                            edit08.setVisible(false);
                            labData1.get(7).setVisible(false);
                            checkFastSearch(false);
                            setBitConfig(3);
                            break;
                        case ("4"):
                            changePicTool(4);
                            edit08.setVisible(false);
                            labData1.get(7).setVisible(false);
                            checkFastSearch(false);
                            // For type 4, checkFastSearch has already written the value with bit 3
                            // cleared; setBitConfig(4) then also clears bits 0 to 2 and writes
                            // again.
                            setBitConfig(4);
                            break;
                        default:
                            break;
                        }
                    }
                }
            }
        });

        edit02.addChangeValueListener(new ChangeValueListener() {
            @Override
            public void onValueChanged(Object oldValue, Object newValue) {
                if (oldValue != null && newValue != null) {
                    if (oldValue != newValue) // solo quando effettivamente viene cambiato valore
                    {
                        // The new spinner value is written unchanged to the active arm's
                        // maximum-error field; the same pattern follows for search speed and
                        // stick-out.
                        getConPDL().setData(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vr_tcp_err_max"), newValue);
                    }
                }
            }
        });

        edit03.addChangeValueListener(new ChangeValueListener() {
            @Override
            public void onValueChanged(Object oldValue, Object newValue) {
                if (oldValue != null && newValue != null) {
                    if (oldValue != newValue) // solo quando effettivamente viene cambiato valore
                    {
                        getConPDL().setData(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vr_spd"), newValue);
                    }
                }
            }
        });

        edit04.addChangeValueListener(new ChangeValueListener() {
            @Override
            public void onValueChanged(Object oldValue, Object newValue) {
                if (oldValue != null && newValue != null) {
                    if (oldValue != newValue) // solo quando effettivamente viene cambiato valore
                    {
                        getConPDL().setData(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_stickout"), newValue);
                    }
                }
            }
        });

        edit05.addChangeValueListener(new ChangeValueListener() {
            @Override
            public void onValueChanged(Object oldValue, Object newValue) {
                if (oldValue != null && newValue != null) {
                    if (oldValue != newValue) // solo quando effettivamente viene cambiato valore
                    {
                        // Item value 2 is 3D, which shows the Z row and hides the spacer; any
                        // other value is handled as 2D.
                        if (newValue.equals(2)) {
                            lblErrorCoord3.setVisible(true);
                            lblErrorValue3.setVisible(true);
                            lblErrorUnit3.setVisible(true);
                            emptyRow.setVisible(false);
                            setBitConfig("3D");
                        } else {
                            lblErrorCoord3.setVisible(false);
                            lblErrorValue3.setVisible(false);
                            lblErrorUnit3.setVisible(false);
                            emptyRow.setVisible(true);
                            setBitConfig("2D");
                        }
                    }
                }
            }
        });

        edit06.addChangeValueListener(new ChangeValueListener() {
            @Override
            public void onValueChanged(Object oldValue, Object newValue) {
                if (oldValue != null && newValue != null) {
                    if (oldValue != newValue) // solo quando effettivamente viene cambiato valore
                    {
                        // newValue has static type Object, so this call resolves to
                        // setBitConfig(Object), which checks for YES (1).
                        setBitConfig(newValue);
                    }
                }
            }
        });

        edit07.addChangeValueListener(new ChangeValueListener() {
            @Override
            public void onValueChanged(Object oldValue, Object newValue) {
                if (oldValue != null && newValue != null) {
                    if (oldValue != newValue) // solo quando effettivamente viene cambiato valore
                    {
                        // A check box value of 1 sets bit 5 through setBitConfig(boolean); any
                        // other value clears it.
                        if (newValue.equals(1)) {
                            setBitConfig(true);
                        } else {
                            setBitConfig(false);
                        }
                    }
                }
            }
        });

        edit08.addChangeValueListener(new ChangeValueListener() {
            @Override
            public void onValueChanged(Object oldValue, Object newValue) {
                if (oldValue != null && newValue != null) {
                    if (oldValue != newValue) // solo quando effettivamente viene cambiato valore
                    {
                        // setBitConfigFast runs before the picture update at the end, so
                        // changePicTool sees the new bit 2 and shows tcpck_0 when fast search is
                        // on and tcpck_1 when it is off.
                        if (newValue.equals(1)) {
                            // FastSearch true
                            setBitConfigFast(true);
                            edit04.setVisible(true);
                            labData1.get(3).setVisible(true);
                            // Two items means 3D is still offered. Fast search allows only 2D, so
                            // the list is cut to 2D, the Z row is replaced by the spacer, and bit
                            // 3 is cleared locally. When bits 0 and 1 say type 1, setBitConfigFast
                            // has already written the value with bit 3 cleared.
                            if (edit05.getItemCount() == 2) {
                                // remove 3D
                                edit05.clear();
                                edit05.addItem("2D", new Integer(1));
                                bitCheckConfigTemp.set(3, false);
                                edit05.setValue(1);
                                lblErrorCoord3.setVisible(false);
                                lblErrorValue3.setVisible(false);
                                lblErrorUnit3.setVisible(false);
                                emptyRow.setVisible(true);
                            }
                        } else {
                            // FastSearch false
                            setBitConfigFast(false);
                            edit04.setVisible(false);
                            labData1.get(3).setVisible(false);
                            // Any item count other than two means 3D is missing, so both items are
                            // restored; bit 3 is not touched in this branch.
                            if (edit05.getItemCount() != 2) {
                                // add 3D back
                                edit05.clear();
                                edit05.addItem("2D", new Integer(1));
                                edit05.addItem("3D", new Integer(2));
                            }
                        }

                        changePicTool(1);
                    }
                }
            }
        });

    }

    /**
     * Reads the delta and new tool frame of the active arm, rounds each value to two decimals and
     * shows it. The Float values unbox to float, so round(float, int) is used for them. The total
     * is the Euclidean length of the rounded deltas: 0.30, 0.40 and 0.00 give 0.50, and Z is
     * included even while the 2D layout hides its row.
     */
    public void updateResultOutput() {
        Float tempDeltaToolX = getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vp_delta_tool.X"));
        tempDeltaToolX = round(tempDeltaToolX, 2);
        String deltaToolX = tempDeltaToolX.toString();
        this.lblErrorValue1.setText(deltaToolX);

        Float tempDeltaToolY = getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vp_delta_tool.Y"));
        tempDeltaToolY = round(tempDeltaToolY, 2);
        String deltaToolY = tempDeltaToolY.toString();
        this.lblErrorValue2.setText(deltaToolY);

        Float tempDeltaToolZ = getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vp_delta_tool.Z"));
        tempDeltaToolZ = round(tempDeltaToolZ, 2);
        String deltaToolZ = tempDeltaToolZ.toString();
        this.lblErrorValue3.setText(deltaToolZ);

        // Uses the already rounded components, so the total follows the values on screen rather
        // than the raw controller values.
        Double tempTotError = Math.sqrt(Math.pow(tempDeltaToolX, 2) + Math.pow(tempDeltaToolY, 2) + Math.pow(tempDeltaToolZ, 2));
        Float tempTotError2 = round(tempTotError, 2);
        this.lblTotErrorValue.setText(tempTotError2.toString());

        Float newToolX = getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vp_new_tool.X"));
        newToolX = round(newToolX, 2);
        this.lblCalcToolValue1.setText(newToolX.toString());

        Float newToolY = getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vp_new_tool.Y"));
        newToolY = round(newToolY, 2);
        this.lblCalcToolValue2.setText(newToolY.toString());

        Float newToolZ = getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vp_new_tool.Z"));
        newToolZ = round(newToolZ, 2);
        this.lblCalcToolValue3.setText(newToolZ.toString());

        Float newToola = getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vp_new_tool.A"));
        newToola = round(newToola, 2);
        this.lblCalcToolAngleValue1.setText(newToola.toString());

        Float newToole = getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vp_new_tool.E"));
        newToole = round(newToole, 2);
        this.lblCalcToolAngleValue2.setText(newToole.toString());

        Float newToolr = getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vp_new_tool.R"));
        newToolr = round(newToolr, 2);
        this.lblCalcToolAngleValue3.setText(newToolr.toString());

        // The status is shown as the text form of whatever getData returns, with no rounding.
        this.lblStatusValue.setText(getConPDL().getData(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_tcp_status")).toString());

    }

    public JPanel changePicTool(int idxPic) {
        // Shows the picture of the selected tool type; for type 1 it depends on fast search.
        // The new picture is appended to labData1 and replaces the previous one in the panel.
        if (this.edit01.getValue().equals(1)) {
            if (this.bitCheckConfigTemp.get(2)) {
                imageGraf = new JLabel(APPLUtils.getFileImage("com/fenretro/images/appl/Arc/tcpck_0.jpg"));
            } else {
                imageGraf = new JLabel(APPLUtils.getFileImage("com/fenretro/images/appl/Arc/tcpck_1.jpg"));
            }
        } else {
            imageGraf = new JLabel(APPLUtils.getFileImage("com/fenretro/images/appl/Arc/tcpck_" + edit01.getValue() + ".jpg"));
        }

        imageGraf.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        imageGraf.setHorizontalAlignment(SwingConstants.CENTER);
        imageGraf.setVerticalAlignment(SwingConstants.CENTER);
        this.labData1.add(imageGraf);

        // Same cell as the first picture in createPanelConf1: column 0 from row 2, three rows
        // high, with fill NONE and anchor EAST carried over from cont1's earlier state.
        cont1.insets = new Insets(0, 5, 5, 5);
        cont1.gridx = 0;
        cont1.gridy = 2;
        cont1.weightx = 1;
        cont1.weighty = 1;
        cont1.gridwidth = 1;
        cont1.gridheight = 3;
        // The element just before the new last one is the picture currently in the panel, so it is
        // removed before the new one is added. panel1 and cont1 must already exist, so this method
        // works only after createPanelConf1; it returns the same panel1 that is already on the
        // page.
        panel1.remove(this.labData1.get(this.labData1.size() - 2));
        panel1.add(this.labData1.get(this.labData1.size() - 1), cont1);
        return panel1;
    }

    @Override
    public void createSoftkeysMenu() {
        // Softkey slot 0 sends ID_RELOAD to this page; NAME_BUNDLE names the bundle set on the
        // default menu data.
        defaultMenuData.setBundle(NAME_BUNDLE);
        defaultMenuData.setCommand(0, ID_RELOAD, this);
    }

    /**
     * The open, close, show and hide callbacks do no work; loading happens in the constructor and
     * updating happens in requestData.
     */
    @Override
    public void onOpenAppl() {}

    @Override
    public void onCloseAppl() {}

    @Override
    public void onShowAppl() {}

    @Override
    public void onHideAppl() {}

    @Override
    public int getThreadMillis() {
        // Returns a fixed 500 millisecond value to the page framework.
        return 500;
    }

    /**
     * On each call: follows the active arm on multi-arm systems, refreshes the results when the
     * controller asks, and enables or disables the editors when the disable flag changes.
     */
    @Override
    public void requestData() {
        // Gestisco la variabile d'appoggio della tendina secondo la quale mi comporto o in una
        // maniera o nell'altra.
        if (isDoubleArm()) {
            // $TP_ARM is read through the system connection as text and parsed, so a non-numeric
            // value makes parseInt throw. armActive is set before transferData, so the reload and
            // the later reloadUserInfo use the new arm's index.
            this.armActive =
                    Integer.parseInt(MainCEDPHandler.getSystemConnection().createVariableEntry("$TP_ARM").obtainValue(null, new MessageParameters()).toString());
            if (this.armActive != this.armActiveOld) {
                transferData(false);
                this.armActiveOld = this.armActive;
            }
        }

        // richiedo informazioni sui dati visualizzati
        this.updateResult = getConPDL().getDataBoolean(new ApplVarEDP("arc_lib_opt_5", "vb_update_result_java_gui"));
        // The flag is written back as false after the refresh, so later calls skip the refresh
        // until the controller sets the flag again.
        if (this.updateResult) {
            updateResultOutput();
            getConPDL().setData(new ApplVarEDP("arc_lib_opt_5", "vb_update_result_java_gui"), false);
        }

        // Verifico se devo disabilitare la gui in modo tale di sincronizzare le modalità di
        // abbinamento.
        this.disableGui = getConPDL().getDataBoolean(new ApplVarEDP("arc_lib_opt_5", "vb_disable_java_tcpck"));
        // Trace: when the flag turns true while the latch is false, the editors are disabled and
        // the latch becomes true, and further calls with the flag true do nothing. When the flag
        // drops to false, the latch is true, so the editors are enabled once and the latch is
        // cleared.
        if (this.disableGui) {
            if (!this.sonoEntratoDisable) {
                this.sonoEntratoDisable = true;
                disableAllComponents();
            }
        } else {
            if (this.sonoEntratoDisable) {
                enableAllComponents();
                this.sonoEntratoDisable = false;
            }
        }
    }

    /**
     * Any arm count other than exactly 1, including 0, is treated as a double-arm system.
     */
    private boolean isDoubleArm() {
        int numeroArm = getConPDL().getDataInteger(new ApplVarEDP("wa_appl", "wavi_arm_num"));
        if (numeroArm == 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the eight editors change enabled state; captions, result labels and the picture stay as
     * they are.
     */
    public void enableAllComponents() {
        this.edit01.setEnabled(true);
        this.edit02.setEnabled(true);
        this.edit03.setEnabled(true);
        this.edit04.setEnabled(true);
        this.edit05.setEnabled(true);
        this.edit06.setEnabled(true);
        this.edit07.setEnabled(true);
        this.edit08.setEnabled(true);
    }

    public void disableAllComponents() {
        this.edit01.setEnabled(false);
        this.edit02.setEnabled(false);
        this.edit03.setEnabled(false);
        this.edit04.setEnabled(false);
        this.edit05.setEnabled(false);
        this.edit06.setEnabled(false);
        this.edit07.setEnabled(false);
        this.edit08.setEnabled(false);
    }

    /**
     * Re-decodes vi_check_cnfg for the current arm and loads it, along with the three spinner
     * fields, into the editors using the same mappings as createPanelConf1, then swaps the
     * picture. Unlike in the constructor, the listeners from addListener are already registered
     * when these setValue calls run.
     */
    public void reloadUserInfo() {
        this.bitCheckConfigTemp = AWTCPCheck.convertIntToByte(getConPDL().getDataInteger(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_check_cnfg")));
        if (this.bitCheckConfigTemp.get(0) && !this.bitCheckConfigTemp.get(1)) {
            this.edit01.setValue(1);
        } else if (!this.bitCheckConfigTemp.get(0) && this.bitCheckConfigTemp.get(1)) {
            this.edit01.setValue(2);
        } else if (this.bitCheckConfigTemp.get(0) && this.bitCheckConfigTemp.get(1)) {
            this.edit01.setValue(3);
        } else if (!this.bitCheckConfigTemp.get(0) && !this.bitCheckConfigTemp.get(1)) {
            this.edit01.setValue(4);
        }

        // Placed after edit01 is set, so the picture follows the newly loaded type; bit 2 is
        // already decoded at this point, so a type 1 picture matches fast search too.
        changePicTool(((Integer) this.edit01.getValue()).intValue());

        this.edit02.setValue(getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vr_tcp_err_max")));
        this.edit03.setValue(getConPDL().getDataFloat(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vr_spd")));
        this.edit04.setValue(getConPDL().getDataInteger(new ApplVarEDP("cl_tcpck", "def_tcpck_var_TEMP[" + armActive + "].vi_stickout")));
        if (this.bitCheckConfigTemp.get(3)) {
            this.edit05.setValue(2);
        } else {
            this.edit05.setValue(1);
        }
        if (bitCheckConfigTemp.get(4)) {
            this.edit06.setValue(1);
        } else {
            this.edit06.setValue(2);
        }
        if (this.bitCheckConfigTemp.get(5)) {
            this.edit07.setValue(1);
        } else {
            this.edit07.setValue(0);
        }
        if (this.bitCheckConfigTemp.get(2)) {
            this.edit08.setValue(1);
            this.edit04.setVisible(true);
        } else {
            this.edit08.setValue(0);
            this.edit04.setVisible(false);
        }
    }

    /**
     * Only salva == false does anything: it runs the controller routine ru_var_reload(false)
     * through execCommands and, once the execution frame closes, reports the outcome in a message.
     * Status 2 of the execution page leads to the success message, whose open callback sets menu
     * mode 1 and reloads the editors; any other status shows the failure message without
     * reloading.
     */
    public void transferData(boolean salva) {
        if (!salva) {
            execCommands(new SequenceItemSysCall("E", "ru_var_reload(false)", "arc_lib_opt_5"), null, new PageFrameListener() {

                @Override
                public void onFrameOpen(PageFrame frame) {
                }

                @Override
                public void onFrameClosed(PageFrame frame) {
                    // The first page of the closed frame is the execution page started above; its
                    // status is read only once that frame has closed.
                    SequenceExecutionPage sep = (SequenceExecutionPage) ((SequenceExecutionPage) frame.getPageAt(0));
                    if (sep.getStatus() == 2) {
                        showMessage("Reload Done", 1, new PageFrameListener() {

                            @Override
                            public void onFrameOpen(PageFrame frame) {
                                AbstractPage ap1 = frame.getPageAt(0);
                                if (ap1 instanceof PageMessage) {
                                    PageMessage pm1 = (PageMessage) ap1;
                                    pm1.setMenuMode(1);
                                    // The editors are refreshed when the success message opens, so
                                    // the reloaded values appear while the message is still on
                                    // screen.
                                    reloadUserInfo();
                                }

                            }

                            @Override
                            public void onFrameClosed(PageFrame frame) {
                            }
                        });
                    } else {
                        showMessage("RELOAD FAILED", 1, new PageFrameListener() {

                            @Override
                            public void onFrameOpen(PageFrame frame) {
                                AbstractPage ap1 = frame.getPageAt(0);
                                if (ap1 instanceof PageMessage) {
                                    PageMessage pm1 = (PageMessage) ap1;
                                    pm1.setMenuMode(1);
                                }

                            }

                            @Override
                            public void onFrameClosed(PageFrame frame) {
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onButtonEvent(TPButtonEvent e) {
        // Only event types 3 and 4 are handled; the action command is logged through fine() before
        // it is compared with ID_RELOAD.
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            String ac = e.getActionCommand();
            getLogger().fine(ac);
            if (ac.equals(ID_RELOAD)) {
                transferData(false);
            }
        }
    }

}
