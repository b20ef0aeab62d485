/*
 * A combo box for the VP2 form toolkit. It shows one committed item and a drop-down list that the
 * user moves through by keyboard, mouse or an attached vertical vp2scrollbar. Item labels come
 * from a semicolon-separated text property and are cut with "..." to fit the box; an optional list
 * of selection values maps each item to the value reported to the controller. Two indices drive
 * the behaviour: value_gui is the highlighted item and valuelastenter_gui is the committed one,
 * while start_index and num_to_display define the window of rows the popup shows. VP2NewData or
 * VP2LocalNewData must run before painting or input, because they build the font, item list and
 * popup geometry that every other method reads. Committing by click, Enter or setText writes the
 * field and fires an action; Escape and focus loss restore the committed item.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.core.MenuData;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPSelectionComponent;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDParea;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2Constants;
import com.fenretro.lib.vp2.VP2Font;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Formats;
import com.fenretro.lib.vp2.VP2GraphicConstants;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2Icons;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;
import com.fenretro.lib.vp2.VP2MouseMotionListener;
import com.fenretro.lib.vp2.VP2SystemColorsIF;
import com.fenretro.lib.vp2.VP2TP4GBasePage;
import com.fenretro.tp.MainPanel;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * @description This class implements the vp2combobox component by extending
 *              VP2Component; its drop down list is scrolled by a vp2scrollbar
 */
