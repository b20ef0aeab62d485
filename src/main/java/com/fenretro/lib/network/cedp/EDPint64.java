package com.fenretro.lib.network.cedp;

/**
 * Value type 320: an 8-byte int sent behind its type tag. GBL_INT64UNINIT serves as the
 * "uninitialized" marker.
 */
public class EDPint64 extends EDPValue {

	public long value;

	public EDPint64 () {
		m_Type = 320;
		m_Size = 8;
		this.value = CEDPSettings.GBL_INT64UNINIT;
	}

	public EDPint64 (long value) {
		m_Type = 320;
		m_Size = 8;
		this.value = value;
	}

	public Object copy () {
		return new EDPint64(value);
	}

	public boolean isUninit () {
		return (this.value == CEDPSettings.GBL_INT64UNINIT);
	}

	void edp_encode (EDPStream os) {
		os.edp_encode_int(320);
		os.edp_encode_int64(value);
	}

	void edp_encode_field (EDPStream os) {
		os.edp_encode_int64(value);
	}

	EDPValue edp_decode (EDPStream is) throws CEDPSoftException {
		if (is.edp_decode_int() != 320) {
			throw new CEDPSoftException(32975822);
		}
		value = is.edp_decode_int64();
		return (this);
	}

	EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException {
		value = is.edp_decode_int64();
		return (this);
	}

	public EDPValue EDPValueFactory () {
		return new EDPint64();
	}

	static public EDPint64 EDPint64Factory () {
		return new EDPint64();
	}

	public String toString () {
		return (value+"");
	}

	public EDPint64 getInt64 () {
		return (this);
	}
}
