package com.fenretro.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPstr;

/**
 * The properties a file holds in its own text, a line each as "--$PROP_NAME:value$" (as the
 * pendant writes them into a program it generates), in the controller's slot order: author, date,
 * version, host, revision, title, help, UVL, UML. One the file doesn't hold is "" (a level 0).
 */
final class FileProps
{
	static final List<String> NAMES = List.of("AUTHOR", "DATE", "VERSION", "HOST", "REVISION", "TITLE", "HELP", "UVL", "UML");
	private static final Pattern LINE = Pattern.compile("\\s*--\\$PROP_(\\w+):(.*)\\$\\s*");

	static String[] of(File f)
	{
		String[] p = new String[NAMES.size()];
		Arrays.fill(p, "");
		p[7] = p[8] = "0"; // no levels: unprotected
		if (f.isFile())
			try
			{
				for (String line : Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1))
				{
					Matcher m = LINE.matcher(line);
					if (m.matches() && NAMES.contains(m.group(1)))
						p[NAMES.indexOf(m.group(1))] = m.group(2);
				}
			}
			catch (IOException e)
			{
				// unreadable: no properties
			}
		return p;
	}

	/** The notes of a file-properties call (as many slots as the caller sent, up to nine). */
	static void notes(EDPastr notes, File f)
	{
		String[] p = of(f);
		for (int i = 0; i < Math.min(notes.value.length, p.length); i++)
			notes.value[i] = new EDPstr(p[i]);
	}

	/** Group k of a program entry's string properties, from its file f; three groups, the third unused here. */
	static void program(EDPmpe m, int k, File f)
	{
		if (m.m_prop_author == null)
		{
			EDPastr[] a = new EDPastr[7];
			for (int i = 0; i < a.length; i++)
				a[i] = (EDPastr) Store.newArray("astr", 3);
			m.m_prop_author = a[0]; m.m_prop_date = a[1]; m.m_prop_version = a[2]; m.m_prop_host = a[3];
			m.m_prop_revision = a[4]; m.m_prop_title = a[5]; m.m_prop_help = a[6];
		}
		String[] p = of(f);
		EDPastr[] a = { m.m_prop_author, m.m_prop_date, m.m_prop_version, m.m_prop_host, m.m_prop_revision, m.m_prop_title, m.m_prop_help };
		for (int i = 0; i < a.length; i++)
			a[i].value[k] = new EDPstr(p[i]);
	}
}
