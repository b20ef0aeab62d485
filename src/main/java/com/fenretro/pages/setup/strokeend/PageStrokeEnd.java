/*
 * Shows and edits the negative and positive stroke-end limits of up to ten axes of the pendant's
 * current arm, one row of spinners per axis. Values are read over the system connection held in co
 * and written back over the user connection. Each time the page opens, initData reads the joint
 * mask and fills each row: axes in the mask get their controller values and system bounds, and the
 * others are zeroed and disabled. onEnterEdit and onExitEdit work as a pair to set isModified when
 * an edit changes a value. getSaveOperations, getAssignment and getPDLFileName then supply the
 * write sequence, the assignment text and the output name.
 */
package com.fenretro.pages.setup.strokeend;

import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

public class PageStrokeEnd extends AbstractSetupPage{

	/** The tp arm. */
	int tpArm = MainPanel.getTPSystemState().getTPArm();
	
	/** The spin_stroke n. */
	private TPSpinner[] spin_strokeN = new TPSpinner[NUM_AXES];
	
	/** The spin_stroke p. */
	private TPSpinner[] spin_strokeP = new TPSpinner[NUM_AXES];
	
	/** The lbl_um. */
	private JLabel[] lbl_um = new JLabel[NUM_AXES];
	
	/** The lbl_ax. */
	private JLabel[] lbl_ax = new JLabel[NUM_AXES];
	
	/** The Constant NUM_AXES. */
	private static final int NUM_AXES = 10;
	
	/** The co. */
	Controller co = MainCEDPHandler.getSystemConnection();
	
	/** Value of the edited spinner when editing started. */
	private float initialValue;

	/** The saved index. */
	private int savedIndex;

	/**
	 * Instantiates a new page stroke end.
	 */
	public PageStrokeEnd() {
		super();

		// initComponents must run first because it creates lbl_arm and the header labels that
		// later code uses.
		initComponents();
		initMyComponents();
		// tpArm is read once by a field initializer, so this label and every controller access
		// keep the arm that was current when the page was built.
		lbl_arm.setText(get("CURRENT_ARM") + " " + tpArm);
	}

	@Override
	public void onOpen() {
		// Limits are read from the controller again on every open, not cached from construction.
		initData();

		setCCRCRequired(true);
	}

	/**
	 * Inits the my components.
	 */
	private void initMyComponents(){
		DecimalFormat format = TPFormatter.getDecimalFormat();

		Dimension dimSpin = new Dimension(140, 28);
		Dimension dimLabel = new Dimension(70, 28);

		// Row 0 sits at y=35 and each later row sits 34 pixels below the one before it, so row 9
		// lands at 35+9*34=341. The columns use fixed x positions 25, 205, 440 and 590.
		for (int axIndex = 0; axIndex < NUM_AXES; axIndex++) {
			this.spin_strokeN[axIndex] = new TPSpinner();
			this.spin_strokeP[axIndex] = new TPSpinner();
			this.lbl_um[axIndex] = new JLabel();
			this.lbl_ax[axIndex] = new JLabel();

			if (axIndex > 0) {
				this.spin_strokeN[axIndex].setBounds(new Rectangle(new Point(205, this.spin_strokeN[axIndex - 1].getY() + 34),dimSpin));
				this.spin_strokeP[axIndex].setBounds(new Rectangle(new Point(440, this.spin_strokeP[axIndex - 1].getY() + 34),dimSpin));
				this.lbl_um[axIndex].setBounds(new Rectangle(new Point(590, this.lbl_um[axIndex - 1].getY() + 34),dimLabel));
				this.lbl_ax[axIndex].setBounds(new Rectangle(new Point(25, this.lbl_ax[axIndex - 1].getY() + 34),dimLabel));
			} else {
				this.spin_strokeN[axIndex].setBounds(new Rectangle(new Point(205, 35),dimSpin));
				this.spin_strokeP[axIndex].setBounds(new Rectangle(new Point(440, 35),dimSpin));
				this.lbl_um[axIndex].setBounds(new Rectangle(new Point(590, 35),dimLabel));
				this.lbl_ax[axIndex].setBounds(new Rectangle(new Point(25, 35),dimLabel));
			}

			// Spinners accept decimals in the shared format; the field text joins the AX text, the
			// 1-based axis number and the direction text.
			this.spin_strokeN[axIndex].setInteger(false);
			this.spin_strokeN[axIndex].setFormatter(format);
			this.spin_strokeN[axIndex].setField(get("AX") + " " + (axIndex + 1) + " " + get("STROKE_END_N"));

			this.spin_strokeP[axIndex].setInteger(false);
			this.spin_strokeP[axIndex].setFormatter(format);
			this.spin_strokeP[axIndex].setField(get("AX") + " " + (axIndex + 1) + " " + get("STROKE_END_P"));

			this.lbl_ax[axIndex].setText(get("AX") + " " + (axIndex + 1) + ":");

			this.add(this.spin_strokeN[axIndex]);
			this.add(this.spin_strokeP[axIndex]);
			this.add(this.lbl_um[axIndex]);
			this.add(this.lbl_ax[axIndex]);
		}
	}

