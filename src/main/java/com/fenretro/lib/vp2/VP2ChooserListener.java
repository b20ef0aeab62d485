/*
 * Callbacks fired when a VP2Component gains or loses the chooser.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

public interface VP2ChooserListener {

    void VP2ChooserGained(VP2Component comp);

    void VP2ChooserLost(VP2Component comp);

}
