/*
 * Resolves input to VP2Key entries from a static zone table laid out like VP2FloatKeyMap's, with
 * lookups by key code, by screen point and by 1-based zone with 0-based scan index. The table
 * differs in three places: zone 4 gives scan 7 a rectangle and adds scan 12 with code 80, and most
 * zone 6 digit keys carry parallel arrays of codes, characters and flags, so one key stands for
 * several characters, as on a phone keypad. The point and code lookups walk the table in order and
 * return the first match.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.OBSOLETE.Circle;

import java.awt.Point;
import java.awt.Rectangle;

public class VP2FreeKeyMap extends VP2KeyMap {

    public VP2Key getKey(int key_code) {
	for (int i=0; i<keyMap.length; i++)
	    for (int j=0; j<keyMap[i].length; j++) {
		// How a multi-code entry responds is left to createKey; this loop only takes the first
		// non-null result in row then column order.
		VP2Key newkey = keyMap[i][j].createKey(key_code);
		if (newkey != null)
		    return newkey;
	    }
	return null;
    }


    public VP2Key getKey(Point p) {
	for (int i=0; i<keyMap.length; i++)
	    for (int j=0; j<keyMap[i].length; j++) {
		// Overlaps resolve to the earlier entry, so the shapes of rows 1 to 3 are tested before
		// those of zone 4.
		if (keyMap[i][j].contains(p))
		    return keyMap[i][j];
	    }
	return null;
    }



    
    public VP2Key getKey(int zone_code, int scan_code) {
	// zone codes are 1-based
	if (zone_code<1 || zone_code>keyMap.length)
	    return null;
	// Zones 4 and 6 both accept scans 0 to 12; for example zone 6 with scan 2 returns the entry
	// listing codes 50, 51, 52 and 40.
	if (scan_code<0 || scan_code>=keyMap[zone_code-1].length)
	    return null;
	return keyMap[zone_code-1][scan_code];
    }


    /**
     * Letter codes run consecutively from 50 for 'a' to 75 for 'z', and 76 pairs with ' ' on the 0
     * key. In every array entry the three arrays have equal length and the digit comes last with
     * the same code it has as a single-code entry in VP2FloatKeyMap, for example '2' with 40. Keys
     * 7 and 9 hold five characters, key 0 two and the other array keys four; keys 1, '-', '.' and
     * scan 12 keep the single-code form.
     */
    public static final VP2Key keyMap[][] = {

    {   new VP2Key(0, 5, 0, '\uffff', false, null),

	new VP2Key(1, 1, 1, '\uffff', false, new Rectangle(97, 34, 34, 60)),
	new VP2Key(2, 1, 2, '\uffff', false, new Rectangle(97, 108, 34, 60)),
	new VP2Key(3, 1, 3, '\uffff', false, new Rectangle(97, 183, 34, 60)),
	new VP2Key(4, 1, 4, '\uffff', false, new Rectangle(97, 259, 34, 60)),
	new VP2Key(5, 1, 5, '\uffff', false, new Rectangle(97, 334, 34, 60)),
	new VP2Key(6, 1, 6, '\uffff', false, new Rectangle(97, 408, 34, 60))
    },

    {   new VP2Key(0, 5, 0, '\uffff', false, null),

	new VP2Key(1, 2, 7, '\uffff', false, new Rectangle(256, 496, 63, 7)),
	new VP2Key(2, 2, 8, '\uffff', false, new Rectangle(333, 496, 63, 7)),
	new VP2Key(3, 2, 9, '\uffff', false, new Rectangle(410, 496, 63, 7)),
	new VP2Key(4, 2, 10, '\uffff', false, new Rectangle(487, 496, 63, 7)),
	new VP2Key(5, 2, 11, '\uffff', false, new Rectangle(563, 496, 63, 7)),
	new VP2Key(6, 2, 12, '\uffff', false, new Rectangle(640, 496, 63, 7))
    },

    {   new VP2Key(0, 5, 0, '\uffff', false, null),

	new VP2Key(1, 3, 13, '\uffff', false, new Rectangle(824, 34, 34, 60)),
	new VP2Key(2, 3, 14, '\uffff', false, new Rectangle(824, 108, 34, 60)),
	new VP2Key(3, 3, 15, '\uffff', false, new Rectangle(824, 183, 34, 60)),
	new VP2Key(4, 3, 16, '\uffff', false, new Rectangle(824, 259, 34, 60)),
	new VP2Key(5, 3, 17, '\uffff', false, new Rectangle(824, 334, 34, 60)),
	new VP2Key(6, 3, 18, '\uffff', false, new Rectangle(824, 408, 34, 60))
    },


    {   new VP2Key(0, 5, 0, '\uffff', false, null),

	new VP2Key(1, 4, 23, '\uffff', false, new Circle(287, 515, 12)),
	new VP2Key(2, 4, 26, '\uffff', false, new Circle(327, 524, 17)),
	new VP2Key(3, 4, 24, '\uffff', false, new Circle(287, 537, 12)),
	new VP2Key(4, 4, 25, '\uffff', false, new Circle(250, 524, 17)),
	new VP2Key(5, 4, 21, '\uffff', false, new Circle(140, 496, 10)),
	new VP2Key(6, 4, 22, '\uffff', false, new Circle(184, 509, 10)),
	new VP2Key(7, 4, 19, '\uffff', false, new Rectangle(32, 182, 34, 107)),
	new VP2Key(8, 4, 20, '\uffff', false, null),
	new VP2Key(9, 4, 27, '\uffff', false, new Rectangle(441, 507, 75, 8)),
	new VP2Key(10, 4, 28, '\uffff', false, new Circle(770, 509, 15)),
	new VP2Key(11, 4, 29, '\uffff', false, new Circle(820, 496, 10)),
	new VP2Key(12, 4, 80, '\uffff', false, new Circle(0, 0, 0)),
    },


    {   new VP2Key(0, 5, 0, '\uffff', false, null),

	new VP2Key(1, 5, 30, '\uffff', false, null),
	new VP2Key(2, 5, 31, '\uffff', false, null),
	new VP2Key(3, 5, 32, '\uffff', false, null),
	new VP2Key(4, 5, 33, '\uffff', false, null),
	new VP2Key(5, 5, 34, '\uffff', false, null),
	new VP2Key(6, 5, 35, '\uffff', false, null),
	new VP2Key(7, 5, 36, '\uffff', false, null)
    },

    {   new VP2Key(0, 6, new int[]{76, 38}, new char[]{' ', '0'}, new boolean[]{true, true}, new Rectangle(437, 670, 45, 5)),

	new VP2Key(1, 6, 39, '1', true, new Rectangle(372, 631, 45, 5)),
	new VP2Key(2, 6, new int[]{50, 51, 52, 40}, new char[]{'a', 'b', 'c', '2'}, new boolean[]{true, true, true, true}, new Rectangle(437, 631, 45, 5)),
	new VP2Key(3, 6, new int[]{53, 54, 55, 41}, new char[]{'d', 'e', 'f', '3'}, new boolean[]{true, true, true, true}, new Rectangle(505, 631, 45, 5)),
	new VP2Key(4, 6, new int[]{56, 57, 58, 42}, new char[]{'g', 'h', 'i', '4'}, new boolean[]{true, true, true, true}, new Rectangle(372, 645, 45, 5)),
	new VP2Key(5, 6, new int[]{59, 60, 61, 43}, new char[]{'j', 'k', 'l', '5'}, new boolean[]{true, true, true, true}, new Rectangle(437, 645, 45, 5)),
	new VP2Key(6, 6, new int[]{62, 63, 64, 44}, new char[]{'m', 'n', 'o', '6'}, new boolean[]{true, true, true, true}, new Rectangle(505, 645, 45, 5)),
	new VP2Key(7, 6, new int[]{65, 66, 67, 68, 45}, new char[]{'p', 'q', 'r', 's', '7'}, new boolean[]{true, true, true, true, true}, new Rectangle(372, 657, 45, 5)),
	new VP2Key(8, 6, new int[]{69, 70, 71, 46}, new char[]{'t', 'u', 'v', '8'}, new boolean[]{true, true, true, true}, new Rectangle(437, 657, 45, 5)),
	new VP2Key(9, 6, new int[]{72, 73, 74, 75, 47}, new char[]{'w', 'x', 'y', 'z', '9'}, new boolean[]{true, true, true, true, true}, new Rectangle(505, 657, 45, 5)),
	new VP2Key(10, 6, 48, '-', true, new Rectangle(372, 670, 45, 5)),
	new VP2Key(11, 6, 49, '.', true, new Rectangle(505, 670, 45, 5)),
	new VP2Key(12, 6, 37, '\uffff', false, new Rectangle(570, 656, 33, 20))
    }


    };

}
