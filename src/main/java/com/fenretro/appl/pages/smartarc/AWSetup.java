/*
 * Setup page whose content is a button that ApplManagePageXML builds from the XML under
 * UD:/appl/arc/setup/, titled "Arc Setup"; showing the page opens that button's link page.
 */
package com.fenretro.appl.pages.smartarc;

import com.fenretro.appl.lib.AbstractApplSetup;
import com.fenretro.appl.lib.ApplManagePageXML;
import com.fenretro.appl.lib.components.ApplTPButtonXML;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

public class AWSetup extends AbstractApplSetup implements TPButtonListener
{
	private ApplTPButtonXML tpbxml;

	public AWSetup()
	{
		ApplManagePageXML manageXMLSetup = new ApplManagePageXML(getConPDL());
		this.tpbxml = manageXMLSetup.createApplTPButtonFromXML(this,"UD:/appl/arc/setup/","Arc Setup"); 
	}



	@Override
	public void onButtonEvent(TPButtonEvent e)
	{

	}

	@Override
	public int getThreadMillis()
	{
		return 0;
	}

	@Override
	public void requestData()
	{

	}

	@Override
	public void onOpenAppl()
	{

	}

	@Override
	public void onCloseAppl()
	{

	}

	@Override
	public void onShowAppl()
	{
		// Returns to the page that is already active, if there is one, so showing the page again
		// keeps the user's place; otherwise it starts at the link page of the XML button.
		if (this.getActivePage() != null)
			this.showPage(this.getActivePage());
		else
			this.showPage(tpbxml.getLinkPage());
	}

	@Override
	public void onHideAppl()
	{

	}

	@Override
	public void createSoftkeysMenu()
	{

	}

}
