/*
 * A form page for creating or editing one quick command, which is either a system call (a command
 * string with parameters) or a PDL2 statement with an optional program and context flag, plus a
 * confirmation-request flag. The constructor builds the Swing layout, applies localized texts and
 * registers the save and cancel softkeys. onOpen then selects system-call mode for a new command
 * or loads an existing XmlQuick, and each radio change re-runs refreshEnabling. Softkey presses
 * reach onButtonEvent; save validates the fields, obtains a file location and runs a two-step
 * sequence that is given the page itself, whose public getters expose the entered values. The page
 * closes with ID_SAVE only after that sequence reports success.
 */
package com.fenretro.pages.quick;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPJFormattedTextField;
import com.fenretro.lib.components.TPPDL2TextField;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSaveQuick;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageInputFileName;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.LineBorder;

public class PageAddCommand extends AbstractPage implements TPButtonListener {
	
	/**
	 * Exit codes read through getExitCode. ID_CANCEL is set as soon as cancel is pressed, but
	 * ID_SAVE is set only after the save sequence reports status 2.
	 */
	public static final int ID_SAVE = 1;
	public static final int ID_CANCEL = 2;

	/**
	 * These keys serve both as softkey command ids in setSoftkey and as the action commands
	 * compared in onButtonEvent, so the two places must stay in step.
	 */
	private static final String CANCEL = "DEFAULT_CANCEL";
	private static final String SAVE = "DEFAULT_SAVE";

	/**
	 * Stays 0 until a cancel or a successful save assigns one of the ID_ constants.
	 */
	private int exitCode;
	/**
	 * A null value means a new command is being created; onOpen and onSave both branch on it.
	 */
	private XmlQuick xmlQuick = null;

	/**
	 * Builds the components and softkeys but leaves xmlQuick null, so a page made this way always
	 * behaves as a new command.
	 */
	protected PageAddCommand() {	
		// Initialize everything
		initComponents();
	        // Set the softkey
        setSoftkey();
	}
	
	public PageAddCommand(XmlQuick xml, String currentPath) {
		// Chaining to this() first ensures the components exist before xmlQuick is stored; a null
		// xml gives the same behaviour as the no-argument constructor.
		this();
		xmlQuick = xml;
	}

	/**
	 * Slots 7 and 6 of the default menu are bound with this page as listener, so their presses
	 * arrive in onButtonEvent.
	 */
	public void setSoftkey(){
	    defaultMenuData.setCommand(7, CANCEL, this);
	    defaultMenuData.setCommand(6, SAVE, this);
	}

	private void sysCallRadioActionPerformed(ActionEvent e) {
        refreshEnabling();
   	}

	
	private void macroRadioActionPerformed(ActionEvent e) {
        refreshEnabling();
	}
	
