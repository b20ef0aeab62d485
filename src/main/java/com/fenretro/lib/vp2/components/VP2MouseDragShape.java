/*
 * A component that is not user accessible, whose paint, property and data hooks are empty and
 * whose VP2GetVersion returns null, so it sits in the component tree without drawing anything.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

public class VP2MouseDragShape extends VP2Component { 
 
  
  public void VP2Paint(VP2Graphics gc) {}
  
  public boolean VP2IsUserAccessibleComp() { return false; };
  
  public void VP2PaintUnadorned(VP2Graphics gc) {}

  
  public void VP2RegisterProperties() {}
 
  public void VP2NewData(boolean first_time) {}
 
  public static String VP2GetVersion() {
    return null;
  }
  
}
