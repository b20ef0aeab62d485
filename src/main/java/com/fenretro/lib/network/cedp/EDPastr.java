/*
 * Holds an array of EDPstr strings with type tag 34, addressed through EDPary's one-based row and
 * column indexing. align derives sm_ele_size from the longest string before the array is sent.
 */
package com.fenretro.lib.network.cedp;

public class EDPastr extends EDPary
{
	public EDPstr value[];

	public EDPastr()
	{
		m_Type = 34;
		value = null;
	}


	/**
	 * Because value is null, edp_allocate_array always builds z_array_length empty strings.
	 */
	public EDPastr(int z_array_length)
	{
		m_Type = 34;
		value = null;
		edp_allocate_array(z_array_length);
	}


	/**
	 * A null array reports as initialised, while an allocated array with no elements reports as
	 * uninitialised.
	 */
	@Override
	public boolean isUninit()
	{
		if (value != null)
		{
			for (int i=0; i<value.length; i++)
				if (!value[i].isUninit())
					return false;

			return true;
		}
		else
			return false;
	}


	@Override
	public EDPValue getArrayElement(int z_array_element)
	{
		return value[z_array_element];
	}


	/**
	 * Stores the object returned by getStr in the slot rather than copying its text.
	 */
	@Override
	public void setElement(int module, int channel, EDPValue ele)
	{
		value[getIndex(module, channel)] = ele.getStr();
	}


	@Override
	public EDPValue getElement(int module, int channel)
	{
		return (EDPValue)value[getIndex(module, channel)];
	}


	@Override
	public void edp_allocate_array(int z_array_length)
	{
		if (value == null || value.length != z_array_length)
		{
			value = new EDPstr[z_array_length];
			for (int ai_lcv = 0; ai_lcv < z_array_length; ai_lcv++)
			{
				value[ai_lcv] = new EDPstr();
			}
		}
	}


	/**
	 * value must be allocated and hold at least num_elem entries. For example, maximum lengths of
	 * 10 and 20 give sm_ele_size 29.
	 */
	public void align()
	{
		// sm_ele_size is computed from the longest string in the array

		int num_elem;
		int maxlen = 0;

		if (asize1 == 0)
		{
			// no dimension set: treat the whole value array as 1D
			num_elem = asize1 = value.length;
			asize2 = 0;
		}
		else if (asize2 == 0)
			num_elem = asize1;
		else
			num_elem = asize1 * asize2;

		// find the biggest string
		for (int si_lcv = 0; si_lcv < num_elem; si_lcv++)
		{
			if (value[si_lcv].sx_max_len > maxlen)
				maxlen = value[si_lcv].sx_max_len;
		}

		sm_ele_size = maxlen + 9;
	}


	@Override
	void edp_encode(EDPStream os)
	{
		os.edp_encode_int(34);
		os.edp_encode_astr(this);
	}


	@Override
	void edp_encode_field(EDPStream os)
	{
		os.edp_encode_astr(this);
	}

	@Override
	EDPValue edp_decode(EDPStream os) throws CEDPSoftException
	{
		if (os.edp_decode_int() != 34)
			throw new CEDPSoftException(32975822);
		return os.edp_decode_astr(this);
	}


	@Override
	EDPValue edp_decode_field(EDPStream os) throws CEDPSoftException
	{
		return os.edp_decode_astr(this);
	}


	// Factory Methods

	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPastr();
	}


	@Override
	public EDPastr getAstr()
	{
		return this;
	}


	/**
	 * Wraps the element in single quotes, e.g. 'UNINIT' for an unset string.
	 */
	@Override
	public String toString(int z_array_element)
	{
		return "'" + (value[z_array_element].isUninit() ? "UNINIT" : value[z_array_element].toString()) + "'";
	}
}
