package com.fenretro.lib.vp2;

import java.awt.Color;

/** This class is used to draw greyout textures by the VP2 system. */
public class VP2GreyOut extends VP2MemoryImage {

	/**
	 *
	 * Constructor
	 *
	 */
	public VP2GreyOut(int z_W, int z_H, Color z_Fg, Color z_Bg) {
		super (z_W, z_H, z_Fg, (byte) 0, z_Bg, (byte) -1, generatePixels(z_W, z_H));
	}
	
	/**
	 *
	 * Generates the pixels to make the greyout pattern.
	 *
	 */
	public static byte[] generatePixels(int z_W, int z_H) {
		byte[] pixels = new byte[z_W * z_H];
		for (int i = 0; i < z_H; i++) {
			int o = z_W * i;
			// Odd rows start one pixel later, which gives a checkerboard. For example, width 4
			// gives 1,0,1,0 and then 0,1,0,1.
			int startVal = i % 2;
			for (int j = startVal; j < z_W; j += 2) {
				pixels[o + j] = 1;
			}
		}
		return pixels;
	}

}
