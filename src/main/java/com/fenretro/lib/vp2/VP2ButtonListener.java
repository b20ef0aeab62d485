/*
 * Callbacks for press, release, long press and long release of a VP2Component, each passed that
 * component.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

public interface VP2ButtonListener {
    void VP2ButtonPressed(VP2Component comp);

    void VP2ButtonReleased(VP2Component comp);

    void VP2ButtonLongPressed(VP2Component comp);

    void VP2ButtonLongReleased(VP2Component comp);

}
