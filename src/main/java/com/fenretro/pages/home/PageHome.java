/*
 * Builds the panel's home page from fixed-position widgets and keeps them current from the
 * controller connection. The widgets are a logo label, two large buttons, a four-row arm
 * information panel and eight tiles. The constructor creates the widgets, wires the fixed tiles to
 * navigation handlers and fills them once if a system connection exists. onShow adds up to three
 * tiles configured by XML files, only on its first run. requestData runs refreshUI, which re-reads
 * login, IP address, versions, date, language, arm names and ids, and updates the configured
 * tiles; softkey menus send login, logout and restart commands to onButtonEvent.
 */
package com.fenretro.pages.home;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.ChangeLanguageHandler;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.RestartUtility;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.TPVersions;
import com.fenretro.lib.util.UserAccesHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.home.tiles.Tile;
import com.fenretro.pages.languages.PageLanguages;
import com.fenretro.pages.login.PageLogin;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The class implements TPButtonListener itself because createSoftkeysMenu registers this page as
 * the receiver of both softkey menus and both plain softkey commands, so all of them arrive in
 * onButtonEvent.
 */
public class PageHome extends AbstractPage implements TPButtonListener {
    /**
     * These are the softkey slot indexes passed to setMenu and setCommand on defaultMenuData: slot
     * 1 holds the login menu and slot 3 the restart menu.
     */
    private static final int POSITION_LOGIN = 1;
    private static final int POSITION_RESTART = 3;
    /**
     * These ids are action commands checked in onButtonEvent. ID_LOGIN is also the resource key
     * for the default login text that requestCurrentLogin shows when no user string is returned.
     */
    private static final String ID_LOGIN = "DEFAULT_LOGIN";
    private static final String ID_LOGIN_LOGOUT = "DEFAULT_LOGOUT";
    private static final String ID_RESTART = "RESTART";
    private static final String ID_RESTART_CCRC = "RESTART_CCRC";    
    private static final String ID_RESTART_CCRS = "RESTART_CCRS";    
    
    /**
     * The logger is assigned in the constructor and used only by refreshUI to report a failed
     * refresh.
     */
    private Logger log = null;
    
    //Macro per settare lo stato dei 3 tasti personalizzabili
    Vector<Tile> tiles = new Vector<Tile>();

    /**
     * This flag makes initCustomTiles run its file checks once per page instance. Without it,
     * every onShow would add the same tiles to the list again, and refreshUI would update each
     * tile several times.
     */
    private boolean tilesInitialized = false;

    
    /**
     * Widgets must exist before initDefaultTiles wires them, so the order of these two calls
     * matters. An exception from either call is printed and swallowed, so the softkey menus below
     * are still built when layout or the first refresh fails.
     */
    public PageHome()
    {
        log = getLogger();
        
        try
        {
            initComponents();
            initDefaultTiles();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }        

        createSoftkeysMenu();
    }    
    
    /**
     * Each fixed tile is set to one line, gets its icon from the classpath and forwards its button
     * events to the matching handler method. The language tile gets no icon here, because
     * refreshLanguageData loads its flag image from the zip.
     */
    private void initDefaultTiles()
    {
        tileVersion.setNumLines(1);
        tileVersion.getIcon().setIcon(new ImageIcon(getClass ().getResource("/com/fenretro/images/cd.png")));
        tileVersion.getButton().addListener(new com.fenretro.lib.components.TPButtonListener() {

            @Override
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {
                sysInfoButtonOnButtonEvent(e);
            }
        });
        
        tileLogin.setNumLines(1);
        tileLogin.getIcon().setIcon(new ImageIcon(getClass ().getResource("/com/fenretro/images/UserGhost.png")));
        tileLogin.getButton().addListener(new com.fenretro.lib.components.TPButtonListener() {

            @Override
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {
                loginButtonOnButtonEvent(e);
            }
        });
        
        tileLanguage.setNumLines(1);
        tileLanguage.getButton().addListener(new com.fenretro.lib.components.TPButtonListener() {

            @Override
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {
                languageButtonOnButtonEvent(e);
            }
        });
         
        tileDateTime.setNumLines(1);
        tileDateTime.getIcon().setIcon(new ImageIcon(getClass ().getResource("/com/fenretro/images/DateTime.png")));
        tileDateTime.getButton().addListener(new com.fenretro.lib.components.TPButtonListener() {

            @Override
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {
                dateTimeButtonOnButtonEvent(e);
            }
        });
        
        tileNetwok.setNumLines(1);
        tileNetwok.getIcon().setIcon(new ImageIcon(getClass ().getResource("/com/fenretro/images/Network.png")));
        tileNetwok.getButton().addListener(new com.fenretro.lib.components.TPButtonListener() {

            @Override
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {
                networkButtonOnButtonEvent(e);
            }
        });

	// Without a system connection the first fill is skipped and the tiles keep their initial text
	// until a later refreshUI finds a connection. The version tile is also skipped when the system
	// state is null.
	Controller co = MainCEDPHandler.getSystemConnection();        
        TPSystemState tps = MainPanel.getTPSystemState();
        if (co != null)
        {
            requestCurrentLogin(co);
            requestNetworkSettings (co);
            
            if (tps != null) {
                refreshVersions(tps);
            }
            
            refreshDate();
            refreshLanguageData();
        }        
    }

