/*
 * A teach-pendant page that shows and controls the servo weld guns of arm 1. The constructor reads
 * configuration once: the gun count, the force unit, which auxiliary joints 7 to 10 are present
 * and are servo guns, their full scales and the gun names. It then builds four bordered panels and
 * a gun combo box on absolute bounds. When the page opens or the combo changes gun, displayAxis
 * marks the assigned axis and rebuilds the list of per-gun controller variables; displayVal, also
 * run every 1000 ms through requestData, reads that list by fixed index and refreshes the labels,
 * checkbox, calibration button and softkey enablement. Buttons, softkeys and radios open
 * confirmation messages, SWDialog pages or SWOperation pages that carry the current 1-based gun
 * number.
 */
package com.fenretro.appl.pages.smartspot;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFont;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

/**
 * Serves as its own ActionListener for the axis radio buttons and its own TPButtonListener for the
 * calibration button, the edit button and the softkeys.
 */
public class SWServogun extends AbstractApplPage implements ActionListener, TPButtonListener {

	/**
	 * gun is 1-based and indexes the per-gun controller variables; gunAxe holds the joint number
	 * last read from fi_axis for that gun.
	 */
	private int gun, gunAxe, numGuns;
	/**
	 * Static and set on each construction, so it holds the unit read by the most recently built
	 * page; it is shown in the force caption.
	 */
	public static String mUnitForce;
	private final int MAXAUX = 4;
	/**
	 * Slot i stands for joint i + 7, so slot 0 is J7 and slot 3 is J10; a slot stays false when
	 * the joint is absent from the arm mask.
	 */
	private boolean[] servoGun = new boolean[MAXAUX];
	/**
	 * Holds the full scale truncated to one decimal, and stays 0 for joints absent from the mask.
	 */
	private float[] fullScale = new float[MAXAUX];

	/**
	 * Both vectors follow gun order, so entry i belongs to gun i + 1 and to combo index i.
	 */
	private Vector<String> nameGun = new Vector<String>();
	private Vector<String> cboxGun = new Vector<String>();
	private TPComboBox coGun = null;
	/**
	 * displayVal writes into these lists by fixed index, so the order in which the panel builders
	 * add labels must not change.
	 */
	private ArrayList<JLabel> labWeldData = new ArrayList<JLabel>();
	private ArrayList<JLabel> labDistData = new ArrayList<JLabel>();
	private ArrayList<JLabel> labTipData = new ArrayList<JLabel>();
	/**
	 * Empty until displayAxis fills it with ten variables; displayVal reads indexes 0 to 9, so
	 * displayAxis must run first.
	 */
	private ArrayList<ApplVarEDP> listEDPvar = new ArrayList<ApplVarEDP>();

	private TPCheckBox cbSelected = new TPCheckBox("Selected", false);
	private TPRadioButton[] radioAxis = new TPRadioButton[MAXAUX];

	private TPButton btCalibration = new TPButton();
	private TPButton btEdit = null;

	private int dispGunSpotI, dispGunForceI;
	private double dispGunThickD;
	private boolean dispGunSel, dispGunCal;
	private double dispTipwear;
	private String dispProgExec;
	/**
	 * Keeps its previous value whenever the assigned axis is not a valid servo joint.
	 */
	private double jointVal;
	/**
	 * Taken from the page background in the constructor, after initVar and before any panel is
	 * built.
	 */
	private Color colPers;
	private DecimalFormat df;

