package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2Font;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Formats;
import com.fenretro.lib.vp2.VP2GraphicConstants;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Shape;
import java.util.ArrayList;

/**
 * This class represents a (possibly multiline) text label widget.
 * 
 * @see #VP2RegisterProperties
 */
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2label extends VP2Component implements VP2Colors, VP2Formats, VP2Fonts, VP2GraphicConstants, VP2MouseListener, VP2KeyListener {
	/** Define the version of the API which this VP2Component implementation was compiled against */
	public static final String VP2_COMPONENT_VERSION = "3.0";

	/** Minimum distance from the sides of the control to to the text. */
	public static final int H_MARGIN = 4;

	/** Minimum distance from the top of the control to to the text. */
	public static final int V_MARGIN = 4;

	public static final int LINE_GAP = 2;

	// additional properties for the "string"
	private int line_handle; // type: VP2Property.INTEGER
	private int line_int;

	public void VP2SetPressKeyCode(int key_code) {
	}

	/** Handle of this item's font name. */
	private int f_name_handle; // type: VP2Property.STRING
	/** This item's font name. */
	private String f_name_int;

	private static final int line_int_def = 1;
	private static final String f_name_int_def = "MONOSPACED";

	/** Handle of this item's text. */
	private int text_handle; // type: VP2Property.STRING
	/** This item's text. */
	private String text_int;
	private static final String text_int_def = null;

	private String[] lines = null; 	  // the text, split into multiple lines
	private int[] verticalLocations = null;	  // the vertical location for each line

	/** Handle of this item's font size. */
	private int f_size_handle; // type: VP2Property.INTEGER
	/** This item's font size. */
	private int f_size_int;
	private static final int f_size_int_def = 14;

	/** Handle of this item's font style. */
	private int f_style_handle; // type: VP2Property.INTEGER
	/** This item's font style. */
	private int f_style_int;
	private static final int f_style_int_def = 0;

	private VP2Font font_gui;		// the font in use
	private int fontnamehash_gui = -1;
	private int fontsize_gui = -1;
	private int fontstylehash_gui = -1;
	/**
	 * Hash of the text last painted, or -1 for null text.
	 */
	private int texthash_gui = -1;
	private int heighthash_gui = -1;
	private int widthhash_gui = -1;
	private boolean drawoutline_gui;	// should an outline be drawn?
	private FontMetrics fontmetrics_gui;	// font metrics
	private int fontheight_gui;		// font height
	private int ascent_gui = 0;
	private int descent_gui = 0;
	private int valign_gui = -1;
	private int halign_gui = -1;
	private int valign_int;
	private int halign_int;
	private int textlength_gui;

	private boolean draw3d_gui = false;
	private boolean not_comaulnf = false;	// not using the default look and feel
	private int textboundsx_gui = 0;	// location and size of
	private int textboundsy_gui = 0;	// the text in the widget.
	private int textboundsw_gui = 0;
	private int textboundsh_gui = 0;

	private int oldtextboundsx_gui = 0;	// location and size of
	private int oldtextboundsy_gui = 0;	// the text last painted.
	private int oldtextboundsw_gui = 0;
	private int oldtextboundsh_gui = 0;

	private int w, h;
	private Color fc;

	private boolean shouldfill_gui = false;	// to ensure that the background is filled.

	private boolean multiline = false;

	/**
	 * Starts as LEFT_ALIGN.
	 */
	private int textAlignment = 1;
	/**
	 * Set by VP2LocalNewData and cleared by the first paint that applies it.
	 */
	private boolean calcAlignment = false;

	private static final int RIGHT_ALIGN = 0;
	private static final int LEFT_ALIGN = 1;
	private static final int CENTER_ALIGN = 2;

	/**
	 * Constructs and initializes this component.
	 */
	public vp2label () {
		super();
	}

	/**
	 * Ignore key press events.
	 * @see VP2KeyListener#VP2KeyPressed(com.fenretro.lib.vp2.VP2KeyEvent) VP2KeyPressed
	 */
	public void VP2KeyPressed(VP2KeyEvent ke) {

	}

	/**
	 * Ignore key release events.
	 * @see VP2KeyListener#VP2KeyReleased(com.fenretro.lib.vp2.VP2KeyEvent) VP2KeyReleased
	 */
	public void VP2KeyReleased(VP2KeyEvent ke) {

	}

	/**
	 * Called by the {@link com.fenretro.lib.vp2.VRuntime VRuntime} during the paint operation to allow 
	 * the VP2Component's GUI element to paint itself. Like Java-AWT's <b><i>javax.awt.Component.paint</i></b> 
	 * method when a client uses {@link com.fenretro.lib.vp2.VRuntime VRuntime}'s 
	 * <b><i>VP2RequestPaint</i></b> method. During the call to this method, the <b>VP2Graphics</b>'s attributes 
	 * such as color and font have been established from the current VP2Component's <b>EDP</b> variables.
	 * @param g the <b>VP2Graphics</b> to be painted with the <b>VP2Component</b>'s GUI element.
	 * @see com.fenretro.lib.vp2.VRuntime VRuntime
	 * @see VP2Graphics
	 */
	public void VP2Paint(VP2Graphics g) {
		w = VP2GetWidth();
		h = VP2GetHeight();

		fc = VP2GetForeground();

		if (calcAlignment) {
			switch (textAlignment) {
				case RIGHT_ALIGN: {
					// Alignment requested by VP2LocalNewData is resolved here, once, from the
					// current width. For example, w = 100 and text width 40 give 53 for right
					// alignment and 30 for centred; left alignment keeps the x already set.
					textboundsx_gui = w - H_MARGIN - textlength_gui - 3;
					break;
				}
				case CENTER_ALIGN: {
					textboundsx_gui = (w - textlength_gui) / 2;
					break;
				}
			}
			calcAlignment = false;
		}

		int th = -1;
		if (text_int != null) {
			th = text_int.hashCode();
		}

		g.setColor(bgManager.getCurrentBg());
		// On a repaint with the same text hash and the same text bounds, the whole widget is
		// refilled (unless the non-default look is set without the fill attribute) and redrawn,
		// without touching the stored old bounds.
		if (texthash_gui == th && oldtextboundsw_gui == textboundsw_gui && oldtextboundsh_gui == textboundsh_gui && oldtextboundsx_gui == textboundsx_gui && oldtextboundsy_gui == textboundsy_gui) {
			if (!not_comaulnf || shouldfill_gui)
				g.fillRect(0, 0, w, h);

			drawText(g); drawBorder(g);
			return;
		}
		// texthash_gui is updated only when painting, so VP2NewData compares the new text against
		// the text last painted, not the text last received.
		texthash_gui = th;

		// When the text changed under the non-default look without the fill attribute, only the
		// rectangle of the previously painted text is erased, so the old bounds must still hold
		// the last painted area here.
		if (not_comaulnf && !shouldfill_gui)
			g.fillRect(oldtextboundsx_gui, oldtextboundsy_gui, oldtextboundsw_gui, oldtextboundsh_gui);
		else
			g.fillRect(0, 0, w, h);

		drawText(g);

		drawBorder(g);

		// The bounds are recorded only after drawing, so the next paint erases exactly what this
		// one drew.
		oldtextboundsh_gui = textboundsh_gui;
		oldtextboundsw_gui = textboundsw_gui;
		oldtextboundsy_gui = textboundsy_gui;
		oldtextboundsx_gui = textboundsx_gui;
	}

	/**
	 * Get the "VP2IsUserAccessibleComp" value.
	 * @return the "VP2IsUserAccessibleComp" value for the current instance of this component.
	 */
	public boolean VP2IsUserAccessibleComp() { return true; }

	/**
	 * Called by the {@link com.fenretro.lib.vp2.VRuntime VRuntime} to allow
	 * the VP2Component's to paint itself (without any particular decoration).
	 * @param g the <b>VP2Graphics</b> to be painted with the <b>VP2Component</b>'s GUI element.
	 * @see com.fenretro.lib.vp2.VRuntime VRuntime
	 * @see #VP2Paint
	 * @see VP2Graphics
	 */
	public void VP2PaintUnadorned(VP2Graphics g) {
		w = VP2GetWidth();
		h = VP2GetHeight();

		fc = VP2GetForeground();

		if (calcAlignment) {
			switch (textAlignment) {
				case RIGHT_ALIGN: {
					textboundsx_gui = w - H_MARGIN - textlength_gui - 3;
					break;
				}
				case CENTER_ALIGN: {
					textboundsx_gui = (w - textlength_gui) / 2;
					break;
				}
			}

			calcAlignment = false;
		}

		if (not_comaulnf) {
			g.setColor(bgManager.getCurrentBg());
			// The fill is one pixel larger than the widget so it also covers the outer lines
			// drawBorder draws at x = w and y = h.
			g.fillRect(0, 0, w + 1, h + 1);

			g.setColor(Color.gray);
			g.drawRect(0, 0, w - 1, h - 1);

			drawText(g);
		} else {
			g.setColor(bgManager.getCurrentBg());
			g.fillRect(0, 0, w + 1, h + 1);

			drawText(g);
		}
	}

	/**
	 * Get the text of this label.
	 * @return the text.
	 */
	public String VP2GetText() {
		return text_int;
	}

	/**
	 * This method sets the text to be drawn in the Graphics z_g.
	 * @param z_g the <b>VP2Graphics</b> to be painted with the <b>VP2Component</b>'s GUI element.
	 */
	private void drawText(VP2Graphics z_g) {
		Shape clip = null;
		// Clipping is set only for wrapped text that runs past the right edge; the previous clip
		// is restored from its bounding rectangle.
		if (multiline && textboundsx_gui + textboundsw_gui > w) {
			clip = z_g.getClip();
			z_g.clipRect(0, 0, vp2_bounds.width, vp2_bounds.height);
		}

		if (text_int != null) {

			z_g.setColor(fc);
			z_g.setFont(font_gui);

			// The loop runs over verticalLocations, so that array must never be longer than lines.
			for (int i = 0;i < verticalLocations.length;i++) {
				z_g.drawString(lines[i], textboundsx_gui, verticalLocations[i]);
			}
		}

		if (clip != null) {
			z_g.setClip(clip.getBounds().x, clip.getBounds().y, clip.getBounds().width, clip.getBounds().height);
		}
	}

	/**
	 * Drawing a border around the visible edge of the component.
	 * @param g the <b>VP2Graphics</b> in which the border around the component is drawn.
	 */
	private void drawBorder(VP2Graphics g) {
		if (!not_comaulnf) {
			g.setColor(Color.gray);
			g.drawRect(0, 0, w - 1, h - 1);
			g.setColor(Color.white);
			g.drawLine(1, 1, w - 2, 1);
			g.drawLine(1, 1, 1, h - 2);
			// These two white lines lie one pixel past the gray rectangle's right and bottom
			// edges.
			g.drawLine(w, 0, w, h);
			g.drawLine(0, h, w, h);
		} else {
			if (drawoutline_gui) {
				if (draw3d_gui) {
					drawBevel(g, Color.lightGray, Color.gray, 0, 0, w, h);
				} else {
					g.setColor(Color.black); g.drawRect(0, 0, w, h);
				}
			}
		}
	}

	/**
	 * Draws a bevel around the given area.
	 * @param z_hilight The Color used to specify the highlight.
	 * @param z_lolight The Color used to specify the lowlight.
	 * @param z_x The left most coordinate point of the component.
	 * @param z_y The top most coordinate point of the component.
	 * @param z_w The width of the component in pixels (set in the GUI form).
	 * @param z_h The height of the component in pixels (set in the GUI form).
	 * @param z_g The Graphics to be drawn.
	 */
	private void drawBevel(VP2Graphics z_g, Color z_hilight, Color z_lolight, int z_x, int z_y, int z_w, int z_h){
		// With origin 0,0 and size 100 x 20, the highlight runs through (99,0), (99,19) and
		// (0,19). Mirroring only index 1 turns the lowlight into (99,0), (0,0) and (0,19).
		int x1 = z_x + z_w - 1, y1 = z_y + z_h - 1, nolines = 3;
		int[] ax = new int[nolines];
		int[] ay = new int[nolines];

		ax[1] = x1; ax[0] = x1; ax[2] = z_x;
		ay[0] = z_y; ay[2] = y1; ay[1] = y1;

		z_g.setColor(z_hilight.brighter());
		z_g.drawPolyline(ax, ay, nolines);

		x1 += z_x;
		y1 += z_y;

		// With nolines = 3 and a step of 3, only index 1 is changed.
		for (int p = 1;p < nolines;p += 3){
			ax[p] = x1 - ax[p];
			ay[p] = y1 - ay[p];
		}

		z_g.setColor(z_lolight.darker());
		z_g.drawPolyline(ax, ay, nolines);
	}

	/**
	 * <p>
	 * Creating additional properties for this component.  For this label,
	 * we add the additional properties of
	 * <ul>
	 * <li><b><i>line</i></b></li>
	 * <li><b><i>f_name</i></b></li>
	 * <li><b><i>f_size</i></b></li>
	 * <li><b><i>f_style</i></b></li>
	 * <li><b><i>text</i></b></li>
	 * </ul>
	 * as a part of the "vp2label" <b>VP2Component</b>'s public variables
	 * defined in the EDP driver file.
	 * </p>
	 * <p>
	 * The information for each field will be listed below and directly under it.
	 * <ul>
	 * <li><b>FieldName:</b> <i>line</i></li>
	 * <li><b>Component:</b> <i>"vp2label"</i></li>
	 * <li><b>EDP Type:</b> <i>INTEGER</i></li>
	 * <li><b>Default Value:</b> <i>1</i></li>
	 * </ul>
	 * </p>
	 * <p>
	 * <ul>
	 * <li><b>FieldName:</b> <i>f_name</i></li>
	 * <li><b>Component:</b> <i>"vp2label"</i></li>
	 * <li><b>EDP Type:</b> <i>STRING</i></li>
	 * <li><b>Default Value:</b> <i>"MONOSPACED"</i></li>
	 * <li><b>Description:</b> This property will set the <i>font
	 *      name</i> property of this <b>VP2label</b> at runtime.</li>
	 * </ul>
	 * </p>
	 * <p>
	 * <ul>
	 * <li><b>FieldName:</b> <i>f_size</i></li>
	 * <li><b>Component:</b> <i>"vp2label"</i></li>
	 * <li><b>EDP Type:</b> <i>INTEGER</i></li>
	 * <li><b>Default Value:</b> <i>14</i></li>
	 * <li><b>Description:</b> This property will set the <i>font
	 *      size</i> property of this <b>VP2label</b> at runtime.</li>
	 * </ul>
	 * </p>
	 * <p>
	 * <ul>
	 * <li><b>FieldName:</b> <i>f_style</i></li>
	 * <li><b>Component:</b> <i>"vp2label"</i></li>
	 * <li><b>EDP Type:</b> <i>INTEGER</i></li>
	 * <li><b>Default Value:</b> <i>0</i></li>
	 * <li><b>Description:</b> This property will set the <i>font
	 *      style</i> property of this <b>VP2label</b> at runtime.</li>
	 * </ul>
	 * </p>
	 * <p>
	 * <ul>
	 * <li><b>FieldName:</b> <i>text</i></li>
	 * <li><b>Component:</b> <i>"vp2label"</i></li>
	 * <li><b>EDP Type:</b> <i>STRING</i></li>
	 * <li><b>Default Value:</b> <i>null</i></li>
	 * <li><b>Description:</b> This property will set the <i>text</i>
	 *      property of this <b>VP2label</b> at runtime.</li>
	 * </ul>
	 * </p>
	 */
	public void VP2RegisterProperties() {
		line_handle = VP2RegisterProperty("line");
		f_name_handle = VP2RegisterProperty("f_name");
		text_handle = VP2RegisterProperty("text");
		f_size_handle = VP2RegisterProperty("f_size");
		f_style_handle = VP2RegisterProperty("f_style");
	}

	/**
	 * Handler to be called after any change to this component or its associated VP2Form.
	 * @param first_time If <code><b>true</b></code>, then it is the first time this method
	 * is called for this control instance; otherwise it is a call generated by a change to
	 * this control instance.
	 */
	public void VP2NewData(boolean first_time) {
		w = VP2GetWidth(); h = VP2GetHeight();

		shouldfill_gui = VP2IsFormAttributeSet(512);

		line_int = VP2GetIntValue(line_handle, line_int);
		text_int = VP2GetStringValue(text_handle, text_int);

		int th = -1;
		if (text_int != null) {
			th = text_int.hashCode();
		}

		if (first_time) {

			// An override component takes its initial font from the table reached through its
			// parent, so the parent must then be a vp2coldef.
			if (is_override_component) {

				vp2table table_parent =
						((vp2coldef) VP2GetParent()).VP2GetTableParent();

				f_style_int = table_parent.VP2GetFontStyle();
				f_size_int = table_parent.VP2GetFontSize();
				f_name_int = table_parent.VP2GetFontName();
			} else {
				f_style_int = f_style_int_def;
				f_size_int = f_size_int_def;
				f_name_int = f_name_int_def;
			}
		}

		// The property values are read after the first-time defaults are set, and those defaults
		// are passed in as the current values.
		f_name_int = VP2GetStringValue(f_name_handle, f_name_int);
		f_size_int = VP2GetIntValue(f_size_handle, f_size_int);
		f_style_int = VP2GetIntValue(f_style_handle, f_style_int);

		int nh = f_name_int.hashCode();
		int sih = f_size_int;
		int sth = f_style_int;

		boolean font_changed = nh != fontnamehash_gui || sth != fontstylehash_gui || sih != fontsize_gui;

		boolean height_changed = h != heighthash_gui;
		if (height_changed) {
			heighthash_gui = h;
		}
		// The line count is taken before re-splitting, so a change in the number of lines forces
		// the vertical layout to be rebuilt.
		int oldNumLines = lines == null ? 0 : lines.length;

		boolean width_changed = w != widthhash_gui;
		if (width_changed) {
			widthhash_gui = w;
		}

		// The font and its metrics are reloaded only when name (by hash), size or style differ, or
		// none is loaded yet. fontheight_gui must be set before any line-space division.
		if (font_changed || fontmetrics_gui == null) {
			font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);
			fontnamehash_gui = nh;
			fontsize_gui = sih;
			fontstylehash_gui = sth;
			fontmetrics_gui = font_gui.m_Metrics;
			fontheight_gui = fontmetrics_gui.getHeight();
			ascent_gui = fontmetrics_gui.getAscent();
			descent_gui = fontmetrics_gui.getDescent();
		}

		draw3d_gui = VP2GetFormAttribute(4096) == 4096;

		drawoutline_gui = VP2GetBorderStyle(0x00000002) || VP2GetBorderStyle(0x00000004);

		not_comaulnf = VP2IsFormAttributeSet(1);

		halign_int = VP2GetFormAttribute(96);	// horizontal alignment bits
		valign_int = VP2GetFormAttribute(384);	// vertical alignment bits

		boolean oldMultiline = VP2IsFormAttributeSet(134217728);	// text wrapping

		if (halign_int != halign_gui || th != texthash_gui || font_changed || oldMultiline != multiline || width_changed) {

			halign_gui = halign_int;
			multiline = oldMultiline;
			// The lines that fit use the height minus both margins. For example, h = 50 and font
			// height 14 give (50 - 8) / 14 = 3 lines; the value is clamped to at least 1 for short
			// widgets and always 1 when wrapping is off.
			int lineSpace = multiline ? ((h - (2 * V_MARGIN)) / fontheight_gui) : 1;
			lineSpace = lineSpace < 1 ? 1 : lineSpace;
			
			if (text_int != null) {
				textlength_gui = splitText(lineSpace);
			} else {
				lines = new String[0];
			}

			switch (halign_gui) {
				case 32:	textboundsx_gui = H_MARGIN;		break;	// left
				// Horizontal alignment bits: 32 is left, 64 is right, and any other value centres.
				// Right alignment uses w = 100 and text width 40 to give 100 - 4 - 40 - 3 = 53.
				case 64: textboundsx_gui = w - H_MARGIN - textlength_gui - 3;	break;	// right
				default:		textboundsx_gui = (w - textlength_gui) / 2;		break;
			}

			// Text wider than the widget would give a negative x, so it falls back to the left
			// margin.
			if (textboundsx_gui < 0) {
				textboundsx_gui = H_MARGIN;
			}
		}

		textboundsw_gui = textlength_gui;
		textboundsh_gui = fontheight_gui * lines.length;

		if (valign_int != valign_gui || font_changed || height_changed || th != texthash_gui || oldMultiline != multiline || oldNumLines != lines.length) {

			int lineSpace = multiline ? ((h - (2 * V_MARGIN)) / fontheight_gui) : 1;
			lineSpace = lineSpace < 1 ? 1 : lineSpace;
			// The number of baselines is the smaller of the lines that fit and the lines produced,
			// and drawText draws only that many, so lines past the fit are kept in lines but never
			// shown. For example, 5 lines in room for 3 yields 3 baselines.
			verticalLocations = new int[lineSpace > lines.length ? lines.length : lineSpace];
			valign_gui = valign_int;
			int startPosition;
			switch (valign_gui) {
				// For top alignment the first baseline sits one ascent below the margin. For
				// bottom alignment the last baseline sits the margin plus one descent above the
				// bottom edge. Otherwise the block is centred: h = 50, font height 14 and 2 lines
				// give (50 - 28) / 2 + ascent = 11 + ascent.
				case 128: startPosition = ascent_gui + V_MARGIN; break;	// top
				case 384: startPosition = h - V_MARGIN - descent_gui - fontheight_gui * (verticalLocations.length - 1); break;	// bottom
				default: startPosition = (h - fontheight_gui * verticalLocations.length) / 2 + ascent_gui; break;
			}
			for (int i = 0;i < verticalLocations.length;i++) {
				verticalLocations[i] = startPosition + i * fontheight_gui;
			}
			// textboundsy_gui is the top of the first line, not its baseline.
			textboundsy_gui = startPosition - ascent_gui;
		}

		// bgManager is created here on first use; VP2Paint and VP2PaintUnadorned dereference it,
		// so one of the data handlers must run before painting.
		if (bgManager == null) {
			bgManager = new VP2BGColourManager(VP2GetBackground(), VP2GetBackground());
		} else {
			bgManager.reset(VP2GetBackground(), VP2GetBackground());
		}
	}

	private int splitText(int maxLines) {
		int tempWidth;
		ArrayList<String> linesList = new ArrayList<String>();

		if (!multiline) {
			lines = new String[1];
			lines[0] = text_int;
			return fontmetrics_gui.stringWidth(text_int);
		}

		// Explicit newlines take precedence: if the text has any '\n', it is split only there and
		// no width-based wrapping is done. For example, "ab\ncd" gives ["ab", "cd"].
		int escapeIdx = text_int.indexOf('\n');
		int maxWidth = 0;
		tempWidth = 0;
		String workingString = text_int;
		while (escapeIdx != -1) {
			String tempString = workingString.substring(0, escapeIdx);
			linesList.add(tempString);
			tempWidth = fontmetrics_gui.stringWidth(tempString);
			if (tempWidth > maxWidth) {
				maxWidth = tempWidth;
			}

			// A newline as the last character ends the split without adding an empty line, so
			// "ab\n" gives ["ab"].
			if (escapeIdx < workingString.length() - 1) {
				workingString = workingString.substring(escapeIdx + 1, workingString.length());
				escapeIdx = workingString.indexOf('\n');

				if (escapeIdx == -1) {
					linesList.add(workingString);
					tempWidth = fontmetrics_gui.stringWidth(workingString);
					if (tempWidth > maxWidth) {
						maxWidth = tempWidth;
					}
				}
			} else {
				escapeIdx = -1;
			}
		}

		if (linesList.size() > 0) {
			lines = new String[linesList.size()];
			lines = linesList.toArray(lines);
			return maxWidth;
		}

		// no explicit line breaks: wrap at whitespace to fit the width
		int whiteIdx = -1;
		char currentChar = 0;
		int cumWidth = 0;
		int i = 0;
		// Each prefix is measured against the full widget width w, not against w minus the
		// margins.
		while (i < workingString.length()) {
			currentChar = workingString.charAt(i);
			cumWidth = fontmetrics_gui.stringWidth(workingString.substring(0, i + 1));
			if (cumWidth > w) {
				// When the line being filled is the last one allowed, the longest prefix whose
				// width plus "..." stays below w is kept with "..." appended.
				if (linesList.size() + 1 == maxLines) {
					int elipsisWidth = fontmetrics_gui.stringWidth("...");
					for (int j = i - 1;j > 0;j--) {
						String tempString = workingString.substring(0, j);
						if (fontmetrics_gui.stringWidth(tempString) + elipsisWidth < w) {
							linesList.add(tempString + "...");
							break;
						}
					}
				} else if (whiteIdx != -1) {
					String tempString = workingString.substring(0, whiteIdx);
					linesList.add(tempString);
					tempWidth = fontmetrics_gui.stringWidth(tempString);
					if (tempWidth > maxWidth) {
						maxWidth = tempWidth;
					}
					workingString = workingString.substring(whiteIdx + 1, workingString.length());
					whiteIdx = -1;
					cumWidth = 0;
					i = 0;
					continue;
				}
			}

			if (Character.isWhitespace(currentChar)) {
				whiteIdx = i;
			}
			i++;
		}

		// The remainder always becomes the final line; its width also counts toward the returned
		// maximum, which is used for horizontal placement.
		linesList.add(workingString);

		tempWidth = fontmetrics_gui.stringWidth(workingString);
		if (tempWidth > maxWidth) {
			maxWidth = tempWidth;
		}

		lines = new String[linesList.size()];
		lines = linesList.toArray(lines);

		return maxWidth;
	}

	/**
	 * Change this Label's internal text
	 * @param z_text is the new String to be displayed.
	 */
	public void VP2LocalSetText(String z_text) {
		// Only stores the text; layout and baselines are rebuilt by VP2LocalNewData, which every
		// update method below calls next.
		text_int = z_text;
	}

	/**
	 * Change this Label's internal font
	 * @param z_name The Name of the new Font.
	 * @param z_style The Style of the new Font.
	 * @param z_size The Size in points of the new Font.
	 */
	public void VP2LocalSetFont(String z_name, int z_style, int z_size) {
		// Only stores the values; the font is reloaded on the next data call.
		f_name_int = z_name;
		f_size_int = z_size;
		f_style_int = z_style;
	}

	/**
	 * Copy the desired characteristics of this component into the specified target:
	 * <ul>
	 * <li>(f_name)</li>
	 * <li>(f_size)</li>
	 * <li>(f_style)</li>
	 * </ul>
	 */
	public void VP2CopyComponentTo(VP2Component z_target) {
		// The target must be a vp2label. Only the font fields are copied, and they take effect on
		// the target's next data call, when the font hashes differ.
		vp2label targetLabel = (vp2label)z_target;

		targetLabel.f_name_int = f_name_int;
		targetLabel.f_style_int = f_style_int;
		targetLabel.f_size_int = f_size_int;
	}

	/**
	 * Called to indicate that this local component data has been altered,
	 * either by its underlying internal data value, or by its corresponding
	 * form attributes.
	 * @param first_time If <code><b>true</b></code>, then it is the first time this method
	 * is called for this control instance; otherwise it is a call generated by a change to
	 * this control instance.
	 */
	public void VP2LocalNewData(boolean first_time) {

		w = VP2GetWidth();
		h = VP2GetHeight();

		not_comaulnf = VP2IsFormAttributeSet(1);

		halign_gui = VP2GetFormAttribute(96);	// horizontal alignment bits

		draw3d_gui = VP2GetFormAttribute(4096) == 4096;

		int nh = f_name_int.hashCode();
		int sih = f_size_int;
		int sth = f_style_int;

		multiline = VP2IsFormAttributeSet(134217728);	// text wrapping

		boolean font_changed = nh != fontnamehash_gui || sth != fontstylehash_gui || sih != fontsize_gui;

		if (font_changed || fontmetrics_gui == null) {
			font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);
			fontnamehash_gui = nh;
			fontsize_gui = sih;
			fontstylehash_gui = sth;
			fontmetrics_gui = font_gui.m_Metrics;
			fontheight_gui = fontmetrics_gui.getHeight();
			ascent_gui = fontmetrics_gui.getAscent();
			descent_gui = fontmetrics_gui.getDescent();
		}

		// Unlike VP2NewData, this always re-splits and re-lays out the text, without comparing
		// against cached values.
		int lineSpace = multiline ? ((h - (2 * V_MARGIN)) / fontheight_gui) : 1;
		lineSpace = lineSpace < 1 ? 1 : lineSpace;

		if (text_int != null) {
			textlength_gui = splitText(lineSpace);
		} else {
			lines = new String[0];
		}

		textboundsw_gui = textlength_gui;
		textboundsh_gui = fontheight_gui * lines.length;

		verticalLocations = new int[lineSpace > lines.length ? lines.length : lineSpace];

		int startPosition;
		// valign_gui is not reread here, so vertical placement follows the value last stored by
		// VP2NewData; after VP2Init it is -1, which centres.
		switch (valign_gui) {
			case 128: startPosition = ascent_gui + V_MARGIN; break;	// top
			case 384: startPosition = h - V_MARGIN - descent_gui - fontheight_gui * (verticalLocations.length - 1); break;	// bottom
			default: startPosition = (h - fontheight_gui * verticalLocations.length) / 2 + ascent_gui; break;
		}
		for (int i = 0;i < verticalLocations.length;i++) {
			verticalLocations[i] = startPosition + i * fontheight_gui;
		}
		textboundsy_gui = startPosition - ascent_gui;

		// Here 64 means right and 96 means centre, and both are resolved at paint time through
		// calcAlignment; every other value is left-aligned at the margin.
		switch (halign_gui) {
			case 64:	calcAlignment = true; textAlignment = RIGHT_ALIGN; break;
			case 96: calcAlignment = true; textAlignment = CENTER_ALIGN; break;
			default: textboundsx_gui = H_MARGIN; textAlignment = LEFT_ALIGN; break;
		}

		if (bgManager == null) {
			bgManager = new VP2BGColourManager(VP2GetBackground(), VP2GetBackground());
		} else {
			bgManager.reset(VP2GetBackground(), VP2GetBackground());
		}
	}

	/**
	 * Get the version of this component.
	 * @return the Version.
	 *
	 */
	public static String VP2GetVersion() {
		return VP2_COMPONENT_VERSION;
	}

	/**
	 * initialize this label's states and attributes
	 */
	public void VP2Init() {
		super.VP2Init();

		// The -1 sentinels force the first data call to load the font and lay out the text.
		line_handle = 0;
		line_int = line_int_def;

		f_name_handle = 0;
		f_name_int = f_name_int_def;

		text_handle = 0;
		text_int = text_int_def;

		f_size_handle = 0;
		f_size_int = f_size_int_def;

		f_style_handle = 0;
		f_style_int = f_style_int_def;

		font_gui = null;
		fontnamehash_gui = -1;
		fontsize_gui = -1;
		fontstylehash_gui = -1;
		texthash_gui = -1;
		heighthash_gui = -1;
		drawoutline_gui = false;
		fontmetrics_gui = null;
		fontheight_gui = 0;
		valign_gui = -1;
		halign_gui = -1;
		valign_int = 0;
		halign_int = 0;

		textlength_gui = 0;

		draw3d_gui = false;
		not_comaulnf = false;

		textboundsx_gui = 0;
		textboundsy_gui = 0;
		textboundsw_gui = 0;
		textboundsh_gui = 0;

		w = 0; h = 0;
		fc = null;

		shouldfill_gui = false;

		multiline = false;

		// lines and verticalLocations stay null until a data call fills them.
		lines = null;
		widthhash_gui = -1;

		oldtextboundsx_gui = 0;
		oldtextboundsy_gui = 0;
		oldtextboundsw_gui = 0;
		oldtextboundsh_gui = 0;

		verticalLocations = null;

		ascent_gui = 0;
		descent_gui = 0;
	}

	/**
	 * Update the <i>text</i> property of this <b>vp2label</b>
	 * from the value of given <b>EDPint</b>.
	 * @param newVal The new value to update the <b>vp2label</b>'s <i>text</i>
	 *               property to.
	 */
	public void VP2UpdateDefaultFieldWithEDPInt (EDPint newVal) {
		VP2LocalSetText(newVal.toString());
		VP2LocalNewData(false);
	}

	/**
	 * Update the <i>text</i> property of this <b>vp2label</b>
	 * from the value of given <b>EDPboo</b>. In this case, the
	 * {@link com.fenretro.lib.network.cedp.EDPboo#value <b><i>value</i></b>}
	 * property of the <b>EDPboo</b> is used to determine whether this
	 * <b>vp2label</b>'s <i>text</i> property should be set to "ON"
	 * or "OFF".
	 * @param newVal The new value to update the <b>vp2label</b>'s <i>text</i>
	 *               property to.
	 * @see com.fenretro.lib.network.cedp.EDPboo#value <b><i>value</i></b>
	 */
	public void VP2UpdateDefaultFieldWithEDPBoo (EDPboo newVal) {
		if (newVal.value != 0) {
			VP2LocalSetText("ON");
		} else {
			VP2LocalSetText("OFF");
		}
		VP2LocalNewData(false);
	}

	/**
	 * Update the <i>text</i> property of this <b>vp2label</b>
	 * from the value of given <b>EDPrea</b>.
	 * @param newVal The new value to update the <b>vp2label</b>'s <i>text</i>
	 *               property to.
	 */
	public void VP2UpdateDefaultFieldWithEDPRea (EDPrea newVal) {
		VP2LocalSetText(newVal.toString());
		VP2LocalNewData(false);
	}

	/**
	 * Update the <i>text</i> property of this <b>vp2label</b>
	 * from the value of given <b>EDPstr</b>.
	 * @param newVal The new value to update the <b>vp2label</b>'s <i>text</i>
	 *               property to.
	 */
	public void VP2UpdateDefaultFieldWithEDPStr (EDPstr newVal) {
		VP2LocalSetText(newVal.ad_value);
		VP2LocalNewData(false);
	}

	/**
	 * Update the <i>text</i> property of this <b>vp2label</b>
	 * from the given <b>float</b> value.
	 * @param newVal The new value to update the <b>vp2label</b>'s <i>text</i>
	 *               property to.
	 */
	public void VP2UpdateDefaultFieldWithFloat (float newVal) {
		VP2LocalSetText(String.valueOf(newVal));
		VP2LocalNewData(false);
	}
}
