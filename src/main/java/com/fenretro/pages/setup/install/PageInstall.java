/*
 * Lets the user pick a storage device, an application package and one of its variants, then
 * installs it by running ordered sequences of system commands on the controller. Opening the page
 * creates a temp folder, loads the bundled default projects and calls fillDevices, which cascades
 * through fillAppls and fillDetails to fill the three combo boxes; leaving a combo re-runs the
 * part of that chain below it. The index of cmbAppls decides the path throughout: indexes below
 * defaultProjects.size() are bundled projects, higher ones are .appl files copied from the device.
 * The install command builds an action list and hands it to doAction, optionally preceded by an IO
 * file copy and followed by a wizard page and a final message. proj, defaultProjects, siList and
 * siList2 are shared state read by callbacks that run after the sequence pages close.
 */
package com.fenretro.pages.setup.install;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.files.sorter.NameSorter;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.Event;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.browser.PageBrowser;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

/**
 *
 *         This page manages the project installation
 */
public class PageInstall extends AbstractPage implements CEDPRunnable, TPButtonListener {

	/**
	 * Project that drives the details combo, the help text and the install; fillDetails reassigns
	 * it, and the loop in the copyFilesAPPL callback also leaves it pointing at the last default
	 * project.
	 */
	private XMLProject proj = null;

	private static final String ID_INSTALL = "INSTALL";
	/**
	 * Menu slot of the install command; setError and enableButtons also toggle this slot, so the
	 * latest call decides whether install is enabled.
	 */
	private static final int POS_INSTALL = 5;

	private static final String ID_CLOSE = "DEFAULT_CLOSE";
	private static final int POS_CLOSE = 7;

	/**
	 * INST_FOLDER receives the package copies made in createInstallSequence; TEMP_FOLDER is
	 * scratch space created in onOpen, emptied before each listing and in onClose; IO_FOLDER is
	 * where install places the IO file.
	 */
	private static String INST_FOLDER = "UD:\\INST\\";
	private static String TEMP_FOLDER = "TD:\\INST\\";
	private static String IO_FOLDER = "UD:\\SYS\\CNFG\\";
	
	/**
	 * Passed as m_Id on both device events so that run() can tell a refresh callback apart.
	 */
	private static String ID_REFRESH_DEVICES_LIST = "RefreshDevices";
	/**
	 * Opened by registerEvents(true) in onShow and closed by registerEvents(false) in onHide, so a
	 * hide must follow a show or these are still null.
	 */
	private Event evXdIns, evXdRem;

	/**
	 * Kept as fields because the frame-closed callbacks read their lists only after the sequence
	 * page has finished.
	 */
	private SequenceItemGetFileList siList = null;
	private SequenceItemGetFileList siList2 = null;

	/**
	 * Creates new PageInstall
	 */
	public PageInstall() {
		initComponents();
		defaultMenuData.setBundle("PageInstall");
		// Both commands report to onButtonEvent through this page as the listener.
		defaultMenuData.setCommand(POS_INSTALL, ID_INSTALL, this);
		defaultMenuData.setCommand(POS_CLOSE, ID_CLOSE, this);
	}

	@Override
	public void onEnterEdit(TPComponent comp) {
		super.onEnterEdit(comp);
	}

	/**
	 * Cascade: leaving the device combo reloads the packages (and so the details), leaving the
	 * package combo reloads the details, and leaving the details combo only refreshes help and
	 * error state.
	 */
	@Override
	public void onExitEdit(TPComponent comp) {
		super.onExitEdit(comp);
		// Both commands are re-enabled first; the fill methods then call setError, which may
		// disable install again.
		enableButtons(true);
		if (comp == cmbDevices) {
			// The selected device gets a backslash appended, e.g. "UD:" becomes "UD:\" before file
			// patterns are appended.
			fillAppls( cmbDevices.getSelectedItem()+"\\");
		} else if (comp == cmbAppls) {
			fillDetails( cmbDevices.getSelectedItem()+"\\", cmbAppls.getSelectedItem());
		} else if (comp == cmbDetails) {
			int selectedIndex = cmbDetails.getSelectedIndex();
			fillHelp(selectedIndex);
			verifyError(selectedIndex);
		}
	}

