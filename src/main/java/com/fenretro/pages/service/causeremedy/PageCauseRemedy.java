/*
 * Shows the text, cause and remedy for an error number, either typed into a spinner or passed in
 * by a caller, by querying the controller over the system CEDP connection. The constructor builds
 * a fixed-size GroupLayout and loads the translated labels, then restyles both vertical scroll
 * bars. Both onExitEdit and setErrorNumber call setCauseRemedyValue. That method fills the three
 * display fields from a cause/remedy reply, or falls back to plain error text and clears the cause
 * and remedy areas.
 */
package com.fenretro.pages.service.causeremedy;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.tables.FenretroScrollBarUI;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPCauseRemedy;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.SoftBevelBorder;

public class PageCauseRemedy extends AbstractPage {

	/**
	 * initComponents must run first, because initMyPage reads the scroll panes it creates.
	 */
	public PageCauseRemedy() {
		initComponents();
		initMyPage();

	}

	private void initComponents() {
		spinErrCode = new TPSpinner();
		lblErrCode = new JLabel();
		lblMessageValue = new JLabel();
		lblCause = new JLabel();
		lblRemedy = new JLabel();
		scrollPaneRemedy = new JScrollPane();
		txtAreaRemedy = new JTextArea();
		scrollPaneCause = new JScrollPane();
		txtAreaCause = new JTextArea();

		spinErrCode.setRequestFocus(true);
		// Each heading keeps its current style bits, adds bold and grows one point, so 12pt plain
		// becomes 13pt bold.
		lblErrCode.setFont(lblErrCode.getFont().deriveFont(lblErrCode.getFont().getStyle() | java.awt.Font.BOLD,
				lblErrCode.getFont().getSize() + 1f));
		lblMessageValue.setBorder(new SoftBevelBorder(javax.swing.border.SoftBevelBorder.LOWERED));
		lblCause.setFont(lblCause.getFont().deriveFont(lblCause.getFont().getStyle() | java.awt.Font.BOLD,
				lblCause.getFont().getSize() + 1f));
		lblRemedy.setFont(lblRemedy.getFont().deriveFont(lblRemedy.getFont().getStyle() | java.awt.Font.BOLD,
				lblRemedy.getFont().getSize() + 1f));
		// With setFocusable(false) both text areas stay out of keyboard focus traversal.
		txtAreaRemedy.setFocusable(false);
		txtAreaRemedy.setBorder(new SoftBevelBorder(javax.swing.border.SoftBevelBorder.LOWERED));
		txtAreaRemedy.setLineWrap(true);
		scrollPaneRemedy.setViewportView(txtAreaRemedy);
		txtAreaCause.setBorder(new SoftBevelBorder(javax.swing.border.SoftBevelBorder.LOWERED));
		txtAreaCause.setLineWrap(true);
		txtAreaCause.setFocusable(false);
		scrollPaneCause.setViewportView(txtAreaCause);

		// Every component uses PREFERRED_SIZE as its min and max, so widths are fixed. Rows are
		// indented 14 px, or 10 px for the two headings, and the widest rows give 14 + 702 + 14 =
		// 730 px.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup()

				.addGroup(layout.createSequentialGroup()

						.addGroup(layout.createParallelGroup()

								.addGroup(layout.createSequentialGroup().addGap(14, 14, 14)
										.addComponent(lblErrCode, GroupLayout.PREFERRED_SIZE, 162,
												GroupLayout.PREFERRED_SIZE)
										.addGap(10, 10, 10).addComponent(spinErrCode, GroupLayout.PREFERRED_SIZE, 155,
												GroupLayout.PREFERRED_SIZE))

								.addGroup(layout.createSequentialGroup().addGap(14, 14, 14)
										.addComponent(lblMessageValue, GroupLayout.PREFERRED_SIZE, 702,
												GroupLayout.PREFERRED_SIZE))

								.addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(lblCause,
										GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE))

								.addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(lblRemedy,
										GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE))

								.addGroup(layout.createSequentialGroup().addGap(14, 14, 14)
										.addComponent(scrollPaneRemedy, GroupLayout.PREFERRED_SIZE, 702,
												GroupLayout.PREFERRED_SIZE))

								.addGroup(layout.createSequentialGroup().addGap(14, 14, 14)
										.addComponent(scrollPaneCause, GroupLayout.PREFERRED_SIZE, 702,
												GroupLayout.PREFERRED_SIZE)))

