/*
 * Keeps a double clamped to [min, max] together with mantissa_int, which is the value scaled by
 * 10^numdp as a long. It renders that long as right-aligned ASCII digits in bytes_format for
 * drawing and for caret editing. Every change to the value or the mantissa ends in
 * analyseInternalRepresentation, which refreshes width_int and point_format; the caret methods and
 * print rely on those being current. carret_format indexes bytes_format, while view_caret_format
 * is the caret's place inside a window of view_width bytes. The draw and measure methods call
 * print first and then pick the window start from both.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Constants;
import com.fenretro.lib.vp2.VP2Graphics;

import java.awt.FontMetrics;

public class VP2BoundedDouble implements VP2Constants
{
	/**
	 * Powers of ten indexed by exponent, from 10^0 to 10^18, so numdp must lie in 0 to 18 for the
	 * scaling lookups.
	 */
	public static final double [] EXPONENT_DOUBLE =
	{
		1.0,
		10.0,
		100.0,
		1000.0,
		10000.0,
		100000.0,
		1000000.0,
		10000000.0,
		100000000.0,
		1000000000.0,
		10000000000.0,
		100000000000.0,
		1000000000000.0,
		10000000000000.0,
		100000000000000.0,
		1000000000000000.0,
		10000000000000000.0,
		100000000000000000.0,
		1000000000000000000.0
	};

	/**
	 * The same powers as longs, used for exact digit arithmetic in delete. 10^18 is the largest
	 * power of ten a long holds, so delete's digit position must stay within 0 to 18.
	 */
	public static final long [] EXPONENT_LONG =
	{
		1l,
		10l,
		100l,
		1000l,
		10000l,
		100000l,
		1000000l,
		10000000l,
		100000000l,
		1000000000l,
		10000000000l,
		100000000000l,
		1000000000000l,
		10000000000000l,
		100000000000000l,
		1000000000000000l,
		10000000000000000l,
		100000000000000000l,
		1000000000000000000l
	};

	public static final int CARET_END = Integer.MIN_VALUE;
	public static final int CARET_BEGIN = CARET_END + 1;

	private double min;
	private double max;
	private double value;

	/**
	 * The value times 10^numdp as a long; print and delete work on this, not on value.
	 */
	private long mantissa_int;
	/**
	 * Decimal places in use. It starts at numdp and only delete lowers it, while numdp_format
	 * stays the scale for setting and incrementing.
	 */
	private int dp_int;
	private int width_int;

	private int numdp_format;
	/**
	 * Index total_width_format - dp_int - 1, which holds the units digit; higher indexes hold the
	 * fractional digits.
	 */
	private int point_format;
	private int carret_format;
	private int total_width_format;
	private int view_width_format;
	private int view_caret_format;
	private byte [] bytes_format;

	/**
	 * Bounds are the full double range. For example, numdp 2 gives total width 12, a 14-byte
	 * buffer and a 6-byte view.
	 */
	public VP2BoundedDouble(int numdp)
	{
		this(-Double.MAX_VALUE, Double.MAX_VALUE, numdp, 10 + numdp, 4 + numdp);
	}

	public VP2BoundedDouble(double min, double max, int numdp, int total_width, int view_width)
	{
		// This only prints a warning; construction goes on with the requested width.
		if (total_width > 20)
		{
			System.err.println("Decimal too many places");
		}

		this.min = min;
		this.max = max;
		 
		dp_int = numdp;

		numdp_format = numdp;
		// The buffer is two bytes wider than total_width, so the demo's 20 gives 22 bytes.
		total_width_format = total_width + 2;
		view_width_format = view_width;
		bytes_format = new byte[total_width_format];

		view_caret_format = view_width - 1;
		// The caret starts on the last byte of bytes_format, the units digit.
		carret_format = total_width_format - 1;
	}

	public void VP2SetValue(double z_value)
	{
		if (z_value < min)
		{
			z_value = min;
		}

		if (z_value > max)
		{
			z_value = max;
		}

		value = z_value;

		extractInternalRepresentation();
	}

	/**
	 * Clamping is done in float, so the bounds are rounded to float precision before the float is
	 * widened into value.
	 */
	public void VP2SetValue(float z_value)
	{
		if (z_value < min)
		{
			z_value = (float)min;
		}

		if (z_value > max)
		{
			z_value = (float)max;
		}

		value = z_value;

		extractInternalRepresentation();
	}

	private void extractInternalRepresentation()
	{
		// Scaled by 10^numdp and rounded to the nearest unit: 12.344 with numdp 2 gives 1234, and the
		// demo's 100 with numdp 6 gives 100000000.
		mantissa_int = Math.round(value * EXPONENT_DOUBLE[numdp_format]);

		analyseInternalRepresentation();
	}

	public void VP2Increment(double z_Value)
	{
		long inc; // should not be greater in magnitude than z_value

		// The increment is scaled, truncated toward zero and cast to long, e.g. 0.129 with numdp 2
		// adds 12 to mantissa_int.
		if (z_Value < 0.0)
		{
			inc = (long)(z_Value * EXPONENT_DOUBLE[numdp_format]);
		}
		else
		{
			inc = (long)(z_Value * EXPONENT_DOUBLE[numdp_format]);
		}

		// value moves by the unscaled amount and is clamped to min/max.
		value += z_Value;

		mantissa_int += inc;

		// If the sum leaves [min, max], VP2SetValue clamps value and recomputes mantissa_int from
		// it, discarding the summed mantissa. Otherwise the summed mantissa is kept and only its
		// digit count is refreshed.
		if (value < min || value > max)
		{
			VP2SetValue(value);
			return;
		}

		analyseInternalRepresentation();
	}

	/**
	 * Float twin of the double version, with the same scaling and the same clamping path.
	 */
	public void VP2Increment(float z_value)
	{
		long inc; // should not be greater in magnitude than z_value

		if (z_value < 0.0)
		{
			inc = (long)(z_value * EXPONENT_DOUBLE[numdp_format]);
		}
		else
		{
			inc = (long)(z_value * EXPONENT_DOUBLE[numdp_format]);
		}

		value += z_value;

		mantissa_int += inc;

		if (value < min || value > max)
		{
			VP2SetValue(value);
			return;
		}

		analyseInternalRepresentation();
	}

	public void insert(char c)
	{
		if (c < '0' || c > '9')
		{
			return;
		}
		else
		{
			analyseInternalRepresentation();
			carretRight();
		}
	}

	/**
	 * The view caret stops at 0. The buffer caret stops one byte left of the leftmost digit, the
	 * slot print uses for a minus sign. With 9 digits in 22 bytes, that slot is byte 12.
	 */
	public void carretLeft()
	{
		if (--view_caret_format < 0)
		{
			view_caret_format = 0;
		}

		if (--carret_format < (total_width_format - width_int - 1))
		{
			carret_format = total_width_format - width_int - 1;
		}
	}

	public void carretRight()
	{
		// While the buffer caret sits on the sign slot, && skips the view caret increment, so
		// stepping off that slot leaves the view caret where it is. Otherwise it grows up to
		// view_width - 1.
		if (!caretBegining() && ++view_caret_format >= view_width_format)
		{
			view_caret_format = view_width_format - 1;
		}

		if (++carret_format >= total_width_format)
		{
			carret_format = total_width_format - 1;
		}
	}

	/**
	 * True only on the sign slot, so the result depends on width_int being current.
	 */
	private boolean caretBegining()
	{
		return carret_format == (total_width_format - width_int - 1);
	}

	public void carretBegin()
	{
		// Lands on the leftmost digit, one right of the sign slot, with the window starting at the
		// caret.
		carret_format = total_width_format - width_int;
		view_caret_format = 0;
	}

	public void carretEnd()
	{
		carret_format = total_width_format - 1;
		view_caret_format = view_width_format - 1;
	}

	public void delete()
	{
		long quotient, product, remainder;

		// Digit position counted from the right, where 0 is the last byte; it is also the power of
		// ten used below.
		int pos_from_right = (total_width_format - carret_format) - 1;

		// The leftmost digit is never removed.
		if (pos_from_right == (width_int - 1))
		{
			return;
		}
		else
		if (pos_from_right == 0)
		{
			mantissa_int = mantissa_int / 10l;
		}
		else
		{
			// This removes the digit under the caret. For example, 123456 with the caret on '4'
			// (position 2) gives quotient 1234 and remainder 56, and then 123 * 100 + 56 = 12356.
			quotient = mantissa_int / EXPONENT_LONG[total_width_format - carret_format - 1];
			product = quotient * EXPONENT_LONG[total_width_format - carret_format - 1];
			remainder = mantissa_int - product;
	
			mantissa_int = ((quotient / 10l)* EXPONENT_LONG[total_width_format - carret_format - 1])  + remainder;
		}

		// A removed fractional digit lowers dp_int by one, never below 0. With 22 bytes and dp_int
		// 6, point_format is 15, so carets 16 to 21 count as fractional.
		if (carret_format > point_format)
		{
			if (--dp_int < 0)
				dp_int = 0;
		}

		analyseInternalRepresentation();
	}

	/**
	 * fills bytes_format with the digits of the mantissa
	 */
	public void print()
	{
		long remaining;

		byte[] marks = new byte[total_width_format + 10];
		byte[] points = new byte[total_width_format + 10];

		remaining = mantissa_int;

		for (int i = 0; i < bytes_format.length; i++)
		{
			bytes_format[i] = 0;
			marks[i] = 0;
			points[i] = 0;
		}

		int j = 0;

		// The i-th digit from the right goes to byte total_width_format - i - 1. This needs
		// width_int no greater than total_width_format. A zero mantissa writes no digits and
		// leaves only zero bytes.
		for (int i = 0; i < width_int; i++)
		{
			// Math.abs keeps the digits of a negative mantissa positive, and adding 48 maps 0 to 9
			// onto the ASCII digits '0' to '9'.
			bytes_format[total_width_format - i - 1 - j] = (byte)(Math.abs(remaining % 10l) + 48l);

			remaining = remaining / 10l;

			if (((total_width_format - i - 1) == carret_format))
			{
				marks[total_width_format - i - 1] = (byte)'^';
			}
			else
			if ((total_width_format - i - 1) == carret_format - view_caret_format - 1)
			{
				marks[total_width_format - i - 1] = (byte)'|';
			}
			else
			if ((total_width_format - i - 1) == (carret_format - view_caret_format - 1) + view_width_format)
			{
				marks[total_width_format - i - 1] = (byte)'|';
			}
			else
			{
				marks[total_width_format - i - 1] = (byte)'_';
			}

			if (i == dp_int)
			{
				points[total_width_format - i - 1] = (byte)'.';
			}
			else
			{
				points[total_width_format - i - 1] = (byte)'_';
			}
		}

		// The minus sign goes on the slot just left of the leftmost digit, and only when that slot
		// exists.
		if (mantissa_int < 0 && width_int < total_width_format)
		{
			bytes_format[total_width_format - width_int - 1] = (byte)'-';
		}
	}

	public int VP2GetCursorOffset(FontMetrics f)
	{
		print();

		// On the sign slot or further left, the offset is 0. Otherwise the bytes from the window
		// start through the caret are measured; for example, caret 21 with view caret 2 measures
		// bytes 19 to 21.
		if (carret_format < (total_width_format - width_int))
		{
			return 0;
		}
		else
		{
			int start = (carret_format - view_caret_format);
			return f.bytesWidth(bytes_format, start, view_caret_format + 1);
		}
	}

	public int VP2GetBytesLength(FontMetrics f)
	{
		print();

		int caret = caretBegining() ? (total_width_format - width_int) : carret_format;

		// A caret on the sign slot is treated as being on the leftmost digit. The min keeps the
		// window inside the buffer: with 22 bytes and a view of 3, the start is at most 19.
		int start = Math.min(caret - view_caret_format, total_width_format - view_width_format);
		return f.bytesWidth(bytes_format, start, view_width_format);

	}

	public void VP2DrawBytes(VP2Graphics g, int x, int y)
	{
		print();

		// This uses the same window as VP2GetBytesLength, so the drawn bytes match the measured
		// width.
		int caret = caretBegining() ? (total_width_format - width_int) : carret_format;

		int start = Math.min(caret - view_caret_format, total_width_format - view_width_format);
		g.drawBytes(bytes_format, start, view_width_format, x, y);
	}

	public void VP2DrawString(VP2Graphics g, int x, int y)
	{
		print();

		int caret = caretBegining() ? (total_width_format - width_int) : carret_format;

		int start = Math.min(caret - view_caret_format, total_width_format - view_width_format);
		String value_string = new String(bytes_format, start, view_width_format);
		g.drawString(value_string, x, y);
	}

	private void analyseInternalRepresentation()
	{
		int i;

		long number = mantissa_int;

		// Counts the decimal digits by repeated division. Division truncates toward zero, so -1234
		// gives 4, 100000000 gives 9 and 0 gives 0.
		for (i = 0; number != 0; i++)
		{
			number = number / 10l;
		}

		width_int = i;

		point_format = total_width_format - dp_int - 1;

		if (width_int > total_width_format)
		{

		}
	}

	public static void main(String [] argv)
	{
		// The value set next exceeds max and is clamped to 100, which gives mantissa 100000000 in
		// a 22-byte buffer. From carretEnd at byte 21, the eleven left moves stop at byte 12, the
		// sign slot before the nine digits.
		VP2BoundedDouble b = new VP2BoundedDouble(-100, 100, 6, 20, 3);

		b.VP2SetValue(1230456789.9876542);

		b.print();

		b.carretEnd();
		b.print();
	
		b.carretLeft();
		b.print();
		b.carretLeft();
		b.print();
		b.carretLeft();
		b.print();
		b.carretLeft();
		b.print();
		b.carretLeft();
		b.print();
		b.carretLeft();
		b.print();
		b.carretLeft();
		b.print();
		b.carretLeft();
		b.print();
		b.carretLeft();
		b.print();
		b.carretLeft();
		b.print();
		b.carretLeft();
		b.print();
		b.carretRight();
		b.print();
		b.carretRight();
		b.print();
		b.carretRight();
		b.print();
		b.carretRight();
		b.print();
		b.carretRight();
		b.print();
		b.carretRight();
		b.print();
		b.carretRight();
		b.print();
		b.carretRight();
		b.print();
		b.carretRight();
		b.print();
		b.carretRight();
		b.print();
	
		b.delete();
		b.print();
		b.print();
	
		b.carretBegin();
		b.print();
	
		b.delete();
		b.print();
	
		b.carretRight();
		b.print();
		b.carretRight();
		b.print();
		b.carretRight();
		b.print();
		b.carretRight();
		b.print();
	
	
		b.delete();
		b.print();
	
		b.delete();
		b.print();



	}
}
