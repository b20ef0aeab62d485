package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.vp2.VP2Graphics;

import java.awt.FontMetrics;

/**
 * This class is a bounded floating point number that can only be edited with a caret.
 * It holds the number, scaled by MULT_FACTOR, and its text in the bytes array value_bytes.
 */
public class VP2BoundedFloat extends VP2BoundedValue {

    /**
     * Sentinel for a caret placed before the first character. Integer.MIN_VALUE is never a real
     * index, so code tests for it before using caret_pos as an index.
     */
    public static final int CARET_BEGIN = Integer.MIN_VALUE;

    /**
     * min and max are held already scaled by MULT_FACTOR, so they compare directly with value.
     * min_edp and max_edp keep the unscaled bounds.
     */
    private double min;
    private EDPrea min_edp;
    private double max;
    private EDPrea max_edp;
    /**
     * Fixed-point value: with 2 decimal places, 12.34 is held as 1234.
     */
    private long value;
    private int caret_pos;
    private int max_width;
    private int last_error = 0;
    private boolean point_added = false;
    /**
     * Index of the '.' cell while editing, or -1 when there is none.
     */
    private int point_index = -1;
    private int decimal_places;

    private boolean BOUNDED_FLOAT_DEBUG = false;
    /**
     * The constructor always replaces this with 10 to the power decimal_places.
     */
    private int MULT_FACTOR = 1000;


    public VP2BoundedFloat(float min, float max, int total_width, int decimal_places) {
        // Bounds given in reverse order are swapped, not rejected.
        if (min > max) {
            float tmp = min;
            min = max;
            max = tmp;
        }
        this.decimal_places = decimal_places;
        // For example, 2 decimal places give 100.
        MULT_FACTOR = (int) Math.pow(10, decimal_places);
        this.min = ((double) min) * MULT_FACTOR;
        this.min_edp = new EDPrea(min);
        this.max = ((double) max) * MULT_FACTOR;
        this.max_edp = new EDPrea(max);
        this.max_width = total_width;
        value_bytes = new byte[max_width];
        // Text is right-aligned: the visible characters are the last value_width cells of
        // value_bytes.
        caret_pos = max_width - 1;
    }


    public void setValue(EDPValue value) {
        if (value instanceof EDPrea) {
            // The cast truncates toward zero, so 1.239 with 2 decimal places becomes 123.
            this.value = (long) (((EDPrea) value).value * MULT_FACTOR);
            _assertBounds((EDPrea) value);
        }
    }


    /**
     * An out-of-range value is not clamped. It is replaced by prev, and last_error records the
     * side: 1 above max, -1 below min. The byte text is rebuilt in every case.
     */
    private void _assertBounds(EDPrea prev) {
        last_error = 0;
        if (value > max) {
            value = (long) (prev.value * MULT_FACTOR);
            last_error = 1;
        }
        if (value < min) {
            value = (long) (prev.value * MULT_FACTOR);
            last_error = -1;
        }
        analyse();
    }


    /**
     * Reading the error also resets it to 0, so each error is reported once.
     */
    public int checkLastError() {
        int err = last_error;
        last_error = 0;
        return err;
    }

    /**
     * Obtains the value_width from the value (number of digits)
     */
    private void analyse() {
        if (BOUNDED_FLOAT_DEBUG) {
            System.out.println("going into analyse, contents of array is " + new String(value_bytes) + "value width is " + value_width + " value =" + value);
        }
        // Example with 2 decimal places: 1234 has 4 digits, and the point makes width 5 ("12.34").
        // 5 gives width 2, raised to the minimum of 4 ("0.05"). Zero also ends up as 4 ("0.00").
        long number = value;
        int i = 0;
        // count digits
        while (number != 0) {
            number = number / 10;
            i++;
        }
        // one more digit for point
        i = i + 1;
        if (value < 0) {          // if negative one more for the minus
            i++;
        }
        value_width = i;
        if (value_width < (decimal_places + (value < 0 ? 3 : 2))) { // 3 is for minus, point, zero
            value_width = decimal_places + (value < 0 ? 3 : 2);
        }
        // if the value doesn't fit inside the allocated max_width create an "overflow", we'll need to truncate some digits
        int overflow;

        // Example: 1234.56 with 2 places is 123456, width 7. In a 6-cell field the overflow is 1,
        // so one fractional digit is dropped, giving "1234.5".
        if (value_width > max_width) {
            overflow = value_width - max_width; // set for truncation
            value_width = max_width; // value max_width is max_width
        } else {
            overflow = 0; // no truncation
        }

        if (caret_pos != CARET_BEGIN) {
            if (caret_pos < (max_width - value_width)) {
                // went too far, set to BEGIN
                caret_pos = CARET_BEGIN;
            }
        }

        if (BOUNDED_FLOAT_DEBUG) {
            System.out.println("coming out of analyse, contents of array is " + new String(value_bytes) + "value width is " + value_width);
        }

        bytes(overflow);  // make a bytes array out of the value
    }


