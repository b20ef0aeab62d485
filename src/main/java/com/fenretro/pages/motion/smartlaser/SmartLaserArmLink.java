/*
 * Shows on a fixed-size panel whether another arm is linked to the laser arm, and whether that
 * link is on. refresh() reads the shared system state from MainPanel and keeps the linked arm
 * number and its status in fields. isLinked() and getLinkedArm() return those fields, so they
 * reflect only the most recent refresh(). The border title comes from the "PageMotion" texts and
 * is set again by initComponentsI18n(), which onShow() runs.
 */
package com.fenretro.pages.motion.smartlaser;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

public class SmartLaserArmLink extends AbstractPagePanel {

	/**
	 * Static, so every instance shares one border, and a title set by any instance shows on all of
	 * them.
	 */
	private static final TitledBorder border = BorderFactory.createTitledBorder("");
	private static final Dimension PNL_DIM = new Dimension(210, 100);

	private boolean linkedStatus = false;
	private int linkedArm = 0;

	private JLabel lblLinkStatus = new JLabel();

	public SmartLaserArmLink() {
		setLayout(null);
		setSize(PNL_DIM);
		setPreferredSize(PNL_DIM);
		setMaximumSize(PNL_DIM);
		setMaximumSize(PNL_DIM);

		setBorder(border);
		setBackground(FenretroColors.BACKGROUND_GREEN);

		lblLinkStatus.setForeground(FenretroColors.black);
		lblLinkStatus.setBounds(30, 30, 150, 30);
		add(lblLinkStatus);

		border.setTitle(get("ArmLinkedTitle"));
	}

	public void refresh() {
		int laserArm = TPSystemState.LASER_ARM;
		TPSystemState tps = MainPanel.getTPSystemState();
		// Zero here means no arm is linked to the laser arm; any other value is the arm number
		// printed in the label.
		linkedArm = tps.getPrevLinkedArm(laserArm);

		if (linkedArm == 0) {
			// Forced false so that isLinked() agrees with the "no arm" text rather than keeping a
			// status left over from an earlier link.
			linkedStatus = false;
			lblLinkStatus.setText(get("NoArmLinked"));
		} else {
			// The status is asked of the linked arm, not of the laser arm; for example linked arm
			// 2 with status true shows "<Link> 2 -> <laser arm>: ON".
			linkedStatus = tps.getLinkedArmStatus4Arm(linkedArm);
			if (linkedStatus)
				lblLinkStatus.setText(get("Link") + " " + linkedArm + " -> " + laserArm + ": ON");
			else
				lblLinkStatus.setText(get("Link") + " " + linkedArm + " -> " + laserArm + ": OFF");
		}
	}

	public void initComponentsI18n() {
		border.setTitle(get("ArmLinkedTitle"));
	}

	@Override
	public String get(String key) {
		return get("PageMotion", key);
	}

	@Override
	public void onShow() {
		initComponentsI18n();
	}

	public boolean isLinked() {
		return linkedStatus;
	}

	public int getLinkedArm() {
		return linkedArm;
	}

}
