/*
 * Lets the operator choose the current arm and an optional synchronized arm, pick the jog
 * coordinate system, and switch cooperative built-ins on or off. onShow reads the arm count, and
 * requestData rebuilds the view: it re-reads the arms and jog state from the shared TPSystemState
 * and reloads the six cooperative slots from CoopBuiltInPanel.coopInfos. Clicks go through a
 * handler per column. Arm changes go to TPSystemState.changeArm, coordinate changes are written as
 * two arm system variables, and cooperative toggles are sent as one built-in call text. The arm
 * and syncArm fields and radioCoordSelected mirror the last state that was read, so the handlers
 * send something only when a click actually changes it.
 */
package com.fenretro.pages.armsettings;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.motion.panels.CoopBuiltInPanel;
import com.fenretro.pages.motion.panels.CoopInfo;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/** Page for selecting the arm, the synchronized arm, the jog coordinates
 * and the cooperative built-ins.
 */
public class PageArmSettings extends AbstractPage implements TPButtonListener {
	/**
	 * Master arm number (1–4) as this page last set or read it; 0 until setSelectedArmsRadios
	 * runs. The handlers snapshot it to decide whether changeArm is needed.
	 */
	private int arm = 0;
	/**
	 * Synchronized arm number (1–4), or 0 when NO SYNC applies.
	 */
	private int syncArm = 0;
	/**
	 * Arm count read in onShow. enableArmRadios switches on it, so any value outside 1–4 leaves
	 * every numbered arm radio disabled.
	 */
	private int numArm = 0;
	
	
	/**
	 * Slot-indexed view of the six checkboxes, so that requestData can pair slot i with
	 * CoopBuiltInPanel.coopInfos[i].
	 */
	private TPCheckBox[] chkCoopBuiltin = new TPCheckBox[6];
	/**
	 * Checkbox-to-slot lookup, cleared and refilled by each requestData and read by onCoopBuiltin.
	 * Empty slots map to null.
	 */
	private HashMap<TPCheckBox, CoopInfo> coopInfoMap = new HashMap<TPCheckBox, CoopInfo>();

	/**
	 * Coordinate button matching the jog state last read by setCoordRadios; onRadioCoord sends
	 * nothing when the clicked button is this one. It starts as a button that is never added to
	 * the page, so it matches no real button until setCoordRadios assigns one.
	 */
	private TPRadioButton radioCoordSelected = new TPRadioButton();

	public PageArmSettings() {
		// Must run before the copies below, because it creates the coopBuiltin_N objects;
		// otherwise the array would hold nulls.
		initComponents();

		chkCoopBuiltin[0] = coopBuiltin_1;
		chkCoopBuiltin[1] = coopBuiltin_2;
		chkCoopBuiltin[2] = coopBuiltin_3;
		chkCoopBuiltin[3] = coopBuiltin_4;
		chkCoopBuiltin[4] = coopBuiltin_5;
		chkCoopBuiltin[5] = coopBuiltin_6;
	}

	/**
	 * Sets arm from the clicked radio. If the sync radio with the same number is selected, it
	 * moves syncArm to the lowest-numbered other sync radio that is enabled, so the two arms
	 * differ. Example: Sync1 selected, Sync2 disabled, Sync3 enabled, click Arm1 gives arm 1,
	 * syncArm 3. The sync radio itself is not reselected here; the next updateComponents re-reads
	 * it from system state.
	 */
	private void onRadioArm(ActionEvent e) {
		
		int oldArm = this.arm;
		int oldSyncArm = this.syncArm;
		
		if(e.getSource() == radioArm1) {
			arm = 1;
			// Tests the on-screen sync radio, not the syncArm field.
			if(radioSyncArm1.isSelected()) {
				if(radioSyncArm2.isEnabled()) {
					syncArm = 2;
				}
				else if(radioSyncArm3.isEnabled()) {
					syncArm = 3;
				}
				else if(radioSyncArm4.isEnabled()) {
					syncArm = 4;
				}
			}
		}

		if(e.getSource() == radioArm2) {
			arm = 2;
			if(radioSyncArm2.isSelected()) {
				if(radioSyncArm1.isEnabled()) {
					syncArm = 1;
				}
				else if(radioSyncArm3.isEnabled()) {
					syncArm = 3;
				}
				else if(radioSyncArm4.isEnabled()) {
					syncArm = 4;
				}
			}
		}

		if(e.getSource() == radioArm3) {
			arm = 3;
			if(radioSyncArm3.isSelected()) {
				if(radioSyncArm1.isEnabled()) {
					syncArm = 1;
				}
				else if(radioSyncArm2.isEnabled()) {
					syncArm = 2;
				}
				else if(radioSyncArm4.isEnabled()) {
					syncArm = 4;
				}
			}
		}

		if(e.getSource() == radioArm4) {
			arm = 4;
			if(radioSyncArm4.isSelected()) {
				if(radioSyncArm1.isEnabled()) {
					syncArm = 1;
				}
				else if(radioSyncArm2.isEnabled()) {
					syncArm = 2;
				}
				else if(radioSyncArm3.isEnabled()) {
					syncArm = 3;
				}
			}
		}
		
		// Clicking the arm that is already current leaves both values unchanged, so nothing is
		// sent.
		if((oldArm != this.arm) || (oldSyncArm!=this.syncArm)) {
			changeArm(this.arm, this.syncArm);
		}

	}

