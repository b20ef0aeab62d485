/*
 * Builds a Swing page that gathers options for a file backup or a file restore and hands them, as
 * a command string plus a parameter list, to a sequence execution page on the user connection. The
 * mode given to the constructor decides which configured commands fill the saveset combo, which
 * labels are shown, whether the overwrite box appears and which command OK sends. The device combo
 * is filled from the system connection and refilled by `run` when device insert or remove events
 * arrive. Those events are opened in `onShow` and closed in `onHide`, so a hide must follow a
 * show. The OK softkey dispatches to `doBackup` or `doRestore` by mode, and Close closes the page.
 */
package com.fenretro.pages.file;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPJFormattedTextField;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.Event;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.setup.backup.CRCBackupConfig;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PageBackupRestore extends AbstractPage 
implements TPButtonListener, ItemListener, 
ChangeListener, CEDPRunnable
{

	private static final String NAME_BUNDLE = "PageBackupRestore";
	private static final String ID_CLOSE = "DEFAULT_CLOSE";
	private static final String ID_OK = "DEFAULT_OK";
	
	/**
	 * With MODE_UNKNOWN, neither list is loaded, OK does nothing, and `initMyComponentI18n` shows
	 * the restore-style FROM/NEWER labels.
	 */
	public static final int MODE_UNKNOWN = 0;
	public static final int MODE_BACKUP = 1;
	public static final int MODE_RESTORE = 2;
	
	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it at
	 * MODE_UNKNOWN.
	 */
	private int pageMode = MODE_UNKNOWN;
	
	/**
	 * Opened by `registerEvents(true)` and closed by `registerEvents(false)`; they are null until
	 * the page is first shown.
	 */
	Event evXdIns, evXdRem;
	/**
	 * Passed as the message id of both device events; `run` compares the incoming id against it to
	 * decide whether to refill the device list.
	 */
	static String ID_REFRESH_DEVICES_LIST = "RefreshDevices";
	
	/**
	 * Command strings of the configured backup or restore entries, in list order; they become the
	 * values of the saveset combo.
	 */
	Vector<String> ev = new Vector<String>();
	
	/**
	 * Builds and translates the components only: no listeners are attached, no lists are filled
	 * and no softkeys are set.
	 */
	public PageBackupRestore() {
	    initComponents();
	}
	
	/**
	 * Constructor
	 * @param pageMode
	 */
    public PageBackupRestore(int pageMode) {
        // Components must exist before `initMyPage` below attaches listeners and fills the combos.
        this();
		
		this.pageMode = pageMode;
		
		// Stays null for MODE_UNKNOWN, which leaves `ev` empty.
		Vector <CRCBackupConfig> temp = null;
		
		switch(pageMode )
		{
		case MODE_BACKUP:
			temp = CRCBackupConfig.getConfiguredBackupList(MainCEDPHandler.getSystemConnection(), false);
			break;
		case MODE_RESTORE:
			temp = CRCBackupConfig.getConfiguredRestoreList(MainCEDPHandler.getSystemConnection(), false);
			break;
		}
		
		// Convert to String Vector 
		if(temp != null)
		{
			// Each configuration contributes its `getCommand()` string, so the combo shows
			// commands rather than the config objects.
			for(int i=0; i < temp.size(); i++)
				ev.add(temp.elementAt(i).getCommand());
		}
		
		// Order matters: `initMyPage` needs `ev` filled. `initMyComponentI18n` runs again here
		// because its first call, from `initComponents`, ran while `pageMode` was still
		// MODE_UNKNOWN and so set the restore labels.
		initMyPage();
		setSoftkey();
		// Translate data
		initMyComponentI18n();	    
	}
    
	/**
	 * Initialize the components
	 */
   private void initComponents(){
        // JFormDesigner - Component initialization - DO NOT MODIFY//GEN-BEGIN:initComponents
        rbFileName = new TPRadioButton();
        rbSaveSet = new TPRadioButton();
        tfFileName = new TPJFormattedTextField();
        separator1 = new JSeparator();
        cbSaveSets = new TPComboBox();
        lbToFrom = new JLabel();
        cbToFrom = new TPComboBox();
        chAfter = new TPCheckBox();
        tfAfter = new TPJFormattedTextField();
        chIncrementalNewer = new TPCheckBox();
        chOverwrite = new TPCheckBox();

        //---- rbFileName ----
        rbFileName.setFont(rbFileName.getFont().deriveFont(rbFileName.getFont().getSize() + 3f));

        //---- rbSaveSet ----
        rbSaveSet.setFont(rbSaveSet.getFont().deriveFont(rbSaveSet.getFont().getSize() + 3f));

        //---- tfFileName ----
        tfFileName.setFont(tfFileName.getFont().deriveFont(tfFileName.getFont().getSize() + 3f));

        //---- separator1 ----
        separator1.setBackground(new Color(196, 210, 220));
        separator1.setOpaque(true);
        separator1.setForeground(new Color(196, 210, 220));
        separator1.setOrientation(SwingConstants.VERTICAL);

        //---- cbSaveSets ----
        cbSaveSets.setBackground(Color.white);
        cbSaveSets.setFont(cbSaveSets.getFont().deriveFont(cbSaveSets.getFont().getSize() + 3f));

        //---- lbToFrom ----
        lbToFrom.setFont(lbToFrom.getFont().deriveFont(lbToFrom.getFont().getSize() + 3f));

        //---- cbToFrom ----
        cbToFrom.setBackground(Color.white);
        cbToFrom.setFont(cbToFrom.getFont().deriveFont(cbToFrom.getFont().getSize() + 3f));

        //---- chAfter ----
        chAfter.setOpaque(false);
        chAfter.setFont(chAfter.getFont().deriveFont(chAfter.getFont().getSize() + 3f));

        //---- tfAfter ----
        tfAfter.setFont(tfAfter.getFont().deriveFont(tfAfter.getFont().getSize() + 3f));

        //---- chIncrementalNewer ----
        chIncrementalNewer.setOpaque(false);
        chIncrementalNewer.setFont(chIncrementalNewer.getFont().deriveFont(chIncrementalNewer.getFont().getSize() + 3f));

        //---- chOverwrite ----
        chOverwrite.setOpaque(false);
        chOverwrite.setFont(chOverwrite.getFont().deriveFont(chOverwrite.getFont().getSize() + 3f));
        // Hidden by default; `initMyPage` makes it visible only in restore mode, and only
        // `doRestore` reads it.
        chOverwrite.setVisible(false);

        // The left column holds the file name field, the to/from label and combo, and the after
        // checkbox and field. The right column holds the saveset radio and combo, the
        // incremental/newer box and the overwrite box. The vertical separator sits between the
        // file name field and the saveset column.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup()
                        .addGroup(layout.createSequentialGroup()
                            .addGap(69, 69, 69)
                            .addComponent(tfFileName, GroupLayout.PREFERRED_SIZE, 226, GroupLayout.PREFERRED_SIZE)
                            .addGap(69, 69, 69)
                            .addComponent(separator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup()
                            .addGap(44, 44, 44)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(tfAfter, GroupLayout.PREFERRED_SIZE, 226, GroupLayout.PREFERRED_SIZE)
                                .addComponent(chAfter, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbToFrom, GroupLayout.PREFERRED_SIZE, 225, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(layout.createSequentialGroup()
                            .addGap(44, 44, 44)
                            .addGroup(layout.createParallelGroup()
                                .addComponent(rbFileName, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lbToFrom, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 56, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(rbSaveSet, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                            .addGap(74, 74, 74))
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(cbSaveSets, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
                                .addComponent(chIncrementalNewer, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                .addComponent(chOverwrite, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1, Short.MAX_VALUE))
                            .addGap(55, 55, 55))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addGap(40, 40, 40)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(separator1, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup()
                                .addComponent(rbFileName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(rbSaveSet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGap(18, 18, 18)
                            .addGroup(layout.createParallelGroup()
                                .addComponent(tfFileName, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbSaveSets, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))))
                    .addGap(21, 21, 21)
                    .addComponent(lbToFrom, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cbToFrom, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addGap(33, 33, 33)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(chAfter, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(chIncrementalNewer, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(tfAfter, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(chOverwrite, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(55, Short.MAX_VALUE))
        );

        //---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        // Grouping makes the two radios exclusive, so `itemStateChanged` always enables exactly
        // one of the file name field and the saveset combo.
        buttonGroup1.add(rbFileName);
        buttonGroup1.add(rbSaveSet);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
        
        initComponentsI18n();
    }
   
   /**
    * Translate GUI components
    */
  public void initComponentsI18n(){
    //    											 Caricamento del bundle relativo
	  ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties." + PageBackupRestore.NAME_BUNDLE);
	  	  
	  /***
	   * Blocco di traduzione per internazionalizzazione
	   */	  
	  rbFileName.setText(TPResourceBundle.get(bundle, "FILE_NAME"));
	  rbSaveSet.setText(TPResourceBundle.get(bundle, "SAVESET"));
	  
	  // The TO text and the INCREMENTAL text set below are replaced by mode-specific texts in
	  // `initMyComponentI18n`.
	  lbToFrom.setText(TPResourceBundle.get(bundle, "TO"));
	  chAfter.setText(TPResourceBundle.get(bundle, "AFTER"));
	  
	  chIncrementalNewer.setText(TPResourceBundle.get(bundle, "INCREMENTAL"));
	  chOverwrite.setText(TPResourceBundle.get(bundle, "OVERWRITE"));

	  /***
	   * Fine blocco di traduzione per internazionalizzazione
	   */	  

	  initMyComponentI18n();

	} 
  
  	/**
  	 * Custom initialization
  	 */
	public void initMyPage(){
		// Both radios report to `itemStateChanged`, which keeps the file name field and the
		// saveset combo enabled in step with the selection.
		rbSaveSet.addItemListener(this);
	    rbFileName.addItemListener(this);
	    
	    // Every change of the after checkbox re-enables or disables the after field through
	    // `stateChanged`.
	    chAfter.addChangeListener(this);

	    // The overwrite option is shown only for restore, and only doRestore
	    // reads it.
	    if(pageMode == MODE_RESTORE)
	    	chOverwrite.setVisible(true);
	    
	    // Empty when no entries are configured or the mode is unknown.
	    cbSaveSets.setValues(ev);
	    
	    // Fill backup/restore devices list
	    fillDevsList();
	    
	    // Reset initial data
	    rbFileName.setSelected(true);		// Filename 
	    chAfter.setSelected(false);			// After
	    // Default value for the after field. The field starts disabled because the after box was
	    // just cleared.
	    tfAfter.setText("0");
	    tfAfter.setEnabled(chAfter.isSelected());
	    chOverwrite.setSelected(false);
	}
	
	/**
	 * custom translation
	 */
	public void initMyComponentI18n(){
    	// Filter always active
    	tfFileName.setText("*");
    	
		// Adjust some translations
	    if(pageMode == 1)
	    {
	    	// Only pageMode 1 (MODE_BACKUP) gets the TO/INCREMENTAL texts; every other mode falls
	    	// to FROM/NEWER.
	    	lbToFrom.setText(get("TO"));
	    	chIncrementalNewer.setText(get("INCREMENTAL"));
	    }
	    else
	    {
	    	lbToFrom.setText(get("FROM"));
	    	chIncrementalNewer.setText(get("NEWER"));
	    }
	}
    
	/**
	 * Set softkey
	 */
	public void setSoftkey(){
    	// Slots 6 and 7 carry OK and Close; their labels come from this page's bundle, and
    	// `onButtonEvent` matches the same IDs.
    	defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(6, PageBackupRestore.ID_OK, this);
		defaultMenuData.setCommand(7, PageBackupRestore.ID_CLOSE, this);
    }
	
	/*
	 * Specific methods
	 */
	private void fillDevsList()
	{
		// The device list comes from the system connection each time, so a refresh reflects the
		// current devices.
		Vector devs = null;
		devs = CRCBackupConfig.getBackupRestoreDevicesList(MainCEDPHandler.getSystemConnection());
		
		cbToFrom.setValues(devs);
		// Resets the selection to the first device on every refill, including refills triggered by
		// `run`.
		cbToFrom.setSelectedIndex(0);		
	}
    
    public void onShow() {
    	// Device events are live only while the page is visible; `onHide` closes what this opens.
    	registerEvents(true);
    }
    public void onHide() {
    	registerEvents(false);
    }

    public void onButtonEvent(TPButtonEvent e) {
		String command = "";
		// Only event types 3 and 4 trigger an action; other button events are ignored.
		if(e.getEventType() == 3 || e.getEventType() == 4){
			command = e.getActionCommand();
			if(PageBackupRestore.ID_OK.equals(command)){
				
				// In MODE_UNKNOWN neither case matches, so OK does nothing.
				switch(pageMode)
				{
				case MODE_BACKUP:
					getLogger().fine("doBackup");
					doBackup();
					break;
				case MODE_RESTORE:
					getLogger().fine("doRestore");
					doRestore();					
					break;
				}
				
			}else if(PageBackupRestore.ID_CLOSE.equals(command))
		        closeMe();

		}
	}
   
   private void doBackup()
   {
	Vector params = new Vector();
	// One letter is appended for each option, and each option with a value adds that value to
	// `params` in the same order. Example: saveset + after + incremental gives "FUB/SATI" with
	// params [saveset, after text, device]. The default file name choice gives "FUB/T" with params
	// [file name, device].
	String cmd = "FUB/";
	
	// FILENAME OR SAVESET
	if(rbFileName.isSelected())
	{
		params.addElement(tfFileName.getText());
	}
	else
	{
		// SAVESET
		cmd += "S";
		params.addElement(cbSaveSets.getSelectedItem());
	}
	
	// AFTER
	if(chAfter.isSelected()) {
		cmd += "A";
		params.addElement(tfAfter.getText());
	}
	// TO
	cmd += "T";
	// T and the device are always added, so the device is always the last parameter.
	params.addElement(cbToFrom.getSelectedItem());
	
	// INCREMENTAL
	if(chIncrementalNewer.isSelected())
		cmd += "I";
	
	
	// The single system-call item runs on the user connection. The execution page shows the
	// AskBackup text as its confirmation message before running it.
	SequenceItem si = new SequenceItemSysCall(cmd, params);
	// Create page
	SequenceExecutionPage sqe = new SequenceExecutionPage(MainCEDPHandler.getUserConnection(), si);
	sqe.confirmationMessage = get("AskBackup");
	sqe.showFinalMessage = 2;
	PageFrame frame = new PageFrame(sqe, "");
	// Opened with this page's frame passed alongside the new frame.
	MainPanel.pagePanel.open(frame, this.getPageFrame());
   }
   
   private void doRestore()
   {
	Vector params = new Vector();
	// Same scheme as `doBackup`, with different letters. Example: file name + newer + overwrite
	// gives "FUR/FNO" with params [file name, device].
	String cmd = "FUR/";
	
	// FILENAME OR SAVESET
	if(rbFileName.isSelected())
	{
		params.addElement(tfFileName.getText());
	}
	else
	{
		// SAVESET
		cmd += "S";
		params.addElement(cbSaveSets.getSelectedItem());
	}
	
	// AFTER
	if(chAfter.isSelected()) {
		cmd += "A";
		params.addElement(tfAfter.getText());
	}
	// FROM
	cmd += "F";
	// F and the device are always added, so the device is always the last parameter.
	params.addElement(cbToFrom.getSelectedItem());
	
	// NEWER
	if(chIncrementalNewer.isSelected())
		cmd += "N";
	
	// OVERWRITE
	if(chOverwrite.isSelected())
		cmd += "O";
	
	// Create sequence item
	SequenceItem si = new SequenceItemSysCall(cmd, params);
	// Create page
	SequenceExecutionPage sqe = new SequenceExecutionPage(MainCEDPHandler.getUserConnection(), si);
	sqe.confirmationMessage = get("AskRestore");
	sqe.showFinalMessage = 2;
	PageFrame frame = new PageFrame(sqe, "");
	MainPanel.pagePanel.open(frame, this.getPageFrame());
   }

   /**
    * Reads both radios rather than the event. This keeps the two inputs consistent whichever radio
    * fired, and makes the deselect and select events of one switch harmless.
    */
   public void itemStateChanged(ItemEvent e){
		tfFileName.setEnabled(rbFileName.isSelected());
    	cbSaveSets.setEnabled(rbSaveSet.isSelected());
	   
   }
   
 /**
  * The state is re-read on every change event, so repeated events leave the field matching the
  * checkbox.
  */
 public void stateChanged(ChangeEvent e) {
	   tfAfter.setEnabled(chAfter.isSelected());
 	
	}
   
	private void registerEvents(boolean bReg)
	{
		// true opens both device events and false closes them, so calls must alternate starting
		// with true.
		if(bReg)
		{

			// Register new/remove device
			Controller co = MainCEDPHandler.getSystemConnection();

			// Listen to asynch unsolicited messages
			MessageParameters mp = new MessageParameters();
			// The messages are asynchronous, and this page is the support task, so device
			// notifications arrive at `run` and `error` carrying ID_REFRESH_DEVICES_LIST.
			mp.m_Asynchronous = true;
			mp.m_SupportTask = this;
			mp.m_Id = ID_REFRESH_DEVICES_LIST;

			EventParameters ep = new EventParameters();
			ep.m_MessageParameters = mp;
			ep.m_Attributes = 8;

			// Device inserted
			evXdIns = co.createSystemEvent(155, ep);
			evXdIns.open(new MessageParameters());
			// Device removed
			evXdRem = co.createSystemEvent(156, ep);
			evXdRem.open(new MessageParameters());
		}
		else
		{
			// Close events
			evXdIns.close(new MessageParameters());
			evXdRem.close(new MessageParameters());			
		}
		
	}

	public void run(EDPValue val, Object id) 
	{
		// Any message with the refresh id rebuilds the device combo, which also moves its
		// selection back to the first entry.
		if(ID_REFRESH_DEVICES_LIST.equals(id))
		{
			// Get new devices list
			fillDevsList();
		}
	}

	/**
	 * Errors on the device events are ignored, and the device list keeps its last contents.
	 */
	public void error(EDPValue val, Object id) {
		
	}
    
	// JFormDesigner - Variables declaration - DO NOT MODIFY//GEN-BEGIN:variables
    private TPRadioButton rbFileName;
    private TPRadioButton rbSaveSet;
    private TPJFormattedTextField tfFileName;
    private JSeparator separator1;
    private TPComboBox cbSaveSets;
    private JLabel lbToFrom;
    private TPComboBox cbToFrom;
    private TPCheckBox chAfter;
    private TPJFormattedTextField tfAfter;
    private TPCheckBox chIncrementalNewer;
    private TPCheckBox chOverwrite;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
    
}
