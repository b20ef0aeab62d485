package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Font;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * <b><i>vp2tabbutton Component</i></b>.
 * <P>
 * vp2tabbuttons are the containers managed by a {@link vp2tabpane} component.
 * Helper class for the {@link vp2tabpane tab pane} component.
 * <P>
 * The setXXX methods are used to modify the appearance and behavior of the
 * component. Vp2tabbuttons are not directly accessible, but must be accessed
 * and managed via the parent {@link vp2tabpane} tabpane component.
 *
 */
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2tabbutton
		extends
		vp2button
		implements
		VP2MouseListener,
		VP2KeyListener {

	public static final String VP2_COMPONENT_VERSION_SUBCLASS = "-1.0";

	// Component attributes.
	private vp2tabsheet tabSheet = null; // Tab table, or panel associated to
											// the tab.

	private Color fg, bg;

	// Shape attributes.
	private Polygon tabBox;
	/**
	 * Tab outline: bottom-left, left edge up to the cutout, diagonal, top-right, bottom-right.
	 */
	private static final int N_POINTS = 5;
	private int cutout;
	private int[] xPoints = new int[N_POINTS];
	private int[] yPoints = new int[N_POINTS];

	private String text_int;

	private int x_gui_tabbutton = 0;
	private int y_gui_tabbutton = 0;
	private int fontheight_gui, textlength_gui;
	private VP2Font font_gui_tabbutton;

	private boolean not_comaulnf_tabbutton = false;

	private int width = 0;
	private int height = 0;

	private boolean activeTab = false; // becomes true when this tab button is
										// clicked.

	/**
	 * Method to draw vp2tabbutton component and its contents.
	 *
	 * @param g
	 *            - VP2Graphics object, this is used for drawing to vis+.
	 */
	@Override
	public void VP2Paint(VP2Graphics g) {

		/*
		 * We don't have to translate the origin since the absolute coordinates will
		 * match those used by the user.
		 */

		/*
		 * Fills the tab shape according to specified colors.
		 */

		fg = VP2GetForeground();
		// Needs tabBox from VP2SetGuiData and tabSheet from VP2SetLocalData. Either one being null
		// fails here.
		bg = VP2GetBackground();
		// The two bottom rows below the polygon take the sheet background when this tab is active
		// or chooser, so the tab appears joined to its sheet. Otherwise they are white.
		if (VP2IsChooser()) {
			g.setColor(tabSheet.VP2GetBackground());
			g.drawLine(0, VP2GetHeight() - 2, VP2GetWidth(), VP2GetHeight() - 2);
			g.drawLine(0, VP2GetHeight() - 1, VP2GetWidth(), VP2GetHeight() - 1);
			g.setColor(BLUE_CHOOSER_COLOR);
		} else if (activeTab) {
			g.setColor(tabSheet.VP2GetBackground());
			g.drawLine(0, VP2GetHeight() - 2, VP2GetWidth(), VP2GetHeight() - 2);
			g.drawLine(0, VP2GetHeight() - 1, VP2GetWidth(), VP2GetHeight() - 1);
		} else {
			g.setColor(Color.white);
			g.drawLine(0, VP2GetHeight() - 2, VP2GetWidth(), VP2GetHeight() - 2);
			g.drawLine(0, VP2GetHeight() - 1, VP2GetWidth(), VP2GetHeight() - 1);

			g.setColor(bg.darker());
		}
		g.fillPolygon(tabBox);

		/*
		 * Draws the shape outline.
		 */

		g.setColor(Color.darkGray);

		// Points 3 and 4 lie at x = width. The -1 keeps the right edge inside the last pixel
		// column.
		g.drawLine(tabBox.xpoints[0], tabBox.ypoints[0] - 1, tabBox.xpoints[1],
				tabBox.ypoints[1]);

		g.drawLine(tabBox.xpoints[1], tabBox.ypoints[1], tabBox.xpoints[2],
				tabBox.ypoints[2]);

		g.drawLine(tabBox.xpoints[2], tabBox.ypoints[2], tabBox.xpoints[3] - 1,
				tabBox.ypoints[3]);

		g.drawLine(tabBox.xpoints[3] - 1, tabBox.ypoints[3], tabBox.xpoints[4] - 1,
				tabBox.ypoints[4] - 1);

		/*
		 * Draws a line parallel to the outline, to create a thicker
		 * outline effect.
		 */

		if (VP2IsFocus())
			g.setColor(Color.white);
		else
			g.setColor(bg);

		// Inner line one pixel inside the outline. It is white while focused and the background
		// colour otherwise.
		g.drawLine(tabBox.xpoints[0] + 1, tabBox.ypoints[0] - 1,
				tabBox.xpoints[1] + 1, tabBox.ypoints[1]);

		g.drawLine(tabBox.xpoints[1] + 1, tabBox.ypoints[1], tabBox.xpoints[2],
				tabBox.ypoints[2] + 1);

		g.drawLine(tabBox.xpoints[2], tabBox.ypoints[2] + 1, tabBox.xpoints[3] - 2,
				tabBox.ypoints[3] + 1);

		/*
		 * Draws the tab text.
		 */

		g.setColor(fg);
		g.setFont(font_gui_tabbutton);
		if (text_int != null)
			g.drawString(text_int, x_gui_tabbutton, y_gui_tabbutton);

	}

	@Override
	public boolean VP2IsUserAccessibleComp() {
		return false;
	}

	/**
	 * Makes the vp2tabbutton active if pressed. The active vp2tabbutton is easily
	 * distinguishable, and its corresponding vp2tabsheet is shown in the
	 * {@link vp2tabpane} being managed. ONLY FOR INTERNAL USE
	 */
	public void VP2SetActive() {
		// Assumes the parent is a vp2tabpane. Any other parent throws ClassCastException.
		vp2tabpane tp = (vp2tabpane) VP2GetParent();
		tp.VP2SetActive(this);
	}

	VP2Component firstFocusSubComponent = null;

	/**
	 * When the tab button becomes active, fetches the tab table corresponding to
	 * this button and the first component that gets accessed when the tab is
	 * chosen.
	 * <p>
	 * <b>Preconditions:</b> none
	 *
	 * @param ff
	 *            ID number of the first focusable VP2Component.
	 * @return Vector of the components leading to the one that will get focus,
	 *         ending with this tab button.
	 */
	@Override
	public Vector VP2FindFirstFocus(int ff) {
		// The returned vector lists the focus path from the target up to this button, so the
		// button is always appended last.
		if (!VP2GetVisibleInt())
			return null;

		Vector v = null;

		// The sheet's result is discarded, and only this button is returned as the focus target.
		if (ff == -1) {
			// no-first focus, may need to propagate first focus
			v = tabSheet.VP2FindFirstFocus(-1);

			// Point to the tab button to focus
			v = new Vector(32);

			v.addElement(this);

			return v;
		}

		// The first-focus ID is the sheet's ID. A match asks the sheet for its own first focus,
		// then for any focusable (-1), and falls back to just this button.
		if (VP2GetFirstFocusID() == ff) {
			// i'm the first focusable, get tab table first focusable
			v = tabSheet.VP2FindFirstFocus(tabSheet.VP2GetFirstFocus());
			if (v == null)
				// only if p is not focusable!
				v = tabSheet.VP2FindFirstFocus(-1);

			if (v == null)
				v = new Vector(32);

			v.addElement(this);

			return v;
		}

		// Tab table now first focus
		v = tabSheet.VP2FindFirstFocus(ff);
		// A null here means ff is not under this tab's sheet, and null is passed up.
		if (v != null)
			v.addElement(this);

		return v;
	}

	/**
	 * Overwrites method
	 * {@link VP2Component#VP2GetNavBounds(VP2Component) Vp2Component#VP2GetNavBounds},
	 * tabbuttons only have horizontal navigable bounds, and navigation up and
	 * down depends entirely on the parent.
	 *
	 * @param comp
	 *            Current component chosen in the tab button panel.
	 * @return Bounding box oriented horizontally relative to position of parent
	 *         component
	 */
	@Override
	public Rectangle VP2GetNavBounds(VP2Component comp) {
		// Tabs in the same pane get ordinary bounds for left and right moves.
		if (comp instanceof vp2tabbutton) {
			// Same parent == same bounds
			vp2tabbutton tb = (vp2tabbutton) comp;
			if (tb.VP2GetParent() == VP2GetParent())
				return super.VP2GetNavBounds(comp);
		}
		// Return horizontal bounds oriented relative to parent's position.
		Rectangle pb = VP2GetParent().VP2GetBounds();
		// Other components see the pane's x range with this button's height, so up and down moves
		// relate to the whole tab row.
		pb.height = vp2_bounds.height;
		return pb;
	}

	/**
	 * Makes the vp2tabbutton active, is available for navigation, and the
	 * associated tab sheet is made visible and accessible. ONLY FOR INTERNAL
	 * USE
	 */
	public void _VP2SetActive() {
		// _VP2SetInActive does not clear navigable or focusable. VP2IsNavigable relies on
		// activeTab instead.
		activeTab = true;
		_VP2SetNavigable(true);
		tabSheet.VP2SetEnabledGui(true);
		tabSheet.VP2SetVisibleGui(true);
		tabSheet.VP2SetFocusableGui(true);
		tabSheet.VP2SetContainerVisible(true);
	}

	/**
	 * Sets the visible state of the tabsheet corresponding to this button. Used
	 * by tabbutton panel.
	 *
	 * @param b
	 *            boolean to make tab sheet visible or not.
	 */
	public void VP2SetTabSheetVisibleGui(boolean b) {
		tabSheet._VP2SetVisibleGui(b);
	}

	/**
	 * Requests to make the tab sheet repaint. ONLY FOR INTERNAL USE
	 */
	public void VP2RepaintTabSheet() {
		tabSheet.VP2RepaintAll();
	}

	/**
	 * Obtains all the data that is being recorded as current properties for this
	 * component from the CFF file, or some other source if changed trough the
	 * appropriate set methods. ONLY FOR INTERNAL USE
	 *
	 * @param z_x
	 *            New X position coordinate for the component.
	 * @param z_y
	 *            New Y position coordinate for the component.
	 * @param z_w
	 *            New width for the component.
	 * @param z_h
	 *            New height for the component.
	 * @param z_bg
	 *            New background color for the component.
	 * @param z_fg
	 *            New foreground color for the component.
	 * @param z_id
	 *            ID number used by CFF to identify this component.
	 */
	@Override
	protected void VP2SetGuiData(int z_x, int z_y, int z_w, int z_h, Color z_bg,
			Color z_fg, int z_id) {

		setPosition(z_x, z_y, z_w, z_h);

		VP2SetBgColor(z_bg);
		VP2SetFgColor(z_fg);

		VP2LocalSetID(z_id);

		// This Polygon is replaced at once by setPolygon, which builds the shape from the new
		// size.
		tabBox = new Polygon();
		setPolygon(z_w, z_h);

	}

	/**
	 * Enables or disables the vp2tabbutton component and its properties, and
	 * also its associated {@link vp2tabsheet}.
	 * <p>
	 * <b>Preconditions:</b> A vp2tabpane needs to be present in the same form as
	 * this vp2tabbutton.
	 * <p>
	 * <b>Restriction:</b> By subclasses.
	 *
	 * @param b
	 *            <strong>true</strong> to enable the component, and its
	 *            associated {@link vp2tabsheet}, or <strong>false</strong> to
	 *            disable them.
	 */
	@Override
	public void _VP2SetEnabledGui(boolean b) {
		super._VP2SetEnabledGui(b);

		// tabSheet must already be set by VP2SetLocalData. The sheet follows the button's enabled
		// state.
		tabSheet._VP2SetEnabledGui(b);
	}

	/**
	 * Deactivates the vp2tabbutton, also makes the associated {@link vp2tabsheet}
	 * not visible and not accessible. ONLY FOR INTERNAL USE
	 */
	public void _VP2SetInActive() {
		activeTab = false;
		tabSheet.VP2SetEnabledGui(false);
		tabSheet.VP2SetVisibleGui(false);
		tabSheet.VP2SetContainerVisible(false);
	}

	/**
	 * Returns a flag indicating if this tabbutton allows to be selected by clicking
	 * in it.
	 *
	 * @return boolean that specifies if the tabbutton can be selected by clicking.
	 */

	@Override
	public boolean VP2IsChoosable() {
		return true;
	}

	/**
	 * Returns true if this component accepts being on focus.
	 * <P>
	 * <strong>vp2tabbuttons are try Choosable and allow to end up in the
	 * associated vp2tabsheet. It is for that reason that letting this component
	 * get focus is not necessary and so we return false.
	 * </strong>
	 *
	 * @return Flag that specifies if the tabbutton can get focused.
	 */
	@Override
	public boolean VP2IsFocusable() {
		// The tab is reached by becoming chooser through VP2FocusGained, not by holding focus.
		return false;
	}

	/**
	 * Called when the tab button gets focus, requests to be chooser in order
	 * to display the border in the correct color without regaining focus.
	 */
	@Override
	public void VP2FocusGained() {
		// When the request is granted, VP2ChooserGained activates this tab.
		awtPane.VP2RequestChooser(this);
		VP2SetNewDataGui(false);
	}

	/**
	 * Called when the tab button actually gets to be chooser, we set this active
	 * and make the tab buttons of the parent pane navigable.
	 */
	@Override
	public void VP2ChooserGained() {
		// Sibling tabs stay navigable only while a tab button is chooser. VP2ChooserLost turns
		// this off.
		VP2SetActive();
		((vp2tabpane) VP2GetParent()).VP2SetTabButtonsNavigable(true);
		VP2SetNewDataGui(false);
	}

	/**
	 * Called when the tab button loses the chooser designation, in this case
	 * because we traverse into the vp2tabsheet associated to this button trough
	 * keyboard, or because we clicked in a different vp2tabbutton. The tab
	 * buttons of the parent pane are made not navigable. ONLY FOR INTERNAL USE
	 */
	@Override
	public void VP2ChooserLost() {
		((vp2tabpane) VP2GetParent()).VP2SetTabButtonsNavigable(false);
	}

	/**
	 * Checks whether the tab button is ready to be included in CFF navigation.
	 * It is always navigable in builder edit mode, and otherwise when navigable
	 * or when the tab button is active.
	 *
	 * @return boolean that indicates that this vp2tabbutton is part of the CFF
	 *         navigation tree.
	 */
	@Override
	public boolean VP2IsNavigable() {
		if (awtPane.VP2isvp2BuilderEditMode())
			return true;
		// The active tab stays navigable even after the pane clears the flag, so there is always a
		// way back to the tab row.
		return super.VP2IsNavigable() || activeTab; // We don't assign the
													// navigable flag directly
													// because we modify it on
													// the fly in some cases.
	}

	/**
	 * Used by the tab button panel to set data concerning the tab button and its
	 * associated tab sheet.
	 *
	 * @param z_txt
	 *            The text displayed in the button.
	 * @param z_fnt
	 *            Text font used.
	 * @param z_tabSheet
	 *            The tab table associated to this button, also displaced in the
	 *            vp2tabsheet panel.
	 * @param z_Accent
	 *            Accent distance from text baseline.
	 * @param z_StringWidth
	 *            Horizontal width occupied by text.
	 */
	public void VP2SetLocalData(String z_txt, VP2Font z_fnt, vp2tabsheet z_tabSheet,
			int z_Accent, int z_StringWidth) {

		// Uses the size already set, so the position must be set before this call.
		int h = VP2GetHeight();
		int w = VP2GetWidth();

		VP2SetNoHighlight(true);

		tabSheet = z_tabSheet;
		text_int = z_txt;
		font_gui_tabbutton = z_fnt;
		fontheight_gui = z_Accent;
		textlength_gui = z_StringWidth;

		// Centres the text and its baseline. Example: w = 80, text width 40 gives x = 20. h = 30,
		// accent 10 gives y = 20, then 17 when form attribute 1 is not set.
		x_gui_tabbutton = (w - textlength_gui) / 2;
		y_gui_tabbutton = (h + fontheight_gui) / 2;
		not_comaulnf_tabbutton = VP2IsFormAttributeSet(1);

		if (!not_comaulnf_tabbutton)
			y_gui_tabbutton -= 3;
	}

	/**
	 * Called from the {@link vp2tabpane tabpanel} when the shape of the button is
	 * to be modified, also updates the text characteristics. ONLY
	 * FOR INTERNAL USE
	 */
	public void VP2UpdateLocalData(VP2Font z_Fnt, int z_Accent, int z_StringWidth, int z_X,
			int z_Y, int z_W, int z_H) {

		setPosition(z_X, z_Y, z_W, z_H);

		font_gui_tabbutton = z_Fnt;

		fontheight_gui = z_Accent;

		textlength_gui = z_StringWidth;

		// Same centring as VP2SetLocalData, using the new size instead of the current one.
		x_gui_tabbutton = (z_W - textlength_gui) / 2;

		y_gui_tabbutton = (z_H + fontheight_gui) / 2;

		not_comaulnf_tabbutton = VP2IsFormAttributeSet(1);

		if (!not_comaulnf_tabbutton)
			y_gui_tabbutton -= 3;

		// Rebuilt last so the outline matches the new z_W and z_H.
		setPolygon(z_W, z_H);

	}

	/**
	 * Returns the text displayed by the tabbutton.
	 *
	 * @return Text value associated to due to property text.
	 */
	public String getText() {
		return text_int;
	}

	/**
	 * Same as {@link #getText}, to override method
	 * {@link VP2Component#VP2GetText()}.
	 *
	 * @return Text value associated to due to property text.
	 */
	@Override
	public String VP2GetText() {
		return getText();
	}

	/**
	 * Changes the text that will be displayed in the tabbutton and modifies the
	 * associated property text_int.
	 *
	 * @param txt
	 *            The new text inserted into the byte array.
	 */
	public void VP2SetText(byte[] txt) {
		// Decodes with the platform default charset. The text offsets are not recomputed, so the
		// new text keeps the old centring.
		text_int = new String(txt);
	}

	/**
	 * Returns the {@link vp2tabsheet} associated to this vp2tabbutton.
	 *
	 * @return The {@link vp2tabsheet} associated with this vp2tabbutton
	 */
	public vp2tabsheet VP2GetTabSheet() {
		return tabSheet;
	}

	/**
	 * Moves this component to the right by the number of pixels given.
	 * ONLY FOR INTERNAL USE
	 *
	 * @param z_NumPixels
	 *            Number of pixels to that the origin is to be moved.
	 */
	public void VP2ShiftRight(int z_NumPixels) {
		// Only the origin moves. The polygon is in local coordinates, so the shape is kept.
		setPosition(z_NumPixels + VP2GetX(), VP2GetY(), VP2GetWidth(), VP2GetHeight());
	}

	/**
	 * The identifier of the first focusable component contained in
	 * {@link #VP2FindFirstFocus(int)}.
	 *
	 * @return The first focusable component contained is the one corresponding
	 *         to the tab table, that is, the {@link vp2tabsheet}.
	 */
	@Override
	public int VP2GetFirstFocusID() {
		// The sheet's ID stands for this button in VP2FindFirstFocus.
		return tabSheet.VP2GetID();
	}

	/**
	 * Returns Version ID number.
	 *
	 * @return Version number String
	 */
	public static String VP2GetVersion() {
		return VP2_COMPONENT_VERSION_SUBCLASS;
	}

	/**
	 * Initializes the component, returning vp2tabbutton parameters to their
	 * default values.
	 */
	@Override
	public void VP2Init() {
		super.VP2Init();
		tabSheet = null;
		fg = null;
		bg = null;
		tabBox = null;
		cutout = 0;
		text_int = null;
		x_gui_tabbutton = 0;
		y_gui_tabbutton = 0;
		fontheight_gui = 0;
		textlength_gui = 0;
		font_gui_tabbutton = null;
		not_comaulnf_tabbutton = false;
		width = 0;
		height = 0;
		activeTab = false;
	}

	/**
	 * Returns a String containing the text of this vp2tabbutton.
	 *
	 * @return String containing data for this vp2tabbuttons.
	 */
	@Override
	public String toString() {
		return "TabButton<>" + text_int;
	}

	/**
	 * Returns the tooltip string corresponding to the associated {@link vp2tabsheet}.
	 *
	 * @return Component tooltip help message assigned.
	 */
	@Override
	public String VP2GetHelpMsg() {
		// Help text and name come from the sheet. Both need tabSheet to be set.
		return tabSheet.VP2GetHelpMsg();
	}

	/**
	 * Returns the name string of the associated {@link vp2tabsheet}, the one
	 * that actually carries meaningful names.
	 *
	 * @return Name String assigned to this component.
	 */
	@Override
	public String VP2GetName() {
		return tabSheet.VP2GetName();
	}

	/**
	 * Stores the appropriate polygon shape for the tab button. ONLY FOR INTERNAL
	 * USE
	 *
	 * @param w
	 *            (static cast of properties x_size and y_size)Width in pixels.
	 * @param h
	 *            (static cast of properties x_size and y_size)Height in pixels.
	 */
	private void setPolygon(int w, int h) {

		// Example: w = 80, h = 30 gives cutout 7 and height 28, so the points are (0,28), (0,7),
		// (7,0), (80,0), (80,28). The two rows below height are drawn as lines in VP2Paint.
		cutout = h / 4;
		width = w;
		height = h - 2;

		/*
		 * Coordinates of the tab points, sequential.
		 */

		xPoints[0] = 0;
		yPoints[0] = height;

		xPoints[1] = 0;
		yPoints[1] = cutout + 0;

		xPoints[2] = cutout;
		yPoints[2] = 0;

		xPoints[3] = width;
		yPoints[3] = 0;

		xPoints[4] = width;
		yPoints[4] = height;

		tabBox = new Polygon(xPoints, yPoints, N_POINTS);

	}

	@Override
	public void VP2InternalComponentMousePressed(MouseEvent me) {
		// Intentionally does nothing for tab buttons.
	}

	@Override
	public void VP2ShowBottomMenu() {
		tabSheet.VP2ShowBottomMenu();
	}

	@Override
	public Cursor VP2GetEditModeCursor(Point mouseLocation) {
		// In edit mode the cursor is taken from the parent pane.
		return VP2GetParent().VP2GetEditModeCursor(mouseLocation);
	}

}
