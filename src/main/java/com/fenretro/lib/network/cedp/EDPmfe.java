/*
 * Holds six int fields under type tag 293. The tagged decode checks 293 before delegating to
 * edp_decode_mfe, and the field decode delegates directly. Both encoders write nothing, and
 * isUninit is always true.
 */
package com.fenretro.lib.network.cedp;

public class EDPmfe extends EDPValue {

	public EDPmfe () { m_Type = 293; }
	public boolean isUninit () { return true; }
	
	void edp_encode (EDPStream os) {}
	void edp_encode_field (EDPStream os) {}
	
	EDPValue edp_decode (EDPStream is) throws CEDPSoftException {
	        if (is.edp_decode_int() != 293) {
	            throw new CEDPSoftException(32975822);
	        }
	        return is.edp_decode_mfe(this);
	    }
	EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException {
	        return is.edp_decode_mfe(this);
	    }

	public EDPValue EDPValueFactory () { return new EDPmfe(); }
	static public EDPmfe EDPmfeFactory () { return new EDPmfe(); }
	public EDPmfe getMfe () { return this; }
	/**
	 * Renders all six fields on one line as space-separated label and value pairs; a fresh
	 * instance reads "m_armNum 0 m_stringSize 0 ..." with every value 0.
	 */
	public String toString () { return "m_armNum "+m_armNum+" m_stringSize "+m_stringSize+" m_asize1 "+m_asize1+" m_asize2 "+m_asize2+" m_typeCode "+m_typeCode+" m_attributes "+m_attributes;}
	
	public int m_armNum;
	public int m_stringSize;
	public int m_asize1;
	public int m_asize2;
	public int m_typeCode;
	public int m_attributes;
}
