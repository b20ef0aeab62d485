/*
 * Creates a new IDE program from a file-name dialog. It first checks for name clashes, then either
 * copies a chosen template or writes an empty skeleton that is translated and loaded.
 * progOpeningFactory lists the templates, shows the dialog and, when the dialog closes, calls
 * create. create returns an EDPstatus for a failure or one of the PROG_ codes. A clash code leads
 * to a confirmation message, and the answer decides whether the existing program is kept, loaded
 * or translated. Each outcome ends in one ProgramCreationManagerCallback call, except when a
 * confirmation frame yields no PageMessage, in which case no callback is made.
 */
package com.fenretro.pages.ide.utilities;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Builtin;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPfunc;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPPath;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.pages.commondialog.PageInputFileName;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.ide.utilities.xml.Skeleton;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

/**
 * Utility class that manages the creation of a program.
 *  
 */
public class ProgramCreationManager {
	/**
	 * Result codes returned by create and matched with equals in progOpeningFactory; a failure is
	 * returned as an EDPstatus instead of one of these.
	 */
	public static final Integer PROG_ALREADY_IN_MEMORY = 1;
	public static final Integer PROG_ALREADY_ON_DISK = 2;
	public static final Integer PROG_ALREADY_ON_DISK_PDL = 4;
	public static final Integer PROG_CREATED_AND_LOADED = 3;
	/**
	 * Template choice meaning no template: it is always put first in the dialog's list, and create
	 * then builds the program from the skeleton instead of copying a file.
	 */
	public static final String DEFAULT_TEMPLATE = "<DEFAULT>";
	
	/**
	 * Gives TRUE only when the program list built for programName returns a non-empty EDPlist as
	 * its first entry, otherwise FALSE; the list is closed again before returning.
	 */
	private static Object checkInMemory(Controller co, String programName) {
		Object ret = Boolean.FALSE;
		List progList = co.createProgramList(programName, 2);
		progList.open(new MessageParameters());
		EDPValue val = progList.getNext(null, 1, new MessageParameters());
		if (val instanceof EDPlist && val.getList().value != null && val.getList().value.length > 0)
			ret = Boolean.TRUE;

		progList.close(new MessageParameters());
		return ret;
	}
	
	/**
	 * Runs builtin 103 on the file name and reports whether its boolean out-value came back as 1;
	 * if the call sets a status, that EDPstatus is returned instead, and create passes it straight
	 * to its caller. The argument list holds the file name followed by four EDPint values and an
	 * EDPastr(6), in that order.
	 */
	private static Object checkOnFlash(Controller co, String programName) {
		EDPfunc paramList = new EDPfunc();
		paramList.return_value = new EDPboo();
		paramList.args = new EDPlist();

		paramList.args.value = new EDPValue[] {
			new EDPstr(programName), // filename
			new EDPint(),
			new EDPint(),
			new EDPint(),
			new EDPint(),
			new EDPastr(6)
		};

		Builtin bi = co.createBuiltin(103);
		EDPValue val = bi.exec(paramList, new MessageParameters());
		
		if (val.getStatus() != null)
			return val.getStatus();
		return Boolean.valueOf(paramList.return_value.getBoo().value == 1);
	}
	
	/**
	 * Sends the command code with one file name and returns the EDPstatus when one is set, or null
	 * on success; callers test with instanceof EDPstatus, which is false for null.
	 */
	private static Object issueCommand(Controller co, String command, String programName) {
		EDPValue val = co.createCommand().issueCommand(new String[] { command, programName }, new MessageParameters());
		if (val.getStatus() != null) 
			return val.getStatus();
		return null;
	}
	
