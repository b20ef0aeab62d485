/*
 * Draws the performance tree so that column 1 shows the test status as text, either "Disabled",
 * blank, "Executing..." or the measured time, and leaf rows get a background color for their
 * status. Group rows keep the base renderer's background.
 */
package com.fenretro.pages.performance;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.components.tables.tptree.TPTreeRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class TPTreeRendererPerformance extends TPTreeRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The base renderer sets the default text and colors first, and the code below overrides
		// them.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		TPTreeNode node = (TPTreeNode) value;
		
        if (column == 1) {
        	setHorizontalAlignment(SwingConstants.CENTER);
        } else {
        	setHorizontalAlignment(SwingConstants.LEFT);
        }
		
		// Nodes whose data is null, such as the root, keep the base rendering.
		if (node != null  && node.data != null) {
			int statusNode = (Integer) (node.data);
			
			if (column == 1) {
				setText(node, statusNode);
			}
			
			// Only leaves are colored; a status with no branch here, such as TEST_FAILED, keeps
			// the background set by the base renderer.
			if(!node.hasChildren()){
				if(statusNode == PagePerformance.TEST_DISABLED)
					setBackground(FenretroColors.LIGHT_GRAY);
				else if(statusNode == PagePerformance.TEST_ENABLED)
					setBackground(FenretroColors.WHITE);
	
				else if(statusNode == PagePerformance.TEST_EXECUTING)
					setBackground(FenretroColors.PERFORMANCE_TEST_EXECUTING);
				else if(statusNode == PagePerformance.TEST_PERFORMED)
					setBackground(FenretroColors.PERFORMANCE_TEST_PERFORMED);
			}
		}
		
		
		return this;
	}

	/**
	 * A performed row shows node.value, which is the bare millisecond count for a test and the
	 * "ms" sum for a group.
	 */
	private void setText(TPTreeNode node, int statusNode) {
		if(statusNode == PagePerformance.TEST_DISABLED)
			setValue("Disabled");
		else if(statusNode == PagePerformance.TEST_ENABLED)
			setValue("");
		
		else if(statusNode == PagePerformance.TEST_EXECUTING)
			setValue("Executing...");
		
		else if(statusNode == PagePerformance.TEST_PERFORMED)
			setValue(node.value.toString());
	}

}