    private void bytes(int overflow) { // make bytes array again, truncate by overflow digits
        if (BOUNDED_FLOAT_DEBUG) {
            System.out.println("going into bytes, contents of array is " + new String(value_bytes) + "value width is " + value_width);
        }
        long number = value;
        boolean print_point = true;
        // first truncate
        int digits_to_remove;
        if (overflow > decimal_places) { // fractional part must be entirely truncated
            digits_to_remove = decimal_places;
            print_point = false; // dont print a point
        } else {
            // otherwise only drop some of the fractional digits and keep the point
            digits_to_remove = overflow;
        }
        // truncate digits_to_remove
        for (int count = 0; count < digits_to_remove; count++) {
            number = number / 10;
        }
        // Every cell is written from right to left, so padding cells left of the text become '0'.
        for (int i = max_width - 1; i >= 0; i--) {
            // output the point at its position, digits everywhere else
            if ((i == (max_width - 1) - (decimal_places - digits_to_remove)) && print_point) {
                value_bytes[i] = (byte) '.';
                point_added = true;
                point_index = i;
            } else {
                value_bytes[i] = (byte) ('0' + Math.abs(number % 10));
                number = number / 10;
            }
        }
        if (value < 0) {  // negative: put the minus in front
            if (value > -1) {
                value_bytes[max_width - value_width + 1] = '0';
            }
            // The minus goes on the first visible cell, overwriting the padding '0' there.
            value_bytes[max_width - value_width] = '-';
        } else if (value < 1) {    // zero: leading zero in front
            value_bytes[max_width - value_width] = '0';
        }
        if (BOUNDED_FLOAT_DEBUG) {
            System.out.println("coming out of bytes, contents of array is " + new String(value_bytes) + "value width is " + value_width);
        }
        return;
    }


    public void caretLeft() {

        _caretLeft();
    }


    private void _caretLeft() {

        if (caret_pos == CARET_BEGIN) {
            return;
        }
        // don't go to the first point
        if (caret_pos == (max_width - value_width)) {
            caret_pos = CARET_BEGIN;
            return;
        }

        // Moves one cell left, never past the first visible character.
        if (--caret_pos < (max_width - value_width)) {
            caret_pos = max_width - value_width;
        }
    }


    public void caretRight() {

        _caretRight();
    }


    public void _caretRight() {

        // From the begin position the caret lands on the first visible character, or on the last
        // cell when the field is empty.
        if (caret_pos == CARET_BEGIN) {
            if (value_width == 0) {
                caret_pos = max_width - 1;
            } else {
                caret_pos = max_width - value_width;
            }
            return;
        }

        // Stops at the last cell.
        if (++caret_pos >= max_width) {
            caret_pos = max_width - 1;
        }
    }


    /**
     * Parses any edited text first so the bounds check sees the typed value. An out-of-range value
     * reverts to prev.
     */
    public void assertBounds(EDPValue prev) {
        copyFromText();
        _assertBounds((EDPrea) prev);
    }


