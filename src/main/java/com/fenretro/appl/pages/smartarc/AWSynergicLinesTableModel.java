/*
 * Read-only Swing table model with seven string columns, one row per SynergicTableData. setData
 * supplies the rows and fires a refresh. Column headers come from a resource bundle, and each cell
 * comes from one getter of its row object.
 */
package com.fenretro.appl.pages.smartarc;

import com.fenretro.lib.util.TPResourceBundle;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class AWSynergicLinesTableModel extends DefaultTableModel
{
	/**
	 * Column indices in display order; getColumnName and getValueAt switch on these.
	 */
	public static final int MATERIAL		= 0;
	public static final int WIRE_DIAM 		= 1;
	public static final int GAS_TYPE 		= 2;
	public static final int SYN_PROP 		= 3;		
	public static final int SYN_PROCESS		= 4;
	public static final int SYN_ID			= 5;
	public static final int SYN_REPLACEDBY	= 6;


	/**
	 * Must equal the number of column constants, 0 to 6.
	 */
	private static final int NUM_COLS = 7;		//number of columns of the table

	//Resources
	private static final String ID_MATERIAL = "ID_MATERIAL";
	private static final String ID_DIAMETER = "ID_DIAMETER";
	private static final String ID_GAS = "ID_GAS";
	private static final String ID_PROP = "ID_PROP";
	private static final String ID_WELD_MODE = "ID_WELD_MODE";
	private static final String ID_SYN_NUM = "ID_SYN_NUM";
	private static final String ID_REP_BY = "ID_REP_BY";




	@Override
	public int getRowCount()
	{
		// Set only by setData, so before the first call the table has no rows.
		return numElem;
	}

	@Override
	public int getColumnCount()
	{
		return NUM_COLS;
	}

	public String get(String key)
	{
		// The bundle path ends with the runtime class's simple name, so a subclass would look in
		// its own bundle.
		return TPResourceBundle.get("com/fenretro/appl/properties/"+this.getClass().getSimpleName(), key);
	}

	@Override
	public String getColumnName(int columnIndex)
	{

		String name = "";
		switch (columnIndex)
		{
			case MATERIAL:
				name = get(ID_MATERIAL);
				break;
			case WIRE_DIAM:
				name = get(ID_DIAMETER);
				break;
			case GAS_TYPE:
				name = get(ID_GAS);
				break;

			case SYN_PROP:
				name = get(ID_PROP);
				break;

			case SYN_PROCESS:
				name = get(ID_WELD_MODE);
				break;

			case SYN_ID:
				name = get(ID_SYN_NUM);
				break;

			case SYN_REPLACEDBY:
				name = get(ID_REP_BY);
				break;
			default:
				// Indices outside 0 to 6 get the header "ERROR".
				name = "ERROR";
				break;
		}
		return name;
	}




	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		return String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}


	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{

		// This placeholder is returned when the row's field is null or the column is unknown. It
		// is also returned when the row index is past the end of the vector, because elementAt
		// then throws ArrayIndexOutOfBoundsException, which is caught below.
		String ret = "- - -";				//value to be returned

		try
		{
			switch (columnIndex)
			{

				case AWSynergicLinesTableModel.MATERIAL:

					if (synergicDataVector.elementAt(rowIndex).getStrMatV() != null)
					{
						ret = synergicDataVector.elementAt(rowIndex).getStrMatV();
					}
					break;

				case AWSynergicLinesTableModel.WIRE_DIAM:

					if (synergicDataVector.elementAt(rowIndex).getStrDmV() != null)
					{
						ret = synergicDataVector.elementAt(rowIndex).getStrDmV();
					}

					break;

				case AWSynergicLinesTableModel.GAS_TYPE:

					if (synergicDataVector.elementAt(rowIndex).getStrGasV() != null)
					{
						ret = synergicDataVector.elementAt(rowIndex).getStrGasV();
					}

					break;

				case AWSynergicLinesTableModel.SYN_PROP:

					if (synergicDataVector.elementAt(rowIndex).getStrPropV() != null)
					{
						ret = synergicDataVector.elementAt(rowIndex).getStrPropV();
					}
					break;

				case AWSynergicLinesTableModel.SYN_PROCESS:

					if (synergicDataVector.elementAt(rowIndex).getStrWmV() != null)
					{
						ret = synergicDataVector.elementAt(rowIndex).getStrWmV();
					}
					break;

				case AWSynergicLinesTableModel.SYN_ID:

					if (synergicDataVector.elementAt(rowIndex).getStrSynergicID() != null)
					{
						ret = synergicDataVector.elementAt(rowIndex).getStrSynergicID();
					}

					break;

				case AWSynergicLinesTableModel.SYN_REPLACEDBY:

					if (synergicDataVector.elementAt(rowIndex).getStrRepleaceV() != null)
					{
						ret = synergicDataVector.elementAt(rowIndex).getStrRepleaceV();
					}
					break;

				default:
					break;

			}
		}
		catch (ArrayIndexOutOfBoundsException aiooe)
		{

		}
		return ret;
	}



	/**
	 * Replaced as a whole by setData; getValueAt reads its rows by index.
	 */
	Vector<SynergicTableData> synergicDataVector = new Vector<SynergicTableData>();

	int numElem;

	/**Method setData
	 * 
	 * @param synergicDataVector rows shown by the table
	 */
	public void setData(Vector synergicDataVector)
	{
		// Keeps the caller's vector itself and fixes the row count at its current size; rows added
		// later stay hidden until setData is called again.
		this.synergicDataVector = synergicDataVector;
		numElem = synergicDataVector.size();
		fireTableDataChanged();
	}
}
