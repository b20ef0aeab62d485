/*
 * Shows the weave parameter entries of the "aw_weavepr" data in a read-only table on a page. Each
 * time the page is shown, onShowAppl calls the model's loadMap, which reads every "weave_par"
 * entry, keeps those with a positive type and stores each cell as a string. The renderer replaces
 * the type number in column 1 with a short label. In every other column it paints values that do
 * not apply to the row's type in a background colour, so they look empty. The constructor must
 * build the model before any show event can load it.
 */
package com.fenretro.appl.pages.smartarc;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.components.ApplTPCellRenderTab;
import com.fenretro.appl.lib.components.ApplTPTable;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

public class AWWeavingData  extends AbstractApplPage implements TPButtonListener {
	
	/**
	 * Bundle name handed to the softkey menu in createSoftkeysMenu.
	 */
	private static final String NAME_BUNDLE = "AWWeavingData";
	/**
	 * Keys passed to get() to build the column headers, one per column in table order.
	 */
	private static final String ID_WEAVE_NUM 	= "ID_WEAVE_NUM";
	private static final String ID_WEAVE_TYPE	= "ID_WEAVE_TYPE";
	private static final String ID_WEAVE_LEN	= "ID_WEAVE_LEN";
	private static final String ID_AMP_L	 	= "ID_AMP_L";
	private static final String ID_AMP_R	 	= "ID_AMP_R";
	private static final String ID_AMP_L_PERC	= "ID_AMP_L_PERC";
	private static final String ID_AMP_R_PERC	= "ID_AMP_R_PERC";
	private static final String ID_PLANE		= "ID_PLANE";
	private static final String ID_PLANE_MOD	= "ID_PLANE_MOD";
	private static final String ID_LEFT_DWL		= "ID_LEFT_DWL";
	private static final String ID_RIGHT_DWL	= "ID_RIGHT_DWL";
	private static final String ID_DIR_ANGLE	= "ID_DIR_ANGLE";
	private static final String ID_RADIUS		= "ID_RADIUS";
	private static final String ID_AMP			= "ID_AMP";
	private static final String ID_AMP_TOT		= "ID_AMP_TOT";
	private static final String ID_TRV_SPD		= "ID_TRV_SPD";
	private static final String ID_HEIGHT		= "ID_HEIGHT";
	
	
	/**
	 * Labels indexed by the weave type number; the renderer shows ltype[type] in column 1, so
	 * stored types must lie in 0..11.
	 */
	private String [] ltype = {"Null","Tri","Sin","LinNoMot","Circ","CircNoMot","V3DTrv","V3DL","Tri3DTrv","Tri3DL","V3DNoMot","Tri3DNoMot"};

	
	private class CellRenderTab extends ApplTPCellRenderTab {
		
