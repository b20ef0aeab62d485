/*
 * Shows eight buttons whose icons act as LEDs for controller modes, and sends button presses back
 * to the controller. A Swing timer fires every 750 ms between startMonitoring and stopMonitoring.
 * On each tick, ledManager reads the digital output bytes and the EREC_SETUP string into the
 * boolean flags, and setButtonImage then copies those flags onto the icons. Pressing SYNC writes a
 * changed EREC_SETUP value. Every other command goes to the SpecialKeyInterpreter in the same way
 * as in EditKeysPanel.
 */
package com.fenretro.pages.tpint.virtualkeyboard;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.pages.tpint.TpIntDproCommands;
import com.fenretro.pages.tpint.dpro.Digitals;
import com.fenretro.pages.tpint.dpro.SpecialKeyInterpreter;
import com.fenretro.tp.MainPanel;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class RecSetupPanel extends JPanel implements TPButtonListener, ActionListener {

	// sets assorted H and V gaps between buttons, if needed
	private int vGap = 0;
	private int hGap = 0;

	/**
	 * Kept as fields so setButtonImage can swap each button's icon on every tick.
	 */
	private TPButton fly = null;
	private TPButton xtnd = null;
	private TPButton jntp = null;
	private TPButton pos = null;
	private TPButton circ = null;
	private TPButton lin = null;
	private TPButton jnt = null;
	private TPButton sync = null;

	/**
	 * Written only by ledManager and read only by setButtonImage. Both run from the same timer
	 * tick, so the icons always follow the latest reading.
	 */
	private boolean flyPressed = false;
	private boolean xtndPressed = false;
	private boolean jntpPressed = false;
	private boolean posPressed = false;
	private boolean circPressed = false;
	private boolean linPressed = false;
	private boolean jntPressed = false;
	private boolean syncPressed = false;

	private SpecialKeyInterpreter specialKeyInterpreter = null;

	/**
	 * Static and shared by all buttons. setButtonImage compares icons with equals, which ImageIcon
	 * inherits from Object, so the check only works because these exact instances are the ones
	 * installed.
	 */
	private static ImageIcon imageOn = TPImageIcon.on;
	private static ImageIcon imageOff = TPImageIcon.off;

	/**
	 * Created stopped, with this panel as its listener. Nothing updates until startMonitoring is
	 * called.
	 */
	private Timer ledTimer = new Timer(750, this);

	private Logger log = null;

	public RecSetupPanel(int numRows, int numCols) {
		super(new GridLayout(numRows, numCols));
		log = LogManager.getLogger(this.getClass().getName());
		this.setOpaque(false);

		((GridLayout) getLayout()).setHgap(vGap);
		((GridLayout) getLayout()).setVgap(hGap);

		// create toggle buttons
		fly = createTPVKJToggleButton("FLY", "FLY", true);
		xtnd = createTPVKJToggleButton("XTND", "XTND", true);
		jntp = createTPVKJToggleButton("JNTP", "JNTP", true);
		pos = createTPVKJToggleButton("POS", "POS", true);
		circ = createTPVKJToggleButton("CIRC", "CIRC", true);
		lin = createTPVKJToggleButton("LIN", "LIN", true);
		jnt = createTPVKJToggleButton("JNT", "JNT", true);
		sync = createTPVKJToggleButton("SYNC", "SYNC", true);

		add(fly);
		add(xtnd);
		add(jntp);
		add(pos);
		add(circ);
		add(lin);
		add(jnt);
		add(sync);

	}

	/**
	 * For each button, sets the on or off icon only when the icon shown is not already that one,
	 * so an unchanged state does not call setIcon. It calls equals on getIcon, which works because
	 * every button gets an icon when it is created.
	 */
	public void setButtonImage() {
		ImageIcon currentImage = (ImageIcon) fly.getIcon();
		if(flyPressed) {
			if(currentImage.equals(imageOn) == false) {
				fly.setIcon(imageOn);
			}
		} else {
			if(currentImage.equals(imageOff) == false) {
				fly.setIcon(imageOff);
			}
		}
		currentImage = (ImageIcon) xtnd.getIcon();
		if(xtndPressed) {
			if(currentImage.equals(imageOn) == false) {
				xtnd.setIcon(imageOn);
			}
		} else {
			if(currentImage.equals(imageOff) == false) {
				xtnd.setIcon(imageOff);
			}
		}
		currentImage = (ImageIcon) jntp.getIcon();
		if(jntpPressed) {
			if(currentImage.equals(imageOn) == false) {
				jntp.setIcon(imageOn);
			}
		} else {
			if(currentImage.equals(imageOff) == false) {
				jntp.setIcon(imageOff);
			}
		}
		currentImage = (ImageIcon) pos.getIcon();
		if(posPressed) {
			if(currentImage.equals(imageOn) == false) {
				pos.setIcon(imageOn);
			}
		} else {
			if(currentImage.equals(imageOff) == false) {
				pos.setIcon(imageOff);
			}
		}
		currentImage = (ImageIcon) circ.getIcon();
		if(circPressed) {
			if(currentImage.equals(imageOn) == false) {
				circ.setIcon(imageOn);
			}
		} else {
			if(currentImage.equals(imageOff) == false) {
				circ.setIcon(imageOff);
			}
		}
		currentImage = (ImageIcon) lin.getIcon();
		if(linPressed) {
			if(currentImage.equals(imageOn) == false) {
				lin.setIcon(imageOn);
			}
		} else {
			if(currentImage.equals(imageOff) == false) {
				lin.setIcon(imageOff);
			}
		}
		currentImage = (ImageIcon) jnt.getIcon();
		if(jntPressed) {
			if(currentImage.equals(imageOn) == false) {
				jnt.setIcon(imageOn);
			}
		} else {
			if(currentImage.equals(imageOff) == false) {
				jnt.setIcon(imageOff);
			}
		}
		currentImage = (ImageIcon) sync.getIcon();
		if(syncPressed) {
			if(currentImage.equals(imageOn) == false) {
				sync.setIcon(imageOn);
			}
		} else {
			if(currentImage.equals(imageOff) == false) {
				sync.setIcon(imageOff);
			}
		}
	}

	/**
	 * With withImage true the button starts with the off icon. setButtonImage depends on this,
	 * because it calls equals on the current icon. Each button gets its own border object.
	 */
	private TPButton createTPVKJToggleButton(String caption, String command, boolean withImage) {
		TPButton btn = new TPButton();
		btn.setText(caption);
		btn.setFont(TPFont.virtualKeyboardFont);
		btn.setCommand(command);
		btn.addListener(this);
		if(withImage) {
			btn.setIcon(imageOff);
		}
		btn.setName(command);
		btn.setFocusable(false);
		CompoundBorder border = new CompoundBorder(new EmptyBorder(1, 1, 1, 1), new LineBorder(FenretroColors.BLACK));
		btn.setBorder(border);
		btn.setHorizontalAlignment(SwingConstants.CENTER);
		btn.setBackground(FenretroColors.WHITE);
		btn.setOpaque(true);
		return btn;
	}

	public void onButtonEvent(TPButtonEvent e) {
		TPButton btn = (TPButton) e.getSource();
		String actionCommand = btn.getCommand();
		// check for sync/unsync button
		if ("SYNC".equals(actionCommand)) {
			// only do this if the sync button was pressed
			// otherwise, skip it
			if(e.getEventType() != 1) {
				// Only the press event toggles sync. Without this return, the release event would
				// flip the value a second time.
				return;
			}
			// toggle the sync flag (character 7 of EREC_SETUP) on the controller
			MessageParameters mp = new MessageParameters();
			mp.m_Asynchronous = true;
			// String.getBytes returns a new array, so changing b does not change the stored state.
			// The current value decides the new one, for example 'E' (sync on) is replaced by 'D'.
			byte[] b = MainPanel.getTPSystemState().getEREC_SETUP().getBytes();
			if(isSync()) {
				b[7] = 'D';
			} else {
				b[7] = 'E';
			}
			EDPstr str = new EDPstr(new String(b));
			// The icon is not changed here. The next timer tick reads the sync state again through
			// isSync and updates the SYNC icon then.
			MainCEDPHandler.getSystemConnection().createVariableEntry("EREC_SETUP").setValue(str, mp);
		} else if(actionCommand != null) {
			String special_key_str = TpIntDproCommands.getTpIntDProCommand(actionCommand);
			log.fine("actionCommand: " + actionCommand + " - " + e);

			if (!special_key_str.equals("") && specialKeyInterpreter != null) {
				// check for push (1) and release (3/4)
				if (e.getEventType() == 1) {
					specialKeyInterpreter.specialKeyPressed(special_key_str);
				} else if (e.getEventType() == 3 || e.getEventType() == 4) {
					specialKeyInterpreter.specialKeyReleased(special_key_str);
				}
			}
		} 
	}	

	/**
	 * Only the timer's ticks are handled. ledManager runs first so that setButtonImage draws fresh
	 * flags.
	 */
	public void actionPerformed(ActionEvent ae) {

		// check if event is generated from timer
		if (ae.getSource() instanceof Timer) {
			ledManager();
			setButtonImage();
		}
	}

	// manages on/off state of command buttons
	private void ledManager() {
		// The array needs at least five bytes, because indices 2 to 4 are read. For example, if
		// b[4] is binary 0101, XTND (bit 0) and LIN (bit 2) light up, and JNT and CIRC stay off.
		byte[] b = Digitals.getDigOutputBytes();
		// byte, bit:
		// 2, 3 == fly
		// 3, 2 == pos
		// 3, 3 == jnt POS
		// 4, 0 == extended
		// 4, 1 == jnt
		// 4, 2 == lin
		// 4, 3 == circ
		flyPressed = testBit(b[2], 3);
		posPressed = testBit(b[3], 2);
		jntpPressed = testBit(b[3], 3);
		xtndPressed = testBit(b[4], 0);
		jntPressed = testBit(b[4], 1);
		linPressed = testBit(b[4], 2);
		circPressed = testBit(b[4], 3);

		// SYNC is the one LED taken from EREC_SETUP rather than from the digital output bytes.
		syncPressed = isSync();

		for(int i = 2; i < 5; i++) {
			// Integer.toBinaryString works on the sign-extended int, so a byte with its top bit
			// set prints as 32 digits.
			log.fine("b[" + i + "]: " + Integer.toBinaryString(Byte.valueOf(b[i]).intValue()));
		}
		
		log.fine("flyPressed: " + flyPressed);
		log.fine("posPressed: " + posPressed);
		log.fine("jntpPressed: " + jntpPressed);
		log.fine("xtndPressed: " + xtndPressed);
		log.fine("jntPressed: " + jntPressed);
		log.fine("linPressed: " + linPressed);
		log.fine("circPressed: " + circPressed);
	}

	/**
	 * True only when character 7 is 'E'. Any other character, or a string of 7 characters or
	 * fewer, gives false, and the short case also writes a severe log entry.
	 */
	private boolean isSync() {
		byte[] b = MainPanel.getTPSystemState().getEREC_SETUP().getBytes();
		if(b.length > 7) {
			return b[7] == 'E' ? true : false;
		}
		log.severe("RecSetupPanel: invalid EREC_SETUP length");
		return false;
	}

	/**
	 * For example, b = 8 (binary 1000) with bitpos 3 gives 8 & 8 = 8, so the result is true. For
	 * bitpos 7, the sign-extended int still keeps bit 7, so the masked value is 128 and the result
	 * is true.
	 */
	private boolean testBit(byte b, int bitpos) {
		if((b & (1 << bitpos)) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void setSpecialKeyInterpreter(SpecialKeyInterpreter specialKeyInterpreter) {
		this.specialKeyInterpreter = specialKeyInterpreter;
	}

	public void setGap(int vGap, int hGap) {
		this.vGap = vGap;
		this.hGap = hGap;
	}

	/**
	 * Stops the ticks, so the icons keep their last state until startMonitoring is called again.
	 */
	public void stopMonitoring() {
		ledTimer.stop();
	}

	public void startMonitoring() {
		ledTimer.start();
	}
}