	/**
	 * Mirror of onRadioArm for the sync column: sets syncArm and, when the matching arm radio is
	 * selected, moves arm to the lowest other enabled arm. Example: Arm2 selected, Arm1 enabled,
	 * click Sync2 gives arm 1, syncArm 2.
	 */
	private void onRadioSyncArm(ActionEvent e) {
		
		int oldArm = this.arm;
		int oldSyncArm = this.syncArm;
		
		if(e.getSource() == radioSyncArm1) {
			syncArm = 1;
			if(radioArm1.isSelected()) {
				if(radioArm2.isEnabled()) {
					arm = 2;
				}
				else if(radioArm3.isEnabled()) {
					arm = 3;
				}
				else if(radioArm4.isEnabled()) {
					arm = 4;
				}
			}
		}

		if(e.getSource() == radioSyncArm2) {
			syncArm = 2;
			if(radioArm2.isSelected()) {
				if(radioArm1.isEnabled()) {
					arm = 1;
				}
				else if(radioArm3.isEnabled()) {
					arm = 3;
				}
				else if(radioArm4.isEnabled()) {
					arm = 4;
				}
			}
		}

		if(e.getSource() == radioSyncArm3) {
			syncArm = 3;
			if(radioArm3.isSelected()) {
				if(radioArm1.isEnabled()) {
					arm = 1;
				}
				else if(radioArm2.isEnabled()) {
					arm = 2;
				}
				else if(radioArm4.isEnabled()) {
					arm = 4;
				}
			}
		}

		if(e.getSource() == radioSyncArm4) {
			syncArm = 4;
			if(radioArm4.isSelected()) {
				if(radioArm1.isEnabled()) {
					arm = 1;
				}
				else if(radioArm2.isEnabled()) {
					arm = 2;
				}
				else if(radioArm3.isEnabled()) {
					arm = 3;
				}
			}
		}

		// NO SYNC only clears syncArm and never moves the master arm.
		if(e.getSource() == radioSyncArmNo) {
			syncArm = 0;
		}

		// changeArm receives the pair only when the click altered at least one of the two values.
		if((oldArm != this.arm) || (oldSyncArm!=this.syncArm)) {
			changeArm(this.arm, this.syncArm);
		}
		
	}

