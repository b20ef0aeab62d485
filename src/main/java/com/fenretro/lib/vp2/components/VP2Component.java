/*
 * Base class for the vp2 user-interface components. It keeps each component's controller
 * properties (position, size, colours, visibility, event mask, tab links) next to the GUI-side
 * flags that can override some of them, and it turns pane input into listener callbacks and pipe
 * messages. A component is built by _VP2ConstructorData, which stores the record, registers
 * property handles against the record type and then reads the values through _VP2NewData and the
 * subclass VP2NewData. Later records pass through _VP2UpdateData the same way, and the record is
 * cleared after each read, so the value readers only see data inside that window. Geometry flows
 * from the int fields through setPosition into VP2AffirmPosition, which derives absolute bounds
 * from the parent chain; painting, hit testing and navigation all read those bounds. In builder
 * edit mode the mouse and keys instead draw an XOR outline, and VP2EditModeSetPosition commits it
 * as the new position and reports it to the controller.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.OBSOLETE.SecondaryHash;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.network.cedp.EDPStream;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.vp2.VP2AWTPane;
import com.fenretro.lib.vp2.VP2ActionListener;
import com.fenretro.lib.vp2.VP2ButtonListener;
import com.fenretro.lib.vp2.VP2ChooserListener;
import com.fenretro.lib.vp2.VP2ClearEvent;
import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2ComponentInvisibleEvent;
import com.fenretro.lib.vp2.VP2ComponentListener;
import com.fenretro.lib.vp2.VP2Constants;
import com.fenretro.lib.vp2.VP2DIButtonListener;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2ErrorListener;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Exception;
import com.fenretro.lib.vp2.VP2FocusListener;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2Image;
import com.fenretro.lib.vp2.VP2ImageException;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;
import com.fenretro.lib.vp2.VP2MouseMotionListener;
import com.fenretro.lib.vp2.VP2PaintEvent;
import com.fenretro.lib.vp2.VP2RepaintScreenEvent;
import com.fenretro.lib.vp2.VP2RequestChooserEvent;
import com.fenretro.lib.vp2.VP2RequestFocusEvent;
import com.fenretro.lib.vp2.VP2SystemColors;
import com.fenretro.lib.vp2.VP2TP4GBasePage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 *	Base class of the vp2 components. Holds the properties common to all of them
 *  (position, size, visibility, colours, name, event mask, ...), which are read
 *  from the controller record, and dispatches their input, focus and chooser
 *  events to the listeners and down the pipe.
 */
public abstract class VP2Component extends Component
    implements VP2Constants, VP2Fonts, VP2Colors, Comparable, SecondaryHash, VP2Parent
{
    public static final boolean DEBUG = false;
    
    /**
     * Shared EDPint constants for -1, 1 and 0. EDPint has a writable value (see setValue and the
     * .value assignments below), so these shared instances must not be modified by callers.
     */
    public static final EDPint minus_one=new EDPint(-1);
    public static final int minus_one_int=-1;
    public static final EDPint plus_one=new EDPint(1);
    public static final EDPint zero=new EDPint(0);
    
    /**
     * Static flags shared by every component. When repaintAll is set through VP2SetRepaintAll,
     * _VP2Paint repaints each visible component even if it has no new data.
     */
    private static boolean repaintAll= false;
    private static boolean repaintHighlight = false;
    
    /**
     * Indexed by the NCURSOR..NWCURSOR constants below, clockwise from north; VP2GetEditModeCursor
     * picks one from the edge zones the mouse is in.
     */
    public static final Cursor[] resizeCursors = {
        Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR),
        Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR),
        Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR),
        Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR),
        Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR),
        Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR),
        Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR),
        Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR)
    };
        
    /**
     * Indices into resizeCursors; their order must match the order of the array above.
     */
    public static final int NCURSOR=0;
    public static final int NECURSOR=1;
    public static final int ECURSOR=2;
    public static final int SECURSOR=3;
    public static final int SCURSOR=4;
    public static final int SWCURSOR=5;
    public static final int WCURSOR=6;
    public static final int NWCURSOR=7;

    /**
     * Bits of the units property. A clear bit lets _VP2NewData multiply the matching coordinate by
     * the pane's scale factor; a set bit keeps the value in absolute pixels.
     */
    public static final int ABS_PX_X = 1;
    public static final int ABS_PX_Y = 2;
    public static final int ABS_PX_W = 4;
    public static final int ABS_PX_H = 8;

    /**
     * Resize edge zone in pixels; _VP2NewData and VP2EditModeSetPosition use the same value 10 as
     * a literal.
     */
    public static final int DEFAULT_RESIZE_REGION = 10;
    /**
     * Defaults for the controller properties. Each *_int field starts from its default, and
     * VP2Init restores them when a pooled component is reused.
     */
    protected static final int id_int_def = -1;
    private static final int ev_code_int_def=-1;
    private static final boolean visible_int_def=true;
    private static final boolean enabled_int_def=true;
    public static final int h_int_def=-1;
    /**
     * Used until the record supplies ev_mask. The mask actually tested, ev_mask_gui, starts at 0
     * and takes the record value in _VP2NewData.
     */
    protected static final int ev_mask_int_def=49155;
    public static final int w_int_def=-1;
    private static final boolean focusable_int_def=true;
    private static final int comp_1_int_def=-1;
    private static final int x_int_def=-1;
    private static final int y_int_def=-1;
    private static final int z_int_def=-1;
    private static final int inkey_int_def=-1;
    private static final int in_keymask_int_def=0;
    /**
     * Background code 20, which pdl2colormap maps to VP2Colors.STD_BACKGROUND_COLOR.
     */
    public static final int bcolor_int_def=20;
    private static final int attr_form_int_def=0;
    private static final int attr_func_int_def=0;
    private static final String name_int_def="VP2";
    private static final int error_int_def=0;
    private static final int units_int_def=0;
    private static final int fcolor_int_def=0;
    private static final int tup_int_def=-1;
    private static final int tdown_int_def=-1;
    private static final int tleft_int_def=-1;
    private static final int tright_int_def=-1;
    private static final int cm_id_int_def=-1;
    private static final int bm_id_int_def=-1;
    private static final String help_int_def="";

    /**
     * Indices into tab_fields, one per arrow direction; VP2GetTabField and VP2SetTabFields use
     * them.
     */
    public static final int TAB_UP=0;
    public static final int TAB_DOWN=1;
    public static final int TAB_LEFT=2;
    public static final int TAB_RIGHT=3;

    public static final int TYPE_VP2TREENODE = 1;
    public static final int TYPE_VP2DATALINK = 2;
    public static final int TYPE_VP2ARRAY = 3;
    public static final int TYPE_VP2TABLE = 4;

    // FP key map type
    public static final int KEYMAP_TYPE = 1;
    /**
     * Returned by getHighlightWidth and passed to the pane's VP2SetHighlight; subclasses can
     * override getHighlightWidth to change it.
     */
    public static final int HIGHLIGHT_WIDTH_DEFAULT = 2;
    /**
     * Small font for the info line drawn by VP2PaintCompInfo; the matching metrics are fetched
     * from the pane again on each such paint.
     */
    private static Font comp_info_fnt = new Font("DIALOG", Font.PLAIN, 9);
    private static  FontMetrics comp_info_metrics;
    /**
     * Counter starting at Long.MIN_VALUE and post-incremented for each new or reset component, so
     * components get distinct secondary hashes; equals relies on them when the primary hash is -1.
     */
    private static long m_SecondaryHash = Long.MIN_VALUE;

    /** Values sent back to the controller after an edit mode move or resize. */
    private EDPint controller_w;
    /**
     * Allocated on the first committed edit and reused afterwards, so each later commit overwrites
     * the same EDPint objects.
     */
    private EDPint controller_h;
    private EDPint controller_x;
    private EDPint controller_y;

    /** Name of the component type; a change replaces this component. */
    private String component_int;
    /**
     * Handle of the property holding the component type name. With -1, set by VP2Init,
     * VP2GetStringValue returns the current name unchanged, so no type replacement happens. A
     * replacement component inherits this handle.
     */
    protected int component_int_handle;
    /**
     * Optional background colour tracker; VP2Init sets it to null and VP2GetBgManager returns it.
     */
    protected VP2BGColourManager bgManager;

    /** PDL2 colour codes 0..31. */
    public static final Color[] pdl2colormap = {Color.black, Color.red, Color.blue, Color.magenta, Color.green,
            Color.yellow, Color.cyan, Color.white, new Color(-5192482), Color.red.darker(), Color.blue.darker(),
            Color.magenta.darker(), Color.green.darker(), Color.yellow.darker(), Color.cyan.darker(), Color.lightGray,
            new Color(-8388652), Color.gray, Color.pink, Color.orange, VP2Colors.STD_BACKGROUND_COLOR, Color.darkGray,
            new Color(-32944), new Color(-10185235), new Color(-1468806), new Color(-9728477), new Color(-47872),
            new Color(-6751336), new Color(-9543), new Color(-2252579), new Color(-4419697), new Color(-13726889)};
    /**
     * Returned by color() for code 33; VP2IsTransparent tests bcolor_int == 33 rather than
     * comparing with this colour.
     */
    private static final Color transparentColor = new Color(0, 0, 0);
    /**
     * Used by VP2TypeConversion: booleans become ON or OFF, and a string converts to true only
     * when it equals, ignoring case, a second entry of BOOLEAN_TRUE_STRINGS (T, TRUE or ON).
     */
    private static final String BOOLEAN_TYPECONV_TRUE = "ON";
    private static final String BOOLEAN_TYPECONV_FALSE = "OFF";
    private static final String[][] BOOLEAN_TRUE_STRINGS = {{"F", "T"}, {"FALSE", "TRUE"}, {"OFF", "ON"}};

    /**
     * Set by VP2SetParent to 10 plus the number of ancestors, and used by compareTo to order
     * components by depth.
     */
    private int hopNumber;
    /**
     * When false, _VP2Paint skips this component and returns false.
     */
    protected boolean paintComponent = true;
    /**
     * Height and width of the resize edge zones, recomputed from the bounds whenever the size
     * changes in _VP2NewData or an edit is committed.
     */
    int resizeRegionVert;
    int resizeRegionHoriz;
    /**
     * Identity set through VP2SetHashCode; hashCode() dereferences it, so it must be set before
     * the component is hashed or compared. VP2Init sets it to null.
     */
    private EDPint hashcode;
    /**
     * Tie-breaker used by equals when both primary hash codes are -1.
     */
    private long secondaryHashCode;
    /**
     * Record type hash, taken from the record and passed to the type table when property indices
     * are looked up in VP2RegisterProperty.
     */
    private int typeHashCode;
    private boolean isNavigable = true;
    
    /** Value published by controller (ev_code). */
    private int ev_code_handle;
    private int ev_code_int = ev_code_int_def;
    /** Value published by controller (visible). */
    private int visible_handle;
    private boolean visible_int = visible_int_def;
    /**
     * GUI-side visibility. _VP2GetVisible needs both this and visible_int, and VP2GetVisible also
     * needs a visible parent.
     */
    private boolean visible_gui = true;

    private int enabled_handle;
    private boolean enabled_int = enabled_int_def;
    /**
     * GUI-side enabled flag, combined with enabled_int and the parent's state in VP2GetEnabled.
     */
    private boolean enabled_gui = true;

    protected int h_handle;
    protected int h_int = h_int_def;

    private int ev_mask_handle;
    private int ev_mask_int = ev_mask_int_def;
    /**
     * Mask actually tested by VP2CheckEvent. _VP2NewData copies ev_mask_int into it,
     * _VP2LocalNewData takes it from the column definition, and VP2SetEventMask overrides it
     * locally until the next record read.
     */
    private int ev_mask_gui = 0;

    protected int w_handle;
    protected int w_int = w_int_def;

    private int focusable_handle;
    private boolean focusable_int = focusable_int_def;
    /**
     * GUI-side focusability, combined with focusable_int in VP2GetFocusable.
     */
    private boolean focusable_gui = focusable_int_def;

    private int comp_1_handle;
    /**
     * Returned by VP2GetFirstFocus.
     */
    protected int comp_1_int = comp_1_int_def;

    private int x_handle;
    private int x_int = x_int_def;

    private int y_handle;
    private int y_int = y_int_def;

    private int z_handle;
    /**
     * Z order; when _VP2NewData sees it change, the pane is asked to reorder the parent's
     * children.
     */
    private int z_int = z_int_def;

    private int inkey_handle;
    /** Key code of the direct input key (F1..F6), -1 for none. */
    private int inkey_int = inkey_int_def;

    private int in_keymask_handle;
    private int in_keymask_int = in_keymask_int_def;

    private int bcolor_handle;
    private int bcolor_int = bcolor_int_def;
    /**
     * color() for code 20 only indexes pdl2colormap, so parent and awtPane, still null at this
     * point, are not touched.
     */
    private Color bcolor_gui = color(bcolor_int_def, false);

    private int attr_form_handle;
    /**
     * Bit sets tested through VP2IsFormAttributeSet and VP2IsFuncAttributeSet. Func bit 16 sets
     * is_override_component, 8192 sets sendallkeys and 16384 changes how table cells store values;
     * form mask 0x1e holds the border style and bit 1 drives VP2BGColourManager.
     */
    private int attr_form_int = attr_form_int_def;
    private int attr_func_handle;
    private int attr_func_int = attr_func_int_def;

    private int name_handle;
    /**
     * On the first read it is seeded from the variable name; a name property present in the record
     * then overrides it.
     */
    private String name_int = name_int_def;

    private int error_handle;
    private int error_int = error_int_def;

    private int units_handle;
    /**
     * Bits ABS_PX_X..ABS_PX_H; a record value of -1 is treated as 0, so everything is scaled.
     */
    private int units_int = units_int_def;

    protected int id_handle;
    /**
     * Id written with pipe messages through VP2GetEventID.
     */
    protected int id_int = id_int_def;

    private int fcolor_handle;
    private int fcolor_int = fcolor_int_def;
    /**
     * Foreground colour derived from fcolor_int by color() on each record read.
     */
    private Color fcolor_gui = Color.black;

    private int tup_handle;
    private int tup_int = tup_int_def;
    private int tdown_handle;
    private int tdown_int = tdown_int_def;
    private int tleft_handle;
    private int tleft_int = tleft_int_def;
    private int tright_handle;
    private int tright_int = tright_int_def;
    /**
     * Navigation targets indexed by TAB_UP..TAB_RIGHT, with -1 for none. They are filled from
     * t_up..t_right in _VP2NewData or set by VP2SetTabFields; VP2ShouldNavExplicit reads the
     * t*_int fields instead.
     */
    private int[] tab_fields = new int[4];

    private int cm_id_handle;
    /**
     * Context menu id read from the record and returned by VP2GetCMID.
     */
    private int cm_id_int = cm_id_int_def;

    private int bm_id_handle;
    /**
     * Bottom menu id: -1 makes VP2GetBottomMenuID defer to the parent, and -2 makes it return -1.
     */
    private int bm_id_int = bm_id_int_def;

    private int help_handle;
    /** message of the last image loading error */
    private String help_gui = null;
    /** help message from the controller */
    private String help_int = help_int_def;
    
    /**
     * Returned by VP2GetTypeCode; subclasses set it through setComponent_type.
     */
    protected int component_type;

    /**
     * Mirrors func attribute bit 8192 and is tested next to the event mask before key and
     * direct-input events are sent; the pipe send methods then apply VP2CheckEvent themselves.
     */
    private boolean sendallkeys = false;
    /**
     * True while inkey is one of the codes 112..117; the direct-input handlers react only then.
     */
    private boolean directin_gui = false;
    /**
     * Size at the last resize check; -1 makes the first comparison in _VP2NewData differ, so the
     * resize zones get computed.
     */
    private int width_old = -1;
    private int height_old = -1;
    
    /**
     * Listener lists notified in insertion order by the dispatch methods; the add methods do not
     * check for duplicates, and VP2Init empties all of them.
     */
    private Vector focusListeners = new Vector(1);
    private Vector chooserListeners = new Vector(1);
    private Vector errorListeners = new Vector(1);
    private Vector actionListeners = new Vector(1);
    private Vector componentListeners = new Vector(1);
    private Vector buttonListeners = new Vector(1);
    private Vector diButtonListeners = new Vector(1);
    private Vector keyListeners = new Vector(1);
    private Vector mouseListeners = new Vector(1);
    private Vector mouseMotionListeners = new Vector(1);

    /** When set true it means that there will be no highlight
     * underneath component when component gets the focus. */
    private boolean noHighlight = false;

    /** When this is true it means that there is new data waiting to be painted. */
    private boolean newdata_gui = false;
    /**
     * Set when VP2SetNewDataGui(true) arrives while newdata_gui is already true, so a second GUI
     * change within one paint cycle keeps the component dirty even after a hook clears
     * newdata_gui. Only VP2SetNewData(false) clears it.
     */
    private boolean newdataperm_gui = false;
    /**
     * Set after each controller read in _VP2NewData, so the next paint cycle draws the new values.
     */
    private boolean newdata_int = false;
    
    /**
     * True until drawBoundsBox has drawn the first outline of a drag; while it is false and a move
     * or resize flag is set, _VP2Paint draws nothing so the XOR outline is not overpainted.
     */
    protected boolean firstMove = true; /** used for XOR lines of component when moving. */
    
    /**
     * Container this component is placed in; many methods need it non-null, such as
     * VP2GetTabParent, VP2FindFirstFocus and _VP2ChooserGained.
     */
    private VP2Container parent = null;
    /**
     * Owned object: VP2SetProgramID copies the value in rather than keeping the caller's EDPint,
     * and VP2Init sets it to Integer.MIN_VALUE.
     */
    private EDPint vp2_program_id = new EDPint();

    /** The record to which this component is associated. */
    private EDPrec record;

    /** The last record this component was built or updated from, kept for the builder record. */
    private EDPrec builder_record;

    /** The AWT pane that this component is housed by. */
    protected VP2AWTPane awtPane;

    /** true iff has been user edited */
    private boolean modified=false;  

    /**
     * Origin used by VP2AffirmPosition when there is no parent, or no grandparent for children of
     * a vp2array; set through VP2SetParentNullAbsLocation.
     */
    private Point vp2_parent_null_abs_pos=new Point(0,0);

    Point vp2_location= new Point(0,0);/** relative to parent and NOT to screen */
    /**
     * Absolute origin: the parent's absolute origin plus vp2_location, recomputed by
     * VP2AffirmPosition; children add their own offsets to it.
     */
    Point vp2_location_absolute= new Point(0,0);
    Dimension vp2_size= new Dimension(0,0);

    Rectangle vp2_bounds= new Rectangle(0,0,0,0);/** relative to screen and NOT parent */
    /**
     * Outline last drawn in XOR mode during an edit mode drag. Drawing the same rectangle again
     * erases it, and VP2EditModeSetPosition commits it as the new bounds.
     */
    private Rectangle lastRect = new Rectangle();

    Rectangle vp2_clipping_bounds= new Rectangle(0,0,0,0);
    /**
     * Only its width and height are updated, in _VP2Paint when this component is the pane's popup.
     */
    Rectangle vp2_popup_bounds = new Rectangle(0,0,0,0);

    int[] offset;
    int[] length;
    byte[][] new_data;
    byte[][] old_data;
    
    EDPStream stream = new EDPStream(1);

    VP2SystemColors vp2SysCols = new VP2SystemColors();

    /**
     * The scrolling vp2pane this component is registered with, or null. Navigation bounds,
     * highlight clip and offset, and click hit tests are adjusted by it.
     */
    private vp2pane scrollpane_ancestor = null;

    protected VariableEntry component_var_entry = null;
    /** True iff this component is waiting for a repaint using
     * VP2Repaint(). */
    private boolean component_awaiting_repaint = false;
    /**
     * When true, _VP2Paint calls VP2PaintUnadorned instead of VP2Paint while the component lacks
     * focus.
     */
    private boolean unadorned_when_not_focused = false;

    /** True if this is an override component. */
    protected boolean is_override_component = false;
    /** True if this component is being used as a table field component. */
    protected boolean is_table_component = false;
    /**
     * Controller variable name. Its ad_value plus arrayIndexString forms the variable part of each
     * pipe message, so it must be set before any event is sent.
     */
    protected EDPstr variable_name = null;
    public String row_variable_name = null;
    
    /**
     * Column definition from which a table cell takes its mask, callback, id and variable name in
     * _VP2LocalNewData; it must be non-null there.
     */
    public vp2coldef associated_col_def = null;
    
    /**
     * Edit mode drag state, set by a mouse press or by keys in VP2MoveOutLine and cleared by
     * VP2EditModeSetPosition or Escape.
     */
    protected boolean resizing_west = false;
    protected boolean resizing_east = false;
    protected boolean resizing_north = false;
    protected boolean resizing_south = false;
    protected boolean moving = false;
    
    /**
     * Offset of the press point from the top-left corner during a mouse move, subtracted in
     * drawBoundsBox so the outline keeps the grab point under the mouse. It is zero for resizes
     * and keyboard moves.
     */
    private int mouseDragXOffset = 0;
    private int mouseDragYOffset = 0;
    
    public vp2rowfield associated_row_field = null;
    /**
     * Position of this cell's value within its row field; VP2UpdateDefaultField also uses it to
     * select a coordinate or array element.
     */
    public int associated_row_field_index = 0;
    
    /**
     * Internal components hand edit mode mouse and focus handling to their parent and cannot be
     * moved with the keyboard.
     */
    private boolean isInternalComponent = false;
    private VP2Component mousePressDelegate = this;
    
    /**
     * Suffix such as [3] or [3,2] appended to the variable name in pipe messages; see
     * VP2SetArrayIndexString.
     */
    private String arrayIndexString = "";
    
    /** The name of the callback sent down the pipe with each event. */
    private String callback_int = " ";
    private static final String callback_int_def = " ";
    /** the id of the callback controller variable. */
    private int callback_handle;
    /**
     * Hash and index of an enclosing array; the index is carried over to a replacement component.
     */
    private EDPint arrayParentHash = null;
    private int arrayParentIndex = -1;

    /**
     * vp2datalink monitors of this component. They are told about visibility and enabled changes,
     * and _VP2NewData moves them to a replacement component.
     */
    protected ArrayList monitors = new ArrayList();

    /**
     * Components added through VP2AddToChildren; cascadeMonitorEnabledStatus walks them
     * recursively.
     */
    Vector children = new Vector( 1 );
    
    /**
     * When true, VP2GetValue converts record values of another type instead of returning null;
     * _VP2NewData sets it on each replacement component.
     */
    private boolean isVariant = false;



