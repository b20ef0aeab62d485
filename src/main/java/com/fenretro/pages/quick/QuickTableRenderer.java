/*
 * Renders every cell of the QUICK table with one shared QuickRendererPanel, setting its tile by
 * selection state and its name and icon from the cell's AbstractTPFile.
 */
package com.fenretro.pages.quick;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.util.TPImageIcon;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class QuickTableRenderer implements TableCellRenderer {

	/**
	 * Shared by all cells, so every call sets all three properties; otherwise values from the
	 * previous cell would stay.
	 */
	private QuickRendererPanel rendererPanel;

	public QuickTableRenderer() {
		super();

		rendererPanel = new QuickRendererPanel();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int,
	 *      int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		if(isSelected) {
			rendererPanel.setBackImage(TPImageIcon.quickSelected);
		} else {
			rendererPanel.setBackImage(TPImageIcon.quickReleased);
		}

		// An empty cell clears the tile chosen just above, so blank cells show nothing even when
		// selected.
		if(value == null) {
			rendererPanel.setFileName("");
			rendererPanel.setBackImage(null);
			rendererPanel.setFileImage(null);
		} else {
			AbstractTPFile file = (AbstractTPFile)value;
			String name = file.getNameNoExtension();

			rendererPanel.setFileName(name);
			rendererPanel.setFileImage(file.getIcon(1));
		}

		return rendererPanel;
	}

}
