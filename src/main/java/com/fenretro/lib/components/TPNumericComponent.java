package com.fenretro.lib.components;

import java.text.DecimalFormat;

/**
 * Numeric component edited on the numeric keyboard; a null min or max means no limit.
 */
public interface TPNumericComponent extends TPComponent {
	void setFormatter(DecimalFormat format);

	DecimalFormat getFormatter();

	String getFormattedValue();

	Number getValue();

	void setValue(Number value);

	Number getMin();

	Number getMax();

	Number getStepSmall();

	Number getStepLarge();

	int getMinMaxVisibility();

	boolean isInteger();
}
