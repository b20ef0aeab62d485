package com.fenretro.stub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

import com.fenretro.lib.network.cedp.EDPStream;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDParec;
import com.fenretro.lib.network.cedp.EDPaiodev;
import com.fenretro.lib.network.cedp.EDPaiosts;
import com.fenretro.lib.network.cedp.EDPary;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.errorcodes.cdp_code;
import com.fenretro.lib.network.errorcodes.ede_code;

/**
 * The system commands of the stand-in controller (stubs/ only) that are not the file manager's,
 * and the other requests of the same jobs (clock, login, restart, arm, state, file properties):
 * <ul>
 * <li>FUB / FUR back up to / restore from a device (name or /S saveset of $BACKUP_SET /
 * $RESTORE_SET, /A after a date, /I /N newer only, /O overwrite); the files keep their path below
 * the device root.
 * <li>CSA / CLA save / load the controller's and arms' variables (records and IO device tables
 * aside) in a configuration file, by default UD:\SYS\CNFG\$SYS_ID.C5G.
 * <li>CCT time date sets the clock: what opcode 536 answers follows it.
 * <li>CAC (calibrate at $CAL_SYS, /U at $CAL_USER, /L learns $CAL_USER, /N no save), CAT (turn
 * set), CARS (save the calibration in UD:\SYS\CNFG\$SYS_ID_ARMn.CAL, /N not in a file), CARL
 * (load it, /N /M no file): $CAL_DATA, JNT_POS and the calibrated and turn-set bits
 * A_ALONG_1D[17], C_ALONG_1D[14] and [15] of the arm.
 * <li>SCV file writes the system information.
 * <li>CCLA / CCLM / CCLD add, change and delete users (/A /M /P /S: privilege bits 2, 4, 8, 16,
 * /T a technology level); CCLS user password makes the user the startup user ($STARTUP_USER), /R
 * no one.
 * <li>CCRS raises system event 184, CCRC 185.
 * <li>FUI NAME installs NAME.zip: its files go below the device root; each program X.cod at its
 * root (the installer) is loaded and run (Programs).
 * </ul>
 */
class SysJobs
{
	private final StubController srv;
	private final Store st;
	private final String options;
	private final String[] args;

	private SysJobs(StubController srv, String options, String[] args)
	{
		this.srv = srv;
		this.st = srv.store;
		this.options = options;
		this.args = args;
	}

	/** Runs a command; false when it is none of these. */
	static boolean run(StubController srv, String command, String options, String[] args) throws Exception
	{
		SysJobs j = new SysJobs(srv, options, args);
		switch (command)
		{
		case "FUB":
		case "FUR":
			j.backup(command.equals("FUB"));
			return true;
		case "CSA":
			j.writeVars(j.configFile(), null);
			return true;
		case "CLA":
			j.readVars(j.configFile());
			return true;
		case "CCT":
			j.clock();
			return true;
		case "CAC":
		case "CAT":
			j.calibrate(command.equals("CAT"));
			return true;
		case "CARS":
			if (!options.contains("N"))
				j.saveCalibration(j.num(0));
			return true;
		case "CARL":
			j.loadCalibration(j.num(0));
			return true;
		case "SCV":
			j.sysInfo();
			return true;
		case "CCLA":
		case "CCLM":
		case "CCLD":
		case "CCLS":
			j.users(command);
			return true;
		case "CCRS":
			srv.raiseEvent(305, 184);
			return true;
		case "CCRC":
			srv.raiseEvent(305, 185);
			return true;
		case "FUI":
			j.install();
			return true;
		default:
			return false;
		}
	}

	private String arg(int i) throws Session.Fail
	{
		return SysCommands.arg(args, i);
	}

