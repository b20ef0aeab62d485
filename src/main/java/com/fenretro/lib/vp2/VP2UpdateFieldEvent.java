/*
 * Event with type code 44 that carries a component, a field handle and a new value;
 * VP2PerformUpdate hands the handle and value to that component's VP2UpdateField.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.vp2.components.VP2Component;

public class VP2UpdateFieldEvent extends VP2Event
{
	private VP2Component updateComp;
	private int fieldHandle;
	private EDPValue newValue;

	public VP2UpdateFieldEvent(VP2EventTarget target, VP2Component updateComp,
									int fieldHandle, EDPValue newValue)
	{
		super(target);
		this.updateComp = updateComp;
		this.newValue = newValue;
		this.fieldHandle = fieldHandle;
		evType = 44;
	}

	public void VP2PerformUpdate()
	{
		updateComp.VP2UpdateField(fieldHandle, newValue);
	}
	
}
