/*
 * Callbacks for a VP2Component being hidden, shown, resized or updated, each passed that
 * component.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

public interface VP2ComponentListener {

    void VP2ComponentHidden(VP2Component panel);

    void VP2ComponentShown(VP2Component panel);

    void VP2ComponentResized(VP2Component panel);    

    void VP2ComponentUpdated(VP2Component comp);

}
