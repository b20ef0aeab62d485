package com.fenretro.tp;

import com.fenretro.core.FocusManager;
import com.fenretro.core.KeyboardManager;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.files.TPZipArchive;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.network.connections.RestartHandler;
import com.fenretro.lib.util.BacklightHandler;
import com.fenretro.lib.util.TPInfoHandler;
import com.fenretro.lib.util.TPUsbHandler;
import com.fenretro.lib.util.UserAccesHandler;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.pages.smartlogin.SmartLoginHandler;
import com.fenretro.pages.testscreen.TestScreenHandler;
import com.fenretro.tp.rightmenu.RightMenu;

import java.awt.Dimension;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <p>
 * MainPanel è la finestra principale contenuta nel frame dell'applicazione.
 * La finestra è suddivisa in tre parti diverse:
 * <ul><li>Barra di stato in alto ({@link TopBar})</li>
 *     <li>Pagina principale ({@link PagePanel})</li>
 *     <li>Menu a destra ({@link RightMenu})</li>
 * </ul>
 * </p>
 * <p>
 * Gli altri membri statici sono:
 * <ul><li>systemState (tipo {@link com.fenretro.core.TPSystemState}), gestisce lo stato di funzionamento del sistema.</li>
 *     <li>tpSettings (tipo {@link TPSettings}), gestisce i settaggi del TP5.</li>
 * </ul>
 * </p>
 */
public final class MainPanel extends JPanel {

    public static FocusManager focusManager;
    public static KeyboardManager keyboardManager = null;

    private static TopBar topBar = null;
    private static RightMenu rightMenu = null;

    private static TPSystemState systemState = null;
    
    private static TPUsbHandler tpUsbHandler = null;
    private static SmartLoginHandler smartLoginHandler = null;

    private static BacklightHandler backlightHandler = null;
    private static UserAccesHandler userAccessHandler = null;

    private static TPInfoHandler tpInfoHandler = null;
    /**
     * Created at class load, independent of any MainPanel instance.
     */
    private static TPSettings tpSettings = TPSettings.createTPSettings();

    public static RestartHandler restartHandler;

    public static TestScreenHandler testScreenHandler;

    public static PagePanel pagePanel;

    public static TPZipArchive zip = new TPZipArchive("com/fenretro/ifs/ifs.zip");

    public static JFrame container = null;
    static Logger log = LogManager.getLogger(MainPanel.class.getName());

    public static MainCEDPHandler mainCedpHandler;

    /**
     * Each construction overwrites the static handlers. The static getters return null until a
     * MainPanel has been created.
     */
    public MainPanel(JFrame containerFrame, String crcIPAddr) {
        this.setLayout(null);


        Dimension preferredSize = new Dimension(800, 480);
        this.setSize(preferredSize);
        this.setMinimumSize(preferredSize);
        this.setPreferredSize(preferredSize);

        initHandlers(this, containerFrame, crcIPAddr);
    }

    private static void initHandlers(JPanel mainPanel, JFrame containerFrame, String crcIPAddr) {
        container = containerFrame;

        focusManager = new FocusManager();
        // The focus manager is installed on the frame's root pane before any component is added.
        focusManager.installFocusManager(container.getRootPane());

        topBar = new TopBar();
        // The top bar, 736 × 56, and the page panel at y = 56, 736 × 424, stack to 480 px. The
        // right menu fills x = 736 to 800 over the full height.
        topBar.setBounds(0, 0, 736, 56);
        mainPanel.add(topBar);

        rightMenu = new RightMenu();
        rightMenu.setBounds(736, 0, 64, 480);
        mainPanel.add(rightMenu);

        log.info("Connecting to " + crcIPAddr);
        mainCedpHandler = new MainCEDPHandler(crcIPAddr);

        pagePanel = new PagePanel(container);
        pagePanel.setBounds(0, 56, 736, 424);
        mainPanel.add(pagePanel);

        // The connection starts only after the top bar, right menu and page panel have been added.
        mainCedpHandler.start();
        mainCedpHandler.connect();

        keyboardManager = new KeyboardManager();

        systemState = new TPSystemState();
        // The system state poller runs at the lowest thread priority, so it does not compete with
        // the UI.
        systemState.setPriority(Thread.MIN_PRIORITY);
        systemState.start();

        restartHandler = new RestartHandler();

        tpUsbHandler = new TPUsbHandler();

        backlightHandler = new BacklightHandler();

        smartLoginHandler = new SmartLoginHandler();

        userAccessHandler = new UserAccesHandler();
        userAccessHandler.start();

        tpInfoHandler = new TPInfoHandler();

        testScreenHandler = new TestScreenHandler();
        log.info("Done");
    }

    public static SmartLoginHandler getSmartLoginHandler() {
        return smartLoginHandler;
    }

    /**
     * Restituisce l'oggetto TPSystemState.
     * Attraverso l'oggetto TPSystemState è possibile ottenere lo stato del Manager TP sia in termini di modalità di funzionamento ( REMOTE / LOCAL ), sia quello di Drive ( ON / OFF ).
     *
     * @return L'oggetto systemState, quando disponibile, altrimenti null.
     */
    public static TPSystemState getTPSystemState() {
        return systemState;
    }

    /**
     * Returns TPSettings object.
     *
     * @return TPSettings object.
     */
    public static TPSettings getTPSettings() {
        return tpSettings;
    }

    public static RightMenu getRightMenu() {
        return rightMenu;
    }

    public static TopBar getTopBar() {
        return topBar;
    }

    public static TPUsbHandler getTPUsbHandler() {
        return tpUsbHandler;
    }
    
    public static BacklightHandler getBacklightHandler() {
        return backlightHandler;
    }

    public static TPInfoHandler getTPInfoHandler() {
        return tpInfoHandler;
    }

    public static TestScreenHandler getTestScreenHandler() {
        return testScreenHandler;
    }
}
