/*
 * Shows the state of the selected arm as a column of eleven bordered buttons and labels, and turns
 * soft-key menu choices on eight of those buttons into controller commands. The constructor builds
 * the widgets and then gives each of the eight buttons a MenuData whose commands call back into
 * onButtonEvent. requestData reads the arm's EDPmad record from the shared system state, rewrites
 * each widget's text and colour, and then calls setSoftkeys so that the menu items are enabled or
 * disabled to match that state. onOpen removes widgets whose software option is not licensed.
 * onButtonEvent turns the chosen command into a system call or a variable write and hands it to
 * execCommands.
 */
package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.core.MenuData;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPmad;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * TR's arm status and commands.
 * 
 */
public class ArmStatusPanel extends AbstractPagePanel implements TPButtonListener {

	// warning color
	private static final Color warning   = FenretroColors.ALARM;
	/**
	 * Foreground for states shown as ordinary; the warning colour above is used for states that
	 * need the operator's attention.
	 */
	private static final Color normal	 = FenretroColors.black;

	// soft key commands definition
	private static final String ID_SK_RESUME 		= "resume";
	/**
	 * Action commands registered with each MenuData and matched with equals in onButtonEvent;
	 * every id must differ from all the others, because the first equal branch in that chain
	 * handles the event.
	 */
	private static final String ID_SK_LOCK	  		= "lock";
	private static final String ID_SK_UNSIMULATE   	= "unsimulate";
	private static final String ID_SK_SIMULATE	    = "simulate";
	private static final String ID_SK_ENABLE	    = "enable";
	private static final String ID_SK_DISABLE   	= "disable";
	private static final String ID_SK_DRIVE_ON 	    = "driveOnSK";
	private static final String ID_SK_DRIVE_OFF	    = "driveOffSK";
	private static final String ID_SK_NO_STROKE     = "noStroke";
	private static final String ID_SK_COLLISION_ENABLE     	= "enableCollision";
	private static final String ID_SK_COLLISION_DISABLE     = "disableCollision";
	private static final String ID_SK_PALLET_ENABLE     	= "enable_pallet";
	private static final String ID_SK_PALLET_DISABLE     	= "disable_pallet";
	private static final String ID_SK_ARM_LINKED_ENABLE 	= "Link";
	private static final String ID_SK_ARM_LINKED_DISABLE 	= "Unlink";


	// soft key commands location
	private static final int POS_ID_SK_RESUME 	    = 0;
	/**
	 * Item slots inside each button's own menu, so 0 and 1 are reused across buttons; within one
	 * MenuData the two slots must differ, since setSoftkeys enables or disables items by this
	 * index.
	 */
	private static final int POS_ID_SK_LOCK   	    = 1;
	private static final int POS_ID_SK_UNSIMULATE   = 0;
	private static final int POS_ID_SK_SIMULATE     = 1;
	private static final int POS_ID_SK_ENABLE	    = 0;
	private static final int POS_ID_SK_DISABLE   	= 1;
	private static final int POS_ID_SK_DRIVE_ON 	= 0;
	private static final int POS_ID_SK_DRIVE_OFF	= 1;
	private static final int POS_ID_SK_NO_STROKE    = 0;
	private static final int POS_ID_SK_COLLISION_ENABLE    	= 0;
	private static final int POS_ID_SK_COLLISION_DISABLE    = 1;
	private static final int POS_ID_SK_PALLET_ENABLE     	= 0;
	private static final int POS_ID_SK_PALLET_DISABLE     	= 1;
	private static final int POS_ID_SK_ARM_LINKED_ENABLE   	= 0;
	private static final int POS_ID_SK_ARM_LINKED_DISABLE  	= 1;


