package com.fenretro.lib.files;

import com.fenretro.lib.network.cedp.EDPmte;
import com.fenretro.lib.network.cedp.EDPstr;

import javax.swing.Icon;

/**
 * A data table of the controller (a type with its metadata, EDPmte) shown as a Desktop entry. It
 * has no content of its own: opening it builds a PageData from the metadata.
 */
public class TPDataFile extends AbstractTPFile {

	private EDPmte mte;

	/**
	 * A null icon gives the default icon of AbstractTPFile.
	 */
	public TPDataFile(EDPmte mte, Icon icon) {
		this.mte = mte;
		setIcon(icon);
	}

	public EDPmte getMte() {
		return mte;
	}

	private static String text(EDPstr s) {
		return (s == null || s.ad_value == null) ? "" : s.ad_value;
	}

	/**
	 * The type metadata carries no description text, so it is empty (never null).
	 */
	public String getDescription() {
		return "";
	}

	/**
	 * The program that owns the table (the table's code file, m_ac_table_op).
	 */
	public String getProgramName() {
		return text(mte.m_ac_table_op);
	}

	/**
	 * Key of the data page in the frame cache: one per data type, in a form no page definition key
	 * takes.
	 */
	public String getID() {
		return getClass().getName() + ":" + getName();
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

	/**
	 * The type name, used as the page title.
	 */
	public String getName() {
		return text(mte.m_ac_name);
	}

	public String getPath() {
		return "";
	}
}
