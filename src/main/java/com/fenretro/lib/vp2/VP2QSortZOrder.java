package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

import java.util.Vector;

/**
 * Quicksort of VP2Components by descending z-order, so element 0 is the topmost one: it is painted
 * last and hit first.
 */
public class VP2QSortZOrder
{
	/**
	 * Sorts the elements lo..hi in place; an empty range (hi < lo) is left as is.
	 */
	public static void sort(Vector v, int lo, int hi)
	{
		if (lo >= hi)
			return;

		int pivot = ((VP2Component)v.elementAt((lo + hi) / 2)).VP2GetZOrder();
		int i = lo;
		int j = hi;
		while (i <= j)
		{
			while (((VP2Component)v.elementAt(i)).VP2GetZOrder() > pivot)
				i++;
			while (((VP2Component)v.elementAt(j)).VP2GetZOrder() < pivot)
				j--;
			if (i <= j)
			{
				Object tmp = v.elementAt(i);
				v.setElementAt(v.elementAt(j), i);
				v.setElementAt(tmp, j);
				i++;
				j--;
			}
		}
		sort(v, lo, j);
		sort(v, i, hi);
	}
}
