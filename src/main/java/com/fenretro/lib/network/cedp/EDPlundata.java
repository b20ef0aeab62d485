/*
 * Wraps a byte array slice, given as array, offset and length, under type tag 343. It counts as
 * uninitialized while the array is null. Encoding writes the tag and then delegates to
 * edp_encode_lundata, while the field encoder writes nothing.
 */
package com.fenretro.lib.network.cedp;

public class EDPlundata extends EDPValue  {

	public EDPlundata () {
		m_Type = 343;
	}
	
	/**
	 * Keeps the caller's array reference, so later changes to bytes show through this value.
	 */
	public EDPlundata(byte[] bytes, int offset, int nBytes) {
		m_Type = 343;
		this.m_Bytes = bytes;
		this.m_Offset = offset;
		this.m_NumBytes = nBytes;
	}
	
	public boolean isUninit () { return (m_Bytes == null); }
	
	@Override
	void edp_encode_field(EDPStream os) { }
	
	@Override
	void edp_encode (EDPStream os) {
		os.edp_encode_int(343);
		os.edp_encode_lundata(this);
	}
	
	@Override
	public EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException {
		return is.edp_decode_lundata(this);
	}
	
	@Override
	public EDPValue edp_decode(EDPStream is) throws CEDPSoftException {
		if (is.edp_decode_int() != 343) {
			throw new CEDPSoftException(32975822);
		}
		return is.edp_decode_lundata(this);
	}
	
	public String toString () {
		// Decodes m_NumBytes bytes starting at index 0, whatever m_Offset holds, using the
		// platform default charset; a null array throws.
		return new String(m_Bytes, 0, m_NumBytes);
	}
		
	public EDPValue EDPValueFactory () { return new EDPlundata(); }
	static public EDPlundata EDPlundataFactory () { return new EDPlundata(); }
	public EDPlundata getLundata () { return this; }

	public byte[] m_Bytes;
	public int m_Offset;
	public int m_NumBytes;
	public int m_ChannelStatus;
}
