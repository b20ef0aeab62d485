package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.vp2.VP2Graphics;

import java.awt.FontMetrics;

/**
 * This class is a type of bounded value that can only be edited with a caret.
 * It holds the value in the bytes array value_bytes.
 */
public abstract class VP2BoundedValue {

    /**
     * NUMERIC: value is current. TEXT: the bytes have been edited, and value is stale until
     * copyFromText runs.
     */
    public static final int NUMERIC = 1;
    public static final int TEXT = 2;

    protected byte[] value_bytes;
    /**
     * Number of visible characters, right-aligned at the end of value_bytes.
     */
    protected int value_width;
    protected int state = NUMERIC;


    public abstract void caretLeft();

    public abstract void caretRight();

    public abstract void assertBounds(EDPValue prev);

    public abstract void insert(char c);

    public abstract void delete();

    public abstract void increment(EDPValue inc);

    public abstract void decrement(EDPValue dec);


    /**
     * This method is a generic one that will copy from text string into our bounded values
     */
    protected abstract void copyFromText();


    public abstract void setValue(EDPValue value);


    /**
     * This tries to set the value string.  (It will add zeros to the front if there is a discrepency)
     */
    protected void setString(String value) {
        // Example: a 6-cell field and " 42 " give "000042" with width 2. Text longer than the
        // field is ignored and nothing changes.
        byte[] newVal = value.trim().getBytes();
        int diff = value_bytes.length - newVal.length;

        if (diff < 0) {
            return; // they're trying to set the value too wide
        }

        value_width = newVal.length;
        System.arraycopy(newVal, 0, value_bytes, diff, newVal.length);

        // put zeros at the front if we can
        for (int i = diff - 1; i >= 0; --i) {
            value_bytes[i] = (byte) '0';
        }

        // TEXT makes the next copyFromText parse the new text.
        state = TEXT;
    }


    /**
     * Applies the text, then checks it. A value out of range reverts to z_Prev.
     */
    public void tryToSetValue(EDPValue z_Prev, String z_Value) {
        setString(z_Value);
        assertBounds(z_Prev);
    }


    public abstract EDPValue getValue();

    public abstract void drawBytes(VP2Graphics g, int x, int y);

    public abstract void drawString(VP2Graphics g, int x, int y);

    public abstract int getCaret(FontMetrics m);

    public abstract int getWidth(FontMetrics m);

    public abstract int checkLastError();

    public abstract void clear();

    public abstract void moveCaretToEnd();

    public abstract int getCurrentWidth();

    public abstract Number getMin();

    public abstract Number getMax();
}
