package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.AbstractApplSetup;
import com.fenretro.appl.lib.ApplManagePageXML;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

/**
 * Button da utilizzare nei menu.<p/>
 * Il pulsante è associato con una pagina che può creare.
 *
 */
public class ApplTPButtonXML extends ApplTPButton implements TPButtonListener {
	
	private		int						level = -1;
	private		int						indParDevice = -1;
	private		int						indParDato = -1;
	private		ApplManagePageXML		applMenageXML = null;
	protected	AbstractApplPage 		linkPage = null; 
	protected	AbstractApplSetup		setupPage = null;			// Link alla pagina principale di questa dialog

	public final static int			LEVEL0 = 0;
	public final static int			LEVEL1 = 1;
	public final static int			LEVEL2 = 2;
	public final static int			LEVEL3 = 3;

	/**
	 * The button listens to itself, so its own press events open its page.
	 */
	public ApplTPButtonXML(AbstractApplSetup setupPage, ApplManagePageXML ApplMenageXML, int level, int indParDevice, int indParDato) {
		super();
		this.level = level;
		this.applMenageXML = ApplMenageXML;
		this.indParDevice = indParDevice;
		this.indParDato = indParDato;
		this.setupPage = setupPage;
		addListener(this);
	}
	
	
	/**
	 * Ritorna la pagina presente, senza tentare di crearla
	 * @return
	 */
	public AbstractApplPage getLinkPageAlsoNULL() {
		return linkPage;		
	}
	
	public AbstractApplSetup getSetupPage() {
		return setupPage;
	}

	/**
	 * Built lazily from the XML manager by level: LEVEL0 needs no index, LEVEL1 the device index,
	 * LEVEL2 both device and data index. Any other level, or a failed check, leaves the page null,
	 * and creation is attempted again on the next call.
	 */
	public AbstractApplPage getLinkPage() {
		if (linkPage == null) {
			if (checkDati()) {
				switch (level) {
				case LEVEL0:
					linkPage = applMenageXML.createPag0(this);
					break;
				case LEVEL1:
					linkPage = applMenageXML.createPag1(this, indParDevice);
					break;
				case LEVEL2:
					linkPage = applMenageXML.createPag2(this, indParDevice, indParDato);
					break;
				default:
					System.err.println("Error: check the XML file");	
				}
			}			
		}
		return linkPage;
	}
	

	/**
	 * Aggiunge uno link a Pagina sul button. Riceve il link alla pagina
	 * @param linkPage
	 */
	public void setLinkPage(AbstractApplPage linkPage) {
		if (this.linkPage != null)
			System.out.println("Warning: In this button already exists a linkPage");
		this.linkPage = linkPage;
	}

	public boolean checkDati() {
		boolean			res = true;
		
		// The device index is checked first because the data-index check uses it to pick the entry
		// in listDati. The data index is checked only for LEVEL2 and above.
		if (res && level > LEVEL0) {
			if (indParDevice < 0 || indParDevice > applMenageXML.listDati.size()-1) {
				res = false;
			}
		}
		if (res && level >= LEVEL2) {
			if (indParDato < 0 || indParDato > applMenageXML.listDati.get(indParDevice).dati.size()-1) {
				res = false;
			}
		}
		if (!res) {
			System.err.println("Errore nel caricamento dei file XM1 di setup");	
		}
		return res;
	}
	
	@Override
	public void setText(String text) {
		String value = text;

		super.setText(value);
	}

	public ApplManagePageXML getApplMenageXML() {
		return applMenageXML;
	}


	@Override
	public void onButtonEvent(TPButtonEvent e) {
		ApplTPButtonXML			b;
		
		// Only event types 3 and 4 open a page. The source button's page is shown in this button's
		// setup page.
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			if (e.getSource() instanceof ApplTPButtonXML) {
				b = (ApplTPButtonXML)e.getSource();
				// The first call may create the page; the second returns the cached one.
				if (b.getLinkPage() != null) {
					setupPage.showPage(b.getLinkPage());
				}
			}
		}
	}
	
	
}
