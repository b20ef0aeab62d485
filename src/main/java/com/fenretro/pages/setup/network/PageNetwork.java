/*
 * Swing setup page that shows the controller's IP address, subnet mask, gateway and MAC address,
 * and turns edits to the first three into save steps. On open, getData reads four array entries
 * synchronously over the system connection, keeps them in the EDPstr fields and copies them into
 * the widgets. After each edit, those kept values are compared with the field text to set
 * isModified. validateData checks the typed text, and getAssignment and getSaveOperations then
 * both target NET_L entries 1, 3 and 6. The MAC address is only displayed, so nothing here writes
 * it back.
 */
package com.fenretro.pages.setup.network;

import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPJFormattedTextField;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.NetworkUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemCRCPA;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.border.LineBorder;

/*
 *
 * Setup page for the controller's network settings (IP address, subnet mask, gateway, MAC address).
 *
 */
public class PageNetwork extends AbstractSetupPage {
	/**
	 * Bundle name passed to the two-argument get, so every get(key) on this page looks keys up in
	 * the "Network" bundle.
	 */
	private static final String NAME_BUNDLE = "Network";

	/**
	 * Last value read from the controller. It is replaced by null when a read reports an error,
	 * and checkModified compares it with the field text.
	 */
	private EDPstr ipAddress = new EDPstr();
	private EDPstr gateway = new EDPstr();
	private EDPstr subnetMask = new EDPstr();
	/**
	 * Only displayed in lblMacValue; checkModified and the save steps never use it.
	 */
	private EDPstr macAddress = new EDPstr();

	// Variables declaration - do not modify
	private JLabel lblIp;
	private JLabel lblSubnet;
	private JLabel lblGateway;
	private JLabel lblMac;
	private TPJFormattedTextField jftfIp;
	private TPJFormattedTextField jftfSubnet;
	private TPJFormattedTextField jftfGateway;
	private JLabel lblMacValue;
	// End of variables declaration

	public PageNetwork() {
		initComponents();
	}

