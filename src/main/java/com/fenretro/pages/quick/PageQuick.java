/*
 * Shows the QUICK files from seven device folders as a table and runs one when it is clicked. A
 * click builds an XmlQuick from the file, and its type picks doSysCall or doMacro. Each of those
 * wraps one SequenceItemSysCall for execCommands, after a confirmation message if the file asks
 * for one. Softkeys open PageAddCommand to add or modify an entry, delete the selection, or export
 * everything to a device chosen from a popup. Add, modify and delete reload the table through
 * refreshTable when their frame closes.
 */
package com.fenretro.pages.quick;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJMenuItem;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCommand;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.common.AbstractPageSelection;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

public class PageQuick extends AbstractPageSelection implements TPButtonListener{

	/**
	 * Bundle name passed to setBundle for the softkey texts.
	 */
	private static final String NAME_BUNDLE = "PageQuick";

	/**
	 * Action commands bound to softkeys 0 to 2 in setSoftkey and matched again in onButtonEvent;
	 * ID_ADD and ID_MODIFY also go through get() when the add and modify frames are built.
	 */
	private static final String ID_ADD = "ADD";
	private static final String ID_DELETE = "DELETE";
	private static final String ID_MODIFY = "MODIFY";

	/**
	 * Popup bound to softkey 6; onShow refills it on every show, and its "onDevice" items lead to
	 * exportAllToUSB.
	 */
	private TPJPopupMenu menuDevice = null;

	/**
	 * Replaced by each onAdd or onModify; the close listeners read the page back from the frame,
	 * not from this field.
	 */
	private PageAddCommand pageAddCommand = null;

	/**
	 * The source folders must exist before super(...) runs, so they come from a static helper;
	 * softkeys and title are set only afterwards.
	 */
	public PageQuick() {
		super(getQuickItems());
		setSoftkey();
		setTitle("Quick");
	}

	/**
	 * One FileMergeItem per device prefix (UD:, TX:, XD: to XD5:), each built with the same first
	 * and last argument; the order of adding is the order the superclass receives.
	 */
	private static Vector<FileMergeItem> getQuickItems(){
		Vector<FileMergeItem> quickItems = new Vector<FileMergeItem>();

		quickItems.add(new FileMergeItem("", "UD:/SYS/TP5/QUICK/", false));
		quickItems.add(new FileMergeItem("", "TX:/TP5/QUICK/", false));
		quickItems.add(new FileMergeItem("", "XD:/TP5/QUICK/", false));
		quickItems.add(new FileMergeItem("", "XD2:/TP5/QUICK/", false));
		quickItems.add(new FileMergeItem("", "XD3:/TP5/QUICK/", false));
		quickItems.add(new FileMergeItem("", "XD4:/TP5/QUICK/", false));
		quickItems.add(new FileMergeItem("", "XD5:/TP5/QUICK/", false));

		return quickItems;
	}


	/**
	 * Slots 0 to 2 send their commands to this page's onButtonEvent; slot 6 holds the device popup
	 * and shows only icons for released, pressed and disabled states.
	 */
	public void setSoftkey(){
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0,ID_ADD,this);
		defaultMenuData.setCommand(1,ID_MODIFY,this);
		defaultMenuData.setCommand(2,ID_DELETE,this);

		menuDevice = new TPJPopupMenu("FrameMenu",this);
		defaultMenuData.setMenu(6,menuDevice,false);

