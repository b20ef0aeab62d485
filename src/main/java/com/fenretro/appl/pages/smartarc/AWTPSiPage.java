/*
 * Shows, for the power source of arm 1, which working mode and welding process its digital I/O
 * bits select, whether it reports ready, and its error code. It also offers two buttons: one
 * writes the teach output and the other switches the five setting outputs off. The constructor
 * builds the status panel first, which creates the value labels and resolves port indices from
 * variables named awwe_io_pws[arm].field, then the button panel. requestData reruns the same reads
 * through updateIO and only changes label texts, so it depends on the labels createPanelInfo left
 * in the fields. Both buttons write outputs only in programming state; in any other state they
 * show a warning.
 */
package com.fenretro.appl.pages.smartarc;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.ConnectionDataProg;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPLineBorder;
import com.fenretro.lib.network.cedp.ArrayEntry;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPdpo;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Implements TPButtonListener, but its own onButtonEvent does nothing; presses reach the page
 * through the anonymous listeners attached to each button.
 */
public class AWTPSiPage extends AbstractApplPage implements TPButtonListener {

	/**
	 * Title and value labels of the status panel in display order, title then value for each row;
	 * createPanelInfo reads them back by position, so the add order decides where each label
	 * lands.
	 */
	private ArrayList<JComponent> labData1 = new ArrayList<JComponent>();
	private ArrayList<JComponent> labData2 = new ArrayList<JComponent>();

	// ******************************************************************************************
	// Keys (Language file)
	// ******************************************************************************************
	private static final String NAME_BUNDLE = "AWTPSiPage";

	/**
	 * Keys looked up through get() for the row titles, the function panel border and the state
	 * warning.
	 */
	private static final String ID_WARNING_PROG_STATE = "ID_WARNING_PROG_STATE";
	private static final String ID_WORKING_MODE = "ID_WORKING_MODE";
	private static final String ID_PROCESS_SELECTED = "ID_PROCESS_SELECTED";
	private static final String ID_PWS_STATUS = "ID_PWS_STATUS";
	private static final String ID_ERROR_CODE = "ID_ERROR_CODE";
	private static final String ID_TPSi_FUNC = "ID_TPSi_FUNC";

	// ******************************************************************************************
	// Data
	// ******************************************************************************************
	JLabel armActivelabel;
	/**
	 * Arm number put into every variable path, e.g. awwe_io_pws[1].fi_out_teach_mode; set to 1 by
	 * the constructor and not changed anywhere in this class.
	 */
	Integer armActive;
	Integer armActiveOld;
	String armActiveString;

	String workingModeValueStr;

	JPanel panel1;
	JPanel panel2;
	JPanel panel3;
	String[] strWelderInfo;
	GridBagConstraints cont1;

	String strTitle;

	JLabel lblTitle1;
	JLabel workingModeValueLbl;
	JLabel workingModeTitleLbl;
	JLabel processSelectedTitleLbl;
	JLabel processSelectedValueLbl;

	Boolean disableGui;
	Boolean sonoEntratoDisable = false;

	Integer arcStartNumber;
	
	/**
	 * Last read value of each working-mode bit, entry k holding the port at outWorkingMode0 + k; a
	 * rejected or failed read keeps the earlier value, which is zero before the first read.
	 */
	int[] workingModeIntValue = new int[5];
	/**
	 * Last read value of each process bit, entry k holding the port at inProcessSelected0 + k,
	 * with the same keep-on-failure rule.
	 */
	int[] processSelectedIntValue = new int[5];

	/**
	 * Port index of the teach output, resolved again before each use.
	 */
	Integer outTeach;
	
	/**
	 * Index of the first process bit; the five process bits are read from this index and the four
	 * after it.
	 */
	Integer inProcessSelected0;
	Integer inProcessSelected1;
	Integer inProcessSelected2;
	Integer inProcessSelected3;
	Integer inProcessSelected4;
	
	/**
	 * Setting output indices; the reads use outWorkingMode0 plus an offset, while pwsInternalMode
	 * resolves all five by name before writing them.
	 */
	Integer outWorkingMode0;
	Integer outWorkingMode1;
	Integer outWorkingMode2;
	Integer outWorkingMode3;
	Integer outWorkingMode4;
	