	/**
	 * Reads the static configuration into fields; it must run before the panel builders, which use
	 * mUnitForce, servoGun and cboxGun.
	 */
	private void initVar() {
		numGuns = getConPDL().getDataInteger(new ApplVarEDP("degun", "swvi_num_egun"));
		mUnitForce = getConPDL().getDataString(new ApplVarEDP("sw_dd", "swvs_unit_force"));
		int jntMask = MainPanel.getTPSystemState().getJntMask4Arm(1).value;
		for (int i = 0; i < MAXAUX; i++) {
			int axe = i + 7;
			// Bit (axe - 1) of the arm 1 joint mask marks the joint as present; for J8 it tests
			// bit 7, which is set in a mask of 128.
			if (((jntMask >> (axe - 1)) & 1) == 1) {
				servoGun[i] = MainPanel.getTPSystemState().isEgun(1, axe);
				float Fscale = MainCEDPHandler.getSystemConnection().createLoopEntry(1)
						.createVariableEntry("l_areal_2d").createArrayEntry(23, axe)
						.obtainValue(null, new MessageParameters()).getRea().value;
				// truncate the full scale to one decimal
				int tmp = (int) (Fscale * 10.0);
				// For example, 12.37 becomes 123 and then 12.3; the int cast truncates toward
				// zero, so -12.37 becomes -12.3.
				fullScale[i] = ((float) tmp) / 10.0f;
			}
			// Prints every slot, absent joints included, which show false and 0.0.
			System.out.println("axe" + i + servoGun[i] + " " + fullScale[i]);
		}
		nameGun.clear();
		cboxGun.clear();
		// With one gun the combo shows the bare name, even when it is empty, with no "Gun 1"
		// prefix.
		if (numGuns == 1) {
			nameGun.add(getConPDL().getDataString(new ApplVarEDP("SwDef_egun", "degun_setup[1].fs_name")));
			cboxGun.add(nameGun.get(0));
		} else {
			// If numGuns is zero or negative, nothing is added and both lists stay empty.
			for (int i = 0; i < numGuns; i++) {
				nameGun.add(
						getConPDL().getDataString(new ApplVarEDP("SwDef_egun", "degun_setup[" + (i + 1) + "].fs_name")));
				// "Gun #" if the gun has no name, otherwise "Gun # - Name"
				if ("".equals(nameGun.get(i))) {
					cboxGun.add("Gun " + (i + 1));
				} else {
					cboxGun.add("Gun " + (i + 1) + " - " + nameGun.get(i));
				}
			}
		}
	}

	/**
	 * Caption labels sit at indexes 0, 2, 3 and 6, and value cells that start as "***" sit at 1,
	 * 4, 5 and 7; the 2x2 grid puts the force and thickness captions above their values.
	 */
	public JPanel panelQ1() {
		JPanel panel3 = new JPanel();
		panel3.setOpaque(false);

		panel3.setBorder(BorderFactory.createTitledBorder("Last weld data"));
		panel3.setLayout(new GridLayout(3, 1, 0, 0));
		JPanel sp1 = new JPanel();
		JPanel sp2 = new JPanel();
		JPanel sp3 = new JPanel();
		sp1.setOpaque(false);
		sp2.setOpaque(false);
		sp3.setOpaque(false);
		labWeldData.clear();
		labWeldData.add(APPLUtils.createLab1("Spot Index", colPers));
		labWeldData.add(APPLUtils.createLab1("***", false, true));
		labWeldData.add(APPLUtils.createLab1("Force [" + mUnitForce + "]", colPers));
		labWeldData.add(APPLUtils.createLab1("Thickness [mm]", colPers));
		labWeldData.add(APPLUtils.createLab1("***", false, true));
		labWeldData.add(APPLUtils.createLab1("***", false, true));
		labWeldData.add(APPLUtils.createLab1("owner -> routine:line", colPers));
		labWeldData.add(APPLUtils.createLab1("***", false, true));

		sp1.setLayout(new GridLayout(2, 1, 5, 5));
		sp1.add(labWeldData.get(0));
		sp1.add(labWeldData.get(1));

		sp2.setLayout(new GridLayout(2, 2, 5, 5));
		sp2.add(labWeldData.get(2));
		sp2.add(labWeldData.get(3));
		sp2.add(labWeldData.get(4));
		sp2.add(labWeldData.get(5));

		sp3.setLayout(new GridLayout(2, 1, 5, 5));
		sp3.add(labWeldData.get(6));
		sp3.add(labWeldData.get(7));

		panel3.add(sp1);
		panel3.add(sp2);
		panel3.add(sp3);

		return panel3;
	}

