package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

/**
 * All visual components implement this interface in order to be notified of
 * errors. 
 */
public interface VP2ErrorListener {

  /**
   * Called to notify that an error occurred.
   * 
   * @param comp The VP component the error refers to.
   */
  void VP2OnError(VP2Component comp);
  
}