    public void insert(char c) {

        state = TEXT; // a text insert or delete puts us in text mode

        // Only '-', digits and '.' change the text. Any other character is ignored, but the state
        // is still TEXT.
        if (c == '-') {
            insertNeg();
        } else if (((c >= '0') && (c <= '9')) || (c == '.')) {
            _insert(c);
        }
    }


    public void _insert(char c) {

        // A full field accepts no more characters.
        if (value_width == max_width) {
            return;
        }

        if (c == '.') {

            if (point_added) {
                return; // illegal to add a second point
            }
            point_index = caret_pos;
            point_added = true;
        } else {
            if (point_added) {
                if (caret_pos >= point_index) { // a digit added at or beyond the point shifts the point index left
                    point_index--;

                    if (BOUNDED_FLOAT_DEBUG) {
                        System.out.println("mantissa index now" + point_index);
                    }
                }
            }
        }

        // At the begin position the character goes in the cell just left of the text. That cell
        // exists because the field is not full.
        if (caret_pos == CARET_BEGIN) {
            if (value_bytes.length < 1) {
                return;
            }
            value_bytes[max_width - value_width - 1] = (byte) c;
            caret_pos = max_width - value_width - 1;
        } else {
            int start = max_width - value_width;
            // Shifts the cells from the first character through the caret one cell left, then
            // writes the new character at the caret.
            for (int i = start; i <= caret_pos; i++) {
                value_bytes[i - 1] = value_bytes[i];
            }
            value_bytes[caret_pos] = (byte) c;
        }

        value_width++;  // increment value width because we added a new one

    }


    public void insertNeg() {

        // No minus can be typed when the lower bound is not negative.
        if ((value_bytes.length > 0) && (min >= 0)) {
            return;
        }

        // A full field only lets an existing minus be removed.
        if ((value_width == max_width) && (value_bytes[max_width - value_width] != '-')) {
            return;
        }

        if (caret_pos == CARET_BEGIN) {
            caret_pos = (max_width - value_width) - 1;
        }

        if (value_width == 0) {
            value_bytes[max_width - 1] = '-';
            value_width++;
        } else {
            // The minus toggles: a second '-' removes it.
            if (value_bytes[max_width - value_width] == '-') {
                // removing the negative
                value_bytes[max_width - value_width] = '0';
                value_width--;
                if (caret_pos < (max_width - value_width)) {
                    caret_pos = CARET_BEGIN;
                }
            } else {
                // adding a negative
                value_bytes[max_width - value_width - 1] = '-';
                value_width++;
            }
        }

        if (BOUNDED_FLOAT_DEBUG) {
            System.out.println("value width is " + value_width);
        }
    }


    public void delete() {

        state = TEXT; // a text insert or delete puts us in text mode

        _delete();
    }


    private void _delete() {

        if (value_bytes.length < 1) {
            return;
        }

        // Deleting the point clears the point tracking.
        if (caret_pos != CARET_BEGIN && value_bytes[caret_pos] == '.') {
            point_added = false;
            point_index = -1;
        }

        // Nothing sits under a caret at the begin position, and an empty field has nothing to
        // delete.
        if (caret_pos == CARET_BEGIN || value_width == 0) {
            return;
        }

        // Characters left of the caret shift one cell right over the deleted one. The freed first
        // cell becomes padding '0'.
        for (int i = caret_pos; i > (max_width - value_width); i--) {
            value_bytes[i] = value_bytes[i - 1];
        }

        value_bytes[max_width - value_width] = '0';
        if (point_added) {
            if (caret_pos > point_index) {
                point_index++;

                if (BOUNDED_FLOAT_DEBUG) {
                    System.out.println("mantissa index is" + point_index);
                }
            }
        }
        value_width--;
    }


