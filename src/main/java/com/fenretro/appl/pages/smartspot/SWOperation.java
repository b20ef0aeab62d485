/*
 * Shows a message page while an operation runs on a device, exchanging values with the "de_menu"
 * variables. Each constructor first builds the message label, then writes its operation
 * parameters, and finally calls sendOperation, which writes the gun and then the opcode, so the
 * opcode is always the last value written. requestData polls the alarm message, the string
 * message, the opcode and a return value; a non-empty alarm replaces the string message and
 * switches the background to the alarm colour. onCloseAppl resets a positive opcode to -1 and
 * empties both messages. getRtnValue exposes the return value from the last poll.
 */
package com.fenretro.appl.pages.smartspot;

import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class SWOperation extends AbstractApplPage implements TPButtonListener {

	private int code;
	/**
	 * Stays 0 until the first requestData, then holds the double read narrowed to float.
	 */
	private float rtnValue;
	private String alarmText;
	/**
	 * requestData reads this list by position (0 opcode, 1 alarm, 2 string message, 3 return
	 * value), so the order in which items are added must not change.
	 */
	private ArrayList<ApplVarEDP> listEDPvar;

	private JLabel messageText;

	public float getRtnValue() {
		return rtnValue;
	}

	/**
	 * Must run first in every constructor, because chgText and requestData use messageText and
	 * listEDPvar.
	 */
	private void initComponents() {

		// creo l'elenco di etichette da leggere
		listEDPvar = new ArrayList<ApplVarEDP>();
		// 0: opcode
		listEDPvar.add(new ApplVarEDP("de_menu", "devi_tip_code"));
		// 1: messaggio di allarme
		listEDPvar.add(new ApplVarEDP("de_menu", "devs_alarm_msg"));
		// 2: messaggio di stringa
		listEDPvar.add(new ApplVarEDP("de_menu", "devs_string_msg"));
		// 3: valore di ritorno
		listEDPvar.add(new ApplVarEDP("de_menu", "devr_rtn_value"));

		messageText = new JLabel();
		messageText.setFocusable(false);
		messageText.setHorizontalTextPosition(SwingConstants.CENTER);
		messageText.setHorizontalAlignment(SwingConstants.CENTER);
		messageText.setBorder(new BevelBorder(BevelBorder.LOWERED));
		messageText.setOpaque(true);
		messageText.setForeground(FenretroColors.informationalForeground);
		messageText.setBackground(FenretroColors.informational);
		messageText.setBounds(150, 120, 550, 180);
		// The font is the label's default made bold and 10 points larger.
		messageText.setFont(messageText.getFont().deriveFont(messageText.getFont().getStyle() | Font.BOLD,
				messageText.getFont().getSize() + 10));
		chgText("");

		JPanel pTitle = new JPanel();
		pTitle.setOpaque(false);

		JPanel pPage = new JPanel();
		pPage.setOpaque(false);
		pPage.setBounds(0, 0, 720, 335);
		pPage.setLayout(null);

		pPage.add(messageText);

		setLayout(null);
		add(pPage);
	}

	/**
	 * The gun is written before the opcode, after any parameters the constructor has already
	 * written.
	 */
	private void sendOperation(int gun, int opCode) {
		getConPDL().setDataInteger(new ApplVarEDP("de_menu", "devi_tip_egun"), gun);
		getConPDL().setDataInteger(new ApplVarEDP("de_menu", "devi_tip_code"), opCode);
	}

	public SWOperation(int gun, int opCode) {
		this.initComponents();
		sendOperation(gun, opCode);

	}

	public SWOperation(int gun, int opCode, float distance) {
		this.initComponents();
		getConPDL().setDataFloat(new ApplVarEDP("de_menu", "devr_tip_distance"), distance);
		sendOperation(gun, opCode);

	}

	/**
	 * Overloads differ by the type of the fourth argument: (1, op, 2.5f, 10) selects this force
	 * version, while (1, op, 2.5f, 10f) selects the current version below.
	 */
	public SWOperation(int gun, int opCode, float distance, int force) {
		this.initComponents();
		getConPDL().setDataFloat(new ApplVarEDP("de_menu", "devr_tip_distance"), distance);
		getConPDL().setDataInteger(new ApplVarEDP("de_menu", "devi_tip_force"), force);
		sendOperation(gun, opCode);
	}

	public SWOperation(int gun, int opCode, float distance, float current) {
		this.initComponents();
		getConPDL().setDataFloat(new ApplVarEDP("de_menu", "devr_tip_distance"), distance);
		getConPDL().setDataFloat(new ApplVarEDP("de_menu", "devr_tip_current"), current);
		sendOperation(gun, opCode);
	}

	/**
	 * Writes distance, force, wprog and wcyc, in that order, before the gun and opcode.
	 */
	public SWOperation(int gun, int opCode, float distance, int force, int wprog, int wcyc) {
		this.initComponents();
		getConPDL().setDataFloat(new ApplVarEDP("de_menu", "devr_tip_distance"), distance);
		getConPDL().setDataInteger(new ApplVarEDP("de_menu", "devi_tip_force"), force);
		getConPDL().setDataInteger(new ApplVarEDP("de_menu", "devi_tip_wprog"), wprog);
		getConPDL().setDataInteger(new ApplVarEDP("de_menu", "devi_tip_wcyc"), wcyc);
		sendOperation(gun, opCode);
	}

	/**
	 * Method used to set the text value of the message displayed in main
	 * 
	 * @param msg
	 */
	public void chgText(String msg) {
		// The HTML wrapper makes the Swing label center the text and wrap it to several lines; msg
		// is inserted unescaped, so any markup in it is rendered.
		messageText.setText("<HTML> <CENTER>" + msg + "</CENTER></HTML>");
	}

	@Override
	public void createSoftkeysMenu() {

	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {

	}

	@Override
	public void onOpenAppl() {

	}

	@Override
	public void onCloseAppl() {
		System.out.println("Close POPUpmsg ");
		// Only a positive opcode is reset to -1; zero or negative values are left unchanged.
		int c = getConPDL().getDataInteger(new ApplVarEDP("de_menu", "devi_tip_code"));
		if (c > 0) {
			getConPDL().setDataInteger(new ApplVarEDP("de_menu", "devi_tip_code"), -1);
			System.out.println("opcode cleared here:");
		}
		// Messages
		getConPDL().setDataString(new ApplVarEDP("de_menu", "devs_string_msg"), "");
		// With both messages emptied, a later requestData shows an empty informational message.
		getConPDL().setDataString(new ApplVarEDP("de_menu", "devs_alarm_msg"), "");

	}

	@Override
	public void onShowAppl() {

	}

	@Override
	public void onHideAppl() {

	}

	@Override
	public int getThreadMillis() {
		return 250;
	}

	@Override
	public void requestData() {

		// richiesta messaggio allarme
		alarmText = listEDPvar.get(1).getDataString(getConPDL());
		// Putting the literal first means a null alarm is not treated as empty and does not throw,
		// so it takes the alarm branch.
		if ("".equals(alarmText)) {
			chgText(listEDPvar.get(2).getDataString(getConPDL()));
			messageText.setBackground(FenretroColors.informational);
		} else {
			chgText(alarmText);
			messageText.setBackground(FenretroColors.alarm);
		}
		// test valeore del tipo di operazione
		code = listEDPvar.get(0).getDataInteger(getConPDL());
		// lettura del valore di ritorno
		rtnValue = listEDPvar.get(3).getDataDouble(getConPDL());
		// Prints the opcode and return value on every poll.
		System.out.println(" devi_tip_code: " + code + " devr_rtn_value: " + rtnValue);
	}
}
