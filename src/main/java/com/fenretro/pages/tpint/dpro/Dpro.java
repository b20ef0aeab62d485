package com.fenretro.pages.tpint.dpro;

import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.pages.tpint.ui.TpWindow;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.logging.Logger;

/**
 * TP-INT terminal protocol over the socket that PageTpInt opens to the controller (port 1200).
 * <p>
 * Every message starts with a control byte that tells its length.
 * <p>
 * Pendant to controller:
 * <ul>
 * <li>key messages, built by AnsiKeysMessageBuilder (control 12) and SpecialKeysMessageBuilder
 * (control 16 or 7): control, code, code;</li>
 * <li>TX_VERSION, PROTOCOL_VERSION, PROTOCOL_VERSION: asks the controller to accept the pendant,
 * repeated by the heartbeat while no answer came;</li>
 * <li>TX_INPUTS followed by the 4 digital input bytes of Digitals.</li>
 * </ul>
 * Controller to pendant (a message may arrive split over several reads, or several in one read):
 * <ul>
 * <li>RX_ACCEPT, status: status 0 accepts the pendant, any other value refuses it;</li>
 * <li>RX_POLL: keep-alive only;</li>
 * <li>RX_CLEAR: clears the screen;</li>
 * <li>RX_FILL, cell high, cell low, char, colours, flags, count high, count low: writes count
 * copies of char from cell on (cell = row * 40 + col);</li>
 * <li>RX_TEXT, cell high, cell low, colours, flags, length, chars: writes the chars from cell
 * on;</li>
 * <li>RX_CURSOR, row, col: shows the cursor there, or hides it when the cell is off screen;</li>
 * <li>RX_OUTPUTS followed by the 5 digital output bytes, kept by Digitals.</li>
 * </ul>
 * Colours carry the background index in the high nibble and the foreground index in the low one;
 * flags bit 0 is blink and bit 1 bold. Any complete message from the controller resets the
 * heartbeat's POLL_TIMER.
 */
public class Dpro {

	static final byte TX_VERSION = 1;
	static final byte TX_INPUTS = 2;
	static final byte PROTOCOL_VERSION = 1;

	static final int RX_ACCEPT = 1;
	static final int RX_POLL = 2;
	static final int RX_CLEAR = 3;
	static final int RX_FILL = 4;
	static final int RX_TEXT = 5;
	static final int RX_CURSOR = 6;
	static final int RX_OUTPUTS = 7;

	private static final int TEXT_HEADER = 6;

	/**
	 * Thrown by processComm when the controller refuses the pendant.
	 */
	public static class ConnectionNotAuthException extends Exception {
		public ConnectionNotAuthException(String message) {
			super(message);
		}
	}

	private static Logger log = LogManager.getLogger(Dpro.class.getName());

	private static final Object txLock = new Object();
	private static DataOutputStream out = null;
	private static ByteArrayOutputStream txBuffer = new ByteArrayOutputStream();

	private static TpWindow window = null;
	private static HeartbeatGenerator heartbeat = null;

	/**
	 * Bytes of the incoming message not complete yet.
	 */
	private static byte[] rxBuffer = new byte[TEXT_HEADER + 255];
	private static int rxLen = 0;

	private static volatile boolean waiting = false;
	private static volatile boolean keepingAlive = false;

	private Dpro() {
	}

	/**
	 * Starts a session on a new connection, or ends it with null arguments. A new session clears
	 * the window, waits for the controller to accept the pendant and starts the heartbeat, whose
	 * first tick sends the version.
	 */
	public static synchronized void restart(DataOutputStream z_Out, TpWindow z_Window) {
		synchronized (txLock) {
			out = z_Out;
			txBuffer.reset();
		}
		window = z_Window;
		rxLen = 0;
		keepingAlive = false;
		waiting = (z_Out != null);
		if (window != null) {
			window.clear();
		}
		if (z_Out != null) {
			if (heartbeat == null) {
				heartbeat = new HeartbeatGenerator();
				// The heartbeat never ends by itself, so it must not keep the program alive.
				heartbeat.setDaemon(true);
			}
			heartbeat.restart(z_Window);
		} else if (heartbeat != null) {
			heartbeat.restart(null);
		}
	}

	/**
	 * Called by the heartbeat when the controller was silent for a whole POLL_TIMER: the
	 * pendant asks again to be accepted on the same connection.
	 */
	public static synchronized void restart() {
		log.fine("TP-INT: no data from the controller, asking again");
		rxLen = 0;
		keepingAlive = false;
		waiting = true;
		if (window != null) {
			window.clear();
		}
		transmitVersion();
	}

	public static boolean isWaiting() {
		return waiting;
	}

	public static boolean isKeepingAlive() {
		return keepingAlive;
	}

