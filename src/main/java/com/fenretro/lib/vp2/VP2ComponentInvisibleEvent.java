/*
 * A VP2 event of type 36 for any VP2EventTarget, carrying the component concerned, which
 * VP2GetComp returns.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

public class VP2ComponentInvisibleEvent extends VP2Event {
	
    private VP2Component m_Comp;
	
    public VP2ComponentInvisibleEvent(VP2EventTarget target, VP2Component z_Comp) {
		super(target);
		this.m_Comp = z_Comp; 
		this.evType = 36;
    }

    public VP2Component VP2GetComp() {
    	return this.m_Comp;
    }
}
