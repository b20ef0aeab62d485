/*
 * Contract for parents that manage datalink monitors and children, together with integer type
 * codes identifying parent kinds; VP2Container compares VP2GetTypeCode against TYPE_VP2TREENODE to
 * give tree nodes their own hit testing.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2AWTPane;
import com.fenretro.lib.vp2.VP2Exception;

public interface VP2Parent {
  
  public int VP2GetTypeCode();
  
  public void VP2AddMonitor(vp2datalink dataLink,VP2AWTPane awtPane);
  
  public VP2Component VP2GetMonitoredComponent(vp2datalink dataLink);
  
  public void VP2Add(VP2Component child) throws VP2Exception;
  
  public boolean VP2IsContainer();
  
  public void VP2MoveMonitor(vp2datalink dataLink);
  
  public void VP2AddToChildren(VP2Component newNode);
  
  public void VP2RemoveDatalink(vp2datalink dataLink);
  
  public static final int TYPE_VP2TREENODE = 1;
  public static final int TYPE_VP2DATALINK = 2;
  public static final int TYPE_VP2ARRAY    = 3;
  public static final int TYPE_VP2ROWRECORD = 4;
}
