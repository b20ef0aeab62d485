/*
 * A read-only Swing table model with three columns (user name, startup flag, privilege text), each
 * row read from one UserBean in a Vector. setData replaces the whole list and fires a full
 * refresh. Column headers are looked up in the bundle named in the constructor.
 */
package com.fenretro.pages.setup.login;

import com.fenretro.lib.util.TPResourceBundle;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class UserTableModel extends DefaultTableModel {

	Vector<UserBean> utenti = new Vector<UserBean>();
	String nameBundle = null;

	public UserTableModel(String nameBundle) {
		this.nameBundle = nameBundle;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public void setData(Vector<UserBean> utenti) {
		this.utenti = utenti;
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		// A null list counts as zero rows.
		if (utenti != null) {
			return utenti.size();
		}
		return 0;
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return get("USERNAME");
		case 1:
			return get("STARTUP");
		case 2:
			return get("PROFILE");
		}
		return super.getColumnName(column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		// A row index past the end of the list yields an empty string instead of an error.
		if (row >= utenti.size()) {
			return "";
		}
		switch (column) {
		case 0:
			return utenti.get(row).getUsername();
		case 1:
			// Column 1 returns a Boolean, while the other columns return text.
			return utenti.get(row).isStartup();
		case 2:
			return utenti.get(row).getPrivilegesAsString();
		default:
			return "";
		}
	}

	private final String get(String key) {
		return TPResourceBundle.get(nameBundle, key);
	}
}
