/*
 * Shows and drives the state of a safety controller on an operator page. requestData is the
 * polling entry point, with getThreadMillis asking for a 500 ms period. Each poll reads $SL_STS
 * and $SL_IN_ABOO over the CEDP system connection and redraws the status LED and labels from them.
 * Reference joint values and flags come from an HTTP service once, until a read succeeds. Every
 * fifth poll, acknowledgement state from the same service highlights buttons and sets the message
 * panel. Button presses and the NORMAL/RECOVERY menu choices send POST requests on background
 * threads. The fields sl_sts, sl_in_aboo, jsonbits and dints5662 are written by requestData and
 * read by the menu handlers and updateButtons, so those handlers rely on at least one earlier
 * poll.
 */
package com.fenretro.pages.service.safelogic;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page itself listens only for popup-menu commands; each on-screen button gets its own
 * anonymous listener that forwards to a dedicated handler.
 */
public class PageSafeLogic extends AbstractPage implements TPButtonListener {

    /**
     * Shared icons that updateButtons swaps in as a button's released image, either to flag a
     * pending acknowledgement or to restore the normal look.
     */
    private static final ImageIcon keyAckReleased = new ImageIcon(PageSafeLogic.class.getResource("/com/fenretro/images/safe/keyAckReleased.png"));
    private static final ImageIcon keyAckAttention = new ImageIcon(PageSafeLogic.class.getResource("/com/fenretro/images/safe/keyAckAttention.png"));
    private static final ImageIcon keyReleased = new ImageIcon(PageSafeLogic.class.getResource("/com/fenretro/images/keyboard/keyReleased.png"));
    private static final ImageIcon keyAttention = new ImageIcon(PageSafeLogic.class.getResource("/com/fenretro/images/keyboard/keyAttention.png"));

    private static final String WEB_SERVER = Main.getServerAddress() + "/safe";
    private static final String USER_AGENT = "Mozilla/5.0";

    /**
     * Used both as the menu bundle name and, with the "com.fenretro.properties." prefix, as the
     * resource bundle for all texts looked up on this page.
     */
    private static final String NAME_BUNDLE = "PageSafeLogic";
    /**
     * Slot index of the mode command in defaultMenuData; the two ID_MODE_* strings are the popup
     * item IDs and also the action commands that onButtonEvent compares against.
     */
    private static final int POS_MODE = 0;
    private static final String ID_MODE = "MODE";
    private static final String ID_MODE_NORMAL = "NORMAL";
    private static final String ID_MODE_RECOVERY = "RECOVERY";

    /**
     * Index into the sl_in_aboo array. A true bit there makes the page report RECOVERY mode, and a
     * false bit makes it report NORMAL mode.
     */
    private static int bitCartesian = 351;

    /**
     * Latest decoded values plus lazily created variable entries; each entry is created on first
     * use in requestData and then reused on every poll.
     */
    private EDPaboo sl_in_aboo = null;
    private VariableEntry ve_sl_in_aboo = null;

    /**
     * Read first on each poll. The menu handlers and updateSLStatus dereference it without a null
     * check, so they depend on a poll that returned type 1.
     */
    private EDPint sl_sts = null;
    private VariableEntry ve_sl_sts = null;

    /**
     * The same parameter object is passed to every obtainValue call on this page.
     */
    private MessageParameters mp = new MessageParameters();
    /**
     * Seven reference values, one per axis position 0 to 6, filled once during initialisation.
     * They come from web dint entries 56 to 62 or from $CAL_USER, and adjustRequest compares the
     * arm position against them.
     */
    private int[] dints5662 = new int[]
        {
            0, 0, 0, 0, 0, 0, 0
        };
    /**
     * Bit map from /get?emoi=bit, parsed once during initialisation. updateButtons reads key "92"
     * from it on every status check.
     */
    private JSONObject jsonbits = null;
    /**
     * Counts polls so that updateButtons runs only when it reaches 4, after which it is reset to
     * 0.
     */
    private int counter = 0;
    /**
     * Set once the web reads finish. While it is false, the HTTP initialisation block runs again
     * on every poll.
     */
    private boolean initJson = false;
    /**
     * Set from the arm safe mask. It only ever goes from false to true, and it enables the
     * seventh-axis check in adjustRequest.
     */
    private boolean axis7isSafe = false;

    public PageSafeLogic()
    {
        // Must run first, because setMessage below writes to lblMessages, which initComponents
        // creates.
        initComponents();

        initMenu();

        // Clears the message panel to an empty HTML label.
        setMessage("");
    }

    //*********************************************************************************
    //	Configuration Functions:
    //*********************************************************************************
    private void initMenu()
    {
        //Create the menu description
        defaultMenuData.setBundle(NAME_BUNDLE);
        // Registers the mode command in slot POS_MODE with this page as the listener.
        defaultMenuData.setCommand(POS_MODE, ID_MODE, this);
        // The popup also reports to this page, so choosing NORMAL or RECOVERY arrives in
        // onButtonEvent with the item ID as the action command.
        TPJPopupMenu popup = new TPJPopupMenu(NAME_BUNDLE, this);
        popup.addItem(ID_MODE_NORMAL);
        popup.addItem(ID_MODE_RECOVERY);
        defaultMenuData.setMenu(POS_MODE, popup, false);
    }