	/**
	 * Feeds len received bytes to the message decoder and repaints the window once when any of
	 * them changed it. An unknown control byte is dropped and decoding goes on from the next byte.
	 */
	public static synchronized void processComm(byte[] buf, int len) throws ConnectionNotAuthException {
		boolean changed = false;
		for (int i = 0; i < len; i++) {
			rxBuffer[rxLen++] = buf[i];
			int need = messageLength();
			if (need < 0) {
				log.warning("TP-INT: unknown control byte " + (rxBuffer[0] & 0xFF));
				rxLen = 0;
			} else if (rxLen == need) {
				// Cleared first, so a refused pendant leaves no half message behind.
				rxLen = 0;
				if (heartbeat != null) {
					heartbeat.resetTimer(HeartbeatGenerator.POLL_TIMER);
				}
				changed |= execute();
			}
		}
		if (changed && window != null) {
			window.refresh(0, 0, TpWindow.NUMROWS - 1, TpWindow.NUMCOLS - 1);
		}
	}

	/**
	 * Length of the message in rxBuffer, -1 for an unknown control byte. For text the length is
	 * known only once the header is in; until then the header length is returned.
	 */
	private static int messageLength() {
		switch (rxBuffer[0]) {
			case RX_POLL:
			case RX_CLEAR:
				return 1;
			case RX_ACCEPT:
				return 2;
			case RX_CURSOR:
				return 3;
			case RX_OUTPUTS:
				return 1 + Digitals.DO_SIZE;
			case RX_FILL:
				return 8;
			case RX_TEXT:
				return rxLen < TEXT_HEADER ? TEXT_HEADER : TEXT_HEADER + (rxBuffer[TEXT_HEADER - 1] & 0xFF);
			default:
				return -1;
		}
	}

	/**
	 * Carries out the complete message in rxBuffer. Returns true when the window changed.
	 */
	private static boolean execute() throws ConnectionNotAuthException {
		switch (rxBuffer[0]) {
			case RX_ACCEPT:
				if (rxBuffer[1] != 0) {
					waiting = false;
					throw new ConnectionNotAuthException("TP-INT connection refused, status " + (rxBuffer[1] & 0xFF));
				}
				waiting = false;
				keepingAlive = true;
				return false;
			case RX_OUTPUTS:
				byte[] outputs = new byte[Digitals.DO_SIZE];
				System.arraycopy(rxBuffer, 1, outputs, 0, Digitals.DO_SIZE);
				Digitals.saveOutputs(outputs, Digitals.DO_SIZE);
				return false;
			case RX_POLL:
				return false;
		}
		if (window == null) {
			return false;
		}
		switch (rxBuffer[0]) {
			case RX_CLEAR:
				window.clear();
				break;
			case RX_FILL:
				fill(cellAt(1), (char) (rxBuffer[3] & 0xFF), rxBuffer[4], rxBuffer[5],
						((rxBuffer[6] & 0xFF) << 8) | (rxBuffer[7] & 0xFF));
				break;
			case RX_TEXT:
				int cell = cellAt(1);
				for (int i = 0; i < (rxBuffer[5] & 0xFF); i++) {
					fill(cell + i, (char) (rxBuffer[TEXT_HEADER + i] & 0xFF), rxBuffer[3], rxBuffer[4], 1);
				}
				break;
			case RX_CURSOR:
				int row = rxBuffer[1] & 0xFF;
				int col = rxBuffer[2] & 0xFF;
				if (row < TpWindow.NUMROWS && col < TpWindow.NUMCOLS) {
					window.showCursor(row, col);
				} else {
					window.hideCursor();
				}
				break;
		}
		return true;
	}

	private static int cellAt(int index) {
		return ((rxBuffer[index] & 0xFF) << 8) | (rxBuffer[index + 1] & 0xFF);
	}

	/**
	 * Writes count cells from cell on, cut at the end of the screen.
	 */
	private static void fill(int cell, char c, byte colours, byte flags, int count) {
		int n = Math.min(count, TpWindow.NUMCELLS - cell);
		if (n > 0) {
			window.fill(cell, c, (byte) ((colours >> 4) & 0x0F), (byte) (colours & 0x0F),
					(flags & 1) != 0, (flags & 2) != 0, n);
		}
	}

	/**
	 * Adds len bytes of buf to the messages waiting to be sent.
	 */
	public static void transmit(byte[] buf, int len) {
		synchronized (txLock) {
			txBuffer.write(buf, 0, len);
		}
	}

	/**
	 * Sends the waiting messages in one write. Without a connection they are dropped; a write error
	 * is logged, and the read side of PageTpInt then ends the session.
	 */
	public static void flushTxBuffer() {
		synchronized (txLock) {
			try {
				if (out != null && txBuffer.size() > 0) {
					out.write(txBuffer.toByteArray());
					out.flush();
				}
			} catch (IOException ioe) {
				log.severe("TP-INT transmit: " + ioe.getMessage());
			} finally {
				txBuffer.reset();
			}
		}
	}

	/**
	 * Sends the digital input bytes (Digitals.DI_SIZE of them).
	 */
	public static void sendInputs(byte[] di) {
		synchronized (txLock) {
			transmit(new byte[] { TX_INPUTS }, 1);
			transmit(di, Digitals.DI_SIZE);
			flushTxBuffer();
		}
	}

	public static void transmitVersion() {
		synchronized (txLock) {
			transmit(new byte[] { TX_VERSION, PROTOCOL_VERSION, PROTOCOL_VERSION }, 3);
			flushTxBuffer();
		}
	}
}