		defaultMenuData.setTextNoI18N(6, "");
		defaultMenuData.setIconReleased(6, TPImageIcon.SKFavExp_Up);
		defaultMenuData.setIconPressed(6, TPImageIcon.SKFavExp_Down);
		defaultMenuData.setIconDisabled(6, TPImageIcon.SKFavExp_Dis);

	}

	public void onShow(){
		super.onShow();
		getTable().setViewMode(3);
		getTable().setBackground(FenretroColors.BACKGROUND_GREEN);
		// JTable throws IllegalArgumentException when selecting row 0 of an empty table, so the
		// first cell is selected only when rows exist.
		if(getTable().getRowCount() > 0){
			getTable().setRowSelectionInterval(0,0);
			getTable().setColumnSelectionInterval(0,0);
		}
		createExtDeviceMenu(menuDevice);
	}

	/**
	 * The file's command and its parameter list become a single SequenceItemSysCall; the frame
	 * returned by execCommands is not used.
	 */
	public void doSysCall(XmlQuick xmlQuick){
		String cl = xmlQuick.getCommand();
		Vector<String> opt = xmlQuick.getParams();
		SequenceItem[] si ={new SequenceItemSysCall(cl,opt)};

		execCommands(si, null);
	}

	public void doMacro(XmlQuick xmlQuick){
		String cl = "";
		String pdl2 = xmlQuick.getPdl2();
		String program = xmlQuick.getProgram();
		// Context on gives "E/C", off gives "E"; either is sent with the pdl2 and program text as
		// one SequenceItemSysCall.
		if(xmlQuick.isContextEnabled())
			cl = "E/C";
		else
			cl = "E";

		SequenceItem[] si = {new SequenceItemSysCall(cl,pdl2,program)};

		execCommands(si, null);
	}

	/**
	 * Handles the softkey commands and the device export menu.
	 *
	 * @param e
	 */
	public void onButtonEvent(TPButtonEvent e) {
		String command = "";

		// Only event types 3 and 4 are handled; any other type is ignored.
		if(e.getEventType() == 3 || e.getEventType() == 4) {
			command = e.getActionCommand();
			if(ID_ADD.equals(command)){
				getLogger().fine("ID_ADD");
				onAdd();
			}
			else if(ID_MODIFY.equals(command)){
				getLogger().fine("ID_MODIFY");
				onModify();
			}
			else if(ID_DELETE.equals(command)){
				getLogger().fine("ID_DELETE");
				onDelete();
			}
			else if(e.getSource() instanceof TPJMenuItem){
				TPJMenuItem item = (TPJMenuItem)e.getSource();
				String actionCommand = ((TPJMenuItem)e.getSource()).getActionCommand();
				if (actionCommand.equalsIgnoreCase("onDevice")){
					exportAllToUSB(item.getText()+"\\TP5\\QUICK\\MyQUICK\\");
				}
			}
		}
	}
	/**
	 * The table reloads only when the add page closes with exit code 1.
	 */
	public void onAdd(){
		pageAddCommand = new PageAddCommand();
		PageFrame pageFrame = new PageFrame(pageAddCommand,get(ID_ADD));
		pageFrame.addFrameListener(new PageFrameListener(){
			public void onFrameOpen(PageFrame frame) {}
			public void onFrameClosed(PageFrame frame){
				AbstractPage page = frame.getPageAt(0);
				if(page instanceof PageAddCommand){
					if(((PageAddCommand)page).getExitCode() == 1)
						refreshTable();
				}
			}
		});
		MainPanel.pagePanel.open(pageFrame,getPageFrame());
	}

	/**
	 * Acts on the first selected entry only; an empty selection, a directory or the back entry
	 * does nothing. The file is parsed before the page opens, so a malformed file shows XmlQuick's
	 * error page first.
	 */
	public void onModify(){
		Vector<AbstractTPFile> files = getTable().getSelectedFiles();
		if (files != null && files.size() > 0){
			AbstractTPFile file = files.get(0);
			if (file.isBackDirectory() || file.isDirectory())
				return;
			else{
				XmlQuick xmlQuick = new XmlQuick(file);
				pageAddCommand = new PageAddCommand(xmlQuick, file.getPath()+getTable().getWorkingPath());
				PageFrame pageFrame = new PageFrame(pageAddCommand,get(ID_MODIFY));
				pageFrame.addFrameListener(new PageFrameListener(){
					public void onFrameOpen(PageFrame frame) {}
					public void onFrameClosed(PageFrame frame){
						AbstractPage page = frame.getPageAt(0);
						if(page instanceof PageAddCommand){
							if(((PageAddCommand)page).getExitCode() == 1)
								refreshTable();
						}
					}
				});
				MainPanel.pagePanel.open(pageFrame,getPageFrame());
			}
		}
	}

	/**
	 * Builds one command string per non-null selected item, one for directories and another for
	 * files, and runs them only if the confirmation message closes with exit code 104.
	 */
	@SuppressWarnings("unchecked")
	public void onDelete(){
		Vector<AbstractTPFile> selectedItems = getTable().getSelectedFiles();
		Vector cmds = new Vector();
		if(selectedItems != null && selectedItems.size() > 0) {
			for (int i = 0; i < selectedItems.size(); i++){
				if (selectedItems.elementAt(i) != null){
					if(selectedItems.elementAt(i).isDirectory())
						cmds.add("FUDD/N");
					else
						cmds.add("FD/PN");
				}
			}
			showMessage(get("CONFIRM_DELETE"),
					2, new PageFrameListener(){
				public void onFrameOpen(PageFrame frame){
				}
				public void onFrameClosed(PageFrame frame){
					AbstractPage ap = frame.getPageAt(0);
					if(ap instanceof PageMessage){
						PageMessage pm = (PageMessage)ap;
						if (pm.getExitCode() == 104){
							// The i-th command is paired with the i-th selected file; the table
							// reloads once the execution frame closes.
							SequenceItem[] si = new SequenceItem[cmds.size()];
							for (int i = 0; i < si.length;i++)
								si[i] = new SequenceItemFileCommand((String)cmds.elementAt(i),selectedItems.elementAt(i),null);
							PageFrame pf = execCommands(si,null);
							pf.addFrameListener(new PageFrameListener(){
								public void onFrameOpen(PageFrame f){}
								public void onFrameClosed(PageFrame f){
									refreshTable();
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * Only click type 1 on a TPFileTable runs a file. With the confirm flag set, it runs after the
	 * message closes with exit code 104; otherwise at once. TYPE_UNKNOWN runs nothing.
	 */
	public void itemClicked(TPTable source, int row, int col, int type){
		if(type == 1 && source instanceof TPFileTable) {
			final AbstractTPFile file = ((TPFileTable)source).getFileAt(row, col);
			final XmlQuick xmlQuick = new XmlQuick(file);
			if (xmlQuick.isConfirmRequest()) {
				showMessage(get("CONFIRM_ACTION")+"<br>'"+file.getNameNoExtension()+"'",
						2, new PageFrameListener(){
					public void onFrameOpen(PageFrame frame){
					}
					public void onFrameClosed(PageFrame frame){
						AbstractPage ap = frame.getPageAt(0);
						if(ap instanceof PageMessage){
							PageMessage pm = (PageMessage)ap;
							if (pm.getExitCode() == 104){
								if (xmlQuick.getType() == XmlQuick.TYPE_SYS_CALL)
									doSysCall(xmlQuick);
								else if (xmlQuick.getType() == XmlQuick.TYPE_MACRO)
									doMacro(xmlQuick);
							}
						}
					}
				});
			}
			else {
				if (xmlQuick.getType() == XmlQuick.TYPE_SYS_CALL)
					doSysCall(xmlQuick);
				else if (xmlQuick.getType() == XmlQuick.TYPE_MACRO)
					doMacro(xmlQuick);
			}
		}
	}
}
