/*
 * Dialog that shows a login message whose colours, icon and menu mode depend on its severity, plus
 * a small panel for a user image and name. Each public constructor runs the private one to build
 * the components, stores either the literal text or a bundle name with a message ID, and then
 * calls showMsg. initComponentsI18n calls showMsg again from the stored values, so bundle messages
 * are looked up again each time it runs. setImage fills the user panel on its own, separate from
 * the message.
 */
package com.fenretro.pages.smartlogin;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.commondialog.AbstractTPDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * Severities other than the four constants are drawn like SEVERITY_INFORMATIONAL by the default
 * branch of showMsg.
 */
public class PageMessageLogin extends AbstractTPDialog implements TPButtonListener {

    /** The id for the severity of the message: information */
    public static final int SEVERITY_INFORMATIONAL = 1;

    /** The id for the severity of the message: question */
    public static final int SEVERITY_QUESTION = 2;

    /** The id for the severity of the message: warning */
    public static final int SEVERITY_WARNING = 3;

    /** The id for the severity of the message: error */
    public static final int SEVERITY_ERROR = 4;


    /**
     * A non-null bundleName makes initComponentsI18n look the text up again instead of reusing
     * message.
     */
    private String bundleName = null;
    private String message = null;
    private String messageID = null;
    private int severity = SEVERITY_INFORMATIONAL;

    /**
     * The components must exist before showMsg touches them, which is why each public constructor
     * starts with this().
     */
    private PageMessageLogin() {
        initComponents();
    }

    /**
     * A login message dialog showing the given text
     *
     * @param message The message to be shown
     * @param severity The severity of the message. See {@link #SEVERITY_INFORMATIONAL} {@link #SEVERITY_QUESTION} {@link #SEVERITY_WARNING} {@link #SEVERITY_ERROR}
     */
    public PageMessageLogin(String message, int severity) {
        this();
        this.message = message;
        this.severity = severity;
        // The text is drawn at once, and the stored copy lets initComponentsI18n draw it again
        // later.
        showMsg(message, severity);
    }

    /**
     * A login message dialog showing a message stored in a resource bundle
     *
     * @param bundleName The bundle containing the message
     * @param messageID The id of the message to be shown
     * @param severity The severity of the message. See {@link #SEVERITY_INFORMATIONAL} {@link #SEVERITY_QUESTION} {@link #SEVERITY_WARNING} {@link #SEVERITY_ERROR}
     */
    public PageMessageLogin(String bundleName, String messageID, int severity) {
        this();
        this.bundleName = bundleName;
        this.severity = severity;
        this.messageID = messageID;
        // Only the ID is stored, not the text, so the message is looked up afresh here and again
        // in initComponentsI18n.
        showMsg(TPResourceBundle.get(bundleName, messageID), severity);
    }

    /**
     * A question uses the informational colours and icon but menu mode 2; every other severity
     * uses menu mode 1. Warning and error differ only in their colours and icon.
     */
    private void showMsg(String msg, int sev) {
        switch (sev) {
            case SEVERITY_QUESTION:
                messageText.setForeground(FenretroColors.informationalForeground);
                messageText.setBackground(FenretroColors.informational);
                icon.setBackground(FenretroColors.informational);
                icon.setIcon(TPImageIcon.messageInfo);
                setMenuMode(2);
                break;
            case SEVERITY_WARNING:
                messageText.setForeground(FenretroColors.warningForeground);
                messageText.setBackground(FenretroColors.warning);
                icon.setBackground(FenretroColors.warning);
                icon.setIcon(TPImageIcon.messageWarning);
                setMenuMode(1);
                break;
            case SEVERITY_ERROR:
                messageText.setForeground(FenretroColors.alarmForeground);
                messageText.setBackground(FenretroColors.alarm);
                icon.setBackground(FenretroColors.alarm);
                icon.setIcon(TPImageIcon.messageAlarm);
                setMenuMode(1);
                break;
            default: // SEVERITY_INFORMATIONAL
                messageText.setForeground(FenretroColors.informationalForeground);
                messageText.setBackground(FenretroColors.informational);
                icon.setBackground(FenretroColors.informational);
                icon.setIcon(TPImageIcon.messageInfo);
                setMenuMode(1);
        }
        // The HTML wrapper centres the text and lets it wrap inside the label. The message is
        // inserted unescaped, so any markup in it is rendered, and a null message appears as the
        // word "null".
        messageText.setText("<HTML> <CENTER>" + msg + "</CENTER></HTML>");
    }

