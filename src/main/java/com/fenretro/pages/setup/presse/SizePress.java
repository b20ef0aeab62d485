/*
 * Pairs one press size's threshold with its list of per-axis AccDecValues, as PagePresse reads
 * them; the constructor's defaults are replaced at once, so a null list stays null.
 */
package com.fenretro.pages.setup.presse;

import java.util.Vector;

public class SizePress {
	private int soglia;
	private Vector<AccDecValues> accDecValues;

	public SizePress(int soglia, Vector<AccDecValues> accDecValues) {
		super();
		this.soglia = 0;
		this.accDecValues = new Vector<AccDecValues>();
		this.soglia = soglia;
		this.accDecValues = accDecValues;
	}

	public int getSoglia() {
		return soglia;
	}

	public Vector<AccDecValues> getAccDecValues() {
		return accDecValues;
	}

	
}
