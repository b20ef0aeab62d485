/*
 * Shows alarm rows in a fixed-layout Swing table backed by AlarmTableModel and sorts them when a
 * header is clicked. A header click reaches onHeaderTableClicked(), which maps the column index to
 * an onSortBy method. That method builds the matching sorter with the current direction, flips the
 * shared direction flag and repaints. setSorter() passes the sorter to the model, which reorders
 * its list, and records the sort kind for getSortType(). The row accessors delegate to the model.
 */
package com.fenretro.pages.alarm;

import com.fenretro.lib.components.tables.PopupHeaderListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.files.sorter.AbstractSorter;
import com.fenretro.lib.files.sorter.CodeSorter;
import com.fenretro.lib.files.sorter.DateSorter;
import com.fenretro.lib.files.sorter.MessageSorter;
import com.fenretro.lib.files.sorter.NumberSorter;
import com.fenretro.lib.files.sorter.SeveritySorter;
import com.fenretro.lib.files.sorter.SourceSorter;
import com.fenretro.lib.network.cedp.EDPalarm;

import java.util.Vector;

import javax.swing.JTable;

public class AlarmTable extends TPTable implements PopupHeaderListener{
	
	private AlarmTableModel model=new AlarmTableModel();
	// sort direction: 0 or 1, toggled at each header click
	private int sorter=0;
	/**
	 * Starts as SORT_BY_DATE to match the DateSorter the model starts with.
	 */
	private int    sortType = SORT_BY_DATE;	
	
	public static final int SORT_BY_NUM=1;
	public static final int SORT_BY_DATE=2;
	public static final int SORT_BY_CODE=3;
	public static final int SORT_BY_SEVERITY=4;
	public static final int SORT_BY_MESSAGE=5;
	public static final int SORT_BY_SOURCE=6;	
	/**
	 * Costruttore della classe AlarmTable.
	 */
	public AlarmTable() {
		super();
		setRowHeight(32);
		setModel(model);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Guards against a model with fewer than the six columns these indices address.
		if (getColumnModel()!=null && getColumnCount()>5){
			getColumnModel().getColumn(AlarmTableModel.COL_PROGR).setPreferredWidth(45);
			getColumnModel().getColumn(AlarmTableModel.COL_DATE).setPreferredWidth(170);
			getColumnModel().getColumn(AlarmTableModel.COL_ERROR_CODE).setPreferredWidth(70);
			getColumnModel().getColumn(AlarmTableModel.COL_SEVERITY).setPreferredWidth(35);
			getColumnModel().getColumn(AlarmTableModel.COL_MESSAGE).setPreferredWidth(600);
			getColumnModel().getColumn(AlarmTableModel.COL_SOURCE).setPreferredWidth(80);		
		
			getColumnModel().getColumn(AlarmTableModel.COL_PROGR).setCellRenderer(TPTableDefaultRenderer.centerAlignedRenderer);
			getColumnModel().getColumn(AlarmTableModel.COL_DATE).setCellRenderer(TPTableDefaultRenderer.leftAlignedRenderer);
			getColumnModel().getColumn(AlarmTableModel.COL_ERROR_CODE).setCellRenderer(TPTableDefaultRenderer.centerAlignedRenderer);
			getColumnModel().getColumn(AlarmTableModel.COL_SEVERITY).setCellRenderer(TPTableDefaultRenderer.centerAlignedRenderer);
			getColumnModel().getColumn(AlarmTableModel.COL_MESSAGE).setCellRenderer(TPTableDefaultRenderer.leftAlignedRenderer);
			getColumnModel().getColumn(AlarmTableModel.COL_SOURCE).setCellRenderer(TPTableDefaultRenderer.centerAlignedRenderer);
		}
		
		// Registers this table for its own header clicks, which is how onHeaderTableClicked() gets
		// called.
		addPopupHeaderListener(this);
	}
	
	public EDPalarm getAlarmAt(int row){
		return model.getAlarmAt(row);
	}
	
	public int getAlarmMaskAt(int row){
		return model.getAlarmMaskAt(row);
	}
	
	public int getAlarmSkipN(int row){
		return model.getAlarmSkipN(row);
	}
	
	public void setAlarms(Vector<EDPalarm> alarmList){
		model.setAlarms(alarmList);
	}
	
	public void onSortByNum() {
		// The direction flag is shared by all columns. Clicking Date gives DateSorter(1) and sets
		// the flag to 1; clicking Code next gives CodeSorter(0), not CodeSorter(1).
		if (sorter==0) {
			setSorter(new NumberSorter(1));
			sorter=1;
		} else {
			setSorter(new NumberSorter(0));
			sorter=0;
		}
		repaint();
	}
	
	public void onSortByDate() {
		if (sorter==0) {
			setSorter(new DateSorter(1));
			sorter=1;
		} else {
			setSorter(new DateSorter(0));
			sorter=0;
		}
		repaint();
	}
	
	public void onSortByCode() {
		if (sorter==0) {
			setSorter(new CodeSorter(1));
			sorter=1;
		} else {
			setSorter(new CodeSorter(0));
			sorter=0;
		}
		repaint();
	}
	
	public void onSortBySeverity() {
		if (sorter==0) {
			setSorter(new SeveritySorter(1));
			sorter=1;
		} else {
			setSorter(new SeveritySorter(0));
			sorter=0;
		}
		repaint();
	}
	
	public void onSortByMessage() {
		if (sorter==0) {
			setSorter(new MessageSorter(1));
			sorter=1;
		} else {
			setSorter(new MessageSorter(0));
			sorter=0;
		}
		repaint();
	}
	
	public void onSortBySource() {
		if (sorter==0) {
			setSorter(new SourceSorter(1));
			sorter=1;
		} else {
			setSorter(new SourceSorter(0));
			sorter=0;
		}
		repaint();
	}

	/**
	 * onHeaderTableClicked
	 * <p>
	 * Metodo richiamato al click dell'header della tabella per i sort
	 */	
	public int onHeaderTableClicked(int index) {
		// Indices 0 to 5 match the model's COL_ constants; any other index changes nothing and
		// returns the current direction.
		switch (index) {
			case 0 :
				onSortByNum();
				break;
			case 1 :
				onSortByDate();
				break;
			case 2 :
				onSortByCode();
				break;
			case 3 :
				onSortBySeverity();
				break;
			case 4 :
				onSortByMessage();
				break;
			case 5 :
				onSortBySource();
				break;
			default :
				break;
		}
		// Equals the direction just passed to the sorter, since each branch stores the value it
		// used.
		return sorter;
	}
	
	public void setSorter(AbstractSorter sorter) {
		((AlarmTableModel)getModel()).setSorter(sorter);
		// Tests the parameter, which hides the direction field of the same name; a sorter of any
		// other subclass leaves sortType unchanged.
		if(sorter instanceof NumberSorter)
			sortType = SORT_BY_NUM;
		else if (sorter instanceof DateSorter)
			sortType = SORT_BY_DATE;
		else if (sorter instanceof CodeSorter)
			sortType = SORT_BY_CODE;
		else if (sorter instanceof SeveritySorter)
			sortType = SORT_BY_SEVERITY;
		else if (sorter instanceof MessageSorter)
			sortType = SORT_BY_MESSAGE;
		else if (sorter instanceof SourceSorter)
			sortType = SORT_BY_SOURCE;

	}
	
	public int getSortType(){
		return sortType;
	}
	
	public void setSorterDirection(int typeOrder){
		// Sets the value the next click compares: 0 makes the next sorter get 1, and any other
		// value makes it get 0.
		sorter = typeOrder;
	}
}
