/*
 * Shows and edits the three incremental-jog settings of the current arm: an enable flag, a linear
 * distance and a rotation. requestData copies the arm's EDPmad values into the check box and the
 * two spinners while update is true, and enables the spinners only when incremental jog is
 * enabled. Values go back to the controller in three ways: toggling the check box, leaving a
 * spinner after editing, or picking a small, medium or large preset from the spinners' shared
 * context menu. Each write is one SequenceItemSysVar passed to execCommands, and nothing is sent
 * when there is no user connection.
 */
package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.core.MenuData;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPmad;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.tp.MainPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * @desc
 *               Show and edit the M.A.D. variables : - Incremental parameters
 *               : $JOG_INCR_ENBL, $JOG_INCR_ROT, $JOG_INCR_DIST
 */
public class JogIncrementalPanel extends AbstractPagePanel implements TPButtonListener {
	//
	// Enum of item names:
	// ===================
	private static final String ID_SK_SMALL = "small";
	/**
	 * These strings are both the command names registered in the MenuData and the action commands
	 * compared in onButtonEvent, so they must stay identical in both places.
	 */
	private static final String ID_SK_MEDIUM = "medium";
	private static final String ID_SK_LARGE = "large";
	//
	// New values for the context menu items:
	//
	public static final float LIN_SMALL_VALUE = 10;
	/**
	 * Linear presets written by the context menu; LIN_BIG_VALUE (100) equals the linear spinner's
	 * maximum of 100.0.
	 */
	public static final float LIN_MEDIUM_VALUE = 55;
	public static final float LIN_BIG_VALUE = 100;
	/**
	 * Rotation presets; ROT_BIG_VALUE (30) equals the angular spinner's maximum of 30.0.
	 */
	public static final float ROT_SMALL_VALUE = 10;
	public static final float ROT_MEDIUM_VALUE = 20;
	public static final float ROT_BIG_VALUE = 30;
	//
	// Enum of item id:
	// ================
	private static final int POS_ID_SK_SMALL = 0;
	/**
	 * Slot positions of the three commands inside incrementalMenuData, from 0 to 2.
	 */
	private static final int POS_ID_SK_MEDIUM = 1;
	private static final int POS_ID_SK_LARGE = 2;
	//
	// Initialize a MenuData for the incremental panel
	// ===============================================
	MenuData incrementalMenuData = new MenuData();

	/**
	 * Written by requestData from the controller state and read by enableActionPerformed when the
	 * user toggles it.
	 */
	private TPCheckBox enable;
	private JLabel lblLinear;
	private JLabel lblAngular;
	private JLabel lblLinUM;
	private JLabel lblAngUM;
	private TPSpinner spinLinear;
	private TPSpinner spinAngular;

	/** Creates new panel JogIncrementalPanel */
	public JogIncrementalPanel() {
		//
		// Initializations
		// ===============
		initComponents();
		//
		// Set the resource bundle key
		// ===========================
		incrementalMenuData.setBundle("PageMotion");
		//
		// Set the context menu data item for the spinners
		// ===============================================
		incrementalMenuData.setCommand(POS_ID_SK_SMALL, ID_SK_SMALL, this);
		incrementalMenuData.setCommand(POS_ID_SK_MEDIUM, ID_SK_MEDIUM, this);
		incrementalMenuData.setCommand(POS_ID_SK_LARGE, ID_SK_LARGE, this);
		// Both spinners share one MenuData, so a menu command does not say which spinner it
		// targets; onButtonEvent works that out from keyboard focus.
		spinAngular.setMenuData(incrementalMenuData);
		spinLinear.setMenuData(incrementalMenuData);
	}

	/**
	 * Sends the check box's current state as an EDPboo to the arm selected in TPSystemState; with
	 * no connection nothing is sent and the box simply keeps its new local state.
	 */
	private void enableActionPerformed(ActionEvent e) {
		Controller co = MainCEDPHandler.getUserConnection();
		if (co != null) {
			VariableEntry ve = co.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry(
					"JOG_INCR_ENBL");
			EDPboo newval = new EDPboo(enable.isSelected());
			execCommands(new SequenceItem[] { new SequenceItemSysVar(ve, newval) }, null);
		}
	}

