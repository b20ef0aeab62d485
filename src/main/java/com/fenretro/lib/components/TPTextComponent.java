/*
 * Contract for text components: text access plus a maximum length.
 */
package com.fenretro.lib.components;

public interface TPTextComponent extends TPComponent {
	String getText();

	void setText(String text);

	int getMaxLen();

	void setMaxLen(int maxLen);
}