	/** Creates and lays out the page components. */
	private void initComponents() {
		lblIp = new JLabel();
		lblSubnet = new JLabel();
		lblGateway = new JLabel();
		lblMac = new JLabel();
		jftfIp = new TPJFormattedTextField();
		jftfSubnet = new TPJFormattedTextField();
		jftfGateway = new TPJFormattedTextField();
		lblMacValue = new JLabel();

		// Each label and field gets its current font enlarged by 4 points.
		lblIp.setFont(lblIp.getFont().deriveFont(lblIp.getFont().getSize() + 4f));
		lblSubnet.setFont(lblSubnet.getFont().deriveFont(lblSubnet.getFont().getSize() + 4f));
		lblGateway.setFont(lblGateway.getFont().deriveFont(lblGateway.getFont().getSize() + 4f));
		lblMac.setFont(lblMac.getFont().deriveFont(lblMac.getFont().getSize() + 4f));

		jftfIp.setRequestFocus(true);
		jftfIp.setFont(jftfIp.getFont().deriveFont(jftfIp.getFont().getSize() + 4f));
		jftfSubnet.setFont(jftfSubnet.getFont().deriveFont(jftfSubnet.getFont().getSize() + 4f));
		jftfGateway.setFont(jftfGateway.getFont().deriveFont(jftfGateway.getFont().getSize() + 4f));

		// The MAC value is a bordered JLabel rather than a text field, so the user cannot edit it
		// on this page.
		lblMacValue.setBorder(LineBorder.createBlackLineBorder());
		lblMacValue.setAlignmentX(0.5f);
		lblMacValue.setFont(lblMacValue.getFont().deriveFont(lblMacValue.getFont().getSize() + 4f));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Columns: a 97 gap, labels at preferred width 290, an 18 gap, then the fields
		// (non-resizable group) with the MAC label fixed at 218, then a 102 gap.
		layout.setHorizontalGroup(
				layout.createParallelGroup()
						.addGroup(layout.createSequentialGroup()
								.addGap(97, 97, 97)
								.addGroup(layout.createParallelGroup(Alignment.TRAILING)
										.addComponent(lblIp, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 290,
												Short.MAX_VALUE)
										.addComponent(lblGateway, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
										.addComponent(lblSubnet, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 290,
												Short.MAX_VALUE)
										.addComponent(lblMac, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 290,
												Short.MAX_VALUE))
								.addGap(18, 18, 18)
								.addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
										.addComponent(jftfGateway, Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jftfSubnet, Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jftfIp, Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(lblMacValue, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 218,
												GroupLayout.PREFERRED_SIZE))
								.addGap(102, 102, 102)));
		// Each row is 33 high under a 79 top gap, with 18 between rows and a trailing container
		// gap of at least 115.
		layout.setVerticalGroup(
				layout.createParallelGroup().addGroup(layout.createSequentialGroup()
						.addGap(79, 79, 79)
						.addGroup(layout.createParallelGroup().addComponent(lblIp, GroupLayout.PREFERRED_SIZE, 33,
								GroupLayout.PREFERRED_SIZE)
								.addComponent(jftfIp, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup().addComponent(lblSubnet, GroupLayout.PREFERRED_SIZE, 33,
								GroupLayout.PREFERRED_SIZE)
								.addComponent(jftfSubnet, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup().addComponent(lblGateway, GroupLayout.PREFERRED_SIZE, 33,
								GroupLayout.PREFERRED_SIZE)
								.addComponent(jftfGateway, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup().addComponent(lblMac, GroupLayout.PREFERRED_SIZE, 33,
								GroupLayout.PREFERRED_SIZE)
								.addComponent(lblMacValue, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(115, Short.MAX_VALUE)));

		// Texts are applied after layout, because the components must exist before the bundle
		// strings are set on them.
		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.Network");
		lblIp.setText(TPResourceBundle.get(bundle, "IP_ADDRESS"));
		lblSubnet.setText(TPResourceBundle.get(bundle, "SUBNET_MASK"));
		lblGateway.setText(TPResourceBundle.get(bundle, "GATEWAY"));
		lblMac.setText(TPResourceBundle.get(bundle, "MAC_ADDRESS"));

		// Each field is given the same localized text as its label.
		jftfIp.setField(TPResourceBundle.get(bundle, "IP_ADDRESS"));
		jftfSubnet.setField(TPResourceBundle.get(bundle, "SUBNET_MASK"));
		jftfGateway.setField(TPResourceBundle.get(bundle, "GATEWAY"));
	}

	@Override
	public void onOpen() {
		// The flag is set before the values are read.
		setCCRCRequired(true);
		getData();
	}

	/**
	 * Calls the Controller to get all the data to populate the UI components
	 */
	private void getData() {
		// Reads use the system connection. If it is null, nothing is read and the fields keep
		// their previous text.
		Controller controller = MainCEDPHandler.getSystemConnection();
		EDPValue result;
		VariableEntry vble;
		MessageParameters params = new MessageParameters();

		if (controller != null) {
			// All four reads share one synchronous params object, so each result is available
			// immediately; only m_Id changes between reads.
			params.m_Asynchronous = false;
			params.m_Id = "IPADDRESS";
			vble = controller.createVariableEntry("NET_L").createArrayEntry(1);
			result = vble.obtainValue(null, params);
			// A null status means success. On error the kept value becomes null, which readValue
			// later treats as "".
			if (result.getStatus() == null) // no error
				ipAddress = result.getStr();
			else
				ipAddress = null;
			// An uninitialised, null or empty value all show as blank text.
			if (isNotVoidEDPstr(ipAddress))
				jftfIp.setText(ipAddress.ad_value);
			else
				jftfIp.setText("");

			params.m_Id = "SUBNETMASK";
			vble = controller.createVariableEntry("NET_L").createArrayEntry(3);
			result = vble.obtainValue(null, params);
			if (result.getStatus() == null) // no error
				subnetMask = result.getStr();
			else
				subnetMask = null;
			if (isNotVoidEDPstr(subnetMask))
				jftfSubnet.setText(subnetMask.ad_value);
			else
				jftfSubnet.setText("");

			params.m_Id = "GATEWAY";
			vble = controller.createVariableEntry("NET_L").createArrayEntry(6);
			result = vble.obtainValue(null, params);
			if (result.getStatus() == null) // no error
				gateway = result.getStr();
			else
				gateway = null;
			if (isNotVoidEDPstr(gateway))
				jftfGateway.setText(gateway.ad_value);
			else
				jftfGateway.setText("");

			params.m_Id = "MACADDRESS";
			// The MAC address comes from a different variable, entry 4 of B_ASTR_1D_NS.
			vble = controller.createVariableEntry("B_ASTR_1D_NS").createArrayEntry(4);
			result = vble.obtainValue(null, params);
			if (result.getStatus() == null) // no error
				macAddress = result.getStr();
			else
				macAddress = null;
			if (isNotVoidEDPstr(macAddress))
				lblMacValue.setText(macAddress.ad_value);
			else
				lblMacValue.setText("");
		}
	}

	private boolean isNotVoidString(String value) {
		return value != null && value.length() > 0;
	}

	/**
	 * True only when the value exists, is initialised and has non-empty text.
	 */
	private boolean isNotVoidEDPstr(EDPstr edpStr) {
		return edpStr != null && !edpStr.isUninit() && isNotVoidString(edpStr.ad_value);
	}

	@Override
	public void onExitEdit(TPComponent component) {
		// Recomputed on every exit from an editable component, so undoing an edit clears the flag
		// again.
		isModified = checkModified();
	}

	private boolean checkModified() {
		if (readValue(ipAddress).equals(jftfIp.getText())
				&& readValue(subnetMask).equals(jftfSubnet.getText())
				&& readValue(gateway).equals(jftfGateway.getText()))
			return false;
		else
			return true;
	}

	private String readValue(EDPstr edpStr) {
		// A failed read leaves the field null and the text box empty.
		return edpStr != null ? edpStr.ad_value : "";
	}

	@Override
	protected boolean validateData() {
		// Returns true only when no error text was collected; otherwise the joined message is
		// shown and saving stops here.
		boolean retValue = false;
		String errorMessage = "";

		// The error text is built twice, once for the test and once for the message, and is
		// prefixed with the page title and a <br>.
		if (!getErrorsInNewValuesMessage().equals(""))
			errorMessage = errorMessage + get("NETWORK_TITLE") + ":" + "<br>" + getErrorsInNewValuesMessage();

		if (errorMessage.length() > 0)
			showMessage(errorMessage, 4);
		else
			retValue = true;

		return retValue;
	}

	private String getErrorsInNewValuesMessage() {
		String errorMessage = "";
		// Messages are joined with <br>. A bad IP plus a bad mask gives "IP text<br>mask text".
		// The IP and mask must be valid, but an empty gateway is accepted.
		if (!NetworkUtilities.isIPAddressValid(jftfIp.getText()))
			errorMessage = get("IP_ADDRESS_INCORRECT");
		if (!NetworkUtilities.isIPNetmaskValid(jftfSubnet.getText()))
			errorMessage += (errorMessage.length() > 0 ? "<br>" + get("SUBNET_MASK_INCORRECT")
					: get("SUBNET_MASK_INCORRECT"));
		if (!"".equals(jftfGateway.getText()) &&
				!NetworkUtilities.isIPAddressValid(jftfGateway.getText()))
			errorMessage += (errorMessage.length() > 0 ? "<br>" + get("GATEWAY_INCORRECT")
					: get("GATEWAY_INCORRECT"));
		return errorMessage;
	}

	@Override
	public String get(String key) {
		return get(NAME_BUNDLE, key);
	}

	@Override
	protected String getPDLFileName() {
		// File name is the short system id followed by "_NETWORK"; an id "R1" gives "R1_NETWORK".
		return MainPanel.getTPSystemState().getSysIdShort() + "_NETWORK";
	}

	@Override
	protected Vector<String> getAssignment() {
		Vector<String> assignments = new Vector<>();
		// The field text is placed between single quotes exactly as typed, targeting the same
		// NET_L entries that getData reads.
		assignments.add("$NET_L[1] := '" + jftfIp.getText() + "'");
		assignments.add("$NET_L[3] := '" + jftfSubnet.getText() + "'");
		assignments.add("$NET_L[6] := '" + jftfGateway.getText() + "'");
		return assignments;
	}

	@Override
	protected Vector<SequenceItem> getSaveOperations() {
		// Writes go through the user connection, which, unlike getData, is not checked for null.
		Controller controller = MainCEDPHandler.getUserConnection();
		VariableEntry entry;
		EDPValue value;
		SequenceItem item;

		Vector<SequenceItem> operations = new Vector<>();
		// A SequenceItemCRCPA with argument 1 comes first and one with 0 comes last, bracketing
		// the three writes. Every item has canSkipOnError set to false.
		item = new SequenceItemCRCPA(controller, 1);
		item.canSkipOnError = false;
		operations.add(item);

		// Writes go in the order IP (entry 1), subnet mask (entry 3), gateway (entry 6), each
		// wrapping the current field text in a new EDPstr.
		entry = controller.createVariableEntry("NET_L").createArrayEntry(1);
		value = new EDPstr(jftfIp.getText());
		item = new SequenceItemSysVar(entry, value);
		item.canSkipOnError = false;
		operations.add(item);

		entry = controller.createVariableEntry("NET_L").createArrayEntry(3);
		value = new EDPstr(jftfSubnet.getText());
		item = new SequenceItemSysVar(entry, value);
		item.canSkipOnError = false;
		operations.add(item);

		entry = controller.createVariableEntry("NET_L").createArrayEntry(6);
		value = new EDPstr(jftfGateway.getText());
		item = new SequenceItemSysVar(entry, value);
		item.canSkipOnError = false;
		operations.add(item);

		item = new SequenceItemCRCPA(controller, 0);
		item.canSkipOnError = false;
		operations.add(item);

		return operations;
	}

}
