/*
 * Shows an EDPesdialog as a large bold message and turns its button mask into softkeys; pressing
 * one stores that button's number as the response and closes the page. setEsdDialog must be called
 * before onShow, which fills the label and the softkeys; getResponse is read afterwards.
 */
package com.fenretro.pages.ide;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.Softkey;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.EDPesdialog;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;

public class PageESDialog extends AbstractPage implements TPButtonListener {

	//---- FIELDS ----------------------------------------------------------------------------------------

	private EDPesdialog		esDialog = null;
	
	/**
	 * 1-based index of the chosen prompt (bit position plus one), or -1 when nothing valid was
	 * pressed.
	 */
	private int				response = -1;
	
	//---- CONSTRUCTORS ----------------------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public PageESDialog() {
		initComponents();
	}
	
	
	//---- OVERRIDDEN METHODS ----------------------------------------------------------------------------
	
	@Override
	public void onShow() {
		if (esDialog!=null) {
			// Wrapping the text in HTML lets the label break long messages over several lines.
			message.setText("<HTML>"+esDialog.m_DialogMDF +": "+esDialog.m_Text+"</HTML>");
			setSoftKeys();
			// dialog type 4 is shown as a warning
			if (esDialog.m_DialogType == 4)
				message.setBackground(FenretroColors.warning);
			else
				message.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		}
	}
	
	
	private void initComponents() {
		message = new JLabel();

		//======== this ========
		setLayout(new BorderLayout());

		//---- message ----
		message.setText("messaggio");
		message.setFont(message.getFont().deriveFont(message.getFont().getStyle() | Font.BOLD, message.getFont().getSize() + 12f));
		message.setOpaque(true);
		add(message, BorderLayout.CENTER);
	}
	
	
	
	/**
	 * promptKeys[i] is the bundle key for bit i of the mask; promptIndexes[i] is its preferred
	 * softkey position, -1 meaning none.
	 */
	public static final String promptKeys[] = {"ok", "cancel", "yes", "no", "Abort", "retry", "skip", "ack", "ignore", "reset", "true", "false", "on", "off", "current"};
	public static final int promptIndexes[] = {   6,        7,     6,    7,       -1,      -1,     -1,    -1,       -1,      -1,     -1,      -1,   -1,    -1,        -1};
	
	void setSoftKeys() {
		int c = 0, i = 0, mask;
		defaultMenuData.clear(true);
		defaultMenuData.setBundle("PageIDE");
		// A zero mask is treated as 1, so at least the "ok" key is offered.
		if ((mask = esDialog.m_ButtonMask) == 0) mask = 1;
		// Example: mask 5 sets bits 0 and 2; "ok" takes its preferred slot 6, then "yes" also
		// prefers 6, finds it taken and gets slot 0, advancing c to 1. The loop stops once eight
		// sequential slots are used.
		while ((c < 8) && (i < promptKeys.length)) {
			if ((mask & (int) Math.pow(2, i)) != 0) {
				String key = promptKeys[i];
				int index  = promptIndexes[i];
				int skPos;
				// preferred softkey position if free, otherwise the next sequential one
				if ((index >= 0) && (defaultMenuData.isEmpty(index))) skPos = index;
				else skPos = c++;
				defaultMenuData.setCommand(skPos, key, this);
				// The stored i + 1 is what onButtonEvent copies into response.
				defaultMenuData.setData(skPos, i + 1);
			}
			i++;
		}
	}
	
	void init() {
		
	}
	
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		if ((e.getEventType()==3) || (e.getEventType()==4)) {
			// Resetting first means a press not coming from a softkey with Integer data leaves -1
			// and keeps the page open.
			response = -1;
			if (e.getSource() instanceof Softkey) {
				Softkey sk = (Softkey) e.getSource(); 
				if (sk.getData() instanceof Integer) {
					Integer k = (Integer) sk.getData(); 
					response = k;
					closeMe();
				}
				
			}
		}
	}
	
	
	public void setEsdDialog(EDPesdialog esDialog) {
		this.esDialog=esDialog;
	}
	
	
	public EDPesdialog getEsdDialog(){
		return esDialog;
	}
	
	
	public int getResponse(){
		return response;
	}
	

	
	private JLabel message;
}