	/**
	 * Builds a toggle call for the clicked slot. If the slot reports its function active, it sends
	 * OFF, otherwise ON. Example: inactive ARM_COOP with positioner arm 1 and worker arm 2 gives
	 * "ARM_COOP(ON,1, 2)", with no space after ON. The checkbox's own checked state is not
	 * consulted.
	 */
	private void onCoopBuiltin(ActionEvent e) {

		// Returns null for a checkbox that was not mapped or whose slot was empty in the last
		// requestData, and the method then returns without sending.
		CoopInfo ci = coopInfoMap.get(e.getSource());
		if(ci==null)
			return;
		
		// An empty built-in name sends nothing; requestData hides those slots anyway.
		if(ci.getBuiltIn().length() <= 0) {
			return;
		}
		
		String builtIn = ci.getBuiltIn() + "(";
		// The comparison ignores case, but the text sent keeps the name exactly as stored in the
		// slot.
		if("ARM_COOP".equalsIgnoreCase(ci.getBuiltIn())) {
			if(ci.isArmCoopActive()==true) {
				builtIn += "OFF,";
			}
			else {
				builtIn += "ON,";
			}
			// ARM_COOP arguments: the state, then positioner arm, then worker arm.
			builtIn += ci.getPositionerArm() + ", " + ci.getWorkerArm() + ")";
		}
		else if("ARM_MCOOP".equalsIgnoreCase(ci.getBuiltIn())) {
			if(ci.isArmMCoopActive()==true) {
				builtIn += "OFF,";
			}
			else {
				builtIn += "ON,";
			}
			// ARM_MCOOP adds the positioner auxiliary axis ahead of the two arms.
			builtIn += ci.getPositionerAuxAxis() + ", " + ci.getPositionerArm() + ", " + ci.getWorkerArm() + ")";
		}
		else if("AUX_COOP".equalsIgnoreCase(ci.getBuiltIn())) {
			if(ci.isAuxCoopActive()==true) {
				builtIn += "OFF,";
			}
			else {
				builtIn += "ON,";
			}
			// AUX_COOP takes the auxiliary axis and worker arm, with no positioner arm.
			builtIn += ci.getPositionerAuxAxis() + ", " + ci.getWorkerArm() + ")";
		}
		
		// Sent through the inherited execCommands. A name that matches none of the three branches
		// is sent with only its opening parenthesis after it. The checkbox tick is later reset by
		// requestData from ci.isOn().
		execCommands(new SequenceItemSysCall("E", builtIn), null);
		
	}
	
