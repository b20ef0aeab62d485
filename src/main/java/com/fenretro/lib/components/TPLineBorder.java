package com.fenretro.lib.components;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * @see LineBorder
 */
public class TPLineBorder extends LineBorder {

  public TPLineBorder(Color color) {
    super(color);
  }

  public TPLineBorder(Color color, int thickness) {
    super(color, thickness);
  }
}