    private void initComponents()
    {
        safemotion = new JLabel();
        btnAckSafeKey = new TPButton();
        lblAckModules = new JLabel();
        btnModule1 = new TPButton();
        btnModule2 = new TPButton();
        btnModule3 = new TPButton();
        btnModule4 = new TPButton();
        btnModuleN = new TPButton();
        btnAckFirmware = new TPButton();
        lblMessages = new JLabel();
        lblSLStatus = new JLabel();

        setMaximumSize(new Dimension(730, 380));
        // Absolute positioning is used: every child gets explicit bounds, and the preferred size
        // is computed from them further down.
        setLayout(null);

        safemotion.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/safe/led_off.png")));
        safemotion.setFont(new Font("Dialog", 1, 18));
        safemotion.setHorizontalAlignment(SwingConstants.CENTER);
        add(safemotion);
        // Full 730 px width with the text centred; the height is whatever the label prefers for
        // its icon and font.
        safemotion.setBounds(0, 15, 730, safemotion.getPreferredSize().height);

        btnAckSafeKey.setHorizontalAlignment(SwingConstants.CENTER);
        btnAckSafeKey.setPreferredSize(new Dimension(150, 25));

        btnAckSafeKey.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/safe/keyAckReleased.png")));
        btnAckSafeKey.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/safe/keyAckPressed.png")));

        // Makes the font bold (keeping any existing style bits) and 6 points larger; the module
        // and firmware buttons use the same derivation.
        btnAckSafeKey.setFont(btnAckSafeKey.getFont().deriveFont(btnAckSafeKey.getFont().getStyle() | Font.BOLD, btnAckSafeKey.getFont().getSize() + 6f));
        btnAckSafeKey.setFocusable(false);
        btnAckSafeKey.addListener(new TPButtonListener()
        {
            @Override
            public void onButtonEvent(TPButtonEvent e)
            {
                onButtonAckSafeKey(e);
            }
        });
        add(btnAckSafeKey);
        // The acknowledgement column starts at x 325, to the right of the 310 px message and
        // status labels at x 5.
        btnAckSafeKey.setBounds(325, 100, 400, 47);

        lblAckModules.setHorizontalAlignment(SwingConstants.CENTER);
        lblAckModules.setFont(lblAckModules.getFont().deriveFont(lblAckModules.getFont().getSize() + 4f));
        add(lblAckModules);
        lblAckModules.setBounds(325, 177, 400, 30);

        btnModule1.setText("1");
        btnModule1.setHorizontalAlignment(SwingConstants.CENTER);
        btnModule1.setFont(btnModule1.getFont().deriveFont(btnModule1.getFont().getStyle() | Font.BOLD, btnModule1.getFont().getSize() + 6f));

        btnModule1.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png")));
        btnModule1.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png")));
        btnModule1.setFocusable(false);
        btnModule1.addListener(new TPButtonListener()
        {
            @Override
            public void onButtonEvent(TPButtonEvent e)
            {
                onModuleButtonEvent(e);
            }
        });
        add(btnModule1);
        // The five module buttons are 49 px wide and spaced 87 px apart: 325, 412, 499, 586 and
        // 673.
        btnModule1.setBounds(325, 210, 49, 47);

        btnModule2.setText("2");
        btnModule2.setHorizontalAlignment(SwingConstants.CENTER);
        btnModule2.setFont(btnModule2.getFont().deriveFont(btnModule2.getFont().getStyle() | Font.BOLD, btnModule2.getFont().getSize() + 6f));

        btnModule2.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png")));
        btnModule2.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png")));
        btnModule2.setFocusable(false);
        btnModule2.addListener(new TPButtonListener()
        {
            @Override
            public void onButtonEvent(TPButtonEvent e)
            {
                onModuleButtonEvent(e);
            }
        });
        add(btnModule2);
        btnModule2.setBounds(412, 210, 49, 47);

        btnModule3.setText("3");
        btnModule3.setHorizontalAlignment(SwingConstants.CENTER);
        btnModule3.setFont(btnModule3.getFont().deriveFont(btnModule3.getFont().getStyle() | Font.BOLD, btnModule3.getFont().getSize() + 6f));

        btnModule3.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png")));
        btnModule3.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png")));
        btnModule3.setFocusable(false);
        btnModule3.addListener(new TPButtonListener()
        {
            @Override
            public void onButtonEvent(TPButtonEvent e)
            {
                onModuleButtonEvent(e);
            }
        });
        add(btnModule3);
        btnModule3.setBounds(499, 210, 49, 47);

        btnModule4.setText("4");
        btnModule4.setHorizontalAlignment(SwingConstants.CENTER);
        btnModule4.setFont(btnModule4.getFont().deriveFont(btnModule4.getFont().getStyle() | Font.BOLD, btnModule4.getFont().getSize() + 6f));

        btnModule4.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png")));
        btnModule4.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png")));
        btnModule4.setFocusable(false);
        btnModule4.addListener(new TPButtonListener()
        {
            @Override
            public void onButtonEvent(TPButtonEvent e)
            {
                onModuleButtonEvent(e);
            }
        });
        add(btnModule4);
        btnModule4.setBounds(586, 210, 49, 47);

        btnModuleN.setText("N");
        btnModuleN.setHorizontalAlignment(SwingConstants.CENTER);
        btnModuleN.setFont(btnModuleN.getFont().deriveFont(btnModuleN.getFont().getStyle() | Font.BOLD, btnModuleN.getFont().getSize() + 6f));

        btnModuleN.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png")));
        btnModuleN.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png")));
        btnModuleN.setFocusable(false);
        btnModuleN.addListener(new TPButtonListener()
        {
            @Override
            public void onButtonEvent(TPButtonEvent e)
            {
                onModuleButtonEvent(e);
            }
        });
        add(btnModuleN);
        btnModuleN.setBounds(673, 210, 49, 47);

        btnAckFirmware.setHorizontalAlignment(SwingConstants.CENTER);
        btnAckFirmware.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/safe/keyAckPressed.png")));
        btnAckFirmware.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/safe/keyAckReleased.png")));
        btnAckFirmware.setFont(btnAckFirmware.getFont().deriveFont(btnAckFirmware.getFont().getStyle() | Font.BOLD, btnAckFirmware.getFont().getSize() + 6f));
        btnAckFirmware.setFocusable(false);
        btnAckFirmware.addListener(new TPButtonListener()
        {
            @Override
            public void onButtonEvent(TPButtonEvent e)
            {
                onButtonAckFirmware(e);
            }
        });
        add(btnAckFirmware);
        btnAckFirmware.setBounds(325, 290, 400, 49);

        lblMessages.setBorder(LineBorder.createBlackLineBorder());
        add(lblMessages);
        lblMessages.setBounds(5, 100, 310, 107);
        add(lblSLStatus);
        lblSLStatus.setBounds(5, 230, 310, 110);

        // Preferred size is the furthest right and bottom edge of any child. For example, the
        // module N button ends at 673 + 49 = 722, but the 730 px status label sets the width.
        // lblSLStatus ends at 230 + 110 = 340, which beats the firmware button's 290 + 49 = 339.
        // The right and bottom insets are then added.
        Dimension preferredSize = new Dimension();
        for (int i = 0; i < this.getComponentCount(); i++)
        {
            Rectangle bounds = this.getComponent(i).getBounds();
            preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
            preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
        }

        Insets insets = this.getInsets();
        preferredSize.width += insets.right;
        preferredSize.height += insets.bottom;
        // Minimum and preferred size are set to the same value, so layouts around the page do not
        // shrink it below its absolute content.
        this.setMinimumSize(preferredSize);
        this.setPreferredSize(preferredSize);

        // assegna stringhe bundle ai componenti
        initComponentsI18n();
    }

