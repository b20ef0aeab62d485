package com.fenretro.stub;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPamxd;
import com.fenretro.lib.network.cedp.EDPary;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPmad;
import com.fenretro.lib.network.cedp.EDPmxd;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.errorcodes.cdp_code;

/**
 * The arms of the stand-in controller (stubs/ only): the metadata of an arm and of its axes, made
 * from the variables of the arm's scope, and the arm commands of the Status page. A variable
 * missing from the scope leaves its field at its default.
 */
class ArmData
{
	/** The metadata of an arm (scope "ARMn/"). */
	static EDPmad arm(Store st, String s, int info)
	{
		EDPmad m = new EDPmad();
		m.m_datainfo = info;
		m.m_armOvr = num(st, s, "ARM_OVR", 100);
		m.m_armSpeedOvr = num(st, s, "ARM_SPD_OVR", 100);
		m.m_armAccOvr = num(st, s, "ARM_ACC_OVR", 100);
		m.m_armDecOvr = num(st, s, "ARM_DEC_OVR", 100);
		m.m_toolMass = real(st, s, "TOOL_MASS");
		m.m_rbName = get(st, s, "$RB_NAME") instanceof EDPstr ? (EDPstr) get(st, s, "$RB_NAME") : new EDPstr("");
		m.m_simulated = num(st, s, "$ARM_SIMU", 0) != 0;
		m.m_movDisabled = num(st, s, "$ARM_DISB", 0) != 0;
		m.m_collisionEnabled = num(st, s, "$COLL_ENBL", 0) != 0;
		m.m_strokeEndEnabled = !st.strokeEndsOff.contains(arm(s));
		m.m_ecam_enable = st.camsOn.contains(arm(s)) ? 1 : 0;
		m.m_lockStatus = st.armsLocked.contains(arm(s)) ? 3 : 0; // locked, to be resumed
		m.m_currentTool = (EDPpos) get(st, s, "$TOOL");
		m.m_currentFrame = (EDPpos) get(st, s, "$UFRAME");
		m.m_currentBase = (EDPpos) get(st, s, "$BASE");
		m.m_cartPosition = (EDPpos) get(st, s, "CART_POS");
		m.m_jntPosition = (EDPjnt) get(st, s, "JNT_POS");
		m.m_incrJogEnabled = num(st, s, "$JOG_INCR_ENBL", 0) != 0;
		m.m_incrJogLin = real(st, s, "$JOG_INCR_DIST");
		m.m_incrJogRot = real(st, s, "$JOG_INCR_ROT");
		m.m_JPADMode = num(st, s, "$JPAD_TYPE", 0);
		m.m_JPADRot = real(st, s, "$JPAD_ORNT");
		int jog = num(st, s, "$TP_MJOG", 0); // the jog frame, 128 + frame with the wrist orientation ($TP_ORNT 33)
		m.m_JogType = jog != 0 && num(st, s, "$TP_ORNT", 0) == 33 ? 128 + jog : jog;
		m.m_algorithmsNoSaved = element(st, s, "C_ALONG_1D", 54, 0, 0);
		m.m_cal_dataval = element(st, s, "A_ALONG_1D", 17, 0, 0); // calibrated joints
		m.m_cal_flag = element(st, s, "C_ALONG_1D", 14, 0, 0); // turn-set joints
		return m;
	}

