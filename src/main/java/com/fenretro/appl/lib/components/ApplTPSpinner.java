/*
 * Extends TPSpinner with range clamping, a single change listener and switchable integer or
 * decimal formatting. setValue clamps the value to min/max and stores it through the superclass.
 * If a listener is set and enableListener is true, it also reports the old and new values when
 * they differ. The constructors chain from the no-argument one, which sets an empty field and the
 * two-button image. The other constructors then add integer mode, the range and button visibility
 * in turn.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.ChangeValueListener;
import com.fenretro.lib.components.TPNumericComponent;
import com.fenretro.lib.components.TPSpinner;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class ApplTPSpinner extends TPSpinner implements TPNumericComponent {
	/**
	 * Holds at most one listener.
	 */
	private ChangeValueListener cv = null;
	/**
	 * Starts true; it is cleared through setEnableListener or the two-argument setValue.
	 */
	private boolean enableListener = true;

	public ApplTPSpinner() {
		super();
		setField("");
		setSingleButton(false);
	}

	public ApplTPSpinner(boolean isInteger) {
		this();
		setInteger(isInteger);
	}

	public ApplTPSpinner(Number minValue, Number maxValue, boolean isInteger) {
		this(isInteger);
		setMin(minValue);
		setMax(maxValue);
	}

	public ApplTPSpinner(Number minValue, Number maxValue, boolean isInteger, boolean buttonVisible) {
		this(minValue, maxValue, isInteger);
		setVisibleButton(buttonVisible);
	}

	/**
	 * true selects the single-button image sized 28x28; false selects the 56x28 image. Images are
	 * loaded from the classpath.
	 */
	public void setSingleButton(boolean singleButton) {
		if (singleButton) {
			lblUpDown.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/appl/SpinnerUpDownAppl.png")));
			lblUpDown.setOpaque(true);
			lblUpDown.setDisabledIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/appl/SpinnerUpDownApplDisabled.png")));
			lblUpDown.setMaximumSize(new Dimension(28, 28));
			lblUpDown.setMinimumSize(new Dimension(28, 28));
			lblUpDown.setPreferredSize(new Dimension(28, 28));
		} else {
			lblUpDown.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/SpinnerUpDown.png")));
			lblUpDown.setOpaque(true);
			lblUpDown.setDisabledIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/SpinnerUpDownDisabled.png")));
			lblUpDown.setMaximumSize(new Dimension(56, 28));
			lblUpDown.setMinimumSize(new Dimension(56, 28));
			lblUpDown.setPreferredSize(new Dimension(56, 28));
		}
	}

	public void setEnableListener(boolean enable) {
		enableListener = enable;
	}

	public void setVisibleButton(boolean visible) {
		lblUpDown.setVisible(visible);
	}

	/**
	 * Replaces any listener set before, rather than adding to it.
	 */
	public void addChangeValueListener(ChangeValueListener listener) {
		cv = listener;
	}

	/**
	 * Clears the listener only when the same instance is passed in.
	 */
	public void removeChangeValueListener(ChangeValueListener listener) {
		if (cv == listener) {
			cv = null;
		}
	}

	/**
	 * After this call, listening is always back on, even if it was off before the call.
	 */
	public void setValue(Number newValue, boolean enableChangeListener) {
		enableListener = enableChangeListener;
		setValue(newValue);
		enableListener = true;
	}

	@Override
	public void setValue(Number newValue) {
		// A null value is treated as 0.
		if (newValue == null) {
			newValue = 0;
		}
		// The old value is read before storing, so the change can be detected afterwards.
		Number oldValue = getValue();
		if (oldValue == null) {
			oldValue = 0;
		}
		// Clamping example: with min 0 and max 100, setValue(150) stores 100. If the spinner
		// already held 100, no event fires.
		if (getMin() != null) {
			if (newValue.doubleValue() < getMin().doubleValue()) {
				newValue = getMin();
			}
		}
		if (getMax() != null) {
			if (newValue.doubleValue() > getMax().doubleValue()) {
				newValue = getMax();
			}
		}
		super.setValue(newValue);
		if (cv != null) {
			// lancia l'evento solo se la variabile è cambiata
			if (enableListener) {
				// Values are compared as doubles. In integer mode they are reported through
				// intValue, so a change from 2.0 to 2.4 fires onValueChanged(2, 2).
				if (oldValue.doubleValue() != newValue.doubleValue()) {
					if (isInteger()) {
						cv.onValueChanged(oldValue.intValue(), newValue.intValue());
					} else {
						cv.onValueChanged(oldValue.doubleValue(), newValue.doubleValue());
					}
				}
			}
		}
	}

	@Override
	public void setInteger(boolean isInteger) {
		// Uses a default of at most 4 fraction digits.
		setInteger(isInteger, 4);
	}

	/**
	 * A minimum of 0 fraction digits shows 1.5 as "1.5" and not "1.5000". Integer mode shows no
	 * decimals.
	 */
	public void setInteger(boolean isInteger, int MaximumFractionDigits) {
		super.setInteger(isInteger);

		if (isInteger()) {
			getFormatter().setMinimumFractionDigits(0);
			getFormatter().setMaximumFractionDigits(0);
		} else {
			getFormatter().setMinimumFractionDigits(0);
			getFormatter().setMaximumFractionDigits(MaximumFractionDigits);
		}
	}

	/**
	 * Sets min before max. It does not check that min is at most max.
	 */
	public void setRange(Number minValue, Number maxValue) {
		setMin(minValue);
		setMax(maxValue);
	}
}