    /**
     * Only the bundle-backed texts are set here; the module button labels "1" to "4" and "N" stay
     * fixed. updateSLStatus later replaces the status text with a mode suffix.
     */
    @Override
    public void initComponentsI18n()
    {
        ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties." + NAME_BUNDLE);
        safemotion.setText(TPResourceBundle.get(bundle, "SAFEMOTIONSTATUS"));
        btnAckSafeKey.setText(TPResourceBundle.get(bundle, "ACK_SAFEKEY"));
        lblAckModules.setText(TPResourceBundle.get(bundle, "ACK_MODULES"));
        btnAckFirmware.setText(TPResourceBundle.get(bundle, "ACK_FIRMWARE"));
    }

    @Override
    public void onButtonEvent(TPButtonEvent e)
    {
        // Only event types 3 and 4 act; any other button event is ignored. The same filter appears
        // in every button handler on this page.
        if (e.getEventType() == 3 || e.getEventType() == 4)
        {
            String ac = e.getActionCommand();

            if (ID_MODE_NORMAL.equals(ac))
            {
                onMenuNormalMode();
            }
            else if (ID_MODE_RECOVERY.equals(ac))
            {
                onMenuRecoveryMode();
            }
        }
    }

    /**
     * Passes through a chain of checks before asking for confirmation. It needs status 102, then
     * drive off and program state, then a false recovery bit. It warns first when bits 53, 55 and
     * 62 are all set.
     */
    private void onMenuRecoveryMode()
    {
        
        // Any status other than 102 blocks the switch with a type 4 message.
        if(sl_sts.value != 102)
        {
            showMessage(get("COMPLETE_ACTIONS"), 4);
        }
        else
        {    
            boolean allowed = !MainPanel.getTPSystemState().isDriveOn() && MainPanel.getTPSystemState().isStateProgr();         
            if (allowed)
            {
                String message = "";
                // A set recovery bit means the system is already in recovery, which leads to the
                // informational message in the else branch.
                boolean canDo = !sl_in_aboo.value[bitCartesian].getBool();
                if (canDo)
                {
                    if (sl_in_aboo.value[53].getBool() && sl_in_aboo.value[55].getBool() && sl_in_aboo.value[62].getBool())
                    {
                        message = get("SWITCH_TO_REC_NOT_REQ") + "<BR>" + get("MOVE_TO_SAFE_TURNSET") + "<BR>";
                    }
                    message += get("SWITCH_TO_RECOVERY");

                    // Shows a type 2 dialog and keeps its frame so that the reply can be read when
                    // it closes.
                    PageFrame pf = showMessage(message, 2);
                    pf.addFrameListener(new PageFrameListener()
                    {
                        public void onFrameOpen(PageFrame frame)
                        {
                        }

                        public void onFrameClosed(PageFrame frame)
                        {
                            // The dialog's first page is taken as a PageMessage; its exit code
                            // decides whether anything is sent.
                            PageMessage pageMessage = (PageMessage) frame.getPageAt(0);
                            if (pageMessage.getExitCode() == 104)
                            {
                                // Sent on a background thread with no reply handling; the new mode
                                // shows up only when a later poll reads $SL_IN_ABOO.
                                doPost("set?" + "safe_turn_set" + "=" + "ON");
                            }
                        }
                    });
                }
                else
                {
                    showMessage(get("SYSTEM_IN_RECOVERY"), 1);
                }

            }
            else
            {
                showMessage(get("SYSTEM_PROG_DRVOFF"), 4);
            }
        }    
        
    }

