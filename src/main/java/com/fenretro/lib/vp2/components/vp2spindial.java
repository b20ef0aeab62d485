package com.fenretro.lib.vp2.components;

import com.fenretro.core.MenuData;
import com.fenretro.lib.components.TPNumericComponent;
import com.fenretro.lib.network.cedp.CEDPSettings;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2Constants;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Font;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2Icons;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;
import com.fenretro.lib.vp2.VP2RequestFocusEvent;
import com.fenretro.tp.MainPanel;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** Spindial built on the VP2BoundedValue class.
*/

//------------------------------------------------------------------------
//VP2 customer class to define number field with up/down arrows that
//can accept a floating point value and not just an integer
//
//It uses a bigger step when page up/down is pressed
//
//The attributes that this component understands are
//
//-1- f_name This is the name of the java font family to use such as
//    Dialog, DialogInput, Serif, Sans-serif, Monospaced etc
//-2- f_style This is a bit mask that controls the style of the text
//    1 is bold, 2 is italic the default is plain (0)
//-3- f_size This is a font style that controls the size of the font in
//    points
//-4- value This is the actual value to be displayed
//-5- unitsused This is the units text to be displayed next to the value
//-6- min_val This is the value below which the numeric field can not go
//-7- max_val This is the maximum value that the displayed value can attain
//-8- increment This is the amount to increment by
//-9- big_increment This is the multiplier of increment used by page up/down
//------------------------------------------------------------------------
//
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2spindial extends VP2Component implements VP2Constants,
		VP2Colors, VP2Fonts, VP2MouseListener, VP2KeyListener, VP2Icons,
		TPNumericComponent {
	/**
	 * Component version Major.minor[.build]
	 */
	public static final String VP2_COMPONENT_VERSION = "3.0";

	/**
	 * Horizontal and vertical margin around text
	 */
	public static final int H_MARGIN = 6, V_MARGIN = 4;

	/**
	 * Cursor width (in pixels)
	 */
	public static final int CURSOR_WIDTH = 1;

	/**
	 * Status of spin button
	 */
	private static final int IDLE = 0;
	private static final int PRESSED = 1;

	/**
	 * Up/Down arrow polygons
	 */
	private Polygon downArrow;
	private Polygon upArrow;

	/**
	 * Default maximum number of characters
	 */
	private static int MAX_CHARS_DEF = 11;

	/**
	 * Up/Down areas.
	 *
	 */
	private Rectangle upBounds, downBounds;

	// int type handle
	/**
	 * Store the font name handle
	 */
	private int f_name_handle;

	/**
	 * Store the font name internally
	 */
	private String f_name_int;

	/**
	 * Display default font by default
	 */
	private static final String f_name_int_def = "MONOSPACED";
	// int type handle
	/**
	 * Store the font size handle
	 */
	private int f_size_handle;

	/**
	 * Store the font size internally
	 */
	private int f_size_int;

	/**
	 * Default font size
	 */
	private static final int f_size_int_def = 14;

	// int type handle
	/**
	 * Store the fonr style handle
	 */
	private int f_style_handle;

	/**
	 * Store the font style internally
	 */
	private int f_style_int;

	/**
	 * Default font style
	 */
	private static final int f_style_int_def = 0;

	// int type handle
	/**
	 * Store the value handle
	 */
	private int value_handle;

	/**
	 * Store the value internally
	 */
	private float value_int;

	/**
	 * Default value
	 */
	private static final float value_int_def = 0.0f;

	/**
	 * Instance of the current value
	 */
	private EDPrea value_gui = null;

	// int type handle
	/**
	 * Store min_val handle
	 */
	private int min_val_handle;

	/**
	 * Store the min value internally
	 */
	private float min_val_int;

	/**
	 * Default min value
	 */
	private static final float min_val_int_def = 0.0f;

	// int type handle
	/**
	 * Store max_val handle
	 */
	private int max_val_handle;

	/**
	 * Store the max value internally
	 */
	private float max_val_int;

	/**
	 * Default max value
	 */
	private static final float max_val_int_def = 100.0f;

	// int type handle
	/**
	 * Store increment handle
	 */
	private int increment_handle;

	/**
	 * Store the increment internally
	 */
	private float increment_int;

	/**
	 * Instance used in spindial
	 */
	private EDPValue increment_gui;

	/**
	 * Default increment value
	 */
	private static final float increment_int_def = 1.0f;

	/**
	 * Default big increment value
	 */
	private static final int big_increment_int_def = 10;

	// int type handle
	/**
	 * Store big increment handle
	 */
	private int big_increment_handle;

	/**
	 * Store the big increment internally
	 */
	private int big_increment_int;

	/**
	 * Instance used in spindial
	 */
	private EDPValue big_increment_gui;

	// int type handle
	/**
	 * Store unitsused handle
	 */
	private int unitsused_handle;

	/**
	 * Store the units as char
	 */
	private String unitsused_int;

	/**
	 * Store defauls units as char
	 */
	private static final String unitsused_int_def = null;

	/**
	 * Units text as displayed
	 */
	private String unitsused_gui = null;

	/**
	 * Instance of the vp2font object
	 */
	private VP2Font font_gui;

	/**
	 * Instance of the FontMetrics object
	 */
	private FontMetrics fontmetrics_gui;

	/**
	 * Font height in pixels
	 */
	private int fontheight_gui;

	/**
	 * Horizontal text alignment
	 */
	private int halign_gui;

	/**
	 * Vertical text alignment
	 */
	private int valign_gui;

	/**
	 * Horizontal text position
	 */
	private int x_gui = H_MARGIN;

	/**
	 * Vertical text position
	 */
	private int y_gui;

	/**
	 * Whether the spinbutton is in the up or low position
	 */
	private int upstatus = IDLE, downstatus = IDLE;

	/**
	 * True while the text is shown preselected
	 */
	private boolean hilight_gui = false;

	/**
	 * True whenever the text must be selected if focussed
	 */
	private boolean presel_gui = false;

	/**
	 * Maximum number of characters to accept (modified internally)
	 */
	private int max_length = 0;

	/**
	 * Store previous value_gui to allow value reset on error
	 */
	private EDPrea prev_val_gui = new EDPrea();

	/**
	 * True whenever this component must paint itself the way it wants and not using the NAS Panel colors
	 */
	private boolean not_comaulnf = false;

	/**
	 * True while the component is focused, so that the caret is drawn
	 */
	private boolean drawCursor = false;

	/**
	 * Number of decimal places used to represent the number
	 */
	private int dp;

	/**
	 * Formatter for current decimal number.
	 */
	private DecimalFormat format;
	/**
	 * true when the 3d effect should be draw (on non-colauf component)
	 */
	private boolean draw3d_gui = false;

	/**
	 * Data type of the value, 3 for floating point 2 for integer
	 */
	private int data_type_int;

	/**
	 * Width of the button arrows
	 */
	private int BTN_ARW_W = 0;

	/**
	 * Set up on VP2NewData from form attribute 512 and used to modify the
	 * repaint policy (whether to clear or not the background before painting).
	 */
	private boolean shouldfill_gui = false;

	private VP2BoundedValue boundedValue = null;

	protected boolean value_is_uninit = false;

	/**
	 * Keep track of 'enableable' as it allows uninitialized data
	 */
	private boolean originalEnabled;

	/**
	 * Paint the component - displays the number and spin button
	 */
	public void VP2Paint(VP2Graphics g) {
		Color fg = VP2GetForeground();

		int w = VP2GetWidth(), h = VP2GetHeight();
		// The right-hand column, bs wide, holds the buttons: the upper half is up and the lower
		// half is down, matching upBounds/downBounds.
		int bs = h / 2;
		if (!not_comaulnf || shouldfill_gui) {
			g.setColor(bgManager.getCurrentBg());
			g.fillRect(0, 0, w - bs, h);
		}
		g.setColor(STD_BACKGROUND_COLOR);
		g.fillRect(w - bs, 0, bs, h);

		if (!not_comaulnf) {
			g.setColor(Color.gray);
			g.drawRect(w - bs, 0, bs - 1, h - 1);
		}

		if (!(VP2GetEnabled())) {
			if (!not_comaulnf || shouldfill_gui) {
				g.setColor(VP2GetParent().VP2GetBackground());
				g.fillRect(0, 0, w - bs, h);
			}

			g.setColor(STD_BACKGROUND_COLOR);
			g.fillRect(w - bs, 0, bs - 1, h);

			g.setColor(VP2GetParent().VP2GetBackground());
			g.drawRect(w - bs + 1, 0, bs - 1, h - 1);

			g.setColor(Color.gray.darker());
			g.drawRect(0, 0, w - bs, h);
		}

		else if (!not_comaulnf) {
			g.setColor(Color.gray);
			g.drawRect(0, 0, (w - bs - 2), h - 1);

			g.setColor(Color.white);
			g.drawLine(1, 1, (w - 3) - (bs), 1);
			g.drawLine(1, 1, 1, h - 2);

			g.drawLine((w - 1) - (bs), 0, (w - 1) - (bs), h);

			g.drawLine(0, h, (w - 2) - (bs), h);

			g.drawLine(w, 0, w, h);

			g.drawLine(w - bs, h, w, h);

			if (upstatus == IDLE) {
				g.setColor(Color.white);
				g.drawLine(w - bs + 1, 1, w - bs + 1, bs - 1);
				g.drawLine(w - bs + 1, 1, w - 2, 1);
			}

			if (downstatus == IDLE) {
				g.setColor(Color.white);
				g.drawLine(w - bs + 1, h - bs - 1, w - bs + 1, h - 2);
				g.drawLine(w - bs + 1, h - bs - 1, w - 2, h - bs - 1);
			}

			if (upstatus == PRESSED) {
				g.setColor(Color.gray);
				g.fillRect(w - bs + 1, 1, bs - 1, bs - 1);
			}

			if (downstatus == PRESSED) {
				g.setColor(Color.gray);
				g.fillRect(w - bs + 1, h - bs, bs - 1, bs);
			}
		}

		else if (draw3d_gui) {
			// CONTROLLER ALIAS BLACKBOX WITH 3D EFFECTS
			if (upstatus == IDLE) {
				drawBevel(g, Color.lightGray, Color.gray, w - bs, 1, bs - 1,
						bs - 1, false, true);

			}

			if (downstatus == IDLE) {
				drawBevel(g, Color.lightGray, Color.gray, w - bs, bs, bs - 1,
						bs - 1, false, true);
			}

			if (upstatus == PRESSED) {
				drawBevel(g, Color.lightGray, Color.gray, w - bs, 1, bs - 1,
						bs - 1, true, true);
			}

			if (downstatus == PRESSED) {
				drawBevel(g, Color.lightGray, Color.gray, w - bs, bs, bs - 1,
						bs - 1, true, true);
			}

			drawBevel(g, Color.lightGray, Color.gray, 0, 0, w, h, true, false);
		} else {
			// CONTROLLER ALIAS BLACKBOX WITHOUT 3D EFFECTS
			if (shouldfill_gui) {
				g.setColor(bgManager.getCurrentBg());
			} else {
				g.setColor(VP2GetParent().VP2GetBackground());
			}
			g.fillRect(0, 0, w - bs, h); // clear trough

			/* Up/down arrows area */
			g.setColor(Color.black);

			g.drawRect(w - bs, 0, bs, bs);
			g.drawRect(w - bs, bs, bs, bs);

			g.drawRect(0, 0, w, h); // draw dial outline
		}

		/* Always draw up tick button */
		g.setColor(Color.black);
		// The shared polygon is moved into place and moved back, so each paint starts from its
		// origin. For example, w=120, bs=15 and BTN_ARW_W=10 give tW=108, tH=4.
		int tW = (w - (bs / 2)) - (BTN_ARW_W / 2);
		int tH = (bs / 2) - (BTN_ARW_W / 2) + 2;
		upArrow.translate(tW, tH);
		g.fillPolygon(upArrow);
		upArrow.translate(-tW, -tH);

		/* Always draw down tick button */
		g.setColor(Color.black);
		tW = (w - (bs / 2)) - (BTN_ARW_W / 2);
		tH = ((h - (bs / 2)) - (BTN_ARW_W / 2)) + 1;
		downArrow.translate(tW, tH);
		g.fillPolygon(downArrow);
		downArrow.translate(-tW, -tH);

		/* Paint text */
		g.setFont(font_gui);
		switch (halign_gui) {
		default: {
			if (presel_gui && hilight_gui) // if needs to be preselected and is
			// focused
			{
				g.setColor(Color.blue); // sets the color of selection bar
				g.fillRect(x_gui, y_gui - fontheight_gui,
						boundedValue.getWidth(fontmetrics_gui),
						fontheight_gui + 2);
				g.setColor(Color.white);
			} else {
				g.setColor(fg);
			}

			// An uninit value is shown as "?" with no units or caret.
			if (value_is_uninit) {
				g.drawString("?", x_gui, y_gui);
			} else {
				boundedValue.drawString(g, x_gui, y_gui);

				/* Draw unitsed */
				if (unitsused_int != null && (unitsused_int.length() > 0)) {
					g.setColor(fg);
					// Units are drawn from x = w + h/2, to the right of the component's own width.
					g.drawString(unitsused_gui, w + (h / 2), (h / 2)
							+ (fontheight_gui / 2));

				}

				/* Draw cursor */
				if (drawCursor) {
					g.setColor(Color.black);

					// The offset at the end of the string, to allow the true
					// end position of the cursor to be calculated
					int offset_c = boundedValue.getCaret(fontmetrics_gui);
					// The position of the cursor to draw
					g.drawRect(x_gui + offset_c, y_gui - fontheight_gui,
							CURSOR_WIDTH, fontheight_gui + 2);

				}
			}

			break;
		}
		}
	}

	/**
	 * Tells VP2 that we want to be able to get keyboard events.
	 */
	public boolean VP2IsUserAccessibleComp() {
		return true;
	}

	/**
	 * Unadorned spindial. It draws a thin rectangle around the content.
	 */
	public void VP2PaintUnadorned(VP2Graphics g) {
		int w = VP2GetWidth(), h = VP2GetHeight();
		g.setFont(font_gui);

		if (not_comaulnf) {
			// Fill Background
			if (!(VP2GetEnabled())) {
				g.setColor(Color.lightGray);
			} else {
				if (shouldfill_gui) {
					g.setColor(bgManager.getCurrentBg());
				} else {
					g.setColor(VP2GetParent().VP2GetBackground());
				}
			}
			g.fillRect(0, 0, w + 1, h + 1);
			g.setColor(Color.gray);
			g.drawRect(0, 0, (w - 1), h - 1); // Draw border

			g.setColor(Color.black);
			if (value_is_uninit) {
				g.drawString("?", x_gui, y_gui);
			} else {
				boundedValue.drawString(g, x_gui, y_gui);
			}
		} else {
			// Fill Background
			if (!(VP2GetEnabled())) {
				g.setColor(Color.lightGray);
			} else {
				g.setColor(bgManager.getCurrentBg());
			}
			g.fillRect(0, 0, w + 1, h + 1);

			g.setColor(Color.black);
			if (value_is_uninit) {
				g.drawString("?", x_gui, y_gui);
			} else {
				boundedValue.drawString(g, x_gui, y_gui);
			}
		}
	}

	/**
	 * Collect a list of property names used by the component n.b registration
	 * simply adds it to the internal list. Do as may registrations as you feel
	 * necessary to sep up communications with your VISUAL PROGRAM
	 */
	public void VP2RegisterProperties() {
		// Register the component properties into the internal list
		f_name_handle = VP2RegisterProperty("f_name");
		value_handle = VP2RegisterProperty("value");
		f_size_handle = VP2RegisterProperty("f_size");
		f_style_handle = VP2RegisterProperty("f_style");
		min_val_handle = VP2RegisterProperty("min_val");
		max_val_handle = VP2RegisterProperty("max_val");
		increment_handle = VP2RegisterProperty("increment");
		unitsused_handle = VP2RegisterProperty("unitsused");
		big_increment_handle = VP2RegisterProperty("big_increment");
	}

	/**
	 * Whenever the component gets new data this method is invoked. Use this
	 * routine to check the components properties n.b. the < VP2GetXXXValue>
	 * methods are used to get the component data subject to the getting the
	 * altered data you have to register the property handler. n.b Avoid
	 * lengthemy code
	 */
	public void VP2NewData(boolean first_time) {
		int h = VP2GetHeight();
		int w = VP2GetWidth();

		shouldfill_gui = VP2IsFormAttributeSet(512);

		// Read internal data representation
		value_int = VP2GetRealValue(value_handle, value_int);
		value_is_uninit = this.VP2ValueIsUninit(value_handle);
		value_gui = new EDPrea(value_int);
		// Copies the number rather than the object, so later edits to value_gui leave the reset
		// value untouched.
		prev_val_gui.value = value_gui.value;
		min_val_int = VP2GetRealValue(min_val_handle, min_val_int);
		max_val_int = VP2GetRealValue(max_val_handle, max_val_int);
		unitsused_int = VP2GetStringValue(unitsused_handle, unitsused_int);

		// Set text for UNITS if needed
		if (unitsused_int != null && (unitsused_int.length() > 0)) {
			// Only rebuilt for non-empty units. A stale text may remain, but painting checks
			// unitsused_int, so it isn't drawn.
			unitsused_gui = "[ ".concat(unitsused_int).concat(" ]");
		}

		increment_int = VP2GetRealValue(increment_handle, increment_int);
		big_increment_int = VP2GetIntValue(big_increment_handle,
				big_increment_int);
		// If first time then we must assign standard attributes
		if (first_time == true) {
			// An override component starts from the parent table's font. The parent must be a
			// vp2coldef, or the cast throws. The properties read below still override it.
			if (is_override_component) {
				vp2table table_parent = ((vp2coldef) VP2GetParent())
						.VP2GetTableParent();
				f_style_int = table_parent.VP2GetFontStyle();
				f_size_int = table_parent.VP2GetFontSize();
				f_name_int = table_parent.VP2GetFontName();
			} else {
				f_style_int = f_style_int_def;
				f_size_int = f_size_int_def;
				f_name_int = f_name_int_def;
			}
		}
		// This ensures that table version of spindial match non-table version
		f_name_int = VP2GetStringValue(f_name_handle, f_name_int);
		f_size_int = VP2GetIntValue(f_size_handle, f_size_int);
		f_style_int = VP2GetIntValue(f_style_handle, f_style_int);

		font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);

		not_comaulnf = VP2IsFormAttributeSet(1);
		fontmetrics_gui = font_gui.m_Metrics;
		fontheight_gui = fontmetrics_gui.getAscent();
		int button_size = h / 2;
		// Chars that fit left of the button column, less one spare. For example, w=120, h=30 and a
		// '8' width of 9 give 10. Negative results on narrow widgets are clamped to 0.
		max_length = ((w - button_size) / fontmetrics_gui.charWidth('8') - 1);
		if (max_length < 0)
			max_length = 0;

		if (is_override_component) {
			switch (VP2GetFuncAttribute(15)) {
			case 3: {
				data_type_int = 3;
				increment_gui = new EDPrea(increment_int);
				// Big step is multiplier times increment. For example, increment 0.5 and
				// big_increment 10 give 5.0.
				big_increment_gui = new EDPrea(big_increment_int * increment_int);
				break;
			}
			default: {
				data_type_int = 2;
				increment_gui = new EDPint((int) increment_int);
				// Integer steps truncate. Increment 0.5 becomes 0, while the big step
				// (int)(10*0.5) is 5.
				big_increment_gui = new EDPint((int) (big_increment_int * increment_int));

				// Override integer bounds are fixed at 0..10, width 1, value 1, whatever
				// min_val/max_val say.
				boundedValue = new VP2BoundedInteger(0l, 10l, 1);
				boundedValue.setValue(new EDPint(1));

				break;
			}
			}
		} else {
			switch (VP2GetFuncAttribute(15)) {
			case 3: {
				data_type_int = 3;

				increment_gui = new EDPrea(increment_int);
				big_increment_gui = new EDPrea(big_increment_int * increment_int);
				// Decimal places are stored in function attribute bits 24-26
				dp = VP2GetFuncAttribute(67108864) | VP2GetFuncAttribute(33554432)
						| VP2GetFuncAttribute(16777216);
				dp = dp >> 24;
				dp = (dp == 0) ? 3 : (dp > 0) ? dp - 1 : dp;

				boundedValue = new VP2BoundedFloat(min_val_int, max_val_int,
						max_length, dp);
				boundedValue.setValue(new EDPrea(value_gui.value));

				break;
			}
			default: {
				data_type_int = 2;
				increment_gui = new EDPint((int) increment_int);
				big_increment_gui = new EDPint((int) (big_increment_int * increment_int));
				boundedValue = new VP2BoundedInteger(//
						(int) min_val_int, //
						(int) max_val_int, //
						max_length);
				boundedValue.setValue(new EDPint((int) value_gui.value));
				dp = 0;
			}
			}
		}

		format = setupDecimalFormat(dp);

		halign_gui = VP2GetFormAttribute(96);
		draw3d_gui = (VP2GetFormAttribute(4096) == 4096);
		presel_gui = VP2IsFuncAttributeSet(512);
		// Preselection is always on unless form attribute 1 is set.
		if (not_comaulnf == false)
			presel_gui = true;

		// 128 puts the baseline at the ascent and 384 at the bottom. Otherwise it is centred: h=30
		// and ascent 12 give 21, then 19 after the 2-pixel lift below.
		switch (valign_gui) {
		case 128: {
			y_gui = fontheight_gui;
			break;
		}
		case 384: {
			y_gui = h;
			break;
		}
		default: {
			y_gui = (h + fontheight_gui) / 2;
			break;
		}
		}
		if (not_comaulnf == false)
			y_gui -= 2;

		int bs = h / 2;
		upBounds = new Rectangle(w - bs, 0, bs, bs);
		downBounds = new Rectangle(w - bs, bs, bs, bs);

		/* Width of the arrows */
		BTN_ARW_W = (((h / 2) / 3) * 2);

		downArrow = new Polygon();
		downArrow.addPoint(0, 0);
		downArrow.addPoint((BTN_ARW_W / 2), (BTN_ARW_W / 2));
		downArrow.addPoint(BTN_ARW_W, 0);

		upArrow = new Polygon();
		upArrow.addPoint(0, (BTN_ARW_W / 2));
		upArrow.addPoint((BTN_ARW_W / 2), 0);
		upArrow.addPoint(BTN_ARW_W, (BTN_ARW_W / 2));

		switch (halign_gui) {
		case 64:
		case 96: {
			break;
		}
		default: {
			x_gui = H_MARGIN;
			break;
		}
		}

		// Captured before an uninit value may disable the component. VP2LocalSetValue restores
		// this once a real value arrives.
		originalEnabled = VP2GetEnabledInt();
		// Override components are never disabled here, even with an uninit value.
		if (value_is_uninit && !is_override_component) {
			VP2SetEnabledInt(false);
			// The uninit error is suppressed when function attribute 1024 is set here, or on the
			// parent for table components.
			if (!this.VP2IsFuncAttributeSet(1024)
					&& (!is_table_component || !VP2GetParent()
							.VP2IsFuncAttributeSet(1024))) {
				VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,
						new EDPstatus(32975428), this));
			}

		}

		// The colour manager is created once and reset on later data, keeping the same instance.
		if (bgManager == null) {
			bgManager = new VP2BGColourManager(LABEL_WHITE_COLOR, VP2GetBackground());
		} else {
			bgManager.reset(LABEL_WHITE_COLOR, VP2GetBackground());
		}
	}

	/**
	 * Returns 3 for floating point and 2 for integer, as set on new data.
	 */
	public int VP2GetKeyMapType() {
		return data_type_int;
	}

	/**
	 * Draw the bevel for 3d effect.
	 */
	private void drawBevel(VP2Graphics g, Color hilight, Color lolight, int x,
			int y, int w, int h, boolean isDepressed, boolean isFilled) {
		int workX[] = new int[0], workY[] = new int[0];

		int x1 = x + w - 1;
		int y1 = y + h - 1;

		int numLines = 3;
		int thickness = 1;

		if (numLines > workX.length) {
			workX = new int[numLines];
			workY = new int[numLines];
		}

		int delta;
		// Depressed swaps the corner, so the light edges go right/bottom and the shadow goes
		// top/left.
		if (isDepressed) {
			workX[1] = x1;
			workX[0] = x1;
			workX[2] = x;
			workY[0] = y;
			workY[2] = y1;
			workY[1] = y1;
			delta = -1;
		} else {
			workX[1] = x;
			workX[0] = x;
			workX[2] = x1;
			workY[0] = y1;
			workY[2] = y;
			workY[1] = y;
			delta = 1;
		}

		// we've already filled in the first 3 points, now we do the remaining
		// ones
		int arrayIndex = 3;
		int delta2 = delta;

		while (arrayIndex < numLines) {
			workX[arrayIndex] = workX[arrayIndex - 1] - delta2;
			workY[arrayIndex] = workY[arrayIndex - 1] - delta2;
			arrayIndex++;

			workX[arrayIndex] = workX[arrayIndex - 3] - delta;
			workY[arrayIndex] = workY[arrayIndex - 3] - delta;
			arrayIndex++;

			workX[arrayIndex] = workX[arrayIndex - 5] - delta2;
			workY[arrayIndex] = workY[arrayIndex - 5] - delta2;
			arrayIndex++;

			delta2 = -delta2;
		}

		g.setColor(hilight.brighter());
		g.drawPolyline(workX, workY, numLines);

		// Adding x and y to the far corner gives the sum needed to reflect a point: x1 - px maps x
		// to x1 and back.
		x1 += x;
		y1 += y;

		// With numLines 3 this touches only index 1 and mirrors the corner point across the
		// rectangle. The raised highlight (x,y1),(x,y),(x1,y) becomes the shadow
		// (x,y1),(x1,y1),(x1,y). For example, x=y=0 and w=h=10 turn (0,0) into (9,9).
		for (arrayIndex = 1; arrayIndex < numLines; arrayIndex += 3) {
			workX[arrayIndex] = x1 - workX[arrayIndex];
			workY[arrayIndex] = y1 - workY[arrayIndex];
		}

		g.setColor(lolight.darker());
		g.drawPolyline(workX, workY, numLines);

		if (isFilled) {
			g.setColor(Color.lightGray);
			g.fillRect(x + thickness, y + thickness, w - (thickness * 2), h
					- (thickness * 2));
		}

	}

	/**
	 * Process mouse press - detects when a spin button is pressed
	 */
	public void VP2MousePressed(MouseEvent me) {
		if (!(VP2GetEnabled())) {
			return;
		}
		/*
		 * In BB mode even if not focused yet, click on buttons will immediately
		 * move focus on this and modify the value
		 */
		Point p = me.getPoint();
		// Converts the screen point to component coordinates. The scroll offset is added so the
		// hit test against upBounds/downBounds still works inside a scrolled pane.
		p.x -= VP2GetAbsoluteOrigin().x;
		p.y -= VP2GetAbsoluteOrigin().y;
		if (VP2GetScrollpane() != null) {
			Rectangle r = VP2GetScrollpane().VP2GetScrollBounds();
			p.x += r.x;
			p.y += r.y;
		}
		if (upBounds.contains(p) || downBounds.contains(p)) {
			_VP2ButtonPressed();
		}

	}

	/**
	 * Process mouse release - detects when a spin button is released and changes
	 * value accordingly
	 */
	public void VP2MouseReleased(MouseEvent me) {
		if (VP2GetVisible() && VP2GetEnabled()) {
			// The keyboard is offered on any release over the component, not just on the buttons.
			MainPanel.pagePanel.showKeyboard(this);
		}

		if (!(VP2GetEnabled())) {
			return;
		}

		// Both statuses are cleared before the hit test, so the buttons repaint idle even when
		// released outside them.
		upstatus = IDLE;
		downstatus = IDLE;

		Point p = me.getPoint();
		p.x -= VP2GetAbsoluteOrigin().x;
		p.y -= VP2GetAbsoluteOrigin().y;
		if (VP2GetScrollpane() != null) {
			Rectangle r = VP2GetScrollpane().VP2GetScrollBounds();
			p.x += r.x;
			p.y += r.y;
		}
		if (upBounds.contains(p) || downBounds.contains(p)) {

			_VP2ButtonReleased();
		}
	}

	@Override
	public void VP2KeyReleased(VP2KeyEvent ke) {
		// The pressed look lasts only while the key is held.
		upstatus = IDLE;
		downstatus = IDLE;
	}

	/**
	 * Handle key events. Up/down raises or lowers the value by the step value
	 * amount, page up/down by the big step, return sends the value to the
	 * controller, digits and number signs edit the text.
	 */
	public void VP2KeyPressed(VP2KeyEvent ke) {

		KeyEvent awtKeyEvent = ke.VP2GetKeyEvent();

		if (!(VP2GetEnabled())) {
			return;
		}

		switch (ke.VP2GetKeyEvent().getKeyCode()) {
		case KeyEvent.VK_BACK_SPACE:
			// With preselected text, backspace wipes everything locally. Nothing is written or
			// sent until the next edit.
			if (presel_gui && hilight_gui) {
				hilight_gui = false;
				boundedValue.clear();
			} else {
				// Remove the character one position to the left with respect to
				/// the current offset. Also update the offset.
				boundedValue.delete();
				// Without function attribute 16384 the field is written at once with mask 8192.
				// With it the component is only flagged modified. The edit text is sent down the
				// pipe either way.
				if (!VP2IsFuncAttributeSet(16384)) {
					VP2SpindialUpdateField(8192);
				} else {
					VP2SetModified(true);
				}
				VP2SendEventDownPipe(8192, boundedValue.toString());
			}

			break;
		case KeyEvent.VK_LEFT:
			boundedValue.caretLeft();
			hilight_gui = false;
			break;
		case KeyEvent.VK_RIGHT:
			boundedValue.caretRight();
			hilight_gui = false;
			break;
		case KeyEvent.VK_SHIFT:
		case KeyEvent.VK_CONTROL:
		case KeyEvent.VK_META:
			break;
		case KeyEvent.VK_PAGE_UP:
			upstatus = PRESSED;
			downstatus = IDLE;
			boundedValue.increment(big_increment_gui);

			// On a bound error checkErrors() has already posted the error and a focus request, so
			// nothing is written or sent.
			if (!checkErrors()) {
				if (!VP2IsFuncAttributeSet(16384)) {
					VP2SpindialUpdateField(8192);
				} else {
					VP2SetModified(true);
				}
				VP2SendEventDownPipe(8192, boundedValue.toString());
			}

			break;
		case KeyEvent.VK_PAGE_DOWN:
			upstatus = IDLE;
			downstatus = PRESSED;

			boundedValue.decrement(big_increment_gui);

			if (!checkErrors()) {
				if (!VP2IsFuncAttributeSet(16384)) {
					VP2SpindialUpdateField(8192);
				} else {
					VP2SetModified(true);
				}
				VP2SendEventDownPipe(8192, boundedValue.toString());
			}
			break;
		case KeyEvent.VK_UP:
			upstatus = PRESSED;
			downstatus = IDLE;

			// Shift+Up jumps straight to max_val_int instead of stepping.
			if (awtKeyEvent.isShiftDown()) {
				if (data_type_int == 3)
					boundedValue.setValue(new EDPrea(max_val_int));
				else
					boundedValue.setValue(new EDPint((int) max_val_int));
			} else {
				boundedValue.increment(increment_gui);
			}

			if (!checkErrors()) {
				if (!VP2IsFuncAttributeSet(16384)) {
					VP2SpindialUpdateField(8192);
				} else {
					VP2SetModified(true);
				}
				VP2SendEventDownPipe(8192, boundedValue.toString());
			}

			break;

		case KeyEvent.VK_DOWN:
			downstatus = PRESSED;
			upstatus = IDLE;

			// Shift+Down jumps straight to min_val_int.
			if (awtKeyEvent.isShiftDown()) {
				if (data_type_int == 3)
					boundedValue.setValue(new EDPrea(min_val_int));
				else
					boundedValue.setValue(new EDPint((int) min_val_int));
			} else {
				boundedValue.decrement(increment_gui);
			}

			if (!checkErrors()) {
				if (!VP2IsFuncAttributeSet(16384)) {
					VP2SpindialUpdateField(8192);
				} else {
					VP2SetModified(true);
				}
				VP2SendEventDownPipe(8192, boundedValue.toString());
			}
			break;

		case KeyEvent.VK_ESCAPE:
			break;

		case KeyEvent.VK_ENTER:
			// A zero current width is treated as nothing typed. The last committed value is
			// restored instead of reading the text.
			if (boundedValue.getCurrentWidth() != 0) {
				value_gui = (EDPrea) boundedValue.getValue();
			} else {
				// value_gui now refers to the same object as prev_val_gui, not a copy.
				value_gui = prev_val_gui;
				if (data_type_int == 3)
					boundedValue.setValue(new EDPrea(value_gui.value));
				else
					boundedValue.setValue(new EDPint((int) value_gui.value));
			}

			if (data_type_int == 3)
				boundedValue.assertBounds(new EDPrea(value_gui.value));
			else
				boundedValue.assertBounds(new EDPint((int) value_gui.value));

			// The commit only runs when VP2IsFocus() is false and no bound error was raised.
			// Otherwise value_gui changes but nothing is sent and prev_val_gui keeps the old
			// value.
			if ((!VP2IsFocus()) && !checkErrors()) {
				if (!VP2IsFuncAttributeSet(16384)) {
					VP2SpindialUpdateField(2);
				} else {
					VP2SetModified(true);
				}
				_VP2ActionPerformed(boundedValue.toString());

				// prev_val_gui only moves after a successful commit. That lets Esc and an emptied
				// field fall back to the last committed value.
				prev_val_gui.value = value_gui.value;
				/* Reset the colour */
				hilight_gui = false;
			}

			break;
		default:
			char evtChar = awtKeyEvent.getKeyChar();
			// If is an insertable key
			if (Character.isDigit(evtChar) || evtChar == ','
					|| evtChar == '.'
					|| (evtChar == 'e' || evtChar == '-' || evtChar == '+'))

			{
				// The first insertable key replaces preselected text instead of inserting at the
				// caret.
				if (presel_gui && hilight_gui) {
					hilight_gui = false;
					boundedValue.clear();
				}
				// If the text is in preselect state, we must remove it and
				// insert the key character.
				// There is no need to go through the offset, we can just start
				// directly from 0
				boundedValue.insert(awtKeyEvent.getKeyChar());
				if (!checkErrors()) {
					if (!VP2IsFuncAttributeSet(16384)) {
						VP2SpindialUpdateField(8192);
					} else {
						VP2SetModified(true);
					}
					VP2SendEventDownPipe(8192, boundedValue.toString());
				}
			}
			break;
		}
	}

	private void VP2SpindialUpdateField(int ev_mask) {
		EDPValue z_value = boundedValue.getValue();
		// Relies on getValue() returning an EDPrea even for integer data. Another type would throw
		// ClassCastException on this cast.
		if (this.is_table_component && data_type_int == 2)
			z_value = new EDPint((int) ((EDPrea) z_value).value);
		this.VP2UpdateField(value_handle, z_value, ev_mask);
	}

	public EDPValue VP2GetComponentDataValue() {
		EDPValue ret_val = boundedValue.getValue();
		if (this.is_table_component && data_type_int == 2)
			ret_val = new EDPint((int) ((EDPrea) ret_val).value);
		return ret_val;
	}

	/**
	 * Check for errors and raise an error to the controller if one happens.
	 *
	 * @return false if the process went ok or true on error
	 */
	private boolean checkErrors() {
		// Any non-zero last error posts an error status and a focus request back to this
		// component. Returns true so callers skip the update.
		if (boundedValue.checkLastError() != 0) {
			VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(
					32975496), this));
			VP2EventQueue.postEvent(new VP2RequestFocusEvent(awtPane, this));
			return true;
		}
		return false;
	}

	/**
	 * Happens whenever the component is focussed. If the PreSelect is set this
	 * method will hilight the text.
	 */
	public void VP2FocusGained() {
		if (!(VP2GetEnabled())) {
			return;
		}

		if (presel_gui) {
			hilight_gui = true;
		}
		drawCursor = true;
		/* Update the GUI */
		VP2SetNewDataGui(true);
		boundedValue.moveCaretToEnd();
	}

	/**
	 * Happens when this component looses focus - removes hilighting
	 */
	public void VP2FocusLost() {
		hilight_gui = false;
		/* Remove the cursor */
		drawCursor = false;
		/* Update the GUI */
		VP2SetNewDataGui(true);
	}

	/**
	 * This component does not have a chooser so the generic Vp2 var must be over
	 * ridden
	 */
	public boolean VP2SwitchToChooserOnClick(Point z_P) {
		return false;
	}

	/**
	 * Sets the value of the field.
	 *
	 * @param z_value
	 *            the new value_int
	 */
	// If the new value is uninit, disable the component.
	public void VP2LocalSetValue(EDPrea z_value) {
		// An uninit value disables the component and, unless 1024 suppresses it, reports an error.
		// A valid value re-enables to the saved state, not simply to true.
		value_is_uninit = z_value.isUninit();
		value_int = z_value.value;
		value_gui = new EDPrea(value_int);
		if (value_is_uninit) {
			VP2SetEnabledInt(false);
			if (!this.VP2IsFuncAttributeSet(1024)
					&& (!is_table_component || !VP2GetParent()
							.VP2IsFuncAttributeSet(1024))) {
				VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,
						new EDPstatus(32975428), this));
			}
		} else {
			VP2SetEnabledInt(originalEnabled);
		}
	}

	/**
	 * Sets the min_val of the field.
	 *
	 * @param z_min_val
	 *            the new min_val_int
	 */
	public void VP2LocalSetMinVal(float z_min_val) {
		min_val_int = z_min_val;
	}

	/**
	 * Sets the max_val of the field.
	 *
	 * @param z_max_val
	 *            the new max_val_int
	 */
	public void VP2LocalSetMaxVal(float z_max_val) {
		max_val_int = z_max_val;
	}

	/**
	 * Sets the increment of the field.
	 *
	 * @param z_increment
	 *            the new increment_int
	 */
	public void VP2LocalSetIncrement(float z_increment) {
		increment_int = z_increment;

		switch (VP2GetFuncAttribute(15)) {
		case 3: {
			increment_gui = new EDPrea(z_increment);
			break;
		}
		default: {
			increment_gui = new EDPint((int) z_increment);
			break;
		}
		}
	}

	/**
	 * Sets the font of the field.
	 *
	 * @param z_name
	 *            the new f_name_int
	 * @param z_style
	 *            the new f_style_int
	 * @param z_size
	 *            the new f_size_int
	 */
	public void VP2LocalSetFont(String z_name, int z_style, int z_size) {
		f_name_int = z_name;
		f_size_int = z_size;
		f_style_int = z_style;
	}

	/**
	 * Obviously this method is used to set the new value handle.
	 *
	 * @param z_value_handle
	 *            the new value_handle
	 */
	public void VP2LocalSetValueHandle(int z_value_handle) {
		value_handle = z_value_handle;
	}

	/**
	 * Copies the settings of this spindial to the target spindial.
	 */
	public void VP2CopyComponentTo(VP2Component z_target) {
		// The target must be a vp2spindial. Handles, the value and the enabled state beyond
		// originalEnabled are not copied.
		vp2spindial target = ((vp2spindial) z_target);
		target.f_name_int = f_name_int;
		target.f_style_int = f_style_int;
		target.f_size_int = f_size_int;
		target.min_val_int = min_val_int;
		target.max_val_int = max_val_int;
		target.increment_int = increment_int;
		target.increment_gui = ((EDPValue) increment_gui.copy());

		target.unitsused_gui = unitsused_gui;
		target.unitsused_int = unitsused_int;

		target.increment_int = increment_int;
		target.increment_gui = increment_gui;
		target.big_increment_int = big_increment_int;
		target.big_increment_gui = ((EDPValue) big_increment_gui.copy());
		target.originalEnabled = originalEnabled;
	}

	/**
	 * Whenever the component gets new data this method is invoked. Use this
	 * routine to check the components properties. Avoid lengthemy code
	 */
	public void VP2LocalNewData(boolean first_time) {
		int h = VP2GetHeight();
		int w = VP2GetWidth();
		font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);
		fontmetrics_gui = font_gui.m_Metrics;
		fontheight_gui = fontmetrics_gui.getAscent();
		prev_val_gui.value = value_gui.value;

		/* Behaviour for max_length */
		// First all the manual cases manual cases: exponent
		// we work out max_val length and min_val length and select as max_length
		// the total number of digits required to represent the number
		// in natural representation
		String max_val = String.valueOf(max_val_int);
		String min_val = String.valueOf(min_val_int);
		if (max_val.indexOf('E') != -1 || min_val.indexOf('E') != -1) {
			max_length = MAX_CHARS_DEF;
		} else {
			int last_char_max, last_char_min;
			last_char_max = (max_val.indexOf('.') == -1) ? max_val.length()
					: max_val.indexOf('.');
			last_char_min = (min_val.indexOf('.') == -1) ? min_val.length()
					: min_val.indexOf('.');

			// Width is the longer integer part, counting a minus sign. For example, max 100.0
			// gives "100" (3) and min -5.0 gives "-5" (2), so max_length is 3.
			max_length = Math.max(max_val.substring(0, last_char_max).length(),
					min_val.substring(0, last_char_min).length());
		}

		// then last condition
		// the number of chars can be the standard one or at most the number
		// of chars as high as the widget is long (see the
		// vp2full size for instance, or any possible table size)
		int button_size = h / 2;
		int max_chars = ((w - button_size) / fontmetrics_gui.charWidth('8') - 1);
		if (max_chars < 0)
			max_chars = 0;
		// The width is capped by what fits beside the buttons. For example, w=120, h=30 and a '8'
		// width of 9 give (120-15)/9-1 = 10 chars.
		max_length = (max_length > max_chars) ? max_chars : max_length;

		// No properties are read here; this path rebuilds from fields set by the VP2LocalSet*
		// methods or VP2CopyComponentTo.
		switch (VP2GetFuncAttribute(15)) {
		case 3: {
			data_type_int = 3;
			increment_gui = new EDPrea(increment_int);
			big_increment_gui = new EDPrea(big_increment_int * increment_int);
			// Decimal places are stored in function attribute bits 24-26
			dp = VP2GetFuncAttribute(67108864) | VP2GetFuncAttribute(33554432)
					| VP2GetFuncAttribute(16777216);
			// Unlike VP2NewData, a non-zero field is used as is, so a field of 3 gives 3 decimals
			// here. Zero still means 3.
			dp = dp >> 24;
			dp = (dp == 0) ? 3 : dp;
			// Float width adds room for the point and the decimals. For example, 3 integer chars
			// with dp 3 give 3+3+1 = 7.
			boundedValue = new VP2BoundedFloat(min_val_int, max_val_int,
					max_length + dp + 1, dp);
			boundedValue.setValue(new EDPrea(value_gui.value));
			break;
		}
		default: {
			data_type_int = 2;
			increment_gui = new EDPint((int) increment_int);
			big_increment_gui = new EDPint((int) (big_increment_int * increment_int));

			boundedValue = new VP2BoundedInteger(//
					(int) min_val_int, //
					(int) max_val_int, //
					max_length);
			boundedValue.setValue(new EDPint((int) value_gui.value));
			dp = 0;
			break;
		}
		}

		format = setupDecimalFormat(dp);

		halign_gui = VP2GetFormAttribute(96);
		draw3d_gui = (VP2GetFormAttribute(4096) == 4096);
		presel_gui = VP2IsFuncAttributeSet(512);
		if (not_comaulnf == false)
			presel_gui = true;

		switch (valign_gui) {
		case 128: {
			y_gui = fontheight_gui;
			break;
		}
		case 384: {
			y_gui = h;
			break;
		}
		default: {
			y_gui = (h + fontheight_gui) / 2;
			break;
		}
		}
		if (not_comaulnf == false)
			y_gui -= 2;

		switch (halign_gui) {
		case 64:
		case 96: {
			break;
		}
		default: {
			x_gui = H_MARGIN;
			break;
		}
		}
		int bs = h / 2;

		upBounds = new Rectangle(w - bs, 0, bs, bs);
		downBounds = new Rectangle(w - bs, bs, bs, bs);

		/* Width of the arrows */
		BTN_ARW_W = (((h / 2) / 3) * 2);

		downArrow = new Polygon();
		downArrow.addPoint(0, 0);
		downArrow.addPoint((BTN_ARW_W / 2), (BTN_ARW_W / 2));
		downArrow.addPoint(BTN_ARW_W, 0);

		upArrow = new Polygon();
		upArrow.addPoint(0, (BTN_ARW_W / 2));
		upArrow.addPoint((BTN_ARW_W / 2), 0);
		upArrow.addPoint(BTN_ARW_W, (BTN_ARW_W / 2));

		if (bgManager == null) {
			bgManager = new VP2BGColourManager(LABEL_WHITE_COLOR, VP2GetBackground());
		} else {
			bgManager.reset(LABEL_WHITE_COLOR, VP2GetBackground());
		}
	}

	/**
	 * Set up decimal format on basis of #DP's required
	 */
	private DecimalFormat setupDecimalFormat(int z_NumDP) {
		// Fixed fraction digits, '.' as separator whatever the locale, and no grouping. For
		// example, dp 2 formats 1234.5 as "1234.50".
		DecimalFormat ret = new DecimalFormat();
		// Ensure it never goes elsewhere
		ret.setMaximumFractionDigits(z_NumDP);
		ret.setMinimumFractionDigits(z_NumDP);

		// Always use '.' as decimal separator
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		ret.setDecimalFormatSymbols(symbols);

		ret.setGroupingUsed(false);

		return ret;
	}

	/**
	 * Returns version information about the component
	 */
	public static String VP2GetVersion() {
		return VP2_COMPONENT_VERSION;
	}

	public void VP2UpdateField(int ev_mask) {
		VP2SpindialUpdateField(ev_mask);
	}

	/**
	 * Set all properties to default values.
	 */
	public void VP2Init() {
		super.VP2Init();
		// int type handle
		f_name_handle = 0;
		/**
		 * Store the font name internally
		 */
		f_name_int = f_name_int_def;

		// int type handle
		f_size_handle = 0;
		/**
		 * Store the font size internally
		 */
		f_size_int = f_size_int_def;

		// int type handle
		f_style_handle = 0;
		/**
		 * Store the font style internally
		 */
		f_style_int = f_style_int_def;

		// int type handle
		value_handle = 0;
		/**
		 * Store the value internally
		 */
		value_int = value_int_def;

		/**
		 * Instance of the current value
		 */
		value_gui = null;

		// int type handle
		min_val_handle = 0;
		/**
		 * Store the min value internally
		 */
		min_val_int = min_val_int_def;

		// int type handle
		max_val_handle = 0;
		/**
		 * Store the max value internally
		 */
		max_val_int = max_val_int_def;

		// int type handle
		increment_handle = 0;
		/**
		 * Store the increment internally
		 */
		increment_int = increment_int_def;

		/**
		 * Instance used in spindial
		 */
		increment_gui = null;

		// int type handle
		unitsused_handle = 0;

		/**
		 * Store default units as char
		 */
		unitsused_int = unitsused_int_def;

		/**
		 * Units text as displayed
		 */
		unitsused_gui = null;

		/**
		 * Instance of the vp2font object
		 */
		font_gui = null;

		/**
		 * Instance of the FontMetrics object
		 */
		fontmetrics_gui = null;
		/**
		 * Font height in pixels
		 */
		fontheight_gui = 0;
		/**
		 * Horizontal text alignment
		 */
		halign_gui = 0;

		/**
		 * Vertical text alignment
		 */
		valign_gui = 0;

		/**
		 * Horizontal and vertical text position
		 */
		x_gui = H_MARGIN;
		y_gui = 0;

		/**
		 * Whether the spinbutton is in the up or low position
		 */
		upstatus = IDLE;
		downstatus = IDLE;

		/**
		 * True while the text is shown preselected
		 */
		hilight_gui = false;

		/**
		 * True whenever the text must be selected if focussed
		 */

		presel_gui = false;

		/**
		 * Maximum number of characters to accept (modified internally)
		 */
		max_length = 0;
		/**
		 * True whenever this component must paint itself without the NAS Panel colors
		 */
		not_comaulnf = false;

		/**
		 * True while the caret is drawn
		 */
		drawCursor = false;
		/**
		 * 3d effect for non-colaufed spindials (Blackbox)
		 */
		draw3d_gui = false;

		data_type_int = 0;

		BTN_ARW_W = 0;
		/**
		 * Set up on VP2NewData and used to modify the repaint policy (whether to
		 * clear or not the background before painting).
		 */
		shouldfill_gui = false;
		/**
		 * Bounded value holder, created on new data
		 */
		boundedValue = null;
		// Resets the fallback to the uninit real marker until the first data arrives.
		prev_val_gui.value = CEDPSettings.EPL_REAUNINIT;
		value_is_uninit = false;

		// int type handle
		big_increment_handle = 0;
		/**
		 * Store the big increment internally
		 */
		big_increment_int = big_increment_int_def;

		/**
		 * Instance used in spindial
		 */
		big_increment_gui = null;
	}

	/**
	 * Sends the current value to the controller.
	 */
	public void VP2SendValueToController() {
		VP2SpindialUpdateField(2);
	}

	/**
	 * Handles the loss of focus when caused by a click with the mouse.
	 */
	public void VP2MouseClickFocusLost() {
		// Commits like Enter, but without the focus test and without restoring an emptied field.
		value_gui = (EDPrea) boundedValue.getValue();

		if (data_type_int == 3)
			boundedValue.assertBounds(new EDPrea(value_gui.value));
		else
			boundedValue.assertBounds(new EDPint((int) value_gui.value));

		if (!checkErrors()) {
			if (!VP2IsFuncAttributeSet(16384)) {
				VP2SpindialUpdateField(2);
			} else {
				VP2SetModified(true);
			}
			_VP2ActionPerformed(boundedValue.toString());
			prev_val_gui.value = value_gui.value;
			/* Reset the colour */
			hilight_gui = false;
		}
	}

	/**
	 * Handles the loss of focus when caused by the Esc key.
	 */
	public void VP2EscPressFocusLost() {
		// Discard changes made in the current input field.
		if (data_type_int == 3)
			boundedValue.setValue(new EDPrea(prev_val_gui.value));
		else
			boundedValue.setValue(new EDPint((int) prev_val_gui.value));
		if (!VP2IsFuncAttributeSet(16384)) {
			VP2SpindialUpdateField(8192);

		} else {
			VP2SetModified(true);
		}

		VP2SendEventDownPipe(8192, boundedValue.toString());

		/* Reset the colour */
		hilight_gui = false;
	}

	/**
	 * Updates the default field with a new value.
	 *
	 * @param newVal
	 *            the new value_int to set.
	 */
	public void VP2UpdateDefaultFieldWithEDPInt(EDPint newVal) {
		// The value goes through VP2LocalSetValue first, so the enabled state and uninit error
		// follow it before boundedValue is updated.
		VP2LocalSetValue(new EDPrea(newVal));
		boundedValue.setValue(newVal);
	}

	/**
	 * Updates the default field with an empty value.
	 *
	 * @param newVal
	 *            ignored
	 */
	public void VP2UpdateDefaultFieldWithEDPBoo(EDPboo newVal) {
		// The boolean carries no number, so a default EDPrea is used instead.
		EDPrea empty = new EDPrea();
		VP2LocalSetValue(empty);
		boundedValue.setValue(empty);
	}

	/**
	 * Updates the default field with a new value.
	 *
	 * @param newVal
	 *            the new value_int to set.
	 */
	public void VP2UpdateDefaultFieldWithEDPRea(EDPrea newVal) {
		VP2LocalSetValue(newVal);
		boundedValue.setValue(newVal);
	}

	/**
	 * Updates the default field with an empty value.
	 *
	 * @param newVal
	 *            ignored
	 */
	public void VP2UpdateDefaultFieldWithEDPStr(EDPstr newVal) {
		EDPrea empty = new EDPrea();
		VP2LocalSetValue(empty);
		boundedValue.setValue(empty);
	}

	/**
	 * Updates the default field with a new value.
	 *
	 * @param newVal
	 *            the new value_int to set.
	 */
	public void VP2UpdateDefaultFieldWithFloat(float newVal) {
		EDPrea newValEDP = new EDPrea(newVal);
		VP2LocalSetValue(newValEDP);
		boundedValue.setValue(newValEDP);
	}

	// Interface implementation

	public void setField(String field) {
	}

	public String getField() {
		return "";
	}

	public boolean getRequestFocus() {
		return false;
	}

	public void setRequestFocus(boolean requestFocus) {
	}

	public void setMenuData(MenuData menuData) {
	}

	public MenuData getMenuData() {
		return null;
	}

	public String getFormattedValue() {
		return format.format(boundedValue.getValue().getRea().value);
	}

	public Number getMin() {
		return boundedValue.getMin();
	}

	public Number getMax() {
		return boundedValue.getMax();
	}

	public Number getStepSmall() {
		Number val = null;
		// Uses function attribute 15 directly rather than data_type_int. Every value but 3 yields
		// a Long.
		switch (VP2GetFuncAttribute(15)) {
		case 3:
			val = new Double(increment_gui.getRea().value);
			break;
		default:
			val = Long.valueOf(increment_gui.getInt().value);
			break;
		}

		return val;
	}

	public Number getStepLarge() {
		Number val = null;
		switch (VP2GetFuncAttribute(15)) {
		case 3:
			val = new Double(big_increment_gui.getRea().value);
			break;
		default:
			val = Long.valueOf(big_increment_gui.getInt().value);
			break;
		}
		return val;
	}

	public void setFormatter(DecimalFormat format) {
	}

	public DecimalFormat getFormatter() {
		return format;
	}

	public int getMinMaxVisibility() {
		return 3;
	}

	public boolean isInteger() {
		// True only for exactly 2, while the switches elsewhere treat every value but 3 as
		// integer.
		return (VP2GetFuncAttribute(15) == 2);
	}

	public Number getValue() {
		float floatValue = boundedValue.getValue().getRea().value;
		Number value;
		if (data_type_int == 3) {
			value = Double.valueOf(floatValue);
		} else {
			// The int cast truncates toward zero, so -2.7 becomes -2.
			value = (int) floatValue;
		}
		return value;
	}

	public void setValue(Number value) {
		EDPValue oldVal = boundedValue.getValue();
		if (data_type_int == 3) {
			// The old value is passed alongside the text so tryToSetValue has a value to fall back
			// on. The result then goes through the same error check and commit as Enter.
			boundedValue.tryToSetValue(oldVal.getRea(),
					Double.toString(value.doubleValue()));
		} else {
			boundedValue.tryToSetValue(new EDPint((int) oldVal.getRea().value),
					Integer.toString(value.intValue()));
		}

		value_gui = (EDPrea) boundedValue.getValue();

		if (!checkErrors()) {

			if (!VP2IsFuncAttributeSet(16384)) {
				VP2SpindialUpdateField(2);
			} else {
				VP2SetModified(true);
			}
			_VP2ActionPerformed(boundedValue.toString());

			prev_val_gui.value = value_gui.value;
			/* Reset the colour */
			hilight_gui = false;
		}
	}

	/**
	 * Sets the enabled state restored when the value is no longer uninit.
	 */
	public void VP2SetOriginalEnabled(boolean z_originalEnabled) {
		originalEnabled = z_originalEnabled;
	}

}