	@Override
	public void onCancelEdit(TPComponent comp) {
		super.onCancelEdit(comp);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		statusBar = new JLabel();
		panel1 = new JPanel();
		lblDevices = new JLabel();
		cmbDevices = new TPComboBox();
		lblAppls = new JLabel();
		cmbAppls = new TPComboBox();
		lblDetails = new JLabel();
		cmbDetails = new TPComboBox();
		fieldHelp = new JLabel();

		setLayout(new BorderLayout());

		statusBar.setText(" ");
		statusBar.setBorder(new EtchedBorder());
		statusBar.setBackground(new Color(230, 235, 242));
		statusBar.setOpaque(true);
		// Width 8 is a token value; the fixed height of 30 keeps the status bar from growing in
		// the BorderLayout.
		statusBar.setMaximumSize(new Dimension(8, 30));
		statusBar.setMinimumSize(new Dimension(8, 30));
		statusBar.setPreferredSize(new Dimension(8, 30));
		statusBar.setFont(statusBar.getFont().deriveFont(statusBar.getFont().getStyle() | Font.BOLD));
		add(statusBar, BorderLayout.SOUTH);

		panel1.setBackground(new Color(230, 235, 242));

		fieldHelp.setBorder(new LineBorder(new Color(0, 0, 0)));
		fieldHelp.setVerticalTextPosition(SwingConstants.TOP);
		fieldHelp.setVerticalAlignment(SwingConstants.TOP);

		// Every row spans the full width with a preferred width of 702; only the help label
		// stretches vertically (preferred 95).
		GroupLayout panel1Layout = new GroupLayout(panel1);
		panel1.setLayout(panel1Layout);
		panel1Layout.setHorizontalGroup(panel1Layout.createParallelGroup().addGroup(
				panel1Layout.createSequentialGroup().addContainerGap().addGroup(
						panel1Layout.createParallelGroup().addComponent(lblDevices, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE).addComponent(cmbDevices, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE).addComponent(lblAppls, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE).addComponent(
								cmbAppls, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE).addComponent(lblDetails, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE).addComponent(cmbDetails, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE).addComponent(fieldHelp, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)).addContainerGap()));
		panel1Layout.setVerticalGroup(panel1Layout.createParallelGroup().addGroup(
				panel1Layout.createSequentialGroup().addContainerGap().addComponent(lblDevices).addPreferredGap(ComponentPlacement.RELATED).addComponent(cmbDevices, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18,
						18).addComponent(lblAppls).addPreferredGap(ComponentPlacement.RELATED).addComponent(cmbAppls, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(lblDetails).addPreferredGap(
								ComponentPlacement.RELATED).addComponent(cmbDetails, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(fieldHelp, GroupLayout.DEFAULT_SIZE, 95,
								Short.MAX_VALUE).addContainerGap()));

		add(panel1, BorderLayout.CENTER);

		initComponentsI18n();
	}

	/**
	 * Label texts come from the page's resource bundle by key, so they can be reset without
	 * rebuilding the layout.
	 */
	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageInstall");

		lblDevices.setText(TPResourceBundle.get(bundle, "DEVICE"));
		lblAppls.setText(TPResourceBundle.get(bundle, "APPL"));
		lblDetails.setText(TPResourceBundle.get(bundle, "DETAILS"));
	}
	
	/**
	 * Order matters: entry i appears at index i of cmbAppls, because the copyFilesAPPL callback
	 * adds these names before the device files.
	 */
	Vector<XMLProject> defaultProjects = new Vector<XMLProject>();
	
	@Override
	public void onOpen() {
		Controller co = MainCEDPHandler.getSystemConnection();
		// create the temp folder
		co.createCommand().issueCommand(new String[] { "FUDM", TEMP_FOLDER, "" }, new MessageParameters());
		// Each default .appl is read from the INSTALL/ folder of MainPanel.zip; one exception
		// stops the rest, leaving the projects loaded before it in the vector.
		try {
			defaultProjects.add(new XMLProject( MainPanel.zip.getFile("INSTALL/", "SmartArc.appl") ));
			defaultProjects.add(new XMLProject( MainPanel.zip.getFile("INSTALL/", "SmartGlue.appl") ));
			defaultProjects.add(new XMLProject( MainPanel.zip.getFile("INSTALL/", "SmartHand.appl") ));
			defaultProjects.add(new XMLProject( MainPanel.zip.getFile("INSTALL/", "SmartIp.appl") ));
			defaultProjects.add(new XMLProject( MainPanel.zip.getFile("INSTALL/", "SmartLaser.appl") ));
			defaultProjects.add(new XMLProject( MainPanel.zip.getFile("INSTALL/", "SmartPal.appl") ));
			defaultProjects.add(new XMLProject( MainPanel.zip.getFile("INSTALL/", "SmartRivet.appl") ));
			defaultProjects.add(new XMLProject( MainPanel.zip.getFile("INSTALL/", "SmartSearch.appl") ));
			defaultProjects.add(new XMLProject( MainPanel.zip.getFile("INSTALL/", "SmartSense.appl") ));
			defaultProjects.add(new XMLProject( MainPanel.zip.getFile("INSTALL/", "SmartSpot.appl") ));
			defaultProjects.add(new XMLProject( MainPanel.zip.getFile("INSTALL/", "SmartStud.appl") ));
			defaultProjects.add(new XMLProject( MainPanel.zip.getFile("INSTALL/", "SmartTChange.appl") ));
		} catch (Exception e) {
			getLogger().severe("Error loading default XMLs." );
		}
		// Starts the devices, packages and details chain.
		fillDevices();
	}

	@Override
	public void onClose() {
		Controller co = MainCEDPHandler.getSystemConnection();
		// delete the files in the temp folder
		co.createCommand().issueCommand(new String[] { "FD/P", TEMP_FOLDER + "*.*", "" }, new MessageParameters());
		
		// onOpen only appends, so clearing here keeps a reopened page from listing each default
		// twice.
		defaultProjects.removeAllElements();
	}

	@Override
	public void onShow() {
		registerEvents(true);
	}

	@Override
	public void onHide() {
		registerEvents(false);
	}

	private void fillDevices() {
		Controller co = MainCEDPHandler.getSystemConnection();
		// A null device list falls back to an empty one, and "UD:" is always inserted at index 0,
		// so the combo is never empty.
		Vector devices = CEDPUtilities.getDevicesList(co, 4);
		if (devices == null)
			devices = new Vector();
		devices.add(0,"UD:");
		cmbDevices.setValues(devices);
		// select the default device
		cmbDevices.setSelectedItem(CEDPUtilities.getDefaultDevice(co, devices));
		// Loads the packages of the device just chosen by default.
		fillAppls( cmbDevices.getSelectedItem()+"\\");
	}

	private void fillAppls(String device) {
		Controller co = MainCEDPHandler.getSystemConnection();
		// delete the temp folder content and get all packages in a list
		copyFilesAPPL(co, device);
	}

	/**
	 * Builds a three-step sequence (clear the temp folder, copy every .appl of the device into it,
	 * list it) and shows it in a sequence page; the package combo is filled only when that page
	 * closes.
	 */
	private void copyFilesAPPL(Controller co, String device) {
		Vector actions = new Vector();
		// I add the request to delete all files in the temporary folder
		SequenceItem siDelete = new SequenceItemSysCall("FD/P", TEMP_FOLDER + "*.*");
		// Each step is flagged with skipAutomaticallyOnError, which lets a failed delete on an
		// already empty folder or a copy with no matching files leave the later steps in the
		// sequence.
		siDelete.skipAutomaticallyOnError = true;
		actions.add(siDelete);
		// then i add a request to copy the files to the temporary folder
		SequenceItem siCopy = new SequenceItemSysCall("FC/O", device+"*.appl", TEMP_FOLDER);
		siCopy.skipAutomaticallyOnError = true;
		actions.add(siCopy);
		// get the list of all files inside the temporary folder
		siList = new SequenceItemGetFileList("*.*", TEMP_FOLDER);
		siList.skipAutomaticallyOnError = true;
		actions.add(siList);
		// execute the request
		SequenceExecutionPage sep = new SequenceExecutionPage(co, actions);
		sep.showFinalMessage = 0;
		PageFrame pageFrame = new PageFrame(sep, null);
		pageFrame.addFrameListener(new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {
			}

			@Override
			public void onFrameClosed(PageFrame frame) {
				SequenceExecutionPage sp = (SequenceExecutionPage) frame.getPageAt(0);
				// The list is used only when the sequence ends with status 2; otherwise the
				// package combo keeps its old values.
				if (sp.getStatus() == 2) {
					Vector<String> v = new Vector<String>();
					for (int i=0; i<defaultProjects.size(); i++) {
						proj = defaultProjects.elementAt(i);
						// Each default project is shown by the name of its first type.
						v.add(proj.getType(0).getName());
					}
					// Device files follow the defaults; e.g. 12 defaults and 2 files give indexes
					// 0 to 11 for defaults and 12 and 13 for files.
					v.addAll(siList.getList());
					cmbAppls.setValues(v);
					// The combo is disabled when there is only one choice.
					cmbAppls.setEnabled(v.size() > 1);
					fillDetails( cmbDevices.getSelectedItem()+"\\", cmbAppls.getSelectedItem());
				}
			}
		});
		// Opened over this page's own frame, so the listing appears as a child of the install
		// page.
		MainPanel.pagePanel.open(pageFrame, getPageFrame());
	}

