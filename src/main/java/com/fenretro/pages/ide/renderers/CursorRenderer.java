package com.fenretro.pages.ide.renderers;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.pages.ide.ProgramData;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Set the cursor based on the received value. The value must contain a
 * ProgramData. Paints the icons matching the cursor status of the row.
 */
public class CursorRenderer extends AbstractIDERenderer {

  /**
   * Status of the row last configured; painting reads it later because the same component paints
   * every row.
   */
  int cursorStatus = 0;

  public CursorRenderer() {
    super();
    setForeground(FenretroColors.black);
  }

  @Override
  protected void setProgramData(ProgramData programData, boolean isSelected, boolean hasFocus,
                      int row, int column) {
    if (programData != null) {
      cursorStatus = programData.getCursorStatus(row);
    }
    else {
      // Zero means no icons are painted for cells that carry no ProgramData.
      cursorStatus = 0;
    }
  }


  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    if (cursorStatus != 0) {
      paintImage(g);
    }

  }

  /**
   * Calc what to paint and then paint
   *
   * @param g
   */
  private void paintImage(Graphics g) {
    Dimension dim = getSize();
    Image auxImage = null;
    Image image = null;
    // Bit 0x200 set hides the robot and its status icon together.
    boolean showRobot = (cursorStatus & 0x200) == 0; //robot may not be shown

    if (showRobot) { //show the robot?
      // Mask 0x1b0 is 256+128+32+16; only exactly one of these bits matches a case, and none or
      // several hide the robot.
      switch (cursorStatus & 0x1b0) { //other things to show?
        case 16: // machine terminated
          auxImage = TPImageIcon.ICON_MC_TERM.getImage();
          break;
        case 32: // machine moving
          auxImage = TPImageIcon.ICON_MC_MOVING.getImage();
          break;
        case 128: // machine out of trajectory
          auxImage = TPImageIcon.ICON_MC_OUT_OF_TRAJ.getImage();
          break;
        case 256: // machine cancelled
          auxImage = TPImageIcon.ICON_MC_CANC.getImage();
          break;
        default:
          showRobot = false;
          break;
      }
    }

    // Icons go left to right from x=3, each one moving the next by its width plus 2.
    int iconX = 3;

    if (showRobot) {
      g.drawImage(TPImageIcon.ICON_MC_ROBOT.getImage(), iconX, (dim.height / 2) - 8, null, null);
      //add the width of the icon of the robot + 2(symbolic part)
      iconX += (TPImageIcon.ICON_MC_ROBOT.getImage().getWidth(null) + 2);
    }

    if (auxImage != null) {
      g.drawImage(auxImage, iconX, (dim.height / 2) - 6, null);
      //add the width of the image + 2(symbolic part)
      iconX += auxImage.getWidth(null) + 2;
    }

    // Bit 8 takes precedence over the program status in the low three bits.
    if ((cursorStatus & 8) != 0) { // external objects
      image = TPImageIcon.ICON_EXT.getImage();
    }
    else {
      // Only a single set bit (1, 2 or 4) selects an icon; a mix draws no arrow.
      switch (cursorStatus & 7) {
        case 1: // program terminated
          image = TPImageIcon.ICON_PC_TERM.getImage();
          break;
        case 2: // program executing
          image = TPImageIcon.ICON_PC_EXEC.getImage();
          break;
        case 4: // program not started
          image = TPImageIcon.ICON_PC_NOT_START.getImage();
          break;
        default:
          break;
      }
    }

    //place the arrow icon taking into account the robot and status icons, if any
    if (image != null)
    {      // column width (63) -img width  -its position(including the possible icon shift)
      // Example: image width 15, no robot (iconX 3) gives x = (63-15+3)/2 = 25; a drawn robot or
      // status icon raises iconX and moves the arrow right by half that amount.
      g.drawImage(image, ( 63 - image.getWidth(null) + iconX) / 2, (dim.height / 2) - 7, null);
    }


  }




}
