/*
 * Draws the execution-status LED cell. A single button is reconfigured on each call: its
 * background follows selection and multi-selection mode, the lead row gets a border, and its icon
 * comes from the status string ProgTableModel returns for columns 0 and 4.
 */
package com.fenretro.lib.components.tables.progtable;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.util.TPImageIcon;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Renderer che mostra un led colorato in base allo stato di esecuzione del
 * programma.
 */
public class LedRenderer extends TPTableDefaultRenderer {

	/**
	 * One button serves every cell, so each call resets its background and border before returning
	 * it.
	 */
	TPButton led;

	public LedRenderer() {

		led = new TPButton();
		// The same 18×18 value is used as size, preferred and maximum size, which fixes the LED's
		// dimensions.
		Dimension ledDim = new Dimension(18, 18);
		led.setIcon(TPImageIcon.led_White);
		led.setSize(ledDim);
		led.setPreferredSize(ledDim);
		led.setMaximumSize(ledDim);

		led.setHorizontalAlignment(SwingConstants.CENTER);
		led.setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {

		if (isSelected) {

			if (table instanceof TPTable && ((TPTable) table).isMultipleSelectionModality()) {
				led.setBackground(FenretroColors.BACKGROUND_MULTI_SELECTION);
			} else {
				led.setBackground(FenretroColors.BACKGROUND_LIGHT_GREEN);
			}
		} else {
			led.setBackground(FenretroColors.WHITE);
		}

		int selRow = table.getSelectionModel().getLeadSelectionIndex();
		// In multiple-selection mode the lead row swaps colours: a selected lead gets the
		// multi-selection background, an unselected lead gets light green.
		if (row == selRow && ((TPTable) table).isMultipleSelectionModality()) {
			led.setBorder(selectedBorder);
			if (isSelected) {
				led.setBackground(FenretroColors.BACKGROUND_MULTI_SELECTION);
			} else {
				led.setBackground(FenretroColors.BACKGROUND_LIGHT_GREEN);
			}

		} // bordo solo sulla riga di lead se selezionata
		else if (row == selRow && isSelected) {
			led.setBorder(selectedBorder);
		} else {
			led.setBorder(null);
		}

		if (value != null && value instanceof String) {

			// Status strings map to colours: RUNNING is green, NOT_ACTIVE gray, HELD yellow and
			// SUSPENDED red.
			if (value.equals(ProgTableModel.RUNNING)) {
				led.setIcon(TPImageIcon.led_Green);
			} else if (value.equals(ProgTableModel.NOT_ACTIVE)) {
				led.setIcon(TPImageIcon.led_Gray);
			} else if (value.equals(ProgTableModel.HELD)) {
				led.setIcon(TPImageIcon.led_Yellow);
			} else if (value.equals(ProgTableModel.SUSPENDED)) {
				led.setIcon(TPImageIcon.led_Red);
			} else {
				return led;
			}
		}

		return led;
	}

}
