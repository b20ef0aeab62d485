/*
 * Abstract base for components that hold child components: it keeps the inherited children vector
 * and carries adding, GUI visibility and enabling, repositioning, focus search, hit testing,
 * painting and GUI-builder output down through that tree. Visibility and enablement are resolved
 * by walking up the parent chain, while painting and searching recurse down through children.
 * Painting and focus search walk children from last to first, and hit testing walks them from
 * first to last, so the order left by VP2ReorderChildren decides both. Bad requests, such as
 * adding a menu or removing null, post a VP2ErrorEvent instead of throwing.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2Constants;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;
import com.fenretro.lib.vp2.VP2PaintEvent;
import com.fenretro.lib.vp2.VP2QSortZOrder;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.FileWriter;
import java.util.Vector;

public abstract class VP2Container extends VP2Component implements VP2Constants, VP2Fonts, VP2Colors, VP2MouseListener, VP2KeyListener {
  /**
   * When set, the next _VP2Paint forces a full repaint, each child reaffirms its position before
   * it paints, and the highlight is reasserted; repaintChildren clears the flag at the end of that
   * pass.
   */
  public boolean repositionChildren = false;
  protected boolean modal_int = false;
  /**
   * Index into children of the child on the path to the first-focus component; -1 means none.
   * VP2FindFirstFocus uses it only when it is within range.
   */
  protected int firstFocusChildIdx = -1;
  /**
   * Own visibility switch, combined with the component flags of this container and every ancestor
   * in VP2GetContainerVisible.
   */
  private boolean containerVisible = true;
   
  /**
   * Null is ignored. A menu bar goes to the pane and into children but gets no parent, state or
   * scrollpane from this container. A plain menu is refused with an error event. Any other
   * component becomes a child and is registered with the pane.
   */
  public void VP2Add(VP2Component comp) {
    if(comp == null)
      return;
    if(comp instanceof vp2menubar) {
      vp2menubar menubar = (vp2menubar)comp;
      awtPane.VP2AddMenuBar(menubar, menubar.VP2GetText());
      children.addElement(comp);
    } else {
      if(comp instanceof vp2menu)
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,new EDPstatus(32975473),comp));
      else {
        children.addElement(comp);
        comp.VP2SetParent(this);
        // Copying the current GUI state means a child added to a hidden or disabled container
        // starts out hidden or disabled as well.
        comp._VP2SetVisibleGui(VP2GetVisibleGui());
        comp._VP2SetEnabledGui(VP2GetEnabledGui());
        comp.VP2SetScrollpane(this.VP2GetScollingAncestor());
        awtPane.VP2StoreNewComponent(comp);
      }
    } 
  }

  /**
   * Registered with the pane only and not placed in children, so painting, hit testing and focus
   * search in this class never visit it; it still gets the nearest scrolling ancestor.
   */
  public void VP2AddInternalComponent(VP2Component comp) {
    awtPane.addInternalComponent(comp); 
    comp.VP2SetScrollpane(this.VP2GetScollingAncestor());
  }
  
  
  // Control container visiblity
  public void VP2SetContainerVisible(boolean b) {
    containerVisible = b;
  }
  
  /**
   * True only when containerVisible and the internal and GUI visible flags are all set here and,
   * recursively, on every ancestor up to the root; a visible panel inside a hidden parent returns
   * false.
   */
  public boolean VP2GetContainerVisible() {
    if(containerVisible && VP2GetVisibleInt() && VP2GetVisibleGui()) {
     if(VP2GetParent() == null) {
       return true;
     } else {
       return VP2GetParent().VP2GetContainerVisible(); 
     }
    }
    else
      return false;
  }
  
  /**
   * Same upward walk as VP2GetContainerVisible, but each level needs its internal enabled and
   * visible flags; the GUI flags and containerVisible are not checked.
   */
  public boolean VP2GetContainerEnabled() {
	    if(VP2GetEnabledInt() && VP2GetVisibleInt()) {
	     if(VP2GetParent() == null) {
	       return true;
	     } else {
	       return VP2GetParent().VP2GetContainerEnabled(); 
	     }
	    }
	    else
	      return false;
	  }
  
  /**
   * Declared final so subclasses keep the ancestor check; VP2GetContainerVisible already includes
   * the first two terms.
   */
  public final boolean VP2GetVisible() { 
    return VP2GetVisibleInt() && VP2GetVisibleGui() && VP2GetContainerVisible(); 
  } 
  
  /**
   * Only the children list is changed here. Null posts an error event and returns false, and a
   * component that is not a child returns false.
   */
  public boolean VP2Remove(VP2Component comp) {
    if(comp == null) {
      VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,new EDPstatus(32975738),this));
      return false;
    }
    if(children.contains(comp)) {
      children.removeElement(comp);
      return true;
    } else {
      return false;
    }
  }
  
  private boolean clear_flag = false;
  
  /**
   * A container joins the first-focus search only when it is internally visible and enabled; the
   * GUI flags are not consulted.
   */
  public boolean VP2IsFirstFocusSearchable() {return VP2GetVisibleInt() && VP2GetEnabledInt();}
  
  /**
   * Coalesces requests so that one paint event is queued; further calls do nothing until _VP2Paint
   * clears the awaiting flag.
   */
  public void VP2RepaintAll() {
    if(!is_component_awaiting_repaint()) {    
      VP2EventQueue.postEvent(new VP2PaintEvent(awtPane,this,1));
      set_component_awaiting_repaint(true);
    }
  }

  /**
   * The container adds no region of its own; it gathers its children's regions, and only while it
   * is visible overall.
   */
  public void VP2GetDrawRegion(Vector rect, Vector color) {
    if(VP2GetVisible()) {
      VP2Component comp;
      for(int i = 0; i < children.size(); i++) {
        comp = (VP2Component)children.elementAt(i);
        comp.VP2GetDrawRegion(rect,color);
      }
    }
  }
  
  /**
   * Outside GUI-builder edit mode a container may not take focus, so the attempt is reported as an
   * error event instead.
   */
  public final void _VP2FocusGained() {
    if(awtPane.VP2isvp2BuilderEditMode())
      super._VP2FocusGained();
    else 
      VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,new EDPstatus(32975451),this));
  }
  
  public final void VP2FocusGained() {
    if(! VP2GetAWTPane().VP2isvp2BuilderEditMode())
      VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,new EDPstatus(32975451),this));
  }

  /**
   * Returns the first child, in list order, whose own test claims the point; nested containers
   * answer through their _VP2MousePressedComponent. Returns null when no child claims it.
   */
  public VP2Component VP2MousePressedComponent(Point p) {
    VP2Component child;
    VP2Component comp;
    for(int i = 0; i < children.size(); i++) {
      child = (VP2Component)children.elementAt(i);
      if((comp = child._VP2MousePressedComponent(p)) != null)
        return comp;
    }
    return null;
  }
  
  /**
   * If the inherited test rejects the point, nothing inside is tried; otherwise a hit child wins
   * over the container, so the deepest matching component is returned.
   */
  public VP2Component _VP2MousePressedComponent(Point p) { // General Version
    VP2Component comp = super._VP2MousePressedComponent(p);
    if(comp == null)
      return null;
    VP2Component comp2 = VP2MousePressedComponent(p);
    if(comp2 != null)
      return comp2;
    return comp;
  }

  /**
   * A modal container stops the search with null, a tab pane answers with its active tab button,
   * and other containers defer to their parent, ending with null at the root.
   */
  public vp2tabbutton VP2GetTabParent() {
    if(VP2GetModal())
      return null;
    VP2Container parent = VP2GetParent();
    if(this instanceof vp2tabpane) {
      return ((vp2tabpane)this).VP2GetActiveTabButton();
    } else if(parent != null)
      return parent.VP2GetTabParent();
    else 
      return null;
  }
  
  /**
   * Writes this container's record first, then each child's in list order, so a parent always
   * comes before its children.
   */
  public void VP2WriteGuiBuilderRecord(String path, String gpackage) {
    super.VP2WriteGuiBuilderRecord(path, gpackage);
    VP2Component comp;
    for(int i = 0; i < children.size(); i++) {
      comp = (VP2Component)children.elementAt(i);
      comp.VP2WriteGuiBuilderRecord(path, gpackage);
    }
  }
  
  /**
   * Same parent-before-children order, with every level writing to the same writer.
   */
  public void VP2WriteGuiBuilderHierarchy(FileWriter fw) {
    super.VP2WriteGuiBuilderHierarchy(fw);
    VP2Component comp;
    for(int i = 0; i < children.size(); i++) {
      comp = (VP2Component)children.elementAt(i);
      comp.VP2WriteGuiBuilderHierarchy(fw);
    }

  }
  
  public void VP2WriteGuiBuilderHierarchyVars(FileWriter fw) {
    super.VP2WriteGuiBuilderHierarchyVars(fw);
    VP2Component comp;
    for(int i = 0; i < children.size(); i++) {
      comp = (VP2Component)children.elementAt(i);
      comp.VP2WriteGuiBuilderHierarchyVars(fw);
    }
  }
  
  // Get the nearest scrolling ancestor if one exists
  public VP2Component VP2GetScollingAncestor() {
    // Returns this when it is a scroll pane, otherwise asks the parent; the root gives null.
    // VP2Add passes the result to each new child.
    if(this.VP2IsScrollPane())
      return this;
    else if(VP2GetParent() == null)
      return null;
    else
      return (VP2GetParent()).VP2GetScollingAncestor();
  }
 
  /** 
   * Supported overloadable 
   */
  public boolean VP2IsScrollPane(){
    return false;
  }
  
  /**
   * Clears the awaiting flag first so VP2RepaintAll can queue again. While a move or resize is
   * under way, after the first move, it reports painted without drawing. Repaint-all fills the
   * background unless transparent and then draws everything, new data draws everything without the
   * fill, and otherwise only children paint. Returns false when hidden or not a paint component.
   */
  public boolean _VP2Paint(VP2Graphics g) {
    set_component_awaiting_repaint(false);
    
    if(!firstMove && (moving || resizing_west || resizing_east || resizing_north || resizing_south) ) {
      return true;
    }  

    if(isPaintComponent() && VP2GetVisible()) {  
      if(repositionChildren){
        VP2SetRepaintAll(true);
      }

      // Moves the origin to this container's bounds so VP2Paint draws in local coordinates.
      g.setOrigin(vp2_bounds.x,vp2_bounds.y);
            
      // Runs only outside edit mode, when the highlighted component has a higher z-order than this
      // container and their bounds overlap.
      if(awtPane.VP2GetHilight() != null && !awtPane.VP2isvp2BuilderEditMode() &&
         awtPane.VP2GetHilight().VP2GetZOrder() > VP2GetZOrder() &&
         VP2GetBounds().intersects(awtPane.VP2GetHilight().VP2GetBounds())){
        awtPane.VP2GiveFirstChooser(this, -1);        
      }
           
      if(VP2GetRepaintAll()) {  
          g.setColor(VP2GetBackground());
          if(!VP2IsTransparent())
            g.fillRect(0,0,VP2GetWidth(),VP2GetHeight());

        VP2Paint(g);
        
        if(awtPane.VP2isvp2BuilderEditMode()) {
          VP2EditModeDrawBorder(g);
          if(VP2DrawLinesInEditMode())
            VP2PaintEditGrid(g);
        }
        
        repaintChildren(g);  
        
        // Children move the origin while they paint, so it is set back before the component info
        // is drawn on top.
        g.setOrigin(vp2_bounds.x,vp2_bounds.y);  
        super.VP2PaintCompInfo(g,awtPane.VP2GetDisplayInfoSet());              
        // Clearing new data means the next pass, unless repaint-all is set, only gives the
        // children a chance to paint.
        VP2SetNewData(false);    
        return true;
      } else if(VP2GetNewData()) {
        
        VP2Paint(g);
        
        if(awtPane.VP2isvp2BuilderEditMode()){
          VP2EditModeDrawBorder(g);
          if(VP2DrawLinesInEditMode())
            VP2PaintEditGrid(g);
        }
       
        repaintChildren(g);  
        
        g.setOrigin(vp2_bounds.x, vp2_bounds.y);  
        super.VP2PaintCompInfo(g,awtPane.VP2GetDisplayInfoSet());               
        VP2SetNewData(false); 
        return true;
      } else {
        // Nothing of this container's own changed, so the result is whether any child painted.
        return repaintChildren(g);              
      }
    }
    return false;
  }
  
  /**
   * Walks children from last to first, so earlier list entries paint later and end up on top.
   * Returns true if any child painted. Reasserts the highlight once after reaffirming positions.
   */
  protected boolean repaintChildren(VP2Graphics g) {
	boolean repainted = false;
	VP2Component comp;	
	for(int i = children.size()-1; i >= 0 ; i--) {
	  comp = (VP2Component)children.elementAt(i);

      if(repositionChildren)
        comp.VP2ReaffirmPosition();
        
      repainted |= comp._VP2Paint(g);      
	}
  
	if(repositionChildren)
	  awtPane.VP2ReassertHighlight();
	repositionChildren = false;

    return repainted;      
  }

  public void VP2Paint(VP2Graphics gc) {}

  /**
   * Example: primaryID 5 equals VP2GetFirstFocusID and VP2GetFirstFocus gives 7, so the remembered
   * child and then all children are searched with 7. If nothing matches, 7 still equals the first
   * focus, so the search is repeated with -1. A value of -2 is passed to children as -1.
   */
  public Vector VP2FindFirstFocus(int primaryID){
    if(!VP2IsFirstFocusSearchable())
      return null;
      
    if(primaryID != -1) {
      if(VP2GetFirstFocusID() == primaryID) {
        primaryID = VP2GetFirstFocus();
      }
    }
    
    if(VP2GetFirstFocus()==-2 && firstFocusChildIdx>-1 && firstFocusChildIdx<children.size()) {
      Vector v = ((VP2Component)children.elementAt(firstFocusChildIdx)).VP2FindFirstFocus(primaryID==-2? -1 : primaryID);
      if(v!=null)
        return v;
    }
    Vector ret = iterateChildrenForFirstFocus(primaryID==-2? -1 : primaryID);
    if(ret!=null)
      return ret;
    
    if(VP2GetFirstFocus() == primaryID && primaryID != -1){
      return VP2FindFirstFocus(-1);
    }
    return null;
  }

  /**
   * Last-to-first order, the same order as painting; protected so subclasses can change the
   * search.
   */
  protected Vector iterateChildrenForFirstFocus(int primaryID) {
    for(int i = children.size()-1; i >= 0 ; i--) {
      Vector v = ((VP2Component)children.elementAt(i)).VP2FindFirstFocus(primaryID);
      if(v!=null)
        return v;
    } 
    return null;
  }
  
  /**
   * Non-container children are tried first, so a choosable component directly in this container
   * wins over one nested inside an earlier panel.
   */
  public VP2Component VP2FindFirstFocusable() {
    // First check direct children who are not containers
    for(int i=0; i<children.size(); i++) {
      VP2Component comp = ((VP2Component)children.elementAt(i));
      if((comp instanceof VP2Container))
        continue;
      if(comp.VP2IsChoosable())
        return comp;
    }
    // Now check the remaining children who are containers
    for(int i=0; i<children.size(); i++) {
      if(!(children.elementAt(i) instanceof VP2Container))
        continue;
      VP2Container cont = ((VP2Container)children.elementAt(i));
      VP2Component first = cont.VP2FindFirstFocusable();
      if(first!=null)
        return first;
    }
    return null;
  }
      
    
  public boolean VP2IsUserAccessibleComp() { return false; };   // container
  public void VP2PaintUnadorned(VP2Graphics gc) {}      // container
  
  /**
   * Carries the enabled GUI state to the whole subtree, one child at a time.
   */
  public void _VP2SetEnabledGui(boolean b) {
    super._VP2SetEnabledGui(b);
    if((children != null) && (children.size() > 0)){
      for(int i = 0; i < children.size(); i++)
    	((VP2Component)children.elementAt(i))._VP2SetEnabledGui(b); 
    }
  } 
  
  /**
   * Carries the visible GUI state to the whole subtree, as VP2Add does for a single new child.
   */
  public void _VP2SetVisibleGui(boolean b) {
	  super._VP2SetVisibleGui(b);
	  for(int i = 0; i < children.size(); i++)
		((VP2Component)children.elementAt(i))._VP2SetVisibleGui(b);   
	}
  // Accessors for clear_flag
  public void VP2ResetClearFlag() {clear_flag = false;}
  public boolean VP2GetClearFlag() {return clear_flag;}
  /**
   * A container elects nothing here and returns null.
   */
  public VP2Component VP2GetElectee() {return null;}

  /***************************
  *
  *     Resets the container and removes its children
  *
  **************************/ 
  public void VP2Init() {
    // call vp2component initialiser
    super.VP2Init();
    
    clear_flag = false;

    // reset values of local variables
    children.removeAllElements();
    // Cleared together with children, because an old index would no longer point at a child.
    firstFocusChildIdx = -1;
  }

  /**
   * Reaffirms its own position, then recursively each child's.
   */
  public void VP2ReaffirmPosition() {
    super.VP2ReaffirmPosition();
    VP2Component comp;
    for(int i = 0; i < children.size(); i++) {
      comp = (VP2Component)children.elementAt(i);
      comp.VP2ReaffirmPosition();
    }    
  }
  
  /**
   * Outside its bounds a container normally returns null at once; arrays, and tree nodes or
   * checkgroups that are visible and enabled, still search their children. Children are tried in
   * list order and the first hit is returned.
   */
  public VP2Component VP2GetComponentUnderPoint(Point z_point) {
   boolean bContains = (vp2_bounds.contains(z_point));
   boolean isTreeNode = (VP2GetTypeCode() == VP2Parent.TYPE_VP2TREENODE && (VP2GetVisible() && VP2GetEnabled()));
   boolean isCheckgroup = (this instanceof vp2checkgroup && (VP2GetVisible() && VP2GetEnabled() ));
       
   // Note array is here for backwards compatibility not to drag the array as a functional container:   
   if(!bContains && !(this instanceof vp2array) && !isTreeNode && !isCheckgroup)
     return null;
   VP2Component child_comp;
   VP2Component clicked_component;
   for(int child_cnt=0; child_cnt < children.size(); child_cnt++) {
     child_comp = (VP2Component)children.elementAt(child_cnt);
     if(child_comp instanceof VP2Container) {
       clicked_component = ((VP2Container)child_comp).VP2GetComponentUnderPoint(z_point);
       if(clicked_component != null)
         return clicked_component;
     } else {
       VP2Component clicked_comp = child_comp.VP2GetComponentUnderPoint(z_point); 
       if(clicked_comp != null)
         return clicked_comp;
     }
   }
   // When no child was hit, an array never returns itself. A tree node or checkgroup returns
   // itself only if the point is inside and it is visible and enabled, and any other container
   // returns itself.
   if(!(this instanceof vp2array)) {
     if(VP2GetTypeCode() == VP2Parent.TYPE_VP2TREENODE && !(vp2_bounds.contains(z_point) && VP2GetVisible() && VP2GetEnabled()))
       return null;   
     if(this instanceof vp2checkgroup && !(vp2_bounds.contains(z_point) && VP2GetVisible() && VP2GetEnabled()))
      return null;   
     return this;
   } 
   else
     return null;
  }
  
  /**
   * modal_int starts false; a modal container ends the search in VP2GetTabParent.
   */
  public boolean VP2GetModal() {
    // child class decides on this
    return modal_int;
  }

  /**
   * Sorts children by z-order and marks new data so the next paint draws them in the new order.
   */
  public void VP2ReorderChildren() {
    VP2QSortZOrder.sort(children,0,children.size()-1);
    VP2SetNewData(true);
  }
  
  /**
   * Adds the subtree to z_V in pre-order: this container first, then each child's subtree in list
   * order.
   */
  public void VP2AddComponent(Vector z_V) {
    z_V.addElement(this);
    for(int i = 0; i < children.size(); i++)
      ((VP2Component)children.elementAt(i)).VP2AddComponent(z_V);
  }
  
  /**
   * Affirms its own position, then each child's in edit mode, in the same pre-order.
   */
  public void VP2EditModeAffirmPosition() {
    VP2AffirmPosition();
    for(int i = 0; i < children.size(); i++)
      ((VP2Component)children.elementAt(i)).VP2EditModeAffirmPosition();
  }
  
  /**
   * Supported overloadable 
   */
  public Rectangle VP2GetEditBounds() {
    return VP2GetBounds();
  }
  
  /**
   * Supported overloadable 
   */
  public void VP2PaintEditGrid(VP2Graphics gc) {
    // Keeps the caller's color so it can be restored once the grid has been drawn.
    Color oldColor = gc.getColor();
    Color newColor = VP2GetBackground().darker();
    gc.setColor(newColor);
  
    // Lines start one spacing in from the edge and stop before it, so none are drawn at 0 or at
    // the far edge: with spacing 10 and width 35, vertical lines fall at x 10, 20 and 30.
    for(int i = awtPane.VP2GetGridLineSpacing(); i < VP2GetWidth(); i += awtPane.VP2GetGridLineSpacing())
      gc.drawLine(i,0,i,VP2GetHeight());
  
    for(int i = awtPane.VP2GetGridLineSpacing(); i < VP2GetHeight(); i += awtPane.VP2GetGridLineSpacing())
      gc.drawLine(0,i,VP2GetWidth(),i);  
    
    gc.setColor(oldColor);
  }
  
  /**
   * Supported overloadable 
   */
  public boolean VP2DrawLinesInEditMode(){ return false;}
  
  /**
   * Supported overloadable 
   */
  public boolean VP2IsScrollable(){return false;};
  
  /**
   * Supported overloadable 
   */
  public boolean VP2IsContainer(){return true;};
    
  /**
   * Stores comp's index among children (-1 if it is not a child), then repeats the same in the
   * parent with this container as the child, so each ancestor records the path down to the
   * first-focus component.
   */
  public void setFirstFocusChildIdx(VP2Component comp) {
    firstFocusChildIdx = children.indexOf(comp);
    VP2Container parent = VP2GetParent();
    if(parent != null)
      parent.setFirstFocusChildIdx(this);
  }
}// end VP2container
