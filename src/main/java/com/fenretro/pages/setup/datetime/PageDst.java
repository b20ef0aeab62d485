/*
 * Edits a daylight-saving setting that is either the word OFF, the word ON, or a comma-separated
 * plan of eight integers (start ordinal, day, month and hour, then the same four for the stop).
 * Three mutually exclusive radio buttons pick the mode, and only the automatic one enables the
 * plan's combo boxes and hour spinners. The String constructor stores the incoming setting; onOpen
 * loads it into the controls and snapshots the plan. The OK softkey then compares the controls
 * against that snapshot before the page closes. Callers read getStatus, isChangedDst and
 * getDstSetting afterwards; getDstSetting converts the controls back into the same string format.
 */
package com.fenretro.pages.setup.datetime;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.util.TPResourceBundle;

import java.awt.Component;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * DST management.
 */
@SuppressWarnings("serial")
public class PageDst extends AbstractPage implements TPButtonListener {

	/**
	 * Action commands registered in initSoftkey and matched in onButtonEvent to tell OK from
	 * cancel.
	 */
	private static final String SOFTKEY_OK = "DEFAULT_OK";
	public static final String SOFTKEY_CANCEL = "DEFAULT_CANCEL";
	/**
	 * Stored in statusClosedPage by onButtonEvent; until a softkey is handled the status keeps its
	 * default of 0, which matches neither constant.
	 */
	public static final int ID_OK = 1;
	public static final int ID_CANCEL = 2;

	/**
	 * Field initializers run before any constructor body, so these arrays exist when
	 * initComponents builds the combo boxes. Indexes 0 to 4 of the ordinal combos stand for
	 * ordinal codes 1 to 4 and for any code of FIFTH or more.
	 */
	private String[] ORDINAL_OPTION = {get("I"),get("II"),get("III"),get("IV"),get("VI")};
	/**
	 * The combo order starts with Monday and puts Sunday at index 6, while the day codes in the
	 * setting string start with Sunday as 1. setDstDay and getDstSetting convert between the two.
	 */
	private String[] DAY_OPTION = {get("MONDAY"),get("TUESDAY"),get("WEDNESDAY"),get("THURSDAY"),
	                               get("FRIDAY"),get("SATURDAY"),get("SUNDAY")};
	/**
	 * Month combo index is always month code minus one, both when parsing in setAutomaticField and
	 * when building in getDstSetting.
	 */
	private String[] MONTH_OPTION = {get("JANUARY"),get("FEBRUARY"),get("MARCH"),get("APRIL"),get("MAY"),get("JUNE"),
			                         get("JULY"),get("AUGUST"),get("SEPTEMBER"),get("OCTOBER"),
			                         get("NOVEMBER"),get("DECEMBER")};

	/** True once the user has changed the DST setting */
	private boolean changeOfDstRequested = false;
	/**
	 * Written only by onButtonEvent and read through getStatus.
	 */
	private int statusClosedPage;

    // DST START TIME	
	private int savedOrdinalStart;
    /**
     * Together with savedOrdinalStart above, these hold combo indexes rather than setting codes,
     * plus the raw hour. saveValue writes them and the onXxxExitEdit checks in doOk compare
     * against them.
     */
    private int savedDayStart;
    private int savedMonthStart;
    private int savedHoursStart;

    // DST STOP TIME    
	private int savedOrdinalStop;
    /**
     * Stop-side counterparts of the start snapshot, filled and compared the same way.
     */
    private int savedDayStop;
    private int savedMonthStop;
    private int savedHoursStop;
    
	// dst setting
    private static final String DST_OFF = "OFF";
    /**
     * Matched case-insensitively by setDstField and setAutomaticField, and returned unchanged by
     * getDstSetting; any other string is treated as a plan.
     */
    private static final String DST_ON = "ON";
    
	// DAY	
	private static final int ID_DOMENICA = 1;
	/**
	 * Day codes in the setting string run from 1 (ID_DOMENICA, above) to 7. setDstDay maps code 1
	 * to combo index 6 and codes 2 to 7 to indexes 0 to 5.
	 */
	private static final int ID_LUNEDI = 2;
	private static final int ID_MARTEDI = 3;
	private static final int ID_MERCOLEDI = 4;
	private static final int ID_GIOVEDI = 5;
	private static final int ID_VENERDI = 6;
	private static final int ID_SABATO = 7;
	/**
	 * Ordinal codes at or above this value all select the last ordinal entry. getDstSetting writes
	 * that last entry back as 6, and setOrdinal maps 6 back to index 4.
	 */
	private static final int FIFTH = 5;

