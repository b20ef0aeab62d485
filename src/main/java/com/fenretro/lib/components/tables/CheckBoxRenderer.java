/*
 * Renders integer status cells as a centred check box, ticked for STATUS_CHECKED and clear for
 * STATUS_UNCHECKED. Any other value, including STATUS_ABSENT, null or a non-Integer, is drawn as
 * an empty cell by the parent renderer. A single check box instance is reused for every cell.
 */
package com.fenretro.lib.components.tables;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPCheckBox;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class CheckBoxRenderer extends TPTableDefaultRenderer {

	public static int STATUS_ABSENT = 0;
	public static int STATUS_CHECKED = 1;
	public static int STATUS_UNCHECKED = 2;

	TPCheckBox cb = new TPCheckBox();

	public CheckBoxRenderer() {
		cb.setHorizontalAlignment(SwingConstants.CENTER);
		cb.setOpaque(true);
		cb.setBorderPainted(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		if (value != null && (value instanceof Integer)) {
			int cbStatus = (Integer) value;

			if (cbStatus == STATUS_CHECKED || cbStatus == STATUS_UNCHECKED) {
				if (isSelected)
					cb.setBackground(FenretroColors.BACKGROUND_LIGHT_GREEN);
				else
					cb.setBackground(FenretroColors.WHITE);

				// Only the lead row of the selection gets the selected border, so a multi-row
				// selection outlines one row.
				int selRow = table.getSelectionModel().getLeadSelectionIndex();
				if (row == selRow && isSelected)
					cb.setBorder(selectedBorder);
				else
					cb.setBorder(null);

				cb.setSelected(cbStatus == STATUS_CHECKED);
				return cb;
			}
		}
		return super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
	}
}
