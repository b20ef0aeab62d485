/*
 * Implements a checkbox or radio-style toggle that draws a square or round icon with a mark, plus
 * an optional text label. VP2RegisterProperties must run before VP2NewData, which reads the stored
 * property values through the handles it sets; both versions of setData must run before painting,
 * because they fill the font, layout and scaling fields that VP2Paint uses. Mouse and key handlers
 * go through check(), which either hands the toggle to an attached vp2checkgroup or writes 1 or 0
 * to the value field itself. checked_gui, valueCol and value_is_uninit are shared by the input,
 * data and paint code, and decide what is drawn and whether input is acted on.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Font;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;

/**
 * Each instance is one box; when checkgroup_gui is set, toggling, event IDs, focus IDs and help
 * text come from the group rather than from this box.
 */
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2checkbox extends VP2Component
implements   VP2MouseListener
		 ,   VP2KeyListener
{


	// Basic icon properties


    static final public String VP2_COMPONENT_VERSION = "3.0";
    /**
     * Base icon edge in pixels; every coordinate table below lies in this 13-pixel frame and is
     * scaled by scaling = icon_size / 13.
     */
    static final public int DEFAULT_ICON_SIZE = 13;
    static final public int SPOT_DIAMETER     = 4;
    /**
     * Pixels between icon and label; setData adds it to the text width only when that width is
     * positive.
     */
    static final public int LABEL_GAP 	 = 5;
    static final public int SQUARE_ICON_POINTS = 6;

    // Properties

    private int f_name_handle;
    /**
     * Each property uses the same pattern: a handle from VP2RegisterProperty, a current value, and
     * a default that VP2Init restores.
     */
    private String f_name_int;
    static private final String f_name_int_def = "MONOSPACED";

    private int text_handle;
    public  String text_int;
    /**
     * A null label means paintText draws nothing and the text width is 0.
     */
    static private final String text_int_def = null;
    /**
     * paintText only checks whether this is null; the string that is drawn is text_int.
     */
    private byte[] text_gui;

    private int f_size_handle;
    private int f_size_int;
    static private final int f_size_int_def = 14;

    private int value_handle;
    private int value_int;
    static private final int value_int_def = 0;

    private int u_color_handle;
    private int u_color_int;
    /**
     * Passed to color(...) to produce ucolor_gui; the resulting colour fills the ball when the
     * 65536 mark type is unchecked.
     */
    static private final int u_color_int_def = -1;
    private Color ucolor_gui;

    private int s_color_handle;
    private int s_color_int;
    /**
     * Passed to color(...) to produce scolor_gui; the resulting colour fills the ball when the
     * 65536 mark type is checked.
     */
    static private final int s_color_int_def = -1;
    private Color scolor_gui;

    private int f_style_handle;
    private int f_style_int;
    static private final int f_style_int_def = 0;


    // Derived properties

    private VP2Font font_gui;
    private FontMetrics fontmetrics_gui;
    /**
     * Copy of form attribute bit 1; when it is clear on an ungrouped box, the data methods force a
     * square icon with the 32768 mark.
     */
    private boolean not_comaulnf = false;
    /**
     * When true, the label sits left of the icon instead of right of it.
     */
    private boolean textleft_gui = false;
    private boolean squareicon_gui;
    /**
     * When true, setData sizes the icon from the component height instead of using 13 pixels.
     */
    private boolean symbolprop_gui;
    /**
     * The form attribute masked with 122880, which is the sum of the four mark values 8192, 16384,
     * 32768 and 65536 that VP2Paint tests.
     */
    private int marktype_gui;
    private int textwidth_gui;
    private int textheight_gui;
    /**
     * Label baseline position and icon origin, all computed by setData(int, int).
     */
    private int xtext_gui = 0;
    private int ytext_gui = 0;
    private int xbox_gui = 0;
    private int ybox_gui = 0;
    private boolean checked_gui = false;

    private vp2checkgroup checkgroup_gui = null;

    // Forms Appearance stuff

    // Polylines which make up a square icon

    static private int[] squareiconhilightx_gui = { 1, 11, 11 };
    static private int[] squareiconhilighty_gui = { 11, 11, 1 };
    static private int[] squareiconmidlightx_gui = { 0, 0, 11 };
    static private int[] squareiconmidlighty_gui = { 11, 0, 0 };
    static private int[] squareiconlolightx_gui = { 1, 1, 10 };
    static private int[] squareiconlolighty_gui = { 10, 1, 1 };

    // Polylines/polygons which make up the check marks

    static private int[] questionx_gui = { 3, 4, 4, 7, 7, 8, 8, 7, 7, 6, 6, 5 };
    static private int[] questiony_gui = { 4, 4, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7 };
    static private int[] questiondotx_gui = { 5, 6 };
    static private int[] questiondoty_gui = { 9, 9 };
    /**
     * Tick outline polygon with 24 points; the cross below has 23 points.
     */
    static private int[] checkx_gui = { 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 9, 8, 8, 7, 7, 6, 6, 4, 4, 3, 3, 3, 4, 4 };
    static private int[] checky_gui = { 9, 8, 8, 7, 7, 6, 6, 5, 5, 3, 4, 4, 5, 5, 6, 6, 7, 7, 6, 6, 5, 7, 7, 8 };
    static private int[] crossx_gui = { 6, 6, 8, 8, 9, 9, 7, 7, 9, 9, 8, 8, 4, 4, 3, 3, 5, 5, 3, 3, 4, 4, 6 };
    static private int[] crossy_gui = { 6, 5, 5, 3, 3, 4, 4, 8, 8, 9, 9, 7, 7, 9, 9, 8, 8, 4, 4, 3, 3, 5, 5 };

    // Polylines which make up a round icon

    static private int[] roundiconhix_gui = { 10, 11, 11, 10, 10, 9, 8, 4, 3, 2 };
    static private int[] roundiconhiy_gui = { 3, 4, 8, 9, 10, 10, 11, 11, 10, 10 };
    static private int[] roundiconmidx_gui = { 1, 1, 0, 0, 1, 1, 2, 2, 4, 4, 8, 8, 10 };
    static private int[] roundiconmidy_gui = { 10, 8, 8, 4, 4, 2, 2, 1, 1, 0, 0, 1, 1 };
    static private int[] roundiconlox_gui = { 2, 1, 1, 2, 2, 3, 4, 8, 9, 10 };
    static private int[] roundiconloy_gui = { 9, 8, 4, 3, 2, 2, 1, 1, 2, 2 };
    static private int[] roundiconwhitex_gui = { 2, 3, 4, 8, 9, 10, 11, 11, 12, 12, 11, 11 };
    static private int[] roundiconwhitey_gui = { 11, 11, 12, 12, 11, 11, 10, 9, 8, 4, 3, 2 };
    /**
     * Dot outline that paintCheckDot adds at scales up to 2.
     */
    static private int[] dotx_gui = { 5, 7, 7, 8, 8, 7, 7, 5, 5, 4, 4, 5 };
    static private int[] doty_gui = { 4, 4, 5, 5, 7, 7, 8, 8, 7, 7, 5, 5 };
    /**
     * Ball oval origin and size inside the 13-pixel frame.
     */
    static private int ballx_gui = 1;
    static private int bally_gui = 1;
    static private int ballw_gui = 11;
    static private int ballh_gui = 11;

    /**
     * Hash of the label last turned into bytes, so unchanged text is not converted again.
     */
    private int texthash_gui                = -1;

    /**
     * Colour from the display-value feature; when set, the mark is drawn in it even if unchecked,
     * and all mouse and key input is ignored.
     */
    private Color valueCol 				   = null;
    /**
     * Last seen state of function attribute 2, so valueCol is only rebuilt when that state changes
     * or, in VP2NewData, when the value changes.
     */
    private boolean oldDisplayInt 		   = false;

    /**
     * When true, a question mark or a gray ball is drawn and the data methods disable the box.
     */
    private boolean value_is_uninit 		   = false;

    /**
     * Alignment mask value; setData centres for 96, right-aligns for 64, and uses offset 0 for
     * anything else.
     */
    private int halign_gui 			= 32;
    static final private int halign_gui_def 	= 32;

    private float scaling = 1.0f;
    private int icon_size = 13;

    // Events

    /** Invoked when a key has been pressed.
     */

    @Override
    public void VP2KeyPressed(VP2KeyEvent ke) {
        // A press does not toggle; grouped boxes send event 256 carrying the group's checked mask
        // as text.
        if (valueCol == null) {  // Display value overrides activity
            if (checkgroup_gui != null) {
                VP2SendEventDownPipe(256, "" + checkgroup_gui.VP2GetCheckedMask());
            }
            else {
                _VP2ButtonPressed();
            }
        }
    }

    /** Invoked when a key has been released.
     */

    @Override
    public void VP2KeyReleased(VP2KeyEvent ke) {
        if (valueCol == null) {  // Display value overrides activity
            // Only key code 10 (Enter) toggles; any other release still sends the release event
            // without changing state.
            switch (ke.VP2GetKeyEvent().getKeyCode()) {

            case 10:
                check(); // RETURN
                break;

            default:
                break;
            }
            // Sent after check(), so the mask already shows the new state.
            if (checkgroup_gui != null) {
                VP2SendEventDownPipe(512, "" + checkgroup_gui.VP2GetCheckedMask());
            }
            else {
                _VP2ButtonReleased();
            }
        }
    }

    /** Draws this control on the underlying canvas in the specified graphics context.
     */

    @Override
    public void VP2Paint(VP2Graphics g) {
        int w = VP2GetWidth();
        int h = VP2GetHeight();

        Color fg = VP2GetForeground();
        Color bg = VP2GetBackground();

        // Paint order is the background, then the label, then the icon and its mark, so the icon
        // is drawn over any label overlap.
        g.setColor(bg);
        g.fillRect(0,0,w,h);
        g.setColor(fg);
        paintText(g);

        // Square branch: uninitialized shows the question mark; otherwise a mark shows when
        // checked or a display colour is set; 8192 gives a filled square, 16384 a cross, any other
        // value a tick.
        if (squareicon_gui) {
            paintSquareIcon(g);
            if (value_is_uninit) {
                paintCheckQuestion(g);
            }
            else if (checked_gui || valueCol != null) {
                switch (marktype_gui) {

                case 8192:
                    paintCheckSquare(g);
                    break;

                case 16384:
                    paintCheckCross(g);
                    break;

                default:
                    paintCheckTick(g);
                }
            }
        }
        else {
            // Mark type 65536 draws no separate mark; the ball colour is chosen in priority order:
            // uninitialized gray, display colour, checked colour, then unchecked colour.
            if (marktype_gui == 65536) {
                if (value_is_uninit) {
                    g.setColor(GRAY_BACK_COLOR);
                } else if (valueCol != null) {
                    g.setColor(valueCol);
                } else if (checked_gui) {
                    g.setColor(scolor_gui);
                }
                else {
                    g.setColor(ucolor_gui);
                }
                paintBall(g);
            }
            else {
                // Round branch: 16384 gives a cross, 32768 a tick, any other value a dot.
                paintRoundIcon(g);
                if (value_is_uninit) {
                    paintCheckQuestion(g);
                }
                else if (checked_gui || valueCol != null) {
                    switch (marktype_gui) {

                    case 16384:
                        paintCheckCross(g);
                        break;

                    case 32768:
                        paintCheckTick(g);
                        break;

                    default:
                        paintCheckDot(g);
                        break;
                    }
                }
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

    // Focusable only in builder edit mode
    @Override
    public boolean VP2IsFocusable() {
        return awtPane.VP2isvp2BuilderEditMode() ;
    }

    // A grouped checkbox is not choosable in builder edit mode
    @Override
    public boolean VP2IsChoosable()
    {
        if ((checkgroup_gui != null) && awtPane.VP2isvp2BuilderEditMode())
            return false;
        return super.VP2IsFocusable();
    }

    public void VP2SetChecked(boolean b) {
        // Sets only the flag; no field update, event or repaint happens here.
        checked_gui = b;
    }

    public boolean VP2GetChecked() {
        return checked_gui;
    }

    /** Invoked when a mouse button has been pressed */

    @Override
    public void VP2MousePressed(MouseEvent me) {
        // Same press handling as VP2KeyPressed.
        if (valueCol == null) {  // Display value overrides activity
            if (checkgroup_gui != null) {
                VP2SendEventDownPipe(256, "" + checkgroup_gui.VP2GetCheckedMask());
            }
            else {
                _VP2ButtonPressed();
            }
        }
    }

    /** Invoked when a mouse button has been released */

    @Override
    public void VP2MouseReleased(MouseEvent me) {
        if (valueCol == null) {  // Display value overrides activity
            // Unlike a key release, a mouse release toggles on every release while input is
            // active.
            check();
            if (checkgroup_gui != null) {
                VP2SendEventDownPipe(512, "" + checkgroup_gui.VP2GetCheckedMask());
            }
            else {
                _VP2ButtonReleased();
            }
        }
    }


    /**
     * In a group, the group is given the desired new state, this box takes the group's event mask,
     * and an event goes out with the group's ID, 2 and its mask. A standalone box flips itself and
     * writes 1 or 0 to the value field, or only marks itself modified when function attribute
     * 16384 is set, then fires an action. Example: an unchecked standalone box becomes checked,
     * the field receives EDPint(1), and the action text is "1".
     */
    private void check()
    {
        if (checkgroup_gui != null) {
            checkgroup_gui.VP2SetChecked(this,!checked_gui);
            VP2SetEventMask(checkgroup_gui.VP2GetEventMask());
            VP2SendEventDownPipe(checkgroup_gui.VP2GetEventID(),2,"" + checkgroup_gui.VP2GetCheckedMask());
        }
        else {
            checked_gui = !checked_gui;
            if (checked_gui) {
                if (!VP2IsFuncAttributeSet(16384)) {
                    VP2UpdateField(value_handle, new EDPint(1), 2);
                } else {
                    VP2SetModified(true);
                }
            }
            else {
                if (!VP2IsFuncAttributeSet(16384)) {
                    VP2UpdateField(value_handle, new EDPint(0), 2);
                } else {
                    VP2SetModified(true);
                }
            }

            _VP2ActionPerformed("" + (checked_gui ? 1 : 0));
        }
    }


    /**
     * Fills the ball in the colour VP2Paint set and restores that colour at the end. A white fill
     * is one oval at the unscaled size; any other colour gets a darker outer oval, an inner oval 4
     * pixels smaller, and two small white highlight rectangles. At scaling 1 the outer oval is
     * 11x11, the inner one 7x7 at (2,2), and the highlights are 1x2 at (4,5) and 1x1 at (5,4).
     */
    public void paintBall(VP2Graphics g) {
        Color paintCol = g.getColor();
        g.setColor(WHITE_BACK_COLOR);
        if (paintCol.equals(WHITE_BACK_COLOR)) {
            g.fillOval(ballx_gui, bally_gui, ballw_gui, ballh_gui, xbox_gui, ybox_gui);
        } else {
            g.setColor(paintCol.darker());
            g.fillOval(ballx_gui, bally_gui, (int)(ballw_gui*scaling+0.5), (int)(ballh_gui*scaling+0.5), xbox_gui, ybox_gui);
            g.setColor(paintCol);
            g.fillOval(ballx_gui+1, bally_gui+1, (int)(ballw_gui*scaling+0.5)-4, (int)(ballh_gui*scaling+0.5)-4, xbox_gui, ybox_gui);
            g.setColor(WHITE_BACK_COLOR);
            g.fillRect((int)(ballx_gui+3.0f*scaling+0.5), (int)(bally_gui+4.0f*scaling+0.5), (int)(scaling+0.5), (int)(2.0f*scaling+0.5), xbox_gui, ybox_gui);
            g.fillRect((int)(ballx_gui+4.0f*scaling+0.5), (int)(bally_gui+3.0f*scaling+0.5), (int)(scaling+0.5),  (int)(scaling+0.5) , xbox_gui, ybox_gui);
        }
        // Frame outlines are only drawn up to twice the base size; larger balls are drawn without
        // them.
        if (scaling <= 2.0f) {
            g.drawPolylineScaled(roundiconwhitex_gui,roundiconwhitey_gui,roundiconwhitex_gui.length,xbox_gui,ybox_gui, scaling);
            g.setColor(CHECK_HI_COLOR);
            g.drawPolylineScaled(roundiconhix_gui,roundiconhiy_gui,roundiconhix_gui.length,xbox_gui,ybox_gui, scaling);
            g.setColor(CHECK_MID_COLOR);
            g.drawPolylineScaled(roundiconmidx_gui,roundiconmidy_gui,roundiconmidx_gui.length,xbox_gui,ybox_gui, scaling);
            g.setColor(CHECK_LO_COLOR);
            g.drawPolylineScaled(roundiconlox_gui,roundiconloy_gui,roundiconlox_gui.length,xbox_gui,ybox_gui, scaling);
        }
        g.setColor(paintCol);
    }

    public void paintText(VP2Graphics g) {
        // text_gui is only set when text_int is non-null, so this check also prevents drawing a
        // null string.
        if (text_gui != null) {
            g.setFont(font_gui);
            g.drawString(text_int,xtext_gui,ytext_gui);
        }
    }

    public void paintCheckDot(VP2Graphics g) {
        // Every mark is black unless a display colour overrides it.
        g.setColor(valueCol == null ? Color.black : valueCol);
        // Above 2x the dot is an oval inset 5 pixels on each side, so a 30-pixel icon gets a 20x20
        // dot; at smaller scales it is a scaled 3-pixel square plus the dot outline.
        if (scaling > 2.0f) {
            g.fillOval(xbox_gui+5,ybox_gui+5,  icon_size-10,  icon_size-10);
        } else {
            g.fillRect(xbox_gui+5,ybox_gui+5,  (int)(3.0f*scaling+0.5),  (int)(3.0f*scaling+0.5));
            g.drawPolygonScaled(dotx_gui,doty_gui,dotx_gui.length,xbox_gui,ybox_gui, scaling);
        }
    }

    public void paintCheckSquare(VP2Graphics g) {
        g.setColor(valueCol == null ? Color.black : valueCol);
        // Inset 4 pixels on each side, so the 13-pixel icon gets a 5x5 filled square.
        g.fillRect(xbox_gui+4,ybox_gui+4,icon_size-8,icon_size-8);
    }

    public void paintCheckCross(VP2Graphics g) {
        g.setColor(valueCol == null ? Color.black : valueCol);
        g.drawPolygonScaled(crossx_gui,crossy_gui,crossy_gui.length,xbox_gui,ybox_gui, scaling);
    }

    public void paintCheckTick(VP2Graphics g) {
        g.setColor(valueCol == null ? Color.black : valueCol);
        g.drawPolygonScaled(checkx_gui,checky_gui,checkx_gui.length,xbox_gui,ybox_gui, scaling);

    }

    public void paintCheckQuestion(VP2Graphics g) {
        g.setColor(valueCol == null ? Color.black : valueCol);
        g.drawPolylineScaled(questionx_gui,questiony_gui,questionx_gui.length,xbox_gui,ybox_gui, scaling);
        g.drawPolygonScaled(questiondotx_gui, questiondoty_gui, questiondotx_gui.length, xbox_gui, ybox_gui, scaling);
    }

    public void paintSquareIcon(VP2Graphics g) {
        // Above 2x scaling no frame is drawn, only the mark.
        if (scaling <= 2.0f) {
            // Disabled boxes are filled with the component background instead of white.
            g.setColor(VP2GetEnabled() ? WHITE_BACK_COLOR : VP2GetBackground());
            g.fillRect(xbox_gui,ybox_gui,icon_size,icon_size);
            g.setColor(CHECK_HI_COLOR);

            g.drawPolylineScaled(squareiconhilightx_gui,squareiconhilighty_gui,squareiconhilighty_gui.length
                 ,xbox_gui,ybox_gui, scaling);
            g.setColor(CHECK_MID_COLOR);
            g.drawPolylineScaled(squareiconmidlightx_gui,squareiconmidlighty_gui,squareiconmidlighty_gui.length
                 ,xbox_gui,ybox_gui, scaling);
            g.setColor(CHECK_LO_COLOR);
            g.drawPolylineScaled(squareiconlolightx_gui,squareiconlolighty_gui,squareiconlolighty_gui.length
                 ,xbox_gui,ybox_gui, scaling);
        }
    }

    public void paintRoundIcon(VP2Graphics g) {
        if (scaling <= 2.0f) {
            g.setColor(VP2GetEnabled() ? WHITE_BACK_COLOR : VP2GetBackground());
            // Fills only the inside, inset 2 pixels, so the outlines that follow form the round
            // edge.
            g.fillRect(xbox_gui+2,ybox_gui+2,icon_size-4,icon_size-4);

            g.drawPolylineScaled(roundiconwhitex_gui,roundiconwhitey_gui,roundiconwhitex_gui.length,xbox_gui,ybox_gui, scaling);
            g.setColor(CHECK_HI_COLOR);
            g.drawPolylineScaled(roundiconhix_gui,roundiconhiy_gui,roundiconhix_gui.length,xbox_gui,ybox_gui, scaling);
            g.setColor(CHECK_MID_COLOR);
            g.drawPolylineScaled(roundiconmidx_gui,roundiconmidy_gui,roundiconmidx_gui.length,xbox_gui,ybox_gui, scaling);
            g.setColor(CHECK_LO_COLOR);
            g.drawPolylineScaled(roundiconlox_gui,roundiconloy_gui,roundiconlox_gui.length,xbox_gui,ybox_gui, scaling);
        }
    }


    @Override
    public void VP2RegisterProperties()
    {
        // The handles stored here are what VP2NewData passes to VP2GetStringValue and
        // VP2GetIntValue.
        f_name_handle = VP2RegisterProperty("f_name");
        text_handle = VP2RegisterProperty("text");
        f_size_handle = VP2RegisterProperty("f_size");
        value_handle = VP2RegisterProperty("value");
        u_color_handle = VP2RegisterProperty("u_color");
        s_color_handle = VP2RegisterProperty("s_color");
        f_style_handle = VP2RegisterProperty("f_style");
    }

    @Override
    public void VP2NewData(boolean first_time)
    {
        int w = VP2GetWidth();
        int h = VP2GetHeight();

        // On the first call the font settings are seeded from the parent table for override
        // components, whose parent must be a vp2coldef, or from the defaults otherwise; later
        // calls keep the previous values as fallbacks.
        if( first_time ) {
            if( is_override_component ) {

                //Copy all Font information of the Table to the checkbox
                vp2table table_parent = ( (vp2coldef) VP2GetParent() ).VP2GetTableParent();

                f_style_int = table_parent.VP2GetFontStyle();
                f_size_int = table_parent.VP2GetFontSize();
                f_name_int = table_parent.VP2GetFontName();

            } else {
                f_style_int = f_style_int_def;
                f_size_int = f_size_int_def;
                f_name_int = f_name_int_def;
            }
        }

        f_name_int = VP2GetStringValue(f_name_handle, f_name_int);

        f_style_int = VP2GetIntValue(f_style_handle, f_style_int);

        f_size_int = VP2GetIntValue(f_size_handle, f_size_int);

        text_int = VP2GetStringValue(text_handle, text_int);
        if (text_int != null) {
            // Re-encodes the label only when its hash differs from the last converted one.
            if (texthash_gui != text_int.hashCode()) {
                text_gui = new byte[text_int.length()];
                text_gui = text_int.getBytes();
                texthash_gui = text_int.hashCode();
            }
        }

        // The old value is kept so a change can trigger a new display colour below.
        int tempVal = value_int;
        value_int = VP2GetIntValue(value_handle, value_int);
        value_is_uninit = VP2ValueIsUninit(value_handle);
        // Any non-zero value counts as checked; for example 2 shows as checked.
        checked_gui = (value_int != 0);
        boolean valueChanged = tempVal != value_int;

        u_color_int = VP2GetIntValue(u_color_handle, u_color_int);
        ucolor_gui = color(u_color_int, false);

        s_color_int = VP2GetIntValue(s_color_handle, s_color_int);
        scolor_gui = color(s_color_int, false);

        // The pane supplies the font, and its metrics give the label width and ascent used by
        // setData.
        font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);
        fontmetrics_gui = font_gui.m_Metrics;

        if (text_int != null) {
            textwidth_gui = fontmetrics_gui.stringWidth(text_int);
        } else {
            textwidth_gui = 0;
        }
        textheight_gui = fontmetrics_gui.getAscent();

        textleft_gui = (VP2IsFormAttributeSet(1024));
        squareicon_gui = (VP2IsFormAttributeSet(131072));
        marktype_gui = VP2GetFormAttribute(122880);
        symbolprop_gui = VP2IsFormAttributeSet(262144);
        not_comaulnf = VP2IsFormAttributeSet(1);

        // When bit 1 is clear on an ungrouped box, the box is forced to a square tick regardless
        // of attributes 131072 and 122880.
        if (!not_comaulnf && checkgroup_gui == null) {
            marktype_gui = 32768;
            squareicon_gui = true;
        }

        // Handle checkbox display value
        boolean displayInt = VP2IsFuncAttributeSet(2);
        // With function attribute 2 set, value_int itself is converted to a colour by color(...).
        if (displayInt != oldDisplayInt || valueChanged) {
            if (displayInt) {
                valueCol = color(value_int,false);
            } else {
                valueCol = null;
            }
            oldDisplayInt = displayInt;
        }

        // The mask 96 allows 0, 32, 64 or 96; 0 is replaced by the default 32.
        halign_gui = VP2GetFormAttribute(96);
        if (halign_gui == 0) {
            halign_gui = halign_gui_def;
        }

        // Layout runs last because it needs the font width, alignment and icon settings read
        // above.
        setData(w, h);

        // Uninitialized value on a checkbox that is not an override component
        if ( value_is_uninit && ! is_override_component  ) {
            // Set checkbox status to "not authorized"
            VP2SetEnabledInt(false);

            // The error event is only posted when neither this box nor, for table components, its
            // parent has function attribute 1024 set.
            if( ! VP2IsFuncAttributeSet( 1024 ) &&
                     ( (!is_table_component) || (!VP2GetParent().VP2IsFuncAttributeSet( 1024 ) ) ) ) {

                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975428), this));
            }

        }
    }


    /**
     * Has no effect unless this box's parent is the given group. It copies the group's appearance,
     * takes the label and a width the caller has already measured, uses a text height 4 less than
     * the group's, sets the local ID, then lays out; no properties are read.
     */
    public void setData(vp2checkgroup check_group, String text, int text_width, int id) {
        int w = VP2GetWidth();
        int h = VP2GetHeight();

        if (VP2GetParent()!=check_group) {
            return;
        }

        font_gui = check_group.VP2GetFont();
        ucolor_gui = check_group.VP2GetUColor();
        scolor_gui = check_group.VP2GetSColor();
        textleft_gui = check_group.VP2GetTextLeft();
        symbolprop_gui = check_group.VP2GetSymbolProp();
        squareicon_gui = check_group.VP2GetSquareIcon();
        marktype_gui = check_group.VP2GetMarkType();

        text_gui =  text.getBytes();
        text_int = text;

        fontmetrics_gui = font_gui.m_Metrics;

        textwidth_gui = text_width;

        textheight_gui = check_group.VP2GetTextHeight()- 4;

        halign_gui = check_group.VP2GetHAlign();

        VP2LocalSetID(id);
        setData(w,h);
    }


    @Override
    public int VP2GetEventID()
    {
        // Grouped boxes report the group's ID, so events from any member go out as the group's.
        if (checkgroup_gui != null) {
            return checkgroup_gui.VP2GetID();
        }
        return VP2GetID();
    }

    @Override
    public int VP2GetFirstFocusID()
    {
        // Only the first box of a group stands in for the group's ID; the other members keep their
        // own.
        if ((checkgroup_gui != null) && (checkgroup_gui.VP2IsFirstBox(this))) {
            return checkgroup_gui.VP2GetID();
        }
        return VP2GetID();
    }

    @Override
    public int VP2GetNavID()
    {
        // Same first-box rule as VP2GetFirstFocusID.
        if ((checkgroup_gui != null) && (checkgroup_gui.VP2IsFirstBox(this))) {
            return checkgroup_gui.VP2GetID();
        }
        return VP2GetID();
    }

    public void setData(int w, int h) {
        // For example a 40-pixel label gives 45, and no label gives 0.
        int text_width_adj = (textwidth_gui>0 ? textwidth_gui+LABEL_GAP : 0 );

        int x_offset = 0;
        // Icon size and scaling
        if (symbolprop_gui) {
            // Example: h = 30 gives icon_size 26 and scaling 2.0, so frames are still drawn; h =
            // 34 gives 30 and about 2.31, so frames are skipped. Heights below 17 keep the icon at
            // 13.
            icon_size = h-4 < DEFAULT_ICON_SIZE ? DEFAULT_ICON_SIZE : h-4;
            scaling = 1.0f*icon_size/DEFAULT_ICON_SIZE;
        } else {
            icon_size = DEFAULT_ICON_SIZE;
            scaling = 1.0f;
        }

        // Calculate justification offset
        switch (halign_gui)
        {
        case 96:
            // Example: w = 100, adjusted text 45 and icon 13 give 50 - 58/2 = 21; right alignment
            // gives 100 - 58 = 42.
            x_offset = w/2 - (text_width_adj + icon_size)/2;
            break;

        case 64:
            x_offset = w-(text_width_adj + icon_size);
            break;

        default:
            break;
        }

        if( textleft_gui ) {

            xtext_gui = x_offset;
            xbox_gui = x_offset + text_width_adj;

        } else {

            xtext_gui = x_offset + icon_size+LABEL_GAP;
            xbox_gui = x_offset;
        }
        // Baseline and icon are both centred vertically; for h = 20, ascent 11 and icon 13, ytext
        // is 14 and ybox is 3.
        ytext_gui = (h + textheight_gui)/2 - 1;
        ybox_gui = (h - icon_size)/2;
    }

    @Override
    public EDPValue VP2GetComponentDataValue()
    {
        // Reports 1 or 0 from the checked flag, not value_int.
        if (checked_gui) {
            return new EDPint(1);
        }
        return new EDPint(0);
    }

    public void VP2SetCheckGroup(vp2checkgroup g) {
        checkgroup_gui = g;
    }

    public vp2checkgroup VP2GetCheckGroup() {
        return checkgroup_gui;
    }

    public void setUnchecked(vp2checkgroup check_group) {
        if (VP2GetParent() !=check_group) return;
    }

    @Override
    public String VP2GetText() {
        return text_int;
    }

    public static String VP2GetVersion() {
        return VP2_COMPONENT_VERSION;
    }

    public void VP2LocalSetValue(EDPint z_value) {

        // An uninitialized value disables the box and leaves value_int and checked_gui unchanged.
        value_is_uninit = z_value.isUninit();

        if (value_is_uninit) {

            // Set checkbox status to "not authorized"
            VP2SetEnabledInt(false);

            if( ! VP2IsFuncAttributeSet( 1024 ) &&
                     ( (!is_table_component) || (!VP2GetParent().VP2IsFuncAttributeSet( 1024 ) ) ) ) {

                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975428), this));
            }

        } else {
            if (VP2IsFuncAttributeSet(2)) {
                // Compares against the old value_int, so it must run before the assignment below,
                // and it only acts once the display colour is already active.
                if (z_value.value != value_int && oldDisplayInt) {
                    valueCol = color(z_value.value,false);
                }
            }
            value_int = z_value.value;
            checked_gui = (value_int != 0);
        }
    }

    @Override
    public void VP2LocalNewData(boolean first_time)
    {
        // Same steps as VP2NewData but without reading properties through the handles; the display
        // colour is only rebuilt when attribute 2 changes, because VP2LocalSetValue handles value
        // changes.
        int w = VP2GetWidth();
        int h = VP2GetHeight();

        if (text_int != null) {
            if (texthash_gui != text_int.hashCode()) {
                text_gui = new byte[text_int.length()];
                text_gui = text_int.getBytes();
                texthash_gui = text_int.hashCode();
            }
        }

        checked_gui = (value_int != 0);
        font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);
        fontmetrics_gui = font_gui.m_Metrics;

        if (text_int != null) {
            textwidth_gui = fontmetrics_gui.stringWidth(text_int);
        } else {
            textwidth_gui = 0;
        }
        textheight_gui = fontmetrics_gui.getAscent();

        textleft_gui = (VP2IsFormAttributeSet(1024));
        squareicon_gui = (VP2IsFormAttributeSet(131072));
        marktype_gui = VP2GetFormAttribute(122880);
        symbolprop_gui = VP2IsFormAttributeSet(262144);
        not_comaulnf = VP2IsFormAttributeSet(1);


        if (!not_comaulnf && checkgroup_gui == null) {
            marktype_gui = 32768;
            squareicon_gui = true;
        }

        // Handle checkbox display value
        boolean displayInt = VP2IsFuncAttributeSet(2);

        if (displayInt != oldDisplayInt) {
            if (displayInt) {
                valueCol = color(value_int,false);
            } else {
                valueCol = null;
            }
            oldDisplayInt = displayInt;
        }

        halign_gui = VP2GetFormAttribute(96);
        if (halign_gui == 0) halign_gui = halign_gui_def;

        setData(w, h);
    }

    @Override
    public void VP2CopyComponentTo(VP2Component z_target) {
        // The target must be a vp2checkbox; only colours, text and font settings are copied, not
        // the value, checked state or layout, and the target shares the same text_gui array.
        vp2checkbox checkbox_target = (vp2checkbox) z_target;

        checkbox_target.s_color_int = s_color_int;
        checkbox_target.u_color_int = u_color_int;
        checkbox_target.ucolor_gui = ucolor_gui;
        checkbox_target.scolor_gui = scolor_gui;
        checkbox_target.text_gui = text_gui;
        checkbox_target.text_int = text_int;
        checkbox_target.f_name_int = f_name_int;
        checkbox_target.f_size_int = f_size_int;
        checkbox_target.f_style_int = f_style_int;
    }

    @Override
    public void VP2Init() {

        // After the superclass reset, every field returns to its default and the handles return to
        // 0 until VP2RegisterProperties runs again.
        super.VP2Init();

        f_name_handle = 0;
        f_name_int = f_name_int_def;
        text_handle = 0;
        text_int = text_int_def;
        text_gui = null;
        f_size_handle = 0;
        f_size_int = f_size_int_def;
        value_handle = 0;
        value_int = value_int_def;
        u_color_handle = 0;
        u_color_int = u_color_int_def;
        ucolor_gui = null;
        s_color_handle = 0;
        s_color_int = s_color_int_def;
        scolor_gui = null;
        f_style_handle = 0;
        f_style_int = f_style_int_def;
        font_gui = null;
        fontmetrics_gui = null;
        not_comaulnf = false;
        textleft_gui = false;
        symbolprop_gui = false;
        squareicon_gui = false;
        marktype_gui = 0;
        textwidth_gui = 0;
        textheight_gui = 0;
        xtext_gui = 0;
        ytext_gui = 0;
        xbox_gui = 0;
        ybox_gui =  0;
        scaling = 1.0f;
        checked_gui = false;

        checkgroup_gui = null;
        texthash_gui = -1;
        valueCol = null;
        oldDisplayInt = false;
        value_is_uninit = false;
        halign_gui =  32;
    }
    @Override
    public String VP2GetHelpMsg(){
        // Grouped boxes show the group's help text.
        if (checkgroup_gui != null) {
            return checkgroup_gui.VP2GetHelpMsg();
        }else
            return super.VP2GetHelpMsg();
    }

    /**
     * Updates the controller variable linked to this checkbox, enforcing
     * the data to be sent to controller.
     */
    @Override
    public void VP2SendValueToController ()
    {
        // Writes 1 or 0 with the two-argument VP2UpdateField, unlike check(), which uses mode 2
        // and respects function attribute 16384.
        EDPint checked = new EDPint();
        if (checked_gui) {
            checked.setValue(1);
        }
        else {
            checked.setValue(0);
        }
        VP2UpdateField(value_handle, checked);
    }


    @Override
    public void VP2UpdateDefaultFieldWithFloat(float newVal) {
        // A float default does not change the checkbox
    }

    @Override
    public void VP2UpdateDefaultFieldWithEDPInt(EDPint newVal) {
        // An integer default goes through VP2LocalSetValue, with its uninitialized and
        // display-colour handling.
        VP2LocalSetValue(newVal);
    }

    @Override
    public void VP2UpdateDefaultFieldWithEDPRea(EDPrea s) {
        // A real default does not change the checkbox
        return;
    }

    @Override
    public void VP2UpdateDefaultFieldWithEDPStr(EDPstr s) {
        // A string default does not change the checkbox
    }

    @Override
    public void VP2UpdateDefaultFieldWithEDPBoo(EDPboo newVal) {

        // A boolean default becomes an EDPint and follows the same path as an integer default.
        EDPint newValInt = new EDPint(newVal.value);
        VP2LocalSetValue(newValInt);
    }




}
