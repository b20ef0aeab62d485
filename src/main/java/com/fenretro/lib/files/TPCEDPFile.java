package com.fenretro.lib.files;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPfile;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPlundata;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.protocol.epde_fileattr;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.StringUtilities;
import com.fenretro.lib.util.logger.LogManager;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * A file or folder on the controller, reached through CEDP. Listing uses a file list (type 342),
 * reading and writing use a Lun. The directory record (EDPfile, layout in CEDPFileTe) gives the
 * name (field 0), the size (5), the attribute bits (6) and the time in seconds (7). The record may
 * be null for a file that has not been listed, and then size, time and attributes are 0.
 */
public class TPCEDPFile extends AbstractTPFile {

	/**
	 * Chunk size for Lun reads and writes, as in VP2ImageCache.
	 */
	public static final int BLOCK_SIZE = 4096;

	private static final int FIELD_NAME = 0;
	private static final int FIELD_SIZE = 5;
	private static final int FIELD_ATTR = 6;
	private static final int FIELD_TIME = 7;

	private static Logger logger = LogManager.getLogger(TPCEDPFile.class.getName());

	private Controller co;
	private EDPfile entry;
	/**
	 * Device and folder, always ending with a separator (or empty).
	 */
	private String path;
	private String name;

	public TPCEDPFile(Controller co, EDPfile entry, String fullPathName) {
		this(co, entry, getParentPath(fullPathName), getFileName(fullPathName));
	}

	public TPCEDPFile(Controller co, EDPfile entry, String path, String name) {
		this.co = co;
		this.entry = entry;
		this.path = path;
		this.name = name;
	}

	// ===========================================================
	// Path helpers
	// ===========================================================

	/**
	 * Turns every '/' into '\\'. The length never changes, so an index found in the converted
	 * string is valid in the original one.
	 */
	public static String convertPath(String path) {
		if (path == null)
			return null;
		return path.replace('/', '\\');
	}

	/**
	 * The device with its separator, e.g. "UD:/usr/" gives "UD:/" and "TX:\\a" gives "TX:\\".
	 * Returns null when the path names no device.
	 */
	public static String extractDeviceName(String root) {
		if (root == null)
			return null;
		int idx = root.indexOf(':');
		if (idx < 0)
			return null;
		if (idx + 1 < root.length() && isSeparator(root.charAt(idx + 1)))
			return root.substring(0, idx + 2);
		return root.substring(0, idx + 1) + "/";
	}

	private static boolean isSeparator(char ch) {
		return ch == '/' || ch == '\\';
	}

	/**
	 * Index of the last '/' or '\\', or of the device colon when there is no separator.
	 */
	private static int lastSeparator(String fullPathName) {
		int idx = Math.max(fullPathName.lastIndexOf('/'), fullPathName.lastIndexOf('\\'));
		if (idx < 0)
			idx = fullPathName.indexOf(':');
		return idx;
	}

	private static String getParentPath(String fullPathName) {
		if (fullPathName == null)
			return "";
		return fullPathName.substring(0, lastSeparator(fullPathName) + 1);
	}

	private static String getFileName(String fullPathName) {
		if (fullPathName == null)
			return "";
		return fullPathName.substring(lastSeparator(fullPathName) + 1);
	}

	/**
	 * The folder in controller form, ending with '\\' unless it is empty.
	 */
	private static String toDirectory(String dir) {
		String ret = convertPath(dir == null ? "" : dir);
		if (!ret.isEmpty() && !ret.endsWith("\\"))
			ret += "\\";
		return ret;
	}

	// ===========================================================
	// Listing
	// ===========================================================

	/**
	 * Reads every record of a file list, in batches, until the reply is no longer a list.
	 */
	private static Vector<EDPfile> readFileList(Controller co, String dir, String filter, int fileAttr) {
		Vector<EDPfile> ret = new Vector<EDPfile>();
		if (co == null)
			return ret;
		MessageParameters mp = new MessageParameters();
		List list = co.createFileList(dir, filter, fileAttr);
		try {
			EDPValue val = list.open(mp);
			if (val != null && val.getStatus() != null)
				return ret;
			val = list.getNext(null, 20, mp);
			while (val instanceof EDPlist) {
				EDPlist edpList = val.getList();
				if (edpList.value == null || edpList.value.length == 0)
					break;
				for (EDPValue v : edpList.value) {
					if (v instanceof EDPfile)
						ret.add((EDPfile) v);
				}
				val = list.getNext(null, 20, mp);
			}
		} catch (Exception e) {
			logger.severe("Error listing " + dir + filter + ": " + e);
		} finally {
			list.close(mp);
		}
		return ret;
	}