    /**
     * Each optional tile joins the refreshed list only if its XML file exists on the controller. A
     * missing file leaves the tile on screen but outside the tiles list, so refreshUI never
     * updates it. For example, with only tile1.xml and tile3.xml present, the list holds tile1
     * then tile3.
     */
    private void initCustomTiles()
    {
        if (!tilesInitialized)
        {
            // The connection is needed only for createFile; the existence checks take the path
            // alone.
            Controller co = MainCEDPHandler.getSystemConnection();

            if (TPCEDPFile.exists("UD:/SYS/TP5/TILES/tile1.xml"))
            {
                tile1.setConfigFile(TPCEDPFile.createFile(co, "UD:/SYS/TP5/TILES/tile1.xml"));
                tiles.add(tile1);
            }

            if (TPCEDPFile.exists("UD:/SYS/TP5/TILES/tile2.xml"))
            {
                tile2.setConfigFile(TPCEDPFile.createFile(co, "UD:/SYS/TP5/TILES/tile2.xml"));
                tiles.add(tile2);
            }

            if (TPCEDPFile.exists("UD:/SYS/TP5/TILES/tile3.xml"))
            {
                tile3.setConfigFile(TPCEDPFile.createFile(co, "UD:/SYS/TP5/TILES/tile3.xml"));
                tiles.add(tile3);
            }

            // The flag is set only after all three checks. A file created later is therefore not
            // picked up while this page instance lives, and an exception before this point leaves
            // the flag false so the next onShow repeats the checks.
            tilesInitialized = true;
        }
    }

    /**
     * Proseguo alla pagina di configurazione delle impostazioni del cliente.
     *
     * @param e L'evento associato alla pressione del tasto.
     */
    private void customButtonOnButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {//GEN-FIRST:event_customButtonOnButtonEvent
        
        // Every button handler in this class acts only on event types 3 and 4; any other event
        // type from the same button is ignored.
        if (e.getEventType() == 3 || e.getEventType() == 4)
        {
            // XML-described pages are opened with mode 0, while the login and language pages,
            // built in code, are opened with mode 2.
            PageFrame frame = PageFrame.createFrameXML("PAGES/Setup/System/", "Customer", "Customer");
            MainPanel.pagePanel.open(frame, 0);
        }
    }//GEN-LAST:event_customButtonOnButtonEvent

    /**
     * Proseguo alla pagina Motion.
     *
     * @param e L'evento associato alla pressione del tasto.
     */
    private void motionButtonOnButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {//GEN-FIRST:event_motionButtonOnButtonEvent
        
        if (e.getEventType() == 3 || e.getEventType() == 4)
        {
            // This follows the same pattern as the other XML-page handlers: it builds the frame
            // from a folder and page name and opens it with mode 0.
            PageFrame frame = PageFrame.createFrameXML("PAGES/", "Motion", "Motion");
            MainPanel.pagePanel.open(frame, 0);
        }
    }//GEN-LAST:event_motionButtonOnButtonEvent

    /**
     * Proseguo alla pagina di informazioni sulle versioni.
     *
     * @param e L'evento associato alla pressione del tasto.
     */
    private void sysInfoButtonOnButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {//GEN-FIRST:event_sysInfoButtonOnButtonEvent
        
        if (e.getEventType() == 3 || e.getEventType() == 4)
        {
            // The version information page opens from the version tile, which initDefaultTiles
            // wires to this handler.
            PageFrame frame = PageFrame.createFrameXML("PAGES/Service/System/", "Info", "Info");
            MainPanel.pagePanel.open(frame, 0);
        }
    }//GEN-LAST:event_sysInfoButtonOnButtonEvent

    /**
     * Proseguo alla pagina di configurazione Ethernet del controllore.
     *
     * @param e L'evento associato alla pressione del tasto.
     */
    private void networkButtonOnButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {//GEN-FIRST:event_networkButtonOnButtonEvent
        
        if (e.getEventType() == 3 || e.getEventType() == 4)
        {
            // The network tile, which shows the IP address, leads to this Ethernet setup page.
            PageFrame frame = PageFrame.createFrameXML("PAGES/Setup/System/Network/", "Ethernet", "Ethernet");
            MainPanel.pagePanel.open(frame, 0);
        }
    }//GEN-LAST:event_networkButtonOnButtonEvent