	private int num(int i) throws Session.Fail
	{
		try
		{
			return Integer.parseInt(arg(i).trim());
		}
		catch (NumberFormatException e)
		{
			throw new Session.Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "not a number: " + args[i]);
		}
	}

	private String str(String key)
	{
		EDPValue v = st.vars.get(key);
		return v != null && v.getStr() != null ? v.getStr().ad_value : "";
	}

	private void put(String key, EDPValue v)
	{
		st.vars.put(key, v);
		srv.changed(key);
	}

	// ------------------------------------------------------------------- backup and restore
	/** FUB/[S][A]T[I] what [after] device, FUR/[S][A]F[N][O] what [after] device. */
	private void backup(boolean toDevice) throws Exception
	{
		int k = 0;
		String what = arg(k++);
		long after = options.contains("A") ? time(arg(k++)) : Long.MIN_VALUE;
		String device = arg(k);
		List<String> rules = new ArrayList<>();
		if (options.contains("S"))
		{
			for (String r : saveset(toDevice ? "$BACKUP_SET" : "$RESTORE_SET", what).split("[; ]"))
				if (!r.isEmpty())
					rules.add(r);
		}
		else
			rules.add(what);
		int found = 0;
		for (String rule : rules)
		{
			String[] o = rule.split("/");
			boolean sub = false, newer = options.contains(toDevice ? "I" : "N"), over = toDevice || options.contains("O");
			long since = after;
			List<String> excluded = new ArrayList<>();
			for (int i = 1; i < o.length; i++)
				if (!o[i].isEmpty())
					switch (Character.toUpperCase(o[i].charAt(0)))
					{
					case 'S': sub = true; break;
					case 'X': excluded.addAll(List.of(o[i].substring(1).split("[; ]"))); break;
					case 'A': since = time(o[i].substring(1)); break;
					case 'I': case 'N': newer = true; break;
					case 'O': over = true; break;
					default:
					}
			String p = o[0].replace('\\', '/');
			if (!p.contains(":"))
				p = "UD:" + (p.startsWith("/") ? "" : "/") + p;
			int cut = Math.max(p.lastIndexOf('/'), p.indexOf(':'));
			String dir = p.substring(p.indexOf(':') + 1, cut + 1), glob = p.substring(cut + 1).replace("*.*", "*");
			File home = st.file(p.substring(0, cut + 1)), other = st.file(device + "/" + dir);
			found += copyTree(toDevice ? home : other, toDevice ? other : home, glob, sub, excluded, since, newer, over);
		}
		if (found == 0)
			throw new Session.Fail(ede_code.EDE_FILE_DOES_NOT_EXIST, "nothing matches " + rules + " for " + device);
	}

	/** The rules of a saveset: "NAME|rule;rule" of the variable's elements. */
	private String saveset(String var, String name) throws Session.Fail
	{
		EDPValue v = st.vars.get(var);
		for (int i = 0; v instanceof EDPastr && i < ((EDPastr) v).value.length; i++)
		{
			String s = ((EDPastr) v).value[i].ad_value;
			if (s != null && s.indexOf('|') >= 0 && s.substring(0, s.indexOf('|')).trim().equalsIgnoreCase(name.trim()))
				return s.substring(s.indexOf('|') + 1);
		}
		throw new Session.Fail(cdp_code.CDP_COMMAND_STRING_NOT_VALID, "no saveset " + name + " in " + var);
	}

	/** Copies the matching files of a folder (and below, with sub); returns how many matched. */
	private static int copyTree(File from, File to, String glob, boolean sub, List<String> excluded, long since,
			boolean newer, boolean over) throws IOException
	{
		int found = 0;
		File[] files = from.listFiles();
		for (File f : files == null ? new File[0] : files)
		{
			if (f.getName().startsWith("."))
				continue;
			if (f.isDirectory())
			{
				if (sub)
					found += copyTree(f, new File(to, f.getName()), glob, true, excluded, since, newer, over);
				continue;
			}
			if (!Store.glob(glob, f.getName()) || excluded.stream().anyMatch(x -> Store.glob(x, f.getName()))
					|| f.lastModified() <= since)
				continue;
			found++;
			File dest = new File(to, f.getName());
			if (dest.exists() && (!over || newer && dest.lastModified() >= f.lastModified()))
				continue;
			to.mkdirs();
			Files.copy(f.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
		}
		return found;
	}

	/** A time in ms: seconds since 1970, or a date (dd-MM-yyyy, dd-MM-yy, yyyy-MM-dd, with HH:mm[:ss]). */
	private static long time(String s) throws Session.Fail
	{
		s = s.trim();
		if (s.matches("\\d+"))
			return Long.parseLong(s) * 1000;
		for (String f : new String[] { "dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy HH:mm", "dd-MM-yyyy", "dd-MM-yy HH:mm:ss",
				"dd-MM-yy HH:mm", "dd-MM-yy", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" })
			try
			{
				SimpleDateFormat d = new SimpleDateFormat(f);
				d.setLenient(false);
				d.setTimeZone(TimeZone.getTimeZone("GMT"));
				if (s.length() == f.length())
					return d.parse(s).getTime();
			}
			catch (ParseException e)
			{
			}
		throw new Session.Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "not a date: " + s);
	}

	// ------------------------------------------------------------------- configuration
	private File configFile()
	{
		return st.file(args.length > 0 && args[0] != null ? args[0] : "UD:\\SYS\\CNFG\\" + str("$SYS_ID") + ".C5G");
	}

	/**
	 * Writes the variables (all but programs', records and the IO device tables, whose values the
	 * pendant's classes only decode; or those named) as name and tagged value.
	 */
	private void writeVars(File f, List<String> only) throws IOException
	{
		EDPStream b = new EDPStream(4096);
		for (Map.Entry<String, EDPValue> e : st.vars.entrySet())
			if (only != null ? only.contains(e.getKey()) : !e.getKey().startsWith("PROG:")
					&& !(e.getValue() instanceof EDPrec) && !(e.getValue() instanceof EDParec)
					&& !(e.getValue() instanceof EDPaiodev) && !(e.getValue() instanceof EDPaiosts))
			{
				b.edp_encode_string(new EDPstr(e.getKey()));
				b.edp_encode_value(e.getValue());
			}
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), java.util.Arrays.copyOf(b.buffer, b.in));
	}

	/** Reads back what writeVars wrote into the variables. */
	private void readVars(File f) throws Exception
	{
		if (!f.isFile())
			throw new Session.Fail(ede_code.EDE_FILE_DOES_NOT_EXIST, "no file " + f);
		byte[] all = Files.readAllBytes(f.toPath());
		EDPStream r = new EDPStream(all, 0, all.length);
		while (r.out < r.in)
		{
			String key = r.edp_decode_string(new EDPstr()).ad_value;
			EDPValue old = st.vars.get(key);
			put(key, old != null ? r.edp_decode_value(old.EDPValueFactory()) : r.edp_decode_value());
		}
	}

	// ------------------------------------------------------------------- clock
	/** CCT hh:mm:ss dd-MM-yy: the controller's time, read as GMT like the pendant shows it. */
	private void clock() throws Session.Fail
	{
		try
		{
			SimpleDateFormat d = new SimpleDateFormat("HH:mm:ss dd-MM-yy");
			d.setLenient(false);
			d.setTimeZone(TimeZone.getTimeZone("GMT"));
			d.set2DigitYearStart(d.parse("00:00:00 01-01-00"));
			st.clockOffset = d.parse(arg(0).trim() + " " + arg(1).trim()).getTime() - System.currentTimeMillis();
		}
		catch (ParseException e)
		{
			throw new Session.Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "not a time and date: " + args[0] + " " + args[1]);
		}
	}

	// ------------------------------------------------------------------- calibration
	/** CAC[/U /L /N] or CAT[/U] arm axis. */
	private void calibrate(boolean turnSet) throws Exception
	{
		int arm = num(0), ax = num(1), bit = 1 << (ax - 1);
		String s = "ARM" + arm + "/";
		EDPjnt pos = (EDPjnt) var(s + "JNT_POS");
		if (!turnSet && options.contains("L"))
		{
			((EDPjnt) var(s + "$CAL_USER")).af_joint_axes[ax - 1] = pos.af_joint_axes[ax - 1];
			srv.changed(key(s + "$CAL_USER"));
			return;
		}
		if (!turnSet)
		{
			float at = ((EDPjnt) var(s + (options.contains("U") ? "$CAL_USER" : "$CAL_SYS"))).af_joint_axes[ax - 1];
			EDPary data = (EDPary) var(s + "CAL_DATA");
			data.setElement(ax, 0, new EDPrea(data.getElement(ax, 0).getRea().value + pos.af_joint_axes[ax - 1] - at));
			pos.af_joint_axes[ax - 1] = at;
			flags(s + "C_ALONG_1D", 15, bit);
			srv.changed(key(s + "JNT_POS"));
			srv.changed(key(s + "CAL_DATA"));
		}
		flags(s + "A_ALONG_1D", 17, bit);
		flags(s + "C_ALONG_1D", 14, bit);
		if (!turnSet && !options.contains("N"))
			saveCalibration(arm);
	}

	/** The key of a variable of a scope, found with or without its '$'. */
	private String key(String key)
	{
		return st.name(key.substring(0, key.indexOf('/') + 1), key.substring(key.indexOf('/') + 1));
	}

	private EDPValue var(String key) throws Session.Fail
	{
		EDPValue v = st.vars.get(key(key));
		if (v == null)
			throw new Session.Fail(cdp_code.CDP_IPCB_VAR_NOT_FOUND, "no variable " + key);
		return v;
	}

	/** Sets bits in an element of an int array. */
	private void flags(String key, int n, int bits) throws Session.Fail
	{
		EDPary a = (EDPary) var(key);
		a.setElement(n, 0, new EDPint(a.getElement(n, 0).getInt().value | bits));
		srv.changed(key(key));
	}

	private File calibrationFile(int arm)
	{
		return st.file("UD:\\SYS\\CNFG\\" + str("$SYS_ID") + "_ARM" + arm + ".CAL");
	}

	private void saveCalibration(int arm) throws Exception
	{
		List<String> keys = new ArrayList<>();
		for (String k : new String[] { "CAL_DATA", "$CAL_SYS", "$CAL_USER" })
			keys.add(key("ARM" + arm + "/" + k));
		writeVars(calibrationFile(arm), keys);
	}

	/** CARL[/L /N /M] arm: the saved calibration (none to read /N, /M), and the arm calibrated. */
	private void loadCalibration(int arm) throws Exception
	{
		if (!options.contains("N") && !options.contains("M"))
			readVars(calibrationFile(arm));
		int mask = ((EDPint) var("ARM" + arm + "/$JNT_MASK")).value;
		flags("ARM" + arm + "/A_ALONG_1D", 17, mask);
		flags("ARM" + arm + "/C_ALONG_1D", 14, mask);
		flags("ARM" + arm + "/C_ALONG_1D", 15, mask);
	}

	// ------------------------------------------------------------------- system information
	private void sysInfo() throws Exception
	{
		StringBuilder b = new StringBuilder();
		for (String k : new String[] { "$SYS_ID", "$VERSION", "$NUM_ARMS", "$NUM_PROGS" })
			if (st.vars.containsKey(k))
				b.append(k).append(" = ").append(st.vars.get(k)).append("\r\n");
		File f = st.file(arg(0));
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), b.toString().getBytes(StandardCharsets.ISO_8859_1));
	}

	// ------------------------------------------------------------------- users
	private void users(String command) throws Exception
	{
		String name = arg(0);
		JSONObject u = st.users.get(name);
		if (command.equals("CCLA") ? u != null : u == null)
			throw new Session.Fail(cdp_code.CDP_COMMAND_STRING_NOT_VALID, "user " + name + (u != null ? " exists" : " unknown"));
		switch (command)
		{
		case "CCLA": // name, name, password [, technology level]
			u = new JSONObject().put("name", name).put("password", arg(2));
			st.users.put(name, u);
			privileges(u, 3);
			break;
		case "CCLM": // name [, technology level]
			privileges(u, 1);
			break;
		case "CCLD":
			st.users.remove(name);
			break;
		default: // CCLS name password
			if (!u.optString("password").equals(args.length > 1 && args[1] != null ? args[1] : ""))
				throw new Session.Fail(cdp_code.CDP_COULD_NOT_LOGIN, "wrong password for " + name);
			String key = st.name("", "$STARTUP_USER");
			String user = options.contains("R") ? "" : u.getString("name");
			put(key, new EDPstr(user, user.length(), 255));
		}
	}

	/** The privileges of /A /M /P /S as bits 2, 4, 8, 16 and /T as the technology level in argument n. */
	private void privileges(JSONObject u, int n) throws Session.Fail
	{
		int level = 0;
		for (int i = 0; i < 4; i++)
			if (options.contains("AMPS".substring(i, i + 1)))
				level |= 2 << i;
		u.put("level", level).put("rights", options.contains("A") ? -1 : 0).put("tech", options.contains("T") ? num(n) : 0);
	}

	// ------------------------------------------------------------------- install
	private void install() throws Exception
	{
		File zip = st.file(arg(0) + ".zip");
		if (!zip.isFile())
			throw new Session.Fail(ede_code.EDE_FILE_DOES_NOT_EXIST, "no package " + zip);
		File root = st.file(arg(0).substring(0, arg(0).indexOf(':') + 1));
		try (ZipFile z = new ZipFile(zip))
		{
			for (ZipEntry e : java.util.Collections.list(z.entries()))
				if (!e.isDirectory())
				{
					File out = new File(root, e.getName());
					out.getParentFile().mkdirs();
					try (InputStream in = z.getInputStream(e))
					{
						Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			for (ZipEntry e : java.util.Collections.list(z.entries()))
				if (e.getName().matches("(?i)[^/]+\\.cod"))
					srv.programs.run(srv.programs.load(new String(Files.readAllBytes(new File(root, e.getName()).toPath()), StandardCharsets.UTF_8)));
		}
	}

	// ------------------------------------------------------------------- requests
	/** The startup user ($STARTUP_USER), "" for none. */
	static String startupUser(Store st)
	{
		EDPValue v = st.vars.get(st.name("", "$STARTUP_USER"));
		return v != null && v.getStr() != null ? v.getStr().ad_value : "";
	}

	/** The user logged in on the pendant's user session ("" none): $REM_I_STR[2,3]. */
	static void tpUser(StubController srv, String user)
	{
		String key = srv.store.name("", "$REM_I_STR");
		if (srv.store.vars.get(key) instanceof EDPastr)
		{
			((EDPastr) srv.store.vars.get(key)).setElement(2, 3, new EDPstr(user, user.length(), 32));
			srv.changed(key);
		}
	}

	/** Opcode 633: arm n becomes the TP arm, $TP_ARM and the first of $TP_SYNC_ARM. */
	static void tpArm(StubController srv, int arm)
	{
		Store st = srv.store;
		st.vars.put(st.name("", "$TP_ARM"), new EDPint(arm));
		srv.changed(st.name("", "$TP_ARM"));
		if (st.vars.get(st.name("", "$TP_SYNC_ARM")) instanceof EDPary)
		{
			((EDPary) st.vars.get(st.name("", "$TP_SYNC_ARM"))).setElement(1, 0, new EDPint(arm));
			srv.changed(st.name("", "$TP_SYNC_ARM"));
		}
	}
}
