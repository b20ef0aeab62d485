/*
 * Shows the alarm history in a table sorted on column 1 and lets the Errors and Actions softkeys
 * narrow what is shown through a bit filter. AlarmHistoryData, created in onOpen with this page as
 * its listener, is opened with the current filter on onShow and on every filter change, and closed
 * on onHide. It reports back through alarmListReceived, which loads the table, and
 * newAlarmsReceived, which enables the Refresh softkey until the user presses it.
 */
package com.fenretro.pages.alarm;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.files.sorter.DateSorter;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.pages.service.causeremedy.PageCauseRemedy;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

public class PageAlarmHistory extends AbstractPage implements TPButtonListener, AlarmHistoryListener, TPTableListener {
	
	private static final int POS_ERRORS = 0;
	private static final int POS_ACTIONS = 1;
	private static final int POS_REFRESH = 4;
	private static final int POS_CAUSEREMEDY = 5;
	
	private static final String ID_ERRORS      = "ID_ERRORS";
	private static final String ID_ACTIONS     = "ID_ACTIONS";
	private static final String ID_REFRESH        = "ID_REFRESH";
	private static final String ID_CAUSEREMEDY = "DEFAULT_CAUSEREMEDY";
	
	private static final String NAME_BUNDLE = "PageAlarm";
	
	private AlarmHistoryData   alarmHistoryData = null;
	
	/**
	 * Filter passed to AlarmHistoryData; -1 sets every bit. The Errors softkey clears or restores
	 * the bits in errMask (0x3f), and the Actions softkey does the same for actionMask (0xc0).
	 */
	private int historyFilter = -1;
	private final static int errMask = 0x3f;
	private final static int actionMask = 0xc0;
	
