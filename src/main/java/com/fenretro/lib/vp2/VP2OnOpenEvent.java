/*
 * Event of type 40 posted to a pane; it carries no extra data.
 */
package com.fenretro.lib.vp2;

public class VP2OnOpenEvent extends VP2Event{

    public VP2OnOpenEvent(VP2AWTPane z_target) {
        super(z_target);
        evType = 40;
    }

}
