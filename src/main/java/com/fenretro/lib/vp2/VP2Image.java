/*
 * Loads an image by name through VP2ImageCache and keeps its width, height and a hash of the name.
 * The object is its own ImageObserver, so sizes reported later through imageUpdate replace those
 * read at construction. A usage count starting at one is raised and lowered by callers.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPint;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class VP2Image implements ImageObserver {

	////////////////////
	// Public Section //
	////////////////////
	public static final String TP_IMAGE_PATH = "UD:\\";
	public static final String TEMP_DIR_NAME = "Temp\\vp2_temp";
	
	public static EDPint VP2GetPrimaryHash(String z_Name) {
		return new EDPint(z_Name.hashCode());
	}
	
	public static EDPint VP2GetSecondaryHash(String z_Name) {
		z_Name = TP_IMAGE_PATH + z_Name;
		return new EDPint(z_Name.hashCode());
	}
	
	public VP2Image(String z_Name, String[] z_LoadPath) throws VP2ImageException {
		// Java2 img load.
		if (z_Name.indexOf(":") != -1) {
			m_Image = ObtainImage(z_Name, null);
		} else {
			if (z_LoadPath != null && z_LoadPath.length > 0) {
				m_Image = ObtainImage(z_Name, z_LoadPath);
			}
			if (m_Image == null) {
				m_Image = ObtainImage(TP_IMAGE_PATH + z_Name, null);
			}
		}
		// Hashed from the bare name even when loading failed, so its value matches
		// VP2GetPrimaryHash(z_Name).
		m_HashCode = new EDPint(z_Name.hashCode());
		if (m_Image == null) {
			return;
		}
		// Either size may still be -1 if the image has not finished loading.
		m_Height = m_Image.getHeight(this);
		m_Width = m_Image.getWidth(this);
	}
	
	/**
	 * increment the usage counter of this image.
	 *
	 * @return the new usage count.
	 */
	public int VP2IncrementUsed( ) {
		return ++m_NumUsed;
	}
	
	/**
	 * decrement the usage counter of this image.
	 *
	 * @return the new usage count.
	 */
	public int VP2DecrementUsed( ) {
		return --m_NumUsed;
	}
	
	public int hashCode() {
		return m_HashCode.value;
	}
	
	/**
	 * Starts preparing the image for rendering.
	 */
	public void VP2PrepareImage(ImageObserver z_Obs) {
		Toolkit.getDefaultToolkit().prepareImage(m_Image, -1, -1, z_Obs);
	}
	
	public boolean imageUpdate(java.awt.Image image, int infoflags, int x, int y, int width, int height ) {
		if ((infoflags & ImageObserver.HEIGHT) != 0) {
			m_Height = height;
		}
		if ((infoflags & ImageObserver.WIDTH) != 0) {
			m_Width = width;
		}
		// Returning true asks for further updates.
		return true;
	}

	//////////////////
	// Public Data  //
	//////////////////
	
	/**
	 * Image.
	 */
	public Image m_Image;
	
	/**
	 * Image width.
	 */
	public int m_Width;
	
	/**
	 * Image height.
	 */
	public int m_Height;
	
	/**
	 * The m_HashCode is the filename hashcode.
	 */
	public EDPint m_HashCode;
	
	
	///////////////////
	// Private Section //
	///////////////////
	
	private static Image ObtainImage(String z_name, String[] paths) throws VP2ImageException {
		String[] absolutePaths;
		// Paths {"A\\","B\\"} with name "x.png" give candidates "A\\x.png" and "B\\x.png".
		if (paths == null || paths.length < 1) {
			absolutePaths = new String[1];
			absolutePaths[0] = z_name;
		} else {
			absolutePaths = new String[paths.length];
			for (int i = 0; i < paths.length; i ++) {
				absolutePaths[i] = paths[i] + z_name;
			}
		}
		return VP2ImageCache.VP2CreateImage(absolutePaths);
	}
	
	private int m_NumUsed = 1;
	
}
