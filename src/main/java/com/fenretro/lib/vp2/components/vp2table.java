/*
 * Builds a grid of editable cells from record variables. Column definitions, kept in ordinal
 * order, choose the record field each column shows, and each row record supplies the values.
 * VP2NewData reads sizes, flags and font and arms tableShouldRefresh. VP2RefreshTableData then
 * returns all cells and headers to the component pool, recomputes heights and widths, and
 * recreates headers plus one pooled cell per value or element, using the shared cursor fields
 * next_col_def, next_row_record and next_field. A transposed layout swaps rows and columns, and
 * row selection lays an invisible pane over each row. Header sorting reorders rows and rebuilds
 * only the cells.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaboo;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDParea;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPvec;
import com.fenretro.lib.network.cedp.EDPxtn;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.vp2.VP2ChooserListener;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Font;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2ScreenUpdatingListener;
import com.fenretro.lib.vp2.VP2TP4GBasePage;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The <tt>vp2table</tt> class implements a VP2 table component. A <tt>vp2table</tt>
 * presents record variables in a table format, with {@link vp2coldef} objects
 * specifying the table columns.
 */
@SuppressFBWarnings(value="NM_CLASS_NAMING_CONVENTION",justification="lower case name required as instatantiated by reflection")
public class vp2table extends vp2pane implements VP2ScreenUpdatingListener {

	/**
	 * Version string for this component type, returned by the static VP2GetVersion.
	 */
	public static final String VP2_COMPONENT_VERSION_SUBCLASS = "2.0";
	
	/**
	 * Fallback sizes in pixels. VP2NewData uses DEFAULT_ROW_HEIGHT when the row height property is
	 * negative, and the transposed layout starts every column at DEFAULT_COL_WIDTH until a
	 * specified width replaces it.
	 */
	private static final int DEFAULT_ROW_HEIGHT = 25;
	private static final int DEFAULT_COL_WIDTH = 100;
	
	/**
	 * Grid thickness also sets border_thickness, so by default both border and grid lines are one
	 * pixel wide.
	 */
	private static final int DEFAULT_GRID_THICKNESS = 1;
	private static final int DEFAULT_FONT_SIZE = 14;			// default font size
	
	/**
	 * Texts shown for booleans in override buttons, labels and text boxes. The combo text joins
	 * them as "ON;OFF", and that order must stay in step with the selection values list, which is
	 * built as true then false in VP2RefreshTableData.
	 */
	public static final String DEFAULT_BOOLEAN_TRUE_STRING = "ON";
	public static final String DEFAULT_BOOLEAN_FALSE_STRING = "OFF";
	public static final String DEFAULT_BOOLEAN_COMBO_TEXT = DEFAULT_BOOLEAN_TRUE_STRING + ";" + DEFAULT_BOOLEAN_FALSE_STRING;    	// default text for boolean combobox options 
	
	/**
	 * Override cell kinds that addOverrideComponent matches against a column definition's override
	 * component type. Any other value makes that method add nothing for the cell.
	 */
	public static final int CELL_TYPE_BUTTON   = 1;
	public static final int CELL_TYPE_IMAGE    = 2;
	public static final int CELL_TYPE_LABEL    = 3;
	public static final int CELL_TYPE_TEXTBOX  = 4;	
	public static final int CELL_TYPE_SPINDIAL = 5;
	public static final int CELL_TYPE_PROGRESS = 6;
	public static final int CELL_TYPE_COMBO    = 7;
	public static final int CELL_TYPE_CHECKBOX = 8;

	public static final Color DEFAULT_TABLE_COMP_BG = Color.white;
	
	/**
	 * Column definitions in display order. VP2Add inserts them by ordinal through
	 * getColumnInsertPos, and the refresh places the generated row-name column at index 0.
	 */
	private ArrayList column_defs = new ArrayList(1);			// internally stored vp2coldef objects
	/**
	 * Row records in display order. VP2AddRowRecord appends to the list and VP2SortOnColumn
	 * reorders it in place.
	 */
	private ArrayList row_records = new ArrayList(1);			// internally stored vp2rowrecords
	/**
	 * Every cell component taken from the pool during the last refresh. removeAllCellComponents
	 * returns each one to the pool and then clears the list.
	 */
	private ArrayList cell_components = new ArrayList(1);		// internally stored cell components
	/**
	 * Invisible per-row panes. They are created only when row selection is on and are rebuilt on
	 * each refresh.
	 */
	private ArrayList dummyRows = new ArrayList(1);
		
	/**
	 * Property handles stay -1 until VP2RegisterProperties assigns them. Each *_int field holds
	 * the value read in VP2NewData, and each *_def field holds the default that VP2Init restores.
	 */
	private int f_name_handle = -1;											// font name handle
	private String f_name_int = "MONOSPACED";								// temp font name 
	private static final String f_name_int_def = "MONOSPACED";				// default font name
	private int f_size_handle = -1;											// font size handle
	private int f_size_int = DEFAULT_FONT_SIZE;								// temp font_size
	private static final int f_size_int_def = DEFAULT_FONT_SIZE;				// default font size 
	private int f_style_handle = -1;										// font style handle
	private int f_style_int = Font.PLAIN;									// font style
	private static final int f_style_int_def = Font.PLAIN;					// default font style
	private int row_height_handle = -1;										// row height handle
	private int row_height_int = DEFAULT_ROW_HEIGHT;						// row height (internal)
	/**
	 * Row height actually used for layout. VP2NewData copies it from row_height_int, and
	 * VP2RefreshTableData overwrites it when a height is specified, so it can differ from the
	 * property value.
	 */
	private int row_height_gui = DEFAULT_ROW_HEIGHT;						
	private static final int row_height_int_def = DEFAULT_ROW_HEIGHT;
	private int col_width_handle = -1;										// column width handle
	private int col_width_int = DEFAULT_COL_WIDTH;						// column width (internal)
	/**
	 * Column width used only by the transposed layout. VP2RefreshTableData derives it from
	 * specified_width when a width is set.
	 */
	private int col_width_gui = DEFAULT_COL_WIDTH;
	private static final int col_width_int_def = DEFAULT_COL_WIDTH;
	private int grid_thickness_handle = -1;									// grid line thickness handle
	private int grid_thickness_int = DEFAULT_GRID_THICKNESS;									// grid line thickness
	private int grid_thickness_gui = DEFAULT_GRID_THICKNESS;									// grid line thickness
	private static final int grid_thickness_int_def = DEFAULT_GRID_THICKNESS;
	/**
	 * drawBorder, drawTitleBar and every size formula subtract this value twice, once for each
	 * side.
	 */
	private int border_thickness; // Thickness of table border - set equal to grid thickness
	
	// GUI Storage
	private transient VP2Font font_gui;							// font used for gui
	/**
	 * Together with fontmetrics_gui, these cached values form the font cache checked in
	 * VP2NewData. The font is fetched again only when one of them differs from the current
	 * setting.
	 */
	private int fontnamehash_gui = -1;								// font hash name used on GUI, init to -1 to force above critieria
	private int fontsize_gui = -1;									// font size used on GUI, init to -1 to force above critieria
	private int fontstylehash_gui = -1;							// font style used on GUI, init to -1 to force above critieria
	
	// Flags
	private boolean include_rowname_col;
	/**
	 * Set from form attribute bits in VP2NewData. Turning grid lines off also turns the border
	 * off, because display_border copies display_grid_lines.
	 */
	private boolean display_grid_lines;
	private boolean display_border;
	private boolean display_title;
	private boolean display_column_headers;
	/**
	 * Each of these counts is 0 or 1. They count the header row and the title row in the height
	 * split done by VP2RefreshTableData.
	 */
	private int numColHeaderRows;
	private int numTableTitles;
	/**
	 * When set, each row record becomes a column and each column header becomes a row. Layout,
	 * sizing and grid drawing all branch on this flag.
	 */
	private boolean transpose;
	// Font info stuff
	private FontMetrics fontmetrics_gui;
	/**
	 * Ascent of font_gui. It is the only text height used when centring the title.
	 */
	private int fontheight_gui;
	
	// Required while adding column headers and cells
	private int column_header_height = 25;						// height of column headers
	/**
	 * Cursor fields shared by VP2RefreshTableData, addColumnHeaders, initialiseCellComponent and
	 * addOverrideComponent. Those methods read the current column, row and field from here rather
	 * than from arguments, so the refresh loop must set them before each call.
	 */
	private vp2coldef next_col_def;								// next column definition to use in VP2RefreshTableData
	/**
	 * Computed during a header refresh for columns that have no width of their own.
	 * addColumnHeaders gives one extra pixel from default_column_remainder to each such column
	 * until the remainder reaches 0.
	 */
	private int default_column_width;							// default column width, used if a column width is uninitalised or 0
	private int default_column_remainder;						// used for adding extra pixels when dividing uninitialised column widths 
	/**
	 * Position of the next header. It advances across in the normal layout and down in the
	 * transposed one as addColumnHeaders places each header, and it later positions the row panes.
	 */
	private int col_header_x_pos;								// current column header x position, used when adding col headers
	private int col_header_y_pos;								// current col header y position, used when adding col headers
	private transient vp2rowrecord next_row_record; 							// next row record to reference in VP2RefreshTableData
	private transient vp2rowfield next_field;									// next field to use in VP2RefreshTableData
	/**
	 * Number of header buttons placed in the last header refresh, counting every sub-column. It
	 * drives the transposed height, the transposed grid lines and the number of gaps added to the
	 * table width.
	 */
	int col_header_cnt;					// keeps a count of how many col headers were added
	
	/**
	 * Width of the row-name column: the widest record name in pixels plus 20, or 0 when that
	 * column is off.
	 */
	int rowname_col_width = 0;

	/**
	 * Chooser and focus positions saved by removeAllCellComponents before the cells are discarded,
	 * each stored as a row field plus the index of its component, so the refresh can hand the same
	 * cell back to the pane. chooserRec plays the same part for the row-selection panes.
	 */
	transient vp2rowfield chooserField;
	transient vp2rowrecord chooserRec;
	private int chooserIdx;
	transient vp2rowfield focusField;
	private int focusIdx;

	/**
	 * Guards VP2RefreshTableData, which returns at once while this is false. Its finally block
	 * sets the flag back to false, so any caller that wants a rebuild must arm it first.
	 */
	boolean tableShouldRefresh = true;
	
	// Specified geometry
	private int specified_height;
	/**
	 * Height and width taken from properties, or -1 when the property is uninitialised. A positive
	 * value makes the refresh divide it among rows or columns instead of sizing the table to its
	 * content.
	 */
	private int specified_width;
	
	// Whether cells clicked/keyboard chosen change row chooser
	private boolean row_select;
	
	/**
	 * One listener shared by every column header button, so chooser changes on any header become
	 * table events.
	 */
	private transient VP2ChooserListener colheaderListener;

	/**
	 * Forwards chooser changes on a column header as event 16 when the chooser is gained and 32
	 * when it is lost, each carrying the header's ID as text. These are the same codes the table
	 * itself sends from VP2ChooserGained and VP2ChooserLost.
	 */
	private class ColumnHeaderChooserListener implements VP2ChooserListener {
		@Override
		public void VP2ChooserGained(VP2Component source) {
			VP2SendEventDownPipe(16, "" + source.VP2GetID());
		}
		
		@Override
		public void VP2ChooserLost(VP2Component source) {
			VP2SendEventDownPipe(32, "" + source.VP2GetID());
		}
		
	}

	public vp2table() {
		super();

		// Component type 4 marks this component as a table. The header listener is created once
		// here; VP2Init does not recreate it.
		setComponent_type(4); // table
		colheaderListener = new ColumnHeaderChooserListener();
	}
	
	/**
	 * Draws only the decorations: border, title bar and grid lines. Cells and headers are child
	 * components and paint themselves.
	 */
	@Override
	public void VP2Paint(VP2Graphics g) {

		// Draw the border and title bar ONLY if it is 'turned on'
		if(display_border) {
			drawBorder(g);
		}
		if(display_title) {
			drawTitleBar(g);
		}
		
		if(display_grid_lines){
			drawGrid(g);
		}
	}

	/**
	 * Fills four strips, each border_thickness wide, along the top, right, bottom and left edges
	 * of the current w_int by h_int bounds. With a thickness of 0 nothing is drawn.
	 */
	private void drawBorder(VP2Graphics g) {
		g.setColor(Color.black);
		g.fillRect(0, 0, w_int, border_thickness);
		g.fillRect(w_int-border_thickness, 0, border_thickness, h_int);
		g.fillRect(0, h_int-border_thickness, w_int, border_thickness);
		g.fillRect(0, 0, border_thickness, h_int);
		
	}
	
	/**
	 * Fills a gray bar one row high inside the top border and centres the table name on it. It
	 * uses the cached font metrics, so VP2NewData must already have set fontmetrics_gui.
	 */
	private void drawTitleBar(VP2Graphics g) {
		
		g.setColor(Color.gray);
		g.fillRect(border_thickness, border_thickness, w_int-(border_thickness*2), row_height_gui);

		// Now paint text name & highlighting 
		g.setFont(font_gui);
		g.setColor(java.awt.Color.black);
		String name = VP2GetName();
		// x adds 2 to the centred offset, and y puts the baseline half an ascent below the middle
		// of the bar. For w_int 400, text width 100, border 1, row height 25 and ascent 12, the
		// text starts at (152, 18).
		g.drawString(name, 2 + (w_int - fontmetrics_gui.stringWidth(name))/2, border_thickness + row_height_gui/2 + fontheight_gui/2 - 1);
		
	}
	
