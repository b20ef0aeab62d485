package com.fenretro.lib.vp2;

public class VP2Units {
	
	private final static String[] units_tbl =
		{
			"",
			"%",
			"deg",
			"rad",
			"mm",
			"cm",
			"m",
			"inches",
			"feet",
			"yards",
			"mm/s",
			"cm/s",
			"m/s"
		};
	/**
	 * returns the unit name stored at the given index
	*/
	public String VP2GetUnits(int index)
	{
		// Index 0 is the empty unit; any index outside 0..12 throws
		// ArrayIndexOutOfBoundsException.
		return units_tbl[index];
	}
}