	/**
	 * The directory record of one file, or null when the file does not exist or the controller
	 * cannot be reached.
	 */
	public static EDPfile getFileEntry(Controller co, String fullPath) {
		if (fullPath == null)
			return null;
		String name = getFileName(fullPath);
		if (name.isEmpty())
			return null;
		for (EDPfile f : readFileList(co, toDirectory(getParentPath(fullPath)), name, 0)) {
			if (name.equalsIgnoreCase(getText(f, FIELD_NAME)))
				return f;
		}
		return null;
	}

	/**
	 * Whether the file exists, asked on the system connection.
	 */
	public static boolean exists(String fullPath) {
		return getFileEntry(MainCEDPHandler.getSystemConnection(), fullPath) != null;
	}

	/**
	 * The entries of dir (files, and folders too) whose name matches the glob filter, ignoring
	 * case. Never null.
	 */
	public static Vector<AbstractTPFile> listFiles(Controller co, String dir, String globFilter) {
		return listFiles(co, dir, globFilter, 0, false, false);
	}

	/**
	 * For browsing: all folders of dir, and (unless dirOnly) its files matching the glob filter,
	 * ignoring case. fileAttr is the list's attribute filter (epde_fileattr, e.g. DELETED for the
	 * trash bin). Never null: a folder or device that does not exist gives an empty vector.
	 */
	public static Vector<AbstractTPFile> listFiles(Controller co, String dir, String filter, int fileAttr,
			boolean dirOnly) {
		return listFiles(co, dir, filter, fileAttr, true, dirOnly);
	}

	private static Vector<AbstractTPFile> listFiles(Controller co, String dir, String filter, int fileAttr,
			boolean allDirs, boolean dirOnly) {
		Vector<AbstractTPFile> ret = new Vector<AbstractTPFile>();
		String directory = toDirectory(dir);
		String regex = StringUtilities.convertGlobToRegEx(filter == null || filter.isEmpty() ? "*" : filter);
		// The whole folder is listed and filtered here, so folders can be kept whatever the filter.
		for (EDPfile f : readFileList(co, directory, "*", fileAttr)) {
			TPCEDPFile file = new TPCEDPFile(co, f, directory, getText(f, FIELD_NAME));
			if (file.getName().isEmpty() || ".".equals(file.getName()) || "..".equals(file.getName()))
				continue;
			boolean matches = file.getName().matches(regex);
			if (file.isDirectory() ? (allDirs || matches) : (!dirOnly && matches))
				ret.add(file);
		}
		return ret;
	}

	/**
	 * Files named fileName (a glob) in path and, if recursive, in its sub-folders. Uses the system
	 * connection. Never null.
	 */
	public static Vector<AbstractTPFile> searchFile(String path, String fileName, boolean recursive) {
		Vector<AbstractTPFile> ret = new Vector<AbstractTPFile>();
		Controller co = MainCEDPHandler.getSystemConnection();
		String regex = StringUtilities.convertGlobToRegEx(fileName);
		for (AbstractTPFile f : listFiles(co, path, "*", 0, false)) {
			if (!f.isDirectory() && f.getName().matches(regex))
				ret.add(f);
			else if (f.isDirectory() && recursive)
				ret.addAll(searchFile(f.getFullPathName(), fileName, true));
		}
		return ret;
	}

	// ===========================================================
	// Reading and writing
	// ===========================================================

	/**
	 * The whole file, or null when it cannot be opened or read.
	 */
	public static byte[] getContent(Controller co, String fullPath) {
		if (co == null || fullPath == null)
			return null;
		Lun lun = co.createLun(fullPath, "r", Integer.MIN_VALUE, false);
		MessageParameters mp = new MessageParameters();
		try {
			EDPValue val = lun.open(mp);
			if (val.getStatus() != null || !lun.isOpen())
				return null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			EDPlundata data = new EDPlundata();
			data.m_Bytes = new byte[BLOCK_SIZE];
			while (true) {
				data.m_NumBytes = BLOCK_SIZE;
				val = lun.read(data, mp);
				if (!(val instanceof EDPlundata))
					return null;
				EDPlundata chunk = (EDPlundata) val;
				out.write(chunk.m_Bytes, 0, chunk.m_NumBytes);
				// A channel status marks the last chunk (end of file).
				if (chunk.m_ChannelStatus != 0 || chunk.m_NumBytes == 0)
					break;
			}
			return out.toByteArray();
		} catch (Exception e) {
			logger.severe("Error reading " + fullPath + ": " + e);
			return null;
		} finally {
			lun.close(mp);
		}
	}

