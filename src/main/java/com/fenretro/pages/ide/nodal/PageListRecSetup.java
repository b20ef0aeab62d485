package com.fenretro.pages.ide.nodal;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.RecSetupData;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.ide.ProgramData;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * Page for displaying and editing the complete list of RecSetups.
 */
public class PageListRecSetup extends AbstractPage implements TPButtonListener, TPTableListener
{
	/**
	 * Stays null when the no-argument constructor is used. changeSelectedRecSetup dereferences it,
	 * and programData, when the edit frame closes.
	 */
	private PageListRecSetupTableModel tm = null;
	private ProgramData programData = null;
	private static final String ID_CHANGE = "CHANGE";
	private static final int POS_CHANGE = 0;

	/**
	 * Default constructor
	 */
	public PageListRecSetup()
	{
		// Initializes local components
		initComponents();
	}

	/**
	 * Constructor with the program data to edit
	 */
	public PageListRecSetup(ProgramData programData)
	{
		// Builds the table before a model is attached to it.
		this();

		this.programData = programData;
		tm = new PageListRecSetupTableModel(this.programData);
		recSetupTable.setModel(tm);

		// Modifies the width of the first column
		TableColumn tc = recSetupTable.getColumnModel().getColumn(0);
		// Width, maximum width and preferred width are all set to 120, which fixes the number
		// column at 120 pixels.
		tc.setWidth(120);
		tc.setMaxWidth(120);
		tc.setPreferredWidth(120);

		// Applies cell rendering formatting
		recSetupTable.setDefaultRenderer(Object.class, TPTableDefaultRenderer.leftAlignedRenderer);

		// Sets menu
		defaultMenuData.setBundle("PageIDE");
		// Position 0 of the default menu opens the editor for the selected row.
		defaultMenuData.setCommand(POS_CHANGE, ID_CHANGE, this);
	}

	/**
	 * Method for initializing local components
	 */
	private void initComponents()
	{
		lblTitle = new JLabel();
		scrollPane1 = new JScrollPane();
		recSetupTable = new TPTable();

		//======== this ========
		setLayout(new BorderLayout());

		lblTitle.setFont(lblTitle.getFont().deriveFont(lblTitle.getFont().getSize() + 4f));
		add(lblTitle, BorderLayout.NORTH);

		recSetupTable.setFont(recSetupTable.getFont().deriveFont(recSetupTable.getFont().getSize() + 2f));
		recSetupTable.setShowHorizontalLines(true);
		recSetupTable.setShowVerticalLines(true);
		recSetupTable.setRowHeight(25);
		recSetupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane1.setViewportView(recSetupTable);
		add(scrollPane1, BorderLayout.CENTER);
		initComponentsI18n();
		}
	
	/**
	 * Method for setting required labels
	 */
	@Override
	public void initComponentsI18n()
	{
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageIDE");
		lblTitle.setText(TPResourceBundle.get(bundle, "REC_SETUP_TITLE"));
	}

	/**
	 * Action command for menu selection
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e)
	{
		// Only event types 3 and 4 trigger the change command; every other type is ignored.
		if (e.getEventType() == 3 || e.getEventType() == 4)
		{
			String ac = e.getActionCommand();
			if (ID_CHANGE.equals(ac))
			{
				changeSelectedRecSetup();
			}
		}
	}

	private void changeSelectedRecSetup()
	{
		RecSetupData rsdCloned = null;
		final PageEditNodalRecSetup penrs;
		PageFrame pfnrs;
		final int selRow;

		// With no row selected, row 0 is edited.
		selRow = (recSetupTable.getSelectedRow() >= 0) ? recSetupTable.getSelectedRow() : 0;
			
		// The editor works on a copy, so closing it with any other exit code leaves the stored
		// setup untouched. An empty slot is edited as a new setup built from the grammar data.
		if (programData.getRecSetups()[selRow] != null)
			rsdCloned = (RecSetupData) programData.getRecSetups()[selRow].copy();
		else
			rsdCloned = new RecSetupData(programData.getGrammar().m_gdata);
			
		penrs = new PageEditNodalRecSetup(rsdCloned, null, programData, null, false);
		pfnrs = new PageFrame(
				penrs, 
				"",
				new PageFrameListener()
				{

					@Override
					public void onFrameOpen(PageFrame framed)
					{
					}

					@Override
					public void onFrameClosed(PageFrame framed)
					{
						// Only exit code 104 writes the result back, into the row that was edited.
						// A result without line tokens empties that slot.
						if (penrs.getExitCode() == 104) 
						{
							RecSetupData rsd = penrs.getData();

							if ((rsd.getLineTokens() != null))
								programData.getRecSetups()[selRow] = rsd;
							else
								programData.getRecSetups()[selRow] = null;
						}

						// Refreshes on every close, whatever the exit code.
						tm.fireTableDataChanged();

					}
			});
	    MainPanel.pagePanel.open(pfnrs, 2);
	}

	/**
	 * Method for obtaining requested key from resourcebundle
	 */
	@Override
	public String get(String key)
	{
		return get("PageIDE", key);
	}

	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol)
	{
	}

	@Override
	public void itemClicked(TPTable source, int row, int col, int type)
	{
		// When item is clicked the procedure is the same as menu selection, opens
		// the currently selected rec setup
		changeSelectedRecSetup();
	}

	/**
	 * When Page is shown, selects the first element.
	 */
	@Override
	public void onShow()
	{
		// Selects first row
		recSetupTable.setRowSelectionInterval(0,0);
		// Assigns this object to listen to table events
		recSetupTable.addTableListener(this);
	}

	/**
	 * When Page is hidden, do not listen more to table events.
	 */
	@Override
	public void onHide()
	{
		// onShow adds the listener each time the page is shown, so removing it here keeps a single
		// registration.
		recSetupTable.removeTableListener(this);
	}

	private JLabel lblTitle;
	private JScrollPane scrollPane1;
	private TPTable recSetupTable;
}
