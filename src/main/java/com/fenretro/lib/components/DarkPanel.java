package com.fenretro.lib.components;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

/**
 * Translucent overlay for the modal dialog effect. Its mouse listener makes it the target of every
 * mouse event over it, so nothing beneath gets them while it is visible.
 */
public class DarkPanel extends JPanel {

  public DarkPanel() {
    // Not opaque: the colour is translucent and is painted here, so the pages show through.
    setOpaque(false);
    setBackground(FenretroColors.BACKGROUND_DARKPANEL);
    MouseAdapter swallow = new MouseAdapter() {
    };
    addMouseListener(swallow);
    addMouseMotionListener(swallow);
  }

  @Override
  protected void paintComponent(Graphics g) {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
  }
}
