/*
 * Declares type tag 324 and no fields of its own. Decoding checks the tag and passes this instance
 * to EDPStream.edp_decode_mipcb, returning whatever that call yields. Encoding writes nothing,
 * isUninit is always true, and toString returns an empty string.
 */
package com.fenretro.lib.network.cedp;

public class EDPmipcb extends EDPValue {

	public EDPmipcb () { m_Type = 324; }
	public boolean isUninit () { return true; }

	void edp_encode (EDPStream os) {}
	void edp_encode_field (EDPStream os) {}
	
	EDPValue edp_decode (EDPStream is) throws CEDPSoftException {
        if (is.edp_decode_int() != 324) {
	        throw new CEDPSoftException(32975822);
	    }
        return is.edp_decode_mipcb(this);
    }
	EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException {
        return is.edp_decode_mipcb(this);
    }

	public EDPValue EDPValueFactory () { return new EDPmipcb(); }
	static public EDPmipcb EDPmipcbFactory () { return new EDPmipcb(); }
	public EDPmipcb getMipcb () { return this; }
	public String toString () { return "";}
}
