package com.fenretro.pages.tpint.main;

/*
 * Interface used by menu classes to send back event info to the controller
 */

public interface TpMenuListener {
    /**
     * Reports a press and release of a special key as one event.
     */
    public void specialKeyPressedAndReleased(String k);
    public void specialKeyPressed(String k);
    public void specialKeyReleased(String k);
}
