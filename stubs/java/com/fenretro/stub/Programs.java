package com.fenretro.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDParec;
import com.fenretro.lib.network.cedp.EDPary;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPcallchain;
import com.fenretro.lib.network.cedp.EDPdpo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPipcbinfo;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPvec;
import com.fenretro.lib.network.errorcodes.cdp_code;
import com.fenretro.lib.network.errorcodes.cle_code;

/**
 * Programs of the stand-in controller (stubs/ only). A program's code file (.cod) holds its PDL2
 * source text, as only the stand-in reads it (FT writes it from the .pdl, ML reads it); its
 * variables file (.var) holds a JSON object of its variables in the seed format
 * ({"NAME": {"type": T, "value": V}, ...}, stubs/data/README.md). From the source the stand-in
 * takes the program's name (PROGRAM name [NOHOLD]), the variables of its VAR section, the
 * statements between BEGIN and END, and its routines without parameters; it runs no other code.
 * <p>
 * Running a program ({@link #run}) makes it active and carries out its statements once, in
 * order ({@link Statements}); it then stays active (shown running) until it is paused,
 * deactivated or erased. Calls from other stand-in parts: {@link #load} (a program from its
 * source), {@link #execute} (one statement), {@link #run}, {@link #activate}, {@link #deactivate},
 * {@link #source}, {@link #routine}.
 * All are called under the store lock.
 */
class Programs
{
	private static final Pattern HEADER = Pattern.compile("(?is)\\s*PROGRAM\\s+(\\w+)([^\\n]*)");
	private static final Pattern DECL = Pattern.compile(
			"(?i)\\s*([\\w$]+(?:\\s*,\\s*[\\w$]+)*)\\s*:\\s*(?:ARRAY\\s*\\[\\s*(\\d+)\\s*(?:,\\s*(\\d+)\\s*)?\\]\\s*OF\\s+)?(\\w+)(?:\\s*\\[\\s*(\\d+)\\s*\\])?.*");
	/** PDL2 type names and the seed types they hold. */
	private static final Map<String, String> TYPES = Map.of("INTEGER", "int", "REAL", "real", "BOOLEAN", "bool",
			"STRING", "str", "POSITION", "pos", "JOINTPOS", "jnt", "VECTOR", "vec");

	/** A program in memory. */
	static class Prog
	{
		String name, source, cod, var; // source null: variables only; cod, var: the files it came from
		boolean nohold, active, codModified, varModified;
		int status, line; // epde_ipcb_sts bits, line executed
		Integer step; // step mode the PTS commands set (null: the controller's)
		List<String> body = new ArrayList<>(), decl = new ArrayList<>(); // statements, VAR lines
		Map<String, List<String>> routines = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	}

	private final StubController srv;
	private final Store st;
	private final Map<String, Prog> progs = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	Programs(StubController srv)
	{
		this.srv = srv;
		this.st = srv.store;
	}

	// ------------------------------------------------------------------- API
	/**
	 * Loads a program from its PDL2 source text: the program joins the list (or gets this code:
	 * the code is then "not saved (C)" until MS/C), the variables of its VAR section are declared
	 * (with their zero value, a variable already there keeps its value). Returns the program's name.
	 */
	String load(String source) throws Session.Fail
	{
		Prog p = parse(source);
		Prog old = progs.get(p.name);
		if (old != null)
		{
			p.active = old.active;
			p.status = old.status;
			p.line = old.line;
			p.step = old.step;
			p.cod = old.cod;
			p.var = old.var;
			p.varModified = old.varModified;
			p.codModified = old.source != null; // new source for a program with code: an edit
		}
		progs.put(p.name, p);
		if (!st.programs.stream().anyMatch(p.name::equalsIgnoreCase))
			st.programs.add(p.name);
		for (String line : p.decl)
			declare(p.name, line);
		return p.name;
	}

	/** The PDL2 source of a program in memory, or null. */
	String source(String name)
	{
		Prog p = progs.get(name);
		return p == null ? null : p.source;
	}

	/** The statements of a routine without parameters of a program's source, or null. */
	List<String> routine(String program, String routine)
	{
		Prog p = progs.get(program);
		return p == null ? null : p.routines.get(routine);
	}

