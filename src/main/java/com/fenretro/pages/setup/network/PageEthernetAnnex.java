/*
 * Shows and edits the network settings of an Ethernet annex, kept in the controller's NET_R_STR
 * string array. When the page opens, it builds its widgets and reads entries [1,1] to [1,4] over
 * the system connection, but only if the system state reports the annex. The read values stay in
 * fields so that checkModified can tell whether the user changed anything. Saving checks the
 * fields, then builds a sequence that writes entries [1,1] to [1,3]. That sequence starts with a
 * SequenceItemCRCPA item given 1 and ends with one given 0. The MAC address is only displayed and
 * is never written.
 */
package com.fenretro.pages.setup.network;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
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
import javax.swing.JLabel;
import javax.swing.border.LineBorder;

public class PageEthernetAnnex extends AbstractSetupPage
{
	private static final String NAME_BUNDLE = "Network";
	/**
	 * Hold the last values getData read. Each is set to null when its read returns a status, and
	 * checkModified compares the fields against them.
	 */
	private EDPstr ipAddress      = new EDPstr();
	private EDPstr subnetMask     = new EDPstr();
	private EDPstr gateway        = new EDPstr();
	private EDPstr macAddress     = new EDPstr();
	
	private JLabel lblIp;
	private JLabel lblSubnet;
	private JLabel lblGateway;
	private JLabel lblMac;
	private TPJFormattedTextField jftfIp;
	private TPJFormattedTextField jftfSubnet;
	private TPJFormattedTextField jftfGateway;
	private JLabel lblMacValue;
	