	/**
	 * Subscribes to or unsubscribes from device plug in and plug out events; both share one
	 * EventParameters, so both callbacks arrive at run() with the refresh id.
	 */
	private void registerEvents(boolean bReg) {
		if (bReg) {
			Controller co = MainCEDPHandler.getSystemConnection();
			// on XD plug in refresh the devices list
			MessageParameters mp = new MessageParameters();
			// Asynchronous delivery with this page as support task routes the event results to
			// run() and error().
			mp.m_Asynchronous = true;
			mp.m_SupportTask = this;
			mp.m_Id = ID_REFRESH_DEVICES_LIST;
			EventParameters ep = new EventParameters();
			ep.m_MessageParameters = mp;
			ep.m_Attributes = 8;
			evXdIns = co.createSystemEvent(155, ep);
			evXdIns.open(new MessageParameters());
			// on XD plug out refresh the devices list
			evXdRem = co.createSystemEvent(156, ep);
			evXdRem.open(new MessageParameters());
		} else {
			evXdIns.close(new MessageParameters(true));
			evXdRem.close(new MessageParameters(true));
		}
	}

	/**
	 * Two paths: a default project copies its package file and lists it via copyFiles, while a
	 * device .appl is copied to the temp folder and parsed to list its types.
	 */
	private void fillDetails(String device, String appl) {
		Controller co = MainCEDPHandler.getSystemConnection();
		int nAppl = cmbAppls.getSelectedIndex();
		if (nAppl < defaultProjects.size()) {
			// default project selected
			proj = defaultProjects.elementAt(nAppl);
			// A default project uses only the file of the first appl of its first type.
			copyFiles(co, device, proj.getType(0).getAppl(0).getFile());
		} else {
			try {
				// copy the file APPL to the temporary folder
				co.createCommand().issueCommand(new String[] { "FC/O", device + appl + ".appl", TEMP_FOLDER }, new MessageParameters());
				// create a TPCEDPFile in order to open it
				TPCEDPFile file = TPCEDPFile.createFile(co, TEMP_FOLDER, appl + ".appl");
				// create the project
				proj = new XMLProject(file);
				// A project with no types shows NOT_FOUND instead of details.
				int nTypes = proj.getTypesCount();
				if (nTypes > 0) {
					// remove error field
					setError(null);
					// Details are the type names in project order, so the combo index equals the
					// type index used by fillHelp, verifyError and install.
					Vector v = new Vector();
					for (int i = 0; i < nTypes; i++) {
						XMLType type = proj.getType(i);
						v.add(type.getName());
					}
					// create combobox
					cmbDetails.setEditable(false);
					cmbDetails.setValues(v);
					cmbDetails.setEnabled(v.size() > 1);
					// add help
					fillHelp(cmbDetails.getSelectedIndex());
					// verify if error
					verifyError(cmbDetails.getSelectedIndex());
				} else {
					// error no package found
					setError(get("NOT_FOUND"));
				}
			} catch (Exception e) {
				// Any failure to copy or parse shows INVALID_FILE with the file name, e.g.
				// "INVALID_FILE: Pack.appl".
				getLogger().severe("Error reading file APPL: " + e.getMessage());
				setError(get("INVALID_FILE") + ": " + appl + ".appl");
			}
		}
	}