	/**
	 * Whether the teach output read 1 at the last check; it sets the button text and the value
	 * written on the next toggle.
	 */
	boolean teachSet;
	
	TPButton buttonTeachMode;
	TPButton buttonInternalMode;
	
	JLabel pwsReadyValueLbl;
	/**
	 * Input port index of the ready signal; the label shows Ready only when that input's value
	 * prints as 1.
	 */
	int inPwsReadyIndex;
	boolean inPwsReadyValue;
	
	JLabel pwsCodeErrorValueLbl;
	/**
	 * FMI port index whose value is shown as the error code.
	 */
	int fmiPwsCodeErrorIndex;
	boolean fmiPwsCodeErrorValue;	
	
	// colors
	private static final Color normal = FenretroColors.black;

	// ******************************************************************************************
	// Selector states
	// ******************************************************************************************

	public static final int ID_SELECTOR_PROG = 101;
	/**
	 * Codes returned by initSelectorState, together with ID_SELECTOR_PROG above; only
	 * ID_SELECTOR_PROG lets the buttons write outputs.
	 */
	public static final int ID_SELECTOR_AUTO_LOCAL = 102;
	public static final int ID_SELECTOR_AUTO_REMOTE = 103;
	public static final int ID_SELECTOR_AUTO_TEACH = 117;

	/**
	 * Holds -1 until a button is pressed, then the state found at that press, or -1 again if none
	 * of the four state checks matched.
	 */
	int selectorState = -1;

	public ConnectionDataProg conPDL;
	
	/**
	 * Creates the connection on first use; code that reads the conPDL field directly must come
	 * after a getConPDL call, as every read in this class does.
	 */
	@Override
	public ConnectionDataProg getConPDL() {
		if (conPDL == null) {
			conPDL = new ConnectionDataProg();
		}
		return conPDL;
	}
		
	String user;
	int priv;
	int levelTechnology;
	/**
	 * Application bits read from user_check.vi_appl_bits; a value of 2 or more enables both
	 * buttons.
	 */
	int tech_rights;

	/**
	 * Constructor. All pages need a title.
	 */
	public AWTPSiPage() throws Exception {
		// armActive must be set before the panels are built, since both panel builders form their
		// variable paths from it.
		super();

		armActive = 1; armActiveString = "1";

		armActiveOld = armActive;
		
		// -- Creo il titolo della pagina.
		this.setTitle("TPSi Page");
		// -- Creo il path dell'icona che utilizzo x il tab.
		this.setIconTab(APPLUtils.getFileImage("com/fenretro/images/appl/awrm_override.png"));

		// 5-pixel gaps; the status panel goes at the top and the function panel at the bottom,
		// leaving the center empty.
		this.setLayout(new BorderLayout(5, 5));

		JPanel pInfoArm = createPanelInfo();

		JPanel pSpecFuncts = createPanelSpecFuncts();

		this.add(pInfoArm, BorderLayout.PAGE_START);
		this.add(pSpecFuncts, BorderLayout.PAGE_END);

	}