	/**
	 * Inits the data.
	 */
	private void initData(){
		boolean isAx ;
		float strokeN ;
		float strokeP ;

		// um may be null; setValues then shows the unit as unknown.
		EDPaint um = MainPanel.getTPSystemState().getUm4Arm(tpArm);

		EDPint jntMask = MainPanel.getTPSystemState().getJntMask4Arm(tpArm);

		for (int axIndex = 0; axIndex < NUM_AXES; axIndex++) {
			// Bit axIndex of the mask marks a present axis, and the controller arrays are 1-based,
			// hence axIndex + 1.
			if (TPSystemState.testBit(jntMask,axIndex)) {
				strokeN = co.createArmEntry(tpArm)
						.createVariableEntry("STRK_END_N").createArrayEntry(axIndex + 1)
						.obtainValue(null,new MessageParameters())
						.getRea().value;
				
				strokeP = co.createArmEntry(tpArm)
						.createVariableEntry("STRK_END_P").createArrayEntry(axIndex + 1)
						.obtainValue(null,new MessageParameters())
						.getRea().value;
					
				isAx = true;
			} else {
				strokeN = 0.0f;
				strokeP = 0.0f;

				isAx = false;
			}

			// Called for every row, so rows outside the mask are still reset to 0.
			this.setValues(strokeN, strokeP, isAx, um, axIndex);
		}
	}

	/**
	 * Sets the values.
	 *
	 * @param strokeN the stroke n
	 * @param strokeP the stroke p
	 * @param isAx the is ax
	 * @param um the um
	 * @param axIndex the ax index
	 */
	private void setValues(float strokeN, float strokeP, boolean isAx, EDPaint um, int axIndex) {
		if (isAx) {
			// Both spinners of a row share one range: STRK_END_SYS_N is the minimum and
			// STRK_END_SYS_P the maximum.
			EDPValue valueMin = co.createArmEntry(tpArm).createVariableEntry("STRK_END_SYS_N").createArrayEntry(axIndex + 1).obtainValue(null, new MessageParameters());

			EDPValue valueMax = co.createArmEntry(tpArm).createVariableEntry("STRK_END_SYS_P").createArrayEntry(axIndex + 1).obtainValue(null, new MessageParameters());

			this.spin_strokeN[axIndex].setMin(	valueMin.getRea().value);
			this.spin_strokeN[axIndex].setMax(	valueMax.getRea().value);
			this.spin_strokeP[axIndex].setMin(	valueMin.getRea().value);
			this.spin_strokeP[axIndex].setMax(	valueMax.getRea().value);

			// A unit code of 0 shows degrees and 1 shows millimetres; any other code, including
			// the -1 used for a null unit array, shows [?].
			int vum = (um != null) ? um.value[axIndex].getInt().value : -1;
			if (vum == 0) {
				this.lbl_um[axIndex].setText("[°]");
			} else if (vum == 1) {
				this.lbl_um[axIndex].setText("[mm]");
			} else {
				this.lbl_um[axIndex].setText("[?]");
			}
		} else {
			// Disabled rows are skipped by getSaveOperations, which checks isEnabled.
			this.spin_strokeN[axIndex].setEnabled(false);
			this.spin_strokeP[axIndex].setEnabled(false);

			this.lbl_um[axIndex].setText("--");
		}

		this.spin_strokeN[axIndex].setValue(strokeN);
		this.spin_strokeP[axIndex].setValue(strokeP);
	}

	@Override
	protected Vector<SequenceItem> getSaveOperations() {
		Vector<SequenceItem> operations = new Vector<SequenceItem>();

		EDPValue val;

		VariableEntry var;

		SequenceItemSysVar si;

		// Writes use the user connection, while every read in this class uses the system
		// connection in co.
		Controller coWrite = MainCEDPHandler.getUserConnection();

		for (int axIndex = 0; axIndex < NUM_AXES; axIndex++) {
			// Each row with both spinners enabled adds two items, N then P, so three enabled rows
			// yield six items in axis order.
			if (spin_strokeN[axIndex].isEnabled() && spin_strokeP[axIndex].isEnabled()) {
				val = new EDPrea(spin_strokeN[axIndex].getValue().floatValue());
				var = coWrite.createArmEntry(tpArm).createVariableEntry("STRK_END_N").createArrayEntry(axIndex + 1);
				
				si =  new SequenceItemSysVar(var, val);
				operations.add(si);

				val = new EDPrea(spin_strokeP[axIndex].getValue().floatValue());
				var = coWrite.createArmEntry(tpArm).createVariableEntry("STRK_END_P").createArrayEntry(axIndex + 1);
				si = new SequenceItemSysVar(var, val);
				operations.add(si);
			}
		}

		return operations;
	}

