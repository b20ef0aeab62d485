/*
 * Reads the command-line flags into static fields, sets up logging, anti-aliasing and the custom
 * look and feel, then builds one shared JFrame and picks a start path. With -toReal it shows the
 * IP panel. With -virtualTP5 it checks KVC authorization and then shows either the refused panel
 * or the keyboard frame plus the main panel. Otherwise it builds the main panel for the physical
 * TP5 directly. Every path shows its content through switchPanel, which swaps the single center
 * panel of the frame. The IP panel callback re-enters startVirtualTP5 with the chosen address, so
 * refusal, address entry and retry can loop.
 */
package com.fenretro.tp;

import com.fenretro.lib.kvc.KvcHandler;
import com.fenretro.lib.util.CLParameters;
import com.fenretro.lib.util.PlatformInformation;
import com.fenretro.lib.util.Sleep;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.pages.debug.DebugPanel;
import com.fenretro.virtualtp.ConnectionRefusedPanel;
import com.fenretro.virtualtp.IPPanel;
import com.fenretro.virtualtp.KeyboardFrame;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Classe principale del TP5.
 */
public class Main {

    /**
     * Flag names looked up by CLParameters in main; every boolean flag defaults to false except
     * -console, whose default depends on the platform.
     */
    private static final String PARAM_CRCIP = "-crcip";
    private static final String PARAM_DEBUGWND = "-debugwnd";
    private static final String PARAM_CONSOLE = "-console";
    private static final String PARAM_VIRTUAL_TP5 = "-virtualTP5";
    private static final String PARAM_REMOTE_TP5 = "-remote";
    private static final String PARAM_TO_REAL = "-toReal";
    private static final String PARAM_REAL_CONTROLLER = "-rc";

    /**
     * Number of 200 ms polls of the KVC rejection status before deciding; 5 polls make about one
     * second of waiting.
     */
    private static int MAX_ATTEMPS_AUTHORIZATION = 5;

    private static Logger log = null;

    private static boolean showVirtualTP5 = false;
    private static boolean forceRealController = false;
    private static boolean remoteTP5 = false;
    private static boolean toReal = false;
    private static JFrame frame = null;
    private static MainPanel mainPanel = null;
    private static boolean isIPPanelAlive = false;
    /**
     * This initializer runs while showVirtualTP5 is still false, so it yields the physical
     * default; main overwrites the value anyway.
     */
    private static String crcIpAddr = Main.getDefaultCrcIp();
    private static boolean showDebugWindow = false;
    /**
     * Remembered so that switchPanel can remove the previous content before adding the next.
     */
    private static JPanel currentPanel = null;
    private static IPPanel ipPanel;
    private static KvcHandler kvcHandler = null;

