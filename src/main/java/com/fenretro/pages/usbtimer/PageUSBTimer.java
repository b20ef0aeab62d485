/*
 * Measures two wall-clock delays after the start button is pressed. usbPlugged shows in label1 the
 * time until a USB device is plugged, and dispatchKeyEvent shows in label2 the time until a Pause
 * key is seen. While startTime is non-zero, requestData keeps overwriting label1 with the running
 * time, so label1 counts up until the plug event freezes it and clears startTime. The page adds
 * itself as a USB listener and as a global key dispatcher when shown, and removes both when
 * hidden. The two chip buttons both send a transmit-enable request over the system connection.
 */
package com.fenretro.pages.usbtimer;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.TPUsbHandler;
import com.fenretro.lib.util.TPUsbListener;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * USB Timer test page
 * <p>
 * This page helps to measure the response time of USB events
 */
public class PageUSBTimer extends AbstractPage implements TPUsbListener, KeyEventDispatcher
{
	public PageUSBTimer()
	{
		initComponents();
	}
	
	@Override
	public void onOpen() 
	{
		// Adds the key dispatcher when the page opens; onClose removes it with the same
		// KeyboardFocusManager.
		KeyboardFocusManager keyManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();	
		keyManager.addKeyEventDispatcher(this);
	}
	
	@Override
	public void onClose() 
	{
		KeyboardFocusManager keyManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();	
		keyManager.removeKeyEventDispatcher(this);
	}

	@Override
	public void onShow() {
		super.onShow();
		// Paired with removeUsbListener in onHide, so plug events arrive only between show and
		// hide.
		TPUsbHandler.addUsbListener(this);
		
		KeyboardFocusManager keyManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		keyManager.addKeyEventDispatcher(this);
	}

	@Override
	public void onHide() {
		super.onHide();
		TPUsbHandler.removeUsbListener(this);
		
		KeyboardFocusManager keyManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		keyManager.removeKeyEventDispatcher(this);
	}
	
	//the time from where the button has been pushed
	private long startTime=0;
	
	private void tPButton1OnButtonEvent(TPButtonEvent e)
	{
		// Event type 1 starts a measurement. Both labels are reset by formatting a Date of 0 ms,
		// and then startTime is set, which makes requestData start refreshing label1.
		if(e.getEventType()==1)
		{
			label1.setText(TPFormatter.getFormattedTime(new Date(0), true));
			label2.setText(TPFormatter.getFormattedTime(new Date(0), true));
			
			// A non-zero startTime is the running flag tested by usbPlugged, requestData and
			// dispatchKeyEvent.
			startTime = System.currentTimeMillis();
		}
	}

	private void tPButton2OnButtonEvent(TPButtonEvent e)
	{
		// Only event type 3 sends the request, and each call passes a new, empty
		// MessageParameters. Both tPButton2 and tPButton3 route here.
		if(e.getEventType()==3)
		{
			MainCEDPHandler.getSystemConnection().setTXEnabled(true, new MessageParameters());
		}
	}
	
	/**
	 * When a USB device is plugged, stop the timer and show the time elapsed
	 * since the start button was pushed
	 */
	@Override
	public void usbPlugged(int deviceId)
	{
		// The end time is read before the check, so the measurement does not include the label
		// update. If startTime is 0 (not started, or already stopped by an earlier plug), the
		// event is ignored. Example: start at 10000 ms and plug at 10350 ms, so label1 shows a
		// Date of 350 ms. startTime then goes back to 0, which stops requestData refreshes and
		// further label2 updates.
		long endTime = System.currentTimeMillis();
		if(startTime>0)
		{
			label1.setText(TPFormatter.getFormattedTime(new Date(endTime-startTime), true));
			startTime = 0;
		}
	}

	@Override
	public void usbUnPlugged(int deviceId)
	{
		//not used
	}

	/**
	 * Called periodically to show the elapsed time
	 */
	@Override
	public void requestData()
	{
		//elapsed time since the start button was pushed
		if(startTime>0)
		{
			// Between start and plug, this overwrites label1 with the running time. Once
			// usbPlugged clears startTime, the last value set by usbPlugged stays.
			label1.setText(TPFormatter.getFormattedTime(new Date(System.currentTimeMillis()-startTime), true));
		}
	}

