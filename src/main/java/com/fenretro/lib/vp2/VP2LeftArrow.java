/*
 * Builds a filled triangle, with its apex at the top centre, as a two-colour memory image;
 * STD_ARROW is a shared 10-pixel black-on-white instance.
 */
package com.fenretro.lib.vp2;

import java.awt.Color;
import java.awt.Image;

public class VP2LeftArrow extends VP2MemoryImage {

    public static final Image STD_ARROW = new VP2LeftArrow( 
        10,
        Color.black, 
        Color.white).createImage();

    public VP2LeftArrow( int         z_Size,
                         Color       z_Fg,
                         Color       z_Bg ) 

    {
        super( z_Size*2-1, z_Size,
               z_Fg,      (byte)0xFF,
               z_Bg,      (byte)0xFF, 
               generatePixels( z_Size ) ); 
    }
    
    /**
     * Row i gets 2i+1 foreground pixels (value 1) centred in a row 2*size-1 wide. For size 3 the
     * rows are 5 wide: index 2 in row 0, indices 6 to 8 in row 1, and 10 to 14 in row 2.
     */
    static public byte[] generatePixels( int z_Size) {
        byte[] pixels = new byte[ z_Size*(z_Size*2 - 1) ];
        for( int i=0; i<z_Size; i++ ) {
            int offset = (z_Size - 1) - i;
            for( int j=0; j< (2*(i+1) - 1); j++ ) {
                pixels[ i*(z_Size*2 - 1) + offset + j] = 0x01;
            }
        }
        return pixels;
    }
}