    /**
     * Mirror of the recovery handler with the opposite bit test, plus a position check. While
     * recovery is active, the switch back is offered only if adjustRequest reports that the arm is
     * at the reference position.
     */
    private void onMenuNormalMode()
    {
        if(sl_sts.value != 102)
        {
            showMessage(get("COMPLETE_ACTIONS"), 4);
        }
        else
        {
            boolean allowed = !MainPanel.getTPSystemState().isDriveOn() && MainPanel.getTPSystemState().isStateProgr();
            if (allowed)
            {
                String message = "";
                if (sl_in_aboo.value[bitCartesian].getBool())
                {
                    // A true result means at least one joint is outside tolerance, so no
                    // confirmation dialog is offered.
                    if (adjustRequest())
                    {
                        showMessage(get("NOT_IN_TURNSET_POS"), 4);
                    }
                    else
                    {
                        // The message begins with a single space because it is built onto an empty
                        // string.
                        message += " " + get("SWITCH_TO_NORMAL");

                        PageFrame pf = showMessage(message, 2);
                        pf.addFrameListener(new PageFrameListener()
                        {
                            public void onFrameOpen(PageFrame frame)
                            {
                            }

                            public void onFrameClosed(PageFrame frame)
                            {
                                PageMessage pageMessage = (PageMessage) frame.getPageAt(0);
                                if (pageMessage.getExitCode() == 104)
                                {
                                    // Same asynchronous POST as the recovery path, but with OFF.
                                    doPost("set?" + "safe_turn_set" + "=" + "OFF");
                                }
                            }
                        });
                    }
                }
                else
                {
                    showMessage(get("SYSTEM_IN_NORMAL"), 1);
                }
            }
            else
            {
                showMessage(get("SYSTEM_PROG_DRVOFF"), 4);
            }
        }    
    }

