package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

/**
 * Interface for VP Components that respond to gaining / losing focus
 *
 * System:  VP 2000
 * Program: VP2 Code Library
 */
public interface VP2FocusListener {

    /**
     * Called with the component that gained focus; VP2FocusLost receives the one that lost it.
     */
    public void VP2FocusGained(VP2Component component);
    public void VP2FocusLost (VP2Component component);

}