	/**
	 * The metadata of the 10 axes of an arm: present ($JNT_MASK | $AUX_MASK), not turn-set (bit 1,
	 * C_ALONG_1D[14]), not calibrated (bit 2, A_ALONG_1D[17]); override JNT_OVR, position and
	 * target JNT_POS (the target in radians but for linear axes, $A_ALONG_2D[2, n] = 1), stroke
	 * ends STRK_END_P / STRK_END_N.
	 */
	static EDPamxd axes(Store st, String s)
	{
		EDPamxd m = new EDPamxd();
		int mask = num(st, s, "$JNT_MASK", 0) | num(st, s, "$AUX_MASK", 0);
		int calibrated = element(st, s, "A_ALONG_1D", 17, 0, 0), turnSet = element(st, s, "C_ALONG_1D", 14, 0, 0);
		EDPValue pos = get(st, s, "JNT_POS");
		m.value = new EDPmxd[10]; // the pendant keeps 10 axes per arm
		m.asize1 = m.value.length;
		for (int k = 0; k < m.value.length; k++)
		{
			EDPmxd x = m.value[k] = new EDPmxd();
			int bit = 1 << k;
			x.m_status = (mask & bit) == 0 ? 0 : 1 | ((turnSet & bit) == 0 ? 2 : 0) | ((calibrated & bit) == 0 ? 4 : 0);
			x.m_jointOvr = element(st, s, "JNT_OVR", k + 1, 0, 100);
			x.m_pos = pos instanceof EDPjnt && k < ((EDPjnt) pos).af_joint_axes.length ? ((EDPjnt) pos).af_joint_axes[k] : 0f;
			x.m_radtar = element(st, s, "$A_ALONG_2D", 2, k + 1, 0) == 1 ? x.m_pos : (float) Math.toRadians(x.m_pos);
			x.m_stroke_end_p = elementReal(st, s, "STRK_END_P", k + 1);
			x.m_stroke_end_n = elementReal(st, s, "STRK_END_N", k + 1);
		}
		return m;
	}

	/**
	 * The arm commands of the Status page, on an arm (its number, else the TP arm): SAS / SAU
	 * simulate it or not ($ARM_SIMU), SAE / SAD enable or disable its motion ($ARM_DISB), SAN
	 * excludes its stroke ends.
	 */
	static void command(StubController srv, String command, String[] args) throws Session.Fail
	{
		Store st = srv.store;
		int arm;
		try
		{
			arm = args.length > 0 && args[0] != null ? Integer.parseInt(args[0].trim()) : num(st, "", "$TP_ARM", 1);
		}
		catch (NumberFormatException e)
		{
			throw new Session.Fail(cdp_code.CDP_BAD_ARM, "no arm " + args[0]);
		}
		if (arm < 1 || arm > num(st, "", "$NUM_ARMS", 1))
			throw new Session.Fail(cdp_code.CDP_BAD_ARM, "no arm " + arm);
		String s = "ARM" + arm + "/";
		if (command.equals("SAN"))
			st.strokeEndsOff.add(arm);
		else
		{
			String key = st.name(s, command.equals("SAS") || command.equals("SAU") ? "$ARM_SIMU" : "$ARM_DISB");
			st.vars.put(key, new EDPboo(command.equals("SAS") || command.equals("SAD")));
			srv.changed(key);
		}
	}

	/** Key 96 (Exclude): the stroke ends of the TP arm are excluded while it is pressed. */
	static void exclude(Store st, boolean pressed)
	{
		int arm = num(st, "", "$TP_ARM", 1);
		if (pressed)
			st.strokeEndsOff.add(arm);
		else
			st.strokeEndsOff.remove(arm);
	}

	private static int arm(String scope)
	{
		return Integer.parseInt(scope.substring(3, scope.length() - 1));
	}

	private static EDPValue get(Store st, String scope, String name)
	{
		return st.vars.get(st.name(scope, name));
	}

	/** An int or boolean variable, or dflt when there is none. */
	private static int num(Store st, String scope, String name, int dflt)
	{
		EDPValue v = get(st, scope, name);
		return v instanceof EDPboo ? (((EDPboo) v).value == 1 ? 1 : 0) : v != null && v.getInt() != null ? v.getInt().value : dflt;
	}

	private static float real(Store st, String scope, String name)
	{
		EDPValue v = get(st, scope, name);
		return v != null && v.getRea() != null ? v.getRea().value : 0f;
	}

	/** Element [n] of an int array (m = 0), or [n, m] of a 2-D one, or dflt when there is none. */
	private static int element(Store st, String scope, String name, int n, int m, int dflt)
	{
		EDPValue v = get(st, scope, name);
		if (!(v instanceof EDPary) || n > ((EDPary) v).asize1 || m > ((EDPary) v).asize2)
			return dflt;
		EDPValue e = ((EDPary) v).getElement(n, m);
		return e != null && e.getInt() != null ? e.getInt().value : dflt;
	}

	/** Element [n] of a real array, or 0 when there is none. */
	private static float elementReal(Store st, String scope, String name, int n)
	{
		EDPValue v = get(st, scope, name);
		return v instanceof EDPary && n <= ((EDPary) v).asize1 ? ((EDPary) v).getElement(n, 0).getRea().value : 0f;
	}
}
