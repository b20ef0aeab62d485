/*
 * Draws an oval that fills the component's box. It is optionally filled with the background color
 * and outlined in the foreground color, with a thickness read from the line property. VP2NewData
 * refreshes the thickness and the fill flag on each update. VP2Init resets them to a 1-pixel
 * outline and no fill.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION",
        justification = "lower case name required as instatantiated by reflection")
public class vp2oval extends VP2Component {

  public static final String VP2_COMPONENT_VERSION = "3.0";
  private int orient_handle;
  private float orient_int;
  private static final float orient_int_def = (float) (0);
  private int line_handle;
  private int line_int;
  private static final int line_int_def = 1;
  private boolean shouldfill_gui = false;

  /**
   * Draws the oval, filled with the background color when requested and
   * outlined line_int pixels thick.
   */
  @Override
  public void VP2Paint(VP2Graphics g) {

    int w = VP2GetWidth();
    int h = VP2GetHeight();
    Color fg = VP2GetForeground();
    Color bg = VP2GetBackground();
    if (shouldfill_gui) {
      g.setColor(bg);
      g.fillOval(0, 0, w, h);
    }
    if (line_int > 0) {
      g.setColor(fg);
      // Each pass draws an oval one pixel further in on every side. For example, thickness 3 in a
      // 20-wide box draws widths 20, 18 and 16 at offsets 0, 1 and 2.
      for (int i = 0; i < line_int; i++) {
        g.drawOval(i, i, w - i * 2, h - i * 2);
      }
    } else {
      // A thickness of zero or less still draws one outline at full size.
      g.drawOval(0, 0, w, h);
    }
  }

  @Override
  public boolean VP2IsUserAccessibleComp() {
    return true;
  }

  @Override
  public void VP2PaintUnadorned(VP2Graphics g) {
    VP2Paint(g);
  }

  @Override
  public void VP2RegisterProperties() {
    orient_handle = VP2RegisterProperty("orient");
    line_handle = VP2RegisterProperty("line");
  }

  @Override
  public void VP2NewData(boolean first_time) {
    orient_int = VP2GetRealValue(orient_handle, orient_int);
    line_int = VP2GetIntValue(line_handle, line_int);
    shouldfill_gui = VP2IsFormAttributeSet(512); // fill attribute
  }

  public static String VP2GetVersion() {
    return VP2_COMPONENT_VERSION;
  }

  @Override
  public void VP2Init() {
    super.VP2Init();
    orient_handle = 0;
    orient_int = orient_int_def;
    line_handle = 0;
    line_int = line_int_def;
    shouldfill_gui = false;
  }
}
