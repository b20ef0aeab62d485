/*
 * Shows a message bar as its own page with a text label, an optional severity icon and response
 * buttons. VP2SetMessageBar must run first, because it stores the vp2msgbar that setContextMenu,
 * onButtonEvent and VP2ShowMessageBar all read. VP2ShowMessageBar then opens the page over a base
 * page, at most once until VP2Reset. A pressed button is checked against the bar's mode and posted
 * to VP2EventQueue as a VP2MsgBarEvent carrying its response id. VP2Reset clears the bar, the menu
 * and the shown flag, and closes the page.
 */
package com.fenretro.lib.vp2;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.vp2.components.vp2msgbar;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class VP2PageMessage extends AbstractPage implements VP2Constants,
        TPButtonListener {
    /**
     * Mode values compared with vp2msgbar.VP2GetMode(); any value not listed here falls into the
     * user-defined button mask branch of setContextMenu.
     */
    public static final int MSG_MODE_OK = 1;
    public static final int MSG_MODE_OKCANCEL = 2;
    public static final int MSG_MODE_YESNO = 3;
    public static final int MSG_MODE_RAI = 4;
    public static final int MSG_MODE_YNC = 5;
    public static final int MSG_MODE_USERDEF = 6;
    /**
     * Button slot positions passed as nButton to setMenuButton; values repeat because each belongs
     * to a different mode, so OK and YES both take slot 3.
     */
    public static final int IDC_B_OKONLY = 4;
    public static final int IDC_B_OK = 3;
    public static final int IDC_B_CANCEL = 5;
    public static final int IDC_B_CANCELWITHYESNO = 1;
    public static final int IDC_B_YES = 3;
    public static final int IDC_B_NO = 5;
    public static final int IDC_B_RETRY = 1;
    public static final int IDC_B_ABORT = 3;
    public static final int IDC_B_IGNORE = 5;
    /**
     * Icon labels are kept as fields and added to the WEST region only when the bar asks for an
     * icon.
     */
    public JLabel label_warn = new JLabel(TPImageIcon.iconWarning);
    public JLabel label_error = new JLabel(TPImageIcon.iconError);
    public JLabel label_info = new JLabel(TPImageIcon.iconInformational);
    private JLabel message = new JLabel();

    private int m_PageID = -1;
    private vp2msgbar m_Msgbar = null;
    /**
     * Set by VP2ShowMessageBar after the frame opens and cleared by VP2Reset; it stops the same
     * page from being opened twice.
     */
    private boolean m_IsShown = false;

    public VP2PageMessage() {
        setLayout(new BorderLayout());
        message.setFont(TPFont.big);
        message.setOpaque(false);
        message.setHorizontalAlignment(SwingConstants.CENTER);
        message.setVerticalAlignment(SwingConstants.CENTER);
    }

    public void VP2SetMessageBar(vp2msgbar z_Mbar, VP2TP4GBasePage z_BasePage) {
        boolean show_icon = z_Mbar.VP2GetShowIcon();
        m_Msgbar = z_Mbar;
        // Wrapping the text in HTML tags makes the JLabel render it as HTML, so markup inside the
        // message is interpreted.
        message.setText("<HTML>" + m_Msgbar.VP2GetMessage() + "</HTML>");
        add(message, BorderLayout.CENTER);
        message.setVisible(true);
        // Must follow the assignment of m_Msgbar, since setContextMenu reads the bar's mode and
        // button mask.
        setContextMenu();

        // severity: 32768 = warning, 65536 = error, anything else = information
        switch (m_Msgbar.VP2GetSeverity()) {
        case 32768:
            if (show_icon) {
                add(label_warn, BorderLayout.WEST);
                label_warn.setVisible(true);
            }
            message.setForeground(FenretroColors.black);
            setBackground(FenretroColors.warning);
            break;
        case 65536:
            if (show_icon) {
                add(label_error, BorderLayout.WEST);
                label_error.setVisible(true);
            }
            message.setForeground(FenretroColors.white);
            setBackground(FenretroColors.red);
            break;
        default:
            if (show_icon) {
                add(label_info, BorderLayout.WEST);
                label_info.setVisible(true);
            }
            message.setForeground(FenretroColors.white);
            setBackground(FenretroColors.cursorNavMode);
            break;
        }
    }

    /**
     * Puts text in slot nButton without translation and stores nID as its data; onButtonEvent
     * accepts a press only when that data is an Integer.
     */
    void setMenuButton(int nButton, String text, int nID) {
        defaultMenuData.setTextNoI18N(nButton, text);
        defaultMenuData.setData(nButton, nID);
        defaultMenuData.setCommand(nButton, text, this);
    }

    public void setContextMenu() {
        // Clears buttons left from a previous message before the new mode adds its own.
        defaultMenuData.clear(true);

        switch (m_Msgbar.VP2GetMode()) {
        case MSG_MODE_OK:
            setMenuButton(IDC_B_OKONLY, get("RESPONSE_1"), 1);
            break;

        case MSG_MODE_OKCANCEL:
            setMenuButton(IDC_B_OK, get("RESPONSE_1"), 1);
            setMenuButton(IDC_B_CANCEL, get("RESPONSE_2"), 2);
            break;
        case MSG_MODE_YESNO:
            setMenuButton(IDC_B_YES, get("RESPONSE_3"), 3);
            setMenuButton(IDC_B_NO, get("RESPONSE_4"), 4);
            break;
        case MSG_MODE_YNC:
            setMenuButton(IDC_B_YES, get("RESPONSE_3"), 3);
            setMenuButton(IDC_B_NO, get("RESPONSE_4"), 4);
            setMenuButton(IDC_B_CANCELWITHYESNO, get("RESPONSE_2"), 2);
            break;
        case MSG_MODE_RAI:
            setMenuButton(IDC_B_RETRY, get("RESPONSE_6"), 6);
            setMenuButton(IDC_B_ABORT, get("RESPONSE_5"), 5);
            setMenuButton(IDC_B_IGNORE, get("RESPONSE_9"), 9);
            break;
        case MSG_MODE_USERDEF:
        default: {
            int buttons = m_Msgbar.VP2GetButtons();
            int nBit = 1;
            int numButton = 0;
            int msgbarId = 0;

            // responses above 14 map to higher bits of the button mask
            while ((nBit <= 20) && (numButton <= 5)) {
                // Response numbers 1 to 14 test mask bits 0 to 13, and 15 to 20 test bits 20 to
                // 25, so bits 14 to 19 are skipped. For example, nBit 15 gives msgbarId 21 and
                // tests 1 << 20. With buttons = 5, bits 0 and 2 are set, giving RESPONSE_1 (id 1)
                // in slot 0 and RESPONSE_3 (id 3) in slot 1.
                msgbarId = nBit > 14 ? nBit + 6 : nBit;
                if ((buttons & (1 << (msgbarId - 1))) != 0) {
                    // Slots are filled in order from 0 and the loop stops after six buttons,
                    // unlike the fixed IDC slots of the other modes.
                    setMenuButton(numButton, get("RESPONSE_" + nBit), nBit);
                    numButton++;
                }
                nBit++;
            }
            break;
        }
        }
    }

    /**
     * Runs three filters before posting: the source must be a TPButton, its data an Integer, and
     * the event type 3 or 4. The id is then checked against the ids that setContextMenu assigns
     * for the current mode.
     */
    @Override
    public void onButtonEvent(TPButtonEvent e) {
        int eventType = e.getEventType();
        Object oID;
        int nID = -1;
        boolean valid_button = false;

        if (!(e.getSource() instanceof TPButton)) {
            return;
        }

        TPButton sourceButton = (TPButton) e.getSource();
        oID = sourceButton.getData();

        if (!(oID instanceof Integer)) {
            return;
        }

        nID = ((Integer) oID).intValue();
        if ((eventType != 3)
                && (eventType != 4)) {
            return;
        }

        switch (m_Msgbar.VP2GetMode()) {
        case MSG_MODE_OK:
            if (nID == 1) {
                valid_button = true;
            }
            break;
        case MSG_MODE_YNC:
            if ((nID == 3) || (nID == 4) || (nID == 2)) {
                valid_button = true;
            }
            break;
        case MSG_MODE_OKCANCEL:
            if ((nID == 2) || (nID == 1)) {
                valid_button = true;
            }
            break;
        case MSG_MODE_YESNO:
            if ((nID == 3) || (nID == 4)) {
                valid_button = true;
            }
            break;
        case MSG_MODE_RAI:
            if ((nID == 6) || (nID == 5) || (nID == 9)) {
                valid_button = true;
            }
            break;
        // Any positive id is accepted here, since the user-defined buttons can carry any response
        // number from 1 to 20.
        case MSG_MODE_USERDEF:
            if (nID > 0) {
                valid_button = true;
            }
            break;
        default:
            valid_button = false;
            break;
        }

        if (valid_button) {
            // The event targets the bar's own pane and carries the response id, not the slot
            // position.
            VP2EventQueue.postEvent(new VP2MsgBarEvent(m_Msgbar.VP2GetAWTPane(),
                    nID, this));
        }
    }

    public int getPageID() {
        return m_PageID;
    }

    @Override
    public String getTitle() {
        return "";
    }

    /**
     * Returns -1 when no bar is set; VP2ShowMessageBar uses that value to mean there is nothing to
     * show.
     */
    public int VP2GetMessageHash() {
        if (m_Msgbar == null) {
            return -1;
        }

        return m_Msgbar.hashCode();
    }

    /**
     * Three guards run in order: the base page must be visible, a bar must be set, and the page
     * must not already be shown.
     */
    public void VP2ShowMessageBar(VP2TP4GBasePage z_BasePage) {
        if (!z_BasePage.VP2IsVisible()) {
            return;
        }
        if (VP2GetMessageHash() == -1) {
            return;
        }

        if (VP2GetShown()) {
            return;
        }

        // The frame is opened against the base page's frame with closing disabled; closeMe in
        // VP2HideMessageBar or VP2Reset closes it.
        PageFrame pageFrame = new PageFrame(this, "VP2MSG");
        pageFrame.setEnableClose(false);
        MainPanel.pagePanel.open(pageFrame, z_BasePage.getPageFrame());

        m_IsShown = true;
    }

    public void VP2HideMessageBar(VP2TP4GBasePage z_BasePage) {
        closeMe();
    }

    public boolean VP2GetShown() {
        return m_IsShown;
    }

    /**
     * Removes the label and icon added by VP2SetMessageBar and restores the information
     * background, so the next VP2SetMessageBar starts from an empty panel.
     */
    public void VP2Reset() {
        removeAll();
        m_PageID = -1;
        m_Msgbar = null;
        m_IsShown = false;
        defaultMenuData.clear(true);
        setBackground(FenretroColors.cursorNavMode);

        closeMe();
    }

    public int VP2GetMessageMode() {
        return m_Msgbar.VP2GetMode();
    }

    public vp2msgbar VP2GetMessagebar() {
        return m_Msgbar;
    }

    /**
     * Resolves the RESPONSE_n keys used for button texts from the PageAlarm bundle.
     */
    @Override
    public String get(String key) {
        return TPResourceBundle.get("com/fenretro/properties/PageAlarm", key);
    }
}
