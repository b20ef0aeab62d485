/*
 * Read-only Swing table model that shows axis calibration data from the AxisBean vector given to
 * setData, with six columns and every cell a String. The first three column headers come from the
 * PageCalib resource bundle, and the calibration columns use fixed names.
 */
package com.fenretro.pages.setup.arm.calib;

import com.fenretro.lib.util.TPResourceBundle;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class CalibTableModel extends DefaultTableModel {
	/** Numero colonne della tabella */
	private static final int NUM_COLS = 6;

	/** Valori associati alle colonne dell'array */
	public static final int AXIS_NUM	    = 0;
	/**
	 * The indices chain from 0 to 5. They must stay in step with NUM_COLS and with the switch
	 * cases in getColumnName and getValueAt.
	 */
	public static final int AXIS_STATUS		= AXIS_NUM+1;
	public static final int AXIS_JNT_POS	= AXIS_STATUS+1;
	public static final int AXIS_CAL_SYS	= AXIS_JNT_POS+1;
	public static final int AXIS_CAL_USER	= AXIS_CAL_SYS+1;
	public static final int AXIS_CAL_DATA   = AXIS_CAL_USER+1;
	
	/** Numero fisso di righe della tabella (una per asse) */
	@Override
	public int getRowCount() {
		// Always 10, whatever the size of the axes vector. getValueAt handles rows past its end.
		return 10;
	}

	
	@Override
	public int getColumnCount() {
		return NUM_COLS;
	}

	@Override
	public String getColumnName(int columnIndex) {
		String name = "";
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageCalib");
		switch (columnIndex) {
			case AXIS_NUM:
				name = TPResourceBundle.get(bundle,"AXIS");
				break;
				
			case AXIS_STATUS:
				name =  TPResourceBundle.get(bundle,"AXIS_STATUS");
				break;
				
			case AXIS_JNT_POS:
				name = TPResourceBundle.get(bundle,"JNT_POS");
				break; 
				
			case AXIS_CAL_SYS:
				name = "CAL_SYS";
				break;
				
			case AXIS_CAL_USER:
				name = "CAL_USER";
				break;
				
			case AXIS_CAL_DATA:
				name = "CAL_DATA";
				break;
		
			default:
				name = "ERROR";
				
		}
		return name;
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// This default is shown when there is no data, when the axis is not configured, or when
		// the row has no matching bean.
		String ret = "- - -";
		
		// With 6 beans, rows 6 to 9 make elementAt throw ArrayIndexOutOfBoundsException, and the
		// catch discards it. Column 0 was already set to 7 to 10, and the other cells stay as
		// dashes.
		try {
			if(axes!=null){
				// Column 0 gets row+1 even for unconfigured axes, so row 0 shows "1".
				if(columnIndex == 0){ret = Integer.toString(rowIndex+1);}
				if (axes.elementAt(rowIndex).isConfigured()) {
					switch (columnIndex) {
						case AXIS_NUM:
							break;
						case AXIS_STATUS:
							ret = axes.elementAt(rowIndex).getAxisStatusAsString();
							break;
						case AXIS_JNT_POS:
							ret =  axes.elementAt(rowIndex).getJntPosAsString();
							break; 
						case AXIS_CAL_SYS:
							ret = axes.elementAt(rowIndex).getCalSysAsString();
							break;
						case AXIS_CAL_USER:
							ret = axes.elementAt(rowIndex).getCalUserAsString();
							break;
						case AXIS_CAL_DATA:
							ret = axes.elementAt(rowIndex).getCalDataAsString();
							break;
						default:
							break;
					}
				}
			}
		} catch (ArrayIndexOutOfBoundsException aiooe) { }
		return ret;
	}

	/**
	 * This stays null until setData is called, and while it is null every cell reads "- - -".
	 */
	private Vector<AxisBean> axes = null;
	
	/**
	 * No table change event is fired here.
	 */
	public void setData(Vector<AxisBean> axes) {
		this.axes = axes;
	}
	
}