	/**
	 * Builds the HTML help text; with no project or no selection (index -1) the text is empty and
	 * the label is cleared.
	 */
	private void fillHelp(int index) {
		StringBuffer sb = new StringBuffer("");
		if (proj != null && index != -1) {
			sb.append("<html>");
			int nAppl = cmbAppls.getSelectedIndex();
			// Defaults show the help of their first appl whatever the index; device projects show
			// the help of each appl of the chosen type, each followed by a line break.
			if (nAppl < defaultProjects.size()) {
				// default project selected
				sb.append( proj.getType(0).getAppl(0).getHelp() );
			} else {
				XMLType type = proj.getType(index);
				if (type != null) {
					for (int i=0; i<type.getApplCount(); i++) {
						sb.append( type.getAppl(i).getHelp() );
						sb.append( "<BR/>" );
					}
				}
			}
			sb.append("</html>");
		}
		fieldHelp.setText(String.valueOf(sb));
	}

	/**
	 * Shows the error message key of the selected type, clears the status bar when the type is
	 * fine, and reports NOT_FOUND when there is no project, no selection or no such type.
	 */
	private void verifyError(int index) {
		if (proj != null && index != -1) {
			int nAppl = cmbAppls.getSelectedIndex();
			if (nAppl < defaultProjects.size()) {
				// default project selected
				index = 0;
			}
			XMLType type = proj.getType(index);
			if (type != null) {
				if (type.isContainsError()) {
					setError(get(type.getErrorMessageKey()));
				} else {
					setError(null);
				}
			} else {
				setError(get("NOT_FOUND"));
			}
		} else {
			setError(get("NOT_FOUND"));
		}
	}