/**
 * Returns the live vector, so callers that change it change this component's children.
 */
public Vector VP2GetChildren()
{
	return children;	
}

/**
 * Only the secondary hash is assigned here; property handles and values come later from
 * _VP2ConstructorData, and the pane from VP2SetAWTPane.
 */
protected VP2Component()
{	
	secondaryHashCode = _generateSecondaryHash();
}

public VariableEntry VP2GetCompVariableEntry() {
    return component_var_entry;
}

public void VP2SetCompVariableEntry(VariableEntry ve) {
    component_var_entry = ve;
}

/* Puts this component into the given vp2pane for scrolling; any other
 * component clears the scrollpane ancestor. */
public void VP2SetScrollpane(VP2Component comp) {
    if( comp instanceof vp2pane ) {
        // A vp2pane placed inside another vp2pane stops scrolling itself, so only the outer pane
        // scrolls it.
        if( this instanceof vp2pane ) {
            vp2pane pane = (vp2pane) this;
            if( pane.VP2IsScrollingEnabled() ) {
                pane.VP2SetScrollingDisabled();
            }
        }
        scrollpane_ancestor = (vp2pane) comp;
        // Registers this component with the pane and lets the pane adjust its bounds to the
        // current scroll position.
        scrollpane_ancestor.VP2AddComponent(this);
        scrollpane_ancestor.VP2ScrollBounds(this);
    } else {
        scrollpane_ancestor = null;
    }
}

public vp2pane VP2GetScrollpane() {
    return scrollpane_ancestor;
}

/**
 * Static, so it switches repaint-all for every component at once.
 */
public static void VP2SetRepaintAll(boolean b) {
    repaintAll=b;
}

public boolean VP2GetRepaintAll() {
    return repaintAll;
}

public boolean VP2GetRepaintHighlight() {
    return repaintHighlight;
}

/**
 * Looks up a field index for each common property by name. Needs record and typeHashCode set, so
 * it only works during _VP2ConstructorData; the value readers treat a handle of -1 as absent and
 * keep the current value.
 */
private void _VP2RegisterProperties() {
  ev_code_handle = VP2RegisterProperty("ev_code");
  visible_handle = VP2RegisterProperty("visible");
  enabled_handle = VP2RegisterProperty("enabled");
  h_handle = VP2RegisterProperty("h");
  ev_mask_handle = VP2RegisterProperty("ev_mask");
  w_handle = VP2RegisterProperty("w");
  focusable_handle = VP2RegisterProperty("focusable");
  x_handle = VP2RegisterProperty("x");
  y_handle = VP2RegisterProperty("y");
  z_handle = VP2RegisterProperty("z");
  inkey_handle = VP2RegisterProperty("inkey");
  in_keymask_handle = VP2RegisterProperty("in_keymask");
  bcolor_handle = VP2RegisterProperty("b_color");
  attr_form_handle = VP2RegisterProperty("attr_form");
  attr_func_handle = VP2RegisterProperty("attr_func");
  name_handle = VP2RegisterProperty("name");
  error_handle = VP2RegisterProperty("error");
  units_handle = VP2RegisterProperty("units");
  id_handle = VP2RegisterProperty("id");
  fcolor_handle = VP2RegisterProperty("f_color");
  tup_handle = VP2RegisterProperty("t_up");
  tdown_handle = VP2RegisterProperty("t_down");
  tleft_handle = VP2RegisterProperty("t_left");
  tright_handle = VP2RegisterProperty("t_right");
  cm_id_handle = VP2RegisterProperty("cm_id");
  bm_id_handle = VP2RegisterProperty("bm_id");
  comp_1_handle = VP2RegisterProperty("comp_1");
  help_handle = VP2RegisterProperty("help");
  callback_handle = VP2RegisterProperty("callback");
}

/**
 * Takes the event mask, callback, id and variable name from the associated
 * column definition and sets the table colours.
 */
public void _VP2LocalNewData(boolean first_time) {
    ev_mask_gui=associated_col_def.VP2GetEventMask();
    callback_int=associated_col_def.VP2GetCallback();
    id_int=associated_col_def.VP2GetID();

    // A new EDPstr is built from the column's name string; a null name gives an EDPstr built from
    // an empty string.
    EDPstr varName = associated_col_def.VP2GetVariableName();
    if( varName != null ) {
        variable_name = new EDPstr(varName.ad_value);
    } else {
        variable_name = new EDPstr("");
    }

    // Code 0 indexes pdl2colormap[0], which is black; the background is the table's default cell
    // background.
    fcolor_gui=color(0,true);
    bcolor_gui=vp2table.DEFAULT_TABLE_COMP_BG;
}

/**
 * Reads the common properties from the record. Returns false if this
 * component has been replaced by a component of another type.
 */
public boolean _VP2NewData(boolean first_time){
	/* if the component type has changed, replace this component with a new one of that type */
	   String old_component_int =component_int;
    		// A case-insensitive difference from the previous type name means the controller
    		// switched this component to another type, and the whole component is then replaced.
    		component_int = VP2GetStringValue(component_int_handle, component_int);
    		if(component_int.compareToIgnoreCase(old_component_int) !=0){  
    		    VP2Component newComponent = null;
    		    // Without a type name no creation is tried, and the vp2variant path below takes
    		    // over.
    		    if( component_int.length() > 0 ) {
    		        newComponent = this.awtPane.VP2CreateComponent(
      		        component_int, false, this);
        		    // Types that are not user accessible are refused with an error event and
        		    // handled as if creation had failed.
        		    if( newComponent != null && 
        		           !newComponent.VP2IsUserAccessibleComp() ) {
        		        VP2EventQueue.postEvent(
        		            new VP2ErrorEvent(
        		                awtPane,
    		                    new EDPstatus(32975524),
    		                    this));
        		        newComponent = null;    
        		    }
        		}
    
    		    // A vp2variant is created when the requested type cannot be, unless this component
    		    // already is one.
    		    if( newComponent == null &&
    		        !( this instanceof vp2variant ) ) {
    
    		        newComponent =
    		            this.awtPane.VP2CreateComponent("vp2variant", false, this);
    		    }
    		    if(newComponent != null){
    		        // Each replacement is flagged as variant, so its VP2GetValue converts values
    		        // whose type does not match.
    		        newComponent.VP2SetVariant(true);
    		        newComponent.component_int_handle =component_int_handle;

    		        // On the first read this component goes back to the component pool; on later
    		        // updates it is deleted from the pane.
    		        if( !first_time) {
    		            this.awtPane.VP2DeleteComponent(this, false);
    		        } else {
    		            this.awtPane.VP2GetComponentPool().vp2returnToPool(this);
    		        }

    		        // Carries over the variable name, array index string and array index, so pipe
    		        // messages of the new component address the same variable element.
    		        newComponent.VP2SetVariableName(VP2GetVariableName());
    		        newComponent.arrayIndexString = arrayIndexString;
    		        newComponent.setArrayIndex(getArrayIndex());
    		        newComponent.component_int = component_int;
    		
    		        // A table column override is added again with its column definition and
    		        // variable name, any other component with its normal parent; both get new
    		        // EDPint objects built from the hash code and program id.
    		        if(VP2GetParent() instanceof vp2coldef){
    		            awtPane.addNewOverrideComponent
    		                (newComponent, record, new EDPint(hashcode),
    		                        (vp2coldef)VP2GetParent(), 
    		                        new EDPint( vp2_program_id ),
    		                        new EDPstr(variable_name));
    		        } else {
    		            awtPane.addNewComponent
    		                (newComponent, record, new EDPint(hashcode),
    		                        VP2GetParent(), new EDPint( vp2_program_id ));
    		        }
    	
    		        // Each monitor is added to the replacement and pointed at it, then the list is
    		        // cleared so this component no longer drives them.
    		        if( monitors != null ) {
    		            for( int i = 0;
    		                 i < monitors.size();
    		                 i++ ) {

    		                vp2datalink monitor=(vp2datalink)monitors.get(i);
            				/* Move the vp2datalink monitors to the new component. */
    		                newComponent.VP2AddMonitor(
    		                    monitor, awtPane);
    		                monitor.VP2SetUpdateComp(newComponent);
    		            }
    		            monitors.clear();
    		        }
    		        // False tells _VP2ConstructorData to skip the subclass VP2NewData, since this
    		        // object has been replaced.
    		        return false;
    		    }
    		}

	boolean old_enabled = VP2GetEnabled();
	boolean old_visible = _VP2GetVisible();
    boolean xywh_error = false;

	// Tab targets keep their previous value when the record has none; -1 means no explicit target
	// in that direction.
	tup_int=VP2GetIntValue (tup_handle, tup_int);
	if(tup_int==-1){
		tup_int=-1;
	}				
	tdown_int=VP2GetIntValue (tdown_handle, tdown_int);
	if(tdown_int==-1){
		tdown_int=-1;
	}				
	tleft_int=VP2GetIntValue (tleft_handle, tleft_int);
	if(tleft_int==-1){
		tleft_int=-1;
	}				
	tright_int=VP2GetIntValue (tright_handle, tright_int);
	if(tright_int==-1){
		tright_int=-1;
	}

	// Mirrors the four targets into tab_fields for VP2GetTabField.
	tab_fields[TAB_UP]=tup_int;
	tab_fields[TAB_DOWN]=tdown_int;
	tab_fields[TAB_LEFT]=tleft_int;
	tab_fields[TAB_RIGHT]=tright_int;

	// On construction the name starts as the variable name, so VP2GetVariableName must be non-null
	// at this point.
	if ( first_time ) {	  
		/** set name_int to component name */
	    name_int=VP2GetVariableName().ad_value;
	  
	}	  

	name_int=VP2GetStringValue(name_handle, name_int);
	// Guards against a null variable name string reaching name_int.
	if(name_int==null) name_int="VP2";

	units_int=VP2GetIntValue(units_handle, units_int);
	if(units_int==-1){
		units_int=0;
	}

	// Message bars, menu bars and menus always get a zero rectangle, whatever the record holds.
	if ( ( this instanceof vp2msgbar||
	        this instanceof vp2menubar||
	        this instanceof vp2menu  ) ) {
		/* vp2msgbar, vp2menubar and vp2menu take no position or size */
		xywh_error = false;
		w_int =0;
		h_int =0;
		x_int =0;
		y_int =0;
	} else {
	    boolean scaleW = false;
	    boolean scaleH = false;
    	boolean scaleX = false;
    	boolean scaleY = false;
    	// Only a value read from the record this time is scaled below; when w is absent, w_int
    	// keeps its previous, already scaled value and scaleW stays false, so it is not scaled
    	// twice.
    	EDPValue temp = VP2GetValue(w_handle, 1);
    	if (temp != null && !temp.isUninit()) {
    	    w_int = temp.getInt().value;
    	    scaleW = true;
    	}
   	    temp = VP2GetValue(h_handle, 1);
   	    if (temp != null && !temp.isUninit()) {
   	        h_int = temp.getInt().value;
   	        scaleH = true;
   	    }
   	    // An uninit width or height collapses the component to an empty rectangle and flags an
   	    // error that hides it at the end.
   	    if (VP2ValueIsUninit(w_handle)
   	        || VP2ValueIsUninit(h_handle)) {
            w_int = 0;
            h_int = 0;
            x_int = 0;
            y_int = 0;
            xywh_error = true;
        } else {
            // A screen accepts -1 and -2, a line any value, and other components -1; a smaller
            // width posts an error and falls back to -1.
            boolean isScreen = this instanceof vp2screen;
            boolean notLineOrScreen = !isScreen && !(this instanceof vp2line);
            if (isScreen && w_int < -2 || notLineOrScreen && w_int < -1) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975513), this));
                w_int = -1;
            }
            // Any negative width takes the parent's width, or the pane's without a parent.
            // Otherwise a width read this time is scaled unless ABS_PX_W is set or there is no
            // parent: w 200 with factor 1.5 gives 300.
            if (w_int < 0) {
                w_int = parent == null ? awtPane.VP2GetBounds().width : parent.VP2GetWidth();
            } else if (parent != null && ((units_int & ABS_PX_W) == 0) && scaleW) {
                w_int = (int) (w_int * awtPane.getScaleFactorW());
            }
            // Heights below -2 are errors except for lines, and fall back to -1.
            if (h_int < -2 && !(this instanceof vp2line)) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975513), this));
                h_int = -1;
            }
            if (h_int == -1) {
                /* -1 takes the height of the parent, or of the pane without a parent */
                h_int = parent == null ? awtPane.VP2GetBounds().height : parent.VP2GetHeight();
            }
            else if (h_int == -2) {
                h_int = parent == null ? awtPane.VP2GetHeight() :
                        parent instanceof vp2screen ? parent.VP2GetHeight() - 40 : parent.VP2GetHeight();
            }
            else if (parent != null && ((units_int & ABS_PX_H) == 0) && scaleH) {
                h_int = (int) (h_int * awtPane.getScaleFactorH());
            }

    		// x and y follow the same present-or-keep pattern as w and h, so only freshly read
    		// values get scaled.
    		temp = VP2GetValue(x_handle, 1);
    		if (temp != null && !temp.isUninit()) {
    		    x_int = temp.getInt().value;
    		    scaleX = true;
    		}
    		temp = VP2GetValue(y_handle, 1);
    		if (temp != null && !temp.isUninit()) {
    		    y_int = temp.getInt().value;
    		    scaleY = true;
    		}
   		    if (VP2ValueIsUninit(x_handle)
   		    || VP2ValueIsUninit(y_handle)) {
            // without x,y the component is made invisible and an error is posted
    		    x_int = 0;
    		    y_int = 0;
                xywh_error = true;
            } else {
                // -1 places the component at the parent's origin; other values are scaled unless
                // ABS_PX_X or ABS_PX_Y is set, and unlike w and h even without a parent. x 100
                // with factor 0.8 gives 80.
                if (x_int == -1) {
                    x_int = 0;
                }
                else if ( ((units_int & ABS_PX_X) == 0) && scaleX) {
                    x_int = (int)(x_int*awtPane.getScaleFactorW());
                }

                if (y_int == -1) {
                    y_int = 0;
                }
                else if ( ((units_int & ABS_PX_Y) == 0) && scaleY) {
                    y_int = (int)(y_int*awtPane.getScaleFactorH());
                }

            }
        }
        
	} /* end of else for vp2msgbar and vp2menubar */
  
	// Previous z order, compared after the read to detect a change.
	int z = z_int;

	z_int=VP2GetIntValue (z_handle, z_int);

	VP2Container cont = VP2GetParent();

	// A changed z order asks the pane to reorder the parent's children.
	if( cont != null && z != z_int ) {
		this.awtPane.VP2AddReorderChildrenContainer( cont );
	}
	// Stores new location and size objects and recomputes the absolute and clipping bounds.
	setPosition(x_int, y_int, w_int, h_int);
	// Resize events go out only on updates, not on construction. For a 16 pixel high component the
	// zone is (16-2)/2 = 7, so rows 0..6 resize north, 10..15 south and 7..9 move.
	if ( width_old != w_int || height_old !=h_int )  { // only send event if changed
			if ( ! first_time ) VP2SendResizeEvent();
			width_old =w_int;
			height_old=h_int;
			/* The resize region is 10 pixels, or (size - 2) / 2 for components of 20 pixels or less. */
            resizeRegionVert = vp2_bounds.height <= 20 ? (vp2_bounds.height - 2)/2 : 10;
            resizeRegionHoriz = vp2_bounds.width <= 20 ? (vp2_bounds.width - 2)/2 : 10;
	}

	visible_int = VP2GetBoolValue(visible_handle, visible_int);
	enabled_int = VP2GetBoolValue(enabled_handle, enabled_int);
	
	ev_code_int = VP2GetIntValue(ev_code_handle, ev_code_int);
	ev_mask_int = VP2GetIntValue(ev_mask_handle, ev_mask_int);
	// The controller mask replaces any mask set locally through VP2SetEventMask.
	ev_mask_gui = ev_mask_int;
	focusable_int = VP2GetBoolValue(focusable_handle, focusable_int);
	comp_1_int = VP2GetIntValue(comp_1_handle, comp_1_int);

	inkey_int = VP2GetIntValue(inkey_handle, inkey_int);
	callback_int = VP2GetStringValue(callback_handle, callback_int);
	// inkey 112..117 (F1..F6 per the field comment) registers this component for direct input, and
	// a vp2button also becomes its own direct-input listener once, guarded by the contains check.
	// Any other value unregisters it.
	if(inkey_int != -1 && (inkey_int >= 112 && inkey_int <= 117)){
	    awtPane.VP2AddDirectInput(this);
	    if( this instanceof vp2button && !diButtonListeners.contains(this) ) {
	        VP2AddDIButtonListener((vp2button)this);
	    }
		directin_gui = true;
	}else{
	   awtPane.VP2RemoveDirectInput(this);
	   directin_gui = false;
	}
	  
	in_keymask_int = VP2GetIntValue(in_keymask_handle, in_keymask_int);

	cm_id_int = VP2GetIntValue(cm_id_handle, cm_id_int);
	bm_id_int = VP2GetIntValue(bm_id_handle, bm_id_int);
    attr_func_int = VP2GetIntValue(attr_func_handle, attr_func_int);
    
    // Func attribute bit 16 marks an override component, which affects the background default and
    // error reporting below.
    if((attr_func_int&16)==16){ //0X00000010
    	is_override_component=true;
    }
    
    // Background: with neither value nor handle the default code 20 is used; an uninit value takes
    // the parent's (or pane's) background, or white for override components; a real value goes
    // through color().
    EDPint tempBCol = (EDPint)VP2GetValue(bcolor_handle, 1);
    if(tempBCol == null) {
    	if(bcolor_handle == -1){
    		bcolor_int=bcolor_int_def;
    		bcolor_gui=color(bcolor_int, false);
    	}
    }
    else if( VP2ValueIsUninit(bcolor_handle)) {
    	bcolor_int= 0;
    	if(is_override_component) bcolor_gui = Color.white;
    	else bcolor_gui=(parent==null?awtPane.getBackground():parent.VP2GetBackground());
    }
    else {
    	bcolor_int = tempBCol.value;
    	bcolor_gui=color(bcolor_int, false);
    }

    attr_form_int = VP2GetIntValue(attr_form_handle, attr_form_int);
    
    
    attr_form_int = VP2GetIntValue(attr_form_handle, attr_form_int);
    error_int = VP2GetIntValue(error_handle, error_int);
    id_int = VP2GetIntValue(id_handle, id_int);
    // Foreground code 32 makes color() return the parent's foreground, which needs a parent.
    fcolor_int = VP2GetIntValue(fcolor_handle, fcolor_int);
    fcolor_gui=color(fcolor_int, true);

    /* update the variable sendallkeys */
    sendallkeys = VP2IsFuncAttributeSet(8192);

    // Compares component-only visibility before and after the read, ignoring the parent.
    boolean new_visible = _VP2GetVisible();
    boolean new_enabled = VP2GetEnabled();
    boolean updateMonitorState = false;
	
    // Becoming visible sends the visible event; becoming hidden posts an invisible event to the
    // queue, sends the invisible event and repaints the parent so the vacated area is redrawn.
    if(old_visible!=new_visible){
       if(new_visible) {
          VP2SendVisibleEvent();
       } else {
          VP2EventQueue.postEvent(new VP2ComponentInvisibleEvent(awtPane, this));
          VP2SendInvisibleEvent();
          if(parent!=null){
             parent.VP2RepaintAll();
          }
       }
       updateMonitorState = true;
    }
    if(old_enabled!=new_enabled){
		if(enabled_gui){
		}              			
        updateMonitorState = true;
    }
    // Monitors of this component and of all its children learn the new state.
    if( updateMonitorState ) {
        cascadeMonitorEnabledStatus( new_visible, new_enabled );
    }
  
  // Marks controller data as new for the next paint; if the component has just gone from visible
  // to hidden in effect, the flag is dropped and the parent is repainted instead.
  VP2SetNewDataInt(true);
  if(old_visible!=VP2GetVisible() && old_visible && parent!=null){
     VP2SetNewDataInt(false);
	   parent.VP2RepaintAll();
  }
  
  if( scrollpane_ancestor != null ) {
  	/* re-adjust the position within the scrolling vp2pane */
      scrollpane_ancestor.VP2ScrollBounds(this);
  }
  // Help text shown by VP2HelpPressed unless an image error message is pending.
  help_int = VP2GetStringValue(help_handle, help_int);

  // A missing x, y, w or h hides the component, and only non-override components report the error.
  // This runs after the visibility comparison above, so hiding for this reason fires no visibility
  // event.
  if (xywh_error){ 
  	visible_int = false;
  	if(!is_override_component){
		VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,new EDPstatus(32975459),this));
	}
  }

  // On updates the name hook and the component listeners are told; construction skips this.
  if (!first_time) {
    VP2UpdateCompName(name_int);
    for(int i = 0; i < componentListeners.size(); i++){
      VP2ComponentListener cl = (VP2ComponentListener)
        componentListeners.elementAt(i);
      cl.VP2ComponentUpdated(this);
    }
  }    

 	return true;
}

