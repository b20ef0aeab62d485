/*
 * Holds a one or two dimensional array of EDPrea elements, addressed through the one-based row and
 * column indexing of EDPary, and moves it over an EDPStream with type tag 32. Standalone encoding
 * writes the tag and then the body, while field encoding writes only the body. Decoding first
 * checks the tag, then lets the stream fill this same array.
 */
package com.fenretro.lib.network.cedp;

public class EDParea extends EDPary
{
	public EDPrea value[];

	public EDParea()
	{
		m_Type = 32;
		value = null;		
	}


	/**
	 * Fills every slot with a fresh EDPrea, so getElement and setElement work at once; asize2 of 0
	 * marks the array as 1D.
	 */
	public EDParea(int z_array_length)
	{
		m_Type = 32;
		asize1 = z_array_length;
		asize2 = 0;
		
		value = new EDPrea[z_array_length];
		for (int ai_lcv = z_array_length - 1; ai_lcv >= 0; ai_lcv--)
		{
			value[ai_lcv] = new EDPrea();
		}
	}


	@Override
	public Object copy()
	{
		EDParea retval = new EDParea(asize1);
		retval.asize1 = asize1;
		retval.asize2 = asize2;
		retval.edp_allocate_array(value.length);
		for(int i=0; i<value.length; i++){
			retval.value[i] = (EDPrea)value[i].copy();
		}
		return retval;
	}
	

	/**
	 * An empty array counts as uninitialised because the loop never runs; value must already be
	 * allocated.
	 */
	@Override
	public boolean isUninit()
	{
		// The array is Uninit only if all its elements are Uninit
		for (int i=0; i<value.length; i++)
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
	 * Copies the real value into the existing element, so the slot keeps its own EDPrea object.
	 * For a 1D array pass col 0, e.g. row 3 maps to index 2.
	 */
	@Override
	public void setElement(int module, int channel, EDPValue val)
	{
		value[getIndex(module, channel)].value = val.getRea().value;
	}


	@Override
	public EDPValue getElement(int module, int channel)
	{
		return value[getIndex(module, channel)];
	}


	@Override
	void edp_encode(EDPStream os)
	{
		os.edp_encode_int(32);
		os.edp_encode_area(this);
	}

	@Override
	void edp_encode_field(EDPStream os)
	{
		os.edp_encode_area(this);
	}


	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != 32)
			throw new CEDPSoftException(32975822);
		return is.edp_decode_area(this);
	}


	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		return is.edp_decode_area(this);
	 }


	/**
	 * A call with the current length keeps the existing elements and their values.
	 */
	@Override
	public void edp_allocate_array(int z_array_length)
	{
		if (value == null || value.length != z_array_length)
		{
			value = new EDPrea[z_array_length];
			for (int ai_lcv = 0; ai_lcv < z_array_length; ai_lcv++)
			{
				value[ai_lcv] = EDPrea.EDPreaFactory();
			}
		}
	}


	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDParea();
	}


	@Override
	public EDParea getArea()
	{
		return this;
	}


	@Override
	public String toString(int z_array_element)
	{
		return value[z_array_element].isUninit() ? "UNINIT" : value[z_array_element].toString();
	}
}
