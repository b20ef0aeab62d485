/*
 * Renders Boolean cells as a centred radio button, with the selection background and a border on
 * the lead selected row. One radio button instance is reused for every cell. A null or non-Boolean
 * value shows an unselected button, not an empty cell.
 */
package com.fenretro.lib.components.tables;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPRadioButton;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class RadioButtonRenderer extends TPTableDefaultRenderer {

	TPRadioButton rb = new TPRadioButton();

	public RadioButtonRenderer() {
		rb.setHorizontalAlignment(SwingConstants.CENTER);
		rb.setOpaque(true);
		rb.setBorderPainted(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		if (isSelected)
			rb.setBackground(FenretroColors.BACKGROUND_LIGHT_GREEN);
		else
			rb.setBackground(FenretroColors.WHITE);

		// Only the lead selected row gets the border, so a multi-row selection outlines just that
		// one row.
		int selRow = table.getSelectionModel().getLeadSelectionIndex();
		if (row == selRow && isSelected)
			rb.setBorder(selectedBorder);
		else
			rb.setBorder(null);

		if (value != null && (value instanceof Boolean)) {
			rb.setSelected((Boolean) value);
		} else {
			rb.setSelected(false);
		}

		return rb;
	}
}
