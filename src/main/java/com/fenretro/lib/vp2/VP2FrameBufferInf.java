/*
 * Implemented per environment to fill the given image array with buffers and clear one by type.
 */
package com.fenretro.lib.vp2;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JPanel;

public interface VP2FrameBufferInf {
    public void VP2CreateFrameBuffers(
	Image           images[],
	Dimension       size,
	JPanel          basePage);


    public void VP2Clear(int type, Dimension size);
}
