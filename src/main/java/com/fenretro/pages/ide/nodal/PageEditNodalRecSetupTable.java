/*
 * Token table for the record-setup dialog: initTable installs the model and the column renderers,
 * and setTokens forwards a token list to that model.
 */
package com.fenretro.pages.ide.nodal;

import com.fenretro.lib.components.tables.CheckBoxRenderer;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.network.cedp.LineToken;
import com.fenretro.pages.ide.ProgramData;

import java.util.Vector;

import javax.swing.table.TableColumn;

public class PageEditNodalRecSetupTable extends TPTable
{
	public PageEditNodalRecSetupTable()
	{
		super();
	}
	
	/**
	 * Column 0 is fixed at 40 pixels with a checkbox renderer, and columns 1 to 3 share one
	 * NodalTokenRenderer. A null model leaves the table untouched.
	 */
	public void initTable(PageEditNodalRecSetupTableModel model)
	{
		if(model!=null)
		{
			setModel(model);
			
			TableColumn tc = getColumnModel().getColumn(0);
			
			tc.setWidth(40);
			tc.setMaxWidth(40);
			tc.setPreferredWidth(40);
			
			getColumnModel().getColumn(0).setCellRenderer(new CheckBoxRenderer());
			
			NodalTokenRenderer ntr = new NodalTokenRenderer();
			
			getColumnModel().getColumn(1).setCellRenderer(ntr);
			getColumnModel().getColumn(2).setCellRenderer(ntr);
			getColumnModel().getColumn(3).setCellRenderer(ntr);
		}
	}
	
	public void setTokens(ProgramData programData, Vector<LineToken> tks, boolean listTargets)
	{
		// Ignored until initTable has installed the matching model.
		if(getModel() instanceof PageEditNodalRecSetupTableModel)
		{
			((PageEditNodalRecSetupTableModel)getModel()).setTokens(programData, tks, listTargets);
		}
	}
}
