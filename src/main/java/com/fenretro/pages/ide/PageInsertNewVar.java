/*
 * Collects a variable name, a type from a fixed list, an optional string length or record type and
 * up to two array dimensions, and composes a "VAR name : ..." declaration that is shown live in a
 * preview label. Each time a field leaves editing, onExitEdit switches which controls are enabled
 * and then calls validateFields. That check either paints the preview red with an error and
 * disables the OK softkey, or shows the text from getDeclarationStatement and enables OK. Choosing
 * RECORD opens a selection page whose close listener writes the picked type into btnRecordType and
 * revalidates. The OK and Cancel softkeys set exitCode and close the page, after which callers
 * read getExitCode and getStatement.
 */
package com.fenretro.pages.ide;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.StringUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.commondialog.PageSelectionValue;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class PageInsertNewVar extends AbstractPage implements TPButtonListener {
	/**
	 * Values reported by getExitCode; exitCode starts at ID_EXIT_CANCEL, so a page closed without
	 * the OK softkey reports cancel.
	 */
	public static final int		ID_EXIT_OK		= 104;
	public static final int		ID_EXIT_CANCEL	= 105;

	/**
	 * Softkey slots in defaultMenuData; validateFields turns the POS_OK slot on and off.
	 */
	private static final int POS_OK = 6;
	private static final int POS_CANCEL = 7;

	/**
	 * Action commands bound to the softkeys; onButtonEvent matches them ignoring case.
	 */
	protected static final String ID_OK = "DEFAULT_OK";
	protected static final String ID_CANCEL = "DEFAULT_CANCEL";

	/**
	 * Placeholder text for btnRecordType; validateFields treats it as "no record type chosen".
	 */
	public static final String NO_TYPE_SELECTED = "--";
	/**
	 * Order matters: onExitEdit and validateFields find STRING at index 3 and RECORD at index 8,
	 * while getDeclarationStatement compares the literal names, so reordering breaks the index
	 * checks silently.
	 */
	static final String PREDEF_TYPES_NAMES[] = 
		{	"BOOLEAN",
			"INTEGER",
			"REAL",
			"STRING",
			"POSITION",
			"JOINTPOS",
			"XTNDPOS",
			"SEMAPHORE",
			"RECORD",
			"VECTOR"};
	/**
	 * Creates new form PageInsertNewVar
	 */
	public PageInsertNewVar() {
		// Must run first, because the spinners, combo and button used below are created there.
		initComponents();
		initSoftkeys();
		
		// Length ranges from 1 to 300000; the dimensions may be 0, which getDeclarationStatement
		// reads as "no dimension".
		spinLen.setMin(1);
		spinLen.setMax(300000);
		
		spinDim1.setMin(0);
		spinDim1.setMax(300000);
		
		spinDim2.setMin(0);
		spinDim2.setMax(300000);

		// Starts on BOOLEAN with no record type, matching the disabled length spinner and record
		// button set in initComponents.
		cbType.setSelectedItem(PREDEF_TYPES_NAMES[0]);
		btnRecordType.setText(NO_TYPE_SELECTED);
	}

	private void initSoftkeys() {
		defaultMenuData.setCommand(POS_OK, ID_OK, this);
		defaultMenuData.setCommand(POS_CANCEL, ID_CANCEL, this);
		// OK stays off until validateFields first succeeds.
		defaultMenuData.setEnabled(POS_OK, false);
		}

	/**
	 * Returns {declaration + "&" + name, record type text}, e.g. name COUNT, INTEGER, dims 5 and 0
	 * give {"VAR COUNT : ARRAY [5] OF INTEGER&COUNT", "--"}; returns null when validation fails,
	 * and it also refreshes the preview and OK state.
	 */
	public String[] getStatement(){
		if (validateFields())
			return new String[]{getDeclarationStatement() + "&" + txtName.getText(), btnRecordType.getText()};
		return null;
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		lblHeader = new JLabel();
		lblName = new JLabel();
		lblType = new JLabel();
		lblRecordType = new JLabel();
		lblDim = new JLabel();
		lblPreviewTitle = new JLabel();
		txtName = new TPTextField();
		// Built from the same array, so its items line up with the index checks elsewhere.
		cbType = new TPComboBox(PREDEF_TYPES_NAMES);
		lblLen = new JLabel();
		spinLen = new TPSpinner();
		btnRecordType = new TPComboButton();
		spinDim1 = new TPSpinner();
		spinDim2 = new TPSpinner();
		lblPreview = new JLabel();

		lblHeader.setFont(lblHeader.getFont().deriveFont(lblHeader.getFont().getSize()+2f));

		lblName.setFont(lblName.getFont().deriveFont(lblName.getFont().getSize()+2f));
		lblName.setHorizontalAlignment(SwingConstants.RIGHT);

		lblType.setFont(lblType.getFont().deriveFont(lblType.getFont().getSize()+2f));
		lblType.setHorizontalAlignment(SwingConstants.RIGHT);

		lblRecordType.setFont(lblRecordType.getFont().deriveFont(lblRecordType.getFont().getSize()+2f));
		lblRecordType.setHorizontalAlignment(SwingConstants.RIGHT);

		lblDim.setFont(lblDim.getFont().deriveFont(lblDim.getFont().getSize()+2f));
		lblDim.setHorizontalAlignment(SwingConstants.RIGHT);

		lblPreviewTitle.setFont(lblPreviewTitle.getFont().deriveFont(lblPreviewTitle.getFont().getSize()+2f));
		lblPreviewTitle.setHorizontalAlignment(SwingConstants.RIGHT);

		txtName.setFont(txtName.getFont().deriveFont(txtName.getFont().getSize()+2f));

		cbType.setFont(cbType.getFont().deriveFont(cbType.getFont().getSize()+2f));

		lblLen.setFont(lblLen.getFont().deriveFont(lblLen.getFont().getSize()+2f));
		lblLen.setHorizontalAlignment(SwingConstants.RIGHT);

		spinLen.setFont(spinLen.getFont().deriveFont(spinLen.getFont().getSize()+2f));
		// Enabled by onExitEdit only while STRING is selected.
		spinLen.setEnabled(false);

		btnRecordType.setFont(btnRecordType.getFont().deriveFont(btnRecordType.getFont().getSize()+2f));
		// Enabled by onExitEdit only while RECORD is selected.
		btnRecordType.setEnabled(false);
		btnRecordType.addListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clicking the button reopens the type picker, so a chosen record type can be
				// changed.
				promptType();
			}
		});

		spinDim1.setFont(spinDim1.getFont().deriveFont(spinDim1.getFont().getSize()+2f));

		spinDim2.setFont(spinDim2.getFont().deriveFont(spinDim2.getFont().getSize()+2f));

		lblPreview.setFont(lblPreview.getFont().deriveFont(lblPreview.getFont().getSize()+2f));
		// Opaque so that the background colour set by validateFields is actually painted.
		lblPreview.setBorder(LineBorder.createBlackLineBorder());
		lblPreview.setOpaque(true);
		lblPreview.setBackground(new Color(230, 235, 242));

		// Labels form a right-aligned column on the left, and the inputs sit in a column to their
		// right, one row each.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(lblHeader, GroupLayout.PREFERRED_SIZE, 356, GroupLayout.PREFERRED_SIZE)
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(lblName, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
							.addComponent(lblType, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
							.addComponent(lblRecordType, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
							.addComponent(lblDim, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
							.addComponent(lblPreviewTitle, GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE))
						.addGap(10, 10, 10)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(txtName, GroupLayout.PREFERRED_SIZE, 454, GroupLayout.PREFERRED_SIZE)
							.addGroup(layout.createSequentialGroup()
								.addComponent(cbType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(lblLen, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(spinLen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addComponent(btnRecordType, GroupLayout.PREFERRED_SIZE, 454, GroupLayout.PREFERRED_SIZE)
							.addGroup(layout.createSequentialGroup()
								.addComponent(spinDim1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(spinDim2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
							.addComponent(lblPreview, GroupLayout.PREFERRED_SIZE, 454, GroupLayout.PREFERRED_SIZE))))
				.addGap(65, 65, 65))
		);

		// Gives the four row labels one shared width, so their inputs start on the same vertical
		// edge.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {lblDim, lblName, lblRecordType, lblType});

		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(lblHeader)
						.addGap(30, 30, 30)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lblName)
							.addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addComponent(lblType)
							.addComponent(lblLen)
							.addComponent(cbType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addComponent(spinLen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(lblRecordType)
					.addComponent(btnRecordType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(lblDim)
					.addComponent(spinDim2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(spinDim1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lblPreview)
					.addComponent(lblPreviewTitle))
				.addContainerGap(101, Short.MAX_VALUE))
		);

		// Forces one shared height on the listed rows, so labels and inputs stay aligned.
		layout.linkSize(SwingConstants.VERTICAL, new Component[] {cbType, lblDim, lblLen, lblName, lblPreview, lblPreviewTitle, lblRecordType, lblType, spinLen, txtName});

		// Texts are applied after the layout is built; both steps are needed before the page is
		// shown.
		initComponentsI18n();

		}
	@Override
	public void initComponentsI18n() {
		// Each label and its matching input get the same key, so the name a field reports matches
		// its visible caption.
		ResourceBundle bundle = com.fenretro.lib.util.TPResourceBundle.getBundle("com.fenretro.properties.PageInsertNewVar");
		lblHeader.setText(com.fenretro.lib.util.TPResourceBundle.get(bundle, "insertNewVarTopLabel")); // NOI18N
		lblName.setText(com.fenretro.lib.util.TPResourceBundle.get(bundle, "insertNewVarNameField")); // NOI18N
		lblType.setText(com.fenretro.lib.util.TPResourceBundle.get(bundle, "insertNewVarTypeCombo")); // NOI18N
		lblRecordType.setText(com.fenretro.lib.util.TPResourceBundle.get(bundle, "RECORDTYPE")); // NOI18N
		lblDim.setText(com.fenretro.lib.util.TPResourceBundle.get(bundle, "newVarArrayDim")); // NOI18N
		lblPreviewTitle.setText(com.fenretro.lib.util.TPResourceBundle.get(bundle, "PREVIEW")); // NOI18N
		txtName.setField(com.fenretro.lib.util.TPResourceBundle.get(bundle, "insertNewVarNameField")); // NOI18N
		cbType.setField(com.fenretro.lib.util.TPResourceBundle.get(bundle, "insertNewVarTypeCombo")); // NOI18N
		lblLen.setText(com.fenretro.lib.util.TPResourceBundle.get(bundle, "LENGTH")); // NOI18N
		spinLen.setField(com.fenretro.lib.util.TPResourceBundle.get(bundle, "LENGTH")); // NOI18N
		btnRecordType.setField(com.fenretro.lib.util.TPResourceBundle.get(bundle, "RECORDTYPE")); // NOI18N
		spinDim1.setField(com.fenretro.lib.util.TPResourceBundle.get(bundle, "newVarArrayDim")); // NOI18N
		spinDim2.setField(com.fenretro.lib.util.TPResourceBundle.get(bundle, "newVarArrayDim")); // NOI18N
	}
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 trigger an action; all other button events are ignored.
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			if (ID_OK.equalsIgnoreCase(e.getActionCommand())){
				// exitCode is set before closeMe, so the value is already in place when the page
				// closes.
				exitCode = ID_EXIT_OK;
				closeMe();
			}
			else if (ID_CANCEL.equalsIgnoreCase(e.getActionCommand())) {
				exitCode = ID_EXIT_CANCEL;
				closeMe();
			}
		}
	}

	@Override
	public void onExitEdit(TPComponent comp) {
		if (comp == cbType) {
			String strType = cbType.getSelectedItem().toString();
			// RECORD enables the type button and prompts at once; any earlier record type text is
			// kept until the picker returns a new one.
			if (strType.equalsIgnoreCase(PREDEF_TYPES_NAMES[8])){
				// RECORD HAS A TYPE ASSOCIATED
				spinLen.setEnabled(false);
				btnRecordType.setEnabled(true);
				promptType();
			}
			else if (strType.equalsIgnoreCase(PREDEF_TYPES_NAMES[3])){
				// STRING  HAS A LENGTH
				spinLen.setEnabled(true);
				btnRecordType.setEnabled(false);
				btnRecordType.setText(NO_TYPE_SELECTED);
			}
			else {
				spinLen.setEnabled(false);
				btnRecordType.setEnabled(false);
				btnRecordType.setText(NO_TYPE_SELECTED);
			}
		}
		else if (comp == spinDim1){
			// The second dimension is usable only when the first is above 0; a null or unreadable
			// first value throws inside the try and leaves it disabled.
			boolean bEnable2Dim = false;
			try {
				int d1 = spinDim1.getValue().intValue();
				if (d1 > 0) bEnable2Dim = true;
			}
			catch(Exception e) {}
			spinDim2.setEnabled(bEnable2Dim);
			}
		// Revalidation runs after every edit exit, whichever component it came from, before the
		// superclass handling.
		validateFields();
		super.onExitEdit(comp);
	}

	private void promptType() {
		// The picker lists the types returned by CEDPUtilities.getTypeList over the user
		// connection, with "*" passed as the second argument.
		PageSelectionValue psv = new PageSelectionValue(CEDPUtilities.getTypeList(MainCEDPHandler.getUserConnection(), "*"));
		psv.setMessage(get("SELECT_TYPE_MESSAGE"));
		psv.setAutomaticEdit(true);
		PageFrame frame = new PageFrame(psv, get("SELECT_TYPE_TITLE"));
		frame.addFrameListener(new PageFrameListener() {

			@Override
			public void onFrameOpen(PageFrame frm) {
			}

			@Override
			public void onFrameClosed(PageFrame frm) {
				// Only a picker closed with exit code 104 (the same value as ID_EXIT_OK) updates
				// the button; a cancelled pick leaves "--", so RECORD keeps failing validation.
				AbstractPage ap = frm.getPageAt(0);
				if (ap instanceof PageSelectionValue) {
					PageSelectionValue page = (PageSelectionValue)ap;
					if(page.getExitCode() == 104){
						btnRecordType.setText(page.getSelectedValue());
						validateFields();
					}
				}
			}
		});
		MainPanel.pagePanel.open(frame, 2);

	}

	/**
	 * Checks run in this order: record type, then string length, then name; the first failure sets
	 * the preview message, turns OK off and returns false.
	 */
	private boolean validateFields() {
		String type = cbType.getSelectedItem().toString();
		if (type.equalsIgnoreCase(PREDEF_TYPES_NAMES[8]) 
				&& btnRecordType.getText().equalsIgnoreCase(NO_TYPE_SELECTED)) {
			lblPreview.setText(get("INVALID_RECORD_TYPE"));
			lblPreview.setBackground(FenretroColors.red);
			lblPreview.setForeground(FenretroColors.white);
			defaultMenuData.setEnabled(POS_OK, false);
			return false;
		}
		// A STRING needs a length value; a null spinner value blocks OK.
		if (type.equalsIgnoreCase(PREDEF_TYPES_NAMES[3]) 
				&& spinLen.getValue() == null) {
			lblPreview.setText(get("INVALID_STRING_SIZE"));
			lblPreview.setBackground(FenretroColors.red);
			lblPreview.setForeground(FenretroColors.white);
			defaultMenuData.setEnabled(POS_OK, false);
			return false;
		}
		String nameVar = txtName.getText();
		if (!StringUtilities.isValidPDL2_VName(nameVar, true)){
			lblPreview.setText(get("INVALID_VAR_NAME"));
			lblPreview.setBackground(FenretroColors.red);
			lblPreview.setForeground(FenretroColors.white);
			defaultMenuData.setEnabled(POS_OK, false);
			return false;
		}

		// All checks passed: the preview shows the exact declaration, restores normal colours and
		// enables OK.
		String strPreview = getDeclarationStatement();
		lblPreview.setText(strPreview);
		lblPreview.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		lblPreview.setForeground(FenretroColors.BLACK);
		defaultMenuData.setEnabled(POS_OK, true);
		return true;
	}

	/**
	 * Example: name A, STRING with length 20 and dims 3 and 4 give "VAR A : ARRAY [3,4] OF
	 * STRING[20]"; with dims 0 and 4 it gives "VAR A : STRING[20]", because d2 is read only when
	 * d1 > 0.
	 */
	private String getDeclarationStatement() {
		String ret = "";
		int d1 = 0, d2 = 0;
		// A null first dimension throws before either value is assigned, so both stay 0; a null
		// second dimension keeps d1 and leaves d2 at 0.
		try {
			d1 = spinDim1.getValue().intValue();
			d2 = spinDim2.getValue().intValue();
		}
		catch (Exception e) {}

		String type = cbType.getSelectedItem().toString();
		// For RECORD the button text becomes the type; validateFields rejects "--" before this
		// text can be accepted.
		if (type.equalsIgnoreCase("RECORD")) {
			type = btnRecordType.getText();
		}
		else if (type.equalsIgnoreCase("STRING") && spinLen.getValue() != null){
			type = type + "[" + spinLen.getValue().intValue() + "]";
		}

		if (d1 > 0) {
			if (d2 > 0) {
				ret = "VAR " + txtName.getText() + " : ARRAY [" + d1 + "," + d2 + "] OF " + type;
			}
			else {
				ret = "VAR " + txtName.getText() + " : ARRAY [" + d1 + "] OF " + type;
			}
		}
		else
			ret = "VAR " + txtName.getText() + " : " + type;
		return ret;
	}
	private javax.swing.JLabel lblHeader;
	private javax.swing.JLabel lblName;
	private javax.swing.JLabel lblType;
	private javax.swing.JLabel lblRecordType;
	private javax.swing.JLabel lblDim;
	private javax.swing.JLabel lblPreviewTitle;
	private com.fenretro.lib.components.TPTextField txtName;
	private com.fenretro.lib.components.TPComboBox cbType;
	private javax.swing.JLabel lblLen;
	private com.fenretro.lib.components.TPSpinner spinLen;
	private com.fenretro.lib.components.TPComboButton btnRecordType;
	private com.fenretro.lib.components.TPSpinner spinDim1;
	private com.fenretro.lib.components.TPSpinner spinDim2;
	private javax.swing.JLabel lblPreview;
	/**
	 * Defaults to cancel and changes only when a softkey is pressed.
	 */
	protected int exitCode = ID_EXIT_CANCEL;

	public int getExitCode() {
		return exitCode;
	}

	@Override
	public String getTitle() {
		// Fixed text; unlike the labels, it does not come from the resource bundle.
		return "New Variable";
	}
}
