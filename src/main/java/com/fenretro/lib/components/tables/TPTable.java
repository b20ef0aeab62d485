/*
 * A JTable variant that turns mouse releases and Enter presses into first- or second-click events
 * for registered TPTableListener objects, and reports each accepted selection move to them.
 * editCellAt records which cell was pressed and whether it was already selected. mouseReleased
 * later fires clickAt only when the selection matches that cell. changeSelection steps off empty
 * cells before notifying. The multiple-selection flag changes how selected rows and columns are
 * counted and how the default renderer paints them, and header and scroll-bar styling is reapplied
 * from revalidate.
 */
package com.fenretro.lib.components.tables;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.MainPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ScrollBarUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TPTable extends JTable implements MouseMotionListener, MouseListener, KeyListener{

	
	/**
	 * Listeners for click and selection events; addTableListener keeps out duplicates, and
	 * dispatch runs over a copy.
	 */
	ArrayList<TPTableListener> tableListeners = new ArrayList<TPTableListener>();
	/**
	 * Enclosing scroll pane, looked up lazily by getParentScrollPane and kept once found.
	 */
	JScrollPane parentScrollPane = null;
	
	/**
	 * Point of the last mouse press; drag deltas are measured from it, not from the previous drag
	 * event.
	 */
	Point startDrag;
	/**
	 * Rough distance in pixels dragged since the press; when dragging is enabled, a release after
	 * 5 or more counts as a pan, not a click.
	 */
	int totDragged = 0;
	
	/**
	 * Cell recorded by editCellAt and reset to -1 after mouseReleased handles it; -1 means no
	 * pending click.
	 */
	protected int clickedRow    = -1;
	protected int clickedColumn = -1;
	
	/**
	 * True when the recorded cell was already the selected cell, so its release is reported as
	 * SECOND_CLICK.
	 */
	boolean bSecondClick = false;
	
	/**
	 * When false, a mouse drag does not scroll and may instead switch on the multiple-selection
	 * flag.
	 */
	boolean dragEnabled = false;
	
	/**
	 * Set by dragging, selectAll or Shift+Enter handling; while true, the lead row or column
	 * counts as selected even if the selection model does not hold it.
	 */
	private boolean multipleSelectionModality = false;
	
	/**
	 * setUIHeader skips styling when the header's preferred height already equals this value.
	 */
	public final static int HEADER_HEIGHT    = 35;
	public final static int SCROLLBAR_WIDTH  = 28;
    public final static int SCROLLBAR_HEIGHT = 28;
	
	/**
	 * One optional popup per view column; Vector.add(i, ...) shifts later entries right and throws
	 * if i is beyond the current size.
	 */
	private Vector<TPJPopupMenu> popupMenuHeader = new Vector<TPJPopupMenu>();
	private Vector<PopupHeaderListener> popupHeaderListeners = new Vector<PopupHeaderListener>();  
	/**
	 * Single renderer shared by whichever column currently shows a sort icon.
	 */
	private TPTableHeaderRenderer headerRenderer = new TPTableHeaderRenderer(TPTableHeaderRenderer.TYPE_NOT_SORTED);
	
	public void addPopupMenuHeader(int i, TPJPopupMenu popupMenu){		 
		popupMenuHeader.add(i, popupMenu);		
	}	
	
	public void addPopupHeaderListener(PopupHeaderListener listener){		 
		popupHeaderListeners.add(listener);
	}	
	
	public void removePopupHeaderListener(PopupHeaderListener listener){		 
		popupHeaderListeners.remove(listener);
	}	
	
	
	private Logger log = null;
	
	public TPTable(){
		final JTableHeader header = getTableHeader();  
		header.addMouseListener(new MouseAdapter(){  
			public void mouseReleased(MouseEvent e){
				// index is -1 when the release is not over a column; listeners are still called
				// with -1, and that value clears every sort icon.
				final int index = header.columnAtPoint(e.getPoint());				
				if (popupMenuHeader.size() > 0){
					// Columns without a popup, or with a null entry, are skipped.
					if (index >= 0 && index < popupMenuHeader.size() && popupMenuHeader.get(index) != null){
						popupMenuHeader.get(index).show(header, e.getPoint().x, e.getPoint().y);						
					}
				}
				if (popupHeaderListeners != null){					
					for (PopupHeaderListener listener : popupHeaderListeners) {
						// Each listener's sort type is applied in turn, so the last listener's
						// answer is the one left on the header.
						int sortType = listener.onHeaderTableClicked(index);
						setIconHeaderSorted(index, sortType);
					} 
				}	
			}  
		});		
		this.setBackground(FenretroColors.WHITE);
		this.setShowGrid(false);
		
		this.addMouseMotionListener(this);
		this.addMouseListener(this);
		this.addKeyListener(this);
		
		log = LogManager.getLogger(this.getClass().getName());	
	}
	
	
	/**
	 * Walks up the parent chain to the nearest JScrollPane; if none is found it returns null and
	 * searches again on the next call.
	 */
	protected JScrollPane getParentScrollPane(){
		if (parentScrollPane == null){
			Component parent = this.getParent();
			while (!(parent instanceof JScrollPane) && parent != null){
				parent = parent.getParent();
			}
			parentScrollPane = (JScrollPane)parent;
		}
		return parentScrollPane;
	}
	
	protected int rowFocused = -1;
	protected int columnFocused = -1;
	
	//override editCellAt per gestire selezione
	@Override
	public boolean editCellAt(int row, int column){
		// Because isCellEditable always returns false, super.editCellAt opens no editor, so this
		// override only records the pressed cell for mouseReleased; bSecondClick is judged against
		// the selection as it stands before the call.
		clickedRow    = row;
		clickedColumn = column;
		bSecondClick  = row == this.getSelectedRow() && column == this.getSelectedColumn();
		return super.editCellAt(row, column);
	}
	
	//override editCellAt per gestire selezione
	@Override
	public boolean editCellAt(int row, int column, EventObject e){
		// Same recording as the two-argument form, for calls that carry the triggering event.
		clickedRow    = row;
		clickedColumn = column;
		bSecondClick  = row == this.getSelectedRow() && column == this.getSelectedColumn();
		return super.editCellAt(row, column, e);
	}
	
	
	
	@Override
	public void mouseDragged(MouseEvent e) {
		// Without drag scrolling, dragging in a MULTIPLE_INTERVAL_SELECTION table switches on the
		// multiple-selection flag instead.
		if (!dragEnabled){
			if (!isMultipleSelectionModality() && getSelectionModel().getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION){
				setMultipleSelectionModality(true);
			}
			return;
		}
		// The table is panned by moving both scroll bars against the drag, so the content follows
		// the cursor.
		JScrollPane scrollPane = getParentScrollPane();
	    if (scrollPane != null) {
		    // userìs dragging mouse button and moving mouse cursor
		    Point currentPos = e.getPoint();

		    // calculate delta from previous position and current position
		    int deltaY = currentPos.y - startDrag.y;
		    // Subtracting the delta moves the view opposite to the cursor; setValue keeps the
		    // value within the bar's range.
		    scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getValue() - deltaY);
	
		    int deltaX = currentPos.x - startDrag.x;
		    scrollPane.getHorizontalScrollBar().setValue(scrollPane.getHorizontalScrollBar().getValue() - deltaX);
	
		    // The straight-line step is added and truncated to int; for example, deltaX 3 and
		    // deltaY 4 add 5.
		    totDragged += Math.sqrt(deltaX*deltaX + deltaY*deltaY);
		    
		    // Autoscroll is off while panning so the table's own drag autoscroll does not also
		    // move the view; mouseReleased turns it back on.
		    this.setAutoscrolls(false);
	    }
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Each press resets the drag distance so every gesture is judged on its own.
		startDrag = e.getPoint();
		totDragged = 0;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		this.setAutoscrolls(true);
		
		//Non solo, verifico che clickedRow  e clickedColumn siano superiori a zero.
		//Altrimenti e' stato selezionato un item tramite tastiera ed un mouseclick a vuoto in tabella,
		//che genera un doppio evento mal gestito.
		if ((!dragEnabled || totDragged < 5) && clickedRow >= 0 && clickedColumn >= 0){
			// A click is reported only when exactly one row is selected and the recorded cell is
			// the first selected row and column, which rules out presses that ended elsewhere or
			// left several rows selected.
			if (this.getSelectedRowCount() == 1 && clickedRow == this.getSelectedRow() && clickedColumn == this.getSelectedColumn()){
				// A plain single-cell click ends multiple-selection mode.
				if (isMultipleSelectionModality()){
					setMultipleSelectionModality(false);
				}
				if (bSecondClick){
					clickAt(clickedRow, clickedColumn, TPTableListener.SECOND_CLICK);
				}else{
					clickAt(clickedRow, clickedColumn, TPTableListener.FIRST_CLICK);
				}
			}
			// Clearing the recorded cell stops a later release without a new press from firing
			// again.
			clickedRow    = -1;
			clickedColumn = -1;
		}

	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}
	
	public Logger getLogger(){		
		return log;
	}
	
	/**
	 * Clicks on cells whose value is null are ignored.
	 */
	public void clickAt(int row, int col, int type){
		if (this.getValueAt(row, col) != null){
			notifyListenersItemClicked(this, row, col, type);
		}
	}
	
	
	private void notifyListenersItemClicked(TPTable source, int row, int col, int type) {	
		//clone della lista istruzioni, in quanto alcuni listener possono modificare la collezione.
		ArrayList<TPTableListener> cloneList = (ArrayList<TPTableListener>) tableListeners.clone();  
        for (TPTableListener listener : cloneList) {  
        	listener.itemClicked(source, row, col, type);  
        }		
	}
	
	
	private void notifyListenersSelectionChanged(TPTable tpTable, int rowIndex, int columnIndex) {
		//clone della lista istruzioni, in quanto alcuni listener possono modificare la collezione.
		ArrayList<TPTableListener> cloneList = (ArrayList<TPTableListener>) tableListeners.clone();  
        for (TPTableListener listener : cloneList) {  
        	listener.selectionChanged(this, rowIndex, columnIndex);  
        }		
	}


	@Override
	public void keyTyped(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER){
			e.consume();
		}		
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Consuming Enter on press keeps the table's own Enter key binding from moving the
		// selection, leaving Enter to keyReleased.
		if (e.getKeyCode() == KeyEvent.VK_ENTER){
			e.consume();
		}		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER){
			ListSelectionModel rsm = getSelectionModel();
			ListSelectionModel csm = getColumnModel().getSelectionModel();
			// Anchor indices are -1 when nothing has been selected yet, which blocks the plain
			// Enter click below.
			int row    = rsm.getAnchorSelectionIndex();
			int column = csm.getAnchorSelectionIndex();
			// Shift+Enter steps to the next row: in multiple-selection mode moveNext handles it,
			// otherwise selectNext; without Shift, Enter acts as a second click on the anchor
			// cell.
			if (MainPanel.keyboardManager.isShiftPressed()){
				if (isMultipleSelectionModality()){
					moveNext(row, column);
					if (this.getSelectedRowCount() <= 1){//caso in cui c'e' una sola riga precedentemente selezionata che viene deselezionata (volutamente).
						setMultipleSelectionModality(false);
					}
				}else{
					selectNext(row, column);
				}
			}
			else if (row >= 0 && column >= 0){
				clickAt(row, column, TPTableListener.SECOND_CLICK);
			}
			e.consume();
		}
	}

	
	/**
	 * Does nothing on the last row. When changeSelection accepts the move, the lead goes to row+1
	 * while row+1 keeps the selected state it had before, except that it ends up selected when no
	 * other row would remain selected.
	 */
	private void moveNext(int row, int column){
		if (row < this.getRowCount() - 1){
			boolean removeSelection = false;
			if (!this.getSelectionModel().isSelectedIndex(row+1)){
				removeSelection = true;
			}
			selectNext(row, column);
			if (removeSelection && this.getSelectedRowCount() > 1){
				this.getSelectionModel().removeSelectionInterval(row+1, row+1);
			}else{
				this.getSelectionModel().addSelectionInterval(row+1, row+1);
				this.getColumnModel().getSelectionModel().addSelectionInterval(column, column);
			}
		}
		
	}
	
	
	//forzo ad andare sulla prima cella valorizzata; se non ce n'e', vado indietro (verso sinistra) e cerco l'indice della prima valorizzata
	public void selectNext(int row, int column){
		// On the last row nothing happens; otherwise the next row is toggled rather than replacing
		// the selection, through changeSelection so empty cells are skipped.
		if (row < this.getRowCount() - 1){
			this.changeSelection(row + 1, column, true, false);
		}
	}
	
	
	//vado a selezione la prima cella valorizzata
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle,boolean extend){
		
		// If the requested cell is null, the nearest non-null cell to its left is used; a row with
		// values only in columns 0 and 1 turns a request for column 3 into column 1. If no such
		// cell exists, the call is dropped and nothing changes or is notified.
		if (this.getValueAt(rowIndex, columnIndex) == null){
			for (int newCol = columnIndex - 1; newCol >= 0; newCol--){
				if (this.getValueAt(rowIndex, newCol) != null){
					columnIndex = newCol;
					break;
				}
			}
		}
		if (this.getValueAt(rowIndex, columnIndex) != null){
			super.changeSelection(rowIndex, columnIndex, toggle, extend);
			// Listeners hear the column actually chosen, not the one requested.
			notifyListenersSelectionChanged(this, rowIndex, columnIndex);
		}
	}

	
	/**
	 * Sets the header font, fixes column order and sets the header background, unless the
	 * preferred height is 0 or HEADER_HEIGHT.
	 */
	private void setUIHeader(JTableHeader header){
		Dimension dim = null;

		if (header != null){
			dim = header.getPreferredSize();
			if (dim.height == 0 || dim.height == HEADER_HEIGHT){
				return;
			}
			header.setFont(TPFont.tableHeadersFont);
			header.setReorderingAllowed(false);
			header.setBackground(FenretroColors.TABLE_HEADER_BACKGROUND);
		}
	}

	
	/**
	 * Styles the header and, when there is an enclosing scroll pane, sets the vertical bar to
	 * SCROLLBAR_WIDTH and the horizontal bar to SCROLLBAR_HEIGHT and installs FenretroScrollBarUI;
	 * each change is made only if not already in place.
	 */
	private void setUITable(){
		Dimension dim = null;
		Dimension newDim = null;
		
		JTableHeader header = this.getTableHeader();		
		setUIHeader(header);
				
		if (getParentScrollPane() != null){
			JScrollBar scrollBarV = getParentScrollPane().getVerticalScrollBar();
			dim = scrollBarV.getPreferredSize();
			if (dim.width != SCROLLBAR_WIDTH){
				newDim = new Dimension(SCROLLBAR_WIDTH, dim.height);
				scrollBarV.setPreferredSize(newDim );
			}
			JScrollBar scrollBarH = getParentScrollPane().getHorizontalScrollBar();
			dim = scrollBarH.getPreferredSize();
			if (dim.height != SCROLLBAR_HEIGHT){
				newDim = new Dimension(dim.width, SCROLLBAR_HEIGHT);
				scrollBarH.setPreferredSize(newDim );
			}
			if (getParentScrollPane().getBackground() != FenretroColors.TABLE_HEADER_BACKGROUND){
				getParentScrollPane().setBackground(FenretroColors.TABLE_HEADER_BACKGROUND);
			}
			ScrollBarUI uiV = scrollBarV.getUI();
			if (!(uiV instanceof FenretroScrollBarUI)) {
				scrollBarV.setUI(new FenretroScrollBarUI(true));
			}
			ScrollBarUI uiH = scrollBarH.getUI();
			if (!(uiH instanceof FenretroScrollBarUI)) {
				scrollBarH.setUI(new FenretroScrollBarUI(false));
			}
		}
	}
	
	
	@Override
	public void revalidate(){
		// Styling follows every revalidate, so it takes hold once the table sits inside a scroll
		// pane.
		super.revalidate();
		setUITable();
	}
	
	
	public void addTableListener(TPTableListener listener){
		if (!tableListeners.contains(listener)){
			tableListeners.add(listener);
		}
	}
	
	
	public void removeTableListener(TPTableListener listener){
		tableListeners.remove(listener);
	}
	
	
	
	
	/**
	 * Fits each column to its content, then widens the last column so the total, including the row
	 * header plus 2 pixels, reaches minWidth. With minWidth 500, a 60-pixel row header (62), other
	 * columns 100 and 120, and a last column needing 80, the total is 362, so the last column
	 * becomes 500 - 282 = 218.
	 */
	public void resizeColumnsWidth(int minWidth){
		int totWidth = 0;

		if (this.getColumnCount() < 1) return;
		if (tblRowHeader != null){
			tblRowHeader.resizeColumnWidth(0);
			totWidth = tblRowHeader.getColumnModel().getColumn(0).getPreferredWidth();		
			tblRowHeader.setPreferredScrollableViewportSize(new Dimension(totWidth, tblRowHeader.getPreferredScrollableViewportSize().height));
			totWidth +=2;
		}
		for (int col = 0; col < this.getColumnCount() - 1; col++){
			totWidth += resizeColumnWidth(col);
		}
		int lastColWidth = resizeColumnWidth(this.getColumnCount() - 1);
		// the last column fills the space left up to minWidth
		if (totWidth + lastColWidth < minWidth){
			TableColumnModel cm = this.getColumnModel();
			cm.getColumn(this.getColumnCount() - 1).setPreferredWidth(minWidth - totWidth);
		}
	}

	
	/**
	 * Width is the largest of 25, the header label width + 1 and each rendered cell width + 1,
	 * plus 20; a 40-pixel header and a 70-pixel widest cell give 71 + 20 = 91, which is set as
	 * preferred and returned.
	 */
	public int resizeColumnWidth(int col){
		TableColumnModel cm = this.getColumnModel();
		int width = 25;

        if (tableHeader != null && tableHeader.isVisible()){	    		            
            TableCellRenderer r = cm.getColumn(col).getHeaderRenderer();
            if (r == null) {
                r = tableHeader.getDefaultRenderer();
            }
            Component comp = r.getTableCellRendererComponent(this, this.getColumnName(col), false, false, 0, col);
            width = Math.max(comp.getPreferredSize().width + 1, width);
        }  

		for (int row = 0; row < this.getRowCount(); row++)
		{
			TableCellRenderer r = getCellRenderer(row, col);
			Component comp = prepareRenderer(r, row, col);
			width = Math.max(comp.getPreferredSize().width + 1, width);
		}
		width += 20; //aggiungo uno spazio
		cm.getColumn(col).setPreferredWidth(width);	
		return width;
	}

	
	/**
	 * Returns the table font for every cell; TPTableDefaultRenderer takes fonts from
	 * TPDefaultTableModel, not from here.
	 */
	public Font getFontAt(int row, int column){
		return this.getFont();
	}
	
	
	/**
	 * Row-header table built by viewRowHeader; resizeColumnsWidth sizes it when present.
	 */
	private TPTable tblRowHeader = null;
	
	/**
	 * Needs an enclosing scroll pane, otherwise it logs an error and does nothing. Each call
	 * builds a new non-focusable TPTable on the given model with this table's row height, shows it
	 * as the row header, puts the model's first column name in the upper-left corner and leaves
	 * the lower-left corner blank.
	 */
	public void viewRowHeader(final AbstractTableModel model){
		JScrollPane scrollPane = getParentScrollPane();
		if (scrollPane != null){
			tblRowHeader = new TPTable();
			tblRowHeader.setFocusable(false);
			tblRowHeader.setAutoResizeMode(TPTable.AUTO_RESIZE_OFF);
			tblRowHeader.setModel(model);
			tblRowHeader.setRowHeight(getRowHeight());
			JLabel cornerHeader = new JLabel(model.getColumnName(0));
			cornerHeader.setFont(TPFont.tableHeadersFont);
			cornerHeader.setHorizontalAlignment(JLabel.CENTER);
			JLabel cornerBottom = new JLabel("");
			
			Border border = UIManager.getBorder("TableHeader.cellBorder");
			cornerHeader.setBorder(border);
			cornerBottom.setBorder(border);

			scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, cornerHeader);

			scrollPane.setCorner(ScrollPaneConstants.LOWER_LEFT_CORNER, cornerBottom);
			scrollPane.setRowHeaderView(tblRowHeader);
			
			TableColumn tc = tblRowHeader.getColumnModel().getColumn(0);
			Dimension dim = tblRowHeader.getPreferredScrollableViewportSize();

			// Viewport width matches column 0's preferred width so the row header shows exactly
			// that column.
			tblRowHeader.setPreferredScrollableViewportSize(new Dimension(tc.getPreferredWidth(), dim.height));
			
		}else{
			log.severe("Error, JScrollPane is null");
		}
	}
	
	
	public TPTable getTableRowHeader(){
		return tblRowHeader;
	}
	
	
	@Override
	public boolean isCellEditable(int row, int column){
		// Cells are never editable, so editCellAt never starts an editor.
		return false;
	}
	
	
	@Override
	public void setSelectionMode(int selectionMode){
		super.setSelectionMode(selectionMode);
		// Changing the selection mode always ends multiple-selection mode.
		setMultipleSelectionModality(false);
	}
	
	public boolean isMultipleSelectionModality(){
		return multipleSelectionModality;
		
	}
	
	
	public void setMultipleSelectionModality(boolean selectionMode){		
		multipleSelectionModality = selectionMode;
		// Repaint because the renderer colours selected cells and the lead row differently in this
		// mode.
		repaint();
	}
	
	
	/**
	 * In multiple-selection mode the lead row is reported even when the model does not hold it,
	 * appended at the end: selection {2, 5} with lead 7 gives {2, 5, 7}, and with lead 3 gives {2,
	 * 5, 3}. The search stops early because the base rows come in ascending order.
	 */
	public int[] getSelectedRows(){
		int[] rowsStdSelection = super.getSelectedRows();
		if (!isMultipleSelectionModality()){
			return rowsStdSelection;
		}
		int rows[] = null;
		boolean focusFound = false;
		int focus = getSelectionModel().getLeadSelectionIndex(); 
		for (int r : rowsStdSelection){
			if (r == focus){
				focusFound = true;
				break;
			}
			if (focus < r) break;
		}
		if (focusFound){
			return rowsStdSelection;
		}else{
			rows = new int[rowsStdSelection.length+1];
			for (int i = 0; i < rowsStdSelection.length; i++){
				rows[i] = rowsStdSelection[i];
			}
			rows[rowsStdSelection.length] = focus;
			return rows;
		}
	}
	
	/**
	 * Same as getSelectedRows, for columns and the column model's lead.
	 */
	public int[] getSelectedColumns(){
		int[] colsStdSelection = super.getSelectedColumns();
		if (!isMultipleSelectionModality()){
			return colsStdSelection;
		}
		int cols[] = null;
		boolean focusFound = false;
		int col = getColumnModel().getSelectionModel().getLeadSelectionIndex();
		for (int c : colsStdSelection){
			if (c == col){
				focusFound = true;
				break;
			}
			if (col < c) break;
		}
		if (focusFound){
			return colsStdSelection;
		}else{
			cols = new int[colsStdSelection.length+1];
			for (int i = 0; i < colsStdSelection.length; i++){
				cols[i] = colsStdSelection[i];
			}
			cols[colsStdSelection.length] = col;
			return cols;
		}
	}
	
	
	public int getSelectedRowCount(){
		// Counts an unselected lead row as one more, matching getSelectedRows.
		if (multipleSelectionModality && !getSelectionModel().isSelectedIndex(getSelectionModel().getLeadSelectionIndex())){
			return super.getSelectedRowCount()+1;
		}else{
			return super.getSelectedRowCount();
		}
	}
	
	public int getSelectedColumnCount(){
		if (multipleSelectionModality && !getColumnModel().getSelectionModel().isSelectedIndex(getColumnModel().getSelectionModel().getLeadSelectionIndex())){
			return super.getSelectedColumnCount()+1;
		}else{
			return super.getSelectedColumnCount();
		}
	}
	
	
	@Override
	public void selectAll(){
		// Selecting everything turns multiple-selection mode on.
		if (!isMultipleSelectionModality()){
			setMultipleSelectionModality(true);
		}
		super.selectAll();
	}
	
	@Override
    public void clearSelection(){
		if (isMultipleSelectionModality()){
			setMultipleSelectionModality(false);
		}
		super.clearSelection();
	}
	

	@Override
	public void removeRowSelectionInterval(int index0, int index1){
		super.removeRowSelectionInterval(index0, index1);
		// The mode ends when at most one row, counting the lead, remains.
		if (getSelectedRowCount() <= 1 && isMultipleSelectionModality()){
			setMultipleSelectionModality(false);
		}
	}
	
	
	/**
	 * Set Icon in the table header and column in input
	 * @param index Column index
	 * @param sortType Order type 
	 */
	protected void setIconHeaderSorted(int index, int sortType){
		// The chosen column gets the shared sort renderer and every other column falls back to the
		// default header renderer; an index of -1 clears all icons.
		for (int i = 0; i < getColumnCount(); i++) {
			TableColumn column = getColumnModel().getColumn(i);
	        if (i == index){
        		headerRenderer.setSortType(sortType);
        		column.setHeaderRenderer(headerRenderer);
        	}
        	else 
        		column.setHeaderRenderer(null);
	        
	        getTableHeader().repaint();
        }
	}
	
}
