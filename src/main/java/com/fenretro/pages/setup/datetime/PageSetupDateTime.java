/*
 * Lets the user set the controller's date and time, either by hand through six spinners or
 * automatically from an SNTP server with a time-zone offset, and pick a DST mode. onOpen reads the
 * current time from the system state and the SNTP, time-zone and DST system variables over the
 * system connection, then fills the fields. While the page is shown, a one-second Swing timer
 * moves the displayed "selected" time forward so it keeps the same offset from the real clock. The
 * edit callbacks (onEnterEdit, onExitEdit, onCancelEdit) update a GMT calendar and set change
 * flags. getSaveOperations turns those flags into sequence items, and getAssignment turns the
 * current mode into assignment strings. DST is edited in a child PageDst frame, whose result comes
 * back through onFrameClosed.
 */
package com.fenretro.pages.setup.datetime;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPJFormattedTextField;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.NetworkUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

/**
 * One actionPerformed serves both the DST combo button and the refresh timer, told apart by event
 * source; PageFrameListener receives the close of the DST sub-page and of message pages.
 */
public class PageSetupDateTime extends AbstractSetupPage implements ActionListener, PageFrameListener
{
	/**
	 * A refresh interval of this value or less in $NET_T_INT[1] is read as manual mode by
	 * setSntpField.
	 */
	private static final int SNTP_DISABLE = 0;
	/**
	 * Refresh interval written to $NET_T_INT[1] whenever automatic mode is saved, both in
	 * getSaveOperations and getAssignment.
	 */
	private static final int RANGE_SNTP = 60000;

	/**
	 * Created in the constructor but only started by onShow, by cancelling a date/time edit, or by
	 * leaving the year spinner.
	 */
	private Timer dateTimeTimer = null;
	private Date selectedDateTime = null; //the date selected by the user to expect a change of Date
	/**
	 * Calendar view of selectedDateTime in GMT; spinner edits are applied here first, then copied
	 * back into selectedDateTime by setSelectedDateChanged.
	 */
	private GregorianCalendar selectedDateTimeCalendar = null;
	private Date currentDateTime = null; //the current Date
	/**
	 * Calendar view of currentDateTime; it only mirrors the clock value on each tick.
	 */
	private GregorianCalendar currentDateTimeCalendar = null;
	/**
	 * Set by every date/time exit-edit so that the next timer tick does not shift the selected
	 * time; each tick clears it again.
	 */
	private boolean selectedDateEdited = false;
	/**
	 * When true, getSaveOperations adds the CCT system call built from the spinner values.
	 */
	private boolean changeOfCurrentDateRequested = false;
	/**
	 * When true, getSaveOperations writes the SNTP host, refresh interval and time zone according
	 * to the selected radio.
	 */
	private boolean changeOfSntpRequested = false;

	/**
	 * Raw DST value as read from $CNTRL_DST or returned by PageDst; setDstField maps it to a
	 * localized label.
	 */
	private String dstSetting = "";
	private boolean changeOfDstRequested = false;

	/**
	 * Only checked in onFrameClosed: when true, closing a PageMessage frame clears it and runs
	 * onSuccessfullExecution.
	 */
	private boolean configureSaveRequest = false;

	/**
	 * Snapshots taken in onEnterEdit, used by onCancelEdit to restore the field and by the exit
	 * handlers to detect a real change.
	 */
	private String savedIpSntpServer = null;
	private int savedHourTz, savedMinutesTz;

	/**
	 * Kept so onFrameClosed can recognize the DST frame by identity.
	 */
	private PageFrame pageFrameDst=null;

	private JPanel pnlDateTime;
	private TPRadioButton manualRadio;
	private JLabel lblDay;
	private TPSpinner spinDay;
	private JLabel lblMonth;
	private TPSpinner spinMonth;
	private JLabel lblYear;
	private TPSpinner spinYear;
	private JLabel lblHours;
	private TPSpinner spinHours;
	private JLabel lblMinutes;
	private TPSpinner spinMinutes;
	private TPSpinner spinSeconds;
	private JLabel lblSeconds;
	private JPanel pnlSntp;
	private TPRadioButton automaticRadio;
	private JLabel lblIpSntpServer;
	private TPJFormattedTextField jtfIpSntpServer;
	private JLabel lblIpSntpServer2;
	private TPSpinner spinHoursTz;
	private TPSpinner spinMinutesTz;
	private JLabel lblMinutesTz;
	private JLabel lblHoursTz;
	private JLabel lblDst;
	private TPComboButton cbDst;

	/**
	 * Builds the UI and registers for DST button clicks. The timer is created but not started, and
	 * onOpen must run before the first tick because the tick uses the dates onOpen creates.
	 */
	public PageSetupDateTime() {
		initComponents();
		cbDst.addListener(this);
		dateTimeTimer = new Timer(1000, this);  //1 seconds
	}

	/**
	 * Builds two bordered panels, one for manual date/time and one for SNTP settings, plus a DST
	 * row below them, all with GroupLayout; then applies the localized texts.
	 */
	private void initComponents() {
		pnlDateTime = new JPanel();
		manualRadio = new TPRadioButton();
		lblDay = new JLabel();
		spinDay = new TPSpinner();
		lblMonth = new JLabel();
		spinMonth = new TPSpinner();
		lblYear = new JLabel();
		spinYear = new TPSpinner();
		lblHours = new JLabel();
		spinHours = new TPSpinner();
		lblMinutes = new JLabel();
		spinMinutes = new TPSpinner();
		spinSeconds = new TPSpinner();
		lblSeconds = new JLabel();
		pnlSntp = new JPanel();
		automaticRadio = new TPRadioButton();
		lblIpSntpServer = new JLabel();
		jtfIpSntpServer = new TPJFormattedTextField();
		lblIpSntpServer2 = new JLabel();
		spinHoursTz = new TPSpinner();
		spinMinutesTz = new TPSpinner();
		lblMinutesTz = new JLabel();
		lblHoursTz = new JLabel();
		lblDst = new JLabel();
		cbDst = new TPComboButton();

//======== pnlDateTime ========
		pnlDateTime.setBackground(new Color(230, 235, 242));
		pnlDateTime.setBorder(new LineBorder(Color.white, 1, true));

//---- manualRadio ----
		manualRadio.setBackground(new Color(230, 235, 242));
		manualRadio.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		manualRadio.setSelectedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		manualRadio.setPressedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		manualRadio.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e)
			{
				manualRadioActionPerformed();
			}
		});