@SuppressFBWarnings(value="NM_CLASS_NAMING_CONVENTION", justification="lower case name required as instatantiated by reflection")
public class vp2combobox extends VP2Component 
implements   vp2scrollbarListener,
             VP2Colors,
             VP2SystemColorsIF,
             VP2Formats,
             VP2Fonts,
             VP2GraphicConstants,
             VP2MouseListener,
             VP2MouseMotionListener,
             VP2KeyListener, 
             VP2Icons,
             VP2Constants,
             VP2Popup, TPSelectionComponent
{
    // *************************************************************************
    //          VP2COMPONENT CONSTANT DECLARATION SECTION STARTS HERE         *
    // *************************************************************************
    
    /* smallest difference between 2 floats */ 

    private static final double DELTA   = 1e-10;     
    
    /**
     * Version string returned by VP2GetVersion.
     */
    public static final String VP2_COMPONENT_VERSION = "4.0";
    
    public int left_gap = 4;  //gap for display text between combo box edges
    public static final int BOTTOM_GAP = 4;
    // Offset added to screen position when value not yet changed.
    public int border_offset =0;
    
    // *************************************************************************
    //          VP2COMPONENT PROPERTY DECLARATION SECTION STARTS HERE         *
    // *************************************************************************
    
    // Property handles 
    
    private int line_handle;
    /**
     * Property handles are returned by VP2RegisterProperty and passed to the VP2Get*Value calls in
     * VP2NewData; VP2Init resets them all to 0.
     */
    private int f_name_handle;
    private int text_handle;
    private int f_size_handle;
    private int value_handle;
    private int f_style_handle;
    private int sel_values_handle;
    
    // Property default values
    
    private static final int line_int_def = 7;
    private static final String f_name_int_def = "MONOSPACED";
    private static final String text_int_def    = null;
    private static final int f_size_int_def = 14;
    private static final int value_int_def  = -1;
    private static final int f_style_int_def = 0;
    /**
     * VP2Init assigns this list to sel_values_int, so before any selection values arrive every
     * instance points at this one static object.
     */
    private static final ArrayList sel_values_int_def  = new ArrayList();
    
    // Property internal (local) values
    
    private int line_int;
    private String f_name_int;
    /**
     * Raw item text with items separated by ';'; null gives an empty item list.
     */
    private String text_int;
    /**
     * Display labels built from text_int by getTextItems, already cut to the box width; index n
     * here pairs with index n of sel_values_int.
     */
    private Vector text_gui;
    private int f_size_int;
    /**
     * One-based selected item, as read from the property or set by the selection helpers; 0, a
     * negative value or a value past the end selects the first item when applied.
     */
    private int value_int;
    /**
     * Zero-based highlighted item, moved by keys and the mouse before it is committed; -1 means
     * the list is empty, and the input handlers return early on it.
     */
    private int value_gui;
    private int valuelastenter_gui = -1; // last value when combobox lost focus or enter or escape key was hit

    private int f_style_int;
    private VP2Font font_gui;
    private FontMetrics fontmetrics_gui;
    /**
     * Font ascent, used as the text height when centring baselines in a row.
     */
    private int fontheight_gui;
    /**
     * Menu bar visibility (1 or 0) seen at the last popup layout; -1 forces the next
     * calculatePopupPosition to lay out again.
     */
    private int m_isMenuBar = -1;
    private ArrayList sel_values_int;
    
    /**
     * True while the drop-down list is open, set through VP2SetPopupState; VP2Paint draws nothing
     * while it is true, and the list navigation keys act only while it is true.
     */
    private boolean choosing_gui = false;
    private boolean drawoutline_gui = false;
    private int popupheight_gui;
    /**
     * Popup rectangle in the same coordinates as the box bounds, directly below or above the box;
     * mouse positions are mapped to items against it.
     */
    private Rectangle popupbounds_gui;
    /**
     * Down-pointing triangle kept at the origin; painting translates it into place and back again.
     */
    private Polygon downArrow;
    private boolean draw3d_gui =false;
    /**
     * Read from form attribute 1. When false the box gets the raised default look with left_gap 8
     * and border_offset 3; when true it gets the outline or 3D look.
     */
    private boolean not_comaulnf = false;
    /**
     * First item shown in the popup; the navigation code keeps value_gui inside start_index to
     * start_index+num_to_display-1.
     */
    private int start_index = 0;
    /**
     * Rows the popup can show, set by calculatePopupPosition; never more than the item count.
     */
    private int num_to_display = 0;
    
    /**
     * Vertical scrollbar inside the popup; its value and start_index follow each other in both
     * directions.
     */
    private vp2scrollbar m_Scrollbar = new vp2scrollbar();
    /**
     * Set when there is too little room below the box and the popup opens above it.
     */
    private boolean draw_popup_above = false;
    /**
     * Foreground colour read at the start of each paint method and used by the text drawing
     * helpers.
     */
    private Color fg = null;
    /**
     * Box bounds and item count at the last popup layout, compared so that an unchanged layout is
     * not recomputed.
     */
    private Rectangle m_lastBounds;
    private int m_lastNumItems;
    
    // *************************************************************************
    //                 VP2COMPONENT FUNCTION SECTION STARTS HERE              *
    // *************************************************************************

    public vp2combobox() {
        // Points (0,0), (5,5) and (10,0) form an arrow 10 pixels wide and 5 high pointing down.
        downArrow = new Polygon();
        downArrow.addPoint(0,0);
        downArrow.addPoint(5,5);
        downArrow.addPoint(10,0);
        // The scrollbar gets orientation 1 and large increment 1; registering this component as
        // its listener routes thumb moves to VP2ScrollValueChanged.
        m_Scrollbar.VP2SetOrient(1);
        m_Scrollbar.VP2SetLargeInc(1);
        m_Scrollbar.VP2SetScrollBarListener(this);
    }
    
    /**
     * The key code is ignored.
     */
    public void VP2SetPressKeyCode(final int key_code) {
    }

   /**
    * @descript This function will be invoked when Key pressed event has been occurred
    * @param ke key event
    */
    @Override
    public void VP2KeyPressed(VP2KeyEvent ke) {
        KeyEvent awtKeyEvent = ke.VP2GetKeyEvent();
        // An empty list (value_gui -1) ignores every key, and the scrollbar sync at the end is
        // skipped as well.
        if (value_gui < 0) return;
        switch(ke.VP2GetKeyEvent().getKeyCode())
        {
            case KeyEvent.VK_ENTER:
                // Enter commits the highlighted item only when VP2IsFocus() returns false.
                if(!VP2IsFocus())
                    setIsChoosingStateEnter();
                break;
            case KeyEvent.VK_ESCAPE:
                // Escape drops the highlight and returns to the committed item.
                setNotChoosingStateEsc();
                break;
            case KeyEvent.VK_PAGE_UP:
                if(choosing_gui)
                {
                    // Page Up moves a whole page. With 10 items, 4 rows, start_index 4 and value
                    // 5, the value becomes 1; because 1+4 is not the last index 9, the window
                    // moves back a full page to 0.
                    value_gui-=num_to_display;
                    // Scroll the visible window back to keep the selection shown.
                    if (value_gui < start_index)
                    {
                        // A jump that started on the last item moves the window back by only one
                        // row; otherwise it moves by a full page.
                        if ((value_gui+num_to_display) == text_gui.size()-1)
                        	start_index--;
                        else
                        	start_index = start_index - num_to_display;
                    }                        
                    // Clamping to 0 covers a page jump near the top; a value below 0 snaps to the
                    // first item with the window at the top.
                    if(start_index < 0) 
                    {
                        start_index = 0;
                    }
                    if (value_gui < 0)
                    {
                        value_gui = 0;
                        start_index = 0;
                    }
                }
                break;
            case KeyEvent.VK_PAGE_DOWN:
                if(choosing_gui)
                {
                    // Page Down example with 10 items and 4 rows: from start 0 and value 2, the
                    // value becomes 6, which is past row 3, so start_index becomes 4 and rows 4 to
                    // 7 show it.
                    value_gui+=num_to_display;
                    // Scroll the visible window forward to keep the selection shown.
                    if (value_gui > (num_to_display + start_index - 1))
                    {
                        if ((value_gui-num_to_display) == 0)
                        	start_index++;
                        else
                        	start_index = start_index + num_to_display;
                        // Stops the window from running past the end. From start 4 and value 7,
                        // the value becomes 11 and start becomes 8; 8+4 exceeds 10, so start is
                        // pulled back to 6.
                        if (start_index + num_to_display > text_gui.size())
                        	start_index = text_gui.size()- num_to_display;
                    }                        
                    // A value past the end snaps to the last item, with the last page showing; in
                    // the example above that is value 9 and start 6.
                    if(value_gui > (text_gui.size()-1))
                    {
                        value_gui = text_gui.size()-1;
                        start_index = text_gui.size()-num_to_display;
                    }
                }
                break;
            case KeyEvent.VK_UP:                    // Move up.
                if(choosing_gui)
                {
                    // Up moves one row and scrolls the window only when the highlight leaves its
                    // top.
                    value_gui--;
                    if (value_gui < start_index)
                        start_index--;                        
                    if(start_index < 0) 
                    {
                        start_index = 0;
                    }
                    // Shift+Up jumps straight to the first item with the window at the top.
                    if (value_gui < 0 || awtKeyEvent.isShiftDown())
                    {
                        value_gui = 0;
                        start_index = 0;
                    }
                }
                break;
            case KeyEvent.VK_DOWN:
                if(choosing_gui)
                {
                    // Down moves one row and scrolls the window by one when the highlight passes
                    // the last visible row.
                    value_gui++;
                    if (value_gui > (num_to_display + start_index - 1))
                        start_index++;
                    // Shift+Down jumps to the last item and puts the final page in view.
                    if(value_gui > (text_gui.size()-1) || awtKeyEvent.isShiftDown())
                    {
                        value_gui = text_gui.size()-1;
                        start_index = text_gui.size()-num_to_display;
                    }
                }
                break;
        }
        // Runs after every key, handled or not, so the scrollbar thumb follows start_index.
        m_Scrollbar.VP2SetValue(start_index);
    }

    /**
     * Losing focus behaves like Escape: the highlight returns to the last committed item.
     */
    @Override
    public void VP2FocusLost() {
        setNotChoosingStateFocusLost();
    }

    /**
     * Delegates to setIsChoosingStateFocusGained.
     */
    @Override
    public void VP2FocusGained() {
        setIsChoosingStateFocusGained();
    }
    
    /**
     * @descript This function returns an integer location of position that mouse located
     * @param mouse_y is a position of mouse on Y ordinate
     */
    private int calcVectorPos(double mouse_y) {
        // Returns a one-based item number: the offset from the popup top, divided by the row
        // height (VP2GetHeight, which is also the popup row height), plus start_index and 1. For
        // example, with popup y 100, row height 20, mouse y 145 and start_index 2, 45/20 gives 2,
        // so the result is 5, which callers turn into value_gui 4.
        mouse_y -= popupbounds_gui.y;
        int vp = (int)(mouse_y / VP2GetHeight());
        return vp + start_index + 1;
    }
    
   /**
    * @descript This function will be invoked when the component is pressed by mouse
    * @param me mouse event
    */
    @Override
    public void VP2MousePressed(MouseEvent me)
    {        
        // An empty list ignores clicks.
        if (value_gui < 0) return;
        
        if(m_Scrollbar != null && choosing_gui)
        {
            // The point is shifted into popup-local coordinates for the scrollbar's hit test; a
            // hit is passed to the scrollbar and ends handling here.
            Point p = new Point(me.getPoint());
            p.x -= popupbounds_gui.x;
            p.y-= popupbounds_gui.y;
            if(m_Scrollbar.VP2GetComponentUnderLocalPoint(p) != null)
            { 
                m_Scrollbar._VP2MousePressed(me);
                return;
            }
        }
        // This branch runs only when choosing_gui is false. A click on the box itself does
        // nothing; any other point is mapped to an item and committed at once.
        if (!choosing_gui)
        {
            if(VP2GetBounds().contains(me.getPoint()))// clicking on combo box itself
            {
                return;
            }            
            int vp = calcVectorPos(me.getPoint().y);
            
            // A result of 0 or less picks the first item, and one at or past the item count picks
            // the last. Otherwise vp-1 is used, and the window scrolls so that an item below it
            // becomes the last visible row.
            if (vp <= 0)
            {
                value_gui = 0;
                start_index = 0;
            }
            else if (vp >= text_gui.size())
            {
                value_gui = text_gui.size()-1;
                start_index = text_gui.size()-num_to_display;
            }
            else 
            {
                value_gui = vp-1;
                if (value_gui > (num_to_display + start_index - 1))
                    start_index = value_gui-num_to_display+1;                    
            }               
            // Commits the clicked item at once, writing the field and firing the action.
            setIsChoosingStateEnter();
        }
    } 

    /**
     * @descript This function will be invoked when the component is released 
     * @param me mouse event
     */
    @Override
    public void VP2MouseReleased(MouseEvent me)
    {
        // Releasing the mouse on a visible, enabled box asks MainPanel.pagePanel to show its
        // keyboard for this component.
        if(this.VP2GetVisible() && this.VP2GetEnabled()){
            MainPanel.pagePanel.showKeyboard(this);
        }
    }

    /**
     * Records the current highlight as committed before _VP2ButtonPressed runs, so a later Escape
     * or focus loss returns to this item.
     */
    private void setIsChoosingStateFocusGained()
    {
        valuelastenter_gui = value_gui;
        _VP2ButtonPressed();        
    }

    private void setNotChoosingStateFocusLost()
    {
        setNotChoosingStateEsc();
    }

    /**
     * valuelastenter_gui takes value_gui first, because both the field update and the action read
     * it. Without func attribute 16384 the field is written at once with event mask 2; with that
     * attribute the component is only marked modified.
     */
    private void setIsChoosingStateEnter()
    {
        valuelastenter_gui = value_gui;
        if(!VP2IsFuncAttributeSet(16384))
            VP2ComboboxUpdateField(2);
        else
            VP2SetModified(true);
        // A table component with a selection value for this item sends that value as the action
        // text; otherwise it sends the one-based item number, so committed index 2 sends "3".
        if(VP2IsTableComponent() && sel_values_int != null && 
                sel_values_int.size()>valuelastenter_gui ) {
            _VP2ActionPerformed(""+sel_values_int.get(valuelastenter_gui));
        } else {
            _VP2ActionPerformed(""+(valuelastenter_gui+1));
        }
    }

    /**
     * @descript This function will be invoked when escape key of keyboard has been pressed
    */
    private void setNotChoosingStateEsc()
    {
        value_gui = valuelastenter_gui; // must update because click in combo box can change selection 
        // Recomputing start_index keeps the restored item visible after the window has scrolled
        // away from it.
        setupStartIndex();                        
    }
    
    private void setupStartIndex()
    {
        // Shows the first page when the item falls inside it; otherwise the item becomes the last
        // visible row. With value 7 and 4 rows, start is 4 and rows 4 to 7 show.
        start_index = (value_gui<num_to_display)?0:value_gui+1-num_to_display;    
    }
    
    /**
     * @descript This function will update the field of the component
     */
    private void VP2ComboboxUpdateField(int ev_mask)
    {
        EDPValue field_value;
        // A table component with a selection list sends VP2GetComponentDataValue (the selection
        // value or the item label). In every other case, and when that call returns null, it sends
        // the one-based committed index as an EDPint.
        if (is_table_component && sel_values_int != null)
        {
            field_value = VP2GetComponentDataValue();
            if (field_value == null)
                field_value = new EDPint(valuelastenter_gui+1); 
        }
        else
            field_value = new EDPint(valuelastenter_gui+1); 
        // ev_mask is 2 when called from a commit and -1 when called from VP2SendValueToController.
        VP2UpdateField(value_handle, field_value, ev_mask);
    }
    /**
     * @descript This function tracks the highlighted item while the mouse moves over the popup
     * @param me mouse event
     */
    @Override
    public void VP2MouseMoved(MouseEvent me) 
    {
        if (value_gui == -1)
            return;
        
        // Outside the popup, over the box itself, or on the scrollbar, the highlight stays put and
        // VP2SetNewData(false) is called instead of a repaint.
        if (!popupbounds_gui.contains(me.getPoint()))
        {
            VP2SetNewData(false);
            return;
        }
        if(VP2GetBounds().contains(me.getPoint()))// the combo box itself
        {
            VP2SetNewData(false);
            return;
        }
        // The scrollbar rectangle is widened (2 up, 2 wider, 4 taller) so that hovering at its
        // edges does not move the highlight.
        Rectangle r = m_Scrollbar.VP2GetBounds();
        r.y -= 2;
        r.width += 2;
        r.height += 4;
        if(r.contains(me.getPoint()))
        {
            VP2SetNewData(false);
            return;
        }
        
        int prev_value = value_gui;
        int vp = calcVectorPos(me.getPoint().y);
        // Uses the same row mapping as a click; results of 0 or less give the first item. The
        // window only scrolls down here, when the row lies below it.
        if (vp < 0)
        {
            value_gui = 0;
            start_index = 0;
        }
        else if (vp == 0)
        {
            value_gui = vp;
            start_index = 0;
        }
        else                
        {
            value_gui = vp-1;                
            if (value_gui > (num_to_display + start_index - 1))
                start_index = value_gui-num_to_display + 1;
        }
        // A repaint is requested only when the highlighted row actually changed.
        if (prev_value == value_gui)
            VP2SetNewData(false);
        else
            VP2Repaint(0);
    }
    
    /**
     * @descript This function paints combo box
     * @param g graphics interface
     * @param x x start coordinate
     * @param y y start coordinate
     * @param w width of component
     * @param h height of component
     * @param background background color
     */
    public void paintCombo(VP2Graphics g, int x, int y, int w, int h, Color background)
    {
        // A disabled box is filled with its parent's background instead of the given colour.
        g.setColor(VP2GetEnabled() ? background : VP2GetParent().VP2GetBackground());
        g.fillRect(x,y,w,h);
        // Default look: a grey outer rectangle, a STD_BACKGROUND_COLOR ring, a third ring that is
        // navy when focused and light grey otherwise, then white highlight lines.
        if(!not_comaulnf)
        {
            // Grey border gives button raised effect
            g.setColor(Color.gray);
            g.drawRect(x,y,w-1,h-1);
            // Dark navy line shadow
            g.setColor(STD_BACKGROUND_COLOR);
            g.drawRect(x+2,y+1,w-4,h-3);
            if (VP2IsFocus())
                g.setColor(FenretroColors.cursorNavMode);         // Navy background
            else
                g.setColor(Color.lightGray);
            g.drawRect(x+3,y+2,w-6,h-5);
            // White shadow from the top-left
            g.setColor(Color.white);
            g.drawLine(x+1,y+1,w-2,y+1);
            g.drawLine(w,y,w,h);
            g.drawLine(x,y+h,w,y+h);        
        }
        else if(drawoutline_gui)
        {
            if(draw3d_gui)
            {
                drawBevel(g, Color.white.darker(), Color.darkGray, x, y, w, h, false, true);
            }
            else
            {
                g.setColor(Color.black);
                g.drawRect(x,y,w,h);
            }
        }
        if(!not_comaulnf)
        {
            g.setColor(STD_BACKGROUND_COLOR);
            // Default arrow button: a 22-pixel strip starting 25 pixels from the right edge. With
            // w 200, h 30 and y 0, the arrow is placed at (182, 13).
            g.fillRect(w - 5 - 20, y+3, 22, h - 6);
            int tW = w-20+2;
            int tH = y+( (h-5)/2)+1;
            // downArrow is shared across paints, so every translate is undone once the polygon is
            // drawn.
            downArrow.translate(tW, tH);
            g.setColor(Color.black);
            g.fillPolygon(downArrow);
            downArrow.translate(-tW, -tH);
        }
        else
        {
            if(draw3d_gui)
            {
                g.setColor(Color.lightGray);
                // 3D look: a light grey button 2*left_gap+19 pixels wide, which with left_gap 4 is
                // 27 pixels starting at w-29, framed by a bevel.
                g.fillRect(w-2*left_gap-20-1, y+1, 2*left_gap+20-1, h-3);
                drawBevel(g, Color.white.darker(), Color.darkGray, w-2*left_gap-20-1, 1, 2*left_gap+20-1, h-3, false, false);
                int tW = w - 20 - left_gap/2;
                int tH = y+((h-10)/2);
                downArrow.translate(tW, tH);
                g.setColor(Color.black);
                g.fillPolygon(downArrow);
                downArrow.translate(-tW, -tH);
            }
            else
            {
                // Flat look: a yellow arrow outlined in black, placed 10+left_gap pixels from the
                // right edge.
                int tW = w - 10 - left_gap;
                int tH = y+((h-10)/2);
                downArrow.translate(tW, tH);
                g.setColor(Color.yellow);
                g.fillPolygon(downArrow);
                g.setColor(Color.black);
                g.drawPolygon(downArrow);
                downArrow.translate(-tW, -tH);
            }
        }
        // The text is drawn last so that it sits on top of the background and border.
        paintLastText(g, h, y);
    }
            
    private void paintLastText(VP2Graphics g, int h, int y)
    {
        String s;
        // Shows the committed item when its index is valid; otherwise it shows the first item, or
        // "--" when the list is empty.
        if (valuelastenter_gui >= 0 && valuelastenter_gui < text_gui.size())
        {
            s = (String)text_gui.elementAt(valuelastenter_gui);
            g.setColor(fg);
            g.setFont(font_gui);
            // The baseline centres the ascent in the height and is then raised by border_offset:
            // with h 30, ascent 10 and offset 3 it lands at y+17.
            g.drawString(s, left_gap, y+ (h+ fontheight_gui)/2 - border_offset);
        }
        else
        {
            if (text_gui.size() == 0)
                s = "--";
            else                    
                s = (String)text_gui.elementAt(0);
            g.setColor(fg);
            g.setFont(font_gui);            
            g.drawString(s, left_gap, (h + fontheight_gui)/ 2 - border_offset);
        }            
    }
    
    /**
     * @descript This function paints the drop down list of the combo box
     * @param g graphics
     * @param x x start coordinate
     * @param y y start coordinate
     * @param w width
     * @param h height
     * @param item_height
     * @param hilight_offset 
     */
    public void paintChooser(VP2Graphics g, int x, int y, int w, int h, int item_height, int hilight_offset)
    {
        // White body with a double border in the navigation colour.
        g.setColor(Color.white);
        g.fillRect(x,y,w,h);
        g.setColor(FenretroColors.cursorNavMode);
        g.drawRect(x,y,w-1,h-1);
        g.drawRect(x+1,y+1,w-3,h-3);
        g.setColor(FenretroColors.cursorNavMode);
        // The highlight bar sits in row value_gui-start_index+hilight_offset, each row item_height
        // tall. With value 5, start 3, offset 0 and height 20, it spans y 40 to 60.
        g.fillRect(x,((value_gui-start_index+hilight_offset)*item_height),w,item_height);
        
        // An empty list (-1) paints only the frame and bar, with no text.
        if (value_gui >= 0)
        {
            g.setColor(fg);
            g.setFont(font_gui);
            String s;
            // Only the visible window is drawn, which depends on start_index+num_to_display not
            // exceeding the item count; the selected item is drawn in white on the bar.
            for(int i=start_index; i< (start_index+num_to_display); i++ ) 
            {
                 s  = (String)text_gui.elementAt(i);
                if ( i == value_gui) 
                    g.setColor( Color.white );
                else
                    g.setColor(fg);
                // Each baseline is centred in its row: with height 20, ascent 10 and border_offset
                // 3, the text sits 12 pixels below the row top.
                g.drawString(s,  left_gap, ((i-start_index+hilight_offset)*item_height)+(item_height+fontheight_gui)/2 - border_offset);
            }
        }
        // Moves g's origin to the scrollbar's position so it paints in its own coordinates; the
        // origin is still moved when this method returns.
        g.ox += m_Scrollbar.VP2GetX();
        g.oy += m_Scrollbar.VP2GetY();
        m_Scrollbar.VP2Paint(g);
    }

    /**
     * @descript This function is to paint a combo box  
     * is called every time the component is to be displayed 
     * 
     * @param g graphics interface
     */
    @Override
    public void VP2Paint(VP2Graphics g)
    {
        int w = VP2GetWidth();
        int h = VP2GetHeight();
        Color localBG = bgManager.getCurrentBg();
        fg = VP2GetForeground();
        // In the default look, painting fixes left_gap at 8 and border_offset at 3. These fields
        // persist, so later text widths in getTextItems and text positions use them too.
        if(!not_comaulnf)
        {
            border_offset = 3;
            left_gap = 8;
        }
        // While the popup is open, this method draws nothing.
        if(!choosing_gui)
        {
            paintCombo(g, 0, 0, w, h, localBG);
        }
    }

    /**
     * @descript This function returns true if component can be accessed by user
     * @return boolean
     */
    @Override
    public boolean VP2IsUserAccessibleComp()
    {
        return true;
    }
    
    /**
     * @description This function invoked in cursor's rectangle border only
     * do not draw rectangle focus and function key label
     * for a comboList(drop down box) is a bad look on the table
     * @param g graphics interface
     */
    @Override
    public void VP2PaintNonPopup(VP2Graphics g)
    {
        // Same as VP2Paint, but the box is drawn even while the popup is open.
        int w = VP2GetWidth();
        int h = VP2GetHeight();
        Color localBG = bgManager.getCurrentBg();
        fg = VP2GetForeground();

        if(!not_comaulnf)
        {
            border_offset = 3;
            left_gap = 8;
        }
        paintCombo(g, 0, 0, w, h, localBG);
    }

    /**
     * @description This function will be invoked when this component is in high light mode
     * @param g graphics interface
     */
    @Override
    public void VP2PaintUnadorned(VP2Graphics g)
    {
        int w = VP2GetWidth();
        int h = VP2GetHeight();
        Color localBg = bgManager.getCurrentBg();
        fg = VP2GetForeground();
        
        if(!not_comaulnf)
        {
            border_offset = 3;
            left_gap = 8;
        }
        // Fills one pixel beyond each edge with the background and draws only the committed text,
        // with no border or arrow.
        g.setColor(localBg);
        g.fillRect(0, 0, w+1, h+1);
        paintLastText(g, h, 0);
    } 
    
    /**
     * Draws a two-colour frame from two three-point polylines. Raised frames get dark bottom and
     * right edges; sunken frames get them light.
     */
    private void drawBevel(VP2Graphics g, Color hilight, Color lolight, 
            int x, int y, int w, int h, boolean isFilled, boolean isSunken)
    {
        int[] workX = {};
        int[] workY = {};
        int x1 = x + w - 1;
        int y1 = y + h - 1;
        int i = 0;
        int delta = -1;
        int numLines = 3;   
        if (numLines > workX.length)
        {                    
            workX = new int[numLines];
            workY = new int [numLines];                
        }
        // The first polyline runs (x1,y) to (x1,y1) to (x,y1), the right and bottom edges. With x
        // 0, y 0, w 100 and h 20, that is (99,0), (99,19), (0,19).
        workX[i] = x1;
        workX[i+1] = x1;
        workX[i+2] = x;
        workY[i] = y;
        workY[i+2] = y1;
        workY[i+1] = y1;
        i = 3;
        for( ; i < numLines; ++i) 
        {
            workX[i] = workX[i-1] - delta;
            workY[i] = workY[i-1] - delta;
            if (++i < numLines)
            { // paint back down
                workX[i] = workX[i-3] - delta;
                workY[i] = workY[i-3] - delta; 
                if (++i < numLines)
                { // paint back to the right
                    workX[i] = workX[i-5] - delta;
                    workY[i] = workY[i-5] - delta;
                }
            }
            delta = -delta; // switch sign
        }        
        if (isSunken)
        {
            g.setColor(hilight.brighter());
            g.drawPolyline(workX, workY, numLines);
        }
        else
        {
            g.setColor(lolight.darker());
            g.drawPolyline(workX, workY, numLines);
        }
        
        // Mirroring the middle point about the box turns it into (x,y). The second polyline then
        // runs (99,0), (0,0), (0,19), the top and left edges, in the other colour.
        x1 += x;
        y1 += y;
        for(i = 1; i < numLines; i+=3) {
            workX[i] = x1 - workX[i];
            workY[i] = y1 - workY[i]; 
        }

        if (isSunken)
        {
            g.setColor(lolight.darker());
            g.drawPolyline(workX, workY, numLines);                
        }
        else
        {
            g.setColor(hilight.brighter());
            g.drawPolyline(workX, workY, numLines);
        }
        // A filled bevel paints its interior with the current background.
        if(isFilled)
        {
            g.setColor(bgManager.getCurrentBg());
            g.fillRect(x+1, y+1, w-2, h-2);                    
        }                        
    }
         
    /**
     * @description This function registers the properties of the combobox 
     * component, the changes in these properties are listened for and the new data
     * is updated via queue on change of the values
     */
    @Override
    public void VP2RegisterProperties()
    {   
        // Stores the handles that VP2NewData uses to read each property; "s_values" supplies the
        // selection values.
        line_handle = VP2RegisterProperty("line");
        f_name_handle = VP2RegisterProperty("f_name");
        text_handle = VP2RegisterProperty("text");
        f_size_handle = VP2RegisterProperty("f_size");
        value_handle = VP2RegisterProperty("value");
        f_style_handle = VP2RegisterProperty("f_style");
        sel_values_handle = VP2RegisterProperty("s_values");
    }
    
    private void calculatePopupPosition()
    {
        Rectangle combo = VP2GetBounds();
        // Inside a scroll pane, the bounds are converted with VP2GetNormalisedBounds before the
        // room above and below is measured.
        vp2pane scrollpane = VP2GetScrollpane();
        if (scrollpane != null)
            combo = scrollpane.VP2GetNormalisedBounds(combo);
        // Menu visibility is taken from the base page's MenuData and reduced to 1 or 0 so it can
        // be compared with m_isMenuBar.
        int isMenuBar = ((VP2TP4GBasePage)awtPane.VP2GetAWTPaneServices()).getMenuData().isMenuVisible()?1:0;
        // The layout is recomputed only on the first call, or when the bounds, menu visibility or
        // item count have changed since the last layout.
        if (!combo.equals(m_lastBounds) || m_isMenuBar == -1 || isMenuBar != m_isMenuBar || m_lastNumItems != text_gui.size())
        {
            int dist_to_bot = awtPane.VP2GetScreen().VP2GetDrawableScreenHeight() - combo.y - combo.height;
            int dist_to_top = combo.y;
            // Each item needs one box height. With screen height 600, a box at y 500 of height 20
            // and 10 items, the 80 pixels below are too few for 200, but the 500 above are enough,
            // so all 10 rows open above.
            if (dist_to_bot >= (text_gui.size() * combo.height))
            {
                num_to_display = text_gui.size();
                draw_popup_above = false;                
            }
            else if (dist_to_top >= (text_gui.size() * combo.height))
            {
                num_to_display = text_gui.size();
                draw_popup_above = true; 
            }
            else
            { // fit as many combo text items in as possible
                // When neither side fits every item, the larger side wins: 40 items in that case
                // give 4 rows below against 25 above, so 25 rows open above.
                int num_above = dist_to_top/combo.height;
                int num_below = dist_to_bot/combo.height;
                if (num_below >= num_above)
                {
                    num_to_display = num_below;
                    draw_popup_above = false;
                }
                else
                {
                    num_to_display = num_above;
                    draw_popup_above = true;
                }
            }    
            // The popup height is the row count times the box height; an upward popup ends at the
            // top of the box, in the 25-row example spanning y 0 to 500.
            popupheight_gui = num_to_display * combo.height;
            if (draw_popup_above)
                popupbounds_gui = new Rectangle(combo.x, combo.y - popupheight_gui, VP2GetWidth(), popupheight_gui);
            else
                popupbounds_gui = new Rectangle(combo.x, combo.y + VP2GetHeight(), VP2GetWidth(), popupheight_gui);
        
            // The window is reset and the scrollbar range set to 0 through item count minus
            // visible rows, which is 15 for 40 items and 25 rows.
            setupStartIndex();
            m_Scrollbar.VP2SetMin(0);
            m_Scrollbar.VP2SetMax(text_gui.size()-num_to_display);
            m_Scrollbar.VP2SetValue(start_index);
            m_Scrollbar.VP2SetParentNullAbsLocation(popupbounds_gui.x, popupbounds_gui.y);
            // The scrollbar is 16 pixels wide, inset 2 from the right and top, and 4 pixels
            // shorter than the popup.
            m_Scrollbar.setPosition(VP2GetWidth()-16-2, 2, 16, popupheight_gui-4);
            m_isMenuBar = isMenuBar;
            m_lastNumItems = text_gui.size();
            // The bounds are copied rather than kept, so later changes to combo cannot alter the
            // cached layout.
            if (m_lastBounds == null)
                m_lastBounds = new Rectangle(combo);
            else
                m_lastBounds.setBounds(combo);
        }
    }
    /**
     * @description This function fetches the properties and also checks the default
     * values of the properties of the combo box component if they have not been defined. 
     * It is called everytime the properties are requested or changed
     * 
     * @param first_time boolean
     */
    @Override
    public void VP2NewData(boolean first_time)
    {       
        // Before each property read, the current value is held as the fallback.
        line_int = VP2GetIntValue(line_handle, line_int);
        // On the first call, the font starts from the parent table's settings for an override
        // component and from the class defaults otherwise; set properties then override these.
        if(first_time)
        {
            if(is_override_component)
            {
                // Use the flags from the parent table component 
                vp2table table_parent = ((vp2coldef)VP2GetParent()).VP2GetTableParent();
                f_style_int = table_parent.VP2GetFontStyle();
                f_size_int  = table_parent.VP2GetFontSize();
                f_name_int  = table_parent.VP2GetFontName();
            }
            else
            {
                f_style_int = f_style_int_def;
                f_size_int  = f_size_int_def;
                f_name_int  = f_name_int_def;
            }
        }
        f_name_int = VP2GetStringValue(f_name_handle, f_name_int);
        f_size_int = VP2GetIntValue(f_size_handle, f_size_int);
        f_style_int = VP2GetIntValue(f_style_handle, f_style_int);
        // The font is fetched before the items are built, because getTextItems measures labels
        // with fontmetrics_gui.
        font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);
        text_int = VP2GetStringValue(text_handle, text_int);
        fontmetrics_gui = font_gui.m_Metrics;
        fontheight_gui = fontmetrics_gui.getAscent();
        text_gui = getTextItems(text_int);
        value_int = VP2GetIntValue(value_handle, value_int);
        // Selection values are copied up to the first uninitialised element; when the property is
        // null, sel_values_int keeps its previous list.
        EDParea temp_sel_values = (EDParea)VP2GetValue(sel_values_handle, 32);
        if (temp_sel_values != null)
        {
            sel_values_int = new ArrayList(1);
            for (int n=0;n<temp_sel_values.value.length && !temp_sel_values.value[n].isUninit(); n++)
                sel_values_int.add(temp_sel_values.value[n].copy());
        }
        not_comaulnf = VP2IsFormAttributeSet(1);
        // Maps the one-based value to an index: value 3 with 5 items gives 2, while 0, -1 or 6
        // give 0 and an empty list gives -1.
        if(text_gui.size() == 0)
            value_gui = -1;
        else if (value_int <= 0 || value_int > text_gui.size())
            value_gui = 0;
        else
            value_gui = value_int - 1;
        // Each data refresh makes the mapped value the committed one, discarding any uncommitted
        // highlight.
        valuelastenter_gui = value_gui;
        // The scrollbar is given the AWT pane once, on the first call.
        if (first_time)
            m_Scrollbar.VP2SetAWTPane(awtPane);
        calculatePopupPosition();
        drawoutline_gui = VP2GetBorderStyle(2);
        draw3d_gui = VP2GetFormAttribute(4096) == 4096;
        // The background manager is created on the first refresh and only reset on later ones.
        if (this.bgManager == null)
            this.bgManager = new VP2Component.VP2BGColourManager(VP2Colors.LABEL_WHITE_COLOR, this.VP2GetBackground()); 
        else
            this.bgManager.reset(VP2Colors.LABEL_WHITE_COLOR, this.VP2GetBackground());
    }
        
    Vector getTextItems(String s)
    {
        if (s == null)
            return new Vector();        
        // StringTokenizer skips empty tokens, so "A;;B" yields two items.
        StringTokenizer st = new StringTokenizer(s, ";");
        int num_tokens = st.countTokens();
        
        Vector vect = new Vector(16);
        
        // The label budget is the box width less the arrow area and left_gap. In the default look
        // with width 200 and left_gap 8, that is 200-22-8 = 170 pixels.
        int w = VP2GetWidth();
        int ellipsisW=-1;
        int maxW;
        if(!not_comaulnf) //if its a combobox
            maxW = w-22;   
        else
        {
            if(draw3d_gui)
                maxW = w-(2*left_gap+20-1);
            else
                maxW = w-(10+left_gap);
        }
        maxW -= left_gap; 
        // if this is an override component this will draw in the form!
        // set the width to 640, so that the text on the drop down
        // will also be clipped!
        if(is_override_component)
            maxW = 640;
        
        for (int i = 0; i < num_tokens; i++)
        {                
            String itemBytes = st.nextToken();                
            // The width for "..." is measured once per call and reused for every long item.
            if (fontmetrics_gui.stringWidth(itemBytes) > maxW)
            {                    
                if (ellipsisW == -1)
                    ellipsisW = maxW - fontmetrics_gui.stringWidth("...");
                // 'drop' bytes until we can apply the "..."
                char[] tempBytes = itemBytes.toCharArray();                    
                String itemFinal = null;
                // Finds the shortest prefix wider than ellipsisW and keeps one character less.
                // With ellipsisW 50 and 8-pixel characters, j 7 gives 56, so 6 characters plus
                // "..." are kept.
                for (int j = 1 ; j <= tempBytes.length; j++)
                {
                    int candidateW = fontmetrics_gui.charsWidth(tempBytes, 0, j);
                    if (candidateW > ellipsisW)
                    {  
                        itemFinal = itemBytes.substring(0, j-1) + "...";
                        break;
                    }
                }
                vect.addElement(itemFinal);
            }
            else
                vect.addElement(itemBytes);
        }
        
        return vect;
    }
        
    /**
     * @description This function returns the index of the currently highlighted item
     * 
     * @return int highlighted item index
     */
    public int VP2GetValueGui()
    {
        return value_gui;
    }
    
    @Override
    public Rectangle VP2GetPopupBounds(){
    	return this.popupbounds_gui;
    }
    
    @Override
    public void VP2SetPopupState(boolean b){
    	this.choosing_gui=b;
    }
    
    /**
     * @description This function returns a Point object which is absolute location of component
     * 
     * @return Point top-left position point
     */
    public Point VP2GetPosition()
    {
        // Returns a new Point, so changing it does not move the component.
        return new Point(this.vp2_location_absolute);
    }

    /**
     * @description This function sets local variable to the text inputed
     * 
     * @param z_text String text for combo box
     */
    public void VP2LocalSetText(final String z_text)
    {
        // The local setters only store values; nothing is rebuilt until VP2LocalNewData runs.
        text_int = z_text;
    }

    /**
     * @description This function sets local variable to the value inputed
     * 
     * @param z_value integer value
     */
    public void VP2LocalSetValue(final int z_value)
    {
        value_int = z_value;
    }
    
    /**
     * @description This function sets local variables according to the
     * inputed values
     * @param z_name vp2font name 
     * @param z_style vp2font styles
     * @param z_size vp2font sizes
     */
    public void VP2LocalSetFont(final String z_name, final int z_style, final int z_size)
    {
        this.f_name_int = z_name;
        this.f_size_int = z_size;
        this.f_style_int = z_style;
    }

    public void VP2LocalSetValueHandle(final int z_value_handle)
    {
       value_handle = z_value_handle;
    }
    
    public void VP2LocalSetSelectionValues(final ArrayList z_sel_values)
    {
       // The given list is kept by reference, not copied.
       sel_values_int = z_sel_values;
    }
    
    /**
    * @description This function can be used to update the properties of the combobox
    * when called.
    * @param first_time boolean if first time
    */    
    @Override
    public void VP2LocalNewData(boolean first_time)
    {
        // Rebuilds from the locally set fields without reading properties; unlike VP2NewData, it
        // leaves sel_values_int as VP2LocalSetSelectionValues left it.
        font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);
        fontmetrics_gui = font_gui.m_Metrics;
        fontheight_gui = fontmetrics_gui.getAscent();
        text_gui = getTextItems(text_int);
        not_comaulnf = VP2IsFormAttributeSet(1);
        setComboValues();
        if (first_time)
            m_Scrollbar.VP2SetAWTPane(awtPane);
        calculatePopupPosition();
        drawoutline_gui = VP2GetBorderStyle(2);
        draw3d_gui = VP2GetFormAttribute(4096) == 4096;
        if (this.bgManager == null)
            this.bgManager = new VP2Component.VP2BGColourManager(VP2Colors.LABEL_WHITE_COLOR, this.VP2GetBackground()); 
        else
            this.bgManager.reset(VP2Colors.LABEL_WHITE_COLOR, this.VP2GetBackground());
    }
    
    private void  setComboValues()
    {
        // Uses the same one-based to zero-based mapping as VP2NewData, and also makes the result
        // the committed item.
        if(text_gui.size() == 0)
            value_gui = -1;
        else if (value_int <= 0 || value_int > text_gui.size())
            value_gui = 0;
        else
            value_gui = value_int - 1;
        valuelastenter_gui = value_gui;
    }
    /**
     * @description This function performs the copying of the required properties of this component
     * to the new component provided in the param
     * 
     * @param z_target target component to copy to
     */
    @Override
    public void VP2CopyComponentTo(VP2Component z_target)
    {
        // Throws ClassCastException when the target is not a vp2combobox.
        vp2combobox target = (vp2combobox)z_target;
        // Selection values are copied deeply by type: codes 1 to 4 are rebuilt as EDPint, EDPrea,
        // EDPboo and EDPstr from their values, and other types are skipped.
        target.sel_values_int = sel_values_int == null? null:new ArrayList(sel_values_int.size());
        if (target.sel_values_int != null)
        {
            for (int n=0;n<sel_values_int.size();n++)
            {
                EDPValue next_val = (EDPValue)sel_values_int.get(n);
                switch(next_val.m_Type)
                {
                    case 1:
                        target.sel_values_int.add(new EDPint(next_val.getInt().value));
                        break;
                    case 2:
                        target.sel_values_int.add(new EDPrea(next_val.getRea().value));
                        break;
                    case 3:
                        target.sel_values_int.add(new EDPboo(next_val.getBoo().value));
                        break;
                    case 4:
                        target.sel_values_int.add(new EDPstr(next_val.getStr().ad_value));
                        break;
                }
            }
        }        
        // Only font, line and text settings follow; the value, handles and popup geometry are not
        // copied.
        target.line_int = line_int;
        target.f_name_int = f_name_int;
        target.f_style_int = f_style_int;
        target.f_size_int = f_size_int;
        target.text_int = text_int;
        // The target's labels are cut using this component's width and font metrics.
        target.text_gui = getTextItems(text_int);
    }
    
    /**
     * @description This function returns the VERSION of the component when called.
     * 
     * @return java.lang.String VP2 COMPONENT VERSION
     */
    public static String VP2GetVersion()
    {
        return VP2_COMPONENT_VERSION;
    }
    /**
     * @description This function sets the properties of the combobox component to 
     * their default values
     */  
    @Override
    public void VP2Init()
    {
        super.VP2Init();
        line_handle = 0;
        line_int = line_int_def;
        f_name_handle = 0;
        f_name_int = f_name_int_def;
        text_handle = 0;
        text_int = text_int_def;
        text_gui = null; //Vector object
        f_size_handle = 0;
        f_size_int = f_size_int_def;
        value_handle = 0;
        value_int = value_int_def;
        // value_gui starts at 0 while valuelastenter_gui is -1 until the first data refresh maps
        // both.
        value_gui = 0;
        valuelastenter_gui = -1;
        f_style_handle = 0;
        f_style_int = f_style_int_def;
        font_gui = null;
        fontmetrics_gui = null;
        fontheight_gui = 0;
        choosing_gui = false;
        drawoutline_gui = false;
        popupheight_gui = 0;
        popupbounds_gui = null;
        sel_values_handle = 0;
        sel_values_int = sel_values_int_def;
        draw3d_gui = false;
        not_comaulnf = false;
        start_index = 0;
        num_to_display = 0;
        downArrow = new Polygon();
        downArrow.addPoint(0,0);
        downArrow.addPoint(5,5);
        downArrow.addPoint(10,0);
        // Clearing the cached layout makes the next calculatePopupPosition recompute it.
        m_isMenuBar = -1;        
        m_lastBounds = null;
    }
    
    /**
     * @description This function returns false if the event occurred on the
     * scroll bar of the popup
     * 
     * @param z_P the event location coordinates
     * @return false if the event occurred on the scroll bar, true otherwise
     */
    @Override
    public boolean VP2SwitchToChooserOnClick(Point z_P)
    {
        // Shifts the point into popup-local coordinates, as VP2MousePressed does, to test for a
        // hit on the scrollbar.
        if(m_Scrollbar != null)
        {
            Point p = new Point(z_P);
            p.x-= popupbounds_gui.x;
            p.y-= popupbounds_gui.y;
            if(m_Scrollbar.VP2GetComponentUnderLocalPoint(p) != null)
                return false;
        }
        return true;
    }
    
    public void VP2SetSelectionByValue(EDPValue z_value)
    {
        // Sets only value_int (one-based); callers apply it with setComboValues. Values that find
        // no match leave value_int unchanged.
        float float_val = 0;
        // A boolean selects the first boolean selection value equal to it, skipping entries of
        // other types.
        if (z_value.m_Type == 3)
        {
            for (int n=0;n<sel_values_int.size(); n++)
            {
                EDPValue selection_val = (EDPValue)sel_values_int.get(n);
                if (selection_val.m_Type != 3)
                    continue;                
                if ((z_value.getBoo().value == selection_val.getBoo().value))
                {
                    value_int = n+1;
                    return;
                }
            }
            return;
        }
        else if (z_value.m_Type == 1)
            float_val = (float)z_value.getInt().value;
        else if (z_value.m_Type == 2)
            float_val = z_value.getRea().value;
        else if (z_value.m_Type == 4)
        {
            // With no selection values, a string is matched against the item labels; otherwise it
            // is parsed as a number, so "2.5" can match a real selection value of 2.5, and text
            // that does not parse changes nothing.
            if (sel_values_int.size() <= 0)
            {                
                setSelectionByString(z_value.getStr().ad_value);
                return;
            }
            try
            {
                float_val = Float.parseFloat(z_value.getStr().ad_value);
            }
            catch(NumberFormatException nfe)
            {
                return;
            }
        }
        else
            return;
        setSelectionByFloat(float_val);
    }
    
    private void setSelectionByString(String z_Value)
    {        
        // Exact, case-sensitive match against the labels as cut by getTextItems, so a shortened
        // label matches only its "..." form; the first match wins.
        for (int n=0;n<text_gui.size(); n++)
        {
            if (z_Value.equals(text_gui.elementAt(n)))
            {
                value_int = n + 1;
                return;
            }
        }         
    }
    
    private void setSelectionByFloat(final float selectionValue)
    {
        // Scans the list in order and stops without a match at the first value that is neither int
        // nor real.
        for (int n=0;n<sel_values_int.size();n++)
        {
            EDPValue selection_val = (EDPValue)sel_values_int.get(n);
            float float_selection;
            if (selection_val.m_Type == 1)
                float_selection = (float)selection_val.getInt().value;
            else if (selection_val.m_Type == 2)
                float_selection = selection_val.getRea().value;
            else 
                return;
            float diff = selectionValue - float_selection;
            // Int selection values are widened to float first, so a selection value of 3 matches
            // an input of 3.0.
            if (diff < DELTA  && diff > -DELTA )
            {
                value_int = n+1;
                return;
            }
        }
    }
    
    @Override
    public EDPValue VP2GetComponentDataValue()
    {
        // When the committed item has no selection value, its label is returned as an EDPstr. This
        // method needs a non-null sel_values_int and a committed index of at least 0.
        if (valuelastenter_gui >= sel_values_int.size() )
        { // some combo boxes don't provide selection Index values!
            return new EDPstr((String)text_gui.elementAt(valuelastenter_gui));
        }
        return (EDPValue)sel_values_int.get(valuelastenter_gui);
    }

    @Override
    public void VP2ScrollValueChanged(final int z_Value) 
    {
        // Only while the popup is open, the scrollbar value becomes start_index directly;
        // value_gui is not moved, so the highlight can scroll out of view.
        if(choosing_gui)
        {
            int new_index = z_Value;
            start_index = new_index;
            VP2Repaint(0);
        }
    }

    @Override
    public void VP2SendValueToController()
    {
        // Sends the committed value with event mask -1.
        VP2ComboboxUpdateField(-1);
    }
        
    @Override
    public void VP2UpdateDefaultFieldWithEDPInt(EDPint newVal)
    {
        VP2SetSelectionByValue(newVal);                       
        setComboValues();
    }

    @Override
    public void VP2UpdateDefaultFieldWithEDPBoo(EDPboo newVal)
    {
        // value_int becomes 2 minus the boolean's value, so 1 selects item 1 and 0 selects item 2.
        VP2LocalSetValue(2 - newVal.value);
        setComboValues();
    }

    @Override
    public void VP2UpdateDefaultFieldWithEDPRea(EDPrea newVal)
    {
        VP2SetSelectionByValue(newVal);
        setComboValues();
    }

    @Override
    public void VP2UpdateDefaultFieldWithEDPStr(EDPstr newVal)
    {
        VP2SetSelectionByValue(newVal);
        setComboValues();
    }

    @Override
    public void VP2UpdateDefaultFieldWithFloat(float newVal)
    {
        // A float is matched directly against the selection values.
        setSelectionByFloat(newVal);
        setComboValues();
    }
    @Override
    public String getField() {
        return "";
    }

    /**
     * @see TPSelectionComponent#getText()
     */
    @Override
    public String getText() {
        // Returns the raw semicolon-separated item text, not the selected label.
        return text_int;
    }
    
    /**
     * @see TPSelectionComponent#setText(String)
     */
    @Override
    public void setText(String text) {
        
        // Selects an item by its label, applies it, then commits and fires the action as Enter
        // does. Unknown text keeps the previous value_int, which is committed again.
        setSelectionByString(text);
        
        setComboValues();
        setIsChoosingStateEnter();
                
    }

    @Override
    public boolean getRequestFocus() {
        return false;
    }

    @Override
    public void setRequestFocus(boolean flag) {
    }

    @Override
    public MenuData getMenuData() {
        return null;
    }

    @Override
    public void setMenuData(MenuData menuData) {
    }


    @Override
    public Vector<String> getValues() {
        // Returns the text_gui list itself (the cut labels), not a copy.
        return text_gui;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public int getSelectedIndex() {
        // Reports the highlighted index, which can differ from the committed one while the popup
        // is open.
        return value_gui;
    }

    @Override
    public void setField(String field) {
    }
    
}