	/** Carries out one PDL2 statement in the scope of a program (null or "": the controller's). */
	void execute(String statement, String program) throws Session.Fail
	{
		Statements.execute(srv, statement, program == null || program.isEmpty() ? null : program);
	}

	/**
	 * The program runs (PG, or PA when it need not wait for START): it becomes active and its
	 * statements are carried out once, in order; a statement that fails is logged and skipped.
	 * Everything a running program does in this stand-in starts here.
	 */
	void run(String name) throws Session.Fail
	{
		Prog p = code(name);
		if (p.active && (p.status & 2) == 0)
			throw new Session.Fail(cle_code.CLE_PA_ACT, "program " + p.name + " is already active");
		p.active = true;
		p.status = 0;
		activeCount();
		srv.log("program " + p.name + " runs");
		srv.screens.programRun(p.name);
		for (p.line = 0; p.line < p.body.size(); p.line++)
			try
			{
				execute(p.body.get(p.line), p.name);
			}
			catch (Session.Fail e)
			{
				srv.log(p.name + " line " + (p.line + 1) + " not carried out: " + e.getMessage());
			}
	}

	/**
	 * PA (and the IDE's activate): the program runs, or waits for START (held) when holdable and
	 * the system is in HOLD, at its first line. A listed program without code in memory takes its
	 * code from its UD:\NAME.cod, the code its list entry names.
	 */
	void activate(String name) throws Exception
	{
		String n = baseName(name), cod = "UD:\\" + n + ".cod";
		if (source(n) == null && st.programs.stream().anyMatch(n::equalsIgnoreCase) && st.file(cod).isFile())
			loadCode(cod);
		Prog p = code(name);
		if (p.active)
			throw new Session.Fail(cle_code.CLE_PA_ACT, "program " + p.name + " is already active");
		EDPValue state = st.vars.get("$SYS_STATE");
		if (!p.nohold && state != null && state.getInt() != null && (state.getInt().value & 1 << 29) != 0)
		{
			p.active = true;
			p.status = 2;
			p.line = 0;
			activeCount();
		}
		else
			run(p.name);
	}

	/** PD (and the IDE's deactivate): the program is no longer active. */
	void deactivate(String name) throws Session.Fail
	{
		Prog p = active(name);
		p.active = false;
		p.status = 0;
		activeCount();
	}

	/** Adds the run state of a program to its list entry: modified flags, files, code, IPCB info when active. */
	void describe(EDPmpe m)
	{
		Prog p = progs.get(m.m_prog_name.ad_value);
		if (p == null)
			return;
		m.m_isCodModified |= p.codModified;
		m.m_isVarModified = p.varModified;
		if (p.source != null)
		{
			m.m_attributes |= 0x120 | (p.nohold ? 0x8 : 0x10);
			m.m_attributes &= p.nohold ? ~0x14 : ~0x8;
			m.m_sl_code_size = Math.max(m.m_sl_code_size, p.source.length());
		}
		String[] files = { p.cod, p.var };
		for (int k = 0; k < 2; k++)
			if (files[k] != null && st.file(files[k]).isFile())
			{
				m.m_prop_file.value[k] = new EDPstr(files[k]);
				if (k == 0)
					m.m_sm_code_time = (int) (st.file(files[k]).lastModified() / 1000);
				else
					m.m_sm_var_time = (int) (st.file(files[k]).lastModified() / 1000);
			}
		if (p.active)
			m.m_ipcbInfo = ipcb(p.name);
	}

	/** The IPCB info of an active program. */
	EDPipcbinfo ipcb(String name)
	{
		Prog p = progs.get(name);
		if (p == null || !p.active)
			return null;
		EDPipcbinfo i = EDPipcbinfo.EDPipcbinfoFactory();
		for (int k = 0; k < i.value.length; k++)
			i.value[k] = i.value[k] instanceof EDPaint ? new EDPaint(0) : i.value[k] instanceof EDPstr ? new EDPstr("")
					: new EDPint(0);
		i.value[3] = new EDPint(p.line);
		i.value[4] = new EDPstr(p.name);
		i.value[9] = new EDPint(p.status);
		i.value[11] = new EDPint(p.step != null ? p.step : st.step);
		return i;
	}

