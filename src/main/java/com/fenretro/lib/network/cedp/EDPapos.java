package com.fenretro.lib.network.cedp;

/**
 * Array of EDPpos values, tagged 36 on the wire.
 */
public class EDPapos extends EDPary
{
	public EDPpos value[];

	public EDPapos()
	{
		m_Type = 36;
		value = null;
	}


	@Override
	public boolean isUninit()
	{
		// The array is Uninit only if all its elements are Uninit
		if (value != null)
			for (int i = 0; i < value.length; i++)
				if (!value[i].isUninit())
					return false;
		return true;
	}


	@Override
	public EDPValue getArrayElement(int z_array_element)
	{
		return value[z_array_element];
	}


	@Override
	public void setElement(int module, int channel, EDPValue val)
	{
		value[getIndex(module, channel)] = val.getPos();
	}


	@Override
	public EDPValue getElement(int module, int channel)
	{
		return value[getIndex(module, channel)];
	}


	@Override
	void edp_encode(EDPStream os)
	{
		os.edp_encode_int(36);
		os.edp_encode_apos(this);
	}

	@Override
	void edp_encode_field(EDPStream os)
	{
		os.edp_encode_apos(this);
	}


	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != 36)
			throw new CEDPSoftException(32975822);
		return is.edp_decode_apos(this);
	}


	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		return is.edp_decode_apos(this);
	}


	@Override
	public void edp_allocate_array(int z_array_length)
	{
		// Reallocates only when the length differs.
		if (value == null || value.length != z_array_length)
		{
			value = new EDPpos[z_array_length];
			for (int ai_lcv = 0; ai_lcv < z_array_length; ai_lcv++)
			{
				value[ai_lcv] = new EDPpos();
			}
		}
	}


	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPapos();
	}


	public static EDPapos EDPaposFactory()
	{
		return new EDPapos();
	}


	@Override
	public EDPapos getApos()
	{
		return this;
	}


	@Override
	public String toString(int z_array_element)
	{
		return value[z_array_element].isUninit() ? "UNINIT" : value[z_array_element].toString();
	}
}