/**
 * Pushes the given visible and enabled state to this component's monitors and, recursively, to all
 * descendants in children, using this component's state rather than each child's own.
 */
private void cascadeMonitorEnabledStatus( boolean visible, boolean enable ) {
	Iterator it = monitors.iterator();
	while( it.hasNext() ) {
		((vp2datalink)it.next()).VP2SetMonitorEnabled( visible, enable );
	}
	it = children.iterator();
	while( it.hasNext() ) {
		((VP2Component)it.next()).cascadeMonitorEnabledStatus( visible, enable );
	}
}

public void VP2AddKeyListener(VP2KeyListener kl){
  keyListeners.addElement(kl);
}

/**
 *   Every component is focusable in builder edit mode; otherwise the
 *  focusable property from the controller decides.
 */
public boolean VP2IsFocusable(){
    if(this.awtPane.VP2isvp2BuilderEditMode()) {
      return true;
    } else {
      return this.focusable_int;
    }
}

public boolean VP2IsChooser(){
    return awtPane.VP2IsChooser(this);
}

public void VP2SetAWTPane( VP2AWTPane z_awtPane ) {
    awtPane = z_awtPane;
}

public Point VP2GetLocation() {
    return vp2_location;
}

public Dimension VP2GetSize() {
    return vp2_size;
}

/**
 *  Size of the navigation bounds.
 */
@Override
public Dimension getSize() {
    // Returns the vp2 navigation size, shifted for scrolling, instead of AWT's own size.
    Rectangle r = VP2GetNavBounds( this.awtPane.VP2GetChooserComponent() );
    return new Dimension( r.width, r.height );
}

public boolean VP2GetNewDataInt() { 
	return newdata_int; 
}
	
public boolean VP2GetNewDataGui(){
    return newdata_gui;
}

public boolean VP2GetNewDataPermGui() {
    return newdataperm_gui;
}

/**
 * Any of the three flags makes the component dirty for _VP2Paint.
 */
public boolean VP2GetNewData(){
    return VP2GetNewDataGui() || VP2GetNewDataInt() || 
        VP2GetNewDataPermGui();
}

public void VP2SetNewDataInt(boolean b) {
    newdata_int = b;
}

public void VP2SetNewDataGui(boolean b){
    // Example: a dispatcher sets true and the default hook sets false, leaving the perm flag
    // false; two true calls in a row set the perm flag, which survives a later false.
    if(newdata_gui&&b) {
        newdataperm_gui =true;
    }
    newdata_gui = b;
}

/**
 * false resets all three flags; true leaves the perm flag as it was.
 */
public void VP2SetNewData(boolean b){
    newdata_gui=b;
    newdata_int=b;
    if(!b) {
        newdataperm_gui =b;
    }
}

/**
 * Post-increment, so the first call returns Long.MIN_VALUE.
 */
private static long _generateSecondaryHash() {
    return m_SecondaryHash++;
}

/* Sets the parent and the hop number, which counts the ancestors from 10. */
public void VP2SetParent(VP2Container z_parent) {
    parent = z_parent;

    // Example: a parent that itself has one parent gives 10 + 2 = 12.
    int i=10;
    VP2Container tempCont = z_parent;
    while(tempCont != null) {
        tempCont = tempCont.VP2GetParent();
        i++;
    }
    this.VP2SetHopNumber(i);
}

/**
 *  Throws an exception if the parent is not a container.
 */
public void VP2SetParent(VP2Parent z_parent, EDPValue z_rec) throws VP2Exception {
    
    // Only containers may be parents; any other parent throws with status 32975492.
    if( !z_parent.VP2IsContainer() ) {
        throw new VP2Exception(this,
            32975492);
    }
    VP2SetParent((VP2Container)z_parent);
}

public VP2Container VP2GetParent(){
    return parent;
}

/**
 * Copies the int value into the owned object, so later changes to the caller's EDPint do not
 * affect it.
 */
public void VP2SetProgramID(EDPint program_id) {
	vp2_program_id.value=program_id.value;
}

public EDPint VP2GetProgramID() {
	return vp2_program_id;
}

public Point VP2GetAbsoluteOrigin() {
	return vp2_location_absolute;
}

@Override
public Point getLocationOnScreen() {
    // Navigation bounds shifted by the pane position plus fixed offsets of 2 horizontally and 3 +
    // 4 vertically.
    Rectangle r = VP2GetNavBounds( awtPane.VP2GetChooserComponent() );
    return new Point( r.x+awtPane.getX()+2,
                      r.y+awtPane.getY()+
                                3+
                                4 );
}

/**
 *	Initialises the component from its constructor record.
 */
public boolean _VP2ConstructorData(EDPValue val){
    // Order matters: record and type hash first, then the handles, then the reads. record is
    // cleared afterwards while builder_record keeps the record for VP2WriteGuiBuilderRecord.
    boolean retVal=true;
	try {
        EDPrec rec = (EDPrec)val;
        this.record = builder_record = rec;

		typeHashCode = rec.m_HashValue;
        _VP2RegisterProperties();			
		VP2RegisterProperties();
		// When _VP2NewData returns false this object has been replaced, so the subclass read is
		// skipped.
		retVal = _VP2NewData(true);
		if(retVal)  VP2NewData(true);
		record=null;
	} catch (Throwable t) {
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,
                                new EDPstatus(32975743),t,
                                this));
	}
	return retVal;
}

/**
 *	Updates the component from a new record.
 */
public void _VP2UpdateData(EDPValue rec,
                           boolean internal) 
{
    // Clears the update request on every monitor before the new record is read.
    Iterator monIt=VP2GetMonitorIterator();
    while(monIt.hasNext()) {
        ((vp2datalink)monIt.next()).VP2SetRequiresUpdate(false);
    }
	try {
        // No handles are registered here; the indices found during construction are reused for the
        // new record.
        record=builder_record=(EDPrec)rec;
        
		typeHashCode = record.m_HashValue;
        _VP2NewData(false);			
		VP2NewData(false);
        record=null;
	} catch (Exception e) {
        e.printStackTrace();
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,
                                new EDPstatus(32975743),
                                this));
	}
}

public Color VP2GetForeground(){
    return fcolor_gui;
}
/**
 * Compares bits 1..4 of the form attribute with the given style: attr_form 0x07 masks to 0x06, so
 * only style 6 matches.
 */
public boolean VP2GetBorderStyle(int border_style){
    return (attr_form_int&0x1e) == border_style ? true : false;
}

public boolean VP2IsFormAttributeSet(int value){
    return (attr_form_int & value) == 0 ? false : true;
}

public boolean VP2IsFuncAttributeSet(int value){
    return (attr_func_int & value) == 0 ? false : true;
}

public int VP2GetFormAttribute(int mask){
    return attr_form_int & mask;
}

public int VP2GetFuncAttribute(int mask){
   return attr_func_int & mask;
}

public Rectangle VP2GetBounds(){	
    return new Rectangle(vp2_bounds);
}

/**
 *   The bounds normalised by the scrolling vp2pane, if there is one.
 */
public Rectangle VP2GetNavBounds(VP2Component z_currentComp) {
    return scrollpane_ancestor==null
        ?VP2GetBounds():
         scrollpane_ancestor.VP2GetNormalisedBounds(this.VP2GetBounds());
}

/**
 * Centre of VP2GetBounds without any scroll adjustment: bounds (10,20,30,40) give (25,40).
 */
public Point VP2GetNavCentre(VP2Component comp) {
    Rectangle r = VP2GetBounds();
    return new Point(r.x + (r.width/2), r.y+(r.height/2));
}

/**
 *   Orders components by their hop number.
 */
@Override
public int compareTo(Object o){
    // Components nearer the top of the tree sort first: hop 11 against hop 13 gives -2.
    if( o instanceof VP2Component){
        VP2Component comp = (VP2Component)o;
        return this.VP2GetHopNumber() - comp.VP2GetHopNumber();
    } else {
        // Any other object counts as greater than this component.
        return -1;
    }
}

/**
 *	VP2 interface method - gets the current background colour
 */
public Color VP2GetBackground(){
    return bcolor_gui;
}

public int VP2GetFirstFocus(){
   return comp_1_int;
}

/**
 * Hook called at the end of _VP2PaintHilights; empty here.
 */
protected void VP2PaintHilights(VP2Graphics graphics) {
}

public boolean VP2IsFocus() {
    return awtPane.VP2IsFocus(this);
}

/**
 * Draws a one pixel ring just outside the component: yellow with focus, blue as chooser, otherwise
 * the parent's or pane's background so an earlier ring is erased. Nothing is drawn when
 * noHighlight is set.
 */
protected void _VP2PaintHilights(VP2Graphics graphics, int w, int h) {
    if( VP2GetNoHighlight() ) {
        return;
    }
    if( VP2IsFocus() ) {
        graphics.setColor(YELLOW_FOCUS_COLOR);
        graphics.drawRect(-1, -1, w+1, h+1);
    } else if( VP2IsChooser() ) {
        graphics.setColor(BLUE_CHOOSER_COLOR);
        graphics.drawRect(-1, -1, w+1, h+1);
    } else {
        graphics.setColor(parent==null?awtPane.getBackground():
                          parent.VP2GetBackground());
        graphics.drawRect(-1, -1, w+1, h+1);
    }
    VP2PaintHilights(graphics);    
}

/**
 * Paints the component if it is visible and has new data or everything is
 * repainted. Returns true if it has been painted.
 */
public boolean _VP2Paint(VP2Graphics g){
  // Cleared first so a repaint requested during this paint posts a new event.
  component_awaiting_repaint = false;
  /* no painting while an edit mode move or resize is in progress */
  if( !firstMove && ( moving || resizing_west || resizing_east ||
                     resizing_north || resizing_south ) ) {
      return true;
  }
  // Painting needs the paint flag, effective visibility including the parent, and either new data
  // or the global repaint-all flag.
  if( isPaintComponent() &&
        VP2GetVisible() && 
        (VP2GetRepaintAll() || VP2GetNewData())) {

	
    // A popup first draws its non-popup part into g, then switches to the pane's popup graphics
    // and is drawn there at origin 0,0.
    if( awtPane.VP2IsPopup( this ) ) {
        g.setOrigin(vp2_bounds.x, vp2_bounds.y); 
        /* The non popup parts of a vp2popup get drawn here. */
        ((VP2Popup)this).VP2PaintNonPopup(g);
        g = awtPane.VP2GetPopupGraphics();
        if( g != null ) {
            g.setOrigin(0, 0);  
            vp2_popup_bounds.width = vp2_bounds.width;
            vp2_popup_bounds.height = vp2_bounds.height;
        }
    } else {
        g.setOrigin(vp2_bounds.x, vp2_bounds.y);  
    }

    try {
      if( this.VP2GetNewData() || VP2GetRepaintAll() ) {
            if( unadorned_when_not_focused &&
                !VP2IsFocus() ) {
            
                VP2PaintUnadorned( g );
            } else {
                VP2Paint( g );
                if(awtPane.VP2isvp2BuilderEditMode()){
                    VP2EditModeDrawBorder(g);
                }
            }
            // The info line is drawn after the component so it stays on top.
            VP2PaintCompInfo(g, awtPane.VP2GetDisplayInfoSet());
      }
    } catch(Throwable t) {
       t.printStackTrace();
       VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,
                               new EDPstatus(32975744),
                               this));
    }
   	   // The dirty flags are cleared even when painting threw, so a failing component is not
   	   // retried each cycle until new data arrives.
   	   VP2SetNewData(false); /* set up for next cycle */
   	   return true;
  } else {
	    return false;
	}
}

/**
 * info is a bit set: 0x20000000 adds position and size, 0x10000000 name, id and variable name,
 * 0x40000000 the version. Tab buttons, inner tab panes and grouped check boxes draw nothing; x 5,
 * y 6, w 100, h 20 with only the first bit give (5,6)+[100,20].
 */
public void VP2PaintCompInfo(VP2Graphics g, int info){
    if(info<=0) return;
    if(this instanceof vp2tabbutton || this instanceof vp2innertabpane) return;
    if(this instanceof vp2checkbox && ((vp2checkbox)this).VP2GetCheckGroup()!=null) return;

    String line="";
    if((info&0x20000000)!=0) line="("+x_int+","+y_int+")+["+w_int+","+h_int+"]";
    if((info&0x10000000)!=0) line+=" "+VP2GetName()+" "+VP2GetID()+" "+variable_name.ad_value;
    if((info&0x40000000)!=0) line+=" "+VP2GetVersion();

    // The metrics go into a static field shared by all components.
    setCompInfoMetrics(this.awtPane.getFontMetrics(comp_info_fnt));

    int infoWidth=comp_info_metrics.stringWidth(line);
    int infoHeight=comp_info_metrics.getMaxAscent();
  
  	// background of the info text
    g.setColor(Color.white);
    // White box 2 pixels larger than the text at the component's top-left corner.
    g.fillRect(0,0,infoWidth+2,infoHeight+2);

  	// and now the actual message
    g.setColor(Color.black);
    g.setFont(comp_info_fnt);
    g.drawString(line,1,infoHeight);
}

public static void setCompInfoMetrics(FontMetrics f) {
	comp_info_metrics = f; 
}

/**
 *	VP2 interface method - gets the current name
 */
public String VP2GetName(){
  return(name_int);
}

/**
 * Rectangle.contains excludes the right and bottom edges, whereas contains() below also excludes
 * the left and top edges.
 */
public boolean _VP2ContainsPoint(Point click_point){	      
  return vp2_bounds.contains(click_point);
}

/**
 * Replaces the size and location with new objects, so references handed out earlier by
 * VP2GetLocation or VP2GetSize keep the old values.
 */
protected void setPosition(int x, int y, int w, int h){
    if (this.vp2_size.width == w && this.vp2_size.height == h && this.vp2_location.x == x && this.vp2_location.y != y) {
    }
  	vp2_size = new Dimension(w,h);
  	vp2_location = new Point(x,y);
  	
  	VP2AffirmPosition();
}  

/**
 * Unlike setPosition, these change the shared location and size objects in place, so earlier
 * returned references see the change.
 */
protected void setX(int x){
  vp2_location.x =x;
  VP2AffirmPosition();
}

protected void setY(int y){
  vp2_location.y =y;
  VP2AffirmPosition();
}

protected void setWidth(int w){ 
  vp2_size.width =w;
  VP2AffirmPosition();
}

protected void setHeight(int h){ 
  vp2_size.height =h;
  VP2AffirmPosition();
}

protected void setSizeDim(int w, int h) {
  vp2_size.height =h;
  vp2_size.width =w;
  VP2AffirmPosition();
}

/**
 * Strict comparisons put points on any edge outside: bounds (0,0,10,10) contain (5,5) but not
 * (0,5) or (10,5).
 */
@Override
public boolean contains(Point p) {
    return (p.x>vp2_bounds.x && p.x <vp2_bounds.x +vp2_bounds.width && p.y>vp2_bounds.y
        && p.y <vp2_bounds.y +vp2_bounds.height);
}

/**
 *  Recomputes the absolute location and the bounds from the location
 * relative to the parent (the grandparent for children of a vp2array).
 */