	/**
	 * Writes pathName + programName + ".pdl" from the IDE skeleton.xml; any exception, including a
	 * missing skeleton, becomes FALSE rather than propagating.
	 */
	private static Boolean createFromSkeleton(Controller co, String pathName, String programName) {
		try {
			TPXMLFile xmlSkeleton = new TPXMLFile(MainPanel.zip.getFile("IDE/", "skeleton.xml"));
			Skeleton sk = new Skeleton(xmlSkeleton, pathName + programName + ".pdl", programName);
			sk.createFile();
		} catch (Exception e) {
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}
	
	/**
	 * Issues ML on path + name + ".COD"; for example path "UD:/USR/" and name "prog_1" give ML
	 * UD:/USR/prog_1.COD. Returns null on success.
	 */
	public static Object load(Controller co, String path, String nameNoExtension) {
		return issueCommand(co, "ML", path + nameNoExtension + ".COD");
	}
	
	/**
	 * The clash checks run in a fixed order: memory, then .COD on disk, then .pdl on disk. The
	 * first clash returns its code before anything is written, so a name that is in memory is
	 * reported as such even if files also exist.
	 */
	private static Object create(Controller systemConnection, Controller userConnection, String pathNameWithDevice, String fileName, String nameBundle, String selectedTemplate) {
		// check if program already loaded in memory
		Object ret = checkInMemory(systemConnection, fileName);
		if (ret instanceof EDPstatus)
			return ret;
		if ((Boolean) ret == true) {
			return PROG_ALREADY_IN_MEMORY;	// ask if want to overwrite
		}
		// check if program already on FD
		ret = checkOnFlash(systemConnection, pathNameWithDevice + fileName + ".COD");
		if (ret instanceof EDPstatus)
			return ret;
		if ((Boolean) ret == true) {
			return PROG_ALREADY_ON_DISK;	// ask if want to overwrite
		}
		// check if program already on FD (PDL)
		if (TPCEDPFile.getFileEntry(systemConnection, pathNameWithDevice + fileName + ".pdl") != null) {
			return PROG_ALREADY_ON_DISK_PDL;	// ask if want to overwrite
		}
		// is template selected
		if (!selectedTemplate.equalsIgnoreCase(DEFAULT_TEMPLATE))
			return createFromTemplate(userConnection, selectedTemplate, fileName, pathNameWithDevice);
		// create empty program on file given just the name and empty program skeleton (header and footer)
		ret = createFromSkeleton(systemConnection, pathNameWithDevice, fileName);
		// A skeleton write failure is turned into a new EDPstatus carrying the bundle's
		// errorCreatingFromTemplate text.
		if (Boolean.FALSE.equals(ret))
    		return new EDPstatus(0, TPResourceBundle.get("com/fenretro/properties/" + nameBundle, "errorCreatingFromTemplate"));
		// translate on flash
		ret = issueCommand(userConnection, "FT", pathNameWithDevice + fileName + ".PDL");
		// When translation fails, the PDL is still deleted before the status is returned, so no
		// skeleton file is left behind; the FD result is ignored in both branches.
		if (ret instanceof EDPstatus) {
			issueCommand(userConnection, "FD", pathNameWithDevice + fileName + ".PDL");
			return ret;
		}
		// delete .PDL
		issueCommand(userConnection, "FD", pathNameWithDevice + fileName + ".PDL");
		// load program
		ret = load(userConnection, pathNameWithDevice, fileName);
		if (ret instanceof EDPstatus)
			return ret;
		return PROG_CREATED_AND_LOADED;
	}

	/**
	 * Copies the template's .COD from the IDE templates folder to the target, then loads it; on
	 * this path no PDL is written or translated.
	 */
	private static Object createFromTemplate(Controller userConnection, String selectedTemplate, String fileName, String pathNameWithDevice) {
		Object ret = null;
		// The copy target is path + name with the ".COD" extension added.
		ret = userConnection.createCommand().issueCommand(new String[] {"FC", "UD:/SYS/TP5/IDE/TEMPLATES/"+selectedTemplate + ".COD", pathNameWithDevice + fileName + ".COD"}, new MessageParameters());
		if (ret instanceof EDPstatus)
			return ret;
		ret = load(userConnection, pathNameWithDevice, fileName);
		if (ret instanceof EDPstatus)
			return ret;
		return PROG_CREATED_AND_LOADED;
	}
	
	public static void progOpeningFactory(final AbstractPage page, final String bundleName, final ProgramCreationManagerCallback callback) {
		final PageInputFileName pifn = new PageInputFileName();
		// Template choices are the .COD files in the templates folder, offered by name without
		// extension.
		Vector<AbstractTPFile> files = TPCEDPFile.listFiles(MainCEDPHandler.getSystemConnection(), "UD:/SYS/TP5/IDE/TEMPLATES/", "*.COD");
		Vector<String> models = new Vector<String>();
		
		for (AbstractTPFile aFile : files) {
			models.add(aFile.getNameNoExtension());
		}
		models.add(0, DEFAULT_TEMPLATE);
		pifn.setTemplates(models);
		// Drops the device prefix: a default user path of "UD:/USR/" becomes "/USR/"; with no
		// colon, indexOf gives -1 and the whole path is kept.
		String path = TPPath.getDefaultUserPath().substring(TPPath.getDefaultUserPath().indexOf(":")+1);
		pifn.setInitialValues("prog_", path, "UD:\\", ".PDL");
		pifn.setFieldsEnabled(true, true, true, false);
		page.showDialog(pifn, "New Program", new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {
				// do nothing
			}
			
			@Override
			public void onFrameClosed(PageFrame frame) {
				// Only exit code 104 starts creation; any other close of the dialog reports
				// onCreationCanceled.
				if (pifn.getExitCode() == 104) {
					Object ret = create(MainCEDPHandler.getSystemConnection(), MainCEDPHandler.getUserConnection(), pifn.getPathNameWithDevice(), pifn.getFileName(), bundleName, pifn.getSelectedTemplate());
					if (ret instanceof EDPstatus) {
						callback.onCreationFailed((EDPstatus) ret);
						return;
					} else if (ret.equals(PROG_ALREADY_IN_MEMORY)) {
						// The program is already in memory: confirming reports success for the
						// existing program and loads nothing, while declining cancels.
						page.showMessage(page.get("DEFAULT_ALREADY_MEMORY"), 2, new PageFrameListener() {
							
							@Override
							public void onFrameOpen(PageFrame frame) {
								// nop
							}
							
							@Override
							public void onFrameClosed(PageFrame frame) {
								PageMessage pm = (PageMessage) frame.getPageAt(0);
								// When the frame holds no PageMessage, none of the three callbacks
								// is called.
								if (pm != null) {
									if (pm.getExitCode() == 104){
										callback.onCreationOk(pifn.getFileName());
										return;
									} else {
										callback.onCreationCanceled();
										return;
									}
								}
							}
						});
						return;
					} 
					else if (ret.equals(PROG_ALREADY_ON_DISK)) 
					{
						// A .COD with this name already exists: confirming loads that file instead
						// of creating a new one, and a load failure goes to onCreationFailed.
						page.showMessage(page.get("DEFAULT_ALREADY_DISK"), 2, new PageFrameListener() {
							
							@Override
							public void onFrameOpen(PageFrame frame) {
								// nop
							}
							
							@Override
							public void onFrameClosed(PageFrame frame) {
								PageMessage pm = (PageMessage) frame.getPageAt(0);
								if (pm != null) {
									if (pm.getExitCode() == 104){
										Object ret = load(MainCEDPHandler.getUserConnection(), pifn.getPathNameWithDevice(), pifn.getFileName());
										if (ret != null && ret instanceof EDPstatus) {
											callback.onCreationFailed((EDPstatus) ret);
											return;
										}
										callback.onCreationOk(pifn.getFileName());
										return;
									} else {
										callback.onCreationCanceled();
										return;
									}
								}
							}
						});
						return;
					}
					else if (ret.equals(PROG_ALREADY_ON_DISK_PDL)) 
					{
						// Confirming translates the existing PDL, deletes it once translated,
						// then loads the result. A failed translation keeps the user's file.
						page.showMessage(page.get("DEFAULT_ALREADY_DISK"), 2, new PageFrameListener() {
							
							@Override
							public void onFrameOpen(PageFrame frame) {
								// nop
							}
							
							@Override
							public void onFrameClosed(PageFrame frame) {
								PageMessage pm = (PageMessage) frame.getPageAt(0);
								if (pm != null) {
									if (pm.getExitCode() == 104){
										Object ret = issueCommand(MainCEDPHandler.getUserConnection(), "FT", pifn.getPathNameWithDevice() + pifn.getFileName() + ".PDL");
										if (ret instanceof EDPstatus) {
					    					callback.onCreationFailed((EDPstatus) ret);
					    					return;
					    				}
										//delete PDL
					    				issueCommand(MainCEDPHandler.getUserConnection(), "FD", pifn.getPathNameWithDevice() + pifn.getFileName() + ".PDL");
					    				
								    	ret = load(MainCEDPHandler.getUserConnection(), pifn.getPathNameWithDevice(), pifn.getFileName());
								    	if (ret != null && ret instanceof EDPstatus) {
											callback.onCreationFailed((EDPstatus) ret);
											return;
										}
								    	callback.onCreationOk(pifn.getFileName());
										return;
									} else {
										callback.onCreationCanceled();
										return;
									}
								}
							}
						});
						return;
					}
					// Reached only for PROG_CREATED_AND_LOADED, since every other result has
					// returned above.
					callback.onCreationOk(pifn.getFileName());
					return;
				}
				callback.onCreationCanceled();
				return;
			}
		});
	}
}
