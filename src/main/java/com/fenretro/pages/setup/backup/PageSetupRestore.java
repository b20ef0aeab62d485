/*
 * Shows the controller's configured restore savesets in a single-selection table and lets the user
 * edit or clear the selected one. Rows come from CRCBackupConfig.getConfiguredRestoreList on the
 * system connection. They are reloaded each time the page is shown and after a save sequence
 * finishes. Editing opens a PageSaveSetConfiguration. When that page closes with changes to keep,
 * or when a clear is confirmed, the resulting SavesetRestore's save sequence item for the selected
 * row is run through execCommands. If any such sequence ended with status 2 or 3, closing the page
 * first shows a reminder and then writes the backup and restore sets to a PDL file.
 */
package com.fenretro.pages.setup.backup;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.PDLGenerator;
import com.fenretro.lib.util.StringUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.setup.backup.saveset.Saveset;
import com.fenretro.pages.setup.backup.saveset.SavesetBackup;
import com.fenretro.pages.setup.backup.saveset.SavesetRestore;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

public class PageSetupRestore extends AbstractPage implements TPButtonListener, PageFrameListener, TPTableListener
{
	/**
	 * Holds one CRCBackupConfig per row; updateTableData replaces its whole data vector.
	 */
	private BackupRestoreTableModel brtm = null;
	/**
	 * Set by editBackupSet and compared by identity in onFrameClosed to recognise when the
	 * editor's frame has closed.
	 */
	private PageSaveSetConfiguration pageSaveSetConfig = null;
	/**
	 * Page of the frame opened by showSaveRestoreSavesetPage, kept so onFrameClosed can recognise
	 * that frame and read its status.
	 */
	private SequenceExecutionPage restoreSEP = null;
	
	private static final String ID_EDIT = "EDIT";
	private static final String ID_CLEAR = "CLEAR";
	private static final String ID_CLOSE = "DEFAULT_CLOSE";
	
	/**
	 * Set once a save sequence ends with status 2 or 3 and never reset here; it decides whether
	 * closing shows the reminder and writes the PDL file.
	 */
	boolean changesDone = false;
	
    /**
     * Constructor
     */
    public PageSetupRestore() 
	{
		// initComponents creates the table, so the model and column settings must come after it.
		initComponents();
		brtm = new BackupRestoreTableModel();
		
		table.setModel(brtm);
		
		table.getTableHeader().setFont(table.getFont());
		table.getTableHeader().setFocusable(false);
		table.addTableListener(this);

		table.setDefaultRenderer(Object.class, new TPTableDefaultRenderer());

		// Column 0 is pinned at 30 pixels and column 1 at 150 by capping their maximum width, so
		// resizing the table leaves them unchanged.
		TableColumn tc = table.getColumnModel().getColumn(0);
		tc.setWidth(30);
		tc.setMaxWidth(30);
		tc.setPreferredWidth(30);
		
		tc = table.getColumnModel().getColumn(1);
		tc.setWidth(150);
		tc.setMaxWidth(150);
		tc.setPreferredWidth(150);
		
		setTitle(get("Restore"));
	}

    
	private void initComponents() 
	{
		panel1 = new JPanel();
        scrollPane1 = new JScrollPane();
        table = new TPTable();

        //======== panel1 ========
        {
        	panel1.setOpaque(false);

			//======== scrollPane1 ========
			{

				//---- table ----
				table.setRowHeight(31);
				table.setRowMargin(2);
				// Makes the table font 2 points larger than its default.
				table.setFont(table.getFont().deriveFont(table.getFont().getSize() + 2f));
				table.setShowVerticalLines(true);
				table.setShowHorizontalLines(true);
				// getCurrentRestoreSavesetIndex reads only the first selected index, which single
				// selection makes the only one.
				table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				scrollPane1.setViewportView(table);
			}

            GroupLayout panel1Layout = new GroupLayout(panel1);
            panel1.setLayout(panel1Layout);
            // The scroll pane grows from a preferred size of 664 by 304, with container gaps
            // around it.
            panel1Layout.setHorizontalGroup(
                panel1Layout.createParallelGroup()
                    .addGroup(panel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(scrollPane1, -1, 664, Short.MAX_VALUE)
                        .addContainerGap())
            );
            panel1Layout.setVerticalGroup(
                panel1Layout.createParallelGroup()
                    .addGroup(panel1Layout.createSequentialGroup()
                        .addComponent(scrollPane1, -1, 304, Short.MAX_VALUE)
                        .addContainerGap())
            );
        }

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(panel1, -1, -1, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(panel1, -1, -1, Short.MAX_VALUE)
                    .addContainerGap())
        );
        
