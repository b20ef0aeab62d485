/*
 * Builds a fixed-size Swing window that reads identity data for device 0 through the native
 * interface and shows it in five text fields. The constructor places labels and fields at absolute
 * coordinates and wires a single button. Each click creates a fresh TypePltDeviceInfo and
 * NativeHWApi and makes one native read. It then fills every field either with the returned values
 * or with "not available". The text fields are the only state kept between clicks.
 */
package com.garravan.kemro.jni;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class JHwjniGUI extends JFrame {

	private JPanel contentPane;
	private JTextField txtSerialNumber;
	private JTextField txtOrdernumber;
	private JTextField txtHwrevision;
	private JTextField txtFunctionvariant;
	private JTextField txtName;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The frame is created and shown through invokeLater so that all Swing construction
		// happens on the event dispatch thread; an exception from the constructor is only printed
		// and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					JHwjniGUI frame = new JHwjniGUI();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public JHwjniGUI() {
		// Resizing is disabled because the null layout below places every component at fixed pixel
		// positions inside the 800 by 480 frame, and those positions do not adapt to another size.
		setResizable(false);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(0, 0, 800, 480);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JLabel lblTypePlateData = new JLabel("KeTop T70 EEPROM Tool");
		lblTypePlateData.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblTypePlateData.setBounds(281, 28, 240, 22);
		contentPane.add(lblTypePlateData);
		
		JLabel lblSerialNumber = new JLabel("Serial number:");
		lblSerialNumber.setFont(new Font("Tahoma", Font.PLAIN, 16));
		lblSerialNumber.setBounds(166, 105, 124, 25);
		contentPane.add(lblSerialNumber);
		
		JLabel lblOrderNumber = new JLabel("Order number:");
		lblOrderNumber.setFont(new Font("Tahoma", Font.PLAIN, 16));
		lblOrderNumber.setBounds(166, 147, 125, 31);
		contentPane.add(lblOrderNumber);
		
		JLabel lblHwRevision = new JLabel("HW revision:");
		lblHwRevision.setFont(new Font("Tahoma", Font.PLAIN, 16));
		lblHwRevision.setBounds(166, 193, 125, 31);
		contentPane.add(lblHwRevision);
		
		JLabel lblFunctionVariant = new JLabel("Function variant:");
		lblFunctionVariant.setFont(new Font("Tahoma", Font.PLAIN, 16));
		lblFunctionVariant.setBounds(166, 241, 152, 21);
		contentPane.add(lblFunctionVariant);
		
		txtSerialNumber = new JTextField();
		txtSerialNumber.setHorizontalAlignment(SwingConstants.CENTER);
		txtSerialNumber.setFont(new Font("Tahoma", Font.PLAIN, 14));
		// Until the first read, each field shows its placeholder text.
		txtSerialNumber.setText("SerialNumber");
		txtSerialNumber.setBounds(450, 102, 181, 31);
		contentPane.add(txtSerialNumber);
		txtSerialNumber.setColumns(10);
		
		txtOrdernumber = new JTextField();
		txtOrdernumber.setHorizontalAlignment(SwingConstants.CENTER);
		txtOrdernumber.setText("OrderNumber");
		txtOrdernumber.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtOrdernumber.setColumns(10);
		txtOrdernumber.setBounds(450, 147, 181, 31);
		contentPane.add(txtOrdernumber);
		
		txtHwrevision = new JTextField();
		txtHwrevision.setHorizontalAlignment(SwingConstants.CENTER);
		txtHwrevision.setText("HWRevision");
		txtHwrevision.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtHwrevision.setColumns(10);
		txtHwrevision.setBounds(450, 193, 181, 31);
		contentPane.add(txtHwrevision);
		
		txtFunctionvariant = new JTextField();
		txtFunctionvariant.setHorizontalAlignment(SwingConstants.CENTER);
		txtFunctionvariant.setText("FunctionVariant");
		txtFunctionvariant.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtFunctionvariant.setColumns(10);
		txtFunctionvariant.setBounds(450, 236, 182, 31);
		contentPane.add(txtFunctionvariant);
		
		JButton btnGetDeviceInfo = new JButton("Get data");
		btnGetDeviceInfo.setFont(new Font("Tahoma", Font.PLAIN, 15));
		// The listener refers to txtName, which is assigned further down in this constructor; that
		// works because the listener only reads it on a click, after construction has finished.
		btnGetDeviceInfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TypePltDeviceInfo pDeviceInfo = new TypePltDeviceInfo();
				NativeHWApi hwapi = new NativeHWApi();
				// Cabinet number 0 is always requested; the call runs on the event dispatch
				// thread, so the window does not respond until it returns.
				int result = hwapi.pcbReadDeviceInfo(0, pDeviceInfo);
				// A non-negative result counts as success; the failure codes in HWApiState are all
				// negative, so for example PARAMERROR (-2) takes the else branch.
				if (result >= 0) {
					txtName.setText(pDeviceInfo.getName());
					// The numeric values are shown in decimal through Long.toString, so a serial
					// number of 12345 appears as "12345".
					txtSerialNumber.setText(Long.toString(pDeviceInfo.getSerialNumber()));
					txtOrdernumber.setText(Long.toString(pDeviceInfo.getOrderNumber()));
					txtHwrevision.setText(Long.toString(pDeviceInfo.getHardwareRevision()));
					txtFunctionvariant.setText(Long.toString(pDeviceInfo.getFunctionVariant()));
				} else {
					// On failure all five fields are overwritten, so values from an earlier
					// successful read are not left on screen.
					txtName.setText("not available");
					txtSerialNumber.setText("not available");
					txtOrdernumber.setText("not available");
					txtHwrevision.setText("not available");
					txtFunctionvariant.setText("not available");					
				}
			}
		});
		btnGetDeviceInfo.setBounds(281, 349, 164, 74);
		contentPane.add(btnGetDeviceInfo);
		
		JLabel lblName = new JLabel("Name:");
		lblName.setFont(new Font("Tahoma", Font.PLAIN, 16));
		lblName.setBounds(166, 283, 124, 31);
		contentPane.add(lblName);
		
		txtName = new JTextField();
		txtName.setHorizontalAlignment(SwingConstants.CENTER);
		txtName.setText("Name");
		txtName.setFont(new Font("Tahoma", Font.PLAIN, 14));
		txtName.setColumns(10);
		txtName.setBounds(450, 284, 181, 31);
		contentPane.add(txtName);
	}
}
