/*
 * Shows a fixed 800x480 recovery window. On non-Windows systems it downloads a tar.gz archive over
 * FTP from the controller into a local directory and reports progress. The constructor starts a
 * Swing timer and a background thread. The thread moves download_status through waiting, not
 * started, started, and completed or failed, and the timer reads that field every 100 ms to set
 * the message, progress bar and reboot button. The reboot button stays disabled until the download
 * ends either way; it then runs the system reboot command.
 */
package com.fenretro.recovery;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class Recovery extends javax.swing.JFrame implements ActionListener{

	/**
	 * The controller address comes from the crcip system property, with a built-in default when
	 * the property is unset.
	 */
	private final static String CRC_IP_ADDRESS = System.getProperty("crcip", "10.3.12.2");
	
	/**
	 * Written by the download thread and read by the switch in actionPerformed on the Swing
	 * thread.
	 */
	private final static int DW_STATUS_NOT_STARTED	= -1;
	private final static int DW_STATUS_STARTED		= 0;
	private final static int DW_STATUS_COMPLETED		= 1;
	private final static int DW_STATUS_FAILED		=	2;
	private final static int DW_WAIT_CONTROLLER		= 4;

	private int download_status = DW_STATUS_NOT_STARTED;

	private String PATH_ROOT_TP = "/root/TP/";
	private String PATH_ROOT_TP5_TAR_GZ = PATH_ROOT_TP + "tp5.tar.gz";
		
	/**
	 * Calls actionPerformed on the event thread every 100 ms once started. Nothing here stops it,
	 * so the message is refreshed for the life of the window.
	 */
	private Timer tm = new Timer(100, this);

	public Recovery() {
		super();        
		initComponents();
		rebootButton.setBackground(new Color(111, 109, 110));

		// On Windows neither the timer nor the download starts, so the message stays empty and the
		// reboot button stays disabled.
		if (isTP())
		{
			tm.start();
			downloadViaFTP();
		}
	}

	private void rebootButtonActionPerformed(ActionEvent e) {
		
		try {
			// Only a failure to launch the process is caught; the command's exit result is not
			// checked.
			Runtime.getRuntime().exec("reboot");
		}
		catch (IOException err) {
			System.out.println("Unable to issue comand reboot");
		}
	}

	private void initComponents() {
		panel = new javax.swing.JPanel();
		jProgressBar = new javax.swing.JProgressBar();
		lblMessage = new javax.swing.JLabel();
		rebootButton = new javax.swing.JButton();
		lblLogoVersion = new javax.swing.JLabel();

		setResizable(false);
		setMinimumSize(new java.awt.Dimension(800, 480));
		Container contentPane = getContentPane();
		contentPane.setLayout(new java.awt.BorderLayout());

		panel.setBackground(new Color(111, 109, 110));
		// With a null layout, every child is placed by the absolute setBounds coordinates below.
		panel.setLayout(null);
		panel.add(jProgressBar);
		jProgressBar.setBounds(110, 250, 570, 29);

		lblMessage.setEnabled(false);
		lblMessage.setFont(new java.awt.Font("Dialog", 0, 28));
		lblMessage.setHorizontalTextPosition(SwingConstants.CENTER);	
		lblMessage.setForeground(Color.white);

		panel.add(lblMessage);
		lblMessage.setBounds(115, 155, 565, 75);

		rebootButton.setText("REBOOT");
		rebootButton.setFont(rebootButton.getFont().deriveFont(  rebootButton.getFont().getStyle() | Font.BOLD));
		// Stays disabled until actionPerformed sees a completed or failed status.
		rebootButton.setEnabled(false);
		 
		rebootButton.setBackground(Color.lightGray);
		rebootButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rebootButtonActionPerformed(e);
			}
		});
		panel.add(rebootButton);
		rebootButton.setBounds(320, 325, 130, 60);

		lblLogoVersion.setHorizontalAlignment(SwingConstants.CENTER);
		lblLogoVersion.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/recovery/LogoC5GAlone.png")));
		panel.add(lblLogoVersion);
		lblLogoVersion.setBounds(280, 40, 230, 80);
		
		contentPane.add(panel, BorderLayout.CENTER);

		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Returns true if this is not running on Windows
	 * @return true if the software is running on linux (TP one)
	 */
	private boolean isTP()
	{
		// Any os.name containing Windows counts as non-TP; every other OS counts as TP.
		if (System.getProperty("os.name").indexOf("Windows") >= 0 )
		{
			return false;
		}
		
		return true;
	}
	
	public static void main(String[] args) 
	{
		Recovery inst = new Recovery();
		inst.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) 
	{
		if(e==null)
			return;
		
		// Only timer ticks update the display, and the message is rebuilt from download_status on
		// every tick.
		if (e.getSource() == tm) 
		{		
			String messg = "";
			
			switch(download_status)
			{
				case DW_STATUS_NOT_STARTED:
					messg = "Automatic recovery is starting ...";				
				break;
				case DW_STATUS_STARTED:
					messg = "Recovery in progress...";
					// Switches the bar to indeterminate once; later ticks skip the call.
					if (!jProgressBar.isIndeterminate()) {
						jProgressBar.setIndeterminate(true);
					}
				break;
				case DW_STATUS_COMPLETED:
					messg = "Recovery completed successfully.<BR>Please press reboot";
					jProgressBar.setIndeterminate(false);
					jProgressBar.setValue(100);
					//re-enable the reboot button
					rebootButton.setEnabled(true);
					rebootButton.setBackground(Color.white);
					
				break;
				case DW_STATUS_FAILED:
					messg = "Recovery failed";
					//re-enable the reboot button
					rebootButton.setEnabled(true);
					rebootButton.setBackground(Color.white);
				break;
				case DW_WAIT_CONTROLLER:
					messg = "Contacting controller...";
				break;
			}
			
			// Wrapping the text in HTML makes the BR in the completed message render as a line
			// break.
			lblMessage.setText("<HTML>" + messg + "</HTML>");
			lblMessage.revalidate();
			jProgressBar.revalidate();
		}
	}

	private void downloadViaFTP()
	{
		// The blocking ping and download run off the Swing thread, so timer ticks can keep showing
		// the status.
		Thread t = new Thread()
		{
			public void run()
			{
				try
				{
					byte[] buffer = new byte[4096];
					int len=0;

					InputStream is = null;
					FileOutputStream fos = null;		
					
					// The status shows waiting while pinging, becomes not started once the
					// controller answers, and becomes started after the remote stream and local
					// file are open.
					download_status = DW_WAIT_CONTROLLER;
					if (waitControlReachable())
					{
						download_status = DW_STATUS_NOT_STARTED;
						
						//check if the directory exist
						File fenretroDir = new File(PATH_ROOT_TP);
						// A failed mkdir is only logged. The FileOutputStream below then throws,
						// which leads to FAILED.
						if(!fenretroDir.exists())
						{
							//if not create
							if(fenretroDir.mkdir()==false)
							{
								System.out.println("Unable to create directory " + PATH_ROOT_TP);
							}
						}
						
						File tp5File = new File(PATH_ROOT_TP5_TAR_GZ);
						// The old archive is deleted first. A failed delete is only logged, and
						// opening the FileOutputStream truncates the file anyway.
						if (tp5File.exists())
						{
							if (tp5File.delete() == false)
							{
								System.out.println("Unable to delete file " + PATH_ROOT_TP5_TAR_GZ);
							}
						}
						tp5File = null;
						URL url = new URL("ftp://ftpuser:*******@" + CRC_IP_ADDRESS + "/../LD:/TP/tp5.tar.gz");
						System.out.println("Downloading ...");
		
						System.out.println("START COPY");
						
						URLConnection urlConn = url.openConnection();//connect
						is = urlConn.getInputStream();               //get connection inputstream
						fos = new FileOutputStream("/root/TP/tp5.tar.gz");   //open outputstream to local file
			
						download_status = DW_STATUS_STARTED;
						
						// Copies until read returns -1 at end of stream. With a non-empty buffer,
						// InputStream.read blocks instead of returning 0.
						while((len = is.read(buffer)) > 0){           //look for available data from inputstream
							fos.write(buffer, 0, len);                  //write downloaded bytes from file into local file 
							fos.flush();
						}
	
						fos.flush();
						is.close();
						fos.close();
						System.out.println("END");
						// Reached only after the whole stream is copied and both streams are
						// closed.
						download_status = DW_STATUS_COMPLETED;
					}
				}
				catch(Exception e)
				{
					// Any exception, from connecting, reading or writing, sets FAILED, which
					// enables the reboot button.
					System.out.println("[Recovery.DownloadViaFTP] Exception:" + e.getMessage());
					download_status = DW_STATUS_FAILED;
				}
			}

			private boolean waitControlReachable()
			{
				// Waits for 5 consecutive successful pings, and any failed ping resets the count
				// to 0. The loop can therefore run indefinitely and returns true whenever it
				// returns. Each attempt takes up to 3500 ms plus a 500 ms pause. Example: + + . +
				// + + + + ends at the fifth + after the dot.
				int pings = 0;
				boolean controlReachable = false;
				
				System.out.print("Pinging " + CRC_IP_ADDRESS + "...");
				
				while(pings < 5)
				{
					try
					{
						// If the lookup throws, controlReachable keeps its value from the previous
						// attempt.
						controlReachable = InetAddress.getByName(CRC_IP_ADDRESS).isReachable(3500);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					if(controlReachable)
					{
						System.out.print("+");
						pings++;
					}
					else
					{
						System.out.print(".");
						pings = 0;
					}
						
					try
					{
						Thread.sleep(500);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				
				System.out.println(" OK!");
				
				return controlReachable;
			}
		};
	
		// The constructor returns right after this start, leaving the thread to update
		// download_status for the timer.
		t.start();
	}

	private javax.swing.JPanel panel;
	private javax.swing.JProgressBar jProgressBar;
	private javax.swing.JLabel lblMessage;
	private javax.swing.JButton rebootButton;
	private javax.swing.JLabel lblLogoVersion;

}
