/*
 * Lets the user pick one of seven compensation levels with radio buttons placed at absolute
 * positions. Each button writes its index, 0 to 6, into a disabled spinner. The OK softkey in slot
 * 6 copies the spinner value into origVal and closes the page. Callers read getRes and applyAll
 * after the page closes. The constructor value preselects the matching button and spinner value.
 * EnumCompLev maps the same indices to fixed display names.
 */
package com.fenretro.appl.pages.forcecontrol;

import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.components.ApplTPSpinner;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.util.TPFont;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;

/**
 * 
 * This page is used to select compensation level
 *
 */

public class FCPageCompLev extends AbstractApplPage implements TPButtonListener {
	
	/**
	 * Indexes 0 to 6 follow the radio order rb1 to rb7 and equal the spinner values the buttons
	 * set. Both lookups fall back to DISABLE when nothing matches.
	 */
	public static enum EnumCompLev
	{
		DISABLE(0,"Disable"),
		DAMP_LOW(1,"Damping - Low"),
		DAMP_MID(2,"Damping - Middle"),
		DAMP_HIG(3,"Damping - High"),
		LOW(4,"Low"),
		MID(5,"Middle"),
		HIG(6,"High");
		
		private String name = "";
		private int index = 0;
		
		EnumCompLev(int index,String name)
		{
			this.index=index;
			this.name=name;
			
		}
		
		public int getIndex(){ return this.index; }
		public String getName(){ return this.name; }
		
		/**
		 * Linear search by index, so an unknown index such as 9 or -1 returns DISABLE, whose index
		 * is 0.
		 */
		public static EnumCompLev getFromInd(int ind){
			for (EnumCompLev e : EnumCompLev.values()) {
	            if(e.getIndex()==ind) return e;
	        }
	        return DISABLE;
		}
		/**
		 * Exact, case-sensitive match against the fixed names in this enum, not against the
		 * localized button texts. A null or unknown name returns DISABLE.
		 */
		public static EnumCompLev getFromName(String name){
			for (EnumCompLev e : EnumCompLev.values()) {
	            if(e.getName().equals(name)) return e;
	        }
	        return DISABLE;
		}
	}
	
	/**
	 * Groups all seven buttons so that selecting one clears the others.
	 */
	private ButtonGroup radioGroup1 = new ButtonGroup(); 

	private TPRadioButton rb1 = new TPRadioButton();
	private TPRadioButton rb2 = new TPRadioButton();
	private TPRadioButton rb3 = new TPRadioButton();
	private TPRadioButton rb4 = new TPRadioButton();
	private TPRadioButton rb5 = new TPRadioButton();
	private TPRadioButton rb6 = new TPRadioButton();
	private TPRadioButton rb7 = new TPRadioButton();
	
	private TPCheckBox cbAppAll = new TPCheckBox();

	private JLabel l0 = new JLabel();

	private JLabel l1 = new JLabel();
	private JLabel l2 = new JLabel();
	private JLabel l3 = new JLabel();
	private JSeparator separator1 = new JSeparator();
	private JSeparator separator2 = new JSeparator();
	
	private ApplTPSpinner edit1 = new ApplTPSpinner();
	
	/**
	 * Holds the constructor value until OK is pressed, so getRes returns the original level if the
	 * page closes any other way.
	 */
	private int origVal=0;

	public FCPageCompLev(int value) {
		
		origVal = value;
		initComponents(value);
	
	}
	
	/**
	 * Every button goes through this, so all seven share the group, the three classpath icons and
	 * the background color.
	 */
	private void initRadio(TPRadioButton r){
		radioGroup1.add(r);

		r.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobutton.png")));		
		r.setSelectedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonSelected.png")));		
		r.setPressedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/radiobuttonPressed.png")));	
		
		r.setBackground(new Color(230,235,242));
		
	}

