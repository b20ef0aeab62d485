package com.fenretro.appl.pages.smartglue;

import com.fenretro.appl.lib.AbstractApplSetup;
import com.fenretro.appl.lib.ApplManagePageXML;
import com.fenretro.appl.lib.components.ApplTPButtonXML;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

/**
 * Setup page whose button and linked pages are built from XML under UD:/appl/glue/setup/.
 */
public class GLSetup extends AbstractApplSetup implements TPButtonListener{
	private ApplTPButtonXML tpbxml;
	
	public GLSetup() {
		ApplManagePageXML manageXMLSetup = new ApplManagePageXML(getConPDL());
		tpbxml = manageXMLSetup.createApplTPButtonFromXML(this, "UD:/appl/glue/setup/", "Glue Setup");
	}	

	@Override
	public void onButtonEvent(TPButtonEvent isCheked) {		
	}	

	@Override
	public int getThreadMillis() {	
		// The page is static, so requestData does no work and this period matters less.
		return 0; // Nessuna ottimizzazione e' richiesta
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
	public void onHideAppl() {}

	@Override
	public void onShowAppl() {
		// When no button was created from XML, nothing is shown.
		if(tpbxml != null) {
			// Reopens the last active page; the first show falls back to the page linked to the
			// XML button.
			if(getActivePage() != null) {
				showPage(getActivePage());// at the beginning should be null
			}else {
				// showPage(defaultPage), by default would be the first page on list
				showPage(tpbxml.getLinkPage());
			}					
		}
	}

	@Override
	public void createSoftkeysMenu() {}
}
