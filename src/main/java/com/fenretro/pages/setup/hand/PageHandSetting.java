/*
 * Edits one HandSetup in a dialog. The widgets are built and placed once, filled from the
 * HandSetup in onOpen, and copied back when the owning page calls updateHandConfiguration. The
 * mode combo decides which fields are visible, both on open and whenever the combo is edited.
 * Confirming with OK first checks that the chosen $DOUT ports exist on the controller, and the
 * event is withheld from the base dialog if they do not. The combo index is stored as the mode, so
 * the list order Off, One, Dual, Pulse, Step must stay aligned with HandSetup's MODE constants.
 */
package com.fenretro.pages.setup.hand;

import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.commondialog.AbstractTPDialog;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PageHandSetting extends AbstractTPDialog{
	/**
	 * Combo positions for each mode. They equal HandSetup's MODE values, which setUserInterface
	 * relies on when it is passed a stored mode.
	 */
	private static final int POS_MODE_OFF = 0;
	private static final int POS_MODE_ONE = 1;	
	private static final int POS_MODE_DUAL = 2;	
	private static final int POS_MODE_PULSE = 3;
	private static final int POS_MODE_STEP = 4;
	
	private HandSetup handSetup = null;
	

	public PageHandSetting(HandSetup handSetup)
	{
		super();
		// Widgets are built before handSetup is assigned; nothing reads handSetup until onOpen.
		initMyComponent();
		this.handSetup = handSetup;
		
	}
	
	private void initMyComponent()
	{
		initComponents();
	
		// These minimums also serve setDisplayedValues, which lifts a port read as -1 up to 1.
		spinTime.setMin(10);
		spinTime.setMax(10000);
		spinTime.setField(get("TIME"));
		
		spinDout1.setMin(1);
		spinDout1.setMax(2048);
		spinDout1.setField(get("OUTPUT1"));
		
		spinDout2.setMin(1);
		spinDout2.setMax(2048);
		spinDout2.setField(get("OUTPUT2"));
		
		Vector<String> mode = new Vector<String>();
		mode.add("Off");
		mode.add("One");
		mode.add("Dual");
		mode.add("Pulse");
		mode.add("Step");
		
		cmbMode.setValues(mode);
    }
	
	@Override
	public void onOpen(){
		// Values are loaded on every open rather than in the constructor, so the dialog shows the
		// HandSetup as it is at that moment.
		setDisplayedValues();
	}
	
	@Override
	public void onButtonEvent(TPButtonEvent e){
		// Validation applies only to event types 3 and 4 carrying the DEFAULT_OK command; every
		// other event goes straight to the base dialog.
		if( (e.getEventType()==3) || (e.getEventType()==4))
		{
			if( "DEFAULT_OK".equalsIgnoreCase(e.getActionCommand()))
			{
				// Mode Off needs no port, mode One checks only the first port, and Dual, Pulse and
				// Step check both. For example, Dual with the second port absent shows
				// INCORRECT_DOUT2.
				if(cmbMode.getSelectedIndex() != 0){
					// the selected $DOUT ports must exist on the controller
					if(!MainPanel.getTPSystemState().isPortPresent(2, spinDout1.getValue().intValue())){
						showMessage(get("INCORRECT_DOUT1"), 3);
						// Returning here withholds the OK event from the base class.
						return;
					}else if(cmbMode.getSelectedIndex() != 1 && !MainPanel.getTPSystemState().isPortPresent(2, spinDout2.getValue().intValue())){
						showMessage(get("INCORRECT_DOUT2"), 3);
						return;
					}
				}
			}
		}
		super.onButtonEvent(e);
	}

	private void setDisplayedValues(){
		// Everything is hidden first, so with a null handSetup the mode-dependent widgets stay
		// hidden. The stored mode is applied at the end, after the widgets hold their values.
		setUserInterface(0);
		
		if(handSetup != null){

			lblArm.setText("Arm: " + handSetup.getArm());
			lblHand.setText("hand: " + handSetup.getNumHand());
			cmbMode.setSelectedIndex(handSetup.getMode());
			spinTime.setValue(handSetup.getTime());
			checkOutput1.setSelected(handSetup.isOutput1());
			checkOutput2.setSelected(handSetup.isOutput2());
			
			int dout1 = handSetup.getDout1();
			// A port below the spinner minimum, such as the -1 kept when the controller had no
			// entry, is shown as 1.
			if(dout1 < spinDout1.getMin().intValue())
				dout1 = spinDout1.getMin().intValue();
			
			spinDout1.setValue(dout1);		
			
			int dout2 = handSetup.getDout2();
			if(dout2 < spinDout2.getMin().intValue())
				dout2 = spinDout2.getMin().intValue();
			
			spinDout2.setValue(dout2);		
			
			setUserInterface(handSetup.getMode());
		}
	}
	
	@Override
	public void onExitEdit(TPComponent comp){
		// Only mode changes affect the layout; the other widgets need no reaction on leaving edit.
		if(comp == cmbMode) {
			setUserInterface(cmbMode.getSelectedIndex());
		}
	}
	
	/**
	 * Each widget is compared with the HandSetup, and only differing values are copied, each one
	 * setting modified. A field equal to its stored value leaves the flag as it was, and the flag
	 * is never cleared here. Hidden widgets are compared too, so a time edited before switching to
	 * mode Off is still copied. Example: time 500 edited to 600 copies 600 and marks the hand
	 * modified.
	 */
	public void updateHandConfiguration(){
		//cerco la differenza tra i valori
		if(handSetup.getMode() != cmbMode.getSelectedIndex()){
			handSetup.setMode(cmbMode.getSelectedIndex());
			handSetup.setModified(true);
		}
		if(handSetup.getTime() != spinTime.getValue().intValue()){
			handSetup.setTime(spinTime.getValue().intValue());
			handSetup.setModified(true);
		}
		// Boolean.compare is nonzero exactly when the two flags differ.
		if(Boolean.compare(handSetup.isOutput1(), checkOutput1.isSelected()) != 0){
			handSetup.setOutput1(checkOutput1.isSelected());
			handSetup.setModified(true);
		}
		if(Boolean.compare(handSetup.isOutput2(), checkOutput2.isSelected()) != 0){
			handSetup.setOutput2(checkOutput2.isSelected());
			handSetup.setModified(true);
		}
		if(handSetup.getDout1() != spinDout1.getValue().intValue()){
			handSetup.setDout1(spinDout1.getValue().intValue());
			handSetup.setModified(true);
		}
		if(handSetup.getDout2() != spinDout2.getValue().intValue()){
			handSetup.setDout2(spinDout2.getValue().intValue());
			handSetup.setModified(true);
		}
	}
	
	/**
	 * Shows the widgets each mode uses. One shows the first output and port, Dual adds the second,
	 * Pulse and Step add the time as well, and Off or any unknown value hides them all.
	 */
	private void setUserInterface(int mode){
		switch(mode){
		case POS_MODE_ONE:
			lblTime.setVisible(false);
			spinTime.setVisible(false);
			
			checkOutput1.setVisible(true);
			checkOutput2.setVisible(false);
			
			lblDout1.setVisible(true);
			lblDout2.setVisible(false);
			
			spinDout1.setVisible(true);
			spinDout2.setVisible(false);
			break;
			
		case POS_MODE_DUAL:
			lblTime.setVisible(false);
			spinTime.setVisible(false);
			
			checkOutput1.setVisible(true);
			checkOutput2.setVisible(true);
			
			lblDout1.setVisible(true);
			lblDout2.setVisible(true);
			
			spinDout1.setVisible(true);
			spinDout2.setVisible(true);
			break;
			
		case POS_MODE_PULSE:
		case POS_MODE_STEP:
			lblTime.setVisible(true);
			spinTime.setVisible(true);
			
			checkOutput1.setVisible(true);
			checkOutput2.setVisible(true);
			
			lblDout1.setVisible(true);
			lblDout2.setVisible(true);
			
			spinDout1.setVisible(true);
			spinDout2.setVisible(true);
			break;
			
		case POS_MODE_OFF:
		default:
			lblTime.setVisible(false);
			spinTime.setVisible(false);
			
			checkOutput1.setVisible(false);
			checkOutput2.setVisible(false);
			
			lblDout1.setVisible(false);
			lblDout2.setVisible(false);
			
			spinDout1.setVisible(false);
			spinDout2.setVisible(false);
			break;
		}
	}
	
	/**
	 * Uses absolute positioning, so each widget's place is fixed by setBounds rather than by a
	 * layout manager.
	 */
	private void initComponents() {
		lblArm = new JLabel();
		lblHand = new JLabel();
		lblMode = new JLabel();
		cmbMode = new TPComboBox();
		lblTime = new JLabel();
		spinTime = new TPSpinner();
		checkOutput1 = new TPCheckBox();
		checkOutput2 = new TPCheckBox();
		lblDout1 = new JLabel();
		lblDout2 = new JLabel();
		spinDout1 = new TPSpinner();
		spinDout2 = new TPSpinner();

		//======== this ========
		setLayout(null);

		//---- lblArm ----
		lblArm.setText("ARM:");
		add(lblArm);
		lblArm.setBounds(19, 39, 112, 30);

		//---- lblHand ----
		lblHand.setText("Hand:");
		add(lblHand);
		lblHand.setBounds(385, 39, 112, 30);
		add(lblMode);
		lblMode.setBounds(149, 99, 218, 30);
		add(cmbMode);
		cmbMode.setBounds(385, 99, 164, cmbMode.getPreferredSize().height);

		//---- lblTime ----
		lblTime.setVisible(false);
		add(lblTime);
		lblTime.setBounds(149, 158, 218, 30);

		//---- spinTime ----
		spinTime.setVisible(false);
		add(spinTime);
		spinTime.setBounds(385, 160, 164, spinTime.getPreferredSize().height);

		//---- checkOutput1 ----
		checkOutput1.setHorizontalTextPosition(SwingConstants.LEFT);
		checkOutput1.setHorizontalAlignment(SwingConstants.RIGHT);
		checkOutput1.setVisible(false);
		add(checkOutput1);
		checkOutput1.setBounds(20, 255, 263, 37);

		//---- checkOutput2 ----
		checkOutput2.setHorizontalTextPosition(SwingConstants.LEFT);
		checkOutput2.setHorizontalAlignment(SwingConstants.RIGHT);
		checkOutput2.setVisible(false);
		add(checkOutput2);
		checkOutput2.setBounds(20, 310, 263, 37);

		//---- lblDout1 ----
		lblDout1.setText("$DOUT (1)");
		lblDout1.setVisible(false);
		lblDout1.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblDout1);
		lblDout1.setBounds(300, 255, 78, 37);

		//---- lblDout2 ----
		lblDout2.setText("$DOUT (2)");
		lblDout2.setVisible(false);
		lblDout2.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblDout2);
		lblDout2.setBounds(300, 310, 78, 37);

		//---- spinDout1 ----
		spinDout1.setVisible(false);
		add(spinDout1);
		spinDout1.setBounds(new Rectangle(new Point(396, 260), spinDout1.getPreferredSize()));

		//---- spinDout2 ----
		spinDout2.setVisible(false);
		add(spinDout2);
		spinDout2.setBounds(new Rectangle(new Point(396, 314), spinDout2.getPreferredSize()));

		// compute preferred size
		Dimension preferredSize = new Dimension();
		// The preferred size is the furthest right and bottom edge of any child plus the right and
		// bottom insets; for example, checkOutput2 reaches down to 310 + 37 = 347.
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
		
		// Imposto i componenti multilingua
		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() {
		// Only the mode, time and output labels are translated. The $DOUT labels keep fixed text,
		// and the arm and hand labels are overwritten in setDisplayedValues.
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageHandSetting");
		lblMode.setText(TPResourceBundle.get(bundle, "WORKING_MODE"));
		lblTime.setText(TPResourceBundle.get(bundle, "TIME"));
        checkOutput1.setText(TPResourceBundle.get(bundle, "OUTPUT1"));
        checkOutput2.setText(TPResourceBundle.get(bundle, "OUTPUT2"));
	}

	private JLabel lblArm;
	private JLabel lblHand;
	private JLabel lblMode;
	private TPComboBox cmbMode;
	private JLabel lblTime;
	private TPSpinner spinTime;
	private TPCheckBox checkOutput1;
	private TPCheckBox checkOutput2;
	private JLabel lblDout1;
	private JLabel lblDout2;
	private TPSpinner spinDout1;
	private TPSpinner spinDout2;
}
