package com.fenretro.pages.ide.renderers;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.pages.ide.ProgramData;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Abstract class to standardize emphasized line (cursor), background colors, marked lines.
 *
 */
public abstract class AbstractIDERenderer extends DefaultTableCellRenderer {

  /**
   * Shared by every renderer: two-pixel lines at top and bottom, none at the sides, to outline the
   * cursor row.
   */
  public static final Border selectedBorder = new MatteBorder(2, 0, 2, 0, FenretroColors.MENU_BLUE);

  /**
   * One component is reused for every cell, so each call must reset font, background, border and
   * text, or values from the previous cell would show.
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {

    setFont(table.getFont());

    setOpaque(true); // needed to support background color

    if (value instanceof ProgramData) {
      ProgramData ProgDataObj = (ProgramData) value;

      int cursor = ProgDataObj.getCursorStatus(row);

      // cursor row flag
      boolean non_empty_line = (cursor & 0x400) != 0;
      boolean marked = ProgDataObj.isMarked(row);

      boolean editable = ProgDataObj.isEditable();

      //if it's the line with the cursor or if the line is marked it needs a color so it can be seen
      if (non_empty_line || marked)
      {
        setBackground(FenretroColors.selected);
      }

      else  {
        if (editable) {
          setBackground(FenretroColors.white);
        }
        else {
          setBackground(FenretroColors.LIGHT_GRAY);
        }
      }

      if (non_empty_line && !ProgDataObj.isInError()) {
        setBorder(selectedBorder);
      }
      else {
        setBorder(null);
      }

      // Cleared before setProgramData so a subclass that sets text, such as line numbers, gets the
      // last word.
      setText("");

      // Called after background and border are set, so a subclass may still override them.
      setProgramData((ProgramData) value, isSelected, hasFocus, row, column);

    }
    else {

      setBorder(null);

      // disabled cells
      setProgramData(null, isSelected, hasFocus, row, column);

      setBackground(FenretroColors.LIGHT_GRAY);

      // Set after setProgramData, so the cell's own value text replaces any text the subclass set.
      setText(value.toString());
    }

    return this;
  }

  /**
   * Apply Program Data to the component
   * @param programData
   * @param isSelected
   * @param hasFocus
   * @param row
   * @param column
   */
  protected abstract void setProgramData(ProgramData programData, boolean isSelected, boolean hasFocus,
                                int row, int column);

}
