package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPmad;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.tp.MainPanel;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Panel of the arm-level overrides of the arm currently selected on the teach pendant: general,
 * speed, acceleration and deceleration override, one spinner each, read from the arm data and
 * written back to the arm variable of the same name.
 */
public class ArmOvrPanel extends AbstractPagePanel {

	/**
	 * Arm variable of each row. The spinner's name is its row index, which onExitEdit uses to
	 * pick the variable to write.
	 */
	private static final String[] VARIABLES = { "ARM_OVR", "ARM_SPD_OVR", "ARM_ACC_OVR", "ARM_DEC_OVR" };

	private JLabel[] lblOvr = new JLabel[VARIABLES.length];
	private TPSpinner[] spinOvr = new TPSpinner[VARIABLES.length];
	private JLabel[] lblUm = new JLabel[VARIABLES.length];

	/** Creates new form ArmOvrPanel */
	public ArmOvrPanel() {
		initComponents();
		// Same range and steps as the joint overrides: 0..100 %, small step 1, large step 10.
		for (TPSpinner spinner : spinOvr) {
			spinner.setMin(0);
			spinner.setMax(100);
			spinner.setStepSmall(1);
			spinner.setStepLarge(10);
		}
	}

	private void initComponents() {
		setBackground(new Color(230, 235, 242));
		setBorder(new TitledBorder("ARM_DATA"));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		GroupLayout.ParallelGroup labels = layout.createParallelGroup();
		GroupLayout.ParallelGroup spinners = layout.createParallelGroup();
		GroupLayout.ParallelGroup units = layout.createParallelGroup();
		GroupLayout.SequentialGroup rows = layout.createSequentialGroup();

		for (int i = 0; i < VARIABLES.length; i++) {
			lblOvr[i] = new JLabel(VARIABLES[i]);
			spinOvr[i] = new TPSpinner();
			spinOvr[i].setName(Integer.toString(i));
			spinOvr[i].setField(VARIABLES[i]);
			lblUm[i] = new JLabel("[%]");

			labels.addComponent(lblOvr[i], GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE);
			spinners.addComponent(spinOvr[i], GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE);
			units.addComponent(lblUm[i]);
			if (i > 0) {
				rows.addGap(2, 2, 2);
			}
			rows.addGroup(layout.createParallelGroup()
					.addComponent(lblOvr[i], GroupLayout.Alignment.TRAILING)
					.addComponent(spinOvr[i], GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
					.addComponent(lblUm[i], GroupLayout.Alignment.TRAILING));
		}
		rows.addGap(0, 19, Short.MAX_VALUE);

		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addGroup(labels)
				.addGap(10, 10, 10)
				.addGroup(spinners)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(units));
		layout.setVerticalGroup(rows);

		// One shared height for every label and spinner, as in JntOvrPanel.
		java.awt.Component[] all = new java.awt.Component[VARIABLES.length * 3];
		for (int i = 0; i < VARIABLES.length; i++) {
			all[i * 3] = lblOvr[i];
			all[i * 3 + 1] = spinOvr[i];
			all[i * 3 + 2] = lblUm[i];
		}
		layout.linkSize(SwingConstants.VERTICAL, all);
	}

	/**
	 * Refreshes the four spinners from the arm data of the pendant's current arm. Without arm
	 * data the spinners are disabled and cleared, like masked joints in JntOvrPanel.
	 */
	@Override
	public void requestData() {
		EDPmad mad = MainPanel.getTPSystemState().getMad4Arm(MainPanel.getTPSystemState().getTPArm());
		int[] values = (mad == null) ? null
				: new int[] { mad.m_armOvr, mad.m_armSpeedOvr, mad.m_armAccOvr, mad.m_armDecOvr };
		for (int i = 0; i < spinOvr.length; i++) {
			if (values != null) {
				spinOvr[i].setEnabled(true);
				spinOvr[i].setValue(values[i]);
			} else {
				spinOvr[i].setEnabled(false);
				try {
					spinOvr[i].setValue(null);
				} catch (Exception ex) {}
			}
		}
	}

	/**
	 * Writes the edited spinner's value to its arm variable of the pendant's current arm. Other
	 * components, and edits made without a user connection, are dropped.
	 */
	@Override
	public void onExitEdit(TPComponent comp) {
		if (comp instanceof TPSpinner) {
			TPSpinner spin = (TPSpinner) comp;
			Controller controller = MainCEDPHandler.getUserConnection();
			if (controller != null) {
				VariableEntry variableEntry = controller.createArmEntry(MainPanel.getTPSystemState().getTPArm())
						.createVariableEntry(VARIABLES[Integer.parseInt(spin.getName())]);
				EDPint ovr = new EDPint(spin.getValue().intValue());
				if (variableEntry != null)
					this.execCommands(new SequenceItem[] { new SequenceItemSysVar(variableEntry, ovr) }, null);
			}
		}
	}
}
