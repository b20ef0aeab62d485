/*
 * Maps keypad keys to codes, characters and screen areas through one static table, and looks keys
 * up by typed code, by point, or by zone and button. The table is a list of rows. The first two
 * lookups walk it in row order, then entry order, and return the first match, so entry order
 * decides which key wins when two could match. Row six holds entries with several codes and
 * letters each, while the other rows hold single-code keys.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.OBSOLETE.Circle;

import java.awt.Point;
import java.awt.Rectangle;

public class VP2AlphaKeyMap extends VP2KeyMap {
    /**
     * Each entry's first argument is its position in its row, the number getKey(zone, button)
     * indexes by; the second equals its row number counted from one, except the position-0 entries
     * of rows one to five, which carry 5. Areas are java.awt.Rectangle(x, y, width, height) or
     * Circle shapes, and several keys have none. Rows one and three are six 34 by 60 rectangles at
     * x 97 and x 824, stacked with y rising by about 75, and row two is six 63 by 7 rectangles
     * along y 496.
     */
    public static final VP2Key keyMap[][] =
        {
            {
                new VP2Key(0, 5, 0, (char)0xffff, false, null),
                new VP2Key(1,
                            1,
                            1,
                            (char)0xffff,
                            false,
                            new Rectangle(97, 34, 34, 60)),
                new VP2Key(2,
                    1,
                    2,
                    (char)0xffff,
                    false,
                    new Rectangle(97, 108, 34, 60)),
                new VP2Key(3,
                    1,
                    3,
                    (char)0xffff,
                    false,
                    new Rectangle(97, 183, 34, 60)),
                new VP2Key(4,
                    1,
                    4,
                    (char)0xffff,
                    false,
                    new Rectangle(97, 259, 34, 60)),
                new VP2Key(5,
                    1,
                    5,
                    (char)0xffff,
                    false,
                    new Rectangle(97, 334, 34, 60)),
                new VP2Key(6,
                    1,
                    6,
                    (char)0xffff,
                    false,
                    new Rectangle(97, 408, 34, 60))},
            {
                new VP2Key(0, 5, 0, (char)0xffff, false, null),
                new VP2Key(1,
                    2,
                    7,
                    (char)0xffff,
                    false,
                    new Rectangle(256, 496, 63, 7)),
                new VP2Key(2,
                    2,
                    8,
                    (char)0xffff,
                    false,
                    new Rectangle(333, 496, 63, 7)),
                new VP2Key(3,
                    2,
                    9,
                    (char)0xffff,
                    false,
                    new Rectangle(410, 496, 63, 7)),
                new VP2Key(4,
                    2,
                    10,
                    (char)0xffff,
                    false,
                    new Rectangle(487, 496, 63, 7)),
                new VP2Key(5,
                    2,
                    11,
                    (char)0xffff,
                    false,
                    new Rectangle(563, 496, 63, 7)),
                new VP2Key(6,
                    2,
                    12,
                    (char)0xffff,
                    false,
                    new Rectangle(640, 496, 63, 7))},
            {
                new VP2Key(0, 5, 0, (char)0xffff, false, null),
                new VP2Key(1,
                    3,
                    13,
                    (char)0xffff,
                    false,
                    new Rectangle(824, 34, 34, 60)),
                new VP2Key(2,
                    3,
                    14,
                    (char)0xffff,
                    false,
                    new Rectangle(824, 108, 34, 60)),
                new VP2Key(3,
                    3,
                    15,
                    (char)0xffff,
                    false,
                    new Rectangle(824, 183, 34, 60)),
                new VP2Key(4,
                    3,
                    16,
                    (char)0xffff,
                    false,
                    new Rectangle(824, 259, 34, 60)),
                new VP2Key(5,
                    3,
                    17,
                    (char)0xffff,
                    false,
                    new Rectangle(824, 334, 34, 60)),
                new VP2Key(6,
                    3,
                    18,
                    (char)0xffff,
                    false,
                    new Rectangle(824, 408, 34, 60))},
            {
                new VP2Key(0, 5, 0, (char)0xffff, false, null),
                new VP2Key(1,
                    4,
                    23,
                    (char)0xffff,
                    false,
                    new Circle(287, 515, 12)),
                new VP2Key(2,
                    4,
                    26,
                    (char)0xffff,
                    false,
                    new Circle(327, 524, 17)),
                new VP2Key(3,
                    4,
                    24,
                    (char)0xffff,
                    false,
                    new Circle(287, 537, 12)),
                new VP2Key(4,
                    4,
                    25,
                    (char)0xffff,
                    false,
                    new Circle(250, 524, 17)),
                new VP2Key(5,
                    4,
                    21,
                    (char)0xffff,
                    false,
                    new Circle(140, 496, 10)),
                new VP2Key(6,
                    4,
                    22,
                    (char)0xffff,
                    false,
                    new Circle(184, 509, 10)),
                new VP2Key(7,
                    4,
                    19,
                    (char)0xffff,
                    false,
                    null),
                new VP2Key(8,
                    4,
                    20,
                    (char)0xffff,
                    false,
                    null),
                new VP2Key(9,
                    4,
                    27,
                    (char)0xffff,
                    false,
                    new Rectangle(441, 507, 75, 8)),
                new VP2Key(10,
                    4,
                    28,
                    (char)0xffff,
                    false,
                    new Circle(770, 509, 15)),
                new VP2Key(11,
                    4,
                    29,
                    (char)0xffff,
                    false,
                    new Circle(820, 496, 10))},
            {
                new VP2Key(0, 5, 0, (char)0xffff, false, null),
                new VP2Key(1, 5, 30, (char)0xffff, false, null),
                new VP2Key(2, 5, 31, (char)0xffff, false, null),
                new VP2Key(3, 5, 32, (char)0xffff, false, null),
                new VP2Key(4, 5, 33, (char)0xffff, false, null),
                new VP2Key(5, 5, 34, (char)0xffff, false, null),
                new VP2Key(6, 5, 35, (char)0xffff, false, null),
                new VP2Key(7, 5, 36, (char)0xffff, false, null)},
            {
                new VP2Key(0,
                    6,
                    new int[] { 'L' },
                    new char[] { ' ' },
                    new boolean[] { true },
                    new Rectangle(437, 670, 45, 5)),
                new VP2Key(1,
                    6,
                    39,
                    (char)0xffff,
                    false,
                    new Rectangle(372, 631, 45, 5)),
                new VP2Key(2,
                    6,
                    new int[] { '2', '3', '4' },
                    new char[] { 'a', 'b', 'c' },
                    new boolean[] { true, true, true },
                    new Rectangle(437, 631, 45, 5)),
                new VP2Key(3,
                    6,
                    new int[] { '5', '6', '7' },
                    new char[] { 'd', 'e', 'f' },
                    new boolean[] { true, true, true },
                    new Rectangle(505, 631, 45, 5)),
                new VP2Key(4,
                    6,
                    new int[] { '8', '9', ':' },
                    new char[] { 'g', 'h', 'i' },
                    new boolean[] { true, true, true },
                    new Rectangle(372, 645, 45, 5)),
                new VP2Key(5,
                    6,
                    new int[] { ';', '<', '=' },
                    new char[] { 'j', 'k', 'l' },
                    new boolean[] { true, true, true },
                    new Rectangle(437, 645, 45, 5)),
                new VP2Key(6,
                    6,
                    new int[] { '>', '?', '@' },
                    new char[] { 'm', 'n', 'o' },
                    new boolean[] { true, true, true },
                    new Rectangle(505, 645, 45, 5)),
                new VP2Key(7,
                    6,
                    new int[] { 'A', 'B', 'C', 'D' },
                    new char[] { 'p', 'q', 'r', 's' },
                    new boolean[] { true, true, true, true },
                    new Rectangle(372, 657, 45, 5)),
                new VP2Key(8,
                    6,
                    new int[] { 'E', 'F', 'G' },
                    new char[] { 't', 'u', 'v' },
                    new boolean[] { true, true, true },
                    new Rectangle(437, 657, 45, 5)),
                new VP2Key(9,
                    6,
                    new int[] { 'H', 'I', 'J', 'K' },
                    new char[] { 'w', 'x', 'y', 'z' },
                    new boolean[] { true, true, true, true },
                    new Rectangle(505, 657, 45, 5)),
                new VP2Key(10,
                    6,
                    '0',
                    '-',
                    true,
                    new Rectangle(372, 670, 45, 5)),
                new VP2Key(11,
                    6,
                    '1',
                    '.',
                    true,
                    new Rectangle(505, 670, 45, 5)),
                new VP2Key(12,
                    6,
                    37,
                    (char)0xffff,
                    false,
                    new Rectangle(570, 656, 33, 20))}
        };

    /**
     * Calls createKey(ch) on every entry in table order and returns the first non-null result, or
     * null when no entry accepts ch. Row-six entries take three parallel arrays of equal length,
     * holding one int, one char and one flag per letter, so one entry can answer several codes:
     * entry 2 pairs three codes with 'a', 'b' and 'c', and entry 9 pairs four codes with 'w' to
     * 'z'.
     */
    @Override
    public VP2Key getKey(int ch) {
        // Entries are tried by table position, not by their third argument, which in row four runs
        // 23, 26, 24, 25, 21, 22, 19, 20, 27, 28, 29.
        for (int i = 0; i < keyMap.length; i++) {
            for (int j = 0; j < keyMap[i].length; j++) {
                VP2Key newkey = keyMap[i][j].createKey(ch);
                if (newkey != null)
                    return newkey;
            }
        }
        return null;
    }

    /**
     * Returns the table's own entry whose contains(pt) is true, checking rows top to bottom, or
     * null when no entry contains the point; unlike getKey(int), it does not go through createKey.
     */
    @Override
    public VP2Key getKey(Point pt) {
        // Row four mixes Circle and Rectangle areas, and its entries 7 and 8, like every row-five
        // key, have no area.
        for (int i = 0; i < keyMap.length; i++) {
            for (int j = 0; j < keyMap[i].length; j++) {
                if (keyMap[i][j].contains(pt))
                    return keyMap[i][j];
            }
        }
        return null;
    }

    /**
     * zone counts rows from one and button counts entries from zero. So zone 6, button 12 reads
     * keyMap[5][12], the entry whose third argument is 37, and zone 4, button 0 reads that row's
     * position-0 entry. A button at or past the row's length, or a zone above the row count, gives
     * null.
     */
    @Override
    public VP2Key getKey(int zone, int button) {
        if (zone < 0 || zone > keyMap.length)
            return null;
        if (button < 0 || button >= keyMap[zone - 1].length)
            return null;
        return keyMap[zone - 1][button];
    }
}
