/*
 * Draws a straight line across the component's box, from its top-left corner (0,0) to
 * (width,height), in the foreground color. A thickness of 1 uses a single drawLine. Any other
 * thickness is drawn as a four-point filled polygon, which VP2NewData rebuilds from the current
 * size and thickness on each data update. VP2Init resets the thickness to 1 and drops the polygon,
 * so VP2Paint has to cope with polygon arrays that were never built.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION",
        justification = "lower case name required as instatantiated by reflection")
public class vp2line extends VP2Component {

  public static final String VP2_COMPONENT_VERSION = "3.0";
  private int orient_handle;

  private float orient_int;
  private static final float orient_int_def = (float) (0);
  private int line_handle;

  private int line_int;
  private static final int line_int_def = 1;
  /**
   * Polygon corners, relative to the component origin. They are allocated on the first makePoints
   * call and reused on later updates.
   */
  private int[] xpoints_gui;
  private int[] ypoints_gui;

  @Override
  public void VP2Paint(VP2Graphics g) {

    g.setColor(VP2GetForeground());
    int w = VP2GetWidth();
    int h = VP2GetHeight();
    if (line_int == 1) {
      g.drawLine(0, 0, w, h);
    } else {
      // The arrays stay null until makePoints runs, and that happens only when VP2NewData sees a
      // thickness other than 1.
      if ((xpoints_gui != null) && (ypoints_gui != null)) {
        g.fillPolygon(xpoints_gui, ypoints_gui, 4);
      }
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

    if (line_int != 1) {
      // Thick lines are drawn as a filled polygon
      makePoints();
    }
  }

  private void makePoints() {
    int width = VP2GetWidth();
    int height = VP2GetHeight();
    if (xpoints_gui == null) {
      xpoints_gui = new int[4];
    }
    if (ypoints_gui == null) {
      ypoints_gui = new int[4];
    }
    int linewidth = line_int;
    int line_offset = 0;

    // Half the thickness goes on each side of the line, and the odd pixel goes on the far side.
    // For example, thickness 3 gives linewidth 1 and offset 1, so the two edges sit at -1 and +2.
    linewidth = line_int / 2;
    if (line_int % 2 != 0) {
      line_offset = 1;
    } else {
      if (line_int == 1) {
        line_offset = -1;
      }
    }
    // When width and height have the same sign, the band follows the diagonal. With thickness 3,
    // width 10 and height 5, the corners are (-1,1), (2,-2), (12,3) and (11,6).
    if ((((width > 0) && (height > 0)) || ((width < 0) && (height < 0)))) {
      xpoints_gui[0] = -linewidth;
      ypoints_gui[0] = linewidth;
      xpoints_gui[1] = (linewidth + line_offset);
      ypoints_gui[1] = -(linewidth + line_offset);
      xpoints_gui[2] = xpoints_gui[1] + width;
      ypoints_gui[2] = ypoints_gui[1] + height;
      xpoints_gui[3] = xpoints_gui[0] + width;
      ypoints_gui[3] = ypoints_gui[0] + height;
    } else if (((width > 0) && (height < 0)) || ((width < 0) && (height > 0))) {
      xpoints_gui[0] = -linewidth;
      ypoints_gui[0] = -linewidth;
      xpoints_gui[1] = (linewidth + line_offset);
      ypoints_gui[1] = (linewidth + line_offset);
      // When width and height have opposite signs, the two far corners are pushed 2 further in
      // both x and y beyond the box size.
      xpoints_gui[2] = xpoints_gui[1] + width + 2;
      ypoints_gui[2] = ypoints_gui[1] + height + 2;
      xpoints_gui[3] = xpoints_gui[0] + width + 2;
      ypoints_gui[3] = ypoints_gui[0] + height + 2;
    } else if (width == 0) {
      xpoints_gui[0] = -linewidth - line_offset;
      ypoints_gui[0] = 0;
      xpoints_gui[1] = linewidth;
      ypoints_gui[1] = 0;
      xpoints_gui[2] = linewidth;
      ypoints_gui[2] = height;
      xpoints_gui[3] = -linewidth - line_offset;
      ypoints_gui[3] = height;
    } else {
      xpoints_gui[0] = 0;
      ypoints_gui[0] = -linewidth;
      xpoints_gui[1] = 0;
      ypoints_gui[1] = linewidth;
      xpoints_gui[2] = width;
      ypoints_gui[2] = linewidth;
      xpoints_gui[3] = width;
      ypoints_gui[3] = -linewidth;
    }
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
    xpoints_gui = null;
    ypoints_gui = null;
  }
}
