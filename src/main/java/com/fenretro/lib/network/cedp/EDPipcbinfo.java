/*
 * Specializes the EDPrec record for type tag 328, building it with a CEDPIpcbInfoTe descriptor
 * whose names label each entry in toString. Only the tagged decode is overridden here: it verifies
 * the tag and then delegates to edp_decode_rec.
 */
package com.fenretro.lib.network.cedp;

public class EDPipcbinfo extends EDPrec {

	public EDPipcbinfo () throws CEDPSoftException {
		super(0, new CEDPIpcbInfoTe());
		m_Type = 328;
	}
	EDPValue edp_decode (EDPStream is) throws CEDPSoftException {
	    if (is.edp_decode_int() != 328)
	    	throw new CEDPSoftException(32975822);
	    return is.edp_decode_rec(this);
	}
	public EDPValue EDPValueFactory () {
		try {
			return new EDPipcbinfo();
		} catch (Exception exc) {
			return null;
		}
	}
	static public EDPipcbinfo EDPipcbinfoFactory () {
		try {
			EDPipcbinfo toRet = new EDPipcbinfo();
			return (toRet);
		} catch (Exception exc) {
			return (null);
		}
	}
	public EDPipcbinfo getIpcbinfo () { return this; }
	public String toString () {
		StringBuffer str = new StringBuffer();
		// Pairs each element of value with te.name(0, i), producing one "name->element" line per
		// entry.
		for (int i = 0;i < value.length;i++) {
			str.append(te.name(0, i));
			str.append("->");
			str.append(value[i]);
			str.append("\n");
		}
		return str.toString();
	}
}
