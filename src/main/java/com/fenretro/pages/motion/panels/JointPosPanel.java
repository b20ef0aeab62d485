/*
 * Shows the joint positions of the currently selected arm as ten rows, each with a joint name, a
 * formatted position and a unit. The constructor builds and lays out the labels once. Each
 * requestData call then reads the arm number, that arm's joint-position record and its unit record
 * from MainPanel's shared system state. It hands each row's labels and a joint index from 0 to 9
 * to setRowValues, then rewrites the title. Failures in a single row show "--" in that row, while
 * failures in the state lookups are logged and leave every label as it was.
 */
package com.fenretro.pages.motion.panels;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.tp.MainPanel;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Overrides requestData from AbstractPagePanel and logs through getLogger, which it inherits, so
 * the caller decides when a refresh happens.
 */
public class JointPosPanel extends AbstractPagePanel {
	/**
	 * Creates an empty panel and all it's components.
	 */
	public JointPosPanel() {
		// Every label field is null until this runs, so it must come before any requestData call
		// that writes into the rows.
		initComponents();
	}

	@Override
	public void requestData() {
		try {
			// The arm number is read once and reused for all three lookups and for every row, so
			// positions, units and presence checks all refer to the same arm within one refresh.
			int numArm = MainPanel.getTPSystemState().getTPArm();
			EDPjnt jnt = MainPanel.getTPSystemState().getJntPos4Arm(numArm);
			EDPaint um = MainPanel.getTPSystemState().getUm4Arm(numArm);
			/*
			 * If one of the jnt values is not present reset the corresponding
			 * row
			 */
			setRowValues(lblJ1Value, lblJ1Um, jnt, um, 0, numArm);
			// Row n uses index n-1, so J2 reads index 1 of the joint and unit arrays; swapping an
			// index here would show another joint's value under this name.
			setRowValues(lblJ2Value, lblJ2Um, jnt, um, 1, numArm);
			setRowValues(lblJ3Value, lblJ3Um, jnt, um, 2, numArm);
			setRowValues(lblJ4Value, lblJ4Um, jnt, um, 3, numArm);
			setRowValues(lblJ5Value, lblJ5Um, jnt, um, 4, numArm);
			setRowValues(lblJ6Value, lblJ6Um, jnt, um, 5, numArm);
			setRowValues(lblJ7Value, lblJ7Um, jnt, um, 6, numArm);
			setRowValues(lblJ8Value, lblJ8Um, jnt, um, 7, numArm);
			setRowValues(lblJ9Value, lblJ9Um, jnt, um, 8, numArm);
			setRowValues(lblJ10Value, lblJ10Um, jnt, um, 9, numArm);
			// This line runs only if the three lookups above did not throw, because setRowValues
			// catches its own row errors; otherwise the title keeps its previous text.
			refreshTitle();
		}
		catch (Exception e) {
			// Only the exception message is logged, without the stack trace, and every label keeps
			// whatever it showed after the last successful refresh.
			getLogger().severe(e.getMessage());
		}
	}

	/**
	 * Fills one row from the joint record and unit record at the given index. For example, index 7
	 * with the joint present and a unit value of 1 gives the formatted position plus "[mm]". A
	 * null unit record still shows the position, but with "[?]". A null joint record, or an index
	 * past the end of either array, throws and ends up as "--" in both labels.
	 */
	private void setRowValues(JLabel value, JLabel um, EDPjnt jnt, EDPaint aum, int index, int numArm) {
		try {
			// Presence is checked before jnt is indexed, so a joint the arm lacks shows "--"
			// instead of a stale or meaningless number.
			if (MainPanel.getTPSystemState().isJointPresent(numArm, index)) {
				value.setText(TPFormatter.getFormattedPositionData(jnt.af_joint_axes[index]));

				// Using -1 when no unit record exists matches neither 0 nor 1, so the row falls
				// through to "[?]" instead of failing.
				int vum = aum != null ? aum.value[index].getInt().value : -1;

				// 0 = angular axis, 1 = linear axis
				if (vum == 0) {
					um.setText("[°]");
				}
				else if (vum == 1) {
					um.setText("[mm]");
				}
				else {
					um.setText("[?]");
				}
			}
			else {
				value.setText("--");
				um.setText("--");
			}
		}
		catch (Exception e) {
			// Both labels are reset here even if the value label was already written on the line
			// reading the joint axes. For example, a unit array shorter than index+1 throws after
			// the position text is set, and that text is then replaced with "--".
			value.setText("--");
			um.setText("--");
		}
	}

