package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.vp2.components.VP2Component;

/**
 *
 * This event fires when a controller error occurs whilst accessing the screen elements
 * 
 *
 */
public class VP2ErrorEvent extends VP2Event {
	
	/**
	 * VP components notify error to the user via a message box <b>unless</b> the error
	 * code they receive from the controller is in this list of <i>non notification codes</i>.
	 */
	public static final int nonNotificationCodes[] = {
			32975496,
			32975734, 
			32975478
	};

  protected EDPstatus status = null;
  protected int compID = -1;
  protected String compCallback = "";
  protected String compVarname = "";
  protected String compArrayIndexString = "";
  /**
   * True unless the error code appears in nonNotificationCodes or setNotifyFrame changes it.
   */
  private boolean notifyFrame = true;
  
  /**
   * A null source leaves the defaults: ID -1 and empty strings. A null variable name becomes "".
   */
  public VP2ErrorEvent(VP2AWTPane target, VP2Component source) {
    super(target);
    evType = EV_ERROR;
    if(source != null) {
      compID = source.VP2GetID();
      compCallback = source.VP2GetCallback();
      compArrayIndexString = source.VP2GetArrayIndexString();
      compVarname = source.VP2GetVariableName()==null ? "" : source.VP2GetVariableName().ad_value;
    }
  }
  
  /**
   * status must be non-null because its error code is read at once. The loop has no break, so
   * repeated codes in the list are harmless.
   */
  public VP2ErrorEvent(VP2AWTPane target, EDPstatus status, VP2Component source) {
    this(target, source);
    this.status = status;
    int code = status.getErrorCode();
    for(int i=0; i<nonNotificationCodes.length; i++){
    	if(nonNotificationCodes[i]==code){
    		this.notifyFrame = false;
    	}
    }
  }
  
  public VP2ErrorEvent(VP2AWTPane target, EDPstatus status, Throwable t, VP2Component source) {
    this(target, status, source);
    // Replaces the stack-trace Exception created by the VP2Event constructor with the given
    // throwable.
    this.t = t;
  }
  
  public EDPstatus VP2GetStatus() {
    return status;
  }
  
  public int VP2GetCompID() {
    return compID;
  }
  
  public String VP2GetCompCallback() {
    return compCallback;
  }
  
  public String VP2GetCompArrayIndexString() {
    return compArrayIndexString;
  }
 
  public String VP2GetCompVarName() {
    return compVarname;
  }

public boolean isNotifyFrame() {
	return notifyFrame;
}

public void setNotifyFrame(boolean notify) {
	this.notifyFrame = notify;
}
}
