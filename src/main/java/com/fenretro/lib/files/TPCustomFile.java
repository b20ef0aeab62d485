package com.fenretro.lib.files;

import com.fenretro.core.PageFrame;

import javax.swing.Icon;

/**
 * A Desktop entry that stands for a frame already built (an open page or a VP2 screen): a click
 * opens the frame. All arguments may be null; the all-null instance only fills empty table cells.
 */
public class TPCustomFile extends AbstractTPFile {

	private PageFrame frame;
	private String name;
	private String help = null;

	public TPCustomFile(PageFrame frame, String name, Icon icon) {
		this.frame = frame;
		this.name = name;
		setIcon(icon);
	}

	public PageFrame getFrame() {
		return frame;
	}

	public void setHelp(String help) {
		this.help = help;
	}

	public String getHelp() {
		if (help != null)
			return help;
		return super.getHelp();
	}

	public boolean isDirectory() {
		return false;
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
		return name;
	}

	public String getPath() {
		return "";
	}
}
