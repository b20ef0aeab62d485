package com.fenretro.lib.network.cedp;

/**
 * Array of EDPjnt values, tagged 37 on the wire.
 */
public class EDPajnt extends EDPary
{
	public EDPjnt value[];

	public EDPajnt()
	{
		m_Type = 37;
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
		value[getIndex(module, channel)] = val.getJnt();
	}


	@Override
	public EDPValue getElement(int module, int channel)
	{
		return value[getIndex(module, channel)];
	}


	@Override
	void edp_encode(EDPStream os)
	{
		os.edp_encode_int(37);
		os.edp_encode_ajnt(this);
	}

	@Override
	void edp_encode_field(EDPStream os)
	{
		os.edp_encode_ajnt(this);
	}


	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != 37)
			throw new CEDPSoftException(32975822);
		return is.edp_decode_ajnt(this);
	}


	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		return is.edp_decode_ajnt(this);
	}


	@Override
	public void edp_allocate_array(int z_array_length)
	{
		// Reallocates only when the length differs.
		if (value == null || value.length != z_array_length)
		{
			value = new EDPjnt[z_array_length];
			for (int ai_lcv = 0; ai_lcv < z_array_length; ai_lcv++)
			{
				value[ai_lcv] = new EDPjnt();
			}
		}
	}


	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPajnt();
	}


	public static EDPajnt EDPajntFactory()
	{
		return new EDPajnt();
	}


	@Override
	public EDPajnt getAjnt()
	{
		return this;
	}


	@Override
	public String toString(int z_array_element)
	{
		return value[z_array_element].isUninit() ? "UNINIT" : value[z_array_element].toString();
	}
}
