package com.fenretro.lib.network.cedp;

/**
 * Array of EDPdpo values, tagged 266 on the wire.
 */
public class EDPadpo extends EDPary
{
	public EDPdpo value[];

	public EDPadpo()
	{
		m_Type = 266;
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


	/**
	 * Copies the value into the existing element, so this array keeps its own element objects.
	 */
	@Override
	public void setElement(int module, int channel, EDPValue val)
	{
		value[getIndex(module, channel)].value = val.getDpo().value;
	}


	@Override
	public EDPValue getElement(int module, int channel)
	{
		return value[getIndex(module, channel)];
	}


	@Override
	void edp_encode(EDPStream os)
	{
		os.edp_encode_int(266);
		os.edp_encode_adpo(this);
	}

	@Override
	void edp_encode_field(EDPStream os)
	{
		os.edp_encode_adpo(this);
	}


	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != 266)
			throw new CEDPSoftException(32975822);
		return is.edp_decode_adpo(this);
	}


	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		return is.edp_decode_adpo(this);
	}


	@Override
	public void edp_allocate_array(int z_array_length)
	{
		// Reallocates only when the length differs.
		if (value == null || value.length != z_array_length)
		{
			value = new EDPdpo[z_array_length];
			for (int ai_lcv = 0; ai_lcv < z_array_length; ai_lcv++)
			{
				value[ai_lcv] = new EDPdpo();
			}
		}
	}


	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPadpo();
	}


	public static EDPadpo EDPadpoFactory()
	{
		return new EDPadpo();
	}


	@Override
	public EDPadpo getAdpo()
	{
		return this;
	}


	@Override
	public String toString(int z_array_element)
	{
		return value[z_array_element].isUninit() ? "UNINIT" : value[z_array_element].toString();
	}
}
