package com.fenretro.lib.network.cedp;

/**
 * An entry of the trace list (Controller.createTraceList), tag 358: its time and text.
 */
public class EDPtrc extends EDPValue
{
	/** seconds since 1970 */
	public int m_Time;
	public EDPstr m_Text;

	public EDPtrc()
	{
		m_Type = 358;
		m_Text = new EDPstr();
	}

	@Override
	public boolean isUninit()
	{
		return m_Text.isUninit();
	}

	@Override
	void edp_encode(EDPStream os)
	{
		os.edp_encode_int(358);
		os.edp_encode_trc(this);
	}

	@Override
	void edp_encode_field(EDPStream os)
	{
		os.edp_encode_trc(this);
	}

	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != 358)
			throw new CEDPSoftException(32975822);
		return is.edp_decode_trc(this);
	}

	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		return is.edp_decode_trc(this);
	}

	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPtrc();
	}

	@Override
	public String toString()
	{
		return m_Time + " " + m_Text;
	}
}
