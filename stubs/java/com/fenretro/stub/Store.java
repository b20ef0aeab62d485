package com.fenretro.stub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDParec;
import com.fenretro.lib.network.cedp.EDPfe;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPte;
import com.fenretro.lib.network.cedp.EDPaboo;
import com.fenretro.lib.network.cedp.EDPadpo;
import com.fenretro.lib.network.cedp.EDPajnt;
import com.fenretro.lib.network.cedp.EDPalarm;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPaiodev;
import com.fenretro.lib.network.cedp.EDPaiosts;
import com.fenretro.lib.network.cedp.EDPapos;
import com.fenretro.lib.network.cedp.EDParea;
import com.fenretro.lib.network.cedp.EDPary;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPdpo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPiodev;
import com.fenretro.lib.network.cedp.EDPiosts;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPvec;

/**
 * In-memory state of the stand-in controller (stubs/ only): variables, programs, alarms and users
 * loaded from every stubs/data/*.json (format in stubs/data/README.md), and the folder tree
 * stubs/data/fs served as the controller's devices (UD:, LD:, TD:, TX:).
 * Variable keys are "NAME" (controller), "ARMn/NAME", "LOOPn/NAME", "PROG:P/NAME", compared
 * without case like the controller's names.
 */
class Store
{
	final Map<String, EDPValue> vars = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	final java.util.List<String> programs = new ArrayList<>();
	final java.util.List<EDPalarm> alarms = new ArrayList<>();
	/** The alarm log: every alarm posted and every answer to one, oldest first (Alarms). */
	final java.util.List<EDPalarm> history = new ArrayList<>();
	/** The arms whose stroke ends are excluded (ArmData). */
	final java.util.Set<Integer> strokeEndsOff = new java.util.HashSet<>();
	/** The arms whose cam is enabled (a move to $HOME: Statements). */
	final java.util.Set<Integer> camsOn = new java.util.HashSet<>();
	/** TX: (the pendant's USB stick) is not mounted: set by the pendant (opcode 603). */
	boolean txOff;
	/** The arms locked by LOCK ARM[n] until RESUME ARM[n] (Statements, ArmData). */
	final java.util.Set<Integer> armsLocked = new java.util.HashSet<>();
	/** The forced IO ports, as "$DOUT[2]" (IoForce). */
	final java.util.Set<String> forced = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
	final Map<String, JSONObject> users = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	/** The code of the loaded programs, kept by the IDE's edit sessions until MS/C saves it. */
	final Map<String, EditSession.Code> code = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	int cedpVersion = 20, serverId, sessionId = 1, step;
	/** The controller's clock less the machine's, in ms (set by CCT). */
	long clockOffset;
	/** The licensed options: none, since a stand-in grants no licence. */
	final int licence = 0;
	File fsRoot;
	private int alarmIds;

	static Store load(File dataDir) throws IOException
	{
		Store s = new Store();
		s.fsRoot = new File(dataDir, "fs");
		File[] seeds = dataDir.listFiles((d, n) -> n.endsWith(".json"));
		if (seeds == null)
			throw new IOException("no seed folder " + dataDir);
		Arrays.sort(seeds);
		for (File f : seeds)
			s.merge(new JSONObject(new String(Files.readAllBytes(f.toPath()), "UTF-8")));
		return s;
	}

	void merge(JSONObject j)
	{
		JSONObject c = j.optJSONObject("controller");
		if (c != null)
		{
			cedpVersion = c.optInt("cedpVersion", cedpVersion);
			serverId = c.optInt("serverId", serverId);
			sessionId = c.optInt("sessionId", sessionId);
			step = c.optInt("step", step);
		}
		JSONObject v = j.optJSONObject("variables");
		if (v != null)
			for (String k : v.keySet())
				vars.put(k, make(v.getJSONObject(k)));
		JSONObject p = j.optJSONObject("programs");
		if (p != null)
			for (String name : p.keySet())
			{
				if (!programs.contains(name))
					programs.add(name);
				JSONObject pv = p.getJSONObject(name).optJSONObject("variables");
				if (pv != null)
					for (String k : pv.keySet())
						vars.put("PROG:" + name + "/" + k, make(pv.getJSONObject(k)));
			}
		JSONArray a = j.optJSONArray("alarms");
		if (a != null)
			for (int i = 0; i < a.length(); i++)
			{
				JSONObject al = a.getJSONObject(i);
				postAlarm(al.getInt("code"), al.optInt("severity", 4), al.getString("text"), al.optInt("responses"));
			}
		JSONArray u = j.optJSONArray("users");
		if (u != null)
			for (int i = 0; i < u.length(); i++)
				users.put(u.getJSONObject(i).getString("name"), u.getJSONObject(i));
	}

