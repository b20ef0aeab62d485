/*
 * Shows the laser arm's two focal positions and its J4 and J5 angles, in a null-layout panel of
 * three rows. The constructor builds and places every label once. refresh() reads the shared
 * system state on each call and checks three things: that the arm is calibrated, that its turns
 * are set, and that the cam enable bit is on. When all hold, it writes the active and the other
 * focal value in their own colours; otherwise it greys every focal element and shows "--". J4 and
 * J5 are written either way. Texts that depend on language are set only by initComponentsI18n(),
 * which onShow() runs.
 */
package com.fenretro.pages.motion.smartlaser;

import com.fenretro.core.AbstractPagePanel;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SmartLaserPositionPanel extends AbstractPagePanel {

	/**
	 * Static and shared by every instance: initComponentsI18n() sets its title, so all panels show
	 * the same title.
	 */
	protected static final TitledBorder BORDER_JOINT_POSITION = BorderFactory
			.createTitledBorder("");

	private static final Color FOCAL_POWER_COLOR = Color.black;

	public static final Color FOCAL_POINTER_COLOR = Color.blue;

	/**
	 * Grey-blue used for the text and the value borders of all focal elements while focal data is
	 * not shown.
	 */
	public static final Color DEFAULT_DISABLED_COLOR = new Color(127, 159, 170);

	protected static final Border BORDER_EMPTY = BorderFactory
			.createEmptyBorder(1, 1, 1, 1);

	protected static final Border BORDER_VALUE_LABEL = BorderFactory
			.createCompoundBorder(
					BorderFactory.createLineBorder(FenretroColors.black),
					BORDER_EMPTY);

	/**
	 * Same padding as BORDER_VALUE_LABEL, so swapping between the two borders in refresh() keeps
	 * each box the same size.
	 */
	protected static final Border BORDER_DISABLED_VALUE_LABEL = BorderFactory
			.createCompoundBorder(
					BorderFactory.createLineBorder(DEFAULT_DISABLED_COLOR),
					BORDER_EMPTY);

	private static final Dimension PNL_DIM = new Dimension(535, 94);

	/**
	 * Written into the active, power and pointer value labels whenever refresh() takes the
	 * disabled branch.
	 */
	public static final String CAMMA_DISABLED = "--";

	/**
	 * Tested against m_algorithmsNoSaved: when bit 0 is clear, the power focal is active; when it
	 * is set, the pointer focal is active.
	 */
	public static final int SMART_LASER_DOUBLE_FOCAL_MASK = 0x00000001;
	/**
	 * Tested against m_ecam_enable: bit 0 must be set before any focal value is shown.
	 */
	public static final int SMART_LASER_CAMMA_ENABLED_MASK = 0x00000001;

	// AREA PIU' IN ALTO
	protected JLabel focalActiveLabel;
	protected JLabel focalActiveValue;

	// AREA POWER
	protected JLabel focalPowerLabel;
	protected JLabel focalPowerValue;
	protected JLabel focalPowerMU;
	protected JLabel focalPowerDescription;

	// AREA POINTER
	protected JLabel focalPointerLabel;
	protected JLabel focalPointerValue;
	protected JLabel focalPointerMU;
	protected JLabel focalPointerDescription;

	// AREA J4
	protected JLabel j4Label;
	protected JLabel j4Value;
	protected JLabel j4MU;

	// AREA J5
	protected JLabel j5Label;
	protected JLabel j5Value;
	protected JLabel j5MU;

	public SmartLaserPositionPanel() {
		setSize(PNL_DIM);
		setPreferredSize(SmartLaserPositionPanel.PNL_DIM);
		setMaximumSize(SmartLaserPositionPanel.PNL_DIM);
		setMaximumSize(SmartLaserPositionPanel.PNL_DIM);

		setLayout(null);

		setBorder(BORDER_JOINT_POSITION);
		setBackground(FenretroColors.BACKGROUND_GREEN);

		focalActiveLabel = new JLabel("");
		focalActiveValue = new JLabel("");
		initLabel(focalActiveLabel, FenretroColors.black);
		initLabel(focalActiveValue, FenretroColors.black);

		// Both focal rows carry the joint label "J3:" because refresh() fills both of them from
		// the same axis index, 2.
		focalPowerLabel = new JLabel("J3:");
		focalPowerValue = new JLabel("");
		focalPowerMU = new JLabel("[mm]");
		focalPowerDescription = new JLabel("");
		initJointLabel(focalPowerLabel, FOCAL_POWER_COLOR);
		initValueLabel(focalPowerValue, FOCAL_POWER_COLOR);
		initLabel(focalPowerMU, FenretroColors.black);
		initLabel(focalPowerDescription, FOCAL_POWER_COLOR);

		focalPointerLabel = new JLabel("J3:");
		focalPointerValue = new JLabel("");
		focalPointerMU = new JLabel("[mm]");
		focalPointerDescription = new JLabel("");
		initJointLabel(focalPointerLabel, FOCAL_POINTER_COLOR);
		initValueLabel(focalPointerValue, FOCAL_POINTER_COLOR);
		initLabel(focalPointerMU, FenretroColors.black);
		initLabel(focalPointerDescription, FOCAL_POINTER_COLOR);

		j4Label = new JLabel("J4:");
		j4Value = new JLabel("");
		j4MU = new JLabel("[°]");
		initJointLabel(j4Label, FenretroColors.black);
		initValueLabel(j4Value, FenretroColors.black);
		initLabel(j4MU, FenretroColors.black);

		j5Label = new JLabel("J5:");
		j5Value = new JLabel("");
		j5MU = new JLabel("[°]");
		initJointLabel(j5Label, FenretroColors.black);
		initValueLabel(j5Value, FenretroColors.black);
		initLabel(j5MU, FenretroColors.black);

		// Grid for the null layout: rows at y 21, 43 and 65, each 20 high, and seven column
		// starts. For example, a value box at 179 with width 114 ends at 293, just before its unit
		// at 296.
		int h = 20;

		int c1 = 9;
		int c2 = 145;
		int c3 = 179;
		int c4 = 296;
		int c5 = 340;
		int c6 = 374;
		int c7 = 490;

		int r1 = 21;
		int r2 = 43;
		int r3 = 65;

		int wData = 114;
		int wShort = 33;

		// PRIMA RIGA
		focalActiveLabel.setBounds(c1, r1, wData, h);
		focalActiveValue.setBounds(c3, r1, wData, h);

		// SECONDA RIGA
		focalPowerDescription.setBounds(c1, r2, wData, h);
		focalPowerLabel.setBounds(c2, r2, wShort, h);
		focalPowerValue.setBounds(c3, r2, wData, h);
		focalPowerMU.setBounds(c4, r2, wShort, h);
		j4Label.setBounds(c5, r2, wShort, h);
		j4Value.setBounds(c6, r2, wData, h);
		j4MU.setBounds(c7, r2, wShort, h);

		// TERZA RIGA
		focalPointerDescription.setBounds(c1, r3, wData, h);
		focalPointerLabel.setBounds(c2, r3, wShort, h);
		focalPointerValue.setBounds(c3, r3, wData, h);
		focalPointerMU.setBounds(c4, r3, wShort, h);
		j5Label.setBounds(c5, r3, wShort, h);
		j5Value.setBounds(c6, r3, wData, h);
		j5MU.setBounds(c7, r3, wShort, h);

		// AGGIUNTA DI TUTTI I COMPONENTI
		add(focalActiveLabel);
		add(focalActiveValue);

		add(focalPowerDescription);
		add(focalPowerLabel);
		add(focalPowerValue);
		add(focalPowerMU);

		add(focalPointerDescription);
		add(focalPointerLabel);
		add(focalPointerValue);
		add(focalPointerMU);

		add(j4Label);
		add(j4Value);
		add(j4MU);

		add(j5Label);
		add(j5Value);
		add(j5MU);
	}

	protected void initLabel(JLabel label, Color color) {
		label.setForeground(color);
	}

	/**
	 * Value boxes show right-aligned numbers in a small font inside a line border; refresh() later
	 * swaps this border for the disabled one and back.
	 */
	protected void initValueLabel(JLabel label, Color color) {
		initLabel(label, color);
		label.setFont(TPFont.IdeSmall);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setBorder(BORDER_VALUE_LABEL);
	}

	protected void initJointLabel(JLabel label, Color color) {
		initLabel(label, color);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public void onSelectComponent(Component comp) {
		// Non utilizzato in questo panel
	}
	
	/**
	 * Nothing is cached between calls: each refresh reads all arm data again and rewrites every
	 * value label.
	 */
	public void refresh() {	
		TPSystemState mt = MainPanel.getTPSystemState();
		int laserArm = TPSystemState.LASER_ARM;
		// Indexes into the array returned by getAmxd4Arm: 2 feeds both focal rows, and 3 and 4
		// feed J4 and J5.
		int ax3 = 2, ax4 = 3, ax5 = 4;
		// True only when every bit of the arm's joint mask is also set in m_cal_dataval and the
		// result equals getJntMask for that arm; for example, mask 0b111 with data 0b101 gives
		// 0b101, so this is false.
		boolean bCalibrated = (mt.getJntMask4Arm(laserArm).value & mt
				.getMad4Arm(laserArm).m_cal_dataval) == mt
				.getJntMask(TPSystemState.LASER_ARM);
		// Same bit test as bCalibrated, made against m_cal_flag instead.
		boolean bTurnset = (mt.getJntMask4Arm(laserArm).value & mt
				.getMad4Arm(laserArm).m_cal_flag) == mt
				.getJntMask(TPSystemState.LASER_ARM);
		boolean bCalibratedAndTurnSet = bCalibrated && bTurnset;
		boolean bCammaEnabled = (mt.getMad4Arm(laserArm).m_ecam_enable & SMART_LASER_CAMMA_ENABLED_MASK) != 0;
		boolean bActivePower = (mt.getMad4Arm(laserArm).m_algorithmsNoSaved & SMART_LASER_DOUBLE_FOCAL_MASK) == 0;
		// The focal values are shown as read, with unit [mm], while J4 and J5 go through
		// Math.toDegrees; for example, m_radtar 1.5708 becomes about 90.0 for [°].
		double activeFocal = mt.getAmxd4Arm(laserArm).value[ax3].m_radtar;
		double inactiveFocal = mt.getMad4Arm(laserArm).m_l3d_other_master;
		double J3min = mt.getAmxd4Arm(laserArm).value[ax3].m_stroke_end_n;
		double J3max = mt.getAmxd4Arm(laserArm).value[ax3].m_stroke_end_p;
		double J4pos = Math.toDegrees(mt.getAmxd4Arm(laserArm).value[ax4].m_radtar);
		double J5pos = Math.toDegrees(mt.getAmxd4Arm(laserArm).value[ax5].m_radtar);
		
		// Both ends count as in range: with J3min 0 and J3max 50, a value of 50 is shown, while
		// 50.1 shows OUT_OF_RANGE.
		boolean focalInactiveIsInRange = inactiveFocal>=J3min && inactiveFocal<=J3max;

		if (bCalibratedAndTurnSet && bCammaEnabled) {
			// The two rows swap roles: the active focal fills its own row, and the inactive one
			// fills the other row, but only if it is within the stroke ends.
			if (bActivePower) {
				focalActiveValue.setText(get("POWER"));
				focalActiveValue.setForeground(FOCAL_POWER_COLOR);
				focalPowerValue.setText(TPFormatter.getFormattedPositionData(
						activeFocal));
				// Aggiorna l'altro piede focale solo se compreso nel range
				if (focalInactiveIsInRange) {
					focalPointerValue
							.setText(TPFormatter
									.getFormattedPositionData(inactiveFocal));
				} else {
					focalPointerValue.setText(get("OUT_OF_RANGE"));
				}
			} else {
				focalActiveValue.setText(get("POINTER"));
				focalActiveValue.setForeground(FOCAL_POINTER_COLOR);
				focalPointerValue.setText(TPFormatter
						.getFormattedPositionData(activeFocal));
				// Aggiorna l'altro piede focale solo se compreso nel range
				if (focalInactiveIsInRange) {
					focalPowerValue
							.setText(TPFormatter
									.getFormattedPositionData(inactiveFocal));
				} else {
					focalPowerValue.setText(get("OUT_OF_RANGE"));
				}
			}

			// Colours and borders are set again here because an earlier refresh may have left them
			// in the disabled grey.
			focalActiveLabel.setForeground(FenretroColors.black);

			focalPowerValue.setBorder(BORDER_VALUE_LABEL);
			focalPowerValue.setForeground(FOCAL_POWER_COLOR);
			focalPowerDescription.setForeground(FOCAL_POWER_COLOR);
			focalPowerLabel.setForeground(FOCAL_POWER_COLOR);
			focalPowerMU.setForeground(FenretroColors.black);

			focalPointerValue.setBorder(BORDER_VALUE_LABEL);
			focalPointerValue.setForeground(FOCAL_POINTER_COLOR);
			focalPointerLabel.setForeground(FOCAL_POINTER_COLOR);
			focalPointerDescription.setForeground(FOCAL_POINTER_COLOR);
			focalPointerMU.setForeground(FenretroColors.black);

		} else {
			// Greys every focal element, including units and descriptions, but keeps the
			// description texts; only the three value labels change text.
			focalActiveValue.setText(CAMMA_DISABLED);
			focalActiveValue.setForeground(DEFAULT_DISABLED_COLOR);

			focalPowerValue.setText(CAMMA_DISABLED);

			focalPointerValue.setText(CAMMA_DISABLED);

			focalActiveLabel.setForeground(DEFAULT_DISABLED_COLOR);

			focalPowerValue.setBorder(BORDER_DISABLED_VALUE_LABEL);
			focalPowerValue.setForeground(DEFAULT_DISABLED_COLOR);
			focalPowerDescription.setForeground(DEFAULT_DISABLED_COLOR);
			focalPowerLabel.setForeground(DEFAULT_DISABLED_COLOR);
			focalPowerMU.setForeground(DEFAULT_DISABLED_COLOR);

			focalPointerValue.setBorder(BORDER_DISABLED_VALUE_LABEL);
			focalPointerValue.setForeground(DEFAULT_DISABLED_COLOR);
			focalPointerLabel.setForeground(DEFAULT_DISABLED_COLOR);
			focalPointerDescription.setForeground(DEFAULT_DISABLED_COLOR);
			focalPointerMU.setForeground(DEFAULT_DISABLED_COLOR);
		}

		// J4 and J5 are updated on every call, whether or not calibration, turn set and cam enable
		// hold.
		j4Value.setText(TPFormatter.getFormattedPositionData(J4pos));
		j5Value.setText(TPFormatter.getFormattedPositionData(J5pos));
	}

	/**
	 * The top-row label and the descriptions stay empty until this runs, whether through onShow()
	 * or a direct call.
	 */
	public void initComponentsI18n() {
		BORDER_JOINT_POSITION.setTitle(get("LASER_JOINT_POSITION_TITLE"));

		focalActiveLabel.setText(get("ACTIVE_FOCAL") + ":");
		focalPowerDescription.setText(get("POWER_FOCAL"));
		focalPointerDescription.setText(get("POINTER_FOCAL"));
	}

	@Override
	public String get(String key) {
		return get("PageMotion", key);
	}

	@Override
	public void onShow() {
		initComponentsI18n();
	}

}
