/*
 * Paints one table cell of source text with syntax colouring. getTableCellRendererComponent sets
 * the background and border, then splits the cell value into tokens. paintComponent draws those
 * tokens left to right, asking getStyle for the style of each one. Comment and string state starts
 * fresh for each painted cell, so neither carries over to the next row.
 */
package com.fenretro.pages.texteditor;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.pages.ide.renderers.AbstractIDERenderer;
import com.fenretro.pages.ide.renderers.PDL2LineRenderer;
import com.fenretro.pages.ide.renderers.PDL2TokenStyle;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.StringTokenizer;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TextEditorRenderer extends DefaultTableCellRenderer {
	/**
	 * Mutable boolean box, so getStyle can update the caller's comment and string state across
	 * successive tokens.
	 */
	static public class VarBool {
		public boolean value;

		public VarBool(boolean value) {
			this.value = value;
		}

	}

	private boolean readOnly = false;
	String[] strings = new String[0];

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setFont(table.getFont());
		setOpaque(true);

		if (readOnly) {
			setBackground(FenretroColors.LIGHT_GRAY);
		} else {
			setBackground(FenretroColors.white);
		}

		if (isSelected) {
			setBackground(FenretroColors.selected);
			setBorder(AbstractIDERenderer.selectedBorder);
		} else {
			setBorder(null);
		}

		// With returnDelims set to true, delimiters come back as tokens, so "a = b" yields "a", "
		// ", "=", " ", "b" and the spacing is drawn too; the label text itself is never set here.
		StringTokenizer tokens = new StringTokenizer(value.toString(), " []{}()<>=+-*/,.:;#@", true);
		strings = new String[tokens.countTokens()];
		for (int i = 0; i < strings.length; i++)
			strings[i] = (String) tokens.nextElement();
		return this;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D graphics2D = (Graphics2D) g;
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		paintLines(graphics2D);
	}
	private void paintLines(Graphics2D graphics2D) {
		VarBool inComment = new VarBool(false);
		VarBool inString = new VarBool(false);
		PDL2TokenStyle st;
		String token, nextToken;
		// Horizontal pen position; each drawString returns the width that moves it on for the next
		// token.
		int xPos = 2;
		for (int i = 0; i < strings.length; i++) {
			token = strings[i];
			nextToken = null;
			if (i < strings.length - 1)
				nextToken = strings[i + 1];
			st = getStyle(token, nextToken, inComment, inString);
			xPos += st.drawString(graphics2D, strings[i], xPos, this.getHeight());
		}
	}
	/**
	 * A "--" seen outside a string gives comment style, quotes and numbers give constant style,
	 * and anything else is a keyword lookup that falls back to the default style. Since "--" only
	 * ever sets inComment, the rest of the cell stays in comment style.
	 */
	public static PDL2TokenStyle getStyle(String token, String nextToken, VarBool inComment, VarBool inString) {
		char[] chars = token.toCharArray();
		PDL2TokenStyle ret;
		boolean isNumber = false;
		boolean hasQuote = false;

		if (chars.length > 0) {
			if (!inString.value && (chars[0] == '-') && (nextToken != null) && (nextToken.equals("-"))) {
				inComment.value = true;
			} else if ((token.indexOf('\'') >= 0) || (token.indexOf('\"') >= 0)) {
				// Each quote in the token toggles string mode, and the token gets the constant
				// style.
				hasQuote = true;
				// Because space is a delimiter, "'a b'" arrives as "'a", " ", "b'": the first
				// token turns string mode on, the space is constant because inString is set, and
				// the last token turns it off.
				for (int j = 0; j < chars.length; j++) {
					if ((chars[j] == '\'') || (chars[j] == '\"')) {
						inString.value = !inString.value;
					}
				}
			} else {
				// A token is a number when every char is a digit or '.'; since '.' is a delimiter,
				// "3.14" arrives as "3", ".", "14", and each is styled as a constant.
				int i = 0;
				isNumber = true;
				while ((i < chars.length) && isNumber) {
					isNumber = ((chars[i] >= '0') && (chars[i] <= '9')) || (chars[i] == '.');
					i++;
				}
			}
		}
		if (inComment.value) {
			ret = PDL2LineRenderer.STYLE_COMMENT;
		} else if (inString.value || isNumber || hasQuote) {
			ret = PDL2LineRenderer.STYLE_CONST;
		} else {
			ret = (PDL2TokenStyle) PDL2LineRenderer.styles.get(token);
		}
		if (ret == null) {
			ret = PDL2LineRenderer.STYLE_DEFAULT;
		}
		return ret;
	}
}
