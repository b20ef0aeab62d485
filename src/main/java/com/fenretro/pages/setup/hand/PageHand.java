/*
 * Shows every hand of every arm in a table, opens an editing dialog when a row is clicked, and
 * turns the edited settings into controller writes. onOpen reloads fresh HandSetup objects from
 * the controller and hands the vector to the table model. The dialog edits the very HandSetup held
 * at the clicked row, so the table, the dialog and the save code all share those objects.
 * getSaveOperations and getAssignment walk the same vector in row order and emit the same seven
 * HAND_TYPE columns per hand: one as controller writes, the other as text lines. After a save the
 * per-row modified flags are cleared.
 */
package com.fenretro.pages.setup.hand;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class PageHand extends AbstractSetupPage implements TPTableListener
{
	/**
	 * Owns the row list; its vector index equals the table row index used by itemClicked.
	 */
	private PageHandTableModel tm = new PageHandTableModel();
	private JScrollPane scrollPane1;
	private TPTable handTable;

	public PageHand()
	{
		initComponents();
		handTable.setModel(tm);
		handTable.addTableListener(this);
		handTable.setDefaultRenderer(Object.class, new TPTableDefaultRenderer());
		handTable.setDefaultRenderer(getClass(), new TPTableDefaultRenderer());
	}

	@Override
	public void onOpen()
	{
		setCCRCRequired(true);

		// Rows are built arm by arm, two hands each, with 1-based numbers: for 2 arms the rows are
		// (1,1), (1,2), (2,1), (2,2). Each HandSetup reads its values from the controller as it is
		// constructed, so reopening the page discards unsaved edits and modified flags.
		Vector<HandSetup> handSetup = new Vector<HandSetup>();
		for (int i = 0; i < MainPanel.getTPSystemState().getNumArms(); i++)
		{
			for (int j = 0; j < 2; j++)
			{
				handSetup.add(new HandSetup(i + 1, j + 1));
			}
		}
		tm.setHandSetup(handSetup);
		handTable.resizeColumnsWidth(700);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{
		scrollPane1 = new JScrollPane();
		handTable = new TPTable();

		//======== scrollPane1 ========
		{

			//---- handTable ----
			handTable.setRowHeight(32);
			handTable.setShowVerticalLines(true);
			handTable.setShowHorizontalLines(true);
			handTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Columns keep their own widths, and the scroll pane scrolls horizontally instead of
			// squeezing them.
			handTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			scrollPane1.setViewportView(handTable);
		}

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addGap(37, 37, 37)
					.addComponent(scrollPane1, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(7, Short.MAX_VALUE))
		);
	}

	@Override
	protected String getPDLFileName()
	{
		return MainPanel.getTPSystemState().getSysIdShort() + "_HAND";
	}

	@Override
	protected Vector<String> getAssignment()
	{
		Vector<String> ret = new Vector<String>();

		Vector<HandSetup> handSetup = tm.getHandSetup();

		for (HandSetup hs : handSetup)
		{
			// Each hand yields a comment line and then seven assignments. For arm 1, hand 2 in
			// mode 3 the mode line reads $ARM_DATA[1].HAND_TYPE[2, 4] := 3. Column 3 is never
			// written.
			ret.add(" -- Configuration HAND " + hs.getNumHand() + " for ARM " + hs.getArm());

			// Booleans are written as 1 or 0, matching the constructor's rule that only 1 reads
			// back as true.
			if (hs.isOutput1())
				ret.add("$ARM_DATA[" + hs.getArm() + "].HAND_TYPE[" + hs.getNumHand() + ", 1] := 1");
			else
				ret.add("$ARM_DATA[" + hs.getArm() + "].HAND_TYPE[" + hs.getNumHand() + ", 1] := 0");

			if (hs.isOutput2())
				ret.add("$ARM_DATA[" + hs.getArm() + "].HAND_TYPE[" + hs.getNumHand() + ", 2] := 1");
			else
				ret.add("$ARM_DATA[" + hs.getArm() + "].HAND_TYPE[" + hs.getNumHand() + ", 2] := 0");

			ret.add("$ARM_DATA[" + hs.getArm() + "].HAND_TYPE[" + hs.getNumHand() + ", 4] := " + hs.getMode());
			ret.add("$ARM_DATA[" + hs.getArm() + "].HAND_TYPE[" + hs.getNumHand() + ", 5] := " + HandSetup.DOUT_HAND);
			ret.add("$ARM_DATA[" + hs.getArm() + "].HAND_TYPE[" + hs.getNumHand() + ", 6] := " + hs.getTime());
			ret.add("$ARM_DATA[" + hs.getArm() + "].HAND_TYPE[" + hs.getNumHand() + ", 7] := " + hs.getDout1());
			ret.add("$ARM_DATA[" + hs.getArm() + "].HAND_TYPE[" + hs.getNumHand() + ", 8] := " + hs.getDout2());
		}

		return ret;
	}

	@Override
	protected Vector<SequenceItem> getSaveOperations()
	{
		// Writes go over the user connection, while HandSetup reads over the system connection.
		Controller coSave = MainCEDPHandler.getUserConnection();
		Vector<SequenceItem> seqItems = new Vector<SequenceItem>();
		Vector<HandSetup> handSetup = tm.getHandSetup();
		ArmEntry ae = null;
		VariableEntry ve = null;
		EDPValue val = null;

		// Seven write items per hand, in the same column order as getAssignment: 1, 2, 4, 5, 6, 7,
		// 8. Two arms with two hands each give 28 items.
		for(HandSetup hs : handSetup){
			ae = coSave.createArmEntry(hs.getArm());
			ve = ae.createVariableEntry("HAND_TYPE").createArrayEntry(hs.getNumHand(), 1);
			
			if (hs.isOutput1())
				val = new EDPint(1);
			else
				val = new EDPint(0);
			
			seqItems.add(new SequenceItemSysVar(ve, val));
			
			ve = ae.createVariableEntry("HAND_TYPE").createArrayEntry(hs.getNumHand(), 2);
			
			if (hs.isOutput2())
				val = new EDPint(1);
			else
				val = new EDPint(0);
			
			seqItems.add(new SequenceItemSysVar(ve, val));
			
			ve = ae.createVariableEntry("HAND_TYPE").createArrayEntry(hs.getNumHand(), 4);
			val = new EDPint(hs.getMode());
			seqItems.add(new SequenceItemSysVar(ve, val));
			
			ve = ae.createVariableEntry("HAND_TYPE").createArrayEntry(hs.getNumHand(), 5);
			val = new EDPint(HandSetup.DOUT_HAND);
			seqItems.add(new SequenceItemSysVar(ve, val));
			
			ve = ae.createVariableEntry("HAND_TYPE").createArrayEntry(hs.getNumHand(), 6);
			val = new EDPint(hs.getTime());
			seqItems.add(new SequenceItemSysVar(ve, val));
			
			ve = ae.createVariableEntry("HAND_TYPE").createArrayEntry(hs.getNumHand(), 7);
			val = new EDPint(hs.getDout1());
			seqItems.add(new SequenceItemSysVar(ve, val));
			
			ve = ae.createVariableEntry("HAND_TYPE").createArrayEntry(hs.getNumHand(), 8);
			val = new EDPint(hs.getDout2());
			seqItems.add(new SequenceItemSysVar(ve, val));
		}
		
		return seqItems;
	}

	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol)
	{
	}

	@Override
	public void itemClicked(TPTable source, int row, int col, int type)
	{
		// A negative row is ignored.
		if (row >= 0)
		{
			// The dialog receives the HandSetup at this row itself, so confirmed edits change the
			// table's data in place. The row is copied to a final local so the listener can use
			// it.
			final PageHandSetting phs = new PageHandSetting(tm.getHandSetup().get(row));
			final int idx = row;
			showDialog(phs, new PageFrameListener()
			{

				@Override
				public void onFrameOpen(PageFrame frame)
				{
				}

				@Override
				public void onFrameClosed(PageFrame frame)
				{
					// Only exit code 104 applies the dialog's values; any other close leaves the
					// HandSetup untouched.
					if (phs.getExitCode() == 104)
					{
						phs.updateHandConfiguration();
						// Refreshing just this row redraws its values and, through the model's
						// font rule, its italics.
						tm.fireTableRowsUpdated(idx, idx);
						// The page flag is set when the row just edited is modified and stays set.
						PageHand.this.isModified |= tm.getHandSetup().get(idx).isModified();
					}
				}

			});
		}
	}

	@Override
	protected void saveOperationPerformed(){
		// The base handling runs before the per-row flags are cleared, and clearing them removes
		// every row from the model's italic font rule.
		super.saveOperationPerformed();
		for(int idx = 0; idx < tm.getHandSetup().size(); idx++){
			tm.getHandSetup().get(idx).setModified(false);
		}
	}
}