	/**
	 * Uses absolute positions: radio i sits at y = 40 + 40 * i, so J7 is at 40 and J10 at 160, and
	 * the labels, checkbox and button sit in a column at x = 100.
	 */
	public JPanel panelQ2() {
		JPanel rep = new JPanel();
		rep.setOpaque(false);
		rep.setLayout(null);
		rep.setBorder(BorderFactory.createTitledBorder("Servogun axis status"));

		btCalibration.setOpaque(true);
		btCalibration.setBackground(Color.WHITE);
		btCalibration.setBorder(new MatteBorder(1, 1, 1, 1, new Color(196, 210, 220)));
		btCalibration.setHorizontalAlignment(TPButton.CENTER);
		btCalibration.setSize(new Dimension(btCalibration.getPreferredSize().width, 30));
		btCalibration.setFont(TPFont.keyboard);
		btCalibration.addListener(this);

		// The message text follows dispGunSel, the last polled selection, and not the checkbox
		// state; the checkbox is not reset here, and the next displayVal sets it back to match the
		// controller.
		cbSelected.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String Msg = "";
				System.out.println("dispGunSel" + dispGunSel);
				if (!dispGunSel) {
					Msg = "You are going to connect the servogun axis";
				} else {
					Msg = "You are going to disconnect the servogun axis";
				}
				showMessage(Msg, 2, new PageFrameListener() {
					public void onFrameOpen(PageFrame frame) {
					}

					public void onFrameClosed(PageFrame frame) {
						AbstractPage ap1 = frame.getPageAt(0);
						if (ap1 instanceof PageMessage) {
							PageMessage pm1 = (PageMessage) ap1;
							// Only exit code 104 leads to an operation, code 141 when connecting
							// and 142 when disconnecting, both for the current gun.
							if (pm1.getExitCode() == 104) {

								if (!dispGunSel) {
									System.out.println("!!!CONNECT CONFIRMED!!!");
									SWOperation ap = new SWOperation(gun, 141);
									showPage(ap, 2, null);
								} else {
									System.out.println("!!!DISCONNECT CONFIRMED!!!");
									SWOperation ap = new SWOperation(gun, 142);
									showPage(ap, 2, null);
								}
							}
						}
					}
				});
				System.out.println("Checkbox");
			}
		});

		for (int i = 0; i < MAXAUX; i++) {
			radioAxis[i] = new TPRadioButton();
			radioAxis[i].setText("J" + String.valueOf(i + 7));
			// Only joints flagged as servo guns in initVar can be clicked.
			radioAxis[i].setEnabled(servoGun[i]);

			radioAxis[i].setIcon(new ImageIcon(this.getClass().getResource("/com/fenretro/images/radiobutton.png")));
			radioAxis[i].setSelectedIcon(
					new ImageIcon(this.getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
			radioAxis[i].setBackground(new Color(230, 235, 242));
			radioAxis[i]
					.setPressedIcon(new ImageIcon(this.getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));

			radioAxis[i].addActionListener(this);
			radioAxis[i].setBounds(15, 40 + 40 * i, 70, 36);
			rep.add(radioAxis[i]);
		}

		// Read once when the panel is built, so the label does not change when another gun is
		// chosen.
		String dataFile = MainCEDPHandler.getSystemConnection().createArmEntry(1).createVariableEntry("GUN")
				.createArrayEntry(1).obtainValue(null, new MessageParameters()).toString();

		JLabel gunDataFile = APPLUtils.createLab1(dataFile, false, true);
		gunDataFile.setBounds(100, 40, 240, 30);
		rep.add(gunDataFile);

		cbSelected.setBounds(100, 90, 120, 40);
		rep.add(cbSelected);
		btCalibration.setBounds(100, 150, 240, 40);
		rep.add(btCalibration);

		return rep;
	}

	public JPanel panelQ3() {
		JPanel lPanel = new JPanel();
		lPanel.setOpaque(false);
		lPanel.setBorder(BorderFactory.createTitledBorder("Gun opening"));
		labDistData.clear();

		labDistData.add(APPLUtils.createLab1("[mm]", colPers));
		labDistData.add(APPLUtils.createLab1("Tip dist [mm]", colPers));
		labDistData.add(APPLUtils.createLab1("Tip wear [mm]", colPers));
		labDistData.add(APPLUtils.createLab1("***", false, true));
		labDistData.add(APPLUtils.createLab1("***", false, true));
		labDistData.add(APPLUtils.createLab1("***", false, true));

		lPanel.setLayout(new GridLayout(2, 3, 5, 5));
		for (JLabel jLabel : labDistData) {
			lPanel.add(jLabel);
		}
		return lPanel;
	}

	public JPanel panelQ4() {
		JPanel lPanel = new JPanel();
		lPanel.setOpaque(false);
		lPanel.setBorder(BorderFactory.createTitledBorder("Tip info"));
		labTipData.clear();

		labTipData.add(APPLUtils.createLab1("Tip status", colPers));
		labTipData.add(APPLUtils.createLab1("Tot welds", colPers));
		labTipData.add(APPLUtils.createLab1("Tot tip dress", colPers));
		labTipData.add(APPLUtils.createLab1("***", false, true));
		labTipData.add(APPLUtils.createLab1("***", false, true));
		labTipData.add(APPLUtils.createLab1("***", false, true));

		lPanel.setLayout(new GridLayout(2, 3, 5, 5));
		for (JLabel jLabel : labTipData) {
			lPanel.add(jLabel);
		}

		return lPanel;
	}

	/**
	 * Builds the layout only; no values are shown until onOpenAppl calls displayAxis and
	 * displayVal.
	 */
	public SWServogun() {
		gun = 1;

		initVar();

		colPers = this.getBackground();

		JPanel p1 = panelQ1();
		JPanel p2 = panelQ2();
		JPanel p3 = panelQ3();
		JPanel p4 = panelQ4();

		ImageIcon icEdit = APPLUtils.getFileImage("com/fenretro/images/appl/Spot/edit.png");

		coGun = new TPComboBox(cboxGun);
		// The combo is greyed out when there is a single gun, so gun stays 1.
		coGun.setEnabled(numGuns > 1);
		coGun.setSelectedIndex(0);
		coGun.setFont(TPFont.keyboard);

		JPanel panelTop = new JPanel();
		panelTop.setOpaque(false); // draws behind the panel
		panelTop.setLayout(new BorderLayout());
		btEdit = new TPButton();
		btEdit.setOpaque(true);
		btEdit.addListener(this);
		btEdit.setIcon(icEdit);

		panelTop.add(coGun, BorderLayout.CENTER);

		this.setLayout(null);

		// The top bar sits at y = 30, the upper panels at y = 70 with a height of 210 that ends at
		// 280, and the lower panels at y = 285.
		int OFFS = 65;
		panelTop.setBounds(10, OFFS - 35, 540, 30);
		this.add(panelTop);

		p1.setBounds(5, OFFS + 5, 355, 210);
		this.add(p1);

		p2.setBounds(365, OFFS + 5, 355, 210);
		this.add(p2);

		p3.setBounds(5, OFFS + 220, 355, 85);
		this.add(p3);

		p4.setBounds(365, OFFS + 220, 355, 85);
		this.add(p4);

		// Formats with two decimals and at least one integer digit, so 0.4 shows as "0.40".
		df = new DecimalFormat("#0.00");
		System.out.println("Constructor GC gun:" + gun);
	}

	/**
	 * Softkeys 0 to 3 are fixed and slot 6 is optional; displayVal later turns slots 0 to 3 and 6
	 * on or off together.
	 */
	public void createSoftkeysMenu() {
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0, ID_DISTANCE, this);
		defaultMenuData.setCommand(1, ID_TIP, this);
		defaultMenuData.setCommand(2, ID_CLOSE, this);
		defaultMenuData.setCommand(3, ID_THICKNESS, this);

		TPJPopupMenu menuTip = new TPJPopupMenu(NAME_BUNDLE, this);
		menuTip.setBundlePath("com/fenretro/appl/properties/");
		menuTip.addItem(ID_TIPCHG);
		menuTip.addItem(ID_TIPWEAR);
		defaultMenuData.setMenu(1, menuTip, false);

		TPJPopupMenu menuClose = new TPJPopupMenu(NAME_BUNDLE, this);
		menuClose.setBundlePath("com/fenretro/appl/properties/");
		menuClose.addItem(ID_FORCE);
		menuClose.addItem(ID_CURRENT);
		menuClose.addItem(ID_WELD);
		defaultMenuData.setMenu(2, menuClose, false);

		String[] ulib = new String[4];
		for (int i = 1; i <= 3; i++) {
			ulib[i] = getConPDL().getDataString(new ApplVarEDP("sw_dd", "swvs_ui_ulib_serv_" + i));
		}
		// service softkey only if ulib_serv_1 is set
		if (!"".equals(ulib[1])) {
			// a single service: the softkey runs it directly, with its own name
			if ("".equals(ulib[2])) {
				// With swvs_ui_ulib_serv_1 set to "A" and _2 empty, softkey 6 uses "A" as its
				// command and shows "A" as untranslated text.
				defaultMenuData.setCommand(6, ulib[1], this);
				defaultMenuData.setTextNoI18N(6, ulib[1]);

			} else {
				// more services: ID_SERVICE softkey with a popup menu
				defaultMenuData.setCommand(6, ID_SERVICE, this);

				// When both services are set, the popup lists their names as given.
				TPJPopupMenu menuServ = new TPJPopupMenu(NAME_BUNDLE, this);
				menuServ.setBundlePath("com/fenretro/appl/properties/");
				menuServ.addItem(ulib[1], false);
				menuServ.addItem(ulib[2], false);
				defaultMenuData.setMenu(6, menuServ, false);
			}
		}
	}

	/**
	 * Asks for confirmation before the tip-change operation; exit code 104 opens SWOperation with
	 * code 113 for the current gun.
	 */
	private void showMsg() {
		showMessage("Confirm tips have been changed", 2, new PageFrameListener() {
			public void onFrameOpen(PageFrame frame) {
			}

			public void onFrameClosed(PageFrame frame) {
				AbstractPage ap1 = frame.getPageAt(0);
				if (ap1 instanceof PageMessage) {
					PageMessage pm1 = (PageMessage) ap1;
					if (pm1.getExitCode() == 104) {
						System.out.println("!!!TIP CHANGE CONFIRMED!!!");
						SWOperation ap = new SWOperation(gun, 113);
						showPage(ap, 2, null);
					}
				}
			}
		});
	}

	/**
	 * Refuses while the gun is selected; in that case, and after a confirmation, displayAxis
	 * re-reads fi_axis so the radios show what the controller holds and not the click.
	 */
	private void showMsgAxis(int nAxis) {
		if (dispGunSel) {
			showMessage("Gun must be deselected before assigning axis ", 3, new PageFrameListener() {
				public void onFrameOpen(PageFrame frame) {
				}

				public void onFrameClosed(PageFrame frame) {
					displayAxis();
				}
			});
		} else {
			showMessage("Confirm to assign this gun to axis " + nAxis, 2, new PageFrameListener() {
				public void onFrameOpen(PageFrame frame) {
				}

				public void onFrameClosed(PageFrame frame) {
					AbstractPage ap1 = frame.getPageAt(0);
					if (ap1 instanceof PageMessage) {
						PageMessage pm1 = (PageMessage) ap1;
						if (pm1.getExitCode() == 104) {
							System.out.println("!!!AXIS CHANGE CONFIRMED!!!");
							// Writes the joint number, 7 to 10, as the current gun's axis before
							// displayAxis reads it back.
							getConPDL().setDataInteger(new ApplVarEDP("SwDef_egun", "degun_setup[" + gun + "].fi_axis"),
									nAxis);
						}
						displayAxis();
					}
				}
			});
		}
	}

	/**
	 * Opens the page in a new frame on the main page panel at the given side.
	 */
	private void showPage(AbstractApplPage aap, int side, String title) {
		PageFrame frameTemp = new PageFrame(aap, title, null);
		MainPanel.pagePanel.open(frameTemp, side);
	}

	/**
	 * Selecting a new radio asks for confirmation; clicking the radio that is already checked,
	 * which leaves it unselected, just checks it again.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < MAXAUX; i++) {
			if (e.getSource() == radioAxis[i]) {
				if (radioAxis[i].isSelected()) {
					showMsgAxis(i + 7);
				}else{
					// the assigned axis cannot be deselected directly
					radioAxis[i].setSelected(true);
				}					
			}
		}
	}

	/**
	 * Must run before displayVal and again after any change of gun, because it rebuilds listEDPvar
	 * with the gun index built into each variable path.
	 */
	private void displayAxis() {
		gunAxe = getConPDL().getDataInteger(new ApplVarEDP("SwDef_egun", "degun_setup[" + gun + "].fi_axis"));
		for (int i = 0; i < MAXAUX; i++) {
			if (servoGun[i]) {
				// Only servo slots are updated; with gunAxe 9, slot 2 (J9) is checked and the
				// other servo slots are cleared.
				radioAxis[i].setSelected(gunAxe == (i + 7));
			}
		}

		labDistData.get(0).setText("J" + gunAxe + " [mm]");

		listEDPvar.clear();
		// The order fixes the indexes displayVal reads: 0 selected, 1 calibrated, 2 spot index, 3
		// force, 4 thickness, 5 tip wear, 6 to 8 tip counters, 9 program text.
		listEDPvar.add(new ApplVarEDP("degun", "degun_crnt[" + gun + "].fb_selected_egun"));
		listEDPvar.add(new ApplVarEDP("degun", "degun_crnt[" + gun + "].fb_cal_ok"));
		listEDPvar.add(new ApplVarEDP("degun", "degun_crnt[" + gun + "].fi_last_prog_idx"));
		listEDPvar.add(new ApplVarEDP("degun", "degun_crnt[" + gun + "].fi_weld_force"));
		listEDPvar.add(new ApplVarEDP("degun", "degun_crnt[" + gun + "].fr_weld_thick"));
		listEDPvar.add(new ApplVarEDP("SwDef_cons", "dewr_cur_consumption[" + gun + "]"));
		listEDPvar.add(new ApplVarEDP("SwDef_cons", "dewi_cnt_spot[" + gun + "]"));
		listEDPvar.add(new ApplVarEDP("SwDef_cons", "dewi_cnt_weld[" + gun + "]"));
		listEDPvar.add(new ApplVarEDP("SwDef_cons", "dewi_cnt_dress[" + gun + "]"));
		listEDPvar.add(new ApplVarEDP("sw_dd", "swws_prog_exec[" + gun + "]"));

	}

	/**
	 * Polls the variables listed by displayAxis and updates the page; editable controls and
	 * softkeys turn off while the system is in remote state.
	 */
	private void displayVal() {
		Boolean enbl = !MainPanel.getTPSystemState().isStateRemote();
		dispGunSel = listEDPvar.get(0).getDataBoolean(getConPDL());
		dispGunCal = listEDPvar.get(1).getDataBoolean(getConPDL());
		dispGunSpotI = listEDPvar.get(2).getDataInteger(getConPDL());
		dispGunForceI = listEDPvar.get(3).getDataInteger(getConPDL());
		// The values pass through float, so they keep float precision before being formatted.
		dispGunThickD = listEDPvar.get(4).getDataDouble(getConPDL()).floatValue();
		dispTipwear = listEDPvar.get(5).getDataDouble(getConPDL()).floatValue();
		dispProgExec = listEDPvar.get(9).getDataString(getConPDL());

		// These two checks make the checkbox mirror the controller's selection flag whatever the
		// user clicked.
		if (cbSelected.isSelected() && (dispGunSel != true)) {
			System.out.println("SET DE_SELECTED");
			cbSelected.setSelected(false);
		}
		if (!cbSelected.isSelected() && dispGunSel) {
			System.out.println("SET SELECTED");
			cbSelected.setSelected(true);
		}
		cbSelected.setEnabled(enbl);

		// Without calibration, softkeys 0 to 3 and 6 are disabled even in local state; the
		// calibration button itself follows only the remote state.
		if (dispGunCal) {
			btCalibration.setText("Calibrated");
			btCalibration.setForeground(new Color(128, 185, 38));

			defaultMenuData.setEnabled(0, enbl);
			defaultMenuData.setEnabled(1, enbl);
			defaultMenuData.setEnabled(2, enbl);
			defaultMenuData.setEnabled(3, enbl);
			defaultMenuData.setEnabled(6, enbl);
		} else {
			btCalibration.setText("NOT Calibrated");
			btCalibration.setForeground(Color.RED);

			defaultMenuData.setEnabled(0, false);
			defaultMenuData.setEnabled(1, false);
			defaultMenuData.setEnabled(2, false);
			defaultMenuData.setEnabled(3, false);
			defaultMenuData.setEnabled(6, false);
		}
		btCalibration.setEnabled(enbl);

		if ((gunAxe >= 7) && (gunAxe <= 10) && (servoGun[gunAxe - 7])) {
			// The axes array is zero-based, so J9 reads index 8; the range check keeps
			// servoGun[gunAxe - 7] in bounds.
			jointVal = MainPanel.getTPSystemState().getJntPos4Arm(1).af_joint_axes[gunAxe - 1];
		}
		// ************************************************************ WELD DATA
		labWeldData.get(1).setText(String.valueOf(dispGunSpotI));
		labWeldData.get(7).setText(dispProgExec);
		labWeldData.get(4).setText(String.valueOf(dispGunForceI));
		labWeldData.get(5).setText(df.format(dispGunThickD));

		// ************************************************************* DISTANCES
		labDistData.get(5).setText(df.format(dispTipwear));

		// ************************************************************** TIP INFO
		labTipData.get(3).setText(String.valueOf(listEDPvar.get(6).getDataInteger(getConPDL())));
		labTipData.get(4).setText(String.valueOf(listEDPvar.get(7).getDataInteger(getConPDL())));
		labTipData.get(5).setText(String.valueOf(listEDPvar.get(8).getDataInteger(getConPDL())));

		// Tip distance shows only when the gun is both calibrated and selected; with jointVal 12.5
		// and tip wear 0.4 it shows "12.50" and "12.90".
		if ((dispGunCal) && (dispGunSel)) {

			labDistData.get(3).setText(df.format(jointVal));
			labDistData.get(4).setText(df.format(jointVal + dispTipwear));
		} else {
			labDistData.get(3).setText("***");
			labDistData.get(4).setText("***");
		}
	}

	public void onEnterEdit(TPComponent comp) {
		System.out.println("on enter edit");

	}

	/**
	 * Combo index 0 maps to gun 1; displayAxis runs first so that displayVal reads the new gun's
	 * variables.
	 */
	public void onExitEdit(TPComponent comp) {
		System.out.println("on exit edit");

		if (comp == coGun) {
			gun = coGun.getSelectedIndex() + 1;
			displayAxis();
			displayVal();
		}
	}

	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 are handled; all others are ignored.
		if ((e.getEventType() == 3)
				|| (e.getEventType() == 4)) {
			String ac = e.getActionCommand();
			System.out.println("Softkey pressed: " + ac);

			// A null action command marks an on-page button, and only the calibration button is
			// acted on here, opening operation code 111.
			if (ac == null) {
				if (e.getSource() == btCalibration) {
					SWOperation ap = new SWOperation(gun, 111);
					showPage(ap, 2, null);
				} 
			} else {
				// Distance, force, current and weld open SWDialog in modes 1 to 4 on side 0; tip
				// wear and thickness open SWOperation codes 112 and 131 on side 2.
				if (ac.equals(ID_DISTANCE)) {
					SWDialog ap = new SWDialog(gun, 1);
					showPage(ap, 0, "Distance");
				} else if (ac.equals(ID_TIPCHG)) {
					showMsg();
				} else if (ac.equals(ID_TIPWEAR)) {
					SWOperation ap = new SWOperation(gun, 112);
					showPage(ap, 2, null);
				} else if (ac.equals(ID_FORCE)) {
					SWDialog ap = new SWDialog(gun, 2);
					showPage(ap, 0, "Force");
				} else if (ac.equals(ID_CURRENT)) {
					SWDialog ap = new SWDialog(gun, 3);
					showPage(ap, 0, "Current");
				} else if (ac.equals(ID_WELD)) {
					SWDialog ap = new SWDialog(gun, 4);
					showPage(ap, 0, "Weld");
				} else if (ac.equals(ID_THICKNESS)) {
					SWOperation ap = new SWOperation(gun, 131);
					showPage(ap, 2, null);
				}
			}
		}
	}

//**** LABELS  -->  properties
	private static final String NAME_BUNDLE = "SWServogun";

	private static final String ID_DISTANCE = "ID_DISTANCE";
	private static final String ID_TIP = "ID_TIP";
	private static final String ID_TIPCHG = "ID_TIPCHG";
	private static final String ID_TIPWEAR = "ID_TIPWEAR";
	private static final String ID_CLOSE = "ID_CLOSE";
	private static final String ID_FORCE = "ID_FORCE";
	private static final String ID_CURRENT = "ID_CURRENT";
	private static final String ID_WELD = "ID_WELD";
	private static final String ID_THICKNESS = "ID_THICKNESS";
	private static final String ID_SERVICE = "ID_SERVICE";

	/*****************************************************************************
	 * Periodic communications
	 *****************************************************************************/

	public int getThreadMillis() {
		// The refresh period in milliseconds for requestData.
		return 1000;
	}

	/**
	 * Refreshes values only; the axis radios and the variable list stay as the last displayAxis
	 * left them.
	 */
	public void requestData() {
		displayVal();
	}

	public void onOpenAppl() {
		displayAxis();
		displayVal();
	}

	public void onCloseAppl() {
	}

	public void onShowAppl() {
	}

	public void onHideAppl() {
	}

}
