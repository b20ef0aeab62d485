package com.fenretro.lib.vp2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class VP2TPFrameBuffers implements VP2FrameBufferInf {
	public static Image[] m_Images = null;	// buffers
	public static Object m_SyncObject = new Object();	// synchronized object for using frame buffers
	/**
	 * init buffers then give to GUI object
	 */
	@Override
	public void VP2CreateFrameBuffers(Image[] z_Images, Dimension z_Size, JPanel z_BasePage)
	{
		// The lock covers only creation; the copy loop below runs outside it and relies on
		// m_Images already being set.
		synchronized(m_SyncObject)
		{
			// The buffers are shared and created once; later calls reuse them whatever z_Size is
			// passed.
			if( m_Images == null )
			{
				// Four buffers; the first three are plain backgrounds and the last holds the
				// grey-out image.
				m_Images = new Image[ 4 ];

				for( int i = 0; i < m_Images.length; ++i )
				{
					// the last image is for grayed out
					if( i == m_Images.length - 1 )
					{
						m_Images[ i ] = Toolkit.getDefaultToolkit().
							createImage( new VP2GreyOut( z_Size.width, z_Size.height, new Color( 1, 1, 1 ), new Color( 180, 180, 180 ) ) );
					}
					else
					{
						// create empty backlground image
						m_Images[ i ] = z_BasePage.createImage( z_Size.width, z_Size.height );

						// clear
						Graphics g = m_Images[ i ].getGraphics();
						g.setColor( VP2Colors.STD_BACKGROUND_COLOR );
						g.fillRect( 0, 0, z_Size.width, z_Size.height );
						g.dispose();
					}
				}
			}
		}

		// Copies z_Images.length entries, so the caller's array may hold at most four.
		for( int i = 0; i < z_Images.length; ++i )
		{
			z_Images[ i ] = m_Images[ i ];
		}
	}
	/**
	 * clear the buffer z_Type.
	 * z_type should be STD_FRAME_BUFFER or USERSCREEN_FRAME_BUFFER
	 */
	@Override
	public void VP2Clear(int z_Type, Dimension z_Size)
	{
		// first clear
		Graphics g = m_Images[ z_Type - 1 ].getGraphics();
		// z_Type is 1-based: type 1 clears m_Images[0]. VP2CreateFrameBuffers must have run first.
		g.setColor( VP2Colors.STD_BACKGROUND_COLOR );
		g.fillRect( 0, 0, z_Size.width, z_Size.height );
		g.dispose();		
	}
	
}
