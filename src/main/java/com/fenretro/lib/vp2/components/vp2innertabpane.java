/*
 * Acts as the content area of a vp2tabpane. Removals are forwarded to that parent tab pane, and
 * the first-focus search goes to the button pane given by setButtonPane. When a component it
 * listens to is resized, this pane refits itself and sizes every child, as a vp2tabsheet, to fill
 * it. setButtonPane must be called before any first-focus search, since buttonPane is null until
 * then.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2ComponentListener;
import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Vector;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2innertabpane extends vp2pane implements VP2ComponentListener {

  public static final String VP2_COMPONENT_VERSION_SUBCLASS = "-1.0";
  
  private vp2buttonpane buttonPane;
  
  @Override
  public boolean VP2Remove(VP2Component comp) {
    // Returns false, removing nothing, when there is no vp2tabpane parent.
    VP2Component parent = this.VP2GetParent();
    if (parent != null && parent instanceof vp2tabpane) {
      return ((vp2tabpane)parent).VP2Remove(comp);
    }
    return false;
  }

  @Override
  public boolean VP2IsFirstFocusSearchable() {
    return true;
  }

  @Override
  protected Vector iterateChildrenForFirstFocus(int primaryID) {
    return buttonPane.iterateChildrenForFirstFocus(primaryID);
  }

  @Override
  public void VP2Paint(VP2Graphics g)
  {
   super.VP2Paint(g);
  }

  @Override
  public void _VP2SetVisibleGui(boolean b)
  {
    // intentionally does nothing
  }

  public static String VP2GetVersion() {
    return vp2innertabpane.VP2_COMPONENT_VERSION_SUBCLASS;
  }
  
  @Override
  public void VP2Init()
  {
    super.VP2Init();
  }

  @Override
  public void VP2ComponentHidden(VP2Component source) {
    
  }

  @Override
  public void VP2ComponentResized(VP2Component source) {
      // Keeps x and y but fills the source less a margin, e.g. a 300 by 200 source with y 24 gives
      // 298 by 175.
      this.setPosition(
          this.VP2GetX(),this.VP2GetY(),
          source.VP2GetWidth() - 2, source.VP2GetHeight() - this.VP2GetY()-1);
    // Runs after setPosition so the sheets take the new size; every child must be a vp2tabsheet or
    // the cast fails.
    for (int i = 0; i < children.size(); i++) {
      // give every tab sheet the same size as this pane
      ((vp2tabsheet)children.elementAt(i)).setPosition(
                  0,0,this.VP2GetWidth(),this.VP2GetHeight());
    }
  }

  @Override
  public void VP2ComponentShown(VP2Component source) {
    
  }

  @Override
  public void VP2ComponentUpdated(VP2Component source) {
    
  }

  public void setButtonPane(vp2buttonpane buttonPane) {
    this.buttonPane = buttonPane;
  }
  
}