	@SuppressWarnings("deprecation")
	public PageAlarmHistory() {
		
		initComponents();
		
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(POS_ERRORS, ID_ERRORS, this);
		defaultMenuData.setCommand(POS_ACTIONS, ID_ACTIONS, this);
		defaultMenuData.setCommand(POS_REFRESH, ID_REFRESH, this);
		defaultMenuData.setCommand(POS_CAUSEREMEDY, ID_CAUSEREMEDY, this);

		defaultMenuData.setTextNoI18N(POS_CAUSEREMEDY, "");
		defaultMenuData.setIconReleased(POS_CAUSEREMEDY, TPImageIcon.causeRemedySkReleased);
		defaultMenuData.setIconPressed(POS_CAUSEREMEDY, TPImageIcon.causeRemedySkPressed);
		defaultMenuData.setIconDisabled(POS_CAUSEREMEDY, TPImageIcon.causeRemedySkDisabled);
		
		// Both toggles start in state 1 with all filter bits set, and Refresh stays disabled until
		// newAlarmsReceived reports new entries.
		defaultMenuData.setState(POS_ERRORS, 1);
		defaultMenuData.setState(POS_ACTIONS, 1);
		defaultMenuData.setEnabled(POS_REFRESH, false);

		historyTable.addTableListener(this);
		historyTable.setSorter(new DateSorter(1));
		historyTable.setSorterDirection(1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenretro.core.AbstractPage#onOpen()
	 */
	public void onOpen() {
		// Create alarm data
		alarmHistoryData = new AlarmHistoryData(this);
	}
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenretro.core.AbstractPage#onShow()
	 */
	public void onShow() {
		// Open alarm data
		alarmHistoryData.open(MainCEDPHandler.getSystemConnection(), historyFilter);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenretro.core.AbstractPage#onHide()
	 */
	public void onHide() {
		// Close alarm data
		alarmHistoryData.close();
	}
	
	public String getTitle() {
		return get(NAME_BUNDLE, "TITLE_HISTORY");
	}
	
	public void onButtonEvent(TPButtonEvent e) {
		
		String ac = e.getActionCommand();
		
		// The two toggles exclude each other: putting Actions in state 2 clears the action bits
		// and first returns Errors to state 1 with the error bits restored. For example, starting
		// from -1, Actions gives -1 & ~0xc0 = -193, and then Errors gives (-193 | 0xc0) & ~0x3f =
		// -64. The data is reopened after every change.
		if (ID_ACTIONS.equals(ac)) {
			if(e.getEventType() == 3 || e.getEventType() == 4) {
				if(defaultMenuData.getState(POS_ACTIONS) == 1) {
					if(defaultMenuData.getState(POS_ERRORS) == 2) {
						defaultMenuData.setState(POS_ERRORS, 1);
						historyFilter |= errMask; 	
					}
					defaultMenuData.setState(POS_ACTIONS, 2);
					historyFilter &= ~actionMask; 
				} else {
					defaultMenuData.setState(POS_ACTIONS, 1);
					historyFilter |= actionMask; 
				}
				
				// Reopening with the new filter reloads the list, which arrives later through
				// alarmListReceived.
				alarmHistoryData.open(MainCEDPHandler.getSystemConnection(), historyFilter);
			}
		} else if (ID_ERRORS.equals(ac)) {
			if(e.getEventType() == 3 || e.getEventType() == 4) {
				if(defaultMenuData.getState(POS_ERRORS) == 1) {
					if(defaultMenuData.getState(POS_ACTIONS) == 2) {
						defaultMenuData.setState(POS_ACTIONS, 1);
						historyFilter |= actionMask;
					}
					defaultMenuData.setState(POS_ERRORS, 2);
					historyFilter &= ~errMask;
				} else {
					defaultMenuData.setState(POS_ERRORS, 1);
					historyFilter |= errMask; 																			
				}
				
				alarmHistoryData.open(MainCEDPHandler.getSystemConnection(), historyFilter);
			}
			
		} else if (ID_REFRESH.equals(ac)) {
			if(e.getEventType() == 3 || e.getEventType() == 4) {
				// Refresh Data
				alarmHistoryData.refresh();
				// Disable refresh softkey
				defaultMenuData.setEnabled(POS_REFRESH, false);
			}
		} else if (ID_CAUSEREMEDY.equals(ac)) {
			if(e.getEventType() == 3 || e.getEventType() == 4) {
				onCauseRemedy();
			}
		} 
	}

	/**
	 * Replaces the table contents and selects the first row when there is one, so cause and remedy
	 * has a row to act on.
	 */
	public void alarmListReceived() {
		historyTable.setAlarms(alarmHistoryData.getAlarms());
		if(historyTable.getRowCount() > 0) {
			historyTable.setRowSelectionInterval(0, 0);
		}
	}
	
	
	public void newAlarmsReceived() {
		defaultMenuData.setEnabled(POS_REFRESH, true);
	}
	
	/**
	 * Same rule as the active alarm page: exactly one selected row, error number from column 2 and
	 * message from column 4. A failure while opening is logged at severe level.
	 */
	private void onCauseRemedy() {
		if (historyTable.getSelectedRowCount() == 1) {
			try {
				int errorCode = Integer
						.parseInt((String) historyTable.getValueAt(
								historyTable.getSelectedRow(), 2));
				String message = (String) historyTable.getValueAt(
						historyTable.getSelectedRow(), 4);
				PageCauseRemedy pageCauseRemedy = new PageCauseRemedy();
				pageCauseRemedy.setErrorNumber(errorCode, message);
				PageFrame frame = new PageFrame(pageCauseRemedy,
						"Cause&Remedy");
				MainPanel.pagePanel.open(frame, 2);
			} catch (Exception e) {
				getLogger().severe(
				"eccezione durante apertura PageCauseRemedy");
			}
		} else {
			showMessage(get(NAME_BUNDLE, "NO_MULTIPLE_SELECTION"),
					3);
		}
	}
	

	public void selectionChanged(TPTable source, int newRow, int newCol) {
		// nothing to do
	}

	public void itemClicked(TPTable source, int row, int col, int type) {
		if (col == 2)
			onCauseRemedy();
	}

	private void initComponents() {
		//======== this ========
		scrollPane = new JScrollPane();
		historyTable = new AlarmTable();
		setLayout(new BorderLayout());

		scrollPane.setViewportView(historyTable);
		add(scrollPane, BorderLayout.CENTER);
		
		//---- alarmTable ----
		historyTable.setShowVerticalLines(true);
		historyTable.setShowHorizontalLines(true);
	}
	
	private JScrollPane scrollPane;
	private AlarmTable historyTable;
	
}
