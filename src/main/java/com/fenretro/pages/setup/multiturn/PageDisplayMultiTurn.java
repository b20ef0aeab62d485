/*
 * Shows live turntable data for the arm currently selected on the pendant, refreshed every 500 ms
 * by a Swing timer while the page is visible. onShow reads the turntable axis number from
 * PageConfigMultiTurn, derives the input index from it, and only then starts the timer, because
 * refreshData reads both fields. Each refresh reads the axis position and splits it into whole
 * turns and leftover degrees. It subtracts the turns done from a stored target to get the turns
 * still to do, and it reads one entry of digital port 14. If PageConfigMultiTurn.isArmTR() is
 * false, every value shows "--" and a red message is shown instead.
 */
package com.fenretro.pages.setup.multiturn;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPdpo;
import com.fenretro.lib.network.cedp.EDPfunc;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.SwingConstants;
import javax.swing.Timer;

public class PageDisplayMultiTurn extends AbstractPage {

	/**
	 * Turntable axis number, counted from 1; it stays 0 until onShow or setAxeTurnTable sets it,
	 * and refreshData uses it as a 1-based index into the joint array.
	 */
	private int numAxeTurnTable = 0;
	/**
	 * Array index into digital port 14, computed once per onShow by getHDinIndex.
	 */
	private int hdinIndex = 0;

