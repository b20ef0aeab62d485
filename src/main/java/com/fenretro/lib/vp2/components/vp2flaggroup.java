/*
 * Draws a group of flag icons laid out in columns of m_NumRows flags each, with an optional text
 * label beside each icon. VP2Paint walks the flags in order and opens a new column every m_NumRows
 * flags. It sizes each column to its widest label, then draws each label and hands the icon to
 * drawIcon. Labels come from one semicolon-separated string read in flag order, and which flags
 * are selected comes from the bit mask m_Value.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2Constants;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Holds the code that is shared across the various flag groups.
 *
 */
abstract class vp2flaggroup extends VP2Component
  implements VP2Colors, VP2Fonts, VP2Constants
{
  public static final int MAX_FLAGS = 16;                     // maximum number of flags in a group

  public static final int ICON_WIDTH = 14;                    // aspect ratio of all icons is 1:1
  public static final int BEZEL = 2;                          // space between label baseline and row bottom
  public static final int SPOT_DIAMETER = 4;                  // diameter of the selection spot
  public static final int LABEL_GAP = 5;                      // gap between label and icon

  protected int m_Attr;
  /**
   * Semicolon-separated labels, the n-th segment belonging to flag n; null or empty means icons
   * only.
   */
  protected String m_Labels;
  protected int m_HorizAlign;
  protected Font m_Font;
  protected Color m_SelColor;
  protected Color m_DeselColor;
  protected int m_MarkType;
  protected int m_VertGap;
  protected int m_HorizGap;
  /**
   * Bit mask of selected flags: bit i set means flag i is drawn with a spot, e.g. 5 selects flags
   * 0 and 2.
   */
  protected int m_Value;

  protected boolean m_bSquareByDefault;
  protected int m_NumRows;
  protected int m_NumFlags;
  protected int[] m_CheckMarkX;
  protected int[] m_CheckMarkY;

  /**
   * <I>Constructor.</I>
   *
   * Initializes the flag group with default attributes, colors and a single flag.<BR>
   *
   */
  protected vp2flaggroup(boolean z_bSquareByDefault)
  {
    m_bSquareByDefault = z_bSquareByDefault;
    m_Attr = 2048;
    m_SelColor = Color.white;
    m_DeselColor = Color.white;
    m_CheckMarkX = null;
    m_CheckMarkY = null;
    defaultChoices();
  }

  /**
   * Resets to one unlabelled, unselected flag in a single row.
   */
  protected void defaultChoices()
  {
    m_NumFlags = 1;
    m_NumRows = 1;
    m_Labels = null;
    m_Value = 0;
  }

  @Override
  public void VP2Paint(VP2Graphics g)
  {
    int flag = 0;
    // Starting at m_NumRows forces the first iteration to open a column at x = 0.
    int row = m_NumRows;
    // -1 means no labels remain to be read; otherwise this is the index of the next segment in
    // m_Labels.
    int parse = (m_Labels == null || m_Labels.length() <= 0) ? -1 : 0;
    int col_hgt = 0;
    int col_wdt = 0;
    // Row pitch, raised to ascent + BEZEL when that is taller than the icon, e.g. ascent 14 gives
    // 16.
    int icon_hgt = ICON_WIDTH;
    int lbl_width = 0;
    int x = 0;
    int y = 0;

    g.setFont(m_Font);
    FontMetrics fontMetrics = g.getFontMetrics(m_Font);
    int ascent = fontMetrics.getAscent();

    while (flag < m_NumFlags) {
      if (row >= m_NumRows) {
        // start a new column: measure the widest label it will hold
        col_hgt = 0;
        x += col_wdt;
        y = 0;
        row = 0;

        lbl_width = 0;
        // Scans this column's labels with its own cursor n, so parse is not advanced and each
        // label is read again when drawn below; stops early at the last segment or the last flag.
        for (int iColRow=0, i = flag, n = parse; n >= 0 && iColRow < m_NumRows && i < m_NumFlags;
            iColRow++, i++) {
          String temp;
          int sep;
          if ((sep = m_Labels.indexOf(';', n)) >= 0) {
            temp = m_Labels.substring(n, sep);
            n = sep + 1;
          } else {
            temp = m_Labels.substring(n);
            n = -1;
          }
          int width = fontMetrics.stringWidth(temp);
          if (width > lbl_width) {
            lbl_width = width;
          }
          // Row height depends only on the font, so it is set from the column's first label; with
          // no labels icon_hgt stays at ICON_WIDTH.
          if (col_hgt == 0) {
            col_hgt = ascent;
            if ((col_hgt + BEZEL) > icon_hgt) {
              icon_hgt = col_hgt + BEZEL;
            }
          }
        }
        // e.g. m_HorizGap 10 and widest label 40 give 10 + 14 + 5 + 40 = 69, which becomes the x
        // offset of the next column.
        col_wdt = m_HorizGap + ICON_WIDTH;
        if (lbl_width > 0) {
          col_wdt += LABEL_GAP + lbl_width;
        }
      } else {
        // Next row in the same column: e.g. icon_hgt 16 and m_VertGap 4 step y by 20.
        y += icon_hgt + m_VertGap;
      }
      String label;
      // Flags past the last segment get an empty label and are drawn as an icon only.
      if (parse >= 0) {
        int sep;
        if ((sep = m_Labels.indexOf(';', parse)) >= 0) {
          label = m_Labels.substring(parse, sep);
          parse = sep + 1;
        } else {
          label = m_Labels.substring(parse);
          parse = -1;
        }
      } else {
        label = ""; 
      }
      if (label.length() > 0) 
      {
        // Attribute bit 0x20 puts labels on the left and icons to the right of the column's label
        // area.
        if ((m_Attr & 0x20) != 0) 
        {
          // label on the left of the icon
          g.setColor(Color.black);
          // Value 32 left-aligns the label at the column edge; any other value right-aligns it
          // against the icon.
          if (m_HorizAlign == 32)
            g.drawString(label, x, y + icon_hgt - BEZEL);
          else
            g.drawString(
                label, 
                x + lbl_width - fontMetrics.stringWidth(label),
                y + icon_hgt - BEZEL);
          // Icons sit at the bottom of the row, e.g. icon_hgt 16 draws the icon at y + 2 while the
          // label baseline is y + 14.
          drawIcon(g, flag, x + lbl_width + LABEL_GAP, y + icon_hgt - ICON_WIDTH);
        } else {
          drawIcon(g, flag, x, y + icon_hgt - ICON_WIDTH);
          g.setColor(Color.black);
          // Value 64 right-aligns the label to the widest label's right edge; any other value
          // left-aligns it just after the icon.
          if (m_HorizAlign == 64)
          {
            g.drawString(
              label,
              x + ICON_WIDTH + LABEL_GAP + lbl_width 
                - fontMetrics.stringWidth(label),
              y + icon_hgt - BEZEL
            );
          } else {
            g.drawString(
                label, 
                x + ICON_WIDTH + LABEL_GAP, 
                y + icon_hgt - BEZEL);
          }
        }
      } else {
        drawIcon(g, flag, x, y + icon_hgt - ICON_WIDTH);
      }
      flag++;
      row++;
    }
  }

  /**
   * Draws a flag's icon with its top-left corner at x, y. The icon is square when attribute bit
   * 0x20000 is set and round otherwise, with a black spot when the flag's bit in m_Value is set.
   */
  protected void drawIcon(VP2Graphics g, int flag, int x, int y)
  {
    // assumes labels are already taken care of, and that the outer features of the
    // component have been erased on its surface
    boolean selected = (m_Value & (1 << flag)) != 0;

    g.setColor(BEZEL_SHADOW);
    if ((m_Attr & 0x20000) != 0) {
      g.fillRect(x, y, ICON_WIDTH, ICON_WIDTH);
    } else {
      g.fillOval(x, y, ICON_WIDTH, ICON_WIDTH);
    }
    if (selected) {
      g.setColor(Color.black);
      // Centres the spot: (14 - 4) / 2 = 5 pixels in from each edge.
      g.fillOval(x + (ICON_WIDTH - SPOT_DIAMETER) / 2, y + (ICON_WIDTH - SPOT_DIAMETER) / 2,
          SPOT_DIAMETER, SPOT_DIAMETER);
    }
  }
  
  public void VP2SetEnabled(boolean bSet) {
  }


  @Override
  public void VP2RegisterProperties()
  {
    VP2RegisterProperty("");
  }
}
