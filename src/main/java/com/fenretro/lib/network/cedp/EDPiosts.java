/*
 * Carries type tag 16 and a mix of string, float and int fields that EDPStream.edp_decode_iosts
 * fills when a value of this type is read. Encoding writes nothing. edp_decode reads and checks
 * the tag first, while edp_decode_field goes straight to the field data. isUninit is always false.
 */
package com.fenretro.lib.network.cedp;

public class EDPiosts extends EDPValue {

	public EDPiosts () {
		m_Type = 16;
	}
	public boolean isUninit () { return false; }

	void edp_encode (EDPStream os) {}
	void edp_encode_field (EDPStream os) {}
	
	EDPValue edp_decode (EDPStream is) throws CEDPSoftException {
	        if (is.edp_decode_int() != 16) {
	            throw new CEDPSoftException(32975822);
	        }
	        return is.edp_decode_iosts(this);
	    }
	EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException {
	        return is.edp_decode_iosts(this);
	    }

	public EDPValue EDPValueFactory () { return new EDPiosts(); }
	static public EDPiosts EDPiostsFactory () { return new EDPiosts(); }
	public EDPiosts getIosts () { return this; }
	/**
	 * Lists each field on its own line after a leading newline. The last entry, sx_Unit, has a
	 * single leading space and no trailing newline. The three EDPstr fields print "null" until
	 * decoding sets them.
	 */
	public String toString () {
		String iosts_tmp = "\n";
		iosts_tmp = iosts_tmp + "  sx_Help=" + sx_Help+"\n";
		iosts_tmp = iosts_tmp + "  sx_Name=" + sx_Name+"\n";
		iosts_tmp = iosts_tmp + "  sf_factor="+sf_factor+"\n";
		iosts_tmp = iosts_tmp + "  sf_valoffset="+sf_valoffset+"\n";
		iosts_tmp = iosts_tmp + "  sl_ActEvt="+sl_ActEvt+"\n";
		iosts_tmp = iosts_tmp + "  sl_Help="+sl_Help+"\n";
		iosts_tmp = iosts_tmp + "  sl_Priviledge="+sl_Priviledge+"\n";
		iosts_tmp = iosts_tmp + "  sl_Retentive="+sl_Retentive+"\n";
		iosts_tmp = iosts_tmp + "  sl_Size="+sl_Size+"\n";
		iosts_tmp = iosts_tmp + "  sl_Ofst="+sl_Ofst+"\n";
		iosts_tmp = iosts_tmp + "  sl_PortIndex="+sl_PortIndex+"\n";
		iosts_tmp = iosts_tmp + "  sl_PortCode="+sl_PortCode+"\n";
		iosts_tmp = iosts_tmp + "  sl_Dev="+sl_Dev+"\n";
		iosts_tmp = iosts_tmp + "  sl_Status="+sl_Status+"\n";
		iosts_tmp = iosts_tmp + " sx_Unit="+sx_Unit;
		return iosts_tmp;
	}
	/**
	 * These string fields start as explicit nulls; the numeric fields default to zero.
	 */
	public EDPstr sx_Help = null;
	public EDPstr sx_Name = null;
	public float sf_factor;
	public float sf_valoffset;
	public int sl_ActEvt;
	public int sl_Help;
	public int sl_Priviledge;
	public int sl_Retentive;
	public int sl_Size;
	public int sl_Ofst;
	public int sl_PortIndex;
	public int sl_PortCode;
	public int sl_Dev;
	public int sl_Status;
	public EDPstr sx_Unit = null;
}