	/**
	 * javax.swing.Timer fires on the event dispatch thread, so refreshData can update the labels
	 * directly; onHide stops it.
	 */
	private Timer tmRefresh = new Timer(500, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			refreshData();
		}
	});

	private MessageParameters mp = new MessageParameters();

	/** Costruttore di PageDisplayMultiTurn */
	public PageDisplayMultiTurn() {
		setTitle("Display");
		initComponents();
	}

	private void initComponents() {
		lblNumTurns = new javax.swing.JLabel();
		valNumTurns = new javax.swing.JLabel();
		lblTurnDegrees = new javax.swing.JLabel();
		lblTurnsToDo = new javax.swing.JLabel();
		lblHdin = new javax.swing.JLabel();
		valTurnDegrees = new javax.swing.JLabel();
		valTurnsToDo = new javax.swing.JLabel();
		valHdin = new javax.swing.JLabel();
		lblMessage = new javax.swing.JLabel();

		// With a null layout every component needs explicit bounds, and the preferred size is
		// worked out by hand below.
		setLayout(null);

		lblNumTurns.setForeground(Color.black);
		lblNumTurns.setFont(lblNumTurns.getFont().deriveFont(lblNumTurns.getFont().getSize() + 2f));
		add(lblNumTurns);
		lblNumTurns.setBounds(15, 60, 330, 30);

		valNumTurns.setBorder(javax.swing.border.LineBorder.createBlackLineBorder());
		valNumTurns.setHorizontalAlignment(SwingConstants.RIGHT);
		valNumTurns.setForeground(Color.black);
		valNumTurns.setFont(valNumTurns.getFont().deriveFont(valNumTurns.getFont().getSize() + 2f));
		add(valNumTurns);
		valNumTurns.setBounds(365, 60, 95, 30);

		lblTurnDegrees.setForeground(Color.black);
		lblTurnDegrees.setFont(lblTurnDegrees.getFont().deriveFont(lblTurnDegrees.getFont().getSize() + 2f));
		add(lblTurnDegrees);
		lblTurnDegrees.setBounds(15, 135, 330, 30);

		lblTurnsToDo.setForeground(Color.black);
		lblTurnsToDo.setFont(lblTurnsToDo.getFont().deriveFont(lblTurnsToDo.getFont().getSize() + 2f));
		add(lblTurnsToDo);
		lblTurnsToDo.setBounds(15, 210, 330, 30);

		lblHdin.setForeground(Color.black);
		lblHdin.setFont(lblHdin.getFont().deriveFont(lblHdin.getFont().getSize() + 2f));
		add(lblHdin);
		lblHdin.setBounds(15, 280, 330, 30);

		valTurnDegrees.setBorder(javax.swing.border.LineBorder.createBlackLineBorder());
		valTurnDegrees.setHorizontalAlignment(SwingConstants.RIGHT);
		valTurnDegrees.setForeground(Color.black);
		valTurnDegrees.setFont(valTurnDegrees.getFont().deriveFont(valTurnDegrees.getFont().getSize() + 2f));
		add(valTurnDegrees);
		valTurnDegrees.setBounds(365, 135, 95, 30);

		valTurnsToDo.setBorder(javax.swing.border.LineBorder.createBlackLineBorder());
		valTurnsToDo.setHorizontalAlignment(SwingConstants.RIGHT);
		valTurnsToDo.setForeground(Color.black);
		valTurnsToDo.setFont(valTurnsToDo.getFont().deriveFont(valTurnsToDo.getFont().getSize() + 2f));
		add(valTurnsToDo);
		valTurnsToDo.setBounds(365, 210, 95, 30);

		valHdin.setBorder(javax.swing.border.LineBorder.createBlackLineBorder());
		valHdin.setHorizontalAlignment(SwingConstants.RIGHT);
		valHdin.setForeground(Color.black);
		valHdin.setFont(valHdin.getFont().deriveFont(valHdin.getFont().getSize() + 2f));
		add(valHdin);
		valHdin.setBounds(365, 280, 95, 30);

		lblMessage.setFont(lblMessage.getFont().deriveFont(lblMessage.getFont().getSize() + 6f));
		lblMessage.setHorizontalAlignment(SwingConstants.CENTER);
		lblMessage.setForeground(Color.red);
		add(lblMessage);
		lblMessage.setBounds(10, 10, 705, 35);

		// Preferred size is the bottom-right corner of all child bounds plus the right and bottom
		// insets; here lblMessage gives width 715 and valHdin gives height 310.
		Dimension preferredSize = new Dimension();
		for (int i = 0; i < this.getComponentCount(); i++) {
			Rectangle bounds = this.getComponent(i).getBounds();
			preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
			preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
		}
		Insets insets = getInsets();
		preferredSize.width += insets.right;
		preferredSize.height += insets.bottom;
		setMinimumSize(preferredSize);
		setPreferredSize(preferredSize);

		initComponentsI18n();
	}

	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageMultiTurnTable");
		lblNumTurns.setText(TPResourceBundle.get(bundle, "ACTUAL_LAPS"));
		lblTurnDegrees.setText(TPResourceBundle.get(bundle, "DEGREE"));
		lblTurnsToDo.setText(TPResourceBundle.get(bundle, "LAPS_TO_DO"));
		lblHdin.setText(TPResourceBundle.get(bundle, "HDIN"));
	}

	private void refreshData() {
		if (PageConfigMultiTurn.isArmTR()) {

			int deg;
			EDPValue v;
			// degree
			EDPfunc f = new EDPfunc();
			// Request frame for the current joint position: two integer arguments and a joint
			// return value, filled in by obtainCurrentJointPositionValue.
			f.args = new EDPlist(2);
			f.args.value[0] = new EDPint();
			f.args.value[1] = new EDPint();
			f.return_value = new EDPjnt();
			Controller co = MainCEDPHandler.getSystemConnection();
			ArmEntry ae = co.createArmEntry(MainPanel.getTPSystemState().getTPArm());
			v = ae.obtainCurrentJointPositionValue(f, this.mp);
			// Only when the reply has type code 260 are the joint axes read; any other reply
			// blanks the three position values.
			if (v.m_Type == 260) {
				// The axis value is truncated to an int and made positive, so a position of 750.4
				// or -750.4 gives 750; 750 % 360 shows 30 degrees and 750 / 360 shows 2 turns.
				deg = Math.abs((int) v.getArgs().return_value.getJnt().af_joint_axes[numAxeTurnTable - 1]);
				valTurnDegrees.setText(Integer.toString(deg % 360));
				valNumTurns.setText(Integer.toString(deg / 360));

				// obtain turns to do
				EDPValue v1 = co.createProgramEntry("trmt_data").createVariableEntry("trvi_cal_at_turn")
						.createArrayEntry(MainPanel.getTPSystemState().getTPArm())
						.obtainValue(null, this.mp);

				// Turns to do is only updated when the read has no status and an integer reply;
				// otherwise the label keeps its last text.
				if (v1.getStatus() == null) {
					if (v1.m_Type == 1) {
						if (v1.getInt().isUninit() == false) {
							// The stored target minus the completed turns, e.g. target 5 with 2
							// turns done shows 3.
							valTurnsToDo.setText(Integer.toString(v1.getInt().value - deg / 360));
						}
						else {
							// With no target set, the result is the negative turn count, e.g. -2
							// after 2 turns.
							valTurnsToDo.setText(Integer.toString(0 - deg / 360));
						}
					}
				}
			}
			else {
				valTurnDegrees.setText("--");
				valNumTurns.setText("--");
				valTurnsToDo.setText("--");
			}

			// hdin
			try {
				// Only a CEDPSoftException from this read is caught; it is printed and valHdin
				// keeps its previous text.
				v = co.createDigitalPortEntry(14).createArrayEntry(hdinIndex).obtainValue(null, mp);

				if (v.m_Type == 265) {
					EDPdpo dpo = v.getDpo();
					valHdin.setText(Integer.toString(dpo.value));
				}
				else {
					valHdin.setText("--");
				}
			}
			catch (CEDPSoftException e) {
				e.printStackTrace();
			}

			// The warning is cleared on every successful arm check, so it goes away once the arm
			// qualifies again.
			lblMessage.setText("");
		}
		else {
			lblMessage.setText(get("ARM_NOT_TR"));
			valTurnDegrees.setText("--");
			valTurnsToDo.setText("--");
			valNumTurns.setText("--");
			valHdin.setText("--");
		}
	}

	private int getHDinIndex() {
		// Each channel covers 4 consecutive indexes, offset by the arm number; arm 2 on channel 3
		// gives 2 + (3 - 1) * 4 = 10.
		return MainPanel.getTPSystemState().getTPArm() + (getHDINChannel() - 1) * 4;
	}

	private int getHDINChannel() {
		// Reads the arm's LOG_TO_CHANNEL entry at the turntable axis number; that number must
		// already be set, which onShow does first.
		Controller co = MainCEDPHandler.getSystemConnection();
		// turn channel
		EDPValue v = co.createArmEntry(MainPanel.getTPSystemState().getTPArm())
				.createVariableEntry("LOG_TO_CHANNEL").createArrayEntry(numAxeTurnTable)
				.obtainValue(null, mp);

		// A non-integer reply, or a value of 0 or less, falls back to channel 1.
		if (v.m_Type == 1 && v.getInt().value > 0) {
			return v.getInt().value;
		}
		return 1;
	}

	private javax.swing.JLabel lblNumTurns;
	private javax.swing.JLabel valNumTurns;
	private javax.swing.JLabel lblTurnDegrees;
	private javax.swing.JLabel lblTurnsToDo;
	private javax.swing.JLabel lblHdin;
	private javax.swing.JLabel valTurnDegrees;
	private javax.swing.JLabel valTurnsToDo;
	private javax.swing.JLabel valHdin;
	private javax.swing.JLabel lblMessage;

	public void setAxeTurnTable(int numAxeTurnTable) {
		this.numAxeTurnTable = numAxeTurnTable;
	}

	/** Recupera la stringa internazionalizzata associata alla chiave passata come parametro */
	public String get(String key) {
		// Looks up the key in the PageMultiTurnTable bundle, the same one initComponentsI18n uses.
		return super.get("PageMultiTurnTable", key);
	}

	@Override
	public void onShow() {
		numAxeTurnTable = PageConfigMultiTurn.getTableAxe();
		hdinIndex = getHDinIndex();
		tmRefresh.start();
	}

	public void onHide() {
		tmRefresh.stop();
	}
}