public void VP2AffirmPosition() {
    Point p;
    // Children of a vp2array are placed relative to the array's parent, so the array itself adds
    // no offset.
    if( parent instanceof vp2array )
    {
    	VP2Container cont = parent.VP2GetParent();
		p = ( cont == null ? vp2_parent_null_abs_pos : cont.vp2_location_absolute );    	
    }
    else
    {
		p = ( parent == null ?
			 vp2_parent_null_abs_pos : parent.vp2_location_absolute );
    }
	
    // Example: a parent at absolute (50,40) and a location of (10,5) give the absolute origin
    // (60,45).
    vp2_location_absolute =
        new Point((vp2_location.x + p.x), (vp2_location.y + p.y));

    // Only this component's bounds are rebuilt; the children keep their old absolute origins until
    // their own VP2AffirmPosition runs.
    vp2_bounds= new Rectangle(vp2_location_absolute, this.vp2_size);
    vp2_clipping_bounds= new Rectangle(
        vp2_bounds.x, vp2_bounds.y, vp2_bounds.width, vp2_bounds.height);
}

/**
 *   Request the Chooser go to this component.
 */
public void VP2RequestChooser() {
  VP2EventQueue.postEvent(new VP2RequestChooserEvent(awtPane,this));
}

/**
 * Changes vp2_bounds only, not vp2_size; VP2RevertBounds rebuilds the bounds from the size.
 */
public void VP2ResizeBounds( Dimension new_size ) {
    vp2_bounds = new Rectangle(vp2_location_absolute, new_size);
}
    				
/**
 *   Moves the absolute location and the bounds.
 */
public void VP2SetLocation(int z_X,int z_Y) {
  // Changes only the absolute origin and the bounds position; vp2_location, size and clipping
  // bounds stay, so the next VP2AffirmPosition undoes this.
  vp2_location_absolute = new Point(z_X, z_Y);
	
  vp2_bounds.x =vp2_location_absolute.x;
  vp2_bounds.y =vp2_location_absolute.y;
}

public void VP2RevertBounds() {
  vp2_bounds = new Rectangle(vp2_location_absolute, this.vp2_size);
}

public void VP2Clear() {
    VP2EventQueue.postEvent(new VP2ClearEvent(awtPane, this, VP2GetClearBounds()));
}

public int VP2GetWidth() {
	return vp2_size.width;
}

/**
 * Returns the live rectangle, whereas VP2GetBounds returns a copy.
 */
public Rectangle VP2GetClearBounds() {
    return vp2_bounds;
}

/* location relative to the parent */
public int VP2GetX() { return vp2_location.x; }
public int VP2GetY() { return vp2_location.y; }
public int VP2GetHeight() { return vp2_size.height; }

public int VP2GetKeyMapType() { return KEYMAP_TYPE; }

public int VP2GetInKey() { return inkey_int; }
		
public int VP2GetZOrder() { return z_int; }
		
public int VP2GetID() { return id_int; }
		
/**
 * All three ids are the plain id here; subclasses can return others.
 */
public int VP2GetNavID() { return VP2GetID(); }
public int VP2GetEventID() { return VP2GetID(); }
public int VP2GetFirstFocusID() { return VP2GetID(); }
		
public int VP2GetInKeyMask() { return in_keymask_int; }

public int VP2GetCMID() { return cm_id_int; }	
public int VP2GetBMID() { return bm_id_int; }

/*** Abstract methods. ***/
public abstract void VP2Paint(VP2Graphics g);
public abstract void VP2PaintUnadorned( VP2Graphics g );
public abstract void VP2RegisterProperties();
public abstract void VP2NewData(boolean first_time);
public abstract boolean VP2IsUserAccessibleComp();

/**
 * Works only while record is set, during construction; the index returned is then used with
 * record.getValue by the value readers.
 */
public final int VP2RegisterProperty(String property){
    return record.te.index(typeHashCode,property);				
}

public void VP2UpdateField(int index, EDPValue value) {
    // -1 as the mask stores the value without any event check.
    VP2UpdateField(index, value, -1);
}


/** 
 * Stores a field value. Table components also update their row field and,
 * unless auto send is set, write the value straight to their variable.
 */
public void VP2UpdateField(int index, 
                           EDPValue value, 
                           int evt_mask) {
    // A table cell first copies its data value into the row field. If the event passes the mask,
    // func bit 16384 on the table or the cell only marks the cell modified; otherwise the value is
    // written synchronously to the variable and a returned status is reported as an error.
    if( is_table_component ) {
        associated_row_field.VP2SetFieldValue(
            VP2GetComponentDataValue(), this.associated_row_field_index);
        if( VP2CheckEvent(evt_mask) ) {
            if( parent.VP2IsFuncAttributeSet(16384) ||
                this.VP2IsFuncAttributeSet(16384)) {
                VP2SetModified(true);
                return;
            }
            MessageParameters mp = new MessageParameters();
            mp.m_Asynchronous = false;
            EDPValue ret = component_var_entry.setValue( value, mp );
            if( ret instanceof EDPstatus ) {
                VP2EventQueue.postEvent(
                  new VP2ErrorEvent(awtPane,
                                  (EDPstatus)ret,
                                  this));
            }
            return;
        }
    } 
    // A mask of -1 or an allowed event stores the value through the pane; otherwise the component
    // is only marked modified.
    if(evt_mask == -1 || VP2CheckEvent(evt_mask)) {
        awtPane.VP2StoreFieldValue(value, component_var_entry, index,
            false,this);
    } else {
        VP2SetModified(true);
    }
}

/**
 * Stores directly with the chosen async flag, with no event check and no table handling.
 */
public void VP2UpdateField(int index, EDPValue value, boolean async) {
    awtPane.VP2StoreFieldValue(value, component_var_entry, index, async,this);
}

/**
 * Subclasses return their current value; table cells copy it into the row field in VP2UpdateField.
 */
public EDPValue VP2GetComponentDataValue() { return null;/* to override */ }

public void setImageGUI(VP2Image image) {
}

public VP2Image VP2GetImage(String z_Name) {
    VP2Image image = null;
    try {
        // Clears the previous image error first, so a successful load removes an old error from
        // VP2GetHelpMsg.
        help_gui = null;
        image = awtPane.VP2GetImage(z_Name);
        // 39 is the ImageObserver WIDTH, HEIGHT, PROPERTIES and ALLBITS flags (1+2+4+32); unless
        // all are present, preparation starts with this component as observer, otherwise
        // imageUpdate is called at once with ALLBITS to repaint.
        int imageMask= 39;
        setImageGUI(image);
        if(!((Toolkit.getDefaultToolkit().
                checkImage(image.m_Image, -1, -1, null)&
                imageMask) == imageMask)) {
            image.VP2PrepareImage(this);
        } else {
            imageUpdate(image.m_Image, 32, -1, -1, -1, -1);
        }
    } catch (VP2ImageException vie) {
        // A failed load keeps its message in help_gui, which VP2GetHelpMsg prefers; image can then
        // be null when returned.
        help_gui = vie.getMessage();
    }
    return image;
}

public final String VP2GetGuiBuilderClassName() { 
    return ""; 
}

/**
 * Writes Java declarations for this component instance and its data record; nothing is written
 * when the instance name contains builder.
 */
public void VP2WriteGuiBuilderHierarchyVars(FileWriter fw) {
	String instance_name=VP2GetGuiBuilderClassName()+"_ins";
	  if(instance_name.indexOf("builder")!=-1) return;
	String class_name=this.getClass().getName();
	String comp_ob="public "+class_name+" "+instance_name+"= new "+class_name+"();\n";
	write(fw,comp_ob);
	write(fw,"public "+VP2GetGuiBuilderClassName()+" "+VP2GetGuiBuilderClassName()
		+"_data=new "+VP2GetGuiBuilderClassName()+"();\n");
}

/**
 * Writes Java statements that recreate this component in runtime order: pane, hash code, names,
 * parent, data, adding to the parent, then position and visibility, since VP2AffirmPosition reads
 * the parent's origin.
 */
public void VP2WriteGuiBuilderHierarchy(FileWriter fw){
String instance_name=VP2GetGuiBuilderClassName()+"_ins";
  if(instance_name.indexOf("builder")!=-1) return;

  String awt=instance_name+".VP2SetAWTPane(screen);\n";
  write(fw,awt);

  String hash=instance_name+".VP2SetHashCode("+hashcode+");\n";
  write(fw,hash);

  String var=instance_name+".VP2SetVariableName(null);\n";
  write(fw,var);

  String prog=instance_name+".VP2SetProgramName(null);\n";
  write(fw,prog);

  String send=instance_name+".VP2SetSend(null);\n";
  write(fw,send);

  String parent_ins=null;
  if(parent!=null){
	parent_ins=parent.VP2GetGuiBuilderClassName()+"_ins";
    String par=instance_name+".VP2SetParent("+parent_ins+");\n";
	write(fw,par);
  }

    String set_data=instance_name+"."+"_VP2Data(" +VP2GetGuiBuilderClassName()+"_data,"
       +VP2GetGuiBuilderClassName()+"_data);\n";
	write(fw,set_data);
  if(parent!=null){
    String add=parent_ins+"."+"_VP2Add("+instance_name+");"+"\n";
	write(fw,add);
  }
  
  write(fw, instance_name+".VP2AffirmPosition();\n" );
  write(fw, instance_name+".VP2AffirmVisible();\n" );
}

/*** To write out the GUI's associated record **/
public void VP2WriteGuiBuilderRecord(String path,String gpackage){
  // Generates a Java source file whose class extends EDPrec and holds the last builder record's
  // values and field names; builder classes are skipped.
  String className;

  /** prevent writing out of builder-related instances **/
  if(this.getClass().getName().indexOf("builder")!=-1) return;
  FileWriter fw;
  // Uses builder_record because record is null outside data reads.
  EDPrec record=builder_record;
  try{
    className=VP2GetGuiBuilderClassName();

    fw=new FileWriter(path+className+".java");

    String package_str="package "+gpackage+";\n";
    fw.write(package_str, 0, package_str.length());
    String import_str="import com.fenretro.lib.network.cedp.*;\n";
    fw.write(import_str, 0, import_str.length());
    String classDeclare="public final class "+className+" extends "+"com.fenretro.lib.network.cedp.EDPrec implements CEDPTeStore\n";
    fw.write(classDeclare, 0, classDeclare.length());

    fw.write("{\n",0,2);

    String constructor="public "+className+"()\n{\n";
    fw.write(constructor,0,constructor.length());

    write(fw,"m_HashValue = "+hashcode+";\n");

    String value_init="value = new EDPValue["+record.value.length+"];\n";
    fw.write(value_init,0,value_init.length());

    // One constructor line per field, with the field name as a trailing comment.
    for(int i=0;i<record.value.length;++i){
      String value="value["+i+"]="+record.value[i].toConstructor()+";// "+record.fieldName(i)+"\n";
      fw.write(value,0,value.length());
    }

    fw.write("}\n",0,2);
		
		// The generated lookup methods answer for this record's hash value, scanning the names
		// array linearly.
		write(fw,"public int numFields(int hash){if(hash==m_HashValue)return names.length;\nreturn -1;}\n");
		
	  write(fw,"public EDPValue[] createFields(int hash){return null;}\n");
	  write(fw,"public EDPValue value(int hash,int index)\n{\nif ( hash!="+hashcode+" )\n{\nreturn(null);\n}\nreturn(value[index]);\n}");

		write(fw,"private String[] names=new String[]{\n  ");
		
		for( int i=0; i< record.value.length; i++ ) {
			if(i!=0) write( fw, ",");
			write( fw, "\""+record.fieldName( i ) + "\"" );			
		}
		write( fw, "\n};\n" );
		
		write( fw, "public EDPstr name(int hash){if(hash==m_HashValue)return new EDPstr(\""+className+"_type\");\n\n return null;}\n");
		write( fw, "public EDPstr name(int hash,int index)" +
			"{if(hash==m_HashValue && index>0 || index < "+(record.value.length)+")return new EDPstr(names[index]);\n\n return null;}\n");
	write(fw,"public int index(int hash,String name)"+
"{if(hash==m_HashValue)\n{\nfor(int i=0;i<names.length;i++){\nif(name.equals(names[i]))return i;\n}\nreturn -1;\n}\n return (-1);}\n");
	write(fw,"public int index(int hash,EDPstr name)"+
"{if(hash==m_HashValue)\n{\nfor(int i=0;i<names.length;i++){\nif(name.ad_value.equals(names[i]))return i;\n}\nreturn -1;\n}\n return (-1);}\n");

		write(fw,"public boolean match(int hash){return true;}\n");
    																							
	  write(fw,"}\n");
    fw.flush();
    fw.close();
  }catch(IOException e){}
}

/**
 * Prints to standard error instead of throwing, so a failed write does not stop the following
 * lines from being attempted.
 */
public static void write(FileWriter fw, String s) {
    try {
        fw.write(s, 0, s.length());
    } catch (Exception e) {
        System.err.println("*** Exception in FileWriter write: " + e);
    }
}

/**
 * Returns null for any error condition. A variant converts a value of
 * another type.
 */
protected final EDPValue VP2GetValue(int z_value_handle, int z_type) {
    if( z_value_handle == -1 ) return null;
    EDPValue val = null;
    try {
        val = record.getValue(z_value_handle);
        if(val == null) return null;
        // Type codes used in this class are 1 int, 2 real, 3 boolean, 4 string and 31 int array; a
        // mismatch is converted only for variants, with 3 fraction digits when a real becomes a
        // string.
        if (val.m_Type != z_type) {
            if(isVariant)
                // the float precision value is set to 3
                val = VP2TypeConversion(val, z_type, 3);
            else
                val=null;
        }
    } catch (Throwable e) {
        val = null;
    }

    return val;
}

/**
 * Unlike VP2GetValue this reads the record directly with no catch, so it needs record set.
 */
public final boolean VP2ValueIsUninit(int value_handle) {
    if( value_handle == -1 ) return false;
    EDPValue val = record.getValue(value_handle);
    return val != null && val.isUninit();
}

/**
 * Absent, mismatched or uninit values return current_value, which lets each read keep the previous
 * value.
 */
public final int VP2GetIntValue(int value_handle, int current_value) {
    EDPint retVal = (EDPint) VP2GetValue(value_handle, 1);
    return retVal == null || retVal.isUninit() ? current_value : retVal.value;
}

/**
 * Copies elements up to the first uninit one: [5, 7, uninit, 9] gives [5, 7]. An uninit first
 * element makes the result empty, and current_array is returned instead.
 */
public final int[] VP2GetIntArray(int value_handle, 
                                        int[] current_array) {
    EDPaint array = (EDPaint) VP2GetValue(value_handle, 
				     31);
    if(array==null) return current_array;
    
    int[] retVal = new int[array.asize1];
    
    for(int i=0;i<array.asize1;++i) {
        if( array.value[i].isUninit()  ) {
            // if the value is uninit then truncate the array
            int[] newArray = new int[i]; 
            System.arraycopy(retVal, 0, newArray, 0, i);
            retVal = newArray;
            break;
        }
        retVal[i] = array.value[i].value;
    }
    return retVal.length > 0 ?
        retVal : current_array;
}

public final float VP2GetRealValue(int value_handle, float current_value) {
    EDPrea retVal = (EDPrea) VP2GetValue(value_handle, 2);
    return retVal == null || retVal.isUninit() ? current_value : retVal.value;
}

/**
 * Any non-zero boolean value counts as true.
 */
public final boolean VP2GetBoolValue(int value_handle, boolean current_value) {
    EDPboo retVal = (EDPboo) VP2GetValue(value_handle, 3);
    return retVal == null || retVal.isUninit() ? current_value : (retVal.value != 0 ? true : false);
}

public final String VP2GetStringValue(int value_handle, String current_value) {
    EDPstr retVal = (EDPstr) VP2GetValue(value_handle, 4);
    return retVal == null || retVal.isUninit() ? current_value : retVal.ad_value;
}

@Override
public int hashCode(){
  return hashcode.value;
}

/* Removes this component from its parent. */
public void VP2RemoveFromParent() {
    if( parent != null ) {
        parent.VP2Remove( this );
    }
}

@Override
public void VP2RemoveDatalink( vp2datalink link ) {
    if( monitors.contains( link ) ) {
        monitors.remove( link );
    }
}

@Override
public long secondaryHash() { return secondaryHashCode; }

/**
 * Sends event 4096 if the mask allows it, then tells each component listener.
 */
public void VP2SendResizeEvent(){
  VP2SendEventDownPipe(4096);
  for(int i = 0; i < componentListeners.size(); i++){
    VP2ComponentListener cl = (VP2ComponentListener)
      componentListeners.elementAt(i);
    cl.VP2ComponentResized(this);
  }
}

/**
 * Events 64 and 128 are also sent by _VP2OnShown and _VP2OnHidden.
 */
public void VP2SendVisibleEvent(){
  VP2SendEventDownPipe(64);
}

public void VP2SendInvisibleEvent() {
  VP2SendEventDownPipe(128);
}

/**
 * Sets up a component locally without a record: position, all three GUI flags true, colours and
 * id.
 */
protected void VP2SetGuiData(int x, int y, int w, int h, 
			     Color bg, Color fg, int id){
  setPosition(x, y, w, h);

  _VP2SetFocusableGui(true);
  _VP2SetVisibleGui(true);
  _VP2SetEnabledGui(true);
  bcolor_gui = bg;
  fcolor_gui = fg;
  id_int=id;
}

public void VP2SetBgColor(Color bg){
  bcolor_gui = bg;
}

public void VP2SetFgColor(Color fg){
  fcolor_gui = fg;
}

public void VP2SetHashCode(EDPint z_hashcode) {
    hashcode=z_hashcode;
}

public int VP2GetEventMask() {
  return ev_mask_gui;
}

/**
 *  Equal hash codes make equal components; for the hash code -1 the
 *  secondary hashes of SecondaryHash objects are compared too.
 *
 * @param o the other object this one is checked with in equals().
 */
@Override
public boolean equals(Object o) {
    if(o == null) return false;
    int hash_me = hashCode(),
        hash_him = o.hashCode();
    if(hash_me == hash_him) {
        // Two components with hash -1 are equal only if their secondary hashes match; with any
        // other equal hash, for example 7, they are equal even as distinct objects.
        if(hash_me==-1) {
            if(o instanceof SecondaryHash) {
                SecondaryHash sh = (SecondaryHash)o;
                return sh.secondaryHash() == secondaryHash() ? true : false;
            } else return false;
        } else return true;
    }
    return false;
}

/**
 * Marks GUI data new, runs the subclass hook, then each key listener; each failure posts its own
 * error and the loop goes on.
 */
public void _VP2KeyReleased(VP2KeyEvent ke) {
    try {
        VP2SetNewDataGui(true);
        VP2KeyReleased(ke);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                new EDPstatus(32975745),this));
    }
    
    for(int i = 0; i < keyListeners.size(); i++){
        try {
            VP2KeyListener kl = (VP2KeyListener)keyListeners.elementAt(i);
            kl.VP2KeyReleased(ke);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975745),this));
        }
    }
}

public void _VP2KeyPressed(VP2KeyEvent ke) {
    // In builder edit mode keys move or resize the outline and reach neither the listeners nor the
    // pipe.
    if(awtPane.VP2isvp2BuilderEditMode()) {
        VP2MoveOutLine(ke);
        return;  // No FP key events should be fired in Edit mode
    } else {
        try {
            VP2SetNewDataGui(true);
            VP2KeyPressed(ke);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975746),this));
        }
        
        for(int i = 0; i < keyListeners.size(); i++){
            try {
                VP2KeyListener kl = (VP2KeyListener)keyListeners.elementAt(i);
                kl.VP2KeyPressed(ke);
            } catch (Throwable t) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                        new EDPstatus(32975746),this));
            }
        }
        
        // Key presses go down the pipe as event 262144 with the AWT key code and modifiers
        // separated by a space, e.g. 65 1 for shift+A.
        if(sendallkeys || VP2CheckEvent(262144)) {
            KeyEvent awtKeyEvent = ke.VP2GetKeyEvent();
            VP2SendEventDownPipe(262144,awtKeyEvent.getKeyCode()+
                                            " "+awtKeyEvent.getModifiers());
        }
    }
}

