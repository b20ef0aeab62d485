package com.fenretro.virtualtp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ConnectionRefusedPanel extends JPanel {

	private Runnable callBack = null;
	
	/**
	 * Creates new form ConnectionRefusedPanel
	 */
	public ConnectionRefusedPanel(Runnable callBack) {
		initComponents();
		this.callBack = callBack;
	}

	private void initComponents() {

		lblAlert = new JLabel();
		lblImage = new JLabel();
		lblMessage = new JLabel();
		btnOk = new JButton();
		lblIP = new JLabel();

		setBackground(new Color(111, 109, 110));
		setLayout(null);

		lblAlert.setText("Connection refused");
		lblAlert.setFont(lblAlert.getFont().deriveFont(lblAlert.getFont().getStyle() | Font.BOLD, lblAlert.getFont().getSize()+15f));
		lblAlert.setForeground(Color.white);
		lblAlert.setHorizontalAlignment(SwingConstants.CENTER);
		add(lblAlert);
		lblAlert.setBounds(220, 20, 365, 75);

		lblImage.setHorizontalAlignment(SwingConstants.CENTER);
		add(lblImage);
		lblImage.setBounds(500, 115, 218, 201);

		lblMessage.setFont(lblMessage.getFont().deriveFont(lblMessage.getFont().getStyle() | Font.BOLD, lblMessage.getFont().getSize()+15f));
		lblMessage.setForeground(Color.white);
		lblMessage.setHorizontalAlignment(SwingConstants.CENTER);
		add(lblMessage);
		lblMessage.setBounds(110, 120, 318, 96);

		btnOk.setText("OK");
		btnOk.setBackground(Color.white);
		btnOk.setFont(btnOk.getFont().deriveFont(btnOk.getFont().getStyle() | Font.BOLD, btnOk.getFont().getSize()+1f));
		btnOk.setFocusable(false);
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOkActionPerformed(e);
			}
		});
		add(btnOk);
		btnOk.setBounds(320, 365, 130, 60);

		lblIP.setFont(lblIP.getFont().deriveFont(lblIP.getFont().getStyle() | Font.BOLD, lblIP.getFont().getSize() +15f));
		lblIP.setForeground(Color.white);
		lblIP.setHorizontalAlignment(SwingConstants.CENTER);
		add(lblIP);
		lblIP.setBounds(110, 235, 318, 100);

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
	}

	private void btnOkActionPerformed(ActionEvent e) {
		callBack.run();
	}

	public void setIcon(ImageIcon icon) {
		lblImage.setIcon(icon);
	}

	public void setMessage(String message) {
		lblMessage.setText(message);
	}
	
	public void setIP(String ipAddress) {
		lblIP.setText(ipAddress);
	}

	private JLabel lblAlert;
	private JLabel lblImage;
	private JLabel lblMessage;
	private JButton btnOk;
	private JLabel lblIP;
}
