/*
 * Draws a column header as a centred label with the column name in the header font, plus an
 * ascending, descending or no icon depending on sortType. TPTable keeps one instance and moves it
 * to whichever column was last sorted.
 */
package com.fenretro.lib.components.tables;

import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPImageIcon;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class TPTableHeaderRenderer implements TableCellRenderer{

	/**
	 * Sort order
	 */
	private int sortType = TYPE_NOT_SORTED;

	/**
	 * Label panel of render
	 */
	private JLabel rendererLabel = new JLabel();

	/**
	 * Sort types
	 */
	public static final int TYPE_NOT_SORTED = -1;
	public static final int TYPE_SORTED_ASC = 0;
	public static final int TYPE_SORTED_DESC = 1;


	public TPTableHeaderRenderer(int sortType){
		this.sortType = sortType;
	}

	public int getSortType(){
		return sortType;
	}

	public void setSortType(int sortType){
		this.sortType = sortType;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
		rendererLabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		rendererLabel.setText(table.getColumnName(column));       
		rendererLabel.setFont(TPFont.tableHeadersFont);
		rendererLabel.setHorizontalAlignment(JLabel.CENTER);

		//Set Icon
		switch (sortType){
			// Any value other than the two sorted types, including TYPE_NOT_SORTED, shows no icon.
			case TYPE_SORTED_ASC:
				rendererLabel.setIcon(TPImageIcon.headerAsc);
				break;
			case TYPE_SORTED_DESC:
				rendererLabel.setIcon(TPImageIcon.headerDesc);
				break;
			default:
				rendererLabel.setIcon(null);
		}

		return rendererLabel;
	}
}