	synchronized EDPalarm postAlarm(int code, int severity, String text)
	{
		return postAlarm(code, severity, text, 0);
	}

	/** An error post allowing the responses of a mask (bit n-1: response n, epde_alarmresp), logged in the history. */
	synchronized EDPalarm postAlarm(int code, int severity, String text, int responses)
	{
		EDPalarm al = new EDPalarm();
		al.st_aa_id = ++alarmIds;
		al.m_sm_error_number = code;
		al.m_sm_error_count = 1;
		al.sd_aa_type = severity;
		al.st_time = (int) (System.currentTimeMillis() / 1000);
		al.m_Text = new EDPstr(text.isEmpty() ? errorText(code) : text);
		al.sl_resp_mask = responses;
		al.m_se_log_source = Alarms.ERRPOST;
		alarms.add(al);
		Alarms.log(this, al);
		for (EDPalarm a : alarms)
			a.st_total_msgs = alarms.size();
		return al;
	}

	/**
	 * The key of a variable of a scope. The controller finds a predefined variable with or without
	 * its leading '$', so a name not kept as given is looked up in the other form.
	 */
	String name(String scope, String name)
	{
		if (name.startsWith("#") && Screens.key(this, scope, name) != null) // by its hash
			return Screens.key(this, scope, name);
		String other = scope + (name.startsWith("$") ? name.substring(1) : "$" + name);
		return vars.containsKey(scope + name) || !vars.containsKey(other) ? scope + name : other;
	}

	/** Builds a value from its seed entry {"type": T, "value": V, "dims": [n, m], "max": n}. */
	static EDPValue make(JSONObject spec)
	{
		String type = spec.getString("type");
		Object v = spec.opt("value");
		int max = spec.optInt("max", 255);
		EDPte te = type.endsWith("rec") ? recordType(spec) : null;
		if (type.equals("rec"))
			return record(spec, te, v);
		if (!type.startsWith("a"))
			return scalar(type, v, max);
		JSONArray dims = spec.getJSONArray("dims");
		int n = dims.getInt(0), m = dims.length() > 1 ? dims.getInt(1) : 0;
		EDPary arr = te != null ? records(te, n * Math.max(m, 1)) : newArray(type, n * Math.max(m, 1));
		arr.asize1 = n;
		arr.asize2 = m;
		for (int k = 0; k < n * Math.max(m, 1); k++)
		{
			Object e = v;
			if (v instanceof JSONArray)
			{
				JSONArray row = (JSONArray) v;
				e = m == 0 ? row.opt(k) : row.optJSONArray(k / m) == null ? null : row.getJSONArray(k / m).opt(k % m);
			}
			int[] rc = EDPary.get2DIndex(k, n, m);
			arr.setElement(rc[0], rc[1], te != null ? record(spec, te, e) : scalar(type.substring(1), e, max));
		}
		return arr;
	}

	/** The type of the records of a seed entry: its "fields", a list of VARs with a "name", in field order. */
	private static EDPte recordType(JSONObject spec)
	{
		JSONArray f = spec.getJSONArray("fields");
		EDPte te = new EDPte();
		te.name = new EDPstr(spec.optString("name", ""));
		te.fields = new EDPfe[f.length()];
		for (int i = 0; i < f.length(); i++)
			te.fields[i] = new EDPfe(f.getJSONObject(i).getString("name"), make(f.getJSONObject(i)));
		return te;
	}

	/** A record of type te: v holds field values by name; the other fields keep the value of their VAR. */
	private static EDPrec record(JSONObject spec, EDPte te, Object v)
	{
		EDPrec rec = new EDPrec(te.getHash(), te);
		JSONArray f = spec.getJSONArray("fields");
		for (int i = 0; i < f.length(); i++)
		{
			JSONObject field = new JSONObject(f.getJSONObject(i).toMap());
			if (v instanceof JSONObject && ((JSONObject) v).has(field.getString("name")))
				field.put("value", ((JSONObject) v).get(field.getString("name")));
			rec.value[i] = make(field);
		}
		return rec;
	}

