package com.fenretro.lib.components;

/**
 * One bar of the override page: a button whose image stands on its bottom edge, so bars of
 * different heights grow upward from one base line.
 */
public class TPOverrideBar extends TPButton {

	public TPOverrideBar() {
		super();
		setImageAlignement(ALIGNEMENT_BOTTOM_CENTER);
	}
}
