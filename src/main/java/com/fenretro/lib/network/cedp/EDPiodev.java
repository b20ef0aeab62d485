/*
 * Holds a block of int device fields plus an EDPaint data field and an EDPstr name, under type tag
 * 15. Encoding writes nothing. Decoding checks the tag and then hands this instance to
 * EDPStream.edp_decode_iodev, whose return value becomes the result. isUninit is always false, so
 * a fresh instance counts as initialized even before any field is filled.
 */
package com.fenretro.lib.network.cedp;

public class EDPiodev extends EDPValue {

	public EDPiodev () {
		m_Type = 15;
	}
	public boolean isUninit () { return false; }

	/**
	 * Both encoders have empty bodies, so writing this type to a stream emits neither the tag nor
	 * any field.
	 */
	void edp_encode (EDPStream os) {}
	void edp_encode_field (EDPStream os) {}
	
	EDPValue edp_decode (EDPStream is) throws CEDPSoftException {
	        if (is.edp_decode_int() != 15) {
	            throw new CEDPSoftException(32975822);
	        }
	        return is.edp_decode_iodev(this);
	    }
	EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException {
	        return is.edp_decode_iodev(this);
	    }

	public EDPValue EDPValueFactory () { return new EDPiodev(); }
	static public EDPiodev EDPiodevFactory () { return new EDPiodev(); }
	public EDPiodev getIodev () { return this; }
	/**
	 * Builds one indented "name = value" line per field after a leading newline; sx_Data and
	 * sx_Name print as "null" until they are set.
	 */
	public String toString () {
		String iodev_tmp = "\n";
		iodev_tmp = iodev_tmp +"  sl_Status = "+sl_Status+"\n";
		iodev_tmp = iodev_tmp +"  sl_Index = "+sl_Index+"\n";
		iodev_tmp = iodev_tmp +"  sl_Physical = "+sl_Physical+"\n";
		iodev_tmp = iodev_tmp +"  sl_Network = "+sl_Network+"\n";
		iodev_tmp = iodev_tmp +"  sl_Address = "+sl_Address+"\n";
		iodev_tmp = iodev_tmp +"  sl_ISize = "+sl_ISize+"\n";
		iodev_tmp = iodev_tmp +"  sl_OSize = "+sl_OSize+"\n";
		iodev_tmp = iodev_tmp +"  sl_Appl = "+sl_Appl+"\n";
		iodev_tmp = iodev_tmp +"  sl_NotActive = "+sl_NotActive+"\n";
		iodev_tmp = iodev_tmp +"  sl_Err = "+sl_Err+"\n";
		iodev_tmp = iodev_tmp +"  sl_IsMst = "+sl_IsMst+"\n";
		iodev_tmp = iodev_tmp +"  sm_Mask = "+sm_Mask+"\n";
		iodev_tmp = iodev_tmp +"  sx_Data = "+sx_Data+"\n";
		iodev_tmp = iodev_tmp +"  sx_Name = "+sx_Name+"\n";
		return iodev_tmp;
	}
	public int sl_Status;
	public int sl_Index;
	public int sl_Physical;
	public int sl_Network;
	public int sl_Address;
	public int sl_ISize;
	public int sl_OSize;
	public int sl_Appl;
	public int sl_NotActive;
	public int sl_Err;
	public int sl_IsMst;
	public int sm_Mask;
	public EDPaint sx_Data;
	public EDPstr sx_Name;
}
