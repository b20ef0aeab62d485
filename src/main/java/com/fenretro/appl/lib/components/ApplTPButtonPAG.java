package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;

/**
 * Button da utilizzare per creare dei bottoni per creazioni di pagine.<p/>
 *
 */
public class ApplTPButtonPAG extends ApplTPButton {
	
	protected	AbstractApplPage 		linkPage = null; 
	private		String					classPath = "";

	public ApplTPButtonPAG(String classPath) {
		this.classPath = classPath;
	}

	
	/**
	 * The page is built from the class path on first request and then cached. Later calls, even
	 * after setClassPath, return the same page.
	 */
	public AbstractApplPage getLinkPage() {
		if (linkPage == null)
			linkPage = APPLUtils.createPageFromPathClass(getClassPath());
		return linkPage;
	}
	
	/**
	 * Ritorna la pagina presente, senza tentare di crearla
	 * @return
	 */
	public AbstractApplPage getLinkPageAlsoNULL() {
		return linkPage;		
	}
	
	/**
	 * Aggiunge uno link a Pagina sul button. Riceve il link alla pagina
	 * @param linkPage
	 */
	public void setLinkPage(AbstractApplPage linkPage) {
		// An existing page only triggers a warning; the new page replaces it.
		if (this.linkPage != null)
			System.out.println("Warning: In this button already exists a linkPage");
		this.linkPage = linkPage;
	}


	public String getClassPath() {
		return classPath;
	}
	
	/**
	 * Imposta il classpapth con il quale creare la pagina
	 * @param classPath
	 */
	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	
	
	
}