private void VP2MoveOutLine(VP2KeyEvent ke){
    
    // Each key moves or resizes lastRect and redraws the XOR outline; nothing is committed until
    // Enter.
    if(VP2IsInternalComponent()){ // Internal components cannot be manipulated by keyboard
        return;
    }
    int moveAmount;
    int code = ke.VP2GetKeyEvent().getKeyCode();
    
    // Keyboard moves use no drag offset.
    mouseDragXOffset = 0;
    mouseDragYOffset = 0;

        // Arrows move by 1 pixel, or 30 with shift; page up and page down resize by 1 pixel, shift
        // choosing the width instead of the height.
        if(code==38||code==40||code==37||code==39||code==33||code==34){
            if(ke.VP2GetKeyEvent().isShiftDown()){ // This is for shift-arrow combination
                moveAmount = 30;
            }else{
                moveAmount = 1;
            }
            switch(code){
            case 38: // UP
                // Example: with lastRect (10,10,50,20), shift+up asks for y -20, which
                // drawBoundsBox clamps to the top of the parent's edit bounds.
                drawBoundsBox(lastRect.x, lastRect.y-moveAmount,
                        lastRect.width, lastRect.height, false);
                moving = true;
                break;
            case 40: // DOWN
                 drawBoundsBox(lastRect.x, lastRect.y+moveAmount,
                          lastRect.width, lastRect.height, false);
                 moving = true;
                break;
            case 37: // LEFT
                drawBoundsBox(lastRect.x-moveAmount, lastRect.y,
                          lastRect.width, lastRect.height, false);
                moving = true;
                break;
            case 39: // RIGHT
                drawBoundsBox(lastRect.x+moveAmount, lastRect.y,
                         lastRect.width, lastRect.height, false);
                moving = true;
                break;
            case 33: // PAGE UP: shrink the height, or grow the width with SHIFT
                if(ke.VP2GetKeyEvent().isShiftDown()){
                    drawBoundsBox(lastRect.x, lastRect.y,lastRect.width+1, lastRect.height, false);
                    this.resizing_east=true;
                }else{
                    drawBoundsBox(lastRect.x, lastRect.y,lastRect.width, lastRect.height-1, false);
                    this.resizing_south=true;
                }
                break;
            case 34: // PAGE DOWN: grow the height, or shrink the width with SHIFT
                if(ke.VP2GetKeyEvent().isShiftDown()){
                    drawBoundsBox(lastRect.x, lastRect.y,lastRect.width-1, lastRect.height, false);
                    this.resizing_east=true;
                }else{
                    drawBoundsBox(lastRect.x, lastRect.y,lastRect.width, lastRect.height+1, false);  
                    this.resizing_south=true;
                }
                break;
            }
        }else if(code==27){ // Escape, cancel the move and erase the outline
            // Draws the last box once more with eraseOnly, which removes it in XOR mode without
            // drawing a new one.
            if(!firstMove){
                this.resizing_east=false;
                this.resizing_south=false;
                this.resizing_west=false;
                this.resizing_north=false;
                moving=false;
                drawBoundsBox(lastRect.x, lastRect.y,lastRect.width, lastRect.height,true);
                firstMove=true;
            }
         }else if(code==10){ // Enter, apply the outline position
                mouseDragXOffset = 0;
                mouseDragYOffset = 0;
             VP2EditModeSetPosition();
        }
}

/**
 * Draws the drag outline on frame buffer graphics 2 in XOR mode: the previous box is drawn again
 * to erase it, then the new box is drawn and kept in lastRect.
 */
private void drawBoundsBox(int x, int y, int w, int h, boolean eraseOnly){
    Rectangle parentBounds =VP2GetParent().VP2GetEditBounds();
    
    // Keeps the grab point under the mouse: grabbing 15 pixels right of the left edge and dragging
    // to x 115 puts the box at x 100.
    x -= mouseDragXOffset;
    y -= mouseDragYOffset;

    // Nothing changes when the box is the same, which avoids flicker from erasing and redrawing
    // it.
    if(!eraseOnly && x == lastRect.x && y == lastRect.y &&
       w == lastRect.width && h ==lastRect.height)
        return;

    // Moves are clamped inside the parent's edit bounds; resizes shorten the dragged side at the
    // parent's edge instead.
    if(moving){
        if(x < parentBounds.x){
            x = parentBounds.x;
        }
        if(y < parentBounds.y){
            y = parentBounds.y;
        }
        // Example: a parent spanning 0..200, w 50 and x 170 give diff 20, so x becomes 150.
        int diff = (x+w) - (parentBounds.x+parentBounds.width);
        if(diff > 0){
            x -= diff;
        }

        diff = (y+h) - (parentBounds.y+parentBounds.height); 
        if(diff > 0){
            y -= diff;
        }
    }else if(resizing_west && x < parentBounds.x){
           w -=parentBounds.x - x;
           x = parentBounds.x;
    }else if(resizing_east && x+w > parentBounds.x+parentBounds.width){
            w -= (x+w) - (parentBounds.x+parentBounds.width);
    }else if(resizing_north && y < parentBounds.y){
            h-=parentBounds.y - y;
            y = parentBounds.y;
    }else if(resizing_south && y+h > parentBounds.y+parentBounds.height){
            h -= (y+h) - (parentBounds.y+parentBounds.height);
    }
  
    VP2Graphics graphics = ((VP2TP4GBasePage)awtPane.
                                    VP2GetAWTPaneServices()).
        VP2GetFrameBuffers().VP2GetVP2Graphics(2);

    graphics.setColor(BLUE_BORDER_COLOR); // set the box to blue color
    graphics.setXORMode(GRAY_BACK_COLOR); // set the Graphics object to XOR MODE
    graphics.setOrigin(0,0);

    // On the first call there is no box to erase; lastRect starts from the current bounds.
    if(firstMove){
        lastRect.setBounds(vp2_bounds.x, vp2_bounds.y, vp2_bounds.width, vp2_bounds.height);
        firstMove=false;
    } else { // erase the old box
        graphics.drawRect(lastRect.x,lastRect.y,lastRect.width,lastRect.height);                
    }
    
    // A box is drawn only while a drag is active; with eraseOnly the old box is just removed.
    if((resizing_west||resizing_east||resizing_north||
        resizing_south||moving) && !eraseOnly){
        lastRect.setBounds(x,y,w,h);
        graphics.drawRect(x,y,w,h);
    }
    graphics.setPaintMode(); // set the Graphics back to paint mode
    graphics.dispose();
}

/**
 *   Shows the help message of this component, or hides the help if there is none.
 */
public void VP2HelpPressed() {
    String hlp = VP2GetHelpMsg();
    if(hlp != null && !hlp.equals(""))
        awtPane.VP2ShowHelp(hlp, this);
    else awtPane.VP2HideHelp();
}

/**
 *   Handles the direct input key of this component.
 */
public void _VP2DirectInputKeyPressed(VP2KeyEvent ke){
    // Reacts only when direct input is registered and the key is this component's inkey; then the
    // hook, the listeners and event 1024 follow. The release handler below does the same with
    // event 2048.
    if( directin_gui ) {
        if( ke.VP2GetKeyEvent().getKeyCode() == inkey_int ) {
            try {
                VP2SetNewDataGui(true);
                VP2DIButtonPressed();
            } catch (Throwable t) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                        new EDPstatus(32975747),this));
            }
            for(int i = 0; i < diButtonListeners.size(); i++){
                try {
                    VP2DIButtonListener fl = (VP2DIButtonListener)diButtonListeners.elementAt(i);
                    fl.VP2DIButtonPressed(this);
                } catch (Throwable t) {
                    VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                            new EDPstatus(32975747),this));
                }
            }            
            if(sendallkeys || VP2CheckEvent(1024)) {
                VP2SendEventDownPipe(1024);
            }
        }
    }
}
    
public void _VP2DirectInputKeyReleased(VP2KeyEvent ke){
    if( directin_gui ) {
        if( ke.VP2GetKeyEvent().getKeyCode() == inkey_int ) {
            try {
                VP2SetNewDataGui(true);
                VP2DIButtonReleased();
            } catch (Throwable t) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                        new EDPstatus(32975748),this));
            }
            
            for(int i = 0; i < diButtonListeners.size(); i++){
                try {
                    VP2DIButtonListener fl = (VP2DIButtonListener)diButtonListeners.elementAt(i);
                    fl.VP2DIButtonReleased(this);
                } catch (Throwable t) {
                    VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                            new EDPstatus(32975748),this));
                }
            }
            
            if(sendallkeys || VP2CheckEvent(2048)) {
                VP2SendEventDownPipe(2048);
            }
        }
    }
}

/**
 * Sets at most one vertical and one horizontal flag, so a corner sets two, and flags already set
 * stay set. For bounds at y 0 with height 100 and zone 10, y of 91 or more marks south.
 */
public boolean setResizing( Point p ) {
    if( p.y > vp2_bounds.y + vp2_bounds.height - resizeRegionVert ) {
        resizing_south = true;
    } else if( p.y < vp2_bounds.y + resizeRegionVert ) {
        resizing_north = true;
    }

    if( p.x > vp2_bounds.x + vp2_bounds.width - resizeRegionHoriz ) {
        resizing_east = true;
    } else if( p.x < vp2_bounds.x + resizeRegionHoriz ) {
        resizing_west = true;
    }

    return resizing_west ||
           resizing_east ||
           resizing_north ||
           resizing_south;
}

public void _VP2MousePressed(MouseEvent me) {
   // A component without a parent is not editable; internal components hand the press to their
   // parent.
   if(awtPane.VP2isvp2BuilderEditMode()){
       if(parent==null) {
           return;
       }
       if( isInternalComponent ) {
           VP2InternalComponentMousePressed(me);
           return;
       }
       // firstMove is reset so the next drag starts a new outline; a press near an edge resizes,
       // anywhere else moves.
       firstMove = true;
       if(setResizing(me.getPoint())) {
           mouseDragXOffset = 0;
           mouseDragYOffset = 0;
       } else {
           moving = true;
           // Remembers where inside the component it was grabbed.
           mouseDragXOffset =me.getX() - vp2_bounds.x;
           mouseDragYOffset = me.getY() - vp2_bounds.y;
       }
   } else { 
      // Outside edit mode the event is rebuilt with this component as source and the same
      // coordinates before the hook and listeners see it.
      me = new MouseEvent(this, me.getID(), me.getWhen(), 
                            me.getModifiers(), me.getX(), me.getY(), 
                            me.getClickCount(), me.isPopupTrigger() );
        try {
            VP2SetNewDataGui(true);
            VP2MousePressed(me);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975749),this));
        }
        
        for(int i = 0; i < mouseListeners.size(); i++){
            try {
                VP2MouseListener ml = (VP2MouseListener)mouseListeners.elementAt(i);
                ml.VP2MousePressed(me);
            } catch (Throwable t) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                        new EDPstatus(32975749),this));
            }
        }
    }
}

/**
 * Internal components forward edit mode presses to the parent, which then moves or resizes as a
 * whole.
 */
public void VP2InternalComponentMousePressed( MouseEvent me ) {
    parent._VP2MousePressed( me );
}

/**
 * Default: the chooser switches here on click and on enter; subclasses can refuse.
 */
public boolean VP2SwitchToChooserOnClick(Point z_P) {
    return true;
}

public boolean VP2SwitchToChooserOnEnter() {
    return true;
}

public void VP2EditModeAffirmPosition() {
    VP2AffirmPosition();
}

public void _VP2MouseReleased(MouseEvent me) {
    // In edit mode the release commits the outline when a drag was active.
    if(awtPane.VP2isvp2BuilderEditMode()){
        if( isInternalComponent ) {
            VP2InternalComponentMouseReleased(me);
            return;
        }
        VP2EditModeSetPosition();
    } else {
        try {
            VP2SetNewDataGui(true);
            VP2MouseReleased(me);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975750),this));
        }
        
        for(int i = 0; i < mouseListeners.size(); i++){
            try {
                VP2MouseListener ml = (VP2MouseListener)mouseListeners.elementAt(i);
                ml.VP2MouseReleased(me);
            } catch (Throwable t) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                        new EDPstatus(32975750),this));
            }
        }
    }
}

public void VP2InternalComponentMouseReleased( MouseEvent me ) {
    parent._VP2MouseReleased( me );
}
    
/**
 * Default hooks clear the GUI flag the dispatcher just set, so an unhandled event causes no
 * repaint unless newdataperm_gui was already set.
 */
public void VP2KeyPressed(VP2KeyEvent ke) { VP2SetNewDataGui(false); }
public void VP2KeyReleased(VP2KeyEvent ke) { VP2SetNewDataGui(false); }
public void VP2DIButtonPressed() { VP2SetNewDataGui(false); }
public void VP2DIButtonReleased(){ VP2SetNewDataGui(false); }
public void VP2MousePressed(MouseEvent me) { VP2SetNewDataGui(false); }
public void VP2MouseReleased(MouseEvent me) { VP2SetNewDataGui(false); }

/**
 *	Converts PDL2 vp2 colour code to Java Color.
 */
public Color color(int color, boolean isForeground){
    // Codes 0..31 index pdl2colormap; 32 takes the parent's foreground or background; 33 gives
    // transparentColor; 0x100..0xFFFFFF select a system colour by the bits above the low 8; other
    // values, negative ones included, are used as RGB.
    if (color>=0) {
        if( color < pdl2colormap.length ) {
            return pdl2colormap[color];
        } else {
            if(color==32){
                if(isForeground)
                    return parent.VP2GetForeground();
                else	
                    return parent.VP2GetBackground();
            }
            if(color==33) 
                return transparentColor;    
            if (color<=0xFFFFFF && color>=0x100 ){
                // system colour, selected by the bits above the lowest 8
                SystemColor sc = null;
                // Control colour used when the system colour lookup fails; the failure is reported
                // as an error event.
                int rgb = SystemColor.control.getRGB();
                color>>=8;
                sc=VP2SystemColors.VP2GetSystemColor(color);
                if( sc == null )
                {
        		    VP2EventQueue.postEvent(
        		        new VP2ErrorEvent(awtPane,
    		                new EDPstatus(32975455),this));
                }
                else
                {
                    rgb = sc.getRGB();
                }
                return new Color(rgb);
            }
        }
    } 
    return new Color(color);
}

/**
 * A press hits this component only inside its bounds and when it is focusable, which
 * VP2IsFocusable reports as true in edit mode.
 */
public VP2Component _VP2MousePressedComponent(Point p) {
    return vp2_bounds.contains(p) && VP2IsFocusable()
        ? this : null;
}

public void VP2AddFocusListener(VP2FocusListener fl) {
    focusListeners.addElement(fl);
}

public void VP2AddChooserListener(VP2ChooserListener cl) {
    chooserListeners.addElement(cl);
}

public void VP2RemoveChooserListener(VP2ChooserListener cl) {
    chooserListeners.remove(cl);
}

public void VP2AddDIButtonListener(VP2DIButtonListener d) {
    diButtonListeners.addElement(d);
}

public void VP2AddMouseListener(VP2MouseListener ml) {
    mouseListeners.addElement(ml);
}

public void VP2MouseMoved(MouseEvent me){}
public void VP2MouseDragged(MouseEvent me){}

public void VP2AddMouseMotionListener(VP2MouseMotionListener ml) {
    mouseMotionListeners.addElement(ml);
}

public void VP2AddComponentListener(VP2ComponentListener cl){
    componentListeners.addElement(cl);
}    

/**
 * Same dispatch pattern as the other handlers, with no edit mode branch.
 */
public void _VP2MouseMoved(MouseEvent me) {
    me = new MouseEvent(this, me.getID(), me.getWhen(), 
        me.getModifiers(), me.getX(), me.getY(), 
        me.getClickCount(), me.isPopupTrigger() );
    
    try {
        VP2SetNewDataGui(true);
        VP2MouseMoved(me);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                new EDPstatus(32975709),this));
    }
    for(int i = 0; i < mouseMotionListeners.size(); i++){
        try {
            VP2MouseMotionListener m1 = (VP2MouseMotionListener)mouseMotionListeners.elementAt(i);
            m1.VP2MouseMoved(me);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975709),this));
        }
    }
}

/**
 * In edit mode every component is choosable; otherwise it needs to be focusable and enabled by the
 * controller, ignoring the GUI flag and the parent.
 */
public boolean VP2IsChoosable(){
    return this.awtPane.VP2isvp2BuilderEditMode() ? true : (VP2IsFocusable() && VP2GetEnabledInt()); 
}

/**
 *   In builder edit mode draws the move or resize outline; otherwise
 * notifies the motion listeners.
 */
public void _VP2MouseDragged(MouseEvent me) {
    if(awtPane.VP2isvp2BuilderEditMode()){
        if(isInternalComponent) {
            VP2InternalComponentMouseDragged(me);
            return;
        }
        // For a move the box follows the mouse, drawBoundsBox subtracting the grab offset.
        if(moving) {
            drawBoundsBox(me.getX(),me.getY(),VP2GetWidth(),VP2GetHeight(),false);
        } else if(resizing_west||resizing_east||resizing_north||
                  resizing_south) {
            // West and north move that edge to the mouse and grow the size by the distance moved;
            // east and south take the size from the fixed left or top edge. Bounds x 100 w 50
            // dragged west to 90 give x 90 w 60.
            int boundsX = vp2_bounds.x,
                boundsY = vp2_bounds.y,
                boundsWidth = vp2_bounds.width,
                boundsHeight = vp2_bounds.height;
            
            if(resizing_west) {
                boundsWidth += boundsX - me.getX();
                boundsX = me.getX();
            }
               
            if(resizing_east)
                boundsWidth = me.getX()-vp2_bounds.x;
            if(resizing_north) {
                boundsHeight += boundsY - me.getY();
                boundsY = me.getY();
            }
            if(resizing_south)
                boundsHeight = me.getY()-vp2_bounds.y;
            

            drawBoundsBox(boundsX, boundsY, boundsWidth, 
                                      boundsHeight, false);
        }
    } else {
        me = new MouseEvent(this, me.getID(), me.getWhen(), me.getModifiers(), me.getX(), me.getY(), 
        me.getClickCount(), me.isPopupTrigger() );

        try {
            VP2SetNewDataGui(true);
            VP2MouseDragged(me);
            } catch (Throwable t) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                        new EDPstatus(32975710),this));
            }
        
        for(int i = 0; i < mouseMotionListeners.size(); i++){
            try {
                VP2MouseMotionListener m1 = (VP2MouseMotionListener)mouseMotionListeners.elementAt(i);
                m1.VP2MouseDragged(me);
            } catch (Throwable t) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                        new EDPstatus(32975710),this));
            }
        }
    }
}

public void VP2InternalComponentMouseDragged( MouseEvent me ) {
    parent._VP2MouseDragged(me);
}

protected int getHighlightWidth() {
    return HIGHLIGHT_WIDTH_DEFAULT;
}