    /**
     * Proseguo alla pagina di login.
     *
     * @param e L'evento associato alla pressione del tasto.
     */
    private void loginButtonOnButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {//GEN-FIRST:event_loginButtonOnButtonEvent
        
        if (e.getEventType() == 3 || e.getEventType() == 4)
        {
            // A fresh login page object is created on each press. The softkey login command in
            // onButtonEvent opens it the same way.
            PageLogin pagelogin = new PageLogin();
            PageFrame frame = new PageFrame(pagelogin ,"Login");
            MainPanel.pagePanel.open(frame, 2);
        }
    }//GEN-LAST:event_loginButtonOnButtonEvent

    /**
     * Proseguo alla pagina di cambio della lingua di sistema.
     *
     * @param e L'evento associato alla pressione del tasto.
     */
    private void languageButtonOnButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {//GEN-FIRST:event_languageButtonOnButtonEvent
        
        if (e.getEventType() == 3 || e.getEventType() == 4)
        {
            // A new languages page is created on each press and opened with mode 2, like the login
            // page.
            PageLanguages pagelanguages = new PageLanguages();
            PageFrame frame = new PageFrame(pagelanguages ,"Languages");
            MainPanel.pagePanel.open(frame, 2);
        }
    }//GEN-LAST:event_languageButtonOnButtonEvent

    /**
     * Proseguo alla pagina di cambio della data/ora.
     *
     * @param e L'evento associato alla pressione del tasto.
     */
    private void dateTimeButtonOnButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {//GEN-FIRST:event_dateTimeButtonOnButtonEvent
        
        if (e.getEventType() == 3 || e.getEventType() == 4)
        {
            // The date and time tile, whose two-line text comes from refreshDate, opens this setup
            // page.
            PageFrame frame = PageFrame.createFrameXML("PAGES/Setup/System/", "DateTime", "SetupDateTime");
            MainPanel.pagePanel.open(frame, 0);
        }
    }//GEN-LAST:event_dateTimeButtonOnButtonEvent
        
    
    /**
     * Both softkey slots report to this page. Slot 1 gets a popup with a single logout item plus a
     * plain login command. Slot 3 gets a popup with the two restart items plus a plain restart
     * command. The boolean passed to setMenu is true for the login slot and false for the restart
     * slot.
     */
    private void createSoftkeysMenu()
    {
        String boundleName="PageHome";                                                                //dichiaro il bundle usato per la costruzione del menu
        defaultMenuData.setBundle(boundleName);

        TPJPopupMenu popupLogin = new TPJPopupMenu(boundleName,this);               //dichiaro il menu di login/logout
        popupLogin.addItem(ID_LOGIN_LOGOUT);
        defaultMenuData.setMenu(PageHome.POSITION_LOGIN, popupLogin, true);           //definisco il menu a disposizione nella softkey di default della pagina 
        defaultMenuData.setCommand(PageHome.POSITION_LOGIN, ID_LOGIN, this);             //definisco un comando semplice per la softkey
        
        TPJPopupMenu popupCCRC = new TPJPopupMenu(boundleName,this);               //dichiaro il menu di riavvio
        popupCCRC.addItem(ID_RESTART_CCRC);
        popupCCRC.addItem(ID_RESTART_CCRS);
        defaultMenuData.setMenu(PageHome.POSITION_RESTART, popupCCRC, false);           //definisco il menu a disposizione nella softkey di default della pagina
        defaultMenuData.setCommand(PageHome.POSITION_RESTART, ID_RESTART, this);             //definisco un comando semplice per la softkey

    }    
    
