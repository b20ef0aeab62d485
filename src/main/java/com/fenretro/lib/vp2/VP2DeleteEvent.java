package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;

/**
 * event object for a component delete
 */
public class VP2DeleteEvent extends VP2Event
{
	/**
	 * Layout: [0] screen id, [1] reply id, [2] component hash.
	 */
	private EDPlist data;
	/**
	 * create a new DeleteEvent
	 * @param target the EDPAWTPane on which the event occured
	 * @param data the EDPlist representing the data
	 */
	public VP2DeleteEvent(VP2AWTPane target, EDPlist data)
	{
		// evType 5 identifies a delete event.
		super(target); evType=5;
		this.data = data;
	}

	/**
	 * get the Component hash<br>
	 */
	public EDPint VP2GetCompHash()
	{
		return((EDPint)data.value[2]);
	}
	/**
	 * get the reply id.<br>
	 */
	public EDPint VP2GetReplyID()
	{
		return(((EDPint) data.value[1]));
	}
	/**
	 * get the screen id.<br>
	 */
	public EDPint VP2GetScreenID()
	{
	  return(((EDPint) data.value[0]));
	}
}
