/*
 * Setup page whose buttons are built by ApplManagePageXML from the XML definitions under
 * UD:/appl/rivet/setup/. It reads no periodic data, and its only behaviour is picking the page to
 * show when it is displayed.
 */
package com.fenretro.appl.pages.smartrivet;

import com.fenretro.appl.lib.AbstractApplSetup;
import com.fenretro.appl.lib.ApplManagePageXML;
import com.fenretro.appl.lib.components.ApplTPButtonXML;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

public class RISetup extends AbstractApplSetup implements TPButtonListener {
	private ApplTPButtonXML tpbxml;

	public RISetup() {
		ApplManagePageXML manageXMLSetup = new ApplManagePageXML(getConPDL());
		tpbxml = manageXMLSetup.createApplTPButtonFromXML(this, "UD:/appl/rivet/setup/", "Rivet Setup");
	}
	
	@Override
	public void onButtonEvent(TPButtonEvent e) {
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
		// Returns to the last active page if there is one; otherwise it opens the page linked from
		// the XML button.
		if (getActivePage() != null)
			showPage(getActivePage());
		else	
			showPage(tpbxml.getLinkPage());
	}
	
	@Override
	public void createSoftkeysMenu() {
	}
	
	@Override
	public int getThreadMillis() {
		return 0;
	}
	
	@Override
	public void requestData() {
	}
}