    /**
     * Every widget is placed at fixed pixel bounds on a null layout, so these coordinates are the
     * whole layout. Swing paints lower component indexes on top, so adding order matters.
     * customButton is added before the logo it overlaps, and motionButton before the arm panel it
     * overlaps, so both buttons lie above those widgets.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        customButton = new com.fenretro.lib.components.TPButton();
        lblLogoC5G = new TPJLabelCustomID();
        motionButton = new com.fenretro.lib.components.TPButton();
        panel1 = new javax.swing.JPanel();
        lblArm1 = new javax.swing.JLabel();
        lblArm2 = new javax.swing.JLabel();
        lblArm4 = new javax.swing.JLabel();
        lblArm3 = new javax.swing.JLabel();
        lblCustomArmId1 = new javax.swing.JLabel();
        lblCustomArmId2 = new javax.swing.JLabel();
        lblCustomArmId3 = new javax.swing.JLabel();
        lblCustomArmId4 = new javax.swing.JLabel();
        lblRbNameArm1 = new javax.swing.JLabel();
        lblRbNameArm2 = new javax.swing.JLabel();
        lblRbNameArm3 = new javax.swing.JLabel();
        lblRbNameArm4 = new javax.swing.JLabel();
        tileVersion = new com.fenretro.pages.home.tiles.Tile();
        tileNetwok = new com.fenretro.pages.home.tiles.Tile();
        tile1 = new com.fenretro.pages.home.tiles.Tile();
        tile2 = new com.fenretro.pages.home.tiles.Tile();
        tileLogin = new com.fenretro.pages.home.tiles.Tile();
        tileLanguage = new com.fenretro.pages.home.tiles.Tile();
        tileDateTime = new com.fenretro.pages.home.tiles.Tile();
        tile3 = new com.fenretro.pages.home.tiles.Tile();

        // The maximum stays at 730x380. The minimum set here is replaced at the end of this method
        // by the size computed from the children.
        setMaximumSize(new java.awt.Dimension(730, 380));
        setMinimumSize(new java.awt.Dimension(730, 380));
        setOpaque(false);
        setLayout(null);

        customButton.setFocusable(false);
        customButton.addListener(new com.fenretro.lib.components.TPButtonListener() {
            @Override
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {
                customButtonOnButtonEvent(e);
            }
        });
        add(customButton);
        customButton.setBounds(185, 55, 535, 74);

        lblLogoC5G.setIcon(new javax.swing.ImageIcon(getClass ().getResource("/com/fenretro/images/LogoC5G.png")));

        add(lblLogoC5G);
        lblLogoC5G.setBounds(10, 10, 710, 121);

        motionButton.setIcon(new javax.swing.ImageIcon(getClass ().getResource("/com/fenretro/images/PageMotion.png")));
        motionButton.setFocusable(false);
        motionButton.addListener(new com.fenretro.lib.components.TPButtonListener() {
            @Override
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent e) {
                motionButtonOnButtonEvent(e);
            }
        });
        add(motionButton);
        motionButton.setBounds(10, 140, 704, 105);

        panel1.setBackground(java.awt.Color.white);
        panel1.setLayout(null);

        lblArm1.setText("1:");
        panel1.add(lblArm1);
        lblArm1.setBounds(44, 10, 20, 20);

        lblArm2.setText("2:");
        panel1.add(lblArm2);
        lblArm2.setBounds(44, 35, 20, 20);

        lblArm4.setText("4:");
        panel1.add(lblArm4);
        lblArm4.setBounds(44, 85, 20, 20);

        lblArm3.setText("3:");
        panel1.add(lblArm3);
        lblArm3.setBounds(44, 60, 20, 20);

        lblCustomArmId1.setText("<$CUSTOM_ID>");
        lblCustomArmId1.setBackground(new java.awt.Color(254, 242, 0));
        lblCustomArmId1.setOpaque(true);
        panel1.add(lblCustomArmId1);
        lblCustomArmId1.setBounds(69, 10, 275, 20);

        lblCustomArmId2.setText("--");
        panel1.add(lblCustomArmId2);
        lblCustomArmId2.setBounds(69, 35, 275, 20);

        lblCustomArmId3.setText("--");
        panel1.add(lblCustomArmId3);
        lblCustomArmId3.setBounds(69, 60, 275, 20);

        lblCustomArmId4.setText("--");
        panel1.add(lblCustomArmId4);
        lblCustomArmId4.setBounds(69, 85, 275, 20);

        lblRbNameArm1.setText("--");
        panel1.add(lblRbNameArm1);
        lblRbNameArm1.setBounds(359, 10, 335, 20);

        lblRbNameArm2.setText("--");
        panel1.add(lblRbNameArm2);
        lblRbNameArm2.setBounds(359, 35, 335, 20);

        lblRbNameArm3.setText("--");
        panel1.add(lblRbNameArm3);
        lblRbNameArm3.setBounds(359, 60, 335, 20);

        lblRbNameArm4.setText("--");
        panel1.add(lblRbNameArm4);
        lblRbNameArm4.setBounds(359, 85, 335, 20);

        // The arm panel's preferred size is the furthest right and bottom edge of its labels plus
        // the right and bottom insets. The name labels end at 359+335=694 across and the last row
        // at 85+20=105 down, before insets.
        java.awt.Dimension preferredSize = new java.awt.Dimension();
        for(int i = 0; i < panel1.getComponentCount(); i++) {
            java.awt.Rectangle bounds = panel1.getComponent(i).getBounds();
            preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
            preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
        }
        java.awt.Insets insets = panel1.getInsets();
        preferredSize.width += insets.right;
        preferredSize.height += insets.bottom;
        panel1.setMinimumSize(preferredSize);
        panel1.setPreferredSize(preferredSize);
        add(panel1);
        // The arm panel occupies nearly the same rectangle as motionButton, which was added
        // earlier and so sits above it in z-order.
        panel1.setBounds(10, 135, 709, 110);

        add(tileVersion);
        // Tiles sit in two rows at y 252 and 314, in columns at x 10, 188, 366 and 545. Each tile
        // takes its own preferred size, so overlap depends on Tile's preferred width.
        tileVersion.setBounds(new java.awt.Rectangle(new java.awt.Point(10, 252), tileVersion.getPreferredSize()));
        add(tileNetwok);
        tileNetwok.setBounds(new java.awt.Rectangle(new java.awt.Point(188, 252), tileNetwok.getPreferredSize()));
        add(tile1);
        tile1.setBounds(new java.awt.Rectangle(new java.awt.Point(366, 252), tile1.getPreferredSize()));
        add(tile2);
        tile2.setBounds(new java.awt.Rectangle(new java.awt.Point(545, 252), tile2.getPreferredSize()));
        add(tileLogin);
        tileLogin.setBounds(new java.awt.Rectangle(new java.awt.Point(10, 314), tileLogin.getPreferredSize()));
        add(tileLanguage);
        tileLanguage.setBounds(new java.awt.Rectangle(new java.awt.Point(188, 314), tileLanguage.getPreferredSize()));
        add(tileDateTime);
        tileDateTime.setBounds(new java.awt.Rectangle(new java.awt.Point(366, 314), tileDateTime.getPreferredSize()));
        add(tile3);
        tile3.setBounds(new java.awt.Rectangle(new java.awt.Point(545, 314), tile3.getPreferredSize()));

        // The page's minimum and preferred size come from the same extent rule as the panel. The
        // logo and customButton both end at x 720, so the width is at least 720 plus the right
        // inset.
        java.awt.Dimension layoutSize = new java.awt.Dimension();
        for(int i = 0; i < getComponentCount(); i++) {
            java.awt.Rectangle bounds = getComponent(i).getBounds();
            layoutSize.width = Math.max(bounds.x + bounds.width, layoutSize.width);
            layoutSize.height = Math.max(bounds.y + bounds.height, layoutSize.height);
        }
        java.awt.Insets insets_1 = getInsets();
        layoutSize.width += insets_1.right;
        layoutSize.height += insets_1.bottom;
        setMinimumSize(layoutSize);
        setPreferredSize(layoutSize);
    }//GEN-END:initComponents

    /**
     * No text is set here; the tile texts that change are written on every refresh by
     * refreshLanguageData and requestCurrentLogin.
     */
    @Override
    public void initComponentsI18n() {
 
    }
    

