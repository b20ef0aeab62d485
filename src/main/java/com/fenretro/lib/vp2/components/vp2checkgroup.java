/*
 * Turns the semicolon-separated text property into a grid of vp2checkbox children, one per label,
 * and keeps an integer bit mask in which bit i stands for child i being checked. VP2NewData reads
 * every property, works out the shared font, colours and box style, throws away the old children,
 * builds new ones with their positions, initial checked state and keyboard neighbours, and
 * registers them. VP2LocalNewData only re-lays out the existing children for a new width, so it
 * needs VP2NewData to have run first. The children call back into VP2SetChecked, which keeps
 * single selection in exclusive mode and then recomputes the mask and reports it. The getters hand
 * the shared style state to the children.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.vp2.VP2Font;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.FontMetrics;
import java.util.StringTokenizer;

/**
 * The vp2checkgroup component is a container of checkbox labels/icons.
 * Only one label/icon can be marked at a time when the exclusive
 * attribute is specified.
 *
 */

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2checkgroup extends VP2Container implements VP2MouseListener, VP2KeyListener {

	public static final String VP2_COMPONENT_VERSION = "3.0";

	/**
	 * The one box checked in exclusive mode, or null; VP2SetChecked unchecks it before checking
	 * another.
	 */
	vp2checkbox currentchecked_gui = null;

	public static final int LABEL_HGAP = 4; // horizontal gap between checkboxes
											// in pixel
	public static final int LABEL_VGAP = 4; // vertical gap between checkboxes
											// in pixel

	private int h_gap_handle;
	private int h_gap_int;
	private static final int h_gap_int_def = 1;
	private int f_name_handle;
	private String f_name_int;
	private static final String f_name_int_def = "MONOSPACED";
	private int text_handle;
	private String text_int;
	private static final String text_int_def = "";
	private int f_size_handle;
	private int f_size_int;
	private static final int f_size_int_def = 14;
	private int v_gap_handle;
	private int v_gap_int;
	private static final int v_gap_int_def = 1;
	private int cols_handle;
	private int cols_int;
	private static final int cols_int_def = 1;
	private int value_handle;
	private int value_int;
	private static final int value_int_def = 0;
	/**
	 * Mask derived from the children's checked state, whereas value_int is the mask last read from
	 * the value property.
	 */
	private int value_gui;
	private int u_color_handle;
	/**
	 * -1 means no colour was given, and the matching Color field is then null.
	 */
	private int u_color_int = -1;
	private static final int u_color_int_def = -1;
	private Color u_color_gui;
	private int s_color_handle;
	private int s_color_int = -1;
	private static final int s_color_int_def = -1;
	private Color s_color_gui;
	private int f_style_handle;
	private int f_style_int;
	private static final int f_style_int_def = 0;

	private boolean exclusive_gui = false;
	private VP2Font font_gui;
	private FontMetrics fontmetrics_gui;
	private int fontheight_gui; // in pixel

	private boolean textleft_gui;
	private int halign_gui;
	private boolean square_gui;
	private boolean sunken_gui;
	private boolean symbolprop_gui;
	private int marktype_gui;

	/**
	 * One entry per token of text_int, in order, so index i here is also child i and bit i of the
	 * mask.
	 */
	private String checkLabels[];
	private byte checkLabelsBytes[][];
	private int checkLabelWidths[];
	private int colwidth_gui; // in pixel
	private int colheight_gui; // in pixel

	/**
	 * When false, VP2NewData replaces the square, marktype and sunken settings with fixed values
	 * that depend only on exclusive mode.
	 */
	private boolean not_comaulnf = false;
	/**
	 * Hash of the last label text; -1 until the first VP2NewData, which records it without sending
	 * an event.
	 */
	private int texthash_gui = -1;

	public vp2checkgroup() {
		super();
	}

	@Override
	public void VP2RegisterProperties() {

		h_gap_handle = VP2RegisterProperty("h_gap");
		f_name_handle = VP2RegisterProperty("f_name");
		text_handle = VP2RegisterProperty("text");
		f_size_handle = VP2RegisterProperty("f_size");
		v_gap_handle = VP2RegisterProperty("v_gap");
		cols_handle = VP2RegisterProperty("cols");
		value_handle = VP2RegisterProperty("value");
		u_color_handle = VP2RegisterProperty("u_color");
		s_color_handle = VP2RegisterProperty("s_color");
		f_style_handle = VP2RegisterProperty("f_style");
	}

	/**
	 * Reuses the labels and children from the last VP2NewData (checkLabels is null before it) and
	 * only changes widths and positions.
	 */
	@Override
        public void VP2LocalNewData(boolean first_time) {

            int w = VP2GetWidth(); 

            // Width is split evenly over the columns after the outer gaps, e.g. w=200, cols=2,
            // h_gap=1 gives (192/2) - 1 + 0 = 95, so column 1 starts at x = 4 + 96 = 100; cols_int
            // is a divisor here, so it must be at least 1.
            colwidth_gui = ((w - (LABEL_HGAP * 2))/cols_int) - h_gap_int + (h_gap_int/cols_int);

            // set the height to the larger of the font height or 13
            colheight_gui = (fontheight_gui < 13) ? 13: fontheight_gui;

            // Row and column come from the index, filling each row left to right before moving
            // down.
            for (int i = 0; i < checkLabels.length; i++) {

                int row_num = i / cols_int;
                int col_num = i - (cols_int * row_num);
                ((vp2checkbox)children.elementAt(i)).setPosition((LABEL_HGAP + (colwidth_gui + h_gap_int) * col_num), (LABEL_VGAP + (colheight_gui + v_gap_int) * row_num),
                                colwidth_gui, colheight_gui);
            }
	}

        @Override
	public void VP2NewData(boolean first_time) {

		int w = VP2GetWidth(); // current size
		int h = VP2GetHeight();

		// repeat variable reading
		h_gap_int = VP2GetIntValue(h_gap_handle, h_gap_int);
		text_int = VP2GetStringValue(text_handle, text_int);
		int th = text_int.hashCode();
		f_name_int = VP2GetStringValue(f_name_handle, f_name_int);
		f_size_int = VP2GetIntValue(f_size_handle, f_size_int);
		f_style_int = VP2GetIntValue(f_style_handle, f_style_int);

		// Only the ascent of this font is used as the text height for layout.
		font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);
		fontmetrics_gui = font_gui.m_Metrics;
		fontheight_gui = fontmetrics_gui.getAscent();

		v_gap_int = VP2GetIntValue(v_gap_handle, v_gap_int);
		cols_int = VP2GetIntValue(cols_handle, cols_int);
		value_int = VP2GetIntValue(value_handle, value_int);
		value_gui = value_int;
		u_color_int = VP2GetIntValue(u_color_handle, u_color_int);

		if (u_color_int != -1) {
			u_color_gui = color(u_color_int, false);
		} else {
			u_color_gui = null;
		}

		s_color_int = VP2GetIntValue(s_color_handle, s_color_int);

		if (s_color_int != -1) {
			s_color_gui = color(s_color_int, false);
		} else {
			s_color_gui = null;
		}

		exclusive_gui = VP2IsFuncAttributeSet(1024); // exclusive buttons

		// kind_of_label
		textleft_gui = VP2IsFormAttributeSet(1024);
		symbolprop_gui = VP2IsFormAttributeSet(262144);
		halign_gui = VP2GetFormAttribute(0x00000060); // kind of justification

		// real_kind_of_box
		square_gui = VP2IsFormAttributeSet(131072);

		marktype_gui = VP2GetFormAttribute(122880); // marktype

		not_comaulnf = VP2IsFormAttributeSet(1);

		// With the default style, exclusive groups get round boxes with marktype 8192, and other
		// groups get square boxes with marktype 32768; both are sunken.
		if (!not_comaulnf) {
			if (exclusive_gui) {
				square_gui = false;
				marktype_gui = 8192;
				sunken_gui = true;
			} else {
				square_gui = true;
				marktype_gui = 32768;
				sunken_gui = true;
			}
		}

		// StringTokenizer skips empty tokens, so "a;;b" gives two labels and an empty text gives
		// no boxes.
		StringTokenizer st = new StringTokenizer(text_int, ";");

		checkLabels = new String[st.countTokens()];
		checkLabelWidths = new int[checkLabels.length];
		checkLabelsBytes = new byte[checkLabels.length][];

		colwidth_gui = (((w - (LABEL_HGAP * 2))/cols_int) - h_gap_int + (h_gap_int/cols_int));

		// Proportional symbols share the whole height across the rows, e.g. h=100, 5 labels,
		// cols=2 gives 3 rows and (100 - 4)/3 = 32 pixels per row; Math.max keeps the divisor at
		// least 1 when there are no labels.
		if (symbolprop_gui) {
			// height and v_gap are meaningless in this case
			colheight_gui = (h - LABEL_VGAP)/Math.max(1, (checkLabels.length + cols_int - 1) / cols_int);
		} else {
			// set the height to the larger of the font height or 13
			colheight_gui = (fontheight_gui < 13) ? 13: fontheight_gui;
		}

		// Index of the last row, e.g. 5 labels in 2 columns gives (4)/2 = 2; it is -1 when there
		// are no labels.
		int largest_row_num = (checkLabels.length - 1) / cols_int;

		boolean exChkAlready = false;
		// The old children are taken out of the pane and made hidden, disabled and unfocusable
		// before the vector is cleared, because a full new set is built below on every call.
		if (children.size() > 0) { // reset

			for (int i = 0; i < children.size(); i++) {
				vp2checkbox c = (vp2checkbox) children.elementAt(i);
				awtPane.removeInternalComponent(c);
				c._VP2SetVisibleGui(false);
				c._VP2SetEnabledGui(false);
				c._VP2SetFocusableGui(false);
				c.VP2SetParent(this);
			}
			children.removeAllElements();
		}

		// A changed label text after the first call sends event 8192 once; the hash check stops
		// repeated calls with the same text from sending it again.
		if (!first_time) {
			if (texthash_gui != th) {
				texthash_gui = th;
				VP2SendEventDownPipe(8192);
			}
		} else {
			texthash_gui = th;
		}

		for (int i = 0; i < checkLabels.length; i++) {

			int row_num = i / cols_int;
			int col_num = i - (cols_int * row_num);

			int up, down, left, right;
			up = down = left = right = 0;

			checkLabels[i] = st.nextToken();
			checkLabelsBytes[i] = checkLabels[i].getBytes();
			checkLabelWidths[i] = fontmetrics_gui.stringWidth(checkLabels[i]);

			vp2checkbox cb = (vp2checkbox) awtPane.VP2CreateComponent("vp2checkbox", false, this);

			cb.VP2SetAWTPane(awtPane);
			cb.VP2SetHashCode(minus_one);
			cb.VP2SetParent(this);
			cb.VP2SetCheckGroup(this);
			cb.VP2SetEventMask(VP2GetEventMask()); // set event mask 
			cb.VP2SetVisibleGui(true);
			cb.VP2SetEnabledGui(true);
			cb.VP2SetFocusableGui(true);
			cb.VP2SetScrollpane(VP2GetScollingAncestor());
			cb.VP2SetInternalComponentAndMousePressDelegate(true, this);

			// keyboard interface
			cb.VP2LocalSetName(VP2GetName());		
			cb.VP2SetVariableName(VP2GetVariableName()); 
			cb.VP2LocalSetCallback(VP2GetCallback());

			VP2GetChildren().addElement(cb);

			// Same position formula as VP2LocalNewData, so both layouts agree.
			cb.VP2SetGuiData(LABEL_HGAP + ((colwidth_gui + h_gap_int) * col_num), LABEL_VGAP + ((colheight_gui + v_gap_int) * row_num), colwidth_gui, colheight_gui, VP2GetBackground(), VP2GetForeground(), -1);
			cb.setData(this, checkLabels[i], checkLabelWidths[i], -1); // this checkGroup owns the checkbox

			// Every box whose bit is set starts checked, e.g. value 5 checks boxes 0 and 2.
			if (!exclusive_gui) {

				if ((value_int & (1 << i)) > 0) {
					cb.VP2SetChecked(true);
				}

			} else {

				// Only the lowest set bit is honoured, e.g. value 6 checks box 1 but not box 2.
				if (!exChkAlready && ((value_int & (1 << i)) > 0)) {

					cb.VP2SetChecked(true);
					currentchecked_gui = cb;
					exChkAlready = true;
				}
			}

			// set the tab focus order based on row number, col_num

			if (i == 0) { // wrap to last
				// Neighbours for up, down, left and right wrap around the grid; e.g. with 5 labels
				// in 2 columns, box 0 gets up=4, down=2, left=4, right=1, and box 4 gets up=2,
				// down=0, left=3, right=0.
				up = checkLabels.length - 1;
				down = i + cols_int;
				left = up;
				right = i + 1;

			} else if (i == checkLabels.length - 1) { // wrap to first
				up = i - cols_int;
				down = 0;
				left = i - 1;
				right = down;

			} else if (row_num == 0) { // first row, wrap to bottom
				up = (i - 1) + (cols_int * largest_row_num);
				down = i + cols_int;
				left = i - 1;
				right = i + 1;

			} else if (row_num == largest_row_num) { // last row (but not last item), wrap to top
				up = i - cols_int;
				down = col_num + 1;
				left = i - 1;
				right = i + 1;

			} else {
				up = i - cols_int;
				down = i + cols_int;
				left = i - 1;
				right = i + 1;

			}

			// fix illegal values

			if ((up > checkLabels.length - 1) || (up < 0)) {
				up = 0;
			}

			if ((down > checkLabels.length - 1) || (down < 0)) {
				down = 0;
			}

			if ((left > checkLabels.length - 1) || (left < 0)) {
				left = 0;
			}

			if ((right > checkLabels.length - 1) || (right < 0)) {
				right = 0;
			}

			// Any neighbour index outside 0 to length-1 has been reset to 0 above, e.g. box 3 of 5
			// in 2 columns would get down=5 and ends with 0.
			cb.VP2SetTabFields(up, down, left, right);
			VP2AddInternalComponent(cb);
		}
	}

	public VP2Font VP2GetFont() {
		return font_gui;
	}

	public Color VP2GetUColor() {
		return u_color_gui;
	}

	public Color VP2GetSColor() {
		return s_color_gui;
	}

	public boolean VP2GetTextLeft() {
		return textleft_gui;
	}

	public boolean VP2GetSymbolProp() {
		return symbolprop_gui;
	}

	public int VP2GetHAlign() {
		return halign_gui;
	}

	public boolean VP2GetSquareIcon() {
		return square_gui;
	}

	public boolean VP2GetSunken() {
		return sunken_gui;
	}

	public int VP2GetMarkType() {
		return marktype_gui;
	}

	public int VP2GetTextHeight() {
		return fontheight_gui;
	}

	/**
	 * In exclusive mode a null box or an uncheck request is ignored, so a checked box cannot be
	 * cleared by itself; checking another one first clears the old one, flags it for new data and
	 * repaints it.
	 */
	public void VP2SetChecked(vp2checkbox c, boolean b) {
		if (exclusive_gui) {

			if (c == null)
				return;

			if (!b)
				return;

			if (currentchecked_gui != null) {

				currentchecked_gui.VP2SetChecked(false);
				currentchecked_gui.VP2SetNewDataGui(true);
				currentchecked_gui.VP2Repaint(0);
			}

			currentchecked_gui = c;
			currentchecked_gui.VP2SetChecked(true);

		}

		// non-exclusive
		else {
			// Without exclusive mode the box just takes the requested state.
			c.VP2SetChecked(b);
		}

		// Runs in both modes so the mask follows every change.
		updateValue();
	}

	/*
	 * Rebuilds the value bit mask from the checked boxes and
	 * reports it when it changed.
	 */

	private void updateValue() {

		int new_value = 0;

		for (int i = 0; i < children.size(); i++) {

			vp2checkbox cb = (vp2checkbox) children.elementAt(i);

			if (cb.VP2GetChecked()) {
				// Bit position is the child's index, e.g. children 0 and 2 checked give 1 | 4 = 5.
				new_value |= (1 << i);
			}
		}

		if (new_value != value_gui) {

			value_gui = new_value;

			// Without function attribute 16384 the new mask goes straight to the field; with it
			// the component is only marked modified, and VP2SendValueToController later sends
			// value_gui.
			if (!VP2IsFuncAttributeSet(16384)) {
				VP2UpdateField(value_handle, new EDPint(value_gui), 770);
			} 
			else {
				VP2SetModified(true);
			}
		}
	}

	/**
	 * Needs at least one child, since elementAt(0) throws on an empty vector.
	 */
	public boolean VP2IsFirstBox(vp2checkbox comp) {
		return (comp == children.elementAt(0));
	}

        @Override
	public int VP2GetFirstFocusID() {
		return -1;
	}

        /**
         * Keyboard control goes to the first box, or nowhere when there are no boxes.
         */
        @Override
	public VP2Component VP2GetElectee() { // for keyboard control
		if (children != null && !children.isEmpty()) {
			return (VP2Component) children.firstElement();
		} else {
			return null;
		}
	}

	public static String VP2GetVersion() {

		return VP2_COMPONENT_VERSION;
	}

        @Override
	public void VP2Init() {
		super.VP2Init();

		// Handles are 0 until VP2RegisterProperties assigns real ones.
		h_gap_handle = 0;
		h_gap_int = h_gap_int_def;
		f_name_handle = 0;
		f_name_int = f_name_int_def;
		text_handle = 0;
		text_int = text_int_def;
		f_size_handle = 0;
		f_size_int = f_size_int_def;
		v_gap_handle = 0;
		v_gap_int = v_gap_int_def;
		cols_handle = 0;
		cols_int = cols_int_def;
		value_handle = 0;
		value_int = value_int_def;
		value_gui = 0;
		u_color_handle = 0;
		u_color_int = -1;
		u_color_gui = null;
		s_color_handle = 0;
		s_color_int = -1;
		s_color_gui = null;
		f_style_handle = 0;
		f_style_int = f_style_int_def;

		exclusive_gui = false;
		font_gui = null;
		fontmetrics_gui = null;
		fontheight_gui = 0;
		textleft_gui = false; // icons labels by default
		symbolprop_gui = false; // symbol proportionated

		square_gui = false;
		sunken_gui = false;
		marktype_gui = 0;
		checkLabels = null;
		checkLabelsBytes = null;
		checkLabelWidths = null;
		colwidth_gui = 0;
		colheight_gui = 0;
		not_comaulnf = false;
		texthash_gui = -1;
		halign_gui = 0;

	}

        @Override
	public void VP2SendValueToController() {
		// Sends the mask held in value_gui, which updateValue keeps current.
		VP2UpdateField(value_handle, new EDPint(value_gui));
	}

	public int VP2GetCheckedMask() {
		return value_gui;
	}

}
