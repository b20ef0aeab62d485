/*
 * Lets the user pick the program to activate from a single-select table built on
 * ActivationProgramTableModel. Row 0 starts creating a new program, row 1 opens a load dialog, and
 * the other rows are names read from the controller when the page is built. A click of type 1 and
 * the OK command both go through onOk. That path, or a successful create or load, stores the
 * chosen name in progName and closes the page, and callers then read it with getProgName. Cancel
 * closes the page without setting a name.
 */
package com.fenretro.pages.ide.activationprogram;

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
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPPath;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.pages.commondialog.PageLoadProgram;
import com.fenretro.pages.ide.utilities.ProgramCreationManager;
import com.fenretro.pages.ide.utilities.ProgramCreationManagerCallback;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class PageActivationProgram extends AbstractPage implements TPTableListener, TPButtonListener {

	private static final String NAME_BUNDLE = "PageActivationProgram";

	private static final String ID_OK = "DEFAULT_OK";
	private static final String ID_CANCEL = "DEFAULT_CANCEL";

	private String progName = null;
	private JScrollPane scrollPane1;
	private TPTable progTable;


	public PageActivationProgram() {
		initComponents();
		initMenu();

		ActivationProgramTableModel tm = new ActivationProgramTableModel();
		tm.setBundle("com/fenretro/properties/" + NAME_BUNDLE);

		progTable.setModel(tm);
		// The program list is read synchronously over the system connection while the page is
		// being built.
		tm.setProgList(readProgramsList(MainCEDPHandler.getSystemConnection()));

		progTable.addTableListener(this);
		progTable.getColumnModel().getColumn(0).setCellRenderer(new TPTableDefaultRenderer());
	}

	private final void initMenu() {
		// Menu slots 6 and 7 carry the OK and Cancel ids that onButtonEvent compares against the
		// action command.
		defaultMenuData.setCommand(6, ID_OK, this);
		defaultMenuData.setCommand(7, ID_CANCEL, this);
	}

	/**
	 * Walks the controller's program list opened with the "*" pattern, one getNext batch at a
	 * time, and keeps only names that pass the attribute and arm checks below.
	 */
	public Vector<String> readProgramsList(Controller co) {
		Vector<String> retList = new Vector<String>();
		MessageParameters mp = new MessageParameters();
		List l = co.createProgramList("*", 0);

		l.open(mp);

		EDPValue ret = l.getNext(null, 5, mp);

		// Paging stops as soon as getNext returns null or a value whose type is not 259.
		while (ret != null && ret.m_Type == 259) {
			final EDPlist list = ret.getList();

			for (int nIndex = 0; nIndex < list.value.length; ++nIndex) {
				final EDPmpe mpe = list.value[nIndex].getMpe();

				// Entries without attribute bit 0x20 are skipped entirely.
				if ((mpe.m_attributes & 0x20) == 0) {
					continue;
				}//if

				int nArm = mpe.m_armNumber;
				// With bit 0x400 set, the entry's own arm number is replaced by the system default
				// arm. For example, stored arm 2, default arm 1 and TP arm 1 means the entry is
				// kept.
				if ((mpe.m_attributes & 0x400) != 0) {
					nArm = MainPanel.getTPSystemState().getDftArm();
				}//if

				// Only programs whose effective arm equals the TP arm end up in the list.
				if (nArm == MainPanel.getTPSystemState().getTPArm()) {
					retList.add(mpe.m_prog_name.ad_value);
				}//if

			}//for all mpe
			ret = l.getNext(null, 5, mp);
		} //while ret

		// The list is closed only after every batch has been read.
		l.close(mp);

		return retList;
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		scrollPane1 = new JScrollPane();
		progTable = new TPTable();

		//======== scrollPane1 ========
		{

			//---- progTable ----
			progTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			progTable.setRowHeight(35);
			progTable.setShowHorizontalLines(true);
			scrollPane1.setViewportView(progTable);
		}

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
						.addContainerGap())
		);
		layout.setVerticalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGap(38, 38, 38)
						.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE)
						.addContainerGap())
		);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol) {
		//do nothing
	}

	@Override
	public void itemClicked(TPTable source, int row, int col, int type) {
		// Click types other than 1 are ignored, so a single selection alone does not confirm.
		if(type == 1){
			onOk();
		}//if
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 are acted on, and the ids are compared ignoring case.
		if(e.getEventType() == 3 || e.getEventType() == 4){
			if (ID_OK.equalsIgnoreCase(e.getActionCommand())) {
				onOk();
			} else if (ID_CANCEL.equalsIgnoreCase(e.getActionCommand())) {
				closeMe();
			}
		}
	}
	
	private void onOk(){
		// Without a selected row, OK does nothing and the page stays open.
		if (progTable.getSelectedRowCount() > 0) {
			if (progTable.getSelectedRow() == 0) {
				newProg();
			}//if
			else if (progTable.getSelectedRow() == 1) {
				loadProg();
			}//if
			else {
				// The name comes from the model, which already applies the offset for the two
				// fixed rows. The model has a single column.
				progName = (String)progTable.getModel().getValueAt(progTable.getSelectedRow(), progTable.getSelectedColumn());
				closeMe();
			}
		}//if
	}
	
	/**
	 * @return Prog Name selected
	 */
	public String getProgName() {
		return progName;
	}

	private void newProg() {
		// Creation goes through ProgramCreationManager with this page and its bundle. Success
		// stores the created name and closes the page. Failure shows the returned status and
		// leaves the page open, and cancel also leaves it open.
		ProgramCreationManager.progOpeningFactory(this, NAME_BUNDLE, new ProgramCreationManagerCallback() {
			
			@Override
			public void onCreationOk(String prgName) {
				progName = prgName;
				PageActivationProgram.this.closeMe();
			}
			
			@Override
			public void onCreationFailed(EDPstatus err) {
				PageActivationProgram.this.showMessage(null, err);
			}
			
			@Override
			public void onCreationCanceled() {
				//do nothing
			}
			
		});
	}

	private void loadProg() {
		// The load dialog starts at the default user path on the system connection.
		final PageLoadProgram plp = new PageLoadProgram(TPPath.getDefaultUserPath(), MainCEDPHandler.getSystemConnection());
		plp.setForIDE(true);
		showDialog(plp, plp.getTitle(), new PageFrameListener() {

			@Override
			public void onFrameOpen(PageFrame frame) {
				//nothing to do
			}

			@Override
			public void onFrameClosed(PageFrame frame) {
				// Nothing continues unless at least one file was picked and the dialog's exit code
				// is 104.
				if(plp.getSelectedFiles().size() > 0 && plp.getExitCode() == 104){

					Vector<SequenceItem> operations = plp.getOperations();
					if (operations != null && !operations.isEmpty()) {

						// The dialog's operations are copied into an array for execCommands, which
						// runs them in its own frame.
						SequenceItem siOperations[] = new SequenceItem[operations.size()];
						for( int i = 0; i < siOperations.length; ++i ) {
							siOperations[i] = operations.get(i);
						}
						PageActivationProgram.this.execCommands(siOperations, null, new PageFrameListener() {
							
							@Override
							public void onFrameOpen(PageFrame f) {
								//nothing to do;
							}
							
							@Override
							public void onFrameClosed(PageFrame f) {
								SequenceExecutionPage sep = (SequenceExecutionPage)f.getPageAt(0);
								// The first page of the execution frame is read when that frame
								// closes. Only a status of 2 records the first selected file's
								// name, without its extension, and closes this page.
								if(sep.getStatus() == 2){
									progName = plp.getSelectedFiles().elementAt(0).getNameNoExtension();
									PageActivationProgram.this.closeMe();
								}
							}
						});
					}//if
				}//if
			}
		});
	}

}
