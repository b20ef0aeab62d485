package com.fenretro.appl.pages.smartspot;

import com.fenretro.appl.lib.AbstractApplSetup;
import com.fenretro.appl.lib.ApplManagePageXML;
import com.fenretro.appl.lib.components.ApplTPButtonXML;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

/**
 * <p>
 * The appl spot setup page. Used to handle the spot setup sub pages, based on the configuration
 * xml files
 */
public class SWSetup extends AbstractApplSetup implements TPButtonListener {

  private ApplTPButtonXML tpbxml;

  /**
   * Initialize the spot setup page
   */
  public SWSetup() {
    ApplManagePageXML manageXMLSetup = new ApplManagePageXML(getConPDL());

    // The sub page buttons are built from the configuration XML files under this path.
    tpbxml = manageXMLSetup.createApplTPButtonFromXML(this, "UD:/appl/spot/setup/", "Spot Setup");
  }

  /**
   * Get the tread millis
   */
  public int getThreadMillis() {
    // requestData does nothing, so this page has nothing to poll.
    return 0;
  }

  @Override
  public void onOpenAppl() {
    // Do nothing
  }

  @Override
  public void onCloseAppl() {
    // Do nothing
  }

  @Override
  public void requestData() {
    // Do nothing
  }

  @Override
  public void onShowAppl() {
    // Reopening returns to the last active sub page. The first show uses the link page of the
    // button built from XML.
    if (getActivePage() != null) {
      showPage(getActivePage());
    } else {
      showPage(tpbxml.getLinkPage());
    }
  }

  @Override
  public void onHideAppl() {
    // Do nothing
  }

  @Override
  public void onButtonEvent(TPButtonEvent e) {
    // Do nothing
  }

  @Override
  public void createSoftkeysMenu() {
  }
}
