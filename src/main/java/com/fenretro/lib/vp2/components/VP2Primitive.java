/*
 * Base for leaf components that paint only when visible and marked for a full repaint or new data,
 * drawing relative to their parent's bounds. A painting exception becomes an error event, and in
 * either case new data is cleared and true returned.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Graphics;

import java.awt.Rectangle;

abstract class VP2Primitive extends VP2Component {
  public boolean _VP2Paint(VP2Graphics g) {
    if(VP2GetVisible() && (VP2GetRepaintAll() || VP2GetNewData())) {
      // paint relative to the parent's bounds
      VP2Container cont = VP2GetParent();
      Rectangle r = cont.VP2GetBounds();
      g.setOrigin(r.x, r.y);
      try{
        VP2Paint(g);
      } catch (Exception e){
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,new EDPstatus(32975744),this));
      }
      VP2SetNewData(false);
      return true;
    }
    return false;
  }

}