    /**
     * Returns true as soon as any checked joint is off its reference. The first six axes use a
     * tolerance of 0.005 against the integer references; for example, 0.004 against 0 passes and
     * 0.01 fails. The seventh axis is checked only when configuration slot 6 is true and
     * axis7isSafe is set, with a 0.525 tolerance; for example, 10.5 against 10 passes.
     */
    private boolean adjustRequest()
    {
        TPSystemState tps = MainPanel.getTPSystemState();
        EDPjnt jnts = tps.getJntPos4Arm(tps.getTPArm());

        // Bounded by both 6 and the array length, so an arm with fewer joints is checked only on
        // the joints it has.
        for (int i = 0; i < 6 && i < jnts.af_joint_axes.length; i++)
        {
            if (Math.abs(jnts.af_joint_axes[i] - dints5662[i]) > 0.005)
            {
                return true;
            }
        }

        if (tps.getAxesConfiguration()[6] && axis7isSafe)
        {
            if (Math.abs(jnts.af_joint_axes[6] - dints5662[6]) > 0.525)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs once per poll period. It reads the status, returns early for -1 or 255, and runs the
     * one-time HTTP initialisation. It then reads the input bits, redraws the status and, on every
     * fifth call, refreshes the acknowledgement buttons.
     */
    @Override
    public void requestData()
    {
        EDPValue v = null;
        try
        {
            Controller co = MainCEDPHandler.getSystemConnection();
            if (ve_sl_sts == null)
            {
                // Created once; later polls reuse the same entry.
                ve_sl_sts = co.createVariableEntry("$SL_STS");
            }
            v = ve_sl_sts.obtainValue(null, mp);
            // Only a type 1 value replaces sl_sts; any other type leaves the previous poll's value
            // in place.
            if (v.m_Type == 1)
            {
                sl_sts = v.getInt();
            }

            // Both special statuses disable all controls and return before the web initialisation
            // and before $SL_IN_ABOO is read.
            if (sl_sts.value == -1)
            {
                safemotion.setText(get("SL_NOT_DECLARED"));
                safemotion.setIcon(null);
                enableButtons(false);
                return;
            }
            else if (sl_sts.value == 255)
            {
                safemotion.setText(get("SL_NOT_CONNECT"));
                safemotion.setIcon(null);
                enableButtons(false);
                return;
            }

            try
            {
                if (!initJson)
                {
                    // doGet returns "401" for an unauthorised reply and an empty string on any
                    // failure; an empty string makes the JSON parse below throw.
                    String bits = doGet("http://" + WEB_SERVER + "/get?emoi=bit");
                    
                    // When the web service refuses access, the buttons are disabled and the poll
                    // returns with initJson still false. The read is therefore tried again on the
                    // next poll. The mode menu is left as it was.
                    if ("401".equals(bits))
                        {
                            setMessage(get("WEB_INTERFACE_IN_USE"));
                            btnAckSafeKey.setEnabled(false);
                            btnAckFirmware.setEnabled(false);
                            btnModule1.setEnabled(false);
                            btnModule2.setEnabled(false);
                            btnModule3.setEnabled(false);
                            btnModule4.setEnabled(false);
                            btnModuleN.setEnabled(false);
                            return;
                        }
                    else
                    {
                        lblMessages.setText("");
                        btnAckSafeKey.setEnabled(true);
                        btnAckFirmware.setEnabled(true);
                        btnModule1.setEnabled(true);
                        btnModule2.setEnabled(true);
                        btnModule3.setEnabled(true);
                        btnModule4.setEnabled(true);
                        btnModuleN.setEnabled(true);
                    }
                                        
                    
                    try {
                        // Kept in the field because updateButtons reads bit "92" from this map on
                        // later polls.
                        jsonbits = new JSONObject(bits);
                        
                        // The value of key "150" selects the source of the references: "1" reads
                        // dint entries 56 to 62 from the web service, and anything else reads the
                        // $CAL_USER joints from the controller.
                        if("1".equals(jsonbits.get("150").toString()))
                        {
                            String dints = doGet("http://" + WEB_SERVER + "/get?emoi=dint");
                            JSONObject json = new JSONObject(dints);

                            // A missing key or a non-integer value throws, which goes to the catch
                            // below and is rethrown. Entries written before the failure keep their
                            // new values.
                            dints5662[0] = Integer.parseInt(json.get("56").toString());
                            dints5662[1] = Integer.parseInt(json.get("57").toString());
                            dints5662[2] = Integer.parseInt(json.get("58").toString());
                            dints5662[3] = Integer.parseInt(json.get("59").toString());
                            dints5662[4] = Integer.parseInt(json.get("60").toString());
                            dints5662[5] = Integer.parseInt(json.get("61").toString());
                            dints5662[6] = Integer.parseInt(json.get("62").toString());
                        }
                        else
                        {
                            // Read for the arm currently selected on the pendant; only a type 7
                            // (joint) value is used, and other types leave the references at their
                            // previous values.
                            EDPValue edpval = co.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry("$CAL_USER").obtainValue(null, mp);
                            if(edpval.m_Type == 7)
                            {
                                EDPjnt calSys = edpval.getJnt();
                                // Bounded by both lengths, so at most seven values are copied and
                                // a shorter joint array leaves the remaining references unchanged.
                                for(int i=0; i<calSys.af_joint_axes.length && i<dints5662.length; i++)
                                    {
                                        try
                                        {
                                            // The cast truncates toward zero, so a calibration
                                            // joint of 12.9 becomes 12 and -0.7 becomes 0.
                                            dints5662[i] = (int) calSys.af_joint_axes[i];
                                        }
                                        catch(Exception e)
                                        {
                                            getLogger().severe(e.getClass().getName() + " parsing dints5662/calSys.af_joint_axes " +
                                            "dints5662.length: " + dints5662.length + ", "+
                                            "calSys.af_joint_axes.length: " + calSys.af_joint_axes.length + 
                                            " Message: " + e.getMessage());
                                        }
                                    }                             
                            }
                        }
                        
                        
                    }
                     catch (Exception e)
                        {
                            getLogger().severe("JSONObject Exception: " + e.getMessage());
                            e.printStackTrace();
                            throw e;
                        }
                            
                    // A failure above is rethrown, so initialisation runs again on the next poll.
                    // The catch below falls through to initJson = true. A parse failure here is
                    // therefore not retried on later polls, and the values read so far stay in
                    // use.
                    try
                    {
                        // A JSON array; the mask's seventh element, as a string, must be "7" to
                        // enable the seventh-axis position check.
                        JSONArray jsonArmSafeMask = new JSONArray(doGet("http://" + WEB_SERVER + "/get?arm_safe_mask"));
                        if("7".equals(jsonArmSafeMask.get(6).toString()))
                        {
                            axis7isSafe = true;
                        }
                    }
                    catch(JSONException je)
                    {
                        // Only JSON errors are caught here, so a failed mask read still lets
                        // initJson become true.
                        getLogger().severe("JSONArray Exception: " + je.getMessage());
                        je.printStackTrace();
                    }
                
                    initJson = true;
                }
            }
             catch (Exception e)
                {
                    // Initialisation errors stop only that block; the poll continues to read
                    // $SL_IN_ABOO and update the display.
                    System.out.println("Exception initializing JSON");
                    e.printStackTrace();
                }
            
            
            if (ve_sl_in_aboo == null)
            {
                // Created once, like the status entry above.
                ve_sl_in_aboo = co.createVariableEntry("$SL_IN_ABOO");
            }
            v = ve_sl_in_aboo.obtainValue(null, mp);
            // Only a type 33 value replaces sl_in_aboo; otherwise the last array stays in use.
            if (v.m_Type == 33)
            {
                sl_in_aboo = v.getAboo();
            }

            //UPDATE SL STATUS
            updateSLStatus();

            // CHECK HTTP_SERVER
            if (counter == 4)
            {
                try
                {
                        // Errors from the status request or its JSON fields are printed and the
                        // poll goes on, so a bad reply only delays the next refresh.
                        updateButtons();
                }
                
                
                catch (Exception e)
                {
                    System.out.println(e.getMessage());
                }
                // The counter cycles 0, 1, 2, 3, 4, so buttons refresh on every fifth poll, which
                // is about every 2.5 s at 500 ms.
                counter = 0;
            }
            else
            {
                counter++;
            }
        }
        catch (Exception e)
        {
            // Any failure in the poll is printed and swallowed; the next scheduled call starts
            // over from the status read.
            System.out.println("[requestData] Exception: ");
            e.printStackTrace();
        }
    }

    /**
     * Queries the service with ack=0, which carries no module number, and maps the reply to at
     * most one message. The priority runs from a changed safe key, through module and firmware
     * mismatches and a state other than 102, to the recovery bit 92 and finally bits 53, 55 and
     * 62.
     */
    private void updateButtons()
    {
        String bits = doGet("http://" + WEB_SERVER + "/run?ack=0");

        // getBoolean and getInt throw when a field is missing or has the wrong type; requestData
        // catches that around this call.
        JSONObject json = new JSONObject(bits);

        boolean safeKeyChanged = json.getBoolean("safeKeyChanged");
        int safeOsState = json.getInt("safeOsState");
        int moduleMismatch = json.getInt("moduleMismatch");
        int firmwareMismatch = json.getInt("firmwareMismatch");
        
        // State 0 leaves every icon and the message exactly as the previous refresh set them.
        if(safeOsState == 0)
            return;

        if (safeKeyChanged)
        {
            btnAckSafeKey.setImageReleased(keyAckAttention);
            setMessage(get("ACK_SAFE_KEY"));
        }
        else
        {
            btnAckSafeKey.setImageReleased(keyAckReleased);

            // Values 1 to 4 highlight the matching button, and any larger value highlights the N
            // button; for example, 7 highlights N.
            int ack_sts = moduleMismatch;
            if (ack_sts > 0)
            {
                switch (ack_sts)
                {
                    case 1:
                        btnModule1.setImageReleased(keyAttention);
                        setMessage(get("ACK_1_MOD"));
                        break;
                    case 2:
                        btnModule2.setImageReleased(keyAttention);
                        setMessage(get("ACK_2_MOD"));
                        break;
                    case 3:
                        btnModule3.setImageReleased(keyAttention);
                        setMessage(get("ACK_3_MOD"));
                        break;
                    case 4:
                        btnModule4.setImageReleased(keyAttention);
                        setMessage(get("ACK_4_MOD"));
                        break;
                    default:
                        btnModuleN.setImageReleased(keyAttention);
                        setMessage(get("ACK_N_MOD"));
                        break;
                }
            }
            else
            {
                // Module highlights are cleared only when no module mismatch is reported.
                btnModule1.setImageReleased(keyReleased);
                btnModule2.setImageReleased(keyReleased);
                btnModule3.setImageReleased(keyReleased);
                btnModule4.setImageReleased(keyReleased);
                btnModuleN.setImageReleased(keyReleased);
                if (firmwareMismatch > 0)
                {
                    btnAckFirmware.setImageReleased(keyAckAttention);
                    setMessage(get("PLS_ACK_FIRMWARE"));
                }
                else
                {
                    btnAckFirmware.setImageReleased(keyAckReleased);
                    if (safeOsState != 102)
                    {
                        setMessage(get("PLS_WAIT"));
                    }
                    else
                    {
                        // Read from the bit map captured at initialisation, not from this reply,
                        // so this value does not change between refreshes.
                        int bit92 = jsonbits.getInt("92");
                        if (bit92 == 1)
                        {
                            setMessage(get("COMPLETE_RECOVERY_PROC"));
                        }
                        else
                        {
                            // All three input bits set means nothing is left to do; if any of them
                            // is clear, the recovery procedure is requested.
                            if (sl_in_aboo.value[53].getBool() && sl_in_aboo.value[55].getBool() && sl_in_aboo.value[62].getBool())
                            {
                                setMessage(get("NO_ACTIONS"));
                            }
                            else
                            {
                                setMessage(get("EXECUTE_RECOVERY_PROC"));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The HTML wrapper makes the Swing label render the text as HTML, which allows tags such as
     * <BR> inside bundle strings.
     */
    private void setMessage(String message)
    {
        lblMessages.setText("<HTML>" + message + "</HTML>");
    }

    /**
     * Toggles all seven buttons together with the mode menu slot.
     */
    private void enableButtons(boolean enable)
    {
        btnAckFirmware.setEnabled(enable);
        btnAckSafeKey.setEnabled(enable);
        btnModule1.setEnabled(enable);
        btnModule2.setEnabled(enable);
        btnModule3.setEnabled(enable);
        btnModule4.setEnabled(enable);
        btnModuleN.setEnabled(enable);
        defaultMenuData.setEnabled(POS_MODE, enable);
    }

    /**
     * Sets the LED icon from the status code. 0 gives off; 0x33, 0xAA, 0xCC and 0xF0 give yellow;
     * 0x55 gives red. 0x66 gives green only when the recovery bit is clear and bits 53, 55 and 62
     * are all set, and yellow-turn otherwise. Any other code leaves img null and clears the icon.
     */
    private void updateSLStatus()
    {
        ImageIcon img = null;

        if (sl_sts.value == -1)
        {
            safemotion.setText(get("SL_NOT_DECLARED"));
            safemotion.setIcon(img);
            enableButtons(false);
            return;
        }
        else if (sl_sts.value == 255)
        {
            safemotion.setText(get("SL_NOT_CONNECT"));
            safemotion.setIcon(img);
            enableButtons(false);
            return;
        }
        else
        {
            // Re-enables all controls on every poll that gets this far, which also lifts the
            // disabling done by the unauthorised-access branch in requestData.
            enableButtons(true);
        }

        if (sl_sts.value == 0)
        {
            img = TPSafeImageIcon.SL_LED_OFF;
        }
        else if (sl_sts.value == 0x33 || sl_sts.value == 0xAA || sl_sts.value == 0xCC || sl_sts.value == 0xF0)
        {
            img = TPSafeImageIcon.SL_LED_YELLOW;
        }
        else if (sl_sts.value == 0x55)
        {
            img = TPSafeImageIcon.SL_LED_RED;
        }
        else if (sl_sts.value == 0x66)
        {
            // Example: status 0x66 with the recovery bit clear and bit 55 false falls into the
            // next branch and shows the yellow-turn LED instead of green.
            if (sl_in_aboo.value[bitCartesian].getBool())
            {
                img = TPSafeImageIcon.SL_LED_YELLOW_TURN;
            }
            else if (!sl_in_aboo.value[bitCartesian].getBool() && (!sl_in_aboo.value[53].getBool() || !sl_in_aboo.value[55].getBool() || !sl_in_aboo.value[62].getBool()))
            {
                img = TPSafeImageIcon.SL_LED_YELLOW_TURN;
            }
            else
            {
                img = TPSafeImageIcon.SL_LED_GREEN;
            }
        }

        safemotion.setIcon(img);

        // The mode suffix and warning text depend only on the recovery bit, not on the status
        // code.
        if (sl_in_aboo.value[bitCartesian].getBool())
        {
            lblSLStatus.setText("<HTML><B>" + get("KEEP_ATTENTION") + "<BR>" + get("SAFE_DISABLED") + "</B></HTML>");
            safemotion.setText(get("SAFEMOTIONSTATUS") + " - RECOVERY Mode");
        }
        else
        {
            if (sl_sts.value == -1)
            {
                lblSLStatus.setText("SL_NOT_DECLARED");
            }
            else if (sl_sts.value == 255)
            {
                lblSLStatus.setText("SL_NOT_CONNECTED");
            }
            else
            {
                lblSLStatus.setText("");
            }
            safemotion.setText(get("SAFEMOTIONSTATUS") + " - NORMAL Mode");
        }
    }

    @Override
    public int getThreadMillis()
    {
        // Requested poll period in milliseconds.
        return 500;
    }

    //*********************************************************************************
    //	Button Handling:
    //*********************************************************************************
    private void onModuleButtonEvent(TPButtonEvent e)
    {
        // Identifies the button by reference identity; each of the five buttons maps to an
        // acknowledgement code from 1 to 5.
        Object source = e.getSource();
        if (e.getEventType() == 3 || e.getEventType() == 4)
        {
            if (source == btnModule1)
            {
                doPost("run?ack=1");
            }
            else if (source == btnModule2)
            {
                doPost("run?ack=2");
            }
            else if (source == btnModule3)
            {
                doPost("run?ack=3");
            }
            else if (source == btnModule4)
            {
                doPost("run?ack=4");
            }
            else if (source == btnModuleN)
            {
                doPost("run?ack=5");
            }
        }
    }

    private void onButtonAckSafeKey(TPButtonEvent e)
    {
        if (e.getEventType() == 3 || e.getEventType() == 4)
        {
            // Safe-key acknowledgement uses code 7.
            doPost("run?ack=7");
        }
    }

    private void onButtonAckFirmware(TPButtonEvent e)
    {
        if (e.getEventType() == 3 || e.getEventType() == 4)
        {
            // Firmware acknowledgement uses code 6.
            doPost("run?ack=6");
        }
    }

    /**
     * Fire-and-forget: the request runs on a new minimum-priority thread and returns nothing to
     * the caller. No body is written; asking for the response code is what sends the request.
     * Failures are only printed, and the page learns the outcome from later polls.
     */
    private void doPost(final String targetURL)
    {
        Runnable run = new Runnable()
        {
            @Override
            public void run()
            {
                HttpURLConnection connection = null;
                try
                {
                    //Create connection
                    URL url = new URL("http://" + WEB_SERVER + "/" + targetURL);
                    // targetURL is appended after "/", so callers pass a path plus query such as
                    // "run?ack=1".
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Content-Language", "en-US");

                    connection.setRequestProperty("User-Agent", USER_AGENT);

                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    //Get Response
                    connection.getResponseCode();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return;
                }
                finally
                {

                    if (connection != null)
                    {
                        // The connection is released on success and on failure.
                        connection.disconnect();
                    }
                }
            }
        };
         // A new thread is started for every call; rapid presses can therefore send several
         // requests at once.
         Thread doPost = new Thread(run);
                doPost.setPriority(Thread.MIN_PRIORITY);
                doPost.start();
        
    }

    

    /**
     * Runs on the calling thread and blocks until the reply is read. It returns the body lines
     * joined with no separator, the literal "401" for HTTP 401, and an empty string on any
     * exception. A non-200 code is logged and the body is still read.
     */
    private String doGet(String url)
    {
        HttpURLConnection con = null;
        try
        {
            URL obj = new URL(url);
            con = (HttpURLConnection) obj.openConnection();

            con.setRequestMethod("GET");
            con.setRequestProperty("User-Agent", USER_AGENT);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestProperty("Content-Language", "en-US");

            int res = con.getResponseCode();
            
            // The "401" sentinel is what requestData compares against to detect that the web
            // interface is busy.
            if(res == HttpURLConnection.HTTP_UNAUTHORIZED)
                return "401";
            
            if(res != HttpURLConnection.HTTP_OK)
            {
                getLogger().severe("[doGet] ResponseCode: " + res);
            }
            // For error status codes HttpURLConnection throws here, so such replies end in the
            // catch and yield the empty string.
            BufferedReader in = new BufferedReader(
                new InputStreamReader(con.getInputStream()));
            StringBuffer response = new StringBuffer();

            String inputLine;
            while ((inputLine = in.readLine()) != null)
            {
                response.append(inputLine);
            }
            in.close();

            return response.toString();
        }
         catch(Exception e)
            {
                getLogger().severe("[doGet INIT EX] --> " + e.getMessage());
                e.printStackTrace();
                getLogger().severe("[doGet END EX]");
        
            }
        finally
        {
            if (con != null)
            {
                try
                {
                    con.disconnect();
                }
                 catch(Exception e)
                {
                    getLogger().severe("[doGet] disconnect: " + e.getMessage());
            
                }
            }
        }

        // Reached only after an exception.
        return "";

    }

    /**
     * Unlike doGet, this returns the body only for status 200 or 201, adds a newline after each
     * line, and returns null for any other status or error.
     */
    private String doGet2(String url)
    {
        URL u;
        HttpURLConnection c = null;
        try
        {
            u = new URL(url);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setRequestProperty("Content-length", "0");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            c.connect();
            int status = c.getResponseCode();

            switch (status)
            {
                case 200:
                case 201:
                    BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null)
                    {
                        sb.append(line + "\n");
                    }
                    br.close();
                    return sb.toString();
            }

        }
        catch (MalformedURLException ex)
        {
            getLogger().severe(ex.getMessage());
        }
        catch (IOException ex)
        {
            getLogger().severe(ex.getMessage());
        }
        finally
        {
            if (c != null)
            {
                try
                {
                    c.disconnect();
                }
                catch (Exception ex)
                {
                    getLogger().severe(ex.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Swing components created in initComponents; requestData and updateButtons change their text,
     * icons and enabled state on each poll.
     */
    private JLabel safemotion;
    private TPButton btnAckSafeKey;
    private JLabel lblAckModules;
    private TPButton btnModule1;
    private TPButton btnModule2;
    private TPButton btnModule3;
    private TPButton btnModule4;
    private TPButton btnModuleN;
    private TPButton btnAckFirmware;
    private JLabel lblMessages;
    private JLabel lblSLStatus;
}