public void _VP2FocusGained() {
    // Order: highlight, hook, listeners, then event 4 down the pipe. In edit mode firstMove is
    // reset and the edit highlight colour used; internal components request focus through the
    // queue instead.
    if(awtPane.VP2isvp2BuilderEditMode()){
        if(isInternalComponent) {
            VP2InternalComponentFocusGained();
            return;
        }
        firstMove=true;
    }
    awtPane.VP2SetHighlight(VP2GetHighlightBounds(),
                            awtPane.VP2isvp2BuilderEditMode()?FenretroColors.editModeHighLight : FenretroColors.cursorEditMode,
                            !VP2GetNoHighlight(),
                            this,
                            getHighlightWidth());
    try {
        VP2SetNewDataGui(true);
        VP2FocusGained();
    } catch (Throwable t) {
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                new EDPstatus(32975751),this));
    }
    
    for(int i = 0; i < focusListeners.size(); i++){
        try {
            VP2FocusListener fl = (VP2FocusListener)focusListeners.elementAt(i);
            fl.VP2FocusGained(this);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975751),this));
        }
    }
    try {
        VP2SendEventDownPipe(4);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(
            new VP2ErrorEvent(awtPane,
                new EDPstatus(32975454),
               this));
    }
}

public void VP2InternalComponentFocusGained() {
    /* request the focus through the event queue */
    VP2EventQueue.postEvent(new VP2RequestFocusEvent(awtPane,this));
}
/**
 * Hook, listeners, then event 8; the highlight is left to the pane.
 */
public void _VP2FocusLost() {
    try {
        VP2SetNewDataGui(true);
        VP2FocusLost();
    } catch (Throwable t) {
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                new EDPstatus(32975753),this));
    }
    
    for(int i = 0; i < focusListeners.size(); i++){
        try {
            VP2FocusListener fl = (VP2FocusListener)focusListeners.elementAt(i);
            fl.VP2FocusLost(this);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975753),this));
        }
    }
    try {
        VP2SendEventDownPipe(8);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(
            new VP2ErrorEvent(awtPane,
                              new EDPstatus(32975454),
                              this));
    }
}

public void VP2ShowBottomMenu() {
    // -1 takes the parent's bottom menu id; any other value, including -2, is passed on as is.
    if(bm_id_int ==-1) awtPane.VP2ShowBottomMenu(parent.VP2GetBottomMenuID());
    else awtPane.VP2ShowBottomMenu(bm_id_int);
}

/**
 * -2 gives -1, a set id is returned, and -1 walks up to the nearest ancestor with an id: own -1
 * with a parent of 5 gives 5. Without any ancestor the result is -1.
 */
public int VP2GetBottomMenuID() {
    int bm_id = VP2GetBMID();
    if(bm_id==-2) {
        return -1;
    } else {
        if(bm_id != -1) {
            return bm_id;
        }
        VP2Container comp_parent = VP2GetParent();
        if(comp_parent != null) {
            return comp_parent.VP2GetBottomMenuID();
        }
    }
    return -1;
}

/**
 * One pixel larger than the bounds on each side, matching the ring drawn by _VP2PaintHilights.
 */
public Rectangle VP2GetHighlightBounds() {
    return new Rectangle(vp2_bounds.x-1, 
                         vp2_bounds.y-1,
                         vp2_bounds.width+2,
                         vp2_bounds.height+2);
}

/**
 * Inside a scroll pane the highlight is clipped to the pane's scroll clip and offset by its scroll
 * origin minus one.
 */
public Rectangle VP2GetHighlightClip() {
    return scrollpane_ancestor != null ? 
        scrollpane_ancestor.VP2GetScrollClip() : null;
}

public Point VP2GetHighlightOffset() {        
    Point p = new Point();
    if( scrollpane_ancestor != null ) {
        Rectangle r = scrollpane_ancestor.VP2GetScrollBounds();
        p.x = r.x-1;
        p.y = r.y-1;
        return p;
 
    }
    return p;
}

public void _VP2ChooserGained() {
    // Highlight, hook, bottom menu, listeners, event 16, then the parent records this as its
    // first-focus child, which needs a parent.
    awtPane.VP2SetHighlight(VP2GetHighlightBounds(),
                            FenretroColors.cursorNavMode,
                            !VP2GetNoHighlight(),
                            this,
                            getHighlightWidth());
    
    try {
        VP2SetNewDataGui(true);
        VP2ChooserGained();
    } catch (Throwable t) {
        t.printStackTrace();
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                new EDPstatus(32975752),this));
    }

    try {
        VP2ShowBottomMenu();
    } catch (Throwable t) {
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                new EDPstatus(32975737),this));
    }

    for(int i = 0; i < chooserListeners.size(); i++){
        try {
            VP2ChooserListener fl = 
                (VP2ChooserListener)chooserListeners.elementAt(i);
            fl.VP2ChooserGained(this);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975752),this));
        }
    }
        try {
        VP2SendEventDownPipe(16);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(
            new VP2ErrorEvent(awtPane,
                              new EDPstatus(32975454),
                              this));
    }
    VP2GetParent().setFirstFocusChildIdx(this); 
}

/**
 * Hook, listeners, then event 32.
 */
public void _VP2ChooserLost() {
    try {
        VP2SetNewDataGui(true);
        VP2ChooserLost();
    } catch (Throwable t) {
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                new EDPstatus(32975754),this));
    }
    
    for(int i = 0; i < chooserListeners.size(); i++){
        try {
            VP2ChooserListener fl = (VP2ChooserListener)chooserListeners.elementAt(i);
            fl.VP2ChooserLost(this);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975754),this));
        }
    }
    try {
        VP2SendEventDownPipe(32);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(
            new VP2ErrorEvent(awtPane,
                              new EDPstatus(32975454),
                              this));
    }
}

/**
 * Listeners, event 64, then the hook; _VP2OnHidden does the same with event 128.
 */
public void _VP2OnShown(){
    for(int i = 0; i < componentListeners.size(); i++){
        try {
            VP2ComponentListener fl = (VP2ComponentListener)componentListeners.elementAt(i);
            fl.VP2ComponentShown(this);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975758),this));
        }
    }
    try {
        VP2SendEventDownPipe(64);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(
            new VP2ErrorEvent(awtPane,
                              new EDPstatus(32975454),
                              this));
    }

    VP2ComponentShown();
}

/**
 * Sends event 16384 if the mask allows it.
 */
public void _VP2OnOpen() {
    try {
        VP2SendEventDownPipe(16384);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(
            new VP2ErrorEvent(awtPane,
                              new EDPstatus(32975454),
                              this));
    }
}

public void _VP2OnHidden() {
    for(int i = 0; i < componentListeners.size(); i++){
        try {
            VP2ComponentListener fl = (VP2ComponentListener)componentListeners.elementAt(i);
            fl.VP2ComponentHidden(this);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975759),this));
        }
    }

    try {
        VP2SendEventDownPipe(128);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(
            new VP2ErrorEvent(awtPane,
                              new EDPstatus(32975454),
                              this));
    }
    VP2ComponentHidden();
}

/**
 * Sends event 4194304 if the mask allows it.
 */
public void _VP2OnWinClose() {
    try {
        VP2SendEventDownPipe(4194304);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(
            new VP2ErrorEvent(awtPane,
                              new EDPstatus(32975454),
                              this));
    }
}

public void _VP2ButtonPressed(){ _VP2ButtonPressed(""); }

/**
 * Hook, listeners, then event 256 with the data string; the release handler runs listeners and
 * event 512 before its hook.
 */
public void _VP2ButtonPressed(String data) {
    try {
        VP2ButtonPressed();
    } catch (Throwable t) {
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                new EDPstatus(32975755),this));
    }
    
    for(int i = 0; i < buttonListeners.size(); i++){
        try {
            VP2ButtonListener fl = (VP2ButtonListener)buttonListeners.elementAt(i);
            fl.VP2ButtonPressed(this);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975755),this));
        }
    }
    try {
        VP2SendEventDownPipe(256, data);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(
            new VP2ErrorEvent(awtPane,
                              new EDPstatus(32975454),
                              this));
    }
    
    
}

/**
 * Runs the VP2ButtonLongPressed hook, then the listeners' long-release callback, then event
 * 131072.
 */
public void _VP2ButtonLongReleased() {
    try {
        VP2ButtonLongPressed();
    } catch (Throwable t) {
        VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                new EDPstatus(32975756),this));
    }
    
    for(int i = 0; i < buttonListeners.size(); i++){
        try {
            VP2ButtonListener fl = (VP2ButtonListener)buttonListeners.elementAt(i);
            fl.VP2ButtonLongReleased(this);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975756),this));
        }
    }
    
    try {
        VP2SendEventDownPipe(131072);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(
          new VP2ErrorEvent(awtPane,
                            new EDPstatus(32975454),
                            this));
    }
    
}

/**
 * Hook, listeners, then event 65536.
 */
public void _VP2ButtonLongPressed() {
   try {
      VP2ButtonLongPressed();
   } catch (Throwable t) {
      VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                              new EDPstatus(32975755),this));
   }
    
   for(int i = 0; i < buttonListeners.size(); i++){
      try {
         VP2ButtonListener fl = (VP2ButtonListener)buttonListeners.elementAt(i);
         fl.VP2ButtonLongPressed(this);
      } catch (Throwable t) {
         VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                 new EDPstatus(32975755),this));
      }
   }
    
   try {
      VP2SendEventDownPipe(65536);
   } catch (Throwable t) {
      VP2EventQueue.postEvent(
         new VP2ErrorEvent(awtPane,
                           new EDPstatus(32975454),
                           this));
   }
    
}

public void _VP2ButtonReleased(){ _VP2ButtonReleased(""); }

public void _VP2ButtonReleased(String data) {
    for(int i = 0; i < buttonListeners.size(); i++){
        try {
            VP2ButtonListener fl = (VP2ButtonListener)buttonListeners.elementAt(i);
            fl.VP2ButtonReleased(this);
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975756),this));
        }
    }
    try {
        VP2SendEventDownPipe(512, data);
    } catch (Throwable t) {
        VP2EventQueue.postEvent(
            new VP2ErrorEvent(awtPane,
                              new EDPstatus(32975454),
                              this));
    }
        
    VP2ButtonReleased();
}

/**
 * Listeners, event 1, then the hook.
 */
public void _VP2OnError(){
  for(int i = 0; i < errorListeners.size(); i++){
    try {
      VP2ErrorListener fl = (VP2ErrorListener)errorListeners.elementAt(i);
      fl.VP2OnError(this);
    } catch (Throwable t) {
      VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                               new EDPstatus(32975757),this));
    }
  }
  
    try {
      VP2SendEventDownPipe(1);
    } catch (Throwable t) {
      VP2EventQueue.postEvent(
          new VP2ErrorEvent(awtPane,
                            new EDPstatus(32975454),
                            this));
    }
    VP2OnError();
}

/**
 * Listeners, event 2 with the data, then the hook.
 */
public void _VP2ActionPerformed(String data) {
    for(int i = 0; i < actionListeners.size(); i++){
        try {
            VP2ActionListener fl = (VP2ActionListener)actionListeners.elementAt(i);
            fl.VP2OnAction(this, data); 			
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975760), this));
        }
    }
    
    try {
        VP2SendEventDownPipe(2, data);		
    } catch (Throwable t) {
        VP2EventQueue.postEvent(
        new VP2ErrorEvent(awtPane,
                          new EDPstatus(32975454),
                          this));
    }
        
    VP2ActionPerformed(data);
}

/**
 * The no-argument form also passes ev_code to the program, between the pipe write and the hook.
 */
public void _VP2ActionPerformed() {
    for(int i = 0; i < actionListeners.size(); i++){
        try {
            VP2ActionListener fl = (VP2ActionListener)actionListeners.elementAt(i);
            fl.VP2OnAction(this, ""); 
        } catch (Throwable t) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, 
                                    new EDPstatus(32975760),this));
        }
    }
    
    try {
      VP2SendEventDownPipe(2,"");
    } catch (Throwable t) {
      VP2EventQueue.postEvent(
          new VP2ErrorEvent(awtPane,
                            new EDPstatus(32975454),
                            this));
    }
      
    try {
        VP2SendActionPerformedToProgram();
    } catch(Throwable t) { 
      VP2EventQueue.postEvent(
          new VP2ErrorEvent(awtPane,
                            new EDPstatus(32975716),
                            this));
    }
    VP2ActionPerformed();
}

/**
 * Only when ev_code is set (not -1), a pane exists and event 2 passes the mask.
 */
private void VP2SendActionPerformedToProgram() {
    int evCode = VP2GetEvCode();
    if( evCode != -1 && awtPane != null &&
        VP2CheckEvent(2)) {
            awtPane.VP2SendProgramActionPerformed( evCode );
    } 
}

/** Hooks for subclasses; the defaults clear the GUI new data flag. */
public void VP2FocusGained(){ VP2SetNewDataGui(false); }
public void VP2FocusLost(){ VP2SetNewDataGui(false); }
public void VP2ChooserLost() { VP2SetNewDataGui(false); }
public void VP2ChooserGained() {VP2SetNewDataGui(false);}
public void VP2ButtonPressed(){	}
public void VP2ButtonLongPressed(){	}
public void VP2ButtonLongReleased(){}
public void VP2ButtonReleased(){}
public void VP2ComponentHidden() {}
public void VP2ComponentShown() {}
public void VP2OnError() {}
public void VP2ActionPerformed() {}
public void VP2ActionPerformed(String data) {}

/**
 * Each pipe send passes here: nothing happens without a pane or when the mask blocks the event,
 * and table cells use their own format. A variable speed with index [2] is written as speed[2].
 */
public void VP2SendEventDownPipe(int event, String data) {
    if(awtPane == null) return;
    if(VP2CheckEvent(event)){
        if(is_table_component) {
            VP2TableComponentSendEventDownPipe(event, data);
        } else {
            awtPane.VP2WritePipe(VP2GetEventID(),
                                 event, data, VP2GetCallback(),
                                 VP2GetVariableName().ad_value +
                                    VP2GetArrayIndexString());
        }
    }
}

/**
 * Same, with an explicit id in place of VP2GetEventID.
 */
public void VP2SendEventDownPipe(int id, int event, String data) {
    if(awtPane == null) return;
    if(VP2CheckEvent(event)){
        if(is_table_component) {
            VP2TableComponentSendEventDownPipe(event, data);
        } else {
            awtPane.VP2WritePipe(id,event, data, VP2GetCallback(),
                            VP2GetVariableName().ad_value +
                            VP2GetArrayIndexString());
        }
    }
}

public void VP2SendEventDownPipe(int event) {
    VP2SendEventDownPipe(event,"");
}

/**
 * Table cells wrap each event into event 8388608, whose data is the row variable, a dot, the
 * table's id string for this cell, then the original event number and data separated by spaces.
 */
private void VP2TableComponentSendEventDownPipe(int event, String data) {
   if(VP2CheckEvent(event)){
       String cell_data = row_variable_name+"."+ 
            (associated_col_def == null? "" :
                associated_col_def.VP2GetTableParent().
                VP2GetIDString(associated_row_field, associated_row_field_index))+
            " "+
        event+" "+data;
    awtPane.VP2WritePipe(VP2GetID(), 
                         8388608,
                         cell_data,
                         VP2GetCallback(),
                         VP2GetVariableName()+VP2GetArrayIndexString());
        }
}

/**
 * In builder edit mode only a fixed set of events is checked; otherwise
 * the event mask of the component decides.
 */
public boolean VP2CheckEvent(int event_mask) {
    // In edit mode only bits 0x1000000, 0x10 and 4 pass, whatever the mask; otherwise any overlap
    // with ev_mask_gui passes. Mask 49155 allows event 2 (49155 & 2 = 2) but not 4.
    if(awtPane.VP2isvp2BuilderEditMode()){
        return (event_mask & 0x1000000) != 0 ||
            (event_mask & 0x10) != 0 ||
            (event_mask & 4) != 0 ? true : false;
     } else return (ev_mask_gui & event_mask) != 0 ? true : false;
}

public void VP2SetEventMask(int mask) {
    ev_mask_gui = mask;
}

public void VP2SetEventCode(int code) {
    ev_code_int = code;
}

public boolean VP2GetDIGui() {
    return directin_gui;
}

public EDPint VP2GetHashCode(){
  return hashcode;
}

/**
 * tab_direction must be 0..3, TAB_UP..TAB_RIGHT.
 */
public int VP2GetTabField( int tab_direction ) {
    return tab_fields[ tab_direction ];
}

public void VP2SetTabFields( int up, int down, int left, int right ) {
    tab_fields[ TAB_UP ] = up;
    tab_fields[ TAB_DOWN ] = down;
    tab_fields[ TAB_LEFT ] = left;
    tab_fields[ TAB_RIGHT ] = right;
}

protected final boolean VP2GetFocusableGui()
{
    return focusable_gui;
}

public void _VP2SetFocusableGui(boolean focusable)
{
    focusable_gui = focusable;
}

public final void  VP2SetFocusableGui(boolean focusable)
{
    _VP2SetFocusableGui(focusable);
}

protected final boolean VP2GetFocusableInt()
{
    return focusable_int;
}

public final void VP2SetFocusableInt(boolean focusable)
{
    focusable_int=focusable;
}

/**
 * True only when controller and GUI both allow focus; VP2IsFocusable instead reads the controller
 * flag alone, or true in edit mode.
 */
public boolean VP2GetFocusable()
{
    return VP2GetFocusableInt() && VP2GetFocusableGui();
}

protected final boolean VP2GetEnabledGui() {
    return enabled_gui;
}

/**
 * Overridable entry point; the final __VP2SetEnabledGui does the work.
 */
public void _VP2SetEnabledGui(boolean z_enabled_gui)
{   
    __VP2SetEnabledGui(z_enabled_gui);
}
    
public final boolean VP2GetEnabledInt() {
    return enabled_int;
}

public final void  VP2SetEnabledInt(boolean z_enabled_int)
{
    enabled_int=z_enabled_int;	
}

protected final boolean VP2GetVisibleGui(){
    return visible_gui;
}

public void _VP2SetVisibleGui(boolean z_visible_gui)
{   
    __VP2SetVisibleGui(z_visible_gui);
}

/**
 * Tells monitors only when component-only visibility flips, so !oldState is the new value:
 * visible_int true and gui going from true to false send false.
 */
public final void __VP2SetVisibleGui(boolean z_visible_gui)
{   
    boolean oldState=_VP2GetVisible();
    visible_gui = z_visible_gui;
    if(oldState != _VP2GetVisible()) {
        Iterator linkIterator = monitors.iterator();
        while( linkIterator.hasNext() ) {
            ((vp2datalink)linkIterator.next()).
                VP2SetMonitorEnabled(!oldState,
                                    VP2GetEnabled());
        }
    }
}

/**
 * Same for enabled, but the state compared includes the parent's enabled state.
 */
public final void __VP2SetEnabledGui(boolean z_enabled_gui)
{   
    boolean oldState = VP2GetEnabled();
    enabled_gui = z_enabled_gui;
    if(oldState != VP2GetEnabled()) {
        Iterator linkIterator = monitors.iterator();
        while( linkIterator.hasNext() ) {
            ((vp2datalink)linkIterator.next()).
                VP2SetMonitorEnabled(_VP2GetVisible(),
                                    !oldState);
        }
    }
}

public final boolean VP2GetVisibleInt()
{
    return visible_int;
}

public final void VP2SetVisibleInt(boolean z_visible_int)
{
    visible_int=z_visible_int;
}

/**
 * Effective visibility: controller flag, GUI flag and the parent's container visibility.
 */
public boolean VP2GetVisible()
{
    return VP2GetVisibleInt() && VP2GetVisibleGui() && 
        (parent==null || parent.VP2GetContainerVisible());
}

/**
 * Visibility of this component alone, without the parent.
 */
public final boolean _VP2GetVisible()
{
    return VP2GetVisibleInt() && VP2GetVisibleGui();
}

public final boolean VP2GetEnabled() 
{
    return VP2GetEnabledInt() && VP2GetEnabledGui() &&
           (parent == null || parent.VP2GetContainerEnabled());
}

