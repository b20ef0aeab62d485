/*
 * Shows the arm's EMT_INCR setting as five radio buttons placed in an arc around a trimmer image,
 * and saves the chosen position back to the unit. When the page opens, checkCondition reads two
 * unit values over the system connection. If that check passes, the current EMT_INCR is read, kept
 * as the baseline and drawn by setGraphicalSwitch; if it fails, a message is shown and closing it
 * closes the page. Each radio click redraws the trimmer and sets isModified by comparing against
 * the baseline. getSaveOperations writes the selected number through the user connection.
 */
package com.fenretro.pages.setup.emtincrement;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * <br> New Graphical page for EMT_INCR specification
 */
@SuppressWarnings("serial") 
public class PageEmtIncrement extends AbstractSetupPage implements ActionListener{
	
	/**
	 * The connection and the arm number are taken once, when the page object is built, so every
	 * later read and the save use that arm.
	 */
	private Controller systemController = MainCEDPHandler.getSystemConnection();
	/**
	 * One parameter object is shared by every read this page makes.
	 */
	private MessageParameters messageParams = new MessageParameters();
	private int tpArm = MainPanel.getTPSystemState().getTPArm();
	
	/**
	 * Stays 0 unless checkCondition passes and the read succeeds; actionPerformed compares each
	 * new selection against this value.
	 */
	private int emtInitialValue = 0;
	
	public PageEmtIncrement(){
		initComponents();
		
		// All five buttons report to actionPerformed, which works out which one is now selected.
		radioSensitivity1.addActionListener(this);
		radioSensitivity2.addActionListener(this);
		radioSensitivity3.addActionListener(this);
		radioSensitivity4.addActionListener(this);
		radioSensitivity5.addActionListener(this);
	}
	
	@Override
	public void onOpen() {
		super.onOpen();
		// EMT_INCR is read and shown only after the unit check passes, so the controls never show
		// a value read on a page that is about to close.
		if(checkCondition()){
			emtInitialValue = getEmtIncrValue();
			setGraphicalSwitch(emtInitialValue);
		}
		else{
			PageMessage pageMessage = new PageMessage(get("DEFAULT_FEATURE_UNAVAILABLE"), 1);
			showDialog(pageMessage, new PageFrameListener(){
				@Override
				public void onFrameOpen(PageFrame frame) {
					
				}
				@Override
				public void onFrameClosed(PageFrame frame) {
					// Closing the message also closes this page, so the selector cannot be used
					// when the check fails.
					PageEmtIncrement.this.closeMe();
				}
			});
		}
	}
	
	/**
	 * Selects the button and trimmer icon for a value from 1 to 5 and enables all buttons; any
	 * other value, such as the 0 returned by a failed read, leaves the selection and icon
	 * unchanged and disables all five buttons.
	 */
	private void setGraphicalSwitch(int emtValue){
		boolean enable = true;
		
		switch(emtValue) {
		case 1:
			radioSensitivity1.setSelected(true);
			trimmer.setIcon(TPImageIcon.emtIncrement1);
			break;
	    case 2:
	    	radioSensitivity2.setSelected(true);
	    	trimmer.setIcon(TPImageIcon.emtIncrement2);
	    	break;
	    case 3:
	    	radioSensitivity3.setSelected(true);
	    	trimmer.setIcon(TPImageIcon.emtIncrement3);
	    	break;
	    case 4:
	    	radioSensitivity4.setSelected(true);
	    	trimmer.setIcon(TPImageIcon.emtIncrement4);
	    	break;
	    case 5:
	    	radioSensitivity5.setSelected(true);
	    	trimmer.setIcon(TPImageIcon.emtIncrement5);
	    	break;
		default:
			enable = false;
			break;
		}
		enableRadioButtons(enable);
	}
	
	/**
	 * The button group lets at most one button be selected; 0 means none is, which is the case
	 * before any value has been shown.
	 */
	private int getSelectedRadioIncrement(){
		if(radioSensitivity1.isSelected()) return 1;
		if(radioSensitivity2.isSelected()) return 2;
		if(radioSensitivity3.isSelected()) return 3;
		if(radioSensitivity4.isSelected()) return 4;
		if(radioSensitivity5.isSelected()) return 5;
		return 0;
	}
	