	/**
	 * A handle on the file, to look at it or to write it with setContent; nothing is created on the
	 * controller. A file that does not exist has no entry (size, time and attributes 0, no
	 * content). Null when the file does not exist and cannot be created, on a device that is not
	 * present (as TX: without a stick).
	 */
	public static TPCEDPFile createFile(Controller co, String fullPath) {
		if (co == null || fullPath == null)
			return null;
		EDPfile entry = getFileEntry(co, fullPath);
		String device = extractDeviceName(fullPath);
		if (entry == null && device != null) {
			Vector<String> devices = CEDPUtilities.getDevicesList(co, 16);
			if (devices != null && !devices.contains(device.substring(0, device.length() - 1).toUpperCase()))
				return null;
		}
		return new TPCEDPFile(co, entry, fullPath);
	}

	public static TPCEDPFile createFile(Controller co, String path, String name) {
		if (path == null || name == null)
			return null;
		String dir = path;
		if (!dir.isEmpty() && !isSeparator(dir.charAt(dir.length() - 1)) && !dir.endsWith(":"))
			dir += "\\";
		return createFile(co, dir + name);
	}

	/**
	 * Replaces the whole file with content. Returns true when every write succeeded.
	 */
	private static boolean write(Controller co, String fullPath, byte[] content) {
		if (co == null || content == null)
			return false;
		Lun lun = co.createLun(fullPath, "w", Integer.MIN_VALUE, false);
		MessageParameters mp = new MessageParameters();
		try {
			EDPValue val = lun.open(mp);
			if (val.getStatus() != null || !lun.isOpen())
				return false;
			for (int from = 0; from < content.length; from += BLOCK_SIZE) {
				byte[] chunk = Arrays.copyOfRange(content, from, Math.min(content.length, from + BLOCK_SIZE));
				val = lun.write(new EDPlundata(chunk, 0, chunk.length), mp);
				if (val.getStatus() != null)
					return false;
			}
			val = lun.close(mp);
			return val == null || val.getStatus() == null;
		} catch (Exception e) {
			logger.severe("Error writing " + fullPath + ": " + e);
			return false;
		} finally {
			lun.close(mp);
		}
	}

	public boolean setContent(Controller co, byte[] content) {
		boolean ok = write(co, getFullPathName(), content);
		if (ok)
			entry = getFileEntry(co, getFullPathName());
		return ok;
	}

	/**
	 * Writes the text with the platform charset, as Lun.write(String) does.
	 */
	public boolean setContent(Controller co, String content) {
		return setContent(co, content == null ? null : content.getBytes());
	}

	// ===========================================================
	// AbstractTPFile
	// ===========================================================

	private static String getText(EDPfile f, int field) {
		if (f == null || f.value == null || f.value[field] == null)
			return "";
		return f.value[field].getStr() != null ? f.value[field].getStr().ad_value : f.value[field].toString();
	}

	private int getInt(int field) {
		if (entry == null || entry.value == null || entry.value[field] == null || entry.value[field].getInt() == null)
			return 0;
		return entry.value[field].getInt().value;
	}

	private boolean hasAttribute(int attribute) {
		return (getInt(FIELD_ATTR) & attribute) != 0;
	}

	public boolean isDirectory() {
		return hasAttribute(epde_fileattr.EPK_CDP_EPK_FILE_ATTR_DIRECTORY);
	}

	public boolean isHidden() {
		return hasAttribute(epde_fileattr.EPK_CDP_EPK_FILE_ATTR_HIDDEN);
	}

	public boolean isSystem() {
		return hasAttribute(epde_fileattr.EPK_CDP_EPK_FILE_ATTR_SYSTEM);
	}

	public boolean isReadOnly() {
		return hasAttribute(epde_fileattr.EPK_CDP_EPK_FILE_ATTR_RDONLY);
	}

	/**
	 * Null for a folder or a file that cannot be read.
	 */
	public byte[] getContent() {
		if (isDirectory())
			return null;
		return getContent(co, getFullPathName());
	}

	/**
	 * In milliseconds; the controller gives seconds (unsigned).
	 */
	public long lastModified() {
		return 1000L * (getInt(FIELD_TIME) & 0xFFFFFFFFL);
	}

	public long length() {
		return getInt(FIELD_SIZE) & 0xFFFFFFFFL;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Page definitions carry their help key in a &lt;help&gt; tag.
	 */
	public String getHelp() {
		if (!isDirectory() && ".xml".equalsIgnoreCase(getExtension()))
			return getHelpFromXml();
		return super.getHelp();
	}
}
