package com.fenretro.lib.components.tables.vartable;

import com.fenretro.lib.components.tables.tptree.TPTree;
import com.fenretro.lib.components.tables.tptree.TPTreeModel;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.util.TPResourceBundle;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableModel;

/**
 * This class is the graphic component that is responsible for showing the
 * variables. It reacts to user events and communicates with the data
 * update module.
 */
@SuppressWarnings("serial")
public class VarTable extends TPTree{

	private DisplayThread dataThread;
	TPTreeNode rootVars;
	public static final int VIEW_ROWS = 1;
	public static final int VIEW_FLAT = 2;
	public static final int VIEW_COMPACT = 3;
	private int viewMode;

	private static final String NAME_BUNDLE = "VarTable";
	
	public VarTable(){
		dataThread = null;
		viewMode = VIEW_ROWS;
		rootVars = new TPTreeNode();
		setData(rootVars);
		setViewMode(viewMode);
		// The thread starts after the root node and view mode are set, so its first pass sees a
		// complete table. It runs at minimum priority.
		dataThread = new DisplayThread(rootVars, this);
        dataThread.setPriority(Thread.MIN_PRIORITY);
        dataThread.start();
	}
	
	/**
	 * Set the object state to cancelled. The thread will terminate 
	 * properly and release the system resources
	 */
	public void stop(){
		dataThread. terminateThread();
	}
	
	/** Enables or disables the data update thread */
	public void enable(boolean enable){
		dataThread.setEnabled(enable);
	}
	
	public void refreshList(){
		dataThread.refreshList();			
	}	
	
	/**
	 * Adds a variable at the end of the variables list and update the graphic representation.
	 * Precondition: 
	 * var not null.
	 */
	public void addVar(AbstractVar var) {
		// The root is locked for every list change because the update thread works on the same
		// node.
		synchronized (rootVars) {
			this.rootVars.add(var);
		}		
		refreshData(true);
	}
	
    /**
     * Adds a list of variables
     * @param variables SuclassOfVar vector
     */
	public void addVariables(Vector<AbstractVar> variables){
		synchronized (rootVars) {
			for(AbstractVar var : variables)
				this.rootVars.add(var);
		}
		refreshData(true);
	}
	
	/**
	 * Removes the variable from the list of variables and update the graphic representation.
	 * Precondition: 
	 * var not null.
	 */
	public boolean removeVar(AbstractVar var){
		synchronized (rootVars) {
			// Refresh only happens when the variable was actually in the list. Here it runs while
			// the lock is still held.
			if(rootVars.remove(var)){
				refreshData(true);
				return true;
			}
		}
		return false;
	}
		
	/**
	 * Returns the variables list size.
	 */
	public int getVarCount(){
		synchronized (rootVars) {			
			return this.rootVars.getChildren().size();
		}
	}
	
	/**
	 * Removes all variables from the list and updates the graphic view.
	 */
	public void removeAll(){
		synchronized (rootVars) {
			rootVars.removeAllChildren();
		}
		refreshData(true);
	}
	
	/**
	 * Returns the list of displayed var.
	 * Post condition:
	 * Returns a node containing all the displayed var.
	 */
	public TPTreeNode getVarList(){
		// The list is copied into a new node under the lock, so callers can iterate it without
		// holding rootVars.
		TPTreeNode ret = new TPTreeNode();
		synchronized (rootVars) {
			for(TPTreeNode node : rootVars){
				ret.add(node);
			}
		}
		return ret;
	}

	/**
	 * Returns the value identified by the key
	 */
	public String get(String key){
		return TPResourceBundle.get("com/fenretro/properties/VarTable", key);
	}
	

	/**
	 * Passes the originating program name and the filters to the data update thread.
	 */
	public void setProgramName(String progName, int[] filters){
		dataThread.setProgramName(progName, filters);
	}
	
	/**
	 * Returns the selected variables. If rootOnly is set, a selected field
	 * is replaced by its parent variable.
	 */
	public Vector<AbstractVar> getSelectedVariables(boolean rootOnly){
		Vector<AbstractVar> ret=new Vector<AbstractVar>();
		int[] rows= getSelectedRows();
		synchronized (rootVars) {
			for (int i = 0; i < rows.length; i++) {
				TPTreeNode node = getNodeAtRow(rows[i]);			
				AbstractVar var = null;
				// With rootOnly, a selected field row is replaced by its parent variable. Rows
				// that are not AbstractVar are ignored.
				if(node instanceof VarFieldNode && rootOnly)
					var=(AbstractVar)node.getParent();
				else
					var = node instanceof AbstractVar ? (AbstractVar)node : null;
				if(var != null){
					// A variable selected together with one of its fields is returned once.
					if(!ret.contains(var)){
						ret.add(var);
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns the selected variable index in the list. 
	 */
	public int[] getSelectedVariablesIndex(){
		Vector<AbstractVar> vars = getSelectedVariables(true);
		int[] ret = new int[vars.size()];
		for (int i = 0; i < ret.length; i++) {
			// A selected variable that is not a direct child of the root, such as an array
			// element, gets index -1.
			ret[i] = rootVars.getChildren().indexOf(vars.elementAt(i));
		}
		return ret;
	}
	
	public String getEmptyListMessage(){
		String ret  = super.getEmptyListMessage();
		// The superclass message wins. The bundle text NO_VARIABLES is used only when it returns
		// null.
		if(ret != null){ return ret; }
		else{ return get("NO_VARIABLES"); }
	}
	
	/**
	 *
	 * Sets the current view mode to view mode specified 
	 * @param viewMode the view mode
	 *    The variable viewMode must be one of the following:
	 *    <blockquote>
	 *      VIEW_ROWS <br>
	 *      VIEW_FLAT <br>
	 *      VIEW_COMPACT <br>
	 *    </blockquote>
	 */
	public void setViewMode(int viewMode){
		this.viewMode = viewMode;	
		switch (viewMode) {
		case VIEW_ROWS:
			getTableHeader().setPreferredSize(null);
			setRowSelectionAllowed(true);
			setColumnSelectionAllowed(false);
			setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// The constructor calls this before the table sits in a scroll pane, so the rows view
			// must allow a missing pane.
			if(getParentScrollPane() != null){
				getParentScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			}
			setColumnNames(new String[]{ get("OWNER"), get("NAME"), get("VALUE"), get("COMMENT")});	
			break;
		case VIEW_FLAT:
			getTableHeader().setPreferredSize(null);
			setRowSelectionAllowed(true);
			setColumnSelectionAllowed(false);
			setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			getParentScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			setColumnNames(new String[]{get("NAME")});
			break;
		case VIEW_COMPACT:
			// A zero-size header hides the column titles. Compact view allows single cell
			// selection over six untitled columns.
			getTableHeader().setPreferredSize(new Dimension(0,0));
			setRowSelectionAllowed(true);
			setColumnSelectionAllowed(true);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			getParentScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			setColumnNames(new String[]{"", "", "", "", "", ""});
			break;
		}
		TableModel model = getModel();
		// Only a TPTreeModel is told the new view mode. Other models keep their own rendering.
		if(model instanceof TPTreeModel){
			((TPTreeModel)getModel()).setViewMode(viewMode);
		}
	}
	
	public int getViewMode(){
		return viewMode;
	}
	
	public boolean isEmptyView(){
		if(getVarCount() == 0)
			return true;
		return false;
	}
	
	public void setFont(float numFont){
		// The argument is added to the current size, so it is relative: a 12-point font with 2
		// becomes 14, and a negative value shrinks it.
		setFont(getFont().deriveFont(getFont().getSize() + numFont));
	}
}