		/**
		 * Tells whether the given column is meaningful for the given weave type.
		 */
		public boolean isColumVisible(int col, int tipeW) {
  			// Columns 0, 1 and 7 show for every type; each other column shows only for the listed
  			// types, and columns past 16 never show. Example: type 3 shows columns 0, 1, 3, 4, 7,
  			// 11 and 15.
  			boolean res = false;
			switch (col) {
		   	case 0:
		   		res = true;
		   		break;
		   	case 1:
		   		res = true;
		   		break;
		   	case 2:
		   		res = tipeW == 1 || tipeW == 2 || tipeW == 4 || tipeW== 7 || tipeW == 9;
		   		break;
		   	case 3:
		   		res = tipeW == 1 || tipeW == 2 || tipeW == 3 || tipeW== 6 || tipeW == 7 || tipeW == 8 || tipeW == 9 || tipeW == 10 || tipeW == 11;
		   		break;
		   	case 4:
		   		res = tipeW == 1 || tipeW == 2 || tipeW == 3 || tipeW== 6 || tipeW == 7 || tipeW == 8 || tipeW == 9 || tipeW == 10 || tipeW == 11;
		   		break;
		   	case 5:
		   		res = tipeW == 1 || tipeW == 2 || tipeW == 6 || tipeW== 7 || tipeW == 8 || tipeW == 9;
		   		break;
		   	case 6:
		   		res = tipeW == 1 || tipeW == 2 || tipeW == 6 || tipeW== 7 || tipeW == 8 || tipeW == 9;
		   		break;	
		   	case 7:
		   		res = true;
		   		break;
		   	case 8:
		   		res = tipeW == 1 || tipeW == 2 || tipeW== 4 || tipeW== 6 || tipeW == 7 || tipeW == 8 || tipeW == 9; 
		   		break;
		   	case 9:
		   		res = tipeW == 2 || tipeW== 6 || tipeW == 7 || tipeW == 8 || tipeW == 9 || tipeW == 10 || tipeW == 11;
		   		break;		
		   	case 10:
		   		res = tipeW == 2 || tipeW== 6 || tipeW == 7 || tipeW == 8 || tipeW == 9 || tipeW == 10 || tipeW == 11;
		   		break;	
		   	case 11:
		   		res = tipeW == 3 || tipeW == 5;
		   		break;
		   	case 12:
		   		res = tipeW == 4 || tipeW == 5;
		   		break;		
		   	case 13:
		   		res = tipeW == 4 || tipeW == 5;
		   		break;		   		
		   	case 14:
		   		res = tipeW == 4;
		   		break;		
		   	case 15:
		   		res = tipeW == 3 || tipeW == 5 || tipeW == 6 || tipeW== 8  || tipeW == 10  || tipeW == 11; 
		   		break;	
		   	case 16:
		   		res = tipeW == 6 || tipeW == 7 || tipeW == 8 || tipeW== 10 || tipeW == 11;  
		   		break;		   			   		
		   	default:
		   		break;
		   	}
			return res;
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
  			Component cr = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
  			// The renderer component is reused for every cell, so the foreground is reset first;
  			// otherwise a hiding colour from an earlier cell would carry over.
  			setForeground(table.getForeground()); 
  			
  			if (column != 0) {
	  			if (column == 1) {
	  				if (value != null) {
	  					// A value that is not an integer throws NumberFormatException here.
	  					Integer i = Integer.parseInt(value.toString());
	  					setText(ltype[i]);
	  				}
	  			} else {
		  			// Visibility depends on the type stored in column 1 of the same row.
		  			Object o = table.getValueAt(row, 1);
		  			if (o != null) {
		  				int tipeW = Integer.parseInt(o.toString());
			  			boolean colVis = isColumVisible(column, tipeW);
			  			// hide values that do not apply to this weave type
			  			if (!colVis) {
				  			// Text takes a background colour so it cannot be seen; selected and
				  			// unselected cells use different colours.
				  			if (isSelected)
				  				setForeground(FenretroColors.TABLE_HEADER_BACKGROUND);
				  			else
				  				setForeground(table.getBackground());
			  			}
		  			}
	  			}
  			}
			return cr;
		}
	}
	
	/**
	 * Holds the loaded rows as strings in a flat map keyed "row_column"; rows are numbered
	 * densely, so skipped entries leave no gaps.
	 */
	private class TableModelWeave_par extends AbstractTableModel {
		/**
		 * Must stay the same length and order as columnNamesProg, since getColumnCount uses this
		 * array while loadMap reads by the other.
		 */
		private String[] columnNamesReal = {
				get(ID_WEAVE_NUM),
				get(ID_WEAVE_TYPE),
				get(ID_WEAVE_LEN),
				get(ID_AMP_L),
				get(ID_AMP_R),
				get(ID_AMP_L_PERC),
				get(ID_AMP_R_PERC),
				get(ID_PLANE),
				get(ID_PLANE_MOD),
				get(ID_LEFT_DWL),
				get(ID_RIGHT_DWL),
				get(ID_DIR_ANGLE),
				get(ID_RADIUS),
				get(ID_AMP),
				get(ID_AMP_TOT),
				get(ID_TRV_SPD),
				get(ID_HEIGHT)
			};
		
		/**
		 * Field names appended to "weave_par[n]." to read each cell; entry 0 is never read,
		 * because column 0 holds the entry number.
		 */
		private String[] columnNamesProg = {
				"A_Weave",
				"fi_wv_type",
				"fi_wv_length_wave",
				"fr_wv_left_amp",
				"fr_wv_right_amp",
				"fi_wv_amp_per_left",
				"fi_wv_amp_per_right",
				"fi_wv_plane",
				"fi_wv_plane_modality",
				"fi_wv_left_dwl",
				"fi_wv_right_dwl",
				"fi_wv_direction_angle",
				"fr_wv_radius",
				"fr_wv_amplitude",
				"fi_wv_amp_per",
				"fi_wv_trv_spd",
				"fi_wv_height"
			};

		
		private HashMap<String, String> map = null;
		/**
		 * Stays 0 until a load succeeds, so the table asks for no cells while map is still null.
		 */
		private int rowSize = 0;

