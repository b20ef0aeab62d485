package com.fenretro.virtualtp;

import com.fenretro.lib.components.IPTextField;
import com.fenretro.lib.util.NetworkUtilities;
import com.fenretro.lib.util.TPImageIcon;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class IPPanel extends JPanel {

	private Runnable callBack;

	public IPPanel(Runnable callBack, String ipAddress) {
		this.callBack = callBack;		
		initComponents();
		ipField.setIpAddress(ipAddress);
	}

	/**
	 * Start button click or ENTER is equivalent
	 * 
	 * @param e the key event
	 */
	private void onKeyEnter(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
			btnStart.doClick();
	}

	/**
	 * Building form
	 */
	private void initComponents() {

		lblLogo = new JLabel();
		lblIPAddress = new JLabel();
		btnStart = new JButton();
		ipField = new IPTextField();

		setBackground(new Color(111, 109, 110));

		lblLogo.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/virtualtp/virtual_tp5_logo.png")));
		lblLogo.setHorizontalAlignment(SwingConstants.CENTER);

		lblIPAddress.setText("IP Address");
		lblIPAddress.setForeground(Color.white);
		lblIPAddress.setFont(lblIPAddress.getFont().deriveFont(lblIPAddress.getFont().getStyle() | Font.BOLD, lblIPAddress.getFont().getSize()+6f));

		btnStart.setText("START");
		btnStart.setBackground(Color.white);
		btnStart.setFont(btnStart.getFont().deriveFont(btnStart.getFont().getStyle() | Font.BOLD, btnStart.getFont().getSize()+1f));
		btnStart.setFocusable(false);
		btnStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnStartActionPerformed(e);
			}
		});
		btnStart.addKeyListener(new KeyAdapter() { // ENTER equivalent to click button
			@Override
			public void keyPressed(KeyEvent e) {
				onKeyEnter(e);
			}
		});

		ipField.addKeyListener(new KeyAdapter() { // ENTER equivalent to click button
			@Override
			public void keyPressed(KeyEvent e) {
				onKeyEnter(e);
			}
		});

		// vertical spaces
		final int SPACE = 21;
		final int BIG_SPACE = 60;
		final int HUGE_SPACE = 49;

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		layout.setHorizontalGroup(layout.createParallelGroup().addGroup(layout.createSequentialGroup().addGap(228, 228, 228)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(lblLogo,GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblIPAddress, GroupLayout.PREFERRED_SIZE, 345, GroupLayout.PREFERRED_SIZE)
						.addComponent(ipField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnStart, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(232, Short.MAX_VALUE)));

		layout.setVerticalGroup(layout.createParallelGroup().addGroup(layout.createSequentialGroup().addGap(39, 39, 39)
						.addComponent(lblLogo, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addGap(HUGE_SPACE, HUGE_SPACE, HUGE_SPACE)
						.addComponent(lblIPAddress, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGap(SPACE, SPACE, SPACE)
						.addComponent(ipField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(BIG_SPACE, BIG_SPACE, BIG_SPACE)
						.addComponent(btnStart, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(97, Short.MAX_VALUE)));
	}

	private void btnStartActionPerformed(ActionEvent e) {
		onStartPressed();
	}

	/**
	 * Try to start 
	 */
	private void onStartPressed() {

		if(!NetworkUtilities.isIPAddressValid(ipField.getIPAddress())) {
			JOptionPane.showMessageDialog(this, "Check IP Address", "Error", JOptionPane.QUESTION_MESSAGE, TPImageIcon.virtual_messageIcon);
			return;
		}
		callBack.run();
	}

	/**
	 * Return the current ip Address as a string
	 * @return IP Address string
	 */
	public String getIPAddress() {
		return ipField.getIPAddress();
	}
	
	private JLabel lblLogo;
	private JLabel lblIPAddress;
	private JButton btnStart;
	private IPTextField ipField;
}
