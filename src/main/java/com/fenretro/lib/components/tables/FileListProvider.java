/*
 * Supplies extra files for a path; returning null adds nothing.
 */
package com.fenretro.lib.components.tables;

import com.fenretro.lib.files.AbstractTPFile;

import java.util.Vector;

public interface FileListProvider {
	public Vector<AbstractTPFile> provideFileList(String path);
}
