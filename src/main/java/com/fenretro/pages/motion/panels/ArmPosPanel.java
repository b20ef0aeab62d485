package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.tp.MainPanel;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Shows the Cartesian position of one arm as six rows, X, Y, Z, A, E, R, each with a name, a value
 * and a unit label, followed by the configuration string. It is the Cartesian counterpart of
 * JointPosPanel.
 */
public class ArmPosPanel extends AbstractPagePanel {

	private static final String[] NAMES = { "X", "Y", "Z", "A", "E", "R", "CNFG" };
	private static final String[] UNITS = { "[mm]", "[mm]", "[mm]", "[°]", "[°]", "[°]", "" };

	private JLabel title;
	private JLabel[] lblName = new JLabel[NAMES.length];
	private JLabel[] lblValue = new JLabel[NAMES.length];
	private JLabel[] lblUm = new JLabel[NAMES.length];

	/**
	 * Creates an empty panel and all it's components.
	 */
	public ArmPosPanel() {
		initComponents();
	}

	/**
	 * Refreshes every row from the position of the pendant's current arm. A missing position
	 * shows "--" in every row, and an uninitialised component shows "--" in its own row.
	 */
	@Override
	public void requestData() {
		try {
			EDPpos pos = MainPanel.getTPSystemState().getPos4Arm(MainPanel.getTPSystemState().getTPArm());
			if (pos == null) {
				for (JLabel value : lblValue) {
					value.setText("--");
				}
				return;
			}
			float[] values = { pos.sf_x, pos.sf_y, pos.sf_z, pos.sf_a, pos.sf_e, pos.sf_r };
			for (int i = 0; i < values.length; i++) {
				lblValue[i].setText(!Float.isNaN(values[i]) ? TPFormatter.getFormattedPositionData(values[i]) : "--");
			}
			lblValue[values.length].setText(EDPpos.cnfg2str(pos.config));
		}
		catch (Exception e) {
			getLogger().severe(e.getMessage());
		}
	}

	private void initComponents() {
		setBorder(LineBorder.createBlackLineBorder());
		setBackground(new java.awt.Color(230, 235, 242));

		title = new JLabel("ARM_POS");
		title.setHorizontalAlignment(SwingConstants.CENTER);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		GroupLayout.ParallelGroup names = layout.createParallelGroup();
		GroupLayout.ParallelGroup values = layout.createParallelGroup();
		GroupLayout.ParallelGroup units = layout.createParallelGroup();
		GroupLayout.SequentialGroup rows = layout.createSequentialGroup().addComponent(title);

		for (int i = 0; i < NAMES.length; i++) {
			lblName[i] = new JLabel(NAMES[i]);
			// "text" is a placeholder that the first requestData overwrites. Right alignment and
			// the monospaced font keep the digits of all rows in one column.
			lblValue[i] = new JLabel("text");
			lblValue[i].setHorizontalAlignment(SwingConstants.RIGHT);
			lblValue[i].setBorder(LineBorder.createBlackLineBorder());
			lblValue[i].setFont(new Font("Monospaced", Font.PLAIN, 14));
			lblUm[i] = new JLabel(UNITS[i]);

			names.addComponent(lblName[i]);
			values.addComponent(lblValue[i], GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE);
			units.addComponent(lblUm[i]);
			rows.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lblName[i])
							.addComponent(lblValue[i])
							.addComponent(lblUm[i]));
		}
		rows.addContainerGap(5, Short.MAX_VALUE);

		layout.setHorizontalGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(names)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(values)
						.addGap(8, 8, 8)
						.addGroup(units)
						.addGap(12, 12, 12))
				.addGroup(layout.createSequentialGroup()
						.addGap(14, 14, 14)
						.addComponent(title, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(12, 12, 12)));
		layout.setVerticalGroup(rows);
	}
}
