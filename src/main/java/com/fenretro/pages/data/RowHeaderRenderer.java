/*
 * Draws the row header cells of a table backed by a DataTableModel on one reused opaque label:
 * text aligned left on the header background colour. The active font is used when the cell text
 * equals the data table's active element, and the table's font otherwise.
 */
package com.fenretro.pages.data;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.util.TPFont;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class RowHeaderRenderer implements TableCellRenderer{

    private JLabel rendererLabel;

    public RowHeaderRenderer()
    {
        rendererLabel = new JLabel();
        rendererLabel.setVerticalTextPosition(SwingConstants.CENTER);
        rendererLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        rendererLabel.setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
	    // The table's model must be a DataTableModel or the cast throws.
	    DataTableModel model =( DataTableModel )table.getModel();
	      rendererLabel.setHorizontalAlignment(SwingConstants.LEFT);
	      // The active element must not be null, since equals is called on it.
	      String activeElement = model.dataTable.getTableActiveElement();
	      // When no element is active, the table font is used.
	      if(!activeElement.equals("")) {
	      
	    	  if(value != null && value.toString().equals(activeElement)) {
	          rendererLabel.setFont(TPFont.activeFont);
	    	  }else {
	    		  rendererLabel.setFont(table.getFont());
	    	  }
	      } else {
	    	  rendererLabel.setFont(table.getFont());
	      }
	      
	      rendererLabel.setBackground(FenretroColors.TABLE_HEADER_BACKGROUND);
	      // A null value leaves the text and foreground from the previously drawn row on the
	      // shared label.
	      if(value != null)
        {
            rendererLabel.setForeground(table.getForeground());
            rendererLabel.setText(value.toString());
        }
	      return rendererLabel;
    }
}