//---- lblDay ----
		lblDay.setHorizontalAlignment(SwingConstants.RIGHT);

//---- lblMonth ----
		lblMonth.setHorizontalAlignment(SwingConstants.RIGHT);

//---- lblYear ----
		lblYear.setHorizontalAlignment(SwingConstants.RIGHT);

//---- lblHours ----
		lblHours.setHorizontalAlignment(SwingConstants.RIGHT);

//---- lblMinutes ----
		lblMinutes.setHorizontalAlignment(SwingConstants.RIGHT);


//---- lblSeconds ----
		lblSeconds.setHorizontalAlignment(SwingConstants.RIGHT);

		// The date panel has the radio on top, then two rows of label and spinner pairs: day,
		// month, year, then hours, minutes, seconds.
		GroupLayout pnlDateTimeLayout = new GroupLayout(pnlDateTime);
		pnlDateTime.setLayout(pnlDateTimeLayout);

		pnlDateTimeLayout.setHorizontalGroup(
				pnlDateTimeLayout.createParallelGroup()
				.addGroup(pnlDateTimeLayout.createSequentialGroup()
						.addGap(20, 20, 20)
						.addComponent(manualRadio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(23, 23, 23))
						.addGroup(pnlDateTimeLayout.createSequentialGroup()				
								.addContainerGap()
								.addGroup(pnlDateTimeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
										.addComponent(lblHours, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
										.addComponent(lblDay, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)						
										.addGroup(pnlDateTimeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(spinHours, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
												.addComponent(spinDay, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
												.addGap(26, 26, 26)
												.addGroup(pnlDateTimeLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
														.addGroup(GroupLayout.Alignment.TRAILING, pnlDateTimeLayout.createSequentialGroup()
																.addComponent(lblMinutes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(spinMinutes, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
																.addGroup(GroupLayout.Alignment.TRAILING, pnlDateTimeLayout.createSequentialGroup()
																		.addComponent(lblMonth, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(spinMonth, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(pnlDateTimeLayout.createParallelGroup()
																				.addComponent(lblSeconds, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.addComponent(lblYear, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
																				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																				.addGroup(pnlDateTimeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																						.addComponent(spinYear, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
																						.addComponent(spinSeconds, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))

																						.addContainerGap()));



		pnlDateTimeLayout.setVerticalGroup(
				pnlDateTimeLayout.createParallelGroup()
				.addGroup(pnlDateTimeLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(manualRadio, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(pnlDateTimeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(spinMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblMonth, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDay, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
								.addComponent(spinYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblYear, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
								.addComponent(spinDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGap(18, 18, 18)
								.addGroup(pnlDateTimeLayout.createParallelGroup()
										.addComponent(lblSeconds, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
										.addComponent(spinMinutes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblHours, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
										.addComponent(spinHours, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(spinSeconds, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblMinutes, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
										.addContainerGap(33, Short.MAX_VALUE)));


//======== pnlSntp ========
		pnlSntp.setBackground(new Color(230, 235, 242));
		pnlSntp.setBorder(new LineBorder(Color.white, 1, true));

//---- automaticRadio ----
		automaticRadio.setBackground(new Color(230, 235, 242));
		automaticRadio.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		automaticRadio.setSelectedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		automaticRadio.setPressedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		automaticRadio.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e)
			{
				automaticRadioActionPerformed();
			}
		});

//---- lblIpSntpServer ----
		lblIpSntpServer.setHorizontalAlignment(SwingConstants.RIGHT);

//---- lblIpSntpServer2 ----
		lblIpSntpServer2.setHorizontalAlignment(SwingConstants.RIGHT);

//---- lblMinutesTz ----
		lblMinutesTz.setHorizontalAlignment(SwingConstants.RIGHT);

//---- lblHoursTz ----
		lblHoursTz.setHorizontalAlignment(SwingConstants.RIGHT);


		// The SNTP panel has the radio on top, the server IP field, then the time-zone hours and
		// minutes spinners.
		GroupLayout pnlSntpLayout = new GroupLayout(pnlSntp);
		pnlSntp.setLayout(pnlSntpLayout);
		pnlSntpLayout.setHorizontalGroup(
				pnlSntpLayout.createParallelGroup()
				.addGroup(pnlSntpLayout.createSequentialGroup()
						.addGap(23, 23, 23)
						.addGroup(pnlSntpLayout.createParallelGroup()
								.addGroup(pnlSntpLayout.createSequentialGroup()
										.addGroup(pnlSntpLayout.createParallelGroup()
												.addComponent(lblIpSntpServer, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
												.addGroup(pnlSntpLayout.createSequentialGroup()
														.addGap(2, 2, 2)
														.addComponent(lblIpSntpServer2, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
														.addGap(18, 18, 18)
														.addComponent(lblHoursTz, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(pnlSntpLayout.createParallelGroup()
																.addGroup(pnlSntpLayout.createSequentialGroup()
																		.addComponent(spinHoursTz, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)						
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(lblMinutesTz, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addComponent(spinMinutesTz, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
																		.addGroup(pnlSntpLayout.createSequentialGroup()
																				.addComponent(jtfIpSntpServer, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)
																				.addGap(0, 0, Short.MAX_VALUE))) //questo gap è da sinistra verso destra
																				.addContainerGap())
																				.addGroup(pnlSntpLayout.createSequentialGroup()
																		.addComponent(automaticRadio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addGap(20, 20, 20)))));

		pnlSntpLayout.setVerticalGroup(
				pnlSntpLayout.createParallelGroup()
				.addGroup(pnlSntpLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(automaticRadio, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
						.addGap(8, 8, 8)
						.addGroup(pnlSntpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(lblIpSntpServer, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
								.addComponent(jtfIpSntpServer, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
								.addGap(10, 10, 10)
								.addGroup(pnlSntpLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addGroup(pnlSntpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(lblIpSntpServer2, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)							
												.addComponent(lblHoursTz, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
												.addGroup(pnlSntpLayout.createParallelGroup()  //ora & hours
														.addComponent(spinHoursTz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(spinMinutesTz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(lblMinutesTz, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)))				
														.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));


														lblDst.setHorizontalAlignment(SwingConstants.RIGHT);

														// Page layout stacks the date panel, the SNTP panel
														// and the DST label/button row vertically.
														GroupLayout layout = new GroupLayout(this);
														this.setLayout(layout);
														layout.setHorizontalGroup(
																layout.createParallelGroup()
																.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
																		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																				.addGroup(layout.createSequentialGroup()
																						.addContainerGap()
																						.addComponent(pnlSntp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																						.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
																								.addGap(43, 43, 43)
																								.addComponent(lblDst, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
																								.addGap(84, 84, 84)
																								.addComponent(cbDst, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
																								.addGap(0, 152, Short.MAX_VALUE))
																								.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()   //pnlDateTime
																										.addContainerGap()
																										.addComponent(pnlDateTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
																										.addContainerGap())
																);

														layout.setVerticalGroup(
																layout.createParallelGroup()
																.addGroup(layout.createSequentialGroup()
																		.addGap(27, 27, 27)
																		.addComponent(pnlDateTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(pnlSntp, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)			
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)				
																		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																				.addComponent(lblDst, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
																				.addComponent(cbDst, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
																				.addContainerGap())
																);

														// Putting both radios in one group makes manual and
														// automatic mutually exclusive, which
														// refreshSntpEnabling relies on to decide the mode
														// from automaticRadio alone.
														ButtonGroup DateTimeSetting = new ButtonGroup();
														DateTimeSetting.add(manualRadio);
														DateTimeSetting.add(automaticRadio);

														// Must run after every component is created, since
														// it sets texts on all of them.
														initComponentsI18n ();
}


	/** It initializes the pages strings with the elements of the language selected.
	 */
	public void initComponentsI18n ()
	{
		// get resource locator
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageSetupDateTime");
		// initialize label texts
		manualRadio.setText(TPResourceBundle.get(bundle, "MANUAL_SETTING"));
		// Each spinner gets the same localized string as its label through setField.
		lblDay.setText(TPResourceBundle.get(bundle, "DAY"));
		spinDay.setField(TPResourceBundle.get(bundle, "DAY"));
		lblMonth.setText(TPResourceBundle.get(bundle, "MONTH"));
		spinMonth.setField(TPResourceBundle.get(bundle, "MONTH"));
		lblYear.setText(TPResourceBundle.get(bundle, "YEAR"));
		spinYear.setField(TPResourceBundle.get(bundle, "YEAR"));
		lblHours.setText(TPResourceBundle.get(bundle, "HOURS"));
		spinHours.setField(TPResourceBundle.get(bundle, "HOURS"));
		lblMinutes.setText(TPResourceBundle.get(bundle, "MINUTES"));
		spinMinutes.setField(TPResourceBundle.get(bundle, "MINUTES"));
		spinSeconds.setField(TPResourceBundle.get(bundle, "SECONDS"));
		lblSeconds.setText(TPResourceBundle.get(bundle, "SECONDS"));
		automaticRadio.setText(TPResourceBundle.get(bundle, "AUTOMATIC_SETTING"));
		lblIpSntpServer.setText(TPResourceBundle.get(bundle, "SNTP_SERVER"));
		jtfIpSntpServer.setField(TPResourceBundle.get(bundle, "SNTP_SERVER"));
		lblIpSntpServer2.setText(TPResourceBundle.get(bundle, "TIME_ZONE"));
		spinHoursTz.setField(TPResourceBundle.get(bundle, "HOURS"));
		spinMinutesTz.setField(TPResourceBundle.get(bundle, "MINUTES"));
		lblMinutesTz.setText(TPResourceBundle.get(bundle, "MINUTES"));
		lblHoursTz.setText(TPResourceBundle.get(bundle, "HOURS"));
		lblDst.setText(TPResourceBundle.get(bundle, "DST"));
	}

	// called when this page is build
	// here we have to get current data
	public void onOpen() {
		// Both dates start from the same timestamp, so the selected time begins with a zero offset
		// from the clock.
		long currentTime = MainPanel.getTPSystemState().getTime();
		currentDateTime = new Date(currentTime);
		currentDateTimeCalendar = new GregorianCalendar();
		// Both calendars use GMT, so the spinners show the GMT fields of the system time, not
		// local-zone fields.
		currentDateTimeCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		currentDateTimeCalendar.setTime(currentDateTime);
		selectedDateTime = new Date(currentTime);
		selectedDateTimeCalendar = new GregorianCalendar();
		selectedDateTimeCalendar.setTimeZone(currentDateTimeCalendar.getTimeZone());
		selectedDateTimeCalendar.setTime(selectedDateTime);
		// Limits are set before setSpinDayMaximum because the latter narrows the fixed day maximum
		// of 31 to the length of the current month.
		setSpinnerLimit();

		// set maximum value for spinDay
		setSpinDayMaximum();
		// set values in fields
		setDateTimeValueInFields();

		// get Sntp data
		setSntpField(getIpSntpServer(), getTimeZone());

		// get Dst data
		dstSetting = getDst();
		setDstField();
	}

	// start a timer to update presented data
	public void onShow() {
		// The timer runs only while the page is visible; onHide stops it.
		dateTimeTimer.start();
	}

	// stop the timer
	public void onHide() {
		dateTimeTimer.stop();
	}

	/**
	 * Sets the flag even if the radio was already selected, so saving rewrites the SNTP variables.
	 */
	private void automaticRadioActionPerformed()
	{
		changeOfSntpRequested = true;
		isModified = true;
		refreshSntpEnabling();
	}

	/**
	 * Same as the automatic radio: marks an SNTP change and swaps which fields are enabled.
	 */
	private void manualRadioActionPerformed()
	{
		changeOfSntpRequested = true;
		isModified = true;
		refreshSntpEnabling();
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == cbDst)
		{
			// The sub-page gets the current DST value; this page listens to its frame so
			// onFrameClosed can pick up the confirmed choice.
			PageDst page = new PageDst(dstSetting);
			pageFrameDst = new PageFrame(page, "PageDst");
			pageFrameDst.addFrameListener(this);
			MainPanel.pagePanel.open(pageFrameDst, getPageFrame());
		}
		else if (e.getSource() == dateTimeTimer)
		{
			// Timer tick: the clock advanced about one second since the last tick.
			long currentTime = MainPanel.getTPSystemState().getTime();
			if (!selectedDateEdited)
			{
				// Keeps the offset between selected and current time, e.g. current 10:00:00 and
				// selected 10:05:00, next tick current 10:00:01, so selected becomes 10:05:01.
				selectedDateTime.setTime(currentTime + (selectedDateTime.getTime() - currentDateTime.getTime()));
			}
			// After an edit the selected time is left as typed for one tick; the current time is
			// still updated below, so the new offset is the edited time minus this tick's time.
			selectedDateEdited = false;
			selectedDateTimeCalendar.setTime(selectedDateTime);
			currentDateTime.setTime(currentTime);
			currentDateTimeCalendar.setTime(currentDateTime);
			// Redrawing every second overwrites spinner contents, which is why entering a
			// date/time edit stops the timer.
			setDateTimeValueInFields();
		}
	}

	/**
	 * Clears the pending date-change flag and closes the page.
	 */
	private void onSuccessfullExecution()
	{
		if (changeOfCurrentDateRequested)
		{
			changeOfCurrentDateRequested = false;
		}
		closeMe();
	}

	//insert the selected date time in the corresponding numeric fields
	private void setDateTimeValueInFields()
	{
		// Fills all six spinners from the selected calendar; month gets +1 because Calendar.MONTH
		// is zero-based, e.g. MONTH 2 shows as 3.
		spinHours.setValue(selectedDateTimeCalendar.get(Calendar.HOUR_OF_DAY));
		spinMinutes.setValue(selectedDateTimeCalendar.get(Calendar.MINUTE));
		spinSeconds.setValue(selectedDateTimeCalendar.get(Calendar.SECOND));

		spinDay.setValue(selectedDateTimeCalendar.get(Calendar.DAY_OF_MONTH));
		spinMonth.setValue(selectedDateTimeCalendar.get(Calendar.MONTH) + 1);
		spinYear.setValue(selectedDateTimeCalendar.get(Calendar.YEAR));

	}

	// definisco i vari limiti per le varie voci con i metodi della classe TPSpinner
	private void setSpinnerLimit()
	{
		// Fixed ranges: year 2001 to 2100, time-zone hours -12 to 13, time-zone minutes 0 to 59;
		// spinDay's 31 is later narrowed per month.
		spinDay.setMin(1);
		spinDay.setMax(31);
		spinMonth.setMin(1);
		spinMonth.setMax(12);
		spinYear.setMin(2001);
		spinYear.setMax(2100);

		spinHours.setMin(0);
		spinHours.setMax(23);
		spinMinutes.setMin(0);
		spinMinutes.setMax(59);
		spinSeconds.setMin(0);
		spinSeconds.setMax(59);

		spinHoursTz.setMin(-12);
		spinHoursTz.setMax(13);
		spinMinutesTz.setMin(0);
		spinMinutesTz.setMax(59);

	}

	/**
	 * Used by adaptDayToNewDate, which computes the month length for a month/year not yet stored
	 * in the selected calendar.
	 */
	private void setSpinDayMaximum(int monthNumberOfDays)
	{
		spinDay.setMax(monthNumberOfDays);
	}

	/**
	 * Derives the month length from the selected calendar, e.g. February 2024 gives 29 and April
	 * gives 30.
	 */
	private void setSpinDayMaximum()
	{
		// set maximum value for spinDay
		int monthNumberOfDays = selectedDateTimeCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		spinDay.setMax(monthNumberOfDays);
	}

	// metodo per impostare i getField sntp
	public void setSntpField(String ip, int tz)
	{
		// The mode comes from the stored refresh interval: any value above 0 means automatic. Both
		// branches fill the IP and offset fields so that switching radios shows the stored values.
		if (getTimeRefreshSntp()>SNTP_DISABLE){
			// automatic setting
			automaticRadio.setSelected(true);
			jtfIpSntpServer.setText(ip);		//imposto l'ip del sevizio sntp
			// e.g. tz 330 gives 5 hours and 30 minutes; tz -210 gives -3 hours and 30 minutes.
			spinHoursTz.setValue(getHourFromTz(tz));	//imposto l'ora partendo dal valore di tz
			spinMinutesTz.setValue(getMinutesFromTz(tz));//imposto i minuti partendo dal valore di tz
		}else { //time refresh è =0: impostazione manuale
			manualRadio.setSelected(true);
			jtfIpSntpServer.setText(ip);		//imposto l'ip del sevizio sntp
			spinHoursTz.setValue(getHourFromTz(tz));	//imposto l'ora partendo dal valore di tz
			spinMinutesTz.setValue(getMinutesFromTz(tz));//imposto i minuti partendo dal valore di tz
		}
		// Enables the fields that match the radio just selected.
		refreshSntpEnabling();
	}

	// metodo per prendere il tempo di refresh sntp
	public int getTimeRefreshSntp() {
		// Returns 0, which means manual mode, when there is no system connection, the read reports
		// a status, the value is not of type 1, or it is not positive.
		Controller co = MainCEDPHandler.getSystemConnection();
		int timeRefresh=0;
		if (co!=null) {
			MessageParameters mp= new MessageParameters();
			// Reads element 1 of the $NET_T_INT array; setTimeRefreshSntp writes the same element.
			EDPValue Val = co.createVariableEntry("$NET_T_INT").createArrayEntry(1).obtainValue(null,mp);
			// value type 1: integer
			if( Val.getStatus()==null && Val.m_Type == 1 && Val.getInt().value>0)
				timeRefresh=Val.getInt().value;
		}
		return timeRefresh;
	}

	// metodo che restituisce l'ora partendo dal time zone
	public int getHourFromTz(int timeZone) { //ex: setTZ:330 --> Hours=5:30
		// Division truncates toward zero, so a negative offset gives a negative hour, e.g. -210/60
		// = -3.
		return timeZone/60;	// (int)30/60 = 0
	}

	// metodo che restituisce i minuti partendo dal time zone
	public int getMinutesFromTz(int timeZone) {
		// abs keeps the minutes inside the spinner's 0 to 59 range for negative offsets, e.g. -210
		// % 60 = -30 gives 30.
		return Math.abs(timeZone%60);
	}

	// metodo per settare l'abilitazione delle voci sntp
	private void refreshSntpEnabling()
	{
		// Automatic mode enables the IP and offset fields and disables the six date/time spinners;
		// manual mode does the reverse.
		if (automaticRadio.isSelected()){
			jtfIpSntpServer.setEnabled(true);
			spinHoursTz.setEnabled(true);
			spinMinutesTz.setEnabled(true);
			spinHours.setEnabled(false);
			spinMinutes.setEnabled(false);
			spinSeconds.setEnabled(false);
			spinDay.setEnabled(false);
			spinMonth.setEnabled(false);
			spinYear.setEnabled(false);
		}else{
			jtfIpSntpServer.setEnabled(false);
			spinHoursTz.setEnabled(false);
			spinMinutesTz.setEnabled(false);
			spinHours.setEnabled(true);
			spinMinutes.setEnabled(true);
			spinSeconds.setEnabled(true);
			spinDay.setEnabled(true);
			spinMonth.setEnabled(true);
			spinYear.setEnabled(true);
		}
	}

	// Metodo che restituisce il valore dell'ip del servizio sntp
	public String getIpSntpServer() {
		// Returns "" when there is no system connection or $NET_T_HOST is uninitialized or not a
		// string.
		Controller co = MainCEDPHandler.getSystemConnection();
		String ip="";
		if (co != null) {
			MessageParameters mp = new MessageParameters();
			EDPValue val = co.createVariableEntry("$NET_T_HOST").obtainValue(null,mp);
			if (!val.isUninit() && val.getStr() != null)
				ip = val.getStr().ad_value;
		}
		return ip;
	}

	// metodo che restituisce il time zone
	public int getTimeZone() {
		// Offset in minutes from $CNTRL_TZ; 0 when there is no connection or the value is
		// unusable.
		Controller co = MainCEDPHandler.getSystemConnection();
		int timeZone=0;
		if (co != null) {
			MessageParameters mp = new MessageParameters();
			EDPValue val = co.createVariableEntry("$CNTRL_TZ").obtainValue(null,mp);
			if (!val.isUninit() && val.getInt() != null)
				timeZone = val.getInt().value;
		}
		return timeZone;
	}

	// metodo che restituisce il dst
	public static String getDst() {
		// Static read of $CNTRL_DST; returns "" when no connection or no string value, which
		// getDstFieldSetting shows as the automatic label.
		Controller co= MainCEDPHandler.getSystemConnection();
		String dst="";
		if (co != null) {
			MessageParameters mp = new MessageParameters();
			EDPValue val = co.createVariableEntry("$CNTRL_DST").obtainValue(null,mp);
			if (!val.isUninit() && val.getStr() != null)
				dst = val.getStr().ad_value;
		}
		return dst;
	}

	public void setDstField() {
		// Shows the localized text of the raw DST value on the combo button.
		cbDst.setText(getDstFieldSetting(dstSetting));
	}

	public String getDstFieldSetting(String dst) {
		// Comparison ignores case; any value other than OFF or ON, including "", maps to the
		// automatic label.
		if (dst.equalsIgnoreCase("OFF")) return get("DST_OFF");
		else if (dst.equalsIgnoreCase("ON")) return get("DST_ON");
		else return get("DST_AUTOMATIC");
	}

	private SequenceItem setDateToSelectedDate()
	{
		// Builds "hh:mm:ss" and "dd-MM-yy" from the spinner texts, e.g. 9:5:3 on 7-3-2024 gives
		// "09:05:03" and "07-03-24". On non-numeric text it logs and returns null, so
		// getSaveOperations adds no date operation.
		try{
			// Creo l'istruzione da eseguire
			// ora del date: settato in formato hh:mm:ss
			StringBuffer time = new StringBuffer();
			time.append(formatField(spinHours.getFormattedValue()));
			time.append(":");
			time.append(formatField(spinMinutes.getFormattedValue()));
			time.append(":");
			time.append(formatField(spinSeconds.getFormattedValue()));
			// date settata in formato: dd-MM-yy
			StringBuffer date = new StringBuffer();
			date.append(formatField(spinDay.getFormattedValue()));
			date.append("-");
			date.append(formatField(spinMonth.getFormattedValue()));
			date.append("-");
			// Keeps the last two characters of the year text, e.g. "2024" gives "24"; a
			// two-character result is never padded.
			date.append(formatField(spinYear.getFormattedValue().substring(spinYear.getFormattedValue().length()-2,spinYear.getFormattedValue().length())));	// yy
			// creo il comando
			return setDateTimeOperation(date.toString(), time.toString());
		}catch(NumberFormatException nfe){
			getLogger().severe(getClass().getName() + ".setCurrentDateToSelectedDate NumberFormatException: "+nfe.getMessage());
		}
		return null;
	}

	// pads a single digit field with a leading zero
	private String formatField (String field) throws NumberFormatException
	{
		// parseInt is only a numeric check and its result is discarded. Only one-character fields
		// are padded, e.g. "7" becomes "07" and "12" stays unchanged.
		StringBuffer returnString = new StringBuffer(field);
		// throws NumberFormatException if the field is not numeric
		Integer.parseInt(field);
		if (field.length() == 1)
		{
			returnString.insert(0,'0');
		}
		return returnString.toString();
	}


	public boolean checkIpSntp() {
		boolean retValue = true;
		String errorMessage = "";
		// Only the IP field is checked; on failure a localized message is shown and false makes
		// getSaveOperations return null.
		if (!NetworkUtilities.isIPAddressValid(jtfIpSntpServer.getText())) {
			errorMessage = get("IP_ADDRESS_INCORRECT");   
		}

		if (errorMessage.length() > 0) {
			showMessage(errorMessage, 4);	   
			retValue = false;
		}
		return retValue;
	}

	private SequenceItem setDateTimeOperation(String date, String time){
		// The CCT system call takes the time string first, then the date string, both as built by
		// setDateToSelectedDate.
		return new SequenceItemSysCall("CCT", time, date);
	}

	// imposta Dst by saving variable
	private SequenceItemSysVar setDst(String valueDst){
		// Writes go through the user connection, while the getters read through the system
		// connection.
		VariableEntry ve = MainCEDPHandler.getUserConnection().createVariableEntry("$CNTRL_DST");
		EDPstr newValue = new EDPstr(valueDst);
		return new SequenceItemSysVar(ve, newValue);
	}

	// metodo che imposta l'ip del servizio sntp tramite variabile di sistema
	private SequenceItemSysVar setIpSntpServer(String ip){
		VariableEntry ve = MainCEDPHandler.getUserConnection().createVariableEntry("$NET_T_HOST");
		EDPstr newValue = new EDPstr(ip);
		return new SequenceItemSysVar(ve, newValue);
	}

	// metodo per impostare il tempo di refresh dell'ip sntp
	private SequenceItemSysVar setTimeRefreshSntp(int value){
		// Writes element 1 of $NET_T_INT, the same element getTimeRefreshSntp reads.
		VariableEntry ve = MainCEDPHandler.getUserConnection().createVariableEntry("$NET_T_INT").createArrayEntry(1);
		EDPint newValue = new EDPint(value);
		return new SequenceItemSysVar(ve, newValue);
	}

	// metodo per impostare il time zone con riferimento all'ip sntp
	private SequenceItemSysVar setTimeZoneSntp(int h,int m){
		// The offset is converted to minutes before being written, e.g. 5 h 30 min gives 330.
		int value = getValueTimeZoneSntp(h,m);
		VariableEntry ve = MainCEDPHandler.getUserConnection().createVariableEntry("$CNTRL_TZ");
		EDPint newValue = new EDPint(value);
		return new SequenceItemSysVar(ve, newValue);
	}

	private int getValueTimeZoneSntp(int h,int m) {
		int value=0;
		// Inverse of getHourFromTz/getMinutesFromTz: 5 h and 30 min give 330, -3 h and 30 min
		// give -210.
		value = (h < 0) ? h*60-m : h*60+m;
		return value;
	}

	/**
	 * SNTP fields get a snapshot for cancel/compare. Any other non-null component, including every
	 * date/time spinner, stops the timer so its value is not overwritten each second while being
	 * edited.
	 */
	public void onEnterEdit (TPComponent comp)
	{
		if(comp!=null){
			if (comp == jtfIpSntpServer)
			{
				savedIpSntpServer = jtfIpSntpServer.getText();
			}
			else if (comp==spinHoursTz)
			{
				savedHourTz = spinHoursTz.getValue().intValue();
			}
			else if (comp == spinMinutesTz)
			{
				savedMinutesTz = spinMinutesTz.getValue().intValue();
			}
			else
			{
				dateTimeTimer.stop();
			}
		}
	}

	/**
	 * Restores the snapshot for SNTP fields; for any other component the timer is restarted and
	 * the spinner's pending edit is not applied.
	 */
	public void onCancelEdit (TPComponent comp)
	{
		if (comp == jtfIpSntpServer)
		{
			jtfIpSntpServer.setText(savedIpSntpServer);
		}
		else if (comp == spinHoursTz)
		{
			spinHoursTz.setValue(savedHourTz);
		}
		else if (comp == spinMinutesTz)
		{
			spinMinutesTz.setValue(savedMinutesTz);
		}
		else
		{
			dateTimeTimer.start();
		}
	}

	/**
	 * Date/time spinners apply their value, then chain focus: hours to minutes to seconds, and day
	 * to month to year. Only leaving the year spinner restarts the timer here.
	 */
	public void onExitEdit (TPComponent comp)
	{
		if (comp == jtfIpSntpServer)
		{
			onIpSntpExitEdit();
		}
		else if (comp==spinHoursTz){
			onHourTzExitEdit();
		}   
		else if (comp == spinMinutesTz)
		{
			onMinutesTzExitEdit();
		}
		else if (comp == spinSeconds)
		{
			onSecondsExitEdit();
		}
		else if (comp == spinMinutes)
		{
			onMinutesExitEdit();
			MainPanel.focusManager.forceEnterEdit(spinSeconds);
		}
		else if (comp == spinHours)
		{
			onHoursExitEdit();
			MainPanel.focusManager.forceEnterEdit(spinMinutes);
		}
		else if (comp == spinDay)
		{
			onSpinDay();
			MainPanel.focusManager.forceEnterEdit(spinMonth);
		}
		else if (comp == spinMonth)
		{
			onSpinMonth();
			MainPanel.focusManager.forceEnterEdit(spinYear);
		}
		else if (comp == spinYear)
		{
			onSpinYear();
			dateTimeTimer.start();
		}
	}


	private void onIpSntpExitEdit()
	{
		// The flag is raised only when the text differs from the snapshot taken on entering the
		// edit.
		if (!jtfIpSntpServer.getText().equals(savedIpSntpServer))
		{
			changeOfSntpRequested = true;
			isModified = true;
		}
	}

	private void onHourTzExitEdit()
	{
		// Compared with the value saved in onEnterEdit, so re-entering the same hour flags
		// nothing.
		if (spinHoursTz.getValue().intValue() != savedHourTz)
		{
			changeOfSntpRequested = true;
			isModified=true;
		}
	}

	private void onMinutesTzExitEdit()
	{
		if (spinMinutesTz.getValue().intValue() != savedMinutesTz)
		{
			changeOfSntpRequested = true;
			isModified=true;
		}
	}

	private void onSecondsExitEdit()
	{
		// Set even when the value is unchanged, so the next tick keeps the selected time instead
		// of advancing it.
		selectedDateEdited = true;
		if (spinSeconds.getValue().intValue() != selectedDateTimeCalendar.get(Calendar.SECOND))
		{
			// Seconds are kept within 0 to 59 by the spinner, so setting the field directly cannot
			// roll over into minutes.
			selectedDateTimeCalendar.set(Calendar.SECOND, spinSeconds.getValue().intValue());
			setSelectedDateChanged();
		}
	}

	private void onMinutesExitEdit()
	{
		selectedDateEdited = true;
		if (spinMinutes.getValue().intValue() != selectedDateTimeCalendar.get(Calendar.MINUTE))
		{
			selectedDateTimeCalendar.set(Calendar.MINUTE, spinMinutes.getValue().intValue());
			setSelectedDateChanged();
		}
	}

	private void onHoursExitEdit()
	{
		selectedDateEdited = true;
		if (spinHours.getValue().intValue() != selectedDateTimeCalendar.get(Calendar.HOUR_OF_DAY))
		{
			selectedDateTimeCalendar.set(Calendar.HOUR_OF_DAY, spinHours.getValue().intValue());
			setSelectedDateChanged();
		}
	}

	private void onSpinDay()
	{
		selectedDateEdited = true;
		if (spinDay.getValue().intValue() != selectedDateTimeCalendar.get(Calendar.DAY_OF_MONTH))
		{
			// The day is bounded by spinDay's maximum, which tracks the month length through
			// setSpinDayMaximum and adaptDayToNewDate.
			selectedDateTimeCalendar.set(Calendar.DAY_OF_MONTH, spinDay.getValue().intValue());
			setSelectedDateChanged();
		}
	}

	private void onSpinMonth()
	{
		selectedDateEdited = true;
		// if month value changes, check if day is present, is not present set to max number of days
		if ((spinMonth.getValue().intValue() - 1) != selectedDateTimeCalendar.get(Calendar.MONTH))
		{
			// The day is clamped before the month is stored. Otherwise, with the lenient default
			// calendar, 31 Jan 2023 set to February would normalize to 3 Mar 2023; after clamping
			// it becomes 28 Feb.
			adaptDayToNewDate();
			selectedDateTimeCalendar.set(Calendar.MONTH, spinMonth.getValue().intValue() - 1);
			setSelectedDateChanged();
		}
	}

	private void onSpinYear()
	{
		selectedDateEdited = true;
		// Compares the spinner text with the calendar year's decimal text, e.g. "2024" against
		// 2024.
		if (!spinYear.getFormattedValue().equals(Integer.toString(selectedDateTimeCalendar.get(Calendar.YEAR))))
		{
			// Clamping handles leap years, e.g. 29 Feb 2024 changed to 2023 becomes 28 Feb 2023.
			adaptDayToNewDate();
			selectedDateTimeCalendar.set(Calendar.YEAR, spinYear.getValue().intValue());
			setSelectedDateChanged();
		}
	}

	private void setSelectedDateChanged()
	{
		// Copies the calendar's instant into the same Date object the timer advances, so later
		// ticks keep the new offset from the clock.
		selectedDateTime.setTime((selectedDateTimeCalendar.getTime()).getTime());
		changeOfCurrentDateRequested = true;
		isModified = true;
	}

	private void adaptDayToNewDate()
	{
		// check if the day value changes
		GregorianCalendar newDateCalendar = (GregorianCalendar)selectedDateTimeCalendar.clone();
		// Probes a clone so the selected calendar is untouched. Day 1 is set first so that
		// changing month or year cannot overflow into the next month while the length is computed.
		newDateCalendar.set(Calendar.DAY_OF_MONTH, 1);
		newDateCalendar.set(Calendar.MONTH, spinMonth.getValue().intValue() - 1);
		newDateCalendar.set(Calendar.YEAR, spinYear.getValue().intValue());
		// Month length for the spinner month/year, e.g. month 4 of any year gives 30 and month 2
		// of 2024 gives 29.
		int newNumberOfDaysOfMonth = newDateCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (spinDay.getValue().intValue() > newNumberOfDaysOfMonth)
		{
			selectedDateTimeCalendar.set(Calendar.DAY_OF_MONTH, newNumberOfDaysOfMonth);
			spinDay.setValue(newNumberOfDaysOfMonth);
		}
		// Always resets spinDay's maximum to the new month length, widening it as well as
		// narrowing it.
		setSpinDayMaximum(newNumberOfDaysOfMonth);
	}

	public void onFrameOpen(PageFrame frame)
	{}

	public void onFrameClosed(PageFrame frame)
	{
		// The DST frame is matched by identity; only a confirmed page whose value actually changed
		// marks the page modified.
		if (frame == pageFrameDst)
		{
			PageDst pageDst = (PageDst)frame.getPageAt(0);
			// status 1: page confirmed
			if (pageDst.getStatus() == 1 && pageDst.isChangedDst())
			{
				changeOfDstRequested = true;
				isModified = true;
				// Stores the new raw value so getSaveOperations and getAssignment write it to
				// $CNTRL_DST.
				dstSetting = pageDst.getDstSetting();
				setDstField();
			}
		}
		else if (frame.getPageAt(0) instanceof PageMessage)
		{
			// Only runs after configureSaveRequest has been set; otherwise closing a message frame
			// has no effect here.
			if (configureSaveRequest)
			{
				configureSaveRequest = false;
				onSuccessfullExecution();
			}
		}
	}

//------------------------------------------
	@Override
	protected String getPDLFileName ()
	{
		// The file name is the short system id followed by "_DATE".
		return MainPanel.getTPSystemState().getSysIdShort()+"_DATE";
	}

	@Override
	protected Vector<String> getAssignment () {
		// Builds assignment strings from the current mode regardless of the change flags; e.g.
		// automatic with 5 h 30 min yields "$CNTRL_TZ := 330". DST is always appended.
		Vector<String> v = new Vector<String>();

		// Manual mode clears the host, sets the interval to 0 and the time zone to 0, mirroring
		// the manual branch of getSaveOperations.
		if(manualRadio.isSelected()){	// reset $NET_T_HOST, $NET_T_INT and $CNTRL_TZ
			v.add("$NET_T_HOST := ''");
			v.add("$NET_T_INT[1] := 0");
			v.add("$CNTRL_TZ := 0");
		}else{
			v.add("$NET_T_HOST := '" + jtfIpSntpServer.getText()+"'");
			v.add("$NET_T_INT[1] := "+RANGE_SNTP);
			int valueTz = getValueTimeZoneSntp(spinHoursTz.getValue().intValue(),spinMinutesTz.getValue().intValue());
			v.add("$CNTRL_TZ := " + valueTz);
		}
		v.add("$CNTRL_DST := '" + dstSetting + "'");			     
		return v;
	}

	// devo creare la lista di operazioni per il save (setting esterno al DateTime)
	// metodo per salvare tutto quello che è cambiato e che richiede un salvataggio
	@Override
	protected Vector<SequenceItem> getSaveOperations () {
		// Operations are queued in order: date/time call, DST write, then SNTP host, interval and
		// time zone.
		Vector<SequenceItem> operations = new Vector<SequenceItem>();
		boolean bTuttoOK=true;
		if (changeOfCurrentDateRequested)	 // Current Date Time
		{
			getLogger().fine("SetupController: Current Date change requested");
			SequenceItem operation = setDateToSelectedDate();
			if (operation != null)
				operations.add(operation);
		}

		if(changeOfDstRequested){
			getLogger().fine("Current DST change requested");

			SequenceItem operation = setDst(dstSetting);
			if (operation != null)
				operations.add(operation);
		}

		if (changeOfSntpRequested)	 // Current Sntp Server
		{
			// Manual mode writes an empty host, interval 0 and time zone 0, so setSntpField shows
			// manual on the next open.
			if(manualRadio.isSelected()){
				SequenceItem operation = setIpSntpServer("");
				if (operation != null)
					operations.add(operation);
				operation = setTimeRefreshSntp(0);
				if(operation != null)
					operations.add(operation);

				operation = setTimeZoneSntp(0,0);  // carico nella sequenza operations anche la TimeZone
				if(operation != null)
					operations.add(operation);

			}else
				if(checkIpSntp()==true){
					SequenceItem operation = setIpSntpServer(jtfIpSntpServer.getText());			
					if (operation != null)
						operations.add(operation);
					operation = setTimeRefreshSntp(RANGE_SNTP);
					if (operation != null)
						operations.add(operation);

					operation = setTimeZoneSntp(spinHoursTz.getValue().intValue(),spinMinutesTz.getValue().intValue());  // carico nella sequenza operations anche la TimeZone
					if(operation != null)
						operations.add(operation);
				}else{bTuttoOK=false;}
		}

		// Returning null here means nothing is saved for this request.
		if(bTuttoOK==false) return null;
		// controllo che abbia operazioni da salvare
		if (operations.size() > 0)
		{ return operations; }
		else
		{
			getLogger().fine("SetupController: No change requested");
			// With nothing queued, the page closes unless an SNTP change was flagged; null tells
			// the caller there is nothing to run.
			if(changeOfSntpRequested==false) closeMe();
			return null;
		}
	}


	/**
	 * Lets callers set or clear the pending date-change flag that getSaveOperations checks.
	 */
	public void setChangeOfCurrentDateRequested(boolean changeOfCurrentDateRequested)
	{
		this.changeOfCurrentDateRequested = changeOfCurrentDateRequested;
	}

}
