package com.fenretro.lib.components;

import java.awt.Color;

/**
 * Black transparent overlay that takes every mouse event while a robot motion runs. It starts
 * hidden; PagePanel shows and hides it. Keys are not blocked by it.
 */
public class KeyLockPanel extends DarkPanel {

  public KeyLockPanel() {
    super();
    setBackground(new Color(0, 0, 0, 60));
    setVisible(false);
  }
}
