package com.fenretro.lib.files;

/**
 * An entry of the IFS archive (see TPZipArchive): a file with its bytes, or a folder. The path is
 * the folder inside the archive and ends with "/" (empty at the top level); the name is the last
 * path segment, also for folders.
 */
public class TPInternalFile extends AbstractTPFile {

	private String path;
	private String name;
	private boolean directory;
	private byte[] content;
	private long time;

	TPInternalFile(String path, String name, boolean directory, byte[] content, long time) {
		this.path = path;
		this.name = name;
		this.directory = directory;
		this.content = content;
		this.time = time;
	}

	public boolean isDirectory() {
		return directory;
	}

	/**
	 * Null for a folder.
	 */
	public byte[] getContent() {
		return content;
	}

	public long lastModified() {
		return time;
	}

	public long length() {
		return content == null ? 0 : content.length;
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
		if (!directory && ".xml".equalsIgnoreCase(getExtension()))
			return getHelpFromXml();
		return super.getHelp();
	}
}
