/*
 * Shows the controller array variable $NOAWAREPLC_ERROR as a read-only three-column table: a
 * 1-based index, the stored error number, and the message text looked up from the controller for
 * that number. The constructor sizes the three parallel arrays from the array's first dimension.
 * setNoAwarePLCValue then stores the numbers and resolves all messages, while editValue changes a
 * single row. Rows flagged through setModified are drawn in italic, and isModified and resetModify
 * read or clear those flags as a whole.
 */
package com.fenretro.pages.setup.noawareplc;

import com.fenretro.lib.components.tables.TPDefaultTableModel;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFont;

import java.awt.Font;

public class NoAwarePLCTableModel extends TPDefaultTableModel{

	private static final int NUM_COLS = 3;
	private int numRows;
	private int []noAwarePLCValue;
	private String []noAwarePLCMessage;
	private boolean []rowModified;
	/**
	 * The system connection is taken at field initialisation and is used both for the dimension
	 * query and for every message lookup.
	 */
	private Controller co = MainCEDPHandler.getSystemConnection();

	public NoAwarePLCTableModel(){
		// The row count is the first array dimension the controller reports, and every parallel
		// array is created with exactly that length.
		numRows = co.createVariableEntry("$NOAWAREPLC_ERROR")
									.obtainArrayDimensions(null, new MessageParameters())
									.getAint().value[0].value;
		//create vectors
		noAwarePLCValue = new int[numRows];
		noAwarePLCMessage = new String[numRows];
		rowModified = new boolean[numRows];
	}
	
	@Override
	public int getRowCount() {
		return numRows;
	}

	@Override
	public int getColumnCount() {
		return NUM_COLS;
	}
	
	@Override
	public String getColumnName(int column){
		String ret = "";
		switch(column){
			case 0:
				ret = "Index";
				break;
			case 1:
				ret = "Error number";
				break;
			case 2:
				ret = "Message";
				break;
			// no default
		}
		return ret;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {		
		return false;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		String ret = "";
		switch(columnIndex){
			case 0:
				// The index column shows rowIndex + 1, so row 0 reads "1", which matches the
				// 1-based element the page edits and saves.
				ret = Integer.toString(rowIndex + 1);
				break;
			case 1:
				if(noAwarePLCValue != null)
					ret = String.valueOf(noAwarePLCValue[rowIndex]);
				break;
			case 2:
				if(noAwarePLCMessage != null)
					ret = noAwarePLCMessage[rowIndex];
				break;
			// no default
		}
		return ret;
	}
	
	@Override
	public Font getFontAt(int rowIndex, int columnIndex){
		// A row that has been flagged by setModified gets an italic version of the normal font;
		// every other cell uses the base font.
		if(rowModified[rowIndex]){
			return TPFont.normal.deriveFont(Font.ITALIC);
		}
		return super.getFontAt(rowIndex, columnIndex);
	}

	public int[] getNoAwarePLCValue() {
		return noAwarePLCValue;
	}

	/**
	 * The caller's array itself is kept, not a copy, and the message for each of its entries is
	 * resolved at once.
	 */
	public void setNoAwarePLCValue(int[] noAwarePLCVec) {
		this.noAwarePLCValue = noAwarePLCVec;
		searchMessages(noAwarePLCVec);
	}
	
	private void searchMessages(int[] messageNumbers){
		for(int i = 0; i<messageNumbers.length; i++){
			// A number of 0 gets an empty message without asking the controller, so a cleared
			// entry shows a blank text cell.
			if(messageNumbers[i] != 0)
				noAwarePLCMessage[i] = getMessage(messageNumbers[i]);
			else
				noAwarePLCMessage[i] = "";
		}
	}
	
	private String getMessage(int messageNumber){
		String ret = "";
		// The cause/remedy text is returned only when the reply's type code is 359; any other
		// reply gives an empty string.
		EDPValue v = co.getCauseRemedy(messageNumber, new MessageParameters());
		if(v.m_Type == 359)
			ret = v.getCauseRemedy().sx_message.ad_value;
		return ret;
	}
	
	public void editValue(int newValue, int index){
		noAwarePLCValue[index] = newValue;
		// Unlike searchMessages, this queries the controller even when newValue is 0.
		noAwarePLCMessage[index] = getMessage(newValue);
	}
	
	public void setModified(int index, boolean modified){
		rowModified[index] = modified;
	}
	
	public boolean isModified(){
		// This returns true as soon as any row is flagged, so a single edited row marks the whole
		// table as modified.
		for(int i = 0; i < rowModified.length; i++){
			if(rowModified[i])
				return true;
		}
		return false;
	}
	
	public void resetModify(){
		for(int i = 0; i < rowModified.length; i++){
			setModified(i, false);
		}
	}
}