	@Override
	protected String getPDLFileName() {
		EDPValue armId = null;
		armId = co.createArmEntry(tpArm).createVariableEntry("ARM_ID").obtainValue(null,new MessageParameters());

		// For example, short system id S, arm id A and arm 1 give S_A_STK_1.
		return MainPanel.getTPSystemState().getSysIdShort() + "_" + armId.getStr().ad_value + "_STK_" + tpArm;
	}

	@Override
	protected Vector<String> getAssignment() {
		Vector<String> ret = new Vector<String>();

		EDPValue var;

		EDPint jntMask = MainPanel.getTPSystemState().getJntMask4Arm(tpArm);

		for (int axIndex = 0; axIndex < NUM_AXES; axIndex++) {
			// Unlike the save path, this re-reads the controller values rather than the spinners
			// and selects axes by the mask.
			if (TPSystemState.testBit(jntMask , axIndex)) {
				var = co.createArmEntry(tpArm)
						.createVariableEntry("STRK_END_N")
						.createArrayEntry(axIndex + 1)
						.obtainValue(null,new MessageParameters());
				
				
				// For arm 1 and axis index 0 this gives $ARM_DATA[1].STRK_END_N[1]:= followed by
				// the float as Java string concatenation prints it.
				ret.add("$ARM_DATA[" + tpArm + "].STRK_END_N[" + (axIndex + 1) + "]:=" + var.getRea().value);

				var = co.createArmEntry(tpArm)
						.createVariableEntry("STRK_END_P")
						.createArrayEntry(axIndex + 1)
						.obtainValue(null,new MessageParameters());
				
				ret.add("$ARM_DATA[" + tpArm + "].STRK_END_P[" + (axIndex + 1) + "]:=" + var.getRea().value);
			}
		}

		return ret;
	}
	
	@Override
	public void onEnterEdit(TPComponent comp) {
		// Records the starting value and row of whichever spinner was entered; a component
		// matching neither array leaves both fields unchanged.
		for (int i = 0; i < NUM_AXES; i++) {
			if (comp.equals(spin_strokeN[i])){
				 initialValue = spin_strokeN[i].getValue().floatValue();
				 savedIndex = i;
				 
			}else if(comp.equals(spin_strokeP[i])){
				initialValue = spin_strokeP[i].getValue().floatValue();
				savedIndex = i;
			}	
		}
		 
	}
	
	@Override
	public void onExitEdit(TPComponent comp) {
		
		// Relies on onEnterEdit having stored the row for this same component. A change sets
		// isModified by exact float comparison, and returning to the old value does not clear it.
		if (comp.equals(spin_strokeN[savedIndex])){
			if(initialValue != spin_strokeN[savedIndex].getValue().floatValue()){
				 isModified = true;
			 }
		}else if(comp.equals(spin_strokeP[savedIndex])){
			if(initialValue != spin_strokeP[savedIndex].getValue().floatValue()){
				isModified = true;
			}
		}

	}

	/**
	 * Inits the components.
	 */
	private void initComponents() {
		lbl_negative = new JLabel();
		lbl_positive = new JLabel();
		lbl_arm = new JLabel();

		//======== this ========
		setLayout(null);
		add(lbl_negative);
		lbl_negative.setBounds(205, 5, 200, 30);
		add(lbl_positive);
		lbl_positive.setBounds(440, 5, 200, 30);
		lbl_arm.setText("text");
		add(lbl_arm);
		lbl_arm.setBounds(25, 5, 140, 30);

		Dimension preferredSize = new Dimension();
		// Only the three header labels exist here, since the axis rows are added later. The size
		// is therefore 640 wide (440+200) and 35 high (5+30), plus the right and bottom insets.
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
		initComponentsI18n() ;
	}

	/** The lbl_negative. */
	private JLabel lbl_negative;
	
	/** The lbl_positive. */
	private JLabel lbl_positive;
	
	/** The lbl_arm. */
	private JLabel lbl_arm;

	@Override
	public void initComponentsI18n() {
		// Header texts come from the page's own bundle and can be refreshed by calling this again.
		final ResourceBundle bundle = TPResourceBundle.getBundle( "com.fenretro.properties.PageStrokeEnd" );
		lbl_negative.setText(TPResourceBundle.get(bundle,"STROKE_END_N"));
		lbl_positive.setText(TPResourceBundle.get(bundle,"STROKE_END_P"));
	}

}
