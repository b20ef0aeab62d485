/*
 * Colours the name, value and description cells of the token table by the state of each row's
 * LineToken. After the base renderer has prepared the cell, the foreground turns red when the
 * token's value fails validation, and light gray when it is a routine argument whose parent has no
 * value.
 */
package com.fenretro.pages.ide.nodal;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.network.cedp.LineToken;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * Cell renderer for the token rows: invalid values are shown in red,
 * disabled routine arguments in light gray
 */
public class NodalTokenRenderer extends TPTableDefaultRenderer
{
	@Override
	public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component	c = super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
		
		if(t instanceof PageEditNodalRecSetupTable)
		{
			PageEditNodalRecSetupTableModel tm = (PageEditNodalRecSetupTableModel)((PageEditNodalRecSetupTable)t).getModel();
			
			LineToken	token = tm.getItemAt(row);

			Color	col = t.getForeground();
			
			boolean	isValid;
			boolean	isEnabled = false;
			
			// A routine argument is enabled only when its parent has a value
			if(token.isRoutineArgument())
			{
				// The parent is looked up by its FSM number among the listed rows. If it isn't
				// listed (-1), the argument counts as invalid and is drawn red.
				int nParentRow = tm.getRowForFSM(token.getRoutineParent());
				
				if(nParentRow >= 0)
				{
					LineToken parentToken = tm.getItemAt(nParentRow);
					
					isValid = token.isRoutineArgumentValid(parentToken);
					
					isEnabled = parentToken.sx_value != null;
				}
				else
				{
					isValid = false;
					
					isEnabled = false;
				}
			}
			else
			{
				isValid = token.isDataValid();
				
				isEnabled = true;
			}

			// Invalid wins over disabled, so an argument that is both is drawn red.
			if(!isValid)
			{
				col = FenretroColors.red;
			}
			else
			if(!isEnabled)
			{
				col = FenretroColors.lightGray;
			}

			c.setForeground(col);
		}
		
		return(c);
	}
}
