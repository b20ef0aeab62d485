package com.fenretro.lib.util;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPary;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPiodev;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPvec;
import com.fenretro.lib.network.cedp.EDPxtn;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.protocol.ss_offst;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Arrays;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Static CEDP helpers: device and type lists, user rights, posting to the controller's log.
 */
public class CEDPUtilities {

	private static Logger log = LogManager.getLogger(CEDPUtilities.class.getName());

	/**
	 * Reads a whole list as strings (e.g. "UD:"), in batches until the reply is no longer a list.
	 * Returns null when the list cannot be opened.
	 */
	private static Vector<String> readNames(List list) {
		MessageParameters mp = new MessageParameters();
		Vector<String> ret = null;
		try {
			EDPValue val = list.open(mp);
			if (val != null && val.getStatus() != null)
				return null;
			ret = new Vector<String>();
			val = list.getNext(null, 20, mp);
			while (val instanceof EDPlist) {
				EDPlist edpList = val.getList();
				if (edpList.value == null || edpList.value.length == 0)
					break;
				for (EDPValue v : edpList.value)
					ret.add(v.toString());
				val = list.getNext(null, 20, mp);
			}
		} catch (Exception e) {
			log.severe("Error reading list: " + e);
		} finally {
			list.close(mp);
		}
		return ret;
	}

	/**
	 * The devices (e.g. "UD:", "XD:") that allow the operations in mask (epde_devlist, second
	 * word, as CRCBackupConfig asks for backup devices). Null when there is no connection or the
	 * list cannot be read.
	 */
	public static Vector<String> getDevicesList(Controller co, int mask) {
		if (co == null)
			return null;
		return readNames(co.createDeviceList("*", 0, mask));
	}

	/**
	 * The element of devices that is the controller's default backup device ($DFT_DV[3]),
	 * ignoring case; the first element when none is.
	 */
	public static String getDefaultDevice(Controller co, Vector devices) {
		if (devices == null || devices.isEmpty())
			return null;
		if (co != null) {
			EDPValue value = co.createVariableEntry("$DFT_DV").createArrayEntry(ss_offst.DFT_DV_DV_BCK)
					.obtainValue(null, new MessageParameters());
			if (value != null && value.getStr() != null) {
				for (Object d : devices) {
					if (d != null && d.toString().equalsIgnoreCase(value.getStr().ad_value))
						return d.toString();
				}
			}
		}
		return devices.elementAt(0).toString();
	}

	/**
	 * PDL2 type of a value, e.g. "INTEGER", "ARRAY[5] OF REAL", or the record type's name. Empty
	 * for a status or an unknown value.
	 */
	public static String getTypeDescription(EDPValue val) {
		if (val == null || val.getStatus() != null)
			return "";
		if (val instanceof EDPary) {
			EDPary ary = (EDPary) val;
			String ret = "ARRAY[" + ary.asize1 + (ary.asize2 != 0 ? "," + ary.asize2 : "") + "]";
			if (ary.asize1 > 0) {
				String element = getTypeDescription(ary.getElement(1, ary.asize2 == 0 ? 0 : 1));
				if (!element.isEmpty())
					ret += " OF " + element;
			}
			return ret;
		}
		if (val instanceof EDPint)
			return "INTEGER";
		if (val instanceof EDPrea)
			return "REAL";
		if (val instanceof EDPboo)
			return "BOOLEAN";
		if (val instanceof EDPstr)
			return "STRING";
		if (val instanceof EDPpos)
			return "POSITION";
		if (val instanceof EDPjnt)
			return "JOINTPOS";
		if (val instanceof EDPxtn)
			return "XTNDPOS";
		if (val instanceof EDPvec)
			return "VECTOR";
		if (val instanceof EDPrec) {
			EDPstr name = ((EDPrec) val).name();
			return (name != null && name.ad_value != null) ? name.ad_value : "RECORD";
		}
		return "";
	}

	/**
	 * Names of the types matching filter. Never null.
	 */
	public static Vector getTypeList(Controller co, String filter) {
		Vector<String> ret = (co == null) ? null : readNames(co.createTypeList(filter, 0));
		return ret == null ? new Vector<String>() : ret;
	}

	/**
	 * The access rights bit mask of the user logged on co; 0 when it cannot be read.
	 */
	public static long getUserRights(Controller co) {
		if (co == null)
			return 0L;
		EDPValue val = co.obtainAccessRights(new MessageParameters());
		if (val != null && val.getInt64() != null)
			return val.getInt64().value;
		return 0L;
	}

	private static EDPValue[] toEDP(String[] params) {
		if (params == null)
			return null;
		EDPValue[] ret = new EDPValue[params.length];
		for (int i = 0; i < params.length; i++)
			ret[i] = new EDPstr(params[i]);
		return ret;
	}

	/**
	 * Posts a user action to the controller's action log, as SequenceItemActionLog does, without
	 * waiting for the reply: it is called from reply callbacks, on the thread that reads replies.
	 */
	public static void logAction(Controller co, int ualCode, String[] params) {
		if (co == null)
			return;
		co.act_post(ualCode, toEDP(params), new MessageParameters(true));
	}

	/**
	 * Posts an error to the controller's log (params may be null). Also logged locally, since the
	 * controller may not be reachable.
	 */
	public static void logError(Controller co, int errCode, int severity, int epostFlags, String[] params) {
		log.warning("Error " + errCode + (params == null ? "" : " " + Arrays.toString(params)));
		if (co == null)
			return;
		co.error_post(errCode, severity, epostFlags, toEDP(params), new MessageParameters());
	}

	/**
	 * Whether two I/O device records hold the same values (every field, compared through their
	 * text form).
	 */
	public static boolean equals(EDPiodev a, EDPiodev b) {
		if (a == b)
			return true;
		if (a == null || b == null)
			return false;
		return a.toString().equals(b.toString());
	}
}
