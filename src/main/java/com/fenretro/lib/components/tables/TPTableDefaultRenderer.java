/*
 * Paints table cells with one reused opaque JLabel, reconfigured on every call. The background
 * follows selection, read-only state and the TPTable multiple-selection flag, and the lead row
 * gets a blue top and bottom border. The font comes from TPDefaultTableModel.getFontAt when that
 * is non-null, otherwise from the table.
 */
package com.fenretro.lib.components.tables;

import com.fenretro.lib.components.FenretroColors;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class TPTableDefaultRenderer implements TableCellRenderer{
	
	protected JLabel rendererLabel = new JLabel();
	protected static final Border selectedBorder = new MatteBorder(2, 0, 2, 0, FenretroColors.MENU_BLUE);
	/**
	 * Shared ready-made instances, one per horizontal alignment.
	 */
	public static final TPTableDefaultRenderer leftAlignedRenderer = new TPTableDefaultRenderer(JLabel.LEFT);
	public static final TPTableDefaultRenderer centerAlignedRenderer = new TPTableDefaultRenderer(JLabel.CENTER);
	public static final TPTableDefaultRenderer rightAlignedRenderer = new TPTableDefaultRenderer(JLabel.RIGHT);

	/**
	 * Only affects unselected cells that are not in the lead-row case of multiple-selection mode.
	 */
	protected boolean readOnly = false;

	public TPTableDefaultRenderer(){
		this(JLabel.LEFT);
	}

	public TPTableDefaultRenderer(int textAlignement){
		rendererLabel.setVerticalTextPosition(JLabel.CENTER);
		rendererLabel.setHorizontalTextPosition(JLabel.RIGHT);
		rendererLabel.setHorizontalAlignment(textAlignement);
		rendererLabel.setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
		if (isSelected){
			if (table instanceof TPTable && ((TPTable)table).isMultipleSelectionModality()){
				rendererLabel.setBackground(FenretroColors.BACKGROUND_MULTI_SELECTION);
			}else{
				rendererLabel.setBackground(FenretroColors.BACKGROUND_LIGHT_GREEN);
			}
		}else{
			if (readOnly) rendererLabel.setBackground(FenretroColors.LIGHT_GRAY);
			else rendererLabel.setBackground(FenretroColors.WHITE);
		}	
		// In multiple-selection mode the lead row always gets the border and swaps colours:
		// unselected it shows the selected green, selected it shows the multi-selection colour.
		// Outside that mode only a selected lead row gets the border.
		int selRow = table.getSelectionModel().getLeadSelectionIndex();
		if (row == selRow && table instanceof TPTable && ((TPTable)table).isMultipleSelectionModality()){
			rendererLabel.setBorder(selectedBorder);
			if (isSelected){
				rendererLabel.setBackground(FenretroColors.BACKGROUND_MULTI_SELECTION);
			}else{
				rendererLabel.setBackground(FenretroColors.BACKGROUND_LIGHT_GREEN);
			}			
		}
		else if (row == selRow && isSelected){
			rendererLabel.setBorder(selectedBorder);
		}else{
			rendererLabel.setBorder(null);
		}

		Font font = table.getFont();
		TableModel model = table.getModel();
		if (model instanceof TPDefaultTableModel){
			Font modelFont = ((TPDefaultTableModel)model).getFontAt(row, column);
			if (modelFont != null) font = modelFont;
		}
		rendererLabel.setFont(font);
        // A null value renders as empty text with no icon.
        if (value == null) {
            rendererLabel.setText("");
            rendererLabel.setIcon(null);
        }
        else{
    		rendererLabel.setIcon(null);
            rendererLabel.setText(value.toString());
        }
		return rendererLabel;
	}

	public void setReadOnly(boolean readOnly){
		this.readOnly = readOnly;
	}
}
