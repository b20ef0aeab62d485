/*
 * Carries m_datainfo, m_TPArm, m_TPSyncArm and m_GenOvr under type tag 353.
 * EDPStream.edp_decode_mcd fills them, after the tagged decode has verified 353. Encoding writes
 * nothing, and isUninit is always true.
 */
package com.fenretro.lib.network.cedp;

public class EDPmcd extends EDPValue {

	public EDPmcd () { m_Type = 353; }
	public boolean isUninit () { return true; }
	
	void edp_encode (EDPStream os) {}
	void edp_encode_field (EDPStream os) {}
	
	EDPValue edp_decode (EDPStream is) throws CEDPSoftException {
	        if (is.edp_decode_int() != 353) {
	            throw new CEDPSoftException(32975822);
	        }
	        return is.edp_decode_mcd(this);
	    }
	EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException {
	        return is.edp_decode_mcd(this);
	    }

	public EDPValue EDPValueFactory () { return new EDPmcd(); }
	static public EDPmcd EDPmcdFactory () { return new EDPmcd(); }
	public EDPmcd getMcd () { return this; }
	/**
	 * m_datainfo follows its label with no separator, and m_TPSyncArm and m_TPArm share the last
	 * line.
	 */
	public String toString () { return "m_datainfo"+m_datainfo+"\n  m_GenOvr="+m_GenOvr+"\n  m_TPSyncArm="+m_TPSyncArm+"  m_TPArm="+m_TPArm; }

	public int m_datainfo;
	public int m_TPArm;
	public EDPaint m_TPSyncArm;
	public int m_GenOvr;
}
