/*
 * Numeric spinner panel: a right-aligned label shows the value as text produced by a
 * DecimalFormat, and an up/down icon sits at its east edge. The label text is the only stored
 * value: setValue formats a number into it and getValue parses it back. Pressing the panel takes
 * focus, and releasing it without the pointer having left opens MainPanel.pagePanel's on-screen
 * keyboard for this component. Limits, steps, interval mode and the value list are only stored and
 * returned here.
 */
package com.fenretro.lib.components;

import com.fenretro.core.MenuData;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class TPSpinner extends JPanel implements TPNumericComponent, MouseListener {
	private String field;
	/**
	 * Null min and max are the defaults; nothing in this class checks a value against them.
	 */
	private Number min = null;
	private Number max = null;
	/**
	 * Defaults are 1 for the small step and 5 for the large step.
	 */
	private Number stepSmall = 1;
	private Number stepLarge = 5;
	private DecimalFormat format = null;
	private MenuData menuData = null;
	private String mask = null;
	private boolean requestFocus = false;
	private boolean isInteger;
	/**
	 * Set on mouse exit and cleared on press or re-entry; a release opens the keyboard only while
	 * it is false, so dragging off the panel before releasing does nothing.
	 */
	private boolean mouseExited = false;
	private boolean isIntervalMode = false;
	/**
	 * Stored by setListValue together with its display text and returned unchanged by
	 * getListValue.
	 */
	private Vector<Integer> listValue = null;

	private JLabel input;
	protected JLabel lblUpDown;

	public TPSpinner() {
		initComponents();

		addMouseListener(this);

		// The default format shows whole numbers only, uses '.' as the decimal separator and has
		// no grouping, so its text always parses with the Double constructor in getValue; e.g.
		// 1234.6 shows as "1235".
		format = new DecimalFormat();
		format.setMaximumFractionDigits(0);
		format.setMinimumFractionDigits(0);
		setInteger(true);
		// These are the default locale's symbols with only the decimal separator replaced.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		format.setDecimalFormatSymbols(symbols);
		format.setGroupingUsed(false);
	}

	@Override
	public void setFormatter(DecimalFormat format) {
		this.format = format;
		// The passed formatter is changed in place to the same '.' separator and no grouping as
		// the default one.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		format.setDecimalFormatSymbols(symbols);
		format.setGroupingUsed(false);
		// A formatter without fraction digits marks the spinner as integer; e.g. pattern "0.00"
		// has at most 2 fraction digits, so isInteger becomes false.
		boolean bFlag = (format.getMaximumFractionDigits() <= 0) ? true : false;
		setInteger(bFlag);
	}

	@Override
	public DecimalFormat getFormatter() {
		return format;
	}

	@Override
	public void setField(String field) {
		this.field = field;
	}

	@Override
	public String getField() {
		return field;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	@Override
	public String getFormattedValue() {
		// This is the same text that getValue parses.
		return input.getText();
	}

	@Override
	public Number getValue() {
		Number ret = null;

		try {
			// The result is always a Double, even in integer mode ("12" gives 12.0); text that
			// Double cannot parse, such as empty text or list text from setListValue, yields null.
			ret = new Double(input.getText());
		} catch (NumberFormatException e) {
		}

		return ret;
	}

	@Override
	public void setValue(Number value) {
		// The text is replaced as a whole and rounding follows the formatter; with the default
		// one, 2.5 shows as "2" because DecimalFormat rounds half-even.
		input.setText(format.format(value));
	}

	public void setMin(Number n) {
		min = n;
	}

	@Override
	public Number getMin() {
		return min;
	}

	public void setMax(Number n) {
		max = n;
	}

	@Override
	public Number getMax() {
		return max;
	}

	public void setStepSmall(Number stepSmall) {
		this.stepSmall = stepSmall;
	}

	@Override
	public Number getStepSmall() {
		return stepSmall;
	}

	public void setStepLarge(Number stepLarge) {
		this.stepLarge = stepLarge;
	}

	@Override
	public Number getStepLarge() {
		return stepLarge;
	}

	private void initComponents() {
		input = new JLabel();
		lblUpDown = new JLabel();

		// The panel has a fixed height of 28 px and a width between 70 and 140; the icon takes a
		// fixed 56 px at the east and the value label fills the rest.
		setBackground(new Color(196, 210, 220));
		setMaximumSize(new Dimension(140, 28));
		setBorder(new MatteBorder(1, 1, 1, 1, new Color(196, 210, 220)));
		setPreferredSize(new Dimension(140, 28));
		setMinimumSize(new Dimension(70, 28));
		setAlignmentX(0.0F);
		setAlignmentY(0.0F);
		setLayout(new BorderLayout());

		input.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		input.setOpaque(true);
		input.setBackground(Color.white);
		add(input, BorderLayout.CENTER);

		lblUpDown.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/SpinnerUpDown.png")));
		lblUpDown.setOpaque(true);
		lblUpDown.setDisabledIcon(
				new ImageIcon(getClass().getResource("/com/fenretro/images/SpinnerUpDownDisabled.png")));
		lblUpDown.setMaximumSize(new Dimension(56, 28));
		lblUpDown.setMinimumSize(new Dimension(56, 28));
		lblUpDown.setPreferredSize(new Dimension(56, 28));
		lblUpDown.setAlignmentY(0.0F);
		add(lblUpDown, BorderLayout.EAST);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// With the label disabled, it shows the disabled icon set in initComponents.
		super.setEnabled(enabled);
		lblUpDown.setEnabled(enabled);

		if (enabled == false) {
			input.setBackground(FenretroColors.DISABLED_COMPONENT_BACKGROUND);
			input.setForeground(FenretroColors.DISABLED_COMPONENT_FOREGROUND);
			// When disabled, a 1 px line on the right of the value label separates it from the
			// icon; enabling removes that line.
			input.setBorder(new MatteBorder(0, 0, 0, 1, FenretroColors.DISABLED_COMPONENT_BORDER));
			setBorder(new MatteBorder(1, 1, 1, 1, FenretroColors.DISABLED_COMPONENT_BORDER));
		} else {
			input.setBackground(FenretroColors.ENABLED_COMPONENT_BACKGROUND);
			input.setForeground(FenretroColors.ENABLED_COMPONENT_FOREGROUND);
			input.setBorder(null);
			setBorder(new MatteBorder(1, 1, 1, 1, FenretroColors.ENABLED_COMPONENT_BORDER));
		}
	}

	@Override
	public boolean getRequestFocus() {
		return requestFocus;
	}

	@Override
	public void setRequestFocus(boolean flag) {
		requestFocus = flag;
	}

	@Override
	public MenuData getMenuData() {
		return menuData;
	}

	@Override
	public void setMenuData(MenuData newMenuData) {
		// Only a previous non-null MenuData is notified, receiving both the old and the new value,
		// so the first assignment notifies nobody.
		final MenuData oldMenuData = this.menuData;
		this.menuData = newMenuData;

		if (oldMenuData != null) {
			oldMenuData.change(oldMenuData, newMenuData);
		}
	}

	@Override
	public boolean isFocusable() {
		// Reports focusable whatever setFocusable was given, so the requestFocus call in
		// mousePressed can take focus.
		return true;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (isEnabled()) {
			mouseExited = false;
			requestFocus();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (isEnabled() && !mouseExited) {
			MainPanel.pagePanel.showKeyboard(this);
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		mouseExited = false;
	}

	@Override
	public void mouseExited(MouseEvent e) {
		mouseExited = true;
	}

	/**
	 * Only stored and returned here; 3 is the default.
	 */
	private int minMaxVisibility = 3;

	public void setMinMaxVisibility(int minMaxVisibility) {
		this.minMaxVisibility = minMaxVisibility;
	}

	@Override
	public int getMinMaxVisibility() {
		return minMaxVisibility;
	}

	@Override
	public boolean isInteger() {
		return isInteger;
	}

	public void setInteger(boolean isInteger) {
		this.isInteger = isInteger;
	}

	public boolean isIntervalMode() {
		return isIntervalMode;
	}

	public void setIntervalMode(boolean isMultiInterval) {
		this.isIntervalMode = isMultiInterval;
	}

	/**
	 * The text is shown exactly as given, without passing through the formatter.
	 */
	public void setListValue(Vector<Integer> listValue, String text) {
		this.listValue = listValue;
		this.input.setText(text);
	}

	public Vector<Integer> getListValue() {
		return listValue;
	}

	@Override
	public void setFont(Font f) {
		super.setFont(f);
		// input is still null when the JPanel constructor installs the look-and-feel font, which
		// happens before initComponents runs.
		if (input != null) {
			input.setFont(f);
		}
	}
}
