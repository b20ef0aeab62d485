/*
 * Menu event of type 13 whose menu ID stays at -1 when the single-argument constructor is used.
 */
package com.fenretro.lib.vp2;

public class VP2MenuEvent extends VP2Event {
    int  nID = -1;
    
    public VP2MenuEvent(VP2AWTPane z_target) {
        super(z_target);
        evType = 13;
    }

    public VP2MenuEvent(VP2AWTPane z_target, int nID ) {
        super(z_target);
        evType = 13;
        this.nID = nID;
    }

    public int VP2GetMenuID() {
        return nID;
    }
}
