package com.fenretro.tp;

import com.fenretro.core.PageFrame;

import java.util.ArrayList;

/**
 * This class is used to have an ordered list of active frames.
 * The Frames are organized in groups by Side.<br>
 * The group are stored from the TOP to the BOTTOM of the side, so TOPMOST page is first, then BOTTOMMOST.
 */
public class PageFramesList {
  /**
   * One list per side, indexes 0 to 3; any other side throws IndexOutOfBoundsException.
   */
  ArrayList< ArrayList< PageFrame > > cache = new ArrayList< ArrayList< PageFrame > >();
  
  public PageFramesList() {
    for (int i=0; i<4; i++)
      cache.add(new ArrayList< PageFrame >());
  }

  public void addFrame(PageFrame frame, int side) {
    // Index 0 is the topmost frame; duplicates are not checked.
    cache.get(side).add(0,frame);
  }
  
  /**
   * Matches by identity and removes only the first match. Returning right after the removal avoids
   * a ConcurrentModificationException from the loop.
   */
  public void removeFrame(PageFrame frame) {
  	for (ArrayList< PageFrame > framesList: cache)
      for (PageFrame item: framesList)
        if (item==frame) {
          framesList.remove(item);
          return;
        }
  }

  public ArrayList< PageFrame > getFrames(int side) {
    // Returns the live list, so changes made by callers change this list.
    return cache.get(side);
  }
  
  /**
   * Tests if this list contains the searched frame, even in its children frames.
   * @param frame the page to be located in this list.
   * @return true if the page is found, false otherwise.
   */
  public boolean contains(PageFrame frame) {
  	for (ArrayList< PageFrame > framesList: cache)
      for (PageFrame item: framesList) {
        if (item==frame)
        	return true;
        // Nested frames count as contained even when only their parent is listed.
        if (item.containsChildRecursive(frame))
        	return true;
      }
    return false;
  }
  
  /**
   * Get the topmost frame of a side (stored in the first position of the group).
   * @param side the side to check
   * @return frame or null if no frame is present.
   */
  public PageFrame getTopmost(int side) {
  	if (cache.get(side).size()>0)
  		return cache.get(side).get(0);
  	else
  		return null;
  }

  /** 
   * Allows listing the current stack frames organization.
   * @return the stack frame list in a string format.
   */
  public String dumpFrames() {
    String ret = "--- Dump of active frames ---\n";
    for (int side = 0; side < 4; side++) 
    {
      ret += "SIDE " + side + ":\n";
      int nFrame = 0;
      ArrayList<PageFrame> frames = cache.get(side);
      for (PageFrame frame: frames) {
        ret += frame.dumpRecursive(""+nFrame)+"\n";
        ++nFrame;
      }
    }
    ret+="---      End of dump      ---\n";
    return ret;
  }

  public void moveToTop(PageFrame frame) {
    int side = frame.getSide();
    // If the frame is absent it is still added, at the top.
    cache.get(side).remove(frame);
    cache.get(side).add(0,frame);
  }
}
