/*
 * Lets the user pick a file path and then run one of two system calls on it, one for save and one
 * for load. When the page opens, it reads the controller variable SYS_ID over the system
 * connection and prefills the path field with a .C5G path under UD:/SYS/CNFG/, converted by
 * TPCEDPFile.convertPath. The browse action on the field opens PageInputFileName in its own
 * PageFrame and copies the chosen full path back when that frame closes. Softkey presses arrive at
 * onButtonEvent, which sends them to doSave, doLoad or closeMe. Save and load each wrap the
 * current path in an HTML question and pass a SequenceItemSysCall to execCommands.
 */
package com.fenretro.pages.setup.configure;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageInputFileName;
import com.fenretro.tp.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * The Class PageConfigure.
 */
public class PageConfigure extends AbstractPage implements TPButtonListener {
	
	/**
	 * Bundle name given to defaultMenuData for the softkey labels, whereas initComponentsI18n
	 * loads a fully qualified bundle name for the field and label texts.
	 */
	private static final String NAME_BUNDLE = "PageConfigure";

	// softkey
	private static final String ID_SAVE = "DEFAULT_SAVE";
	/**
	 * onButtonEvent compares action commands against these strings, so they must match the ones
	 * registered in setSoftkey.
	 */
	private static final String ID_LOAD = "DEFAULT_LOAD";
	private static final String ID_CLOSE = "DEFAULT_CLOSE";
	
	/** The initial file name. */
	private String initialFileName = "";

	/**
	 * Instantiates a new page configure.
	 */
	public PageConfigure() {
		// The components must exist before the alignment and softkey setup that follow, because
		// both touch jftfFile or register this page as listener.
		initComponents();
		jftfFile.setHorizontalAlignment(JFormattedTextField.LEFT);
		setSoftkey();
	}

	/**
	 * Browse file button is pressed.
	 * 
	 * @param e the action event
	 */
	private void onBrowse(ActionEvent e) {
		// open PageInputFileName
		final PageInputFileName pifn = new PageInputFileName();
		// Seeds the dialog with the current field text, so browsing starts from the path already
		// shown.
		pifn.setInitialValues(jftfFile.getText());
		pifn.setFieldsEnabled(true, true, true, false);
		pifn.setBrowseMenuEnabled();
		PageFrame pageFrame = new PageFrame(pifn, "SaveInfo");
		pageFrame.addFrameListener(new PageFrameListener() {
			public void onFrameOpen(PageFrame frame) {
			}

			// The field is updated only for the confirmed exit code, and any other way of closing
			// the dialog leaves the previous path in place.
			public void onFrameClosed(PageFrame frame) {
				// 104 is the exit code of a confirmed file selection
				if (pifn.getExitCode() == 104) {
					jftfFile.setText(pifn.getFullPathName());
				}
			}
		});
		// The dialog frame is opened with this page's own frame as its parent.
		MainPanel.pagePanel.open(pageFrame, getPageFrame());
	}

	private void initComponents() {
		jftfFile = new TPComboButton();
		label1 = new JLabel();

		// Font sizes are derived from the component's current font, here two points larger and for
		// the label three points larger.
		jftfFile.setFont(jftfFile.getFont().deriveFont(jftfFile.getFont().getSize() + 2.0f));
		jftfFile.addListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onBrowse(e);
			}

		});

		label1.setFont(label1.getFont().deriveFont(label1.getFont().getSize() + 3.0f));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The left container gap starts at 197 and absorbs extra width while the right gap stays
		// fixed at 174, and the field and label share one column with a preferred width of 359.
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap(197, Short.MAX_VALUE)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addComponent(jftfFile, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
						.addComponent(label1, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE))
					.addGap(174, 174, 174))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap(130, Short.MAX_VALUE)
					.addComponent(label1, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
					.addGap(18, 18, 18)
					.addComponent(jftfFile, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addGap(167, 167, 167))
		);
		
		// Texts are applied last, after both components exist.
		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageConfigure");
		// The combo field and the label both take the same FILE text.
		jftfFile.setField(TPResourceBundle.get(bundle, "FILE"));
		label1.setText(TPResourceBundle.get(bundle, "FILE"));
	}

	/**
	 * Configures the softkeys.
	 */
	public void setSoftkey() {
		// configure softkeys
	    defaultMenuData.setBundle(PageConfigure.NAME_BUNDLE);
		// The numbers are softkey slot positions: save in slot 0, load in slot 1, close in slot 7.
		defaultMenuData.setCommand(0, ID_SAVE, this);
		defaultMenuData.setCommand(1, ID_LOAD, this);
		defaultMenuData.setCommand(7, ID_CLOSE, this);
	}

	/**
	 * On open.
	 */
	@Override
	public void onOpen() {
		// This runs on every open, so a path the user edited is replaced by the default each time
		// the page is shown again.
		initC5GFileName();
	}

	/**
	 * Inits the name of the C5G file.
	 */
	private void initC5GFileName() {
		Controller	co = MainCEDPHandler.getSystemConnection();
		VariableEntry	ve = co.createVariableEntry("SYS_ID");
		EDPValue	val = null;
		val = ve.obtainValue(null, new MessageParameters());
		// instanceof is false for null as well as for any non-string value, and in both cases the
		// field and initialFileName keep their earlier contents.
		if( val instanceof EDPstr ){
			initialFileName = val.getStr().toString();
			// For example, if SYS_ID reads as ABC, the path before conversion is
			// UD:/SYS/CNFG/ABC.C5G.
			jftfFile.setText(
				TPCEDPFile.convertPath("UD:/SYS/CNFG/" + initialFileName + ".C5G"));
		}
	}

	/**
	 * Executes the action for the specified button.
	 * 
	 * @param e the e
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 are acted on, and any other type is ignored.
		if (e.getEventType() == 3
				|| e.getEventType() == 4) {
			String ac = e.getActionCommand();
			// An action command that matches none of the three IDs falls through without any
			// effect.
			if (ac.equals(ID_SAVE)) {
				getLogger().fine(ID_SAVE);
				doSave();
			} else if (ac.equals(ID_LOAD)) {
				getLogger().fine(ID_LOAD);
				doLoad();
			} else if (ac.equals(ID_CLOSE)) {
				getLogger().fine(ID_CLOSE);
				closeMe();
			}
		}
	}

	/**
	 * Perform saving operation.
	 */
	private void doSave() {
		String	message =	"<html>" +
									get("CONFIGURE_SAVE_QUESTION") + "\n"+
									jftfFile.getText() +
								"</html>";
		// The path is read from the field at the moment of the press and is used both in the
		// question text and as the argument of the call.
		execCommands(new SequenceItemSysCall("CSA", 
				jftfFile.getText()), message);
	}
	
	/**
	 * Perform loading operation.
	 */
	private void doLoad() {
		String	message =	"<html>" +
									get("CONFIGURE_LOAD_QUESTION") + "\n"+
									jftfFile.getText() +
								"</html>";
		// Mirrors doSave, except that it uses the load question key and the CLA call.
		execCommands(new SequenceItemSysCall("CLA", 
				jftfFile.getText()), message);
	}

	
	// GUI binder
	
	private TPComboButton jftfFile;


	private JLabel label1;
}
