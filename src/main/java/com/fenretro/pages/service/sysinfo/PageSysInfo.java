/*
 * Shows the controller's system information as a two-level tree of categories holding name/value
 * entries, with two softkeys to save or generate that information. displaySysInfo rebuilds the
 * tree from a list read over the system connection each time the page opens or its texts are
 * reloaded. Save asks for a file name, defaulting to the SYS_ID value plus _SYSINFO, and runs a
 * system call with the chosen path. Generate first tests a user right, then requires the TX:
 * device before it runs an info sequence, and reports the outcome in a message.
 */
package com.fenretro.pages.service.sysinfo;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.tptree.TPTree;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemInfo;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemTestUserRight;
import com.fenretro.pages.commondialog.PageInputFileName;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class PageSysInfo extends AbstractPage implements TPButtonListener {

	private static final String NAME_BUNDLE = "PageSysInfo";
	
	public static final String FILE_NAME_SUFFIX = "_SYSINFO";

	public static final String ID_SAVE = "SAVE_TO";
	public static final String ID_GENERATE = "GENERATE";

	private JLabel label;
	private JScrollPane scrollPane1;
	private TPTree dataTable;
	
	public PageSysInfo() {
		super();
		initComponents();
		
		setSoftkey();
	}

	private void initComponents() {
		
		label = new JLabel();
		scrollPane1 = new JScrollPane();
		dataTable = new TPTree();

		// ======== this ========
		setMaximumSize(new Dimension(730, 380));
		setLayout(new BorderLayout());


		// ---- label ----
		label.setPreferredSize(new Dimension(0, 30));
		add(label, BorderLayout.NORTH);

		// ---- table ----
		dataTable.setRowHeight(28);
		dataTable.setAutoResizeMode(0);
		scrollPane1.setViewportView(dataTable);
		add(scrollPane1, BorderLayout.CENTER);
	}

	@Override
	public void initComponentsI18n() {
		displaySysInfo();
	}
	
	@Override
	public void onOpen() {
		displaySysInfo();
	}
	
	/**
	 * Softkey 0 is save and softkey 1 is generate; onButtonEvent on this page handles both.
	 */
	private void setSoftkey(){

		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0, ID_SAVE,this);
		defaultMenuData.setCommand(1, ID_GENERATE,this);

	}

	public void onButtonEvent(TPButtonEvent e)
	{
		String command = "";
		
		// Only event types 3 and 4 trigger an action; commands are compared case-sensitively here.
		if(e.getEventType() == 3 || e.getEventType() == 4){

			command = e.getActionCommand();

			if(ID_SAVE.equals(command)){
				final PageInputFileName pifn = new  PageInputFileName();
				pifn.setInitialValues(getDefaultFileName(), "", "", ".TXT");
				pifn.setFieldsEnabled(true,true,true,false);
				pifn.setPreferredDeviceSelectionOrder(new String[] {"TX:","XD:","XD2:","XD3:","XD4:","XD5:","TD:"});
				PageFrame pageFrame = new PageFrame(pifn,"SaveInfo");
				pageFrame.addFrameListener(new PageFrameListener() {
					public void onFrameOpen(PageFrame frame) { }
					public void onFrameClosed(PageFrame frame) 
					{
						// The system call runs only when the dialog closes with exit code 104; any
						// other exit does nothing.
						if(pifn.getExitCode()==104)
						{
							execCommands(new SequenceItemSysCall("SCV" , pifn.getFullPathName()), null);
						}
					}
				});
				MainPanel.pagePanel.open(pageFrame, this.getPageFrame());
			} 
			else if(ID_GENERATE.equals(command)){
				
				SequenceItemTestUserRight situr = new SequenceItemTestUserRight(32768L);
				// The rights test runs as its own sequence frame, and every later step waits for
				// that frame to close.
				PageFrame pFrame = execCommands(situr, null);
				pFrame.addFrameListener(new PageFrameListener() {
					public void onFrameOpen(PageFrame frame) {	}
					public void onFrameClosed(PageFrame frame) {
						SequenceExecutionPage sep = (SequenceExecutionPage)frame.getPageAt(0);
						// Only status 2 lets the action continue; any other status ends it without
						// a message.
						if(sep.getStatus() == 2)
						{
							Vector<String> devicesList = CEDPUtilities.getDevicesList(MainCEDPHandler.getUserConnection(), 16);
							// A null device list is handled like a list without TX: and asks the
							// user to insert a device.
							if(devicesList != null && devicesList.contains("TX:"))
							{
								SequenceItemInfo sii = new  SequenceItemInfo();
								
								PageFrame pageFrame = execCommands(new SequenceItem[] {sii} , null);
								pageFrame.addFrameListener(new PageFrameListener() {
									public void onFrameOpen(PageFrame f){}
									public void onFrameClosed(PageFrame f)
									{
										AbstractPage page = f.getPageAt(0);
										SequenceExecutionPage se = (SequenceExecutionPage)page;
										if(se.getStatus() == 2)
										{
											showMessage(get("SAVE_ON_TX"),1);
										}
										else
										{
											showMessage(get("ERROR_SAVING_TX"),1);
										}
									}	
								});
								
							}
							else{
								showMessage(get("INSERT_AND_RETRY"),1);
							}
						}
					}
				});
			}

		}

	}
	
	/**
	 * Returns the SYS_ID string plus _SYSINFO when the variable comes back with type 4, so "R12"
	 * gives "R12_SYSINFO"; any other reply gives an empty default name.
	 */
	private String getDefaultFileName() {
		String fName = "";
		
		Controller co = MainCEDPHandler.getSystemConnection();
		EDPValue val = co.createVariableEntry("SYS_ID").obtainValue(null, new MessageParameters());

		if (val.m_Type == 4)
		{
			fName = val.getStr().ad_value  +FILE_NAME_SUFFIX;
		}

		return fName;
	}
	

	public void displaySysInfo() {
		
		// Column titles are reset on each call so that a language change updates them; with no
		// system connection the tree data is left as it was.
		dataTable.setColumnNames(new String[]{get("NAME"),get("VALUE")});

		Controller co     = MainCEDPHandler.getSystemConnection();
		MessageParameters mp     = new MessageParameters();

		if(co != null)  {
			TPTreeNode data = new TPTreeNode();
			
			final int category_index = 2;
			final int name_index = 0;
			final int value_index = 1;
			
			String groupName = "";
			TPTreeNode group = null;
			
				
			// The list is opened, then read with getNext until a reply is null or carries a
			// status, and then closed; close is also called when open fails.
			List sysInfoList = co.createSystemInfoList(-1);
			if (sysInfoList!=null) {
			
				EDPValue stat = sysInfoList.open(mp);
				if (stat != null && stat.getStatus() == null)
				{
					EDPValue val = sysInfoList.getNext(null, 20, mp);
	
					while (val != null && val.getStatus() == null)
					{
						EDPlist list = val.getList();
	
						if (list != null)
						{
							for (int i = 0; i < list.value.length; i++)
							{
								EDPlist item = list.value[i].getList();
								
								String category = "System Info";
								// Index 0 is the name and index 1 the value; items with fewer than
								// three elements fall under "System Info".
								if (item.value.length > category_index)
									category = item.value[category_index].toString();
									
								// consecutive entries of the same category share one group node
								if (group == null || groupName == null || groupName.compareTo(category) != 0)
								{
									// Only neighbours are merged: the categories A, A, B, A give
									// three group nodes, and the last A is kept apart from the
									// first.
									group = new TPTreeNode();
									data.add(group);
									
									groupName = category;
									group.name = groupName;
								}
								
								TPTreeNode treeItem = new TPTreeNode(item.value[name_index].toString(), item.value[value_index].toString(), item);
								group.add(treeItem);
							}
						}
						
						val = sysInfoList.getNext(null, 20, mp);
					}
				}
				else
				{
					getLogger().severe("Error obtainig sysinfo list: " + stat);
				}
				sysInfoList.close(mp);
			}
			
			// A fresh root replaces the old tree even when nothing was read, which empties the
			// table.
			dataTable.setData(data);
		}
	}
	
}
