package com.fenretro.stub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.errorcodes.cdp_code;
import com.fenretro.lib.network.errorcodes.ede_code;

/**
 * System commands of the stand-in controller (stubs/ only): the command line of opcode 534, as
 * Command.issueCommand sends it ("FC/O src dst": the command, its options after '/', its
 * arguments). The file commands work on the Store's folder tree; a file deleted without /P goes
 * to the trash bin, a folder ".trash" beside it, listed with the DELETED attribute (0x100). The
 * read-only, hidden and system attributes are kept here, the folder tree can't hold them.
 * CCL/xx sets the language in $RBT_CNFG and raises system event 154. SAS, SAU, SAE, SAD, SAN act on
 * an arm (ArmData). The program commands (ML, PA, PG, MS, FT, E...) are carried out by Programs,
 * the others by SysJobs; any command none of them knows fails.
 */
class SysCommands
{
	static final String TRASH = ".trash";
	private static final int RDONLY = 0x1, HIDDEN = 0x2, SYSTEM = 0x4;
	/** Language codes of $RBT_CNFG bits 8-11, in code order; variants (bits 27-29) other than 0. */
	private static final java.util.List<String> LANGUAGES = Arrays.asList("EN", "IT", "FR", "DE", "ES", "PT",
			"TR", "ZH", "CS", "PL", "RU", "RO");
	private static final Map<String, Integer> VARIANTS = Map.of("US", 1, "BR", 1);
	private static final Map<String, Integer> attributes = new HashMap<>();

	private final StubController srv;
	private final Store st;
	private String options;
	private String[] args;

	private SysCommands(StubController srv)
	{
		this.srv = srv;
		this.st = srv.store;
	}

	/**
	 * Pops what Command.issueCommand pushes (parent, action parameters, their count, action log,
	 * the words, their count, read, write and scroll handles) and runs the command.
	 */
	static void issue(StubController srv, Deque<Object> stk) throws Exception
	{
		for (int k = 0; k < 3; k++)
			popInt(stk);
		String[] words = new String[popInt(stk)];
		for (int k = 0; k < words.length; k++)
			words[k] = ((EDPValue) stk.pop()).getStr().ad_value;
		popInt(stk); // action log
		for (int n = popInt(stk); n > 0; n--)
			stk.pop();
		stk.pop(); // parent path
		if (words.length == 0 || words[0] == null)
			throw new Session.Fail(cdp_code.CDP_COMMAND_STRING_NOT_VALID, "empty command");
		if (words[0].trim().contains(" ")) // a command line sent as one word ("ML UD:\X.cod")
		{
			java.util.List<String> w = new ArrayList<>(Arrays.asList(words[0].trim().split("\\s+")));
			w.addAll(Arrays.asList(words).subList(1, words.length));
			words = w.toArray(new String[0]);
		}
		SysCommands c = new SysCommands(srv);
		int slash = words[0].indexOf('/');
		c.options = slash < 0 ? "" : words[0].substring(slash + 1).toUpperCase();
		c.args = Arrays.copyOfRange(words, 1, words.length);
		c.run(slash < 0 ? words[0].toUpperCase() : words[0].substring(0, slash).toUpperCase());
	}

