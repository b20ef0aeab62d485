package com.fenretro.lib.network.cedp;

/**
 * List of values of any type, tag 259. Each element travels with its own tag.
 */
public class EDPlist extends EDPValue
{
	public EDPValue value[];

	public EDPlist()
	{
		m_Type = 259;
		value = null;
	}

	/**
	 * The slots are left null for the caller to fill.
	 */
	public EDPlist(int z_length)
	{
		m_Type = 259;
		value = new EDPValue[z_length];
	}

	@Override
	public boolean isUninit()
	{
		return value == null;
	}

	@Override
	void edp_encode(EDPStream os)
	{
		os.edp_encode_int(259);
		os.edp_encode_list(this);
	}

	@Override
	void edp_encode_field(EDPStream os)
	{
		os.edp_encode_list(this);
	}

	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != 259)
			throw new CEDPSoftException(32975822);
		return is.edp_decode_list(this);
	}

	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		return is.edp_decode_list(this);
	}

	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPlist();
	}

	public static EDPlist EDPlistFactory()
	{
		return new EDPlist();
	}

	@Override
	public EDPlist getList()
	{
		return this;
	}

	@Override
	public String toString()
	{
		return java.util.Arrays.toString(value);
	}
}