	// ******************************************************************************************
	// PANEL 1
	// ******************************************************************************************
	private JPanel createPanelInfo() {

		// Builds four rows of title and value labels from a single read of the power source I/O
		// and lays them out in a two-column grid; clearing labData1 first keeps the positional
		// reads below aligned if the panel is built again.
		labData1.clear();

		// ******************************************************************************************
		// WORKING MODE
		// ******************************************************************************************
		workingModeTitleLbl = new JLabel();
		workingModeTitleLbl = APPLUtils.createLab1(get(ID_WORKING_MODE), false, false);
		workingModeTitleLbl.setHorizontalAlignment(JLabel.LEFT);
		
		workingModeValueLbl = new JLabel();
		Controller systemConnection = MainCEDPHandler.getSystemConnection();

		// Resolves the first process input and the first setting output; the loops below read five
		// ports starting at each.
		inProcessSelected0 = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" +armActive+ "]" + ".fi_in_process_bit_0"));
		outWorkingMode0	   = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" +armActive+ "]" + ".fi_out_setting_bit0"));
		
		for (int k = 0; k < 5; k++) {
			try {
				// Reads port outWorkingMode0 + k; e.g. with outWorkingMode0 = 40 the loop reads
				// ports 40 to 44.
				ArrayEntry createArrayEntry = systemConnection.createDigitalPortEntry(21).createArrayEntry(outWorkingMode0 + k);
				EDPValue edpValue = createArrayEntry.obtainValue(null, new MessageParameters());

				// Only a value with no status and type 265 is stored; otherwise the array entry
				// keeps its earlier value.
				if (edpValue != null && edpValue.getStatus() == null && edpValue.m_Type == 265) {
					EDPdpo dpo = edpValue.getDpo();
					workingModeIntValue[k] = dpo.value;
				}
			} catch (CEDPSoftException ce) {
				// A soft failure is printed and the loop moves on to the next bit, so one bad port
				// does not stop the others.
				ce.printStackTrace();
			}

		}

		// The first match wins, checking bit 0, then bit 1, then bit 3; bits 2 and 4 do not affect
		// the text. E.g. bits 0,1,0,1,0 give Job Mode, and all zeros give Internal Mode.
		if (workingModeIntValue[0] == 1) {
			workingModeValueLbl = APPLUtils.createLab1("Special 2-step Mode", true, true);
		} else if (workingModeIntValue[1] == 1) {
			workingModeValueLbl = APPLUtils.createLab1("Job Mode", true, true);
		} else if (workingModeIntValue[3] == 1) {
			workingModeValueLbl = APPLUtils.createLab1("2-step Mode", true, true);
		} else {
			workingModeValueLbl = APPLUtils.createLab1("Internal Mode", true, true);
		}

		labData1.add(workingModeTitleLbl);
		labData1.add(workingModeValueLbl);

		// ******************************************************************************************
		// PROCESS SELECTED
		// ******************************************************************************************
		processSelectedTitleLbl = new JLabel();
		processSelectedTitleLbl = APPLUtils.createLab1(get(ID_PROCESS_SELECTED), false, false);
		processSelectedTitleLbl.setHorizontalAlignment(JLabel.LEFT);
		
		processSelectedValueLbl = new JLabel();
		Controller systemConnection2 = MainCEDPHandler.getSystemConnection();
		for (int k = 0; k < 5; k++) {
			try {
				ArrayEntry createArrayEntry = systemConnection2.createDigitalPortEntry(20)
						.createArrayEntry(inProcessSelected0 + k);
				EDPValue edpValue = createArrayEntry.obtainValue(null, new MessageParameters());

				if (edpValue != null && edpValue.getStatus() == null && edpValue.m_Type == 265) {
					EDPdpo dpo = edpValue.getDpo();
					processSelectedIntValue[k] = dpo.value;
				}
			} catch (CEDPSoftException ce) {
				ce.printStackTrace();
			}

		}
		// These are independent ifs over bits 0 to 2, so a later match overrides an earlier one;
		// bits 3 and 4 are ignored. Every one of the eight combinations ends on some text. E.g.
		// 1,0,1 first sets pulse synergic and then standard manual wins, 1,1,1 passes through
		// pulse synergic and PMC to TIG, and 0,1,1 ends on Electrode.
		if (processSelectedIntValue[0] == 1) {
			processSelectedValueLbl = APPLUtils.createLab1("MIG/MAG pulse synergic", true, true);
		}
		if (processSelectedIntValue[1] == 1 && processSelectedIntValue[0] == 0) {
			processSelectedValueLbl = APPLUtils.createLab1("MIG/MAG standard synergic", true, true);
		}
		if (processSelectedIntValue[1] == 1 && processSelectedIntValue[0] == 1) {
			processSelectedValueLbl = APPLUtils.createLab1("MIG/MAG PMC", true, true);
		}
		if (processSelectedIntValue[2] == 1 && processSelectedIntValue[1] == 0 && processSelectedIntValue[0] == 0) {
			processSelectedValueLbl = APPLUtils.createLab1("MIG/MAG LSC", true, true);
		}
		if (processSelectedIntValue[2] == 1 && processSelectedIntValue[1] == 0 && processSelectedIntValue[0] == 1) {
			processSelectedValueLbl = APPLUtils.createLab1("MIG/MAG standard manual", true, true);
		}
		if (processSelectedIntValue[1] == 1 && processSelectedIntValue[2] == 1 && processSelectedIntValue[0] == 0) {
			processSelectedValueLbl = APPLUtils.createLab1("Electrode", true, true);
		}
		if (processSelectedIntValue[1] == 1 && processSelectedIntValue[2] == 1 && processSelectedIntValue[0] == 1) {
			processSelectedValueLbl = APPLUtils.createLab1("TIG", true, true);
		}
		if (processSelectedIntValue[1] == 0 && processSelectedIntValue[2] == 0 && processSelectedIntValue[0] == 0) {
			processSelectedValueLbl = APPLUtils.createLab1("No process or internal Mode", true, true);
		}

		labData1.add(processSelectedTitleLbl);
		labData1.add(processSelectedValueLbl);

		// ******************************************************************************************
		// PWS STATUS
		// ******************************************************************************************
		JLabel pwsReadyTitleLbl = new JLabel();
		pwsReadyTitleLbl = APPLUtils.createLab1(get(ID_PWS_STATUS), false, false);
		pwsReadyTitleLbl.setHorizontalAlignment(JLabel.LEFT);

		pwsReadyValueLbl = new JLabel();
		inPwsReadyIndex = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" +armActive+ "]" + ".fi_in_power_source_ready"));
		// conPDL is already set by the getConPDL call above; the port value is compared as text,
		// so any value other than 1 shows Not Ready.
		if (conPDL.getPortValue(APPLUtils.EPort.IN, inPwsReadyIndex).toString().equalsIgnoreCase("1")) {
			pwsReadyValueLbl = APPLUtils.createLab1("Ready", true, true);
		} else {
			pwsReadyValueLbl = APPLUtils.createLab1("Not Ready", true, true);
		}

		labData1.add(pwsReadyTitleLbl);
		labData1.add(pwsReadyValueLbl);
		
		// ******************************************************************************************
		// PWS CODE ERROR
		// ******************************************************************************************
		JLabel pwsCodeErrorTitleLbl = new JLabel();
		pwsCodeErrorTitleLbl = APPLUtils.createLab1(get(ID_ERROR_CODE), false, false);
		pwsCodeErrorTitleLbl.setHorizontalAlignment(JLabel.LEFT);

		pwsCodeErrorValueLbl = new JLabel();
		fmiPwsCodeErrorIndex = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" +armActive+ "]" + ".fi_fmi_err_code"));
		// The FMI value is shown in its string form with no mapping, so its meaning must be looked
		// up elsewhere.
		pwsCodeErrorValueLbl = APPLUtils.createLab1(conPDL.getPortValue(APPLUtils.EPort.FMI, fmiPwsCodeErrorIndex).toString(), true, true);
		
		labData1.add(pwsCodeErrorTitleLbl);
		labData1.add(pwsCodeErrorValueLbl);
	
		// Two-column grid with titles in column 0 and values in column 1, on rows 1 to 4.
		panel1 = new JPanel();
		panel1.setOpaque(false);
		panel1.setLayout(new GridBagLayout());
		cont1 = new GridBagConstraints();
		cont1.fill = GridBagConstraints.HORIZONTAL;
		cont1.insets = new Insets(10, 220, 0, 0);

		int i = 0;
		// This spacer is added with default constraints, so as the first component it takes the
		// top-left cell and pushes the label rows down by its 30-pixel height.
		JPanel pEmpty = new JPanel();
		pEmpty.setPreferredSize(new Dimension(30, 30));
		pEmpty.setOpaque(false);
		panel1.add(pEmpty);

		// LabData1
		cont1.insets = new Insets(10, 0, 0, 0);
		// Each label gets 10 pixels above it and equal weights, so spare width is split between
		// the two columns; i walks labData1 in the order the labels were added.
		cont1.gridx = 0;
		cont1.gridy = 1;
		cont1.weightx = 1.0;
		cont1.weighty = 1.0;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel1.add(labData1.get(i), cont1);
		i++;
		
		cont1.gridx = 1;
		cont1.gridy = 1;
		cont1.weightx = 1.0;
		cont1.weighty = 1.0;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel1.add(labData1.get(i), cont1);		
		i++;
		
		cont1.gridx = 0;
		cont1.gridy = 2;
		cont1.weightx = 1.0;
		cont1.weighty = 1.0;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel1.add(labData1.get(i), cont1);
		i++;
		
		cont1.gridx = 1;
		cont1.gridy = 2;
		cont1.weightx = 1.0;
		cont1.weighty = 1.0;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel1.add(labData1.get(i), cont1);		
		i++;

		cont1.gridx = 0;
		cont1.gridy = 3;
		cont1.weightx = 1.0;
		cont1.weighty = 1.0;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel1.add(labData1.get(i), cont1);		
		i++;
		
		cont1.gridx = 1;
		cont1.gridy = 3;
		cont1.weightx = 1.0;
		cont1.weighty = 1.0;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel1.add(labData1.get(i), cont1);
		i++;

		cont1.gridx = 0;
		cont1.gridy = 4;
		cont1.weightx = 1.0;
		cont1.weighty = 1.0;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel1.add(labData1.get(i), cont1);		
		i++;
		
		cont1.gridx = 1;
		cont1.gridy = 4;
		cont1.weightx = 1.0;
		cont1.weighty = 1.0;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel1.add(labData1.get(i), cont1);		
		i++;

		return panel1;
	}

	// ******************************************************************************************
	// TPSi FUNCTIONS
	// ******************************************************************************************
	private void teachModeFunct(TPButtonEvent e) {
		
		// Toggles the teach output. It reads the selector state and the output's current value at
		// the press, and writes the opposite value only in programming state. E.g. if the output
		// reads 1, the command is $OUT[n] := false and the button then reads Teach Mode OFF.
		selectorState = initSelectorState();
		
		outTeach = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" + armActive + "]" + ".fi_out_teach_mode"));
		if (conPDL.getPortValue(APPLUtils.EPort.OUT, outTeach).toString().equalsIgnoreCase("1")) {
			teachSet = true;
		} else {
			teachSet = false;
		}

		if (selectorState == ID_SELECTOR_PROG) {
			// !teachSet turns into the text true or false inside the command string.
			SequenceItemSysCall sisc = new SequenceItemSysCall("E", "$OUT[" + outTeach + "] := " + !teachSet + "" );
			execCommands(sisc, null);
			// The text follows the value just requested, not a fresh read of the output; updateIO
			// does not touch this button, so its text changes only here and at construction.
			if (teachSet == false) {
			buttonTeachMode.setText("Teach Mode ON");
			} else {
			buttonTeachMode.setText("Teach Mode OFF");
			}
		} else {
			// Any other state, including ID_SELECTOR_AUTO_TEACH or -1, only shows the warning and
			// writes nothing.
			showMessage(get(ID_WARNING_PROG_STATE), 1);
		}
	}
	
	/**
	 * Switches all five setting outputs OFF in programming state; with bits 0, 1 and 3 all off,
	 * updateIO's working-mode chain falls through to Internal Mode on its next pass.
	 */
	private void pwsInternalMode(TPButtonEvent e) {
		
		selectorState = initSelectorState();
		outWorkingMode0 = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" +armActive+ "]" + ".fi_out_setting_bit0"));
		outWorkingMode1 = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" + armActive + "]" + ".fi_out_setting_bit1"));
		outWorkingMode2 = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" + armActive + "]" + ".fi_out_setting_bit2"));
		outWorkingMode3 = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" + armActive + "]" + ".fi_out_setting_bit3"));
		outWorkingMode4 = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" + armActive + "]" + ".fi_out_setting_bit4"));
		if (selectorState == ID_SELECTOR_PROG) {
			SequenceItemSysCall sisc = new SequenceItemSysCall("E", "$OUT[" + outWorkingMode0 + "] := OFF" );
			SequenceItemSysCall sisc1 = new SequenceItemSysCall("E", "$OUT[" + outWorkingMode1 + "] := OFF" );
			SequenceItemSysCall sisc2 = new SequenceItemSysCall("E", "$OUT[" + outWorkingMode2 + "] := OFF" );
			SequenceItemSysCall sisc3 = new SequenceItemSysCall("E", "$OUT[" + outWorkingMode3 + "] := OFF" );
			SequenceItemSysCall sisc4 = new SequenceItemSysCall("E", "$OUT[" + outWorkingMode4 + "] := OFF" );

			// The five commands are issued one by one in bit order.
			execCommands(sisc,  null);
			execCommands(sisc1, null);
			execCommands(sisc2, null);
			execCommands(sisc3, null);
			execCommands(sisc4, null);
		} else {
			showMessage(get(ID_WARNING_PROG_STATE), 1);
		}
		
	}

	/**
	 * Maps the system state to a selector code, checking local, remote, programming and T1P in
	 * that order; the first true check wins, and -1 is returned when none holds.
	 */
	private int initSelectorState() {

		int ret = -1;

		if (MainPanel.getTPSystemState().isStateLocal()) {
			// -- Stato Auto Local.
			ret = ID_SELECTOR_AUTO_LOCAL;
		} else if (MainPanel.getTPSystemState().isStateRemote()) {
			// -- Stato Auto Remote.
			ret = ID_SELECTOR_AUTO_REMOTE;
		} else if (MainPanel.getTPSystemState().isStateProgr()) {
			// -- Stato Prog.
			ret = ID_SELECTOR_PROG;
		}
		// HAS TEACH MODE ------------------------------------------------------------------------------------------
		else if (MainPanel.getTPSystemState().isStateT1P()) {
			// -- Stato Teachmode
			ret = ID_SELECTOR_AUTO_TEACH;
		}
		return ret;

	}

	/**
	 * Builds the two function buttons, sets the teach button text from the current teach output,
	 * and enables both buttons only when the application bits are high enough.
	 */
	private JPanel createPanelSpecFuncts() {

		labData2.clear();

		buttonTeachMode = new TPButton();
		buttonInternalMode = new TPButton();

		buttonTeachMode.setFocusable(false);
		outTeach = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" + armActive + "]" + ".fi_out_teach_mode"));
		// The text mirrors the output at build time, so a value of 1 gives Teach Mode ON.
		if (conPDL.getPortValue(APPLUtils.EPort.OUT, outTeach).toString().equalsIgnoreCase("1")) {
			teachSet = true;
			buttonTeachMode.setText("Teach Mode ON");
		} else {
			teachSet = false;
			buttonTeachMode.setText("Teach Mode OFF");
		}
		buttonTeachMode.setHorizontalAlignment(JLabel.CENTER);
		buttonTeachMode.setOpaque(true);

		buttonInternalMode.setFocusable(false);
		buttonInternalMode.setText("Internal Mode");
		buttonInternalMode.setHorizontalAlignment(JLabel.CENTER);
		buttonInternalMode.setOpaque(true);

		// Buttons are enabled only for sufficient user rights
		tech_rights = getConPDL().getDataInteger(new ApplVarEDP("user_check", "vi_appl_bits"));

		// Compared as a whole number, so any value of 2 or more enables both buttons; e.g. 1
		// disables them and 3 enables them.
		if (tech_rights >= 0x02) {
			buttonTeachMode.setEnabled(true);
			buttonTeachMode.setBackground(Color.white);
			buttonTeachMode.setBorder(LineBorder.createBlackLineBorder());
			buttonTeachMode.setForeground(normal);
			buttonInternalMode.setEnabled(true);
			buttonInternalMode.setBackground(Color.white);
			buttonInternalMode.setBorder(LineBorder.createBlackLineBorder());
			buttonInternalMode.setForeground(normal);
		} else {
			// Disabled buttons get their background, border and text all in the disabled color.
			buttonTeachMode.setEnabled(false);
			buttonTeachMode.setBackground(FenretroColors.DISABLED_COMPONENT_BACKGROUND);
			buttonTeachMode.setBorder(new TPLineBorder(FenretroColors.DISABLED_COMPONENT_BACKGROUND, 1));
			buttonTeachMode.setForeground(FenretroColors.DISABLED_COMPONENT_BACKGROUND);
			buttonInternalMode.setEnabled(false);
			buttonInternalMode.setBackground(FenretroColors.DISABLED_COMPONENT_BACKGROUND);
			buttonInternalMode.setBorder(new TPLineBorder(FenretroColors.DISABLED_COMPONENT_BACKGROUND, 1));
			buttonInternalMode.setForeground(FenretroColors.DISABLED_COMPONENT_BACKGROUND);
		}

		buttonTeachMode.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				// Acts only on event type 3, which the page's own handler labels as down, so the
				// function runs on the press and not on the up event, type 4.
				if (e.getEventType() == 3) {
					teachModeFunct(e);
				}
			}
		});
		buttonTeachMode.setPreferredSize(new Dimension(200, 40));

		buttonInternalMode.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				// Same rule as the teach button: only the down event calls pwsInternalMode.
				if (e.getEventType() == 3) {
					pwsInternalMode(e);
				}
			}
		});
		buttonInternalMode.setPreferredSize(new Dimension(200, 40));

		panel2 = new JPanel();
		panel2.setOpaque(false);
		panel2.setLayout(new GridBagLayout());

		JPanel pEmpty = new JPanel();
		// A zero-width spacer 180 pixels high, added first with default constraints, so it sits
		// left of the buttons in the same row and sets the row height.
		pEmpty.setPreferredSize(new Dimension(0, 180));
		pEmpty.setOpaque(false);
		panel2.add(pEmpty);

		GridBagConstraints cont2 = new GridBagConstraints();
		cont2.fill = GridBagConstraints.NONE;
		// No fill keeps the buttons at their 200 by 40 preferred size, with 20 pixels on each side
		// of each button.
		cont2.insets = new Insets(0, 20, 0, 20);

		panel2.add(buttonTeachMode, cont2);
		panel2.add(buttonInternalMode, cont2);
		panel2.setBorder(BorderFactory.createTitledBorder(get(ID_TPSi_FUNC)));

		return panel2;
	}

	// ******************************************************************************************
	// IO UPDATE
	// ******************************************************************************************

	private void updateIO() {

		// Repeats the reads of createPanelInfo and rewrites the texts of the existing labels
		// instead of creating new ones, because those labels are already placed in panel1. It
		// needs createPanelInfo to have run first so the labels exist, and it resolves the indices
		// again on every call.
		Controller systemConnection = MainCEDPHandler.getSystemConnection();

		inProcessSelected0 = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" +armActive+ "]" + ".fi_in_process_bit_0"));
		outWorkingMode0	   = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" +armActive+ "]" + ".fi_out_setting_bit0"));

		for (int k = 0; k < 5; k++) {
			try {
				ArrayEntry createArrayEntry = systemConnection.createDigitalPortEntry(21).createArrayEntry(outWorkingMode0 + k);
				EDPValue edpValue = createArrayEntry.obtainValue(null, new MessageParameters());

				if (edpValue != null && edpValue.getStatus() == null && edpValue.m_Type == 265) {
					EDPdpo dpo = edpValue.getDpo();
					workingModeIntValue[k] = dpo.value;
				}
			} catch (CEDPSoftException ce) {
				ce.printStackTrace();
			}
		}

		// Uses the same priority as createPanelInfo; keep the two chains matched when changing
		// either one.
		if (workingModeIntValue[0] == 1) {
			workingModeValueLbl.setText("Special 2-step Mode");
		} else if (workingModeIntValue[1] == 1) {
			workingModeValueLbl.setText("Job Mode");
		} else if (workingModeIntValue[3] == 1) {
			workingModeValueLbl.setText("2-step Mode");
		} else {
			workingModeValueLbl.setText("Internal Mode");
		}

		Controller systemConnection2 = MainCEDPHandler.getSystemConnection();

		for (int k = 0; k < 5; k++) {
			try {
				ArrayEntry createArrayEntry = systemConnection2.createDigitalPortEntry(20).createArrayEntry(inProcessSelected0 + k);
				EDPValue edpValue = createArrayEntry.obtainValue(null, new MessageParameters());

				if (edpValue != null && edpValue.getStatus() == null && edpValue.m_Type == 265) {
					EDPdpo dpo = edpValue.getDpo();
					processSelectedIntValue[k] = dpo.value;

				}
			} catch (CEDPSoftException ce) {
				ce.printStackTrace();
			}
		}

		// Uses the same override order as createPanelInfo, so the last matching if sets the text.
		if (processSelectedIntValue[0] == 1) {
			processSelectedValueLbl.setText("MIG/MAG pulse synergic");
		}
		if (processSelectedIntValue[1] == 1 && processSelectedIntValue[0] == 0) {
			processSelectedValueLbl.setText("MIG/MAG standard synergic");
		}
		if (processSelectedIntValue[1] == 1 && processSelectedIntValue[0] == 1) {
			processSelectedValueLbl.setText("MIG/MAG PMC");
		}
		if (processSelectedIntValue[2] == 1 && processSelectedIntValue[1] == 0 && processSelectedIntValue[0] == 0) {
			processSelectedValueLbl.setText("MIG/MAG LSC");
		}
		if (processSelectedIntValue[2] == 1 && processSelectedIntValue[1] == 0 && processSelectedIntValue[0] == 1) {
			processSelectedValueLbl.setText("MIG/MAG standard manual");
		}
		if (processSelectedIntValue[1] == 1 && processSelectedIntValue[2] == 1 && processSelectedIntValue[0] == 0) {
			processSelectedValueLbl.setText("Electrode");
		}
		if (processSelectedIntValue[1] == 1 && processSelectedIntValue[2] == 1 && processSelectedIntValue[0] == 1) {
			processSelectedValueLbl.setText("TIG");
		}
		if (processSelectedIntValue[1] == 0 && processSelectedIntValue[2] == 0 && processSelectedIntValue[0] == 0) {
			processSelectedValueLbl.setText("No process or internal Mode");
		}

		inPwsReadyIndex = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" +armActive+ "]" + ".fi_in_power_source_ready"));
		if (conPDL.getPortValue(APPLUtils.EPort.IN, inPwsReadyIndex).toString().equalsIgnoreCase("1")) {
			pwsReadyValueLbl.setText("Ready");
		} else {
			pwsReadyValueLbl.setText("Not Ready");
		}		
		
		fmiPwsCodeErrorIndex = getConPDL().getDataInteger(new ApplVarEDP("AwDef_pws", "awwe_io_pws" + "[" +armActive+ "]" + ".fi_fmi_err_code"));
		pwsCodeErrorValueLbl.setText(conPDL.getPortValue(APPLUtils.EPort.FMI, fmiPwsCodeErrorIndex).toString());

	}
	
 	/**
 	 * Points the default menu at the bundle named by NAME_BUNDLE, the language file the ID_ keys
 	 * come from.
 	 */
 	@Override
	public void createSoftkeysMenu() {
		// Sets the language file
		defaultMenuData.setBundle(NAME_BUNDLE);

	}

	/**
	 * Open, close, show and hide need no work here; all reads happen at build time and in
	 * requestData.
	 */
	@Override
	public void onOpenAppl() {

	}

	@Override
	public void onCloseAppl() {
	}

	@Override
	public void onShowAppl() {
	}

	@Override
	public void onHideAppl() {
	}

	@Override
	public int getThreadMillis() {
		return 200; // msec
	}

	/**
	 * Each call refreshes all four status rows through updateIO; the teach button text is not
	 * refreshed here.
	 */
	@Override
	public void requestData() {

		updateIO();

	}

	@Override
	public void onButtonEvent(TPButtonEvent pButtonEvent) {
		// Both branches are empty, so events delivered to the page itself have no effect.
		if (pButtonEvent.getEventType() == 3) {
			// Abbiamo un evento di tipo down
		} else if (pButtonEvent.getEventType() == 4) {
			// Abbiamo un evento di tipo up

		}

	}

}