	/**
	 * Must run first in the constructor, because the constructor then attaches menu data to
	 * spinAngular and spinLinear.
	 */
	private void initComponents() {
		enable = new TPCheckBox();
		lblLinear = new JLabel();
		lblAngular = new JLabel();
		lblLinUM = new JLabel();
		lblAngUM = new JLabel();
		spinLinear = new TPSpinner();
		spinAngular = new TPSpinner();

		setBackground(new java.awt.Color(230, 235, 242));
		enable.setHorizontalTextPosition(SwingConstants.RIGHT);
		enable.setOpaque(false);
		enable.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				enableActionPerformed(e);
			}
		});

		lblAngular.setLabelFor(spinAngular);

		lblLinUM.setText("[mm]");

		lblAngUM.setText("[°]");
		lblAngUM.setLabelFor(spinAngular);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the labels share a column 80 wide by preference, the spinners follow, and
		// a stretchable gap pushes the unit labels to the right edge; the check box row spans the
		// full width below.
		layout.setHorizontalGroup(layout.createParallelGroup()
				.addGroup(
						layout.createSequentialGroup()
								.addGap(13, 13, 13)
								.addGroup(
										layout.createParallelGroup()
												.addGroup(
														layout.createSequentialGroup()
																.addGroup(
																		layout.createParallelGroup(
																				GroupLayout.Alignment.LEADING, false)
																				.addComponent(lblAngular,
																						GroupLayout.DEFAULT_SIZE, 80,
																						Short.MAX_VALUE)
																				.addComponent(
																						lblLinear,
																						GroupLayout.DEFAULT_SIZE, 80,
																						Short.MAX_VALUE))
																.addPreferredGap(ComponentPlacement.RELATED)
																.addGroup(
																		layout.createParallelGroup()
																				.addComponent(spinAngular,
																						GroupLayout.PREFERRED_SIZE, 140,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(spinLinear,
																						GroupLayout.PREFERRED_SIZE, 142,
																						GroupLayout.PREFERRED_SIZE))
																.addPreferredGap(ComponentPlacement.RELATED,
																		GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addGroup(
																		layout.createParallelGroup()
																				.addComponent(lblLinUM)
																				.addComponent(lblAngUM))
																.addGap(3, 3, 3))
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(enable, GroupLayout.DEFAULT_SIZE, 257,
																		Short.MAX_VALUE).addContainerGap()))));

		// Linking gives both spinners the larger of their preferred widths, so the 140 and 142
		// above both resolve to 142.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { spinAngular, spinLinear });

		// Vertically, the check box sits at the top, a stretchable gap follows, and then the
		// linear row and the angular row come one after the other.
		layout.setVerticalGroup(layout
				.createParallelGroup()
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(enable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(lblLinear)
												.addComponent(lblLinUM)
												.addComponent(spinLinear, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(lblAngular).addComponent(lblAngUM)
												.addComponent(spinAngular, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addContainerGap()));
		// Within each row, the label, unit and spinner are linked to one common height so they
		// line up.
		layout.linkSize(SwingConstants.VERTICAL, new Component[] { lblLinUM, lblLinear, spinLinear });
		layout.linkSize(SwingConstants.VERTICAL, new Component[] { lblAngUM, lblAngular, spinAngular });
		//
		// Initialize components i18n
		// ==========================
		initComponentsI18n();
		//
		// add a formatter for linear jog in mm
		// ====================================
		DecimalFormat formatLinSpin = new DecimalFormat();
		// Always shows exactly three decimals, so a value of 5.5 is displayed as 5.500.
		formatLinSpin.setMaximumFractionDigits(3); // show 3 cyphers after the
													// decimal point
		formatLinSpin.setMinimumFractionDigits(3);
		// The range set below (0 to 100.0) keeps the integer part within this three-digit limit.
		formatLinSpin.setMaximumIntegerDigits(3); // maximum value 999.999
		spinLinear.setFormatter(formatLinSpin);
		// The linear range is 0 to 100 mm; the small step moves the value by 0.1 and the large
		// step by 1.
		spinLinear.setMin(0);
		spinLinear.setMax(100.0F);
		spinLinear.setStepSmall(0.1);
		spinLinear.setStepLarge(1);

		// add a formatter for angular increment in degrees
		// ================================================
		DecimalFormat formatAngSpd = new DecimalFormat();
		// This formatter has no integer-digit cap; the angular range is limited to 0 to 30 degrees
		// by setMin and setMax.
		formatAngSpd.setMaximumFractionDigits(3); // show 3 cyphers after the
													// decimal point
		formatAngSpd.setMinimumFractionDigits(3);
		spinAngular.setFormatter(formatAngSpd);
		spinAngular.setMin(0);
		spinAngular.setMax(30.0F);
		spinAngular.setStepSmall(0.1);
		spinAngular.setStepLarge(1);

	}

	/**
	 * @desc
	 *               I18n
	 */
	public void initComponentsI18n() {
		// Each call reloads the bundle and resets every text, including the titled border, which
		// is replaced rather than edited.
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageMotion");

		setBorder(new TitledBorder(TPResourceBundle.get(bundle, "incrementalTitle")));
		enable.setText(TPResourceBundle.get(bundle, "enableIncr"));

		lblLinear.setText(TPResourceBundle.get(bundle, "linear"));
		lblAngular.setText(TPResourceBundle.get(bundle, "angular"));

		// The same "linear" and "angular" keys give both the row label and the spinner's field
		// text.
		spinLinear.setField(TPResourceBundle.get(bundle, "linear"));
		spinAngular.setField(TPResourceBundle.get(bundle, "angular"));
	}

	/**
	 * @desc
	 *               Writes the edited incremental value to the controller
	 * @param comp
	 */
	@Override
	public void onExitEdit(TPComponent comp) {
		// Picks the target variable by the identity of the component being left; any other
		// component is ignored. The spinner's value is sent as a float EDPrea.
		Controller co = MainCEDPHandler.getUserConnection();
		if (co != null) {
			if (comp == spinAngular) {
				VariableEntry ve = co.createArmEntry(MainPanel.getTPSystemState().getTPArm())
						.createVariableEntry("$JOG_INCR_ROT");
				EDPrea newValue = new EDPrea(spinAngular.getValue().floatValue());
				execCommands(new SequenceItem[] { new SequenceItemSysVar(ve, newValue) }, null);
			} else if (comp == spinLinear) { // spinLinear
				VariableEntry ve = co.createArmEntry(MainPanel.getTPSystemState().getTPArm())
						.createVariableEntry("$JOG_INCR_DIST");
				EDPrea newValue = new EDPrea(spinLinear.getValue().floatValue());
				// Only the linear write registers a listener on the returned frame; it sets update
				// to true when that frame closes.
				PageFrame pf = execCommands(new SequenceItem[] { new SequenceItemSysVar(ve, newValue) }, null);
				pf.addFrameListener(new PageFrameListener() {
					@Override
					public void onFrameOpen(PageFrame f) {
					}

					@Override
					public void onFrameClosed(PageFrame f) {
						update = true;
					}
				});
			}
		}
	}

	/**
	 * Gates requestData: while it is false, refreshes from the controller are skipped.
	 */
	private boolean update = true;

	/**
	 * @desc
	 *               Requests data from system
	 */	
	@Override
	public void requestData() {
		// When the arm has no EDPmad, the widgets keep whatever they showed before.
		if (update) {
			TPSystemState mt = MainPanel.getTPSystemState();
			int numArm = mt.getTPArm();
			EDPmad mad = mt.getMad4Arm(numArm);
			if (mad != null) {
				spinLinear.setValue(mad.m_incrJogLin);
				spinAngular.setValue(mad.m_incrJogRot);
				enable.setSelected(mad.m_incrJogEnabled);
				spinLinear.setEnabled(mad.m_incrJogEnabled);
				// Both spinners follow the enable flag, so while incremental jog is off they
				// cannot be edited.
				spinAngular.setEnabled(mad.m_incrJogEnabled);
			}
		}
	}

	/**
	 * @desc
	 *               Manages commands from menu
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 are handled; every other type is ignored.
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			String ac = e.getActionCommand();
			//
			// a Controller instance is needed
			// ===============================
			Controller co = MainCEDPHandler.getUserConnection();
			if (co == null) {
				return;
			}
			VariableEntry ve = null;
			EDPrea newValue = null;
			// The target is chosen by focus, and the angular spinner is checked first. If neither
			// spinner has focus, ve stays null and nothing is sent. For example, choosing "medium"
			// while spinLinear has focus writes 55 to $JOG_INCR_DIST.
			if (spinAngular.isFocusOwner()) {
				ve = co.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry("$JOG_INCR_ROT");
				if (ID_SK_SMALL.equals(ac)) {
					newValue = new EDPrea(ROT_SMALL_VALUE);
				} else if (ID_SK_MEDIUM.equals(ac)) {
					newValue = new EDPrea(ROT_MEDIUM_VALUE);
				} else if (ID_SK_LARGE.equals(ac)) {
					newValue = new EDPrea(ROT_BIG_VALUE);
				}
			} else if (spinLinear.isFocusOwner()) {
				ve = co.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry("$JOG_INCR_DIST");
				if (ID_SK_SMALL.equals(ac)) {
					newValue = new EDPrea(LIN_SMALL_VALUE);
				} else if (ID_SK_MEDIUM.equals(ac)) {
					newValue = new EDPrea(LIN_MEDIUM_VALUE);
				} else if (ID_SK_LARGE.equals(ac)) {
					newValue = new EDPrea(LIN_BIG_VALUE);
				}
			}
			// An unrecognised action command leaves newValue null, which also stops the write.
			if (ve != null && newValue != null) {
				execCommands(new SequenceItem[] { new SequenceItemSysVar(ve, newValue) }, null);
			}
		}
	}

}
