/*
 * Callback through which a scroll bar reports its new clamped value.
 */
package com.fenretro.lib.vp2.components;

public interface vp2scrollbarListener {
  /**
   * Called after button or track increments and slider drags, but not by VP2SetValue or key
   * presses.
   */
  void VP2ScrollValueChanged(int v);
}
