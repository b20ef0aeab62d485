/*
 * Swing page that keeps a TCP link to the server on port 1200 and turns keyboard, softkey and
 * virtual-key input into DPRO key messages. A worker thread started by onOpen polls the static
 * tryConnection flag, which onShow sets and onHide clears. While the flag is set, the thread
 * connects, restarts Dpro on the output stream and passes each received block to Dpro.processComm.
 * It reconnects after an error, EOF or a five-second read timeout. Input is dropped when the page
 * is read-only, which onOpen decides from the XML file's USB protection flag. Printable characters
 * go through AnsiKeysMessageBuilder; other keys are mapped to command names, looked up in
 * TpIntDproCommands and sent through the page's SpecialKeyInterpreter, while MODIFY and RECORD go
 * through the separate shared interpreter in DProManager.
 */
package com.fenretro.pages.tpint;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.util.PlatformInformation;
import com.fenretro.lib.util.Sleep;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.pages.tpint.dpro.AnsiKeysMessageBuilder;
import com.fenretro.pages.tpint.dpro.Dpro;
import com.fenretro.pages.tpint.dpro.SpecialKeyInterpreter;
import com.fenretro.pages.tpint.dpro.SpecialKeysMessageBuilder;
import com.fenretro.pages.tpint.ui.TpWindow;
import com.fenretro.pages.tpint.virtualkeyboard.TpIntVirtualKeyboardEast;
import com.fenretro.pages.tpint.virtualkeyboard.TpIntVirtualKeyboardSouth;
import com.fenretro.tp.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class PageTpInt extends AbstractPage implements Runnable, KeyListener, TPButtonListener {

	private static final String ID_VK_F1_F8			= "VK_F1_F8";
	private static final String ID_VK_RUN 			= "VK_RUN";
	private static final String ID_VK_SCRN			= "VK_SCRN";
	private static final String ID_VK_REC			= "VK_REC";
	private static final String ID_VK_MOD			= "VK_MOD";
	private static final String ID_VK_CTRL_C		= "VK_CTRL_C";
	private static final String ID_VK_BACKSPACE		= "VK_BACKSPACE";
	/**
	 * Actions understood by processCommands: press only, release only, or a press followed by a
	 * release. Any other value sends nothing.
	 */
	private static final int ID_ACTION_PRESSED  				= 1;
	private static final int ID_ACTION_RELEASED 				= 2;
	private static final int ID_ACTION_BOTH_PRESSED_RELEASED	= 3;

	/**
	 * Items of the popup attached to softkey 0. Their names match the F1 to F8 branches in
	 * onButtonEvent and the keys in TpIntDproCommands.
	 */
	private String[] f1_f8Items = { "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8" };
	private TPJPopupMenu f1_f8Menu;


	/**
	 * The one worker thread allowed to run. run compares it with Thread.currentThread on every
	 * pass, so assigning a new thread in onOpen makes the earlier one finish its current pass and
	 * exit.
	 */
	private volatile Thread thread = null;
	
	/**
	 * Streams of the current connection, opened and nulled by run. disconnectSignal closes
	 * inStream from another thread to break a blocked read.
	 */
	private DataOutputStream outStream = null;
	private DataInputStream inStream = null;

	private SpecialKeysMessageBuilder specialKeysMessageBuilder = null;
	private SpecialKeyInterpreter specialKeyInterpreter = null;
	
	private AnsiKeysMessageBuilder ansiKeysMessageBuilder = null;
 
	/**
	 * 13 * 128 = 1664 bytes, the most one read can return. processComm is given the real count
	 * each time.
	 */
	private static final int DPRO_MSGSIZE = 13 * 128; 
	// Buffer used to hold the data received from the server socket
	//
	private byte[] inBuf = new byte[DPRO_MSGSIZE];
	
	private TpWindow tpWindow = null;
	
	private TpIntVirtualKeyboardEast vkEast = null;
	private TpIntVirtualKeyboardSouth vkSouth = null;
	
	// Whether the connection thread should try to connect
	//
	private static volatile boolean tryConnection = false;
	private Logger log = null;
	private static Logger slog = LogManager.getLogger(PageTpInt.class.getName()); 
	
	/**
	 * Starts true, so all input is ignored until onOpen decides otherwise.
	 */
	private boolean readOnly = true;
	
	public PageTpInt() {
		super();
		log = LogManager.getLogger(this.getClass().getName());
		this.setLayout(new BorderLayout());

		// This interpreter is handed to the TpWindow and to both virtual keyboards in onOpen, so
		// all of them send through the same builder.
		specialKeysMessageBuilder = new SpecialKeysMessageBuilder();
		specialKeyInterpreter = new SpecialKeyInterpreter(specialKeysMessageBuilder);

		ansiKeysMessageBuilder = new AnsiKeysMessageBuilder();
	}

	/**
	 * Becomes true on the first block of data of each connection, so the connection line is logged
	 * once per connection.
	 */
	private boolean tpintConnected = false;

	// A terminate flag
	volatile boolean bTerminate = false;
	
	
	@Override
	public void run() {

		// A thread replaced by a later open ends here, so only one thread serves the page.
		while (!bTerminate && thread == Thread.currentThread()) {
			
			// While the thread is not asked to connect, it wakes every 500 ms to recheck the
			// flags. reconnectSignal therefore takes effect within about half a second, and
			// onClose ends an idle thread within the same delay.
			if (!tryConnection) {
				Sleep.millisecondi(500L);
				continue;
			}
		
			Socket serverSock = null;
			String address = Main.getServerAddress();

			try {
				log.fine("TPINT connecting to: " + address);

				// Connects to port 1200 with Nagle off, so small key messages go out at once. The
				// 5000 ms timeout makes a silent server throw SocketTimeoutException, an
				// IOException, which drops this connection and starts a new attempt.
				serverSock = new Socket(address, 1200);
				serverSock.setTcpNoDelay(true);
				serverSock.setSoTimeout(5000);

				inStream = new DataInputStream(serverSock.getInputStream());
				outStream = new DataOutputStream(serverSock.getOutputStream());

				// Dpro is reset with the new output stream and window before any data is read.
				// After a failed round it is reset with nulls below.
				Dpro.restart(outStream, tpWindow);

				// Exit the loop when PageTPINT is closed or a connection socket error occur
				//
				tpintConnected = false;
				// Leaves when the page closes, when onHide clears tryConnection, when a newer
				// thread replaces this one, or on EOF. If disconnectSignal closes inStream, read
				// throws instead.
				while (!bTerminate && tryConnection && thread == Thread.currentThread()) {
					
					int inLen = 0; 
					
					// Blocks for up to the 5 s timeout and fills at most 1664 bytes. read returns
					// -1 at end of stream, and the check below then ends the connection.
					inLen = inStream.read(inBuf); 
					
					if (inLen <= 0) {
						log.severe("[PageTPINT.run()] Received EOF ");
						break;
					}

					if (!tpintConnected) {
						log.info("\nTPINT connection DONE! ");
						tpintConnected = true;
					}

					// To process an answer we need to know how many bytes we received.
					//
					Dpro.processComm(inBuf, inLen);
					
					// Pauses 10 ms after each block, so data arriving in that gap is read together
					// by the next call.
					Sleep.millisecondi(10L);
				}
				
			} catch (UnknownHostException uhe) {
				log.severe("PageTPINT.run() UnknownHostException: " + uhe.getMessage());
			} catch (Dpro.ConnectionNotAuthException nae) {
				// On a platform that is not TP, a refused authorisation closes the connection and
				// ends this thread for good. On TP the exception falls through to the cleanup
				// below, and the outer loop retries.
				if (!PlatformInformation.isTP()) {
					log.info("================================================================");
					log.info("PageTPINT.run() TP-INT automatically disabled on Windows systems");
					log.info("================================================================");
					try {
						inStream.close();
						outStream.close();
						if (serverSock != null) {
							serverSock.close();
						}
					} catch (IOException ioe2) {
						log.severe(this.getClass().getName() + ".run IOException: " + ioe2.getMessage());
					} finally {
						inStream = null;
						outStream = null;
						tpintConnected=true;
					}
					
					// TP Exit
					//
					return;
				}
			} catch (IOException ioe) {
				log.info("[PageTPINT.run() connecting to: <" + address + ">] IOException: " + ioe.getMessage());
			} catch (Exception e) {
				log.severe(this.getClass().getName() + ".run " + e.getMessage());
			}
			
			// Every round that leaves the try, whether by EOF, exception or a stop request, resets
			// Dpro and closes the three resources one by one. A failing close therefore still lets
			// the rest be closed.
			tpintConnected=false;
			Dpro.restart(null, null);

			try {
				if (inStream != null)
					inStream.close();
			} catch (IOException ioe2) {
				log.severe(this.getClass().getName() + ".run IOException: " + ioe2.getMessage());
			}

			try {
				if (outStream != null)
					outStream.close();
			} catch (IOException ioe2) {
				log.severe(this.getClass().getName() + ".run IOException: " + ioe2.getMessage());
			}

			try {
				if (serverSock != null)
					serverSock.close();
			} catch (IOException ioe2) {
				log.severe(this.getClass().getName() + ".run IOException: " + ioe2.getMessage());
			}

			// Cleared so that disconnectSignal finds nothing to close until the next connection.
			inStream = null;
			outStream = null;
		} 
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		
		// Special case for readOnly
		//
		if (readOnly) {
			return;
		}
		
		String ac = e.getActionCommand();
		
		// Event types 3 and 4 send full press-and-release commands and the release of MODIFY.
		// Every other event type can only send the press of MODIFY or RECORD, so MOD sends its
		// press on one event type and its release on another.
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			if (ac.equals(ID_VK_RUN)) {
				processCommands("RUN", ID_ACTION_BOTH_PRESSED_RELEASED);
			} else if (ac.equals(ID_VK_CTRL_C)) {
				processCommands("^C", ID_ACTION_BOTH_PRESSED_RELEASED);
			} else if (ac.equals(ID_VK_SCRN)) {
				processCommands("SCRN", ID_ACTION_BOTH_PRESSED_RELEASED);
			} else if (ac.equals(ID_VK_MOD)) {
				// MODIFY is sent as separate pressed and released messages
				//
				DProManager.sendKeyReleasedMessage(TpIntDproCommands.getTpIntDProCommand("MODIFY"));
			} else if (ac.equals(ID_VK_BACKSPACE)) {
				processCommands("BS/CLR", ID_ACTION_BOTH_PRESSED_RELEASED);
			} else if (ac.equals("F1")) {
				// The action command is passed as it stands. TpIntDproCommands maps F1 to F8 to
				// themselves, so this sends the same string processCommands would.
				specialKeyInterpreter.specialKeyPressedAndReleased(ac);
			} else if (ac.equals("F2")) {
				specialKeyInterpreter.specialKeyPressedAndReleased(ac);
			} else if (ac.equals("F3")) {
				specialKeyInterpreter.specialKeyPressedAndReleased(ac);
			} else if (ac.equals("F4")) {
				specialKeyInterpreter.specialKeyPressedAndReleased(ac);
			} else if (ac.equals("F5")) {
				specialKeyInterpreter.specialKeyPressedAndReleased(ac);
			} else if (ac.equals("F6")) {
				specialKeyInterpreter.specialKeyPressedAndReleased(ac);
			} else if (ac.equals("F7")) {
				specialKeyInterpreter.specialKeyPressedAndReleased(ac);
			} else if (ac.equals("F8")) {
				specialKeyInterpreter.specialKeyPressedAndReleased(ac);
			}
		}

		else {
			if (ac.equals(ID_VK_MOD)) {
				getLogger().fine("VK_MOD");
				// MODIFY and RECORD go through DProManager's shared interpreter rather than this
				// page's own one.
				DProManager.sendKeyPressedMessage(TpIntDproCommands.getTpIntDProCommand("MODIFY"));
			}
			if (ac.equals(ID_VK_REC)) {
				getLogger().fine("VK_REC");
				DProManager.sendKeyPressedMessage(TpIntDproCommands.getTpIntDProCommand("RECORD"));
			}
		}
	}
	
	private void processCommands(String command, int action) {
		// For example, OPT becomes OPTION. An unknown name, or the empty action from
		// processKeyCode, gives null and nothing is sent.
		String special_key_str = TpIntDproCommands.getTpIntDProCommand(command);
		
		log.fine("PageTPINT-processCommands: " + special_key_str);
		
		if (special_key_str != null && !special_key_str.equals("")) {			
			if (action == ID_ACTION_PRESSED) {
				specialKeyInterpreter.specialKeyPressed(special_key_str);
			} else if (action == ID_ACTION_RELEASED) {
				specialKeyInterpreter.specialKeyReleased(special_key_str);
			} else if (action == ID_ACTION_BOTH_PRESSED_RELEASED) {
				specialKeyInterpreter.specialKeyPressedAndReleased(special_key_str);
			}
		}
	}
	
	private boolean processInputKey(int ansiCode) {
		log.fine("PageTPINT-processInputKey: " + ansiCode);
		// Returns the builder's result, which keyPressed ignores.
		return (ansiKeysMessageBuilder.issueKey(ansiCode));
	}
		
	@Override
	public void keyTyped(java.awt.event.KeyEvent e) {
		// Typed characters are handled in keyPressed
	}

	@Override
	public void keyPressed(KeyEvent ke) {
		
		// Special case for readOnly
		//
		if (readOnly) {
			return;
		}
		// getKeyChar is widened to int, so CHAR_UNDEFINED (0xFFFF), which arrow and similar keys
		// report, falls outside the range below and goes to processKeyCode.
		int keyChar = ke.getKeyChar();

		// Printable Latin-1 characters from 0x20 to 0xFF, except DEL 0x7F, are sent once on press
		// as ANSI codes; for example, A sends 0x41. Enter (0x0A) and Ctrl+G (0x07) fall outside
		// the range and are mapped by key code.
		if (keyChar >= 0x20 && 
			keyChar <= 0xFF && 
			keyChar != 0x7F) {

			processInputKey(keyChar);
		} else {
			processKeyCode(ke, ID_ACTION_PRESSED);
		}
	}
	
	@Override
	public void keyReleased(KeyEvent ke) {

		// Special case for readOnly
		//
		if (readOnly) {
			return;
		}
		int keyChar = ke.getKeyChar();
		// Exact complement of the keyPressed test, so printable characters send no release and
		// only mapped keys get a release message.
		if ( keyChar < 0x20 ||
			 keyChar > 0xFF || 
			 keyChar == 0x7F) {

			processKeyCode(ke, ID_ACTION_RELEASED);
		}
	}
	private void processKeyCode(KeyEvent ke, int pressStatus) {
		// Stays empty for any key or modifier combination without a mapping, such as Shift+Left or
		// G without Ctrl. processCommands then finds no command and sends nothing.
		String action = "";
		switch(ke.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				action = "ENTER";
				break;
			case KeyEvent.VK_ESCAPE:
				if ((ke.getModifiers() & KeyEvent.SHIFT_MASK) == 0) {
					action = "ESCAPE";
				} else {
					action = "TOP";
				}
				
				break;
			case KeyEvent.VK_UP:
				if ((ke.getModifiers() & KeyEvent.SHIFT_MASK) == 0) {
					action = "UP";
				} else {
					action = "SH.UP";
				}
				break;
			case KeyEvent.VK_DOWN:
				if ((ke.getModifiers() & KeyEvent.SHIFT_MASK) == 0) {
					action = "DOWN";
				} else {
					action = "SH.DOWN";
				}
				break;
			case KeyEvent.VK_LEFT:
				if ((ke.getModifiers() & KeyEvent.SHIFT_MASK) == 0) {
					action = "LEFT";
				}
				break;
			case KeyEvent.VK_RIGHT:
				if ((ke.getModifiers() & KeyEvent.SHIFT_MASK) == 0) {
					action = "RIGHT";
				}
				break;
			// End and Home send the shifted right and left commands.
			case KeyEvent.VK_END:
				action = "SH.RIGHT";
				break;
			case KeyEvent.VK_HOME:
				action = "SH.LEFT";
				break;
			
			case KeyEvent.VK_PAGE_UP:
				action = "PGUP";
				break;
			case KeyEvent.VK_PAGE_DOWN:
				action = "PGDN";
				break;
				
			case KeyEvent.VK_BACK_SPACE:
				action = "BS/CLR";
				break;
			case KeyEvent.VK_TAB:
				action = "TAB";
				break;
				
			case 0x009B: // VK_INSERT
				if ((ke.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
					action = "MODE";
				} else {
					action = "INS/OVR";
				}
				break;
			case KeyEvent.VK_DELETE: // DEL and ^DEL (UNDEL)
				if ((ke.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
					action = "UNDEL";
				} else {
					action = "DEL";
				}
				break;
			// Reached only when keyChar is outside the printable range, as for Ctrl+G with keyChar
			// 0x07. A plain g is sent by keyPressed as a character.
			case KeyEvent.VK_G: //^G
				if ((ke.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
					action = "DEL-CHAR";
				}
				break;
			case KeyEvent.VK_C: //^C
				if ((ke.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
					action = "^C";
				}
				break;
			case KeyEvent.VK_W: //^W
				if ((ke.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
					action = "REFRESH";
				}
				break;
			default:
				action="";
				// Unmapped keys go to the inherited component handler instead of becoming a
				// command.
				processComponentKeyEvent(ke);
				break;
		}
		
		processCommands(action, pressStatus);
	
	}
	
	/**
	 * Returns the XML file's USB protection flag, or false when there is no XML file. onOpen makes
	 * the page read-only whenever this is false.
	 */
	private boolean checkXMLParam(){
		if (getXmlFile()!=null){
			return  getXmlFile().isUSBProtected();
		} else {
			return false;
		}
	}
	
	@Override
	public void onOpen() {
		
		readOnly = !checkXMLParam();
				
		if (readOnly) {
		
			// Read-only layout: the window gets 13 as its last argument and a transparent 120x300
			// spacer fills the west side. vkEast and vkSouth stay null, and onShow and onHide
			// allow for that by testing readOnly.
			tpWindow = new TpWindow(readOnly, specialKeyInterpreter, 0, 13);
			JPanel emptyPanel = new JPanel();
			Dimension d = new Dimension(120, 300); 
			emptyPanel.setSize(d);
			emptyPanel.setPreferredSize(d);
			add(emptyPanel, BorderLayout.WEST);  
			emptyPanel.setOpaque(false);
		
		} else {
		
			// Editable layout: the window gets 15, and both virtual keyboards share the page's
			// interpreter inside a panel placed east with a 30-pixel top inset.
			tpWindow = new TpWindow(readOnly, specialKeyInterpreter, 0, 15);
	
			// Vertical virtual buttons generation and setup 
			//
			vkEast = new TpIntVirtualKeyboardEast(specialKeyInterpreter);
			vkEast.setOpaque(false);
			
			// Horizontal virtual key buttons generation and setup
			//
			vkSouth = new TpIntVirtualKeyboardSouth(specialKeyInterpreter);
			vkSouth.setOpaque(false);
			
			JPanel vkPanel = new JPanel();
			vkPanel.setOpaque(false);
			vkPanel.setBorder(new EmptyBorder(new Insets(30, 0, 0, 0)));
			vkPanel.setLayout(new BorderLayout());
			vkPanel.add(vkEast, BorderLayout.EAST);
			vkPanel.add(vkSouth, BorderLayout.CENTER);
			
			add(vkPanel, BorderLayout.EAST);
		}
		add(tpWindow, BorderLayout.CENTER);
		
 		// A new thread is started on every open. It stops after onClose, when a later open replaces
 		// it, or after the non-TP authorisation exit.
 		bTerminate = false;
 		// bTerminate is cleared above because, after an earlier onClose, a new thread would
 		// otherwise leave run at once. Assigning the field before start lets the new thread pass
 		// its identity check.
 		thread = new Thread(this);
		thread.setName("TPINT");
		thread.setPriority(Thread.NORM_PRIORITY+1);
		thread.start();
	}
	
	@Override
	public void onClose() {
		// Only raises the flag. The worker sees it at its next loop check, which a blocked read
		// reaches after at most the 5 s timeout.
		bTerminate = true;
	}	
	
	
	@Override
	public void onShow() {
		
		// special case for readOnly
		//
		if (!readOnly) {
			// The listener is added on every show and removed in onHide, so keys are handled only
			// while the page is shown and editable.
			tpWindow.addKeyListener(this);
			
			vkSouth.startMonitoring();
			
			tpWindow.requestFocus();
			
			setSoftkey();
		}
		
		// Runs in read-only mode too, so the window still receives server data.
		reconnectSignal();
	}
	
	@Override
	public void onHide() {		
		
		// Special case for readOnly
		//
		if (!readOnly) {
			vkSouth.stopMonitoring();
			
			tpWindow.removeKeyListener(this);
		}
		// Stops connecting in both modes.
		disconnectSignal();
	}

	/*
	 *
	 * Menus & Softkeys (Begin)
	 *
	 * **************************************************/
	private void setSoftkey() {
		
		// A new popup is built on every show. Slot 0 opens the F1 to F8 popup, slots 1 to 4 and 6
		// send their command IDs to onButtonEvent, and slot 5 is left unchanged.
		f1_f8Menu = createPopup(null, this, f1_f8Items);

		defaultMenuData.setMenu(0, f1_f8Menu, false);
		defaultMenuData.setTextNoI18N(0, "F1-F8");
		defaultMenuData.setCommand(0, ID_VK_F1_F8, this);

		defaultMenuData.setTextNoI18N(1, "RUN");
		defaultMenuData.setCommand(1, ID_VK_RUN, this);

		defaultMenuData.setTextNoI18N(2, "^C");
		defaultMenuData.setCommand(2, ID_VK_CTRL_C, this);
		
		defaultMenuData.setTextNoI18N(3, "SCRN");
		defaultMenuData.setCommand(3, ID_VK_SCRN, this);
		
		defaultMenuData.setTextNoI18N(4, "MOD");
		defaultMenuData.setCommand(4, ID_VK_MOD, this);

		defaultMenuData.setTextNoI18N(6, "<-");
		defaultMenuData.setCommand(6, ID_VK_BACKSPACE, this);
	}
	
	/*
	 *
	 * Menus & Softkeys (End)
	 *
	 * ***************************************************/

	private static Object m_ReconnectSynchObject = new Object();
	/**
	 * Set by disconnectSignal and cleared by reconnectSignal, both under m_ReconnectSynchObject.
	 * isDisconnected reads it without the lock.
	 */
	private static boolean m_Disconnected = false;
	
	public static boolean isDisconnected() {
		return m_Disconnected;
	}
	
	private void disconnectSignal() {
		// Acts only on a change. tryConnection is cleared first so the worker's inner loop stops,
		// then closing inStream makes a blocked read throw at once instead of waiting for the
		// timeout.
		if (tryConnection) {
			tryConnection = false;
			
			synchronized (m_ReconnectSynchObject) {
				try {
					if (inStream != null)
						inStream.close();
				} catch (Exception e) {
					slog.severe("PageTPINT, disconnectSignal: Exception in inStream.close\n" + e.getMessage());
				}
				
				m_Disconnected = true;				
			}
		}
	}
	
	private void reconnectSignal() {
		// Acts only on a change. Setting the flag is enough for the worker, whose idle loop
		// rechecks it every 500 ms.
		if (!tryConnection) {
			tryConnection = true;
			
			synchronized (m_ReconnectSynchObject) {
				slog.info("\nTPINT connection started");
				m_Disconnected = false;				
				m_ReconnectSynchObject.notify();				
			}
		}
	}
}
