/*
 * Event of type 22 posted to a pane; it carries no extra data.
 */
package com.fenretro.lib.vp2;

public class VP2OnShowEvent extends VP2Event {

    // Constructor
    public VP2OnShowEvent(VP2AWTPane z_target) {
        super(z_target);
        evType = 22;
    }

}