		// The border title is set separately so initComponentsI18n can apply it again later.
		initComponentsI18n();
	}

    
	@Override
	public void initComponentsI18n()
	{
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageSetupBackupRestore");
		
        panel1.setBorder(new TitledBorder(null, TPResourceBundle.get(bundle, "SAVESET"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 18), Color.black));
	}


    @Override
	public void onOpen() 
	{
    	// Menu slots 0, 1 and 7 carry edit, clear and close, and each sends its button event back
    	// to onButtonEvent.
    	defaultMenuData.setBundle("PageSetupBackupRestore");
    	defaultMenuData.setCommand(0, ID_EDIT, this);
		defaultMenuData.setCommand(1, ID_CLEAR, this);
    	defaultMenuData.setCommand(7, ID_CLOSE, this);
	}


	@Override
    public void onShow() 
	{
        // Reloads from the controller every time the page is shown, not only when it opens.
        updateTableData();
	}

	
	@Override
    public void onButtonEvent(TPButtonEvent e) 
	{
		// Only event types 3 and 4 are acted on; other button events are ignored.
		if (e.getEventType() == 3 || e.getEventType() == 4)
		{
			String ac = e.getActionCommand();
			
			if(ID_EDIT.equals(ac))
			{
				editBackupSet();
			}
			else if(ID_CLEAR.equals(ac))
			{
				clearRestoreSet();
			}
			else if(ID_CLOSE.equals(ac))
			{
				if(changesDone)
				{
					// The reminder must be dismissed before savePDL runs and the page closes; the
					// exit code is not checked, so the PDL is written however the message is
					// closed.
					showMessage(get("CS_REMINDER"), 1, new PageFrameListener()
					{
						@Override
						public void onFrameOpen(PageFrame frame) 
						{
						}
	
						
						@Override
						public void onFrameClosed(PageFrame frame) 
						{
							savePDL();
							closeMe();
						}
					});
				}
				else
					closeMe();
			}
		}
	}
	

	private void showSaveRestoreSavesetPage(Saveset theNewSaveset) 
	{
		// Only restore savesets are run; a null or backup saveset returns without doing anything.
		if (theNewSaveset != null && theNewSaveset instanceof SavesetRestore) 
        {
			// getSaveSequenceItem receives the row index plus one, so the selected row at index 2
			// passes 3.
			int selectedRow = getCurrentRestoreSavesetIndex();

			if (selectedRow >= 0)
			{
				Controller co = MainCEDPHandler.getUserConnection();

				if (co != null)
				{
					PageFrame pf = execCommands(new SequenceItem[] {theNewSaveset.getSaveSequenceItem(selectedRow + 1) }, null);
					// This page listens to the execution frame so onFrameClosed can refresh the
					// table and record changesDone.
					pf.addFrameListener(this);
					// The first page of the frame returned by execCommands is cast to a
					// SequenceExecutionPage.
					restoreSEP = (SequenceExecutionPage) pf.getPageAt(0);
				}
			}
        }
	}

	
	@Override
	public String get(String key) 
	{
		// Every text lookup on this page goes to the PageSetupBackupRestore bundle.
		return get("PageSetupBackupRestore", key);
	}
	
	
	private void updateTableData() 
	{
		// fireTableDataChanged then makes the table redraw all rows from the new vector.
		brtm.setDataVector(CRCBackupConfig.getConfiguredRestoreList(MainCEDPHandler.getSystemConnection(), true));
		brtm.fireTableDataChanged();
	}


	private int getCurrentRestoreSavesetIndex()
	{
		// -1 stands for no table or no selection; callers treat any negative value as nothing
		// selected.
		int selectedSavesetIndex = -1;
		
		if(table != null)
		{
			int selectedRows[] = table.getSelectedRows();
			
			if (selectedRows != null && selectedRows.length > 0) 
				selectedSavesetIndex = selectedRows[0];
		}

		return selectedSavesetIndex;
	}
	

	private void clearRestoreSet()
	{
		// Proceeds when the selected row has a non-blank description or a non-blank getWhatBackup
		// text; with no selection both are null and nothing happens.
		if (isValidCurrentRestoreSavesetNameString() || isValidCurrentRestoreSavesetRuleListString()) 
		{
			// The controller-format text of the current saveset is built only to show it in the
			// confirmation message.
			String savesetString = new SavesetRestore(getCurrentRestoreSavesetNameString(), getCurrentRestoreSavesetRuleListString()).getSavesetInControllerFormat();
			
			showMessage(get("CLEAR_RESTORE_SAVESET_REQUEST") + ":\n" + savesetString + "\n" + get("PROCEED"), 
					2, 
					new PageFrameListener() 
			{
					@Override
					public void onFrameOpen(PageFrame frame) 
					{
					}

					
					@Override
					public void onFrameClosed(PageFrame frame) 
					{
						AbstractPage page = frame.getPageAt(0);

						// Only exit code 104 from the message page clears the row, by running the
						// save sequence of an empty SavesetRestore for it; any other exit changes
						// nothing.
						if (((PageMessage) page).getExitCode() == 104)
						{
							showSaveRestoreSavesetPage(new SavesetRestore("", ""));
						}
					}
			});
		}
	}
	
	
	private void editBackupSet() 
	{
		int selRow = table.getSelectedRow();
		
		if(selRow >= 0)
		{
			// The editor works on a new SavesetRestore built from the row's CRCBackupConfig, not
			// on the model row itself.
			pageSaveSetConfig = new PageSaveSetConfiguration(new SavesetRestore(brtm.getElementAt(selRow)), 2);

            PageFrame pageFrame = new PageFrame(pageSaveSetConfig, null);
            pageFrame.addFrameListener(this);
            // Opened as a child of this page's frame; closing it reaches onFrameClosed here.
            MainPanel.pagePanel.open(pageFrame, getPageFrame());
		}
	}
	
	
	private boolean isValidCurrentRestoreSavesetNameString()
	{
		// Valid means non-null; getCurrentRestoreSavesetNameString already turns blank text into
		// null.
		return getCurrentRestoreSavesetNameString() != null;
	}

	
	private boolean isValidCurrentRestoreSavesetRuleListString()
	{
		return getCurrentRestoreSavesetRuleListString() != null;
	}

	
	/**
	 * Returns the selected row's description, or null when nothing is selected, the row is null,
	 * or the text is blank after trimming (for example "  " gives null).
	 */
	private String getCurrentRestoreSavesetNameString()
	{
		String newRuleList = null;
		
		int r = getCurrentRestoreSavesetIndex();
		
		if(r >= 0)
		{
			CRCBackupConfig b = brtm.getElementAt(r);
			
			if(b != null)
			{
				String n = b.getDescription();
				
				if(n != null && !"".equals(n.trim()))
					newRuleList = n;
			}
		}
		
		return newRuleList;
	}

	
	/**
	 * Works like the name lookup but reads getWhatBackup, with the same null results.
	 */
	private String getCurrentRestoreSavesetRuleListString()
	{
		String newName = null;
		
		int r = getCurrentRestoreSavesetIndex();
		
		if(r >= 0)
		{
			CRCBackupConfig b = brtm.getElementAt(r);
			
			if(b != null)
			{
				String l = b.getWhatBackup();
				
				if(l != null && !"".equals(l.trim()))
					newName = l;
			}
		}
		
		return newName;
	}

	
	private void savePDL()
	{
		// The file name is the short system id plus "_BAK" in the given directory, and privileged
		// access is switched on before any assignment is added.
		PDLGenerator pg = new PDLGenerator("UD:/SYS/CNFG/PDL/", MainPanel.getTPSystemState().getSysIdShort() + "_BAK");
		pg.setPrivilegedAccess(true);
		Controller co = MainCEDPHandler.getSystemConnection();
		
		if(co != null)
		{
			// Each array element becomes a one-based assignment: element 0 holding X produces
			// "$BACKUP_SET[1] := " followed by the PDL2 string form of X.
			EDPValue v = co.createVariableEntry("$BACKUP_SET").obtainValue(null, new MessageParameters());
			
			// string array value
			if(v != null && v.m_Type == 34)
			{
				EDPstr strs[] = v.getAstr().value;
				
				for(int i = 0; i < strs.length; i++)
				{
					String s = StringUtilities.toPDL2String(strs[i].ad_value);
					pg.addAssegnazione("$BACKUP_SET[" + (i + 1) + "] := " + s);
				}
			}
			
			// $RESTORE_SET is written out in the same one-based way.
			v = co.createVariableEntry("$RESTORE_SET").obtainValue(null, new MessageParameters());
			
			if(v != null && v.m_Type == 34)
			{
				EDPstr strs[] = v.getAstr().value;
				
				for(int i = 0; i < strs.length; i++)
				{
					String s = StringUtilities.toPDL2String(strs[i].ad_value);
					pg.addAssegnazione("$RESTORE_SET[" + (i + 1) + "] := " + s);
				}
			}
			
			// Only element 3 of $DFT_DV is read and written.
			v = co.createVariableEntry("$DFT_DV").createArrayEntry(3).obtainValue(null, new MessageParameters());
			
			// single string value
			if(v.m_Type == 4)
			{
				String s = StringUtilities.toPDL2String(v.getStr().ad_value);
				pg.addAssegnazione("$DFT_DV[3] := " + s);
			}
			
			// The file is written whenever a system connection exists, even if none of the three
			// variables added an assignment; without a connection savePDL does nothing.
			pg.writeFile();
		}
		
	}
	

	@Override
	public void onFrameOpen(PageFrame frame) 
	{
	}

	
	@Override
	public void onFrameClosed(PageFrame frame) 
	{
		AbstractPage page = frame.getPageAt(0);
		
		// Frames are told apart by comparing the closed frame's first page with the stored editor
		// and execution pages.
		if(page == pageSaveSetConfig)
		{
			if(pageSaveSetConfig.changesMustBeSaved())
			{
				Saveset bs = pageSaveSetConfig.getSaveset();
                
				showSaveRestoreSavesetPage(bs);
			}
		}
		
		else if(page == restoreSEP)
		{
			// Only status 2 or 3 marks changesDone, but the table is reloaded whatever the status.
			if(restoreSEP.getStatus() == 2 || restoreSEP.getStatus() == 3)
				changesDone = true;
			
			updateTableData();
		}
	}

	
	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol) 
	{
	}


	@Override
	public void itemClicked(TPTable source, int row, int col, int type) 
	{
		// A click of type 1 opens the editor, the same as the edit menu command.
		if(type == 1)
		{
			editBackupSet();
		}
	}
	
	
	private JPanel panel1;
    private JScrollPane scrollPane1;
    private TPTable table;
}
