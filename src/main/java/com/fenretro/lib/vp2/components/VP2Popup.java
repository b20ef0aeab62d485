package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

import java.awt.Rectangle;

/**
 * The common interface for overloading of popup.
 */
public interface VP2Popup {
  public Rectangle VP2GetPopupBounds();
  public void VP2SetPopupState(boolean on);
  public boolean VP2GetNoHighlight();
  /**
   * Paints the component as it looks when not in popup state.
   */
  public void VP2PaintNonPopup(VP2Graphics gc); 
}
