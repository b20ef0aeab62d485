package com.fenretro.pages.tpint.dpro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenretro.pages.tpint.ui.TpWindow;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DproTest {

	@AfterEach
	void endSession() {
		Dpro.restart(null, null);
	}

	/** Reads one pendant message: version and key messages are 3 bytes, inputs 5. */
	private static byte[] readMessage(DataInputStream in) throws Exception {
		byte ctl = in.readByte();
		byte[] msg = new byte[ctl == Dpro.TX_INPUTS ? 5 : 3];
		msg[0] = ctl;
		in.readFully(msg, 1, msg.length - 1);
		return msg;
	}

	/** Skips the heartbeat's version and input messages. */
	private static byte[] readKeyMessage(DataInputStream in) throws Exception {
		byte[] msg;
		do {
			msg = readMessage(in);
		} while (msg[0] == Dpro.TX_VERSION || msg[0] == Dpro.TX_INPUTS);
		return msg;
	}

	@Test
	void sessionAsksToBeAcceptedThenSendsKeys() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
				Socket pendant = new Socket("127.0.0.1", server.getLocalPort());
				Socket controller = server.accept()) {
			controller.setSoTimeout(5000);
			DataInputStream in = new DataInputStream(controller.getInputStream());

			Dpro.restart(new DataOutputStream(pendant.getOutputStream()), null);
			assertTrue(Dpro.isWaiting());
			assertArrayEquals(new byte[] { 1, 1, 1 }, readMessage(in));

			Dpro.processComm(new byte[] { Dpro.RX_ACCEPT, 0 }, 2);
			assertFalse(Dpro.isWaiting());
			assertTrue(Dpro.isKeepingAlive());

			new AnsiKeysMessageBuilder().issueKey('a');
			assertArrayEquals(new byte[] { 12, 'a', 'a' }, readKeyMessage(in));
			new SpecialKeysMessageBuilder().issueSpecialKeyCommand("ENTER");
			assertArrayEquals(new byte[] { 16, 0x0D, 0x0D }, readKeyMessage(in));
			assertArrayEquals(new byte[] { 16, (byte) 0x8D, (byte) 0x8D }, readKeyMessage(in));
			new SpecialKeysMessageBuilder().issueSpecialKeyCommand("^C");
			assertArrayEquals(new byte[] { 16, 0x29, 0x29 }, readKeyMessage(in));
			assertArrayEquals(new byte[] { 16, (byte) 0xA9, (byte) 0xA9 }, readKeyMessage(in), "^C released, not CHAR");
		}
	}

	@Test
	void screenMessagesAreDecodedWhateverTheReadBoundaries() throws Exception {
		TpWindow window = new TpWindow(true, null, 0, TpWindow.NUMROWS - 1);
		Dpro.restart(null, window);
		byte[] stream = {
				(byte) 0x7F,                                   // unknown control byte, skipped
				Dpro.RX_TEXT, 0, 41, 0x1E, 1, 2, 'H', 'i',     // "Hi" at row 1 col 1, blue on yellow, blink
				Dpro.RX_FILL, 0, 80, 'x', 0x02, 2, 0, 3,       // three bold 'x' from row 2
				Dpro.RX_FILL, 2, 126, '#', 0x07, 0, 0, 5,      // cell 638, cut at the end of the screen
				Dpro.RX_OUTPUTS, 0x31, 0x32, 0x33, 0x34, 0x35 };
		// one byte per read, then the rest in a single read
		for (int i = 0; i < 10; i++) {
			Dpro.processComm(new byte[] { stream[i] }, 1);
		}
		byte[] rest = new byte[stream.length - 10];
		System.arraycopy(stream, 10, rest, 0, rest.length);
		Dpro.processComm(rest, rest.length);

		assertEquals('H', window.getChar(41));
		assertEquals('i', window.getChar(42));
		assertEquals(1, window.getAttr(41).getBgColour());
		assertEquals(14, window.getAttr(41).getFgColour());
		assertTrue(window.getAttr(42).getBlink());
		assertEquals('x', window.getChar(82));
		assertTrue(window.getAttr(80).getBold());
		assertEquals(' ', window.getChar(83));
		assertEquals('#', window.getChar(639));
		assertArrayEquals(new byte[] { 0x31, 0x32, 0x33, 0x34, 0x35 }, Digitals.getDigOutputBytes());
	}

	@Test
	void windowKeepsItsRowHeightWhenAWindowOfFewerRowsIsBuilt() {
		TpWindow window = new TpWindow(true, null, 0, TpWindow.NUMROWS - 1);
		new TpWindow(true, null, 0, 13);
		window.showCursor(TpWindow.NUMROWS - 1, 0);
		BufferedImage image = new BufferedImage(500, 380, BufferedImage.TYPE_INT_RGB);
		window.paintComponent(image.getGraphics());
		assertEquals(Color.yellow.getRGB(), image.getRGB(1, 15 * 23 + 5), "cursor on the bottom row of 23 px rows");
	}

	@Test
	void refusedPendantEndsWithConnectionNotAuth() {
		Dpro.restart(null, null);
		assertThrows(Dpro.ConnectionNotAuthException.class,
				() -> Dpro.processComm(new byte[] { Dpro.RX_ACCEPT, 3 }, 2));
		assertFalse(Dpro.isKeepingAlive());
	}
}
