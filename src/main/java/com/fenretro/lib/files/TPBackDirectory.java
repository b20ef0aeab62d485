/*
 * Pseudo-entry for the parent directory, named "..", with no content, path, size or date, and with
 * fixed back-folder icons.
 */
package com.fenretro.lib.files;

import com.fenretro.lib.util.TPImageIcon;

import javax.swing.Icon;

public class TPBackDirectory extends AbstractTPFile {

	public boolean isDirectory() {
		return true;
	}

	public boolean isBackDirectory() {
		return true;
	}

	public byte[] getContent() {
		return null;
	}

	public long lastModified() {
		return 0;
	}

	public long length() {
		return 0;
	}

	public String getName() {
		return "..";
	}

	public String getPath() {
		return null;
	}
	
	/**
	 * Overridden because the inherited version would strip ".." to ".", since lastIndexOf('.') is
	 * 1.
	 */
	public String getNameNoExtension() {
		return this.getName();
	}
	public Icon getIcon(int size) {
		if (size == AbstractTPFile.SMALL_ICON)
			return TPImageIcon.backFolderSmall;
		else
			return TPImageIcon.backFolder;
	}
	
	public String getHelp() {
		return "[..]";
	}
}