	/** The call chain of an active program: its main routine. */
	EDPcallchain callChain(String name) throws Session.Fail
	{
		Prog p = progs.get(name);
		if (p == null || !p.active)
			throw new Session.Fail(cle_code.CLE_PV_NOIPCB, "program " + name + " is not active");
		EDPcallchain c = EDPcallchain.EDPcallchainFactory();
		c.asize1 = 1;
		c.edp_allocate_array(1);
		EDPrec r = c.value[0];
		r.value[0] = new EDPstr(p.name);
		r.value[1] = new EDPint(p.line);
		r.value[2] = new EDPint(p.status);
		r.value[3] = new EDPstr(p.name);
		r.value[4] = new EDPint(1);
		return c;
	}

	/** Whether a program in memory has code or variables not saved. */
	boolean unsaved()
	{
		return progs.values().stream().anyMatch(p -> p.codModified || p.varModified);
	}

	/** A variable or a program's variables were changed by the pendant: the program is "not saved (D)". */
	void modified(String program, int flag)
	{
		Prog p = progs.get(program);
		if (p == null && st.programs.stream().anyMatch(program::equalsIgnoreCase))
		{
			p = new Prog();
			p.name = program;
			progs.put(program, p);
		}
		if (p != null)
			p.varModified = true;
	}

