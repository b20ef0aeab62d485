/*
 * Event of type 24 that wraps an EDPlist and reads its elements by position, casting each to
 * EDPint. Screen ID, reply ID and component hash are at indices 0 to 2, and two optional array
 * indices follow.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;

public class VP2SetFocusEvent extends VP2Event
{
	private EDPlist data;
	private static final EDPint EDPZero = new EDPint(0);

	/*DATA:
	screen ID <-- data[0]
	reply ID <-- data[1]
	component hash <-- data[2]

	array index 1 <-- data[3]
	array index 2 <-- data[4]*/

	public VP2SetFocusEvent(VP2AWTPane target, EDPlist data)
	{
		super(target);
		this.evType = 24;
		this.data = data;
	}

	public EDPint VP2GetCompHash()
	{
		return (EDPint)data.value[2];
	}

	public EDPint VP2GetReplyID()
	{
		return (EDPint)data.value[1];
	}

	public EDPint VP2GetScreenID()
	{
		return (EDPint)data.value[0];
	}

	public EDPint VP2GetArrayIdx1()
	{
		// A list with fewer than four elements returns the shared zero constant instead of failing
		// on the index.
		return (data.value.length < 4 ? EDPZero:(EDPint)data.value[3]);
	}

	public EDPint VP2GetArrayIdx2()
	{
		// Needs five elements; a four-element list still gives index 1 but returns zero here.
		return (data.value.length < 5 ? EDPZero:(EDPint)data.value[4]);
	}
}
