/*
 * Callback through which a file table reports that the user moved into another folder.
 */
package com.fenretro.lib.components.tables;

public interface TPFileTableListener
{
	/**
	 * Called after the table has already shown the new folder, so the table's getWorkingPath()
	 * returns the new path.
	 */
	public void folderChanged(TPFileTable fileTable);
}