	/**
	 * One menu per command button, filled in the constructor and enabled or disabled item by item
	 * in setSoftkeys on every data refresh.
	 */
	MenuData btnLockMenuData = new MenuData();
	MenuData btnSimMenuData  = new MenuData();
	MenuData btnEnabledMenuData = new MenuData();
	MenuData btnDriveMenuData   = new MenuData();
	MenuData btnStrokeMenuData  = new MenuData();
	MenuData btnCollisionMenuData  = new MenuData();
	MenuData btnPalletMenuData  = new MenuData();
	MenuData btnArmLinkedMenuData  = new MenuData();

	private TPButton btnLock;
	private TPButton btnSim;
	private TPButton btnEnabled;
	private TPButton btnDrive;
	private TPButton btnStroke;
	private TPButton btnCollision;
	/**
	 * A TPButton despite its prefix, but it never receives MenuData, so it only displays the
	 * trajectory state.
	 */
	private TPButton lblTrajectory;
	private JLabel lblCompensated;
	private TPButton btnPallet;
	private TPButton btnArmLinked;
	private JLabel lblAxesPursuit;

	/**
	 * Creates new form ArmStatusPanel
	 */
	public ArmStatusPanel() {
		// Must run first: it creates the buttons that setMenuData is called on below, which would
		// otherwise still be null.
		initComponents();

		// Each menu reads its texts from the PageMotion bundle and registers this panel as
		// listener, so every choice ends in onButtonEvent.
		btnLockMenuData.setBundle("PageMotion");
		btnLockMenuData.setCommand( POS_ID_SK_RESUME, ID_SK_RESUME, this );
		btnLockMenuData.setCommand( POS_ID_SK_LOCK, ID_SK_LOCK, this );
		btnLock.setMenuData(btnLockMenuData);

		btnSimMenuData.setBundle("PageMotion");
		btnSimMenuData.setCommand( POS_ID_SK_UNSIMULATE, ID_SK_UNSIMULATE, this );
		btnSimMenuData.setCommand( POS_ID_SK_SIMULATE, ID_SK_SIMULATE, this );
		btnSim.setMenuData(btnSimMenuData);

		btnEnabledMenuData.setBundle("PageMotion");
		btnEnabledMenuData.setCommand( POS_ID_SK_ENABLE, ID_SK_ENABLE, this );
		btnEnabledMenuData.setCommand( POS_ID_SK_DISABLE, ID_SK_DISABLE, this );
		btnEnabled.setMenuData(btnEnabledMenuData);

		btnDriveMenuData.setBundle("PageMotion");
		btnDriveMenuData.setCommand( POS_ID_SK_DRIVE_ON, ID_SK_DRIVE_ON, this );
		btnDriveMenuData.setCommand( POS_ID_SK_DRIVE_OFF, ID_SK_DRIVE_OFF, this );
		btnDrive.setMenuData(btnDriveMenuData);

		btnStrokeMenuData.setBundle("PageMotion");
		// The stroke menu has a single item, and setSoftkeys enables it only while stroke end is
		// enabled.
		btnStrokeMenuData.setCommand( POS_ID_SK_NO_STROKE, ID_SK_NO_STROKE, this );
		btnStroke.setMenuData(btnStrokeMenuData);

		btnCollisionMenuData.setBundle("PageMotion");
		btnCollisionMenuData.setCommand( POS_ID_SK_COLLISION_ENABLE, ID_SK_COLLISION_ENABLE, this );
		btnCollisionMenuData.setCommand( POS_ID_SK_COLLISION_DISABLE, ID_SK_COLLISION_DISABLE, this );
		btnCollision.setMenuData(btnCollisionMenuData);

		btnPalletMenuData.setBundle("PageMotion");
		btnPalletMenuData.setCommand( POS_ID_SK_PALLET_ENABLE, ID_SK_PALLET_ENABLE, this );
		btnPalletMenuData.setCommand( POS_ID_SK_PALLET_DISABLE, ID_SK_PALLET_DISABLE, this );
		btnPallet.setMenuData(btnPalletMenuData);

		btnArmLinkedMenuData.setBundle("PageMotion");
		btnArmLinkedMenuData.setCommand( POS_ID_SK_ARM_LINKED_ENABLE, ID_SK_ARM_LINKED_ENABLE, this );
		btnArmLinkedMenuData.setCommand( POS_ID_SK_ARM_LINKED_DISABLE, ID_SK_ARM_LINKED_DISABLE, this );
		btnArmLinked.setMenuData(btnArmLinkedMenuData);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {
		// Every widget is created here before any of them is styled or laid out.
		btnLock = new TPButton();
		btnSim = new TPButton();
		btnEnabled = new TPButton();
		btnDrive = new TPButton();
		btnStroke = new TPButton();
		btnCollision = new TPButton();
		lblTrajectory = new TPButton();
		lblCompensated = new JLabel();
		btnPallet = new TPButton();
		btnArmLinked = new TPButton();
		lblAxesPursuit = new JLabel();

		// Light grey-blue panel background behind the white, opaque widgets.
		setBackground(new Color(230, 235, 242));

		// Placeholder text only; requestData replaces it with localized state text on each
		// refresh.
		btnLock.setText("text");
		btnLock.setBackground(Color.white);
		btnLock.setBorder(LineBorder.createBlackLineBorder());
		btnLock.setHorizontalAlignment(SwingConstants.CENTER);
		btnLock.setOpaque(true);

		btnSim.setText("text");
		btnSim.setBackground(Color.white);
		btnSim.setBorder(LineBorder.createBlackLineBorder());
		btnSim.setHorizontalAlignment(SwingConstants.CENTER);
		btnSim.setOpaque(true);

		btnEnabled.setText("text");
		btnEnabled.setBackground(Color.white);
		btnEnabled.setBorder(LineBorder.createBlackLineBorder());
		btnEnabled.setHorizontalAlignment(SwingConstants.CENTER);
		btnEnabled.setOpaque(true);

		btnDrive.setText("text");
		btnDrive.setBackground(Color.white);
		btnDrive.setBorder(LineBorder.createBlackLineBorder());
		btnDrive.setHorizontalAlignment(SwingConstants.CENTER);
		btnDrive.setOpaque(true);

		btnStroke.setText("text");
		btnStroke.setBackground(Color.white);
		btnStroke.setBorder(LineBorder.createBlackLineBorder());
		btnStroke.setHorizontalAlignment(SwingConstants.CENTER);
		btnStroke.setOpaque(true);

		btnCollision.setText("text");
		btnCollision.setBackground(Color.white);
		btnCollision.setBorder(LineBorder.createBlackLineBorder());
		btnCollision.setHorizontalAlignment(SwingConstants.CENTER);
		btnCollision.setOpaque(true);

		lblTrajectory.setText("text");
		lblTrajectory.setBackground(Color.white);
		lblTrajectory.setHorizontalAlignment(SwingConstants.CENTER);
		lblTrajectory.setOpaque(true);
		lblTrajectory.setBorder(LineBorder.createBlackLineBorder());

		lblCompensated.setText("text");
		lblCompensated.setBackground(Color.white);
		lblCompensated.setHorizontalAlignment(SwingConstants.CENTER);
		lblCompensated.setOpaque(true);
		lblCompensated.setBorder(LineBorder.createBlackLineBorder());

		btnPallet.setText("text");
		btnPallet.setBackground(Color.white);
		btnPallet.setBorder(LineBorder.createBlackLineBorder());
		btnPallet.setHorizontalAlignment(SwingConstants.CENTER);
		btnPallet.setOpaque(true);

		btnArmLinked.setText("text");
		btnArmLinked.setBackground(Color.white);
		btnArmLinked.setBorder(LineBorder.createBlackLineBorder());
		btnArmLinked.setHorizontalAlignment(SwingConstants.CENTER);
		btnArmLinked.setOpaque(true);

		lblAxesPursuit.setText("text");
		lblAxesPursuit.setBackground(Color.white);
		lblAxesPursuit.setHorizontalAlignment(SwingConstants.CENTER);
		lblAxesPursuit.setOpaque(true);
		lblAxesPursuit.setBorder(LineBorder.createBlackLineBorder());

		// Horizontally all widgets share one stretchable column with a preferred width of 240;
		// vertically each is fixed at 22 pixels with related gaps, and a final gap of at least 5
		// takes up any extra height.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup()
						.addComponent(btnLock, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
						.addComponent(btnSim, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
						.addComponent(btnEnabled, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
						.addComponent(btnDrive, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
						.addComponent(btnStroke, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
						.addComponent(btnCollision, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
						.addComponent(lblTrajectory, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
						.addComponent(lblCompensated, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
						.addComponent(btnPallet, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
						.addComponent(btnArmLinked, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
						.addComponent(lblAxesPursuit, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup()
			.addGroup(layout.createSequentialGroup()
				.addComponent(btnLock, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnSim, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnEnabled, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnDrive, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnStroke, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnCollision, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lblTrajectory, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lblCompensated, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnPallet, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(btnArmLinked, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lblAxesPursuit, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(5, Short.MAX_VALUE))
		);

		// Language settings
		initComponentsI18n();
	}

	/**
	 * Public so the title can be rebuilt when the language changes; only the titled border comes
	 * from the bundle, while the widget texts come from requestData.
	 */
	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageMotion");
		setBorder(new TitledBorder(TPResourceBundle.get(bundle, "stateArmTitle")));
	}

	/**
	 * Removal takes the widget off the panel, but it stays a field, so requestData and setSoftkeys
	 * still update it while it is not displayed; nothing here adds it back.
	 */
	@Override
	public void onOpen() {
		// collision detection option not licensed: remove from screen
		if (!MainPanel.getTPSystemState().isLICENSE(64)) {
			remove(btnCollision);
		}
		// palletizing option not licensed: remove from screen
		if (!MainPanel.getTPSystemState().isLICENSE(536870912)) {
			remove(btnPallet);
		}
		// axes pursuit option not licensed: remove from screen
		if (!MainPanel.getTPSystemState().isLICENSE(65536)) {
			remove(lblAxesPursuit);
		}

	}

	/**
	 * The arm number comes from the system state on every call; when no EDPmad exists for it,
	 * nothing is updated and the widgets keep their previous text.
	 */
	@Override
	public void requestData() {
		// Get TR data to update panel
		int numArm = MainPanel.getTPSystemState().getTPArm();
		EDPmad mad = MainPanel.getTPSystemState().getMad4Arm(numArm);

		if (mad != null) {			
			// update buttons labels
			updateLockStatus(mad.m_lockStatus);
			updateSimStatus(mad.m_simulated);
			updateEnabledStatus(mad.m_movDisabled);
			updateDriveStatus(mad);
			updateStrokeEndStatus(mad.m_strokeEndEnabled);
			updateTrajectoryStatus(mad.m_onTrajectory);
			updateCompensatedStatus(mad.m_absAccuracyEnabled);
			// solo se il sw.opt. e' presente
			if (MainPanel.getTPSystemState().isLICENSE(65536)) {
				updateAxesPursuitStatus(mad.m_ax_pursuit_enbl);
			} else {
				lblAxesPursuit.setText(get("AXES_PURSUIT_OPT_NOT_PRESENT"));
				lblAxesPursuit.setEnabled(false);

			}
			// solo se il sw.opt. e' presente
			if (MainPanel.getTPSystemState().isLICENSE(64)) {
				updateCollisionStatus(mad.m_collisionEnabled);
			} else {
				btnCollision.setText(get("COLL_DETECT_OPT_NOT_PRESENT"));
				btnCollision.setEnabled(false);
			}
			// solo se il sw.opt. e' presente
			if (MainPanel.getTPSystemState().isLICENSE(536870912)) {
				updatePalletizerStatus(MainPanel.getTPSystemState().isPalletizer(numArm));
			} else {
				btnPallet.setText(get("PALLETIZING_OPT_NOT_PRESENT"));
				btnPallet.setEnabled(false);
			}
			
			// Reads the linked-arm chain straight from the system state, independent of this arm's
			// EDPmad record.
			updateArmLinkedStatus();

			// update soft key item labels
			setSoftkeys(mad);
		}
	}

	/**
	 * Update lock state (unlocked, resumed, locked).
	 * 
	 * @param status
	 */
	private void updateLockStatus(int status) {
		// Bit 0 is tested before bit 1, so it wins: status 3 shows locked, 2 shows resumed, 0
		// shows unlocked, and only the unlocked case uses the normal colour.
		if ((status & 0x1) > 0) { // locked
			btnLock.setText(get("locked"));
			btnLock.setForeground(warning);
		} else if ((status & 0x2) > 0) { // resumed
			btnLock.setText(get("resumed"));
			btnLock.setForeground(warning);
		} else { // unlocked
			btnLock.setText(get("unlocked"));
			btnLock.setForeground(normal);
		}
	}

	/**
	 * Update simulation state (mad.m_simulated).
	 * 
	 * @param isSimulated
	 */
	private void updateSimStatus(boolean isSimulated) {
		if (isSimulated) {
			btnSim.setText(get("simulated"));
			btnSim.setForeground(warning);
		} else {
			btnSim.setText(get("unsimulated"));
			btnSim.setForeground(normal);
		}
	}

	/**
	 * Update motion enable state (mad.m_movDisabled).
	 * 
	 * @param movDisabled
	 */
	private void updateEnabledStatus(boolean movDisabled) {
		// field m_movDisabled values: false => enabled; true => disabled
		if (!movDisabled) {
			btnEnabled.setText(get("motion_enabled"));
			btnEnabled.setForeground(normal);
		} else {
			btnEnabled.setText(get("motion_disabled"));
			btnEnabled.setForeground(warning);
		}
	}

	/**
	 * Update drive state (drive on/off, standby, motor off).
	 * 
	 * @param sts
	 */
	private void updateDriveStatus(EDPmad sts) {
		// Update drive elements
		String text = "";
		// The drive button is always drawn in the normal colour; only its text changes.
		btnDrive.setForeground(normal);
		
		// Standby and motor-off are appended only while the drive is on; for example drive on, in
		// standby, m_isThisArmTT 1 and m_isThisArmTTMotorOn 0 gives the three localized texts
		// joined by single spaces.
		if (!MainPanel.getTPSystemState().isDriveOn()) {
			text = get("driveOffStatus");
		} else {			
			text = get("driveOnStatus");
			if (MainPanel.getTPSystemState().isInStandBy()) {
				text += " " + get("standbyStatus");
			}
			
			if ((sts.m_isThisArmTT==1) && (sts.m_isThisArmTTMotorOn == 0)) {
				text += " " + get("motoroff");
			}
		}
		btnDrive.setText(text);
	}

	/**
	 * Update stroke end state (mad.m_strokeEndEnabled).
	 * 
	 * @param strokeEndEnabled
	 */
	private void updateStrokeEndStatus(boolean strokeEndEnabled) {
		// A disabled stroke end is shown in the warning colour, matching the other checks that
		// flag a reduced safety state.
		if (strokeEndEnabled) {
			btnStroke.setText(get("strokeEnabled"));
			btnStroke.setForeground(normal);
		} else {
			btnStroke.setText(get("strokeDisabled"));
			btnStroke.setForeground(warning);
		}
	}

	/**
	 * Update collision state (mad.m_collisionEnabled).
	 * 
	 * @param status
	 */
	private void updateCollisionStatus(boolean status) {
		if (status) {
			btnCollision.setText(get("collisionEnabled"));
			btnCollision.setForeground(normal);
		} else {
			btnCollision.setText(get("collisionDisabled"));
			btnCollision.setForeground(warning);
		}
	}

	/**
	 * Update trajectory state (mad.m_onTrajectory).
	 * 
	 * @param isOnTrajectory
	 */
	private void updateTrajectoryStatus(boolean isOnTrajectory) {
		if (isOnTrajectory) {
			lblTrajectory.setText(get("onTrajectory"));
			lblTrajectory.setForeground(normal);
		} else {
			lblTrajectory.setText(get("notOnTrajectory"));
			lblTrajectory.setForeground(warning);
		}
	}

	/**
	 * Update AxesPursuit state (mad.m_ax_pursuit_enbl).
	 * 
	 * @param isAxPursuitEnabled
	 */
	private void updateAxesPursuitStatus(boolean isAxPursuitEnabled) {
		// Both pursuit states use the normal colour, so only the text tells them apart.
		if (isAxPursuitEnabled) {
			lblAxesPursuit.setText(get("PursuitON"));
			lblAxesPursuit.setForeground(normal);
		} else {
			lblAxesPursuit.setText(get("PursuitOFF"));
			lblAxesPursuit.setForeground(normal);
		}
	}
	
	/**
	 * Update compensation state (mad.m_absAccuracyEnabled).
	 * 
	 * @param isCompensated
	 */
	private void updateCompensatedStatus(boolean isCompensated) {
		// Both compensation states use the normal colour; only the text differs.
		if (isCompensated) {
			lblCompensated.setText(get("compensated"));
			lblCompensated.setForeground(normal);
		} else {
			lblCompensated.setText(get("notCompensated"));
			lblCompensated.setForeground(normal);
		}
	}

	
	
	/**
	 * Update ARM Linked chain series
	 * 
	 * 
	 */
	private void updateArmLinkedStatus() {
		// chain[0] of 0 means no linked chain; otherwise entries 0 and 1 are shown, for example
		// chain {2, 3} with status true gives "ARM Linked 2->3 ON", a fixed English text rather
		// than a bundle key.
		int[] chain         = MainPanel.getTPSystemState().getLinkedArmChain();
		if(chain[0] != 0) {
			btnArmLinked.setText( ("ARM Linked " + chain[0] + "->" + chain[1] + " " + (
							MainPanel.getTPSystemState().getLinkedArmStatus4Arm(chain[0]) ?"ON":"OFF") ) );
		} else {
			btnArmLinked.setText( (get("NoArmLinked")) );
			
		}

	}
	
	/**
	 * Update palletizer state of the current arm.
	 * 
	 * @param isPalletEnabled
	 */
	private void updatePalletizerStatus(boolean isPalletEnabled) {
		// Both palletizer states use the normal colour; only the text differs.
		if (isPalletEnabled) {
			btnPallet.setText(get("palletEnabled"));
			btnPallet.setForeground(normal);
		} else {
			btnPallet.setText(get("palletDisabled"));
			btnPallet.setForeground(normal);
		}
	}

	@Override
	public String get(String key) {
		// Every key used on this panel is looked up in the PageMotion bundle through the base
		// class.
		return super.get("PageMotion", key);
	}

	/**
	 * Selecting a widget on this panel triggers no action.
	 */
	@Override
	public void onSelectComponent(Component comp) {		
	}

	
	/**
	 * Called from requestData after the labels are updated; each pair of items is set from the
	 * same value, so normally one item of a pair is enabled and the other disabled.
	 */
	public void setSoftkeys(EDPmad mad) {
		// update soft key items labels
		int numArm = MainPanel.getTPSystemState().getTPArm();

		// Only bit 1 decides here: status 2 or 3 enables resume and disables lock, while status 0
		// or 1 enables lock.
		btnLockMenuData.setEnabled( POS_ID_SK_RESUME, ((mad.m_lockStatus & 2) != 0) );
		btnLockMenuData.setEnabled( POS_ID_SK_LOCK, ((mad.m_lockStatus & 2) == 0) );

		btnSimMenuData.setEnabled( POS_ID_SK_UNSIMULATE, mad.m_simulated );
		btnSimMenuData.setEnabled( POS_ID_SK_SIMULATE, !mad.m_simulated );

		btnEnabledMenuData.setEnabled( POS_ID_SK_ENABLE, mad.m_movDisabled );
		btnEnabledMenuData.setEnabled( POS_ID_SK_DISABLE, !mad.m_movDisabled );

		// Drive state comes from the system state rather than the EDPmad record, the same source
		// used by updateDriveStatus.
		btnDriveMenuData.setEnabled( POS_ID_SK_DRIVE_ON, !MainPanel.getTPSystemState().isDriveOn() );
		btnDriveMenuData.setEnabled( POS_ID_SK_DRIVE_OFF, MainPanel.getTPSystemState().isDriveOn() );

		// The single no-stroke item is offered only while stroke end is currently enabled.
		btnStrokeMenuData.setEnabled( POS_ID_SK_NO_STROKE, mad.m_strokeEndEnabled );

		// These items are set even when collision detection is unlicensed, because the button may
		// already be removed or disabled by requestData.
		btnCollisionMenuData.setEnabled( POS_ID_SK_COLLISION_ENABLE, !mad.m_collisionEnabled );
		btnCollisionMenuData.setEnabled( POS_ID_SK_COLLISION_DISABLE, mad.m_collisionEnabled );
		
		// The palletizer flag is queried again per item for the current arm rather than taken from
		// the EDPmad record.
		btnPalletMenuData.setEnabled( POS_ID_SK_PALLET_ENABLE, !MainPanel.getTPSystemState().isPalletizer(numArm) );
		btnPalletMenuData.setEnabled( POS_ID_SK_PALLET_DISABLE, MainPanel.getTPSystemState().isPalletizer(numArm) );

		int[] chain         = MainPanel.getTPSystemState().getLinkedArmChain();
		
		// With no chain (chain[0] is 0) both link items are disabled, which keeps onButtonEvent
		// from writing ARM_LINKED on arm 0 through the menu.
		btnArmLinkedMenuData.setEnabled( POS_ID_SK_ARM_LINKED_ENABLE, chain[0] != 0 &&
						          !MainPanel.getTPSystemState().getLinkedArmStatus4Arm(chain[0]) );
		
		btnArmLinkedMenuData.setEnabled( POS_ID_SK_ARM_LINKED_DISABLE, chain[0] != 0 &&
						           MainPanel.getTPSystemState().getLinkedArmStatus4Arm(chain[0]) );
		
		
	}
	

	@Override
	public void onButtonEvent( TPButtonEvent e ) {
		// Only event types 3 and 4 are handled; every other event type is ignored.
		if( e.getEventType() == 3 || e.getEventType() == 4 ) {
			// The command is compared against each id in turn, and the arm number is read once for
			// the branches that use it.
			String ac = e.getActionCommand();
			int numArm = MainPanel.getTPSystemState().getTPArm();

			if (ID_SK_RESUME.equals(ac)) {
				// Sends an "E" system call whose text names the arm, for example arm 2 gives
				// "RESUME ARM[2]"; null as second argument sends it without the confirmation text
				// that disable uses.
				execCommands( new SequenceItem[]{ new SequenceItemSysCall( "E", "RESUME ARM[" + numArm + "]" ) }, null );
			}
			else if (ID_SK_LOCK.equals(ac)) {
				execCommands( new SequenceItem[]{ new SequenceItemSysCall( "E", "LOCK ARM[" + numArm + "]" ) }, null );
			}
			else if( ID_SK_UNSIMULATE.equals( ac ) ) {
				// The simulate and enable commands pass only the arm number as a decimal string,
				// for example "2".
				execCommands( new SequenceItem[]{ new SequenceItemSysCall( "SAU", Integer.toString( numArm ) ) }, null );
			}
			else if( ID_SK_SIMULATE.equals( ac ) ) {
				execCommands( new SequenceItem[]{ new SequenceItemSysCall( "SAS", Integer.toString( numArm ) ) }, null );
			}
			else if( ID_SK_ENABLE.equals( ac ) ) {
				execCommands( new SequenceItem[]{ new SequenceItemSysCall( "SAE", Integer.toString( numArm ) ) }, null );
			}
			else if( ID_SK_DISABLE.equals( ac ) ) {
				// A disable is asked -> ask confirm
				execCommands( new SequenceItem[]{ new SequenceItemSysCall( "SAD", Integer.toString( MainPanel.getTPSystemState().getTPArm() ) )
				}, get("SAD_CONFIRM") );
			}
			else if( ID_SK_DRIVE_ON.equals( ac ) ) {
				getLogger().severe("IMPLEMENTARE DRIVE-ON");
			}
			else if( ID_SK_DRIVE_OFF.equals( ac ) ) {
				getLogger().severe("IMPLEMENTARE DRIVE-OFF");
			}
			else if( ID_SK_NO_STROKE.equals( ac ) ) {
				// The no-stroke call takes no arm argument.
				execCommands( new SequenceItem[]{ new SequenceItemSysCall( "SAN" ) }, null );
			}
			else if( ID_SK_COLLISION_ENABLE.equals( ac ) ) {
				enableCollision(true);
			}
			else if( ID_SK_COLLISION_DISABLE.equals( ac ) ) {
				enableCollision(false);
			}
			else if( ID_SK_PALLET_ENABLE.equals( ac ) ) {
				// Builds the call text from the arm number, for example arm 2 gives
				// "ARM_PALLETIZING(ON, 2)".
				execCommands( new SequenceItem[]{ new SequenceItemSysCall( "E", "ARM_PALLETIZING(ON, " + numArm + ")" ) }, null );
			}
			else if( ID_SK_PALLET_DISABLE.equals( ac ) ) {
				execCommands( new SequenceItem[]{ new SequenceItemSysCall( "E", "ARM_PALLETIZING(OFF, " + numArm + ")" ) }, null );
			}
			else if( ID_SK_ARM_LINKED_ENABLE.equals( ac ) ) {
				// Writes true to ARM_LINKED on the chain's first arm, not on the selected arm;
				// without a user connection nothing is sent and no message is given.
				int[]      en_chain  = MainPanel.getTPSystemState().getLinkedArmChain();
				Controller en_co     = MainCEDPHandler.getUserConnection();
				if(en_co != null) {
					VariableEntry ve    = en_co.createArmEntry( en_chain[0] ).createVariableEntry( "ARM_LINKED" );
					SequenceItemSysVar si = new SequenceItemSysVar( ve, new EDPboo( true ) );
					execCommands( new SequenceItem[]{ si }, null );
				}
				
			}
			else if( ID_SK_ARM_LINKED_DISABLE.equals( ac ) ) {
				// Same write as the enable branch with false; a missing user connection again
				// means nothing is sent.
				int[]      dis_chain  = MainPanel.getTPSystemState().getLinkedArmChain();
				Controller dis_co     = MainCEDPHandler.getUserConnection();
				if(dis_co != null) {
					VariableEntry ve      = dis_co.createArmEntry( dis_chain[0] ).createVariableEntry( "ARM_LINKED" );
					SequenceItemSysVar si = new SequenceItemSysVar( ve, new EDPboo( false ) );
					execCommands( new SequenceItem[]{ si }, null );
				}
			}

		}
	}
	
	/**
	 * set $COLL_ENBL 
	 * @param enable
	 */
	private void enableCollision(boolean enable){
		// Connection of the current user.
		Controller co = MainCEDPHandler.getUserConnection();
		// Writes the boolean to $COLL_ENBL on the currently selected arm through the user's
		// connection; if there is none, the call does nothing.
		if( co != null ) {
			VariableEntry ve = co.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry( "$COLL_ENBL" );
			SequenceItemSysVar sisv = new SequenceItemSysVar( ve, new EDPboo( enable ) );
			execCommands( new SequenceItem[]{ sisv }, null );
		}
	}

}