						.addGap(14, 14, 14)));

		// Screen order comes from this sequence, not from the horizontal group. If the spinner is
		// no taller than 30 px, the page is 5+30+3+30+3+30+3+120+2+30+2+120 = 378 px tall.
		layout.setVerticalGroup(layout.createParallelGroup()

				.addGroup(layout.createSequentialGroup().addGap(5, 5, 5)

						.addGroup(layout.createParallelGroup()
								.addComponent(lblErrCode, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
								.addComponent(spinErrCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))

						.addGap(3, 3, 3).addComponent(lblMessageValue, GroupLayout.PREFERRED_SIZE, 30,
								GroupLayout.PREFERRED_SIZE)

						.addGap(3, 3, 3).addComponent(lblCause, GroupLayout.PREFERRED_SIZE, 30,
								GroupLayout.PREFERRED_SIZE)
						.addGap(3, 3, 3).addComponent(scrollPaneCause, GroupLayout.PREFERRED_SIZE, 120,
								GroupLayout.PREFERRED_SIZE)

						.addGap(2, 2, 2).addComponent(lblRemedy, GroupLayout.PREFERRED_SIZE, 30,
								GroupLayout.PREFERRED_SIZE)
						.addGap(2, 2, 2).addComponent(scrollPaneRemedy, GroupLayout.PREFERRED_SIZE, 120,
								GroupLayout.PREFERRED_SIZE)

				));
		// This runs last in initComponents because it sets text on components that must already
		// exist.
		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() {
		// The same key ERROR_NUMBER names both the spinner's field and the heading beside it.
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageCauseRemedy");

		spinErrCode.setField(TPResourceBundle.get(bundle, "ERROR_NUMBER"));
		lblErrCode.setText(TPResourceBundle.get(bundle, "ERROR_NUMBER"));
		lblCause.setText(TPResourceBundle.get(bundle, "CAUSE"));
		lblRemedy.setText(TPResourceBundle.get(bundle, "REMEDY"));

	}

	/**
	 * Initialization of page rules
	 * 
	 */
	private void initMyPage() {

		Dimension dimension = null;
		// Customize the scroll bar of the Cause field
		JScrollBar verticalScrollbar = scrollPaneCause.getVerticalScrollBar();
		// setUI must come first, because the cast on the next line expects the bar's UI to be a
		// FenretroScrollBarUI.
		verticalScrollbar.setUI(new FenretroScrollBarUI(true));
		((FenretroScrollBarUI) verticalScrollbar.getUI()).setMinimumThumbHeight(30);
		// Only the width is forced to 30 px; the height stays whatever the new UI reports as
		// preferred.
		dimension = verticalScrollbar.getPreferredSize();
		verticalScrollbar.setPreferredSize(new Dimension(30, dimension.height));

		// Keeps the bar out of focus traversal, like the text area it scrolls.
		verticalScrollbar.setFocusable(false);

		// Customize the scroll bar of the Remedy field
		verticalScrollbar = scrollPaneRemedy.getVerticalScrollBar();
		// This repeats the Cause steps for the Remedy bar in the same order, since the cast needs
		// setUI to come first.
		verticalScrollbar.setUI(new FenretroScrollBarUI(true));
		((FenretroScrollBarUI) verticalScrollbar.getUI()).setMinimumThumbHeight(30);
		dimension = verticalScrollbar.getPreferredSize();
		verticalScrollbar.setPreferredSize(new Dimension(30, dimension.height));

		verticalScrollbar.setFocusable(false);

	}

	@Override
	public void onExitEdit(TPComponent comp) {
		// Only the spinner triggers a lookup, and it passes null so the controller's own message
		// text is shown.
		if (comp == spinErrCode) {
			setCauseRemedyValue(spinErrCode.getValue().intValue(), null);
		}
	}

	/**
	 * The spinner is set first so that getErrorNumber returns this number. A non-null message
	 * replaces the controller's message in the label.
	 */
	public void setErrorNumber(int errorNumber, String message) {
		spinErrCode.setValue(errorNumber);
		setCauseRemedyValue(errorNumber, message);
	}

	public int getErrorNumber() {

		return spinErrCode.getValue().intValue();
	}

	private void setCauseRemedyValue(int errorNumber, String message) {

		// retrieve the canonical system connection (needed to perform CEDP
		// requests)
		Controller co = MainCEDPHandler.getSystemConnection();

		// Each request gets a fresh MessageParameters.
		EDPValue v = co.getCauseRemedy(errorNumber, new MessageParameters());
		// Only a reply of type 359 is read as a cause/remedy record; any other type takes the
		// error-text path.
		if (v.m_Type == 359) {
			// this is a causeremedy string
			EDPCauseRemedy care = v.getCauseRemedy();
			// A caller-supplied message wins; null falls back to the record's own message.
			if (message != null) {
				lblMessageValue.setText(message);
			} else {
				lblMessageValue.setText(care.sx_message.ad_value);
			}
			txtAreaCause.setText(care.sx_cause.ad_value);
			txtAreaRemedy.setText(care.sx_remedy.ad_value);

			// Moving both carets to 0 after setText makes the scroll panes show the start of long
			// text.
			txtAreaCause.setCaretPosition(0);
			txtAreaRemedy.setCaretPosition(0);

		} else {
			// no cause/remedy available: show only the error text

			v = co.getErrorText(0x01f70000 | errorNumber, new MessageParameters());

			// The lookup above ORs the number into 0x01f70000, so 5 gives 0x01f70005; numbers
			// above 0xFFFF overlap the upper bits. The cause and remedy areas are emptied.
			lblMessageValue.setText(v.toString());
			// Clearing both areas keeps an earlier number's cause and remedy from staying next to
			// the new error text.
			txtAreaCause.setText("");
			txtAreaRemedy.setText("");
		}

	}

	private TPSpinner spinErrCode;
	private JLabel lblErrCode;
	private JLabel lblMessageValue;
	private JLabel lblCause;
	private JLabel lblRemedy;
	private JScrollPane scrollPaneRemedy;
	private JTextArea txtAreaRemedy;
	private JScrollPane scrollPaneCause;
	private JTextArea txtAreaCause;

}
