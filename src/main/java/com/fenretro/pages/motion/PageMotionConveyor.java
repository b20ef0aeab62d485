/*
 * Shows conveyor tracking status for the motion area and lets the operator reset conveyor errors
 * or run the built-in tracking command. The constructor builds an absolutely positioned form,
 * fills the command, table and arm combos, and registers two menu commands with this page as their
 * listener. requestData reads the shared TPSystemState from MainPanel and rewrites the value
 * labels, blanking them while no table is active. Menu presses arrive in onButtonEvent, which
 * calls execConvTrack or resetConveyorError. Each of those turns the current state or selections
 * into a system-call string and hands it to execCommands as a sequence.
 */
package com.fenretro.pages.motion;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemCRCPA;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class PageMotionConveyor extends AbstractPage implements TPButtonListener {
	/**
	 * Menu slot indexes for the two commands registered in the constructor; each is paired with
	 * the action-command ID declared below it.
	 */
	private static final int POS_RESET_ERROR = 0;
	private static final int POS_EXEC_BUILTIN = 1;

	/**
	 * Action commands that onButtonEvent compares against to pick a handler, so they must stay the
	 * same ones the constructor registers.
	 */
	private static final String ID_RESET_ERROR = "CONV_RESET_ERR";
	private static final String ID_EXEC_BUILTIN = "CONV_BUILT_CONV_TRACK";

	/**
	 * These texts are both the visible entries of cmbComando and the strings execConvTrack matches
	 * to build the command code: Off gives 0, On 2, Initialize -1 and Initialize + On 1.
	 */
	private static final String CONV_INIT = "Initialize";
	private static final String CONV_OFF = "Off";
	private static final String CONV_INIT_ON = "Initialize + On";
	private static final String CONV_ON = "On";

	/**
	 * Shared by every instance and built once at class load; both use the default locale, so the
	 * decimal separator and grouping follow it.
	 */
	private static NumberFormat velFormat = createVelFormat();
	private static NumberFormat finFormat = createFinFormat();

	/**
	 * Fixed four decimals with at most six integer digits, used for position and velocity: 12.5
	 * prints as 12.5000 in an English locale, and a value with more than six integer digits loses
	 * its leading digits.
	 */
	public static NumberFormat createVelFormat() {
		NumberFormat myFormatter = NumberFormat.getInstance();
		myFormatter.setMaximumFractionDigits(4);
		myFormatter.setMinimumFractionDigits(4);
		myFormatter.setMaximumIntegerDigits(6);

		return myFormatter;
	}

	/**
	 * Whole numbers only, used for the two window values; fractions are rounded with the format's
	 * default half-even mode, so 2.5 prints as 2 and 3.5 as 4.
	 */
	public static NumberFormat createFinFormat() {
		NumberFormat myFormatter = NumberFormat.getInstance();
		myFormatter.setMaximumFractionDigits(0);
		myFormatter.setMinimumFractionDigits(0);
		myFormatter.setMaximumIntegerDigits(10);

		return myFormatter;
	}

	public PageMotionConveyor() {
		initComponents();

		// Tables are always 1 to 10, while arms come from the arm count in the system state, read
		// once here and not refreshed later.
		for (int i = 1; i <= 10; i++) {
			cmbNumTabella.addItem(Integer.toString(i));
		}

		for (int i = 1; i <= MainPanel.getTPSystemState().getNumArms(); i++) {
			cmbNumArm.addItem(Integer.toString(i));
		}

		cmbComando.addItem(CONV_OFF);
		cmbComando.addItem(CONV_ON);
		cmbComando.addItem(CONV_INIT);
		cmbComando.addItem(CONV_INIT_ON);
		// Index 0 on each combo makes Off, table 1 and arm 1 the starting choice.
		cmbComando.setSelectedIndex(0);
		cmbNumTabella.setSelectedIndex(0);
		cmbNumArm.setSelectedIndex(0);

		// Both commands go to this same listener, which tells them apart by action command in
		// onButtonEvent.
		defaultMenuData.setBundle("PageMotion");
		defaultMenuData.setCommand(POS_RESET_ERROR, ID_RESET_ERROR, this);
		defaultMenuData.setCommand(POS_EXEC_BUILTIN, ID_EXEC_BUILTIN, this);

		setMenuData(defaultMenuData);

		// Configuro lo spinner dell'offset
		DecimalFormat formatOffset = new DecimalFormat();
		// Three decimals and at most three integer digits cover the whole 0 to 100 range; small
		// steps are 0.1, large steps are 10, and the value starts at 0.
		formatOffset.setMaximumFractionDigits(3);
		formatOffset.setMinimumFractionDigits(3);
		formatOffset.setMaximumIntegerDigits(3);

		spinOffset.setFormatter(formatOffset);
		spinOffset.setMin(0.0f);
		spinOffset.setMax(100.0f);
		spinOffset.setStepSmall(0.1f);
		spinOffset.setStepLarge(10.0f);
		spinOffset.setValue(0.0f);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		lblTabAttiva = new JLabel();
		lblConvType = new JLabel();
		lblPosizione = new JLabel();
		lblVelocita = new JLabel();
		lblAngoloPiega = new JLabel();
		lblWins = new JLabel();
		lblError = new JLabel();
		valVelocita = new JLabel();
		valPosizione = new JLabel();
		valConvType = new JLabel();
		valTabAttiva = new JLabel();
		valAngoloPiega = new JLabel();
		valWin1 = new JLabel();
		valWin2 = new JLabel();
		valError = new JLabel();
		separator1 = new JSeparator();
		separator2 = new JSeparator();
		lblComando = new JLabel();
		cmbComando = new TPComboBox();
		lblNumeroTabella = new JLabel();
		cmbNumTabella = new TPComboBox();
		lblNumeroArm = new JLabel();
		cmbNumArm = new TPComboBox();
		lblOffset = new JLabel();
		spinOffset = new TPSpinner();
		umPosizione = new JLabel();
		umVelocita = new JLabel();
		umAngoloPiega = new JLabel();
		umWin1 = new JLabel();
		umWin2 = new JLabel();

		// With no layout manager every child is placed by setBounds: right-aligned captions from x
		// 0 to 175, value boxes at 185 with width 140, units at 330, a vertical separator at 370
		// and the command controls from 385.
		setLayout(null);

		lblTabAttiva.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblTabAttiva);
		lblTabAttiva.setBounds(0, 15, 175, 21);

		lblConvType.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblConvType);
		lblConvType.setBounds(0, 55, 175, 21);

		lblPosizione.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblPosizione);
		lblPosizione.setBounds(0, 95, 175, 21);

		lblVelocita.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblVelocita);
		lblVelocita.setBounds(0, 135, 175, 21);

		lblAngoloPiega.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblAngoloPiega);
		lblAngoloPiega.setBounds(0, 175, 175, 21);

		lblWins.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblWins);
		// This caption is 64 px tall so it spans both window value rows at y 215 and 255, with
		// separator1 drawn beside it.
		lblWins.setBounds(0, 215, 175, 64);

		lblError.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblError);
		lblError.setBounds(0, 295, 175, 21);

		valVelocita.setText(" ");
		valVelocita.setBorder(LineBorder.createBlackLineBorder());
		add(valVelocita);
		valVelocita.setBounds(185, 135, 140, valVelocita.getPreferredSize().height);

		valPosizione.setText(" ");
		valPosizione.setBorder(LineBorder.createBlackLineBorder());
		add(valPosizione);
		valPosizione.setBounds(185, 95, 140, valPosizione.getPreferredSize().height);

		valConvType.setText(" ");
		valConvType.setBorder(LineBorder.createBlackLineBorder());
		add(valConvType);
		valConvType.setBounds(185, 55, 140, valConvType.getPreferredSize().height);

		valTabAttiva.setBorder(LineBorder.createBlackLineBorder());
		valTabAttiva.setText(" ");
		add(valTabAttiva);
		valTabAttiva.setBounds(185, 15, 140, valTabAttiva.getPreferredSize().height);

		valAngoloPiega.setText(" ");
		valAngoloPiega.setBorder(LineBorder.createBlackLineBorder());
		add(valAngoloPiega);
		valAngoloPiega.setBounds(185, 175, 140, valAngoloPiega.getPreferredSize().height);

		valWin1.setText(" ");
		valWin1.setBorder(LineBorder.createBlackLineBorder());
		add(valWin1);
		valWin1.setBounds(185, 215, 140, valWin1.getPreferredSize().height);

		valWin2.setText(" ");
		valWin2.setBorder(LineBorder.createBlackLineBorder());
		add(valWin2);
		valWin2.setBounds(185, 255, 140, valWin2.getPreferredSize().height);

		valError.setText(" ");
		valError.setBorder(LineBorder.createBlackLineBorder());
		add(valError);
		valError.setBounds(185, 295, 140, valError.getPreferredSize().height);

		separator1.setOrientation(SwingConstants.VERTICAL);
		separator1.setForeground(new Color(0, 0, 0));
		add(separator1);
		separator1.setBounds(180, 215, separator1.getPreferredSize().width, 64);

		separator2.setOrientation(SwingConstants.VERTICAL);
		separator2.setForeground(new Color(0, 0, 0));
		add(separator2);
		separator2.setBounds(370, 15, 5, 325);

		add(lblComando);
		lblComando.setBounds(385, 15, 325, 21);
		add(cmbComando);
		cmbComando.setBounds(385, 40, 325, cmbComando.getPreferredSize().height);

		add(lblNumeroTabella);
		lblNumeroTabella.setBounds(385, 90, 325, 21);
		add(cmbNumTabella);
		cmbNumTabella.setBounds(385, 115, 325, 30);

		add(lblNumeroArm);
		lblNumeroArm.setBounds(385, 170, 110, 21);
		add(cmbNumArm);
		cmbNumArm.setBounds(385, 195, 110, cmbNumArm.getPreferredSize().height);

		add(lblOffset);
		lblOffset.setBounds(550, 170, 160, 21);
		add(spinOffset);
		spinOffset.setBounds(550, 195, 160, spinOffset.getPreferredSize().height);

		umPosizione.setText("[mm]");
		add(umPosizione);
		umPosizione.setBounds(330, 96, 38, umPosizione.getPreferredSize().height);

		umVelocita.setText("[m/s]");
		add(umVelocita);
		umVelocita.setBounds(330, 136, 38, 19);

		umAngoloPiega.setText("[\u00b0]");
		add(umAngoloPiega);
		umAngoloPiega.setBounds(330, 176, 38, 19);

		umWin1.setText("[mm]");
		add(umWin1);
		umWin1.setBounds(330, 216, 38, 19);

		umWin2.setText("[mm]");
		add(umWin2);
		umWin2.setBounds(330, 256, 38, 19);

		// A null layout gives no useful preferred size, so it is computed as the farthest right
		// and bottom edge of any child plus the right and bottom insets; with these bounds that is
		// 710 wide (385+325 and 550+160) by 340 high (separator2 at 15+325) before insets.
		Dimension preferredSize = new Dimension();
		for (int i = 0; i < this.getComponentCount(); i++) {
			Rectangle bounds = this.getComponent(i).getBounds();
			preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
			preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
		}
		Insets insets = this.getInsets();
		preferredSize.width += insets.right;
		preferredSize.height += insets.bottom;
		this.setMinimumSize(preferredSize);
		this.setPreferredSize(preferredSize);

		initComponentsI18n();
	} // </editor-fold>//GEN-END:initComponents

	@Override
	public void initComponentsI18n() {
		// The bundle is loaded here by its full name, while get() passes only PageMotion to the
		// inherited lookup.
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageMotion");

		lblTabAttiva.setText(TPResourceBundle.get(bundle, "CONV_TAB_ATTIVA"));
		lblConvType.setText(TPResourceBundle.get(bundle, "CONV_TYPE"));
		lblPosizione.setText(TPResourceBundle.get(bundle, "CONV_POS"));
		lblVelocita.setText(TPResourceBundle.get(bundle, "CONV_VELOC"));
		lblAngoloPiega.setText(TPResourceBundle.get(bundle, "CONV_ANGLE"));
		lblWins.setText(TPResourceBundle.get(bundle, "CONV_WINS"));
		lblError.setText(TPResourceBundle.get(bundle, "CONV_ERROR"));

		lblComando.setText(TPResourceBundle.get(bundle, "CONV_BUILTIN_CMD"));
		lblNumeroTabella.setText(TPResourceBundle.get(bundle, "CONV_NUM_TAB"));
		lblNumeroArm.setText(TPResourceBundle.get(bundle, "CONV_NUM_ARM"));
		lblOffset.setText(TPResourceBundle.get(bundle, "CONV_OFFSET"));
		// The spinner's field name reuses the offset caption's text.
		spinOffset.setField(TPResourceBundle.get(bundle, "CONV_OFFSET")); 
	}

	@Override
	public String getTitle() {
		return get("Conv");
	}

	@Override
	public void requestData() {
		// Nothing is updated, not even the error box, when no system state is available.
		TPSystemState mt = MainPanel.getTPSystemState();
		if (mt != null) {
			int tabAttiva = mt.getConvTabAtt();
			// A table number of 0 or less means no active table, so every value box except the
			// error one is blanked.
			if (tabAttiva > 0) {
				valTabAttiva.setText(Integer.toString(tabAttiva));

				// Position and velocity share the four-decimal format, while the two windows use
				// the integer format.
				valPosizione.setText(velFormat.format(mt.getConvPos()));
				valVelocita.setText(velFormat.format(mt.getConvVel()));
				valWin1.setText(finFormat.format(mt.getConvWin1()));
				valWin2.setText(finFormat.format(mt.getConvWin2()));

				// Type 0 has no bend angle and clears it; types 1 and 3 show it converted from
				// radians to degrees, so 1.5707963 shows about 90.0. Any other type, including 2,
				// only reports not implemented and leaves the angle box as it was.
				switch (mt.getConvType()) {
				case 0:
					valConvType.setText(get("CONV_TYPE_CART_LINEAR"));
					valAngoloPiega.setText("");
					break;
				case 1:
					valConvType.setText(get("CONV_TYPE_CART_CIRCULAR"));
					valAngoloPiega.setText(Double.toString(Math.toDegrees(mt.getConvAngPieg())));
					break;
				case 3:
					valConvType.setText(get("CONV_TYPE_CART_ROTOTRASLA"));
					valAngoloPiega.setText(Double.toString(Math.toDegrees(mt.getConvAngPieg())));
					break;
				default:
					valConvType.setText(get("CONV_TYPE_NOT_IMPLEMENTED"));
					break;
				}
			} else {
				valTabAttiva.setText("");
				valConvType.setText("");
				valPosizione.setText("");
				valVelocita.setText("");
				valWin1.setText("");
				valWin2.setText("");
				valAngoloPiega.setText("");
			}

			// The error box is refreshed even without an active table. It shows no error only when
			// both codes are zero or negative; otherwise both are shown in hex, e.g. 255 and 0
			// give 0xff - 0x0.
			if (mt.getConvErr1() <= 0 && mt.getConvErr2() <= 0) {
				valError.setText(get("CONV_NO_ERROR"));
			} else {
				valError.setText("0x" + Integer.toHexString(mt.getConvErr1()) + " - 0x" + Integer.toHexString(mt.getConvErr2()));
			}
		}
	}

	/**
	 * Ritorna l'intervallo di tempo, in millisecondi, tra un richiesta di aggiornamento dati e l'altra (la pagina viene aggiornata ogni mezzo secondo)
	 * 
	 * @return l'intervallo di tempo tra un richiesta di aggiornamento dati e l'altra
	 */
	@Override
	public int getThreadMillis() {
		return 500;
	}

	@Override
	public String get(String key) {
		// Every key lookup on this page goes to the PageMotion bundle through the inherited
		// two-argument get.
		return get("PageMotion", key);
	}

	private void resetConveyorError() {
		TPSystemState mt = MainPanel.getTPSystemState();
		if (mt != null) {
			// Nothing happens unless the reported index is positive; index 3, for example, builds
			// the string $FMO[2] := $FMI[3].
			int errIdx = mt.getConvErrIdx();
			if (errIdx > 0) {
				String operationString = "$FMO[" + (errIdx - 1) + "] := $FMI[" + errIdx + "]";
				// The system call is placed between two SequenceItemCRCPA items on the user
				// connection, created with 1 before it and 0 after it, and the three are passed to
				// execCommands in that order with no second argument.
				SequenceItemCRCPA actPA = new SequenceItemCRCPA(MainCEDPHandler.getUserConnection(), 1);
				SequenceItemSysCall sisc = new SequenceItemSysCall("E", operationString);
				SequenceItemCRCPA deactPA = new SequenceItemCRCPA(MainCEDPHandler.getUserConnection(), 0);

				execCommands(new SequenceItem[] { actPA, sisc, deactPA }, null);
			}
		}
	}

	//
	// Esecuzione del tracking
	//
	private void execConvTrack() {
		TPSystemState mt = MainPanel.getTPSystemState();
		if (mt != null) {
			String selItem = cmbComando.getSelectedItem();
			// The value -2 remains only if the selected text matches none of the four constants.
			int idx = -2;

			if (selItem.equalsIgnoreCase(CONV_INIT)) {
				idx = -1;
			} else if (selItem.equalsIgnoreCase(CONV_OFF)) {
				idx = 0;
			} else if (selItem.equalsIgnoreCase(CONV_INIT_ON)) {
				idx = 1;
			} else if (selItem.equalsIgnoreCase(CONV_ON)) {
				idx = 2;
			}

			// Example: Initialize + On, table 3, arm 1 and offset 2.5 give CONV_TRACK(1,3,1, 2.5),
			// since the combos return the text added in the constructor.
			String operationString = "CONV_TRACK(" + idx + "," + cmbNumTabella.getSelectedItem() + "," + cmbNumArm.getSelectedItem() + ", " + spinOffset.getValue() + ")";
			execCommands(new SequenceItem[] { new SequenceItemSysCall("E", operationString) }, get("ENABLE_CON_TRACK"));
		}
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 trigger a command; any other type is ignored.
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			String ac = e.getActionCommand();
			// The ID constant sits on the left of equals, so a null action command simply matches
			// nothing.
			if (ID_EXEC_BUILTIN.equals(ac)) {
				execConvTrack();
			} else if (ID_RESET_ERROR.equals(ac)) {
				resetConveyorError();
			}
		}
	}

	/**
	 * The val labels are rewritten by requestData, the um labels hold fixed unit texts, and the
	 * lbl labels get localized captions in initComponentsI18n.
	 */
	private JLabel lblTabAttiva;
	private JLabel lblConvType;
	private JLabel lblPosizione;
	private JLabel lblVelocita;
	private JLabel lblAngoloPiega;
	private JLabel lblWins;
	private JLabel lblError;
	private JLabel valVelocita;
	private JLabel valPosizione;
	private JLabel valConvType;
	private JLabel valTabAttiva;
	private JLabel valAngoloPiega;
	private JLabel valWin1;
	private JLabel valWin2;
	private JLabel valError;
	private JSeparator separator1;
	private JSeparator separator2;               
	private JLabel lblComando;       
	private TPComboBox cmbComando;
	private JLabel lblNumeroTabella;
	private TPComboBox cmbNumTabella;
	private JLabel lblNumeroArm;
	private TPComboBox cmbNumArm;
	private JLabel lblOffset;
	private TPSpinner spinOffset;
	private JLabel umPosizione;
	private JLabel umVelocita;
	private JLabel umAngoloPiega;
	private JLabel umWin1;
	private JLabel umWin2;
}
