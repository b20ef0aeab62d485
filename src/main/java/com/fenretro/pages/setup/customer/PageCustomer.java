/*
 * Setup page for viewing and editing a controller-wide custom ID and one custom ID for each arm,
 * up to four arms. onOpen fills the controller field from the shared system state and, depending
 * on getNumArms, enables and fills arm fields 1 to N by reading each arm's $CUSTOM_ID over the
 * system connection. Leaving any of the five fields recomputes isModified by comparing the field
 * texts with the system state and with fresh controller reads. For saving, getAssignment builds
 * PDL2 assignment lines and getSaveOperations builds variable writes on the user connection.
 * Loading, assignment building and save operations all use a switch that falls through from the
 * arm count down to arm 1, so N arms are handled in the order N, N-1, down to 1.
 */
package com.fenretro.pages.setup.customer;

import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.StringUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class PageCustomer extends AbstractSetupPage {
	/**
	 * Set in the constructor to a logger named after the runtime class, and used only for the
	 * severe messages below.
	 */
	private Logger log = null;

	public PageCustomer() {
		log = LogManager.getLogger(this.getClass().getName());
		initComponents();
	}

	//	---------------------------------------------------------------------------------------------------------------------
	//	BASE CLASS OVERRIDES
	//	---------------------------------------------------------------------------------------------------------------------
	@Override
	public void onOpen() {
		// Values are re-read on every open, so text typed into the fields but not saved is
		// overwritten.
		requestCEDPData();
	}

	@SuppressFBWarnings(
			value = "SF_SWITCH_FALLTHROUGH",
			justification = "Switch senza break nei case per avere un codice maggiormente compatto e leggibile"
	)
	private void requestCEDPData() {
		// Any exception from the system state or from a controller read is caught and only its
		// message is logged, so fields filled before the failure keep their new values.
		try {
			jtfCustomCntrlId.setText(MainPanel.getTPSystemState().getCustomCntrlId());
			
			int numArms = MainPanel.getTPSystemState().getNumArms();
			// Each case deliberately has no break: for example, a count of 2 enters at case 2 and
			// fills arm 2, then falls into case 1 and fills arm 1, and then breaks. Arms 3 and 4
			// stay disabled, as initComponents left them.
			switch (numArms) {
				case 4:
					jtfCustomIdArm4.setEnabled(true);
					lblArm4.setEnabled(true);
					jtfCustomIdArm4.setText(getCustomId4Arm(4));
				case 3:
					jtfCustomIdArm3.setEnabled(true);
					lblArm3.setEnabled(true);
					jtfCustomIdArm3.setText(getCustomId4Arm(3));
				case 2:
					jtfCustomIdArm2.setEnabled(true);
					lblArm2.setEnabled(true);
					jtfCustomIdArm2.setText(getCustomId4Arm(2));
				case 1:
					jtfCustomIdArm1.setEnabled(true);
					lblArm1.setEnabled(true);
					jtfCustomIdArm1.setText(getCustomId4Arm(1));
				break;
				// For a count of 0, a negative count or a count above 4, no arm field is enabled
				// and only the controller ID has been filled.
				default:
					log.severe("[CustomerPanel.requestCEDPData] illegal $NUM_ARMS: " + numArms);
			}
		} catch (Exception e) {
			log.severe("[CustomerPanel.requestCEDPData] " + "Exception: " + e.getMessage());
		}
	}

	/**
	 * Queries the controller afresh on every call, with no caching, and falls back to an empty
	 * string whenever the value is not of type 4 or carries a non-null status.
	 */
	private String getCustomId4Arm(int numArm) {
		Controller	co = MainCEDPHandler.getSystemConnection();
		MessageParameters		mp;
		VariableEntry	ve = co.createArmEntry(numArm).createVariableEntry("$CUSTOM_ID");
		EDPValue val;
		mp = new MessageParameters();
		val = ve.obtainValue(null, mp);
		// type 4 is a string value
		if (val.m_Type == 4 && val.getStatus() == null) {
			return val.getStr().ad_value;
		}
		
		return "";
	}

	@Override
	protected String getPDLFileName() {
		// Controller file name built from the short system ID, for example R1 gives R1_CUSTOMER.
		return MainPanel.getTPSystemState().getSysIdShort() + "_CUSTOMER";
	}

	@Override
	@SuppressFBWarnings(
			value = "SF_SWITCH_FALLTHROUGH",
			justification = "Switch senza break nei case per avere un codice maggiormente compatto e leggibile"
	)
	protected Vector<String> getAssignment() {
		Vector<String> res = new Vector<String>();
		// The controller ID line always comes first, and field texts are passed through
		// StringUtilities.toPDL2String before being appended.
		res.add("$CUSTOM_CNTRL_ID := " + StringUtilities.toPDL2String(jtfCustomCntrlId.getText()));

		int numArms = MainPanel.getTPSystemState().getNumArms();
		// Same fall-through as in requestCEDPData: a count of 3 adds the arm 3, arm 2 and arm 1
		// lines in that order. An illegal count leaves only the controller line.
		switch (numArms) {
			case 4:
				res.add("$ARM_DATA[4].CUSTOM_ID := " + StringUtilities.toPDL2String(jtfCustomIdArm4.getText()));
			case 3:
				res.add("$ARM_DATA[3].CUSTOM_ID := " + StringUtilities.toPDL2String(jtfCustomIdArm3.getText()));
			case 2:
				res.add("$ARM_DATA[2].CUSTOM_ID := " + StringUtilities.toPDL2String(jtfCustomIdArm2.getText()));
			case 1:
				res.add("$ARM_DATA[1].CUSTOM_ID := " + StringUtilities.toPDL2String(jtfCustomIdArm1.getText()));
			break;
			default:
				log.severe("[CustomerPanel.getCurrentSettingValues] illegal $NUM_ARMS");
		}

		return res;
	}

	@Override
	public void onExitEdit(TPComponent comp) {
		// Edits in any other component leave isModified untouched.
		if (comp == jtfCustomCntrlId
			|| comp == jtfCustomIdArm1
			|| comp == jtfCustomIdArm2
			|| comp == jtfCustomIdArm3
			|| comp == jtfCustomIdArm4) {
			// The flag is recomputed rather than only set, so typing a value back to what is
			// stored clears it again.
			isModified = valuesChanged();

		}
	}

	/**
	 * Returns at the first difference, so later controller reads are skipped. All four arms are
	 * compared regardless of the configured arm count, which costs up to four controller reads
	 * each time a field is left.
	 */
	private boolean valuesChanged() {
		if (!MainPanel.getTPSystemState().getCustomCntrlId().equals(jtfCustomCntrlId.getText())) {
			return true;
		}
		if (!jtfCustomIdArm4.getText().equals(getCustomId4Arm(4))) {
			return true;
		}
		if (!jtfCustomIdArm3.getText().equals(getCustomId4Arm(3))) {
			return true;
		}
		if (!jtfCustomIdArm2.getText().equals(getCustomId4Arm(2))) {
			return true;
		}
		if (!jtfCustomIdArm1.getText().equals(getCustomId4Arm(1))) {
			return true;
		}
		return false;
	}

	@Override
	@SuppressFBWarnings(
			value = "SF_SWITCH_FALLTHROUGH",
			justification = "Switch senza break nei case per avere un codice maggiormente compatto e leggibile"
	)
	protected Vector<SequenceItem>	getSaveOperations(){
		Vector<SequenceItem> operations=new Vector<SequenceItem>();
		// Writes go through the user connection, while every read on this page uses the system
		// connection.
		Controller	co = MainCEDPHandler.getUserConnection();
		String newValue = "";
		
		 String oldValue = "";
		  
		newValue = jtfCustomCntrlId.getText();
		oldValue = MainPanel.getTPSystemState().getCustomCntrlId();
		// The controller ID is queued only when it differs from the system state, whereas each
		// present arm's ID is queued on every save even if unchanged.
		if(!newValue.equals(oldValue)){
			VariableEntry	ve = co.createVariableEntry("$CUSTOM_CNTRL_ID");
			SequenceItemSysVar sisv = new SequenceItemSysVar(ve,new EDPstr(newValue));
			operations.add(sisv);
		}
		
		int numArms = MainPanel.getTPSystemState().getNumArms();
		VariableEntry ve;
		SequenceItemSysVar sisv;
		// Items are appended after the optional controller item, highest arm first. For example,
		// with 2 arms and a changed controller ID, the order is controller, arm 2, arm 1.
		switch(numArms){
			case 4:
				ve = co.createArmEntry(4).createVariableEntry("$CUSTOM_ID");
				sisv = new SequenceItemSysVar(ve,new EDPstr(jtfCustomIdArm4.getText()));
				operations.add(sisv);
			case 3:
				ve = co.createArmEntry(3).createVariableEntry("$CUSTOM_ID");
				sisv = new SequenceItemSysVar(ve,new EDPstr(jtfCustomIdArm3.getText()));
				operations.add(sisv);
			case 2:
				ve = co.createArmEntry(2).createVariableEntry("$CUSTOM_ID");
				sisv = new SequenceItemSysVar(ve,new EDPstr(jtfCustomIdArm2.getText()));
				operations.add(sisv);
			case 1:
				ve = co.createArmEntry(1).createVariableEntry("$CUSTOM_ID");
				sisv = new SequenceItemSysVar(ve,new EDPstr(jtfCustomIdArm1.getText()));
				operations.add(sisv);
			break;
			default:
				// With an illegal arm count, the list holds at most the controller ID write and
				// may be empty.
				log.severe("[CustomerPanel.saveValues] illegal $NUM_ARMS: " + numArms);
		}

		return operations;
	}

	/**
	 * The arm fields start disabled, and requestCEDPData enables only those for arms that exist.
	 */
	private void initComponents() {
		jtfCustomCntrlId = new TPTextField();
		pnlCustomArmIds = new JPanel();
		jtfCustomIdArm1 = new TPTextField();
		jtfCustomIdArm2 = new TPTextField();
		jtfCustomIdArm3 = new TPTextField();
		jtfCustomIdArm4 = new TPTextField();
		lblArm2 = new JLabel();
		lblArm1 = new JLabel();
		lblArm3 = new JLabel();
		lblArm4 = new JLabel();
		lblCustomIds = new JLabel();
		lblCustomCntrlId = new JLabel();

		//======== this ========

		//---- jtfCustomCntrlId ----
		jtfCustomCntrlId.setFont(jtfCustomCntrlId.getFont().deriveFont(jtfCustomCntrlId.getFont().getSize() + 2f));

		//======== pnlCustomArmIds ========
		{
			pnlCustomArmIds.setBorder(LineBorder.createBlackLineBorder());
			pnlCustomArmIds.setOpaque(false);

			//---- jtfCustomIdArm1 ----
			jtfCustomIdArm1.setEnabled(false);
			jtfCustomIdArm1.setFont(jtfCustomIdArm1.getFont().deriveFont(jtfCustomIdArm1.getFont().getSize() + 2f));

			//---- jtfCustomIdArm2 ----
			jtfCustomIdArm2.setEnabled(false);
			jtfCustomIdArm2.setFont(jtfCustomIdArm2.getFont().deriveFont(jtfCustomIdArm2.getFont().getSize() + 2f));

			//---- jtfCustomIdArm3 ----
			jtfCustomIdArm3.setEnabled(false);
			jtfCustomIdArm3.setFont(jtfCustomIdArm3.getFont().deriveFont(jtfCustomIdArm3.getFont().getSize() + 2f));

			//---- jtfCustomIdArm4 ----
			jtfCustomIdArm4.setEnabled(false);
			jtfCustomIdArm4.setFont(jtfCustomIdArm4.getFont().deriveFont(jtfCustomIdArm4.getFont().getSize() + 2f));

			//---- lblArm2 ----
			lblArm2.setFont(lblArm2.getFont().deriveFont(lblArm2.getFont().getSize() + 2f));

			//---- lblArm1 ----
			lblArm1.setFont(lblArm1.getFont().deriveFont(lblArm1.getFont().getSize() + 2f));

			//---- lblArm3 ----
			lblArm3.setFont(lblArm3.getFont().deriveFont(lblArm3.getFont().getSize() + 2f));

			//---- lblArm4 ----
			lblArm4.setFont(lblArm4.getFont().deriveFont(lblArm4.getFont().getSize() + 2f));

			//---- lblCustomIds ----
			lblCustomIds.setHorizontalAlignment(SwingConstants.CENTER);
			// The heading keeps its current style with bold added and is ten points larger than
			// its base font.
			lblCustomIds.setFont(lblCustomIds.getFont().deriveFont(lblCustomIds.getFont().getStyle() | Font.BOLD, lblCustomIds.getFont().getSize() + 10f));

			GroupLayout pnlCustomArmIdsLayout = new GroupLayout(pnlCustomArmIds);
			pnlCustomArmIds.setLayout(pnlCustomArmIdsLayout);
			pnlCustomArmIdsLayout.setHorizontalGroup(
				pnlCustomArmIdsLayout.createParallelGroup()
					.addGroup(GroupLayout.Alignment.TRAILING, pnlCustomArmIdsLayout.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(pnlCustomArmIdsLayout.createParallelGroup()
							.addComponent(lblArm3, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
							.addGroup(pnlCustomArmIdsLayout.createSequentialGroup()
								.addGroup(pnlCustomArmIdsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
									.addComponent(lblArm1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(lblArm2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(pnlCustomArmIdsLayout.createParallelGroup()
									.addComponent(jtfCustomIdArm1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(jtfCustomIdArm3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(jtfCustomIdArm2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
							.addGroup(pnlCustomArmIdsLayout.createSequentialGroup()
								.addComponent(lblArm4)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jtfCustomIdArm4, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE))
							.addComponent(lblCustomIds, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addGap(0, 9, Short.MAX_VALUE))
			);
			// Forces the four arm fields to a common width, and the matching call after the
			// vertical group gives them a common height.
			pnlCustomArmIdsLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jtfCustomIdArm1, jtfCustomIdArm2, jtfCustomIdArm3, jtfCustomIdArm4});
			pnlCustomArmIdsLayout.setVerticalGroup(
				pnlCustomArmIdsLayout.createParallelGroup()
					.addGroup(GroupLayout.Alignment.TRAILING, pnlCustomArmIdsLayout.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(lblCustomIds, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(18, 18, Short.MAX_VALUE)
						.addGroup(pnlCustomArmIdsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lblArm1)
							.addComponent(jtfCustomIdArm1, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(pnlCustomArmIdsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lblArm2)
							.addComponent(jtfCustomIdArm2, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(pnlCustomArmIdsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lblArm3)
							.addComponent(jtfCustomIdArm3, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(pnlCustomArmIdsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lblArm4)
							.addComponent(jtfCustomIdArm4, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			pnlCustomArmIdsLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jtfCustomIdArm1, jtfCustomIdArm2, jtfCustomIdArm3, jtfCustomIdArm4});
		}

		//---- lblCustomCntrlId ----
		lblCustomCntrlId.setFont(lblCustomCntrlId.getFont().deriveFont(lblCustomCntrlId.getFont().getSize() + 2f));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addGroup(layout.createSequentialGroup()
							.addGap(38, 38, 38)
							.addComponent(lblCustomCntrlId)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(jtfCustomCntrlId, GroupLayout.DEFAULT_SIZE, 469, Short.MAX_VALUE))
						.addGroup(layout.createSequentialGroup()
							.addGap(35, 35, 35)
							.addComponent(pnlCustomArmIds, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
					.addGap(64, 64, 64))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addGap(61, 61, 61)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(jtfCustomCntrlId, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblCustomCntrlId))
					.addGap(18, 18, 18)
					.addComponent(pnlCustomArmIds, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addContainerGap(42, Short.MAX_VALUE))
		);
		
		initComponentsI18n();
	}
	
	@Override
	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageCustomer");
		// Only the controller field and the arm 1 field get a field name, and arm 1 reuses the
		// heading's key lblCustomIds.
		jtfCustomCntrlId.setField(TPResourceBundle.get(bundle, "PageCustomer.lblCustomCntrlId.text"));
		jtfCustomIdArm1.setField(TPResourceBundle.get(bundle, "PageCustomer.lblCustomIds.text"));
		lblArm2.setText(TPResourceBundle.get(bundle, "PageCustomer.lblArm2.text"));
		lblArm1.setText(TPResourceBundle.get(bundle, "PageCustomer.lblArm1.text"));
		lblArm3.setText(TPResourceBundle.get(bundle, "PageCustomer.lblArm3.text"));
		lblArm4.setText(TPResourceBundle.get(bundle, "PageCustomer.lblArm4.text"));
		lblCustomIds.setText(TPResourceBundle.get(bundle, "PageCustomer.lblCustomIds.text"));
		lblCustomCntrlId.setText(TPResourceBundle.get(bundle, "PageCustomer.lblCustomCntrlId.text"));
	}

	/**
	 * Arm fields and labels are numbered by arm, matching the index passed to createArmEntry and
	 * used in $ARM_DATA.
	 */
	private TPTextField jtfCustomCntrlId;
	private JPanel pnlCustomArmIds;
	private TPTextField jtfCustomIdArm1;
	private TPTextField jtfCustomIdArm2;
	private TPTextField jtfCustomIdArm3;
	private TPTextField jtfCustomIdArm4;
	private JLabel lblArm2;
	private JLabel lblArm1;
	private JLabel lblArm3;
	private JLabel lblArm4;
	private JLabel lblCustomIds;
	private JLabel lblCustomCntrlId;
}