	private void enableRadioButtons(boolean enable){
		radioSensitivity1.setEnabled(enable);
		radioSensitivity2.setEnabled(enable);
		radioSensitivity3.setEnabled(enable);
		radioSensitivity4.setEnabled(enable);
		radioSensitivity5.setEnabled(enable);
	}
	
	/*
	 * **********************************************************
	 *  COMMUNICATION WITH UNIT
	 * **********************************************************
	 */
	private int getEmtIncrValue(){
		// Stays 0 when the read returns a non-null status; 0 then falls to the default branch of
		// setGraphicalSwitch and disables the buttons.
		int result = 0;
		// The path is built on the system connection: the arm entry for tpArm, then its EMT_INCR
		// variable.
		VariableEntry emtIncr = systemController.createArmEntry(tpArm).createVariableEntry("EMT_INCR");
		EDPValue Value = emtIncr.obtainValue(null, messageParams);
		if(Value.getStatus() == null){
			result = Value.getInt().value;
		}
		return result;
	}
	
	private boolean checkCondition(){
		// Reads element 41 of the arm variable A_ALONG_1D and element (506,1) of the loop variable
		// L_AREAL_2D, each as a separate request.
		EDPValue check = systemController.createArmEntry(tpArm).createVariableEntry("A_ALONG_1D").createArrayEntry(41).obtainValue(null, messageParams);
		EDPValue loopData = systemController.createLoopEntry(tpArm).createVariableEntry("L_AREAL_2D").createArrayEntry(506,1).obtainValue(null, messageParams);
		// A non-null status on either read makes the check fail, before any value is inspected.
		if((check.getStatus() != null)||(loopData.getStatus() != null)){
			return false;
		}
		else{
			boolean loopCheck = loopData.getRea().value!=0 ? true : false;
			// Passes only when bit 3 of the integer is set and the real value is non-zero; for
			// example, a real of 0.0 fails even when the bit is set.
			return ((TPSystemState.testBit(check.getInt(),3)) & loopCheck);
		}
	}
	
