/*
 * Lists the files in one controller folder that match a filter and keeps their names without
 * extension for a later step to read through getList. sendCommand does the listing on the calling
 * thread and then reports completion on the Swing event thread.
 */
package com.fenretro.pages.setup.install;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;

import java.util.Vector;

import javax.swing.SwingUtilities;

public class SequenceItemGetFileList extends SequenceItem{
	
	String folder;
	
	String fileFilter;
	
	/**
	 * Stays null until sendCommand runs, and each run replaces it with a new list.
	 */
	Vector fileList = null;
	
	public SequenceItemGetFileList(String fileFilter, String folder){
		
		this.fileFilter = fileFilter;
		this.folder = folder;
	}
	
	public void abortCommand(Controller co, final MessageParameters mp) {
		
	}
	
	public String getDefaultCommandDescr() {
		return "Reading Files";
	}
	

	public void sendCommand(Controller co, final MessageParameters mp) {
		
		Vector files = TPCEDPFile.listFiles(co, folder, fileFilter);
		fileList = new Vector();
		for (int i = 0; i < files.size(); i++){
			String name = ((AbstractTPFile)files.elementAt(i)).getNameNoExtension();
			fileList.add(name);
		}
		
		// Completion is posted with a null value and id only after the list is filled, so a
		// callback that reads getList finds every name.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				mp.m_CallBack.run(null,null);
			}
		});
		
		
	}
	
	public Vector getList(){
		return fileList;
	}
	
}