	private void run(String command) throws Exception
	{
		switch (command)
		{
		case "SAS": // arm simulated, unsimulated, enabled, disabled, no stroke ends
		case "SAU":
		case "SAE":
		case "SAD":
		case "SAN":
			ArmData.command(srv, command, args);
			return;
		case "FUDM": // make folder and its parents; a folder already there is fine
		{
			File d = st.file(arg(0));
			if (!d.isDirectory() && !d.mkdirs())
				throw fail(ede_code.EDE_CANNOT_ACCESS_FILE, d);
			return;
		}
		case "FR": // rename: old full name, new name (full, or in the same folder)
		{
			File from = existing(arg(0));
			String to = arg(1);
			File dest = to.contains(":") || to.contains("\\") || to.contains("/") ? st.file(to)
					: new File(from.getParentFile(), to);
			if (dest.exists())
				throw fail(ede_code.EDE_CANNOT_ACCESS_FILE, dest);
			Files.move(from.toPath(), dest.toPath());
			return;
		}
		case "FC": // copy, /O overwrites: source (may be a glob), destination file or folder
			for (File from : matching(arg(0)))
			{
				File dest = st.file(arg(1));
				if (dest.isDirectory() || arg(1).endsWith("\\") || arg(1).endsWith("/"))
					dest = new File(dest, from.getName());
				if (dest.equals(from) || dest.exists() && !options.contains("O"))
					throw fail(ede_code.EDE_CANNOT_ACCESS_FILE, dest);
				copy(from.toPath(), dest.toPath());
			}
			return;
		case "FD": // delete to the trash bin, /P for good; /U undeletes, /C empties the trash (/N: no prompt)
			if (options.contains("U") || options.contains("C"))
			{
				String path = arg(0).replace('\\', '/');
				File dir = st.file(path.substring(0, path.lastIndexOf('/') + 1));
				for (File f : matching(trash(dir), path.substring(path.lastIndexOf('/') + 1)))
					if (options.contains("C"))
						remove(f.toPath());
					else
						Files.move(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			else
				for (File f : matching(arg(0)))
					if (options.contains("P"))
						remove(f.toPath());
					else
					{
						trash(f.getParentFile()).mkdir();
						File in = new File(trash(f.getParentFile()), f.getName());
						remove(in.toPath());
						Files.move(f.toPath(), in.toPath());
					}
			return;
		case "FUDD": // delete a folder and what it holds
		{
			File d = existing(arg(0));
			if (!d.isDirectory())
				throw fail(ede_code.EDE_CANNOT_ACCESS_FILE, d);
			remove(d.toPath());
			return;
		}
		case "FUAR": // attributes: set, or /R reset
		case "FUAH":
		case "FUAS":
		{
			String key = existing(arg(0)).getAbsolutePath();
			int bit = command.equals("FUAR") ? RDONLY : command.equals("FUAH") ? HIDDEN : SYSTEM;
			int now = attributes.getOrDefault(key, 0);
			attributes.put(key, options.contains("R") ? now & ~bit : now | bit);
			return;
		}
		case "FUCM": // add to a zip (/S with sub-folders): zip (NAME.zip for a name without extension), files (a folder ends with '\')
			zipAdd(st.file(arg(0) + (new File(arg(0).replace('\\', '/')).getName().contains(".") ? "" : ".zip")), arg(1));
			return;
		case "FUCE": // extract from a zip into its folder: zip, [entries]
		{
			File zip = existing(arg(0));
			String pattern = args.length > 1 && args[1] != null && !args[1].isEmpty() ? strip(args[1]) : "*";
			try (ZipFile z = new ZipFile(zip))
			{
				for (ZipEntry e : java.util.Collections.list(z.entries()))
					if (!e.isDirectory() && Store.glob(pattern, e.getName()))
					{
						File out = new File(zip.getParentFile(), e.getName());
						out.getParentFile().mkdirs();
						try (InputStream in = z.getInputStream(e))
						{
							Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
						}
					}
			}
			return;
		}
		case "FUCD": // delete from a zip: zip, entry
		{
			File zip = existing(arg(0));
			Map<String, byte[]> entries = zipRead(zip);
			String pattern = strip(arg(1));
			entries.keySet().removeIf(n -> Store.glob(pattern, n));
			zipWrite(zip, entries);
			return;
		}
		case "CCL": // language of the controller: CCL/IT, CCL/EN_US...
		{
			String[] lv = options.split("_");
			int lang = LANGUAGES.indexOf(lv[0]);
			if (lang < 0)
				throw new Session.Fail(cdp_code.CDP_COMMAND_STRING_NOT_VALID, "no language " + options);
			int variant = lv.length > 1 ? VARIANTS.getOrDefault(lv[1], 0) : 0;
			EDPValue old = st.vars.get("$RBT_CNFG");
			int cnfg = old != null && old.m_Type == 1 ? old.getInt().value : 0;
			st.vars.put("$RBT_CNFG", new EDPint(cnfg & ~0x38000F00 | lang << 8 | variant << 27));
			srv.changed("$RBT_CNFG");
			srv.raiseEvent(305, 154);
			return;
		}
		default:
			if (srv.programs.command(command, options, args) || SysJobs.run(srv, command, options, args)
					|| IoForce.command(srv, command, args))
				return;
			throw new Session.Fail(cdp_code.CDP_COMMAND_STRING_NOT_VALID,
					"command " + command + " is not in this stand-in");
		}
	}

	/** The attribute bits of a listed file (epde_fileattr). */
	static int attributes(File f)
	{
		return (f.isDirectory() ? 0x10 : 0x20) | attributes.getOrDefault(f.getAbsolutePath(), 0);
	}

	/** The trash bin of a folder. */
	static File trash(File dir)
	{
		return new File(dir, TRASH);
	}

	// ------------------------------------------------------------------- files
	private String arg(int i) throws Session.Fail
	{
		return arg(args, i);
	}

	/** Argument i of a system command; refused when it is missing. */
	static String arg(String[] args, int i) throws Session.Fail
	{
		if (i >= args.length || args[i] == null)
			throw new Session.Fail(cdp_code.CDP_COMMAND_SYNTAX_ERROR, "argument " + (i + 1) + " missing");
		return args[i];
	}

	private File existing(String path) throws Session.Fail
	{
		File f = st.file(path);
		if (!f.exists())
			throw fail(ede_code.EDE_FILE_DOES_NOT_EXIST, f);
		return f;
	}

	/** The files a path names, its last part a glob. */
	private java.util.List<File> matching(String path) throws Session.Fail
	{
		String p = path.replace('\\', '/');
		int cut = Math.max(p.lastIndexOf('/'), p.indexOf(':'));
		return matching(st.file(p.substring(0, cut + 1)), p.substring(cut + 1));
	}

	private static java.util.List<File> matching(File dir, String glob) throws Session.Fail
	{
		java.util.List<File> l = new ArrayList<>();
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files)
			if (!f.getName().equals(TRASH) && Store.glob(glob.replace("*.*", "*"), f.getName()))
				l.add(f);
		if (l.isEmpty())
			throw fail(ede_code.EDE_FILE_DOES_NOT_EXIST, new File(dir, glob));
		return l;
	}

	private static void copy(Path from, Path to) throws IOException
	{
		try (Stream<Path> all = Files.walk(from))
		{
			for (Path p : (Iterable<Path>) all::iterator)
			{
				Path dest = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(dest);
				else
					Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static void remove(Path p) throws IOException
	{
		if (!Files.exists(p))
			return;
		try (Stream<Path> all = Files.walk(p))
		{
			for (Path q : (Iterable<Path>) all.sorted(Comparator.reverseOrder())::iterator)
				Files.delete(q);
		}
	}

	private static Session.Fail fail(int code, File f)
	{
		return new Session.Fail(code, "file command failed on " + f);
	}

	// ------------------------------------------------------------------- zip
	/** Adds files (relative to the zip's folder, a glob, or a folder ending with a separator) to the zip. */
	private void zipAdd(File zip, String what) throws Exception
	{
		Map<String, byte[]> entries = zip.exists() ? zipRead(zip) : new LinkedHashMap<>();
		String p = what.replace('\\', '/');
		File base = p.contains(":") ? st.file(p) : new File(zip.getParentFile(), p);
		if (p.endsWith("/"))
			addFolder(entries, base, base.getName() + "/", options.contains("S"));
		else
			for (File f : p.contains(":") ? matching(what) : matching(base.getParentFile(), base.getName()))
				if (f.isFile() && !f.equals(zip))
					entries.put(f.getName(), Files.readAllBytes(f.toPath()));
				else if (f.isDirectory() && options.contains("S"))
					addFolder(entries, f, f.getName() + "/", true);
		zipWrite(zip, entries);
	}

	private static void addFolder(Map<String, byte[]> entries, File dir, String prefix, boolean sub) throws IOException
	{
		File[] files = dir.listFiles();
		if (files == null)
			throw new IOException("no folder " + dir);
		for (File f : files)
			if (f.isFile())
				entries.put(prefix + f.getName(), Files.readAllBytes(f.toPath()));
			else if (sub && !f.getName().equals(TRASH))
				addFolder(entries, f, prefix + f.getName() + "/", true);
	}

	private static Map<String, byte[]> zipRead(File zip) throws IOException
	{
		Map<String, byte[]> entries = new LinkedHashMap<>();
		try (ZipFile z = new ZipFile(zip))
		{
			for (ZipEntry e : java.util.Collections.list(z.entries()))
				if (!e.isDirectory())
					try (InputStream in = z.getInputStream(e))
					{
						entries.put(e.getName(), in.readAllBytes());
					}
		}
		return entries;
	}

	private static void zipWrite(File zip, Map<String, byte[]> entries) throws IOException
	{
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			for (Map.Entry<String, byte[]> e : entries.entrySet())
			{
				// stored with its size and CRC in the entry's header, so that a reader of the stream
				// (the pendant's zip page) knows the size
				ZipEntry z = new ZipEntry(e.getKey());
				java.util.zip.CRC32 crc = new java.util.zip.CRC32();
				crc.update(e.getValue());
				z.setMethod(ZipEntry.STORED);
				z.setSize(e.getValue().length);
				z.setCrc(crc.getValue());
				out.putNextEntry(z);
				out.write(e.getValue());
				out.closeEntry();
			}
		}
	}

	/** Entry names are given with a leading separator ("\name"). */
	private static String strip(String entry)
	{
		return entry.replace('\\', '/').replaceFirst("^/+", "");
	}

	private static int popInt(Deque<Object> stk)
	{
		return ((EDPValue) stk.pop()).getInt().value;
	}
}