    /**
     * Absolute layout, so each child sits where its own setBounds call puts it.
     */
    private void initComponents() {
        messageText = new JLabel();
        icon = new JLabel();
        panel1 = new JPanel();
        lblImage = new JLabel();
        lblUser = new JLabel();

        //======== this ========
        setLayout(null);

        //---- messageText ----
        messageText.setFocusable(false);
        messageText.setHorizontalTextPosition(SwingConstants.CENTER);
        messageText.setHorizontalAlignment(SwingConstants.CENTER);
        messageText.setBorder(new BevelBorder(BevelBorder.LOWERED));
        messageText.setOpaque(true);
        // Bold, and 10 points larger than the default font.
        messageText.setFont(messageText.getFont().deriveFont(messageText.getFont().getStyle() | Font.BOLD, messageText.getFont().getSize() + 10f));
        add(messageText);
        messageText.setBounds(155, 70, 566, 195);

        //---- icon ----
        icon.setOpaque(true);
        icon.setBorder(new BevelBorder(BevelBorder.LOWERED));
        icon.setHorizontalAlignment(SwingConstants.CENTER);
        icon.setHorizontalTextPosition(SwingConstants.CENTER);
        add(icon);
        // The icon box is 133 by 131 pixels and sits to the left of the message box, with its top
        // 30 pixels lower.
        icon.setBounds(15, 100, 133, 131);

        //======== panel1 ========
        {
            // This panel holds the user image and name set by setImage. Its children are placed
            // with their own null layout.
            panel1.setBorder(new BevelBorder(BevelBorder.LOWERED));
            panel1.setOpaque(false);
            panel1.setLayout(null);
            panel1.add(lblImage);
            lblImage.setBounds(5, 5, 50, 50);

            //---- lblUser ----
            lblUser.setFont(lblUser.getFont().deriveFont(lblUser.getFont().getStyle() | Font.BOLD, lblUser.getFont().getSize() + 3f));
            lblUser.setHorizontalAlignment(SwingConstants.LEFT);
            panel1.add(lblUser);
            lblUser.setBounds(65, 10, 170, 40);
        }
        add(panel1);
        panel1.setBounds(460, 285, 260, 60);

        // The preferred size is the furthest right and bottom child edge plus the right and bottom
        // insets. Here messageText ends at 155+566=721 across and panel1 at 285+60=345 down,
        // giving 721 by 345 before insets.
        Dimension preferredSize = new Dimension();
        for(int i = 0; i < getComponentCount(); i++) {
            Rectangle bounds = getComponent(i).getBounds();
            preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
            preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
        }
        Insets insets = getInsets();
        preferredSize.width += insets.right;
        preferredSize.height += insets.bottom;
        setMinimumSize(preferredSize);
        setPreferredSize(preferredSize);
    }

    private JLabel messageText;
    private JLabel icon;
    private JPanel panel1;
    private JLabel lblImage;
    private JLabel lblUser;


    /* (non-Javadoc)
    * @see com.fenretro.pages.commondialog.AbstractTPDialog#initComponentsI18n()
    */
    public void initComponentsI18n() {
        // A bundle message takes priority, so a dialog made from a bundle is always redrawn from
        // the bundle.
        if (bundleName != null) {
            showMsg(TPResourceBundle.get(bundleName, messageID), severity);
        } else {
            showMsg(message, severity);
        }
    }

    /**
     * Sets only the user panel and does not affect the message or severity.
     */
    public void setImage(ImageIcon image, String user){
        lblImage.setIcon(image);
        lblUser.setText(user);
    }
}