	private void initComponents(int value) {
		
		l0.setFont(TPFont.customCntrlId);
		
		initRadio(rb1);
		initRadio(rb2);
		initRadio(rb3);
		initRadio(rb4);
		initRadio(rb5);
		initRadio(rb6);
		initRadio(rb7);

		// One shared listener maps the clicked source to a spinner value: rb1 gives 0 and so on up
		// to rb7, which gives 6.
		ActionListener alAll = new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();

				if(source == rb1) edit1.setValue(0);
				else if(source == rb2) edit1.setValue(1);
				else if(source == rb3) edit1.setValue(2);
				else if(source == rb4) edit1.setValue(3);
				else if(source == rb5) edit1.setValue(4);
				else if(source == rb6) edit1.setValue(5);
				else if(source == rb7) edit1.setValue(6);
			}
		};

		// Add listeners to each radio button
		rb1.addActionListener(alAll);
		rb2.addActionListener(alAll);
		rb3.addActionListener(alAll);
		rb4.addActionListener(alAll);
		rb5.addActionListener(alAll);
		rb6.addActionListener(alAll);
		rb7.addActionListener(alAll);
		
		
		// The damped column (rb2 to rb4) and the undamped column (rb5 to rb7) reuse the same
		// ID_LOW, ID_MED and ID_HIG texts; only the l1 and l2 headers tell them apart.
		l0.setText(get(NAME_BUNDLE, "ID_COMPLEV"));
		rb1.setText(get(NAME_BUNDLE, "ID_DISABLE"));
		l1.setText(get(NAME_BUNDLE, "ID_SI_SMORZ"));
		rb2.setText(get(NAME_BUNDLE, "ID_LOW"));
		rb3.setText(get(NAME_BUNDLE, "ID_MED"));
		rb4.setText(get(NAME_BUNDLE, "ID_HIG"));
		l2.setText(get(NAME_BUNDLE, "ID_NO_SMORZ"));
		rb5.setText(get(NAME_BUNDLE, "ID_LOW"));
		rb6.setText(get(NAME_BUNDLE, "ID_MED"));
		rb7.setText(get(NAME_BUNDLE, "ID_HIG"));
		l3.setText(get(NAME_BUNDLE, "ID_VALUE"));

		cbAppAll.setText(get(NAME_BUNDLE, "ID_APPLY_ALL"));

		
		cbAppAll.setSelected(false);

		// With the spinner disabled, its value changes only through the radio buttons or the
		// preselection below.
		edit1.setEnabled(false);

		separator1.setOrientation(JSeparator.VERTICAL);
		separator2.setOrientation(JSeparator.HORIZONTAL);

		l0.setBounds(15,5, 400, 40);

		rb1.setBounds(30,70, 120, 40);
		separator1.setBounds(200,120, 5, 160);
		l1.setBounds(30,110, 200, 40);
		rb2.setBounds(30,150, 120, 40);
		rb3.setBounds(30,190, 120, 40);
		rb4.setBounds(30,230, 120, 40);
		l2.setBounds(250,110, 200, 40);
		rb5.setBounds(250,150, 120, 40);
		rb6.setBounds(250,190, 120, 40);
		rb7.setBounds(250,230, 120, 40);
		
		separator2.setBounds(30,300, 340, 5);
		l3.setBounds(50,320, 50, 30);
		edit1.setBounds(110,320, 150, 30);
		cbAppAll.setBounds(300,320, 150, 30);
		
		// A null layout makes the setBounds calls above decide placement; changing a position
		// means editing those coordinates.
		setLayout(null);
		
		add(l0);

		add(separator1);
		add(rb1);		
		add(l1);
		add(rb2);	
		add(rb3);	
		add(rb4);
		add(l2);
		add(rb5);	
		add(rb6);	
		add(rb7);
		
		add(separator2);
		add(l3);
		add(edit1);
		add(cbAppAll);
		
		// setSelected does not fire ActionEvents, so the spinner is set explicitly in each case. A
		// value outside 0 to 6 selects no button and leaves the spinner at its initial value.
		switch(value)
		{
		case 0:	{rb1.setSelected(true);edit1.setValue(0);break;}
		case 1:	{rb2.setSelected(true);edit1.setValue(1);break;}
		case 2:	{rb3.setSelected(true);edit1.setValue(2);break;}
		case 3:	{rb4.setSelected(true);edit1.setValue(3);break;}
		case 4:	{rb5.setSelected(true);edit1.setValue(4);break;}
		case 5:	{rb6.setSelected(true);edit1.setValue(5);break;}
		case 6:	{rb7.setSelected(true);edit1.setValue(6);break;}
		}
		
	}

	/**
	 * Only event type 3 or 4 carrying ID_OK is handled; the spinner value becomes the result
	 * before closeMe.
	 */
	public void onButtonEvent(TPButtonEvent e) {

		if (e.getEventType() == 3
				|| e.getEventType() == 4) {
			String command = e.getActionCommand();

			if (ID_OK.equals(command)) {
				origVal = edit1.getValue().intValue();
				closeMe();
			}
		}
	}

	/**
	 * OK occupies softkey slot 6; its label comes from the FCMain bundle.
	 */
	public void createSoftkeysMenu() {
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(6, ID_OK, this);
	}
	
	public void onOpenAppl() {
		
	}

	public void onCloseAppl() {
		
	}

	public void onShowAppl() {
		
	}

	public void onHideAppl() {
		
	}

	/** Name of resource bundle. */
	private static final String NAME_BUNDLE = "FCMain";
	/** Command OK to bundle resource. */
	private static final String ID_OK = "DEFAULT_OK";
	
	
	/**
	 * Retrive the Compensation Level value from the page
	 * 
	 * @return compensation level
	 */
	public int getRes() { return this.origVal; }
	/**
	 * Reads the checkbox when called, so it reflects the box's state whether or not OK was
	 * pressed.
	 */
	public boolean applyAll(){ return this.cbAppAll.isSelected(); }

	/**
	 * Converts an enum name to its index, for example "Damping - Middle" to 2. An unknown name
	 * gives 0.
	 */
	public int getIndByVal(String desc) {
		EnumCompLev e = EnumCompLev.getFromName(desc);
		return e.getIndex();
	}
}
