/*
 * A page with a centered label whose text changes to one of two bundle messages when the softkey
 * in slot 0 or slot 1 sends event type 3 or 4. The constructor builds the label and binds both
 * softkeys, with this page as their listener, so onButtonEvent is the only path that changes the
 * text. The lifecycle hooks and createSoftkeysMenu do nothing here.
 */
package com.fenretro.appl.pages;

import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PageSampleAppl extends AbstractApplPage implements TPButtonListener {

	JLabel lblHello = new JLabel();
	
	public PageSampleAppl() {
	
		setLayout(new BorderLayout());
		lblHello.setHorizontalAlignment(SwingConstants.CENTER);
		lblHello.setText("<Click buttons to set message>");
		add(lblHello,BorderLayout.CENTER);
		
		// Softkeys are bound here rather than in createSoftkeysMenu: slot 0 sends ID_HELLO1 and
		// slot 1 sends ID_HELLO2, and both report back to onButtonEvent.
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0, "ID_HELLO1", this);
		defaultMenuData.setCommand(1, "ID_HELLO2", this);
		
	}
	
	@Override
	public void onOpenAppl() {
		
		
	}

	@Override
	public void onCloseAppl() {
		
		
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		
		// Events of any type other than 3 or 4 are ignored, and so is any command other than the
		// two hello IDs.
		if(e.getEventType() == 3 || e.getEventType() == 4) 
		{
			if(ID_HELLO1.equals(e.getActionCommand()))
				lblHello.setText(get(ID_MESSAGGIO_HELLO1));
			else if(ID_HELLO2.equals(e.getActionCommand()))
				lblHello.setText(get(ID_MESSAGGIO_HELLO2));
		}
	}

	/** Name of resource bundle. */
	private static final String NAME_BUNDLE = "PageSampleAppl";
	
	/** Command ID1 to bundle resource. */
	private static final String ID_HELLO1 = 		"ID_HELLO1";
	/** Command ID2 to bundle resource. */
	private static final String ID_HELLO2 = 		"ID_HELLO2";
	/** Message Hello Type 1 to bundle resource. */
	private static final String ID_MESSAGGIO_HELLO1 = 		"ID_MESSAGGIO_HELLO1";
	/** Message Hello Type 2 to bundle resource. */
	private static final String ID_MESSAGGIO_HELLO2 = 		"ID_MESSAGGIO_HELLO2";
	
	@Override
	public void createSoftkeysMenu() {
		
	}

	@Override
	public void onShowAppl() {
		
	}

	@Override
	public void onHideAppl() {
		
	}

}
