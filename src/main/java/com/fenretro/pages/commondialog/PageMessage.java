/*
 * Dialog page showing one message with an icon and colors chosen by severity. The message is given
 * either as literal text or as a bundle name plus message ID. Each public constructor stores its
 * inputs and renders once through showMsg, and initComponentsI18n renders again from the same
 * fields, re-reading the bundle when one was given. showMsg also sets menu mode 2 for questions
 * and 1 for every other severity.
 */
package com.fenretro.pages.commondialog;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class PageMessage extends AbstractTPDialog implements TPButtonListener {

	/**
	 * Any severity value outside these four gets the informational look through the default
	 * branch.
	 */
	public static final int SEVERITY_INFORMATIONAL = 1;
	public static final int SEVERITY_QUESTION = 2;
	public static final int SEVERITY_WARNING = 3;
	public static final int SEVERITY_ERROR = 4;

	/**
	 * When bundleName is non-null, initComponentsI18n looks up messageID in it; otherwise it
	 * reuses message.
	 */
	private String bundleName = null;
	private String message = null;
	private String messageID = null;
	private int severity = SEVERITY_INFORMATIONAL;

	/**
	 * Builds the labels only; both public constructors chain here first, so the labels exist
	 * before showMsg runs.
	 */
	private PageMessage () {
		initComponents();
	}
	
	public PageMessage (String message, int severity) {
		this();
		this.message = message;
		this.severity = severity;
		showMsg(message, severity);
	}


	/**
	 * Costruttore con il quale e' possibile creare una finestra di dialogo con un
	 * messaggio informativo/allarme a partire da un id reperito dal bundle.
	 *
	 * @param bundleName nome del bundle da cui recuperare il testo del messaggio
	 * @param messageID id del messaggio da mostrare
	 * @param severity gravita' del messaggio
	 */
	public PageMessage (String bundleName, String messageID, int severity) {
		this();
		this.bundleName = bundleName;
		this.severity = severity;
		this.messageID = messageID;		
		// The text is looked up once here and again on each initComponentsI18n call.
		showMsg(TPResourceBundle.get(bundleName, messageID), severity);
	}


	protected void showMsg(String msg, int sev) {
		switch (sev) {
			// A question uses the same colors and icon as an informational message and differs
			// only in menu mode 2.
			case SEVERITY_QUESTION:
				messageText.setForeground(FenretroColors.informationalForeground);
				messageText.setBackground(FenretroColors.informational);
				icon.setBackground(FenretroColors.informational);
				icon.setIcon(TPImageIcon.messageInfo);
				setMenuMode(2);
				break;
			case SEVERITY_WARNING:
				messageText.setForeground(FenretroColors.warningForeground);
				messageText.setBackground(FenretroColors.warning);
				icon.setBackground(FenretroColors.warning);
				icon.setIcon(TPImageIcon.messageWarning);
				setMenuMode(1);
				break;
			case SEVERITY_ERROR:
				messageText.setForeground(FenretroColors.alarmForeground);
				messageText.setBackground(FenretroColors.alarm);
				icon.setBackground(FenretroColors.alarm);
				icon.setIcon(TPImageIcon.messageAlarm);
				setMenuMode(1);
				break;
			default:
				messageText.setForeground(FenretroColors.informationalForeground);
				messageText.setBackground(FenretroColors.informational);
				icon.setBackground(FenretroColors.informational);
				icon.setIcon(TPImageIcon.messageInfo);
				setMenuMode(1);
				break;
		}
		//Stampa e centra in verticale il messaggio
		messageText.setText("<HTML> <CENTER>" + msg + "</CENTER></HTML>");
	}


	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
    	messageText = new JLabel();
    	icon = new JLabel();

    	//---- messageText ----
    	messageText.setFocusable(false);
    	messageText.setHorizontalTextPosition(SwingConstants.CENTER);
    	messageText.setHorizontalAlignment(SwingConstants.CENTER);
    	messageText.setBorder(new BevelBorder(BevelBorder.LOWERED));
    	// The labels must be opaque or the background colors set in showMsg would not be painted.
    	messageText.setOpaque(true);
    	// Bold, and 10 units larger than the default size.
    	messageText.setFont(messageText.getFont().deriveFont(messageText.getFont().getStyle() | Font.BOLD, messageText.getFont().getSize() + 10f));

    	//---- icon ----
    	icon.setOpaque(true);
    	icon.setBorder(new BevelBorder(BevelBorder.LOWERED));
    	icon.setHorizontalAlignment(SwingConstants.CENTER);
    	icon.setHorizontalTextPosition(SwingConstants.CENTER);

    	GroupLayout layout = new GroupLayout(this);
    	setLayout(layout);
    	// Icon 133 wide on the left and message 566 wide on the right, with a flexible gap between
    	// them.
    	layout.setHorizontalGroup(
    		layout.createParallelGroup()
    			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
    				.addContainerGap()
    				.addComponent(icon, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
    				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    				.addComponent(messageText, GroupLayout.PREFERRED_SIZE, 566, GroupLayout.PREFERRED_SIZE)
    				.addContainerGap())
    	);
    	layout.setVerticalGroup(
    		layout.createParallelGroup()
    			.addGroup(layout.createSequentialGroup()
    				.addContainerGap(83, Short.MAX_VALUE)
    				.addGroup(layout.createParallelGroup()
    					.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
    						.addComponent(messageText, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
    						.addGap(72, 72, 72))
    					.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
    						.addComponent(icon, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
    						.addGap(99, 99, 99)))));
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}
	
	public void initComponentsI18n(){
		// Re-renders with the stored severity so colors and menu mode stay the same as at
		// construction.
		if(bundleName!=null){
			showMsg(TPResourceBundle.get(bundleName, messageID), severity);
		}else{
			showMsg(message, severity);			
		}
	}


	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JLabel messageText;
	private JLabel icon;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
