/*
 * Shows a TextEditorTableModel in a table with no header, starting with a plain renderer that can
 * be swapped for the syntax-colouring one; line edits pass straight through to the model.
 */
package com.fenretro.pages.texteditor;

import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.util.TPFont;

import java.util.Vector;

public class TextEditorTable extends TPTable {

	private TextEditorTableModel editorTableModel = null;
	private TextEditorRenderer pdlRenderer = new TextEditorRenderer();
	private TPTableDefaultRenderer defRenderer = new TPTableDefaultRenderer();

	public TextEditorTable() {
		editorTableModel = new TextEditorTableModel();
		setModel(editorTableModel);
		setFont(TPFont.IdeSmall);

		setTableHeader(null);
		setDefaultRenderer(Object.class, defRenderer);
	}

	/**
	 * Until this is called, cells use the plain renderer installed by the constructor.
	 */
	public void setPDLRenderer() {
		setDefaultRenderer(Object.class, pdlRenderer);
	}

	public void setText(Vector<String> vContent) {
		editorTableModel.setLines(vContent);
		resizeColumnsWidth(710);
	}

	public void setLine(String line, int numLine) {
		editorTableModel.setLine(line, numLine);
	}

	public void insertLineAt(String text, int selectedRow) {
		editorTableModel.insertLineAt(text, selectedRow);
	}

	public void deleteLine(int numLine) {
		editorTableModel.deleteLine(numLine);
	}

	/**
	 * Both renderers get the flag, so it holds whichever renderer is installed.
	 */
	public void setReadOnly(boolean readOnly) {
		pdlRenderer.setReadOnly(readOnly);
		defRenderer.setReadOnly(readOnly);
	}
}
