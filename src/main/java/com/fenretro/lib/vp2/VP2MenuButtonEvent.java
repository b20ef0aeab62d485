/*
 * Menu button event of type 14 that carries a menu ID and an event type.
 */
package com.fenretro.lib.vp2;

public class VP2MenuButtonEvent extends VP2Event {
    /**
     * Both fields stay at -1 when the single-argument constructor is used.
     */
    int  nID = -1;
    int  eventType = -1;
    
    // Constructor
    public VP2MenuButtonEvent(VP2AWTPane z_target) {
        super(z_target);
        evType = 14;
    }

    public VP2MenuButtonEvent(VP2AWTPane z_target,
            int nSoftKey, int nID, 
            int eventType) {
        super(z_target);
        evType = 14;
        this.nID = nID;
        this.eventType = eventType;
    }

    public int VP2GetMenuID() {
        return( nID );
    }
        
    public int VP2GetEventType() {
        return eventType;
    }
}
