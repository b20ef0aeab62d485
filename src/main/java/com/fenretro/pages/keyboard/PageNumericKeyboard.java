/*
 * Implements an on-screen numeric keypad page that edits the value of one TPNumericComponent in a
 * local text field and writes the result back. setComponent must run first: it stores the
 * component and listener, builds the label with limits, loads the formatted value and sets which
 * keys are enabled. Keypad buttons, arrow buttons and physical arrow keys then change the text. OK
 * either accepts a single number that passes the integer and min/max checks, or, for a TPSpinner
 * in interval mode, parses a comma and dash list into indexes. Cancel and close tell the listener
 * that editing was abandoned.
 */
package com.fenretro.pages.keyboard;

import com.fenretro.core.TPVirtualKeyboardListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPJPasswordField;
import com.fenretro.lib.components.TPNumericComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.VirtualKeyboardTextField;
import com.fenretro.lib.vp2.components.VP2Component;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class PageNumericKeyboard extends AbstractKeyboard implements CaretListener {

	/**
	 * Set by setComponent and read by nearly every handler, so handlers that call methods on it
	 * assume setComponent has already run.
	 */
	TPNumericComponent				currentComponent		= null;

	/**
	 * When true, the dot key types a comma and OK falls back to list parsing; only
	 * setMultiIntervalMode changes it.
	 */
	private boolean					isMultiInterval			= false;
	/**
	 * Holds the normalized list text built by getValueMultiInterval; it is cleared at the start of
	 * each parse and passed to setListValue straight afterwards.
	 */
	StringBuffer					strBuffer				= new StringBuffer();

	private TPButton	deleteAllButton;
	private VirtualKeyboardTextField		textField;
	private TPButton	tpButton1;
	private TPButton	tpButton2;
	private TPButton	tpButton3;
	private TPButton	tpButton4;
	private TPButton	tpButton5;
	private TPButton	tpButton6;
	private TPButton	tpButton7;
	private TPButton	tpButton8;
	private TPButton	tpButton9;
	private TPButton	tpButton10;
	private TPButton	tpButton11;
	private TPButton	tpButton12;
	private JLabel		fieldLabel;
	private TPButton	backSpaceButton;
	private TPButton	arrDown;
	private TPButton	arrDownPlus;
	private TPButton	arrUp;
	private TPButton	arrUpPlus;
	private TPButton	copyButton;
	private TPButton	pasteButton;
	private TPButton	cutButton;

	/** Creates new numeric keyboard page */
	public PageNumericKeyboard() {
		// initComponents must run first, because initSoftkey and initKeyNumeric use the fields it
		// creates.
		initComponents();
		initSoftkey();
		initKeyNumeric();

		// The key listener routes physical arrow keys to keyReleased, and the caret listener keeps
		// the copy and cut buttons in step with the selection.
		textField.addKeyListener(this);
		textField.addCaretListener(this);
	}

	/**
	 * Clears the whole field on event types 3 or 4 only; other event types from the button are
	 * ignored.
	 */
	private void deleteAllButtonOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			textField.setText("");
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		deleteAllButton = new TPButton();
		textField = new VirtualKeyboardTextField();
		tpButton1 = new TPButton();
		tpButton2 = new TPButton();
		tpButton3 = new TPButton();
		tpButton4 = new TPButton();
		tpButton5 = new TPButton();
		tpButton6 = new TPButton();
		tpButton7 = new TPButton();
		tpButton8 = new TPButton();
		tpButton9 = new TPButton();
		tpButton10 = new TPButton();
		tpButton11 = new TPButton();
		tpButton12 = new TPButton();
		fieldLabel = new JLabel();
		backSpaceButton = new TPButton();
		arrDown = new TPButton();
		arrDownPlus = new TPButton();
		arrUp = new TPButton();
		arrUpPlus = new TPButton();
		copyButton = new TPButton();
		pasteButton = new TPButton();
		cutButton = new TPButton();

		// With a null layout every child is placed by its setBounds call, and the size loop at the
		// end derives the page size from those bounds.
		setLayout(null);

		deleteAllButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/deleteAllReleased.png"))); // NOI18N
		deleteAllButton.setFocusable(false);
		deleteAllButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/deleteAllPressed.png"))); // NOI18N
		deleteAllButton.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				deleteAllButtonOnButtonEvent(e);
			}
		});
		add(deleteAllButton);
		deleteAllButton.setBounds(465, 50, 46, 46);

		textField.setFont(textField.getFont().deriveFont(textField.getFont().getSize() + 8f));
		textField.setHorizontalAlignment(JTextField.CENTER);
		// The 40-pixel right margin keeps the centered text clear of the area where
		// deleteAllButton (x 465 to 511) overlaps the text field (x 225 to 510).
		textField.setMargin(new Insets(0, 0, 0, 40));
		add(textField);
		textField.setBounds(225, 50, 285, 47);

		tpButton1.setText("1");
		tpButton1.setHorizontalAlignment(JTextField.CENTER);
		tpButton1.setFont(tpButton1.getFont().deriveFont(tpButton1.getFont().getStyle() | Font.BOLD, tpButton1.getFont().getSize() + 6));
		tpButton1.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png"))); // NOI18N
		tpButton1.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png"))); // NOI18N
		tpButton1.setFocusable(false);
		// Auto-repeat matters because onButtonEvent inserts text on event types 1 and 5, so
		// holding a key can insert its character more than once.
		tpButton1.setAutoRepeat(true);

		add(tpButton1);
		tpButton1.setBounds(225, 110, 70, 55);

		tpButton2.setText("2");
		tpButton2.setHorizontalAlignment(JTextField.CENTER);
		tpButton2.setFont(tpButton2.getFont().deriveFont(tpButton2.getFont().getStyle() | Font.BOLD, tpButton2.getFont().getSize() + 6));
		tpButton2.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png"))); // NOI18N
		tpButton2.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png"))); // NOI18N
		tpButton2.setFocusable(false);
		tpButton2.setAutoRepeat(true);

		add(tpButton2);
		tpButton2.setBounds(330, 110, 70, 55);

		tpButton3.setText("3");
		tpButton3.setHorizontalAlignment(JTextField.CENTER);
		tpButton3.setFont(tpButton3.getFont().deriveFont(tpButton3.getFont().getStyle() | Font.BOLD, tpButton3.getFont().getSize() + 6));
		tpButton3.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png"))); // NOI18N
		tpButton3.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png"))); // NOI18N
		tpButton3.setFocusable(false);
		tpButton3.setAutoRepeat(true);

		add(tpButton3);
		tpButton3.setBounds(435, 110, 70, 55);

		tpButton4.setText("4");
		tpButton4.setHorizontalAlignment(JTextField.CENTER);
		tpButton4.setFont(tpButton4.getFont().deriveFont(tpButton4.getFont().getStyle() | Font.BOLD, tpButton4.getFont().getSize() + 6));
		tpButton4.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png"))); // NOI18N
		tpButton4.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png"))); // NOI18N
		tpButton4.setFocusable(false);
		tpButton4.setAutoRepeat(true);

		add(tpButton4);
		tpButton4.setBounds(225, 175, 70, 55);

		tpButton5.setText("5");
		tpButton5.setHorizontalAlignment(JTextField.CENTER);
		tpButton5.setFont(tpButton5.getFont().deriveFont(tpButton5.getFont().getStyle() | Font.BOLD, tpButton5.getFont().getSize() + 6));
		tpButton5.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png"))); // NOI18N
		tpButton5.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png"))); // NOI18N
		tpButton5.setFocusable(false);
		tpButton5.setAutoRepeat(true);

		add(tpButton5);
		tpButton5.setBounds(330, 175, 70, 55);

		tpButton6.setText("6");
		tpButton6.setHorizontalAlignment(JTextField.CENTER);
		tpButton6.setFont(tpButton6.getFont().deriveFont(tpButton6.getFont().getStyle() | Font.BOLD, tpButton6.getFont().getSize() + 6));
		tpButton6.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png"))); // NOI18N
		tpButton6.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png"))); // NOI18N
		tpButton6.setFocusable(false);
		tpButton6.setAutoRepeat(true);

		add(tpButton6);
		tpButton6.setBounds(435, 175, 70, 55);

		tpButton7.setText("7");
		tpButton7.setHorizontalAlignment(JTextField.CENTER);
		tpButton7.setFont(tpButton7.getFont().deriveFont(tpButton7.getFont().getStyle() | Font.BOLD, tpButton7.getFont().getSize() + 6));
		tpButton7.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png"))); // NOI18N
		tpButton7.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png"))); // NOI18N
		tpButton7.setFocusable(false);
		tpButton7.setAutoRepeat(true);

		add(tpButton7);
		tpButton7.setBounds(225, 240, 70, 55);

		tpButton8.setText("8");
		tpButton8.setHorizontalAlignment(JTextField.CENTER);
		tpButton8.setFont(tpButton8.getFont().deriveFont(tpButton8.getFont().getStyle() | Font.BOLD, tpButton8.getFont().getSize() + 6));
		tpButton8.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png"))); // NOI18N
		tpButton8.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png"))); // NOI18N
		tpButton8.setFocusable(false);
		tpButton8.setAutoRepeat(true);

		add(tpButton8);
		tpButton8.setBounds(330, 240, 70, 55);

		tpButton9.setText("9");
		tpButton9.setHorizontalAlignment(JTextField.CENTER);
		tpButton9.setFont(tpButton9.getFont().deriveFont(tpButton9.getFont().getStyle() | Font.BOLD, tpButton9.getFont().getSize() + 6));
		tpButton9.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png"))); // NOI18N
		tpButton9.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png"))); // NOI18N
		tpButton9.setFocusable(false);
		tpButton9.setAutoRepeat(true);

		add(tpButton9);
		tpButton9.setBounds(435, 240, 70, 55);

		tpButton10.setText("-");
		tpButton10.setHorizontalAlignment(JTextField.CENTER);
		tpButton10.setFont(tpButton10.getFont().deriveFont(tpButton10.getFont().getStyle() | Font.BOLD, tpButton10.getFont().getSize() + 6));
		tpButton10.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png"))); // NOI18N
		tpButton10.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png"))); // NOI18N
		tpButton10.setFocusable(false);
		tpButton10.setAutoRepeat(true);

		add(tpButton10);
		tpButton10.setBounds(225, 305, 70, 55);

		tpButton11.setText("0");
		tpButton11.setHorizontalAlignment(JTextField.CENTER);
		tpButton11.setFont(tpButton11.getFont().deriveFont(tpButton11.getFont().getStyle() | Font.BOLD, tpButton11.getFont().getSize() + 6));
		tpButton11.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png"))); // NOI18N
		tpButton11.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png"))); // NOI18N
		tpButton11.setFocusable(false);
		tpButton11.setAutoRepeat(true);

		add(tpButton11);
		tpButton11.setBounds(330, 305, 70, 55);

		tpButton12.setText(".");
		tpButton12.setHorizontalAlignment(JTextField.CENTER);
		tpButton12.setFont(tpButton12.getFont().deriveFont(tpButton12.getFont().getStyle() | Font.BOLD, tpButton12.getFont().getSize() + 6));
		tpButton12.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericPressed.png"))); // NOI18N
		tpButton12.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericReleased.png"))); // NOI18N
		tpButton12.setFocusable(false);
		tpButton12.setAutoRepeat(true);
		// Only this key gets a disabled image among the keypad keys, because enableDot disables it
		// for integer components.
		tpButton12.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericDisabled.png"))); // NOI18N

		add(tpButton12);
		tpButton12.setBounds(435, 305, 70, 55);

		fieldLabel.setFont(fieldLabel.getFont().deriveFont(fieldLabel.getFont().getStyle() | Font.BOLD, fieldLabel.getFont().getSize() + 3));
		fieldLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		fieldLabel.setHorizontalAlignment(JTextField.CENTER);
		add(fieldLabel);
		fieldLabel.setBounds(25, 10, 685, 30);

		backSpaceButton.setHorizontalAlignment(JTextField.CENTER);
		backSpaceButton.setFont(backSpaceButton.getFont().deriveFont(backSpaceButton.getFont().getStyle() | Font.BOLD, backSpaceButton.getFont().getSize() + 6));
		backSpaceButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericBackspacePressed.png"))); // NOI18N
		backSpaceButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericBackspaceReleased.png"))); // NOI18N
		backSpaceButton.setFocusable(false);
		backSpaceButton.setAutoRepeat(true);
		backSpaceButton.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				backSpaceButtonOnButtonEvent(e);
			}
		});
		add(backSpaceButton);
		backSpaceButton.setBounds(555, 145, 150, 55);

		arrDown.setHorizontalAlignment(JTextField.CENTER);
		arrDown.setFont(arrDown.getFont().deriveFont(arrDown.getFont().getStyle() | Font.BOLD, arrDown.getFont().getSize() + 6));
		arrDown.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericDownPressed.png"))); // NOI18N
		arrDown.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericDownReleased.png"))); // NOI18N
		arrDown.setFocusable(false);
		arrDown.setAutoRepeat(true);
		arrDown.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				arrDownOnButtonEvent(e);
			}
		});
		add(arrDown);
		arrDown.setBounds(120, 45, 70, 55);

		arrDownPlus.setHorizontalAlignment(JTextField.CENTER);
		arrDownPlus.setFont(arrDownPlus.getFont().deriveFont(arrDownPlus.getFont().getStyle() | Font.BOLD, arrDownPlus.getFont().getSize() + 6));
		arrDownPlus.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericDownPlusPressed.png"))); // NOI18N
		arrDownPlus.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericDownPlusReleased.png"))); // NOI18N
		arrDownPlus.setFocusable(false);
		arrDownPlus.setAutoRepeat(true);
		arrDownPlus.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				arrDownPlusOnButtonEvent(e);
			}
		});
		add(arrDownPlus);
		arrDownPlus.setBounds(20, 45, 70, 55);

		arrUp.setHorizontalAlignment(JTextField.CENTER);
		arrUp.setFont(arrUp.getFont().deriveFont(arrUp.getFont().getStyle() | Font.BOLD, arrUp.getFont().getSize() + 6));
		arrUp.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericUpPressed.png"))); // NOI18N
		arrUp.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericUpReleased.png"))); // NOI18N
		arrUp.setFocusable(false);
		arrUp.setAutoRepeat(true);
		arrUp.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				arrUpOnButtonEvent(e);
			}
		});
		add(arrUp);
		arrUp.setBounds(545, 45, 70, 55);

		arrUpPlus.setHorizontalAlignment(JTextField.CENTER);
		arrUpPlus.setFont(arrUpPlus.getFont().deriveFont(arrUpPlus.getFont().getStyle() | Font.BOLD, arrUpPlus.getFont().getSize() + 6));
		arrUpPlus.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericUpPlusPressed.png"))); // NOI18N
		arrUpPlus.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyNumericUpPlusReleased.png"))); // NOI18N
		arrUpPlus.setFocusable(false);
		arrUpPlus.setAutoRepeat(true);
		arrUpPlus.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				arrUpPlusOnButtonEvent(e);
			}
		});
		add(arrUpPlus);
		arrUpPlus.setBounds(645, 45, 70, 55);

		copyButton.setHorizontalAlignment(JTextField.CENTER);
		copyButton.setFont(copyButton.getFont().deriveFont(copyButton.getFont().getStyle() | Font.BOLD, copyButton.getFont().getSize() + 6));
		copyButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/copyNumericPressed.png"))); // NOI18N
		copyButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/copyNumericReleased.png"))); // NOI18N
		copyButton.setFocusable(false);
		copyButton.setAutoRepeat(true);
		copyButton.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/copyNumericDisabled.png"))); // NOI18N
		copyButton.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				copyButtonOnButtonEvent(e);
			}
		});
		add(copyButton);
		copyButton.setBounds(70, 140, 70, 55);

		pasteButton.setHorizontalAlignment(JTextField.CENTER);
		pasteButton.setFont(pasteButton.getFont().deriveFont(pasteButton.getFont().getStyle() | Font.BOLD, pasteButton.getFont().getSize() + 6));
		pasteButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/pasteNumericPressed.png"))); // NOI18N
		pasteButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/pasteNumericReleased.png"))); // NOI18N
		pasteButton.setFocusable(false);
		pasteButton.setAutoRepeat(true);
		pasteButton.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/pasteNumericDisabled.png"))); // NOI18N
		pasteButton.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				pasteButtonOnButtonEvent(e);
			}
		});
		add(pasteButton);
		pasteButton.setBounds(70, 290, 70, 55);

		cutButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/cutNumericReleased.png"))); // NOI18N
		cutButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/cutNumericPressed.png"))); // NOI18N
		cutButton.setFocusable(false);
		cutButton.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/cutNumericDisabled.png"))); // NOI18N
		cutButton.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				cutButtonOnButtonEvent(e);
			}
		});
		add(cutButton);
		cutButton.setBounds(70, 215, 70, 55);
		// Preferred and minimum size come from the furthest right and bottom edges of all
		// children, for example width max(645+70, 25+685) = 715 and height 305+55 = 360, plus the
		// right and bottom insets.
		Dimension preferredSize = new Dimension();
		for (int i = 0; i < this.getComponentCount(); i++) {
			Rectangle bounds = this.getComponent(i).getBounds();
			preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
			preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
		}
		Insets insets = this.getInsets();
		preferredSize.width += insets.right;
		preferredSize.height += insets.bottom;
		this.setMinimumSize(preferredSize);
		this.setPreferredSize(preferredSize);
	}

	public void initKeyNumeric() {
		// All twelve keypad keys share this page's onButtonEvent, which tells them apart only by
		// the text on the source button.
		tpButton1.addListener(this);
		tpButton2.addListener(this);
		tpButton3.addListener(this);
		tpButton4.addListener(this);
		tpButton5.addListener(this);
		tpButton6.addListener(this);
		tpButton7.addListener(this);
		tpButton8.addListener(this);
		tpButton9.addListener(this);
		tpButton10.addListener(this);
		tpButton11.addListener(this);
		tpButton12.addListener(this);

		textField.setBackground(FenretroColors.EDIT_COMPONENT_BACKGROUND);

	}

	@Override
	public void onOpen() {
		// Tells the listener that editing has started on the component set by setComponent;
		// without a listener nothing is sent.
		if (listener != null) {
			getLogger().fine("onEnterEdit for  " + listener + " on " + currentComponent);
			listener.keyboardEnterEdit(currentComponent);
		}
	}

	@Override
	public void onShow() {
		// Focus goes to the text field so that physical keystrokes, including arrow keys handled
		// in keyReleased, reach it.
		textField.requestFocus();
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {

		// OK and Cancel are recognised by action command; any other command is handled as a keypad
		// key.
		String command = e.getActionCommand();

		if ("DEFAULT_OK".equals(command)) {
			// Validation and commit happen only on event types 3 or 4, so a single press of OK
			// commits once and does not act on every event type the button sends.
			if (e.getEventType() == 3 || e.getEventType() == 4) {
				okButtonOnButtonEvent();
			}
		} else if ("DEFAULT_CANCEL".equals(command)) {
			if (e.getEventType() == 3 || e.getEventType() == 4) {
				if (listener != null) {
					getLogger().info("onCancelEdit for  " + listener + " on " + currentComponent);
					listener.keyboardCancelEdit(currentComponent);
				}
				// For a VP2Component a pipe event is sent with fixed arguments before the page
				// closes; other components only get the listener call.
				if (currentComponent instanceof VP2Component) {
					VP2Component vp2Component = ((VP2Component) currentComponent);
					vp2Component.VP2SendEventDownPipe(262144, "27 0");
				}
				closeMe();
			}
		} else {
			// The source is cast to TPButton, so every event reaching this branch must come from a
			// TPButton; its label ("0" to "9", "-", "." or ",") replaces the current selection or
			// is inserted at the caret.
			if (e.getEventType() == 1 || e.getEventType() == 5) {
				textField.replaceSelection(((TPButton) e.getSource()).getText());
				TPButton key = ((TPButton) e.getSource());
				showTip(key);
			} else {
				// Event types 3, 4 and 6 hide the tip shown by the insert branch; other types
				// leave it as it is.
				if (e.getEventType() == 3 || e.getEventType() == 4 || e.getEventType() == 6) {
					hideTip();
				}
			}

		}
	}

	/**
	 * Imposta il componente numerico corrente e aggiorna etichetta, testo e
	 * pulsanti della tastiera
	 *
	 * @param listener listener da notificare all'inizio e alla fine dell'editing
	 * @param comp riferimento al componente numerico corrente
	 *
	 */
	@Override
	public void setComponent(TPVirtualKeyboardListener listener, TPComponent comp) {
		this.listener = listener;
		// The cast requires comp to be a TPNumericComponent, otherwise a ClassCastException stops
		// the setup before any field is updated.
		currentComponent = (TPNumericComponent) comp;

		setMaxMin(fieldLabel);
		textField.setText(currentComponent.getFormattedValue());

		// Password fields show each character as a bullet, while echo char 0 shows the text as it
		// is.
		if (currentComponent instanceof TPJPasswordField) {
			textField.setEchoChar('\u2022');
		} else {
			textField.setEchoChar((char) 0);
		}
		enableCopyCut();
		enablePaste();
		enableDot();

		// The interval mode is set after enableDot because setMultiIntervalMode overrides the dot
		// key: in interval mode it becomes an always-enabled comma, and otherwise enableDot
		// decides again.
		if (currentComponent instanceof TPSpinner) {
			setMultiIntervalMode(((TPSpinner) currentComponent).isIntervalMode());
		} else {
			setMultiIntervalMode(false);
		}

	}

	// visibility 3 shows both limits, 2 only the minimum, 1 only the maximum
	private void setMaxMin(JLabel field) {
		// The label starts with the component's field name, and a suffix is added only when the
		// needed limits are set; for example visibility 3 with limits that print as 0 and 100
		// gives "Speed [0..100]".
		String value = currentComponent.getField();
		// Visibility 3 with only one limit set adds no suffix, and any visibility other than 1, 2
		// or 3 leaves the bare field name.
		if (currentComponent.getMin() != null && currentComponent.getMax() != null && currentComponent.getMinMaxVisibility() == 3) {
			value += " [";
			value += currentComponent.getMin();
			value += "..";
			value += currentComponent.getMax();
			value += "]";
		} else if ((currentComponent.getMin() != null && currentComponent.getMax() == null && currentComponent.getMinMaxVisibility() == 2)
				|| (currentComponent.getMin() != null && currentComponent.getMax() != null && currentComponent.getMinMaxVisibility() == 2)) {
			value += " [>=";
			value += currentComponent.getMin();
			value += "]";
		} else if ((currentComponent.getMin() == null && currentComponent.getMax() != null && currentComponent.getMinMaxVisibility() == 1)
				|| (currentComponent.getMin() != null && currentComponent.getMax() != null && currentComponent.getMinMaxVisibility() == 1)) {
			value += " [<=";
			value += currentComponent.getMax();
			value += "]";
		}

		field.setText(value);
	}

	private boolean checkValue() {
		// Returns true only for non-empty text that parses as a number (and as an int for integer
		// components) and lies within the inclusive min and max; for example "2.5" fails on an
		// integer component and "100" passes with max 100.
		boolean ret = true;
		Double value = null;

		// getPassword is used for reading so the same code works whether or not the echo char
		// hides the text.
		String sTextField = String.valueOf(textField.getPassword());

		if (sTextField.equals("")) {
			ret = false;
		} else {
			try {
				// The integer parse only acts as a check; its result is discarded and the value
				// used below comes from Double.parseDouble.
				if (currentComponent.isInteger())
					Integer.parseInt(sTextField);
				value = Double.parseDouble(sTextField);
			} catch (Exception e) {
				getLogger().info("L'utente ha digitato un valore non consentito");
				ret = false;
			}
		}
		// value stays null whenever parsing failed or the text was empty, so the limit checks
		// below run only on a parsed number.
		if (value == null)
			ret = false;
		else if (currentComponent.getMax() != null && (value > currentComponent.getMax().doubleValue()))
			ret = false;
		else if (currentComponent.getMin() != null && (value < currentComponent.getMin().doubleValue()))
			ret = false;

		return ret;
	}

	@Override
	protected void okButtonOnButtonEvent() {
		// A single number is committed first; list syntax such as "1,3" fails Double.parseDouble
		// here and is then tried by the interval branch below.
		if (checkValue()) {
			// The text is parsed again because checkValue keeps its parsed value local; it cannot
			// fail here because checkValue just accepted the same text.
			Double value = Double.parseDouble(String.valueOf(textField.getPassword()));
			currentComponent.setValue(value);

			closeMe();

			// Focus is requested on the component only after closeMe has run, and the VP2 event
			// and exit notice follow in that order.
			currentComponent.requestFocus();
			
			if (currentComponent instanceof VP2Component) {
				VP2Component vp2Component = ((VP2Component) currentComponent);
				
				vp2Component.VP2SendEventDownPipe(262144, "10 0");
			}

			if (listener != null) {
				getLogger().info("onExitEdit for  " + listener + " on " + currentComponent);
				listener.keyboardExitEdit(currentComponent);
			}
		} else {
			// The list path is tried only for spinners in interval mode and only when the text is
			// non-empty and free of letters.
			if (isMultiIntervalMode() && checkValueMultiInterval()) {

				// Parsing also rebuilds strBuffer, which the setListValue call below reads.
				Vector<Integer> indexList = getValueMultiInterval();

				// An empty list, for example from "3-" alone, or any index outside the limits
				// shows the same out-of-range message as a failed single number.
				if (indexList != null && indexList.size() > 0 && areInLimits(indexList)) {
					((TPSpinner) currentComponent).setListValue(indexList, strBuffer.toString());
					closeMe();
					currentComponent.requestFocus();
					if (listener != null) {
						getLogger().info("onExitEdit for  " + listener + " on " + currentComponent);
						listener.keyboardExitEdit(currentComponent);
					}
				} else {
					showMessage(getErrorMessage(), 3);
				}
			} else {
				showMessage(getErrorMessage(), 3);
			}
		}
	}

	private void backSpaceButtonOnButtonEvent(TPButtonEvent e) {
		// A synthetic backspace KEY_PRESSED is dispatched to the text field so its own key
		// handling deletes the selection or the character before the caret.
		if ((e.getEventType() == 1) || (e.getEventType() == 5))
			textField.dispatchEvent(new KeyEvent(textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
	}

	private void arrUpOnButtonEvent(TPButtonEvent e) {
		getLogger().fine("arrUpActionPerformed");
		// The small step is used here; arrUpPlus uses the large one, and both go through
		// doIncrement.
		doIncrement(e, false);
	}

	private void arrUpPlusOnButtonEvent(TPButtonEvent e) {
		getLogger().fine("arrUpPlusActionPerformed");
		doIncrement(e, true);
	}

	private void arrDownOnButtonEvent(TPButtonEvent e) {
		getLogger().fine("arrDownActionPerformed");
		doDecrement(e, false);
	}

	private void arrDownPlusOnButtonEvent(TPButtonEvent e) {
		getLogger().fine("arrDownPlusActionPerformed");
		doDecrement(e, true);
	}

	private void copyButtonOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			// getSelectedText is null when nothing is selected, and enablePaste then leaves paste
			// disabled.
			clipboard = textField.getSelectedText();
			enablePaste();
		}
	}

	private void cutButtonOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			// Cut reuses copy to fill the clipboard and then deletes the selection, so both run on
			// the same event types 3 or 4.
			copyButtonOnButtonEvent(e);
			textField.replaceSelection("");
			enablePaste();
		}
	}

	private void pasteButtonOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4) {

			// Paste replaces the current selection, or inserts at the caret when nothing is
			// selected.
			textField.replaceSelection(clipboard);
		}
	}

	private void doIncrement(TPButtonEvent e, boolean isIncrementLarge) {
		// Changes the text on event types 1 or 5 only; keyReleased builds its synthetic events
		// with type 1 so that physical arrow keys pass this test.
		if (e.getEventType() == 5 || e.getEventType() == 1) {
			String text = String.valueOf(textField.getPassword());
			double currentValue = 0;
			// Empty text counts as 0, so the first step from an empty field starts at zero; text
			// that does not parse leaves the field unchanged.
			if (!text.equals(""))
				try {
					currentValue = Double.parseDouble(text);
				} catch (NumberFormatException ex) {
					// ignore errors
					return;
				}

			// No step is taken once the value has reached max; with no max set, stepping always
			// goes ahead.
			if (currentComponent.getMax() == null || currentValue < currentComponent.getMax().doubleValue())
				if (!isIncrementLarge) {

					// The result is formatted with the component's own formatter, so the text
					// matches what getFormattedValue would show.
					textField.setText(currentComponent.getFormatter().format(currentValue + currentComponent.getStepSmall().doubleValue()));
				} else {
					// A large step that would reach or pass max is set to max instead, for example
					// 95 plus 10 with max 100 gives 100.
					double newValue = currentValue + currentComponent.getStepLarge().doubleValue();
					if (currentComponent.getMax() == null || newValue < currentComponent.getMax().doubleValue())
						textField.setText(currentComponent.getFormatter().format(newValue));
					else if (currentComponent.getMax() != null)

						textField.setText(currentComponent.getFormatter().format(currentComponent.getMax().doubleValue()));
				}
		}
	}

	private void doDecrement(TPButtonEvent e, boolean isDecrementLarge) {
		if (e.getEventType() == 5 || e.getEventType() == 1) {
			String text = String.valueOf(textField.getPassword());
			double currentValue = 0;
			if (!text.equals(""))
				try {
					currentValue = Double.parseDouble(text);
				} catch (NumberFormatException ex) {
					// ignore errors
					return;
				}

			// This is the mirror of doIncrement: no step is taken once the value has reached min,
			// and empty text counts as 0.
			if (currentComponent.getMin() == null || currentValue > currentComponent.getMin().doubleValue())
				if (!isDecrementLarge) {

					textField.setText(currentComponent.getFormatter().format(currentValue - currentComponent.getStepSmall().doubleValue()));
				} else {
					// A large step that would reach or fall below min is set to min, for example 5
					// minus 10 with min 0 gives 0.
					double newValue = currentValue - currentComponent.getStepLarge().doubleValue();
					if (currentComponent.getMin() == null || newValue > currentComponent.getMin().doubleValue())
						textField.setText(currentComponent.getFormatter().format(newValue));
					else if (currentComponent.getMin() != null)
						textField.setText(currentComponent.getFormatter().format(currentComponent.getMin().doubleValue()));
				}
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		super.keyReleased(e);

		// Up and down keys, including the keypad versions, act on release; holding Shift in the
		// shared keyboard manager selects the large step.
		if (((e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_KP_UP)) && (e.getID() == KeyEvent.KEY_RELEASED)) {
			// A synthetic event with type 1 is built so that doIncrement and doDecrement, which
			// accept only types 1 and 5, act on it.
			TPButtonEvent se = new TPButtonEvent(this, 1001, null, 1);
			if (MainPanel.keyboardManager.isShiftPressed()) {
				arrUpPlusOnButtonEvent(se);
			} else {
				arrUpOnButtonEvent(se);
			}
		} else if (((e.getKeyCode() == KeyEvent.VK_DOWN) || (e.getKeyCode() == KeyEvent.VK_KP_DOWN)) && (e.getID() == KeyEvent.KEY_RELEASED)) {
			TPButtonEvent se = new TPButtonEvent(this, 1001, null, 1);
			if (MainPanel.keyboardManager.isShiftPressed()) {
				arrDownPlusOnButtonEvent(se);
			} else {
				arrDownOnButtonEvent(se);
			}
		}
	}

	/**
	 * Builds an HTML fragment from localized texts with a line for each limit that is set; with
	 * neither limit set only the out-of-range text and an empty block remain.
	 */
	private String getErrorMessage() {
		String mess = "";
		mess += get("OutOfRange");
		mess += "<DIV align=left>";
		mess += "<br>";
		if (currentComponent.getMin() != null) {
			mess += get("Min");
			mess += ": ";
			mess += currentComponent.getMin();
		}

		if (currentComponent.getMax() != null) {
			mess += "<br>";
			mess += get("Max");
			mess += ": ";
			mess += currentComponent.getMax();
		}
		mess += "</DIV>";
		return mess;

	}

	@Override
	public void caretUpdate(CaretEvent e) {
		// Any caret move or selection change updates whether copy and cut are available.
		enableCopyCut();

	}

	private void enableCopyCut() {
		// Copy and cut stay disabled for password components, so their hidden text cannot be
		// copied or cut out through these buttons.
		if (currentComponent instanceof TPJPasswordField) {
			copyButton.setEnabled(false);
			cutButton.setEnabled(false);
		} else {
			boolean enabled = (textField.getSelectedText() != null) ? true : false;
			copyButton.setEnabled(enabled);
			cutButton.setEnabled(enabled);
		}
	}

	private void enablePaste() {
		// Paste follows only whether the clipboard field holds text, so it stays enabled across
		// components once something has been copied.
		boolean enabled = (clipboard != null) ? true : false;
		pasteButton.setEnabled(enabled);
	}

	private void enableDot() {
		// The dot key is disabled for integer components; setMultiIntervalMode calls this again
		// when it turns interval mode off.
		boolean enabled = (currentComponent.isInteger()) ? false : true;
		tpButton12.setEnabled(enabled);
	}

	@Override
	public boolean onCloseButton() {
		// The close button reports a cancel the same way as the Cancel command, but it sends no
		// VP2 event and does not call closeMe itself.
		if (listener != null) {
			getLogger().info("onCancelEdit for  " + listener + " on " + currentComponent);
			listener.keyboardCancelEdit(currentComponent);
		}
		return true;
	}

	public boolean isMultiIntervalMode() {
		return isMultiInterval;
	}

	public void setMultiIntervalMode(boolean isMultiInterval) {
		this.isMultiInterval = isMultiInterval;

		// In interval mode the dot key becomes an enabled comma separator, even for integer
		// components.
		if (this.isMultiInterval) {
			tpButton12.setText(",");
			tpButton12.setEnabled(true);
		} else {
			tpButton12.setText(".");
			enableDot();
		}
	}

	private boolean checkValueMultiInterval() {
		boolean ret = true;

		String sTextField = String.valueOf(textField.getPassword());
		// Rejects only empty text and text with letters; other stray characters pass and are
		// dropped later when the numbers are parsed.
		if (sTextField.equals("")) {
			ret = false;
		} else if (sTextField.matches(".*[a-zA-Z]+.*")) {
			getLogger().info("La stringa contiene caratteri alfabetici");
			ret = false;
		}
		return ret;
	}

	// Parses a list such as "1,3-6,9" into single indexes; strBuffer gets the normalized text
	private Vector<Integer> getValueMultiInterval() {
		// For "1,3-6,9" this yields [1, 3, 4, 5, 6, 9] and strBuffer "1,3-6,9": each range adds
		// its start up to but not including its end, and the end number is added as the next
		// token; "6-3" adds 6, 5, 4 and then 3.
		Vector<Integer> ret = new Vector<Integer>();
		String strNumber = null;
		String nextNumber = null;
		String textFieldValue = String.valueOf(textField.getPassword()).trim();
		int beginIndex = 0;
		int commaIndex = textFieldValue.indexOf(",", beginIndex);
		int dashIndex = textFieldValue.indexOf("-", beginIndex);
		int separatorIndex = getSeparatorIndex(commaIndex, dashIndex);
		int nextSeparatorIndex = -1;

		// The buffer is cleared so that text from an earlier OK press does not carry over.
		strBuffer.delete(0, strBuffer.length());

		// Each pass takes the token before the current separator and moves beginIndex past it; the
		// loop ends when no comma or dash follows.
		while (beginIndex != -1 && separatorIndex != -1) {
			strNumber = textFieldValue.substring(beginIndex, separatorIndex);
			beginIndex = separatorIndex + 1;

			commaIndex = textFieldValue.indexOf(",", beginIndex);
			dashIndex = textFieldValue.indexOf("-", beginIndex);
			nextSeparatorIndex = getSeparatorIndex(commaIndex, dashIndex);

			// Empty tokens from doubled or leading separators, such as in ",,5", are skipped
			// without touching the list or the buffer.
			if (strNumber != null && !strNumber.isEmpty()) {
				addIntegerToBuffer(strNumber);

				// For a dash the range is expanded from this token to the next one; for a comma
				// the token is added on its own.
				if (textFieldValue.charAt(separatorIndex) == '-') {
					strBuffer.append("-");
					try {
						if (nextSeparatorIndex != -1) {
							nextNumber = String.valueOf(textFieldValue.substring(separatorIndex + 1, nextSeparatorIndex));
						} else {
							nextNumber = String.valueOf(textFieldValue.substring(separatorIndex + 1));
						}

						// A dash with nothing after it, as in "3-", adds no range, and the start
						// number is not added either.
						if (nextNumber != null && !nextNumber.isEmpty()) {
							int intervalBegin = Integer.parseInt(strNumber);
							int intervalEnd = Integer.parseInt(nextNumber);
							// When both ends are equal, as in "4-4", neither loop adds anything
							// and 4 comes only from the following token.
							if (intervalBegin < intervalEnd) {
								for (int i = intervalBegin; i < intervalEnd; i++) {
									ret.add(i);
								}
							} else {
								for (int i = intervalBegin; i > intervalEnd; i--) {
									ret.add(i);
								}
							}
						}
					} catch (IndexOutOfBoundsException e) {
						getLogger().info("Inserito carattere '-' come ultimo carattere");
					} catch (NumberFormatException nfe) {
						getLogger().info("inserito carattere '" + nextNumber + "' al posto di un numero");
					}
				} else {
					strBuffer.append(",");
					addToList(ret, strNumber);
				}
			}

			separatorIndex = nextSeparatorIndex;
		}

		// The text after the last separator, or the whole text when there is no separator, is the
		// final token.
		strNumber = textFieldValue.substring(beginIndex);

		if (strNumber != null && !strNumber.isEmpty()) {
			addToList(ret, strNumber);
			addIntegerToBuffer(strNumber);
		}

		return ret;
	}

	private void addIntegerToBuffer(String strNumber) {
		// Parsing normalizes the token, so "007" is appended as "7"; tokens that do not parse are
		// left out of the buffer.
		try {
			strBuffer.append(Integer.parseInt(strNumber));
		} catch (NumberFormatException nfe) {
			getLogger().info("inserito carattere alfabetico");
		}
	}

	private void addToList(Vector<Integer> listToFill, String stringNumber) {
		// Tokens that are not valid ints are logged and skipped, so the list may be shorter than
		// the number of tokens.
		try {
			listToFill.add(Integer.parseInt(stringNumber));
		} catch (NumberFormatException nfe) {
			getLogger().info("inserito carattere '" + stringNumber + "' al posto di un numero");
		}
	}

	/**
	 * Returns the earlier of two indexOf results, ignoring any that is negative, or -1 when both
	 * are negative; for example (5, 3) gives 3 and (-1, 4) gives 4.
	 */
	private int getSeparatorIndex(int firstElement, int secondElement) {
		int ret = -1;
		if (firstElement >= 0 && secondElement >= 0) {
			ret = Math.min(firstElement, secondElement);
		} else if (firstElement < 0 && secondElement >= 0) {
			ret = secondElement;
		} else if (firstElement >= 0 && secondElement < 0) {
			ret = firstElement;
		}
		return ret;
	}

	/**
	 * Both limits are inclusive and compared as doubles; any single index outside them rejects the
	 * whole list, and an empty list passes.
	 */
	private boolean areInLimits(Vector<Integer> values) {
		for (Integer value : values) {
			if (currentComponent.getMax() != null && value.intValue() > currentComponent.getMax().doubleValue()) {
				return false;
			}
			if (currentComponent.getMin() != null && value.intValue() < currentComponent.getMin().doubleValue()) {
				return false;
			}
		}
		return true;
	}

}