	/**
	 * Every component must be created here before initComponentsI18n runs, because that method
	 * sets text on each of them.
	 */
	private void initComponents() {
        sysCallPanel = new JPanel();
        sysCallField = new TPJFormattedTextField();
        sysCallLabel = new JLabel();
        sysCallRadio = new TPRadioButton();
        macroPanel = new JPanel();
        pdl2lLabel = new JLabel();
        pdl2Field = new TPPDL2TextField();
        progLabel = new JLabel();
        progField = new TPJFormattedTextField();
        contexBox = new TPCheckBox();
        macroRadio = new TPRadioButton();
        confirmBox = new TPCheckBox();

        // With a null layout the page places its children only through the explicit setBounds
        // calls below.
        setLayout(null);

        //======== sysCallPanel ========
        {
            sysCallPanel.setBackground(new Color(230, 235, 242));
            sysCallPanel.setBorder(new LineBorder(Color.white));

            //---- sysCallField ----
            sysCallField.setField("Command [ cmnd_str <, param>...]");

            //---- sysCallLabel ----
            sysCallLabel.setFont(sysCallLabel.getFont().deriveFont(sysCallLabel.getFont().getSize() + 2f));

            //---- sysCallRadio ----
            sysCallRadio.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    sysCallRadioActionPerformed(e);
                }
            });

            GroupLayout sysCallPanelLayout = new GroupLayout(sysCallPanel);
            sysCallPanel.setLayout(sysCallPanelLayout);
            // The label keeps a fixed width of 163 while the field may grow up to Short.MAX_VALUE,
            // so any extra panel width goes to the command field.
            sysCallPanelLayout.setHorizontalGroup(
                sysCallPanelLayout.createParallelGroup()
                    .addGroup(sysCallPanelLayout.createSequentialGroup()
                        .addGroup(sysCallPanelLayout.createParallelGroup()
                            .addGroup(sysCallPanelLayout.createSequentialGroup()
                                .addGap(24, 24, 24)
                                .addComponent(sysCallRadio, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(sysCallPanelLayout.createSequentialGroup()
                                .addGap(38, 38, 38)
                                .addComponent(sysCallLabel, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sysCallField, GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE)))
                        .addContainerGap())
            );
            sysCallPanelLayout.setVerticalGroup(
                sysCallPanelLayout.createParallelGroup()
                    .addGroup(GroupLayout.Alignment.TRAILING, sysCallPanelLayout.createSequentialGroup()
                        .addGap(9, 9, 9)
                        .addComponent(sysCallRadio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(sysCallPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(sysCallLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addComponent(sysCallField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }
        add(sysCallPanel);
        // The panel's preferred size can be read here only because its GroupLayout was installed
        // above.
        sysCallPanel.setBounds(new Rectangle(new Point(41, 21), sysCallPanel.getPreferredSize()));

        //======== macroPanel ========
        {
            macroPanel.setBackground(new Color(230, 235, 242));
            macroPanel.setBorder(new LineBorder(Color.white));
            // With a null layout this panel has no layout manager to report a preferred size, so
            // one is computed by hand below.
            macroPanel.setLayout(null);

            //---- pdl2lLabel ----
            pdl2lLabel.setFont(pdl2lLabel.getFont().deriveFont(pdl2lLabel.getFont().getSize() + 2f));
            macroPanel.add(pdl2lLabel);
            pdl2lLabel.setBounds(39, 47, 270, 30);
            macroPanel.add(pdl2Field);
            pdl2Field.setBounds(39, 79, 574, 30);

            //---- progLabel ----
            progLabel.setFont(progLabel.getFont().deriveFont(progLabel.getFont().getSize() + 2f));
            macroPanel.add(progLabel);
            progLabel.setBounds(39, 112, 270, 30);
            macroPanel.add(progField);
            progField.setBounds(39, 149, 406, 30);

            //---- contexBox ----
            contexBox.setFont(contexBox.getFont().deriveFont(contexBox.getFont().getSize() + 2f));
            contexBox.setBackground(new Color(230, 235, 242));
            macroPanel.add(contexBox);
            contexBox.setBounds(450, 148, 163, 30);

            //---- macroRadio ----
            macroRadio.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    macroRadioActionPerformed(e);
                }
            });
            macroPanel.add(macroRadio);
            macroRadio.setBounds(24, 6, 158, macroRadio.getPreferredSize().height);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                // Takes the farthest right and bottom child edge; for example pdl2Field gives 39 +
                // 574 = 613 and progField gives 149 + 30 = 179. Left and top insets are not added
                // because child coordinates already include them.
                for(int i = 0; i < macroPanel.getComponentCount(); i++) {
                    Rectangle bounds = macroPanel.getComponent(i).getBounds();
                    preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                    preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                }
                Insets insets = macroPanel.getInsets();
                preferredSize.width += insets.right;
                preferredSize.height += insets.bottom;
                macroPanel.setMinimumSize(preferredSize);
                macroPanel.setPreferredSize(preferredSize);
            }
        }
        add(macroPanel);
        // These fixed bounds, not the preferred size computed above, decide where and how large
        // the panel appears on the page.
        macroPanel.setBounds(41, 129, 629, 201);

        //---- confirmBox ----
        add(confirmBox);
        confirmBox.setBounds(66, 335, 315, confirmBox.getPreferredSize().height);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // The same edge scan runs over the page itself, so confirmBox at y 335 sets the page's
            // preferred height.
            for(int i = 0; i < getComponentCount(); i++) {
                Rectangle bounds = getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            Insets insets = getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            setMinimumSize(preferredSize);
            setPreferredSize(preferredSize);
        }

        // The group makes the two radios mutually exclusive; neither is selected yet, which onOpen
        // or initMyCompontent settles.
        ButtonGroup typeCommand = new ButtonGroup();

    typeCommand.add(sysCallRadio);
	typeCommand.add(macroRadio);

	initComponentsI18n();
	}
	
	public void initComponentsI18n() {
        // The STATEMENT and PROGRAM keys supply both the label text and the setField value of the
        // matching input field.
        ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageAddCommand");

        sysCallLabel.setText(TPResourceBundle.get(bundle,"COMMAND"));
        sysCallRadio.setText(TPResourceBundle.get(bundle,"SYS_CALL"));
        pdl2lLabel.setText(TPResourceBundle.get(bundle,"STATEMENT"));
        pdl2Field.setField(TPResourceBundle.get(bundle,"STATEMENT"));
        progLabel.setText(TPResourceBundle.get(bundle,"PROGRAM"));
        progField.setField(TPResourceBundle.get(bundle,"PROGRAM"));
        contexBox.setText(TPResourceBundle.get(bundle,"CONTEXT"));
        macroRadio.setText(TPResourceBundle.get(bundle,"PDL2"));
		confirmBox.setText(TPResourceBundle.get(bundle,"CONFIRMATION_REQUEST"));
	}

	/**
	 * refreshEnabling must follow the selection so that only the active mode's fields are editable
	 * when the page first shows.
	 */
	public void  onOpen() {
		// A new command defaults to a system call; an existing one is loaded
		if (xmlQuick == null) {
 			sysCallRadio.setSelected(true);
 		}
 		else {
 			initMyCompontent();
 		}
        refreshEnabling();
	}
	
	/**
	 * A non-empty command takes precedence over a PDL2 statement. If both are empty, no radio is
	 * selected and refreshEnabling then leaves every field's enabled state unchanged.
	 */
	public void initMyCompontent() {
		if (xmlQuick.isConfirmRequest()) {
			confirmBox.setSelected(true);
		}

		if (!xmlQuick.getCommand().equals("")) {
			// system call
			sysCallRadio.setSelected(true);
			StringBuffer command = new StringBuffer();
			command.append(xmlQuick.getCommand());
			
			// Parameters are joined with single spaces; command "X" with params ["a", "b"] gives
			// "X a b".
			for (int i = 0; i < xmlQuick.getParams().size(); i++) {
				command.append(" ").append(xmlQuick.getParams().get(i));
			}
			
			sysCallField.setText(command.toString());
		}
		else if (!xmlQuick.getPdl2().equals("")) {
			macroRadio.setSelected(true);
			pdl2Field.setText(xmlQuick.getPdl2());
			if (!xmlQuick.getProgram().equals("")) {
				progField.setText(xmlQuick.getProgram());
			}
			if (xmlQuick.isContextEnabled()) {
				contexBox.setSelected(true);
			}
		}
	}

	/**
	 * When neither radio is selected, neither branch runs and the enabled states stay as they
	 * were.
	 */
	public void  refreshEnabling() {
		// Enable only the fields of the selected command type
		if (sysCallRadio.isSelected()) {
			sysCallField.setEnabled(true);
			pdl2Field.setEnabled(false);
			progField.setEnabled(false);
			contexBox.setEnabled(false);
		}
		else if (macroRadio.isSelected()) {
			sysCallField.setEnabled(false);
			pdl2Field.setEnabled(true);
			progField.setEnabled(true);
			contexBox.setEnabled(true);
		}
	}
	
	public void onButtonEvent(TPButtonEvent evt) {
		// All button events will come to this method
		String command = "";
		int eventType = evt.getEventType();
		// Only event types 3 and 4 are handled; every other event type is ignored.
		if (eventType  ==  3 ||
				eventType == 4) {
			command = evt.getActionCommand();
			if (SAVE.equals(command)) {
				getLogger().fine("ID_SAVE");
				// onSave does not set exitCode; that happens later in the saveXml frame listener,
				// and only on success.
				onSave();
			}
			else if (CANCEL.equals(command)) {
				getLogger().fine("ID_CANCEL");
				exitCode = ID_CANCEL;
				closeMe();
			}
		}
	}

    /**
     * A new command asks for a file name through a dialog, while an edited command is saved back
     * to the location it was loaded from.
     */
    public void onSave() {
    	if (checkValue()) {
    		if (xmlQuick == null) {
    			final PageInputFileName pifn = new PageInputFileName();
    			pifn.setFieldsEnabled(true, false, true, false);
    			pifn.setExtensionValue(".xml");
    			pifn.setDeviceFilter(new String[] {"UD:", "TX:", "XD:", "XD2:", "XD3:", "XD4:", "XD5:"});
    			// Splitting at the first slash gives device "UD:" and path "/SYS/TP5/QUICK/" as
    			// the dialog's defaults.
    			String tmp = "UD:/SYS/TP5/QUICK/";
    			pifn.setPathName(tmp.substring(tmp.indexOf("/")));
    			pifn.setDeviceName(tmp.substring(0, tmp.indexOf("/")));

    			showDialog(pifn, new PageFrameListener()
    			{

    				public void onFrameOpen(PageFrame frame)
    				{
    				}

    				public void onFrameClosed(PageFrame frame)
    				{

    					// Only this dialog exit code leads to saving; any other code leaves this
    					// page open without saving.
    					if (pifn.getExitCode() == 104)
    					{
    						String device = pifn.getDeviceName();
    						String path = pifn.getPathName();
    						// On any device other than UD: the chosen path is replaced, so picking
    						// TX: always saves under "TX:/TP5/QUICK/".
    						if (!device.equals("UD:"))
    						    path = "/TP5/QUICK/";

    						saveXml(pifn.getFileNameWithExtension(), device + path);
    					}

    				}
    			});
    		}
    		else {
    			// The device and path are concatenated with no separator, so the stored path must
    			// start with the slash.
    			saveXml(xmlQuick.getFileName(), xmlQuick.getDevice() + xmlQuick.getPathName());
    		}
    	}
    	else {
    		showMessage(get("DEFAULT_CHECK_VALUE"), 4);
    	}
    }
    
    /**
     * Only the active mode's required field is checked; the program field stays optional. With no
     * radio selected, the result is true.
     */
    public boolean checkValue() {
    	boolean res = true;
    	if (sysCallRadio.isSelected() && sysCallField.getText().equals("")) {
    		res = false;
    	}
    	if (macroRadio.isSelected() && pdl2Field.getText().equals("")) {
    		res = false;
    	}
    	return res;
    }
    
    /**
     * Returns true when the system-call field holds any text, the same test checkValue applies in
     * system-call mode.
     */
    public boolean checkSysCall() {
		if (!sysCallField.getText().equals("")) {
    		return true;
    	}
		else {
			return false;
		}
    }
    
    /**
     * Returns true when the statement field holds any text, the same test checkValue applies in
     * PDL2 mode.
     */
    public boolean checkMacro() {
    	if (!pdl2Field.getText().equals("")) {
    		return true;
    	}
		else {
			return false;
		}
    }

	/**
	 * An empty fileName shows an error and starts nothing. Otherwise ".xml" is appended when
	 * missing, so "menu" becomes "menu.xml".
	 */
	public void saveXml(String fileName, String pathWithDevice) {
		getLogger().fine("saveXml");
		if (fileName.length() > 0)
		{
			if (!fileName.endsWith(".xml"))
				fileName += ".xml";

			SequenceItemSaveQuick sisq = new SequenceItemSaveQuick(this, fileName, pathWithDevice);
			SequenceItemSysCall sisc = new SequenceItemSysCall("FUDM", pathWithDevice);
			// The array order runs the FUDM system call on the target directory before the save
			// item.
			SequenceItem[] siList = { sisc, sisq };

			String confirmationMessage = null;

			// The existence check uses the name after the extension was added. When the file is
			// absent, the confirmation message stays null.
			if (TPCEDPFile.exists(pathWithDevice + fileName))
				confirmationMessage = get("DEFAULT_EXISTING_QUESTION");

			PageFrame pageFrame = execCommands(siList, confirmationMessage);
			pageFrame.addFrameListener(new PageFrameListener()
			{

				public void onFrameOpen(PageFrame frame)
				{
				}

				public void onFrameClosed(PageFrame frame)
				{
					// The sequence frame's first page is cast to SequenceExecutionPage to read its
					// outcome.
					SequenceExecutionPage sep = (SequenceExecutionPage) frame.getPageAt(0);
					// Only status 2 closes this page with ID_SAVE; any other status keeps the page
					// open so the user can change the values and save again.
					if (sep.getStatus() == 2)
					{
						exitCode = ID_SAVE;
						closeMe();
					}
				}
			});
		}
		else
			showMessage(get("DEFAULT_ERR_FILENAME_MISSING"), 4);
	}

	public int getExitCode() {
		return exitCode;
	}
	
	/**
	 * Returns false both when PDL2 mode is selected and when no radio is selected.
	 */
	public boolean isSysCall() {
		return sysCallRadio.isSelected();
	}
	
	
	public String getSysCallField() {
		return sysCallField.getText();
	}
	
	
	public String getPdl2Field() {
		return pdl2Field.getText();
	}
	
	
	public String getProgField() {
		return progField.getText();
	}
	
	
	public boolean isContexEnabled() {
		return contexBox.isSelected();
	}
	
	
	public boolean isConfirmRequest() {
		return confirmBox.isSelected();
	}

    /**
     * These fields are assigned only in initComponents, which the constructor calls before any
     * other method can use them.
     */
    private JPanel sysCallPanel;
    private TPJFormattedTextField sysCallField;
    private JLabel sysCallLabel;
    private TPRadioButton sysCallRadio;
    private JPanel macroPanel;
    private JLabel pdl2lLabel;
    private TPPDL2TextField pdl2Field;
    private JLabel progLabel;
    private TPJFormattedTextField progField;
    private TPCheckBox contexBox;
    private TPRadioButton macroRadio;
    private TPCheckBox confirmBox;
}
