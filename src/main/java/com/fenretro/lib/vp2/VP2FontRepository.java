package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPint;

import java.util.Hashtable;

public class VP2FontRepository {

    private Hashtable		m_FontHashtable = new Hashtable(128);

    static final public VP2FontRepository m_FontRepository = new VP2FontRepository();
    // single instance of the font repository


    public VP2Font VP2GetFont(String z_Name, int z_Style, int z_Size) {

	// The key is built from the concatenated triple, so "Dialog", 1, 12 gives "Dialog112".
	EDPint	hash = new EDPint((z_Name+z_Style+z_Size).hashCode());

	// lookup the font in the font repository
	if (m_FontHashtable.containsKey(hash)) {
	    // we have found it so increment usage and return found Font
	    VP2Font	font;

	    font = (VP2Font) m_FontHashtable.get(hash);
	    // Every call raises the usage count, so each call must be paired with one VP2PutFont.
	    font.VP2IncrementUsed();
	    return (VP2Font) m_FontHashtable.get(hash);
	} else {
	    // we haven't found it so create and return it
	    VP2Font	font;

	    font = new VP2Font(z_Name, z_Style, z_Size, hash);
	    m_FontHashtable.put(hash, font);
	    return font;
	}
    }


    /**
     * Unknown hashes are ignored. At zero usage the entry goes, and the next VP2GetFont builds a
     * fresh font with count 1.
     */
    public void VP2PutFont(EDPint	hash) {
	// lookup the existing font in the font repository
	if (m_FontHashtable.containsKey(hash)) {
	    // we have found it so decrement usage
	    VP2Font	font;

	    font = (VP2Font) m_FontHashtable.get(hash);

	    if (font.VP2DecrementUsed() == 0)
		// if we are at zero usage then remove the font
		m_FontHashtable.remove(hash);

	}
    }

}
