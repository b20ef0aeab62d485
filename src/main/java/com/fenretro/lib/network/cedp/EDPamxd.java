package com.fenretro.lib.network.cedp;

/**
 * Axis metadata of an arm (tag 352): one EDPmxd per axis. Decode only.
 */
public class EDPamxd extends EDPary
{
	public EDPmxd value[];

	public EDPamxd()
	{
		m_Type = 352;
		value = null;
	}

	@Override
	public boolean isUninit()
	{
		return value == null;
	}

	@Override
	public EDPValue getArrayElement(int z_array_element)
	{
		return value[z_array_element];
	}

	@Override
	public void setElement(int module, int channel, EDPValue val)
	{
		value[getIndex(module, channel)] = (EDPmxd) val;
	}

	@Override
	public EDPValue getElement(int module, int channel)
	{
		return value[getIndex(module, channel)];
	}

	@Override
	public void edp_allocate_array(int z_array_length)
	{
		if (value == null || value.length != z_array_length)
		{
			value = new EDPmxd[z_array_length];
			for (int i = 0; i < z_array_length; i++)
				value[i] = new EDPmxd();
		}
	}

	@Override
	void edp_encode(EDPStream os) {}

	@Override
	void edp_encode_field(EDPStream os) {}

	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != 352)
			throw new CEDPSoftException(32975822);
		return is.edp_decode_amxd(this);
	}

	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		return is.edp_decode_amxd(this);
	}

	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPamxd();
	}

	public static EDPamxd EDPamxdFactory()
	{
		return new EDPamxd();
	}

	@Override
	public String toString(int z_array_element)
	{
		return "" + value[z_array_element];
	}
}
