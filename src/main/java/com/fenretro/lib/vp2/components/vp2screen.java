package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.vp2.VP2AWTPane;
import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Formats;
import com.fenretro.lib.vp2.VP2GraphicConstants;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;
import com.fenretro.lib.vp2.VP2TP4GBasePage;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;

/**
   This object for each screen to be shown. This objects handles the scope of the VP2 Api.
*/
@SuppressFBWarnings( value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection" )
public class vp2screen extends VP2Container 
                 implements VP2Colors,   
                            VP2Formats, 
                            VP2Fonts, 
                            VP2GraphicConstants, 
                            VP2MouseListener, 
                            VP2KeyListener{

  public long m_TimeLastMotion=0;
  public Point m_PosLastMotion=null;

  public static final String VP2_COMPONENT_VERSION = "3.0";
	
  public static final String CPATH_DELIM = ";";

  // Attribute handles
  private int host_x_handle;   	
  private int host_y_handle;   	
  private int host_w_handle;   	
  private int host_h_handle;   	
  // Attribute values
  private int host_x_int;   	
  private int host_y_int;   	
  private int host_h_int;   	
  private int host_w_int;   	
  // Attribute defaults
  static private final int host_x_int_def = 0;	
  static private final int host_y_int_def = 0;	
  static private final int host_w_int_def = 0;	
  static private final int host_h_int_def = 0;	


  // Attribute handles
  private int lun_name_handle;   	
  // Attribute values
  private String lun_name_int;   	
  // Attribute defaults
  static private final String lun_name_int_def = null;	

  // Attribute handles
  private int f_name_handle;   	
  // Attribute values
  private String f_name_int;   	
  // Attribute defaults
  static private final String f_name_int_def = "PLAIN";	

  // Attribute handles
  private int f_size_handle;   	
  // Attribute values
  private int f_size_int;   	
  // Attribute defaults
  static private final int f_size_int_def = 12;	

  // Attribute handles
  private int cpath_handle;   	
  // Attribute values
  private String cpath_int;   	
  // Attribute values for GUI
  private String[] cpath_gui;   	  
  // Attribute defaults
  static private final String cpath_int_def = "";	

  // Attribute handles
  private int f_style_handle;   	
  // Attribute values
  private int f_style_int;   	
  // Attribute defaults
  static private final int f_style_int_def = 0;	

  // Attribute handles
  private int mouse_x_handle;
  // Attribute values
  private static EDPint mouse_x_edp_def = new EDPint(0);
  /**
   * The field starts by pointing at the static default object. VP2SetMouseLocation writes into
   * .value rather than replacing the object, so every screen that has not replaced it changes the
   * same shared EDPint.
   */
  private EDPint mouse_x_edp = mouse_x_edp_def;
  // Attribute defaults
  private static int mouse_x_int_def = 0;	
  private int mouse_x_int = mouse_x_int_def;

  // Attribute handles
  private int mouse_y_handle;   	
  private int mouse_st_handle;   		
  private int mouse_mod_handle;   	
  // Attribute values
  private static EDPint mouse_y_edp_def = new EDPint(0);
  /**
   * Shares the static default object with other screens in the same way as mouse_x_edp.
   */
  private EDPint mouse_y_edp = mouse_y_edp_def;
  // Attribute defaults
  private static int mouse_y_int_def = 0;	
  private int mouse_y_int = mouse_y_int_def;

  // Size before stretching, kept while the size property is unset
  private int unscaled_w_int = -1;
  private int unscaled_h_int = -1;

	
/**
 * Method to initialized the properties for all the components.
 */
public void VP2Init()
{
	super.VP2Init();
 
  // Attribute handles
  host_x_handle = 0;
  host_y_handle = 0;
  host_w_handle = 0;
  host_h_handle = 0;
  // Attribute values
	host_x_int = host_x_int_def;
	host_y_int = host_y_int_def;
	host_h_int = host_h_int_def;
	host_w_int = host_w_int_def;

  // Attribute handles
  lun_name_handle = 0;
  // Attribute values
	lun_name_int = lun_name_int_def;

  // Attribute handles
  f_name_handle = 0;
  // Attribute values
	f_name_int = f_name_int_def;

  // Attribute handles
  f_size_handle=0;
  // Attribute values
	f_size_int = f_size_int_def;

  // Attribute handles
  cpath_handle=0;
  // Attribute values
	cpath_int = cpath_int_def;   
  // Attribute values for GUI
	cpath_gui = null;   	

  // Attribute handles
  f_style_handle=0;
  // Attribute values
	f_style_int = f_style_int_def;
	unscaled_w_int = -1;
	unscaled_h_int = -1;

}



  /**
     register all network objects of this component
  */
  public void  VP2RegisterProperties(){
    // Handles are 0 after VP2Init until they are registered here, and VP2NewData reads values
    // through them.
    host_x_handle=VP2RegisterProperty("host_x");
    host_y_handle=VP2RegisterProperty("host_y");
    host_w_handle=VP2RegisterProperty("host_w");
    host_h_handle=VP2RegisterProperty("host_h");
    lun_name_handle=VP2RegisterProperty("lun_name");
    f_name_handle=VP2RegisterProperty("f_name");
    f_size_handle=VP2RegisterProperty("f_size");
    cpath_handle=VP2RegisterProperty("c_path");
    f_style_handle=VP2RegisterProperty("f_style");
    mouse_x_handle=VP2RegisterProperty("mouse_x");	    
    mouse_y_handle=VP2RegisterProperty("mouse_y");	    
    mouse_st_handle=VP2RegisterProperty("mouse_st");	    
    mouse_mod_handle=VP2RegisterProperty("mouse_mod");	    
  }
  /**
     processes every change. Called by Network update event processing.
     */
  public void VP2NewData(boolean first_time)
  {
    host_x_int = VP2GetIntValue(host_x_handle,host_x_int);
    host_y_int = VP2GetIntValue(host_y_handle,host_y_int);
    host_w_int = VP2GetIntValue(host_w_handle,host_w_int);
    host_h_int = VP2GetIntValue(host_h_handle,host_h_int);
    lun_name_int = VP2GetStringValue(lun_name_handle,lun_name_int);
    f_name_int = VP2GetStringValue(f_name_handle,f_name_int);
    f_size_int = VP2GetIntValue(f_size_handle,f_size_int);
    f_style_int = VP2GetIntValue(f_style_handle,f_style_int);
    cpath_int = VP2GetStringValue(cpath_handle,cpath_int);
  	// Empty tokens are dropped: "a;;b" gives {"a","b"}, and an empty path gives an array of length
  	// 0.
  	StringTokenizer token = new StringTokenizer(cpath_int, CPATH_DELIM);
    // Sized from countTokens before any token is read, so the array exactly fits the loop below.
    cpath_gui = new String[token.countTokens()];
    int i = 0;
    while (token.hasMoreTokens()) 
    {
    	cpath_gui[i] = token.nextToken();
    	i++;
    }
    // Pass the display info attribute bits to the VP2 pane
		VP2AWTPane.VP2SetDisplayInfo(VP2GetFuncAttribute(1879048192));
		// show component names
		awtPane.VP2SetWriteComponentNames(VP2IsFuncAttributeSet(2));
		// set _stretch properties
		awtPane.setScaleFactorH(1.0);
		// Both scale factors are reset on every update, so clearing a stretch bit brings back
		// unscaled drawing.
		awtPane.setScaleFactorW(1.0);
		int tempW;
		int tempH;
		int oldW;
		int oldH;
		// -1 marks a size property that has not been set, in which case the current size is used
		// instead.
		tempW = VP2GetIntValue(w_handle,-1);
		tempH = VP2GetIntValue(h_handle,-1);
		oldW = w_int;
		oldH = h_int;
		if (VP2IsFuncAttributeSet(4))
		{
			// inizialize the W_pen with his size if not already set
			if (tempW == -1) {
				if (unscaled_w_int == -1) unscaled_w_int = w_int;
				tempW = unscaled_w_int;
			} 
			// Guards the division. For example, a pane 800 wide and a width of 640 give a factor
			// of 1.25, and w_int becomes 800.
			if (tempW>0) {
				// set the scale factor
				awtPane.setScaleFactorW((double)awtPane.VP2GetWidth()/(double)tempW);
				w_int=awtPane.VP2GetWidth();
			}
		}
		if (VP2IsFuncAttributeSet(8))
		{
			// inizialize the H_pen with his size if not already set
			if (tempH == -1) {
				if (unscaled_h_int == -1) unscaled_h_int = h_int;
				tempH = unscaled_h_int;
			} 
			if (tempH>0) {
				// set the scale factor
				int scaleFactor;
				// Bit 64 chooses the height that leaves out the menu as the target.
				if (VP2IsFuncAttributeSet(64))
				{
					scaleFactor = awtPane.VP2GetBoundsHeightNoMenu();
				}
				else
				{
					scaleFactor = awtPane.VP2GetBoundsHeightMenu();
				}				
				// set the scale factor
				awtPane.setScaleFactorH((double)scaleFactor/(double)tempH);
				// Unlike the width, the height is tempH times the factor. With tempH 480 and a
				// target of 600 the factor is 1.25, giving 600.
				h_int=(int)(tempH*awtPane.getScaleFactorH());
			}
		}

		// apply the modified values to the size
		if ((w_int!=oldW) || (h_int!=oldH) )
		{		
			setSizeDim(w_int,h_int);
		}
  }


	/**
	 * Does nothing for a screen.
	 */
	public void VP2SetPressKeyCode(int key_code)
	{
	}



	public String VP2GetLunName()
	{
		return lun_name_int;
	}
	
	public void VP2ShowBottomMenu()
	{	
		awtPane.VP2ShowBottomMenu(VP2GetBottomMenuID());
	}
	
	public VP2Component VP2GetScollingAncestor()
	{
		return null;
	}
	
	public static String VP2GetVersion()
	{
		return  VP2_COMPONENT_VERSION;
	}

	/**
	 * Stores the mouse location and sends it to the mouse_x and mouse_y fields.
	 */
	public void VP2SetMouseLocation(int z_X, int z_Y)
	{
		// The int and EDPint copies are both updated before sending, so the stored coordinates
		// always match what was sent.
		mouse_x_int = z_X;
		mouse_x_edp.value = mouse_x_int;
		mouse_y_int = z_Y;
		mouse_y_edp.value = mouse_y_int;
		VP2UpdateField(mouse_x_handle,mouse_x_edp,true);
		VP2UpdateField(mouse_y_handle,mouse_y_edp,true);
	}
	
	/**
	 * Sends the mouse state and modifier to the mouse_st and mouse_mod fields.
	 * @param z_MouseModifier
	 * @param z_MouseState
	 */
    public void VP2SetMouseState(EDPint z_MouseModifier, EDPint z_MouseState)
	{
		VP2UpdateField(mouse_st_handle,z_MouseState,true);
		VP2UpdateField(mouse_mod_handle,z_MouseModifier,true);
	}
    
    /**
     * @return The screen height, reduced by 40 when the menu is visible
     */
    public int VP2GetDrawableScreenHeight()
    {
    	// The cast fails at run time unless the pane services are a VP2TP4GBasePage. 40 pixels are
    	// held back while the menu is shown.
    	if( ((VP2TP4GBasePage)awtPane.VP2GetAWTPaneServices()).getMenuData().isMenuVisible())
    		return VP2GetHeight()-40;
    	
    	return VP2GetHeight();
    }

    public Rectangle VP2GetHighlightBounds()
    {
    	// Insets the bounds by 3 on every side. For example, 100x50 at (0,0) becomes (3,3) with a
    	// size of 94x44.
    	return new Rectangle(vp2_bounds.x+3,vp2_bounds.y+3,
    			vp2_bounds.width-(2*3),vp2_bounds.height-(2*3)); 
    }
    
    public boolean VP2DrawLinesInEditMode()
    {
    	return true;
    }
    
    public String[] VP2GetCPath()
    {
    	return cpath_gui;
    }
   
}