	// Initial DST
	private String dstSetting;
	
	/**
	 * Builds the controls, binds the softkeys and sets the spinner limits, but leaves dstSetting
	 * null. Only the String constructor assigns it, and onOpen passes it to setDstField, which
	 * calls equalsIgnoreCase on it.
	 */
	public PageDst() {
		initComponents();
		initSoftkey();
		initSpinner();
	}
	/**
	 * DST PAGE
	 * Constructor with the status of DST.
	 * @param setting initial DST setting
	 */
	public PageDst(String setting) {
		// this() builds the whole UI first; the setting is only stored here and is not shown until
		// onOpen.
		this();
		dstSetting = setting;
	}
	/**
	 * Initializes the components
	 */
	private void initComponents() {

		/********** TPRADIOBUTTONS **********/

		disableDstRadio = new TPRadioButton();
		enableDstRadio = new TPRadioButton();
		automaticDstRadio = new TPRadioButton();

		/********** TPRADIOBUTTONS **********/

		disableDstRadio.setSelectedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		// All three radios share the same three icons, background colour and a font two points
		// larger than the default.
		disableDstRadio.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		disableDstRadio.setBackground(new java.awt.Color(230, 235, 242));
		disableDstRadio.setFont(disableDstRadio.getFont().deriveFont(disableDstRadio.getFont().getSize() + 2f));
		disableDstRadio.setPressedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		// Each radio's listener calls its own handler, which marks the setting as changed and
		// re-enables or disables the plan controls.
		disableDstRadio.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				disableDstRadioActionPerformed();
			}
		});

		enableDstRadio.setSelectedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		enableDstRadio.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		enableDstRadio.setBackground(new java.awt.Color(230, 235, 242));
		enableDstRadio.setFont(enableDstRadio.getFont().deriveFont(enableDstRadio.getFont().getSize() + 2f));
		enableDstRadio.setPressedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		enableDstRadio.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				enableDstRadioActionPerformed();
			}
		});

		automaticDstRadio.setSelectedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));
		automaticDstRadio.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));
		automaticDstRadio.setBackground(new java.awt.Color(230, 235, 242));
		automaticDstRadio.setFont(automaticDstRadio.getFont().deriveFont(automaticDstRadio.getFont().getSize() + 2f));
		automaticDstRadio.setPressedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));
		automaticDstRadio.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				automaticDstRadioActionPerformed();
			}
		});

		/********** TPCOMBOBOXES **********/

        // Instantiation
        cmbOrdinalStart = new TPComboBox(ORDINAL_OPTION);
        // Start and stop combos of one kind are built from the same option array, so an index
        // means the same code on both sides.
        cmbDayStart = new TPComboBox(DAY_OPTION);
        cmbMonthStart = new TPComboBox(MONTH_OPTION);
        cmbMonthStop = new TPComboBox(MONTH_OPTION);
        cmbOrdinalStop = new TPComboBox(ORDINAL_OPTION);
        cmbDayStop = new TPComboBox(DAY_OPTION);

		/********** LABELS **********/

		lblStart = new JLabel();
		lblStop = new JLabel();
		lblDayStart = new JLabel();
		lblMonthStart = new JLabel();
		lblHoursStart = new JLabel();
		lblMonthStop = new JLabel();
		lblHoursStop = new JLabel();
		lblDayStop = new JLabel();

		/********** OTHER **********/

		panel = new JPanel();
		// Spinner ranges are applied afterwards, in initSpinner, which the constructor calls after
		// initComponents.
		spinHoursStart = new TPSpinner();
		spinHoursStop = new TPSpinner();
		separator = new JSeparator();

		/********** PANEL **********/

		panel.setBackground(new java.awt.Color(230, 235, 242));
 
		// OR-ing BOLD into the existing style keeps any style the label already had.
		lblStart.setFont(lblStart.getFont().deriveFont(lblStart.getFont().getStyle() | java.awt.Font.BOLD));
		lblStop.setFont(lblStop.getFont().deriveFont(lblStop.getFont().getStyle() | java.awt.Font.BOLD));

		// Horizontally the panel stacks the separator (547 wide after an 8 gap) and the two
		// 590-wide section titles. Below them come the start row and the stop row, whose combos
		// and labels are 105 wide with fixed 60 and 36 gaps before the month and hour columns.
		GroupLayout panelLayout = new GroupLayout(panel);
		panel.setLayout(panelLayout);
		panelLayout.setHorizontalGroup(panelLayout
				.createParallelGroup()
				.addGroup(
						panelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										panelLayout
												.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addGroup(
														panelLayout
																.createSequentialGroup()
																.addGroup(
																		panelLayout
																				.createParallelGroup()
																				.addGroup(
																						panelLayout
																								.createSequentialGroup()
																								.addGap(8, 8, 8)
																								.addComponent(
																										separator,
																										GroupLayout.PREFERRED_SIZE,
																										547,
																										GroupLayout.PREFERRED_SIZE))
																				.addGroup(
																						panelLayout
																								.createParallelGroup(
																										GroupLayout.Alignment.TRAILING)
																								.addComponent(
																										lblStart,
																										GroupLayout.PREFERRED_SIZE,
																										590,
																										GroupLayout.PREFERRED_SIZE)
																								.addComponent(
																										lblStop,
																										GroupLayout.PREFERRED_SIZE,
																										590,
																										GroupLayout.PREFERRED_SIZE)))
																.addGap(44, 44, 44))
												.addGroup(
														GroupLayout.Alignment.LEADING,
														panelLayout
																.createSequentialGroup()
																.addGroup(
																		panelLayout
																				.createParallelGroup(
																						GroupLayout.Alignment.TRAILING,
																						false)
																				.addGroup(
																						panelLayout
																								.createSequentialGroup()
																								.addGroup(
																										panelLayout
																												.createParallelGroup(
																														GroupLayout.Alignment.TRAILING)
																												.addGroup(
																														panelLayout
																																.createSequentialGroup()
																																.addComponent(
																																		cmbOrdinalStart,
																																		GroupLayout.PREFERRED_SIZE,
																																		105,
																																		GroupLayout.PREFERRED_SIZE)
																																.addGap(65, 65, 65)
																																.addComponent(
																																		cmbDayStart,
																																		GroupLayout.PREFERRED_SIZE,
																																		105,
																																		GroupLayout.PREFERRED_SIZE))
																												.addComponent(
																														lblDayStart,
																														GroupLayout.PREFERRED_SIZE,
																														78,
																														GroupLayout.PREFERRED_SIZE))
																								.addGap(60, 60, 60)
																								.addGroup(
																										panelLayout
																												.createParallelGroup(
																														GroupLayout.Alignment.TRAILING)
																												.addComponent(
																														cmbMonthStart,
																														GroupLayout.PREFERRED_SIZE,
																														105,
																														GroupLayout.PREFERRED_SIZE)
																												.addComponent(
																														lblMonthStart,
																														GroupLayout.PREFERRED_SIZE,
																														105,
																														GroupLayout.PREFERRED_SIZE))
																								.addGap(36, 36, 36)
																								.addGroup(
																										panelLayout
																												.createParallelGroup()
																												.addComponent(
																														lblHoursStart,
																														GroupLayout.PREFERRED_SIZE,
																														105,
																														GroupLayout.PREFERRED_SIZE)
																												.addComponent(
																														spinHoursStart,
																														GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE)))
																				.addGroup(
																						panelLayout
																								.createSequentialGroup()
																								.addComponent(
																										cmbOrdinalStop,
																										GroupLayout.PREFERRED_SIZE,
																										105,
																										GroupLayout.PREFERRED_SIZE)
																								.addPreferredGap(
																										LayoutStyle.ComponentPlacement.RELATED,
																										GroupLayout.DEFAULT_SIZE,
																										Short.MAX_VALUE)
																								.addGroup(
																										panelLayout
																												.createParallelGroup()
																												.addComponent(
																														cmbDayStop,
																														GroupLayout.PREFERRED_SIZE,
																														105,
																														GroupLayout.PREFERRED_SIZE)
																												.addComponent(
																														lblDayStop,
																														GroupLayout.PREFERRED_SIZE,
																														105,
																														GroupLayout.PREFERRED_SIZE))
																								.addGap(60, 60, 60)
																								.addGroup(
																										panelLayout
																												.createParallelGroup()
																												.addComponent(
																														cmbMonthStop,
																														GroupLayout.PREFERRED_SIZE,
																														105,
																														GroupLayout.PREFERRED_SIZE)
																												.addComponent(
																														lblMonthStop,
																														GroupLayout.PREFERRED_SIZE,
																														105,
																														GroupLayout.PREFERRED_SIZE))
																								.addGap(36, 36, 36)
																								.addGroup(
																										panelLayout
																												.createParallelGroup()
																												.addComponent(
																														lblHoursStop,
																														GroupLayout.PREFERRED_SIZE,
																														105,
																														GroupLayout.PREFERRED_SIZE)
																												.addComponent(
																														spinHoursStop,
																														GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE))))
																.addContainerGap()))));

		    // GroupLayout gives linked components the same width, so the start day label and its
		    // combo line up exactly.
		    panelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cmbDayStart, lblDayStart});
		
		// Vertically the order is separator, start title, the start labels over their controls, a
		// 28 gap, the stop title, a baseline row of stop labels, then the stop controls. A
		// stretchable container gap of at least 25 closes the panel.
		panelLayout.setVerticalGroup(panelLayout
				.createParallelGroup()
				.addGroup(
						panelLayout
								.createSequentialGroup()
								.addComponent(separator, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(9, 9, 9)
								.addComponent(lblStart, GroupLayout.PREFERRED_SIZE, 27,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										panelLayout
												.createParallelGroup()
												.addGroup(
														panelLayout
																.createSequentialGroup()
																.addGap(25, 25, 25)
																.addComponent(cmbOrdinalStart,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
												.addGroup(
														panelLayout
																.createSequentialGroup()
																.addGroup(
																		panelLayout
																				.createParallelGroup(
																						GroupLayout.Alignment.BASELINE)
																				.addComponent(
																						lblHoursStart,
																						GroupLayout.PREFERRED_SIZE,
																						23,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(
																						lblMonthStart,
																						GroupLayout.PREFERRED_SIZE,
																						23,
																						GroupLayout.PREFERRED_SIZE))
																.addGap(2, 2, 2)
																.addComponent(spinHoursStart,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
												.addGroup(
														panelLayout
																.createSequentialGroup()
																.addComponent(lblDayStart,
																		GroupLayout.PREFERRED_SIZE,
																		23,
																		GroupLayout.PREFERRED_SIZE)
																.addGap(2, 2, 2)
																.addGroup(
																		panelLayout
																				.createParallelGroup(
																						GroupLayout.Alignment.BASELINE)
																				.addComponent(
																						cmbDayStart,
																						GroupLayout.PREFERRED_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(
																						cmbMonthStart,
																						GroupLayout.PREFERRED_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE))))
								.addGap(28, 28, 28)
								.addComponent(lblStop, GroupLayout.PREFERRED_SIZE, 27,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										panelLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(lblDayStop,
														GroupLayout.PREFERRED_SIZE, 23,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(lblMonthStop,
														GroupLayout.PREFERRED_SIZE, 23,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(lblHoursStop,
														GroupLayout.PREFERRED_SIZE, 23,
														GroupLayout.PREFERRED_SIZE))
								.addGap(2, 2, 2)
								.addGroup(
										panelLayout
												.createParallelGroup()
												.addComponent(cmbOrdinalStop,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addGroup(
														panelLayout
																.createParallelGroup(
																		GroupLayout.Alignment.BASELINE)
																.addComponent(
																		cmbMonthStop,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(
																		cmbDayStop,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
												.addComponent(spinHoursStop,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap(25, Short.MAX_VALUE)));

		/********** LAYOUT **********/

		GroupLayout layout = new GroupLayout(this);
		// The page itself puts the three radios in one row (124, 124 and 175 wide) and the panel
		// below it. The panel is pushed right by a container gap of at least 48 and kept 34 from
		// the right edge.
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup()
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap(48, Short.MAX_VALUE)
								.addComponent(panel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(34, 34, 34))
				.addGroup(
						layout.createSequentialGroup()
								.addGap(67, 67, 67)
								.addComponent(disableDstRadio, GroupLayout.PREFERRED_SIZE, 124,
										GroupLayout.PREFERRED_SIZE)
								.addGap(62, 62, 62)
								.addComponent(enableDstRadio, GroupLayout.PREFERRED_SIZE, 124,
										GroupLayout.PREFERRED_SIZE)
								.addGap(66, 66, 66)
								.addComponent(automaticDstRadio, GroupLayout.PREFERRED_SIZE,
										175, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// The radios share a baseline 37 from the top, and an UNRELATED preferred gap separates
		// them from the panel.
		layout.setVerticalGroup(layout
				.createParallelGroup()
				.addGroup(
						layout.createSequentialGroup()
								.addGap(37, 37, 37)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(disableDstRadio,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(enableDstRadio,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(automaticDstRadio,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(panel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(50, Short.MAX_VALUE)));

		/********** BUTTONGROUPS **********/

		// Tipo di pianificazione ora legale
		ButtonGroup dstSettingGroup = new ButtonGroup();
		// The group keeps exactly one mode selected, so setSelected in setDstField on one radio
		// clears the others.
		dstSettingGroup.add(disableDstRadio);
		dstSettingGroup.add(enableDstRadio);
		dstSettingGroup.add(automaticDstRadio);

		// Texts are applied last because every component they touch must already exist.
		initComponentsI18n();
	}

	/**
	 * Reads all texts from the PageDst bundle. Each label and its control receive the same bundle
	 * value: the label as display text, the control through setField. Fields referenced here must
	 * already be built, so this only works after initComponents has created them.
	 */
	public void initComponentsI18n() {

		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageDst");

		disableDstRadio.setText(TPResourceBundle.get(bundle, "DISABLE"));
		enableDstRadio.setText(TPResourceBundle.get(bundle, "ENABLE"));
		automaticDstRadio.setText(TPResourceBundle.get(bundle, "PLANNING"));

		lblStart.setText(TPResourceBundle.get(bundle, "START_DST"));
		lblStop.setText(TPResourceBundle.get(bundle, "STOP_DST"));

		lblDayStart.setText(TPResourceBundle.get(bundle, "DAY"));
		cmbDayStart.setField(TPResourceBundle.get(bundle, "DAY"));

		lblMonthStart.setText(TPResourceBundle.get(bundle, "MONTH"));
		cmbMonthStart.setField(TPResourceBundle.get(bundle, "MONTH"));

		spinHoursStart.setField(TPResourceBundle.get(bundle, "HOUR"));
		lblHoursStart.setText(TPResourceBundle.get(bundle, "HOUR"));
		
		spinHoursStop.setField(TPResourceBundle.get(bundle, "HOUR"));
		lblMonthStop.setText(TPResourceBundle.get(bundle, "MONTH"));
		lblHoursStop.setText(TPResourceBundle.get(bundle, "HOUR"));

		cmbMonthStop.setField(TPResourceBundle.get(bundle, "MONTH"));
		lblDayStop.setText(TPResourceBundle.get(bundle, "DAY"));
		cmbDayStop.setField(TPResourceBundle.get(bundle, "DAY"));
	}

	private void initSoftkey() {
		// Registers OK and cancel on entries 6 and 7 of the inherited defaultMenuData, with this
		// page as listener so the presses arrive in onButtonEvent.
		defaultMenuData.setCommand(6, SOFTKEY_OK, this);
		defaultMenuData.setCommand(7, SOFTKEY_CANCEL, this);
	}

	private void initSpinner() {

		// Both hour spinners cover 0 to 23, stepping by 1 or by 10.
		spinHoursStart.setMin(0);
		spinHoursStart.setMax(23);
		spinHoursStart.setStepSmall(1);
		spinHoursStart.setStepLarge(10);

		spinHoursStop.setMin(0);
		spinHoursStop.setMax(23);
		spinHoursStop.setStepSmall(1);
		spinHoursStop.setStepLarge(10);
	}

	/**
	 * The order matters: the setting is loaded into the controls first, and saveValue then
	 * snapshots those loaded values. If the snapshot came first, doOk would count the loaded plan
	 * itself as a change.
	 */
	public void onOpen() {
		setDstField(dstSetting);
		refreshAutomaticEnabling();
		saveValue();
	}

	/**
	 * Only event types 3 and 4 are handled, and any other command is ignored. OK records ID_OK and
	 * runs doOk before closeMe, so the change flag is final before the page closes. Cancel records
	 * ID_CANCEL and closes without comparing.
	 */
	public void onButtonEvent(TPButtonEvent e) {
		String command = "";
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			command = e.getActionCommand();
			if (SOFTKEY_OK.equals(command)) {
				statusClosedPage = PageDst.ID_OK;
				doOk();
				closeMe();
			} else if (SOFTKEY_CANCEL.equals(command)) {
				statusClosedPage = PageDst.ID_CANCEL;
				closeMe();
			}
		}
	}

	/**
	 * Returns the return status of DST page.
	 * @return {@link #ID_OK} or {@link #ID_CANCEL}
	 */
	public int getStatus() {
		// Returns 0 if the page was closed without going through onButtonEvent.
		return statusClosedPage;
	}

	/**
	 * set the DST status
	 * 
	 * @param dst <code>String</code> status
	 */
	public void setDstField(String dst) {
		// Case-insensitive match: "off" selects disable, "on" selects enable, and every other
		// string, including an empty one, selects automatic. The enabling refresh and field
		// loading follow in that order.
		if (dst.equalsIgnoreCase(DST_OFF)) {
			disableDstRadio.setSelected(true);
		}
		else if (dst.equalsIgnoreCase(DST_ON)) {
			enableDstRadio.setSelected(true);
		}
		else {
			automaticDstRadio.setSelected(true);
		}
		refreshAutomaticEnabling();
		setAutomaticField(dst);
	}

	/**
	 * set the DST planning fields.
	 * 
	 * @param dst String planning
	 */
	public void setAutomaticField(String dst) {
		// The tokenizer skips empty tokens, so ",," counts as a single separator. An empty string
		// yields no tokens, which leaves the plan controls untouched.
		StringTokenizer st = new StringTokenizer(dst, ",");
		if (dst.equalsIgnoreCase(DST_OFF) || dst.equalsIgnoreCase(DST_ON)) {
			// For OFF or ON the plan controls get fixed defaults: ordinal code 1 (index 0), day
			// code 2 (Monday, index 0), January and hour 1 on both sides.
			setOrdinal(1,cmbOrdinalStart);
			setDstDay(2, cmbDayStart);
			cmbMonthStart.setSelectedIndex(0);
			spinHoursStart.setValue(1);
			setOrdinal(1,cmbOrdinalStop);
			setDstDay(2, cmbDayStop);
			cmbMonthStop.setSelectedIndex(0);
			spinHoursStop.setValue(1);
		}
		else {
			// Each pass consumes eight tokens. If fewer than eight remain, nextToken throws
			// NoSuchElementException, and a non-numeric token throws NumberFormatException. With
			// sixteen tokens the second group overwrites the first. Example: "6,1,3,2,6,1,10,3"
			// selects the last ordinal, Sunday (index 6), March (index 2) and hour 2, then the
			// last ordinal, Sunday, October and hour 3.
			while (st.hasMoreTokens()) {
				setOrdinal(Integer.parseInt(st.nextToken().trim()),cmbOrdinalStart);
				setDstDay(Integer.parseInt(st.nextToken().trim()), cmbDayStart);
				cmbMonthStart.setSelectedIndex(Integer.parseInt(st.nextToken().trim()) - 1);
				spinHoursStart.setValue(Integer.parseInt(st.nextToken().trim()));
				setOrdinal(Integer.parseInt(st.nextToken().trim()),cmbOrdinalStop);
				setDstDay(Integer.parseInt(st.nextToken().trim()), cmbDayStop);
				cmbMonthStop.setSelectedIndex(Integer.parseInt(st.nextToken().trim()) - 1);
				spinHoursStop.setValue(Integer.parseInt(st.nextToken().trim()));
			}
		}
	}

	/**
	 * sets the index of the combobox using the field value of ordinal. 
	 * </br>The ordinals are:
	 * <ul>
	 * <li> 1) first    </li>
	 * <li> 2) second </li>
	 * <li> 3) third  </li>
	 * <li> 4) fourth </li>
	 * <li> 5) fifth  </li>
	 * </ul>
	 * @param ordinal int ordinal
	 */
    public void setOrdinal(int ordinal, TPComboBox cmbOrdinal) {
    	// Ordinal 1 maps to index 0 and 4 to index 3. Codes 5, 6 or any larger value all map to
    	// index 4, the last entry.
    	if (ordinal < FIFTH) {
            cmbOrdinal.setSelectedIndex(ordinal - 1);
    	}
    	else {
            cmbOrdinal.setSelectedIndex(4);
    	}    	
    }

    /**
	 * sets the index of the combobox using the field value of day. 
	 * </br>The days are:
	 * <ul>
	 * <li> 1) Sunday    </li>
	 * <li> 2) Monday    </li>
	 * <li> 3) Tuesday   </li>
	 * <li> 4) Wednesday </li>
	 * <li> 5) Thursday  </li>
	 * <li> 6) Friday    </li>
	 * <li> 7) Saturday  </li>
	 * </ul>
     * @param day int day
     */
	public void setDstDay(int day, TPComboBox cmbDay) {

		// Code 1 (Sunday) goes to index 6 (1+5), and codes 2 to 7 go to indexes 0 to 5 (day-2),
		// e.g. Saturday 7 goes to index 5. Any other code matches no case and leaves the combo's
		// selection as it was.
		switch (day) {
		
		case ID_DOMENICA:
	    	cmbDay.setSelectedIndex(day + 5);
			break;
			
		case ID_LUNEDI:
		case ID_MARTEDI:
		case ID_MERCOLEDI:
		case ID_GIOVEDI:
		case ID_VENERDI:
		case ID_SABATO:
	    	cmbDay.setSelectedIndex(day - 2);
			break;
		}
	}
	
	private void refreshAutomaticEnabling() {
		
		// All eight plan controls follow the automatic radio together. They stay disabled in the
		// off and on modes, where getDstSetting ignores them.
		if (automaticDstRadio.isSelected()) {
			cmbOrdinalStart.setEnabled(true);
			cmbDayStart.setEnabled(true);
			cmbMonthStart.setEnabled(true);
			spinHoursStart.setEnabled(true);
			cmbOrdinalStop.setEnabled(true);
			cmbDayStop.setEnabled(true);
			cmbMonthStop.setEnabled(true);
			spinHoursStop.setEnabled(true);
		}
		else {
			cmbOrdinalStart.setEnabled(false);
			cmbDayStart.setEnabled(false);
			cmbMonthStart.setEnabled(false);
			spinHoursStart.setEnabled(false);
			cmbOrdinalStop.setEnabled(false);
			cmbDayStop.setEnabled(false);
			cmbMonthStop.setEnabled(false);
			spinHoursStop.setEnabled(false);
		}		
	}

	private void disableDstRadioActionPerformed() {
		// Any radio action marks the setting changed even if the mode ends up the same; nothing in
		// this class ever resets the flag to false.
		changeOfDstRequested = true;
		refreshAutomaticEnabling();
	}

	/**
	 * Same effect as the disable handler, for the enable radio.
	 */
	private void enableDstRadioActionPerformed() {
		changeOfDstRequested = true;
		refreshAutomaticEnabling();
	}

	/**
	 * Same effect for the automatic radio, which is also the only mode that enables the plan
	 * controls.
	 */
	private void automaticDstRadioActionPerformed() {
		changeOfDstRequested = true;
		refreshAutomaticEnabling();
	}

	/**
	 * Saves the current planning values for later comparison.
	 */
	public void saveValue() {		
		// Stores combo indexes, not setting codes, so doOk compares like with like. The hours are
		// taken as int from the spinner values.
		savedOrdinalStart = cmbOrdinalStart.getSelectedIndex();
		savedDayStart = cmbDayStart.getSelectedIndex();
		savedMonthStart = cmbMonthStart.getSelectedIndex();
		savedHoursStart = spinHoursStart.getValue().intValue();
		savedOrdinalStop = cmbOrdinalStop.getSelectedIndex();
		savedDayStop = cmbDayStop.getSelectedIndex();
		savedMonthStop = cmbMonthStop.getSelectedIndex();
		savedHoursStop = spinHoursStop.getValue().intValue();
	}

	/**
	 * Marks the DST as changed if any planning field differs from the saved values.
	 */
	public void doOk() {
		// Runs all eight comparisons. Each can only set changeOfDstRequested, so a single
		// differing control is enough and earlier radio clicks are never undone.
		onOrdinalStartExitEdit();
		onDayStartExitEdit();
		onMonthStartExitEdit();
		onHoursStartExitEdit();
		onOrdinalStopExitEdit();
		onDayStopExitEdit();
		onMonthStopExitEdit();
		onHoursStopExitEdit();
	}
	
    private void onOrdinalStartExitEdit() {
		// Index comparison against the snapshot from saveValue; if saveValue never ran, the saved
		// value is 0.
		if (cmbOrdinalStart.getSelectedIndex() != savedOrdinalStart) {
			changeOfDstRequested = true;
		}
	}

    private void onDayStartExitEdit() {
		if (cmbDayStart.getSelectedIndex() != savedDayStart) {
			changeOfDstRequested = true;
		}
	}

    private void onMonthStartExitEdit() {
		if (cmbMonthStart.getSelectedIndex() != savedMonthStart) {
			changeOfDstRequested = true;
		}
	}

    private void onHoursStartExitEdit() {
		// The spinner value is compared through intValue, matching how saveValue stored it.
		if (spinHoursStart.getValue().intValue() != savedHoursStart) {
			changeOfDstRequested = true;
		}
	}

    private void onOrdinalStopExitEdit() {
		if (cmbOrdinalStop.getSelectedIndex() != savedOrdinalStop) {
			changeOfDstRequested = true;
		}
	}

    private void onDayStopExitEdit() {
		if (cmbDayStop.getSelectedIndex() != savedDayStop) {
			changeOfDstRequested = true;
		}
	}

    private void onMonthStopExitEdit() {
		if (cmbMonthStop.getSelectedIndex() != savedMonthStop) {
			changeOfDstRequested = true;
		}
	}

    private void onHoursStopExitEdit() {
		if (spinHoursStop.getValue().intValue() != savedHoursStop) {
			changeOfDstRequested = true;
		}
	}
    
    /**
     * True after any radio action or any plan control differing from the snapshot at OK; remains
     * false after cancel if no radio was touched.
     */
    public boolean isChangedDst() {
    	return changeOfDstRequested;
    }
    /**
     * Disable and enable return OFF and ON at once. Otherwise eight comma-separated values are
     * built in the order parsed by setAutomaticField. Example: start at last ordinal, Sunday,
     * March, stop at last ordinal, Sunday, October gives "6,1,3,h,6,1,10,h" with each h taken from
     * its spinner's formatted value.
     */
    public String getDstSetting() {
    	
    	if (disableDstRadio.isSelected()) {
    		return DST_OFF;
    	}
    	if (enableDstRadio.isSelected()) {
    		return DST_ON;
    	}    	
    	String setting = "";
    	// START TIME
    	if ((cmbOrdinalStart.getSelectedIndex() + 1) < PageDst.FIFTH) {
            setting += (cmbOrdinalStart.getSelectedIndex() + 1) + ",";    		
    	}
    	else {
            setting += (cmbOrdinalStart.getSelectedIndex() + 2) + ",";    		
    	}
    	// Index 6 (Sunday) becomes code 1, and indexes 0 to 5 become codes 2 to 7, the inverse of
    	// setDstDay.
    	if (cmbDayStart.getSelectedIndex() == 6) {
            setting += (cmbDayStart.getSelectedIndex() - 5) + ",";    		    		
    	}
    	else {
            setting += (cmbDayStart.getSelectedIndex() + 2) + ",";    		    		    		
    	}
    	// Month index 0 becomes code 1 (January).
    	setting += (cmbMonthStart.getSelectedIndex() + 1) + ",";
    	// The hour is written as the spinner formats it, whereas setAutomaticField parses it with
    	// Integer.parseInt after trimming.
    	setting += spinHoursStart.getFormattedValue() + ",";
    	// STOP TIME    	
    	if ((cmbOrdinalStop.getSelectedIndex() + 1) < PageDst.FIFTH) {
            setting += (cmbOrdinalStop.getSelectedIndex() + 1) + ",";    		
    	}
    	else {
            setting += (cmbOrdinalStop.getSelectedIndex() + 2) + ",";    		
    	}
    	if (cmbDayStop.getSelectedIndex() == 6) {
            setting += (cmbDayStop.getSelectedIndex() - 5) + ",";    		    		
    	}
    	else {
            setting += (cmbDayStop.getSelectedIndex() + 2) + ",";    		    		    		
    	}
    	setting += (cmbMonthStop.getSelectedIndex() + 1) + ",";
    	// The stop hour ends the string with no trailing separator.
    	setting += spinHoursStop.getFormattedValue();
    	
    	return setting;
    }

	/**
	 * Assigned only in initComponents, which the constructors run before any other method can use
	 * them.
	 */
	private TPRadioButton disableDstRadio;
	private TPRadioButton enableDstRadio;
	private TPRadioButton automaticDstRadio;
	private JPanel panel;
	private JLabel lblStart;
	private JLabel lblStop;
    private TPComboBox cmbOrdinalStart;
    private JLabel lblDayStart;
    private TPComboBox cmbDayStart;
    private JLabel lblMonthStart;
    private TPComboBox cmbMonthStart;
	private TPSpinner spinHoursStart;
    private JLabel lblHoursStart;
	private TPSpinner spinHoursStop;
    private JLabel lblMonthStop;
    private JLabel lblHoursStop;
    private TPComboBox cmbMonthStop;
    private TPComboBox cmbOrdinalStop;
    private JLabel lblDayStop;
    private TPComboBox cmbDayStop;
	private JSeparator separator;

}