    /**
     * Ottiene l'indirizzo IP del controllore e lo visualizza.
     *
     * @param co Oggetto di comunicazione con il controllore.
     */
    private void requestNetworkSettings(Controller co) {
        // The address string comes from the shared system state held by MainPanel and is written
        // to the title unchanged on every refresh.
        tileNetwok.getTitle().setText(MainPanel.getTPSystemState().getIPAddress());
    }

    /**
     * Ricerca il login corrente e lo visualizza.
     * Se l'utente corrente non è disponibile come stringa, nel testo del tile
     * scrivo il login di default in corsivo tra parentesi angolari; altrimenti
     * scrivo il nome dell'utente loggato. Il testo viene riscritto solo se
     * è cambiato.
     *
     * @param co Oggetto di comunicazione con il controllore.
     */
    private void requestCurrentLogin(Controller co)
    {
        // The default text is the localized login label, upper-cased and wrapped in angle
        // brackets. It stays in use unless the user query returns type code 4.
        String cl="<"+ get(ID_LOGIN).toUpperCase() +">";     //Login di default non loggato!
        String userName="";
        
        // Type code 4 is the same code requestCEDPInfo requires before reading a string. When it
        // matches, both the shown text and userName take the user string, so an empty userName
        // afterwards marks the default case.
        EDPValue curusr=MainCEDPHandler.getUserConnection().getUser(null, new MessageParameters());
        if (curusr.m_Type == 4)
            cl = userName = curusr.getStr().ad_value;
        
        //Se il login non è cambiato non ritento nemmeno a riscriverlo
        JLabel lblLogin = tileLogin.getTitle();
        
        // The comparison ignores case, so a text that changes only in letter case leaves text,
        // font and icon alone. This stops the once-per-refresh call from resetting the label and
        // icon each second.
        if (!lblLogin.getText().equalsIgnoreCase(cl))
        {
            lblLogin.setText(cl);
            if (userName.isEmpty())
                lblLogin.setFont(TPFont.normal.deriveFont(Font.ITALIC));
            else
                lblLogin.setFont(TPFont.normal);
            
            // The icon is looked up with userName, which is empty when the default text is shown.
            tileLogin.getIcon().setIcon(MainPanel.getSmartLoginHandler().getLoginIconForUser(userName));
        }
    }

