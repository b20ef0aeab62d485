package com.fenretro.lib.network.cedp;

/**
 * Analogue port value, tag 270.
 */
public class EDPapo extends EDPValue
{
	public int value;

	public EDPapo()
	{
		m_Type = 270;
		value = CEDPSettings.GBL_INTUNINIT;
	}

	public EDPapo(int z_Value)
	{
		m_Type = 270;
		value = z_Value;
	}

	@Override
	public boolean isUninit()
	{
		return value == CEDPSettings.GBL_INTUNINIT;
	}

	@Override
	void edp_encode(EDPStream os)
	{
		os.edp_encode_int(270);
		os.edp_encode_apo(this);
	}

	@Override
	void edp_encode_field(EDPStream os)
	{
		os.edp_encode_apo(this);
	}

	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != 270)
			throw new CEDPSoftException(32975822);
		return is.edp_decode_apo(this);
	}

	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		return is.edp_decode_apo(this);
	}

	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPapo();
	}

	public static EDPapo EDPapoFactory()
	{
		return new EDPapo();
	}

	@Override
	public EDPapo getApo()
	{
		return this;
	}

	@Override
	public String toString()
	{
		return isUninit() ? "UNINIT" : Integer.toString(value);
	}
}
