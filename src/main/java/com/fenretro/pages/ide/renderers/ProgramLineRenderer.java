package com.fenretro.pages.ide.renderers;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.pages.ide.ProgramData;

/**
 * Set the line number to be showed for the rendered row.
 * This class also specifies the font color.
 */
public class ProgramLineRenderer extends AbstractIDERenderer {
  public ProgramLineRenderer() {
    super();
    setForeground(FenretroColors.blue);
  }

  @Override
  protected void setProgramData(ProgramData programData, boolean isSelected, boolean hasFocus,
                      int row, int column) {

    if (programData != null)
    {
      int lineNum = programData.getLineNumber(row);
      // Zero or negative line numbers show as a blank cell.
      if (lineNum > 0) {
        setText(Integer.toString(lineNum));
      }
      else {
        setText("");
      }
    }
    else {
      // For cells without program data the base class then sets the cell's own value text.
      setText("");
    }
  }

}
