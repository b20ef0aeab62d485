/*
 * Read-only table model that turns a Vector of alarms into six text columns, with headers and the
 * empty-list text taken from the PageAlarm resource bundle. The list is kept in the order of the
 * current AbstractSorter: setAlarms() sorts and stores the given Vector, and setSorter() resorts
 * it in place. An empty list shows one placeholder row.
 */
package com.fenretro.pages.alarm;

import com.fenretro.lib.files.sorter.AbstractSorter;
import com.fenretro.lib.files.sorter.DateSorter;
import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.TPResourceBundle;

import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class AlarmTableModel extends DefaultTableModel {

	//Costanti x tabella allarmi
	static final int COL_PROGR=0;
	static final int COL_DATE=1;
	static final int COL_ERROR_CODE=2;
	static final int COL_SEVERITY=3;
	static final int COL_MESSAGE=4;
	static final int COL_SOURCE=5;
	
	private static String NAME_BUNDLE="PageAlarm";

	private transient Vector<EDPalarm> alarmList=new Vector<EDPalarm>();
	private transient ResourceBundle bundle=null;
	/**
	 * Uses direction 0 until AlarmTable installs another sorter.
	 */
	private AbstractSorter sorter=new DateSorter(0);

	/**
	 * Costruttore della classe AlarmTableModel
	 */
	public AlarmTableModel() {
		super();
		bundle=TPResourceBundle.getBundle("com/fenretro/properties/"+NAME_BUNDLE);
	}
	
	public synchronized void setAlarms(Vector<EDPalarm> alarmList){
		// Sorts the caller's Vector in place and keeps a reference to it, so the caller sees the
		// new order and later setSorter() calls reorder it too.
		Collections.sort(alarmList, sorter);
		this.alarmList=alarmList;
		fireTableDataChanged();
	}
	
	public synchronized int getRowCount(){
		if (alarmList==null || alarmList.size()==0){
			// One placeholder row lets the table show the no-entries message.
			return 1;
		} else {
			return alarmList.size();	
		}
	}
	
	public int getColumnCount() {
		return 6;
	}
	
	public synchronized Object getValueAt(int row, int column) {
		String cell="";
		if (alarmList.size()==0){
			if (column == COL_MESSAGE){
				return TPResourceBundle.get(bundle,"ID_NO_ENTRIES");
			} else {
				return "--";
			}
		} else if (row>=alarmList.size()) {
			return "";
		} else {
			EDPalarm alarm=alarmList.elementAt(row);
			if (alarm !=null) {
				// The code and severity columns are both derived from the alarm's error number
				// through EDPstatus.
				EDPstatus status=new EDPstatus(alarm.m_sm_error_number);
				switch (column){
					case COL_PROGR:
						cell=Integer.toString(alarm.m_sm_error_count);
						break;
					case COL_DATE:
						cell=TPFormatter.getFormattedDate(alarm.getTimeOccurred(), true);
						break;
					case COL_ERROR_CODE:
						cell=Integer.toString(status.getFacilityUserCode());
						break;
					case COL_SEVERITY:
						cell=Integer.toString(status.getSeverity());
						break;
					case COL_MESSAGE:
						cell=alarm.m_Text.ad_value;
						break;
					case COL_SOURCE:
						cell=Integer.toString(alarm.m_se_log_source);
						break;
					default:
						break;
				}//switch
			}//if (alarm !=null)
		}
		return cell;
	}//getValueAt
	
	public String getColumnName(int column) {
		switch (column){
			case COL_PROGR:
				return TPResourceBundle.get(bundle,"COL_PROGR");
			case COL_DATE:
				return TPResourceBundle.get(bundle,"COL_DATE");
			case COL_ERROR_CODE:
				return TPResourceBundle.get(bundle,"COL_ERROR_CODE");
			case COL_SEVERITY:
				return TPResourceBundle.get(bundle,"COL_SEVERITY");
			case COL_MESSAGE:
				return TPResourceBundle.get(bundle,"COL_MESSAGE");
			case COL_SOURCE:
				return TPResourceBundle.get(bundle,"COL_SOURCE");
			default:
				return "";
		}
	}
	
	public synchronized EDPalarm getAlarmAt(int row){
		// Out-of-range rows, including the placeholder row of an empty list, give null, and the
		// two methods below turn that null into 0.
		if (row<alarmList.size() && row>=0){
			return alarmList.elementAt(row);
		} else {
			return null;
		}
	}
	
	public synchronized int getAlarmMaskAt(int row) {
		EDPalarm al=getAlarmAt(row);
		if (al!=null) {
			return al.sl_resp_mask;
		} else {
			return 0;	
		}
	}
	
	public synchronized int getAlarmSkipN(int row) {
		EDPalarm al=getAlarmAt(row);
		if (al!=null) {
			return al.ss_skip_n;
		} else {
			return 0;	
		}
	}
	
	public boolean isCellEditable(int row, int column) {		
		return false;
	}
	
	public void setSorter(AbstractSorter sorter) {
		this.sorter=sorter;
		// No table event is fired here; AlarmTable repaints after each sort.
		Collections.sort(alarmList, sorter);
	}
}
