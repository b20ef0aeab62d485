/*
 * Copies a software file named by an Updater from the controller's LD:/TP/ area to /root/TP/,
 * verifies it by MD5 and then asks the controller to restart, showing progress on a label and a
 * progress bar. onOpen builds the Updater, and onShow either starts a one-second countdown Timer
 * or starts the background update thread straight away. The update thread writes its progress into
 * the shared fields updateStatus, updatePerc and updateError, and requestData reads them to
 * refresh the label and bar. The file is written under a .tmp name and moved to its final name
 * only after the checksum matches. Off the TP platform, the copy and the check are simulated with
 * sleeps.
 */
package com.fenretro.pages.setup.updatesoftware;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPfile;
import com.fenretro.lib.network.cedp.EDPlundata;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.PlatformInformation;
import com.fenretro.lib.util.Sleep;
import com.fenretro.lib.util.TPVersions;
import com.fenretro.lib.util.Updater;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class PageUpdateSoftware extends AbstractPage implements ActionListener, TPButtonListener {

	// Nome del boudle da utilizzare per la tracuzione della pagina
	// Il nome e' la concatenazione del nome della classe (PageUpdateSoftware)
	// con qualifier derivato dalla lingua (es. _it).
	// Se non come lingua prefedita verra' utilizzato il file con la traduzione
	//  di default (in assenza di qualificatori di lingua)
	public static final String I18N_BOUNDLE = "PageUpdateSoftware";
	
	/**
	 * Menu position of the cancel command added in countdown mode; the same position is disabled
	 * when the countdown ends, and its id is matched in onButtonEvent.
	 */
	private static final int POS_CANCEL = 7;
	private static final String ID_CANCEL = "DEFAULT_CANCEL"; 
	
	/**
	 * Seconds counted down before the update starts. The label is shown while nCountDown >= 0, so
	 * a start value of 15 shows 16 ticks (15 down to 0), and the thread starts on the 17th tick,
	 * about 17 seconds after onShow.
	 */
	public static final int COUNTDOWN = 15;

	private int nCountDown = COUNTDOWN;
	private boolean withCountDown = false;
	/**
	 * Delivers its ticks to actionPerformed, which tells them apart from other events by comparing
	 * the event source.
	 */
	private Timer countDownTimer = new Timer(1000, this);
	private transient Updater updater;
	/**
	 * Written by the update thread and read by requestData; while it is UNKNOWN, requestData
	 * changes nothing on screen.
	 */
	private int updateStatus = UPDATE_STATUS_UNKNOWN;

	private static final int UPDATE_STATUS_UNKNOWN          = -1;
	private static final int UPDATE_STATUS_IN_PROGRESS      = 1;
	private static final int UPDATE_STATUS_TERMINATED_OK    = 2;
	private static final int UPDATE_STATUS_TERMINATED_FAILED= 3;
	private static final int UPDATE_STATUS_NOT_NEEDED       = 4;

	/**
	 * Declared volatile so that values written by the update thread are visible to the thread that
	 * runs requestData.
	 */
	private volatile int updatePerc = 0;
	private volatile String updateError = "";	

	/**
	 * Runs the whole update once started and reads updater, so onOpen must have run before onShow
	 * or the countdown starts it.
	 */
	private transient Thread updateThread = new Thread() {

		@Override
		public void run() {
			try {
		    	Controller co = MainCEDPHandler.getSystemConnection();		    	
		    	
		    	updatePerc = 0;
		    	updateStatus = UPDATE_STATUS_IN_PROGRESS;
		    	updateError = "";
		    	if (updater.updateNeeded()) {
		    		
		    		// Before any copying, logs the current version with its build number and the
		    		// version offered by updater.
		    		CEDPUtilities.logError(co, 33029257, 2, 4096, new String[] { TPVersions.getTPVersionAndBuildNumber(), updater.getVersion()});
		    		
		    		String source = "LD:/TP/" + updater.getFileName();
		    		String finalDestination = "/root/TP/" + updater.getFileName();
		    		String tempDestination = finalDestination + ".tmp";	// Copio il l file col nome temporaneo e solo
		    																												//  in caso contorllo OK lo rinomino col nome corretto	    		

		    		// Copio il file per poterlo controllare
		    		if (copyFile(co, source, tempDestination, updater.getFileName())) {
		    			// On a mismatch the temporary copy is removed, so the final file name is
		    			// written only in the success branch.
		    			if (!isChecksumCorrect(tempDestination, updater.getChecksum())) {
		    				updateStatus = UPDATE_STATUS_TERMINATED_FAILED;
                            updateError = get("FAILURE") + " (Checksum error)";
                            CEDPUtilities.logError(co, 33029259, 2, 4096, new String[] { get("FAILURE") });		    		
		    				deleteFile(tempDestination);
		    			} else {
		    				updateStatus = UPDATE_STATUS_TERMINATED_OK;		    			
		    				updateError = "";
		    				CEDPUtilities.logError(co, 33029259, 2, 4096, new String[] { get("SUCCESS") });
		    				renameFile(tempDestination, finalDestination);
		    			}		    			
		    		} else {
		    			updateStatus = UPDATE_STATUS_TERMINATED_FAILED;
		    			updateError = get("FAILURE") + " (Copy file error)";		    			
		    			CEDPUtilities.logError(co, 33029259, 2, 4096, new String[] { get("FAILURE") });
		    			deleteFile(tempDestination);
		    		}		    		
		    	} else {
		    		updateStatus = UPDATE_STATUS_NOT_NEEDED;		    			
		    		updateError = "- TP Update not needed.";
		    	}
			} catch (Exception e) {
				getLogger().severe(e.getMessage());			
				updateError = get("FAILURE");
				updateStatus = UPDATE_STATUS_TERMINATED_FAILED;
			}
		}

		// renameTo reports failure through its boolean result rather than an exception; the catch
		// only logs exceptions thrown by the call itself.
		private void renameFile(String sourceName, String destName) {
			try {
				new File(sourceName).renameTo(new File(destName));
			} catch (Exception e) {
				getLogger().severe( e.getMessage());				
			}
		}

		private void deleteFile(String destination) {
			try {
				new File(destination).delete();
			} catch (Exception e) {
				getLogger().severe(e.getMessage());
			}
		}

		// Reads the source through a controller Lun in 16 KB blocks, writes the blocks to the
		// local destination and updates updatePerc from the source size. It returns false when the
		// file entry is missing or a write fails. Off TP it only advances updatePerc by 10 every
		// 500 ms, reaching 100 after ten steps, about 5 seconds.
		private boolean copyFile(Controller co, String source, String destination, String xmlFileName) {
			if (!PlatformInformation.isTP()) {
				updatePerc = 0;
				while (updatePerc < 100) {
					updatePerc += 10;
					com.fenretro.lib.util.Sleep.millisecondi(500);
				}
				return true;
			}
			
			long size = 0L;
			
			// Rimuovo il file di destinazione (se presente)
			deleteFile(destination);

			// Determino la dimensione del file sorgente
			EDPfile edpf = TPCEDPFile.getFileEntry(co, "LD:/TP/" + xmlFileName);
			if (edpf == null) {
				return false;
			} else {
				// Field 5 of the file entry is used as the source size in bytes, the divisor for
				// the progress percentage; a size of 0 leaves updatePerc at 0.
				size = edpf.value[5].getInt().value;
			}
			
			// Copio il file
			EDPValue val = null;
			MessageParameters mp = null;
			mp = new MessageParameters();
			mp.m_Asynchronous = false; 
			mp.m_Timeout = -1;
			mp.m_SynchronizedTimeout = 0;
			mp.m_Id = "LUN_OPEN";
			Lun lun = co.createLun(source, "r", Integer.MIN_VALUE, false);
			if (lun == null) {
				return true;
			}
			val = lun.open(mp);
			if (lun.isOpen()) {

				long numBlocksWritten = 0;

				try {
					FileOutputStream fos = null;

					fos = new FileOutputStream(destination);

					EDPlundata receive = new EDPlundata();
					boolean error = false;
					receive.m_Offset = 0;
					receive.m_NumBytes = 16 * 1024;
					receive.m_Bytes = new byte[receive.m_NumBytes];
					mp.m_Id = "LUN_DATA";
					// The loop ends when a read returns null, a status, or zero bytes; a write
					// exception sets error instead.
					while (!error) {
						val = lun.read(receive, mp);
						if (val != null) {
							if ((val.getStatus() == null) && (val.getLundata().m_NumBytes != 0)) {
								try {
									fos.flush();
									fos.write(val.getLundata().m_Bytes, 0, val.getLundata().m_NumBytes);
									numBlocksWritten += val.getLundata().m_Bytes.length;
									if (size > 0) {
										// Example: with size 100000, three blocks add 3 × 16384 =
										// 49152, so updatePerc = 4915200 / 100000 = 49. Each block
										// adds the whole buffer length, and the cap keeps the
										// value at 100 once the count passes size.
										updatePerc = (int) ((numBlocksWritten * 100) / size);
										if (updatePerc > 100) {
											updatePerc = 100;
										}
									}
									com.fenretro.lib.util.Sleep.millisecondi(5);
								} catch (Exception ex) {
									error = true;
									getLogger().severe("[UpdateSoftware.copy] (write - flush) Exception ["+ex.getClass().getName()+"]: "+ ex.getMessage());
								}
							} else {
								break;
							}
						} else {
							break;
						}
					} //while (!error)

					// The stream is closed after both a normal end and a write error, and only
					// then does an error return false.
					fos.close();
					if (error) {
						return false;
					}
				} catch (IOException ioe) {
					getLogger().severe("[UpdateSoftware.copy] IOException: "+ ioe.getMessage());
					return false;
				} catch (Exception e) {
					getLogger().severe("[UpdateSoftware.copy] Exception: "+ e.getMessage());
					return false;
				}
			}

			lun.close(mp);
			lun = null;
			return true;			
		}	    	

		// Hashes the local copy with MD5 in 8 KB chunks and compares the lowercase hex result with
		// the expected checksum ignoring case, so an uppercase expected value also matches. Any
		// exception yields false. Off TP it waits 4 seconds and returns true.
		private boolean isChecksumCorrect(String fileName, String xmlChecksum) {

			if (!PlatformInformation.isTP()) {
				com.fenretro.lib.util.Sleep.secondi(4);
				return true;
			}

			boolean isOK = false;

			try {
				File f = new File(fileName);
				FileInputStream fis = new FileInputStream(f);
				BufferedInputStream bis = new BufferedInputStream(fis);

				MessageDigest md = MessageDigest.getInstance("MD5");

				int read = 0;
				byte[] buffer = new byte[8192];
				
				md.reset(); // Reset the digest. Should be called anytime before invoking digest or update

				// Reading stops at end of stream, where read returns -1.
				while ((read = fis.read(buffer)) > 0) {
					try {
						md.update(buffer, 0, read); // Update the digest with the specified array of bytes
					} catch (Exception ex) {
						break;
					}					
				}

				bis.close();
				fis.close();

				String md5 = convertToHex(md.digest()); // Calculate the digest as a byte array.
				if (md5.equalsIgnoreCase(xmlChecksum)) {
					isOK = true;
				}

			} catch (Exception e) {
				System.err.println("[UpdateSoftware.isChecksumOk] Exception: " + e.getMessage());
			}

			return isOK;

		}

		// Emits two lowercase hex digits per byte, high nibble first. For byte 0xA3 (-93), the int
		// promotion sign-extends it, and the unsigned shift plus the 0x0F mask give 10, which
		// becomes 'a'; the low mask gives 3, which becomes '3'. A 16-byte MD5 digest therefore
		// becomes 32 characters.
		private String convertToHex(byte[] data) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < data.length; i++) {
				int halfbyte = (data[i] >>> 4) & 0x0F;
				int two_halfs = 0;
				// Runs exactly twice: two_halfs++ < 1 compares 0 after the first pass (true) and 1
				// after the second (false).
				do {
					if ((0 <= halfbyte) && (halfbyte <= 9)) {
						buf.append((char) ('0' + halfbyte));
					} else {
						buf.append((char) ('a' + (halfbyte - 10)));
					}
					halfbyte = data[i] & 0x0F;
				} while (two_halfs++ < 1);
			}
			return buf.toString();
		}		

	};
	
	private JLabel message;
	private JProgressBar progressBar;
	
	/**
	 * Creates new form PageUpdateSoftware
	 */
	public PageUpdateSoftware() {
		initComponents();
		
		if (!PlatformInformation.isTP()) {
			nCountDown = 5;
		}

	}

	private void initComponents() {

		message = new JLabel();
		progressBar = new JProgressBar();

		message.setFont(message.getFont().deriveFont(message.getFont().getSize() + 4f));
			        
        // Both components stretch horizontally from a preferred width of 702. Vertically the label
        // is fixed at 55 and the bar at 29 pixels, with fixed gaps above each and a growable gap
        // below.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup()
                    .addComponent(progressBar, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
                    .addComponent(message, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addGap(52, 52, 52)
                .addComponent(message, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .addGap(45, 45, 45)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(199, Short.MAX_VALUE))
        );
        
    }

	@Override
	public void initComponentsI18n() {
	}
	
	/**
	 * Must be set before onShow; when false, the update starts as soon as the page is shown.
	 */
	public void setWithCountDown(boolean withCountDown) {
		this.withCountDown = withCountDown;
	}

	/**
	 * Creates the Updater that the update thread and requestData both read, then sets priority and
	 * name on the thread, which has not been started yet.
	 */
	@Override
	public void onOpen() {
    	Controller co = MainCEDPHandler.getSystemConnection();
		updater = new Updater(co);

		updateThread.setPriority(Thread.MIN_PRIORITY);
		updateThread.setName("UPDATE THREAD");
	}
	
	@Override
	public void onShow() {
		if (withCountDown) {
			// In countdown mode the cancel command is placed at POS_CANCEL using this page's
			// bundle, and its events are routed to onButtonEvent.
			defaultMenuData.setBundle(I18N_BOUNDLE);
			defaultMenuData.setCommand(POS_CANCEL, ID_CANCEL, this);
			countDownTimer.start();
		} else {
			updateThread.start();
		}
	}

	@Override
    public void actionPerformed(ActionEvent e) {
		if (e.getSource() == countDownTimer) {
			if (nCountDown >= 0) {
				message.setText( get("AUTO_UPDATE_INTO") +" "+ nCountDown + " sec.");
				message.setForeground(FenretroColors.BLACK);
				progressBar.setValue(0);
				nCountDown--;
			} else {
				// After the last tick, the timer is stopped and the cancel command disabled before
				// the thread starts, so cancel is no longer offered during the copy.
				countDownTimer.stop();
				defaultMenuData.setEnabled(POS_CANCEL, false);
				
				updateThread.start();								
			}
		}
	}
	
	@Override
	public void requestData() {
		String msg;
		if (updateStatus == UPDATE_STATUS_IN_PROGRESS) {
			// Example of the text shown during the copy: the UPDATING text followed by the file
			// name and the percentage, such as "(name 49%)". The bar shows the same percentage.
			msg = get("UPDATING") +" ("+ updater.getFileName() +" "+ updatePerc +"%)";			
			message.setText("<html>" + msg + "</html>");
			message.setForeground(FenretroColors.BLACK);			
			progressBar.setValue(updatePerc);
		} else if (updateStatus == UPDATE_STATUS_TERMINATED_OK || updateStatus == UPDATE_STATUS_NOT_NEEDED) {
			msg = get("AGGIORNAMENTO_CONCLUSO_CORRETTAMENTE");
			if (updateStatus == UPDATE_STATUS_NOT_NEEDED) {
				msg += " "+ updateError;
			}
			message.setText("<html>" + msg + "</html>");
			message.setForeground(FenretroColors.BLACK);
			progressBar.setValue(100);
			
			// Once the final text is set, this call blocks for 3 seconds before an asynchronous
			// restart request is sent on the system connection.
			Sleep.secondi(3);
			
			// Invio il comando di riavvio asincrono
			MessageParameters mpAsync = new MessageParameters();
			mpAsync.m_Asynchronous = true;
			MainCEDPHandler.getSystemConnection().restart(mpAsync, 1);

		} else if (updateStatus == UPDATE_STATUS_TERMINATED_FAILED) {
			// On failure the bar keeps its last value, and updateError says whether the copy or
			// the checksum failed.
			msg = get("AGGIORNAMENTO_AUTOMATICO_FALLITO")+" "+ updateError;
			message.setText("<html>" + msg + "</html>");
			message.setForeground(FenretroColors.RED);
		}
	}

	@Override
	public int getThreadMillis() {
		return 500;
	}
	
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 are acted on. For the cancel command, the countdown is stopped
		// and the page closed, so the update thread is not started.
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			String ac = e.getActionCommand();
			if (ID_CANCEL.equals(ac)) {
				countDownTimer.stop();
				closeMe();
			}
		}
	}

	/**
	 * Returns a new Updater on the system connection, separate from the instance this page builds
	 * in onOpen.
	 */
	public static Updater getUpdater() {
    	Controller co = MainCEDPHandler.getSystemConnection();
		return new Updater(co);
	}


}
