/*
 * Builds and refreshes a monitoring page for an arc-welding controller. The constructor reads the
 * software version and the arm-1 product name, then createPanelInfoMoni and createPanelMoniImage
 * build two GridBag panels from component lists read back by position. Every displayed value comes
 * from controller variables such as "mtve_monitor[n]...", "mtwi_...[n]" and a few setup flags,
 * with n taken from armActive. requestData is the periodic refresh: on multi-arm setups it
 * re-reads the current arm, then calls the check and update methods, which rewrite labels and LED
 * icons the builders created, so the builders must run first. Softkey and popup commands reach
 * onButtonEvent, which runs one controller routine with a per-command code.
 */
package com.fenretro.appl.pages.smartarc;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class AWSmartArcMoni extends AbstractApplPage implements TPButtonListener {

	/**
	 * Name of the language bundle for this page
	 */
	private static final String NAME_BUNDLE = "AWSmartArcMoni";

	/**
	 * Commands on softkeys specials
	 */
	private static final String ID_SENDTXT = "ID_SENDTXT";
	private static final String ID_DELETETXT = "ID_DELETETXT";
	private static final String ID_RESET1 = "ID_RESET1";
	private static final String ID_RESET2 = "ID_RESET2";

	/**
	 * Keys for menu "Send Txt"
	 */
	private static final String ID_SENDTXT_TX = "ID_SENDTXT_TX";
	/**
	 * Popup item keys; onButtonEvent compares action commands against these exact strings, so they
	 * must match the keys the popup reports.
	 */
	private static final String ID_SENDTXT_COMP = "ID_SENDTXT_COMP";

	/**
	 * label for menu Moni
	 */
	private static final String ID_SEAMS = "ID_SEAMS";
	private static final String ID_ARM_PROG_ACT = "ID_ARM_PROG_ACT";
	private static final String ID_NO_PROG_LOADED = "ID_NO_PROG_LOADED";
	private static final String ID_SW_VERS_DATE = "ID_SW_VERS_DATE";
	private static final String ID_ARC_ON_ERR = "ID_ARC_ON_ERR";
	private static final String ID_INT_PROC_ERR = "ID_INT_PROC_ERR";
	private static final String ID_ARC_OFF_ERR = "ID_ARC_OFF_ERR";
	private static final String ID_NUM_ERR_SEAM = "ID_NUM_ERR_SEAM";
	private static final String ID_REPEAT_WPROG = "ID_REPEAT_WPROG";
	private static final String ID_REC_DATA_TXT = "ID_REC_DATA_TXT";

	/**
	 * Recording states shown by checkLedRecData: RECORDING for vi_file_txt 0 and any unlisted
	 * value, CHECK for 1, FULL for 2, DISABLE for -2.
	 */
	private static final String ID_REC_RECORDING = "ID_REC_RECORDING";
	private static final String ID_REC_FULL = "ID_REC_FULL";
	private static final String ID_REC_CHECK = "ID_REC_CHECK";
	private static final String ID_REC_DISABLE = "ID_REC_DISABLE";

	/**
	 * QUALITY_1 and QUALITY_2 label arm 1 and arm 2; the active and inactive quality labels swap
	 * between them according to armActive.
	 */
	private static final String ID_QUALITY_1 = "ID_QUALITY_1";
	private static final String ID_QUALITY_2 = "ID_QUALITY_2";
	private static final String ID_TRAJ_EXEC = "ID_TRAJ_EXEC";
	private static final String ID_NUM_CYCLES = "ID_NUM_CYCLES";

	private TPJPopupMenu menuMoniSendTxt;

	/**
	 * Components kept in add order; the layout code fetches them by index, so adding or removing
	 * one add call shifts every later cell. labData1 ends with 25 entries and labData2 with
	 * twelve.
	 */
	private ArrayList<JComponent> labData1 = new ArrayList<JComponent>();
	private ArrayList<JComponent> labData2 = new ArrayList<JComponent>();

	/**
	 * Shared by both builders, each of which replaces it with a fresh constraints object before
	 * laying out its panel.
	 */
	GridBagConstraints cont1;
	JPanel panel1;
	JPanel panel2;

	// Arm attiva 1 o 2
	int armActive;
	/**
	 * Last arm seen by requestData; a difference from armActive triggers re-reading the product
	 * name and counters.
	 */
	int armActiveOld;

	/**
	 * Text form of the arm number used in the "ARM n" label; requestData takes both this and
	 * armActive from $TP_ARM.
	 */
	String armActiveString;
	String arcSwVersion;

	JLabel labSwVersAndDate;

	// Prog_name arm active
	JLabel armActivelabel;
	JLabel progActiveLabel;

	// Label x check saudature
	JLabel seamArcOnErrorLbl;
	JLabel seamIntProcErrorLbl;
	JLabel seamArcOffErrorLbl;

	// Array di saldature
	int[] seamArcOnError = new int[10];
	/**
	 * Together with the arrays on either side, holds ten seam numbers per error kind, read from
	 * xi_arc_start_nprog[k, 1..10] with k = 1 arc-on, 2 intermediate, 3 arc-off. Only the first
	 * wi_ind_alarm[k] entries are shown, so that count must stay at or below 10 or the display
	 * loop indexes past the array.
	 */
	int[] seamIntProcError = new int[10];
	int[] seamArcOffError = new int[10];
	/**
	 * Five entries from wi_rip_tratti[1..5]; zero-initialized, which is what unstored slots show
	 * on first build.
	 */
	int[] seamRepeatWProg = new int[5];

	String progActive;
	// Value saudature in errore
	String strArcOnError;
	String strIntProcError;
	String strArcOffError;

	// Label saudature in errore
	JLabel arcOnErrorLbl;
	JLabel intProcErrorLbl;
	JLabel arcOffErrorLbl;

	// Seam error variable
	int numberOfArcOnErr = 0;
	/**
	 * Last read alarm counts per error kind; each check method overwrites its own count before
	 * use.
	 */
	int numberOfIntProc = 0;
	int numberOfArcOffErr = 0;

	// Seam error LED
	JLabel lblLedArcOnErr;
	JLabel lblLedIntProcErr;
	JLabel lblLedArcOffErr;

	// Check record init value
	int intCheckRecData = 0;
	JLabel lblTxtData;
	JLabel lblLedTxtData;
	JLabel lblRepeatWProg;
	JLabel lblLedRepeatWProg;


	JLabel lblLedMoniStatusLittle;
	JLabel lblLedMoniStatusBig;
	JLabel lblQualityArmNotActive;
	JLabel lblQualityArmActive;
	JLabel lblStatusMoniLittle;
	/**
	 * Set to WAIT only at build time; the status update methods write their labels directly and
	 * leave these strings untouched.
	 */
	String strStatusMoniLittle;
	String strStatusMoniBig;
	JLabel lblStatusMoniBig;

	// label Error seams
	String strLabelText;

	/**
	 * Holds vi_test_tratti rather than a count; only the value 3 makes the repeat list appear.
	 */
	int intNumRepeatWprog = 0;

	// Monitor status progress bar
	JProgressBar moniProgressBar;
	
	// Stato traiettorie
	String strWtrajExec; 
	JLabel lblLedWtrajExec;
	JLabel lblWtrajExecuted;
	
	// traiettorie eseguite
	int intContaPezzi;
	JLabel lblContaPezzi;
	
	// traiettorie eseguite/totali
	String strTrajExec;
	String strTrajTot;

	/**
	 * Constructor
	 */
	public AWSmartArcMoni() {
		// Arm 1 is assumed until requestData reads $TP_ARM on a multi-arm system; armActiveOld
		// starts equal so the first refresh reloads only if the arm differs.
		armActive = 1;
		armActiveString = "1";
		// The version is read once here and never refreshed; requestData reuses this string in the
		// date label.
		arcSwVersion = getConPDL().getDataString(new ApplVarEDP("arc_ui", "awvs_version"));
		armActiveOld = armActive;

		// With armActive 1 the variable is "mtve_monitor[1].vs_product_name"; a single space means
		// no program, replaced by the localized ID_NO_PROG_LOADED text.
		progActive = getConPDL().getDataString(new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive + ']' + ".vs_product_name"));

		if (progActive.equals(" ")) {
			progActive = get(ID_NO_PROG_LOADED);
		}

		setTitle("SmartArc Moni");
		setOpaque(false);
		setIconTab(APPLUtils.getFileImage("com/fenretro/images/appl/awrm_arc_moni.png"));

		setLayout(new BorderLayout(5, 5));
		// Both builders read armActiveString, progActive and arcSwVersion, so those must be set
		// before these calls; the text rows go WEST and the status column EAST.
		JPanel pInfoMoni = createPanelInfoMoni();
		JPanel pMoniImage = createPanelMoniImage();
		JPanel pEmpty = new JPanel();
		pEmpty.setPreferredSize(new Dimension(30, 30));
		pEmpty.setOpaque(false);
		add(pInfoMoni, BorderLayout.WEST);
		add(pMoniImage, BorderLayout.EAST);

	}

	/**
	 * Green when on, red when off. The guard compares icon references, so setIcon is skipped only
	 * when getFileImage returns the very object already on the label.
	 */
	private void setLed(JLabel lblLed, boolean on) {
		if (on) {
			if (lblLed.getIcon() != APPLUtils.getFileImage("com/fenretro/images/appl/ledGreen.png"))
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledGreen.png"));
		} else {
			if (lblLed.getIcon() != APPLUtils.getFileImage("com/fenretro/images/appl/ledRed.png"))
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledRed.png"));
		}
	}

	/**
	 * Colour codes used across the page: 1 green, 2 red, 3 gray, 4 yellow, 5 white, 6 blue, any
	 * other value red. little selects the small image, otherwise the Big variant is used.
	 */
	private void setLed(JLabel lblLed, int typeLed, boolean little) {
		switch (typeLed) {
		case 1:
			if (lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledGreen.png")
					&& lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledGreenBig.png"))
				break;
			if (little) {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledGreen.png"));
			} else {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledGreenBig.png"));
			}
			break;
		case 2:
			if (lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledRed.png")
					&& lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledRedBig.png"))
				break;
			if (little) {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledRed.png"));
			} else {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledRedBig.png"));
			}
			break;
		case 3:
			if (lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledGray.png")
					&& lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledGrayBig.png"))
				break;
			if (little) {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledGray.png"));
			} else {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledGrayBig.png"));
			}
			break;
		case 4:
			if (lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledYellow.png")
					&& lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledYellowBig.png"))
				break;
			if (little) {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledYellow.png"));
			} else {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledYellowBig.png"));
			}
			break;
		case 5:
			if (lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledWhite.png")
					&& lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledWhiteBig.png"))
				break;
			if (little) {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledWhite.png"));
			} else {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledWhiteBig.png"));
			}
			break;
		case 6:
			if (lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledBlue.png")
					&& lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledBlueBig.png"))
				break;
			if (little) {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledBlue.png"));
			} else {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledBlueBig.png"));
			}
			break;

		default:
			if (lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledRed.png")
					&& lblLed.getIcon() == APPLUtils.getFileImage("com/fenretro/images/appl/ledRedBig.png"))
				break;
			if (little) {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledRed.png"));
			} else {
				lblLed.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledRedBig.png"));
			}
			break;
		}

	}

	/**
	 * Builds the left panel as ten rows: arm/program, version/date, then for arc-on,
	 * intermediate-process and arc-off errors a count row with LED followed by a seam-number row,
	 * then the repeat row and the recording row. Clearing labData1 first keeps the positional
	 * indices starting at 0 if the panel is rebuilt.
	 */
	public JPanel createPanelInfoMoni() {
		labData1.clear();
		JLabel lbl1 = new JLabel(get(ID_ARM_PROG_ACT));
		armActivelabel = new JLabel();
		// Example text "ARM 1     P" with five spaces between arm and program; requestData
		// rebuilds the same format on an arm change.
		armActivelabel = APPLUtils.createLab1("ARM " + armActiveString + "     " + progActive, false, true);
		armActivelabel.setOpaque(false);
		armActivelabel.setHorizontalAlignment(SwingConstants.LEFT);
		labData1.add(lbl1);
		labData1.add(armActivelabel);

		Date crcDate = new Date(MainPanel.getTPSystemState().getTime());
		String formattedDate = TPFormatter.getFormattedDate(crcDate, false);
		// Inserts " #" at the first space and keeps that space in the second part, so "d t"
		// becomes "d # t". The formatted date must contain a space, otherwise substring receives
		// -1 and throws.
		formattedDate = formattedDate.substring(0, formattedDate.indexOf(" "))
				+ " #" + formattedDate.substring(formattedDate.indexOf(" "));
		labSwVersAndDate = new JLabel();
		labSwVersAndDate = APPLUtils.createLab1("SmartArcV: " + arcSwVersion
				+ " - Date: " + formattedDate, false, true);
		labSwVersAndDate.setOpaque(false);
		JLabel lbl2 = new JLabel(get(ID_SW_VERS_DATE));

		labData1.add(lbl2);
		labData1.add(labSwVersAndDate);

		numberOfArcOnErr = getConPDL().getDataInteger(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
						+ ']' + ".wi_ind_alarm[1]"));
		// Example: count 2 gives "2 " followed by the localized ID_SEAMS text.
		strArcOnError = numberOfArcOnErr + " " + get(ID_SEAMS);

		JLabel lbl3 = new JLabel(get(ID_ARC_ON_ERR));
		arcOnErrorLbl = APPLUtils.createLab1(strArcOnError, false, true);

		labData1.add(lbl3);
		labData1.add(arcOnErrorLbl);
		lblLedArcOnErr = new JLabel();
		lblLedArcOnErr.setIcon(APPLUtils
				.getFileImage("com/fenretro/images/appl/ledRed.png"));
		labData1.add(lblLedArcOnErr);

		// The dash placeholder remains when the count is 0.
		strLabelText = new String("-- -- -- -- -- -- -- -- -- --");
		for (int i = 0; i < 10; i++) {
			seamArcOnError[i] = getConPDL().getDataInteger(
					new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
							+ ']' + ".xi_arc_start_nprog[1, " + (i + 1) + "]"));
		}

		// A nonzero count turns the LED red and lists the first N seam numbers, e.g. N = 3 with 4,
		// 7, 9 gives "4 7 9 ". A negative count skips the loop, leaving an empty label with a red
		// LED.
		if (numberOfArcOnErr != 0) {
			setLed(lblLedArcOnErr, false);
			strLabelText = "";
			for (int i = 0; i < numberOfArcOnErr; i++) {
				strLabelText = strLabelText
						+ Integer.toString(seamArcOnError[i]) + " ";
			}
		} else {
			setLed(lblLedArcOnErr, true);
		}
		seamArcOnErrorLbl = APPLUtils.createLab1(strLabelText, false, true);

		JLabel lbl4 = new JLabel(get(ID_NUM_ERR_SEAM));
		labData1.add(lbl4);
		labData1.add(seamArcOnErrorLbl);

		numberOfIntProc = getConPDL().getDataInteger(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
						+ ']' + ".wi_ind_alarm[2]"));
		strIntProcError = numberOfIntProc + " " + get(ID_SEAMS);

		intProcErrorLbl = APPLUtils.createLab1(strIntProcError, false, true);

		JLabel lbl5 = new JLabel(get(ID_INT_PROC_ERR));
		labData1.add(lbl5);
		labData1.add(intProcErrorLbl);

		lblLedIntProcErr = new JLabel();
		lblLedIntProcErr.setIcon(APPLUtils
				.getFileImage("com/fenretro/images/appl/ledRed.png"));
		// The LED is forced red before the count is known; the branch below then sets the final
		// colour.
		setLed(lblLedIntProcErr, false);
		labData1.add(lblLedIntProcErr);

		seamIntProcErrorLbl = new JLabel();
		strLabelText = new String("-- -- -- -- -- -- -- -- -- --");

		// createLab1 replaces the JLabel made above; the later setText writes the final text into
		// this instance.
		seamIntProcErrorLbl = APPLUtils.createLab1(strLabelText, false, true);

		for (int i = 0; i < 10; i++) {
			seamIntProcError[i] = getConPDL().getDataInteger(
					new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
							+ ']' + ".xi_arc_start_nprog[2, " + (i + 1) + "]"));
		}
		if (numberOfIntProc != 0) {
			setLed(lblLedIntProcErr, false);
			strLabelText = "";
			for (int i = 0; i < numberOfIntProc; i++) {
				strLabelText = strLabelText
						+ Integer.toString(seamIntProcError[i]) + " ";
			}
		} else {
			setLed(lblLedIntProcErr, true);
		}
	
		seamIntProcErrorLbl.setText(strLabelText);
		JLabel lbl6 = new JLabel(get(ID_NUM_ERR_SEAM));
		labData1.add(lbl6);
		labData1.add(seamIntProcErrorLbl);

		numberOfArcOffErr = getConPDL().getDataInteger(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
						+ ']' + ".wi_ind_alarm[3]"));
		strArcOffError = numberOfArcOffErr + " " + get(ID_SEAMS);
		arcOffErrorLbl = APPLUtils.createLab1(strArcOffError, false, true);
		JLabel lbl7 = new JLabel(get(ID_ARC_OFF_ERR));
		labData1.add(lbl7);
		labData1.add(arcOffErrorLbl);
		lblLedArcOffErr = new JLabel();
		lblLedArcOffErr.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledRed.png"));
		setLed(lblLedArcOffErr, false);
		labData1.add(lblLedArcOffErr);

		seamArcOffErrorLbl = new JLabel();
		
		strLabelText = new String("-- -- -- -- -- -- -- -- -- --");
		seamArcOffErrorLbl = APPLUtils.createLab1(strLabelText, false, true);
		for (int i = 0; i < 10; i++) {
			seamArcOffError[i] = getConPDL().getDataInteger(
					new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
							+ ']' + ".xi_arc_start_nprog[3, " + (i + 1) + "]"));
		}

		if (numberOfArcOffErr != 0) {
			setLed(lblLedArcOffErr, false);
			// Here the list starts with the localized ID_NUM_ERR_SEAM text, whereas the arc-on and
			// intermediate rows built above start empty; the three check methods use this prefix
			// for all lists.
			strLabelText = get(ID_NUM_ERR_SEAM);
			for (int i = 0; i < numberOfArcOffErr; i++) {
				strLabelText = strLabelText
						+ Integer.toString(seamArcOffError[i]) + " ";
			}
		} else {
			setLed(lblLedArcOffErr, true);
		}

		seamArcOffErrorLbl.setText(strLabelText);
		JLabel lbl8 = new JLabel(get(ID_NUM_ERR_SEAM));

		labData1.add(lbl8);
		labData1.add(seamArcOffErrorLbl);
		JLabel lbl9 = new JLabel(get(ID_REPEAT_WPROG));
		


		// Five-dash placeholder, one per repeat slot, kept when vi_test_tratti is not 3.
		strLabelText = "-- -- -- -- --";

		lblLedRepeatWProg = new JLabel();
		// Starts red and stays red at build time whatever the value; only checkLedRepeatWprog can
		// turn it green.
		lblLedRepeatWProg.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledRed.png"));

		intNumRepeatWprog = getConPDL().getDataInteger(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive + ']' + ".vi_test_tratti"));

		int j = 0;
		
		// Only value 3 fills the list. Each nonzero wi_rip_tratti entry is read twice, once to
		// test and once to store; zero entries are not stored and keep the array's prior value.
		// Example: entries 0,5,0,8,0 give j = 2 and "0 5 0 8 0 ".
		if (intNumRepeatWprog == 3) {
			strLabelText = "";
			setLed(lblLedRepeatWProg, false);
			for (int i = 0; i < 5; i++) {
				
				if (getConPDL().getDataInteger(
						new ApplVarEDP("arc_moni", "mtve_monitor" + '['
								+ armActive + ']' + ".wi_rip_tratti[" + (i + 1)
								+ "]")) != 0) {
					j++;
					seamRepeatWProg[i] = getConPDL().getDataInteger(
							new ApplVarEDP("arc_moni", "mtve_monitor" + '['
									+ armActive + ']' + ".wi_rip_tratti["
									+ (i + 1) + "]"));
				}

			}
		}
		// j can only be nonzero after the branch above; all five slots are printed, not just the
		// nonzero ones, and when all five are zero the label stays empty.
		if (j > 0) {
			for (int i = 0; i < seamRepeatWProg.length; i++) {
				strLabelText = strLabelText	+ Integer.toString(seamRepeatWProg[i]) + " ";
			}
		}
		lblRepeatWProg = new JLabel();
		lblRepeatWProg = APPLUtils.createLab1(strLabelText, false, true);
		labData1.add(lbl9);
		labData1.add(lblRepeatWProg);
		labData1.add(lblLedRepeatWProg);

		
		JLabel lbl10 = new JLabel(get(ID_REC_DATA_TXT));
		intCheckRecData = getConPDL().getDataInteger(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
						+ ']' + ".vi_file_txt"));
		strLabelText = "";
		lblTxtData = new JLabel();

		lblTxtData = APPLUtils.createLab1(strLabelText, false, true);
		lblLedTxtData = new JLabel();
		lblLedTxtData.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledRed.png"));

		// Same mapping as checkLedRecData: 0 green, 1 yellow, 2 red, -2 gray, anything else green
		// with the recording text.
		switch (intCheckRecData) {
		case 0:
			setLed(lblLedTxtData, 1, true);
			strLabelText = get(ID_REC_RECORDING);
			break;
		case 1:
			setLed(lblLedTxtData, 4, true);
			strLabelText = get(ID_REC_CHECK);
			break;
		case 2:
			setLed(lblLedTxtData, 2, true);
			strLabelText = get(ID_REC_FULL);
			break;
		case -2:
			setLed(lblLedTxtData, 3, true);
			strLabelText = get(ID_REC_DISABLE);
			break;
		default:
			setLed(lblLedTxtData, 1, true);
			strLabelText = get(ID_REC_RECORDING);
			break;
		}
		lblTxtData.setText(strLabelText);
		labData1.add(lbl10);
		labData1.add(lblTxtData);
		labData1.add(lblLedTxtData);

		// Fixes the preferred width of the arm/program value (index 1) at 330 px, using the
		// caption's preferred height.
		labData1.get(1).setPreferredSize(
				new Dimension(330, labData1.get(0).getPreferredSize().height));

		panel1 = new JPanel();
		panel1.setOpaque(false);
		panel1.setLayout(new GridBagLayout());
		cont1 = new GridBagConstraints();

		// Every component uses gridx 0, so all items of a row share one cell and the left inset
		// places them: 0 or 30 for captions, 170 for values, 5 for LEDs. Seam-number rows 3, 5 and
		// 7 use a 0 top inset so each sits directly under its count row.
		cont1.fill = GridBagConstraints.BOTH;
		cont1.insets = new Insets(15, 0, 0, 0);
		// i walks labData1 in add order; each increment must correspond to exactly one add in the
		// build above, ending at index 24.
		int i = 0;

		cont1.gridx = 0;
		cont1.gridy = 0;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel1.add(labData1.get(i), cont1);

		i++;
		cont1.insets = new Insets(15, 170, 0, 0);
		panel1.add(labData1.get(i), cont1);
		cont1.insets = new Insets(15, 0, 0, 0);
		cont1.gridx = 0;
		cont1.gridy = 1;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;

		i++;
		panel1.add(labData1.get(i), cont1);

		i++;
		cont1.insets = new Insets(15, 170, 0, 0);
		panel1.add(labData1.get(i), cont1);
		cont1.insets = new Insets(15, 0, 0, 0);

		cont1.gridx = 0;
		cont1.gridy = 2;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		i++;

		cont1.insets = new Insets(15, 30, 0, 0);
		panel1.add(labData1.get(i), cont1);
		i++;
		cont1.insets = new Insets(15, 170, 0, 0);
		panel1.add(labData1.get(i), cont1);
		i++;
		cont1.insets = new Insets(15, 5, 0, 0);
		panel1.add(labData1.get(i), cont1);
		
		cont1.insets = new Insets(0, 0, 0, 0);
		cont1.gridx = 0;
		cont1.gridy = 3;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		i++;
		panel1.add(labData1.get(i), cont1);
		i++;
		cont1.insets = new Insets(0, 170, 0, 0);
		panel1.add(labData1.get(i), cont1);


		
		cont1.insets = new Insets(15, 0, 0, 0);
		cont1.gridx = 0;
		cont1.gridy = 4;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;

		i++;
		cont1.insets = new Insets(15, 30, 0, 0);
		panel1.add(labData1.get(i), cont1);
		cont1.insets = new Insets(15, 170, 0, 0);
		i++;
		panel1.add(labData1.get(i), cont1);

		i++;
		cont1.insets = new Insets(15, 5, 0, 0);
		panel1.add(labData1.get(i), cont1);
		
		cont1.insets = new Insets(0, 0, 0, 0);
		cont1.gridx = 0;
		cont1.gridy = 5;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;

		i++;
		panel1.add(labData1.get(i), cont1);
		i++;
		cont1.insets = new Insets(0, 170, 0, 0);
		panel1.add(labData1.get(i), cont1);

		cont1.insets = new Insets(15, 0, 0, 0);
		
		cont1.gridx = 0;
		cont1.gridy = 6;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;

		cont1.insets = new Insets(15, 30, 0, 0);
		i++;
		panel1.add(labData1.get(i), cont1);
		
		cont1.insets = new Insets(15, 170, 0, 0);
		i++;
		panel1.add(labData1.get(i), cont1);
		
		cont1.insets = new Insets(15, 5, 0, 0);
		i++;
		panel1.add(labData1.get(i), cont1);
		
		cont1.insets = new Insets(0, 0, 0, 0);
		cont1.gridx = 0;
		cont1.gridy = 7;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		i++;
		panel1.add(labData1.get(i), cont1);
		i++;
		cont1.insets = new Insets(0, 170, 0, 0);
		panel1.add(labData1.get(i), cont1);

		cont1.insets = new Insets(15, 0, 0, 0);
		cont1.gridx = 0;
		cont1.gridy = 8;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		i++;

		cont1.insets = new Insets(15, 30, 0, 0);
		panel1.add(labData1.get(i), cont1);
		i++;
		cont1.insets = new Insets(15, 170, 0, 0);
		panel1.add(labData1.get(i), cont1);
		i++;
		cont1.insets = new Insets(15, 5, 0, 0);
		panel1.add(labData1.get(i), cont1);
		
		cont1.gridx = 0;
		cont1.gridy = 9;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		i++;

		cont1.insets = new Insets(15, 30, 0, 0);
		panel1.add(labData1.get(i), cont1);
		i++;
		cont1.insets = new Insets(15, 170, 0, 0);
		panel1.add(labData1.get(i), cont1);
		i++;
		cont1.insets = new Insets(15, 5, 0, 0);
		panel1.add(labData1.get(i), cont1);
		
		return panel1;
	}

	/**
	 * Builds the right column: a vertical progress bar spanning seven rows in column 0, and in
	 * column 1 the inactive-arm status (row 1), active-arm LED (row 2), active-arm quality and
	 * status (row 3), trajectory LED and caption (row 4), executed/total (row 5) and cycle count
	 * (row 6). Status text starts as WAIT with blue LEDs until the first refresh.
	 */
	public JPanel createPanelMoniImage() {
		int i = 0;
		
		// progresBar moni status
		moniProgressBar = new JProgressBar();
		moniProgressBar.setOrientation(JProgressBar.VERTICAL);
		moniProgressBar.setForeground(Color.green);
		moniProgressBar.setFocusable(false);
		moniProgressBar.setStringPainted(false);
		moniProgressBar.setBackground(Color.WHITE);
		// Index 0 of labData2; the layout below reads these components by position.
		labData2.add(moniProgressBar);
		
		// Armstatus little
		lblQualityArmNotActive = new JLabel();
		// With arm 1 active, the inactive-arm label shows QUALITY_2, and the reverse for arm 2.
		if (armActive == 1) {
			strLabelText = get(ID_QUALITY_2);
		} else {
			strLabelText = get(ID_QUALITY_1);
		}
		lblQualityArmNotActive.setText(strLabelText);
		
		lblLedMoniStatusLittle = new JLabel();
		lblLedMoniStatusLittle.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledBlue.png"));
		strStatusMoniLittle = "WAIT";
		lblStatusMoniLittle = APPLUtils.createLab1(strStatusMoniLittle,false,true);

		labData2.add(lblQualityArmNotActive);
		labData2.add(lblLedMoniStatusLittle);
		labData2.add(lblStatusMoniLittle);
		
		// armStatus big
		lblLedMoniStatusBig = new JLabel();
		lblLedMoniStatusBig.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledBlueBig.png"));
		labData2.add(lblLedMoniStatusBig);
		lblQualityArmActive = new JLabel();
		if (armActive == 1) {
			strLabelText = get(ID_QUALITY_1);
		} else {
			strLabelText = get(ID_QUALITY_2);
		}
		lblQualityArmActive.setText(strLabelText);
		strStatusMoniBig = "WAIT";
		lblStatusMoniBig = APPLUtils.createLab1(strStatusMoniBig,false,true);
		labData2.add(lblQualityArmActive);
		labData2.add(lblStatusMoniBig);
		
		// traiettoria eseguita / traiettorie totali
		strTrajExec = new String();
		strTrajTot = new String();
		strTrajExec = getConPDL().getDataString(new ApplVarEDP("arc_moni", "mtwi_tratto" + '[' + armActive + ']'));
		strTrajTot = getConPDL().getDataString(new ApplVarEDP("arc_moni", "mtwi_ntraj" + '[' + armActive + ']'));
		// Example: mtwi_tratto[1] = "3" and mtwi_ntraj[1] = "10" give "3/10".
		strWtrajExec = strTrajExec +"/"+ strTrajTot;
		lblWtrajExecuted = new JLabel();
		lblWtrajExecuted = APPLUtils.createLab1(strWtrajExec,false,true);
		JLabel lbltraj = new JLabel();
		lbltraj = APPLUtils.createLab1(get(ID_TRAJ_EXEC),false,false);
		lblLedWtrajExec = new JLabel();
		lblLedWtrajExec.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/ledRed.png"));
		// vi_test_tratti 1 gives yellow, 2 red, anything else green; checkLedTrajExec applies the
		// same mapping on every refresh, and the value 3 also drives the repeat list.
		int coloreLed = getConPDL().getDataInteger(new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive + ']' + ".vi_test_tratti"));
		if (coloreLed == 1) {
			setLed(lblLedWtrajExec, 4, true);
		} else if (coloreLed == 2) {
			setLed(lblLedWtrajExec, 2, true);
		} else {
			setLed(lblLedWtrajExec, 1, true);
		}
		labData2.add(lblLedWtrajExec);
		labData2.add(lbltraj);
		labData2.add(lblWtrajExecuted);
			
		// numero cicli eseguiti
		JLabel lbl11 = new JLabel();
		
		lbl11 = APPLUtils.createLab1(get(ID_NUM_CYCLES), false, false);
		intContaPezzi = getConPDL().getDataInteger(new ApplVarEDP("arc_moni", "mtwi_contapezzi" + '[' + armActive + ']'));
		lblContaPezzi = new JLabel();
		lblContaPezzi = APPLUtils.createLab1(" " + intContaPezzi,false,true);
		labData2.add(lbl11);
		labData2.add(lblContaPezzi);
		
		panel2 = new JPanel();
		panel2.setOpaque(false);
		panel2.setLayout(new GridBagLayout());
		cont1 = new GridBagConstraints();

		cont1.fill = GridBagConstraints.BOTH;
		cont1.insets = new Insets(0, 0, 0, 5);
		i = 0;
		// Progres bar 1 
		cont1.gridx = 0;
		cont1.gridy = 0;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		// A blank label occupies cell (0,0) before the progress bar is added to the same cell with
		// gridheight 7.
		panel2.add(new JLabel(" "),cont1);
		cont1.gridx = 0;
		cont1.gridy = 0;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 7;
		panel2.add(labData2.get(i), cont1);
		
		// label arm not active
		i++;
		cont1.insets = new Insets(0, 0, 0, 0);
		cont1.gridx = 1;
		cont1.gridy = 1;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel2.add(labData2.get(i), cont1);
		
		// led arm not active status
		i++;
		cont1.insets = new Insets(0, 100, 0, 0);
		panel2.add(labData2.get(i), cont1);
		
		// status arm not active
		i++;
		cont1.insets = new Insets(0, 120, 0, 0);
		panel2.add(labData2.get(i), cont1);
		
		// led arm active status
		i++;
		cont1.insets = new Insets(0, 20, 0, 0);
		cont1.gridx = 1;
		cont1.gridy = 2;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel2.add(labData2.get(i), cont1);
		
		// label arm active
		i++;
		cont1.insets = new Insets(0, 0, 0, 0);
		cont1.gridx = 1;
		cont1.gridy = 3;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel2.add(labData2.get(i), cont1);
		
		// status arm active
		i++;
		cont1.insets = new Insets(0, 100, 0, 0);
		panel2.add(labData2.get(i), cont1);
	
		// led traiettorie eseguite
		i++;
		cont1.insets = new Insets(0, 0, 0, 0);
		cont1.gridx = 1;
		cont1.gridy = 4;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		panel2.add(labData2.get(i), cont1);
				
		// label traiettoria eseguita
		i++;
		cont1.insets = new Insets(0, 30, 0, 0);
		panel2.add(labData2.get(i), cont1);

		// traiettoria eseguita / traiettorie totali
		i++;
		cont1.insets = new Insets(0, 0, 0, 0);
		cont1.gridy = 5;
		panel2.add(labData2.get(i), cont1);
		
		// label numero cicli
		i++;
		cont1.gridx = 1;
		cont1.gridy = 6;
		cont1.weightx = 1;
		cont1.weighty = 1;
		cont1.gridwidth = 1;
		cont1.gridheight = 1;
		// Caption and count share the row-6 cell; the caption's right inset of 90 and the count's
		// left inset of 100 keep them apart.
		cont1.insets = new Insets(0, 0, 0, 90);
		panel2.add(labData2.get(i), cont1);
		
		// Contapezzi
		i++;
		cont1.insets = new Insets(0, 100, 0, 0);
		panel2.add(labData2.get(i), cont1);
		return panel2;
	}

	@Override
	public void createSoftkeysMenu() {

		// Commands sit on softkey slots 0, 1, 4 and 5; slot 0 also carries the popup, whose two
		// items are what onButtonEvent handles for sending, while ID_SENDTXT itself has no branch
		// there.
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0, ID_SENDTXT, this);
		defaultMenuData.setCommand(1, ID_DELETETXT, this);
		
		defaultMenuData.setCommand(4, ID_RESET1, this);
		defaultMenuData.setCommand(5, ID_RESET2, this);

		menuMoniSendTxt = new TPJPopupMenu(NAME_BUNDLE, this);
		menuMoniSendTxt.setBundlePath("com/fenretro/appl/properties/");
		menuMoniSendTxt.addItem(ID_SENDTXT_TX);
		menuMoniSendTxt.addItem(ID_SENDTXT_COMP);

		defaultMenuData.setMenu(0, menuMoniSendTxt, false);

	}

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
		/*
		 * Ritorna l'intervallo di tempo in millisecondi per il metodo
		 * requestData()
		 * 
		 * @return valore in millisecondi
		 */

		return 500;

	}

	@Override
	public void requestData() {
		// Runs each polling period: the date label first, then the arm on double-arm setups, then
		// seam checks gated by setup flags, then the remaining indicators, and finally the
		// trajectory and cycle values for the current arm.
		Date crcDate = new Date(MainPanel.getTPSystemState().getTime());
		String formattedDate = TPFormatter.getFormattedDate(crcDate, false);
		formattedDate = formattedDate.substring(0, formattedDate.indexOf(" "))
				+ " #" + formattedDate.substring(formattedDate.indexOf(" "));
		// aggiornamento data sia in caso 1 arm/2 arm
		labSwVersAndDate.setText("SmartArcV: " + arcSwVersion + " - Date: "
				+ formattedDate);

		// check arm esistenti (1 arm o 2 arm)
		if (isDoubleArm()) {
			// $TP_ARM must parse as an integer, otherwise NumberFormatException ends this refresh;
			// it is read a second time for the string form.
			armActive = Integer.parseInt(MainCEDPHandler.getSystemConnection()
					.createVariableEntry("$TP_ARM")
					.obtainValue(null, new MessageParameters()).toString());
			armActiveString = MainCEDPHandler.getSystemConnection()
					.createVariableEntry("$TP_ARM")
					.obtainValue(null, new MessageParameters()).toString();
			// Only an arm change reloads the product name; the seam and status methods below
			// already use the new armActive on this same pass.
			if (armActive != armActiveOld) {
				armActiveOld = armActive;
				progActive = getConPDL().getDataString(
						new ApplVarEDP("arc_moni", "mtve_monitor" + '['
								+ armActive + ']' + ".vs_product_name"));
				if (progActive.equals(" ")) {
					progActive = get(ID_NO_PROG_LOADED);
				}
				armActivelabel.setText("ARM " + armActiveString + "     "
						+ progActive);
				// leggo tratti eseguiti
				strTrajExec = getConPDL().getDataString (new ApplVarEDP("arc_moni", "mtwi_tratto" + '[' + armActive + ']'));
				strTrajTot = getConPDL().getDataString (new ApplVarEDP("arc_moni", "mtwi_ntraj" + '[' + armActive + ']'));
				strWtrajExec = strTrajExec +"/"+ strTrajTot;
				lblWtrajExecuted.setText (strWtrajExec);
				// numero cicli svolti
				intContaPezzi = getConPDL().getDataInteger(new ApplVarEDP("arc_moni", "mtwi_contapezzi" + '[' + armActive + ']'));
				lblContaPezzi.setText (" " + intContaPezzi);
			}
		}

		// Check seams error 
		if (getConPDL().getDataBoolean(new ApplVarEDP("mt_setup","moni_setup.fb_tst_on"))) {
			checkLedArcOnError();
		} else {
			setLed(lblLedArcOnErr, 3, true);
		}
		if (getConPDL().getDataBoolean(new ApplVarEDP("mt_setup","moni_setup.fb_tst_inter"))) {
			checkLedIntProcError();
		} else {
			setLed(lblLedIntProcErr, 3, true);
		}
		if (getConPDL().getDataBoolean(new ApplVarEDP("mt_setup","moni_setup.fb_tst_off"))) {
			checkLedArcOffError();
		} else {
			setLed(lblLedArcOffErr, 3, true);
		}
		
		checkLedRepeatWprog();
		checkLedRecData();
		checkLedTrajExec();
		updateProgressBarValue();
		// The active arm is always updated; the inactive arm only on double-arm setups, so on a
		// single arm the small status keeps its built WAIT and blue LED.
		updateMoniStatusArmActive();
		if (isDoubleArm()) {
			updateMoniStatusArmNotActive();
		}
		
		// Read on every period, whether or not the arm changed.
		strTrajExec = getConPDL().getDataString (new ApplVarEDP("arc_moni", "mtwi_tratto" + '[' + armActive + ']'));
		strTrajTot = getConPDL().getDataString (new ApplVarEDP("arc_moni", "mtwi_ntraj" + '[' + armActive + ']'));
		strWtrajExec = strTrajExec +"/"+ strTrajTot;
		lblWtrajExecuted.setText (strWtrajExec);
		intContaPezzi = getConPDL().getDataInteger(new ApplVarEDP("arc_moni", "mtwi_contapezzi" + '[' + armActive + ']'));
		lblContaPezzi.setText (" " + intContaPezzi);
		
	}

	/**
	 * Any wavi_arm_num other than 1, including 0, is treated as a double-arm setup; requestData
	 * calls this twice per refresh.
	 */
	private boolean isDoubleArm() {
		int numeroArm = getConPDL().getDataInteger(new ApplVarEDP("wa_appl","wavi_arm_num"));
		if (numeroArm == 1) {
			return false;
		} else
			return true;
	}

	private void checkLedTrajExec() {
		int coloreLed = getConPDL().getDataInteger(new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive + ']' + ".vi_test_tratti"));
		if (coloreLed == 1) {
			setLed(lblLedWtrajExec, 4, true);
		} else if (coloreLed == 2) {
			setLed(lblLedWtrajExec, 2, true);
		} else {
			setLed(lblLedWtrajExec, 1, true);
		}
		
	}

	/**
	 * Rewrites the quality caption on each call so an arm switch relabels it. Status -2 gray
	 * DISABLE, -1 white PRODUCTION, 0 blue WAIT, 1 green GOOD, 2 yellow CHECK, 3 red SCRAP; any
	 * other value leaves LED and text unchanged.
	 */
	private void updateMoniStatusArmActive() {
		
		int moniStatus = getConPDL().getDataInteger(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '['
						+ armActive + ']' + ".vi_esito_produzione"));
		if (armActive == 1) {
			lblQualityArmActive.setText(get(ID_QUALITY_1));
		} else {
			lblQualityArmActive.setText(get(ID_QUALITY_2));
		}
		switch (moniStatus) {
		case -2:		
			setLed(lblLedMoniStatusBig, 3, false);
			lblStatusMoniBig.setText("DISABLE");
			break;
		case -1:	
			setLed(lblLedMoniStatusBig, 5, false);
			lblStatusMoniBig.setText("PRODUCTION");
			break;
		case 0:
			setLed(lblLedMoniStatusBig, 6, false);
			lblStatusMoniBig.setText("WAIT");
			break;
		case 1:		
			setLed(lblLedMoniStatusBig, 1, false);
			lblStatusMoniBig.setText("GOOD");
			break;
		case 2:
			setLed(lblLedMoniStatusBig, 4, false);
			lblStatusMoniBig.setText("CHECK");
			break;
		case 3:
			setLed(lblLedMoniStatusBig, 2, false);
			lblStatusMoniBig.setText("SCRAP");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the other arm's result: with armActive 2 it queries
	 * "mtve_monitor[1].vi_esito_produzione". Uses the same status mapping as the active arm, with
	 * small LEDs.
	 */
	private void updateMoniStatusArmNotActive() {
		int armNotActive;
		int moniStatus;
		
		if (armActive == 1) {
			armNotActive = 2;
			lblQualityArmNotActive.setText(get(ID_QUALITY_2));
		} else {
			armNotActive = 1;
			lblQualityArmNotActive.setText(get(ID_QUALITY_1));
		}
		moniStatus = getConPDL().getDataInteger(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '['
						+ armNotActive + ']' + ".vi_esito_produzione"));
		switch (moniStatus) {
		case -2:
			setLed(lblLedMoniStatusLittle, 3, true);
			lblStatusMoniLittle.setText("DISABLE");
			break;
		case -1:
			setLed(lblLedMoniStatusLittle, 5, true);
			lblStatusMoniLittle.setText("PRODUCTION");
			break;
		case 0:
			setLed(lblLedMoniStatusLittle, 6, true);
			lblStatusMoniLittle.setText("WAIT");
			break;
		case 1:
			setLed(lblLedMoniStatusLittle, 1, true);
			lblStatusMoniLittle.setText("GOOD");
			break;
		case 2:
			setLed(lblLedMoniStatusLittle, 4, true);
			lblStatusMoniLittle.setText("CHECK");
			break;

		case 3:
			setLed(lblLedMoniStatusLittle, 2, true);
			lblStatusMoniLittle.setText("SCRAP");
			break;

		default:
			break;

		}
	}
	
	/**
	 * The float progress is truncated by intValue, so 57.9 shows as 57; the bar uses the
	 * no-argument constructor's 0 to 100 range, and setValue clamps values outside it.
	 */
	private void updateProgressBarValue() {
		// Aggiorno il valore della barra di progresso
		moniProgressBar.setValue(getConPDL().getDataFloat(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
						+ ']' + ".vr_prod_progress")).intValue());
	}
   
	/**
	 * Refreshes the arc-off row: count and caption, all ten seam slots re-read, and the list
	 * prefixed with the ID_NUM_ERR_SEAM text. A count of 0 restores the dashes and a green LED.
	 */
	private void checkLedArcOffError() {
		
		numberOfArcOffErr = getConPDL().getDataInteger(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
						+ ']' + ".wi_ind_alarm[3]"));
		// Reset on every call so a count dropping to 0 clears the previously listed numbers.
		strLabelText = "-- -- -- -- -- -- -- -- -- --";
		
		strArcOffError = numberOfArcOffErr + " " + get(ID_SEAMS);
		arcOffErrorLbl.setText(strArcOffError);
		for (int i = 0; i < 10; i++) {
			seamArcOffError[i] = getConPDL().getDataInteger(new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive + ']' + ".xi_arc_start_nprog[3, " + (i + 1) + "]"));
		}
		if (numberOfArcOffErr != 0) {
			setLed(lblLedArcOffErr, false);
			strLabelText = get(ID_NUM_ERR_SEAM);
			for (int i = 0; i < numberOfArcOffErr; i++) {
				strLabelText = strLabelText + Integer.toString(seamArcOffError[i]) + " ";
			}
		} else {
			setLed(lblLedArcOffErr, true);
		}
		seamArcOffErrorLbl.setText(strLabelText);
	}

	/**
	 * Same steps as checkLedArcOffError, on wi_ind_alarm[2] and xi_arc_start_nprog[2, 1..10].
	 */
	private void checkLedIntProcError() {
		numberOfIntProc = getConPDL().getDataInteger(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
						+ ']' + ".wi_ind_alarm[2]"));
		strLabelText = "-- -- -- -- -- -- -- -- -- --";
				
		strIntProcError = numberOfIntProc +" " + get(ID_SEAMS);
		intProcErrorLbl.setText(strIntProcError);
		for (int i = 0; i < 10; i++) {
			seamIntProcError[i] = getConPDL().getDataInteger(
					new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
							+ ']' + ".xi_arc_start_nprog[2, " + (i + 1) + "]"));
		}
		if (numberOfIntProc != 0) {
			setLed(lblLedIntProcErr, false);
			strLabelText = get(ID_NUM_ERR_SEAM);
			for (int i = 0; i < numberOfIntProc; i++) {
				strLabelText = strLabelText + Integer.toString(seamIntProcError[i]) + " ";
			}
		} else {
			setLed(lblLedIntProcErr, true);
		}
		seamIntProcErrorLbl.setText(strLabelText);
	}

	/**
	 * Same steps as checkLedArcOffError, on wi_ind_alarm[1] and xi_arc_start_nprog[1, 1..10].
	 */
	private void checkLedArcOnError() {
		numberOfArcOnErr = getConPDL().getDataInteger(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
						+ ']' + ".wi_ind_alarm[1]"));
		strLabelText = "-- -- -- -- -- -- -- -- -- --";
		strArcOnError = numberOfArcOnErr + " " + get(ID_SEAMS);
		arcOnErrorLbl.setText(strArcOnError);
		for (int i = 0; i < 10; i++) {
			seamArcOnError[i] = getConPDL().getDataInteger(
					new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
							+ ']' + ".xi_arc_start_nprog[1, " + (i + 1) + "]"));
		}
		if (numberOfArcOnErr != 0) {
			setLed(lblLedArcOnErr, false);
			strLabelText = get(ID_NUM_ERR_SEAM);			
			for (int i = 0; i < numberOfArcOnErr; i++) {
				strLabelText = strLabelText	+ Integer.toString(seamArcOnError[i]) + " ";
			}
		} else {
			setLed(lblLedArcOnErr, true);
		}
		seamArcOnErrorLbl.setText(strLabelText);
	}

	/**
	 * Red with the five repeat entries when vi_test_tratti is 3, green with dashes otherwise.
	 * All five array slots are rewritten from the controller entries.
	 */
	private void checkLedRepeatWprog() {
		intNumRepeatWprog = getConPDL().getDataInteger(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
						+ ']' + ".vi_test_tratti"));
		strLabelText = "-- -- -- -- --";

		// j counts the nonzero entries; when the value is 3 but all five are zero, the label ends
		// empty while the LED stays red.
		int j = 0;
			if (intNumRepeatWprog == 3) {
				strLabelText = "";
				setLed(lblLedRepeatWProg, false);
				for (int i = 0; i < 5; i++) {
					seamRepeatWProg[i] = getConPDL().getDataInteger(
							new ApplVarEDP("arc_moni", "mtve_monitor" + '['
									+ armActive + ']' + ".wi_rip_tratti["
									+ (i + 1) + "]"));
					if (seamRepeatWProg[i] != 0) {
						j++;
					}
				}
			} else {
				setLed(lblLedRepeatWProg, true);
			}
			if (j > 0) {
				for (int i = 0; i < seamRepeatWProg.length; i++) {
					strLabelText = strLabelText
							+ Integer.toString(seamRepeatWProg[i]) + " ";
				}
			}
			lblRepeatWProg.setText(strLabelText);

	}

	/**
	 * Unknown vi_file_txt values fall to the default, showing the recording text with a green LED,
	 * the same as 0.
	 */
	private void checkLedRecData() {
		strLabelText = "";
		intCheckRecData = getConPDL().getDataInteger(
				new ApplVarEDP("arc_moni", "mtve_monitor" + '[' + armActive
						+ ']' + ".vi_file_txt"));
		switch (intCheckRecData) {
		case 0:
			setLed(lblLedTxtData, 1, true);
			strLabelText = get(ID_REC_RECORDING);
			break;
		case 1:
			setLed(lblLedTxtData, 4, true);
			strLabelText = get(ID_REC_CHECK);
			break;
		case 2:
			setLed(lblLedTxtData, 2, true);
			strLabelText = get(ID_REC_FULL);
			break;
		case -2:
			setLed(lblLedTxtData, 3, true);
			strLabelText = get(ID_REC_DISABLE);
			break;
		default:
			setLed(lblLedTxtData, 1, true);
			strLabelText = get(ID_REC_RECORDING);
			break;
		}
		lblTxtData.setText(strLabelText);
	}
	
	public void transferData(boolean salva) {

	}

	/**
	 * Acts only on event types 3 and 4, and logs every action command in those events at fine
	 * level. Each recognized command calls ru_event_menu_bar in arc_lib_opt_14 with this page as
	 * caller and its own code string; unmatched commands do nothing beyond the log line.
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		/*
		 * qui sono gestiti i click sui bottoni
		 * 
		 * @param e l'evento contenente il riferimento al componente che ha
		 * generato l'evento
		 */

		if (e.getEventType() == 3
				|| e.getEventType() == 4) {
			String ac = e.getActionCommand();
			getLogger().fine(ac);

			if (ac.equals(ID_SENDTXT_TX)) {
				getConPDL().execRoutine(this, "arc_lib_opt_14",
						"ru_event_menu_bar", new String[] { "22" });
			} else if (ac.equals(ID_SENDTXT_COMP)) {
				getConPDL().execRoutine(this, "arc_lib_opt_14",
						"ru_event_menu_bar", new String[] { "21" });
			} else if (ac.equals(ID_DELETETXT)) {
				getConPDL().execRoutine(this, "arc_lib_opt_14",
						"ru_event_menu_bar", new String[] { "2" });
			} else if (ac.equals(ID_RESET1)) {
				getConPDL().execRoutine(this, "arc_lib_opt_14","ru_event_menu_bar", new String[] { "5" });
			} else if (ac.equals(ID_RESET2)) {
				getConPDL().execRoutine(this, "arc_lib_opt_14","ru_event_menu_bar", new String[] { "6" });
			} 

		}

	}

}
