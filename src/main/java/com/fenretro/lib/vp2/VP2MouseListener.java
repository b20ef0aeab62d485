/*
 * Callbacks for mouse press and release, each handed the AWT MouseEvent.
 */
package com.fenretro.lib.vp2;

import java.awt.event.MouseEvent;

public interface VP2MouseListener
{
    public void VP2MousePressed( MouseEvent e );

    public void VP2MouseReleased( MouseEvent e );
}
