package com.fenretro.appl.pages.smarthand;

import com.fenretro.appl.lib.AbstractApplSetup;
import com.fenretro.appl.lib.ApplManagePageXML;
import com.fenretro.appl.lib.components.ApplTPButtonXML;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

/**
 * Setup page whose button and linked pages are built from XML under UD:/appl/hand/setup/; nothing
 * on it is polled.
 */
public class HNSetup extends AbstractApplSetup implements TPButtonListener{
	private ApplTPButtonXML tpbxml;
	
	public HNSetup() {
		ApplManagePageXML manageXMLSetup = new ApplManagePageXML(getConPDL());
		tpbxml = manageXMLSetup.createApplTPButtonFromXML(this, "UD:/appl/hand/setup/", "Hand Setup");
	}		

	@Override
	public void onButtonEvent(TPButtonEvent isCheked) {		
	}
	
	@Override
	public int getThreadMillis() {	
		// requestData does nothing here, so the period has no work to drive.
		return 0; // Nessuna ottimizzazione
	}
	
	@Override
	public void requestData() {	
		// La pagina setup e' statica quindi in questa funzione non deve essere aggiornato nulla
	}

	@Override
	public void onOpenAppl() {}

	@Override
	public void onCloseAppl() {}

	@Override
	public void onHideAppl() {

	}

	@Override
	public void onShowAppl() {
		// Reopens the last active page; the first show falls back to the page linked to the XML
		// button.
		if(getActivePage()!=null) {
			showPage(getActivePage());//at the beginning should be null
		}else {
			showPage(tpbxml.getLinkPage()); // showPage(defaultPage), by default would be the first page on list
		}
	}

	@Override
	public void createSoftkeysMenu() { }
}