	/** An array of n records of type te. */
	private static EDParec records(EDPte te, int n)
	{
		try
		{
			EDParec arr = new EDParec(te.getHash(), te);
			arr.asize1 = n;
			arr.edp_allocate_array(n);
			return arr;
		}
		catch (CEDPSoftException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** An empty array of n elements of the given type ("aint", "areal", ...). */
	static EDPary newArray(String type, int n)
	{
		EDPary arr;
		switch (type)
		{
		case "aint": arr = new EDPaint(); break;
		case "areal": arr = new EDParea(); break;
		case "aboo": case "abool": arr = new EDPaboo(); break;
		case "astr": arr = new EDPastr(); break;
		case "apos": arr = new EDPapos(); break;
		case "ajnt": arr = new EDPajnt(); break;
		case "adpo": arr = new EDPadpo(); break;
		case "aiodev": arr = new EDPaiodev(); break;
		case "aiosts": arr = new EDPaiosts(); break;
		default: throw new IllegalArgumentException("unknown type " + type);
		}
		arr.asize1 = n;
		arr.edp_allocate_array(n);
		return arr;
	}

	private static EDPValue scalar(String type, Object v, int max)
	{
		JSONArray a = v instanceof JSONArray ? (JSONArray) v : null;
		switch (type)
		{
		case "int": return new EDPint(v == null ? 0 : ((Number) v).intValue());
		case "dpo": return new EDPdpo(v == null ? 0 : ((Number) v).intValue());
		case "real": return new EDPrea(v == null ? 0f : ((Number) v).floatValue());
		case "boo": case "bool": return new EDPboo(v != null && (Boolean) v);
		case "str":
			String s = v == null ? "" : v.toString();
			return new EDPstr(s, s.length(), Math.max(max, s.length()));
		case "pos":
			if (a == null)
				return new EDPpos(0, 0, 0, 0, 0, 0, "");
			return new EDPpos(f(a, 0), f(a, 1), f(a, 2), f(a, 3), f(a, 4), f(a, 5), a.optString(6, ""));
		case "jnt":
			EDPjnt j = new EDPjnt(a == null ? 6 : a.length());
			for (int i = 0; a != null && i < a.length(); i++)
				j.af_joint_axes[i] = f(a, i);
			j.sm_arm_num = 1;
			return j;
		case "iodev":
			return IoData.fill(new EDPiodev(), v);
		case "iosts":
			return IoData.fill(new EDPiosts(), v);
		case "vec":
			EDPvec vec = new EDPvec();
			vec.x = f(a, 0);
			vec.y = f(a, 1);
			vec.z = f(a, 2);
			return vec;
		default:
			throw new IllegalArgumentException("unknown type " + type);
		}
	}

	private static float f(JSONArray a, int i)
	{
		return a == null ? 0f : (float) a.optDouble(i, 0);
	}

	/**
	 * The file of a controller path such as "UD:\SYS\TP5\x.xml": the device is a folder of fs, the
	 * rest is matched without case, as on the controller. Missing parts keep the given name.
	 */
	File file(String path)
	{
		String p = path.replace('\\', '/');
		int colon = p.indexOf(':');
		File f = colon < 0 ? new File(fsRoot, "UD") : match(fsRoot, p.substring(0, colon));
		for (String part : p.substring(colon + 1).split("/"))
			if (!part.isEmpty() && !part.equals("."))
				f = match(f, part);
		return f;
	}

	private static File match(File dir, String name)
	{
		String[] names = dir.list();
		if (names != null)
			for (String n : names)
				if (n.equalsIgnoreCase(name))
					return new File(dir, n);
		return new File(dir, name);
	}

	/** Bytes in the files under f. */
	static long size(File f)
	{
		File[] l = f.listFiles();
		long n = f.isFile() ? f.length() : 0;
		for (int i = 0; l != null && i < l.length; i++)
			n += size(l[i]);
		return n;
	}

	/** The text of an error code: this stand-in has no message catalogue. */
	static String errorText(int code)
	{
		return "Error " + code;
	}

	/** Glob of the controller ("*", "?"), without case. */
	static boolean glob(String pattern, String name)
	{
		StringBuilder re = new StringBuilder();
		for (char ch : pattern.toCharArray())
			re.append(ch == '*' ? ".*" : ch == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(ch)));
		return java.util.regex.Pattern.compile(re.toString(), java.util.regex.Pattern.CASE_INSENSITIVE)
				.matcher(name).matches();
	}
}
