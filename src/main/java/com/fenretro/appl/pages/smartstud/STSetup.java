/*
 * Setup page whose button and linked pages are built from the XML under "UD:/appl/stud/setup/"
 * through ApplManagePageXML when constructed. Showing it reopens the page that was last active, or
 * the button's linked page; the other hooks do nothing and getThreadMillis returns 0.
 */
package com.fenretro.appl.pages.smartstud;

import com.fenretro.appl.lib.AbstractApplSetup;
import com.fenretro.appl.lib.ApplManagePageXML;
import com.fenretro.appl.lib.components.ApplTPButtonXML;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

public class STSetup extends AbstractApplSetup implements TPButtonListener {
	
	private ApplTPButtonXML tpbxml;
	
	public STSetup() {
		ApplManagePageXML manageXMLSetup = new ApplManagePageXML(this.getConPDL());
		tpbxml = manageXMLSetup.createApplTPButtonFromXML(this, "UD:/appl/stud/setup/", "Stud Setup");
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
		// With no active page yet, as on first show, it falls back to the XML button's linked
		// page.
		if(getActivePage() != null) {
			showPage(getActivePage());
		} else {
			showPage(tpbxml.getLinkPage());
		}
	}


	@Override
	public void createSoftkeysMenu() {
		
	}

}
