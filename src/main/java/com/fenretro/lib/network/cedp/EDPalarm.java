package com.fenretro.lib.network.cedp;

/**
 * An alarm of the controller's alarm log, tag 315. EDPaction and EDPlogmessage carry the same
 * fields under their own tags.
 */
public class EDPalarm extends EDPValue
{
	/** alarm identifier */
	public int st_aa_id;
	public int m_sm_error_number;
	public int m_sm_error_count;
	/** epde_alarm_type */
	public int sd_aa_type;
	/** flags; 0x2: not to be shown */
	public int sm_eflags;
	/** epde_alarmresp mask of the allowed responses */
	public int sl_resp_mask;
	public int ss_skip_n;
	public int st_total_msgs;
	/** position of this message in the history */
	public int ss_msg_idx;
	/** epde_log_source */
	public int m_se_log_source;
	/** time of occurrence, seconds since 1970 */
	public int st_time;
	public EDPstr m_Text;

	public EDPalarm()
	{
		m_Type = 315;
		m_Text = new EDPstr();
	}

	public java.util.Date getTimeOccurred()
	{
		return new java.util.Date((st_time & 0xffffffffL) * 1000L);
	}

	@Override
	public boolean isUninit()
	{
		return m_Text.isUninit();
	}

	@Override
	void edp_encode(EDPStream os)
	{
		os.edp_encode_int(m_Type);
		os.edp_encode_alarm(this);
	}

	@Override
	void edp_encode_field(EDPStream os)
	{
		os.edp_encode_alarm(this);
	}

	/**
	 * The tag must be this object's own, so subclasses decode through here too.
	 */
	@Override
	EDPValue edp_decode(EDPStream is) throws CEDPSoftException
	{
		if (is.edp_decode_int() != m_Type)
			throw new CEDPSoftException(32975822);
		return is.edp_decode_alarm(this);
	}

	@Override
	EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
	{
		return is.edp_decode_alarm(this);
	}

	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPalarm();
	}

	public static EDPalarm EDPalarmFactory()
	{
		return new EDPalarm();
	}

	@Override
	public EDPalarm getAlarm()
	{
		return this;
	}

	@Override
	public String toString()
	{
		return m_sm_error_number + " " + m_Text;
	}
}
