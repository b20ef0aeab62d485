package com.fenretro.pages.service.usbcommand;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.OSCommands;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.commondialog.PageMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * This class implement PageUsbCommand. A page that allows to check and repair a possibly damaged file system of an USB stick.
 */
public class PageUsbCommand extends AbstractPage{

	/**
	 * Error returned to the UI when USB storage is mounted on TP 
	 */
	public static final int ERR_DEVICE_MOUNTED = -2;	
	
	/* Position of soft-key callbacks */
	private static final int POS_ABORT = 0;
	
	/***
	 * CONSTANTS: Soft-key callback commands
	 *******/
	private static final String CMD_ABORT = "DEFAULT_ABORT";
	
	/***************
	 * Return codes of the file system check:
    0 = no errors
    1 = errors found and corrected
    2 = errors corrected, the device must be rebooted
    4 = errors not corrected
    6 = device not found
    143 = check aborted
	 ****************/
	/**
	 * The specified device was not found on the USB file system
	 */
	private static final int ERROR_DEVICE_NOT_FOUND = 6;

	/* Flag to signal if the page is running */
	private boolean isRunning = false;

	/**
	 * This is the page constructor
	 */
	public PageUsbCommand (){
		initComponents();
		updateSoftkeys();
		message.setText(get("WELCOME_MESSAGE"));
		// The abort soft-key passes closePage=false, so confirming an abort stops the check but
		// leaves the page open.
		defaultMenuData.setCommand(POS_ABORT, CMD_ABORT, new TPButtonListener() {
						
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				// Only event types 3 and 4 act; every other button event type is ignored.
				if(e.getEventType() == 3 || e.getEventType() == 4){
					boolean closePage = false;
					askAbortProcess(closePage);					
				}
				
			}
		});
	}

	private void btnExecuteOnButtonEvent(TPButtonEvent e) {
		
		//Button pressed event
		if(e.getEventType() == 3 || e.getEventType() == 4){
			//Check if TX is mounted on TP before proceeding
			if(!isTxMounted()){
				//Start a thread to execute the command		
				if(progressbarTimer != null && !isRunning){
					// Mark the page running before the worker starts so a second press is ignored
					isRunning = true;
					updateSoftkeys();
					// The check runs on its own thread because usbFileSystemCheck only returns
					// once the check ends. This leaves the event thread free for the 300 ms
					// progress timer.
					Thread executionThread = new Thread(){					
						@Override
						public void run() {							
							executeCommand();					
						}					
					};
					//Start the USB file system check
					executionThread.start();
					//Start the progress bar timer
					progressbarTimer.start();
				}
			}else{
				// -2 lies outside the check's own return codes, so this result can never be
				// mistaken for one of them.
				updateCommandResult(ERR_DEVICE_MOUNTED);
			}
		}

	}
	
	private boolean isTxMounted(){
		// The stick counts as mounted only when the device list holds the exact entry "TX:".
		Vector<String> devList = CEDPUtilities.getDevicesList(MainCEDPHandler.getSystemConnection(), 16); 
		return devList != null && devList.contains("TX:");
	}

	/**
	 * Regulate soft-keys state according to the running flag
	 */
	private void updateSoftkeys(){
		// Execute button is disabled and abort soft-key enabled while the command is running
		btnExecute.setEnabled(!isRunning);
		defaultMenuData.setEnabled(POS_ABORT, isRunning);	
	}

	/**
	 * Ask for abort the current process
	 */
	private void askAbortProcess(final boolean closePage){
		if(isRunning){
			// The check keeps running while the confirmation dialog is open.
			showMessage(get("ABORT_COMMAND"), 2, new PageFrameListener() {
				
				@Override
				public void onFrameOpen(PageFrame frame) {
				}
				
				@Override
				public void onFrameClosed(PageFrame frame) {					
					AbstractPage page = frame.getPageAt(0);
					if (page instanceof PageMessage) {
						// Only exit code 104 from the message page aborts; any other way of
						// closing the dialog leaves the check running and the page open.
						if (((PageMessage) page).getExitCode() == 104) {
							//Abort the running check
							OSCommands.abortUsbFileSystemCheck();
							//Close the page
							if(closePage){
								closeMe();
							}
						}
					}
					
				}
			});
		}else{
			// With nothing running there is nothing to confirm, so the page closes at once.
			if(closePage){
				closeMe();
			}
		}
	}
	
	/**
	 * Execute USB file system check command
	 */
	private void executeCommand(){
		// The flag and soft-keys are set from the worker thread, before the first device is tried.
		isRunning = true;
		updateSoftkeys();
		//Will update the page when the command is completed
		int retCode =-1;
		/* Try to check all the possible device -> sda1, sdb1, sdc1, sdd1
		 * The loop is done till the device is found
		 */
		String[] device= {"sda1", "sdb1", "sdc1", "sdd1"};
		int counter=0;
		// Devices are tried in order until one returns a code other than 6. For example, sda1
		// returns 6 and sdb1 returns 0, so two checks run and the result is 0. If all four return
		// 6, the loop ends with 6 and "device not found" is shown.
		do{
			getLogger().severe("Device: "+device[counter]);
			retCode = OSCommands.usbFileSystemCheck(device[counter]);
			counter++;
		}while(retCode == ERROR_DEVICE_NOT_FOUND && counter < device.length);
		
		// The result is shown before isRunning is cleared, so Execute becomes usable only after
		// the message is final.
		updateCommandResult(retCode);
	
		isRunning = false;
		updateSoftkeys();
	}
	
	/**
	 * Update the screen elements to communicate the result of the operation.
	 * @param retCode the return code of the executed command
	 * 0 no errors; 
	 * 1 errors found and fixed;
	 * 2 reboot required;	*/
	private void updateCommandResult(int retCode){
		//Stop progress bar timer if it is running
		if(progressbarTimer.isRunning()){
			// The timer must stop first. Otherwise its next tick would set the bar back to
			// indeterminate and overwrite the result text with the progress text.
			progressbarTimer.stop();
		}
		
		int progressValue=0;
		String messageText=get("COMMAND_COMPLETED");
		switch (retCode) {
		case 0: messageText+=get("NO_ERROR"); 
			progressValue=100; // Success
			break;
		case 1: messageText+=get("ERROR_CORRECTED");
			progressValue=100; // Success
			break;
		case 4: messageText+=get("ERROR_NOT_CORRECTED");
			progressValue=100; // Operation completed
			break;
		// Codes 6, 143, ERR_DEVICE_MOUNTED and unknown codes replace the "completed" prefix; the
		// other codes append to it.
		case ERROR_DEVICE_NOT_FOUND: messageText=get("DEVICE_NOT_FOUND");
			progressValue=0;
			break;
		case 2: messageText+=get("REBOOT_DEVICE");
			progressValue=100; // Operation completed
			break;
			
		//More commands result
		case 143: 
			messageText=get("COMMAND_ABORTED"); //In this case the text message is replaced by the abort message
			getLogger().severe("### USB check procedure ABORTED ###");
			progressValue=33;
			break;
		case ERR_DEVICE_MOUNTED:
			messageText=get("DEVICE_MOUNTED"); //In this case the text message is replaced by the device mounted message
			progressValue=0;
			break;			
		default:
			messageText=get("UNKNOWN_ERROR");
			progressValue=0;
			break;
		}
		
		message.setText(messageText);
		// The bar leaves indeterminate mode so that the fixed value set next is the one displayed.
		progressBar.setIndeterminate(false);
		progressBar.setValue(progressValue);
		
	}
	
	/**
	 * Override the close button event, when that will be pressed the command will be aborted
	 * IMPORTANT: return false to block the close event
	 */	
	@Override
	public boolean onCloseButton(){
		//Ask for Abort the process and close the page
		askAbortProcess(true);
		// Returning false blocks the framework close. The page closes only through
		// askAbortProcess, either directly or after a confirmed abort.
		return false;
	}
	

	/***
	 * Start the progress bar and update the message
	 *
	 */
	Timer progressbarTimer = new Timer(300, new ActionListener() {
        // Fires on the event thread every 300 ms from Execute until updateCommandResult stops it.
        // Being a field initializer, the timer already exists when the constructor body runs.
        @Override
        public void actionPerformed(ActionEvent event) {
        	//Update message until it is finished
        	String msg=get("FS_CHECK_PROGRESS");
			//Start the progress bar simulation							
			if(!progressBar.isIndeterminate()){
				progressBar.setIndeterminate(true);
			}
			progressBar.revalidate();
			
			//Update the label
			if(!message.getText().equals(msg)){
				// The label is rewritten only when it differs, so after the first tick later ticks
				// leave it alone.
				message.setText(msg);
				message.revalidate();
			}
			
			
        }
    });
	
	private void initComponents() {
		message = new JLabel();
		progressBar = new JProgressBar();
		btnExecute = new TPButton();

		//======== this ========

		//---- message ----
		message.setFont(message.getFont().deriveFont(message.getFont().getSize() + 4f));

		//---- btnExecute ----
		btnExecute.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png")));
		btnExecute.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png")));
		btnExecute.setHorizontalAlignment(SwingConstants.CENTER);
		btnExecute.setFocusable(false);
		btnExecute.setImageAlignement(8);
		btnExecute.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericDisabled.png")));
		btnExecute.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				btnExecuteOnButtonEvent(e);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup()
						.addComponent(message, GroupLayout.PREFERRED_SIZE, 710, GroupLayout.PREFERRED_SIZE)
						.addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 710, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(btnExecute, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
					.addGap(328, 328, 328))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addGap(52, 52, 52)
					.addComponent(message, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
					.addGap(45, 45, 45)
					.addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
					.addGap(66, 66, 66)
					.addComponent(btnExecute, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(77, Short.MAX_VALUE))
		);
		// Runs last because it sets the text of btnExecute, which must already exist.
		initComponentsI18n();
	}

	/* (non-Javadoc)
	 * @see com.fenretro.core.AbstractPage#initComponentsI18n()
	 */
	@Override
	public void initComponentsI18n() {
		ResourceBundle tpBundle = TPResourceBundle.getBundle("com.fenretro.properties.PageUsbCommand");
		btnExecute.setText(TPResourceBundle.get(tpBundle, "COMMAND_EXECUTE"));
	}

	private JLabel message;
	private JProgressBar progressBar;
	private TPButton btnExecute;

}
