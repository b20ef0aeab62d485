/*
 * Swing setup page for an arm's collision detection. It reads the mode flag (bit 5 of
 * A_ALONG_1D[41]) and four reals of A_AREAL_1D over the CEDP system connection, then shows a
 * version choice and a low/medium/high sensitivity choice with a trimmer picture. onOpen loads the
 * controller state into the widgets, and action events keep the sensitivity controls' enabling and
 * icon in step with the selection. On save, getAssignment builds the assignment lines and
 * getSaveOperations builds the write sequence. saveOperationPerformed re-reads the snapshot so
 * onCancelButton compares against what was saved.
 */
package com.fenretro.pages.setup.collision;

import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.ArrayEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

public class PageCollision extends AbstractSetupPage implements ActionListener{			

	/**
	 * Read once when the page is built; every variable path and generated assignment uses this
	 * arm, so the page stays bound to the arm active at construction.
	 */
	int tpArm = MainPanel.getTPSystemState().getTPArm();
	
	private Controller co;
	/**
	 * Shared by the four sensitivity getters, which each take an array element from it.
	 */
	private VariableEntry areal1D;
	private MessageParameters mp;
	/**
	 * Kept as a field so initTrimmer can clear the selection when the controller value matches no
	 * preset.
	 */
	private ButtonGroup groupRadioSensitivity;
	
	/**
	 * Positions in A_AREAL_1D: LOW, MID and HIGH hold the presets, and CURRENT_INDEX holds the
	 * active threshold that the save paths overwrite from the chosen preset.
	 */
	private static final int LOW_INDEX = 62;
	private static final int MID_INDEX = 63;
	private static final int HIGH_INDEX = 64;
	private static final int CURRENT_INDEX = 61;
	
