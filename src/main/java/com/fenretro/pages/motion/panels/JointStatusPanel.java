/*
 * Shows the status of up to ten joints of the arm selected in the shared TPSystemState, with one
 * button per joint. It also offers four soft-key commands (calibrate, turn set, connect,
 * disconnect) that act on the joint whose button has focus. The constructor builds the widgets and
 * registers the commands in a MenuData at fixed positions. requestData rewrites every button's
 * text and colors from the state, and onSelectComponent enables or disables each command for the
 * selected joint. onButtonEvent reads the focused button's name as the joint number and sends
 * system calls through execCommands, so the button names "1" to "10" are the only link between
 * widgets and joint numbers.
 */
package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.core.MenuData;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPLineBorder;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Implements TPButtonListener because the constructor registers this same instance with each
 * command, so soft-key events come back to onButtonEvent.
 */
public class JointStatusPanel extends AbstractPagePanel implements TPButtonListener{

	/**
	 * Action command strings of the soft keys; onButtonEvent compares the event's action command
	 * against these, so they must stay identical to what setCommand registers.
	 */
	public static final String ID_SK_CALIBRATE="calibrate";
	public static final String ID_SK_TURN="turnSetSK";
	public static final String ID_SK_CONNECT="connect";
	public static final String ID_SK_DISCONNECT="disconnect";	

	/**
	 * Slots of the four commands inside panelMenuData; the constructor and onSelectComponent must
	 * use the same positions, or enabling a slot would toggle the wrong command.
	 */
	private static final int POS_ID_SK_CALIBRATE = 0;
	private static final int POS_ID_SK_TURN = 1;
	private static final int POS_ID_SK_CONNECT = 2;
	private static final int POS_ID_SK_DISCONNECT = 3;

	/**
	 * Holds the four commands and their enabled flags; onSelectComponent updates the flags on this
	 * same object after the constructor has passed it to setMenuData.
	 */
	MenuData panelMenuData = new MenuData();
	/**
	 * Each btnjntN shows the status of joint N and lbljntN is its caption; the button's name, set
	 * in initComponents, is the joint number parsed by the handlers.
	 */
	private TPButton btnjnt1;
	private JLabel lbljnt1;
	private JLabel lbljnt2;
	private TPButton btnjnt2;
	private TPButton btnjnt3;
	private JLabel lbljnt3;
	private TPButton btnjnt4;
	private JLabel lbljnt4;
	private TPButton btnjnt5;
	private JLabel lbljnt5;
	private TPButton btnjnt6;
	private JLabel lbljnt6;
	private TPButton btnjnt7;
	private JLabel lbljnt7;
	private TPButton btnjnt8;
	private JLabel lbljnt8;
	private TPButton btnjnt9;
	private JLabel lbljnt9;
	private TPButton btnjnt10;
	private JLabel lbljnt10;

	public JointStatusPanel()
	{
		// Widgets are built first, then the commands are registered under the PageMotion bundle,
		// the same bundle that get uses for all texts of this panel.
		initComponents();
		panelMenuData.setBundle("PageMotion");
		panelMenuData.setCommand(POS_ID_SK_CALIBRATE,ID_SK_CALIBRATE,this);
		panelMenuData.setCommand(POS_ID_SK_TURN,ID_SK_TURN,this);		
		panelMenuData.setCommand(POS_ID_SK_CONNECT,ID_SK_CONNECT,this);
		panelMenuData.setCommand(POS_ID_SK_DISCONNECT,ID_SK_DISCONNECT,this);
		setMenuData(panelMenuData);
	}

