/*
 * Holds a fixed static table of on-screen keys grouped by zone and finds a key in three ways: by
 * key code, by a point on the key image, or by zone and scan code. The table is a jagged array
 * whose outer index is the zone minus one and whose inner index equals each key's scan code. Every
 * row starts with a scan-0 entry. Point and zone lookups return the shared table entry itself,
 * while key-code lookup returns a fresh copy made by createKey.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.OBSOLETE.Circle;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public class VP2IntegerKeyMap extends VP2KeyMap {
	/**
	 * Searches the zones in order, and within each zone by scan code, so the first match wins; it
	 * returns null when no entry has key_code. For example, 39 is found at row 5, index 1, giving
	 * a copy of the '1' key. Key code 0 matches the scan-0 entry of the first row first.
	 */
	public VP2Key getKey(int key_code) {

		// createKey returns a new key only when its key code matches key_code,
		// so the shared entries of the key map are never modified here.
		int i,j;
		for(i=0;i<keyMap.length;i++) {
			for(j=0;j<keyMap[i].length;j++) {
				VP2Key newkey=keyMap[i][j].createKey(key_code);
				if (newkey!=null){
					return newkey;
				}
			}
		}
		return null;

	}

	/**
	 * Returns the first entry whose shape contains p, tested in table order. Entries with a null
	 * shape never match, so scans 7 and 8 of zone 4 and every key of zone 5 cannot be reached by
	 * point.
	 */
	public VP2Key getKey(Point p) {
		for(int i=0;i<keyMap.length;i++) {
			for(int j=0;j<keyMap[i].length;j++) {
				if(keyMap[i][j].contains(p)) {
					return keyMap[i][j];
				}
			}
		}

		return null;
	}

	/**
	 * Direct index lookup, where an out-of-range zone or scan gives null instead of an array
	 * exception. For example, zone 4, scan 10 reads keyMap[3][10], the entry with key code 28.
	 */
	public VP2Key getKey(int zone_code,int scan_code) {
		// zone codes start at 1
		if(zone_code < 1 || zone_code > keyMap.length)
			return null;

		// Rows have different lengths (7, 7, 7, 12, 8 and 13 entries), so the scan bound is
		// checked against this zone's own row.
		if(scan_code < 0 || scan_code >= keyMap[zone_code-1].length)
			return null;

		return keyMap[zone_code-1][scan_code];
	}

	/**
	 * Columns are scan code, zone code, key code, key character, printable flag and hit shape in
	 * key-image coordinates. The scan-0 entries that open rows 1 to 5 all carry zone 5, key code 0
	 * and no shape. Only zone 6 has key characters. Its decimal key is marked not printable even
	 * though it has a character.
	 */
	public static final VP2Key[][] keyMap = {
		// SCAN   ZONE  KEY_C     KEY  Printable 									   Shape
		{ new VP2Key(    0,   5,         0, 	KeyEvent.CHAR_UNDEFINED, false, null ),
			// SCAN_NUMS  SCAN_SET  INFO
			new VP2Key(    1,   1,         1, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 96+1,  34, 34, 60 )),
			new VP2Key(    2,   1,         2, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 96+1, 108, 34, 60 )),
			new VP2Key(    3,   1,         3, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 96+1, 183, 34, 60 )),
			new VP2Key(    4,   1,         4, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 96+1, 259, 34, 60 )),
			new VP2Key(    5,   1,         5, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 96+1, 334, 34, 60 )),
			new VP2Key(    6,   1,         6, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 96+1, 408, 34, 60 )),
		},

		{ new VP2Key(    0,   5,         0, 	KeyEvent.CHAR_UNDEFINED, false, null ),
			// SCAN_FUNC  SCAN_SET  INFO
			new VP2Key(    1,   2,         7, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 255+1, 496, 63, 7 )),
			new VP2Key(    2,   2,         8, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 332+1, 496, 63, 7 )),
			new VP2Key(    3,   2,         9, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 409+1, 496, 63, 7 )),
			new VP2Key(    4,   2,        10, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 486+1, 496, 63, 7 )),
			new VP2Key(    5,   2,        11, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 562+1, 496, 63, 7 )),
			new VP2Key(    6,   2,        12, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 639+1, 496, 63, 7 )),
		},

		{ new VP2Key(    0,   5,         0, 	KeyEvent.CHAR_UNDEFINED, false, null ),
			// SCAN_META  SCAN_SET  INFO
			new VP2Key(    1,   3,        13, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 823+1,  34, 34, 60 )),
			new VP2Key(    2,   3,        14, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 823+1, 108, 34, 60 )),
			new VP2Key(    3,   3,        15, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 823+1, 183, 34, 60 )),
			new VP2Key(    4,   3,        16, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 823+1, 259, 34, 60 )),
			new VP2Key(    5,   3,        17, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 823+1, 334, 34, 60 )),
			new VP2Key(    6,   3,        18, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle( 823+1, 408, 34, 60 )),
		},

		{ new VP2Key(    0,   5,         0, 	KeyEvent.CHAR_UNDEFINED, false, null	),
			// SCAN_EXTRA SCAN_SET  INFO
			new VP2Key(    1,   4,        23, 	KeyEvent.CHAR_UNDEFINED, false, new Circle(287,515,12)												),
			new VP2Key(    2,   4,        26, 	KeyEvent.CHAR_UNDEFINED, false, new Circle(327,524,17)												),
			new VP2Key(    3,   4,        24, 	KeyEvent.CHAR_UNDEFINED, false, new Circle(287,537,12)												),
			new VP2Key(    4,   4,        25, 	KeyEvent.CHAR_UNDEFINED, false, new Circle(250,524,17)												),
			new VP2Key(    5,   4,        21, 	KeyEvent.CHAR_UNDEFINED, false, new Circle(140,496,10)												),
			new VP2Key(    6,   4,        22, 	KeyEvent.CHAR_UNDEFINED, false, new Circle(184,509,10)												),
			new VP2Key(    7,   4,        19, 	KeyEvent.CHAR_UNDEFINED, false, null																	),
			new VP2Key(    8,   4,        20, 	KeyEvent.CHAR_UNDEFINED, false, null																	),
			new VP2Key(    9,   4,        27, 	KeyEvent.CHAR_UNDEFINED, false, new Rectangle(441,507, 75,8)									),
			new VP2Key(   10,   4,        28, 	KeyEvent.CHAR_UNDEFINED, false, new Circle(770,509,15)												),
			new VP2Key(   11,   4,        29, 	KeyEvent.CHAR_UNDEFINED, false, new Circle(820,496,10)												),
		},

		{ new VP2Key(	   0,   5,         0, 	KeyEvent.CHAR_UNDEFINED, false, null																	),
			// SCAN_FUNCG1 SCAN_SET INFO
			new VP2Key(	   1,   5,        30, 	KeyEvent.CHAR_UNDEFINED, false, null	 	    														),
			new VP2Key(	   2,   5,        31, 	KeyEvent.CHAR_UNDEFINED, false, null	 	    														),
			new VP2Key(	   3,   5,        32, 	KeyEvent.CHAR_UNDEFINED, false, null	 	    														),
			new VP2Key(	   4,   5,        33, 	KeyEvent.CHAR_UNDEFINED, false, null	 	    														),
			new VP2Key(	   5,   5,        34, 	KeyEvent.CHAR_UNDEFINED, false, null	 	    														),
			new VP2Key(	   6,   5,        35, 	KeyEvent.CHAR_UNDEFINED, false, null	 	    														),
			new VP2Key(	   7,   5,        36, 	KeyEvent.CHAR_UNDEFINED, false, null	 	    														),
		},

		{ new VP2Key(	   0,   6,        38, 	'0', 							                          	true, new Rectangle(437,670,45, 5)	/*Zero*/),
			new VP2Key(	   1,   6,        39, 	'1',							                         	true, new Rectangle(372,631,45, 5)	/*One */),
			new VP2Key(	   2,   6,        40, 	'2',							                         	true, new Rectangle(437,631,45, 5)	/*Two */),
			new VP2Key(	   3,   6,        41, 	'3',							                         	true, new Rectangle(505,631,45, 5)	/*Three*/),
			new VP2Key(	   4,   6,        42, 	'4',							                         	true, new Rectangle(372,645,45, 5)	/*Four*/),
			new VP2Key(	   5,   6,        43, 	'5',							                         	true, new Rectangle(437,645,45, 5)	/*Five*/),
			new VP2Key(	   6,   6,        44, 	'6',							                          	true, new Rectangle(505,645,45, 5)	/*Six*/),
			new VP2Key(	   7,   6,        45, 	'7',							                          	true, new Rectangle(372,657,45, 5)	/*Seven*/),
			new VP2Key(	   8,   6,        46, 	'8',							                          	true, new Rectangle(437,657,45, 5)	/*Eight*/),
			new VP2Key(	   9,   6,        47, 	'9',							                          	true, new Rectangle(505,657,45, 5)	/*Nine*/),
			new VP2Key(	  10,   6,        48, 	'-',							                     	true, new Rectangle(372,670,45, 5)	/*Minus*/),
			new VP2Key(	  11,   6,        49, 	'.',							                          false, new Rectangle(505,670,45, 5)	/*Decimal*/),
			new VP2Key(	  12,   6,        37, 	KeyEvent.CHAR_UNDEFINED, 				                false, new Rectangle(570,656,33,20)),
		},
	};
}