	/**
	 * Snapshot taken on open and after save; onCancelButton compares the widgets against it to
	 * decide whether changes are pending.
	 */
	boolean isInitialCollisionV2;
	float initialValue;
	float lowValue;
	float midValue;
	float highValue;
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Choosing the version enables the sensitivity controls only for rbCollision2; choosing a
		// sensitivity only swaps the trimmer picture.
		if(e.getSource() == rbCollision1 || e.getSource() == rbCollision2) {
			enableTrimmer(rbCollision2.isSelected());
		} else if(e.getSource() == radioHigh || e.getSource() == radioMedium || e.getSource() == radioLow) {
			updateTrimmerIcon();
		}
	}

	public PageCollision() {
		super();
		
		co = MainCEDPHandler.getSystemConnection();
		areal1D = co.createArmEntry(tpArm).createVariableEntry("A_AREAL_1D");
		mp = new MessageParameters();
		
		// Placeholders until onOpen reads the real values from the controller.
		isInitialCollisionV2 = false;
		initialValue = 0;
		lowValue = 0;
		midValue = 0;
		highValue = 0;
		
		initComponents();
		
		// Listeners are attached after initComponents because the buttons only exist once it has
		// run.
		rbCollision1.addActionListener(this);
		rbCollision2.addActionListener(this);
		radioHigh.addActionListener(this);
		radioMedium.addActionListener(this);
		radioLow.addActionListener(this);
	}
	
	/*
	 * gestione apertura pagina
	 */
	@Override
	public void onOpen() {
		// The mode is read first so initRadioValue can select the version. The trimmer is set up
		// and enabled only if all four reals were read; otherwise the sensitivity widgets keep
		// their previous state.
		isInitialCollisionV2 = getCDValue();
		initRadioValue();
		if(initSensitivityValue()) {
			initTrimmer();
			enableTrimmer(rbCollision2.isSelected());
			
			updateTrimmerIcon();
		}
	}
	
	private boolean initSensitivityValue() {
		boolean ret = true;
		
		// An exception from any read is logged and yields false; fields assigned before the
		// failing read keep their new values.
		try {
			initialValue = getCurrentSensitivityValue();
			lowValue = getLowSensitivityValue();
			midValue = getMediumSensitivityValue();
			highValue = getHighSensitivityValue();
		} catch(Exception e) {
			getLogger().severe(e.getMessage());
			ret = false;
		}
			
		return ret;
	}

	private void initTrimmer() {
		// Exact float comparison with the first match winning: if low and mid are both 0.5 and the
		// current value is 0.5, radioLow is chosen.
		if(initialValue == lowValue) {
			radioLow.setSelected(true);
		} else if(initialValue == midValue) {
			radioMedium.setSelected(true);
		} else if(initialValue == highValue) {
			radioHigh.setSelected(true);
		} else {
			getLogger().warning("la soglia corrente non corrisponde ai valori preimpostati");
			// With no preset matching, nothing is selected, so updateTrimmerIcon shows no picture
			// and both save paths report that no sensitivity is selected.
			groupRadioSensitivity.clearSelection();
		}
	}
	
	private void updateTrimmerIcon() {
		// Checked in the order high, medium, low; with no selection the icon is removed.
		if(radioHigh.isSelected()) {
			trimmer.setIcon(TPImageIcon.collisionTrimmerHigh);
		}else if(radioMedium.isSelected()) {
			trimmer.setIcon(TPImageIcon.collisionTrimmerMedium);
		}else if(radioLow.isSelected()) {
			trimmer.setIcon(TPImageIcon.collisionTrimmerLow);
		}else {
			trimmer.setIcon(null);
		}
	}
	
	private void enableTrimmer(boolean isEnabled) {				
		radioLow.setEnabled(isEnabled);
		radioMedium.setEnabled(isEnabled);
		radioHigh.setEnabled(isEnabled);
		// The trimmer button is enabled and disabled together with the three sensitivity radios.
		trimmer.setEnabled(isEnabled);
	}
	
	private void initRadioValue() {
		if(isInitialCollisionV2) {
			rbCollision2.setSelected(true);
			// The focus request is posted to the event queue, so it runs after the current event
			// has been handled.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					rbCollision2.requestFocus();
				}
			});
		}
		else
			rbCollision1.setSelected(true);
	}

	private boolean getCDValue() {
		ArmEntry ae = co.createArmEntry(tpArm);
		// Element 41 of A_ALONG_1D is read synchronously, with a fresh MessageParameters.
		ArrayEntry veCDetect = ae.createVariableEntry("A_ALONG_1D").createArrayEntry(41);
		EDPValue val = veCDetect.obtainValue(null, new MessageParameters());
		// type 1: integer value
		if(val.m_Type == 1) {
			// True when bit 5 is set. A non-integer reply is logged and treated as false, which
			// selects rbCollision1.
			return TPSystemState.testBit(val.getInt(), 5);
		}else
			getLogger().warning("Error receiving $A_ALONG_1D_41: "+val.getStatus());
		return false;
	}
	
	
	private void initComponents() {
		rbCollision1 = new TPRadioButton();
		rbCollision2 = new TPRadioButton();
		tPButton1 = new TPButton();
		separator1 = new JSeparator();
		panel1 = new javax.swing.JPanel();
		radioMedium = new TPRadioButton();
		radioHigh = new TPRadioButton();
		radioLow = new TPRadioButton();
		trimmer = new TPButton();

		//======== this ========
		setLayout(null);
		// The null layout means each component is placed with setBounds: fixed positions and
		// widths, with heights taken from the preferred size.
		add(rbCollision1);
		rbCollision1.setBounds(441, 32, 265, rbCollision1.getPreferredSize().height);
		add(rbCollision2);
		rbCollision2.setBounds(441, 103, 265, rbCollision2.getPreferredSize().height);

		//---- tPButton1 ----
		tPButton1.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/tool/cDetect_green_sport_big.png")));
		tPButton1.setFocusable(false);
		add(tPButton1);
		tPButton1.setBounds(new Rectangle(new Point(0, 40), tPButton1.getPreferredSize()));

		add(separator1);
		separator1.setBounds(355, 87, 355, separator1.getPreferredSize().height);

		//======== panel1 ========
		panel1.setOpaque(false);
		panel1.setLayout(null);
		panel1.add(radioMedium);
		radioMedium.setBounds(190, 95, 205, radioMedium.getPreferredSize().height);
		panel1.add(radioHigh);
		radioHigh.setBounds(165, 25, 220, radioHigh.getPreferredSize().height);
		panel1.add(radioLow);
		radioLow.setBounds(165, 170, 220, radioLow.getPreferredSize().height);

		//---- trimmer ----
		trimmer.setFocusable(false);
		trimmer.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/tool/collision_high.png")));
		panel1.add(trimmer);
		trimmer.setBounds(new Rectangle(new Point(5, 30), trimmer.getPreferredSize()));

		{ // compute preferred size
			// The preferred size is the bounding box of the children plus the right and bottom
			// insets, needed because a null layout computes none.
			Dimension preferredSize = new Dimension();
			for(int i = 0; i < panel1.getComponentCount(); i++) {
				Rectangle bounds = panel1.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = panel1.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			panel1.setMinimumSize(preferredSize);
			panel1.setPreferredSize(preferredSize);
		}
		add(panel1);
		panel1.setBounds(330, 145, 395, 230);

		{ // compute preferred size
			Dimension preferredSize = new Dimension();
			for(int i = 0; i < getComponentCount(); i++) {
				Rectangle bounds = getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			setMinimumSize(preferredSize);
			setPreferredSize(preferredSize);
		}

		// Makes the two version radios mutually exclusive. It is local because nothing reads it
		// later.
		final ButtonGroup groupRadioVersion = new ButtonGroup();
		groupRadioVersion.add(rbCollision1);
		groupRadioVersion.add(rbCollision2);
		
		groupRadioSensitivity = new ButtonGroup();
		groupRadioSensitivity.add(radioMedium);
		groupRadioSensitivity.add(radioHigh);
		groupRadioSensitivity.add(radioLow);
		
		// Texts are applied last, once every labelled component exists.
		initComponentsI18n();
	}
	
	@Override
	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageCollision");
		rbCollision1.setText(TPResourceBundle.get(bundle, "COLLISION_1"));
		rbCollision2.setText(TPResourceBundle.get(bundle, "COLLISION_2"));
		
		radioMedium.setText(TPResourceBundle.get(bundle, "ID_MEDIUM"));
		radioHigh.setText(TPResourceBundle.get(bundle, "ID_HIGH"));
		radioLow.setText(TPResourceBundle.get(bundle, "ID_LOW"));
	}
	
	// Variables declaration - do not modify
	private TPRadioButton rbCollision1;
	private TPRadioButton rbCollision2;
	
	private TPButton tPButton1;
	private JSeparator separator1;
	private JPanel panel1;
	private TPRadioButton radioMedium;
	private TPRadioButton radioHigh;
	private TPRadioButton radioLow;
	private TPButton trimmer;

	@Override
	protected String getPDLFileName() {
		// The file name is built as sysIdShort_ARM_ID_CLL_arm; for example "S1", "A" and arm 2
		// give "S1_A_CLL_2". If ARM_ID is not a string, null is returned.
		EDPValue armID = co.createArmEntry(tpArm)
					.createVariableEntry("ARM_ID").obtainValue(null, new MessageParameters());
		
		// type 4: string value
		if(armID.m_Type == 4) {
			return MainPanel.getTPSystemState().getSysIdShort()+"_"+
					armID.getStr().ad_value+"_CLL_"+
					tpArm;
		}
		return null;
	}


	@Override
	protected Vector<String> getAssignment() {
		// In mode 2 the lines set bit 6, write the three presets, then copy the chosen preset into
		// CURRENT_INDEX; mode 1 only clears the bit. For example, arm 1 with low chosen ends with
		// "$ARM_DATA[1].A_AREAL_1D[61] := $ARM_DATA[1].A_AREAL_1D[62]".
		Vector<String> ret = new Vector<String>();
		if(rbCollision2.isSelected()) {			
			ret.add("BIT_SET($ARM_DATA["+tpArm+"].A_ALONG_1D[41],6)");
			// The floats are joined as text through Float.toString, so 0.5 becomes "0.5".
			ret.add("$ARM_DATA["+tpArm+"].A_AREAL_1D["+LOW_INDEX+"] := "+lowValue);
			ret.add("$ARM_DATA["+tpArm+"].A_AREAL_1D["+MID_INDEX+"] := "+midValue);
			ret.add("$ARM_DATA["+tpArm+"].A_AREAL_1D["+HIGH_INDEX+"] := "+highValue);
			
			if(radioLow.isSelected())
				ret.add("$ARM_DATA["+tpArm+"].A_AREAL_1D["+CURRENT_INDEX+"] := $ARM_DATA["+tpArm+"].A_AREAL_1D["+LOW_INDEX+"]");
			else if(radioMedium.isSelected())
				ret.add("$ARM_DATA["+tpArm+"].A_AREAL_1D["+CURRENT_INDEX+"] := $ARM_DATA["+tpArm+"].A_AREAL_1D["+MID_INDEX+"]");
			else if(radioHigh.isSelected())
				ret.add("$ARM_DATA["+tpArm+"].A_AREAL_1D["+CURRENT_INDEX+"] := $ARM_DATA["+tpArm+"].A_AREAL_1D["+HIGH_INDEX+"]");
			else {
				getLogger().severe("creazione file non corretta: nessuna soglia selezionata");
				// Null replaces the partly filled vector to signal that no file content could be
				// built.
				ret = null;
			}
		}else {
			ret.add("BIT_CLEAR($ARM_DATA["+tpArm+"].A_ALONG_1D[41],6)");
		}
		return ret;
	}

	@Override
	protected Vector<SequenceItem> getSaveOperations() {
		// Unlike getAssignment, this sequence leaves the presets alone. It runs a system call to
		// set or clear bit 6, then writes the chosen preset's snapshot value directly into
		// CURRENT_INDEX.
		Vector<SequenceItem> seqItems = new Vector<>();
		VariableEntry ve = null;
		SequenceItem sisv = null;
		
		if(rbCollision2.isSelected()) {			
			seqItems.add(new SequenceItemSysCall("E","BIT_SET($ARM_DATA["+tpArm+"].A_ALONG_1D[41],6)"));
			
			EDPrea newValue = null;
			if(radioLow.isSelected()) 
				newValue = new EDPrea(lowValue);
			else if(radioMedium.isSelected())
				newValue = new EDPrea(midValue);
			else if(radioHigh.isSelected())
				newValue = new EDPrea(highValue);
			
			if(newValue != null) {
				ve = areal1D.createArrayEntry(CURRENT_INDEX);
				sisv = new SequenceItemSysVar(ve, newValue);
				seqItems.add(sisv);
			}
			else {
				// With no sensitivity selected, the user sees the DEFAULT_CHECK_VALUE message and
				// null is returned instead of the sequence.
				showMessage(get("DEFAULT_CHECK_VALUE"), 4);
				getLogger().severe("Salvataggio non riuscito: nessuna soglia selezionata");
				seqItems = null;
			}
		}else {
			seqItems.add(new SequenceItemSysCall("E", "BIT_CLEAR($ARM_DATA["+tpArm+"].A_ALONG_1D[41],6)"));
		}
		return seqItems;
	}
	
	@Override
	protected void onCancelButton() {
		// If the version is unchanged, the page counts as modified only when the selected preset
		// differs from the value read at open. For example, opening at 0.5 with mid = 0.5 and then
		// choosing low = 0.3 gives true, and no selection gives false. A changed version always
		// counts as modified.
		if(rbCollision2.isSelected() == isInitialCollisionV2) {
			isModified = false;
			if(radioLow.isSelected()) isModified = initialValue != lowValue;
			else if(radioMedium.isSelected()) isModified = initialValue != midValue;
			else if(radioHigh.isSelected()) isModified = initialValue != highValue;
		} else {
			isModified = true;
		} 
		super.onCancelButton();
	}
	
	@Override
	protected void saveOperationPerformed() {
		// After the superclass save, the mode and current threshold are read again so a later
		// cancel compares against the saved state; the presets are not re-read.
		super.saveOperationPerformed();
		isInitialCollisionV2 = getCDValue();
		initialValue = getCurrentSensitivityValue();
	}
	
	private float getCurrentSensitivityValue() {
		// Each getter builds an array entry and reads its real value synchronously, all sharing
		// the same mp.
		return areal1D.createArrayEntry(CURRENT_INDEX).obtainValue(null, mp).getRea().value;
	}
	
	private float getHighSensitivityValue() {
		return areal1D.createArrayEntry(HIGH_INDEX).obtainValue(null, mp).getRea().value;
	}
	
	private float getMediumSensitivityValue() {
		return areal1D.createArrayEntry(MID_INDEX).obtainValue(null, mp).getRea().value;
	}
	
	private float getLowSensitivityValue() {
		return areal1D.createArrayEntry(LOW_INDEX).obtainValue(null, mp).getRea().value;
	}
}