    /**
     * Funzione main dell'applicazione.
     *
     * @param args
     * @throws SecurityException
     * @throws IOException
     * <p>
     * Parametri da riga di comando:
     * </p>
     * <p>
     * <b>-crcip a.b.c.d</b><br>
     * indirizzo IP del controller da contattare
     * </p>
     *
     * <p>
     * <b>-debugwnd</b><br>
     * apre una finestra separata con il pannello di debug
     * </p>
     *
     * <p>
     * <b>-console</b><br>
     * abilita l'output dei messaggi di log sulla console
     * </p>
     *
     * @see LogManager
     */
    public static void main(String[] args) throws SecurityException, IOException {
        CLParameters clParams = new CLParameters(args);

        toReal = clParams.getParameterBoolean(PARAM_TO_REAL, false); //passaggio a DSQC
        remoteTP5 = clParams.getParameterBoolean(PARAM_REMOTE_TP5, false); //come macchina remota
        showVirtualTP5 = clParams.getParameterBoolean(PARAM_VIRTUAL_TP5, false); //virtualTP5 da personal computer
        forceRealController = clParams.getParameterBoolean(PARAM_REAL_CONTROLLER, false); //comanda robot reale
        // showVirtualTP5 is set a few lines above, so the default address here already follows the
        // -virtualTP5 flag.
        crcIpAddr = clParams.getParameterString(PARAM_CRCIP, getDefaultCrcIp());
        showDebugWindow = clParams.getParameterBoolean(PARAM_DEBUGWND, false);
        // Console logging is on by default off the TP hardware and off on it;
        // LogManager.initialize receives the negated value.
        boolean logToConsole = clParams.getParameterBoolean(PARAM_CONSOLE, !PlatformInformation.isTP());

        LogManager logManager = new LogManager();
        logManager.initialize(!logToConsole);
        System.out.println("-------- TP5 Software starting --------- ");

        log = LogManager.getLogger(Main.class.getName()); // Logger di "com.fenretro.tp.Main".

        //enabling anti-aliased text
        System.setProperty("awt.useSystemAAFontSettings", "on");
        System.setProperty("swing.aatext", "true");

        // A look and feel that cannot be installed is only logged, and startup continues with
        // whatever look and feel is current.
        try {
            //Sets Fenretro custom Look and Feel
            UIManager.setLookAndFeel(new FenretroLookAndFeel());
        } catch (UnsupportedLookAndFeelException unsupLookAndFeelEx) {
            log.severe("Unable to install Fenretro LookAndFeel");
        }

        // Any exception from frame setup or the chosen start path is only printed, and main then
        // returns.
        try {
            frame = new JFrame();
            frame.setLayout(new BorderLayout());
            frame.setSize(816, 518);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setIconImage(TPImageIcon.virtualTP5Ico.getImage());

            // -toReal takes precedence: the IP panel is shown first and the virtual start happens
            // only through its callback.
            if (toReal) {
                // Procedura passaggio da simulato a reale
                Main.startIPPanel();
            } else {
                if (showVirtualTP5) {
                    //avvio virtualTP5
                    Main.startVirtualTP5();
                } else {
                    //avvio TP5 fisico
                    initMainPanel();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the MainPanel against the current crcIpAddr; on the TP it hides the cursor with a
     * fully transparent 16x16 ARGB image and removes the window decorations.
     */
    private static void initMainPanel() {
        mainPanel = new MainPanel(frame, crcIpAddr);

        if (PlatformInformation.isTP()) {
            // sul TP il cursore è nascosto e la finestra è senza decorazioni
            final BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            final Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImg, new Point(0, 0), "blank cursor");
            frame.setCursor(blankCursor);
            // A frame already shown (the IP page of -toReal) takes new decorations only once disposed.
            frame.dispose();
            frame.setUndecorated(true);
        }
        Main.switchPanel(mainPanel);

        // With -debugwnd a second, separate window hosts a DebugPanel bound to the same MainPanel,
        // placed to the right of the main window.
        if (showDebugWindow) {
            JFrame frameDebug = new JFrame();
            frameDebug.setLayout(new BorderLayout());
            DebugPanel debugPanel = new DebugPanel(mainPanel);
            frameDebug.add(debugPanel, BorderLayout.CENTER);
            frameDebug.pack();
            frameDebug.setLocation(900, 100);
            frameDebug.setVisible(true);
        }
    }

    /**
     * setVisible(true) here both shows the frame the first time and re-shows it after
     * initMainPanel has disposed it.
     */
    private static void switchPanel(JPanel newPanel) {
        if (currentPanel != null) {
            frame.remove(currentPanel);
        }

        frame.add(newPanel, BorderLayout.CENTER);
        frame.setVisible(true);

        currentPanel = newPanel;
    }

    /**
     * The result depends on showVirtualTP5 at call time, so it must be called after that flag is
     * parsed.
     */
    private static String getDefaultCrcIp() {
        if(showVirtualTP5) {
            return("192.168.56.2");
        }
        else {
            return("10.3.12.2");
        }
    }

    public static boolean showVirtualTP5() {
        return showVirtualTP5;
    }

    public static boolean isForceRealController() {
        return forceRealController;
    }

    public static boolean isRemoteTP5() {
        return remoteTP5;
    }
    
    public static boolean isToReal() {
        return toReal;
    }

    public static boolean isIPPanelAlive() {
        return isIPPanelAlive;
    }

    public static void setIPPanelAlive(boolean isIPPanelAlive) {
        Main.isIPPanelAlive = isIPPanelAlive;
    }

    /**
     * Returns an indication of the server IP address.<br>
     *
     * @return the server IP address as a string
     */
    public static String getServerAddress() {
        return crcIpAddr;
    }
    /**
     * Setter dell'indirizzo IP di DSQC.
     * @param dsqcIP indirizzo IP
     */
    public static void setServerAddress(String dsqcIP) {
        // Only the stored address changes; a MainPanel already built keeps the address it
        // received, and only later calls to initMainPanel or startVirtualTP5 use the new value.
        crcIpAddr = dsqcIP;
    }

    public static MainPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * Starts the KVC handler, blocks the calling thread for about one second while sampling the
     * rejection status, then branches on the summed result.
     */
    private static void startVirtualTP5() {
        //avvio virtualTP5
        kvcHandler = new KvcHandler();
        kvcHandler.startKvc(crcIpAddr);

        // attende la risposta del server KVC sommando gli stati di rifiuto letti
        int nAttemps = 0;
        // Sums every sampled rejection status; for example, reads of 0, 0, 2, 2, 2 add up to 6,
        // which is nonzero, so the refused panel is shown.
        int kvcStatus = 0;

        while (nAttemps<MAX_ATTEMPS_AUTHORIZATION) {
            kvcStatus += kvcHandler.getKvcStatusRejected();
            nAttemps++;
            Sleep.millisecondi(200);
        }

        if (kvcStatus!=0) {
            // è stata rifiutata la connessione
            ConnectionRefusedPanel connectionRefusedPanel = new ConnectionRefusedPanel(
                    new Runnable() {

                @Override
                public void run() {
                    startIPPanel();
                }
            });

            // KVC is stopped before the switch, and the switch reads the status again rather than
            // using the sum; a value other than 1, 2 or 3 leaves the panel without icon or
            // message.
            kvcHandler.stopKvc();
            switch(kvcHandler.getKvcStatusRejected()) {
                case 1:
                    log.info("è connesso un virtualTP5 con indirizzo: " + kvcHandler.getIpAddress());
                    connectionRefusedPanel.setIcon(TPImageIcon.virtual_tp5_connected);
                    connectionRefusedPanel.setMessage("VirtualTP5 connected!");
                    connectionRefusedPanel.setIP(kvcHandler.getIpAddress());
                    break;
                case 2:
                    log.info("è connesso un TP5");
                    connectionRefusedPanel.setIcon(TPImageIcon.tp5_connected);
                    connectionRefusedPanel.setMessage("TP5 connected!");
                    break;
                case 3:
                    log.info("è connessa una APP");
                    connectionRefusedPanel.setIcon(TPImageIcon.app_connected);
                    connectionRefusedPanel.setMessage("APP connected!");
                    connectionRefusedPanel.setIP(kvcHandler.getIpAddress());
                    break;
                default:
                    break;
            }

            Main.switchPanel(connectionRefusedPanel);
        } else {
            // The keyboard frame is placed at an x equal to the main frame's width, just to the
            // right of it.
            final KeyboardFrame keyboardFrame = new KeyboardFrame(kvcHandler);
            keyboardFrame.setLocation(frame.getWidth(), 0);
            keyboardFrame.setIconImage(TPImageIcon.virtualTP5Ico.getImage());

            frame.setTitle(" " + crcIpAddr);
            // Replaces EXIT_ON_CLOSE so that closing goes through handleClose, which can refuse.
            frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowActivated(WindowEvent e) {
                    // Each time the main frame is activated, the keyboard frame is shown again.
                    keyboardFrame.setVisible(true);
                }

                @Override
                public void windowClosing(WindowEvent e) {
                    Main.handleClose();
                }
            });

            frame.addWindowStateListener(new WindowStateListener() {

                @Override
                public void windowStateChanged(WindowEvent e) {
                    // Mirrors the iconified or normal state onto the keyboard frame; a maximized
                    // main frame leaves the keyboard frame unchanged.
                    int extendedState = frame.getExtendedState();
                    if (extendedState != JFrame.MAXIMIZED_BOTH)
                        keyboardFrame.setExtendedState(extendedState);
                }
            });

            initMainPanel();
        }
    }

    /**
     * Avvia ippanel.
     */
    public static void startIPPanel() {
        // The current address is passed as the initial value of the panel, and the callback runs
        // when the user confirms.
        ipPanel = new IPPanel(Main.callBackStartVirtualTP5, crcIpAddr);
        Main.switchPanel(ipPanel);
    }

    /**
     * Takes the address typed in the IP panel and retries the virtual start with it, which may
     * lead back to the refused panel.
     */
    static Runnable callBackStartVirtualTP5 = new Runnable() {
        @Override
        public void run() {
            crcIpAddr = ipPanel.getIPAddress();
            Main.startVirtualTP5();
        }
    };

    /**
     * Registered only on the virtual path, where kvcHandler is set; with no main panel the window
     * stays open. With drive on and the system not in remote mode, it asks for confirmation first;
     * otherwise it stops KVC and exits at once.
     */
    private static void handleClose() {
        if (mainPanel!=null) {
            if (MainPanel.getTPSystemState().isDriveOn() && ! MainPanel.getTPSystemState().isStateRemote()) {
                int state = JOptionPane.showConfirmDialog(mainPanel, Main.get("CANNOT_CLOSE"), Main.get("CANNOT_CLOSE_TITLE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, TPImageIcon.virtual_messageIcon);
                if (state == JOptionPane.OK_OPTION) {
                    kvcHandler.stopKvc();
                    System.exit(0);
                }
            } else {
                kvcHandler.stopKvc();
                System.exit(0);
            }
        }
    }

    /**
     * Looks up a localized text for this class's dialogs in the Main properties bundle.
     */
    private static String get(String key) {
        return TPResourceBundle.get("com/fenretro/properties/Main", key);
    }

}