    public void increment(EDPValue inc) {
        if (inc instanceof EDPrea) {

            copyFromText(); // make the value up to date with the bytes array

            // Same truncation as setValue: the step is scaled and cut toward zero.
            long increment = (long) (((EDPrea) inc).value * MULT_FACTOR);
            value += increment;

            // out of bounds above falls back to max, otherwise to min
            if (value > max) {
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

        // Only TEXT state is parsed. Afterwards the state is NUMERIC, so later calls reuse value.
        if (state == TEXT) {

            try {
                // the string we are extracting from the bytes

                String temp = new String(value_bytes).substring(max_width - value_width, max_width);

                // find the first '.' index
                int dot_index = temp.indexOf('.');

                // if there is no-dot then always append one (eg: 2234, convert to 2234.0)
                if (dot_index == -1) {
                    temp += ".0";
                }

                // if there is a dot at the end (eg: 45.) then add a 0 at the end
                else if (temp.length() == dot_index) {
                    temp += "0";
                }

                // Example with 2 decimal places: "12.3" gives 1230.
                value = (long) (Double.valueOf(temp).doubleValue() * MULT_FACTOR);
            }
            catch (Exception e) {
                // Text that does not parse, such as a lone ".", sets the value to 0, not to a
                // bound.
                value = 0;
            }

            state = NUMERIC;
        }
    }


    public void decrement(EDPValue dec) {
        if (dec instanceof EDPrea) {

            copyFromText(); // make the value up to date with the bytes array

            long decrement = (long) (((EDPrea) dec).value * MULT_FACTOR);
            value -= decrement;

            // out of bounds above falls back to max, otherwise to min
            if (value > max) {
                _assertBounds(max_edp);
            } else {
                _assertBounds(min_edp);
            }
        }
    }


    public EDPValue getValue() {
        // make value up to date
        copyFromText();

        // Divides in double precision before narrowing to float.
        float v = (float) (((double) value) / MULT_FACTOR);
        return new EDPrea(v);
    }


    public void drawBytes(VP2Graphics g, int x, int y) {
        int start = max_width - value_width;
        // Only the visible cells are drawn.
        g.drawBytes(value_bytes, start, value_width, x, y);
    }


    public void drawString(VP2Graphics g, int x, int y) {

        int start = max_width - value_width;
        String value_string = new String(value_bytes, start, value_width);
        g.drawString(value_string, x, y);
    }


    /**
     * Pixel width of the text from its first character through the caret cell; 0 at the begin
     * position.
     */
    public int getCaret(FontMetrics m) {

        if (caret_pos == CARET_BEGIN) {
            return (0);
        }

        int start = max_width - value_width;
        int len = caret_pos - start + 1;

        if (value_width == 1) {
            len = 1; // otherwise a 1 digit value's caret will go off screen
        }

        // something has gone horribly wrong but this should patch it
        if (len > value_bytes.length) {
            len = value_bytes.length;
        }

        return (m.bytesWidth(value_bytes, start, len));
    }


    public int getWidth(FontMetrics m) {

        return (m.bytesWidth(value_bytes, max_width - value_width, value_width));
    }


    /**
     * Leading '0' cells and the zero bytes left by clear are skipped. A zero before the point is
     * skipped too, so "0.05" prints as ".05".
     */
    public String toString() {
        // Find left most non zero space and print out from there
        for (int i = 0; i < value_bytes.length; i++) {
            if ((value_bytes[i] != '0') && (value_bytes[i] != 0)) {
                return (new String(value_bytes, i, value_bytes.length - i));
            }
        }

        return ("0"); // the value has no significant digits i.e. its zero always.
    }


    // clears the control, value is 0, clears everything etc
    public void clear() {
        // The array becomes zero bytes and value is left unchanged. If the state is TEXT, the
        // empty text later parses as 0.
        caret_pos = CARET_BEGIN;
        value_width = 0;
        value_bytes = new byte[max_width];
        point_index = -1;
        point_added = false;
    }


    public void moveCaretToEnd() {
        // Every branch leaves the caret on the last cell: with width 1 or a full field, the
        // computed index is also max_width - 1.
        caret_pos = max_width - 1;
        if (value_width == 1) {
            caret_pos = max_width - value_width;
        } else if (value_width == max_width) {
            caret_pos = value_width - 1;
        }
    }


    public int getCurrentWidth() {
        return (value_width);
    }


    public Number getMin() {
        // Returns the unscaled bound.
        return (new Double(min_edp.value));
    }


    public Number getMax() {
        return (new Double(max_edp.value));
    }
}
