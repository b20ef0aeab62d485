/*
 * Paints every cell of a table backed by a DataTableModel with one shared label. On each call it
 * restyles that label from the model's DataTable, setting alignment, the font for modified rows,
 * the border for copied or focused cells, the background by selection and editability, and the
 * text.
 */
package com.fenretro.pages.data;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.util.TPFont;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Label renderer for the table cells
 *
 * Data Pages: classes for decoding Variables and Data Table
 *
 */

public class DataTableRenderer implements TableCellRenderer {
    /**
     * This label is reused for every cell, so each call must reset any property that varies
     * between cells.
     */
    private JLabel rendererLabel = new JLabel();
    private final Border selectedBorder = new MatteBorder(2, 2, 2, 2, FenretroColors.MENU_BLUE);
    private final Border copiedBorder = BorderFactory.createDashedBorder(FenretroColors.black, 5, 5);

    public DataTableRenderer() {
        rendererLabel.setVerticalTextPosition(SwingConstants.CENTER);
        rendererLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        rendererLabel.setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The table's model must be a DataTableModel, or this cast fails.
        DataTableModel model = (DataTableModel) table.getModel();

        // Columns with an item list are always left-aligned; other columns use the per-cell
        // alignment from the data table.
        if (model.dataTable.getColumnItemList(column) != null)
            rendererLabel.setHorizontalAlignment(SwingConstants.LEFT);
        else
            rendererLabel.setHorizontalAlignment(model.dataTable.getAlignment(row, column));

        if (model.dataTable.isRowModified(row))
            rendererLabel.setFont(TPFont.changedData);
        else
            rendererLabel.setFont(table.getFont());

        // A copied cell shows the dashed border even when it also has focus.
        if (model.dataTable.isCellCopied(row, column))
            rendererLabel.setBorder(copiedBorder);
        else if (hasFocus)
            rendererLabel.setBorder(selectedBorder);
        else
            rendererLabel.setBorder(null);

        if (isSelected) {
            rendererLabel.setBackground(FenretroColors.BACKGROUND_GREEN);
        } else {
                        // Outside the selection, a cell counts as editable only when the table,
                        // auto-edit, the column and the row all allow it. Editable cells in the
                        // table's selected row still get the selection green, and every
                        // non-editable cell gets the disabled colour.
                        if (((model.dataTable.getTableEditable() && model.dataTable.getTableAutoEditable()) &&
                                (model.dataTable.getColumnEditable(column) && model.dataTable.getRowEditable(row) )))
                        	{
                        	if (row == table.getSelectedRow())
                        		rendererLabel.setBackground(FenretroColors.BACKGROUND_GREEN);
                        	else
                        		rendererLabel.setBackground(FenretroColors.WHITE);
                        	}
                        else
                                rendererLabel.setBackground(FenretroColors.TABLE_DISABLED_COLOR);                        
                        
                }
    
        // This is an identity comparison, so only the very String instance "UNINIT" matches and an
        // equal but distinct string is shown as plain text. A null value leaves the text and
        // foreground as the previous cell set them.
        if (value == "UNINIT") {
            rendererLabel.setForeground(FenretroColors.LIGHT_GRAY);
            rendererLabel.setText("<UNINIT>");
        } else if (value != null) {
            rendererLabel.setForeground(table.getForeground());
            rendererLabel.setText(value.toString());
        }

        return rendererLabel;
    }
}