/**
 * Sends the visible or invisible event only when effective visibility changes, so a change under
 * an invisible parent sends nothing.
 */
public final void VP2SetVisibleGui(boolean b)
{
    boolean bOldState = VP2GetVisible();
    _VP2SetVisibleGui(b);
    boolean bNewState = VP2GetVisible();
    if(bOldState!=bNewState){
       if(bNewState) VP2SendVisibleEvent();
       else  VP2SendInvisibleEvent();
    }
}

/**
 * The enabled and disabled events are empty hooks here.
 */
public final void VP2SetEnabledGui(boolean b)
{
    boolean bOldState = VP2GetEnabled();
    _VP2SetEnabledGui(b);
    boolean bNewState = VP2GetEnabled();
    if(bOldState!=bNewState){
       if(bNewState) VP2SendEnabledEvent();
       else  VP2SendDisabledEvent();
    }
}

public void VP2SendEnabledEvent(){}
public void VP2SendDisabledEvent(){}

public boolean VP2GetNoHighlight(){
    return noHighlight;
}

public void VP2SetNoHighlight(boolean z_noHighlight){
    noHighlight = z_noHighlight;
}

/**
 * The hop number, set by VP2SetParent() from the number of ancestors.
 */
public int VP2GetHopNumber() {
    return hopNumber;
}

public void VP2SetHopNumber(int z_hopNumber) {
    hopNumber = z_hopNumber;
}
/**
 * Points in absolute coordinates: origin (10,20) with size 30x40 gives centre (25,40) and bottom
 * right (40,60).
 */
public Point VP2GetCentrePoint() {
    return new Point(VP2GetWidth() / 2 + vp2_location_absolute.x,
                                 VP2GetHeight() / 2 + vp2_location_absolute.y);
}

public Point VP2GetTopLeftPoint() {
    return new Point(vp2_location_absolute.x,
                                 vp2_location_absolute.y);
}

public Point VP2GetTopRightPoint() {
    return new Point(VP2GetWidth() + vp2_location_absolute.x,
                                 vp2_location_absolute.y);
}

public Point VP2GetBottomLeft() {
    return new Point(vp2_location_absolute.x,
                                 VP2GetHeight() + vp2_location_absolute.y);
}

public Point VP2GetBottomRight() {
    return new Point(VP2GetWidth() + vp2_location_absolute.x,
                                   VP2GetHeight() + vp2_location_absolute.y); 
}

public String VP2GetText(){ return "VP2Component::VP2GetText";}

/**
 * Internal components are skipped by navigation in edit mode.
 */
public boolean VP2IsNavigable(){
    return this.awtPane.VP2isvp2BuilderEditMode() && VP2IsInternalComponent() ? false : isNavigable;
}

public void _VP2SetNavigable(boolean z_isNavigable){
    isNavigable = z_isNavigable;
}

public Vector VP2FindFirstFocus(int ff) {
    // Returns this in a one-element vector when ff is -1 or matches the first-focus id and the
    // component is choosable and visible under a visible parent, otherwise null; needs a parent.
    if((VP2GetFirstFocusID() != ff && 
        ff != -1) || 
             !VP2IsChoosable() ||
             !parent.VP2GetContainerVisible() ||
             !VP2GetVisibleInt())
       return null;
    else {
       Vector v = new Vector(32);
       v.addElement(this);
       return v;
     }
}

/**
 * Adds this component to the popup stack in the AWTPane.
 */
public void VP2SetPopup() {
    if( this instanceof VP2Popup ) {
        awtPane.VP2SetPopup( (VP2Popup)this );
    } else {
	VP2EventQueue.postEvent(
	    new VP2ErrorEvent(awtPane,
			      new EDPstatus(32975761),
			      this));
    }
}
public vp2tabbutton VP2GetTabParent() {
    // Delegates to the parent, which must exist.
    return parent.VP2GetTabParent();
}

/**
 * Removes this component from the popup stack in the AWTPane.
 */
public void VP2UnsetPopup() {
    if( this instanceof VP2Popup ) {
        awtPane.VP2UnsetPopup( (VP2Popup)this );
    } else {
        VP2EventQueue.postEvent(
	    new VP2ErrorEvent(awtPane,
			      new EDPstatus(32975762),
			      this));
    }
}

/* true if a tab field is set for the direction of the arrow key */
public boolean VP2ShouldNavExplicit(KeyEvent anEvent){ 
  switch(anEvent.getKeyCode()){
  case KeyEvent.VK_UP:
    return tup_int != -1;
  case KeyEvent.VK_DOWN:
    return tdown_int != -1;
  case KeyEvent.VK_LEFT:
    return tleft_int != -1;
  case KeyEvent.VK_RIGHT:
    return tright_int != -1;
  }
  return false;
  
}

/**
 *  Adds the bounds and the parent background of this component, if visible.
 */
public void VP2GetDrawRegion(Vector rect,Vector color){
    // Needs a parent for the background colour.
    if(VP2GetVisible()){
        rect.addElement(VP2GetBounds())  ;
        color.addElement(parent.VP2GetBackground());
    }
}

public int VP2GetEvCode(){
  return ev_code_int;
}

@Override
public boolean isEnabled(){
  // Reports vp2 navigability as AWT's enabled state.
  return VP2GetNavigable();
}

public boolean VP2GetNavigable()
{
    // In edit mode any non-internal component is navigable; otherwise it must be enabled,
    // choosable, navigable and focusable.
    return (this.awtPane.VP2isvp2BuilderEditMode() && !VP2IsInternalComponent()) ||
        (VP2GetEnabled() && VP2IsChoosable() && VP2IsNavigable() &&
       VP2GetFocusable());
}

@Override
public boolean isVisible()
{
    // Visibility relative to the current component's scroll context: the same pane, or none for
    // both, uses plain visibility, while different panes add the viewport checks of one or both.
    if( awtPane == null )
    {
        return false;
    }
    VP2Component current_comp = awtPane.VP2GetCurrentComponent();
    if( current_comp == null )
    {
        return false;
    }
    vp2pane scroll_pane =
        current_comp.VP2GetScrollpane();
    if( ( scroll_pane == null
          && scrollpane_ancestor == null )
        || ( scroll_pane == scrollpane_ancestor ) )
    {
        return VP2GetVisible();
    }

    if( scroll_pane == null )
    {
        return scrollpane_ancestor.VP2IsVisibleViewport( this )
           && VP2GetVisible() ;
    }

    if( scrollpane_ancestor == null )
    {
        return scroll_pane.VP2IsExtremumViewport( this )
            && VP2GetVisible() ;
        }
    
    return scroll_pane.VP2IsExtremumViewport( this )
        && scrollpane_ancestor.VP2IsVisibleViewport( this )
           && VP2GetVisible();
}

/**
 *   Requests the chooser for this component.
 */
@Override
public void requestFocus(){
    VP2EventQueue.postEvent(new VP2RequestChooserEvent(awtPane,this));
}

public boolean isPaintComponent(){
    return paintComponent;
}

/**
 * Removes the popup and scroll pane registrations before the subclass hook runs.
 */
public void _VP2DeleteComponent(){
	if( this instanceof VP2Popup ) {
       VP2UnsetPopup();		
	}
	if(VP2GetScrollpane()!=null){
		VP2GetScrollpane().VP2RemoveComponent(this);
    }
	VP2DeleteComponent();
}

public void VP2DeleteComponent(){ }

public static String VP2GetVersion() { return "-1"; }

public void VP2LocalSetID(int z_id){
	    id_int = z_id;
}

public void VP2LocalSetName(String z_name){
    name_int = z_name;
}

/**
 * Builds a new size from this width and the current h_int and recomputes the bounds; no resize
 * event is sent.
 */
public void VP2LocalSetWidth(int z_width){
	w_int = z_width;
	vp2_size= new Dimension(w_int,h_int);
	VP2AffirmPosition();
}	    				

public void VP2LocalSetZOrder(int z_z_order){
	z_int = z_z_order;
}

/** Resets the component to its initial state. */
public void VP2Init() {
	// Used when a pooled component is reused: properties, handles, flags, listener lists, monitors
	// and children are reset, and a new secondary hash keeps equals from matching the previous
	// use. Handles become 0 until _VP2ConstructorData registers them again.
	hopNumber=0;
	paintComponent=true;  
	
	hashcode = null;
	secondaryHashCode = _generateSecondaryHash();
	typeHashCode = 0;
		
	isNavigable = true;
	  
	ev_code_handle = 0;
	ev_code_int = ev_code_int_def;
	visible_handle = 0;
	visible_int = visible_int_def;
	visible_gui = true;
	enabled_handle = 0;
	enabled_int = enabled_int_def;
	enabled_gui = true;
	h_handle = 0;
	h_int = h_int_def;
	ev_mask_handle = 0;
	ev_mask_int = ev_mask_int_def;
	ev_mask_gui = 0;
	w_handle = 0;
	w_int = w_int_def;
	focusable_handle = 0;
	focusable_int = focusable_int_def;
	focusable_gui = true;   
	comp_1_handle = 0;
	comp_1_int = comp_1_int_def;
	x_handle = 0;
	x_int = x_int_def;
	y_handle = 0;
	y_int = y_int_def;
	z_handle = 0;
	z_int = z_int_def;
	inkey_handle = 0;
	inkey_int = inkey_int_def;
	in_keymask_handle = 0;
	in_keymask_int = in_keymask_int_def;
	bcolor_handle = 0;
	bcolor_int = bcolor_int_def;
	// Code 20 only indexes the colour table, so neither parent nor pane is needed.
	bcolor_gui = color(bcolor_int_def, false);
	attr_form_handle = 0;
	attr_form_int = attr_form_int_def;
	attr_func_handle = 0;
	attr_func_int = attr_func_int_def;
	name_handle = 0;
	name_int = name_int_def;
	error_handle = 0;
	error_int = error_int_def;
	units_handle = 0;
	units_int = units_int_def;
	id_handle = 0;
	id_int = id_int_def;
	fcolor_handle = 0;
	fcolor_int = fcolor_int_def;
	fcolor_gui = Color.black;
	tup_handle = 0;
	tup_int = tup_int_def;
	tdown_handle = 0;
	tdown_int = tdown_int_def;
	tleft_handle = 0;
	tleft_int = tleft_int_def;
	tright_handle = 0;
	tright_int = tright_int_def;
	cm_id_handle = 0;
	cm_id_int = cm_id_int_def;
	bm_id_handle = 0;
	bm_id_int = bm_id_int_def;
	help_handle = 0;
	help_int = help_int_def;
	help_gui = null;
	modified = false;
	  
	sendallkeys = false;
    directin_gui = false;
    width_old = -1;
    height_old = -1;
       
    noHighlight = false;    

    newdata_gui = false;
    newdataperm_gui = false;
    newdata_int = false;
    
    parent = null;		    
    record = null;
    awtPane = null;
    scrollpane_ancestor = null;
    component_var_entry = null;
    
    callback_int = callback_int_def;
    callback_handle = 0;
    tab_fields = new int[4];
    
    focusListeners.removeAllElements();
    chooserListeners.removeAllElements();
    errorListeners.removeAllElements();
    actionListeners.removeAllElements();
    componentListeners.removeAllElements();
    buttonListeners.removeAllElements();
    diButtonListeners.removeAllElements();
    keyListeners.removeAllElements();
    mouseListeners.removeAllElements();
    mouseMotionListeners.removeAllElements();
     
    // Marks the program id as unset.
    vp2_program_id.value = Integer.MIN_VALUE;
    
    unadorned_when_not_focused = false;
    is_override_component = false;
    is_table_component = false;
    variable_name = null;
    row_variable_name = null;
    associated_col_def = null;
    isInternalComponent = false;
    mousePressDelegate = this;
    arrayIndexString = "";
    monitors.clear();
    children.clear();
    isVariant = false;
    // The type name becomes the simple class name, e.g. a.b.vp2button gives vp2button, so a later
    // record with that name, ignoring case, causes no replacement.
    String temp = getClass().getName();
    temp = temp.substring(temp.lastIndexOf('.') + 1);
    component_int = temp;
    // -1 stops _VP2NewData from reading a type name until a subclass sets the handle.
    component_int_handle = -1;
    bgManager = null;
}

public void VP2UpdateCompName(String nm){}

/** 
 * VP2GetHelpMsg - returns the image error message if there is one,
 * else the help message from the controller. */
public String VP2GetHelpMsg(){
	if(help_gui!=null) return help_gui;
 	else return help_int;
}

public VP2AWTPane VP2GetAWTPane() {
    return awtPane;
}

/** Repaints once the image has been loaded completely. */
@Override
public boolean imageUpdate(Image image, int flag, 
			   int x, int y, 
			   int w, int h){ 
    // Flag 32 is ImageObserver.ALLBITS: the image is complete, so the component is marked dirty, a
    // repaint is posted and false ends further updates; other flags return true to keep receiving
    // them.
    if(flag==32){
        VP2SetNewDataGui(true);
        VP2Repaint(0);
        return false;
    } else {
        return true;
    }		
}

/**
 * Posts a paint event unless one is already pending.
 */
public void VP2Repaint(int z_RepaintType) {
    // The pending flag is cleared when _VP2Paint starts, so the repaint type of later requests
    // before then is dropped.
    if(!component_awaiting_repaint) {
        VP2EventQueue.postEvent(new VP2PaintEvent(awtPane,this,z_RepaintType));
        component_awaiting_repaint = true;
    }
}

public EDPValue VP2GetRecord(){ return record; }

public void VP2ReaffirmPosition() {
    VP2AffirmPosition();
}

public VP2Component VP2GetComponentUnderPoint(Point z_P)
{
    // Hit only when visible, enabled and focusable or choosable.
    if(VP2GetVisible() && VP2GetEnabled() && (VP2GetFocusable() || VP2IsChoosable()))
    {
    	// in edit mode a 2 pixel margin around the bounds counts too
        Rectangle editbounds=new Rectangle(vp2_bounds);
        editbounds.grow(2,2);
        if(awtPane.VP2isvp2BuilderEditMode() ? editbounds.contains(z_P) : vp2_bounds.contains(z_P))
        {
            return this;
        }
    }
    return null;
}

/**
 * Same as VP2GetComponentUnderPoint() for a point relative to the parent.
 */
public VP2Component VP2GetComponentUnderLocalPoint(Point z_P) {
    // Uses vp2_location, so z_P must be in the parent's coordinates; the right and bottom edges
    // are outside.
    Rectangle r = new Rectangle(vp2_location, vp2_size);
    if(r.contains(z_P) && VP2GetVisible() &&
       VP2GetEnabled() && (VP2GetFocusable() || VP2IsChoosable())) {
        return this;
    }
    return null;
}

public void VP2AffirmComponentVisible() {
    // Asks the scroll pane to bring these bounds into view.
    if(scrollpane_ancestor != null) scrollpane_ancestor.VP2UpdateViewport(VP2GetBounds());
}

public void VP2SetParentNullAbsLocation(int z_X, int z_Y){
	vp2_parent_null_abs_pos.x=z_X;
	vp2_parent_null_abs_pos.y=z_Y;
}

public void VP2AddComponent(Vector z_V)
{
    z_V.addElement(this);
}

public boolean is_component_awaiting_repaint() {
    return component_awaiting_repaint;
}

public void set_component_awaiting_repaint(boolean z_component_awaiting_repaint) {
    component_awaiting_repaint = z_component_awaiting_repaint;
}
    
public void VP2LocalSetFuncAttribute(int z_attr_func){
	attr_func_int = z_attr_func;
}

public void VP2LocalSetFormAttribute(int z_attr_form){
	attr_form_int = z_attr_form;
}

public void VP2LocalNewData(boolean first_time) { 
    // no-op by default
}
     
public boolean VP2IsUnadornedWhenNotFocused() {
    return unadorned_when_not_focused;
}

public void VP2SetUnadornedWhenNotFocused(boolean z_unadorned_when_not_focused) {
    unadorned_when_not_focused = z_unadorned_when_not_focused;
}

public boolean VP2IsTableComponent() {
    return is_table_component;
}

public void VP2SetIsTableComponent(boolean z_is_table_component) {
    is_table_component = z_is_table_component;
}

public EDPstr VP2GetVariableName() {
    return variable_name;
}

public void VP2SetVariableName(EDPstr z_variable_name) {
    // Wraps the argument in a new EDPstr object.
    variable_name = new EDPstr(z_variable_name);
}

public void _VP2CopyComponentTo( VP2Component z_target )
{
    // Copies controller geometry, attributes, colours, flags, mask, id, callback and variable
    // name, then calls the subclass hook. Geometry goes over as ints only, so the target's bounds
    // change when its position is next affirmed.
    z_target.x_int = x_int;
    z_target.y_int = y_int;
    z_target.z_int = z_int;
    z_target.w_int = w_int;
    z_target.h_int = h_int;
   
    z_target.name_int = name_int;
    z_target.attr_form_int = attr_form_int;
    z_target.attr_func_int = attr_func_int;
    z_target.fcolor_int = fcolor_int;
    // The foreground is recomputed from the code by this component's color(), which uses this
    // component's parent for code 32.
    z_target.fcolor_gui = color( fcolor_int, true );
    z_target.bcolor_int = bcolor_int;
    z_target.bcolor_gui = new Color( bcolor_gui.getRGB() );
    z_target.visible_gui = visible_gui;
    z_target.visible_int = visible_int;
    z_target.enabled_gui = enabled_gui;
    z_target.enabled_int = enabled_int;
    z_target.inkey_int = inkey_int;
    z_target.in_keymask_int = in_keymask_int;
    z_target.ev_mask_gui = ev_mask_gui;
    z_target.ev_mask_gui = ev_mask_gui;
    z_target.is_override_component = is_override_component;

    z_target.id_int = id_int;
    z_target.callback_int = callback_int;
    z_target.variable_name = new EDPstr(variable_name);

    z_target.bm_id_int = bm_id_int;
    VP2CopyComponentTo( z_target );
}

public void VP2CopyComponentTo( VP2Component z_target )
{
}

public void VP2SendValueToController() 
{
}
    
public boolean VP2IsModified() { 
    return modified;
}

public void VP2SetModified(boolean z_modified)
{
    this.modified=z_modified;
    // Setting true on a table cell tells the parent, which must be a vp2table.
    if( modified && is_table_component ) {
    	((vp2table)parent).VP2HandleCellComponentModified(this);
    }
}
	
@Override
public int VP2GetTypeCode() {
    return component_type;
}

protected void setComponent_type(int component_type) {
    this.component_type = component_type;
}

public void VP2MouseClickFocusLost() {
}

public void VP2EscPressFocusLost() {
}

public boolean VP2IsInternalComponent() {
    return isInternalComponent;
}

public void VP2SetInternalComponentAndMousePressDelegate(boolean z_isInternalComponent, 
                                                         VP2Component z_mousePressDelegate) {
    isInternalComponent = z_isInternalComponent;
    mousePressDelegate = z_mousePressDelegate;
}

