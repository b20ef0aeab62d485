/*
 * Polls the controller and shows six per-axis values for the current arm, six temperatures from
 * the system state, and three entries of the global real array gloop_areal_1d. A send button
 * writes entry 13 of that array. The constructor builds an absolute-layout form and puts the six
 * value labels and six temperature labels into lblAxes and lblTemp in row order. requestData fills
 * them by index. The controller handle co is shared by the poll and the send listener, and
 * getThreadMillis returns 250.
 */
package com.fenretro.pages.service.eco;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class PagePowerAxes extends AbstractPage {
	public PagePowerAxes() {
		initComponents();
		
		// Vector order sets the row: index 0 is the top label at y=59 and index 5 the bottom one
		// at y=324. requestData depends on this order.
		lblAxes.add(label1);
		lblAxes.add(label2);
		lblAxes.add(label3);
		lblAxes.add(label4);
		lblAxes.add(label5);
		lblAxes.add(label6);
		
		lblTemp.add(temp1);
		lblTemp.add(temp2);
		lblTemp.add(temp3);
		lblTemp.add(temp4);
		lblTemp.add(temp5);
		lblTemp.add(temp6);
		
		// Only event types 3 and 4 write. Text in txtTime that is not a number makes parseFloat
		// throw NumberFormatException, so nothing is sent.
		sendButton.addListener(new TPButtonListener() {
			
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				if (e.getEventType() == 3 || e.getEventType() == 4) {
					// write the time value to the controller
					co.createVariableEntry("gloop_areal_1d").createArrayEntry(13).setValue(new EDPrea(Float.parseFloat(txtTime .getText())), new MessageParameters());
				}
			}
		});
		
		
		
	}


	/**
	 * Field initializers run before the constructor body, so both vectors and co already exist
	 * when the constructor fills and uses them.
	 */
	Vector<JLabel> lblAxes = new Vector<JLabel>();
	Vector<JLabel> lblTemp = new Vector<JLabel>();
	Controller co = MainCEDPHandler.getSystemConnection();
	

	@Override
	public void requestData() {
		// The arm is read once per poll, so all six rows come from the same arm.
		int tpArm = MainPanel.getTPSystemState().getTPArm();
		MessageParameters mp = new MessageParameters();
		VariableEntry ve = co.createVariableEntry("gloop_areal_1d");
		// i runs from 1 to the vector size, 6. It is the second array index beside 23 and the
		// temperature axis number, while labels are indexed with i-1. For example, i=1 reads
		// c_areal_2d entry (23,1) into label1.
		for (int i = 1; i <= lblAxes.size(); i++) {
			
			EDPValue val = co.createArmEntry(tpArm).createVariableEntry("c_areal_2d").createArrayEntry(23, i).obtainValue(null, mp);
			// Concatenating with "" turns the float into text, so 1.5f shows as "1.5".
			lblAxes.get(i-1).setText("" + val.getRea().value);
			
			// The temperature is read from the cached system state, not by a CEDP request.
			lblTemp.get(i-1).setText("" + MainPanel.getTPSystemState().getTemperature(tpArm, i));
			val = ve.createArrayEntry(12).obtainValue(null, mp);
			
			
			lblAverage.setText("Average: "+val.getRea().value);
			
			// Entry 13 is the one the send listener writes, so a sent value appears in lblTime on
			// the next poll.
			val = ve.createArrayEntry(13).obtainValue(null, mp);
			
			
			lblTime.setText("" + val.getRea().value);
			
			val = ve.createArrayEntry(14).obtainValue(null, mp);
			
			
			lblMax.setText("Max: "+val.getRea().value);
		}
		
	}

	@Override
	public int getThreadMillis() {
		// The page reports a 250 ms interval.
		return 250;
	}

	private void sendButtonOnButtonEvent(TPButtonEvent e) {

	
	}

	/**
	 * Layout is null, so every component is placed with setBounds. Value rows are 35 px tall and
	 * start 53 px apart: 59, 112, 165, 218, 271, 324.
	 */
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents  @formatter:off
		label1 = new JLabel();
		label2 = new JLabel();
		label3 = new JLabel();
		label4 = new JLabel();
		label5 = new JLabel();
		label6 = new JLabel();
		label7 = new JLabel();
		labelTemp = new JLabel();
		temp1 = new JLabel();
		temp2 = new JLabel();
		temp3 = new JLabel();
		temp4 = new JLabel();
		temp5 = new JLabel();
		temp6 = new JLabel();
		lblAverage = new JLabel();
		txtTime = new TPTextField();
		lblMax = new JLabel();
		sendButton = new TPButton();
		lblTime = new JLabel();

		//======== this ========
		setLayout(null);

		//---- label1 ----
		label1.setText("text");
		label1.setBorder(new LineBorder(Color.black));
		add(label1);
		label1.setBounds(10, 59, 130, 35);

		//---- label2 ----
		label2.setText("text");
		label2.setBorder(new LineBorder(Color.black));
		add(label2);
		label2.setBounds(10, 112, 130, 35);

		//---- label3 ----
		label3.setText("text");
		label3.setBorder(new LineBorder(Color.black));
		add(label3);
		label3.setBounds(10, 165, 130, 35);

		//---- label4 ----
		label4.setText("text");
		label4.setBorder(new LineBorder(Color.black));
		add(label4);
		label4.setBounds(10, 218, 130, 35);

		//---- label5 ----
		label5.setText("text");
		label5.setBorder(new LineBorder(Color.black));
		add(label5);
		label5.setBounds(10, 271, 130, 35);

		//---- label6 ----
		label6.setText("text");
		label6.setBorder(new LineBorder(Color.black));
		add(label6);
		label6.setBounds(10, 324, 130, 35);

		//---- label7 ----
		label7.setText("Potenza istantanea");
		add(label7);
		label7.setBounds(10, 22, 151, label7.getPreferredSize().height);

		//---- labelTemp ----
		labelTemp.setText("temp ");
		add(labelTemp);
		labelTemp.setBounds(179, 22, 130, labelTemp.getPreferredSize().height);

		//---- temp1 ----
		temp1.setText("text");
		temp1.setBorder(new LineBorder(Color.black));
		add(temp1);
		temp1.setBounds(179, 59, 130, 35);

		//---- temp2 ----
		temp2.setText("text");
		temp2.setBorder(new LineBorder(Color.black));
		add(temp2);
		temp2.setBounds(179, 112, 130, 35);

		//---- temp3 ----
		temp3.setText("text");
		temp3.setBorder(new LineBorder(Color.black));
		add(temp3);
		temp3.setBounds(179, 165, 130, 35);

		//---- temp4 ----
		temp4.setText("text");
		temp4.setBorder(new LineBorder(Color.black));
		add(temp4);
		temp4.setBounds(179, 218, 130, 35);

		//---- temp5 ----
		temp5.setText("text");
		temp5.setBorder(new LineBorder(Color.black));
		add(temp5);
		temp5.setBounds(179, 271, 130, 35);

		//---- temp6 ----
		temp6.setText("text");
		temp6.setBorder(new LineBorder(Color.black));
		add(temp6);
		temp6.setBounds(179, 324, 130, 35);

		//---- lblAverage ----
		lblAverage.setText("text");
		lblAverage.setBorder(new LineBorder(Color.black));
		add(lblAverage);
		lblAverage.setBounds(355, 59, 165, 35);

		//---- txtTime ----
		txtTime.setText("text");
		add(txtTime);
		txtTime.setBounds(443, 110, 77, 35);

		//---- lblMax ----
		lblMax.setText("text");
		lblMax.setBorder(new LineBorder(Color.black));
		add(lblMax);
		lblMax.setBounds(355, 165, 165, 35);

		//---- sendButton ----
		sendButton.setText("SEND");
		// getResource looks up the images on the classpath. If one is missing it returns null, and
		// ImageIcon throws on a null URL.
		sendButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png")));
		sendButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png")));
		// Button text is two points smaller than the default font.
		sendButton.setFont(sendButton.getFont().deriveFont(sendButton.getFont().getSize() - 2f));
		sendButton.setHorizontalAlignment(SwingConstants.CENTER);
		sendButton.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				sendButtonOnButtonEvent(e);
			}
		});
		add(sendButton);
		sendButton.setBounds(533, 104, 47, 47);

		//---- lblTime ----
		lblTime.setText("text");
		lblTime.setBorder(new LineBorder(Color.black));
		add(lblTime);
		lblTime.setBounds(355, 110, 80, 35);

		{ // compute preferred size
			// The preferred size is the farthest right and bottom edge of all children. Here that
			// is 580 wide (sendButton at 533 + 47) and 359 high (row six at 324 + 35), before
			// insets are added.
			Dimension preferredSize = new Dimension();
			for(int i = 0; i < getComponentCount(); i++) {
				Rectangle bounds = getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = getInsets();
			// Only the right and bottom insets are added, because the child bounds already include
			// the left and top offset.
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			// Setting the minimum equal to the preferred size stops layouts that honor minimums
			// from shrinking the form below its placed components.
			setMinimumSize(preferredSize);
			setPreferredSize(preferredSize);
		}
		// JFormDesigner - End of component initialization  //GEN-END:initComponents  @formatter:on
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables  @formatter:off
	private JLabel label1;
	private JLabel label2;
	private JLabel label3;
	private JLabel label4;
	private JLabel label5;
	private JLabel label6;
	private JLabel label7;
	private JLabel labelTemp;
	private JLabel temp1;
	private JLabel temp2;
	private JLabel temp3;
	private JLabel temp4;
	private JLabel temp5;
	private JLabel temp6;
	private JLabel lblAverage;
	private TPTextField txtTime;
	private JLabel lblMax;
	private TPButton sendButton;
	private JLabel lblTime;
	// JFormDesigner - End of variables declaration  //GEN-END:variables  @formatter:on
}