	/**
	 * Draws the separators between cells. In the normal layout, vertical lines sit in the gap to
	 * the left of each header after the first column. Horizontal lines follow the title, the
	 * header row and every row except the last.
	 */
	private void drawGrid(VP2Graphics g) {
		g.setColor(Color.black);
		
		int col_cnt,
		 	x_pos;
		int row_cnt,
		 	y_pos;
		
		// Transposed layout: one line to the right of each record column, spaced col_width_gui
		// plus one pixel apart.
		if (transpose){
			// Horizontal column border lines
			int effective_height = h_int - 2 * border_thickness;
			int row_records_size = row_records.size();
			for(col_cnt = 1; col_cnt <= row_records_size; col_cnt++) {
				x_pos = col_cnt * (col_width_gui + 1);
				g.drawLine(x_pos, row_height_gui + 1, x_pos, effective_height);
			}
		}
		else{
			// Vertical grid lines - draw by iterating thru all column headers
			int effective_height = h_int - 2 * border_thickness;
			if (display_title){
				effective_height -= row_height_gui;
			}
			
			if (display_title){
				y_pos = row_height_gui + border_thickness;
			}
			else{
				y_pos = border_thickness;
			}
			
			int col_header_idx;
			vp2coldef curr_col_def;
			// Starts at 1 because the first column's left edge is the table border and needs no
			// separator. Every header of a multi-part column gets its own line, which splits
			// vector, position and array sub-columns.
			for(col_cnt = 1; col_cnt < column_defs.size(); col_cnt++) {
				curr_col_def = (vp2coldef)column_defs.get(col_cnt);
				ArrayList col_headers = curr_col_def.VP2GetColumnHeaders();
				for(col_header_idx = 0; col_header_idx < col_headers.size(); col_header_idx++) {
					// Each header is placed after a gap of grid_thickness_gui, so stepping back by
					// that amount puts the line inside the gap.
					x_pos = ((vp2columnheaderbutton)col_headers.get(col_header_idx)).VP2GetX() - grid_thickness_gui;
					g.fillRect(x_pos, y_pos, grid_thickness_gui, effective_height);
				}
			}	
		}
		
		// Transposed layout: one horizontal line under each header row, col_header_cnt lines in
		// all.
		if (transpose){
			// Vertical row border lines
			int effective_width = w_int - border_thickness * 2;
			for(row_cnt = 1; row_cnt <= col_header_cnt; row_cnt++) {
				y_pos = row_cnt * (row_height_gui + 1);
				g.drawLine(border_thickness, y_pos, effective_width, y_pos);
			}
		}
		else{
			// Horizontal row grid lines
			int row_records_size = row_records.size();
			
			// One less than the row count, because n rows need n - 1 separators after the header
			// line. With 0 rows this gives -1 and the loop below does not run.
			row_records_size --;
			int effective_row_height = row_height_gui + grid_thickness_gui;
			
			int effective_width = w_int - border_thickness * 2;
			
			y_pos = 0;
			
			// Top
			if (display_title){
				y_pos = row_height_gui + border_thickness;
				// Draw the lead-in border
				g.fillRect(border_thickness, y_pos, effective_width, grid_thickness_gui);
			}
			
			// The line under the header row is drawn one header height plus one grid thickness
			// below the line under the title. This matches the header top set in
			// VP2RefreshTableData.
			if (display_column_headers){
				y_pos += column_header_height + grid_thickness_gui;
				g.fillRect(border_thickness, y_pos, effective_width, grid_thickness_gui);
			}

			// Draw remainder row lines
			for(row_cnt = 0; row_cnt < row_records_size; row_cnt++) {
				y_pos += effective_row_height;
				g.fillRect(border_thickness, y_pos, effective_width, grid_thickness_gui);
			}
		}
	}

	// Methods for row record
	public vp2rowrecord VP2AddRowRecord(EDPrec z_record, EDPstr z_variable_name, EDPint z_hashcode, VariableEntry z_row_var_entry, boolean z_array_child) {
		
		// The record is appended without a refresh. The next call to VP2RefreshTableData that
		// passes its guard builds its cells.
		vp2rowrecord new_row_record = new vp2rowrecord(z_record, z_variable_name, z_hashcode, this, z_row_var_entry, z_array_child);
		row_records.add(new_row_record);
		
		return new_row_record;
		
	}
	
	/**
	 * The refresh flag is armed even when no refresh runs here, so a skipped rebuild still happens
	 * on the next refresh call. Records that are array children skip the refresh in this method;
	 * VP2Remove refreshes when an array component is removed.
	 */
	public void VP2DeleteRowRecord(vp2rowrecord z_row_record) {

		row_records.remove(z_row_record);
		tableShouldRefresh = true;
		// Refresh the table if this row requires it to function properly
		if(z_row_record.VP2GetRequiresRefresh() && !z_row_record.VP2IsArrayChild()) { // refresh if required
			// Table needs refreshing, ie it take the list of fields and updates it
			VP2RefreshTableData(true);
		}
	}
	
	// Methods for column definition
	public void VP2Add(VP2Component comp) {
		// if it's an array, and its children are column definitions...
		if(comp instanceof vp2array) {
			// Only the first child is tested. When it is a column definition, every child is
			// passed back through this method so that each one enters column_defs at its ordinal
			// position. The array itself is stored in the pane and in the table's children in
			// either case. Components that are neither arrays nor column definitions are not
			// stored by this method.
			vp2array arrayComp = (vp2array) comp;
			if(arrayComp.children.size() > 0 && arrayComp.children.elementAt(0) instanceof vp2coldef) {
				// recursively call this method
				for(int i=0; i<arrayComp.children.size(); i++) {
					VP2Add((VP2Component)arrayComp.children.elementAt(i));
				}
			}
			// Add to overall list
			awtPane.VP2StoreNewComponent(arrayComp);
			// add to table's local list
			children.addElement(arrayComp);
		}
		// Special processing for column definitions
		if (comp instanceof vp2coldef) {
			// The column learns its table, takes its sorted slot, inherits the scrolling ancestor
			// and routes its mouse presses to this table, all before the pane stores it.
			vp2coldef col_definition = (vp2coldef)comp;
			col_definition.VP2SetTableParent(this);
			// Add the definition to internal list in correct pos
			int insert_pos = getColumnInsertPos(col_definition.VP2GetOrdinal());
			column_defs.add(insert_pos, col_definition);
			col_definition.VP2SetScrollpane(VP2GetScollingAncestor());
			col_definition.VP2SetInternalComponentAndMousePressDelegate(true, this);
			
			// Store the component in the pane
			awtPane.VP2StoreNewComponent(col_definition);
		}
	}
	
	/**
	 * A refresh follows only the removal of an array component. Removing any other child leaves
	 * the layout unchanged until the next refresh.
	 */
	public boolean VP2Remove(VP2Component comp) {
		boolean retVal = super.VP2Remove(comp);
		if(retVal && comp instanceof vp2array) { // force a refresh below
			tableShouldRefresh = true;
			VP2RefreshTableData(true);
		}
		return retVal;
	}

	/**
	 * Empties the cell and row-pane lists, then deletes the column definitions and row records
	 * that do not belong to an array.
	 */
	public void VP2DeleteComponent() {

		cell_components.clear();
		dummyRows.clear();

		// Delete the column definitions that are not array children
		ArrayList temp_column_defs = (ArrayList)column_defs.clone();
		for (int i=0;i<temp_column_defs.size();i++){
			vp2coldef coldef = (vp2coldef)temp_column_defs.get(i);
			if (coldef.getArrayIndex() == -1){
				coldef.VP2SetRequiresRefresh(false);
				awtPane.VP2DeleteContainer(coldef);
			}
		}
		
		// Walks the live list backwards so that entries removed during deletion do not shift the
		// ones still to visit. Clearing the flag stops VP2DeleteRowRecord from refreshing once per
		// row.
		for (int i=row_records.size()-1;i>=0;i--){
			vp2rowrecord rowRec = (vp2rowrecord)row_records.get(i);
			if (!rowRec.VP2IsArrayChild()){
				rowRec.VP2SetRequiresRefresh(false);
				awtPane.VP2DeleteRowRecord(rowRec);
			}
		}
	}
	
	/**
	 * Removes a column definition and its column headers from this table,
	 * refreshing the table data if required.
	 * @param z_col_definition The column definition to remove
	 */
	public void VP2RemoveColumn(vp2coldef z_col_definition) {
		column_defs.remove(z_col_definition);
		// Only the headers are deleted from the pane here. The column's cells go with the next
		// refresh, which rebuilds all cells.
		ArrayList col_headers = z_col_definition.VP2GetColumnHeaders();
		// Remove all gui elements owned by this column - in this case only headers
		for(int n = 0; n < col_headers.size(); n++) {
			awtPane.VP2DeleteComponent((vp2columnheaderbutton)col_headers.get(n), true);
		}
		// Need to refresh the table of data to update removal of column
		tableShouldRefresh = true;
		// Only a standalone column that requires refresh rebuilds the table now. Array columns
		// leave the flag armed for a later refresh.
		if(z_col_definition.VP2GetRequiresRefresh() && z_col_definition.VP2GetArrayParentHash() == null) {
			VP2RefreshTableData(true);
		}
	}
	
	// Get the position of the column definition in the column_defs to use
	private int getColumnInsertPos(int z_new_ordinal) {
		// Returns the index of the first column whose ordinal is larger or unset, so set ordinals
		// stay ascending and ahead of unset ones. With ordinals [1, 3, -1], ordinal 2 gets index
		// 1, ordinal 5 gets index 2 and -1 gets index 3. The loop variable is next_col_def, so the
		// refresh cursor is overwritten.
		if(z_new_ordinal == -1) {
			// ordinal is uninitalised, add to end of list
			return column_defs.size();
		}
		for(int i = 0; i < column_defs.size(); i++) {
			next_col_def = (vp2coldef)column_defs.get(i);
			int current_ordinal = next_col_def.VP2GetOrdinal();
			if(current_ordinal > z_new_ordinal || current_ordinal == -1) {
				return i;
			}
		}
		// if we get here than this ordinal is higher then any other defs, add to end
		return column_defs.size();
	}
	
