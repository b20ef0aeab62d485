package com.fenretro.stub;

import java.util.ArrayList;
import java.util.List;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.protocol.epde_alarmresp;
import com.fenretro.lib.network.errorcodes.cdp_code;

/**
 * Answers to alarms and the alarm log of the stand-in controller (stubs/ only). An alarm allows
 * the responses of its mask (bit n-1: response n); answering it with one of them removes it
 * (system event 175) and logs the answer as a user action. The log holds every alarm posted
 * (log source: error post), every answer and every action posted, and is read as the history list.
 */
class Alarms
{
	/** epde_log_source of an error post and of a user action */
	static final int ERRPOST = 32, USRACT = 128;
	/** System events: an alarm was posted, removed */
	static final int POSTED = 174, REMOVED = 175;

	/** Keeps a copy of an alarm or an action in the log, at the next position. */
	static void log(Store st, EDPalarm a)
	{
		EDPalarm h = new EDPalarm();
		Session.copy(a, h);
		st.history.add(h);
		for (int k = 0; k < st.history.size(); k++)
		{
			st.history.get(k).ss_msg_idx = k + 1;
			st.history.get(k).st_total_msgs = st.history.size();
		}
	}

	/** An action post (opcode 645 without the error flag): a user action in the log, not an alarm. */
	static void action(StubController srv, int code, String text)
	{
		EDPalarm act = new EDPalarm();
		act.m_sm_error_number = code;
		act.m_se_log_source = USRACT;
		act.st_time = (int) (System.currentTimeMillis() / 1000);
		act.m_Text = new EDPstr(text);
		log(srv.store, act);
		srv.log("action " + code + ": " + text);
	}

	/** Opcode 604: the response (skip count in the high 16 bits) to the alarm of an id. */
	static void respond(StubController srv, int id, int response) throws Session.Fail
	{
		Store st = srv.store;
		int resp = response & 0xFFFF;
		EDPalarm al = null;
		for (EDPalarm a : st.alarms)
			if (a.st_aa_id == id)
				al = a;
		if (al == null || resp < 1 || resp > 20 || (al.sl_resp_mask & 1 << (resp - 1)) == 0)
			throw new Session.Fail(cdp_code.CDP_ENTRY_NUMBER_SPECIFIED_OUT_OF_RANGE, "alarm " + id + " takes no response " + resp);
		st.alarms.remove(al);
		for (EDPalarm a : st.alarms)
			a.st_total_msgs = st.alarms.size();
		EDPalarm act = new EDPalarm();
		Session.copy(al, act);
		act.m_se_log_source = USRACT;
		act.sl_resp_mask = 0;
		act.st_time = (int) (System.currentTimeMillis() / 1000);
		String name = epde_alarmresp.enum2Text(resp);
		act.m_Text = new EDPstr((name == null || name.isEmpty() ? "Response " + resp : name.replace("EPL_CDP_GBL_PRE_ERR_", ""))
				+ ": " + al.m_Text.ad_value);
		log(st, act);
		srv.log("alarm " + al.m_sm_error_number + " answered with response " + resp);
		srv.raiseEvent(305, REMOVED);
	}

	/** The history list (type 357): the log, newest first, of the log sources in the filter, as alarm records. */
	static List<EDPValue> history(Store st, long filter)
	{
		List<EDPValue> items = new ArrayList<>();
		for (int k = st.history.size() - 1; k >= 0; k--)
			if ((st.history.get(k).m_se_log_source & filter) != 0)
			{
				EDPalarm a = new EDPalarm();
				Session.copy(st.history.get(k), a);
				a.ss_msg_idx = st.history.get(k).ss_msg_idx;
				items.add(a);
			}
		return items;
	}
}
