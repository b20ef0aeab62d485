package com.fenretro.lib.components.tables;

import com.fenretro.lib.files.AbstractTPFile;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renders a file as its icon (AbstractTPFile.SMALL_ICON or BIG_ICON) followed by its name, with or
 * without the extension. Any other value is shown as text, as TPTableDefaultRenderer does.
 */
public class TPFileRenderer extends TPTableDefaultRenderer {

	private int iconSize;
	private boolean extensionVisible;

	public TPFileRenderer(int iconSize, boolean extensionVisible) {
		super();
		this.iconSize = iconSize;
		this.extensionVisible = extensionVisible;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Colours, border, font and plain text come from the default renderer.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value instanceof AbstractTPFile) {
			AbstractTPFile file = (AbstractTPFile) value;
			rendererLabel.setIcon(file.getIcon(iconSize));
			// The back entry and directories keep their whole name.
			if (extensionVisible || file.isDirectory() || file.isBackDirectory())
				rendererLabel.setText(file.getName());
			else
				rendererLabel.setText(file.getNameNoExtension());
		}
		return rendererLabel;
	}
}