	/**
	 * Refreshes the table data - this recreates all cell components, and optionally re-adds the column headers.
	 * Errors are posted to the event queue.
	 * @param z_refresh_column_headers if true, the column headers will be re-added, otherwise only the cells
	 * are recreated
	 */
	private void VP2RefreshTableData(boolean z_refresh_column_headers) {
		
		// Does nothing unless armed. The finally block disarms the flag even after an exception,
		// so a failed rebuild is not retried until the flag is armed again.
		if (!tableShouldRefresh){
			return;
		}

		try{
			// Recomputed from the display flags for use in the height split below.
			numColHeaderRows = display_column_headers ? 1:0;
			numTableTitles = display_title ? 1:0;
			
			// All old cells must go first. This step also captures the chooser and focus positions
			// and clears every row's fields, which the cell creation below fills again.
			removeAllCellComponents();
			
			// Calculate col/row widths/heights (if not initialised)
			int number_of_rows = row_records.size();
			if (transpose){
				if(specified_width > 0) {
					// Calculate the width for a column from the specified width.
					int effective_table_width = specified_width - ((number_of_rows + 2) * grid_thickness_gui);
					// Splits the specified width over number_of_rows + 1 columns (the header
					// column plus one per record) after taking off number_of_rows + 2 grid lines.
					// For specified_width 430, 3 rows and grid 1: 425 usable, 425 / 4 = 106.25,
					// rounded to 106.
					col_width_gui = (int)((double)effective_table_width /((double)( number_of_rows + 1)) + .5);
					
					column_header_height = col_width_gui + (effective_table_width - col_width_gui * (number_of_rows + 2));
				}
			}
			else{
				if(specified_height > 0) {
					// Calculate the height for a row from the specified height.
					int effective_table_height = specified_height - border_thickness * 2 - (number_of_rows +numColHeaderRows + numTableTitles - 1 ) * grid_thickness_gui;
					// Rounds the usable height over all rows plus the header and title rows, with
					// one grid line between each pair. For height 200, border 1, grid 1, 5 rows,
					// header and title: 200 - 2 - 6 = 192 usable, 192 / 7 rounds to 27, and the
					// header row gets 27 + 3 = 30. If the rounding goes up, the leftover is
					// negative: 195 usable gives rows of 28 and a header of 27.
					row_height_gui = (int)((double)effective_table_height / (double)(number_of_rows + numColHeaderRows + numTableTitles ) + .5);
					
					// The column header row takes any pixels left over by the division
					column_header_height = row_height_gui + (effective_table_height - row_height_gui * (number_of_rows + numColHeaderRows + numTableTitles));
				}
				else{
					// Without a specified height, every row, the header row included, uses the
					// property row height.
					column_header_height = row_height_gui;
				}
				
				// A hidden header row takes no height, which moves the cell rows up in
				// initialiseCellComponent.
				if (!display_column_headers){
					column_header_height = 0;
				}				
			}
			
			if(z_refresh_column_headers) {
				// Remove any present column headers
				removeAllColumnHeaders();
				// The width is rebuilt from zero. addColumnHeaders adds each header's width, and
				// the borders and gaps are added after the column loop.
				w_int = 0;
				col_header_cnt = 0;
				col_header_x_pos = border_thickness;
				// Headers start just below the title bar and the grid line under it, or at the top
				// border when there is no title.
				if (display_title){
					col_header_y_pos = row_height_gui + border_thickness + grid_thickness_gui;
				} else {
					col_header_y_pos = border_thickness;
				}
				
				boolean already_showing_rowname_col = false;
				
				vp2coldef first_col = null;
				if (column_defs.size() > 0){
					first_col = (vp2coldef)column_defs.get(0);					
					// The row-name column is recognised only by this fixed data name. The same
					// name marks its text cells as read-only further down.
					if (first_col.VP2GetDataName().equals(String.valueOf(4401425279134120606L)))
						already_showing_rowname_col = true;
				}
				
				rowname_col_width = 0;
				
				// Every record gets its row-name entry, and the widest name in the table font sets
				// the column width. If the widest name is 80 pixels, the column is 100 pixels
				// wide.
				if(include_rowname_col) {
					// Add the record names to each row of data
					for(int row_cnt = 0; row_cnt < number_of_rows; row_cnt++) {
						vp2rowrecord next_rec = (vp2rowrecord)row_records.get(row_cnt);
						next_rec.VP2AddRowNameRowEntry();
						String row_var_name = next_rec.VP2GetVariableName().ad_value;
						int row_var_name_width = fontmetrics_gui.stringWidth(row_var_name);
						if (row_var_name_width > rowname_col_width)
							rowname_col_width = row_var_name_width;
					}

					rowname_col_width = rowname_col_width + 20;
					
					// The data we're not showing yet, so add it as the first column
					if (!already_showing_rowname_col){
						// This column is built here rather than declared by properties. It gets
						// hash minus_one, ordinal 0 and event mask 0, is inserted at index 0 ahead
						// of all declared columns, and is given the fixed data name that the check
						// above looks for on the next refresh.
						vp2coldef rowname_column = (vp2coldef)awtPane.VP2CreateComponent("vp2coldef", false, this);
						rowname_column.VP2SetTableParent(this);
						rowname_column.VP2SetHashCode(minus_one);
						column_defs.add(0, rowname_column);		
						VP2AddInternalComponent(rowname_column);
						rowname_column.VP2LocalSetWidth(rowname_col_width);
						rowname_column.VP2LocalSetName("");
						rowname_column.VP2LocalSetOrdinal(0);
						rowname_column.VP2SetEventMask(0);
						rowname_column.VP2LocalSetDataName(String.valueOf(4401425279134120606L)); 
					} else{
						((vp2coldef)column_defs.get(0)).VP2LocalSetWidth(rowname_col_width);
					}
				} else {
					// The flag is now off but a row-name column exists from an earlier refresh, so
					// it is removed from the children, from the pane's internal list and from
					// column_defs.
					if (already_showing_rowname_col){
						VP2Remove(first_col);
						awtPane.removeInternalComponent(first_col);
						column_defs.remove(first_col);
					}
				}

				// Column widths matter only in the normal layout. The transposed layout uses
				// col_width_gui for every column.
				if (!transpose){
					for(int i = 0; i < column_defs.size(); i++) { // clear previous column error exclusions first
						((vp2coldef)column_defs.get(i)).VP2SetExcludedFromTable(false);
					}
					// Sums the declared widths and counts the columns whose width is 0 or less.
					// Those columns share whatever width is left.
					int total_specified_column_width = 0;
					int default_width_colums = 0;
					for(int col_cnt = 0; col_cnt < column_defs.size(); col_cnt++) {
						int next_width = ((vp2coldef)column_defs.get(col_cnt)).VP2GetWidth();
						if(next_width > 0) {
							total_specified_column_width += next_width;
						} else {
							default_width_colums ++;
						}
					}
					
					// If the declared widths exceed the table width, the table grows to fit them,
					// which leaves no pixels for default-width columns.
					if(total_specified_column_width > VP2GetWidth()) {
						// Decided to change bounds width to handle this
						setWidth(total_specified_column_width);
					}
								
					// calculate defult widths
					default_column_width = 0;
					default_column_remainder = 0;
					if(default_width_colums > 0) { 
						// we need to take into acoount line width
						int effective_table_width = VP2GetWidth() - border_thickness*2 - (column_defs.size()-1)*grid_thickness_gui;
						// Divides the leftover width among default-width columns, rounded to
						// nearest, after the borders and one grid line between each pair of
						// columns. Width 400, border 1, grid 1, four columns of which one declares
						// 100: 400 - 2 - 3 = 395 usable, (395 - 100) / 3 rounds to 98, remainder
						// 395 - 100 - 294 = 1, so the first default column gets 99. A negative
						// remainder hands out no extra pixels.
						default_column_width = (int)(((double)(effective_table_width-total_specified_column_width))/((double)default_width_colums) + 0.5);
						default_column_remainder = effective_table_width - total_specified_column_width - default_width_colums*default_column_width;
					}
				}
			}

			// Now create cell components and add to pane - first iterate all col defs
			boolean added_column_header;
			String col_data_name;
			
			// The outer loop runs per column and the inner loop per row. A column's headers are
			// therefore created while handling the first row that has its field, and every cell is
			// placed under headers that already exist.
			for(int col_cnt = 0; col_cnt < column_defs.size(); col_cnt++) {
				next_col_def = (vp2coldef)column_defs.get(col_cnt);
				
				VP2Component override_component = next_col_def.VP2GetOverrideComponent();
				int override_type = next_col_def.VP2GetOverrideComponentType();

				// A column is excluded when addColumnHeaders refused it during a header refresh.
				// It gets no headers and no cells until the exclusions are cleared at the next
				// header refresh.
				if (next_col_def.VP2IsExcludedFromTable() || !next_col_def.VP2GetVisibleInt()){
					// Don't process excluded or invisible columns.
					continue;
				}
				
				// Reset for each column. It becomes true once the column has headers in the
				// current pass.
				added_column_header = false;
				col_data_name = next_col_def.VP2GetDataName();				
				
				for(int row_cnt = 0; row_cnt < number_of_rows; row_cnt++) {
					// Now iterate each row record and grab the field for this column
					next_row_record = (vp2rowrecord)row_records.get(row_cnt);
					
					// Keeps every record's row-name entry in line with include_rowname_col,
					// because the row-name column looks up its values by field name like any other
					// column.
					if(include_rowname_col) {
						next_row_record.VP2AddRowNameRowEntry();
					} else {
						next_row_record.VP2RemoveRowNameRowEntry();
					}
					next_field = next_row_record.get_field(col_data_name);
												
					// A record without this column's field yields no cell, and that slot stays
					// empty.
					if(next_field != null) {
						EDPValue field_value = next_field.VP2GetFieldValue();
						
						// If there's an override component... this is slightly different
						if(override_component != null && override_type != -1) {
							// An override component has only 1 column whose title is the field_name
							if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
								// An override column always gets exactly one header, whatever the
								// value type. The header is tied to the field name, while its text
								// is the column name.
								added_column_header = addColumnHeaders(1, "", next_field.VP2GetFieldName());
							}
							// Cells are created when headers are being rebuilt and this column
							// received one, or whenever headers are kept as they are, as after
							// sorting.
							if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not exlucded
								addOverrideComponent(override_type, override_component, field_value, row_cnt);
							}
						} else {
							
							// Process the field based on the column type
							switch(field_value.m_Type) {
							// Integer: one spin dial with functional attribute 2 and the full int
							// range. The integer value is wrapped as a real for the dial.
							case 1: { // integer
								if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
									added_column_header = addColumnHeaders(1, "", next_field.VP2GetFieldName());
								}
								if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not exlucded
									vp2spindial int_spindial = (vp2spindial)awtPane.VP2CreateComponent("vp2spindial", false, this);
									initialiseCellComponent(int_spindial, row_cnt, 0);
									int_spindial.VP2LocalSetFont(f_name_int, f_style_int, f_size_int);
									int_spindial.VP2LocalSetFuncAttribute(2);
									int_spindial.VP2LocalSetMaxVal(Integer.MAX_VALUE);
									int_spindial.VP2LocalSetMinVal(Integer.MIN_VALUE);
									int_spindial.VP2SetOriginalEnabled(next_col_def.VP2GetEnabledInt());
									int_spindial.VP2LocalSetValue(new EDPrea((EDPint)field_value));
									super.VP2Add(int_spindial); // must add otherwise scrollpane kills it
									cell_components.add(int_spindial);
									VP2AddInternalComponent(int_spindial);
									int_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry());
									int_spindial.VP2SetEnabledGui(next_col_def.VP2GetEnabledGui());
									int_spindial.VP2SetEnabledInt(next_col_def.VP2GetEnabledInt());
								}
								break;
							}
							// Real: the same as the integer case but with functional attribute 3
							// and a range from NEGATIVE_INFINITY to Float.MAX_VALUE.
							case 2: { // real
								if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
									added_column_header = addColumnHeaders(1, "", next_field.VP2GetFieldName());
								}
								if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not exlucded
									vp2spindial float_spindial = (vp2spindial)awtPane.VP2CreateComponent("vp2spindial", false, this);
									initialiseCellComponent(float_spindial, row_cnt, 0);
									float_spindial.VP2LocalSetFont(f_name_int, f_style_int, f_size_int);
									float_spindial.VP2LocalSetFuncAttribute(3);
									float_spindial.VP2SetOriginalEnabled(next_col_def.VP2GetEnabledInt());
									float_spindial.VP2LocalSetValue((EDPrea)field_value);
									float_spindial.VP2LocalSetMaxVal(Float.MAX_VALUE);
									float_spindial.VP2LocalSetMinVal(Float.NEGATIVE_INFINITY);
									super.VP2Add(float_spindial);
									cell_components.add(float_spindial);
									
									VP2AddInternalComponent(float_spindial);
									
									float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry());
									float_spindial.VP2SetEnabledGui(next_col_def.VP2GetEnabledGui());
									float_spindial.VP2SetEnabledInt(next_col_def.VP2GetEnabledInt());
									break;
								}
								break;
							}
							// Boolean: a combo box offering the ON and OFF texts.
							case 3: { // boolean
								if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
									added_column_header = addColumnHeaders(1, "", next_field.VP2GetFieldName());
								}
								if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not exlucded
									vp2combobox boolean_combobox = (vp2combobox)awtPane.VP2CreateComponent("vp2combobox", false, this);
									initialiseCellComponent(boolean_combobox, row_cnt, 0);
									boolean_combobox.VP2LocalSetFont(f_name_int, f_style_int, f_size_int);
									boolean_combobox.VP2LocalSetText(DEFAULT_BOOLEAN_COMBO_TEXT);
									// True (1) gives 2 - 1 = 1 and false (0) gives 2, one bit per
									// option. This matches the order of the selection values
									// below, true then false.
									boolean_combobox.VP2LocalSetValue(2-((EDPboo)field_value).value); // only one bit is allowed to be on
									super.VP2Add(boolean_combobox);
									cell_components.add(boolean_combobox);
									VP2AddInternalComponent(boolean_combobox);
									boolean_combobox.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry());
									ArrayList sel_vals = new ArrayList(2);
									sel_vals.add(new EDPboo(true));
									sel_vals.add(new EDPboo(false));
									boolean_combobox.VP2LocalSetSelectionValues(sel_vals);
									boolean_combobox.VP2SetEnabledInt(next_col_def.VP2GetEnabledInt());
									boolean_combobox.VP2SetEnabledGui(next_col_def.VP2GetEnabledGui());
								}
								break;
							}
							// String: one text box limited to the field's maximum length.
							case 4: { // string
								if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
									added_column_header = addColumnHeaders(1, "", next_field.VP2GetFieldName());
								}
								if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not exlucded
									vp2textbox string_textbox = (vp2textbox)awtPane.VP2CreateComponent("vp2textbox", false, this);
									initialiseCellComponent(string_textbox, row_cnt, 0);
									string_textbox.VP2LocalSetFont(f_name_int, f_style_int, f_size_int);
									string_textbox.VP2LocalSetText(((EDPstr)field_value).ad_value);
									string_textbox.VP2LocalSetMaxLength(((EDPstr)field_value).sx_max_len);
									super.VP2Add(string_textbox);
									cell_components.add(string_textbox);
									VP2AddInternalComponent(string_textbox);
									string_textbox.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry());
									
									// the record name column is never editable
									if(col_data_name.equals(String.valueOf(4401425279134120606L))) {
										string_textbox.VP2SetEnabledGui(false);
										string_textbox.VP2SetEnabledInt(false);
									} else {
										string_textbox.VP2SetEnabledGui(next_col_def.VP2GetEnabledGui());
										string_textbox.VP2SetEnabledInt(next_col_def.VP2GetEnabledInt());
									}
								}
								break;
							}
							// Vector: three dials under sub-headers X, Y and Z. The sub-index n
							// picks both the header used for placement and the x, y or z field
							// entry used for binding.
							case 5: { // vector
								if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
									// Subtitles are split on semicolons and appended to the column
									// name, so a column named V gets headers "V (X)", "V (Y)" and
									// "V (Z)".
									added_column_header = addColumnHeaders(3, " (X); (Y); (Z)", next_field.VP2GetFieldName());
								}
								if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not exlucded
									for(int n = 0; n < 3; n++) {
										vp2spindial float_spindial = (vp2spindial)awtPane.VP2CreateComponent("vp2spindial", false, this);
										initialiseCellComponent(float_spindial, row_cnt, n);
										float_spindial.VP2LocalSetFont(f_name_int, f_style_int, f_size_int);
										float_spindial.VP2LocalSetFuncAttribute(3);
										float_spindial.VP2SetOriginalEnabled(next_col_def.VP2GetEnabledInt());		
										// 0 = x. 1 = y, 2 = z
										switch(n) {
										case 0: float_spindial.VP2LocalSetValue(new EDPrea(((EDPvec)field_value).x)); float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("x")); break;
										case 1: float_spindial.VP2LocalSetValue(new EDPrea(((EDPvec)field_value).y)); float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("y")); break;
										case 2: float_spindial.VP2LocalSetValue(new EDPrea(((EDPvec)field_value).z)); float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("z")); break;
										} 
										float_spindial.VP2LocalSetMaxVal(Float.MAX_VALUE);
										float_spindial.VP2LocalSetMinVal(Float.NEGATIVE_INFINITY);
										super.VP2Add(float_spindial);
										cell_components.add(float_spindial);
										VP2AddInternalComponent(float_spindial);
										float_spindial.VP2SetEnabledGui(next_col_def.VP2GetEnabledGui());
										float_spindial.VP2SetEnabledInt(next_col_def.VP2GetEnabledInt());	
									}
								}
								break;
							}
							// Position: six dials bound to x, y, z, a, e and r, one per
							// sub-header.
							case 6: { // position
								if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
									added_column_header = addColumnHeaders(6, " (X); (Y); (Z); (A); (E); (R)", next_field.VP2GetFieldName());
								}
								if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not exlucded
									for(int n = 0; n < 6; n++) {
										vp2spindial float_spindial = (vp2spindial)awtPane.VP2CreateComponent("vp2spindial", false, this);
										initialiseCellComponent(float_spindial, row_cnt, n);
										float_spindial.VP2LocalSetFont(f_name_int, f_style_int, f_size_int);
										float_spindial.VP2LocalSetFuncAttribute(3);
										float_spindial.VP2SetOriginalEnabled(next_col_def.VP2GetEnabledInt());											
										switch(n) {
										case 0: float_spindial.VP2LocalSetValue(new EDPrea(((EDPpos)field_value).sf_x)); float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("x")); break;
										case 1: float_spindial.VP2LocalSetValue(new EDPrea(((EDPpos)field_value).sf_y)); float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("y")); break;
										case 2: float_spindial.VP2LocalSetValue(new EDPrea(((EDPpos)field_value).sf_z)); float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("z")); break;
										case 3: float_spindial.VP2LocalSetValue(new EDPrea(((EDPpos)field_value).sf_a)); float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("a")); break;
										case 4: float_spindial.VP2LocalSetValue(new EDPrea(((EDPpos)field_value).sf_e)); float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("e")); break;
										case 5: float_spindial.VP2LocalSetValue(new EDPrea(((EDPpos)field_value).sf_r)); float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("r")); break;
										}
										super.VP2Add(float_spindial);
										cell_components.add(float_spindial);
										VP2AddInternalComponent(float_spindial);
										float_spindial.VP2SetEnabledGui(next_col_def.VP2GetEnabledGui());
										float_spindial.VP2SetEnabledInt(next_col_def.VP2GetEnabledInt());	
										
										float_spindial.VP2LocalSetMaxVal(Float.MAX_VALUE);
										float_spindial.VP2LocalSetMinVal(Float.NEGATIVE_INFINITY);																			
									}
								}
								break;
							}
							case 7: { // joint position
								MessageParameters mess_params = new MessageParameters();									
								Controller controller = VP2TP4GBasePage.VP2GetController();
								int num_axes = ((EDPjnt)field_value).sm_num_axes;
								ArmEntry arm_var_entry = controller.createArmEntry(((EDPjnt)field_value).sm_arm_num);
    							// The arm's JNT_MASK is read from the controller once per row.
    							// Axis n gets a subtitle and a cell only when bit n is set: mask
    							// 11 (binary 1011) on 4 axes gives " [1]", " [2]", none and " [4]",
    							// each over the header of its axis.
    							VariableEntry joint_mask = arm_var_entry.createVariableEntry("JNT_MASK");
								EDPValue val = joint_mask.obtainValue(null, mess_params);
								int joint_mask_val = ((EDPint)val).value; 
								int no_of_cols = ((EDPjnt)field_value).af_joint_axes.length; 
								int col_bitmask = 1;

								if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
									StringBuffer subtitlesBuffer = new StringBuffer();
									for (int n = 0; n < num_axes; n++) {
										if ((col_bitmask & joint_mask_val) == col_bitmask){
											subtitlesBuffer.append(" [");
											subtitlesBuffer.append(String.valueOf(n+1));
											subtitlesBuffer.append("];");
										} else {
											subtitlesBuffer.append(" ;"); // no subtitle, so the next ones stay over their axes
										}

										col_bitmask = col_bitmask << 1;
									}
									added_column_header = addColumnHeaders(no_of_cols, subtitlesBuffer.toString(), next_field.VP2GetFieldName());
								}
								
								
								// The bitmask is reset because the header loop above has already
								// shifted it.
								col_bitmask = 1;

								if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not exlucded
									for (int n = 0; n < num_axes; n++)
									{
										if ( (col_bitmask & joint_mask_val) == col_bitmask ) {
											vp2spindial float_spindial = (vp2spindial) awtPane.VP2CreateComponent("vp2spindial", false, this);
											initialiseCellComponent(float_spindial, row_cnt, n);
											float_spindial.VP2LocalSetFont(f_name_int, f_style_int, f_size_int);
											float_spindial.VP2LocalSetFuncAttribute(3);
											float_spindial.VP2SetOriginalEnabled(next_col_def.VP2GetEnabledInt());	
											float_spindial.VP2LocalSetValue(new EDPrea(((EDPjnt)field_value).af_joint_axes[n]));
											float_spindial.VP2LocalSetMaxVal(Float.MAX_VALUE);
											float_spindial.VP2LocalSetMinVal(Float.NEGATIVE_INFINITY);

											super.VP2Add(float_spindial);
											cell_components.add(float_spindial);
											// Controller array entries are 1-based, so axis n
											// binds to element n + 1.
											float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createArrayEntry(n+1));
											VP2AddInternalComponent(float_spindial);
											float_spindial.VP2SetEnabledGui(next_col_def.VP2GetEnabledGui());
											float_spindial.VP2SetEnabledInt(next_col_def.VP2GetEnabledInt());
										}
										col_bitmask = col_bitmask << 1;
									}
								}
								break;
							}
							// Extended position: six position dials bound under the POS field,
							// then one dial per auxiliary value bound to AUX elements 1, 2 and so
							// on. Two auxiliary values give eight sub-headers, X to R followed by
							// [1] and [2].
							case 8: { // extended position
								EDParea aux_float_array = ((EDPxtn)field_value).sx_aux_val; 
								EDPpos pos_data  = ((EDPxtn)field_value).sx_pos_val;

								if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
									StringBuffer col_sub_titles = new StringBuffer(" (X); (Y); (Z); (A); (E); (R)");

									for (int n = 0; n < aux_float_array.value.length; n++){
										col_sub_titles.append("; [");
										col_sub_titles.append(n+1);
										col_sub_titles.append("]");
									}
									added_column_header = addColumnHeaders(6 + aux_float_array.value.length, col_sub_titles.toString(), next_field.VP2GetFieldName() );
								}

								if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not exlucded

									for (int n = 0; n < (6 + aux_float_array.value.length); n++)
									{
										vp2spindial float_spindial = (vp2spindial) awtPane.VP2CreateComponent("vp2spindial", false, this);
										initialiseCellComponent(float_spindial, row_cnt, n);
										float_spindial.VP2LocalSetFont(f_name_int, f_style_int, f_size_int);
										float_spindial.VP2LocalSetFuncAttribute(3);
										float_spindial.VP2SetOriginalEnabled(next_col_def.VP2GetEnabledInt());


										switch (n) {
										case 0: {
											float_spindial.VP2LocalSetValue(new EDPrea(pos_data.sf_x));
											float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("POS").createFieldEntry("x"));
											break;
										}
										case 1: {
											float_spindial.VP2LocalSetValue(new EDPrea(pos_data.sf_y));
											float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("POS").createFieldEntry("y"));
											break;
										}
										case 2: {
											float_spindial.VP2LocalSetValue(new EDPrea(pos_data.sf_z));
											float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("POS").createFieldEntry("z"));
											break;
										}
										case 3: {
											float_spindial.VP2LocalSetValue(new EDPrea(pos_data.sf_a));
											float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("POS").createFieldEntry("a"));
											break;
										}
										case 4: {
											float_spindial.VP2LocalSetValue(new EDPrea(pos_data.sf_e));
											float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("POS").createFieldEntry("e"));
											break;
										}
										case 5: {
											float_spindial.VP2LocalSetValue(new EDPrea(pos_data.sf_r));
											float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("POS").createFieldEntry("r"));
											break;
										}
										default : {
											// Indexes past the six position parts into the
											// auxiliary array. For example, n = 7 reads auxiliary
											// index 1 and binds to AUX element 2.
											int array_index = n - 6; 
											if (array_index < aux_float_array.value.length){
												float_spindial.VP2LocalSetValue(new EDPrea(aux_float_array.value[array_index].value));
												float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createFieldEntry("AUX").createArrayEntry(array_index+1));
											}
											break;
										}
										}
										float_spindial.VP2LocalSetMaxVal(Float.MAX_VALUE);
										float_spindial.VP2LocalSetMinVal(Float.NEGATIVE_INFINITY);
										super.VP2Add(float_spindial);
										cell_components.add(float_spindial);
										VP2AddInternalComponent(float_spindial);
										float_spindial.VP2SetEnabledGui(next_col_def.VP2GetEnabledGui());
										float_spindial.VP2SetEnabledInt(next_col_def.VP2GetEnabledInt());
									}
								}
								break;
							}
							// Integer array: one dial per element. For a 2D array, every (i, j)
							// pair gets the subtitle " [i, j]" in row-major order; otherwise
							// elements are numbered from 1.
							case 31: { // integer array
								EDPaint int_array = (EDPaint)field_value;

								if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
									StringBuffer col_sub_titles = new StringBuffer();

									// 2D array
									if (int_array.asize2 > 0){
										for(int a_1_cnt = 0; a_1_cnt < int_array.asize1; a_1_cnt++) {
											for (int a_2_cnt = 0; a_2_cnt < int_array.asize2; a_2_cnt++){
												col_sub_titles.append(" [");
												col_sub_titles.append(a_1_cnt + 1);
												col_sub_titles.append(", ");
												col_sub_titles.append(a_2_cnt + 1);
												col_sub_titles.append("];");
											}
										}
									}
									// Single dimension
									else{
										for(int n = 0; n < int_array.value.length; n++) {
											col_sub_titles.append(" [");
											col_sub_titles.append(n+1);
											col_sub_titles.append("];");
										}
									}

									String col_sub_titles_string = col_sub_titles.toString();
									if (col_sub_titles_string.length() > 0){
										// Drops the trailing semicolon, so " [1]; [2];" becomes "
										// [1]; [2]" before addColumnHeaders tokenises it.
										col_sub_titles_string = col_sub_titles_string.substring(0, col_sub_titles_string.length()-1);
									}

									added_column_header = addColumnHeaders(int_array.value.length, col_sub_titles_string, next_field.VP2GetFieldName());
								}

								if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not exlucded
									for(int n = 0; n < int_array.value.length; n++) {
										vp2spindial int_spindial = (vp2spindial)awtPane.VP2CreateComponent("vp2spindial", false, this);
										initialiseCellComponent(int_spindial, row_cnt, n);
										int_spindial.VP2LocalSetFont(f_name_int, f_style_int, f_size_int);
										int_spindial.VP2LocalSetFuncAttribute(2);
										int_spindial.VP2SetOriginalEnabled(next_col_def.VP2GetEnabledInt());											
										int_spindial.VP2LocalSetValue(new EDPrea(int_array.value[n]));
										super.VP2Add(int_spindial); // must add otherwise scrollpane kills it
										cell_components.add(int_spindial);
										if (int_array.asize2 > 0){
											// The flat index n maps back to a 1-based row and
											// column. With asize2 3, n = 4 gives element (4 / 3 +
											// 1, 4 % 3 + 1) = (2, 2).
											int_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createArrayEntry(n / int_array.asize2 + 1, (n % int_array.asize2) + 1));
										}
										else{
											int_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createArrayEntry(n + 1));
										}
										VP2AddInternalComponent(int_spindial);
										int_spindial.VP2SetEnabledGui(next_col_def.VP2GetEnabledGui());
										int_spindial.VP2SetEnabledInt(next_col_def.VP2GetEnabledInt());
										
										int_spindial.VP2LocalSetMaxVal(Integer.MAX_VALUE);
										int_spindial.VP2LocalSetMinVal(Integer.MIN_VALUE);
									}
								}
								break;
							}
							// Real array: as for the integer array but with real dials. Every
							// element, 2D or not, binds by its flat 1-based index.
							case 32: { // real array
								EDParea real_array = (EDParea)field_value;

								if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
									StringBuffer col_sub_titles = new StringBuffer();

									// 2D array
									if (real_array.asize2 > 0){
										for(int a_1_cnt = 0; a_1_cnt < real_array.asize1; a_1_cnt++) {
											for (int a_2_cnt = 0; a_2_cnt < real_array.asize2; a_2_cnt++){
												col_sub_titles.append(" [");
												col_sub_titles.append(a_1_cnt + 1);
												col_sub_titles.append(", ");
												col_sub_titles.append(a_2_cnt + 1);
												col_sub_titles.append("];");
											}
										}
									}
									// Single dimension
									else{
										for(int n = 0; n < real_array.value.length; n++) {
											col_sub_titles.append(" [");
											col_sub_titles.append(n+1);
											col_sub_titles.append("];");
										}
									}

									String col_sub_titles_string = col_sub_titles.toString();
									if (col_sub_titles_string.length() > 0){
										col_sub_titles_string = col_sub_titles_string.substring(0, col_sub_titles_string.length()-1);
									}

									added_column_header = addColumnHeaders(real_array.value.length, col_sub_titles_string, next_field.VP2GetFieldName());
								}

								if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not excluded
									for(int n = 0; n < real_array.value.length; n++) {
										vp2spindial float_spindial = (vp2spindial)awtPane.VP2CreateComponent("vp2spindial", false, this);
										initialiseCellComponent(float_spindial, row_cnt, n);
										float_spindial.VP2LocalSetFont(f_name_int, f_style_int, f_size_int);
										float_spindial.VP2LocalSetFuncAttribute(3);
										float_spindial.VP2SetOriginalEnabled(next_col_def.VP2GetEnabledInt());											
										float_spindial.VP2LocalSetValue(new EDPrea(real_array.value[n].value));
										super.VP2Add(float_spindial);
										cell_components.add(float_spindial);
										float_spindial.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createArrayEntry(n + 1));
										VP2AddInternalComponent(float_spindial);
										float_spindial.VP2SetEnabledGui(next_col_def.VP2GetEnabledGui());
										float_spindial.VP2SetEnabledInt(next_col_def.VP2GetEnabledInt());
										
										float_spindial.VP2LocalSetMaxVal(Float.MAX_VALUE);
										float_spindial.VP2LocalSetMinVal(Float.NEGATIVE_INFINITY);
									}
								}
								break;
							}
							// Boolean array: one ON/OFF combo per element. Values are encoded as
							// in the single boolean case and bound by flat 1-based index.
							case 33: { // boolean array
								EDPaboo bool_array = (EDPaboo)field_value;

								if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
									StringBuffer col_sub_titles = new StringBuffer();

									// 2D array
									if (bool_array.asize2 > 0){
										for(int a_1_cnt = 0; a_1_cnt < bool_array.asize1; a_1_cnt++) {
											for (int a_2_cnt = 0; a_2_cnt < bool_array.asize2; a_2_cnt++){
												col_sub_titles.append(" [");
												col_sub_titles.append(a_1_cnt + 1);
												col_sub_titles.append(", ");
												col_sub_titles.append(a_2_cnt + 1);
												col_sub_titles.append("];");
											}
										}
									}
									// Single dimension
									else{
										for(int n = 0; n < bool_array.value.length; n++) {
											col_sub_titles.append(" [");
											col_sub_titles.append(n+1);
											col_sub_titles.append("];");
										}
									}

									String col_sub_titles_string = col_sub_titles.toString();
									if (col_sub_titles_string.length() > 0){
										col_sub_titles_string = col_sub_titles_string.substring(0, col_sub_titles_string.length()-1);
									}

									added_column_header = addColumnHeaders(bool_array.value.length, col_sub_titles_string, next_field.VP2GetFieldName());
								}
								if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not exlucded
									for(int n = 0; n < bool_array.value.length; n++) {
										vp2combobox boolean_combobox = (vp2combobox)awtPane.VP2CreateComponent("vp2combobox", false, this);
										initialiseCellComponent(boolean_combobox, row_cnt, n);
										boolean_combobox.VP2LocalSetFont(f_name_int, f_style_int, f_size_int);
										boolean_combobox.VP2LocalSetText(DEFAULT_BOOLEAN_COMBO_TEXT);
										boolean_combobox.VP2LocalSetValue(2-bool_array.value[n].value); // only one bit is allowed to be on
										super.VP2Add(boolean_combobox);
										cell_components.add(boolean_combobox);
										boolean_combobox.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createArrayEntry(n + 1));
										VP2AddInternalComponent(boolean_combobox);
										ArrayList sel_vals = new ArrayList(2);
										sel_vals.add(new EDPboo(true));
										sel_vals.add(new EDPboo(false));
										boolean_combobox.VP2LocalSetSelectionValues(sel_vals);
										boolean_combobox.VP2SetEnabledGui(next_col_def.VP2GetEnabledGui());
										boolean_combobox.VP2SetEnabledInt(next_col_def.VP2GetEnabledInt());
									}
								}
								break;
							}
							// String array: one text box per element, each limited to that
							// element's maximum length.
							case 34:{ // string array
									EDPastr str_array = (EDPastr)field_value;

									if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {

										StringBuffer col_sub_titles = new StringBuffer();

										// 2D array
										if (str_array.asize2 > 0){
											for(int a_1_cnt = 0; a_1_cnt < str_array.asize1; a_1_cnt++) {
												for (int a_2_cnt = 0; a_2_cnt < str_array.asize2; a_2_cnt++){
													col_sub_titles.append(" [");
													col_sub_titles.append(a_1_cnt + 1);
													col_sub_titles.append(", ");
													col_sub_titles.append(a_2_cnt + 1);
													col_sub_titles.append("];");
												}
											}
										}
										// Single dimension
										else{
											for(int n = 0; n < str_array.value.length; n++) {
												col_sub_titles.append(" [");
												col_sub_titles.append(n+1);
												col_sub_titles.append("];");
											}
										}

										String col_sub_titles_string = col_sub_titles.toString();
										if (col_sub_titles_string.length() > 0){
											col_sub_titles_string = col_sub_titles_string.substring(0, col_sub_titles_string.length()-1);
										}

										added_column_header = addColumnHeaders(str_array.value.length, col_sub_titles_string, next_field.VP2GetFieldName());
									}
									if(z_refresh_column_headers && added_column_header || !z_refresh_column_headers) { // not exlucded
										for(int n = 0; n < str_array.value.length; n++) {
											vp2textbox string_textbox = (vp2textbox)awtPane.VP2CreateComponent("vp2textbox", false, this);
											initialiseCellComponent(string_textbox, row_cnt, n);
											string_textbox.VP2LocalSetFont(f_name_int, f_style_int, f_size_int);
											string_textbox.VP2LocalSetText(str_array.value[n].ad_value);
											string_textbox.VP2LocalSetMaxLength(str_array.value[n].sx_max_len);
											super.VP2Add(string_textbox);
											cell_components.add(string_textbox);
											string_textbox.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry().createArrayEntry(n+1));
											VP2AddInternalComponent(string_textbox);
											string_textbox.VP2SetEnabledInt(next_col_def.VP2GetEnabledInt());									
											string_textbox.VP2SetEnabledGui(next_col_def.VP2GetEnabledGui());
										}
									}

									break;

							}
							// Other value types create neither headers nor cells here. The
							// empty-header step after the row loop keeps the column's place.
							default:
									break;
							} // end swith statement
						}// end else
						
					} // end if
				} // end for row seq.
				
				// If no col header was added during a header refresh, add an empty column header
				if(z_refresh_column_headers && !added_column_header && !next_col_def.VP2IsExcludedFromTable() ) {
					// Empty header label
					addColumnHeaders(1, "", "");
				}
			} // end for col def seq.
			
			// Transposed sizing is fixed only after all headers exist, because the height depends
			// on col_header_cnt.
			if (transpose){
				// One column per record plus the header column, with a grid line at each edge and
				// between columns. Three rows, width 100 and grid 1 give 4 * 100 + 5 = 405.
				w_int = (number_of_rows + 1) * col_width_gui + (number_of_rows + 2) * grid_thickness_gui;
				setWidth(w_int);
			
				if(specified_height > 0) {
					// Calculate the height for a row from the specified height.
					int effective_table_height = specified_height - border_thickness * 2 -  col_header_cnt * grid_thickness_gui;
					// Splits the specified height over the header rows plus one more row. For
					// height 300, border 1, grid 1 and 6 headers: 300 - 2 - 6 = 292, and 292 / 7
					// rounds to 42.
					row_height_gui = (int)((double)effective_table_height / (double)(col_header_cnt + 1) + 0.5);
					
					
					// The cells were placed using the old row height, so each record's cells are
					// stacked again from the top in field order, one row height plus one grid line
					// apart.
					for(int row_cnt = 0; row_cnt < row_records.size(); row_cnt++) {
						int cell_y_pos;
						if (display_title){
							cell_y_pos = row_height_gui + border_thickness + grid_thickness_gui;
						}
						else{
							cell_y_pos = border_thickness;
						}
						
						Iterator it = ((vp2rowrecord)row_records.get(row_cnt)).get_fields_iterator();
						while (it.hasNext()){
							vp2rowfield curr_field = (vp2rowfield)it.next();
							for (int i = 0; i<curr_field.VP2GetAssociatedComponentCount(); i++){
								VP2Component next_cell_component = curr_field.VP2GetAssociatedComponent(i);
							
								if (next_cell_component != null){
									next_cell_component.setHeight(row_height_gui-1);
									next_cell_component.setY(cell_y_pos);
		
									cell_y_pos += row_height_gui + grid_thickness_gui;
								}
							}
						}
					}
					
					// Headers are stacked again in the same way so that they stay level with their
					// cells.
					if (display_title){
						col_header_y_pos = row_height_gui + border_thickness + grid_thickness_gui;
					}
					else{
						col_header_y_pos = border_thickness;
					}

					for(int col_def_cnt = 0; col_def_cnt < column_defs.size(); col_def_cnt++) {
						ArrayList col_headers = ((vp2coldef)column_defs.get(col_def_cnt)).VP2GetColumnHeaders();
						for(int col_header_idx = 0; col_header_idx < col_headers.size(); col_header_idx++) {
							vp2columnheaderbutton next_col_header = (vp2columnheaderbutton)col_headers.get(col_header_idx);
							next_col_header.setHeight(row_height_gui-1);
							next_col_header.setY(col_header_y_pos);
							col_header_y_pos += row_height_gui + grid_thickness_gui;
						}
					}
				}
				// With the figures above, 7 * 42 + 8 * 1 = 302 pixels.
				h_int = (col_header_cnt+1) * row_height_gui + (col_header_cnt + 2) * grid_thickness_gui;
				setHeight(h_int);
			}
			else{			
				if(z_refresh_column_headers) {
					// Header widths were summed in addColumnHeaders; this adds both borders and
					// one gap between each pair of headers. Headers totalling 395 across 4
					// headers, with border and grid 1, give 395 + 2 + 3 = 400.
					w_int += 2 * border_thickness + (col_header_cnt - 1) * grid_thickness_gui;
					setWidth(w_int);
				}
				
				// The height is fitted to the content when no height was specified or the header
				// row is hidden. Five rows with title and headers at row height 25, border 1 and
				// grid 1 give 7 * 25 + 2 + 6 = 183.
				if (specified_height < 1 || !display_column_headers) {
					// Method to handle situation when there is no vertical space to work with
					int heightMultiplier = number_of_rows;
					// If the title is present, add a row
					if (display_title) heightMultiplier++;
					// Same with column header row
					if (display_column_headers) heightMultiplier++;
					h_int = heightMultiplier * row_height_gui + 2 * border_thickness + (heightMultiplier - 1) * grid_thickness_gui;
					setHeight(h_int);
				}		
			}
			
			// Runs both new-data passes on every table cell child that is not flagged as an
			// override component, now that position, value and enabled state are set.
			for(int i = 0; i < children.size(); i++) {
				VP2Component comp = (VP2Component)children.elementAt(i);
				if(!comp.is_override_component && comp.is_table_component) {
					comp._VP2LocalNewData(false);
					comp.VP2LocalNewData(false);
				}
			}
			
			// With row selection, each record gets an invisible pane over its whole row. The pane
			// takes the table's event mask, ID and callback, and collects every cell of that row
			// as a chooser component; initialiseCellComponent makes the cells themselves
			// non-focusable in this mode.
			if (row_select){
				vp2tableDummyPane dummyChooser = null;
				for (int i = 0; i<number_of_rows; i++){
					vp2tableDummyPane dummy = (vp2tableDummyPane)awtPane.VP2CreateComponent("vp2tableDummyPane", false, this);
					dummy.VP2SetHashCode(minus_one);
					dummy.VP2SetAWTPane(awtPane);
					dummy.VP2SetEventMask(VP2GetEventMask());
					dummy.VP2LocalSetID(VP2GetID());
					dummy.VP2SetIsTableComponent(true);
					dummy.VP2SetVariableName(((vp2rowrecord)row_records.get(i)).VP2GetVariableName());
					vp2rowrecord record = (vp2rowrecord)row_records.get(i);
					dummy.VP2SetAssociatedRowRec(record);
					
					// chooserRec was saved from the old panes in removeAllCellComponents. Matching
					// by record keeps the same row chosen after a rebuild or a sort.
					if (record == chooserRec){
						dummyChooser = dummy;
					}

					Iterator it = record.get_fields_iterator();
					while (it.hasNext()){
						vp2rowfield field = (vp2rowfield)it.next();
						for (int k = 0; k<field.VP2GetAssociatedComponentCount(); k++){
							dummy.addChooserComp(field.VP2GetAssociatedComponent(k));
						}
					}

					dummy.VP2LocalSetCallback(VP2GetCallback());
					super.VP2Add(dummy);

					if (transpose){
						// Transposed layout: the pane covers the record's column below the first
						// row, offset one column width and grid line per record from the header
						// column.
						dummy.setPosition(col_header_x_pos  + ((i+1) *(col_width_gui + grid_thickness_gui)), row_height_gui, col_width_gui, h_int - row_height_gui);
					}
					else{
						// Uses the same vertical formula as a cell in initialiseCellComponent,
						// with the y left by the last header pass, and spans the full table width.
						dummy.setPosition(0, col_header_y_pos + 
								(display_column_headers ? column_header_height - row_height_gui:0)
								+ (i +(display_column_headers ? 1:0)) * (row_height_gui + grid_thickness_gui), w_int, row_height_gui);
					}

					dummyRows.add(dummy);
				}
				// The chooser is restored only after all panes exist. The chosen pane is made
				// current in the pane and is signalled directly.
				if (dummyChooser != null){
					awtPane.VP2SetCurrentChooserComp(dummyChooser, null);
					dummyChooser.VP2ChooserGained();
				}
			}
			else {
				// Without row selection, the chooser and focus cells are looked up again from the
				// field and index saved before the old cells were removed. Either may be null, and
				// the pane is given both.
				VP2Component chooserComp = null;
				VP2Component focusComp = null;
				
				if( chooserField != null ) {
					chooserComp = chooserField.VP2GetAssociatedComponent(chooserIdx);
				}
				if( focusField != null ) {
					focusComp = focusField.VP2GetAssociatedComponent(focusIdx);
				}
				
				VP2GetAWTPane().VP2SetCurrentChooserComp(chooserComp,focusComp);
				
				if (chooserComp != null && chooserComp.bgManager != null){
					chooserComp.bgManager.VP2ChooserGained(chooserComp);
				}
				
				if (focusComp != null && focusComp.bgManager != null){
					focusComp.bgManager.VP2FocusGained(focusComp);
				}
			}
		} catch (Exception ex1) {
			// Any failure during the rebuild is posted to the event queue as an error event
			// instead of being thrown. The table keeps whatever cells were built up to that point.
			VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane,
					new EDPstatus(32975517), ex1,
					this));
			return;
		} finally {
			tableShouldRefresh  = false;
		}
	}
	
	/**
	 * Creates z_no_of_column_headers header buttons for next_col_def and splits the column's width
	 * among them. In the normal layout it returns false and marks the column excluded when the
	 * column has no usable width. Subtitles are taken in order from the semicolon list and
	 * appended to the column name. Each header advances col_header_x_pos and w_int, or
	 * col_header_y_pos when transposed, and is counted in col_header_cnt.
	 */
	private boolean addColumnHeaders(int z_no_of_column_headers, String z_col_sub_titles, String z_field_name) {
		String col_sub_title = null;										// current column subtitle read from string
		vp2columnheaderbutton col_header_button;								// button object added to vector and pane
		int col_split_remainder = 0;
		String title;
		StringTokenizer string_tokenizer = new StringTokenizer(z_col_sub_titles, ";");
		int total_available_col_width = 0;
		if (!transpose){
			// Fix up col width if not specified or too small
			if(next_col_def.VP2GetWidth() > 0) {
				total_available_col_width = next_col_def.VP2GetWidth();
			} else {
				if(specified_width == 0) { // do not add this column - no width is specified
					next_col_def.VP2SetExcludedFromTable(true);
					return false;
				}
				total_available_col_width = default_column_width;
				// Remainder pixels from the default split go one each to the first default-width
				// columns handled. With a remainder of 1, the widths come out 99, 98, 98.
				if(default_column_remainder > 0) {
					total_available_col_width ++;
					default_column_remainder--; // decrement remaining pixels as they are added
				}
			}
			if(total_available_col_width < 1) { 
				next_col_def.VP2SetExcludedFromTable(true);
				return false;
			}
		}
		// Sub-columns share the column width, and the first ones take one extra pixel each: 100
		// pixels over 3 headers gives 34, 33 and 33. In the transposed layout the width here is 0
		// and each header uses col_width_gui instead.
		col_split_remainder = total_available_col_width % z_no_of_column_headers;
			
		for(int n = 0; n < z_no_of_column_headers; n++) {
			// Create a header button for each sub column
			col_header_button = (vp2columnheaderbutton)awtPane.VP2CreateComponent("vp2columnheaderbutton", false, this);
			col_header_button.VP2SetParentTable(this);
			col_header_button.VP2SetUnadornedWhenNotFocused(true);

			next_col_def.VP2AddColumnHeader(col_header_button);
			col_header_button.VP2SetFieldName(z_field_name);
			col_header_button.VP2SetSubIndex(n);
			// Initialise any internal properties
			col_header_button.VP2SetParent(this); // used in super.add()
			col_header_button.VP2SetNewDataGui(true);
			col_header_button.VP2SetAWTPane(awtPane);
			col_header_button.VP2SetHashCode(minus_one);
			// Functional attribute 256 on the table disables the headers. Sorting is off when
			// attribute 1 is set on either the column or the table.
			col_header_button.VP2SetEnabledInt(!VP2IsFuncAttributeSet(256));
			col_header_button.VP2SetDisableSort(next_col_def.VP2IsFuncAttributeSet(1) || VP2IsFuncAttributeSet(1));
			col_header_button.VP2SetVisibleInt(display_column_headers);
			col_header_button.associated_col_def = next_col_def; // keep a reference to the column def associated with this header
			
			// Set the colour scheme using the table def
			int effective_width = 0;
			if (transpose){
				col_header_button.VP2SetGuiData(col_header_x_pos, col_header_y_pos, col_width_gui -1, row_height_gui - 1, next_col_def.VP2GetBackground(), next_col_def.VP2GetForeground(), next_col_def.VP2GetID());
			}
			else{
				effective_width = total_available_col_width / z_no_of_column_headers;
				if(col_split_remainder > 0) {
					effective_width ++;
					col_split_remainder--;
				}
				// A hidden header row still gets a button, but with zero height, so the cells
				// still have a header to align under.
				int height = display_column_headers ? column_header_height - 1:0;
				col_header_button.VP2SetGuiData(col_header_x_pos, col_header_y_pos, effective_width - 1, height, next_col_def.VP2GetBackground(), next_col_def.VP2GetForeground(), next_col_def.VP2GetID());
			}
			
			col_header_button.VP2SetInternalComponentAndMousePressDelegate(true, this); // need to set this prior to super.add()
			
			super.VP2Add(col_header_button);
			VP2AddInternalComponent(col_header_button);
			col_header_button.VP2AddChooserListener(colheaderListener);
			
			col_sub_title = null;
			// Each header uses up one token. When there are more headers than tokens, the later
			// headers show the bare column name.
			if(string_tokenizer.hasMoreElements()) {
				col_sub_title = string_tokenizer.nextToken();
			}
			
			// Get the next string formed from the column def 
			title = next_col_def.VP2GetName();
			if(col_sub_title != null) {
				title += col_sub_title;
			}
			col_header_button.VP2LocalSetText(title);
			col_header_button.VP2LocalSetFont(font_gui);
			
			if (transpose){
				col_header_y_pos += row_height_gui + grid_thickness_gui;
			}
			else{
				// Increment x pos for the next column header, and increase width of table
				col_header_x_pos += effective_width + grid_thickness_gui;
				w_int += effective_width;
			}
		}
		// Lets the scroll pane recompute its scrollable bounds after the new headers are added.
		if(VP2GetScrollpane() != null) {	
			VP2GetScrollpane().VP2ScrollBounds();
		}
		col_header_cnt += z_no_of_column_headers; // add as many headers as were added
		next_col_def.VP2SetExcludedFromTable(false);
		return true;
	}
	
	/*
	 * Row count required to get row info, next row record to get cell name
	 */
	private void initialiseCellComponent(VP2Component z_component, int z_row_cnt, int z_col_sub_index) {

		// Prepares a pooled component as the cell for next_row_record and next_field at sub-column
		// z_col_sub_index. It links the cell, the row field and the column definition to one
		// another and places the cell under the matching header. The header must already exist at
		// that index, which is why headers are added before cells.
		z_component.VP2SetUnadornedWhenNotFocused(true);
		z_component.VP2SetParent(this);
		z_component.VP2SetNewDataGui(true);
		z_component.VP2SetAWTPane(awtPane);
		z_component.VP2SetHashCode(minus_one);
		z_component.VP2SetIsTableComponent(true);
		z_component.row_variable_name = next_row_record.VP2GetVariableName().ad_value;
		z_component.associated_col_def = next_col_def;
		// The field keeps a list of its cells. The chooser and focus restore in
		// VP2RefreshTableData looks cells up by their index in this list.
		next_field.VP2AddAssociatedComponent(z_component);
		z_component.associated_row_field = next_field;
		// Get position
		vp2columnheaderbutton this_col_header = (vp2columnheaderbutton)next_col_def.VP2GetColumnHeaders().get(z_col_sub_index);
		z_component.associated_row_field_index = z_col_sub_index;
		// Transposed layout: row z_row_cnt becomes the column that sits z_row_cnt + 1 columns to
		// the right of the header column, level with the header.
		if (transpose){
			z_component.setPosition(this_col_header.VP2GetX() + (z_row_cnt + 1) * (col_width_gui + grid_thickness_gui), this_col_header.VP2GetY(), col_width_gui -1, row_height_gui - 1);
		}
		else{
			// Normal layout: the cell sits below the header by the header's extra height over a
			// row, then one row plus grid line for each earlier row and for the header row. Header
			// y 27, header and row height 25, grid 1, third row (z_row_cnt 2): 27 + 0 + 3 * 26 =
			// 105.
			z_component.setPosition (this_col_header.VP2GetX(), this_col_header.VP2GetY() + 
					(display_column_headers ? column_header_height - row_height_gui:0) 
					+ (z_row_cnt + (display_column_headers ? 1:0)) * (row_height_gui + grid_thickness_gui), 
					this_col_header.VP2GetWidth(), row_height_gui - 1);
		}		
		z_component.VP2SetInternalComponentAndMousePressDelegate(true, this);
		// With row selection, cells are neither navigable nor focusable, which leaves selection to
		// the row panes.
		z_component._VP2SetNavigable(!row_select);
		z_component.VP2SetFocusableInt(!row_select);
		z_component._VP2SetVisibleGui(true);
		z_component.VP2SetVisibleInt(true);

		// If the field has a monitor link, the new cell is added to it.
		vp2datalink link = next_field.VP2GetMonitor();
		if(link != null) {
			link.VP2AddToParent(z_component);
		}
	}
	
	// Private method to process override components
	private void addOverrideComponent(int z_override_component_type, VP2Component z_override_component, EDPValue z_value, int z_row_cnt) {
		// Builds one cell from the column's override template. A pooled component of the same kind
		// receives the template's settings, is placed as a normal cell, and then shows z_value
		// converted to what that kind displays. An unknown type returns before anything is added,
		// so that row has no cell in this column.
		vp2button override_button;
		vp2button new_button;
		
		vp2image override_image;
		vp2image new_image;
		
		vp2label override_label;
		vp2label new_label;
		
		vp2textbox override_textbox;
		vp2textbox new_textbox;
		
		vp2spindial override_spindial;
		vp2spindial new_spindial;
		
		vp2progress override_progress;
		vp2progress new_progress;
		
		vp2combobox override_combobox;
		vp2combobox new_combobox;
		
		vp2checkbox override_checkbox;
		vp2checkbox new_checkbox;
		
		// The new component to be added to the cell - one of the above
		VP2Component new_component = null;
		
		// Grab the original override cell, and copy its contents into a new component from the pool
		switch(z_override_component_type) {
			case CELL_TYPE_BUTTON:
				override_button = (vp2button)z_override_component;
				new_button = (vp2button)awtPane.VP2CreateComponent("vp2button", false, this);
				override_button._VP2CopyComponentTo(new_button);
				initialiseCellComponent(new_button, z_row_cnt, 0);
				
				// Set based on type
				switch(z_value.m_Type) {
					case 1: new_button.VP2LocalSetText(String.valueOf(((EDPint)z_value).value)); break;
					case 2: new_button.VP2LocalSetText(String.valueOf(((EDPrea)z_value).value)); break;
					// Booleans show ON only for a stored value of 1; any other value shows OFF.
					case 3: byte boo_val = ((EDPboo)z_value).value;
						if(boo_val == 1) {
							new_button.VP2LocalSetText(DEFAULT_BOOLEAN_TRUE_STRING);
						} else {
							new_button.VP2LocalSetText(DEFAULT_BOOLEAN_FALSE_STRING); 
						}
						break;
					case 4: new_button.VP2LocalSetText(((EDPstr)z_value).ad_value); break;
					default: new_button.VP2LocalSetText("");
				}
				
				new_component = new_button;
				break;
			
			case CELL_TYPE_IMAGE:
				override_image = (vp2image)z_override_component;
				new_image = (vp2image)awtPane.VP2CreateComponent("vp2image", false, this);
				override_image._VP2CopyComponentTo(new_image);
				initialiseCellComponent(new_image, z_row_cnt, 0);
				
				// Set based on type
				if(z_value.m_Type == 4) {
					new_image.VP2LocalSetImage((EDPstr)z_value);
				}
				
				new_component = new_image;
				break;
			
			case CELL_TYPE_LABEL:
				override_label = (vp2label)z_override_component;
				new_label = (vp2label)awtPane.VP2CreateComponent("vp2label", false, this);
				override_label._VP2CopyComponentTo(new_label);
				initialiseCellComponent(new_label, z_row_cnt, 0);
				
				// Set based on type
				switch(z_value.m_Type) {
					case 1: new_label.VP2LocalSetText(String.valueOf(((EDPint)z_value).value)); break;
					case 2: new_label.VP2LocalSetText(String.valueOf(((EDPrea)z_value).value)); break;
					case 3: byte boo_val = ((EDPboo)z_value).value;
						if(boo_val == 1) {
							new_label.VP2LocalSetText(DEFAULT_BOOLEAN_TRUE_STRING);
						} else {
							new_label.VP2LocalSetText(DEFAULT_BOOLEAN_FALSE_STRING); 
						}
						break;
					case 4: new_label.VP2LocalSetText(((EDPstr)z_value).ad_value); break;
					default: new_label.VP2LocalSetText("");
				}
				
				new_component = new_label;
				break;
			
			case CELL_TYPE_SPINDIAL:
				override_spindial = (vp2spindial)z_override_component;
				new_spindial = (vp2spindial)awtPane.VP2CreateComponent("vp2spindial", false, this);
				override_spindial._VP2CopyComponentTo(new_spindial);
				initialiseCellComponent(new_spindial, z_row_cnt, 0);
				// Set based on type
				if(z_value.m_Type == 1) { // int
					new_spindial.VP2LocalSetValue(new EDPrea((EDPint)z_value));
				} else if(z_value.m_Type == 2) { // real
					new_spindial.VP2LocalSetValue((EDPrea)z_value);
				} else { // anything else
					// A value that is neither integer nor real gives the dial a new empty real.
					new_spindial.VP2LocalSetValue(new EDPrea());
				}
				
				new_component = new_spindial;
				break;
			
			case CELL_TYPE_PROGRESS:
				override_progress = (vp2progress)z_override_component;
				new_progress = (vp2progress)awtPane.VP2CreateComponent("vp2progress", false, this);
				override_progress._VP2CopyComponentTo(new_progress);
				initialiseCellComponent(new_progress, z_row_cnt, 0);
				
				// Set based on type
				if(z_value.m_Type == 1) {
					new_progress.VP2LocalSetValue(new EDPrea((EDPint)z_value));
				} else if(z_value.m_Type == 2) {
					new_progress.VP2LocalSetValue((EDPrea)z_value);
				}
				
				new_component = new_progress;
				break;
			
			case CELL_TYPE_TEXTBOX: 
				override_textbox = (vp2textbox)z_override_component;
				new_textbox = (vp2textbox)awtPane.VP2CreateComponent("vp2textbox", false, this);
				override_textbox._VP2CopyComponentTo(new_textbox);
				initialiseCellComponent(new_textbox, z_row_cnt, 0);
				
				// Set based on type
				switch(z_value.m_Type) {
					case 1: new_textbox.VP2LocalSetText(String.valueOf(((EDPint)z_value).value)); new_textbox.VP2LocalSetMaxLength(-1); break;
					case 2: new_textbox.VP2LocalSetText(String.valueOf(((EDPrea)z_value).value)); new_textbox.VP2LocalSetMaxLength(-1); break;
					case 3: byte boo_val = ((EDPboo)z_value).value;
						if(boo_val == 1) {
							new_textbox.VP2LocalSetText(DEFAULT_BOOLEAN_TRUE_STRING);
						} else {
							new_textbox.VP2LocalSetText(DEFAULT_BOOLEAN_FALSE_STRING); 
						}
						// A maximum length of 3 fits the longer of ON and OFF. Numeric and other
						// values use -1.
						new_textbox.VP2LocalSetMaxLength(3);
						break;
					case 4: new_textbox.VP2LocalSetText(((EDPstr)z_value).ad_value); 
						new_textbox.VP2LocalSetMaxLength(((EDPstr)z_value).sx_max_len);
						break;
					default: new_textbox.VP2LocalSetText(""); new_textbox.VP2LocalSetMaxLength(-1);
				}
							
				new_component = new_textbox;
				break;
			
			case CELL_TYPE_COMBO:
				override_combobox = (vp2combobox)z_override_component;
				new_combobox = (vp2combobox)awtPane.VP2CreateComponent("vp2combobox", false, this);
				override_combobox._VP2CopyComponentTo(new_combobox);
				initialiseCellComponent(new_combobox, z_row_cnt, 0);
				// We set the selection by value, and allow it to process the underlying string table/init the GUI.
				new_combobox.VP2SetSelectionByValue(z_value);
				new_component = new_combobox;
				break;
			
			case CELL_TYPE_CHECKBOX:
				override_checkbox = (vp2checkbox)z_override_component;
				new_checkbox = (vp2checkbox)awtPane.VP2CreateComponent("vp2checkbox", false, this);
				override_checkbox._VP2CopyComponentTo(new_checkbox);
				initialiseCellComponent(new_checkbox, z_row_cnt, 0);
				// Set based on type
				if(z_value.m_Type == 3) { // bool
					// An uninitialised boolean gives a new default EDPint; otherwise the boolean's
					// byte value is wrapped in an EDPint. Integer values are passed through
					// unchanged.
					EDPint newVal = z_value.isUninit() ? new EDPint(): new EDPint(((EDPboo)z_value).value);
					new_checkbox.VP2LocalSetValue(newVal);
				} else if(z_value.m_Type == 1) {
					new_checkbox.VP2LocalSetValue((EDPint)z_value);
				}
				new_checkbox.VP2SetIsTableComponent(true);
				new_component = new_checkbox;
				break;
			
			default:
				return;
		}
		// Shared final steps for every kind: the component is made visible, given its new-data
		// pass, added to the table, recorded for later removal, and bound to the field's
		// controller variable entry.
		new_component.VP2SetVisibleInt(true);
		new_component.VP2LocalNewData(true);
		super.VP2Add(new_component);
		cell_components.add(new_component);
		VP2AddInternalComponent(new_component);
		new_component.VP2SetCompVariableEntry(next_field.VP2GetControllerVarEntry());
	}
	
	/**
	 * Takes down every cell and row pane and returns them to the pool. First it records which
	 * cells or row held the chooser and focus, so VP2RefreshTableData can restore them. It must
	 * run before the row fields are filled again, because it ends by clearing every record's
	 * fields.
	 */
	private void removeAllCellComponents() {
		
		for(int n = cell_components.size() - 1; n >= 0; n--) {  // call this before updating or deleting component
			VP2Component comp = (VP2Component)cell_components.get(n);
			VP2Remove(comp);
			// Remove all links (if any)
			Iterator i = comp.VP2GetMonitorIterator();
			// Each monitor link on the cell is closed before the cell goes back to the pool.
			while(i.hasNext()) {
				((vp2datalink)i.next()).VP2CloseMonitor();
			}
			
			awtPane.removeInternalComponent(comp);
			if(comp.VP2GetScrollpane() != null) {
				comp.VP2GetScrollpane().m_ScrollComponents.removeElement(comp);
			}
			awtPane.VP2GetComponentPool().vp2returnToPool(comp);
		}
		
		cell_components.clear();
		
		chooserRec = null;
		
		// If more than one pane is the chooser, the last one found wins. chooserRec stays null
		// when no pane is the chooser.
		for (int i=0; i<dummyRows.size(); i++){
			vp2tableDummyPane dp = (vp2tableDummyPane)dummyRows.get(i);
			if (dp.VP2IsChooser()){
				chooserRec = dp.VP2GetAssociatedRowRec();
			}
			VP2Remove(dp);
			awtPane.removeInternalComponent(dp);
			awtPane.VP2GetComponentPool().vp2returnToPool(dp);
			if (dp.VP2GetScrollpane() != null){
				dp.VP2GetScrollpane().m_ScrollComponents.removeElement(dp);
			}
		}
		
		dummyRows.clear();
				
		chooserField = null;
		focusField = null;
		
		chooserIdx = 0;
		focusIdx = 0;
		
		// Scans every field of every record. If more than one field reports a focus or chooser
		// index, the last one scanned is kept. Fields are cleared only after they have been read.
		for (int i=0; i<row_records.size(); i++){
			vp2rowrecord rec = (vp2rowrecord)row_records.get(i);
			Iterator it = rec.get_fields_iterator();
			while (it.hasNext()){
				vp2rowfield fieldToTest = (vp2rowfield)it.next();
				int f = fieldToTest.VPGetFocusComponentIdx();
				if (f != -1){
					focusField = fieldToTest;
					focusIdx = f;
				}
				
				f = fieldToTest.VPGetChooserComponentIdx();
				if (f != -1){
					chooserField = fieldToTest;
					chooserIdx = f;
				}
			}
			((vp2rowrecord)row_records.get(i)).clearRowFields();
		}
	}
	
	/**
	 * Returns every header button of every column to the pool and empties each column's header
	 * list. A header refresh calls this after the cells have already been removed.
	 */
	private void removeAllColumnHeaders() {
		ArrayList col_headers;
		vp2columnheaderbutton next_col_header;
		
		for(int col_def_cnt = column_defs.size() - 1; col_def_cnt >= 0; col_def_cnt--) {
			col_headers = ((vp2coldef)column_defs.get(col_def_cnt)).VP2GetColumnHeaders();
			
			for(int col_header_idx = col_headers.size() - 1; col_header_idx >= 0; col_header_idx--) {
				next_col_header = (vp2columnheaderbutton)col_headers.get(col_header_idx);
				VP2Remove(next_col_header);
				
				awtPane.removeInternalComponent(next_col_header);
				awtPane.VP2GetComponentPool().vp2returnToPool(next_col_header);
				if(next_col_header.VP2GetScrollpane() != null) {
					next_col_header.VP2GetScrollpane().m_ScrollComponents.removeElement(next_col_header);
				}
			}
			col_headers.clear();
		}
	}
	
	/**
	 * Finds the header by identity among the headers of all columns and sorts row_records by that
	 * header's field and sub-index. It then rebuilds only the cells, so header positions stay, and
	 * repaints the screen. Nothing happens when there are no rows or when the header belongs to no
	 * column of this table.
	 */
	public void VP2SortOnColumn(vp2columnheaderbutton z_col_header_button, boolean z_sort_descending) {
		if(row_records.size() < 1) return;

		ArrayList col_headers;
		vp2coldef next_coldef;
		
		for(int col_defs_cnt = 0; col_defs_cnt < column_defs.size(); col_defs_cnt++) {
			next_coldef = (vp2coldef)column_defs.get(col_defs_cnt);
			col_headers = next_coldef.VP2GetColumnHeaders();
			
			for(int headers_cnt = 0; headers_cnt < col_headers.size(); headers_cnt++) {			
				if(z_col_header_button == col_headers.get(headers_cnt)) {
					RowRecordComparer comparer = new RowRecordComparer(z_col_header_button.VP2GetFieldName(), z_col_header_button.VP2GetSubIndex(), z_sort_descending);
					Collections.sort(row_records, comparer);
					
					tableShouldRefresh = true;
					VP2RefreshTableData(false);
					awtPane.VP2GetScreen().VP2RepaintAll();
					return;
				}
			}
		}
	}

	@Override
	public void VP2ScreenUpdatingStateChanged(boolean z_screen_now_updating) {
		if(!z_screen_now_updating) { // only force a refresh if the screen isn't updating
			// The rebuild still runs only if tableShouldRefresh is armed.
			VP2RefreshTableData(true);
		}
	}
	
	/**
	 * Registers the six properties this table reads. The returned handles are the keys VP2NewData
	 * passes to VP2GetIntValue and VP2GetStringValue.
	 */
	public void VP2RegisterProperties() {
		// Font properties
		f_name_handle = VP2RegisterProperty("f_name");
		f_style_handle = VP2RegisterProperty("f_style");
		f_size_handle = VP2RegisterProperty("f_size");
		// Row height, column width
		row_height_handle = VP2RegisterProperty("row_h");
		col_width_handle = VP2RegisterProperty("col_w");
		// Grid line thickness
		grid_thickness_handle = VP2RegisterProperty("line");
	}
	
	public void VP2NewData(boolean first_time) {
		
		row_height_int = VP2GetIntValue(row_height_handle, row_height_int);
		// A negative row height falls back to 25.
		row_height_gui = (row_height_int < 0) ? DEFAULT_ROW_HEIGHT:row_height_int;
		
		col_width_int = VP2GetIntValue(col_width_handle, col_width_int);
		col_width_gui = DEFAULT_COL_WIDTH;
		
		// Form attribute bits: 524288 transposes the table, 262144 adds the row-name column,
		// 1048576 hides the grid lines and border, 2097152 hides the title and 4194304 hides the
		// column headers.
		transpose = VP2IsFormAttributeSet(524288);
		include_rowname_col = VP2IsFormAttributeSet(262144);
		
		display_grid_lines = !VP2IsFormAttributeSet(1048576);
		
		// Logic for form attributes
		display_column_headers = !VP2IsFormAttributeSet(4194304);
		display_border = display_grid_lines;
		display_title = !VP2IsFormAttributeSet(2097152);
		numColHeaderRows = VP2IsFormAttributeSet(4194304) ? 0:1;
		numTableTitles = VP2IsFormAttributeSet(2097152) ? 0:1;

		// Grid thickness
		grid_thickness_int = VP2GetIntValue(grid_thickness_handle, grid_thickness_int);
		// A negative thickness becomes 0, which also removes the border.
		grid_thickness_gui = (grid_thickness_int < 0) ? 0:grid_thickness_int;
		border_thickness = grid_thickness_gui;

		// Font details
		f_name_int = VP2GetStringValue(f_name_handle, f_name_int);
		f_size_int = VP2GetIntValue(f_size_handle, f_size_int);
		f_style_int = VP2GetIntValue(f_style_handle, f_style_int);
		
		boolean font_changed;
		int nh = f_name_int.hashCode();
		int sih = f_size_int;
		int sth = f_style_int;
		
		// The font is identified by its name hash, size and style. It is fetched and its metrics
		// cached only when one of these differs from the cache or when no metrics exist yet.
		if(nh != fontnamehash_gui ||  sth != fontstylehash_gui || sih != fontsize_gui) {
			font_changed = true;
		} else {
			font_changed = false;
		}
		
		if(font_changed || fontmetrics_gui == null) { // set the font only when it is changed
			font_gui = awtPane.VP2GetFont(f_name_int, f_style_int, f_size_int);
			fontnamehash_gui = nh;
			fontsize_gui = sih;
			fontstylehash_gui = sth;
			// cache font information for drawing table fast
			fontmetrics_gui = font_gui.m_Metrics;
			fontheight_gui = fontmetrics_gui.getAscent();
		}
		
		// Any property read arms a rebuild. VP2LocalNewData and the end of screen updating both
		// call the refresh.
		tableShouldRefresh  = true;
		
		// Height and width count as specified only when their property is set. The refresh then
		// fits the content to them.
		specified_height = VP2ValueIsUninit(h_handle) ? -1:h_int;
		specified_width = VP2ValueIsUninit(w_handle) ? -1:w_int;
		
		// Functional attribute 2 turns on whole-row selection.
		row_select = VP2IsFuncAttributeSet(2);
	}
	
	public void VP2LocalNewData(boolean first_time) {
		// Always rebuilds both headers and cells, because the properties read by VP2NewData affect
		// both.
		tableShouldRefresh  = true;
		VP2RefreshTableData(true);
	}
	
	/**
	 * Asks each record in turn whether the changed cell belongs to it and stops at the first that
	 * says yes. A cell that belongs to no row is ignored.
	 */
	public void VP2HandleCellComponentModified(VP2Component z_cell_component) {
		// During execution, mark row as modified and needing refresh	
		for(int row_cnt = 0; row_cnt < row_records.size(); row_cnt++) {
			vp2rowrecord next_row = (vp2rowrecord)row_records.get(row_cnt);
			if( next_row.VP2CheckRowModified(z_cell_component) ) {
				// short circuit as only one cell component should be modified per row
				return;
			}
		}
	}
	
	public static String VP2GetVersion(){
		return VP2_COMPONENT_VERSION_SUBCLASS;
	}

	/**
	 * Resets the lists, property state, flags and font cache to their defaults on top of the
	 * parent's reset. Because the font cache is cleared, the font is fetched again on the next
	 * VP2NewData.
	 */
	public void VP2Init(){
		super.VP2Init();
	
		column_defs.clear();
		row_records.clear();
		cell_components.clear();
		f_name_handle  = 0;
		f_name_int     = f_name_int_def;	// Default font name
		f_size_handle  = 0;
		f_size_int     = f_size_int_def;	// Default font size
		f_style_handle = 0;
		f_style_int    = f_style_int_def;	// Default font style
		row_height_handle = -1;
		row_height_int    = row_height_int_def;
		row_height_gui	  = row_height_int_def;
		col_width_handle  = -1;
		col_width_int     = col_width_int_def;
		col_width_gui     = col_width_int_def;
		transpose = false;
		include_rowname_col        = false;
		display_grid_lines         = true;
		display_border = display_grid_lines;
		display_title = true;
		grid_thickness_int  = grid_thickness_int_def;			
		grid_thickness_gui  = grid_thickness_int_def;
		border_thickness    = grid_thickness_int;
		font_gui            = null;
		fontnamehash_gui    = -1;
		fontsize_gui        = -1;
		fontstylehash_gui   = -1;
		fontmetrics_gui		= null;
		fontheight_gui		= 0;
		comp_1_int	    = -2;
		row_select = false;
	}
	
	/**
	 * Uses the same event codes as ColumnHeaderChooserListener: 16 with the source's ID when the
	 * chooser is gained, 32 when it is lost.
	 */
	public void VP2ChooserGained(VP2Component source) {
		VP2SendEventDownPipe(16, "" + source.VP2GetID());
	}
	
	public void VP2ChooserLost(VP2Component source){
		VP2SendEventDownPipe(32, "" + source.VP2GetID());
	}
	
	/**
	 * Builds the name of one cell's value from its column's data name plus a suffix for the
	 * sub-index, chosen by the field's value type. For a vector column named P, sub-index 1 gives
	 * "P.Y"; for a joint or array column, sub-index 2 gives "P[3]". Integer, real, boolean and
	 * string fields get no suffix. The field must have a cell at that sub-index.
	 */
	public String VP2GetIDString(vp2rowfield field, int subindex){
		vp2coldef coldef = field.VP2GetAssociatedComponent(subindex).associated_col_def;
		String retValue = coldef.VP2GetDataName();
		
		switch(field.VP2GetFieldValue().m_Type) {
		case 5: // vector
			switch(subindex) {
			case 0: retValue += "." +  "X"; break;
			case 1: retValue += "." +  "Y"; break;
			case 2: retValue += "." +  "Z"; break;
			} break;
		case 6: // position
			switch(subindex) {
			case 0: retValue += "." + "X"; break;
			case 1: retValue += "." + "Y"; break;
			case 2: retValue += "." + "Z"; break;
			case 3: retValue += "." + "A"; break;
			case 4: retValue += "." + "E"; break;
			case 5: retValue += "." + "R"; break;
			} break;
		case 7: // joint position
			retValue += "[" + (subindex+1) + "]"; break; 
		case 8: // extended position
			switch(subindex) {
			case 0: retValue += "." + "POS.X"; break;
			case 1: retValue += "." + "POS.Y"; break;
			case 2: retValue += "." + "POS.Z"; break;
			case 3: retValue += "." + "POS.A"; break;
			case 4: retValue += "." + "POS.E"; break;
			case 5: retValue += "." + "POS.R"; break;
			default: retValue += ".AUX[" + (subindex-5) + "]"; 
			} break;
		case 31: 
		case 32: 
		case 33: 
		case 34: // arrays
			retValue += "[" + (subindex+1) + "]"; break;
		}
		
		return retValue;
	}
	
	/**
	 * Looks the field up in the first row record, so at least one row must exist. With no rows,
	 * get(0) throws IndexOutOfBoundsException.
	 */
	public String VP2GetIDString(String fieldname, int subindex){
		vp2rowfield field = ((vp2rowrecord)row_records.get(0)).get_field(fieldname);
		return VP2GetIDString(field, subindex);
	}
	
	/*
	 * Comparer for sorting row records
	 */
	@SuppressWarnings("rawtypes")
	private static class RowRecordComparer implements Comparator, Serializable {

		/**
		 * The field name and sub-index come from the clicked header. They pick which part of a
		 * vector, position or array decides the order.
		 */
		String m_field_name;
		
		int m_sub_index = -1;
		
		boolean m_descending;
		
		// define a 'zero' to compare doubles - ensures true numerical comparison
		public static final double ROW_COMPARISON_DELTA = 1E-9;
	
		// Initialise with the properties of this table header button
		public RowRecordComparer(String z_field_name, int z_sub_index, boolean z_descending) {
			m_field_name = z_field_name;
			m_descending = z_descending;
			m_sub_index = z_sub_index;
	    }
	
	    // Compare the values of the sorted field in two row records
	    public int compare(Object obj1, Object obj2) {
	    	// Orders records by the type of the first record's value: integers by difference;
	    	// reals and float parts with differences within 1E-9 treated as equal; strings
	    	// ignoring case; booleans with true first. Unknown types, and arguments that are not
	    	// row records, compare as equal. Descending order negates the result.
	    	int return_val = 0;
	    	if(obj1 instanceof vp2rowrecord && obj2 instanceof vp2rowrecord) {
	    		EDPValue val_1 = ((vp2rowrecord)obj1).get_field(m_field_name).VP2GetFieldValue();
	    		EDPValue val_2 = ((vp2rowrecord)obj2).get_field(m_field_name).VP2GetFieldValue();
	    		
	    		switch (val_1.m_Type) {
	    		
				case 1: return_val = val_1.getInt().value - val_2.getInt().value; break; 
				case 2: double diff = val_1.getRea().value - val_2.getRea().value;
							   // A difference of 5E-10 counts as equal and gives 0.
							   if(diff > ROW_COMPARISON_DELTA) { // use delta as doubles are evil
								   return_val = 1;
							   } else if(diff < -ROW_COMPARISON_DELTA) {
								   return_val = -1;
							   } else {
								   return_val = 0;
							   }
						break;
				// The reversed operands put true first: true (1) against false (0) gives 0 - 1 =
				// -1.
				case 3: return_val = val_2.getBoo().value - val_1.getBoo().value; break;
				case 4: return_val = val_1.getStr().ad_value.compareToIgnoreCase(val_2.getStr().ad_value); break; // java.lang.String provides for this
				case 5: 
					   diff = 0;
					   switch(m_sub_index) {
					   case 0: diff = val_1.getVec().x - val_2.getVec().x; break;
					   case 1: diff = val_1.getVec().y - val_2.getVec().y; break;
					   case 2: diff = val_1.getVec().z - val_2.getVec().z; break;
					   }
					   if(diff > ROW_COMPARISON_DELTA) {
						   return_val = 1;
					   } else if(diff < -ROW_COMPARISON_DELTA) {
						   return_val = -1;
					   } else {
						   return_val = 0;
					   }
					   break;
					   
				case 6: 
					diff = 0;
					switch(m_sub_index) {
					case 0: diff = val_1.getPos().sf_x - val_2.getPos().sf_x; break;
					case 1: diff = val_1.getPos().sf_y - val_2.getPos().sf_y; break;
					case 2: diff = val_1.getPos().sf_z - val_2.getPos().sf_z; break;
					case 3: diff = val_1.getPos().sf_a - val_2.getPos().sf_a; break;
					case 4: diff = val_1.getPos().sf_e - val_2.getPos().sf_e; break;
					case 5: diff = val_1.getPos().sf_r - val_2.getPos().sf_r; break;
					}
					
					if(diff > ROW_COMPARISON_DELTA) {
						return_val = 1;
					} else if(diff < -ROW_COMPARISON_DELTA) {
						return_val = -1;
					} else {
						return_val = 0;
					} 												
					break;
				
				case 7:
					diff = val_1.getJnt().af_joint_axes[m_sub_index] - val_2.getJnt().af_joint_axes[m_sub_index];
					if(diff > ROW_COMPARISON_DELTA) {
						return_val = 1;
					} else if(diff < -ROW_COMPARISON_DELTA) {
						return_val = -1;
					} else {
						return_val = 0;
					}
					break;
				
				case 8:
					diff = 0;
					switch(m_sub_index) {
					case 0: diff = val_1.getXtn().sx_pos_val.sf_x - val_2.getXtn().sx_pos_val.sf_x; break;
					case 1: diff = val_1.getXtn().sx_pos_val.sf_y - val_2.getXtn().sx_pos_val.sf_y; break;
					case 2: diff = val_1.getXtn().sx_pos_val.sf_z - val_2.getXtn().sx_pos_val.sf_z; break;
					case 3: diff = val_1.getXtn().sx_pos_val.sf_a - val_2.getXtn().sx_pos_val.sf_a; break;
					case 4: diff = val_1.getXtn().sx_pos_val.sf_e - val_2.getXtn().sx_pos_val.sf_e; break;
					case 5: diff = val_1.getXtn().sx_pos_val.sf_r - val_2.getXtn().sx_pos_val.sf_r; break;
					// Sub-indices above 5 select auxiliary values, with sub-index 6 being the
					// first.
					default: diff = val_1.getXtn().sx_aux_val.value[m_sub_index - 6].value - val_2.getXtn().sx_aux_val.value[m_sub_index - 6].value; break;
					}
					
					if(diff > ROW_COMPARISON_DELTA) {
						return_val = 1;
					} else if(diff < -ROW_COMPARISON_DELTA) {
						return_val = -1;
					} else {
						return_val = 0;
					}
					break;
				
				case 31: return_val = val_1.getAint().value[m_sub_index].value - val_2.getAint().value[m_sub_index].value; break;
				
				case 32:
					diff = val_1.getArea().value[m_sub_index].value - val_2.getArea().value[m_sub_index].value;
					if(diff > ROW_COMPARISON_DELTA) {
						return_val = 1;
					} else if(diff < -ROW_COMPARISON_DELTA) {
						return_val = -1;
					} else {
						return_val = 0;
					}
					break;
				
				case 33: return_val = val_2.getAboo().value[m_sub_index].value - val_1.getAboo().value[m_sub_index].value; break;
				
				case 34: return_val = val_1.getAstr().value[m_sub_index].ad_value.compareToIgnoreCase(val_2.getAstr().value[m_sub_index].ad_value); break;
				
				default: // equal - it is a component of unknown value
					return_val = 0;
				} 
	    		
	    		if(m_descending) {
	    			return_val = -return_val; // invert the return value
	    		}
	    	}
	    	return return_val;
	    }
	}

	/**
	 * Lets other components arm or disarm the next rebuild without running it.
	 */
	public void setTableShouldRefresh(boolean tableShouldRefresh) {
		this.tableShouldRefresh = tableShouldRefresh;
	}

	public String VP2GetFontName() {
		return f_name_int;
	}

	public int VP2GetFontSize() {
		return f_size_int;
	}

	public int VP2GetFontStyle() {
		return f_style_int;
	}
	
	/**
	 * Looks for the first focusable component among the row panes, then the cells, then the
	 * headers, each in list order, and returns the first non-null answer. Returns null when none
	 * of them has one.
	 */
	protected Vector iterateChildrenForFirstFocus(int primaryID){
		for (int i = 0; i<dummyRows.size(); i++){
			Vector ret = ((VP2Component)dummyRows.get(i)).VP2FindFirstFocus(primaryID);
			if (ret != null){
				return ret;
			}
		}
		
		for (int i = 0; i<cell_components.size(); i++){
			Vector ret = ((VP2Component)cell_components.get(i)).VP2FindFirstFocus(primaryID);
			if (ret != null){
				return ret;
			}			
		}
		
		for (int i = 0; i<column_defs.size(); i++){
			ArrayList headers = ((vp2coldef)column_defs.get(i)).VP2GetColumnHeaders();
			for (int j = 0; j<headers.size(); j++){
				Vector ret = ((VP2Component)headers.get(j)).VP2FindFirstFocus(primaryID);
				if (ret != null){
					return ret;
				}
			}
		}
		
		return null;
	}
}