	/**
	 * Maps each button to a jog type (0 joint, 1 base, 2 tool, 3 uframe, as labelled in
	 * setCoordRadios) and an orientation value. The WR buttons write 33, which setCoordRadios
	 * reads back as wrist; the others write 35, so they map back to the plain buttons.
	 * radioCoordSelected is not updated here; the next setCoordRadios sets it from the controller
	 * state.
	 */
	private void onRadioCoord(ActionEvent e) {
		if(e.getSource() == radioJoint) {
			if(radioJoint != radioCoordSelected) {
				changeCoord(0, 35);
			}
		}
		else if(e.getSource() == radioBase) {
			if(radioBase != radioCoordSelected) {
				changeCoord(1, 35);
			}
		}
		else if(e.getSource() == radioTool) {
			if(radioTool != radioCoordSelected) {
				changeCoord(2, 35);
			}
		}
		else if(e.getSource() == radioUframe) {
			if(radioUframe != radioCoordSelected) {
				changeCoord(3, 35);
			}
		}
		else if(e.getSource() == radioWrBase) {
			// Same jog type as radioBase; only the orientation value differs.
			if(radioWrBase != radioCoordSelected) {
				changeCoord(1, 33);
			}
		}
		else if(e.getSource() == radioWrTool) {
			if(radioWrTool != radioCoordSelected) {
				changeCoord(2, 33);
			}
		}
		else if(e.getSource() == radioWrUframe) {
			if(radioWrUframe != radioCoordSelected) {
				changeCoord(3, 33);
			}
		}
	}
	
	
	/**
	 * Builds an absolute layout. Arm radios sit at x 15, sync radios at x 165, plain coordinates
	 * at x 395, wrist coordinates at x 555, and the cooperative checkboxes form two rows of three
	 * at y 260 and 315. Each radio's listener routes to the handler for its column.
	 */
	private void initComponents() {
		radioJoint = new TPRadioButton();
		radioBase = new TPRadioButton();
		radioTool = new TPRadioButton();
		radioUframe = new TPRadioButton();
		radioWrBase = new TPRadioButton();
		radioWrTool = new TPRadioButton();
		radioWrUframe = new TPRadioButton();
		separator = new JSeparator();
		lblCoord = new JLabel();
		lblArm = new JLabel();
		radioArm1 = new TPRadioButton();
		radioArm2 = new TPRadioButton();
		radioArm3 = new TPRadioButton();
		radioArm4 = new TPRadioButton();
		lblArm3 = new JLabel();
		radioSyncArm1 = new TPRadioButton();
		radioSyncArm2 = new TPRadioButton();
		radioSyncArm3 = new TPRadioButton();
		radioSyncArm4 = new TPRadioButton();
		radioSyncArmNo = new TPRadioButton();
		separator1 = new JSeparator();
		coopBuiltin_1 = new TPCheckBox();
		coopBuiltin_2 = new TPCheckBox();
		coopBuiltin_3 = new TPCheckBox();
		coopBuiltin_4 = new TPCheckBox();
		coopBuiltin_5 = new TPCheckBox();
		coopBuiltin_6 = new TPCheckBox();

		// ======== this ========
		setLayout(null);

		// ---- radioJoint ----
		radioJoint.setText("JOINT");
		// All radios share the same three icon resources; getResource returning null for a missing
		// image would make the ImageIcon constructor fail here.
		radioJoint.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioJoint.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioJoint.setBackground(new Color(230, 235, 242));
		radioJoint.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioJoint.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioCoord(e);
			}
		});
		add(radioJoint);
		// Only height comes from the preferred size; x, y and width are fixed.
		radioJoint.setBounds(395, 40, 135, radioJoint.getPreferredSize().height);

		// ---- radioBase ----
		radioBase.setText("BASE");
		radioBase.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioBase.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioBase.setBackground(new Color(230, 235, 242));
		radioBase.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioBase.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioCoord(e);
			}
		});
		add(radioBase);
		radioBase.setBounds(395, 80, 135, radioBase.getPreferredSize().height);

		// ---- radioTool ----
		radioTool.setText("TOOL");
		radioTool.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioTool.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioTool.setBackground(new Color(230, 235, 242));
		radioTool.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioTool.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioCoord(e);
			}
		});
		add(radioTool);
		radioTool.setBounds(395, 120, 135, radioTool.getPreferredSize().height);

		// ---- radioUframe ----
		radioUframe.setText("UFRAME");
		radioUframe.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioUframe.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioUframe.setBackground(new Color(230, 235, 242));
		radioUframe.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioUframe.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioCoord(e);
			}
		});
		add(radioUframe);
		radioUframe.setBounds(395, 160, 135, radioUframe.getPreferredSize().height);

		// ---- radioWrBase ----
		radioWrBase.setText("WR-BASE");
		radioWrBase.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioWrBase.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioWrBase.setBackground(new Color(230, 235, 242));
		radioWrBase.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioWrBase.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioCoord(e);
			}
		});
		add(radioWrBase);
		// The wrist column has no joint entry, so it starts one row lower, level with BASE.
		radioWrBase.setBounds(555, 80, 135, radioWrBase.getPreferredSize().height);

		// ---- radioWrTool ----
		radioWrTool.setText("WR-TOOL");
		radioWrTool.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioWrTool.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioWrTool.setBackground(new Color(230, 235, 242));
		radioWrTool.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioWrTool.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioCoord(e);
			}
		});
		add(radioWrTool);
		radioWrTool.setBounds(555, 120, 135, radioWrTool.getPreferredSize().height);

		// ---- radioWrUframe ----
		radioWrUframe.setText("WR-UFRAME");
		radioWrUframe.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioWrUframe.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioWrUframe.setBackground(new Color(230, 235, 242));
		radioWrUframe.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioWrUframe.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioCoord(e);
			}
		});
		add(radioWrUframe);
		radioWrUframe.setBounds(555, 160, 135, radioWrUframe.getPreferredSize().height);

		// ---- separator ----
		separator.setOrientation(SwingConstants.VERTICAL);
		add(separator);
		// Vertical divider between the two arm columns and the coordinate columns.
		separator.setBounds(325, 10, 5, 225);

		// ---- lblCoord ----
		lblCoord.setText("Coord");
		// Heading fonts are the component's default size plus 5 points.
		lblCoord.setFont(lblCoord.getFont().deriveFont(lblCoord.getFont().getSize() + 5f));
		add(lblCoord);
		lblCoord.setBounds(390, 10, 75, 25);

		// ---- lblArm ----
		lblArm.setText("Arm/Master");
		lblArm.setFont(lblArm.getFont().deriveFont(lblArm.getFont().getSize() + 5f));
		add(lblArm);
		lblArm.setBounds(15, 10, 120, 25);

		// ---- radioArm1 ----
		radioArm1.setText("1");
		radioArm1.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioArm1.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioArm1.setBackground(new Color(230, 235, 242));
		radioArm1.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioArm1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioArm(e);
			}
		});
		add(radioArm1);
		radioArm1.setBounds(15, 40, 100, 36);

		// ---- radioArm2 ----
		radioArm2.setText("2");
		radioArm2.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioArm2.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioArm2.setBackground(new Color(230, 235, 242));
		radioArm2.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioArm2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioArm(e);
			}
		});
		add(radioArm2);
		radioArm2.setBounds(15, 80, 100, 36);

		// ---- radioArm3 ----
		radioArm3.setText("3");
		radioArm3.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioArm3.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioArm3.setBackground(new Color(230, 235, 242));
		radioArm3.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioArm3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioArm(e);
			}
		});
		add(radioArm3);
		radioArm3.setBounds(15, 120, 100, 36);

		// ---- radioArm4 ----
		radioArm4.setText("4");
		radioArm4.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioArm4.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioArm4.setBackground(new Color(230, 235, 242));
		radioArm4.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioArm4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioArm(e);
			}
		});
		add(radioArm4);
		radioArm4.setBounds(15, 160, 100, 36);

		// ---- lblArm3 ----
		lblArm3.setText("SyncArm/Slave");
		lblArm3.setFont(lblArm3.getFont().deriveFont(lblArm3.getFont().getSize() + 5f));
		add(lblArm3);
		lblArm3.setBounds(165, 10, 145, 25);

		// ---- radioSyncArm1 ----
		radioSyncArm1.setText("1");
		radioSyncArm1.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioSyncArm1.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioSyncArm1.setBackground(new Color(230, 235, 242));
		radioSyncArm1.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioSyncArm1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioSyncArm(e);
			}
		});
		add(radioSyncArm1);
		radioSyncArm1.setBounds(165, 40, 100, 36);

		// ---- radioSyncArm2 ----
		radioSyncArm2.setText("2");
		radioSyncArm2.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioSyncArm2.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioSyncArm2.setBackground(new Color(230, 235, 242));
		radioSyncArm2.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioSyncArm2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioSyncArm(e);
			}
		});
		add(radioSyncArm2);
		radioSyncArm2.setBounds(165, 80, 100, 36);

		// ---- radioSyncArm3 ----
		radioSyncArm3.setText("3");
		radioSyncArm3.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioSyncArm3.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioSyncArm3.setBackground(new Color(230, 235, 242));
		radioSyncArm3.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioSyncArm3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioSyncArm(e);
			}
		});
		add(radioSyncArm3);
		radioSyncArm3.setBounds(165, 120, 100, 36);

		// ---- radioSyncArm4 ----
		radioSyncArm4.setText("4");
		radioSyncArm4.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioSyncArm4.setSelectedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioSyncArm4.setBackground(new Color(230, 235, 242));
		radioSyncArm4.setPressedIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioSyncArm4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioSyncArm(e);
			}
		});
		add(radioSyncArm4);
		radioSyncArm4.setBounds(165, 160, 100, 36);

		// ---- radioSyncArmNo ----
		radioSyncArmNo.setText("NO SYNC");
		radioSyncArmNo.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		radioSyncArmNo
				.setSelectedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		radioSyncArmNo.setBackground(new Color(230, 235, 242));
		radioSyncArmNo.setPressedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		radioSyncArmNo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onRadioSyncArm(e);
			}
		});
		add(radioSyncArmNo);
		// Wider than the numbered radios to fit the longer label, and never touched by
		// enableArmRadios, so it stays usable in every state.
		radioSyncArmNo.setBounds(165, 200, 130, 36);
		add(separator1);
		separator1.setBounds(40, 245, 635, 5);

		// ---- coopBuiltin_1 ----
		coopBuiltin_1.setVisible(false);
		// Every checkbox starts hidden; requestData shows only slots that carry a built-in name.
		coopBuiltin_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onCoopBuiltin(e);
			}
		});
		add(coopBuiltin_1);
		coopBuiltin_1.setBounds(15, 260, 235, coopBuiltin_1.getPreferredSize().height);

		// ---- coopBuiltin_2 ----
		coopBuiltin_2.setVisible(false);
		coopBuiltin_2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onCoopBuiltin(e);
			}
		});
		add(coopBuiltin_2);
		coopBuiltin_2.setBounds(255, 260, 235, 36);

		// ---- coopBuiltin_3 ----
		coopBuiltin_3.setVisible(false);
		coopBuiltin_3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onCoopBuiltin(e);
			}
		});
		add(coopBuiltin_3);
		coopBuiltin_3.setBounds(490, 260, 235, 36);

		// ---- coopBuiltin_4 ----
		coopBuiltin_4.setVisible(false);
		coopBuiltin_4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onCoopBuiltin(e);
			}
		});
		add(coopBuiltin_4);
		coopBuiltin_4.setBounds(15, 315, 235, 36);

		// ---- coopBuiltin_5 ----
		coopBuiltin_5.setVisible(false);
		coopBuiltin_5.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onCoopBuiltin(e);
			}
		});
		add(coopBuiltin_5);
		coopBuiltin_5.setBounds(255, 315, 235, 36);

		// ---- coopBuiltin_6 ----
		coopBuiltin_6.setVisible(false);
		coopBuiltin_6.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onCoopBuiltin(e);
			}
		});
		add(coopBuiltin_6);
		coopBuiltin_6.setBounds(490, 315, 235, 36);

		// -- compute preferred size --
		Dimension preferredSize = new Dimension();
		// With a null layout Swing computes no size, so the preferred size is taken as the
		// farthest right and bottom edge of any child, plus the right and bottom insets. Example:
		// coopBuiltin_3 at x 490 with width 235 gives a width of at least 725, and the bottom row
		// at y 315 with height 36 gives a height of at least 351.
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
		
		// All seven coordinate buttons, wrist variants included, share one group, so only one of
		// them shows as selected.
		ButtonGroup coordGroup = new ButtonGroup();
		coordGroup.add(radioJoint);
		coordGroup.add(radioBase);
		coordGroup.add(radioTool);
		coordGroup.add(radioUframe);
		coordGroup.add(radioWrBase);
		coordGroup.add(radioWrTool);
		coordGroup.add(radioWrUframe);

		// One group per column keeps a single master arm selected.
		ButtonGroup armGroup = new ButtonGroup();
		armGroup.add(radioArm1);
		armGroup.add(radioArm2);
		armGroup.add(radioArm3);
		armGroup.add(radioArm4);
		
		// NO SYNC is grouped with the numbered sync radios, so choosing it deselects them.
		// enableArmRadios reads its selection to detect coupled mode.
		ButtonGroup syncarmGroup = new ButtonGroup();
		syncarmGroup.add(radioSyncArm1);
		syncarmGroup.add(radioSyncArm2);
		syncarmGroup.add(radioSyncArm3);
		syncarmGroup.add(radioSyncArm4);
		syncarmGroup.add(radioSyncArmNo);
	}

	/**
	 * Assigned only in initComponents.
	 */
	private TPRadioButton radioJoint;
	private TPRadioButton radioBase;
	private TPRadioButton radioTool;
	private TPRadioButton radioUframe;
	private TPRadioButton radioWrBase;
	private TPRadioButton radioWrTool;
	private TPRadioButton radioWrUframe;
	private JSeparator separator;
	private JLabel lblCoord;
	private JLabel lblArm;
	private TPRadioButton radioArm1;
	private TPRadioButton radioArm2;
	private TPRadioButton radioArm3;
	private TPRadioButton radioArm4;
	private JLabel lblArm3;
	private TPRadioButton radioSyncArm1;
	private TPRadioButton radioSyncArm2;
	private TPRadioButton radioSyncArm3;
	private TPRadioButton radioSyncArm4;
	private TPRadioButton radioSyncArmNo;
	private JSeparator separator1;
	private TPCheckBox coopBuiltin_1;
	private TPCheckBox coopBuiltin_2;
	private TPCheckBox coopBuiltin_3;
	private TPCheckBox coopBuiltin_4;
	private TPCheckBox coopBuiltin_5;
	private TPCheckBox coopBuiltin_6;

	/**
	 * No translated texts; the labels set in initComponents stay as they are.
	 */
	@Override
	public void initComponentsI18n() {}
	
	/**
	 * Button events from the framework are ignored; this page reacts only to its Swing action
	 * listeners.
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e) {}

	
	/**
	 * Single point where arm choices leave this page. Both radio handlers call it only after a
	 * real change.
	 */
	private void changeArm(int newArm, int newSyncArm) {
		MainPanel.getTPSystemState().changeArm(newArm, newSyncArm);
	}
	
	/**
	 * numArm is read only here, before updateComponents, because enableArmRadios depends on it. A
	 * change in arm count shows up at the next onShow.
	 */
	@Override
	public void onShow() {
		super.onShow();

		this.numArm = MainPanel.getTPSystemState().getNumArms();
		
		updateComponents();
	}
	
	
	/**
	 * enableArmRadios runs first, so it sees the NO SYNC selection left by the previous refresh or
	 * click. setSelectedArmsRadios then reselects both columns from system state, and
	 * setCoordRadios finishes with the jog column.
	 */
	private void updateComponents() {
		enableArmRadios();
		setSelectedArmsRadios();
		setCoordRadios();
	}
	
	
	/**
	 * Wrist is assumed when the orientation equals 33. Jog mode 0 ignores wrist and always selects
	 * JOINT. A mode outside 0–3 leaves both the selection and radioCoordSelected as they were.
	 */
	private void setCoordRadios() {
		
		boolean wrist = (MainPanel.getTPSystemState().getTPOrnt() == 33);
		switch(MainPanel.getTPSystemState().getTPMJog()) {
		case 0://Joint
			radioCoordSelected = radioJoint;
			radioJoint.setSelected(true);
			break;
		case 1://Base
			if(wrist==true) {
				radioCoordSelected = radioWrBase;
				radioWrBase.setSelected(true);
			}
			else {
				radioCoordSelected = radioBase;
				radioBase.setSelected(true);
			}
			break;
		case 2: //TOOL
			if(wrist==true) {
				radioCoordSelected = radioWrTool;
				radioWrTool.setSelected(true);
			}
			else {
				radioCoordSelected = radioTool;
				radioTool.setSelected(true);
			}
			break;
		case 3: //UFRAME
			if(wrist==true) {
				radioCoordSelected = radioWrUframe;
				radioWrUframe.setSelected(true);
			}
			else {
				radioCoordSelected = radioUframe;
				radioUframe.setSelected(true);
			}
			break;
		}
	}
	
	
	/**
	 * getTPSyncArm gives a pair of arms, and a second entry of 0 means no synchronization.
	 * Otherwise, whichever entry equals the TP arm becomes arm and the other becomes syncArm.
	 * Example: pair {3, 1} with TP arm 1 fails the first test, so arm = 1 and syncArm = 3.
	 */
	private void setSelectedArmsRadios() {
		if(MainPanel.getTPSystemState().getTPSyncArm()[1] == 0) {
			this.arm = MainPanel.getTPSystemState().getTPArm();
			this.syncArm = 0;
		}
		else {
			if(MainPanel.getTPSystemState().getTPSyncArm()[0]==MainPanel.getTPSystemState().getTPArm()) {
				this.arm = MainPanel.getTPSystemState().getTPSyncArm()[0];
				this.syncArm = MainPanel.getTPSystemState().getTPSyncArm()[1]; 
			}
			else {
				this.arm = MainPanel.getTPSystemState().getTPSyncArm()[1];
				this.syncArm = MainPanel.getTPSystemState().getTPSyncArm()[0];
			}
		}
		
		// An arm outside 1–4 leaves the arm column as it was.
		switch(this.arm){
		case 1:
			radioArm1.setSelected(true);
			break;
		case 2:
			radioArm2.setSelected(true);
			break;
		case 3:
			radioArm3.setSelected(true);
			break;
		case 4:
			radioArm4.setSelected(true);
			break;
		}

		// Any syncArm outside 1–4, including 0, selects NO SYNC.
		switch(this.syncArm) {
		case 1:
			radioSyncArm1.setSelected(true);
			break;
		case 2:
			radioSyncArm2.setSelected(true);
			break;
		case 3:
			radioSyncArm3.setSelected(true);
			break;
		case 4:
			radioSyncArm4.setSelected(true);
			break;
		default:
			radioSyncArmNo.setSelected(true);
			break;
		}
	}

	
	/**
	 * In coupled mode (drives on and NO SYNC not selected), only the two arms of the sync pair are
	 * enabled, in both columns. Example: pair {2, 4} enables Arm2, Arm4, Sync2 and Sync4.
	 * Otherwise the first numArm arms are enabled in both columns, except that with one arm only
	 * Arm1 is enabled and no numbered sync radio.
	 */
	private void enableArmRadios() {
		TPSystemState tps = MainPanel.getTPSystemState();
		boolean isInDriveOn = tps.isDriveOn();
		
		boolean arm1 = false;
		boolean arm2 = false;
		boolean arm3 = false;
		boolean arm4 = false;
		boolean syncArm1 = false;
		boolean syncArm2 = false;
		boolean syncArm3 = false;
		boolean syncArm4 = false;

		// Reads the on-screen NO SYNC radio, not the syncArm field.
		if(isInDriveOn == true && radioSyncArmNo.isSelected()==false) {
			// Coupled: only the two synchronized arms stay selectable
			if(tps.getTPSyncArm()[0] == 1) {
				arm1 = true;
				syncArm1 = true;
			}
			else if(tps.getTPSyncArm()[0] == 2) {
				arm2 = true;
				syncArm2 = true;
			}
			else if(tps.getTPSyncArm()[0] == 3) {
				arm3 = true;
				syncArm3 = true;
			}
			else if(tps.getTPSyncArm()[0] == 4) {
				arm4 = true;
				syncArm4 = true;
			}

			// Checked separately from the first entry, so both arms of the pair end up enabled.
			if(tps.getTPSyncArm()[1] == 1) {
				arm1 = true;
				syncArm1 = true;
			}
			else if(tps.getTPSyncArm()[1] == 2) {
				arm2 = true;
				syncArm2 = true;
			}
			else if(tps.getTPSyncArm()[1] == 3) {
				arm3 = true;
				syncArm3 = true;
			}
			else if(tps.getTPSyncArm()[1] == 4) {
				arm4 = true;
				syncArm4 = true;
			}
		}
		else {
			
			switch(this.numArm) {
			case 4:
				arm1 = true;
				arm2 = true;
				arm3 = true;
				arm4 = true;
				syncArm1 = true;
				syncArm2 = true;
				syncArm3 = true;
				syncArm4 = true;
				break;
			case 3:
				arm1 = true;
				arm2 = true;
				arm3 = true;
				syncArm1 = true;
				syncArm2 = true;
				syncArm3 = true;
				break;
			case 2:
				arm1 = true;
				arm2 = true;
				syncArm1 = true;
				syncArm2 = true;
				break;
			case 1:
				arm1 = true;
				break;
			}
		}
		

		radioArm1.setEnabled(arm1);
		radioArm2.setEnabled(arm2);
		radioArm3.setEnabled(arm3);
		radioArm4.setEnabled(arm4);
		radioSyncArm1.setEnabled(syncArm1);
		radioSyncArm2.setEnabled(syncArm2);
		radioSyncArm3.setEnabled(syncArm3);
		radioSyncArm4.setEnabled(syncArm4);
	}
	
	
	/**
	 * Fixed value of 250 reported to the page framework through this override.
	 */
	@Override
	public int getThreadMillis() {
		return 250;
	}
	
	/**
	 * Refreshes the radios, then rebuilds coopInfoMap from the six shared slots. Clearing first
	 * drops CoopInfo objects from earlier calls. A null slot is still put into the map, so
	 * onCoopBuiltin finds null and ignores clicks on that checkbox.
	 */
	@Override
	public void requestData() {
		updateComponents();

		coopInfoMap.clear();
		for(int i=0;i<6;i++) {
			CoopInfo ci = CoopBuiltInPanel.coopInfos[i];
			coopInfoMap.put(chkCoopBuiltin[i], ci);
			
			// Null or unnamed slots are blanked and hidden; getBuiltIn is called only after the
			// null test.
			if(ci == null || ci.getBuiltIn().length() <= 0) {
				chkCoopBuiltin[i].setText("");
				chkCoopBuiltin[i].setVisible(false);
				continue;
			}
			
			// The label comes from the slot's toString.
			chkCoopBuiltin[i].setText(ci.toString());
			chkCoopBuiltin[i].setVisible(true);
			
			// The tick follows the slot's isOn state, overriding whatever the user clicked since
			// the last refresh.
			if(ci.isOn()) {
				chkCoopBuiltin[i].setSelected(true);
			}
			else {
				chkCoopBuiltin[i].setSelected(false);
			}
			
		}
	}
	
	
	/**
	 * Writes $TP_MJOG and $TP_ORNT for the arm reported by getTPArm, not for this page's arm
	 * field. Without a user connection it returns and sends nothing. Example: WR-TOOL writes
	 * $TP_MJOG = 2 and $TP_ORNT = 33.
	 */
	private void changeCoord(int nJogType, int nWrist) {
		Controller co = MainCEDPHandler.getUserConnection();
		if(co==null) {
			return;
		}
		
		
		int tpArm = MainPanel.getTPSystemState().getTPArm();
		VariableEntry var = null;
		
		// A fresh arm entry is created for each variable.
		var = co.createArmEntry(tpArm).createVariableEntry("$TP_MJOG");
		SequenceItemSysVar siMJog = new SequenceItemSysVar(var, new EDPint(nJogType));
		
		var = co.createArmEntry(tpArm).createVariableEntry("$TP_ORNT");
		SequenceItemSysVar siWrist = new SequenceItemSysVar(var, new EDPint(nWrist));
		

		// Both writes go out as one sequence, jog type first and then orientation.
		SequenceItem[] cmds = {siMJog, siWrist};

		execCommands(cmds, null); 
	}
}