    /**
     * Assegno i dati relativi al nome del PRU e al codice identificativo del
     * braccio robotico.
     *
     * @param co Oggetto di comunicazione con il controllore.
     */
    private void requestCEDPInfo(Controller co) {
        //Richiedo al CRC  i dati $RB_NAME e $CUSTOM_ID
        EDPValue rbname = null;
        // The loop condition also tests the connection, so a null connection leaves all eight
        // labels unchanged. Loop index 0 to 3 reads arm entries 1 to 4.
        EDPValue customArmId = null;

        //Richiesta informazioni
        for (int i = 0; co != null && i < 4; i++) {

            //$RB_NAME
            rbname = co.createArmEntry(i + 1).createVariableEntry("$RB_NAME").obtainValue(null, new MessageParameters());
            // A label is rewritten only when the read returns type code 4 with no status.
            // Otherwise the label keeps its previous text, which starts as "--".
            if (rbname.m_Type == 4 && rbname.getStatus() == null) {
                // The switch maps the loop index to a row, so index 0 fills lblRbNameArm1 and
                // index 3 fills lblRbNameArm4.
                switch (i) {
                    case 0:
                        lblRbNameArm1.setText(rbname.getStr().toString());
                        break;
                    case 1:
                        lblRbNameArm2.setText(rbname.getStr().toString());
                        break;
                    case 2:
                        lblRbNameArm3.setText(rbname.getStr().toString());
                        break;
                    case 3:
                        lblRbNameArm4.setText(rbname.getStr().toString());
                        break;
                }
            }

            //$CUSTOM_ID
            customArmId = co.createArmEntry(i + 1).createVariableEntry("$CUSTOM_ID").obtainValue(null, new MessageParameters());
            // The custom id is read in a second request to the same arm number. It passes the same
            // type and status check before any row is touched.
            if (customArmId.m_Type == 4 && customArmId.getStatus() == null) {
                switch (i) {
                    case 0:
                        //Se il custom_id è vuoto lo scrivo in grigio
                        if (customArmId.m_Type == 4 && customArmId.getStatus() == null) {
                            // An empty id shows as the grey italic placeholder text. A non-empty
                            // id shows in black normal font. Row 1 reads the string's ad_value
                            // field, while rows 2 to 4 use toString.
                            if ("".equals(customArmId.getStr().ad_value)) {
                                lblCustomArmId1.setForeground(Color.gray);
                                lblCustomArmId1.setFont(TPFont.normal.deriveFont(Font.ITALIC));
                                lblCustomArmId1.setText("<$CUSTOM_ID>");
                            } else {
                                lblCustomArmId1.setForeground(Color.black);
                                lblCustomArmId1.setFont(TPFont.normal);
                                lblCustomArmId1.setText(customArmId.getStr().ad_value);
                            }
                        }
                        break;
                    case 1:
                        //Se il custom_id è vuoto lo scrivo in grigio
                        if ("".equals(customArmId.getStr().toString())) {
                            lblCustomArmId2.setForeground(Color.gray);
                            lblCustomArmId2.setFont(TPFont.normal.deriveFont(Font.ITALIC));
                            lblCustomArmId2.setText("<$CUSTOM_ID>");
                        } else {
                            lblCustomArmId2.setForeground(Color.black);
                            lblCustomArmId2.setFont(TPFont.normal);
                            lblCustomArmId2.setText(customArmId.getStr().toString());
                        }
                        // Rows 2 to 4 get their background and opacity only here, after their
                        // first successful read. Row 1 keeps the yellow opaque background set in
                        // initComponents.
                        lblCustomArmId2.setBackground(FenretroColors.CUSTOM_ID_LABEL_BACKGROUND);
                        lblCustomArmId2.setOpaque(true);
                        break;
                    case 2:
                        //Se il custom_id è vuoto lo scrivo in grigio
                        if ("".equals(customArmId.getStr().toString())) {
                            lblCustomArmId3.setForeground(Color.gray);
                            lblCustomArmId3.setFont(TPFont.normal.deriveFont(Font.ITALIC));
                            lblCustomArmId3.setText("<$CUSTOM_ID>");
                        } else {
                            lblCustomArmId3.setForeground(Color.black);
                            lblCustomArmId3.setFont(TPFont.normal);
                            lblCustomArmId3.setText(customArmId.getStr().toString());
                        }
                        lblCustomArmId3.setBackground(FenretroColors.CUSTOM_ID_LABEL_BACKGROUND);
                        lblCustomArmId3.setOpaque(true);
                        break;
                    case 3:
                        //Se il custom_id è vuoto lo scrivo in grigio
                        if ("".equals(customArmId.getStr().toString())) {
                            lblCustomArmId4.setForeground(Color.gray);
                            lblCustomArmId4.setFont(TPFont.normal.deriveFont(Font.ITALIC));
                            lblCustomArmId4.setText("<$CUSTOM_ID>");
                        } else {
                            lblCustomArmId4.setForeground(Color.black);
                            lblCustomArmId4.setFont(TPFont.normal);
                            lblCustomArmId4.setText(customArmId.getStr().toString());
                        }
                        lblCustomArmId4.setBackground(FenretroColors.CUSTOM_ID_LABEL_BACKGROUND);
                        lblCustomArmId4.setOpaque(true);
                        break;
                }
            }
        }
    }
        