	// ------------------------------------------------------------------- system commands
	/** The program commands of opcode 534; false for a command that isn't one of them. */
	boolean command(String command, String options, String[] args) throws Exception
	{
		switch (command)
		{
		case "ML": // load: code (+ its variables); /A code var; /V var; /AV program var
			if (options.contains("V"))
			{
				String prog = options.contains("A") ? arg(args, 0) : baseName(arg(args, 0));
				String var = options.contains("A") ? (args.length > 1 && args[1] != null ? args[1] : varFile(prog)) : arg(args, 0);
				loadVariables(prog, path(var, ".var"), true);
			}
			else
			{
				String cod = path(arg(args, 0), ".cod");
				String name = loadCode(cod);
				String var = options.contains("A") ? path(arg(args, 1), ".var") : cod.replaceFirst("(?i)\\.cod$", ".var");
				if (st.file(var).isFile() || options.contains("A"))
					loadVariables(name, var, options.contains("A"));
			}
			return true;
		case "PA": // activate
			activate(arg(args, 0));
			return true;
		case "PG": // go: loads the code named when not in memory, then runs
		{
			String a = arg(args, 0);
			String name = baseName(a);
			if (!progs.containsKey(name) || progs.get(name).source == null)
				loadCode(path(a, ".cod"));
			if (args.length > 1 && args[1] != null)
				srv.log("PG " + name + " with arguments " + args[1] + ": accepted");
			run(name);
			return true;
		}
		case "PD": // deactivate
			deactivate(arg(args, 0));
			return true;
		case "PSP": // pause
			active(arg(args, 0)).status |= 1;
			return true;
		case "PSU": // unpause
			active(arg(args, 0)).status &= ~1;
			return true;
		case "PSB": // bypass: a program here waits on no statement, so none is skipped
			srv.log("PSB " + active(arg(args, 0)).name + ": no statement waits, accepted");
			return true;
		case "PTSS": // step mode of the program: statement, disabled, routine, cycle, move, move fly
		case "PTSD":
		case "PTSR":
		case "PTSC":
		case "PTSM":
		case "PTSF":
			active(arg(args, 0)).step = new int[] { 1, 0, 2, 4, 8, 16 }["SDRCMF".indexOf(command.charAt(3))];
			return true;
		case "MEP": // erase program (code and variables), MEA: all of it, MEV: variables (* all)
		case "MEA":
		case "MEV":
		{
			String name = loaded(arg(args, 0));
			Prog p = progs.get(name);
			if (p != null && p.active)
				throw new Session.Fail(cle_code.CLE_ME_NAC_DEL, "program " + name + " is active: deactivate it first");
			String which = command.equals("MEV") && args.length > 1 && args[1] != null ? args[1] : "*";
			java.util.List<String> gone = new ArrayList<>();
			for (String k : st.vars.keySet())
				if (k.regionMatches(true, 0, "PROG:" + name + "/", 0, name.length() + 6)
						&& Store.glob(which, k.substring(name.length() + 6)))
					gone.add(k);
			if (command.equals("MEV") && gone.isEmpty())
				throw new Session.Fail(cle_code.CLE_NOSUCHV, "no variable " + which + " in " + name);
			gone.forEach(st.vars::remove);
			if (command.equals("MEV"))
			{
				if (p != null)
					p.varModified = true;
				return true;
			}
			progs.remove(name);
			st.programs.removeIf(name::equalsIgnoreCase);
			return true;
		}
		case "MS": // save: the variables (none, /D, /O), /C the code, /CD both; /A to another name
		{
			String name = loaded(arg(args, 0));
			Prog p = progs.get(name);
			boolean code = options.contains("C"), vars = !code || options.contains("D");
			String as = options.contains("A") ? arg(args, 1) : null;
			String edited = code ? EditSession.save(st, name) : null;
			if (code && edited == null && (p == null || p.source == null)) // its code is the one its editor shows
				edited = EditSession.code(st, name);
			if (edited != null) // the IDE's edit session's lines
				p = progs.get(load(edited));
			if (code)
			{
				if (p == null || p.source == null)
					throw new Session.Fail(cle_code.CLE_ML_CODFMISS, "program " + name + " has no code");
				String cod = as != null ? path(as, ".cod") : p.cod != null ? p.cod : "UD:\\" + name + ".cod";
				write(cod, p.source);
				p.cod = cod;
				p.codModified = false;
			}
			if (vars)
			{
				String var = as != null ? path(as, ".var") : varFile(name);
				write(var, variables(name));
				if (p == null)
					progs.put(name, p = new Prog());
				p.name = name;
				p.var = var;
				p.varModified = false;
			}
			return true;
		}
		case "FT": // translate: .pdl, .lsv to .cod, .var (the PDL2 must read as a program); .cod, .var to their text .pdl, .lsv
		{
			File src = existing(arg(args, 0));
			String text = new String(Files.readAllBytes(src.toPath()), StandardCharsets.UTF_8);
			String ext = src.getName().substring(Math.max(src.getName().lastIndexOf('.'), 0)).toLowerCase();
			String to = Map.of(".lsv", ".var", ".cod", ".pdl", ".var", ".lsv").getOrDefault(ext, ".cod");
			String dest = args.length > 1 && args[1] != null ? args[1]
					: arg(args, 0).replaceFirst("\\.[^.\\\\/]*$", "") + to;
			if (ext.equals(".lsv"))
				new JSONObject(text); // must read as variables
			else if (to.equals(".cod"))
				parse(text);
			write(dest, text);
			return true;
		}
		case "FP": // print (/FO to a file): the .cod's source, the .var's variables as text
			copyText(existing(arg(args, 0)), arg(args, 1));
			return true;
		case "E": // execute a statement (/C: in the context of the program)
			execute(arg(args, 0), args.length > 1 ? args[1] : null);
			return true;
		default:
			return false;
		}
	}

	// ------------------------------------------------------------------- loading and saving
	/** Loads the code of a .cod file (PDL2 source); fails when the program already has code in memory. */
	private String loadCode(String cod) throws Exception
	{
		File f = st.file(cod);
		if (!f.isFile())
			throw new Session.Fail(cle_code.CLE_NO_FILE, "no file " + cod);
		String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		Prog p = parse(text);
		String base = f.getName().replaceFirst("\\.[^.]*$", "");
		if (!p.name.equalsIgnoreCase(base)) // a copy of another program's .cod: the program takes the file's name
			p = parse(text.replaceFirst("(?i)(PROGRAM\\s+)" + Pattern.quote(p.name) + "\\b", "$1" + Matcher.quoteReplacement(base))
					.replaceFirst("(?is)(.*\\bEND\\s+)" + Pattern.quote(p.name) + "\\b", "$1" + Matcher.quoteReplacement(base)));
		if (progs.containsKey(p.name) && progs.get(p.name).source != null)
			throw new Session.Fail(cle_code.CLE_ML_NOT_ALL, "program " + p.name + " is already loaded");
		String name = load(p.source);
		progs.get(name).cod = cod;
		EditSession.loaded(st, name, f);
		return name;
	}

