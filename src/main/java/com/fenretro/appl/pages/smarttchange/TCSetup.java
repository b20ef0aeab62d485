/*
 * Setup page whose buttons are built from XML configuration found under the
 * UD:/appl/tchange/setup/ path. When the page is shown, it returns to the page that was last
 * active, or to the link page of the generated button if none is active yet.
 */
package com.fenretro.appl.pages.smarttchange;

import com.fenretro.appl.lib.AbstractApplSetup;
import com.fenretro.appl.lib.ApplManagePageXML;
import com.fenretro.appl.lib.components.ApplTPButtonXML;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

public class TCSetup extends AbstractApplSetup implements TPButtonListener {

	private ApplTPButtonXML tpbxml;

	/**
	 * Defines the main menu for the page
	 */
	public TCSetup() {
		// Reading XML Configuration to compose the page
		ApplManagePageXML manageXMLSetup = new ApplManagePageXML(getConPDL());
		// The constructor keeps the created button so that onShowAppl can fall back to its link
		// page.
		tpbxml = manageXMLSetup.createApplTPButtonFromXML(this, "UD:/appl/tchange/setup/", "TChange Setup");
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		
	}

	@Override
	public int getThreadMillis() {
		return 0;
	}

	@Override
	public void requestData() {
		
	}

	@Override
	public void onOpenAppl() {
		
	}

	@Override
	public void onCloseAppl() {
		
	}

	@Override
	public void onHideAppl() {
		
	}

	@Override
	public void onShowAppl() {
		// A page that was already active takes priority over the default link page.
		if (this.getActivePage() != null) {
			showPage(this.getActivePage());
		} else {
			showPage(tpbxml.getLinkPage());
		}
	}
	

	@Override
	public void createSoftkeysMenu() {
		
	}

}
