package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;

/**
 * event object for a controller update request
 */
public class VP2DaddyEvent extends VP2Event
{
	/**
	 * Kept as received; the getters delegate to static VP2AWTPane decoders, so the field positions
	 * are defined there.
	 */
	private EDPlist data;
	/**
	 * create a new DaddyEvent
	 * @param target the EDPAWTPane on which the event occured
	 * @param data the EDPlist representing the data
	 */
	public VP2DaddyEvent(VP2AWTPane target, EDPlist data)
	{
		// evType 4 identifies a daddy update event.
		super(target); evType=4;
		this.data = data;
	}

	/**
	 * get the daddy hash<br>
	 * @see VP2AWTPane.VP2GetDaddyHash
	 */
	public EDPint VP2GetDaddyHash()
	{
		return(VP2AWTPane.VP2GetDaddyHash(data));
	}
	/**
	 * get the daddy update type<br>
	 * @see VP2AWTPane.VP2GetDaddyUpdateType
	 */
	public EDPint VP2GetDaddyUpdateType()
	{
		return(VP2AWTPane.VP2GetDaddyUpdateType(data));
	}
	/**
	 * get the daddy screen id<br>
	 * @see VP2AWTPane.VP2GetDaddyScreenID
	 */
	public EDPint VP2GetDaddyScreenID()
	{
		return(VP2AWTPane.VP2GetDaddyScreenID(data));
	}
	/**
	 * get the daddy reply ID.<br>
	 * @see VP2AWTPane.VP2GetDaddyReplyID
	 */
	public EDPint VP2GetDaddyReplyID()
	{
		return(VP2AWTPane.VP2GetDaddyReplyID(data));
	}

}