	/**
	 * Creates ten button/label pairs, with placeholder text "text" on the buttons until
	 * requestData replaces it, and lays them out in two columns with GroupLayout.
	 */
	private void initComponents() {
		btnjnt1 = new TPButton();
		lbljnt1 = new JLabel();
		lbljnt2 = new JLabel();
		btnjnt2 = new TPButton();
		btnjnt3 = new TPButton();
		lbljnt3 = new JLabel();
		btnjnt4 = new TPButton();
		lbljnt4 = new JLabel();
		btnjnt5 = new TPButton();
		lbljnt5 = new JLabel();
		btnjnt6 = new TPButton();
		lbljnt6 = new JLabel();
		btnjnt7 = new TPButton();
		lbljnt7 = new JLabel();
		btnjnt8 = new TPButton();
		lbljnt8 = new JLabel();
		btnjnt9 = new TPButton();
		lbljnt9 = new JLabel();
		btnjnt10 = new TPButton();
		lbljnt10 = new JLabel();

		setBackground(new Color(230, 235, 242));

		btnjnt1.setText("text");
		btnjnt1.setBackground(Color.white);
		btnjnt1.setBorder(LineBorder.createBlackLineBorder());
		// Parsed back to joint number 1 by onButtonEvent and onSelectComponent; changing a name
		// changes which joint every command from that button targets.
		btnjnt1.setName("1");
		btnjnt1.setHorizontalAlignment(SwingConstants.CENTER);
		btnjnt1.setOpaque(true);

		lbljnt1.setText("J1");
		lbljnt1.setHorizontalAlignment(SwingConstants.CENTER);

		lbljnt2.setText("J2");
		lbljnt2.setHorizontalAlignment(SwingConstants.CENTER);

		btnjnt2.setText("text");
		btnjnt2.setBackground(Color.white);
		btnjnt2.setBorder(LineBorder.createBlackLineBorder());
		btnjnt2.setName("2");
		btnjnt2.setHorizontalAlignment(SwingConstants.CENTER);
		btnjnt2.setOpaque(true);

		btnjnt3.setText("text");
		btnjnt3.setBackground(Color.white);
		btnjnt3.setBorder(LineBorder.createBlackLineBorder());
		btnjnt3.setName("3");
		btnjnt3.setHorizontalAlignment(SwingConstants.CENTER);
		btnjnt3.setOpaque(true);

		lbljnt3.setText("J3");
		lbljnt3.setHorizontalAlignment(SwingConstants.CENTER);

		btnjnt4.setText("text");
		btnjnt4.setBackground(Color.white);
		btnjnt4.setBorder(LineBorder.createBlackLineBorder());
		btnjnt4.setName("4");
		btnjnt4.setHorizontalAlignment(SwingConstants.CENTER);
		btnjnt4.setOpaque(true);

		lbljnt4.setText("J4");
		lbljnt4.setHorizontalAlignment(SwingConstants.CENTER);

		btnjnt5.setText("text");
		btnjnt5.setBackground(Color.white);
		btnjnt5.setBorder(LineBorder.createBlackLineBorder());
		btnjnt5.setName("5");
		btnjnt5.setHorizontalAlignment(SwingConstants.CENTER);
		btnjnt5.setOpaque(true);

		lbljnt5.setText("J5");
		lbljnt5.setHorizontalAlignment(SwingConstants.CENTER);

		btnjnt6.setText("text");
		btnjnt6.setBackground(Color.white);
		btnjnt6.setBorder(LineBorder.createBlackLineBorder());
		btnjnt6.setName("6");
		btnjnt6.setHorizontalAlignment(SwingConstants.CENTER);
		btnjnt6.setOpaque(true);

		lbljnt6.setText("J6");
		lbljnt6.setHorizontalAlignment(SwingConstants.CENTER);

		btnjnt7.setText("text");
		btnjnt7.setBackground(Color.white);
		btnjnt7.setBorder(LineBorder.createBlackLineBorder());
		btnjnt7.setName("7");
		btnjnt7.setHorizontalAlignment(SwingConstants.CENTER);
		btnjnt7.setOpaque(true);

		lbljnt7.setText("J7");
		lbljnt7.setHorizontalAlignment(SwingConstants.CENTER);

		btnjnt8.setText("text");
		btnjnt8.setBackground(Color.white);
		btnjnt8.setBorder(LineBorder.createBlackLineBorder());
		btnjnt8.setName("8");
		btnjnt8.setHorizontalAlignment(SwingConstants.CENTER);
		btnjnt8.setOpaque(true);

		lbljnt8.setText("J8");
		lbljnt8.setHorizontalAlignment(SwingConstants.CENTER);

		btnjnt9.setText("text");
		btnjnt9.setBackground(Color.white);
		btnjnt9.setBorder(LineBorder.createBlackLineBorder());
		btnjnt9.setName("9");
		btnjnt9.setHorizontalAlignment(SwingConstants.CENTER);
		btnjnt9.setOpaque(true);

		lbljnt9.setText("J9");
		lbljnt9.setHorizontalAlignment(SwingConstants.CENTER);

		btnjnt10.setText("text");
		btnjnt10.setBackground(Color.white);
		btnjnt10.setBorder(LineBorder.createBlackLineBorder());
		btnjnt10.setName("10");
		btnjnt10.setHorizontalAlignment(SwingConstants.CENTER);
		btnjnt10.setOpaque(true);

		lbljnt10.setText("J10");
		lbljnt10.setHorizontalAlignment(SwingConstants.CENTER);

		// Horizontally, a column of labels 22 pixels wide is followed by a gap that stretches to
		// fill the width, then a column of buttons 208 pixels wide. A label and a button are
		// paired into a row only by the vertical groups.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup()
								.addComponent(lbljnt10, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(lbljnt9, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(lbljnt8, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(lbljnt7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(lbljnt6, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(lbljnt5, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(lbljnt4, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(lbljnt3, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(lbljnt1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(lbljnt2, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createParallelGroup()
										.addComponent(btnjnt1, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnjnt2, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnjnt3, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnjnt4, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnjnt5, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnjnt6, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnjnt7, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnjnt8, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnjnt9, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
										.addComponent(btnjnt10, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));
		// Gives all ten buttons one common width, the largest of their preferred widths, so the
		// status texts line up even though their lengths differ.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnjnt1, btnjnt10, btnjnt2, btnjnt3, btnjnt4, btnjnt5, btnjnt6, btnjnt7, btnjnt8, btnjnt9});
		// Vertically, there are ten baseline-aligned rows 26 pixels high in order J1 to J10,
		// separated by related gaps; the bottom gap prefers 35 pixels and absorbs any extra
		// height.
		layout.setVerticalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(btnjnt1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
								.addComponent(lbljnt1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(btnjnt2, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
										.addComponent(lbljnt2, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(lbljnt3, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
												.addComponent(btnjnt3, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(lbljnt4, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
														.addComponent(btnjnt4, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																.addComponent(lbljnt5, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
																.addComponent(btnjnt5, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																		.addComponent(lbljnt6, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
																		.addComponent(btnjnt6, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lbljnt7, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
																				.addComponent(btnjnt7, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
																				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																						.addComponent(lbljnt8, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
																						.addComponent(btnjnt8, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
																						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																								.addComponent(lbljnt9, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
																								.addComponent(btnjnt9, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
																								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																										.addComponent(lbljnt10, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
																										.addComponent(btnjnt10, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
																										.addContainerGap(35, Short.MAX_VALUE)));
	}

	/**
	 * Refreshes all ten buttons, passing each the joint number that matches its name.
	 */
	@Override
	public void requestData() {
		setValue(btnjnt1,1);
		setValue(btnjnt2,2);
		setValue(btnjnt3,3);
		setValue(btnjnt4,4);
		setValue(btnjnt5,5);
		setValue(btnjnt6,6);
		setValue(btnjnt7,7);
		setValue(btnjnt8,8);
		setValue(btnjnt9,9);
		setValue(btnjnt10,10);
	}
	/**
	 * Shared by all buttons and used only in the not-present branch of setValue.
	 */
	private static final TPLineBorder disabledBorder=new TPLineBorder(FenretroColors.DISABLED_COMPONENT_BACKGROUND,1);
	/**
	 * Picks text and colors for joint i of the current arm by testing flags in this order:
	 * present, connected, calibrated, then either the Egun flags or the turn-set flag. For
	 * example, a present, connected, calibrated non-Egun joint with isTurnSet true shows turnSetST
	 * in ALARM color. The same joint with isTurnSet false shows calibrated in the normal
	 * foreground.
	 */
	private void setValue(TPButton jnt, int i)
	{
		// The arm is read on every call, so a change of the selected arm shows on the next
		// refresh.
		int numArm=MainPanel.getTPSystemState().getTPArm();
		TPSystemState mt=MainPanel.getTPSystemState();
		if(mt.isPresent(numArm,i)) {
			jnt.setEnabled(true);
			jnt.setBackground(FenretroColors.ENABLED_COMPONENT_BACKGROUND);
			if(mt.isConnected(numArm,i)) {
				if(mt.isCalibrated(numArm,i)) {
					// For an Egun joint, only isEgunCal decides between calibrated and
					// notCalibrated; isTurnSet is not consulted.
					if(mt.isEgun(numArm,i)) {
						if(mt.isEgunCal(numArm,i)) {
							jnt.setText(get("calibrated"));
							jnt.setForeground(FenretroColors.ENABLED_COMPONENT_FOREGROUND);
						} else {
							jnt.setText(get("notCalibrated"));
							jnt.setForeground(FenretroColors.ALARM);						
						}
					} else {
						// For other joints, a set turn-set flag is shown as an alarm even though
						// isCalibrated is true.
						if(mt.isTurnSet(numArm,i)) {
							jnt.setText(get("turnSetST"));
							jnt.setForeground(FenretroColors.ALARM);
	
						} else {
							jnt.setText(get("calibrated"));
							jnt.setForeground(FenretroColors.ENABLED_COMPONENT_FOREGROUND);
						}
					}
				} else {
					jnt.setText(get("notCalibrated"));
					jnt.setForeground(FenretroColors.ALARM);
				}
			} else {
				// A joint that is not connected shows its text in the normal foreground, not as an
				// alarm.
				jnt.setText(get("notConnected"));
				jnt.setForeground(FenretroColors.ENABLED_COMPONENT_FOREGROUND);			
			}
		} else {
			// An absent joint is disabled and gets the grey background and disabledBorder; its
			// foreground is left as it was.
			jnt.setEnabled(false);
			jnt.setText(get("notPresent"));	
			jnt.setBackground(FenretroColors.DEFAULT_BACKGROUND);
			jnt.setBorder(disabledBorder);
		}
	}

	/**
	 * Acts only on event types 3 and 4 and ignores all others. The joint comes from the focused
	 * component rather than from the event, so the handler needs focus on one of the joint
	 * buttons, whose name parses as an int.
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// event types 3 and 4
		if(e.getEventType()==3||e.getEventType()==4) {
			int numAxe=Integer.parseInt(((TPButton)MainPanel.focusManager.getFocusOwner()).getName());
			String ac=e.getActionCommand();
			if(ID_SK_CALIBRATE.equals(ac)) {
				// Calibrate and turn set pass a confirmation message to execCommands, with arm and
				// joint as decimal strings; for example, arm 1 and joint 3 give the arguments "1"
				// and "3".
				execCommands(new SequenceItem[]{new SequenceItemSysCall("CAC",Integer.toString(MainPanel.getTPSystemState().getTPArm()),Integer.toString(numAxe))} ,get("calibrateConfirmationMessage"));
			} else if(ID_SK_TURN.equals(ac)) {
				execCommands(new SequenceItem[]{new SequenceItemSysCall("CAT",Integer.toString(MainPanel.getTPSystemState().getTPArm()),Integer.toString(numAxe))} ,get("turnsetConfirmationMessage"));
			} else if(ID_SK_CONNECT.equals(ac)) {
				// Connect and disconnect pass null as the message, unlike calibrate and turn set.
				connectAxe(numAxe);
			} else if(ID_SK_DISCONNECT.equals(ac)) {
				disconnectAxe(numAxe);
			}
		}
	}
	/**
	 * Recomputes which commands are enabled for the newly selected joint. A component that is not
	 * a button, or a name that does not parse to a positive number, leaves the menu flags
	 * unchanged; for example, a button named "x" yields -1 and no flag is updated.
	 */
	@Override
	public void onSelectComponent(Component comp) {
		if(comp instanceof TPButton) {
			TPSystemState mt=MainPanel.getTPSystemState();
			int numArm=MainPanel.getTPSystemState().getTPArm();
			int nAxe=-1;
			try {
				nAxe=Integer.parseInt(((TPButton)comp).getName());
			} catch (NumberFormatException nfe) {
				nAxe=-1;
			}
			if(nAxe>0)
			{
				boolean canCalibrateEgun=false;
				boolean canCalibrateNorm=false;
				boolean canTurn=false;
				boolean canConnect=false;
				boolean canDisconnect=false;
				/*Attuatore e-gun*/
				canCalibrateEgun=mt.isPresent(numArm, nAxe) && mt.isConnected(numArm, nAxe) && mt.isEgun(numArm, nAxe) && !mt.isEgunCal(numArm, nAxe);
				// Non-Egun calibration needs the joint to be uncalibrated with isTurnSet true,
				// while Egun calibration needs only isEgunCal false. Both also require the joint
				// to be present and connected.
				canCalibrateNorm=mt.isPresent(numArm, nAxe) && mt.isConnected(numArm, nAxe) && !mt.isEgun(numArm, nAxe) && !mt.isCalibrated(numArm, nAxe) && mt.isTurnSet(numArm, nAxe);
				/*turnset*/
				canTurn=mt.isPresent(numArm, nAxe) && mt.isConnected(numArm, nAxe) && mt.isCalibrated(numArm, nAxe) && mt.isTurnSet(numArm, nAxe);			
				/*connect*/
				canConnect=mt.isPresent(numArm, nAxe) && !mt.isConnected(numArm, nAxe) && mt.isStateProgr();
				/*disconnect*/
				canDisconnect=mt.isPresent(numArm, nAxe) && mt.isConnected(numArm, nAxe) && mt.isStateProgr()
						&& (mt.isSIK(numArm, nAxe) || mt.isIntrEgun(numArm, nAxe));
				// Calibrate is enabled if either variant holds. For example, a present, connected
				// non-Egun joint with isTurnSet true enables calibrate while isCalibrated is
				// false, and enables turn set instead once isCalibrated is true. Connect and
				// disconnect also need isStateProgr, and disconnect needs SIK or IntrEgun.
				panelMenuData.setEnabled(POS_ID_SK_CALIBRATE,canCalibrateEgun || canCalibrateNorm);	
				panelMenuData.setEnabled(POS_ID_SK_TURN,canTurn);
				panelMenuData.setEnabled(POS_ID_SK_CONNECT,canConnect);
				panelMenuData.setEnabled(POS_ID_SK_DISCONNECT,canDisconnect);				
			}
		}
	}

	/**
	 * Passes PageMotion as the bundle for every key used in this panel, including the status texts
	 * in setValue and the confirmation messages.
	 */
	@Override
	public String get(String key) {
		return get("PageMotion",key);
	}

	/**
	 * Sends one E system call whose text embeds the joint and the arm. SIK is checked first, so a
	 * joint with both flags takes the AUX_DRIVES path, where the drive argument is the joint only
	 * if isAux holds and 0 otherwise. For example, arm 2 and joint 5 give "AUX_DRIVES(ON,5,2)"
	 * with aux, "AUX_DRIVES(ON,0,2)" without it, and "AUX_SET(ON,5,2)" for IntrEgun. A joint with
	 * neither flag sends nothing.
	 */
	private void connectAxe(int nAxe) {
		TPSystemState mt=MainPanel.getTPSystemState();
		int numArm=mt.getTPArm();
		if(mt.isSIK(numArm, nAxe)){
			int auxDriveAxe;
			if(mt.isAux(numArm, nAxe)){
				auxDriveAxe=nAxe;
			} else {
				auxDriveAxe=0;
			}
			execCommands(new SequenceItem[]{new SequenceItemSysCall("E","AUX_DRIVES(ON,"+auxDriveAxe+","+Integer.toString(mt.getTPArm())+")")} ,null);
		} else if(mt.isIntrEgun(numArm, nAxe)){
			execCommands(new SequenceItem[]{new SequenceItemSysCall("E","AUX_SET(ON,"+nAxe+","+Integer.toString(mt.getTPArm())+")")} ,null);
		}
	}

	/**
	 * Mirrors connectAxe with OFF, using the same branch order and the same 0 substitution. It
	 * builds the argument array explicitly and hands it to SequenceItemSysCall.
	 */
	private void disconnectAxe(int nAxe) {
		TPSystemState mt=MainPanel.getTPSystemState();
		int numArm=MainPanel.getTPSystemState().getTPArm();
		if(mt.isSIK(numArm, nAxe)){
			int auxDriveAxe;
			if(mt.isAux(numArm, nAxe)){
				auxDriveAxe=nAxe;
			} else {
				auxDriveAxe=0;
			}
			String[] cmd=new String[]{"E","AUX_DRIVES(OFF,"+auxDriveAxe+","+Integer.toString(MainPanel.getTPSystemState().getTPArm())+")"};
			execCommands(new SequenceItem[]{new SequenceItemSysCall(cmd)} ,null);
		} else if(mt.isIntrEgun(numArm, nAxe)){
			String[] cmd=new String[]{"E","AUX_SET(OFF,"+nAxe+","+Integer.toString(MainPanel.getTPSystemState().getTPArm())+")"};
			execCommands(new SequenceItem[]{new SequenceItemSysCall(cmd)} ,null);
		}
	}
}
