/*
 * Holds one image per buffer type, filled by an environment-specific VP2FrameBufferInf chosen in
 * the constructor: VP2PCFrameBuffers for PC, VP2TPFrameBuffers for TP, and no factory for any
 * other value. The accessors index the array with z_Type-1, so SPLASH reads slot 0 and GREYOUT
 * slot 3, and they must not be called after VP2RemoveImages.
 */
package com.fenretro.lib.vp2;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class VP2FrameBuffers {

    public final static int PC		= 1;
    public final static int TP		= 2;
    public final static int PDA		= 3;
    public final static int MOB		= 4;

    public final static int NUM_ENVIRON	= 4;

    public final static int SPLASH	= 1;
    public final static int FRAME	= 2;
    public final static int POPUP	= 3;
    public final static int GREYOUT	= 4;

    public final static int NUM_TYPES	= 4;


    private Image			m_Images[];
    private Dimension			m_Size = null;
    private VP2FrameBufferInf		m_FrameBufferFactory = null;
    private JPanel			m_BasePage = null;


    public VP2FrameBuffers(int z_Environment, Dimension size, JPanel z_BasePage) {
	m_Images = new Image[VP2FrameBuffers.NUM_TYPES];
	m_BasePage = z_BasePage;
	Object factory = null;

	try {
	    if (z_Environment == VP2FrameBuffers.PC) {
		factory = new VP2PCFrameBuffers();
	    } else if (z_Environment == VP2FrameBuffers.TP) {
		factory = new VP2TPFrameBuffers();
	    }

	    if (factory != null) {
		m_FrameBufferFactory = (VP2FrameBufferInf)factory;
		m_FrameBufferFactory.VP2CreateFrameBuffers(m_Images, size, m_BasePage);
		// The size is recorded only after creation returns, so if VP2CreateFrameBuffers throws,
		// the exception is caught with m_Size still null.
		m_Size = size;
	    }
	} catch (Exception e) {
	}
    }



    public int VP2Clear(int z_Type) {
	try {
	    if (m_FrameBufferFactory != null) {
		m_FrameBufferFactory.VP2Clear(z_Type, m_Size);
	    }
	    // Returns 0 when no factory exists as well as after a clear; -1 comes back only when the
	    // clear throws.
	    return 0;
	} catch (Exception e) {
	    return -1;
	}
    }


    public void VP2RemoveImages() {
	m_Images = null;
    }


    public Graphics VP2GetGraphics(int z_Type) {
	return m_Images[z_Type-1].getGraphics();
    }


    public VP2Graphics VP2GetVP2Graphics(int z_Type) {
	return new VP2Graphics(m_Images[z_Type-1].getGraphics(), m_Size);
    }


    public Image VP2GetFrameBuffer(int z_Type) {
	return m_Images[z_Type-1];
    }


    public Dimension VP2GetSize() {
	return m_Size;
    }
}