    /**
     * The refresh runs only when both the system connection and the system state exist. Any
     * exception is logged at severe level with its message, and the remaining steps of that call
     * are skipped. For example, a failure inside requestCEDPInfo leaves login, address, version,
     * date, language and custom tiles unrefreshed until the next call.
     */
    private void refreshUI()
    {
        try {
            Controller co = MainCEDPHandler.getSystemConnection();

            if (co != null) {
                TPSystemState tps = MainPanel.getTPSystemState();

                if (tps != null) {
                    // The logo ids are rewritten and repainted only when either one differs from
                    // the system state, which avoids a repaint on every refresh. Both label
                    // getters must return non-null for the equals calls.
                    if (!lblLogoC5G.getCustomId().equals(tps.getCustomCntrlId())
                            || !lblLogoC5G.getSysId().equals(tps.getSysId())) {

                        //Imposto i nuovi ID sulla scritta
                        lblLogoC5G.setCustomId(tps.getCustomCntrlId());
                        lblLogoC5G.setSysId(tps.getSysId());
                        lblLogoC5G.repaint();
                    }

                    //Nome braccio robotico e codice identificativo
                    requestCEDPInfo(co);

                    //Richiesta informazioni su login corrente e indirizzo IP
                    requestCurrentLogin(co);
                    requestNetworkSettings(co);

                    refreshVersions(tps);

                    //update data/ora
                    refreshDate();

                    refreshLanguageData();

                    // Aggiorno i tile personalizzati
                    for (Tile t : tiles) {
                        t.update();
                    }
                }
            }
        }
        catch(Exception e)
        {
            log.severe(e.getMessage());
        }
    }

    /**
     * The build number is formatted to exactly three integer digits, so build 7 prints as 007 and
     * build 1234 as 234. When the controller string equals the panel's version and build, ignoring
     * case, one line is shown in the software-version font. Otherwise both versions are shown on
     * two HTML lines tagged CRC and TP, and the title font is left as it was.
     */
    private void refreshVersions(TPSystemState tps)
    {
            DecimalFormat df = new DecimalFormat();
            df.setMinimumIntegerDigits(3);
            df.setMaximumIntegerDigits(3);
            String crcversion = tps.getCRCSWVersion() + "." + df.format(tps.getBuildNumber());
            String tpversion = TPVersions.getTPVersionNumber() + "." + TPVersions.getTPBuildNumber();

            if (crcversion.equalsIgnoreCase(tpversion))
            {
                tileVersion.getTitle().setFont(TPFont.softwareVersion);
                tileVersion.getTitle().setText(crcversion);
            }
            else
                tileVersion.getTitle().setText("<HTML>" + crcversion + " (CRC)<BR>" + tpversion + " (TP)</HTML>");
    }

    /**
     * The title is re-read from the bundle on every refresh. The flag image for the current
     * language is loaded from the zip, and a null content keeps the previous icon.
     */
    private void refreshLanguageData()
    {
        ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageHome");
        tileLanguage.getTitle().setText(TPResourceBundle.get(bundle, "lblLanguage.text"));
        byte[] cnt=MainPanel.zip.getFile("LANGUAGES/",ChangeLanguageHandler.getNameFlagIcon()).getContent();
        if(cnt!=null)                
            tileLanguage.getIcon().setIcon(new ImageIcon(cnt));
    }

    /**
     * The date comes from the system state time in milliseconds. It is split at the first space of
     * the formatted text into two HTML lines, and the second part keeps that leading space: "a b"
     * becomes "<HTML>a<BR> b</HTML>". The formatted text must contain a space, because indexOf
     * returning -1 makes substring throw.
     */
    private void refreshDate()
    {
        Date crcDate = new Date(MainPanel.getTPSystemState().getTime());
        String formattedDate = TPFormatter.getFormattedDate(crcDate, false);
        formattedDate = formattedDate.substring(0, formattedDate.indexOf(" ")) + "<BR>" + formattedDate.substring(formattedDate.indexOf(" "));
        tileDateTime.getTitle().setText("<HTML>" + formattedDate + "</HTML>");
    }

    @Override
    public void requestData() {
        refreshUI();
    }

    /**
     * This method returns the page's data thread period as 1000 milliseconds.
     */
    @Override
    public int getThreadMillis() {
        return 1000;
    }

