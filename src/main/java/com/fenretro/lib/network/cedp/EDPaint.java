package com.fenretro.lib.network.cedp;

/**
 * Array of EDPint values, tagged 31 on the wire.
 */
public class EDPaint extends EDPary
{
	public EDPint value[];

	public EDPaint()
	{
		m_Type = 31;
		value = null;
	}

	/**
	 * Fills every slot with a fresh EDPint.
	 */
	public EDPaint(int z_array_length)
	{
		m_Type = 31;
		asize1 = z_array_length;
		asize2 = 0;
		value = null;
		edp_allocate_array(z_array_length);
	}


	/**
	 * Copies the given elements and dimensions.
	 */
	public EDPaint(EDPint[] z_values, int z_asize1, int z_asize2)
	{
		m_Type = 31;
		asize1 = z_asize1;
		asize2 = z_asize2;
		value = new EDPint[z_values.length];
		for (int i = 0; i < z_values.length; i++)
			value[i] = new EDPint(z_values[i]);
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
		value[getIndex(module, channel)].value = val.getInt().value;
	}


	@Override
	public EDPValue getElement(int module, int channel)
	{
		return value[getIndex(module, channel)];
	}


	@Override
	void edp_encode(EDPStream os)
	{
		os.edp_encode_int(31);
		os.edp_encode_aint(this);
	}

	@Override
	void edp_encode_field(EDPStream os)
	{
		os.edp_encode_aint(this);
	}


	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != 31)
			throw new CEDPSoftException(32975822);
		return is.edp_decode_aint(this);
	}


	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		return is.edp_decode_aint(this);
	}


	@Override
	public void edp_allocate_array(int z_array_length)
	{
		// Reallocates only when the length differs.
		if (value == null || value.length != z_array_length)
		{
			value = new EDPint[z_array_length];
			for (int ai_lcv = 0; ai_lcv < z_array_length; ai_lcv++)
			{
				value[ai_lcv] = new EDPint();
			}
		}
	}


	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPaint();
	}


	public static EDPaint EDPaintFactory()
	{
		return new EDPaint();
	}


	@Override
	public EDPaint getAint()
	{
		return this;
	}


	@Override
	public String toString(int z_array_element)
	{
		return value[z_array_element].isUninit() ? "UNINIT" : value[z_array_element].toString();
	}
}
