/*
 * Holds one user's name, a privilege bit mask and a technology level. The flags are read from mask
 * bits 1 to 4: admin 2, maintenance 4, programmer 8 and service 16. Technology is not a mask bit;
 * it is true whenever the level is above 0. For example, privileges 10 with level 3 reads as
 * "Admin, Programmer, Technology(3)".
 */
package com.fenretro.pages.setup.login;

import com.fenretro.lib.network.cedp.EDPint;

class UserBean {

	private int levelTechnology;
	private String username;
	private int privileges;
	private boolean isStartup;

	public UserBean(String userName, int privileges, EDPint tech_rights) {
		this.username = userName;
		this.privileges = privileges;
		// The level is read once from the network integer wrapper when the bean is built.
		this.levelTechnology = tech_rights.getInt().value;
	}

	/**
	 * Joins the held privileges in the order Admin, Programmer, Maintenance, Service, Technology,
	 * separated by ", "; it returns an empty string when none are held.
	 */
	public String getPrivilegesAsString() {
		String priv = "";
		if (isAdmin()) {
			priv = "Admin";
		}
		if (isProgrammer()) {
			if (priv.length() > 0) {
				priv += ", ";
			}
			priv += "Programmer";
		}
		if (isMaintenance()) {
			if (priv.length() > 0) {
				priv += ", ";
			}
			priv += "Maintenance";
		}
		if (isService()) {
			if (priv.length() > 0) {
				priv += ", ";
			}
			priv += "Service";
		}
		if (isTechnology()) {
			if (priv.length() > 0) {
				priv += ", ";
			}
			priv += "Technology(" + levelTechnology + ")";
		}
		return priv;
	}

	public String getUsername() {
		return username;
	}

	public void setStartup(boolean b) {
		isStartup = b;
	}

	public int getLevelTechnology() {
		return levelTechnology;
	}

	public boolean isAdmin() {
		return (privileges & (1 << 1)) != 0;
	}

	public boolean isProgrammer() {
		return (privileges & (1 << 3)) != 0;
	}

	public boolean isMaintenance() {
		return (privileges & (1 << 2)) != 0;
	}

	public boolean isService() {
		return (privileges & (1 << 4)) != 0;
	}

	public boolean isTechnology() {
		return levelTechnology > 0;
	}

	/**
	 * Stays false unless setStartup has been called.
	 */
	public boolean isStartup() {
		return isStartup;
	}

}
