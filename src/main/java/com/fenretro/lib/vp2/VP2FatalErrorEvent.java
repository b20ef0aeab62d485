/*
 * Event carrying an optional controller status and component id.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPstatus;

/**
 * Event when a "fatal" error occurs whilst communicating with the controller or networks
 * 
 *
 */
public class VP2FatalErrorEvent extends VP2Event {

  protected EDPstatus status = null;
  protected int compID = -1;

  /**
   * This constructor leaves status null and tags the event EV_ERROR; the other two use
   * EV_FATAL_ERROR, and only the last sets compID, otherwise -1.
   */
  public VP2FatalErrorEvent(VP2AWTPane target) {
    super(target);
    evType = EV_ERROR;
  }

  public VP2FatalErrorEvent(VP2AWTPane target, EDPstatus status) {
    super(target);
    this.status = status;
    evType = EV_FATAL_ERROR;
  }

  public VP2FatalErrorEvent(VP2AWTPane target, int compID, EDPstatus status) {
    super(target);
    this.status = status;
    this.compID = compID;
    evType = EV_FATAL_ERROR;
  }

  public EDPstatus VP2GetStatus() {
    return status;
  }

  public int VP2GetCompID() {
    return compID;
  }


}