	@Override
	public int getThreadMillis()
	{
		// Fixed 50 ms interval for the periodic requestData calls, so the running display advances
		// in steps of about 50 ms.
		return 50;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		// Reacts only to the Pause key and only while a measurement is running; after a plug has
		// stopped the timer, Pause leaves label2 unchanged. Example: Pause seen 120 ms after start
		// shows 120 ms in label2.
		if((e.getKeyCode()==KeyEvent.VK_PAUSE) && (startTime>0))
		{
			//elapsed time until the key was recognised
			label2.setText(TPFormatter.getFormattedTime(new Date(System.currentTimeMillis()-startTime), true));
		}
		// Returning false lets the key continue to its normal target, so this dispatcher only
		// observes keys and never consumes them.
		return false;
	}
	
	private TPButton tPButton1;
	private JLabel label1;
	private JLabel label2;
	private JLabel label3;
	private JLabel label4;

	private void initComponents() 
	{
		tPButton1 = new TPButton();
		label1 = new JLabel();
		label2 = new JLabel();
		label3 = new JLabel();
		label4 = new JLabel();
		// tPButton2 and tPButton3 are declared at the end of the class but must exist before the
		// layout below references them.
		tPButton2 = new TPButton();
		tPButton3 = new TPButton();

		//======== tPButton1 ========
		{
			tPButton1.setText("start");
			tPButton1.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png")));
			tPButton1.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png")));
			tPButton1.setHorizontalAlignment(SwingConstants.CENTER);
			tPButton1.setFocusable(false);
			// Forwards every event type to tPButton1OnButtonEvent, which filters for type 1.
			tPButton1.addListener(new TPButtonListener() 
			{
				@Override
				public void onButtonEvent(TPButtonEvent e) 
				{
					tPButton1OnButtonEvent(e);
				}
			});
		}

		//======== label1 ========
		{
			label1.setText("0");
			label1.setHorizontalAlignment(SwingConstants.CENTER);
			// label1 is 30 points larger than the default font and label2 is 15 points larger, so
			// the mounting time is the dominant figure.
			label1.setFont(label1.getFont().deriveFont(label1.getFont().getSize() + 30f));
		}

		//======== label2 ========
		{
			label2.setText("0");
			label2.setHorizontalAlignment(SwingConstants.CENTER);
			label2.setFont(label2.getFont().deriveFont(label2.getFont().getSize() + 15f));
		}

		//---- label3 ----
		label3.setText("Mounting Time:");
		label3.setHorizontalAlignment(SwingConstants.RIGHT);

		//---- label4 ----
		label4.setText("Recognition Time:");
		label4.setHorizontalAlignment(SwingConstants.RIGHT);

		//======== tPButton2 ========
		{
			tPButton2.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/chip.png")));
			tPButton2.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/chip.png")));
			tPButton2.addListener(new TPButtonListener() {
				@Override
				public void onButtonEvent(TPButtonEvent e) {
					tPButton2OnButtonEvent(e);
				}
			});
		}

		//======== tPButton3 ========
		{
			tPButton3.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/chip.png")));
			tPButton3.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/chip.png")));
			tPButton3.addListener(new TPButtonListener() {
				@Override
				public void onButtonEvent(TPButtonEvent e) {
					// tPButton3 uses tPButton2's handler, so pressing either button with event
					// type 3 sends the same transmit-enable request.
					tPButton2OnButtonEvent(e);
				}
			});
		}

		// The top row holds start at the left and the two chip buttons at the right. Below it, the
		// right-aligned captions label3 and label4 sit in one column beside the value labels
		// label1 and label2.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addComponent(tPButton1, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 278, Short.MAX_VALUE)
					.addComponent(tPButton3, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
					.addGap(155, 155, 155)
					.addComponent(tPButton2, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
					.addGap(134, 134, 134))
				.addGroup(layout.createSequentialGroup()
					.addGap(43, 43, 43)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addComponent(label3, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
						.addComponent(label4, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addGroup(layout.createParallelGroup()
						.addComponent(label1, GroupLayout.PREFERRED_SIZE, 377, GroupLayout.PREFERRED_SIZE)
						.addComponent(label2, GroupLayout.PREFERRED_SIZE, 377, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(200, Short.MAX_VALUE))
		);
		// Forces label1 and label2 to the same width so their centred times line up.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {label1, label2});
		layout.setVerticalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup()
						.addComponent(tPButton1, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
						.addGroup(layout.createSequentialGroup()
							.addGap(50, 50, 50)
							.addComponent(tPButton2, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
						.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
							.addContainerGap()
							.addComponent(tPButton3, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)))
					.addGap(26, 26, 26)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(label1, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
						.addComponent(label3))
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(label2, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
						.addComponent(label4))
					.addContainerGap(41, Short.MAX_VALUE))
		);
	}

	private TPButton tPButton2;
	private TPButton tPButton3;
}
