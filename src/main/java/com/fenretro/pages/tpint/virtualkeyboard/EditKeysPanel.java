/*
 * Builds a grid of 18 edit-key buttons and turns their press and release events into calls on a
 * SpecialKeyInterpreter. Each button's command is translated by TpIntDproCommands into a
 * special-key string. Event type 1 calls specialKeyPressed, and types 3 or 4 call
 * specialKeyReleased. Events are dropped until setSpecialKeyInterpreter supplies an interpreter,
 * and also when the translation is null or empty.
 */
package com.fenretro.pages.tpint.virtualkeyboard;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.pages.tpint.TpIntDproCommands;
import com.fenretro.pages.tpint.dpro.SpecialKeyInterpreter;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class EditKeysPanel extends JPanel implements TPButtonListener {

	private Color defaultColor = new Color(0, 128, 255);

	// sets assorted gaps between buttons, if needed
	private int vGap = 0;
	private int hGap = 0;

	/**
	 * Stays null until setSpecialKeyInterpreter is called, and onButtonEvent ignores all events
	 * while it is null.
	 */
	private SpecialKeyInterpreter specialKeyInterpreter = null;

	private Logger log = null;

	/**
	 * One border instance is shared by every button this panel creates.
	 */
	private CompoundBorder btnBorder = new CompoundBorder(new EmptyBorder(1, 1, 1, 1), new LineBorder(FenretroColors.BLACK));

	/**
	 * GridLayout sizes by rows when rows is nonzero. With the 9 rows used by the east panel, the
	 * 18 buttons fill 2 columns in the order they are added.
	 */
	public EditKeysPanel(int numRows, int numCols) {
		super(new GridLayout(numRows, numCols));
		log = LogManager.getLogger(this.getClass().getName());
		((GridLayout) getLayout()).setHgap(vGap);
		((GridLayout) getLayout()).setVgap(hGap);

		// The caption is only the label shown on the button. The command is what gets translated,
		// and REC is the one button whose command, RECORD, differs from its caption.
		add(createButton("REC", "RECORD", defaultColor));
		add(createButton("OPT", "OPT", defaultColor));
		add(createButton("HELP", "HELP", defaultColor));
		add(createButton("MODE", "MODE", defaultColor));
		add(createButton("SEL", "SEL", defaultColor));
		add(createButton("DEL", "DEL", defaultColor));
		add(createButton("CUT", "CUT", defaultColor));
		add(createButton("COPY", "COPY", defaultColor));
		add(createButton("UNDEL", "UNDEL", defaultColor));
		add(createButton("MARK", "MARK", defaultColor));
		add(createButton("PASTE", "PASTE", defaultColor));
		add(createButton("SRCH", "SRCH", defaultColor));
		add(createButton("S.NXT", "S.NXT", defaultColor));
		add(createButton("SCRL", "SCRL", defaultColor));
		add(createButton("CHAR", "CHAR", defaultColor));
		add(createButton("A1", "A1", defaultColor));
		add(createButton("A2", "A2", defaultColor));
		add(createButton("EXCL", "EXCL", Color.yellow));
	}

	public void onButtonEvent(TPButtonEvent e) {
		TPButton btn = (TPButton) e.getSource();
		String actionCommand = btn.getCommand();
		// check for shift state
		if ("ARM".equals(actionCommand) && MainPanel.keyboardManager.isShiftPressed()) {
			// With shift held, ARM becomes SH-ARM before the lookup, so the command table sees a
			// separate shifted entry.
			actionCommand = "SH-" + actionCommand;
		}
		String special_key_str = TpIntDproCommands.getTpIntDProCommand(actionCommand);

		log.fine("actionCommand: " + actionCommand + " - " + e);

		// The string is checked for null and empty before the interpreter is used, so a command
		// that has no mapping does nothing.
		if ((special_key_str != null) && (!special_key_str.equals("")) && specialKeyInterpreter != null) {
			// 1 = pressed, 3/4 = released
			if (e.getEventType() == 1) {
				specialKeyInterpreter.specialKeyPressed(special_key_str);
			} else if (e.getEventType() == 3 || e.getEventType() == 4) {
				specialKeyInterpreter.specialKeyReleased(special_key_str);
			}
		}
	}	

	private TPButton createButton(String caption, String command, Color color) {
		TPButton btn = new TPButton();
		btn.setText(caption);
		btn.setFont(TPFont.virtualKeyboardFont);
		btn.setCommand(command);
		btn.setBackground(color);
		btn.addListener(this);
		btn.setName(command);
		// Not focusable, so clicking a key does not take keyboard focus from other components.
		btn.setFocusable(false);
		btn.setBorder(btnBorder);
		btn.setHorizontalAlignment(SwingConstants.CENTER);
		btn.setBackground(FenretroColors.WHITE);
		btn.setOpaque(true);

		return btn;
	}

	/**
	 * The interpreter can be set after construction. Button events that arrive before that are
	 * lost, not queued.
	 */
	public void setSpecialKeyInterpreter(SpecialKeyInterpreter specialKeyInterpreter) {
		this.specialKeyInterpreter = specialKeyInterpreter;
	}

	public void setGap(int vGap, int hGap) {
		this.vGap = vGap;
		this.hGap = hGap;
	}
}
