package com.fenretro.lib.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.FocusManager;
import com.fenretro.core.KeyboardManager;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.pages.keyboard.AbstractKeyboard;
import com.fenretro.pages.keyboard.PageKeyboard;
import com.fenretro.pages.keyboard.PageNumericKeyboard;
import com.fenretro.pages.keyboard.PageSelectionKeyboard;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the real pendant path: a component on a page in the PagePanel, ENTER through the
 * FocusManager and KeyboardManager, the keyboard popup from PagePanel.showKeyboard, and its OK
 * softkey. Needs a display (xvfb-run) and the image resources the keyboards load.
 */
class TPComponentKeyboardTest {

	private static JFrame frame;

	@BeforeAll
	static void setUpPendant() throws Exception {
		onEdt(() -> {
			frame = new JFrame();
			frame.setUndecorated(true);
			frame.setSize(800, 480);
			MainPanel.container = frame;
			MainPanel.focusManager = new FocusManager();
			MainPanel.focusManager.installFocusManager(frame.getRootPane());
			MainPanel.pagePanel = new PagePanel(frame);
			MainPanel.keyboardManager = new KeyboardManager();
			frame.setVisible(true);
			frame.toFront();
		});
	}

	@Test
	void textFieldTakesTypedValueFromKeyboard() throws Exception {
		TPJFormattedTextField field = new TPJFormattedTextField();
		openPage(field);

		confirm(enterEdit(field, PageKeyboard.class), "hello");

		assertEquals("hello", call(field::getText));
	}

	@Test
	void passwordFieldOpensMaskedKeyboard() throws Exception {
		TPJPasswordField field = new TPJPasswordField();
		openPage(field);

		AbstractKeyboard kbd = enterEdit(field, PageKeyboard.class);
		char echo = call(() -> find(kbd, VirtualKeyboardTextField.class).getEchoChar());
		assertEquals('\u2022', echo);
		confirm(kbd, "s3cret");

		assertEquals("s3cret", call(() -> String.valueOf(field.getPassword())));
	}

	@Test
	void spinnerTakesTypedNumberFromKeyboard() throws Exception {
		TPSpinner spinner = new TPSpinner();
		openPage(spinner);

		confirm(enterEdit(spinner, PageNumericKeyboard.class), "42");

		assertEquals(42.0, call(spinner::getValue));
	}

	@Test
	void comboBoxTakesPickedRowFromKeyboard() throws Exception {
		TPComboBox combo = new TPComboBox(new Vector<String>(java.util.List.of("A", "B", "C")));
		openPage(combo);

		AbstractKeyboard kbd = enterEdit(combo, PageSelectionKeyboard.class);
		onEdt(() -> {
			find(kbd, TPTable.class).setRowSelectionInterval(2, 2);
			kbd.onButtonEvent(new TPButtonEvent(kbd, 1001, AbstractKeyboard.ID_OK, 3));
		});
		waitFor(() -> !(MainPanel.pagePanel.getActiveFrame().getActivePage() instanceof AbstractKeyboard));

		assertEquals("C", call(combo::getText));
		assertEquals(2, call(combo::getSelectedIndex));
	}

	@Test
	void radioButtonTogglesOnEnter() throws Exception {
		TPRadioButton radio = new TPRadioButton();
		openPage(radio);

		onEdt(() -> MainPanel.focusManager.forceEnterEdit(radio));
		waitFor(radio::isSelected);
	}

	@Test
	void keyLockPanelBlocksMouseOnlyWhileShown() throws Exception {
		AtomicInteger presses = new AtomicInteger();
		JPanel target = new JPanel();
		target.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				presses.incrementAndGet();
			}
		});
		openPage(target);

		// Nothing hides the lock panel at start-up, so it must start hidden.
		press(target);
		assertEquals(1, presses.get());

		onEdt(() -> MainPanel.pagePanel.showKeyLockPanel());
		press(target);
		assertEquals(1, presses.get());

		onEdt(() -> MainPanel.pagePanel.hideKeyLockPanel());
		press(target);
		assertEquals(2, presses.get());
	}

	/** Opens a new left-side page holding comp and waits until comp is showing. */
	private static void openPage(JComponent comp) throws Exception {
		onEdt(() -> {
			AbstractPage page = new AbstractPage() {
			};
			page.setLayout(null);
			comp.setBounds(100, 100, 300, 40);
			page.add(comp);
			MainPanel.pagePanel.open(new PageFrame(page, ""), PagePanel.SIDE_LEFT);
		});
		waitFor(comp::isShowing);
	}

	/** ENTER on comp the way a dialog forces it; returns the keyboard popup that opens. */
	private static AbstractKeyboard enterEdit(Component comp, Class<? extends AbstractKeyboard> expected)
			throws Exception {
		onEdt(() -> MainPanel.focusManager.forceEnterEdit(comp));
		waitFor(() -> MainPanel.pagePanel.getActiveFrame().getActivePage() instanceof AbstractKeyboard);
		AbstractPage kbd = call(() -> MainPanel.pagePanel.getActiveFrame().getActivePage());
		assertInstanceOf(expected, kbd);
		return (AbstractKeyboard) kbd;
	}

	/** Types text into the keyboard's field and presses its OK softkey. */
	private static void confirm(AbstractKeyboard kbd, String text) throws Exception {
		onEdt(() -> {
			find(kbd, VirtualKeyboardTextField.class).setText(text);
			kbd.onButtonEvent(new TPButtonEvent(kbd, 1001, AbstractKeyboard.ID_OK, 3));
		});
		waitFor(() -> !(MainPanel.pagePanel.getActiveFrame().getActivePage() instanceof AbstractKeyboard));
	}

	/** A mouse press on the frame, over the centre of target, as the window system sends it. */
	private static void press(Component target) throws Exception {
		onEdt(() -> {
			Point p = SwingUtilities.convertPoint(target, target.getWidth() / 2, target.getHeight() / 2, frame);
			frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
			frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, p.x,
					p.y, 1, false, MouseEvent.BUTTON1));
		});
	}

	private static <T extends Component> T find(Container root, Class<T> type) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private interface EdtTask {
		void run() throws Exception;
	}

	private interface EdtCall<T> {
		T call() throws Exception;
	}

	private static void onEdt(EdtTask task) throws Exception {
		call(() -> {
			task.run();
			return null;
		});
	}

	private static <T> T call(EdtCall<T> c) throws Exception {
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = c.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!call(condition::getAsBoolean)) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(20);
		}
	}
}
