package com.fenretro.appl.lib.components;

import com.fenretro.lib.util.TPFont;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the application tables: centred text in the TP font. It returns itself from
 * getTableCellRendererComponent, so subclasses may change its text and colours after calling super.
 */
public class ApplTPCellRenderTab extends DefaultTableCellRenderer {

	public ApplTPCellRenderTab() {
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
		setFont(TPFont.normal);
	}
}
