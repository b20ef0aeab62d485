/*
 * Keeps a long integer between a minimum and a maximum, together with its right-aligned text in
 * value_bytes, so it can be edited character by character with a caret. The occupied text always
 * runs from total_width - value_width to the last cell. Edits (insert, insertNeg, delete) change
 * only the bytes and switch state to TEXT. Reads and arithmetic first call copyFromText to parse
 * the bytes back into value. _assertBounds then range-checks the value, records the outcome in
 * last_error and calls analyse, which recomputes value_width, moves the caret back into range and
 * rewrites the bytes through bytes().
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.vp2.VP2Constants;
import com.fenretro.lib.vp2.VP2Graphics;

import java.awt.FontMetrics;

/**
 * This class is a bounded integer that can only be edited with a caret.
 * It holds the integer in the bytes array value_bytes.
 */
public class VP2BoundedInteger extends VP2BoundedValue implements VP2Constants {

    /**
     * Index i holds ten to the power i, from 10^0 up to 10^18, which is nineteen entries.
     */
    public static final long[] EXPONENT_LONG = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000,
            100000000, 1000000000, 10000000000L, 100000000000L, 1000000000000L, 10000000000000L, 100000000000000L,
            1000000000000000L, 10000000000000000L, 100000000000000000L, 1000000000000000000L};

    /**
     * Sentinel caret position meaning "before the first character"; Integer.MIN_VALUE can never be
     * a real cell index.
     */
    public static final int CARET_BEGIN = Integer.MIN_VALUE;

    public static final byte[] zero = {((byte) '0')};

    private long min;
    private EDPint min_edp;
    private long max;
    private EDPint max_edp;
    private long value;
    private int caret_pos;
    private int total_width;
    private int last_error = 0;
    /**
     * Set by clear() and reset by setValue, _insert and insertNeg; while it is true, drawBytes and
     * drawString draw nothing.
     */
    private boolean cleared = false;

    /**
     * Reversed bounds are swapped, so min <= max holds afterwards. The caret starts on the last
     * cell.
     */
    public VP2BoundedInteger(long min, long max, int total_width) {
        if (min > max) {
            long tmp = min;
            min = max;
            max = tmp;
        }
        this.min = min;
        this.min_edp = new EDPint((int) this.min);
        this.max = max;
        this.max_edp = new EDPint((int) this.max);
        this.total_width = total_width;
        value_bytes = new byte[total_width];
        caret_pos = total_width - 1;
    }


    /**
     * Only EDPint is accepted; other types are ignored. The incoming value is also passed as the
     * fallback, so an out-of-range value stays in place while last_error records whether it was
     * above (1) or below (-1).
     */
    public void setValue(EDPValue value) {
        if (value instanceof EDPint) {
            this.value = (long) ((EDPint) value).value;
            cleared = false;
            _assertBounds((EDPint) value);
        }
    }


    public EDPValue getValue() {

        // make value up to date with the bytes array
        copyFromText();

        // The long is wrapped in an EDPrea rather than an EDPint.
        return new EDPrea(value);
    }


    public void increment(EDPValue inc) {
        if (inc instanceof EDPint) {
            copyFromText(); // make the value up to date with the bytes array
            value += (long) ((EDPint) inc).value;
            // max_edp is the fallback for both directions, so any out-of-range sum becomes max.
            // Example: with min 0, max 10 and value 8, increment(5) gives 13, so value becomes 10
            // and last_error becomes 1.
            _assertBounds(max_edp);
        }
    }


    public void decrement(EDPValue inc) {
        if (inc instanceof EDPint) {
            copyFromText(); // make the value up to date with the bytes array

            value -= (long) ((EDPint) inc).value;
            // out of bounds above falls back to max, otherwise to min
            if (value > max_edp.value) {
                // Example: with min 0 and value 2, decrement(5) gives -3, which is not above max,
                // so min_edp applies: value becomes 0 and last_error becomes -1.
                _assertBounds(max_edp);
            } else {
                _assertBounds(min_edp);
            }
        }
    }


    /**
     * This method is a generic one that will copy from text string into our bounded values
     */
    protected void copyFromText() {
        if (state == TEXT) {
            // Empty text parses as min.
            if (value_width == 0) {
                value = min;
            } else {
                long v = 0;
                long mult = 1;
                int i = 0;
                while (i < value_width) {
                    // The loop reads digits from the rightmost cell leftwards, multiplying mult by
                    // ten at each step, and stops at a minus sign. For example, "-42" gives 2*1 +
                    // 4*10 = 42 and stops at '-', and the sign test below makes it -42.
                    if (value_bytes[total_width - i - 1] == '-') {
                        break;
                    }
                    v += (value_bytes[total_width - i - 1] - '0') * mult;
                    i++;
                    mult *= 10;
                }
                if (value_bytes[total_width - value_width] == '-') {
                    v = -v;
                }
                value = v;
            }
            state = NUMERIC;
        }
    }


    public void assertBounds(EDPValue prev) {
        // make the value upto date with the bytes array
        copyFromText();
        _assertBounds((EDPint) prev);
    }


    private void _assertBounds(EDPint prev) {
        last_error = 0;
        if (value > max) {
            // An out-of-range value is replaced by the caller's fallback. Both checks run, so a
            // fallback that is below min still sets last_error to -1.
            value = prev.value;
            last_error = 1;
        }
        if (value < min) {
            value = prev.value;
            last_error = -1;
        }
        analyse();
    }


    /**
     * Returns 1 for "above max", -1 for "below min" and 0 otherwise, and resets the flag so each
     * error is reported once.
     */
    public int checkLastError() {
        int err = last_error;
        last_error = 0;
        return err;
    }


    private void analyse() {
        long number = value;
        int i = 0;
        // Zero needs one cell; the loop below would count no digits for it.
        if (number == 0) {
            value_width = 1;
        } else {
            while (number != 0) {
                number = (number / 10);
                i++;
            }
            value_width = i;
            // One extra cell for the sign, so -305 takes 4 cells.
            if (value < 0) {
                value_width++;
            }
        }
        if (value_width > total_width) {
            value_width = total_width;
        }
        if (caret_pos != CARET_BEGIN) {
            if (caret_pos < (total_width - value_width)) {
                // A caret left of the shrunken text region is parked at CARET_BEGIN.
                caret_pos = CARET_BEGIN;
            }
        }
        bytes();
    }


    public void insertNeg() {
        // The minus sign is refused when the range allows no negatives.
        if ((value_bytes.length == 0) || (min >= 0)) {
            return;
        }
        // Acts when there is room for a sign, or when the leftmost character already is '-', so
        // that it can be removed.
        if ((value_width != total_width) || (value_bytes[total_width - value_width] == '-')) {

            if (caret_pos == CARET_BEGIN) {
                // From CARET_BEGIN the caret goes one cell left of the text. After a sign is added
                // this is the sign cell; after a sign is removed it falls left of the region and
                // is reset to CARET_BEGIN below.
                caret_pos = (total_width - value_width) - 1;
            }

            cleared = false;

            if (value_width == 0) {
                value_bytes[total_width - 1] = '-';
                value_width++;
            } else {
                if (value_bytes[total_width - value_width] == '-') {
                    // removing the negative
                    value_bytes[total_width - value_width] = '0';
                    value_width--;
                    if (caret_pos < (total_width - value_width)) {
                        caret_pos = CARET_BEGIN;
                    }
                } else {
                    // adding a negative
                    value_bytes[total_width - value_width - 1] = '-';
                    value_width++;
                }
            }
        }
    }


    public void insert(char c) {
        if (c == '-') {
            insertNeg();
        } else if ((c >= '0') && (c <= '9')) {
            _insert(c);
        }
        // state becomes TEXT even for ignored characters, so the next read reparses the bytes.
        state = TEXT;
    }


    public void _insert(char c) {

        if (value_width == total_width) {
            return; // they've exceeded the allowed max_width anyway
        }

        cleared = false;

        if (caret_pos == CARET_BEGIN) {
            // From CARET_BEGIN the character is prepended in the free cell just left of the text,
            // and the caret moves onto it.
            value_bytes[total_width - value_width - 1] = (byte) c;
            caret_pos = (total_width - value_width) - 1;
        } else {
            int start = total_width - value_width;
            // The cells from the text start through the caret move one left, and c lands at the
            // caret. For example, with "12" in cells 8-9 and the caret on 8, inserting '5' gives
            // "152" in cells 7-9 with the caret on '5'.
            for (int i = start; i <= caret_pos; i++) {
                value_bytes[i - 1] = value_bytes[i];
            }

            value_bytes[caret_pos] = (byte) c;
        }
        value_width++;
    }


    public void delete() {
        _delete();
        state = TEXT;
    }


    private void _delete() {
        if ((caret_pos == CARET_BEGIN) || (value_width == 0)) {
            return;
        }

        if (caret_pos == (total_width - value_width)) {
            value_bytes[caret_pos] = (byte) '0';
        } else {

            int start = total_width - value_width;
            // The character at the caret is removed by shifting the cells to its left one right.
            // The vacated leftmost cell gets '0' and drops out of the region. For example, "152"
            // with the caret on '5' becomes "12", and the caret stays on the same cell, now
            // holding '1'.
            for (int i = caret_pos; i > start; i--) {
                value_bytes[i] = value_bytes[i - 1];
            }

            value_bytes[start] = (byte) '0';
        }
        value_width--;
    }


    public void caretLeft() {
        _caretLeft();
    }


    private void _caretLeft() {
        if (caret_pos == CARET_BEGIN) {
            return;
        }
        // don't go to the first point
        if (caret_pos == (total_width - value_width)) {
            // Moving left from the first character leaves the text and parks the caret at
            // CARET_BEGIN.
            caret_pos = CARET_BEGIN;
            return;
        }

        if (--caret_pos < (total_width - value_width)) {
            caret_pos = total_width - value_width;
        }
    }


    public void caretRight() {
        _caretRight();
    }


    public void _caretRight() {
        if (caret_pos == CARET_BEGIN) {
            // Leaving CARET_BEGIN lands on the first character, or on the last cell when the text
            // is empty.
            if (value_width == 0) {
                caret_pos = total_width - 1;
            } else {
                caret_pos = total_width - value_width;
            }
            return;
        }

        if (++caret_pos >= total_width) {
            caret_pos = total_width - 1;
        }

    }


    private void bytes() {
        long v = value;
        // Every cell is filled from the right with digits of the absolute value, so the cells left
        // of the number become '0'. Math.abs turns the negative remainders of a negative value
        // into digits. For example, with width 6, -42 gives "000042", and then the sign at cell 3
        // gives "000-42".
        for (int i = total_width - 1; i >= 0; i--) {
            value_bytes[i] = (byte) ('0' + Math.abs(v % 10));
            v = (v / 10);
        }
        if (value_bytes.length > 0) {
            // replace sign char
            if (value < 0) {
                value_bytes[total_width - value_width] = '-';
            }
        }
    }


    public static String byteToHex(byte b) {
        // Returns hex String representation of byte b
        int i = b & 0xff;
        // The byte is masked to 0-255 before conversion, and no leading zero is added, so 0x0A
        // gives "a".
        return (Integer.toHexString(i));
    }


    private void print() {
        byte[] foo = new byte[total_width];
        // Builds a marker row in the local array foo: '^' under the caret (or just left of the
        // text at CARET_BEGIN) and '_' everywhere else.
        for (int i = 0; i < total_width; i++) {

            if (i == caret_pos) {
                foo[i] = (byte) '^';
            } else if ((caret_pos == CARET_BEGIN) && (i == ((total_width - value_width) - 1))) {
                foo[i] = (byte) '^';
            } else {
                foo[i] = (byte) '_';
            }
        }
    }


    public int getCaret(FontMetrics m) {

        if (caret_pos == CARET_BEGIN) {
            return 0;
        }

        int start = total_width - value_width;
        // Pixel offset of the caret's right edge: the width of the bytes from the text start
        // through the caret cell, so a caret on the second character measures two characters.
        int len = caret_pos - start + 1;

        if (value_width == 1) {
            len = 1; // otherwise a 1 digit value's caret will go off screen
        }

        // something has gone horribly wrong but this should
        // patch it
        if (len > value_bytes.length) {
            len = value_bytes.length;
        }

        return (m.bytesWidth(value_bytes, start, len));
    }


    public void drawBytes(VP2Graphics g, int x, int y) {
        if (cleared == false) {
            int start = total_width - value_width;
            g.drawBytes(value_bytes, start, value_width, x, y);
        }
    }


    public void drawString(VP2Graphics g, int x, int y) {
        if (cleared == false) {
            int start = total_width - value_width;
            String value_string = new String(value_bytes, start, value_width);
            g.drawString(value_string, x, y);
        }
    }


    public int getWidth(FontMetrics m) {
        return (m.bytesWidth(value_bytes, total_width - value_width, value_width));
    }

    public String toString() {
        // Find left most non zero space and print out from there
        for (int i = 0; i < value_bytes.length; i++) {
            if ((value_bytes[i] != '0') && (value_bytes[i] != 0)) {
                // Skips leading '0' and unset bytes, so "000-42" gives "-42".
                return (new String(value_bytes, i, value_bytes.length - i));
            }
        }
        return ("0"); // the value has no significant digits i.e. its zero always.
    }


    public static void main(String[] argv) {
        // The value -123456789 fills cells 10-19. Twelve caretLeft calls walk the caret from cell
        // 19 to cell 10 and then to CARET_BEGIN, so the next caretRight lands on the minus sign at
        // cell 10.
        VP2BoundedInteger b = new VP2BoundedInteger(-1000000000, 10000000000L, 20);
        b.setValue(new EDPint(-123456789));
        b.print();
        b.print();
        b.caretLeft();
        b.print();
        b.caretLeft();
        b.print();
        b.caretLeft();
        b.print();
        b.caretLeft();
        b.print();
        b.caretLeft();
        b.print();
        b.caretLeft();
        b.print();
        b.caretLeft();
        b.print();
        b.caretLeft();
        b.print();
        b.caretLeft();
        b.print();
        b.caretLeft();
        b.print();
        b.caretLeft();
        b.print();
        b.caretLeft();
        b.print();
        b.caretRight();
        b.print();
        b.caretRight();
        b.print();
        b.delete();
        b.print();
        b.delete();
        b.print();
        b.caretRight();
        b.print();
        b.caretRight();
        b.print();
        b.caretRight();
        b.print();
        b.caretRight();
        b.print();
        b.caretRight();
        b.print();
        b.caretRight();
        b.print();
        b.delete();
        b.print();
        b.print();
        b.delete();
        b.print();
        b.caretRight();
        b.print();
        b.caretRight();
        b.print();
        b.caretRight();
        b.print();
        b.caretRight();
        b.print();
        b.delete();
        b.print();
        b.delete();
        b.print();
        b.delete();
        b.print();
        b.delete();
        b.print();
        b.delete();
        b.print();
        b.delete();
        b.print();
        b.delete();
        b.print();
        b.delete();
        b.print();
    }


    // clears the control, value is 0, clears everything etc
    public void clear() {
        caret_pos = CARET_BEGIN;
        value_width = 0;
        // The value field itself is left as it was; only the text, the caret and the point of the
        // drawing are reset.
        value_bytes = new byte[total_width];
        cleared = true;
    }


    public void moveCaretToEnd() {
        // Every branch leaves the caret on the last cell, total_width - 1.
        caret_pos = total_width - 1;
        if (value_width == 1) {
            caret_pos = total_width - value_width;
        } else if (value_width == total_width) {
            caret_pos = value_width - 1;
        }
    }


    public int getCurrentWidth() {
        return (value_width);
    }


    public Number getMin() {
        // The long bound is autoboxed as a Long.
        return (min);
    }


    public Number getMax() {
        return (max);
    }
}