	/** Loads a .var file into a program: each value converted to the declared type. */
	private void loadVariables(String prog, String var, boolean mustExist) throws Exception
	{
		File f = st.file(var);
		if (!f.isFile())
		{
			if (mustExist)
				throw new Session.Fail(cle_code.CLE_ML_VARFMISS, "no variables file " + var);
			return;
		}
		JSONObject vars;
		try
		{
			vars = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		}
		catch (RuntimeException e)
		{
			throw new Session.Fail(cle_code.CLE_ML_NOT_DONE, var + " does not read as variables: " + e.getMessage());
		}
		if (!st.programs.stream().anyMatch(prog::equalsIgnoreCase))
			st.programs.add(prog);
		Prog p = progs.computeIfAbsent(prog, n -> new Prog());
		p.name = loaded(prog);
		for (String k : vars.keySet())
		{
			String key = st.name("PROG:" + p.name + "/", k);
			EDPValue v = Store.make(vars.getJSONObject(k));
			st.vars.put(key, Statements.convert(v, st.vars.get(key)));
			srv.changed(key);
		}
		p.var = var;
		p.varModified = false;
	}

	/** A program's variables in the seed format, one a line. */
	private String variables(String name)
	{
		StringBuilder b = new StringBuilder("{");
		String scope = "PROG:" + name + "/";
		for (Map.Entry<String, EDPValue> e : st.vars.entrySet())
			if (e.getKey().regionMatches(true, 0, scope, 0, scope.length()) && e.getKey().indexOf('/', scope.length()) < 0)
				b.append(b.length() > 1 ? ",\n " : "\n ").append(JSONObject.quote(e.getKey().substring(scope.length())))
						.append(": ").append(spec(e.getValue()));
		return b.append("\n}\n").toString();
	}

	private void copyText(File from, String to) throws IOException
	{
		String text = new String(Files.readAllBytes(from.toPath()), StandardCharsets.UTF_8);
		write(to, text);
	}