	/**
	 * Same three-step sequence as copyFilesAPPL but for one package file; the closed callback
	 * reads siList2 without checking the sequence status.
	 */
	private void copyFiles(Controller co, String device, String zipFileName) {
		Vector actions = new Vector();
		// I add the request to delete all files in the temporary folder
		SequenceItem siDelete = new SequenceItemSysCall("FD/P", TEMP_FOLDER + "*.*");
		siDelete.skipAutomaticallyOnError = true;
		actions.add(siDelete);
		// then i add a request to copy the file to the temporary folder
		SequenceItem siCopy = new SequenceItemSysCall("FC/O", device + zipFileName, TEMP_FOLDER);
		siCopy.skipAutomaticallyOnError = true;
		actions.add(siCopy);
		// get the list of all files inside the temporary folder
		siList2 = new SequenceItemGetFileList("*.*", TEMP_FOLDER);
		siList2.skipAutomaticallyOnError = true;
		actions.add(siList2);
		// execute the request
		SequenceExecutionPage sep2 = new SequenceExecutionPage(co, actions);
		sep2.showFinalMessage = 0;
		PageFrame pageFrame = new PageFrame(sep2, "Reading List");
		pageFrame.addFrameListener(new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {
			}

			@Override
			public void onFrameClosed(PageFrame frame) {
				Vector v = siList2.getList();
				// No file makes the combo editable only to show the NOT_FOUND text, disabled; one
				// file is shown disabled; several files leave the combo enabled with the first
				// selected.
				switch (v.size()) {
					case 0:
						cmbDetails.setEditable(true);
						cmbDetails.setSelectedItem(get("NOT_FOUND"));
						cmbDetails.setEnabled(false);
						setError(get("NOT_FOUND"));
						break;
					case 1:
						cmbDetails.setEditable(false);
						cmbDetails.setEnabled(false);
						cmbDetails.setValues(v);
						cmbDetails.setSelectedIndex(0);
						setError(null);
						break;
					default:
						cmbDetails.setEditable(false);
						cmbDetails.setEnabled(true);
						cmbDetails.setValues(v);
						cmbDetails.setSelectedIndex(0);
						setError(null);
						break;
				}
				// add help
				int selectedIndex = cmbDetails.getSelectedIndex();
				fillHelp(selectedIndex);
				// verify if the selected type contains an error
				verifyError(selectedIndex);
			}
		});
		MainPanel.pagePanel.open(pageFrame, 2);
	}

	/**
	 * A null message clears the status bar and enables install; any other message is shown on
	 * blue, disables install and clears the help text.
	 */
	private void setError(String message) {
		if (message == null) {
			statusBar.setText("");
			statusBar.setBackground(FenretroColors.DEFAULT_BACKGROUND);
			statusBar.setForeground(FenretroColors.black);
			defaultMenuData.setEnabled(POS_INSTALL, true);
		} else {
			statusBar.setText(message);
			statusBar.setBackground(FenretroColors.blue);
			statusBar.setForeground(FenretroColors.white);
			defaultMenuData.setEnabled(POS_INSTALL, false);
			fieldHelp.setText("");
		}
	}

	// just for events
	public void run(EDPValue val, Object id) {
		if (ID_REFRESH_DEVICES_LIST.equals(id)) {
			fillDevices();
		}
	}

	private void enableButtons(boolean bEnable) {
		defaultMenuData.setEnabled(POS_INSTALL, bEnable);
		defaultMenuData.setEnabled(POS_CLOSE, bEnable);
	}

	// just for events
	public void error(EDPValue val, Object id) {
	}

	// buttons listener
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 trigger a command; other button events are ignored.
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			String ac = e.getActionCommand();
			if (ID_CLOSE.equals(ac)) {
				closeMe();
			} else if (ID_INSTALL.equals(ac)) {
				install(MainCEDPHandler.getSystemConnection(),MainCEDPHandler.getUserConnection());
			}
		}
	}

	// install the selected project
	private void install(Controller systemConnection, Controller userConnection) {
		// Builds and starts the install for the current selections; any exception while doing so
		// is only logged.
		try {
			String device = cmbDevices.getSelectedItem().toString() + "\\";
			// Default projects always install type 0; device projects install the type chosen in
			// the details combo.
			int typeIndex = cmbAppls.getSelectedIndex() < defaultProjects.size() ? 0 : cmbDetails.getSelectedIndex();
			XMLType type = proj.getType(typeIndex);
			// create the action sequence in order to install the package
			Vector actions = null;
			int applSelected = cmbAppls.getSelectedIndex();
			if (applSelected < defaultProjects.size()) {
				// default project selected
				String detail = cmbDetails.getSelectedItem().toString();
				// The chosen detail becomes a zip in the temp folder, e.g. detail "Pack" gives
				// "TD:\INST\Pack.zip".
				String zipFile = TEMP_FOLDER + detail + ".zip";
				actions = createInstallSequence(proj.getType(0).getAppl(0), zipFile);
				doAction(type, actions);
			} else {
				actions = createActionSequence(device, type);
				String ioFullPathName = type.getIoSrcName();
				if (ioFullPathName != null && ioFullPathName.length() > 0) {
					// Takes the part after the last backslash, e.g. "CFG\io.spb" gives "io.spb";
					// with no backslash lastIndexOf gives -1, so the whole name is kept.
					String fileName = ioFullPathName.substring( ioFullPathName.lastIndexOf("\\")+1 );
					String dstFileName = "";
					if (type.getIoDstName() != null && type.getIoDstName().length()>0) {
						String dstName = type.getIoDstName().substring( type.getIoDstName().lastIndexOf("\\")+1 );
						// An explicit destination name wins; otherwise the source name is reused,
						// e.g. "UD:\SYS\CNFG\io.spb".
						dstFileName = IO_FOLDER + dstName;
					} else {
						dstFileName = IO_FOLDER + fileName;
					}
					// copySPB decides about the IO file copy and then starts the actions itself.
					copySPB(device + ioFullPathName, dstFileName, type, actions);
				} else {
					doAction(type, actions);
				}
			}
		} catch (Exception e) {
			getLogger().severe("Error installing appl." +e.getMessage() );
		}
	}

	// create the sequence of actions necesary for installing the project
	private Vector<SequenceItem> createActionSequence(String device, XMLType type) {
		Vector<SequenceItem> actions = new Vector<SequenceItem>();
		// first, a for loop to create the list of files necessary for the installation
		for (int appl = 0; appl < type.getApplCount(); appl++) {
			// create the sequence for a single appl (copy and install)
			Vector singleInstallActions = createInstallSequence(type.getAppl(appl), device + type.getAppl(appl).getFile());
			// add this sequence to the global sequence
			actions.addAll(singleInstallActions);
		}
		if (type.getProgMessage() != null && type.getProgMessage().length() > 0 && type.getVarMessage() != null && type.getVarMessage().length() > 0) {
			// final message to be added to the file
			SequenceItem si = new SequenceItemReadFinalMessage(type.getProgMessage(), type.getVarMessage());
			actions.add(si);
		}

		return actions;
	}

	// execute the actions made by SequenceExecutionPage
	private void doAction(final XMLType type, final Vector actions) {
		// show the page that handle all the actions
		if (actions != null && actions.size() > 0) {
			final SequenceExecutionPage sqe = new SequenceExecutionPage(MainCEDPHandler.getUserConnection(), actions);
			// open the page
			PageFrame pageFrame = new PageFrame(sqe, null, new PageFrameListener() {
				public void onFrameOpen(PageFrame frame) {
					// nothing to do
				}

				public void onFrameClosed(PageFrame frame) {
					// Follow-up runs only when the sequence ends with status 2: wizard type "VP2"
					// and unknown non-empty types end there, "BROWSER" opens a browser page (with
					// its home URL if one is given) and shows the final message when it closes,
					// and no wizard shows the final message at once.
					if (sqe.getStatus() == 2) {
						// check if exist a GUI file to execute
						if (type != null && type.getWizardType() != null && type.getWizardType().length() > 0) {
							// found a wizard
							if ("VP2".equalsIgnoreCase(type.getWizardType())) {
								// nothing to do
							} else if ("BROWSER".equalsIgnoreCase(type.getWizardType())) {
								PageBrowser pb = new PageBrowser();
								String homeUrl = type.getWizardPage();
								if (homeUrl != null && homeUrl.length() > 0) {
									pb.setHomeUrl(homeUrl);
								}
								PageFrame pf = new PageFrame(pb, "WIZARD", new PageFrameListener() {
									public void onFrameOpen(PageFrame f) {
									}

									public void onFrameClosed(PageFrame f) {
										showFinalMessage();
									}
								});
								// open the page
								MainPanel.pagePanel.open(pf, 0);
							}
						} else {
							showFinalMessage();
						}
					}
				}
			});

			// open the page
			MainPanel.pagePanel.open(pageFrame, 2);
		}
	}

	/**
	 * Adds the IO file copy to the front of the actions so it runs before the install steps,
	 * asking the user first when the destination already exists.
	 */
	private void copySPB(final String srcFileName, final String dstFileName, final XMLType type, final Vector actions) {
		if (TPCEDPFile.exists(dstFileName)) {
			PageFrameListener listener = new PageFrameListener() {
				public void onFrameOpen(PageFrame f) {
				}

				// Fallback used after FILE_EXISTS: exit code 104 runs the install without copying
				// the IO file, any other code cancels it.
				public void onFrameClosed(PageFrame f) {
					PageMessage pm = (PageMessage) f.getPageAt(0);
					if (pm.getExitCode() == 104) {
						doAction(type, actions);
					}
				}
			};
			// Final copy so the anonymous listener below can capture it.
			final PageFrameListener listener2 = listener;
			// With overwrite allowed, exit code 104 on the question adds the overwriting copy and
			// installs; any other answer falls back to the FILE_EXISTS message.
			if (type.getOverwrite()) {
				showMessage(get("EXISTING_QUESTION"), 2, new PageFrameListener() {
					public void onFrameOpen(PageFrame frame) {
					}

					public void onFrameClosed(PageFrame frame) {
						PageMessage pm = (PageMessage) frame.getPageAt(0);
						if (pm.getExitCode() == 104) {
							actions.insertElementAt(new SequenceItemSysCall("FC/O", srcFileName, dstFileName), 0);
							doAction(type, actions);
						} else {
							showMessage(get("FILE_EXISTS"), 2, listener2);
						}
					}
				});
			} else {
				showMessage(get("FILE_EXISTS"), 2, listener2);
			}
		} else {
			// A missing destination needs no question, so the plain copy is added first and the
			// install starts at once.
			actions.insertElementAt(new SequenceItemSysCall("FC", srcFileName, dstFileName), 0);
			doAction(type, actions);
		}
	}

	/**
	 * Opens a sequence page with an empty action list only to show the completion and restart
	 * text; closing it also closes this install page.
	 */
	private void showFinalMessage() {
		Vector actions = new Vector();
		SequenceExecutionPage sepInst = new SequenceExecutionPage( MainCEDPHandler.getUserConnection(), actions);
		sepInst.showFinalMessage = 2;
		sepInst.strFinalMessageOk = get("INSTALLATION_COMPLETED") + "\n" + get("RESTART_REQUIRED");
		PageFrame pageFrame = new PageFrame(sepInst, "INSTALL", new PageFrameListener() {
			public void onFrameOpen(PageFrame frame) {
			}

			public void onFrameClosed(PageFrame frame) {
				closeMe();
			}
		});
		// open the page
		MainPanel.pagePanel.open(pageFrame, 2);
	}

	// create the sequence of actions necesary for installing a single project APPL
	private Vector createInstallSequence(XMLAppl appl, String srcFileName) {
		Vector actions = new Vector();
		// read the installation data of the APPL
		String destFileName = appl.getNewZip();
		String progFUI = appl.getProgrName();
		String varMessage = appl.getVarMessage();
		String varResult = appl.getVarResult();
		// now i have to create the name of the file
		if (srcFileName.indexOf('*') > 0) {
			// first i need to know if exist a file that respect name given by the user
			String path = srcFileName.substring(0, srcFileName.lastIndexOf('\\')+1);
			String file = srcFileName.substring(srcFileName.lastIndexOf('\\')+1);
			// I can get the list of all files in a folder
			Vector v = TPCEDPFile.listFiles(MainCEDPHandler.getSystemConnection(), path, "*");
			if (!v.isEmpty()) {
				Vector<AbstractTPFile> filtered = new Vector<AbstractTPFile>();
				// keep only the files matching the name pattern
				PathMatcher pm = FileSystems.getDefault().getPathMatcher("glob:" + file.toLowerCase() );
				for (int i=0; i<v.size(); i++) {
					TPCEDPFile epf = (TPCEDPFile) v.elementAt(i);
					// check if match
					if ( pm.matches(Paths.get(epf.getName().toLowerCase())) ) {
						filtered.add(epf);
					}
				}
				// Matches are sorted with NameSorter(1) and only the first is copied; when nothing
				// matches no copy step is added, but the unpack and wait steps are still added.
				if ( !filtered.isEmpty() ) {
					// sort by name
					NameSorter s = new NameSorter(1);
					Collections.sort(filtered, s);
					// choose the first
					TPCEDPFile f = (TPCEDPFile) filtered.elementAt(0);
					// i add a request to copy the file to the installation folder
					SequenceItem si = new SequenceItemSysCall("FC/O", f.getPath()+f.getName(), INST_FOLDER + destFileName);
					actions.add(si);
				}
			}			
		} else {
			// i add a request to copy the file to the installation folder
			SequenceItem si = new SequenceItemSysCall("FC/O", srcFileName, INST_FOLDER + destFileName);
			actions.add(si);
		}
		// now i decompress the file from the inst folder
		String fuiName = INST_FOLDER + destFileName;
		// remove extension if present
		if (fuiName.endsWith(".zip")) {
			// Strips a lower-case ".zip" ending only, e.g. "UD:\INST\Pack.zip" becomes
			// "UD:\INST\Pack"; ".ZIP" is kept.
			fuiName = fuiName.substring(0, fuiName.length() - 4);
		}
		SequenceItem si = new SequenceItemSysCall("FUI", fuiName);
		actions.add(si);
		// wait for the end of the installation program and read its result
		si = new SequenceItemWaitFUIProg(appl.getHelp(), progFUI, varMessage, varResult);
		actions.add(si);
		return actions;
	}

	// Variables declaration
	private JLabel statusBar;
	private JPanel panel1;
	private JLabel lblDevices;
	private TPComboBox cmbDevices;
	private JLabel lblAppls;
	/**
	 * Entries below defaultProjects.size() are bundled projects and the rest are device .appl
	 * files.
	 */
	private TPComboBox cmbAppls;
	private JLabel lblDetails;
	/**
	 * Holds type names for device projects but temp folder file names for default projects.
	 */
	private TPComboBox cmbDetails;
	private JLabel fieldHelp;
	// End of variables declaration

}