    /**
     * Gestisce i comandi del menu delle softkey: login, logout, CCRC e CCRS.
     *
     * @param e L'evento associato alla pressione del tasto.
     */
    @Override
    public void onButtonEvent(TPButtonEvent e) {
        // Login and logout act only on event type 3, while both restart items act on types 3 or 4.
        // An action command matching none of the checked ids does nothing.
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            String ac = e.getActionCommand();

            if (ID_LOGIN.equals(ac) && (e.getEventType() == 3)) {
                PageLogin pagelogin = new PageLogin();
                PageFrame frame = new PageFrame(pagelogin, "Login");
                MainPanel.pagePanel.open(frame, 2);
            } 
            else if (ID_LOGIN_LOGOUT.equals(ac) && (e.getEventType() == 3)) {

                onMenuLogout();
            } 
            else if (ID_RESTART_CCRC.equals(ac)) {

                onCCRC();
            }
            else if (ID_RESTART_CCRS.equals(ac)) {

                onCCRS();
            }
        }
    }

    /**
     * Esegue il logout dell'utente corrente e, in caso di errore, mostra
     * il messaggio di stato ricevuto.
     */
    private void onMenuLogout() {
        // Only a non-null result that carries a status is shown, as message kind 4. A null result,
        // or one without status, shows nothing here.
        EDPValue ret = UserAccesHandler.userLogout(false);
        if (ret != null && ret.getStatus() != null) {
            showMessage(ret.getStatus().toString(), 4);
        }
    }

    /**
     * @see AbstractPage#onLogout(boolean)
     */
    @Override
    public void onLogout(boolean isAutoLogout) {
        // Automatic logouts produce no message. Only a logout with isAutoLogout false shows the
        // LOGOUT_OK text as message kind 1.
        if (!isAutoLogout) {
            showMessage(get("LOGOUT_OK"), 1);
        }
    }

    /**
     * Chiede conferma all'utente e, se confermato, esegue il riavvio CCRC.
     */
    private void onCCRC() {
        // The restart runs only from the close listener, after the confirmation page closes with
        // exit code 104. Any other exit code does nothing, and opening the frame needs no action.
        showMessage(get("CONFIRM_CCRC"), 2, new PageFrameListener() {

            @Override
            public void onFrameOpen(PageFrame r) {
            }

            @Override
            public void onFrameClosed(PageFrame r) {
                // The message page is expected at index 0 of the closed frame. The cast throws if
                // a different page type is there.
                PageMessage pm=(PageMessage) r.getPageAt(0);
                if (pm.getExitCode() == 104) {
                    RestartUtility.doCCRC(PageHome.this);
                }
            }
        });
    }
    
    private void onCCRS()
    {
        // Unlike onCCRC, this path hands both the confirmation text and the system call to
        // execCommands in one step, with no listener of its own.
        execCommands(new SequenceItemSysCall("CCRS"), get("CONFIRM_CCRS"));
    } 

    /**
     * Custom tiles are loaded when the page is shown rather than in the constructor. An exception
     * is printed and does not stop the page from showing.
     */
    @Override
    public void onShow() {
        
        try 
        {
            initCustomTiles();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    
    /**
     * These widget fields are all created in initComponents. tile1 to tile3 are the optional
     * file-configured tiles; the other five tiles are fixed and wired in initDefaultTiles.
     */
    private com.fenretro.lib.components.TPButton customButton;
    private TPJLabelCustomID lblLogoC5G;
    private com.fenretro.lib.components.TPButton motionButton;
    private javax.swing.JPanel panel1;
    private javax.swing.JLabel lblArm1;
    private javax.swing.JLabel lblArm2;
    private javax.swing.JLabel lblArm4;
    private javax.swing.JLabel lblArm3;
    /**
     * These custom id labels for arms 1 to 4 are written by requestCEDPInfo. Row 1 starts with the
     * placeholder on yellow, and rows 2 to 4 start with "--".
     */
    private javax.swing.JLabel lblCustomArmId1;
    private javax.swing.JLabel lblCustomArmId2;
    private javax.swing.JLabel lblCustomArmId3;
    private javax.swing.JLabel lblCustomArmId4;
    /**
     * These name labels for arms 1 to 4 start as "--" and change only after a successful read in
     * requestCEDPInfo.
     */
    private javax.swing.JLabel lblRbNameArm1;
    private javax.swing.JLabel lblRbNameArm2;
    private javax.swing.JLabel lblRbNameArm3;
    private javax.swing.JLabel lblRbNameArm4;
    /**
     * The version, network, login, language and date tiles get their titles and icons from the
     * refresh methods on each refreshUI call.
     */
    private com.fenretro.pages.home.tiles.Tile tileVersion;
    private com.fenretro.pages.home.tiles.Tile tileNetwok;
    private com.fenretro.pages.home.tiles.Tile tile1;
    private com.fenretro.pages.home.tiles.Tile tile2;
    private com.fenretro.pages.home.tiles.Tile tileLogin;
    private com.fenretro.pages.home.tiles.Tile tileLanguage;
    private com.fenretro.pages.home.tiles.Tile tileDateTime;
    private com.fenretro.pages.home.tiles.Tile tile3;
}