	private void write(String path, String text) throws IOException
	{
		File f = st.file(path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	// ------------------------------------------------------------------- source
	/** The parts of a program's source the stand-in uses. */
	private static Prog parse(String source) throws Session.Fail
	{
		Matcher h = HEADER.matcher(source.replaceAll("(?m)--.*$", ""));
		if (!h.lookingAt())
			throw new Session.Fail(cle_code.CLE_ML_NOT_DONE, "the source does not start with PROGRAM name");
		Prog p = new Prog();
		p.name = h.group(1);
		p.source = source;
		p.nohold = h.group(2).toUpperCase().contains("NOHOLD");
		List<String> into = null;
		String routine = null;
		boolean vars = false;
		List<String> decl = new ArrayList<>();
		for (String raw : source.split("\\r?\\n"))
		{
			String line = raw.replaceFirst("--.*$", "").trim();
			String word = line.split("[\\s(:]")[0].toUpperCase();
			if (line.isEmpty() || word.equals("PROGRAM"))
				continue;
			if (into != null)
			{
				if (word.equals("END") && line.toUpperCase().matches("END\\s+" + Pattern.quote((routine != null ? routine : p.name).toUpperCase()) + "\\b.*"))
				{
					if (routine != null)
						p.routines.put(routine, into);
					into = null;
					routine = null;
				}
				else
					into.add(line);
			}
			else if (word.equals("VAR"))
			{
				vars = routine == null;
				if (line.length() > 3)
					decl.add(line.substring(3));
			}
			else if (word.equals("ROUTINE"))
			{
				vars = false;
				Matcher r = Pattern.compile("(?i)ROUTINE\\s+(\\w+)\\s*(\\(.*)?").matcher(line);
				routine = r.lookingAt() && r.group(2) == null ? r.group(1) : "(" + line + ")";
			}
			else if (word.equals("BEGIN"))
			{
				vars = false;
				into = routine != null ? new ArrayList<>() : p.body;
			}
			else if (word.equals("CONST") || word.equals("TYPE"))
				vars = false;
			else if (vars)
				decl.add(line);
		}
		p.decl = decl;
		return p;
	}

	/** Declares the variables of a VAR line (a, b : TYPE) in a program, with their zero value. */
	private void declare(String prog, String line)
	{
		Matcher d = DECL.matcher(line);
		String type = d.matches() ? TYPES.get(d.group(4).toUpperCase()) : null;
		if (type == null)
		{
			srv.log("declaration " + line + " of " + prog + ": type not held by this stand-in");
			return;
		}
		JSONObject spec = new JSONObject().put("type", (d.group(2) != null ? "a" : "") + type);
		if (d.group(2) != null)
			spec.put("dims", d.group(3) != null ? new JSONArray().put(Integer.parseInt(d.group(2))).put(Integer.parseInt(d.group(3)))
					: new JSONArray().put(Integer.parseInt(d.group(2))));
		if (d.group(5) != null)
			spec.put("max", Integer.parseInt(d.group(5)));
		for (String n : d.group(1).split("\\s*,\\s*"))
			st.vars.putIfAbsent("PROG:" + prog + "/" + n.trim(), Store.make(spec));
	}

	// ------------------------------------------------------------------- values as seed entries
	/** A value in the seed format (stubs/data/README.md). */
	static JSONObject spec(EDPValue v)
	{
		JSONObject o = new JSONObject(new LinkedHashMap<>());
		if (v instanceof EDPrec || v instanceof EDParec)
		{
			EDPrec first = v instanceof EDPrec ? (EDPrec) v : ((EDParec) v).value[0];
			o.put("type", v instanceof EDPrec ? "rec" : "arec");
			o.put("name", first.te.name(first.m_HashValue).ad_value);
			JSONArray fields = new JSONArray();
			for (int i = 0; i < first.value.length; i++)
			{
				JSONObject f = spec(first.value[i]);
				f.remove("value");
				fields.put(new JSONObject(new LinkedHashMap<>()).put("name", first.te.name(first.m_HashValue, i).ad_value)
						.put("type", f.get("type")));
				for (String k : f.keySet())
					fields.getJSONObject(i).put(k, f.get(k));
			}
			o.put("fields", fields);
		}
		else if (v instanceof EDPary)
			o.put("type", "a" + scalarType(((EDPary) v).getElement(1, ((EDPary) v).asize2 > 0 ? 1 : 0)));
		else
			o.put("type", scalarType(v));
		if (v instanceof EDPary)
		{
			EDPary a = (EDPary) v;
			o.put("dims", a.asize2 > 0 ? new JSONArray().put(a.asize1).put(a.asize2) : new JSONArray().put(a.asize1));
			JSONArray rows = new JSONArray();
			for (int x = 1; x <= a.asize1; x++)
				if (a.asize2 == 0)
					rows.put(value(a.getElement(x, 0)));
				else
				{
					JSONArray row = new JSONArray();
					for (int y = 1; y <= a.asize2; y++)
						row.put(value(a.getElement(x, y)));
					rows.put(row);
				}
			o.put("value", rows);
			if (a.getElement(1, a.asize2 > 0 ? 1 : 0) instanceof EDPstr)
				o.put("max", ((EDPstr) a.getElement(1, a.asize2 > 0 ? 1 : 0)).sx_max_len);
		}
		else
		{
			o.put("value", value(v));
			if (v instanceof EDPstr)
				o.put("max", ((EDPstr) v).sx_max_len);
		}
		return o;
	}

	/** The seed type name of a value ("int", "areal", "rec"...). */
	static String typeName(EDPValue v)
	{
		return v instanceof EDParec ? "arec" : v instanceof EDPary ? "a" + scalarType(((EDPary) v).getElement(1, ((EDPary) v).asize2 > 0 ? 1 : 0))
				: scalarType(v);
	}

	private static String scalarType(EDPValue v)
	{
		return v instanceof EDPint ? "int" : v instanceof EDPrea ? "real" : v instanceof EDPboo ? "bool"
				: v instanceof EDPdpo ? "dpo" : v instanceof EDPstr ? "str" : v instanceof EDPpos ? "pos"
				: v instanceof EDPjnt ? "jnt" : v instanceof EDPvec ? "vec" : v instanceof EDPrec ? "rec" : v.getClass().getSimpleName().substring(3);
	}

	private static Object value(EDPValue v)
	{
		if (v instanceof EDPint)
			return ((EDPint) v).value;
		if (v instanceof EDPrea)
			return ((EDPrea) v).value;
		if (v instanceof EDPboo)
			return ((EDPboo) v).value == 1;
		if (v instanceof EDPdpo)
			return ((EDPdpo) v).value;
		if (v instanceof EDPstr)
			return ((EDPstr) v).ad_value;
		if (v instanceof EDPpos)
		{
			EDPpos p = (EDPpos) v;
			return new JSONArray().put(p.sf_x).put(p.sf_y).put(p.sf_z).put(p.sf_a).put(p.sf_e).put(p.sf_r)
					.put(EDPpos.cnfg2str(p.config));
		}
		if (v instanceof EDPjnt)
		{
			JSONArray a = new JSONArray();
			for (float f : ((EDPjnt) v).af_joint_axes)
				a.put(f);
			return a;
		}
		if (v instanceof EDPvec)
			return new JSONArray().put(((EDPvec) v).x).put(((EDPvec) v).y).put(((EDPvec) v).z);
		if (v instanceof EDPrec)
		{
			EDPrec r = (EDPrec) v;
			JSONObject o = new JSONObject(new LinkedHashMap<>());
			for (int i = 0; i < r.value.length; i++)
				o.put(r.te.name(r.m_HashValue, i).ad_value, r.value[i] instanceof EDPary ? spec(r.value[i]).get("value") : value(r.value[i]));
			return o;
		}
		return JSONObject.NULL;
	}

	// ------------------------------------------------------------------- helpers
	/** A program in memory with code. */
	private Prog code(String name) throws Session.Fail
	{
		Prog p = progs.get(baseName(name));
		if (p == null || p.source == null)
			throw new Session.Fail(cle_code.CLE_PNOTFOUND, "no program " + name + " with code in memory");
		return p;
	}

	private Prog active(String name) throws Session.Fail
	{
		Prog p = progs.get(name);
		if (p == null || !p.active)
			throw new Session.Fail(cle_code.CLE_NOACT, "program " + name + " is not active");
		return p;
	}

	/** The name of a program in memory, as listed. */
	private String loaded(String name) throws Session.Fail
	{
		for (String p : st.programs)
			if (p.equalsIgnoreCase(name))
				return p;
		throw new Session.Fail(cle_code.CLE_PNOTFOUND, "no program " + name + " in memory");
	}

	/** $NUM_PROGS: the active programs (the top bar's "PA:"). */
	private void activeCount()
	{
		int n = (int) progs.values().stream().filter(p -> p.active).count();
		st.vars.put("$NUM_PROGS", new EDPint(n));
		srv.changed("$NUM_PROGS");
	}

	private String varFile(String prog)
	{
		Prog p = progs.get(prog);
		return p != null && p.var != null ? p.var : "UD:\\" + prog + ".var";
	}

	private File existing(String path) throws Session.Fail
	{
		File f = st.file(path);
		if (!f.isFile())
			throw new Session.Fail(cle_code.CLE_NO_FILE, "no file " + path);
		return f;
	}

	/** A file path: the default device UD: and the extension added where missing. */
	private static String path(String p, String ext)
	{
		String s = p.contains(":") ? p : "UD:\\" + p;
		return s.replace('/', '\\').matches(".*\\\\[^\\\\.]*") ? s + ext : s;
	}

	/** The program name of a path or name: UD:\dir\name.cod gives name. */
	private static String baseName(String p)
	{
		String s = p.replace('/', '\\');
		s = s.substring(Math.max(s.lastIndexOf('\\'), s.indexOf(':')) + 1);
		return s.contains(".") ? s.substring(0, s.lastIndexOf('.')) : s;
	}

	private static String arg(String[] args, int i) throws Session.Fail
	{
		if (i >= args.length || args[i] == null || args[i].isEmpty())
			throw new Session.Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "argument " + (i + 1) + " missing");
		return args[i];
	}
}