	private void refreshTitle() {
		// getCompensation's result goes through string concatenation, so a null result shows as
		// "ARM_JNTP: null".
		title.setText("ARM_JNTP: " + MainPanel.getTPSystemState().getCompensation());
	}

	/**
	 * Creates the labels, gives them placeholder text ("text" for values and a preset unit for
	 * each row) and lays them out. The placeholder text stays visible until the first successful
	 * refresh.
	 */
	private void initComponents() {
		title = new JLabel();
		lblJ1Name = new JLabel();
		lblJ2Name = new JLabel();
		lblJ3Name = new JLabel();
		lblJ4Name = new JLabel();
		lblJ5Name = new JLabel();
		lblJ6Name = new JLabel();
		lblJ7Name = new JLabel();
		lblJ8Name = new JLabel();
		lblJ9Name = new JLabel();
		lblJ10Name = new JLabel();
		lblJ1Value = new JLabel();
		lblJ1Um = new JLabel();
		lblJ2Value = new JLabel();
		lblJ3Value = new JLabel();
		lblJ4Value = new JLabel();
		lblJ5Value = new JLabel();
		lblJ6Value = new JLabel();
		lblJ7Value = new JLabel();
		lblJ8Value = new JLabel();
		lblJ9Value = new JLabel();
		lblJ10Value = new JLabel();
		lblJ2Um = new JLabel();
		lblJ3Um = new JLabel();
		lblJ4Um = new JLabel();
		lblJ5Um = new JLabel();
		lblJ6Um = new JLabel();
		lblJ7Um = new JLabel();
		lblJ8Um = new JLabel();
		lblJ9Um = new JLabel();
		lblJ10Um = new JLabel();

		// The border and background apply to the panel itself, behind all the labels.
		setBorder(LineBorder.createBlackLineBorder());
		setBackground(new java.awt.Color(230, 235, 242));

		title.setText("ARM_JNTP");
		title.setHorizontalAlignment(SwingConstants.CENTER);

		lblJ1Name.setText("J1");
		lblJ2Name.setText("J2");
		lblJ3Name.setText("J3");
		lblJ4Name.setText("J4");
		lblJ5Name.setText("J5");
		lblJ6Name.setText("J6");
		lblJ7Name.setText("J7");
		lblJ8Name.setText("J8");
		lblJ9Name.setText("J9");
		lblJ10Name.setText("J10");

		lblJ1Value.setText("text");
		// Alignment 4 is SwingConstants.RIGHT. Right-aligned text in the monospaced font keeps the
		// digits of all ten values lined up in one column.
		lblJ1Value.setHorizontalAlignment(4);
		lblJ1Value.setBorder(LineBorder.createBlackLineBorder());
		lblJ1Value.setFont(new Font("Monospaced", Font.PLAIN, 14));

		// This initial unit is only a placeholder; setRowValues replaces it from the unit record
		// on refresh.
		lblJ1Um.setText("[°]");

		lblJ2Value.setText("text");
		lblJ2Value.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 14));
		lblJ2Value.setHorizontalAlignment(4);
		lblJ2Value.setBorder(LineBorder.createBlackLineBorder());

		lblJ3Value.setText("text");
		lblJ3Value.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 14));
		lblJ3Value.setHorizontalAlignment(4);
		lblJ3Value.setBorder(LineBorder.createBlackLineBorder());

		lblJ4Value.setText("text");
		lblJ4Value.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 14));
		lblJ4Value.setHorizontalAlignment(4);
		lblJ4Value.setBorder(LineBorder.createBlackLineBorder());

		lblJ5Value.setText("text");
		lblJ5Value.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 14));
		lblJ5Value.setHorizontalAlignment(4);
		lblJ5Value.setBorder(LineBorder.createBlackLineBorder());

		lblJ6Value.setText("text");
		lblJ6Value.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 14));
		lblJ6Value.setHorizontalAlignment(4);
		lblJ6Value.setBorder(LineBorder.createBlackLineBorder());

		lblJ7Value.setText("text");
		lblJ7Value.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 14));
		lblJ7Value.setHorizontalAlignment(4);
		lblJ7Value.setBorder(LineBorder.createBlackLineBorder());

		lblJ8Value.setText("text");
		lblJ8Value.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 14));
		lblJ8Value.setHorizontalAlignment(4);
		lblJ8Value.setBorder(LineBorder.createBlackLineBorder());

		lblJ9Value.setText("text");
		lblJ9Value.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 14));
		lblJ9Value.setHorizontalAlignment(4);
		lblJ9Value.setBorder(LineBorder.createBlackLineBorder());

		lblJ10Value.setText("text");
		lblJ10Value.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 14));
		lblJ10Value.setHorizontalAlignment(4);
		lblJ10Value.setBorder(LineBorder.createBlackLineBorder());

		lblJ2Um.setText("[°]");
		lblJ3Um.setText("[°]");
		lblJ4Um.setText("[°]");
		lblJ5Um.setText("[°]");
		lblJ6Um.setText("[°]");
		lblJ7Um.setText("[°]");
		// J8 starts as "[mm]" and the others as "[°]". These are only starting texts, and each is
		// overwritten by the unit record once a refresh succeeds.
		lblJ8Um.setText("[mm]");
		lblJ9Um.setText("[°]");
		lblJ10Um.setText("[°]");

		GroupLayout ver1Layout = new GroupLayout(this);
		this.setLayout(ver1Layout);
		// Horizontally there are three columns: names, values and units, with an 8-pixel gap
		// before the units and a 12-pixel right margin. Values have a preferred width of 104 and a
		// maximum of Short.MAX_VALUE, so the value column absorbs any extra panel width. The title
		// sits in a parallel branch, indented 14 pixels, and also stretches.
		ver1Layout.setHorizontalGroup(
				ver1Layout.createParallelGroup()
						.addGroup(ver1Layout.createSequentialGroup()
								.addGroup(ver1Layout.createParallelGroup()
										.addGroup(ver1Layout.createSequentialGroup()
												.addContainerGap()
												.addGroup(ver1Layout.createParallelGroup()
														.addComponent(lblJ1Name)
														.addComponent(lblJ2Name)
														.addComponent(lblJ3Name)
														.addComponent(lblJ4Name)
														.addComponent(lblJ5Name)
														.addComponent(lblJ6Name)
														.addComponent(lblJ7Name)
														.addComponent(lblJ8Name)
														.addComponent(lblJ9Name)
														.addComponent(lblJ10Name)
												)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addGroup(ver1Layout.createParallelGroup()
														.addComponent(lblJ1Value, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
														.addComponent(lblJ2Value, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
														.addComponent(lblJ3Value, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
														.addComponent(lblJ4Value, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
														.addComponent(lblJ5Value, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
														.addComponent(lblJ6Value, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
														.addComponent(lblJ7Value, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
														.addComponent(lblJ8Value, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
														.addComponent(lblJ9Value, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
														.addComponent(lblJ10Value, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
												)
												.addGap(8, 8, 8)
												.addGroup(ver1Layout.createParallelGroup()
														.addComponent(lblJ1Um)
														.addComponent(lblJ2Um)
														.addComponent(lblJ3Um)
														.addComponent(lblJ4Um)
														.addComponent(lblJ5Um)
														.addComponent(lblJ6Um)
														.addComponent(lblJ7Um)
														.addComponent(lblJ8Um)
														.addComponent(lblJ9Um)
														.addComponent(lblJ10Um)
												)
										)
										.addGroup(ver1Layout.createSequentialGroup()
												.addGap(14, 14, 14)
												.addComponent(title, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								)
								.addGap(12, 12, 12))
		);
		// Vertically the title comes first, followed by one baseline-aligned group per joint with
		// related spacing between them. Row J6 is built differently: its name and unit are pushed
		// down 8 pixels in one branch, while its value follows a related gap in a parallel branch,
		// so that row is not baseline-aligned. A trailing gap of at least 5 pixels grows with
		// spare height.
		ver1Layout.setVerticalGroup(
				ver1Layout.createParallelGroup()
						.addGroup(ver1Layout.createSequentialGroup()
								.addComponent(title)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(ver1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lblJ1Value)
										.addComponent(lblJ1Name)
										.addComponent(lblJ1Um))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(ver1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lblJ2Value)
										.addComponent(lblJ2Name)
										.addComponent(lblJ2Um))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(ver1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lblJ3Name)
										.addComponent(lblJ3Value)
										.addComponent(lblJ3Um))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(ver1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lblJ4Value)
										.addComponent(lblJ4Name)
										.addComponent(lblJ4Um))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(ver1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lblJ5Value)
										.addComponent(lblJ5Name)
										.addComponent(lblJ5Um))
								.addGroup(ver1Layout.createParallelGroup()
										.addGroup(ver1Layout.createSequentialGroup()
												.addGap(8, 8, 8)
												.addGroup(ver1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(lblJ6Name)
														.addComponent(lblJ6Um))
										)
										.addGroup(ver1Layout.createSequentialGroup()
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(lblJ6Value))
								)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(ver1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lblJ7Um)
										.addComponent(lblJ7Name)
										.addComponent(lblJ7Value))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(ver1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lblJ8Name)
										.addComponent(lblJ8Um)
										.addComponent(lblJ8Value))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(ver1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lblJ9Um)
										.addComponent(lblJ9Name)
										.addComponent(lblJ9Value))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(ver1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lblJ10Name)
										.addComponent(lblJ10Value)
										.addComponent(lblJ10Um))
								.addContainerGap(5, Short.MAX_VALUE))
		);
	}

	// Variables declaration
	private JLabel title;
	/**
	 * Each joint n has a Name label that stays fixed after construction, plus Value and Um labels
	 * that setRowValues rewrites on each refresh.
	 */
	private JLabel lblJ1Name;
	private JLabel lblJ2Name;
	private JLabel lblJ3Name;
	private JLabel lblJ4Name;
	private JLabel lblJ5Name;
	private JLabel lblJ6Name;
	private JLabel lblJ7Name;
	private JLabel lblJ8Name;
	private JLabel lblJ9Name;
	private JLabel lblJ10Name;
	private JLabel lblJ1Value;
	private JLabel lblJ1Um;
	private JLabel lblJ2Value;
	private JLabel lblJ3Value;
	private JLabel lblJ4Value;
	private JLabel lblJ5Value;
	private JLabel lblJ6Value;
	private JLabel lblJ7Value;
	private JLabel lblJ8Value;
	private JLabel lblJ9Value;
	private JLabel lblJ10Value;
	private JLabel lblJ2Um;
	private JLabel lblJ3Um;
	private JLabel lblJ4Um;
	private JLabel lblJ5Um;
	private JLabel lblJ6Um;
	private JLabel lblJ7Um;
	private JLabel lblJ8Um;
	private JLabel lblJ9Um;
	private JLabel lblJ10Um;
}
