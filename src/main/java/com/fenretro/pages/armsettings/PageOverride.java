/*
 * Shows and edits the general override value. Five bar buttons set fixed percentages, plus and
 * minus buttons step the value, and the central button opens a numeric entry dialog. Every change
 * goes out through setGenOverride on the user connection. requestData reads the value and the fine
 * or very-fine state back from the system state into currentGenOvr, the button label and the bar
 * images. onShow and the check box read and write the arm variable JOG_INCR_ENBL. initComponents
 * builds the layout and must run before the constructor registers listeners on its components.
 */
package com.fenretro.pages.armsettings;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPOverrideBar;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class PageOverride extends AbstractPage implements TPButtonListener {

	/**
	 * Last known override, starting at -1 until requestData copies it from the system state; the
	 * plus and minus handlers step from it and overwrite it immediately. Bar presses and the
	 * dialog do not touch it, so after those it changes only on the next requestData.
	 */
	int currentGenOvr=-1;
	
	private static final String ID_CLOSE="DEFAULT_CLOSE";
	private static final String ID_OVERRIDE="OVERRIDE";
	
	private static final int POS_CLOSE=7;

	/**
	 * The command strings set here are the ones onButtonEvent compares, so a renamed command must
	 * change in both places. The plus and minus buttons use their own anonymous listeners from
	 * initComponents instead.
	 */
	public PageOverride() {
		initComponents();
		defaultMenuData.setCommand(POS_CLOSE, ID_CLOSE,this);
		btnOverride.setCommand("btnOverride");
		btnOverride.addListener(this);
		ovrBar5.setCommand("ovrBar5");ovrBar5.addListener(this);
		ovrBar25.setCommand("ovrBar25");ovrBar25.addListener(this);
		ovrBar50.setCommand("ovrBar50");ovrBar50.addListener(this);
		ovrBar75.setCommand("ovrBar75");ovrBar75.addListener(this);
		ovrBar100.setCommand("ovrBar100");ovrBar100.addListener(this);
	}



	/**
	 * Steps the override down. Above 5 it drops to the multiple of 5 below: 37 becomes 35, and 35
	 * becomes 30 because rounding leaves it unchanged. From 2 to 5 it drops by one, so 5 becomes
	 * 4. At 1 or below, the choice depends on the system state rather than the number: fine sends
	 * 1 with jog flag 2, very fine sends 0, and otherwise any nonzero value sends 1 with flag 1.
	 * The final case, 0 without either state, sends 0 again.
	 */
	private void minusButtonOnButtonEvent(TPButtonEvent e) {
		if(e.getEventType()==5 || e.getEventType()==3 || e.getEventType()==4) {
			int value=0;
			int vfine=0;
			int oldOvr=currentGenOvr;
			if(currentGenOvr>5) {
				value=(currentGenOvr/5)*5;	// Round
				if(value==oldOvr) {
					value-=5;
				}
				vfine=0;
			} else if(currentGenOvr>1) {
				value=currentGenOvr-1;
				vfine=0;
			} else if(MainPanel.getTPSystemState().isFine()) {
				value=1;
				vfine=2;
			} else if(MainPanel.getTPSystemState().isVeryFine()) {
				value=0;
				vfine=0;
			} else if(currentGenOvr!=0) {
				value=1;
				vfine=1;
			}
			currentGenOvr=value;
			setGenOverride(value, vfine);
		}
	}



	/**
	 * Steps the override up. Above 4 it goes to the next multiple of 5: 37 becomes 40, and 40
	 * becomes 45. At 1, fine sends 1 with flag 0, very fine sends 1 with flag 1, and otherwise it
	 * becomes 2. At 0 it sends 1 with flag 2. Other values, such as 2 to 4 or the initial -1, add
	 * one.
	 */
	private void plusButtonOnButtonEvent(TPButtonEvent e) {
		if(e.getEventType()==5 || e.getEventType()==3 || e.getEventType()==4) {
			int value=0;
			int vfine=0;
			if(currentGenOvr>4) {
				value=((currentGenOvr+5)/5)*5; // Round at next '5' value 
				vfine=0;
			} else if(currentGenOvr==1) {
				if(MainPanel.getTPSystemState().isFine()) {
					value=1;
					vfine=0;
				} else if(MainPanel.getTPSystemState().isVeryFine()) {
					value=1;
					vfine=1;
				} else {
					value=2;
					vfine=0;
				}
			} else if(currentGenOvr==0) {
				value=1;
				vfine=2;
			} else {
				value=currentGenOvr+1;
				vfine=0;
			}
			currentGenOvr=value;
			setGenOverride(value, vfine);
		}		
	}
	
	/**
	 * The value is sent as given, with no range check here. A non-null status in the reply appears
	 * as an informational message, and currentGenOvr is not changed on failure.
	 */
	private void setGenOverride(int newValue,int jog_vfine) {
		EDPValue v=MainCEDPHandler.getUserConnection().setGenOvr(newValue,jog_vfine,new MessageParameters());
		if(v.getStatus()!=null) {
			MainPanel.getTopBar().getMessageBar().showInformational(v.getStatus().toString());
		}
	}

	public int getThreadMillis() {
		return 100;
	}
	
	/**
	 * Reads JOG_INCR_ENBL for the current arm over the system connection. The check box is updated
	 * only when the reply has type code 3, which is then read as a boolean; any other reply leaves
	 * the box as it was.
	 */
	public void onShow() {
		Controller co=MainCEDPHandler.getSystemConnection();
		EDPValue val=co.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry("JOG_INCR_ENBL").obtainValue(null, new MessageParameters());
		if(val.m_Type==3) {
			incrementalJog.setSelected(val.getBoo().getBool());
		}
	}

	/**
	 * The label's precedence is fine, then very fine, then the percentage. The bar images always
	 * follow the numeric value, even when the label shows FINE or V-FINE.
	 */
	public void requestData() {
		currentGenOvr=MainPanel.getTPSystemState().getGenOvr();
		if(MainPanel.getTPSystemState().isFine()) {
			btnOverride.setText("FINE");
		} else if(MainPanel.getTPSystemState().isVeryFine()) {
			btnOverride.setText("V-FINE");		
		} else {
			btnOverride.setText(currentGenOvr+"%");
		}
		setBarColor(currentGenOvr);
	}

	/**
	 * Each bar is filled once the value reaches its own percentage, half filled once the value
	 * passes the previous bar's percentage, and empty otherwise. For example, 30 fills the 5 and
	 * 25 bars, half-fills the 50 bar and leaves 75 and 100 empty. A value of 3 half-fills only the
	 * 5 bar, and 0 or less empties them all.
	 */
	private void setBarColor(int ovr) {
		// 5%
		if(ovr>=5) {
			ovrBar5.setImageReleased(TPImageIcon.ovrBar5Filled);
		} else if(ovr>0) {
			ovrBar5.setImageReleased(TPImageIcon.ovrBar5Half);
		} else {
			ovrBar5.setImageReleased(TPImageIcon.ovrBar5Empty);
		}
		// 25%
		if(ovr>=25) {
			ovrBar25.setImageReleased(TPImageIcon.ovrBar25Filled);
		} else if(ovr>5) {
			ovrBar25.setImageReleased(TPImageIcon.ovrBar25Half);
		} else {
			ovrBar25.setImageReleased(TPImageIcon.ovrBar25Empty);
		}
		// 50%
		if(ovr>=50) {
			ovrBar50.setImageReleased(TPImageIcon.ovrBar50Filled);
		} else if(ovr>25) {
			ovrBar50.setImageReleased(TPImageIcon.ovrBar50Half);
		} else {
			ovrBar50.setImageReleased(TPImageIcon.ovrBar50Empty);
		}
		// 75%
		if(ovr>=75) {
			ovrBar75.setImageReleased(TPImageIcon.ovrBar75Filled);
		} else if(ovr>50) {
			ovrBar75.setImageReleased(TPImageIcon.ovrBar75Half);
		} else {
			ovrBar75.setImageReleased(TPImageIcon.ovrBar75Empty);
		}
		// 100%
		if(ovr>=100) {
			ovrBar100.setImageReleased(TPImageIcon.ovrBar100Filled);
		} else if(ovr>75) {
			ovrBar100.setImageReleased(TPImageIcon.ovrBar100Half);
		} else {
			ovrBar100.setImageReleased(TPImageIcon.ovrBar100Empty);
		}
	}


	/**
	 * Writes the check box state to JOG_INCR_ENBL as a one-step sequence through execCommands.
	 * Without a user connection nothing is sent, and the box keeps its new state even though the
	 * variable did not change.
	 */
	private void incrementalJogActionPerformed(ActionEvent e) {
		Controller co=MainCEDPHandler.getUserConnection();
		if(co!=null) {
			VariableEntry ve=co.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry("JOG_INCR_ENBL");
			EDPboo newval=new EDPboo(incrementalJog.isSelected());
			execCommands(new SequenceItem[]{new SequenceItemSysVar(ve, newval)},null);
		}
	}


	private void initComponents() {
		minusButton = new TPButton();
		ovrBar5 = new TPOverrideBar();
		ovrBar25 = new TPOverrideBar();
		ovrBar50 = new TPOverrideBar();
		ovrBar75 = new TPOverrideBar();
		ovrBar100 = new TPOverrideBar();
		plusButton = new TPButton();
		label1 = new JLabel();
		label2 = new JLabel();
		label3 = new JLabel();
		label4 = new JLabel();
		label5 = new JLabel();
		separator1 = new JSeparator();
		incrementalJog = new TPCheckBox();
		btnOverride = new TPButton();

		//======== this ========
		setLayout(null);

		//---- minusButton ----
		minusButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/overridePressed.png")));
		minusButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/overrideReleased.png")));
		minusButton.setFont(minusButton.getFont().deriveFont(minusButton.getFont().getStyle() | Font.BOLD, minusButton.getFont().getSize() + 4f));
		minusButton.setHorizontalAlignment(SwingConstants.CENTER);
		minusButton.setText("-");
		minusButton.setFocusable(false);
		// Holding the button repeats its events, and each repeat runs the step handler, so the
		// override keeps moving while the button is pressed.
		minusButton.setAutoRepeat(true);
		minusButton.setAutoRepeatDelay(250);
		minusButton.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				minusButtonOnButtonEvent(e);
			}
		});
		add(minusButton);
		minusButton.setBounds(50, 115, 47, 47);

		//---- ovrBar5 ----
		ovrBar5.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/override/ovrBar5Empty.png")));
		ovrBar5.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/override/ovrBar5Pressed.png")));
		ovrBar5.setFocusable(false);
		add(ovrBar5);
		ovrBar5.setBounds(135, 185, 60, 50);

		//---- ovrBar25 ----
		ovrBar25.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/override/ovrBar25Empty.png")));
		ovrBar25.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/override/ovrBar25Pressed.png")));
		ovrBar25.setFocusable(false);
		add(ovrBar25);
		ovrBar25.setBounds(235, 185, 60, 50);

		//---- ovrBar50 ----
		ovrBar50.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/override/ovrBar50Empty.png")));
		ovrBar50.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/override/ovrBar50Pressed.png")));
		ovrBar50.setFocusable(false);
		add(ovrBar50);
		ovrBar50.setBounds(335, 135, 60, 100);

		//---- ovrBar75 ----
		ovrBar75.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/override/ovrBar75Empty.png")));
		ovrBar75.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/override/ovrBar75Pressed.png")));
		ovrBar75.setFocusable(false);
		add(ovrBar75);
		ovrBar75.setBounds(435, 85, 60, 150);

		//---- ovrBar100 ----
		ovrBar100.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/override/ovrBar100Empty.png")));
		ovrBar100.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/override/ovrBar100Pressed.png")));
		ovrBar100.setFocusable(false);
		add(ovrBar100);
		ovrBar100.setBounds(535, 35, 60, 200);

		//---- plusButton ----
		plusButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/overrideReleased.png")));
		plusButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/overridePressed.png")));
		plusButton.setText("+");
		plusButton.setFont(plusButton.getFont().deriveFont(plusButton.getFont().getStyle() | Font.BOLD, plusButton.getFont().getSize() + 4f));
		plusButton.setHorizontalAlignment(SwingConstants.CENTER);
		plusButton.setFocusable(false);
		plusButton.setAutoRepeat(true);
		plusButton.setAutoRepeatDelay(250);
		plusButton.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				plusButtonOnButtonEvent(e);
			}
		});
		add(plusButton);
		plusButton.setBounds(635, 115, 47, 47);

		//---- label1 ----
		label1.setText("5%");
		add(label1);
		label1.setBounds(new Rectangle(new Point(155, 245), label1.getPreferredSize()));

		//---- label2 ----
		label2.setText("25%");
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		add(label2);
		label2.setBounds(245, 245, 40, 14);

		//---- label3 ----
		label3.setText("50%");
		label3.setHorizontalAlignment(SwingConstants.CENTER);
		add(label3);
		label3.setBounds(345, 245, 40, 14);

		//---- label4 ----
		label4.setText("75%");
		label4.setHorizontalAlignment(SwingConstants.CENTER);
		add(label4);
		label4.setBounds(445, 245, 40, 14);

		//---- label5 ----
		label5.setText("100%");
		label5.setHorizontalAlignment(SwingConstants.CENTER);
		add(label5);
		label5.setBounds(545, 245, 40, 14);
		add(separator1);
		separator1.setBounds(35, 290, 665, 7);

		//---- incrementalJog ----
		incrementalJog.setFont(incrementalJog.getFont().deriveFont(incrementalJog.getFont().getSize() + 5f));
		incrementalJog.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				incrementalJogActionPerformed(e);
			}
		});
		add(incrementalJog);
		incrementalJog.setBounds(30, 315, 675, 37);

		//---- btnOverride ----
		btnOverride.setFont(btnOverride.getFont().deriveFont(btnOverride.getFont().getStyle() | Font.BOLD, btnOverride.getFont().getSize() + 26f));
		btnOverride.setBackground(Color.white);
		btnOverride.setBorder(LineBorder.createBlackLineBorder());
		btnOverride.setFocusable(false);
		btnOverride.setHorizontalAlignment(SwingConstants.CENTER);
		btnOverride.setOpaque(true);
		add(btnOverride);
		btnOverride.setBounds(285, 10, 165, 50);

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
		
		initComponentsI18n();
	}
	


	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageOverride"); //$NON-NLS-1$
		incrementalJog.setText(TPResourceBundle.get(bundle,"JOG_INC_ENABLE"));
	}
	
	private TPButton minusButton;
	private TPOverrideBar ovrBar5;
	private TPOverrideBar ovrBar25;
	private TPOverrideBar ovrBar50;
	private TPOverrideBar ovrBar75;
	private TPOverrideBar ovrBar100;
	private TPButton plusButton;
	private JLabel label1;
	private JLabel label2;
	private JLabel label3;
	private JLabel label4;
	private JLabel label5;
	private JSeparator separator1;
	private TPCheckBox incrementalJog;
	private TPButton btnOverride;



	/**
	 * Handles the close command, the five bars and the central button, for event types 3 and 4
	 * only. The plus and minus handlers also accept type 5.
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		if(e.getEventType()==3 || e.getEventType()==4) {
			String ac=e.getActionCommand();
			if(ID_CLOSE.equals(ac)) {
				closeMe();				
			} else if("ovrBar5".equals(ac)) {
				setGenOverride(5,0);
			} else if("ovrBar25".equals(ac)) {
				setGenOverride(25,0);
			} else if("ovrBar50".equals(ac)) {
				setGenOverride(50,0);
			} else if("ovrBar75".equals(ac)) {
				setGenOverride(75,0);
			} else if("ovrBar100".equals(ac)) {
				setGenOverride(100,0);
			} else if("btnOverride".equals(ac)) {
				// The dialog allows 0 to 100 with steps of 5 and 1, and starts from currentGenOvr.
				// pin is final so the anonymous listener can read its result after the frame
				// closes.
				final PageInputNumber pin=new PageInputNumber(false);
				pin.setMax(100);	pin.setMin(0);
				pin.setStepLarge(5);pin.setStepSmall(1);
				pin.setInitialValue(currentGenOvr);
				pin.setMessage(this.get(ID_OVERRIDE));
				pin.setAutomaticEdit(true);
				showDialog(pin,new PageFrameListener() {
					public void onFrameOpen(PageFrame frame) {
					}

					public void onFrameClosed(PageFrame frame) {
						// The value is sent only when the dialog exits with code 104; any other
						// exit leaves the override unchanged.
						if(pin.getExitCode()==104) {
							setGenOverride(pin.getValue().intValue(), 0);
						}
					}
				});
			
			}
		}
	}

}
