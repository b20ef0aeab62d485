/*
 * Event of type 23 posted to a pane; it carries no extra data.
 */
package com.fenretro.lib.vp2;

public class VP2OnHideEvent extends VP2Event {

    // Constructor
    public VP2OnHideEvent(VP2AWTPane z_target) {
        super(z_target);
        evType = 23;
    }

}
