package com.fenretro.lib.vp2;

import java.awt.Graphics;

public interface VP2Frame {

   public void VP2SetPane(VP2AWTPane panel);

   public void VP2Visible(boolean state);

    // for processing incoming AWT Paint events
   public void VP2PostRepaintEvent();
    // for forcing entire frame to be repainted
   public void VP2PostRepaintAllEvent();

   /**
    * These match the java.awt.Component signatures, so an AWT component already satisfies them.
    */
   public void update(Graphics g);

   public void paint(Graphics g);

   public void repaint();

   public void repaint(int x, int y, int width, int height);
}
