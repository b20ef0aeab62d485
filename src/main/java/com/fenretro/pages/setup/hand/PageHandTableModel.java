/*
 * Adapts the page's HandSetup vector to an eight-column table, one row per hand in vector order.
 * The vector is the one passed in by setHandSetup and is shared with the page, so edits to its
 * HandSetup objects show up after the page signals a row update. Cells that a hand's mode does not
 * use show "--", and modified rows are drawn in italics.
 */
package com.fenretro.pages.setup.hand;

import com.fenretro.lib.components.tables.TPDefaultTableModel;
import com.fenretro.lib.util.TPFont;

import java.awt.Font;
import java.util.Vector;

public class PageHandTableModel extends TPDefaultTableModel
{
	/**
	 * Starts empty, so the table has no rows until the page supplies a vector.
	 */
	private Vector<HandSetup> handSetup = new Vector<HandSetup>(8);
	private static final int NUM_COL = 8;
	
	public PageHandTableModel(){
		super();
	}
	
	@Override
	public int getRowCount()
	{
		return handSetup.size();
	}

	@Override
	public int getColumnCount()
	{
		return NUM_COL;
	}

	@Override
	public String getColumnName(int column)
	{
		switch (column)
		{
			case 0:
				return "Arm";
			case 1:
				return "Hand";
			case 2:
				return "Mode";
			case 3:
				return "Time";
			case 4:
				return "Output (1) Open";
			case 5:
				return "$DOUT (1)";
			case 6:
				return "Output (2) Open";
			case 7:
				return "$DOUT (2)";
			default:
				return "--";
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// The mode decides which cells hold data. Example: a One row shows its first output and
		// port but "--" for the time and for the second output and port.
		int mode = handSetup.get(rowIndex).getMode();
		switch (columnIndex)
		{
			case 0:
				return handSetup.get(rowIndex).getArm();

			case 1:
				return handSetup.get(rowIndex).getNumHand();

			case 2:
				if(mode == HandSetup.MODE_ONE){
					return "ONE";
				}else if(mode == HandSetup.MODE_DUAL){
					return "DUAL";
				}else if(mode == HandSetup.MODE_STEP){
					return "STEP";
				}else if(mode == HandSetup.MODE_PULSE){
					return "PULSE";
				}else if(mode == HandSetup.MODE_OFF){
					return "OFF";
				}

				// An unknown mode code falls through to "--".
				break;

			case 3:
				if(mode == HandSetup.MODE_PULSE || mode == HandSetup.MODE_STEP){
					return handSetup.get(rowIndex).getTime();
				}
				break;
				
			case 4:
				// Any mode other than Off, including an unknown code, shows the first output and
				// port.
				if(mode != HandSetup.MODE_OFF){
					return Boolean.toString(handSetup.get(rowIndex).isOutput1());
				}
				break;
				
			case 5:
				if(mode != HandSetup.MODE_OFF){
					return handSetup.get(rowIndex).getDout1();
				}
				break;
				
			case 6:
				if(mode == HandSetup.MODE_DUAL || mode == HandSetup.MODE_PULSE || mode == HandSetup.MODE_STEP){
					return Boolean.toString(handSetup.get(rowIndex).isOutput2());
				}
				break;
				
			case 7:
				if(mode == HandSetup.MODE_DUAL || mode == HandSetup.MODE_PULSE || mode == HandSetup.MODE_STEP){
					return handSetup.get(rowIndex).getDout2();
				}
				break;
				
			default:
				//do nothing
				break;
		}
		return "--";
	}

	public Vector<HandSetup> getHandSetup()
	{
		return handSetup;
	}

	public void setHandSetup(Vector<HandSetup> handSetup)
	{
		this.handSetup = handSetup;
	}
	
	@Override
	public Font getFontAt(int rowIndex, int columnIndex)
	{
		// Evidenzio in italic le righe modificate
		if (handSetup.get(rowIndex).isModified())
			return TPFont.normal.deriveFont(Font.ITALIC);
		return super.getFontAt(rowIndex, columnIndex);
	}
}