public Cursor VP2GetEditModeCursor(Point mouseLocation)
{
    // Edge zones reach 2 pixels outside the bounds and the resize region inside; west wins over
    // east and north over south. For 100x50 bounds at (0,0), the mouse at (95,48) gives the
    // south-east cursor.
    if (isInternalComponent)
        return null;
    boolean n = false;
    boolean s = false;
    boolean e = false;
    boolean w = false;
    
    if(mouseLocation.x > vp2_bounds.x-2 && mouseLocation.x < vp2_bounds.x + resizeRegionHoriz)
        w = true;
    else if(mouseLocation.x < vp2_bounds.x+vp2_bounds.width+2 
            && mouseLocation.x > vp2_bounds.x+vp2_bounds.width - resizeRegionHoriz)
        e = true;
    if(mouseLocation.y > vp2_bounds.y-2 && mouseLocation.y < vp2_bounds.y + resizeRegionVert)
        n = true;
    else if(mouseLocation.y < vp2_bounds.y+vp2_bounds.height+2 
            && mouseLocation.y > vp2_bounds.y+vp2_bounds.height - resizeRegionVert)
        s = true;
    
    if(w)
    {
        if(s)
            return resizeCursors[SWCURSOR];
        else if(n)
            return resizeCursors[NWCURSOR];
        else return resizeCursors[WCURSOR];
    }
    else if(e)
    {
        if(s)
            return resizeCursors[SECURSOR];
        else if(n)
            return resizeCursors[NECURSOR];
        else return resizeCursors[ECURSOR];
    }
    else if(n)
        return resizeCursors[NCURSOR];
    else if(s)
        return resizeCursors[SCURSOR];
    return null;
}

public void VP2EditModeDrawBorder(VP2Graphics g) {
    if(VP2IsInternalComponent()) return;
    g.setColor(Color.red);
    // Red edit mode border from 0,0 to width,height in component coordinates.
    g.drawRect(0,0,vp2_bounds.width,vp2_bounds.height);
}

private void VP2EditModeSetPosition(){
    // Acts only after a drag; the outline is committed when it lies inside the parent's edit
    // bounds and is not an empty box at the unchanged origin, otherwise it is erased by drawing it
    // once more in XOR mode.
    if(moving || resizing_west || resizing_east
       || resizing_north || resizing_south) {
        moving = false; // Reset the boolean value for next iteration
        resizing_west = false;
        resizing_east = false;
        resizing_north = false;
        resizing_south = false;
        if(!firstMove){
            Rectangle r = VP2GetBounds();
            if(VP2GetParent().VP2GetEditBounds().contains(lastRect)
               && (!((lastRect.x == r.x && lastRect.y == r.y) && 
                      (lastRect.height < 1 || lastRect.width < 1)))){
                // adjust it as relative to parent bounds
                setPosition(lastRect.x-VP2GetParent().VP2GetEditBounds().x,
                            lastRect.y-VP2GetParent().VP2GetEditBounds().y,
                        lastRect.width, lastRect.height); 
                VP2EditModeAffirmPosition();
                resizeRegionVert = vp2_bounds.height <= 20 ? (vp2_bounds.height - 2)/2 : 10;
                resizeRegionHoriz = vp2_bounds.width <= 20 ? (vp2_bounds.width - 2)/2 : 10;
                
                VP2EventQueue.postEvent(new VP2RepaintScreenEvent(awtPane));
                if(controller_w == null)
                    controller_w = new EDPint();
                if(controller_h == null)
                    controller_h = new EDPint();
                if(controller_x == null)
                    controller_x = new EDPint();
                if(controller_y == null)
                    controller_y = new EDPint();

                int old_h = h_int;
                int old_w = w_int;
                // The committed geometry becomes the controller values and is written back through
                // VP2UpdateField with mask -1, so it is stored without an event check.
                x_int = vp2_location.x;
                y_int = vp2_location.y;
                w_int = vp2_size.width;
                h_int = vp2_size.height;

                controller_w.setValue(w_int);
                controller_h.setValue(h_int);
                controller_x.setValue(x_int);
                controller_y.setValue(y_int);

                VP2UpdateField(w_handle, controller_w);
                VP2UpdateField(h_handle, controller_h);
                VP2UpdateField(x_handle, controller_x);
                VP2UpdateField(y_handle, controller_y);

                /* notify the listeners only if the size has changed */
                if(h_int != old_h || w_int != old_w) {
                    for(int i = 0;i < componentListeners.size(); i++) {
                        ((VP2ComponentListener)componentListeners.get(i)).VP2ComponentResized(this);
                    }
                }

                // After the local hook, event 16777216 carries x,y,w,h, e.g. 20,30,50,20; as bit
                // 0x1000000 it passes VP2CheckEvent in edit mode.
                VP2LocalNewData(false);
                VP2SendEventDownPipe(VP2GetID(),
                                     16777216,
                                     VP2GetX()+","+VP2GetY()+
                                     ","+VP2GetWidth()+","+VP2GetHeight());
                // The highlight is redrawn around the new bounds.
                awtPane.VP2SetHighlight(VP2GetHighlightBounds(),
                                        VP2IsFocus() ? FenretroColors.editModeHighLight : FenretroColors.cursorNavMode,
                                        !VP2GetNoHighlight(), this, getHighlightWidth());
            }  else {
                // Rejected outlines are erased by drawing the same box again in XOR mode.
                VP2Graphics graphics = ((VP2TP4GBasePage)awtPane.
                                    VP2GetAWTPaneServices()).
                        VP2GetFrameBuffers().VP2GetVP2Graphics(2);

                graphics.setColor(BLUE_BORDER_COLOR); // set the box to blue color
                graphics.setXORMode(GRAY_BACK_COLOR); // set the Graphics object to XOR MODE
                graphics.setOrigin(0,0);
                graphics.drawRect(lastRect.x,lastRect.y,lastRect.width,lastRect.height);                
                graphics.dispose(); // make sure you dispose of the Graphics Object
            }
        }
    }
}

public VP2Component VP2GetMousePressDelegate() {
    return mousePressDelegate;
}

public String VP2GetArrayIndexString() {
    return arrayIndexString;
}

public void VP2SetArrayIndexString(int firstIndex, int secondIndex) {
    // secondIndex 0 means one dimension: (3,0) gives [3] and (3,2) gives [3,2].
    if(secondIndex==0)
        arrayIndexString = "["+firstIndex+"]";
    else
        arrayIndexString = "["+firstIndex+","+secondIndex+"]";
}

public String VP2GetCallback() {
    return callback_int;
}

public void VP2LocalSetCallback(String z_callback) {
    callback_int = z_callback;
}

public boolean VP2IsScrollable() {
    return true;
}

public boolean VP2IsTransparent() {
    return this.bcolor_int == 33;
}

public EDPint VP2GetArrayParentHash() {
    return arrayParentHash;
}

public void VP2SetArrayParentHash(EDPint hash) {
    arrayParentHash = hash;
}

public int getArrayIndex() {
    return arrayParentIndex;
}

public void setArrayIndex( int arrayIndex ) {
    this.arrayParentIndex = arrayIndex;
}

@Override
public void VP2AddMonitor(vp2datalink monitor, VP2AWTPane pane) {
    // The list is created on demand; the monitor takes over this component's GUI visibility and
    // enabled flags, and non-internal components register it with the pane.
    if(monitors==null)
        monitors = new ArrayList(); 
    monitors.add(monitor);
    monitor._VP2SetVisibleGui(VP2GetVisibleGui());
    monitor._VP2SetEnabledGui(VP2GetEnabledGui());
    if(!isInternalComponent)
        pane.VP2StoreNewComponent(monitor);
}

/**
 *   Returns this component if it has monitors, else null.
 */
@Override
public VP2Component VP2GetMonitoredComponent(vp2datalink monitor) {
    return monitors != null && monitors.size() > 0 ? this : null;
}

public Iterator VP2GetMonitorIterator() {
    if(monitors==null)
        monitors = new ArrayList(); 
    return monitors.iterator();
}

public int VP2GetTypeHash() {
    return typeHashCode;
}

public void VP2SetTypeHash(int z_typeHashCode) {
    typeHashCode = z_typeHashCode;
}


/**
 * A VP2Component parent that is not a container throws from its VP2Add.
 */
public void VP2AddToParent(VP2Parent z_parent) throws VP2Exception{
    z_parent.VP2Add(this);
}

@Override
public void VP2Add(VP2Component comp) throws VP2Exception{
    // Plain components refuse children with the same status that VP2SetParent uses for a
    // non-container parent.
    throw new VP2Exception(this,
        32975492);
}

@Override
public boolean VP2IsContainer() {
    return false;
}

/**
 *   Hooks for subclasses that take a default field value; empty here.
 */
public void VP2UpdateDefaultFieldWithEDPInt(EDPint newVal) { }

public void VP2UpdateDefaultFieldWithEDPBoo(EDPboo newVal) { }

public void VP2UpdateDefaultFieldWithEDPRea(EDPrea newVal) { }

public void VP2UpdateDefaultFieldWithEDPStr(EDPstr newVal) { }

public void VP2UpdateDefaultFieldWithFloat(float newVal) {
}

/**
 * Passes the value, or for compound and array values the element at
 * associated_row_field_index, to the matching default field hook.
 */
public void VP2UpdateDefaultField(EDPValue val)
{
    // Uninit values are ignored, keeping the current default.
    if (val.isUninit())
        return;
   switch(val.m_Type) {
        case 1:
            VP2UpdateDefaultFieldWithEDPInt(val.getInt());
            break;
        case 4:
            VP2UpdateDefaultFieldWithEDPStr(val.getStr());
            break;
        case 2:
            VP2UpdateDefaultFieldWithEDPRea(val.getRea());
            break;
        case 3:
            VP2UpdateDefaultFieldWithEDPBoo(val.getBoo());
            break;
        case 5:
            // Type 5 picks x, y or z by the field index; any other index does nothing.
            switch(this.associated_row_field_index)
            {
                case 0:
                    VP2UpdateDefaultFieldWithFloat(val.getVec().x);
                    break;
                case 1:
                    VP2UpdateDefaultFieldWithFloat(val.getVec().y);
                    break;
                case 2:
                    VP2UpdateDefaultFieldWithFloat(val.getVec().z);
                    break;           
            }
            break;
        case 6:
            // Type 6: indexes 0..5 pick x, y, z, e, a and r.
            switch(this.associated_row_field_index)
            {
                case 0:
                    VP2UpdateDefaultFieldWithFloat(val.getPos().sf_x);
                    break;
                case 1:
                    VP2UpdateDefaultFieldWithFloat(val.getPos().sf_y);
                    break;
                case 2:
                    VP2UpdateDefaultFieldWithFloat(val.getPos().sf_z);
                    break;
                case 3:
                    VP2UpdateDefaultFieldWithFloat(val.getPos().sf_e);
                    break;
                case 4:
                    VP2UpdateDefaultFieldWithFloat(val.getPos().sf_a);
                    break; 
                case 5:
                    VP2UpdateDefaultFieldWithFloat(val.getPos().sf_r);
                    break;    
            }
            break;
        case 7:
        	// Type 7 uses the field index directly into the joint axes array.
        	VP2UpdateDefaultFieldWithFloat(val.getJnt().af_joint_axes[this.associated_row_field_index]);
            break;
        case 8:
            // Type 8: indexes 0..5 pick the position part; higher ones pick auxiliary value
            // index-6, so index 7 gives auxiliary value 1.
            switch(this.associated_row_field_index)
            {
                case 0:
                    VP2UpdateDefaultFieldWithFloat(val.getXtn().sx_pos_val.sf_x);
                    break;
                case 1:
                    VP2UpdateDefaultFieldWithFloat(val.getXtn().sx_pos_val.sf_y);
                    break;
                case 2:
                    VP2UpdateDefaultFieldWithFloat(val.getXtn().sx_pos_val.sf_z);
                    break;  
                case 3:
                    VP2UpdateDefaultFieldWithFloat(val.getXtn().sx_pos_val.sf_e);
                    break;
                case 4:
                    VP2UpdateDefaultFieldWithFloat(val.getXtn().sx_pos_val.sf_a);
                    break; 
                case 5:
                    VP2UpdateDefaultFieldWithFloat(val.getXtn().sx_pos_val.sf_r);
                    break; 
                default:
                    VP2UpdateDefaultFieldWithEDPRea(val.getXtn().sx_aux_val.value[this.associated_row_field_index-6]);
            }
            break;
        // Array types 31..34 use the field index as the element index.
        case 31:
            VP2UpdateDefaultFieldWithEDPInt(val.getAint().value[this.associated_row_field_index]);
            break;
        case 33:
            VP2UpdateDefaultFieldWithEDPBoo(val.getAboo().value[this.associated_row_field_index]);
            break;
        case 32:
            VP2UpdateDefaultFieldWithEDPRea(val.getArea().value[this.associated_row_field_index]);
            break;
        case 34:
            VP2UpdateDefaultFieldWithEDPStr(val.getAstr().value[this.associated_row_field_index]);
            break;
        default: 
            break;
    }
}


@Override
public void VP2MoveMonitor(vp2datalink link) { }

@Override
public void VP2AddToChildren(VP2Component comp) {
    children.addElement( comp );
}

public void VP2SetVariant(boolean z_isVariant) {
    isVariant = z_isVariant;
}

public boolean VP2IsVariant() {
    return isVariant;
}

/**
 * val: Value that needs to be converted. 
 * toType: The type to which <code>val</code> is converted. 
 * dp: The maximum fraction digits used when a real is converted to a string.
 */
public EDPValue VP2TypeConversion(EDPValue val, int toType, int dp) {
    if(val.m_Type==toType)
        return val;
    EDPValue retVal=null;
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMaximumFractionDigits(dp);
    
    switch(toType) {
        case 1: {
            int i=0;
            switch(val.m_Type) {
                case 2:
                    // Reals are rounded by adding 0.5 and truncating: 2.5 gives 3 and 2.4 gives 2,
                    // while -2.7 gives -2 because truncation goes towards zero.
                    i=(int)(((EDPrea)val).value+0.5);
                    break;
                case 3:
                    i=((EDPboo)val).value==0?0:1;
                    break;
                case 4:
                    try {
                        // Strings that do not parse give 0, e.g. 12.5 or abc.
                        i = Integer.parseInt(((EDPstr)val).ad_value);
                    } catch (NumberFormatException nfe) {
                        i=0;
                    }
                    break;
                default:
                    break;
            }
            retVal = new EDPint(i);
        } break;
        case 2: {
            float f=0;
            switch(val.m_Type) {
                case 1:
                    f=((EDPint)val).value;
                    break;
                case 3:
                    f=((EDPboo)val).value==0?0:1;
                    break;
                case 4:
                    try {
                        f = Float.parseFloat(((EDPstr)val).ad_value);
                    } catch (NumberFormatException nfe) {
                        f=0;
                    }
                    break;
                default:
                    break;
            }
            retVal = new EDPrea(f);
        } break;
        case 3: {
            boolean b=false;
            switch(val.m_Type) {
                case 1:
                    b=((EDPint)val).value==0?false:true;
                    break;
                case 2:
                    b=((EDPrea)val).value==0?false:true;
                    break;
                case 4:
                    // Only the strings T, TRUE and ON, in any case, give true.
                    for(int j=0; j<BOOLEAN_TRUE_STRINGS.length;j++) {
                        if(((EDPstr)val).ad_value.compareToIgnoreCase(BOOLEAN_TRUE_STRINGS[j][1])==0) {
                            b=true;
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
            retVal = new EDPboo(b);
        } break;
        case 4: {
            String s = null;
            switch(val.m_Type) {
                case 1:
                    s=Integer.toString(((EDPint)val).value);
                    break;
                case 2:
                    // Uses the default locale's NumberFormat, so 1234.5678 gives 1,234.568 in an
                    // English locale.
                    s=nf.format(((EDPrea)val).value);
                    break;
                case 3:
                    // Only the value 1 gives ON; any other value gives OFF.
                    s=((EDPboo)val).value==1?BOOLEAN_TYPECONV_TRUE:BOOLEAN_TYPECONV_FALSE;
                    break;
                default:
                    break;
            }
            retVal = new EDPstr(s);
        } break;
    }
    // Target types other than 1 to 4 give null.
    return retVal;
}

public ArrayList VP2GetMonitors(){ return this.monitors; }

public String vp2GetComponentName() {
    return this.component_int;
}

/**
 * Inner class tied to its component: chooses one of two standard backgrounds from form attribute
 * bit 1 and, when that bit is clear, registers as chooser listener on the component; the callbacks
 * are empty here.
 */
public class VP2BGColourManager implements VP2ChooserListener, VP2FocusListener {
    private boolean not_comaulnf;
    private Color currentBg;
    private Color standardBg_comaulnf;
    private Color standardBg_notcomaulnf;
    public VP2BGColourManager(Color standardBg_comaulnf, Color standardBg_notcomaulnf) {
        // A set bit selects the second colour and adds no listener.
        not_comaulnf = VP2IsFormAttributeSet(1);
        this.standardBg_comaulnf = standardBg_comaulnf;
        this.standardBg_notcomaulnf = standardBg_notcomaulnf;
        currentBg = not_comaulnf ? standardBg_notcomaulnf : standardBg_comaulnf;
        if(!not_comaulnf) VP2AddChooserListener(this);
    }
    
    @Override
    public void VP2ChooserGained(VP2Component source) {

    }
    @Override
    public void VP2ChooserLost(VP2Component source) {
    }
    @Override
    public void VP2FocusGained(VP2Component source) {
    }
    @Override
    public void VP2FocusLost(VP2Component source) {
    }
    
    /**
     * Takes the new standard colours; the current background follows only if it still was one of
     * the old ones, compared by reference. Bit 1 is read again and the chooser listener is added
     * or removed when it flipped.
     */
    public void reset(Color initialBg, Color initialBg_notcomaulnf) {
        Color oldInitialBG = standardBg_comaulnf;
        standardBg_comaulnf = initialBg;
        Color oldInitialBGNotFenretroLnf = standardBg_notcomaulnf;
        standardBg_notcomaulnf = initialBg_notcomaulnf;
        boolean oldnot_fenretroLnf = not_comaulnf;
        not_comaulnf = VP2IsFormAttributeSet(1);
        if(currentBg == oldInitialBG || currentBg == oldInitialBGNotFenretroLnf) {
            currentBg = not_comaulnf ? standardBg_notcomaulnf : standardBg_comaulnf;
        }
        if(oldnot_fenretroLnf != not_comaulnf) {
            if(!not_comaulnf) VP2AddChooserListener(this);
            else VP2RemoveChooserListener(this);
        }
    }

    public Color getCurrentBg() {
        return currentBg;
    }
}

public VP2BGColourManager VP2GetBgManager() {
    return bgManager;
}

/**
 * Up is possible while the view's top lies below the topmost choosable position, down while its
 * bottom lies above the bottommost. View y 40, height 100 and bottomChoosable 180 allow down,
 * since 140 < 180.
 */
public boolean VP2CanScroll(boolean scroll_up){
    if(this.scrollpane_ancestor==null) return false;
    
    return scroll_up && this.scrollpane_ancestor.scrolling_bounds.y >
                         this.scrollpane_ancestor.topChoosable ||
                         !scroll_up && this.scrollpane_ancestor.scrolling_bounds.y +
                         this.scrollpane_ancestor.scrolling_bounds.height
                         < this.scrollpane_ancestor.bottomChoosable; 
}

public void VP2IncScrollPane(boolean up) {
    if(this.scrollpane_ancestor!=null)
        this.scrollpane_ancestor.VP2HandleScrollPageUpDown(up, this);
}

public boolean isUnderClickPoint(Point point) {
    // A scrolled pane shifts the click by its scroll offset before the test against the unscrolled
    // bounds: scroll y 50 turns a click at y 30 into y 80.
    if(VP2GetVisible() &&
        VP2GetEnabled() &&
        (VP2GetFocusable() || VP2IsChoosable())) {
            if(scrollpane_ancestor!=null &&
                    (scrollpane_ancestor.scrolling_bounds.x>0
                  || scrollpane_ancestor.scrolling_bounds.y>0)) {
                Point boundedPoint=new Point(point.x+scrollpane_ancestor.scrolling_bounds.x,
                                             point.y+scrollpane_ancestor.scrolling_bounds.y);
                return vp2_bounds.contains(boundedPoint);
            } else return vp2_bounds.contains(point);
    } else return false;
}
}
