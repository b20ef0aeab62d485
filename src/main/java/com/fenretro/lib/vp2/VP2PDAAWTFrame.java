package com.fenretro.lib.vp2;

import java.awt.Frame;
import java.awt.Rectangle;

/**
 * Frame holding the main VP2 pane and repainting its region on request.
 */
public class VP2PDAAWTFrame extends Frame {

    //--- Members ---------------------------------------------------------

    /** Own visibility flag, checked before repainting */
    private boolean m_VP2Visible = false;
    
    /**
     * The main pane whose region is repainted.
     */
    private VP2AWTPane m_VP2Pane;
    
    //--- Constructors ----------------------------------------------------------

    public VP2PDAAWTFrame( String title, boolean visible ) {
        super( title );
        setVisible( visible );
    }

    //--- Methods ---------------------------------------------------------

    /**
     * Set the pane.
     */
    public void VP2SetPane( VP2AWTPane z_panel ){
        m_VP2Pane = z_panel;
    }
    
    /**
     * Set the own visibility flag.
     */
    public void VP2Visible( boolean z_visible ){
        m_VP2Visible = z_visible;
    }

    /**
     * Repaints the region of the pane, if visible and a pane is set.
     */
    public void VP2PostRepaintEvent(){
        // Copied to a local so the null check and the bounds read use the same pane even if
        // VP2SetPane runs in between.
        VP2AWTPane scr = m_VP2Pane;
        // This flag is separate from the AWT visibility set in the constructor. It starts false,
        // so nothing repaints until VP2Visible(true) is called, even when the frame is shown.
        if ( !m_VP2Visible || scr == null ) {    
            return;
        } //
        Rectangle region = scr.getBounds();
        repaint( region.x, region.y, region.width, region.height );
    }

}
