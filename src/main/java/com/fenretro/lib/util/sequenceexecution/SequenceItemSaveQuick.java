/*
 * Writes a quick-command definition taken from a PageAddCommand to a file on the controller as a
 * small XML document, then reports the outcome through the caller's callback on the Swing event
 * thread. The constructor fixes the target directory and file name. sendCommand opens a write Lun
 * at pathName plus fileName and writes either a syscall block or a macro block, depending on the
 * page. It then closes the file and schedules the callback. abortCommand is empty, so a save
 * cannot be stopped once started.
 */
package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.pages.quick.PageAddCommand;

public class SequenceItemSaveQuick extends SequenceItem {

	private PageAddCommand page  = null;
	private String fileName = "";
	/**
	 * Default directory, used whenever the constructor gets a null or empty path; it is joined
	 * directly to fileName, so any replacement must end with its own separator.
	 */
	private String pathName = "UD:/SYS/TP5/PAGES/DISPLAY/SAVED/";
	
	
	public SequenceItemSaveQuick(PageAddCommand page, String fileName , String pathNameWithDevice ){
		this.page = page;
		this.fileName = fileName;
		if(pathNameWithDevice != null && !pathNameWithDevice.isEmpty())
			pathName = pathNameWithDevice;
	}

	public String getDefaultCommandDescr() {
		return "";
	}

	public void abortCommand(Controller controller, MessageParameters params) {
	}

	public void sendCommand(Controller controller, MessageParameters params) {
		final String newLine ="\r\n";
		// With a null controller nothing is written and no callback is made.
		if(controller!=null){
			MessageParameters params1= new MessageParameters();
			params1.m_Asynchronous = false;
			params1.m_Timeout = -1;
			params1.m_SynchronizedTimeout=0;
			params1.m_Id = "LUN_OPEN";
			
			
			// The open is requested with m_Asynchronous false, and its returned value is tested
			// right after.
			final Lun remoteFile = controller.createLun(pathName+fileName, "w",Integer.MIN_VALUE,false);
			
			final EDPValue openResult = remoteFile.open(params1);
			// Success requires both a null status and an open Lun; any other outcome goes to the
			// error callback, with the open result itself as the error value.
			if(openResult.getStatus()==null && remoteFile.isOpen()){
				
				params1= new MessageParameters();
				// All writes share one fresh MessageParameters and their results are not checked,
				// so only the open decides between the success and error callbacks.
				remoteFile.write("<?xml version=\"" + "1.0" + "\"?>"+newLine, params1);
				remoteFile.write("<quickdefinition>"+newLine, params1);
				if (page.isConfirmRequest()) {
					remoteFile.write("	<confirm>"+"true"+"</confirm>"+newLine, params1);
				}
				if (page.isSysCall()) {
					remoteFile.write("	<syscall>"+newLine, params1);
					remoteFile.write("		<command>"+page.getSysCallField()+"</command>"+newLine, params1);
					remoteFile.write("	</syscall>"+newLine, params1);
				} else {
					remoteFile.write("	<macro>"+newLine, params1);
					remoteFile.write("		<pdl2>"+page.getPdl2Field()+"</pdl2>"+newLine, params1);
					// The program element is written only when the program field is not empty.
					if (!page.getProgField().equalsIgnoreCase("")) {
						remoteFile.write("		<program>"+page.getProgField()+"</program>"+newLine, params1);
					}
					if (page.isContexEnabled()) {
						remoteFile.write("		<context>"+"true"+"</context>"+newLine, params1);
					}
					remoteFile.write("	</macro>"+newLine, params1);
				}
				remoteFile.write("</quickdefinition>"+newLine, params1);
				
				remoteFile.close(params1);
				
				// The callback is posted to the Swing event thread rather than called here, so it
				// runs after sendCommand returns; params must carry a usable m_CallBack.
				javax.swing.SwingUtilities.invokeLater(new Runnable(){
					public void run() {
							params.m_CallBack.run(null, params.m_Id);
						}
					});
			}else {
				javax.swing.SwingUtilities.invokeLater(new Runnable(){
					public void run() {
							params.m_CallBack.error(openResult, params.m_Id);
						}
					});
				}
			}
		
	}

}