	/**
	 * Called from onOpen only when the annex is present, so the labels and fields stay null when
	 * it is absent. That is why the methods that read them first check the annex flag.
	 */
	private void initComponents()
	{
		lblIp        = new JLabel();
		lblSubnet    = new JLabel();
		lblGateway   = new JLabel();
		lblMac       = new JLabel();
		jftfIp       = new TPJFormattedTextField();
		jftfSubnet   = new TPJFormattedTextField();
		jftfGateway  = new TPJFormattedTextField();
		lblMacValue  = new JLabel();

		// Each widget's font is derived four points larger than its default.
		lblIp.setFont(lblIp.getFont().deriveFont(lblIp.getFont().getSize()+4f));
		
		lblSubnet.setFont(lblSubnet.getFont().deriveFont(lblSubnet.getFont().getSize()+4f));
		
		lblGateway.setFont(lblGateway.getFont().deriveFont(lblGateway.getFont().getSize()+4f));
		
		lblMac.setFont(lblMac.getFont().deriveFont(lblMac.getFont().getSize()+4f));
		
		jftfIp.setField("IP address");
		jftfIp.setRequestFocus(true);
		jftfIp.setFont(jftfIp.getFont().deriveFont(jftfIp.getFont().getSize()+4f));
		
		jftfSubnet.setField("Subnet Mask");
		jftfSubnet.setFont(jftfSubnet.getFont().deriveFont(jftfSubnet.getFont().getSize()+4f));
		
		jftfGateway.setField("Gateway");
		jftfGateway.setFont(jftfGateway.getFont().deriveFont(jftfGateway.getFont().getSize()+4f));
		
		// The MAC address goes in a bordered label rather than a text field, so the user cannot
		// edit it.
		lblMacValue.setBorder(LineBorder.createBlackLineBorder());
		lblMacValue.setAlignmentX(0.5f);
		lblMacValue.setFont(lblMacValue.getFont().deriveFont(lblMacValue.getFont().getSize()+4f));

		// There are two columns: labels with a preferred width of 290 after a 97-pixel left gap,
		// then inputs after an 18-pixel gap. The MAC label has a fixed width of 218, and a
		// 102-pixel gap closes the right side.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addGap(97, 97, 97)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addComponent(lblIp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
						.addComponent(lblGateway, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
						.addComponent(lblMac, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
						.addComponent(lblSubnet, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE))
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
						.addComponent(jftfGateway, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jftfSubnet, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jftfIp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(lblMacValue, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE))
					.addGap(102, 102, 102))
		);
		// There are four rows, each 33 pixels high and 18 pixels apart, with a 79-pixel top gap
		// and a 114-pixel bottom gap.
		layout.setVerticalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addGap(79, 79, 79)
					.addGroup(layout.createParallelGroup()
						.addComponent(lblIp, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
						.addComponent(jftfIp, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(jftfSubnet, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblSubnet, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup()
						.addComponent(lblGateway, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
						.addComponent(jftfGateway, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup()
						.addComponent(lblMac, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblMacValue, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
					.addGap(114, 114, 114))
		);
		// The label texts come only from the bundle, so they must be set once the labels exist.
		initComponentsI18n();
	}
	
	@Override
	public void initComponentsI18n()
	{
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.Network");
		
        lblIp.setText(TPResourceBundle.get(bundle, "IP_ADDRESS"));
        lblSubnet.setText(TPResourceBundle.get(bundle, "SUBNET_MASK"));
        lblGateway.setText(TPResourceBundle.get(bundle, "GATEWAY"));
        lblMac.setText(TPResourceBundle.get(bundle, "MAC_ADDRESS"));
		
	}

	@Override
	public void onOpen()
	{
		setCCRCRequired(true);
		// Without the annex, no widgets are built and the user sees a message that closes the page
		// once the frame is dismissed.
		if(MainPanel.getTPSystemState().isEthernetAnnexPresent())
		{
			initComponents();
			// The gateway is hidden, but getData still fills it. It is still validated, compared
			// and written back, so its stored value survives a save unchanged.
			this.lblGateway.setVisible(false);
			this.jftfGateway.setVisible(false);
			getData();
		}
		else
		{
			this.showMessage(get("NO_ANNEX"), 1, new PageFrameListener()
			{
				@Override
				public void onFrameOpen(PageFrame frame) {}
				
				@Override
				public void onFrameClosed(PageFrame frame)
				{
					closeMe();
				}
			});
		}
	}

	/**
	 * Reads the four entries one after another with blocking calls, changing only the message id
	 * each time. Each result is both kept in its field and shown. If there is no system
	 * connection, nothing is read, and the fields and widgets keep their earlier contents.
	 */
	public void getData()
	{
		Controller co = MainCEDPHandler.getSystemConnection();
		MessageParameters mp = new MessageParameters();
		if(co != null)
		{
	        mp.m_Asynchronous = false;
			mp.m_Id = "IPADDRESS";
			EDPValue result = 
				co.createVariableEntry("NET_R_STR").
				createArrayEntry(1, 1).obtainValue(null, mp);
			// A null status is taken as a successful read. Otherwise the field becomes null, and
			// both the display and shownValue treat it as empty.
			if(result.getStatus() ==  null)
				ipAddress = result.getStr();
			else
				ipAddress = null;
			if(isNotVoidEDPstr(ipAddress))
				jftfIp.setText(ipAddress.ad_value);
			else
				jftfIp.setText("");
			mp.m_Id = "SUBNETMASK";
			result =
			co.createVariableEntry("NET_R_STR").
				createArrayEntry(1, 2).obtainValue(null, mp);
			if(result.getStatus() ==  null)
				subnetMask = result.getStr();
			else
				subnetMask = null;
			if(isNotVoidEDPstr(subnetMask))
				jftfSubnet.setText(subnetMask.ad_value);
			else
				jftfSubnet.setText("");
			mp.m_Id = "GATEWAY";
			result =
				co.createVariableEntry("NET_R_STR").
				createArrayEntry(1, 3).obtainValue(null, mp);
			if(result.getStatus() ==  null)
				gateway = result.getStr();
			else
				gateway = null;
			if(isNotVoidEDPstr(gateway))
				jftfGateway.setText(gateway.ad_value);
			else
				jftfGateway.setText("");
			mp.m_Id = "MACADDRESS";
			result =
				co.createVariableEntry("NET_R_STR").
				createArrayEntry(1, 4).obtainValue(null, mp);
			if(result.getStatus() ==  null)
				macAddress = result.getStr();
			else
				macAddress = null;
			if(isNotVoidEDPstr(macAddress))
				lblMacValue.setText(macAddress.ad_value);
			else
				lblMacValue.setText("");
		}
	}
	/**
	 * Returns true only for a non-null string with at least one character.
	 */
	private boolean isNotVoidString(String s)
	{
		return s != null && s.length() > 0;
	}
	/**
	 * A value counts only if it is non-null, initialised, and has non-empty text.
	 */
	private boolean isNotVoidEDPstr(EDPstr s)
	{
		return s != null && !s.isUninit() && isNotVoidString(s.ad_value);
	}
	// Value as shown in the field: empty when unread or void
	private String shownValue(EDPstr s)
	{
		return isNotVoidEDPstr(s) ? s.ad_value : "";
	}
	/**
	 * The modified flag is recomputed every time the user leaves a field.
	 */
	@Override
	public void onExitEdit(TPComponent comp)
	{
		this.isModified = checkModified();
	}
	
	protected boolean checkModified()
	{
		// The field comparison runs only when the annex is present, because without it the fields
		// do not exist. Otherwise the result is false.
		if(MainPanel.getTPSystemState().isEthernetAnnexPresent())
		if(!shownValue(ipAddress).equals(jftfIp.getText()) 		||
		   !shownValue(subnetMask).equals(jftfSubnet.getText())	||
		   !shownValue(gateway).equals(jftfGateway.getText()))
			return true;
		return false;
	}
	/**
	 * Returns true when there are no errors. Otherwise it shows the errors under the page title,
	 * joined by an HTML break, and returns false.
	 */
	@Override
	protected boolean validateData()
	{
		boolean retValue = false;
        String errorMessage = "";
        if (!this.getErrorsInNewValuesMessage().equals(""))
        {
            errorMessage += get("ETHERNET_ANNEX_TITLE") + ":" + "<br>" + this.getErrorsInNewValuesMessage();
        }
        if (errorMessage.length() > 0)
        	this.showMessage(errorMessage, 4);
        else
        	retValue = true;
        return retValue;
	}
	
	/**
	 * Collects one message for each invalid field, joined by newlines. For example, a bad IP and a
	 * bad mask give the IP message, then "\n", then the mask message. An empty string means
	 * everything is valid, and that is also the result when the annex is absent.
	 */
	protected String getErrorsInNewValuesMessage()
	{
	    String errorMessage = "";
	    if(MainPanel.getTPSystemState().isEthernetAnnexPresent())
	    {
    	    if (!NetworkUtilities.isIPAddressValid(jftfIp.getText()))
    	        errorMessage = get("IP_ADDRESS_INCORRECT");
    	    if (!NetworkUtilities.isIPNetmaskValid(jftfSubnet.getText()))
    	        errorMessage += errorMessage.length() > 0 ? "\n" + get("SUBNET_MASK_INCORRECT") : get("SUBNET_MASK_INCORRECT");
    	    // An empty gateway is allowed; only non-empty text must be a valid address.
    	    if (!"".equals(jftfGateway.getText()) && !NetworkUtilities.isIPAddressValid(jftfGateway.getText()))
    	        errorMessage += errorMessage.length() > 0 ? "\n" + get("GATEWAY_INCORRECT") : get("GATEWAY_INCORRECT");
	    }
	    return errorMessage;
	}
	/**
	 * Looks up page text in the "Network" bundle.
	 */
	@Override
	public String get(String key)
	{
		return get(NAME_BUNDLE, key);
	}

	/**
	 * The name is built from the system's short id plus a fixed suffix.
	 */
	@Override
	protected String getPDLFileName()
	{
		return MainPanel.getTPSystemState().getSysIdShort()+ "_NETWORK_ANNEX";
	}

	/**
	 * Returns one assignment line for each editable entry, using the same indices getData reads.
	 * The field text is placed between single quotes, and entry [1,4] is left out.
	 */
	@Override
	protected Vector<String> getAssignment()
	{
		Vector<String> v = new Vector<String>();
		v.add("$NET_R_STR[1, 1] := '" + jftfIp.getText() 		+ "'");
		v.add("$NET_R_STR[1, 2] := '" + jftfSubnet.getText() 	+ "'");
		v.add("$NET_R_STR[1, 3] := '" + jftfGateway.getText() 	+ "'");
		return v;
	}
	
	/**
	 * Builds the write sequence over the user connection, while reads use the system connection.
	 * The order is: the item given 1, the IP, the mask and the gateway writes, then the item given
	 * 0.
	 */
	@Override
	protected Vector<SequenceItem> getSaveOperations()
	{
		Controller co 					= MainCEDPHandler.getUserConnection();
		Vector<SequenceItem> operations = new Vector<SequenceItem>();
		EDPValue[] newValue 				= new EDPValue[3];
		SequenceItem si;
		VariableEntry ve;
		
		// Set new values
		
		if (!MainPanel.getTPSystemState().isEthernetAnnexPresent())
		{
			// Without the annex, the three entries are written as empty strings instead of field
			// text, because the fields were never built.
			newValue[0] = new EDPstr("");
			newValue[1] = new EDPstr("");
			newValue[2] = new EDPstr("");
		}
		else
		{
			newValue[0] = new EDPstr(jftfIp.getText());
			newValue[1] = new EDPstr(jftfSubnet.getText());
			newValue[2] = new EDPstr(jftfGateway.getText());
		}

		// Create sequence

		si = new SequenceItemCRCPA(co, 1);
		// No item in the sequence may be skipped when it fails.
		si.canSkipOnError = false;
		operations.add(si);
		ve = co.createVariableEntry("NET_R_STR").createArrayEntry(1, 1);
		si = new SequenceItemSysVar(ve, newValue[0]);
		si.canSkipOnError = false;
		operations.add(si);
		ve = co.createVariableEntry("NET_R_STR").createArrayEntry(1, 2);
		si = new SequenceItemSysVar(ve, newValue[1]);
		si.canSkipOnError = false;
		operations.add(si);
		ve = co.createVariableEntry("NET_R_STR").createArrayEntry(1, 3);
		si = new SequenceItemSysVar(ve, newValue[2]);
		si.canSkipOnError = false;
		operations.add(si);
		// Closes the sequence that the item given 1 opened.
		si = new SequenceItemCRCPA(co, 0);
		si.canSkipOnError = false;
		operations.add(si);

		return operations;
	}
}
