/*
 * Implements a push button that draws text, an optional centred image and one of several border
 * looks, and reports presses. Property values read in VP2NewData, or set locally and applied by
 * VP2LocalNewData, become cached font, text position and border choices, which VP2Paint and
 * VP2PaintUnadorned then draw. Mouse, Enter key and DI button callbacks switch the shared status
 * field between IDLE and PRESSED, which selects the raised or sunk drawing. The image is loaded by
 * name: AWT imageUpdate calls are forwarded as VP2ImageEvent on VP2EventQueue, and VP2ImageUpdate
 * advances image_state until state 4 lets painting draw it.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2DIButtonListener;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Font;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Formats;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2Image;
import com.fenretro.lib.vp2.VP2ImageEvent;
import com.fenretro.lib.vp2.VP2ImageObserver;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;
import com.fenretro.lib.vp2.VP2SystemColorsIF;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION",justification="lower case name required as instatantiated by reflection")
public class vp2button extends VP2Component implements VP2Colors, VP2Formats, VP2Fonts, VP2MouseListener,
	VP2KeyListener, ImageObserver , VP2SystemColorsIF, VP2DIButtonListener, VP2ImageObserver {

    /**
     * Returned by VP2GetVersion.
     */
    public static final String VP2_COMPONENT_VERSION = "3.0";
    
    /**
     * Pixel inset for left- or right-aligned text, and the fixed text x in the non-flat
     * VP2PaintUnadorned look; V_MARGIN is the vertical inset, zero here, so top or bottom
     * alignment puts the text at the edge.
     */
    public static final int H_MARGIN = 4;
    public static final int V_MARGIN = 0;
    
    /**
     * The two values of status. IDLE (1) is also the starting value of image_state after reset.
     */
    public static final int IDLE = 1;
    public static final int PRESSED = 2;

    /**
     * Written by the mouse, key and DI handlers and read by both paint methods to choose the
     * raised or sunk look.
     */
    protected int status = IDLE;

    // Class COLOR Definitions
    public static final Color BUTTON_PRESSED_BACKGROUND_YELLOW = new Color(240,240,0);
    /**
     * Used only by VP2PaintUnadorned to draw the pressed state as a sunken yellow panel.
     */
    public static final Color BUTTON_PRESSED_HIGHLIGHT_YELLOW = new Color(255,255,0);
    public static final Color BUTTON_PRESSED_LOLIGHT_EXTERIOR_YELLOW = new Color(168,168,0);
    public static final Color BUTTON_PRESSED_LOLIGHT_INTERIOR_YELLOW = new Color(117,117,0);

    // Class LINE Definitions
    private int line_handle;
    private int line_int = 1;
    private static final int line_int_def = 1;

    // Class F_NAME Definitions
    private int f_name_handle;
    /**
     * Each property has a handle from VP2RegisterProperties, a working value (_int) and a default
     * (_def). The defaults are restored when VP2NewData runs with first_time set, unless font
     * values come from a table parent.
     */
    private String f_name_int = "MONOSPACED";
    private static final String f_name_int_def = "MONOSPACED";

    // Class TEXT Definitions
    private int text_handle;
    private String text_int = text_int_def;
    private static final String text_int_def = null;
    /**
     * Byte copy of text_int. The paint methods only test it for null before drawing text_int
     * itself.
     */
    protected byte[] text_gui;

    // Class F_SIZE Definitions
    private int f_size_handle;
    private int f_size_int = 14;
    private static final int f_size_int_def = 14;

    // Class IMAGE Definitions
    private int image_handle;
    private String image_int = image_int_def;
    private static final String image_int_def = null;
    protected VP2Image image_gui  = null;
    
    /**
     * Image load stage: 1 after reset, 3 once the size has passed the checks, 4 when fully loaded
     * and paintable, 5 when rejected. VP2ImageUpdate also turns 6 into 5.
     */
    private int image_state = IDLE;
    /**
     * -2 and -3 mean the size has not been asked yet. AWT returns -1 while a size is unknown.
     * VP2Paint treats all of these as unknown.
     */
    private int image_height = -2;
    private int image_width = -3;
    /**
     * Counts SOMEBITS-only notifications in imageUpdate so most are dropped.
     */
    private int some_bits = 0;

    // Class F_STYLE Definitions
    private int f_style_handle;
    private int f_style_int = 0;
    private static final int f_style_int_def = 0;

    // Class GUI Definitions
    protected VP2Font font_gui;

    private boolean drawBorder_gui = false;
    private boolean draw3D_gui = false;
    private Color highlightColor_gui;
    private Color loLightColor_gui;
    private Color midLightColor_gui;
    /**
     * The _gui alignments keep the last applied values so the text position is recomputed only
     * when the form attribute changes. They start at -1 to force the first computation.
     */
    private int     halign_gui = -1;
    private int     valign_gui = -1;
    private int     halign_int;
    private int     valign_int;
    protected int        x_gui;
    protected int        y_gui;

    protected FontMetrics   fontmetrics_gui;
    private int        fontheight_gui;
    private int        textlength_gui;

    // Component specific flags:
    protected boolean   not_comaulnf = false;

    // STORED FONT PROPERTIES AND GEOMETRICS
    private int fontnamehash_gui = -1;
    private int fontsize_gui = -1;
    private int fontstylehash_gui = -1;
    private int texthash_gui = -1;
    private int heighthash_gui = -1;

    /**
     * Previous image name, so the image is loaded again only when the name changes.
     */
    private String old_image_int;

    /**
     * Paints the button.
     */
    public void VP2Paint(VP2Graphics g)
    {
	// Paints in layers: background fill, then the border for the chosen look, then the image, then
	// text last so it stays on top.
	Dimension dim = this.VP2GetSize();
	int w = dim.width;
	int h = dim.height;

	Color bc = VP2GetBackground();
	Color fc = VP2GetForeground();

	g.setColor(bc);
	g.fillRect(0,0,w,h);

	// Default look (not_comaulnf false). It overwrites the lo and highlight colours chosen in
	// VP2NewData with grays, whatever the border style.
	if (!not_comaulnf) {
	    loLightColor_gui = Color.gray;
	    highlightColor_gui = Color.lightGray;

	    // Raised: white inner line on the top and left edges. Pressed: dark gray on the outer top
	    // and left, and white on the inner bottom and right, which reads as sunk.
	    if (this.status == IDLE) {
		// Draw border under border
		g.setColor(Color.white);
		g.drawLine(1,1,1,h-2);
		g.drawLine(1,1,w-2,1);
	    }
	    else {
		// Draw border under border	
		g.setColor(Color.darkGray);
		g.drawLine(0,0,0,h-2);
		g.drawLine(0,0,w-2,0);
		g.setColor(Color.white);
		g.drawLine(w-2,1,w-2,h-2);
		g.drawLine(w-2,h-2,1,h-2);
	    }
	    
	    // Draw Outside Border
	    g.setColor(Color.gray);
	    g.drawRect(0, 0, w-1, h-1);
	    g.setColor(Color.white);
	    // The lines at x=w and y=h lie one pixel beyond the gray rectangle, which ends at w-1 and
	    // h-1.
	    g.drawLine(w,0,w,h);
	    g.drawLine(w,h,0,h);
	}
	else {
	    // Should there be a border around the entire button?
	    if (drawBorder_gui) {
		// Border style 8 draws a one-pixel bevel, pushed when status is PRESSED, and refills the
		// inside with the background.
		if (VP2GetBorderStyle(8)) {
		    loLightColor_gui = Color.gray;
		    highlightColor_gui = Color.lightGray;
		    if (this.status == IDLE) {
			// showing as released
			drawBevel(g, highlightColor_gui,
				  loLightColor_gui, 0, 0, w, h,
				  1, false, true);
		    }
		    else {
			// showing as pressed
			drawBevel(g, highlightColor_gui,
				  loLightColor_gui, 0, 0, w, h,
				  1, true, true);
		    }
		} else if (draw3D_gui) {
		    // 3D look: released puts the dark colour on the bottom and right and the highlight on
		    // the top and left. Pressed swaps them.
		    if (this.status == IDLE) {
			// showing as released
			g.setColor(loLightColor_gui);
			g.drawLine(0, h, w, h);
			g.drawLine(w, h, w, 0);
			g.setColor(midLightColor_gui);
			g.drawLine(1, h-1, w-1, h-1);
			g.drawLine(w-1, h-1, w-1, 1);
			g.setColor(highlightColor_gui);
			g.drawLine(1, 1, 1, h-1);
			g.drawLine(1, 1, w-1, 1);
		    } else {
			// showing as pressed
			g.setColor(loLightColor_gui);
			g.drawLine(0, 0, w, 0);
			g.drawLine(0, h, 0, 0);
			g.setColor(highlightColor_gui);
			g.drawLine(1, h-1, w-1, h-1);
			g.drawLine(w-1, h-1, w-1, 1);
			g.setColor(midLightColor_gui);
			g.drawLine(1, 1, 1, h-1);
			g.drawLine(1, 1, w-1, 1);
		    }
		} else {
		    // Any other bordered style gets a plain black frame.
		    g.setColor(Color.black);
		    g.drawRect(0, 0, w, h);
		}
	    }
	}

	if ((image_gui != null) && shouldPaintImage()) {
	    boolean draw = true;
	    // The size is asked from the image lazily, with this as the AWT observer so imageUpdate
	    // gets progress. If the size is still unknown, drawing is skipped for this paint.
	    if ((image_height == -2) || (image_height == -1)) {					
		image_height = image_gui.m_Image.getHeight(this);
		if ((image_height == -2) || (image_height == -1)) {
		    draw = false;
		}
	    }
	    if ((image_width == -3) || (image_width == -1)) {
		image_width = image_gui.m_Image.getWidth(this);
		if ((image_width == -3) || (image_width == -1)) {
		    draw = false;
		}
	    }
	    if (draw) {
				 
		// Centres the image. For example, w=100, h=30 and a 40x20 image gives a top-left corner of
		// (30,5).
		g.drawImage(image_gui, w/2 - image_width /2, h / 2 - image_height /2, this);
	    }
	}

	if (text_gui != null) {
	    g.setFont(font_gui);
	    g.setColor(fc);
	    // x_gui and y_gui are the baseline position cached by the new-data methods.
	    g.drawString(text_int,x_gui,y_gui);
	}
    }

    public boolean VP2IsUserAccessibleComp() {
	return true;
    }

    /**
     * Draws the button without a border. In the flat look it is a background fill with a gray
     * outline and text at the cached position. Otherwise a released button is a plain fill, and a
     * pressed one is a sunken yellow panel.
     */
    public void VP2PaintUnadorned(VP2Graphics g) {
	int w = this.VP2GetWidth();
	int h = this.VP2GetHeight();
	Color fc = VP2GetForeground();
	Color bc = VP2GetBackground();

	if (not_comaulnf) {
	    g.setColor(bc);
	    // The fill is one pixel wider and taller than the component, covering pixels drawn at x=w
	    // or y=h.
	    g.fillRect(0,0,w+1,h+1);
	    g.setColor(Color.gray);
	    g.drawRect(0,0,w-1,h-1);
	    if (text_gui != null) {
		g.setFont(font_gui);
		g.setColor(fc);
		g.drawString(text_int,x_gui,y_gui);
	    }
	}
	else {
	    if (this.status == IDLE) {
		// showing button as released
		g.setColor(bc);
		g.fillRect(0,0,w+1,h+1);
	    }
	    else {
		// showing button as pressed
		g.setColor(BUTTON_PRESSED_BACKGROUND_YELLOW);
		// Pressed look: two dark yellow lines along the top and left, and two bright yellow lines
		// along the bottom and right.
		g.fillRect(0,0,w,h);
		g.setColor(BUTTON_PRESSED_LOLIGHT_EXTERIOR_YELLOW);
		g.drawLine(0,0,w,0);
		g.drawLine(0,0,0,h);
		g.setColor(BUTTON_PRESSED_LOLIGHT_INTERIOR_YELLOW);
		g.drawLine(1,1,w,1);
		g.drawLine(1,1,1,h);
		g.setColor(BUTTON_PRESSED_HIGHLIGHT_YELLOW);
		g.drawLine(1,h,w,h);
		g.drawLine(w,h,w,1);
		g.drawLine(2,h-1,w,h-1);
		g.drawLine(w-1,2,w-1,h);
	    }
	    if (text_gui != null) {
		g.setFont(font_gui);
		g.setColor(fc);
		// Text x is fixed at H_MARGIN here, so the horizontal alignment is not applied in this
		// look.
		g.drawString(text_int,H_MARGIN,y_gui);
	    }
	}
    }

    /**
     * Draws a bevel as two polylines, the highlight on one pair of edges and the low light on the
     * other, then optionally fills the inside with the background.
     */
    private void drawBevel(VP2Graphics g, Color highlightColor, Color loLightColor, int x, int y, int width, int height, int width_of_border, boolean pushed, boolean hasFilledBackground) {
            // Holds coordinates for polyline to draw
            int workX[] = new int[0];
            int workY[] = new int[0];
        
            if(width_of_border > 0) {
                int arrayIndex;

                int big_x = x+width;
                int big_y = y+height;
                int numLines = 3 * width_of_border;
                // The arrays start empty and grow to 3 points per border pixel. With width 1, the
                // only value passed here, numLines is 3 and the following loop does not run.
                if (numLines > workX.length) {
                    workX = new int[numLines];
                    workY = new int[numLines];
                }

		int increment;
		// Released, x=0, y=0, width=100, height=30: the points are (0,30), (0,0), (100,0), which
		// are the left and top edges. Pushed starts from the bottom-right corner, giving the right
		// and bottom edges.
		if(pushed) {
		    workX[1]=big_x;
		    workX[0]=big_x;
		    workX[2]=x;
		    workY[0]=y;
		    workY[2]=big_y;
		    workY[1]=big_y;
		    increment = -1;
		}
		else {
		    workX[1]=x;
		    workX[0]=x;
		    workX[2]=big_x;
		    workY[0]=big_y;
		    workY[2]=y;
		    workY[1]=y;
		    increment = 1;
		}

		// The first and third points of each step alternate direction
		int alternating = increment;

                for(arrayIndex=3; arrayIndex < numLines; ) {
                    workX[arrayIndex]=workX[arrayIndex-1]-alternating;
                    workY[arrayIndex]=workY[arrayIndex-1]-alternating;
                    arrayIndex++;
                    workX[arrayIndex]=workX[arrayIndex-3]-increment;
                    workY[arrayIndex]=workY[arrayIndex-3]-increment;
                    arrayIndex++;
                    workX[arrayIndex]=workX[arrayIndex-5]-alternating;
                    workY[arrayIndex]=workY[arrayIndex-5]-alternating;
                    arrayIndex++;
		    alternating = -alternating;
                }

                // Draw hilight color polyline
                g.setColor(highlightColor.brighter());
                g.drawPolyline(workX, workY, numLines);

                // Mirror the corner points to get the opposite edges
                big_x += x;
                // big_x becomes 2x+width, so big_x - px mirrors a point through the centre. In the
                // released example, the middle point (0,0) becomes (100,30), giving the bottom and
                // right edges for the low-light line.
                big_y += y;

                for(arrayIndex=1; arrayIndex < numLines; arrayIndex+=3) {
                    workX[arrayIndex]=big_x-workX[arrayIndex];
                    workY[arrayIndex]=big_y-workY[arrayIndex];
                }

                // Draw lowlight color polyline
                g.setColor(loLightColor.darker());
                g.drawPolyline(workX, workY, numLines);
            }

            if(hasFilledBackground) {
                // Fill center of button with background color
                g.setColor(VP2GetBackground());
                // With width 1 this fills (1,1,w-2,h-2), leaving the one-pixel bevel.
                g.fillRect(x+width_of_border,y+width_of_border,width-width_of_border*2,height-width_of_border*2);
            }

    }

    public void VP2MousePressed(MouseEvent me)
    {
	// Status changes before the hook runs, so a repaint it causes shows the pressed look.
	this.status = PRESSED;
	_VP2ButtonPressed();
    }

    public void VP2MouseReleased(MouseEvent me)
    {
	// The action fires on release, after the released hook, not on press.
	this.status = IDLE;
	_VP2ButtonReleased();
	_VP2ActionPerformed();
    }

    // Is the property of whether or not the button can have the focus.
    public boolean VP2IsChoosable() {
	// Reports the inherited focusable setting. The override below limits actual focus to the
	// builder's edit mode.
	return super.VP2IsFocusable();
    }
    
    // Is the actual availability to get the focus.
    public boolean VP2IsFocusable() {
	return this.awtPane.VP2isvp2BuilderEditMode();
    }
    
    public void VP2KeyPressed(VP2KeyEvent ke) 
    {
	int key_code = ke.VP2GetKeyEvent().getKeyCode();

	// Enter behaves like the mouse, including the hooks. The DI in-key only changes status and
	// flags new GUI data, without calling the hooks.
	if(key_code == java.awt.event.KeyEvent.VK_ENTER)
	{
	    this.status = PRESSED;
	    _VP2ButtonPressed();
	}
	else if (VP2GetDIGui() && (key_code == VP2GetInKey()))
	{
	    this.status = PRESSED;
	    VP2SetNewDataGui(true);
	}
    }

    public void VP2KeyReleased(VP2KeyEvent ke) 
    {
	int key_code = ke.VP2GetKeyEvent().getKeyCode();

	if(key_code == java.awt.event.KeyEvent.VK_ENTER)
	{
	    this.status = IDLE;
	    _VP2ButtonReleased();
	    // Releasing Enter fires the action, matching the mouse release.
	    _VP2ActionPerformed();
	}
	else if (VP2GetDIGui() && (key_code == VP2GetInKey()))
	{
	    this.status = IDLE;
	    VP2SetNewDataGui(true);
	}
    }
	
    /**
     * Register the valid and readable properties for the component.
     */
    public void VP2RegisterProperties()
    {
	// The handles returned here are what VP2NewData passes to the VP2Get*Value calls, so
	// registration must come first.
	line_handle = VP2RegisterProperty("line");
	f_name_handle = VP2RegisterProperty("f_name");
	text_handle = VP2RegisterProperty("text");
	f_size_handle = VP2RegisterProperty("f_size");
	image_handle = VP2RegisterProperty("image");
	f_style_handle = VP2RegisterProperty("f_style");

    }

    public void VP2NewData(boolean first_time)
    {
	int w = this.VP2GetWidth();
	int h = this.VP2GetHeight();

	boolean setfields = false;
	int nh, th, sih, sth;
	boolean font_changed;
	boolean height_changed;
	
	// Each getter receives the current value as the fallback, so a value not supplied keeps the
	// previous one.
	line_int = VP2GetIntValue(line_handle,line_int);

	text_int = VP2GetStringValue(text_handle,text_int);
	text_gui = (text_int==null)? null : text_int.getBytes();
	th = (text_int == null)? -1 : text_int.hashCode();	

	old_image_int = image_int;
	this.image_int = VP2GetStringValue(image_handle, image_int);
	// An empty image name counts as no image.
	if ((this.image_int == null) || (this.image_int.length()== 0)) {
	    this.image_gui = null;
	    this.image_int = null;
	}
	else {
	    // Reloads only on a new name. reset() first restores the size sentinels and image_state,
	    // so painting waits for the new image's progress.
	    if ((old_image_int == null)|| !old_image_int.equals(this.image_int)) {
		reset();
		this.image_gui = VP2GetImage(this.image_int);
		setfields = true;
	    }
	}
	old_image_int = this.image_int;

	if ((this.image_gui != null) && setfields) 
	{
	}
	
	if (first_time)
	{
	    // On the first call, an override component takes its font from the table that owns its
	    // vp2coldef parent, which must be that type or the cast fails. Otherwise it takes the
	    // class defaults. The property values read next can still replace either.
	    if (this.is_override_component)
	    {
		vp2table table_parent =
		    ((vp2coldef) this.VP2GetParent()).VP2GetTableParent();
		f_style_int = table_parent.VP2GetFontStyle();
		f_size_int = table_parent.VP2GetFontSize();
		f_name_int = table_parent.VP2GetFontName();
	    }
	    else {
		// Set the default values
		f_style_int = f_style_int_def;
		f_size_int = f_size_int_def;
		f_name_int = f_name_int_def;
	    }
	}

	f_name_int = VP2GetStringValue(f_name_handle,f_name_int);
	f_size_int = VP2GetIntValue(f_size_handle,f_size_int);
	f_style_int = VP2GetIntValue(f_style_handle,f_style_int);

	// Set Up Values to Deal with Rendering Font
	nh = f_name_int.hashCode();
	sih = f_size_int;
	sth = f_style_int;
	// A new font is fetched from the pane only when the name hash, style or size differs from the
	// stored values.
	font_changed = (nh != fontnamehash_gui) ||
	    (sth != fontstylehash_gui) ||
	    (sih != fontsize_gui);
	// Height is tracked separately because it moves only the vertical text position.
	height_changed = h != heighthash_gui;
	if ( height_changed ) { heighthash_gui = h; } 
	if (font_changed) {
	    this.font_gui =
		this.awtPane.VP2GetFont(f_name_int,f_style_int,f_size_int);
	}
	
	// Look at form attributes
	not_comaulnf = this.VP2IsFormAttributeSet(1);
	
	// Choose the border look
	if (VP2GetBorderStyle(2)) {
	    drawBorder_gui = true;
	    highlightColor_gui = Color.black;
	}
	else if (VP2GetBorderStyle(4)) {
	    drawBorder_gui = true;
	    draw3D_gui = true;
	    highlightColor_gui = Color.lightGray;
	    midLightColor_gui = Color.gray;
	    loLightColor_gui = Color.black;
	}
	else if (VP2GetBorderStyle(6)) {
	    drawBorder_gui = false;
	    draw3D_gui = false;
	    highlightColor_gui = Color.lightGray;
	    midLightColor_gui = Color.gray;
	    loLightColor_gui = Color.black;
	}
	else {
	    drawBorder_gui = true;
	    draw3D_gui = true;
	    highlightColor_gui = Color.blue;
	    midLightColor_gui = Color.gray;
	    loLightColor_gui = Color.black;
	}

	// Text metrics and position are worked out only when there is text. The horizontal position is
	// recomputed on a change of alignment, text or font. For example, w=100 and text 40 wide gives
	// x=4 for alignment 32, 100-4-40=56 for 64, and 30 otherwise.
	if (text_gui!=null) {
	    fontmetrics_gui = font_gui.m_Metrics;
	    fontheight_gui = fontmetrics_gui.getAscent();
	    textlength_gui = fontmetrics_gui.stringWidth(text_int);
	    halign_int = this.VP2GetFormAttribute(96);
	    valign_int = this.VP2GetFormAttribute(384);
	    if (halign_int != halign_gui ||  th != texthash_gui || font_changed)  {
		texthash_gui = th;
		halign_gui = halign_int;
		switch (halign_gui)
		{
		case 32:
		    x_gui = H_MARGIN;
		    break;
		case 64:
		    x_gui = w - H_MARGIN - textlength_gui;
		    break;
		default:
		    x_gui = (w - textlength_gui)/2;
		}
	    }
	    // With h=30 and ascent 11, y is 11 for alignment 128, 30 for 384, and (30+11)/2=20
	    // otherwise. The default look then lifts it to 17.
	    if (valign_int != valign_gui || font_changed || height_changed)  {
		valign_gui = valign_int;
		switch (valign_gui)
		{
		case 128:
		    y_gui = fontheight_gui + V_MARGIN;
		    break;
		    
		case 384:
		    y_gui = h - V_MARGIN;
		    break;

		default:
		    y_gui = (h + fontheight_gui)/2;
		}
		if (!not_comaulnf) {
		    // raise the text by 3 pixels in the default look
		    y_gui -= 3;
		}
	    }
	}
    }

    /**
     * Whether the image has fully loaded and may be painted.
     */
    public boolean shouldPaintImage() {
	// State 4 is set only when VP2ImageUpdate sees ALLBITS.
	return (image_state == 4);
    }
	
    /**
     * The width sentinel is -3, not -2. VP2Paint checks each field against its own sentinel.
     */
    public void reset() {
	this.image_state = IDLE;
	this.image_height = -2;
	this.image_width = -3;
    }

    public void setImageGUI(VP2Image image) {
	this.image_gui = image;
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
	// Only notifications whose flags are exactly SOMEBITS are throttled. The first 32 return true
	// to keep updates coming, and the 33rd resets the counter and is forwarded, so about one in 33
	// goes through.
	if (infoflags == ImageObserver.SOMEBITS) {
	    if (some_bits++ < 32) {
		return true; 
	    } else {
		some_bits = 0;
	    }
	}
	VP2Image notifying = image_gui;
	// An update for an image other than the current one returns false, so AWT stops reporting it.
	if ((notifying == null) || (notifying.m_Image != img)) {
	    return false;
	}
	VP2EventQueue.postEvent(new VP2ImageEvent(awtPane, this, notifying, x, y, width, height, infoflags));
	// Stays registered until the whole image has arrived.
	return (infoflags & ImageObserver.ALLBITS) == 0;
    }


    /**
     * Receives the queued image progress and moves image_state forward. Updates for any image
     * other than the current one are ignored.
     */
    public void VP2ImageUpdate(VP2Image image, int infoflags, int x, int y, int width, int height) {
	if (image != this.image_gui) {
	    return;
	}
	// State 5 means rejected, so later updates are ignored.
	if (this.image_state == 5) {
	    return;
	}
	if (this.image_state == 6) {
	    this.image_state = 5;
	    return;
	} 
	if ((infoflags & ImageObserver.HEIGHT) != 0) {
	    this.image_height = height;
	}
	if ((infoflags & ImageObserver.WIDTH) != 0) {
	    this.image_width = width;
	}
		
	// Checks run once, when both sizes are known and the state is 1 or 2. An image larger than the
	// component, or one the pane's pixel budget refuses (a 40x20 image asks for 800), posts an
	// error event and stops at state 5.
	if (this.image_height >= 0 && this.image_width >= 0 && this.image_state <= 2) {
	    if (this.image_height > this.VP2GetHeight() || this.image_width > this.VP2GetWidth()) {
		VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975744), this));
		this.image_state = 5;
		return;
	    }
			
	    if (!this.awtPane.incNumberImagePixels(this.image_height*this.image_width)) {
		VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975744), this));
		this.image_state = 5;
		return;
	    }
			
	    this.image_state = 3;
	}
    
	// SOMEBITS is tested first. An update carrying both SOMEBITS and ALLBITS repaints but leaves
	// image_state short of 4.
	if ((infoflags & ImageObserver.SOMEBITS) != 0) {
	    VP2SetNewData(true);
	    this.VP2Repaint(0);
	    return;
	}
	
	if ((infoflags & ImageObserver.ALLBITS) != 0) {
	    this.image_state = 4;
	    VP2SetNewData(true);
	    this.VP2Repaint(0);
	    return;
	}
    }
    
    public String VP2GetText ()
    {
	return this.text_int;
    }
    
    /**
     * Expects non-null text. When metrics are known it centres the text both ways, without using
     * the alignment attributes or the 3-pixel lift used in the default look.
     */
    public void VP2LocalSetText(String z_text)
    {
	this.text_int = z_text;
	this.text_gui = text_int.getBytes();
	
	if (fontmetrics_gui != null) {
	    textlength_gui = fontmetrics_gui.stringWidth(text_int);
	    x_gui = (this.VP2GetWidth() - textlength_gui)/2;
	    y_gui = (this.VP2GetHeight() + fontheight_gui)/2;
	}
    }
    
    /**
     * Only stores the values. They take effect on the next VP2LocalNewData, which fetches the font
     * if they differ from the stored font values.
     */
    public void VP2LocalSetFont(String z_name, int z_style, int z_size)
    {
	this.f_name_int = z_name;
	this.f_size_int = z_size;
	this.f_style_int = z_style;
    }
    
    /**
     * Installs the font directly and recentres any text with its metrics.
     */
    public void VP2LocalSetFont(VP2Font z_font)
    {
	this.font_gui = z_font;
	this.fontmetrics_gui = font_gui.m_Metrics;
	this.fontheight_gui = font_gui.m_Ascent;
	if (text_int != null) {
	    textlength_gui = fontmetrics_gui.stringWidth(text_int);
	    x_gui = (this.VP2GetWidth() - textlength_gui)/2;
	    y_gui = (this.VP2GetHeight() + fontheight_gui)/2;
	}
    }
    
    public void VP2LocalSetX_gui(int z_x_gui)
    {
	// This position holds until a new-data call finds a change of alignment, text, font or height
	// and recomputes it.
	this.x_gui = z_x_gui;
    }
    
    public void VP2LocalSetY_gui(int z_y_gui)
    {
	this.y_gui = z_y_gui;
    }
    
    public void VP2DIButtonPressed(VP2Component source) {
	// Like the DI in-key: status changes and new GUI data is flagged, but no button hooks run.
	this.status = PRESSED;
	VP2SetNewDataGui(true);

    }

    public void VP2DIButtonReleased(VP2Component source) {
	this.status = IDLE;
	VP2SetNewDataGui(true);
    }


    /**
     * Repeats VP2NewData's derivation from the values already in the fields, without property
     * lookup or table defaults. It is for values set through the VP2LocalSet methods or copied by
     * VP2CopyComponentTo.
     */
    public void VP2LocalNewData(boolean first_time)
    {
        int w = this.VP2GetWidth();
        int h = this.VP2GetHeight();

	int nh, th, sih, sth;
	boolean font_changed;
	boolean height_changed;

	text_gui = (text_int==null)? null : text_int.getBytes();
	th = (text_int == null)? -1 : text_int.hashCode();	

	if ((this.image_int == null) || (this.image_int.length()== 0)) {
	    this.image_gui = null;
	    this.image_int = null;
	}
	else {
	    if ((old_image_int == null) || !old_image_int.equals(this.image_int)) {
		this.image_gui = this.VP2GetImage(this.image_int);
		reset();
	    }
	}
	old_image_int = image_int;

	// Set Up Values to Deal with Rendering Font
	nh = f_name_int.hashCode();
	sih = f_size_int;
	sth = f_style_int;
	font_changed = (nh != fontnamehash_gui) ||
	    (sth != fontstylehash_gui) ||
	    (sih != fontsize_gui);
	height_changed = h != heighthash_gui;
	if ( height_changed ) { heighthash_gui = h; } 
	if (font_changed) {
	    this.font_gui =
		this.awtPane.VP2GetFont(f_name_int,f_style_int,f_size_int);
	}
	
	// Look at form attributes
	not_comaulnf = this.VP2IsFormAttributeSet(1);
	
	// Choose the border look
	if (VP2GetBorderStyle(2)) {
	    drawBorder_gui = true;
	    highlightColor_gui = Color.black;
	} else if (VP2GetBorderStyle(4)) {
	    drawBorder_gui = true;
	    draw3D_gui = true;
	    highlightColor_gui = Color.lightGray;
	    midLightColor_gui = Color.gray;
	    loLightColor_gui = Color.black;
	} else {
	    drawBorder_gui = true;
	    draw3D_gui = true;
	    highlightColor_gui = Color.blue;
	    midLightColor_gui = Color.gray;
	    loLightColor_gui = Color.black;
	}

	// Same positioning rules and worked numbers as in VP2NewData.
	if (text_gui!=null)
	{
	    fontmetrics_gui = font_gui.m_Metrics;
	    fontheight_gui = fontmetrics_gui.getAscent();
	    textlength_gui = fontmetrics_gui.stringWidth(text_int);
	    halign_int = this.VP2GetFormAttribute(96);
	    valign_int = this.VP2GetFormAttribute(384);
	    if (halign_int != halign_gui ||  th != texthash_gui || font_changed)  {
		texthash_gui = th;
		halign_gui = halign_int;
		switch (halign_gui)
		{
		case 32:
		    x_gui = H_MARGIN;
		    break;
		    
		case 64:
		    x_gui = w - H_MARGIN - textlength_gui;
		    break;
		    
		default:
		    x_gui = (w - textlength_gui)/2;
		}
	    }
	    if (valign_int != valign_gui || font_changed || height_changed)  {
		valign_gui = valign_int;
		switch (valign_gui)
		{
		case 128:
		    y_gui = fontheight_gui + V_MARGIN;
		    break;
		    
		case 384:
		    y_gui = h - V_MARGIN;
		    break;
		    
		default:
		    y_gui = (h + fontheight_gui)/2;
		}
		
		if (!not_comaulnf) {
		    // raise the text by 3 pixels in the default look
		    y_gui -= 3;
		}
	    }
	}
    }

    
    public void VP2CopyComponentTo(VP2Component z_target)
    {
	// The target must be a vp2button or the cast throws. Only property values are copied; handles,
	// loaded image and cached layout stay as they were until the target derives them again.
	vp2button target = (vp2button) z_target;
	target.f_name_int = this.f_name_int;
	target.f_style_int = this.f_style_int;
	target.f_size_int = this.f_size_int;
	target.image_int = this.image_int;
	target.line_int = this.line_int;
	target.text_int = this.text_int;
    }

    public static String VP2GetVersion() {
	return VP2_COMPONENT_VERSION;
    }
    
    public void VP2Init() {
	super.VP2Init();
        // Returns the component to its defaults. Image sizes become -1 here rather than the -2 and
        // -3 used by reset; VP2Paint treats both as unknown.
        this.status = IDLE;

	// Class LINE Definitions
	this.line_handle = 0;
	this.line_int = 1;

	// Class F_NAME Definitions
	this.f_name_handle = 0;
	this.f_name_int = "MONOSPACED";

	// Class TEXT Definitions
	this.text_handle = 0;
	this.text_int = text_int_def;
	this.text_gui = null;

	// Class F_SIZE Definitions
	this.f_size_handle = 0;
	this.f_size_int = 14;

	// Class IMAGE Definitions
	this.image_handle = 0;
	this.image_int = image_int_def;
	this.old_image_int = null;
	this.image_gui = null;

	this.image_state = IDLE;
	this.image_height = -1;
	this.image_width = -1;
	this.some_bits = 0;

	// Class F_STYLE Definitions
	this.f_style_handle = 0;
	this.f_style_int = 0;

	// Class GUI Definitions
	this.font_gui = null;
	this.drawBorder_gui = false;
	this.draw3D_gui = false;
	this.highlightColor_gui = null;
	this.loLightColor_gui = null;
	this.midLightColor_gui = null;
	this.halign_gui = -1;
	this.valign_gui = -1;
	this.halign_int = 0;
	this.valign_int = 0;
	this.x_gui = 0;
	this.y_gui = 0;

	this.fontmetrics_gui = null;
	this.fontheight_gui = 0;
	this.textlength_gui = 0;

	this.not_comaulnf = false;

	// INIT STORED FONT PROPERTIES AND GEOMETRICS
	this.fontnamehash_gui = -1;
	this.fontsize_gui = -1;
	this.fontstylehash_gui = -1;
	this.texthash_gui = -1;
	this.heighthash_gui = -1;
    }
	
	
    public void VP2UpdateDefaultFieldWithEDPInt(EDPint newVal) {
	// Each typed update turns the value into display text through VP2LocalSetText.
	VP2LocalSetText(newVal.toString());
    }

    public void VP2UpdateDefaultFieldWithEDPBoo(EDPboo newVal) {
	// Any non-zero boolean value shows "ON".
	if (newVal.value != 0) {
	    VP2LocalSetText("ON");
	} else
	{
	    VP2LocalSetText("OFF");
	}
    }

    public void VP2UpdateDefaultFieldWithEDPRea(EDPrea newVal) {
	VP2LocalSetText(newVal.toString());
    }

    public void VP2UpdateDefaultFieldWithFloat(float newVal) {
	VP2LocalSetText(String.valueOf(newVal));
    }

    public void VP2UpdateDefaultFieldWithEDPStr(EDPstr newVal) {
	VP2LocalSetText(newVal.ad_value);
    }
}
