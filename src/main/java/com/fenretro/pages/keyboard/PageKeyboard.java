/*
 * Provides an on-screen keyboard page that edits a working copy of a text component's value and
 * writes it back only when the edit is confirmed. setComponent loads the target's text into an
 * internal field and resets the key layout; after that, button events decide what happens.
 * Character keys insert their label at the selection, while shift, caps lock and the symbol swap
 * relabel the same 38 key buttons from two tables. Confirming copies the text to the component,
 * records it in a history of recent values and notifies the listener; cancelling notifies the
 * listener without writing anything. Copy, cut and paste share the AbstractKeyboard clipboard, and
 * password targets get masked echo, a tooltip for each typed character, no copy or cut and no
 * history entry.
 */
package com.fenretro.pages.keyboard;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPVirtualKeyboardListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPJPasswordField;
import com.fenretro.lib.components.TPTextComponent;
import com.fenretro.lib.components.VirtualKeyboardTextField;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.vp2.components.VP2Component;
import com.fenretro.pages.commondialog.PageTree;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PageKeyboard extends AbstractKeyboard implements CaretListener {

	/**
	 * Each key is drawn 3 pixels narrower than this size. KEY_STEP minus KEY_SIZE leaves a 7 pixel
	 * gap between neighbouring key origins.
	 */
	private static final int KEY_SIZE = 50;
	private static final int KEY_STEP = 57;
	
	/**
	 * Recent confirmed values, with the newest at index 0. addHistory keeps it free of duplicates
	 * and no longer than HISTORY_LENGHT.
	 */
	private Vector<String> history=new Vector<String>();
	private final static int HISTORY_LENGHT=0x0F;	// numero massimo di posizioni nella history 

	// keys
	private String[][] keysAlphanumeric = { 
			{ "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" },
			{ "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P" },
			{ "A", "S", "D", "F", "G", "H", "J", "K", "L" },
			{ "Z", "X", "C", "V", "B", "N", "M", ".", "-" }, 
			};

	/**
	 * The row lengths (10, 10, 9, 9) must match keysAlphanumeric, because setCharacterKeyboard
	 * writes both tables onto the same list of 38 buttons by a running index. The empty entries
	 * label keys that insert nothing.
	 */
	private String[][] keysSymbol = { { "+", "-", "*", "/", "<", ">", "(", ")", "[", "]" },
			{ "{", "}", ".", ",", ":", ";", "_", "!", "?", "\\" },
			{ "@", "#", "%", "=", "'", "\"", "$", "&", "^" },
			{ "|", "~", ":=", "--", "", "", "", "", "" } };
	
	/**
	 * Characters that bound a word when a mouse press selects the token around the caret; the
	 * space is included.
	 */
	private String delimiters=";.:,[]() +-*/=<>'\"";
	
	/**
	 * Caps lock and shift exclude each other: while either one is on, the other's button is
	 * disabled.
	 */
	private boolean isCapsLockPressed = false;
	private boolean isShiftPressed = false;
	
	/**
	 * True while the keys show keysSymbol; caps lock and both shift buttons are disabled in this
	 * mode.
	 */
	private boolean isNumericMode=false;
	private JLabel fieldLabel;

	/**
	 * The component being edited. setComponent casts it to TPTextComponent, so any other
	 * TPComponent passed there fails with a ClassCastException.
	 */
	protected TPTextComponent currentComponent=null;

	/**
	 * Key buttons in row-major order, built from keysAlphanumeric by createKey; this order is what
	 * lets setCharacterKeyboard relabel them by index.
	 */
	private Vector<TPButton> listJButton = new Vector<TPButton>();
	private TPButton swapButton;
	private TPButton shiftDxButton;
	private TPButton backSpaceButton;
	private TPButton capsLockToogle;
	private TPButton shiftSxButton;
	private TPButton deleteAllButton;
	/**
	 * Working copy of the value; it reaches currentComponent only through okButtonOnButtonEvent.
	 */
	private VirtualKeyboardTextField textField;
	private TPButton pasteButton;
	private TPButton copyButton;
	private TPButton cutButton;
	private TPButton historyButton;
	
	/**
	 * createKey must run after initComponents, because it calls initKeyCharacter, which enables
	 * capsLockToogle and the shift buttons created there.
	 */
	public PageKeyboard() {
		initComponents();
		initSoftkey();
		createSpaceBar();
		createKey();
		textField.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e){
				String str=String.valueOf(getTextField().getPassword());
				int startFrom=getTextField().getCaretPosition();
				// A caret at the very end of the text, or outside it, selects nothing.
				if (startFrom<0||startFrom>=str.length()) return;
				// First tries a literal enclosed in guillemets. For "a:=«xy»+b" with the caret at
				// 5, beginSel is 3 and endSel is 6+1=7, so "«xy»" is selected.
				int beginSel=str.lastIndexOf("\u00ab",startFrom); 	// inizio di literal 
				int endSel=str.indexOf("\u00bb",beginSel)+1;		// fine di literal +1
				// With no opening guillemet, no closing one, or a closing one before the caret,
				// the selection falls back to delimiters. For "abc+def" with the caret at 5,
				// findPrevOf returns 4 and findNextOf returns 7, which selects "def".
				if (beginSel<0||endSel<0||endSel<startFrom){
					beginSel=findPrevOf(str, delimiters, startFrom);
					endSel=findNextOf(str, delimiters, startFrom);
				}
				if (beginSel>=0&&endSel>beginSel) getTextField().select(beginSel, endSel);
			}
			// A double click overrides the token selection made on press and selects the whole
			// text.
			public void mouseClicked(MouseEvent e) {if (e.getClickCount()==0x02) textField.selectAll();}
		});
		textField.addKeyListener(this);
		textField.addCaretListener(this);
		textField.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				// Both attribute and insert changes go through showTip, which reads the character
				// just before the end of the changed range.
				showTip(e);
			}
			public void removeUpdate(DocumentEvent e) {
				// Disabling the shared ToolTipManager turns tooltips off for the whole application
				// until something enables them again.
				ToolTipManager.sharedInstance().setEnabled(false);
			}
			public void insertUpdate(DocumentEvent e) {
				showTip(e);
			}
			private void showTip(DocumentEvent e){			
				// Only masked (password) input gets the tooltip, so the user can see the character
				// that was just typed.
				if (textField.echoCharIsSet()){
					String tip="";
					tip="<html><font size=\"5\">"+textField.getPassword()[e.getOffset()+e.getLength()-1]+"</font></html>";
					FontMetrics fm=textField.getFontMetrics(textField.getFont());
					int y=-15;
					// Places the tip above the last changed character by assuming every echo glyph
					// has the same width. An echo width of 10 with offset 3 and length 1 gives x =
					// 10*4+8 = 48.
					int x=fm.stringWidth(""+textField.getEchoChar())*(e.getOffset()+e.getLength())+8;
					textField.setToolTipText(tip);
					// Toggling the manager off and on, zeroing the delays and sending a synthetic
					// mouse move makes the tip appear at once, without a real hover.
					ToolTipManager.sharedInstance().setEnabled(false);
					ToolTipManager.sharedInstance().setEnabled(true);
					ToolTipManager.sharedInstance().setInitialDelay(0);
					ToolTipManager.sharedInstance().setReshowDelay(0);
					ToolTipManager.sharedInstance().mouseMoved(new MouseEvent(textField,0,0,0,x,y,0,false));
				}else{
					ToolTipManager.sharedInstance().setEnabled(false);
				}
			}
		});
		textField.setBackground(FenretroColors.EDIT_COMPONENT_BACKGROUND);
	}

	private void createSpaceBar() {
		TPButton keyButton = new TPButton();
		keyButton.setText(" ");
		// Spans the width below the bottom key row. Auto-repeat lets holding the bar keep
		// inserting spaces through onButtonEvent.
		keyButton.setBounds(75, 321, 564, 43);
		keyButton.setImageReleased(TPImageIcon.spacebarReleased);
		keyButton.setImagePressed(TPImageIcon.spacebarPressed);
		keyButton.setFocusable(false);
		keyButton.addListener(this);
		keyButton.setAutoRepeat(true);
		add(keyButton);
	}

	/**
	 * Trova il primo elemento di search a partire dalla posizione startFrom in source
	 * Se non lo trova restituisce la lunghezza di source
	 * 
	 * @param source sorgente 
	 * @param search stringa di delimitatori 
	 */
	private int findNextOf(String source, String search, int startFrom){
		// Returns startFrom itself when that character is a delimiter, so the selected token ends
		// before it.
		for (int i=startFrom;i<source.length();i++){
			if (search.indexOf(source.charAt(i))>=0) return i;
		}
		return source.length();
	}
	/**
	 * Trova all'indietro il primo elemento di search prima della posizione startFrom in source
	 * e restituisce la posizione successiva; se non lo trova restituisce 0
	 * 
	 * @param source sorgente 
	 * @param search stringa di delimitatori 
	 */
	private int findPrevOf(String source, String search, int startFrom){
		// Scans from the character just before startFrom, and returns the index after the
		// delimiter so the delimiter is not selected.
		for (int i=startFrom-1;i>=0;i--){
			if (search.indexOf(source.charAt(i))>=0) return i+1;
		}
		return 0;
	}

	/**
	 * Call this before the page is opened. Every call resets the keys to lowercase alphanumeric
	 * and clears caps, shift and symbol mode.
	 */
	public void setComponent(TPVirtualKeyboardListener listener,TPComponent currentComponent){
		// A zero echo char shows ordinary fields as plain text in the same password-style field.
		if (currentComponent instanceof TPJPasswordField)				// distingue se la password la rappresentare in chiaro
			textField.setEchoChar('\u2022');
		else 
			textField.setEchoChar((char)0);
		enableCopyCut();
		enablePaste();
		this.listener = listener;
		this.currentComponent=(TPTextComponent)currentComponent;
		fieldLabel.setText(this.currentComponent.getField());
		textField.setText(this.currentComponent.getText());
		// The working copy takes the target's length limit, so input that the component would not
		// accept is stopped here.
		textField.setMaxLen(this.currentComponent.getMaxLen());
		initKeyCharacter();
	}
	
	/**
	 * Builds one button per entry of keysAlphanumeric; their labels are then set by
	 * initKeyCharacter.
	 */
	private void createKey() {
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < keysAlphanumeric[row].length; col++) {
				TPButton keyButton = new TPButton();
				// Each row starts half a key further right, giving a staggered layout. Row 2,
				// column 3 lands at x = 25+171+50 = 246, y = 95+114 = 209.
				keyButton.setBounds(25 + col * KEY_STEP + row * KEY_SIZE / 2, 95 + row * KEY_STEP, KEY_SIZE - 3, KEY_SIZE - 2);
				keyButton.setFont(TPFont.keyboard);
				keyButton.setHorizontalAlignment(SwingConstants.CENTER);
				keyButton.setForeground(FenretroColors.black);
				keyButton.setFocusable(false);
				keyButton.setAutoRepeat(true);
				keyButton.setImageReleased(TPImageIcon.keyReleased);
				keyButton.setImagePressed(TPImageIcon.keyPressed);
				keyButton.setImageDisabled(TPImageIcon.keyDisabled);
				keyButton.addListener(this);
				add(keyButton);
				listJButton.add(keyButton);
			}
		initKeyCharacter();
	}

	/**
	 * Returns the keys to their default state: lowercase letters, caps and shift released and
	 * enabled, and the swap button offering symbols.
	 */
	private void initKeyCharacter() {
		setCharacterKeyboard(keysAlphanumeric, false);
		isCapsLockPressed = false;
		isShiftPressed = false;
		isNumericMode=false;
		capsLockToogle.setEnabled(true);
		shiftDxButton.setEnabled(true);
		shiftSxButton.setEnabled(true);
		capsLockToogle.setImageReleased(TPImageIcon.capslockReleased);
		shiftDxButton.setImageReleased(TPImageIcon.shiftSxReleased);
		shiftSxButton.setImageReleased(TPImageIcon.shiftDxReleased);
		swapButton.setImageReleased(TPImageIcon.symbolReleased);
		swapButton.setImagePressed(TPImageIcon.symbolPressed);
		swapButton.setImageDisabled(TPImageIcon.symbolDisabled);
	}

	/**
	 * A true flag lowercases the current labels and false uppercases them. Symbol labels are
	 * unaffected either way, so this is only meaningful in alphanumeric mode.
	 */
	public void changeCharacter(boolean flag) {
		for (TPButton keyButton : listJButton) {
			if (flag)
				keyButton.setText(keyButton.getText().toLowerCase());
			else
				keyButton.setText(keyButton.getText().toUpperCase());
		}
	}

	/**
	 * A true flag keeps the table's case, which is uppercase for the letter table. False
	 * lowercases it. Relies on both tables matching the button count.
	 */
	private void setCharacterKeyboard(String[][] keys, boolean flag) {
		int i = 0;
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < keys[row].length; col++){
				if (flag)
					listJButton.get(i).setText(keys[row][col]);
				else
					listJButton.get(i).setText(keys[row][col].toLowerCase());
				i++;
			}
	}

	private void deleteAllButtonOnButtonEvent(TPButtonEvent e) { 
			// Clears the working copy only for event types 3 or 4, the same types that confirm the
			// other command buttons.
			if(e.getEventType() == 3 ||
					e.getEventType() == 4) {
			textField.setText("");
		}
	}
	
	private void initComponents() {
		swapButton = new TPButton();
		shiftDxButton = new TPButton();
		backSpaceButton = new TPButton();
		fieldLabel = new JLabel();
		capsLockToogle = new TPButton();
		shiftSxButton = new TPButton();
		deleteAllButton = new TPButton();
		textField = new VirtualKeyboardTextField();
		copyButton = new TPButton();
		pasteButton = new TPButton();
		cutButton = new TPButton();
		historyButton = new TPButton();

		// Absolute positioning: every component below is placed with setBounds, so coordinates
		// must be changed by hand when resizing.
		setLayout(null);

		swapButton.setBackground(UIManager.getColor("Button.background"));
		swapButton.setHorizontalAlignment(SwingConstants.CENTER);
		swapButton.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/symbolDisabled.png")));
		swapButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/symbolPressed.png")));
		swapButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/symbolReleased.png")));
		swapButton.setFont(swapButton.getFont().deriveFont(swapButton.getFont().getStyle() | Font.BOLD));
		swapButton.setFocusable(false);
		swapButton.addListener(new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				swapButtonOnButtonEvent(e);
			}
		});
		add(swapButton);
		swapButton.setBounds(624, 153, 94, 47);

		shiftDxButton.setBackground(UIManager.getColor("Button.background"));
		shiftDxButton.setHorizontalAlignment(SwingConstants.CENTER);
		shiftDxButton.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/shiftDxDisabled.png")));
		shiftDxButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/shiftDxPressed.png")));
		shiftDxButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/shiftDxReleased.png")));
		shiftDxButton.setFont(	shiftDxButton.getFont().deriveFont(shiftDxButton.getFont().getStyle() | Font.BOLD));
		shiftDxButton.setFocusable(false);
		shiftDxButton.addListener(new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				shiftButtonOnButtonEvent(e);
			}
		});
		add(shiftDxButton);
		shiftDxButton.setBounds(638, 266, 81, 47);

		backSpaceButton.setBackground(UIManager.getColor("Button.background"));
		backSpaceButton.setHorizontalAlignment(SwingConstants.CENTER);
		backSpaceButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/backspacePressed.png")));
		backSpaceButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/backspaceReleased.png")));
		backSpaceButton.setFont(backSpaceButton.getFont().deriveFont(backSpaceButton.getFont().getStyle() | Font.BOLD));
		backSpaceButton.setFocusable(false);
		// Auto-repeat delivers repeated events of types 1 or 5 while held, and each of them
		// deletes one character.
		backSpaceButton.setAutoRepeat(true);
		backSpaceButton.addListener(new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				backSpaceButtonOnButtonEvent(e);
			}
		});
		add(backSpaceButton);
		backSpaceButton.setBounds(601, 95, 116, 47);

		fieldLabel.setFont(fieldLabel.getFont().deriveFont(
				fieldLabel.getFont().getStyle() | Font.BOLD,
				fieldLabel.getFont().getSize() + 2f));
		add(fieldLabel);
		fieldLabel.setBounds(25, 10, 540, 30);

		capsLockToogle.setBackground(UIManager.getColor("Button.background"));
		capsLockToogle.setDisabledIcon(null);
		capsLockToogle.setHorizontalAlignment(SwingConstants.CENTER);
		capsLockToogle.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/capslockReleased.png")));
		capsLockToogle.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/capslockDisabled.png")));
		capsLockToogle.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/capslockPressed.png")));
		capsLockToogle.setFont(capsLockToogle.getFont().deriveFont(
				capsLockToogle.getFont().getStyle() | Font.BOLD));
		capsLockToogle.setFocusable(false);
		capsLockToogle.addListener(new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				capsLockToogleOnButtonEvent(e);
			}
		});
		add(capsLockToogle);
		capsLockToogle.setBounds(595, 265 - 55, 126, 47);

		shiftSxButton.setBackground(UIManager.getColor("Button.background"));
		shiftSxButton.setHorizontalAlignment(SwingConstants.CENTER);
		shiftSxButton.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/shiftSxDisabled.png")));
		shiftSxButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/shiftSxPressed.png")));
		shiftSxButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/shiftSxReleased.png")));
		shiftSxButton.setFont(shiftSxButton.getFont().deriveFont(shiftSxButton.getFont().getStyle() | Font.BOLD));
		shiftSxButton.setFocusable(false);
		shiftSxButton.addListener(new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				shiftButtonOnButtonEvent(e);
			}
		});
		add(shiftSxButton);
		shiftSxButton.setBounds(5, 265, 81, 47);

		deleteAllButton.setImageReleased(new ImageIcon(getClass().getResource(	"/com/fenretro/images/keyboard/deleteAllReleased.png")));
		deleteAllButton.setFocusable(false);
		deleteAllButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/deleteAllPressed.png")));
		deleteAllButton.addListener(new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				deleteAllButtonOnButtonEvent(e);
			}
		});
		add(deleteAllButton);
		deleteAllButton.setBounds(478-12, 42, 46, 46);

		textField.setFont(
				textField.getFont().deriveFont(textField.getFont().getSize()+4f));
		// The right margin of 40 keeps typed text clear of the area next to the field's right
		// edge.
		textField.setMargin(new Insets(0, 0, 0, 40));
		add(textField);
		textField.setBounds(25, 2+43, 485, 40);

		copyButton.setFocusable(false);
		copyButton.setHorizontalAlignment(SwingConstants.CENTER);
		copyButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/copyReleased.png")));
		copyButton.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/copyDisabled.png")));
		copyButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/copyPressed.png")));
		copyButton.addListener(new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				copyButtonOnButtonEvent(e);
			}
		});
		add(copyButton);
		copyButton.setBounds(562, 40, 47, 47);

		pasteButton.setFocusable(false);
		pasteButton.setHorizontalAlignment(SwingConstants.CENTER);
		pasteButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/pasteReleased.png")));
		pasteButton.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/pasteDisabled.png")));
		pasteButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/pastePressed.png")));
		pasteButton.addListener(new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				pasteButtonOnButtonEvent(e);
			}
		});
		add(pasteButton);
		pasteButton.setBounds(670, 40, 47, 47);

		cutButton.setImageReleased(new ImageIcon(getClass().getResource(
				"/com/fenretro/images/keyboard/cutReleased.png")));
		cutButton.setImageDisabled(new ImageIcon(getClass().getResource(
				"/com/fenretro/images/keyboard/cutDisabled.png")));
		cutButton.setFocusable(false);
		cutButton.setImagePressed(new ImageIcon(getClass().getResource(
		"/com/fenretro/images/keyboard/cutPressed.png")));
		cutButton.addListener(new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				cutButtonOnButtonEvent(e);
			}
		});	
		add(cutButton);
		cutButton.setBounds(617, 40, 47, 47);

		/* history button */
		historyButton.setImageReleased(new ImageIcon(getClass().getResource(
				"/com/fenretro/images/keyboard/arrowDownHistoryReleased.png")));
		historyButton.setFocusable(false);
		historyButton.setImagePressed(new ImageIcon(getClass().getResource(	"/com/fenretro/images/keyboard/arrowDownHistoryPressed.png")));
		historyButton.setImageDisabled(new ImageIcon(getClass().getResource(	"/com/fenretro/images/keyboard/arrowDownHistoryDisabled.png")));
		historyButton.addListener(new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				showHistoryOnButtonEvent(e);
			}
		});
		add(historyButton);
		historyButton.setBounds(510, 42, 46, 46);

		// 730 by 380 covers the bottom of the space bar at y 364.
		setPreferredSize(new Dimension(730, 330 + 50));
	}

	/**
	 * Tells the listener that editing of currentComponent has started; this does nothing if
	 * setComponent has not supplied a listener.
	 */
	public void onOpen(){		
		if (listener!=null) {
			getLogger().fine("onEnterEdit for  "+listener+" on "+currentComponent);
			listener.keyboardEnterEdit(currentComponent);
		}
	}
	public void onShow() {
		// Focus puts the caret into the working field so that physical keys and caret handling
		// reach it.
		textField.requestFocus();
	}
	public void onHide(){
		super.onHide();
		// Hides any password-character tooltip left showing, since the shared manager would
		// otherwise keep it up.
		ToolTipManager.sharedInstance().setEnabled(false);
	}
	/**
	 * Receives events from the key buttons and the space bar, plus the default OK and cancel
	 * commands. The command checks run first, so OK and cancel events of any other type are
	 * ignored.
	 */
	public void onButtonEvent(TPButtonEvent e) {
		String command=e.getActionCommand();
	    if ("DEFAULT_OK".equals(command)){
			if (e.getEventType() == 3 ||
					e.getEventType() == 4){
		        okButtonOnButtonEvent();
			}
		}else if ("DEFAULT_CANCEL".equals(command)){
			if (e.getEventType() == 3 ||
					e.getEventType() == 4){
				// The page is closed before the component is notified, and the listener learns of
				// the cancel last. The working text is discarded.
				closeMe();
				if (this.currentComponent instanceof VP2Component) {
					VP2Component vp2Component = (VP2Component)this.currentComponent;
					vp2Component.VP2SendEventDownPipe(262144, "27 0");
				}
				if (listener != null) {
					getLogger().info("onCancelEdit for  "+listener+" on "+currentComponent);
					listener.keyboardCancelEdit(currentComponent);
				}
			}
        } else if (e.getEventType() == 1 ||
				e.getEventType() == 5 ){
	    	// Event types 1 and 5 insert the key's label over the current selection. With nothing
	    	// selected, it is inserted at the caret.
	    	textField.replaceSelection(((TPButton)e.getSource()).getText());
			if (e.getEventType() !=  5){
				TPButton key=((TPButton)e.getSource());
				showTip(key);
			}
			// Shift is one-shot: after a single character the keys return to lowercase and caps
			// lock becomes available again.
			if (isShiftPressed){
				isShiftPressed = false;
				changeCharacter(true);
				shiftDxButton.setImageReleased(TPImageIcon.shiftDxReleased);
				shiftSxButton.setImageReleased(TPImageIcon.shiftSxReleased);
				capsLockToogle.setEnabled(true);
			}
		}else if (e.getEventType() == 3	||
				  e.getEventType() == 4 	||
				  e.getEventType() == 6){
				 hideTip();
		}
	}
	/**
	 * @return textField
	 */
	public VirtualKeyboardTextField getTextField() {
		return textField;
	}

	/**
	 * Sends a synthetic backspace key press, so the field's own key handling removes the selection
	 * or the character before the caret.
	 */
	private void backSpaceButtonOnButtonEvent(TPButtonEvent e) {  
		if (e.getEventType() == 1 ||  
				e.getEventType() == 5  )
			textField.dispatchEvent(new KeyEvent(textField, KeyEvent.KEY_PRESSED, 0,0, KeyEvent.VK_BACK_SPACE,KeyEvent.CHAR_UNDEFINED));
	}

	private void swapButtonOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4){
			// Leaving symbol mode restores the letter case from isCapsLockPressed, because that
			// flag is kept while symbols are shown. A latched shift is cleared instead of being
			// restored.
			if (isNumericMode){
				isNumericMode = false;
				swapButton.setImageReleased(TPImageIcon.symbolReleased);
				swapButton.setImagePressed(TPImageIcon.symbolPressed);
				swapButton.setImageDisabled(TPImageIcon.symbolDisabled);
				capsLockToogle.setEnabled(true);
				if (isCapsLockPressed){
					setCharacterKeyboard(keysAlphanumeric, true);
					shiftDxButton.setEnabled(false);
					shiftSxButton.setEnabled(false);
				}else{
					setCharacterKeyboard(keysAlphanumeric, false);
					shiftDxButton.setEnabled(true);
					shiftSxButton.setEnabled(true);
				}
				if(isShiftPressed){
					isShiftPressed = false;
					shiftDxButton.setImageReleased(TPImageIcon.shiftDxReleased);
					shiftSxButton.setImageReleased(TPImageIcon.shiftSxReleased);
				}
			} else {
				isNumericMode = true;
				setCharacterKeyboard(keysSymbol, false);
				swapButton.setImageReleased(TPImageIcon.abcReleased);
				swapButton.setImagePressed(TPImageIcon.abcPressed);
				swapButton.setImageDisabled(TPImageIcon.abcDisabled);
				capsLockToogle.setEnabled(false);
				shiftDxButton.setEnabled(false);
				shiftSxButton.setEnabled(false);
			}
		}
	}

	/**
	 * Both shift buttons share this handler and always show the same image, so either one toggles
	 * the single shift state.
	 */
	private void shiftButtonOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 ||
				e.getEventType() == 4){
			if (isShiftPressed) {
				isShiftPressed = false;
				changeCharacter(true);
				shiftDxButton.setImageReleased(TPImageIcon.shiftDxReleased);
				shiftSxButton.setImageReleased(TPImageIcon.shiftSxReleased);
				capsLockToogle.setEnabled(true);
			} else {
				isShiftPressed = true;
				changeCharacter(false);
				shiftDxButton.setImageReleased(TPImageIcon.shiftDxPressed);
				shiftSxButton.setImageReleased(TPImageIcon.shiftSxPressed);
				capsLockToogle.setEnabled(false);
			}
		}
	}
	
	/**
	 * Commits the working copy: it writes the component, records the value in history, then closes
	 * and refocuses before any notification, so the listener sees the updated text.
	 */
	protected void okButtonOnButtonEvent()
	{
		// getPassword is used for every field, masked or not, to read the full text as characters.
		String value=String.valueOf(textField.getPassword());
        currentComponent.setText(value);
        addHistory(value);
		closeMe();
	    currentComponent.requestFocus();
	    if (this.currentComponent instanceof VP2Component) {
	    	VP2Component vp2Component = (VP2Component)this.currentComponent;
	    	vp2Component.VP2SendEventDownPipe(262144, "10 0");
	    }
        if (listener != null){
	    	getLogger().info("onExitEdit for  "+listener+" on "+currentComponent);
        	listener.keyboardExitEdit(currentComponent);
        }	    
	}

	private void copyButtonOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 ||
				e.getEventType() == 4){
			// With no selection the clipboard becomes null, which disables paste through
			// enablePaste.
			clipboard=textField.getSelectedText();
			enablePaste();
		}
	}
	private void cutButtonOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 ||
				e.getEventType() == 4){
			// Copies first, then removes the selection from the working field.
			copyButtonOnButtonEvent(e);
			textField.replaceSelection("");
			enablePaste();
		}
	}
	private void pasteButtonOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 ||
				e.getEventType() == 4){
			// Paste is enabled only while the clipboard is non-null, and the pasted text replaces
			// any selection.
			textField.replaceSelection(clipboard);
		}
	}

	/**
	 * Closing from the frame only notifies the listener of a cancel; unlike the cancel command, no
	 * event is sent to a VP2Component.
	 */
	public boolean onCloseButton(){
		if (listener != null){
	    	getLogger().info("onCancelEdit for  "+listener+" on "+currentComponent);
        	listener.keyboardCancelEdit(currentComponent);
        }
		return true;
	}
	
	private void capsLockToogleOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 ||
				e.getEventType() == 4){
			// Turning caps lock on disables shift, and turning it off re-enables shift; symbol
			// mode disables this button altogether.
			if (isCapsLockPressed) {
				isCapsLockPressed = false;
				changeCharacter(true);
				capsLockToogle.setImageReleased(TPImageIcon.capslockReleased);
				shiftDxButton.setEnabled(true);
				shiftSxButton.setEnabled(true);

			} else {
				isCapsLockPressed = true;
				changeCharacter(false);
				capsLockToogle.setImageReleased(TPImageIcon.capslockPressed);
				shiftDxButton.setEnabled(false);
				shiftSxButton.setEnabled(false);
			}
		}
	}

	/**
	 * Up jumps the caret to the start and Down jumps it to the end. If the global keyboard manager
	 * reports shift held, the selection is extended from the current mark instead of being
	 * collapsed.
	 */
	public void keyReleased(KeyEvent e) {
		super.keyReleased(e);
		if ((e.getKeyCode() == KeyEvent.VK_KP_UP||e.getKeyCode() == KeyEvent.VK_UP)&&e.getID()==KeyEvent.KEY_RELEASED){
			if (MainPanel.keyboardManager.isShiftPressed())
				textField.moveCaretPosition(0);
			else
				textField.setCaretPosition(0);	
		}else if ((e.getKeyCode() == KeyEvent.VK_KP_DOWN||e.getKeyCode() == KeyEvent.VK_DOWN)&&e.getID()==KeyEvent.KEY_RELEASED){
			if (MainPanel.keyboardManager.isShiftPressed())
				textField.moveCaretPosition(textField.getPassword().length);
			else
				textField.setCaretPosition(textField.getPassword().length);
		}
	}
	/**
	 * Runs on every caret or selection change so that the copy and cut buttons track whether text
	 * is selected.
	 */
	public void caretUpdate(CaretEvent e) {
		setMenuForSelection(textField.getSelectedText());
		enableCopyCut();
	}
	private void enableCopyCut(){
		// Masked content is never copied or cut, whatever is selected.
		if (currentComponent instanceof TPJPasswordField){
			copyButton.setEnabled(false);
			cutButton.setEnabled(false);
		}else{
			boolean enabled=textField.getSelectedText()!=null;
			copyButton.setEnabled(enabled);
			cutButton.setEnabled(enabled);
		}
	}
	
	/**
	 * Hook called with the selected text, or null, after each caret change; it does nothing here,
	 * and subclasses can override it.
	 */
	protected void setMenuForSelection(String selectedText){
		
	}
	private void enablePaste(){
		boolean enabled=AbstractKeyboard.clipboard!=null;
		pasteButton.setEnabled(enabled);
	}
	
	/**
	 * A single shared instance, so showHistoryOnButtonEvent can recognise the placeholder by
	 * identity and ignore it.
	 */
	protected TPTreeNode emptyNode=new TPTreeNode("---", "", null);
	/**
	 * Restituisce la history come nodo di un albero oppure "---" se vuota
	 */
	public TPTreeNode getHistory(){
		// Builds an unnamed root holding one expanded "Recent" node. Its children follow history
		// order, newest first, or are just the placeholder when history is empty.
		TPTreeNode userNode = new TPTreeNode("Recent", "", null);
		if (history.size()==0){
			userNode.add(emptyNode);
		}else{
			userNode.remove(emptyNode);
			
			for (String value:history){
				userNode.add(new TPTreeNode(value, "", null));
			}
		}
		userNode.setExpanded(true);
	
		
		TPTreeNode data=new TPTreeNode();
		data.add(userNode);
		return data;
	}
	private void showHistoryOnButtonEvent(TPButtonEvent e){
		if (e.getEventType() == 3 ||
				e.getEventType() == 4){
			// Shows the history as a single-selection tree dialog. The chosen value is handled in
			// the close callback, since the dialog returns before the user picks.
			final PageTree pt=new PageTree(getHistory());
			pt.setColumnNames(new String[]{"History"});
			pt.setSelectionMode(0);
			showDialog(pt, new PageFrameListener(){
				public void onFrameOpen(PageFrame pageFrame){}
				public void onFrameClosed(PageFrame pageFrame){
					// Only exit code 104 with a real entry selected inserts the value over the
					// current selection; the placeholder or any other exit code changes nothing.
					if (pt.getExitCode() == 104){
						if(pt.getSelectedNode()!=emptyNode)
							textField.replaceSelection(pt.getValue());					
					}
				}
			});
		}
	}

	public void addHistory(String value){
		// Empty values and password values are never stored.
		if (value.isEmpty()) return;	// Non inserisco nometti vuoti
		if (currentComponent instanceof TPJPasswordField) return; 
		// A repeated value is moved to the front instead of being stored twice, so the list does
		// not grow in that case.
		if (history.contains(value)) {
			getLogger().fine("Elemento esistente");
			history.remove(value);
		}
		history.add(0, value);
		// HISTORY_LENGHT is 15. Adding a new value to a full list makes 16 entries, and setSize
		// drops the oldest one at the end.
		if (history.size()>HISTORY_LENGHT){
			history.setSize(HISTORY_LENGHT);
		}
	}
	/**
	 * Lists one entry per line as "index: value", starting from 0 for the most recent value.
	 */
	public String dumpHistory(){
		StringBuffer ret=new StringBuffer();
		int index=0;
		for (String value:history){
			ret.append(index++).append(": ");
			ret.append(value).append("\n");
		}
		return ret.toString();
	}
}
