/*
 * Shows the call chain of one program in a table and offers a BYPASS softkey. BYPASS opens a
 * confirmation message, and only when that frame closes with exit code 104 does it run the PSB
 * system call on the program. The call runs through a SequenceExecutionPage on the user
 * connection, opened in a new frame. requestData refreshes the table model, and getThreadMillis
 * returns 500.
 */
package com.fenretro.pages.prog;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class PageCallChain extends AbstractPage implements TPButtonListener  {

	private static final String ID_BYPASS = "BYPASS";

	/**
	 * Set once in the constructor; used for both the table query and the PSB call.
	 */
	private String progName = "";
	private CallChainTableModel tableModel = null;


	public PageCallChain(String progName) {
        this.progName = progName;

        initComponents();
        initSoftkeys();




        // The model is built after initComponents so the table exists. Row height 40 overrides the
        // 25 set there.
        table.setDefaultRenderer(Object.class, new TPTableDefaultRenderer());
        tableModel = new CallChainTableModel(progName);
        table.setModel(tableModel);
        table.setRowHeight(40);
    }
	
	private void initSoftkeys() {
		defaultMenuData.setBundle("PageCallChain");
		defaultMenuData.setCommand(0, ID_BYPASS, this);
	}


	private void onBypass()
	{
		// The program name is the argument of the PSB system call.
		SequenceItem si = new SequenceItemSysCall("PSB", progName);
		SequenceExecutionPage sqe = new SequenceExecutionPage(MainCEDPHandler.getUserConnection(), si);
		sqe.showFinalMessage = 1;
		PageFrame pf = new PageFrame(sqe, null);
		MainPanel.pagePanel.open(pf, 2);
	}


	/**
	 * The label shows "text" until this is called.
	 */
	public void setTopText(String text)
	{
		label.setText(text);
	}


	private void initComponents() {


		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		label = new JLabel();
		scrollPane1 = new JScrollPane();
		table = new TPTable();

		//======== this ========
		setLayout(new BorderLayout());

		//---- label ----
		label.setText("text");
		label.setPreferredSize(new Dimension(95, 30));
		label.setFont(label.getFont().deriveFont(label.getFont().getSize() + 3f));
		add(label, BorderLayout.NORTH);

		//======== scrollPane1 ========
		{

			//---- table ----
			table.setBorder(LineBorder.createBlackLineBorder());
			table.setRowHeight(25);
			table.setShowHorizontalLines(true);
			table.setShowVerticalLines(true);
			scrollPane1.setViewportView(table);
		}
		add(scrollPane1, BorderLayout.CENTER);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}



	@Override
	public void onButtonEvent(TPButtonEvent e) {
		String command = "";
		command = e.getActionCommand();

		// Event types 3 and 4 both trigger the confirmation.
		if (e.getEventType() == 3 ||
			e.getEventType() == 4)
		{
			if(command.equals(ID_BYPASS))
			{
				// ask for confirmation before bypassing
				PageFrame frame = showMessage(get("CONFIRM"), 2);
				frame.addFrameListener(new PageFrameListener() {
					@Override
					public void onFrameOpen(PageFrame f) {}
					@Override
					public void onFrameClosed(PageFrame f) {
						// Assumes the first page of the closed frame is the PageMessage created by
						// showMessage.
						PageMessage pm = (PageMessage) f.getPageAt(0);
						if(pm.getExitCode() == 104)
						{
							onBypass();
						}
					}
				});

			}
		}
	}

	@Override
	public void requestData() {
		// Replaces the whole call chain on each call instead of merging it.
		tableModel.refreshData();
	}

	@Override
	public int getThreadMillis() {
		 return 500;
	}

	private JLabel label;
	private JScrollPane scrollPane1;
	private TPTable table;

}
