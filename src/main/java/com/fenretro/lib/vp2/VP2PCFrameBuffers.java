/*
 * Fills a caller-supplied array with screen-sized frame buffer images. Every slot except index 3
 * gets an offscreen image from the base panel, painted with the standard background colour. Slot 3
 * gets a grey-out overlay built from VP2GreyOut. VP2Clear does nothing.
 */
package com.fenretro.lib.vp2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class VP2PCFrameBuffers implements VP2FrameBufferInf {
    
    public void VP2CreateFrameBuffers( 
        Image[] z_Images,
        Dimension screenSize,
        JPanel z_BasePage) 
    {

       for (int i=0; i<z_Images.length; i++ ) {
           // Index 3 is reserved for the overlay, so an array shorter than four slots gets no
           // grey-out image.
           if (i != 3) {
               // The panel must be displayable here, because Component.createImage returns null
               // otherwise.
               z_Images [ i ] = z_BasePage.createImage( screenSize.width, 
                                                     screenSize.height );

               // Fill with the standard background colour
               Graphics g = z_Images [ i ].getGraphics();
               g.setColor( VP2Colors.STD_BACKGROUND_COLOR );
               g.fillRect( 0, 0, screenSize.width, screenSize.height );
               if ( g instanceof Graphics2D ) {
                    Graphics2D g2 = (Graphics2D) g;
                    g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                                         RenderingHints.VALUE_ANTIALIAS_ON );
               }
               g.dispose();
           }
           else {
               // The first colour has alpha 0, so it is fully transparent; the second is an opaque
               // mid grey.
               z_Images[i] = Toolkit.getDefaultToolkit().createImage(
                                  new VP2GreyOut(screenSize.width, screenSize.height, 
                                      new Color(1,1,1,0),
                                     new Color(180,180,180)));
           }        
       }
    }
    
    /**
     * VP2.clear image - does nothing.
     * @param z_Type is the associated image buffer.
     */
    public void VP2Clear( int z_Type, Dimension screenSize) {
    }
    
}
