/*
 * Shared, reference-counted store of VP2Image objects keyed by EDPint hash. VP2GetImage looks up
 * the primary hash, then the secondary hash, and raises the use count on a hit. Otherwise it
 * creates and stores a new image. VP2PutImage lowers the count and, at zero, removes the entry and
 * flushes its AWT image.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPint;

import java.util.Hashtable;

public class VP2ImageRepository {
	public static final VP2ImageRepository	m_ImageRepository = new VP2ImageRepository();

	private Hashtable	m_ImageHashtable = new Hashtable(128);

	public VP2Image VP2GetImage(String z_Name,String[] classPath) throws VP2ImageException {
		EDPint hash = VP2Image.VP2GetPrimaryHash(z_Name);
		if(m_ImageHashtable.containsKey(hash)) {
			VP2Image image = (VP2Image)m_ImageHashtable.get(hash);
			image.VP2IncrementUsed();
			return (VP2Image)m_ImageHashtable.get(hash);
		}
		else {
			hash = VP2Image.VP2GetSecondaryHash(z_Name);
			if(m_ImageHashtable.containsKey(hash)) {
				VP2Image image = (VP2Image)m_ImageHashtable.get(hash);
				image.VP2IncrementUsed();
				return (VP2Image)m_ImageHashtable.get(hash);
			}
		}
		
		VP2Image image = new VP2Image(z_Name,classPath);
		// Stored under the new image's own m_HashCode, which is the key VP2PutImage looks up.
		m_ImageHashtable.put(image.m_HashCode,image);
		return image;
	}

	public void VP2PutImage(EDPint hash) {
		if(m_ImageHashtable.containsKey(hash)) {
			VP2Image image = (VP2Image)m_ImageHashtable.get(hash);
			if(image.VP2DecrementUsed() == 0) {
				m_ImageHashtable.remove(hash);
				if(image.m_Image != null) {
					image.m_Image.flush();
					image.m_Image = null;
				}
			}
		}
	}
}
