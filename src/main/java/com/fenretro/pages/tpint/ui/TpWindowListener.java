/*
 * Turns key presses on the terminal window into outgoing key messages. Printable characters go to
 * an ANSI key builder that this listener creates, while every other key is mapped by its key code
 * and modifier state to a named special-key action for the special-key builder passed in by the
 * caller. All the work happens in keyPressed. Release and typed events are ignored, so each
 * keystroke is handled once, on press. Modifiers are read through the older getModifiers masks.
 */
package com.fenretro.pages.tpint.ui;

import com.fenretro.pages.tpint.dpro.AnsiKeysMessageBuilder;
import com.fenretro.pages.tpint.dpro.SpecialKeysMessageBuilder;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class TpWindowListener implements KeyListener {

    private SpecialKeysMessageBuilder specialKeysMessageBuilder = null;
    private AnsiKeysMessageBuilder ansiKeysMessageBuilder = null;

    /**
     * The special-key builder is used in keyPressed without a null check, so it must be non-null
     * before any non-printable key arrives.
     */
    public TpWindowListener(SpecialKeysMessageBuilder z_SpecialKeysMessageBuilder) {
        this.specialKeysMessageBuilder = z_SpecialKeysMessageBuilder;
        this.ansiKeysMessageBuilder = new AnsiKeysMessageBuilder();
    }

    public void keyPressed(KeyEvent ke) {

        int keyChar = ke.getKeyChar();
        // Keys with no character, such as arrows and function keys, report KeyEvent.CHAR_UNDEFINED
        // (0xFFFF), which falls outside this range and takes the special-key path. Ctrl
        // combinations that yield a control character below 32 also go there, and so does 127 from
        // the Delete key. For example, 'A' (65) goes to the ANSI builder, but Ctrl+C does not.
        if(keyChar >= 32 && keyChar <= 255 && keyChar != 127) {
            this.ansiKeysMessageBuilder.issueKey(keyChar);
        } else {
            // Keys not listed below, and C, W or G pressed without Ctrl, leave action as the empty
            // string.
            String action = "";
            switch (ke.getKeyCode()) {
                case KeyEvent.VK_ENTER:
                    action = "ENTER";
                    break;
                case KeyEvent.VK_BACK_SPACE:
                    action = "BS/CLR";
                    break;
                case KeyEvent.VK_TAB:
                    action = "TAB";
                    break;
                case KeyEvent.VK_PAGE_UP:
                    action = "PGUP";
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                    action = "PGDN";
                    break;
                case KeyEvent.VK_LEFT:
                    // Only Shift is tested here, so Ctrl+Left still sends plain LEFT. The other
                    // arrow keys follow the same pattern.
                    if((ke.getModifiers()&KeyEvent.SHIFT_MASK)!=0)
                        action = "SH.LEFT";
                    else
                        action = "LEFT";
                    break;
                case KeyEvent.VK_UP:
                    if((ke.getModifiers()&KeyEvent.SHIFT_MASK)!=0)
                        action = "SH.UP";
                    else
                        action = "UP";
                    break;
                case KeyEvent.VK_DOWN:
                    if((ke.getModifiers()&KeyEvent.SHIFT_MASK)!=0)
                        action = "SH.DOWN";
                    else
                        action = "DOWN";
                    break;
                case KeyEvent.VK_RIGHT:
                    if((ke.getModifiers()&KeyEvent.SHIFT_MASK)!=0)
                        action = "SH.RIGHT";
                    else
                        action = "RIGHT";
                    break;
                // The Home, End and Insert keys below follow the same pattern, with Ctrl picking
                // the alternate action.
                case KeyEvent.VK_DELETE:
                    if((ke.getModifiers()&KeyEvent.CTRL_MASK)!=0)
                        action = "UNDEL";
                    else
                        action = "DEL";
                    break;
                case KeyEvent.VK_ESCAPE:
                    if((ke.getModifiers()&KeyEvent.SHIFT_MASK)!=0)
                        action = "TOP";
                    else
                        action = "ESCAPE";
                    break;
                // Unshifted F12 also maps to HELP, so the two keys send the same action.
                case KeyEvent.VK_HELP:
                    action = "HELP";
                    break;
                case KeyEvent.VK_HOME:
                    if((ke.getModifiers()&KeyEvent.CTRL_MASK)!=0)
                        action = "ALARM";
                    else
                        action = "SCRN";
                    break;
                case KeyEvent.VK_END:
                    if((ke.getModifiers()&KeyEvent.CTRL_MASK)!=0)
                        action = "SEL";
                    else
                        action = "SCRL";
                    break;
                case KeyEvent.VK_INSERT:
                    if((ke.getModifiers()&KeyEvent.CTRL_MASK)!=0)
                        action = "MODE";
                    else
                        action = "INS/OVR";
                    break;
                case KeyEvent.VK_F1:
                    action = "F1";
                    break;
                case KeyEvent.VK_F2:
                    action = "F2";
                    break;
                case KeyEvent.VK_F3:
                    action = "F3";
                    break;
                case KeyEvent.VK_F4:
                    action = "F4";
                    break;
                case KeyEvent.VK_F5:
                    action = "F5";
                    break;
                case KeyEvent.VK_F6:
                    action = "F6";
                    break;
                case KeyEvent.VK_F7:
                    action = "F7";
                    break;
                case KeyEvent.VK_F8:
                    action = "F8";
                    break;
                // Without Ctrl a letter has a printable key char and never reaches the switch.
                // These cases therefore only fire with Ctrl held.
                case KeyEvent.VK_C:
                    if((ke.getModifiers()&KeyEvent.CTRL_MASK)!=0)
                        action = "^C";
                    break;
                case KeyEvent.VK_W:
                    if((ke.getModifiers()&KeyEvent.CTRL_MASK)!=0)
                        action = "REFRESH";
                    break;
                case KeyEvent.VK_F9:
                    if((ke.getModifiers()&KeyEvent.SHIFT_MASK)!=0)
                        action = "SRCH";
                    else
                        action = "S.NXT";
                    break;
                // Shift is tested before Ctrl, so Shift+Ctrl+F10 yields COPY, and the same order
                // makes Shift+Ctrl+F11 yield PASTE.
                case KeyEvent.VK_F10:
                    if((ke.getModifiers()&KeyEvent.SHIFT_MASK)!=0)
                        action = "COPY";
                    else if((ke.getModifiers()&KeyEvent.CTRL_MASK)!=0)
                        action = "MODIFY";
                    else
                        action = "MARK";
                    break;
                case KeyEvent.VK_F11:
                    if((ke.getModifiers()&KeyEvent.SHIFT_MASK)!=0)
                        action = "PASTE";
                    else if((ke.getModifiers()&KeyEvent.CTRL_MASK)!=0)
                        action = "RECORD";
                    else
                        action = "CUT";
                    break;
                case KeyEvent.VK_F12:
                    if((ke.getModifiers()&KeyEvent.SHIFT_MASK)!=0)
                        action = "RUN";
                    else
                        action = "HELP";
                    break;
                case KeyEvent.VK_G:
                    if((ke.getModifiers()&KeyEvent.CTRL_MASK)!=0)
                        action = "DEL-CHAR";
                    break;
            }
            // Each non-printable key press issues exactly one command, including the empty action
            // when no case matched.
            specialKeysMessageBuilder.issueSpecialKeyCommand(action);
        }
    }

    /**
     * Release and typed events are left empty, which keeps a key from being sent twice.
     */
    public void keyReleased(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}
}
