/*
 * Callbacks for mouse moves and drags, each handed the AWT MouseEvent.
 */
package com.fenretro.lib.vp2;

import java.awt.event.MouseEvent;

public interface VP2MouseMotionListener
{
    public void VP2MouseMoved( MouseEvent e );

    public void VP2MouseDragged( MouseEvent e );
}