	/*
	 * **********************************************************
	 *  GRAPHICAL FRAME
	 * **********************************************************
	 */
	private void initComponents() {
		// Components are created before any layout or listener code touches them; the constructor
		// calls this method first, because the button fields are null until it runs.
		radioSensitivity1 = new TPRadioButton();
		radioSensitivity2 = new TPRadioButton();
		radioSensitivity3 = new TPRadioButton();
		radioSensitivity4 = new TPRadioButton();
		radioSensitivity5 = new TPRadioButton();
		trimmer = new TPButton();
		label1 = new JLabel();
		label2 = new JLabel();
		label3 = new JLabel();
		label4 = new JLabel();
		label5 = new JLabel();
		
		//======== this ========
		setLayout(null);

		//---- radioSensitivity1 ----
		radioSensitivity1.setHorizontalTextPosition(SwingConstants.LEFT);
		radioSensitivity1.setFocusable(false);
		add(radioSensitivity1);
		// With the null layout, each component is placed at a fixed point and sized to its
		// preferred size; the five buttons run in an arc from (235,165) to (455,165).
		radioSensitivity1.setBounds(new Rectangle(new Point(235, 165), radioSensitivity1.getPreferredSize()));

		//---- radioSensitivity2 ----
		radioSensitivity2.setHorizontalTextPosition(SwingConstants.LEFT);
		radioSensitivity2.setFocusable(false);
		add(radioSensitivity2);
		radioSensitivity2.setBounds(new Rectangle(new Point(270, 105), radioSensitivity2.getPreferredSize()));

		//---- radioSensitivity3 ----
		radioSensitivity3.setFocusable(false);
		add(radioSensitivity3);
		radioSensitivity3.setBounds(new Rectangle(new Point(345, 80), radioSensitivity3.getPreferredSize()));

		//---- radioSensitivity4 ----
		radioSensitivity4.setFocusable(false);
		add(radioSensitivity4);
		radioSensitivity4.setBounds(new Rectangle(new Point(420, 105), radioSensitivity4.getPreferredSize()));

		//---- radioSensitivity5 ----
		radioSensitivity5.setFocusable(false);
		add(radioSensitivity5);
		radioSensitivity5.setBounds(new Rectangle(new Point(455, 165), radioSensitivity5.getPreferredSize()));

		//---- trimmer ----
		trimmer.setFocusable(false);
		// This starting icon is replaced by a TPImageIcon image once setGraphicalSwitch receives a
		// value from 1 to 5.
		trimmer.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/tool/emt_increment_1.png")));
		add(trimmer);
		trimmer.setBounds(new Rectangle(new Point(278, 120), trimmer.getPreferredSize()));

		//---- label1 ----
		label1.setText("1");
		label1.setHorizontalAlignment(SwingConstants.RIGHT);
		label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD, label1.getFont().getSize() + 7f));
		add(label1);
		// Labels 1 to 3 are right-aligned in boxes to the left of their buttons, and labels 4 and
		// 5 sit to the right of theirs.
		label1.setBounds(195, 165, 40, 37);

		//---- label2 ----
		label2.setText("2");
		label2.setHorizontalAlignment(SwingConstants.RIGHT);
		label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | Font.BOLD, label2.getFont().getSize() + 7f));
		add(label2);
		label2.setBounds(230, 105, 40, 37);

		//---- label3 ----
		label3.setText("3");
		label3.setHorizontalAlignment(SwingConstants.RIGHT);
		label3.setFont(label3.getFont().deriveFont(label3.getFont().getStyle() | Font.BOLD, label3.getFont().getSize() + 7f));
		add(label3);
		label3.setBounds(305, 80, 40, 37);

		//---- label4 ----
		label4.setText("4");
		label4.setFont(label4.getFont().deriveFont(label4.getFont().getStyle() | Font.BOLD, label4.getFont().getSize() + 7f));
		add(label4);
		label4.setBounds(455, 105, 40, 37);

		//---- label5 ----
		label5.setText("5");
		label5.setFont(label5.getFont().deriveFont(label5.getFont().getStyle() | Font.BOLD, label5.getFont().getSize() + 7f));
		add(label5);
		label5.setBounds(490, 165, 40, 37);

		{ // compute preferred size
			// Preferred size is the farthest right and bottom edge of any child plus the right and
			// bottom insets; label5 at x 490 with width 40 alone makes the width at least 530, and
			// labels 1 and 5 at y 165 with height 37 make the height at least 202.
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
		
		//group radio buttons
		ButtonGroup groupRadioSensitivity = new ButtonGroup();
		// Grouping makes selection exclusive, so selecting one button through setSelected clears
		// the previous one.
		groupRadioSensitivity.add(radioSensitivity1);
		groupRadioSensitivity.add(radioSensitivity2);
		groupRadioSensitivity.add(radioSensitivity3);
		groupRadioSensitivity.add(radioSensitivity4);
		groupRadioSensitivity.add(radioSensitivity5);
	}
	
	@Override
	protected String getPDLFileName() {
		return null;
	}

	@Override
	protected Vector<String> getAssignment() {
		return null;
	}

	@Override
	protected Vector<SequenceItem> getSaveOperations(){
		Controller userController = MainCEDPHandler.getUserConnection();
		// The write goes through the user connection, while every read on this page uses the
		// system connection.
		VariableEntry entry = userController.createArmEntry(tpArm).createVariableEntry("EMT_INCR");
		
		Vector<SequenceItem> seqItems = new Vector<SequenceItem>();
		
		// If no button is selected, the value written is 0.
		int selectedValue = getSelectedRadioIncrement();
		seqItems.add(new SequenceItemSysVar(entry, new EDPint(selectedValue)));

		return seqItems;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// For example, with a baseline of 3, clicking 5 sets isModified to true and clicking 3
		// again sets it back to false.
		int selectedRadioIncrement = getSelectedRadioIncrement();
		setGraphicalSwitch(selectedRadioIncrement);
		isModified = emtInitialValue != selectedRadioIncrement;
	}

	/**
	 * These fields are assigned only in initComponents.
	 */
	private TPRadioButton radioSensitivity1;
	private TPRadioButton radioSensitivity2;
	private TPRadioButton radioSensitivity3;
	private TPRadioButton radioSensitivity4;
	private TPRadioButton radioSensitivity5;
	private TPButton trimmer;
	private JLabel label1;
	private JLabel label2;
	private JLabel label3;
	private JLabel label4;
	private JLabel label5;
}
