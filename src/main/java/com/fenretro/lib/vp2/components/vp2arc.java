package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;

@SuppressFBWarnings(value="NM_CLASS_NAMING_CONVENTION",justification="lower case name required as instatantiated by reflection")
public class vp2arc extends VP2Component {
  public static final String VP2_COMPONENT_VERSION = "3.0";

  // orient
  private int orient_handle;
  // all types
  private float orient_int;
  private static final float orient_int_def = 0;
  
  // line handle:
  private int line_handle;
  // line draw width
  private int line_int;
  private int line_int_def = 1;
    
  // angle
  private int angle_handle;
  // line draw angle
  private int angle_int;
  /**
   * By default the arc starts at 30 degrees and sweeps 60, with a one-pixel line.
   */
  private static final int angle_int_def = 60;
  
  // Starting angle
  private int strt_ang_handle;
  private int strt_ang_int;
  private static final int strt_ang_int_def = 30;
  
  public vp2arc() {
  }
 
  public void VP2Paint(VP2Graphics g) {
    int w = VP2GetWidth();
    int h = VP2GetHeight();
  
	Color fg = VP2GetForeground();
	g.setColor(fg);

	for (int i = 0; i < line_int ; i++){
	  // draws an arc within a bonding rectangle (x, y, width, height) in DEFINED degrees, starting from startAngle and sweeping through angle degrees.
      g.drawArc(i, i, w-i*2, h-i*2,strt_ang_int,angle_int);
    } 
  }  
  
  public boolean VP2IsUserAccessibleComp() { return true; };
  
  public void VP2PaintUnadorned(VP2Graphics gc) {VP2Paint(gc);}

  // register properties
  public void VP2RegisterProperties()
  {
    // all types
    orient_handle = VP2RegisterProperty("orient");
    //
    // specific properties
    // line
    line_handle = VP2RegisterProperty("line");
    // angle
    angle_handle = VP2RegisterProperty("angle");
    // Strating angle
    strt_ang_handle = VP2RegisterProperty("strt");
  }

  // fetch data
  public void VP2NewData(boolean first_time) {
    // Each read passes the current value, which VP2Init has set to the defaults.
    orient_int = VP2GetRealValue(orient_handle,orient_int);
    line_int = VP2GetIntValue(line_handle,line_int);
    angle_int = VP2GetIntValue(angle_handle, angle_int);
    strt_ang_int = VP2GetIntValue(strt_ang_handle, strt_ang_int);
  }

  public static String VP2GetVersion() {
    return(VP2_COMPONENT_VERSION);
  }
  
  public void VP2Init()
  {
    super.VP2Init();
    orient_handle = 0;
    orient_int = orient_int_def;
    line_handle = 0;
    line_int = line_int_def; line_int_def = 1;
    angle_handle = 0;
    angle_int = angle_int_def;
    strt_ang_handle = 0;
    strt_ang_int = strt_ang_int_def;
  }
}
