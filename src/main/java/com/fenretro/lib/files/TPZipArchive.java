package com.fenretro.lib.files;

import com.fenretro.lib.util.TPPath;
import com.fenretro.lib.util.logger.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The IFS archive (pages, languages, IDE skeleton...), read once from the classpath and kept in
 * memory. The archive spells folder names in mixed case, so every lookup ignores case and accepts
 * '\\' as well as '/'. A missing or broken archive is logged and the archive behaves as empty (or
 * as far as it could be read).
 */
public class TPZipArchive {

	private static Logger log = LogManager.getLogger(TPZipArchive.class.getName());

	/**
	 * Files and folders by their normalized full name (lower case, '/' separated, no trailing
	 * '/'), in archive order. Folders are also derived from the entry names, so the archive needs
	 * no folder entries.
	 */
	private Map<String, TPInternalFile> entries = new LinkedHashMap<String, TPInternalFile>();

	public TPZipArchive(String classpathResourceName) {
		URL url = TPPath.getResource(classpathResourceName);
		if (url == null) {
			log.severe("Archive not found: " + classpathResourceName);
			return;
		}
		// A resource inside a jar cannot be opened as a ZipFile, so it is read as a stream.
		try (ZipInputStream zis = new ZipInputStream(url.openStream())) {
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				String fullName = ze.getName().replace('\\', '/');
				if (ze.isDirectory())
					addFolder(trimSlash(fullName), ze.getTime());
				else
					addFile(fullName, readAll(zis), ze.getTime());
			}
		} catch (IOException e) {
			log.severe("Error reading archive " + classpathResourceName + ": " + e);
		}
		log.info("Archive " + classpathResourceName + ": " + entries.size() + " entries");
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = is.read(buf)) > 0)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static String trimSlash(String s) {
		while (s.startsWith("/"))
			s = s.substring(1);
		while (s.endsWith("/"))
			s = s.substring(0, s.length() - 1);
		return s;
	}

	private static String key(String fullName) {
		return trimSlash(fullName.replace('\\', '/')).toLowerCase(Locale.ENGLISH);
	}

	private void addFolder(String fullName, long time) {
		if (fullName.isEmpty() || entries.containsKey(key(fullName)))
			return;
		int idx = fullName.lastIndexOf('/');
		addFolder(fullName.substring(0, Math.max(idx, 0)), time);
		entries.put(key(fullName), new TPInternalFile(fullName.substring(0, idx + 1), fullName.substring(idx + 1), true, null, time));
	}

	private void addFile(String fullName, byte[] content, long time) {
		fullName = trimSlash(fullName);
		int idx = fullName.lastIndexOf('/');
		addFolder(fullName.substring(0, Math.max(idx, 0)), time);
		entries.put(key(fullName), new TPInternalFile(fullName.substring(0, idx + 1), fullName.substring(idx + 1), false, content, time));
	}

	/**
	 * The entry dir + name, ignoring case; null when absent. With a null or empty name the folder
	 * dir itself is returned.
	 */
	public TPInternalFile getFile(String dir, String name) {
		String fullName = (dir == null ? "" : dir) + (name == null ? "" : name);
		return entries.get(key(fullName));
	}

	/**
	 * The direct children of dir: its sub-folders, and (unless dirOnly) its files whose name ends
	 * with extension, ignoring case. Never null.
	 */
	public Vector<TPInternalFile> listFiles(String dir, String extension, boolean dirOnly) {
		Vector<TPInternalFile> ret = new Vector<TPInternalFile>();
		String parent = key(dir == null ? "" : dir);
		String ext = extension == null ? "" : extension.toLowerCase(Locale.ENGLISH);
		for (Map.Entry<String, TPInternalFile> e : entries.entrySet()) {
			String k = e.getKey();
			int idx = k.lastIndexOf('/');
			if (!k.substring(0, Math.max(idx, 0)).equals(parent))
				continue;
			TPInternalFile f = e.getValue();
			if (f.isDirectory() || (!dirOnly && k.endsWith(ext)))
				ret.add(f);
		}
		return ret;
	}
}