		/**
		 * Reads the weave entries with a non-zero type into the map,
		 * keyed by "row_column"; column 0 holds the 1-based entry index.
		 */
		public void loadMap() {
			try {
				// Cleared before reading so a reload replaces the earlier rows rather than adding
				// to them.
				rowSize = 0;
				if (map == null)
					map = new HashMap<String, String>();
				map.clear();
	
				
		 		// Entries are 1-based in the variable name, hence r+1.
		 		for (int r = 0; r < getConPDL().getArrayLength("aw_weavepr", "weave_par"); r++) {
		 			Integer t = getConPDL().getDataInteger(new ApplVarEDP("aw_weavepr", "weave_par[" + (r+1) + "].fi_wv_type"));
		 			// Entries with type 0 or less are skipped. Example: entries 1, 2 and 3 with
		 			// types 2, 0 and 4 give two rows, whose column 0 holds "1" and "3".
		 			if (t > 0) {
		 				for (int c = 0; c < columnNamesProg.length; c++) {		 					
		 					String k = rowSize + "_" + c;
		 					String v = "";
							if (c == 0)     
								v = String.valueOf(r+1);
		 					else {
		 						String nomeCol = columnNamesProg[c];
								v = getConPDL().getDataString(new ApplVarEDP("aw_weavepr", "weave_par[" + (r + 1) + "]." + nomeCol));
		 					}
		 					map.put(k, v);		 					
		 				}
		 				// Counted only after all columns are stored; if an exception stops a row
		 				// partway, that row is not shown.
		 				rowSize++;
		 			}
		 		}		 		
			} catch (Exception e) {
			}
			// Runs outside the try, so the table refreshes even when a read failure silently ends
			// the load early, keeping the rows stored until then.
			fireTableDataChanged();
		}
		
		@Override
		public boolean isCellEditable(int r, int col) {
			// Every cell is read-only.
			return false;
		}
		 
		public int getColumnCount() {
			return columnNamesReal.length;
		}
		
		public int getRowCount() { 
			return rowSize;
		}
		 
		public Object getValueAt(int rowIndex, int columnIndex) { 
			return map.get(rowIndex + "_" + columnIndex);
		}
		
		public String getColumnName(int column) { 
			return columnNamesReal[column]; 
		}
		
		public Class getColumnClass(int col) {	
			return String.class;
		}
	}
	
	
	/**
	 * Also sets the modelWeave field, which onShowAppl needs to load data.
	 */
	private JComponent createPanelTable() {
		modelWeave = new TableModelWeave_par();
		ApplTPTable t = new ApplTPTable(modelWeave, true);
		t.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JTextField()));
		t.setDefaultRenderer(Object.class, new CellRenderTab());
		t.setBackground(FenretroColors.DISABLED_COMPONENT_BACKGROUND);
		return t;
	}
	
	private TableModelWeave_par modelWeave;
	
	/**
	 * Lays out a 30-pixel spacer above the table, which fills the centre.
	 */
	public AWWeavingData() {
		super();
		
		setTitle("Weaving Data");
		setIconTab(APPLUtils.getFileImage("com/fenretro/images/data.png"));
		setOpaque(false);
		setPreferredSize(new Dimension(200, 0));
		
		JPanel pEmpty = new JPanel();
		pEmpty.setPreferredSize(new Dimension(30, 30));
		
		setLayout(new BorderLayout());
		add(pEmpty, BorderLayout.PAGE_START);
		add(createPanelTable(), BorderLayout.CENTER);
	}
	
	@Override
	public void createSoftkeysMenu() {
		defaultMenuData.setBundle(NAME_BUNDLE);
	}

	public void onButtonEvent(TPButtonEvent e) {
		switch (e.getEventType()) {
		case 3:
			break;
		case 4:
			break;
		}
	}

	@Override
	public void onOpenAppl() {
	}

	@Override
	public void onCloseAppl() {
	}
	
	/**
	 * Reloads on every show so the table reflects the current data; nothing loads before the first
	 * show.
	 */
	@Override
	public void onShowAppl() {
		if (modelWeave != null)
			modelWeave.loadMap();
	}
	    

	@Override
	public void onHideAppl() {
	}
	
}
