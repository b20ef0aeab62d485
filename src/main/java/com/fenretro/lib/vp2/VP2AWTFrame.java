/*
 * AWT Frame that holds a VP2AWTPane and a visibility flag, set through VP2SetPane and VP2Visible
 * and read by its update and paint overrides. Both overrides replace the Frame behaviour without
 * calling super.
 */
package com.fenretro.lib.vp2;

import java.awt.Frame;
import java.awt.Graphics;

public class VP2AWTFrame extends Frame {

    private boolean m_VP2Visible = false;

    private VP2AWTPane m_VP2Pane = null;

    public VP2AWTFrame(String title, boolean visible) {
        // Visibility is applied in the constructor, so a frame created with visible true is shown
        // before any pane is set.
        super(title);
        this.setVisible(visible);
    }

    public void VP2SetPane(VP2AWTPane pane) {
        m_VP2Pane = pane;
    }

    public void VP2Visible(boolean vis) {
        m_VP2Visible = vis;
    }

    @Override
    public void update(Graphics g) {
        VP2AWTPane scr = m_VP2Pane;
        boolean vp2_request = (m_VP2Pane != null) ? g.getClipBounds().equals(
                scr.getBounds()) : false;
        boolean vp2_canrepaint = (m_VP2Visible && scr != null);
    }

    @Override
    public void paint(Graphics g) {
        VP2AWTPane scr = m_VP2Pane;
        boolean vp2_request = (m_VP2Pane != null) ? g.getClipBounds().equals(
                scr.getBounds()) : false;
        boolean vp2_canrepaint = (m_VP2Visible && scr != null);
    }
}
