/*
 * Holds an array of EDPxtn elements with type tag 38, using EDPary's one-based indexing. It is
 * created empty and sized later through edp_allocate_array.
 */
package com.fenretro.lib.network.cedp;

public class EDPaxtn extends EDPary
{
	public EDPxtn value[];
	
	public EDPaxtn()
	{
		m_Type = 38;
		value = null;
	}


	/**
	 * Both a null array and an array whose elements are all uninitialised report true.
	 */
	@Override
	public boolean isUninit()
	{
		if (value!=null){
			for (int i=0; i<value.length; i++)
				if (!value[i].isUninit())
					return false;
		}
		return true;
	
	}
	

	@Override
	public EDPValue getArrayElement(int z_array_element)
	{
		return value[z_array_element];
	}


	/**
	 * The slot takes the object returned by getXtn itself; nothing is copied.
	 */
	@Override
	public void setElement(int module, int channel, EDPValue val)
	{
		value[getIndex(module, channel)] = val.getXtn();
	}


	@Override
	public EDPValue  getElement(int module, int channel)
	{
		return value[getIndex(module, channel)];
	}


	/**
	 * A call with the current length keeps the existing elements.
	 */
	@Override
	public void edp_allocate_array(int z_array_length)
	{
		if (value == null || value.length != z_array_length)
		{
			value = new EDPxtn[z_array_length];
			for (int ai_lcv = 0; ai_lcv < z_array_length; ai_lcv++)
			{
				value[ai_lcv] = new EDPxtn();
			}
		}
	}


	@Override
	void edp_encode(EDPStream os)
	{
		os.edp_encode_int(38);
		os.edp_encode_axtn(this);
	}


	@Override
	void edp_encode_field(EDPStream os)
	{
		os.edp_encode_axtn(this);
	}


	@Override
	EDPValue edp_decode(EDPStream os) throws CEDPSoftException
	{
		if (os.edp_decode_int() != 38)
			throw new CEDPSoftException(32975822);
		return os.edp_decode_axtn(this);
	}


	@Override
	EDPValue edp_decode_field(EDPStream os) throws CEDPSoftException
	{
		return os.edp_decode_axtn(this);
	}

	// Factory Methods

	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPaxtn();
	}


	@Override
	public EDPaxtn getAxtn()
	{
		return this;
	}


	/**
	 * String concatenation prints a null slot as "null" instead of throwing.
	 */
	@Override
	public String toString(int z_array_element)
	{
		return ""+value[z_array_element];
	}
}
