package com.fenretro.lib.components;

import java.awt.Color;

/**
 * Classe contenente la palette dei colori per il teach pendant.
 */
public class FenretroColors extends Color
{
	// ----------------------------------------------------------------------
	//  Costruttori
	// ----------------------------------------------------------------------

	/**
	 * Costruttore della classe. Crea un colore.
	 */
	public FenretroColors(int r, int g, int b)
	{
		// Alpha is always 255; Color.equals compares RGBA only, so this equals a plain Color with
		// the same values.
		super(r, g, b);
	}

	/**
	 * Colore magenta del logo WML.
	 */
	public static final Color WML_MAGENTA = new Color(12583104);

	/**
	 * Colore di default degli sfondi della finestre
	 */
	public static final Color DEFAULT_BACKGROUND = new Color(230, 235, 242);

	/**
	 * Colore giallo FENRETRO
	 */
	private static final Color FENRETRO_YELLOW = new FenretroColors(248, 234, 37);

    /**
     * Colore per un componente abilitato
     */
    public static final Color ENABLED_COMPONENT_BACKGROUND = white;
    /**
     * Colore per un componente disabilitato
     */
    public static final Color DISABLED_COMPONENT_BACKGROUND = new FenretroColors(206, 206, 206);
    /**
     * Colore testo per un componente abilitato
     */
    public static final Color ENABLED_COMPONENT_FOREGROUND = Color.BLACK;
    /**
     * Colore testo per un componente disabilitato
     */
    public static final Color DISABLED_COMPONENT_FOREGROUND = new FenretroColors(110, 109, 109);

    /**
     * Colore per il background dei componenti di editing
     */
    public static final Color EDIT_COMPONENT_BACKGROUND = FENRETRO_YELLOW;

    /**
     * Colore per bordo di un componente abilitato
     */
    public static final Color ENABLED_COMPONENT_BORDER = new FenretroColors(196, 210, 220);
    /**
     * Colore per bordo di un componente disabilitato
     */
    public static final Color DISABLED_COMPONENT_BORDER = new FenretroColors(110, 109, 109);

	// Colori slide!
	/**
	 * Colore di segnalazione per un allarme
	 */
	public static final Color ALARM = new Color( 153, 33, 35 );

	/**
	 * Colore di sfondo verde
	 */
	public static final Color BACKGROUND_GREEN = new Color(230, 235, 242);

	/**
	 * Colore di sfondo verde chiaro
	 */
	public static final Color BACKGROUND_LIGHT_GREEN = new Color(230, 235, 242);

   /**
	 * Colore di sfondo multiselezione poco evidente
	 */
	public static final Color BACKGROUND_MULTI_SELECTION = new Color( 217, 221, 226 );
	/**
	 * Colore di sfondo multiselezione poco evidente per tree
	 */
	public static final Color BACKGROUND_TREE_MULTI_SELECTION = new Color( 234, 183, 0 );
	/**
	 * Colore blu del menu
	 */
	public static final Color MENU_BLUE = new Color( 43, 71, 144 );

	/**
	 * Colore BORDO POPUP MENU
	 */
	public static final Color BORDER_POPUP= MENU_BLUE;
	/**
	 * Colore BORDO MENU
	 */
	public static final Color BORDER_MENU= new Color(153, 153, 153);
	/**
	 * Colore sfondo contenitori pagina principale
	 */
	public static final Color BACKGROUND_DARKPANEL = new Color( 104, 104, 104, 180 );

	/**
	 * Colore etichetta per assegnamento id custom milltask
	 */
	public static final Color CUSTOM_ID_LABEL_BACKGROUND = new Color(254, 242, 00);

	/**
	 * Colore intestazione tabelle
	 */
	public static final Color TABLE_HEADER_BACKGROUND = new FenretroColors(196, 210, 219);

	/**
	 * Colore scritta intestazione tabelle
	 */
	public static final Color TABLE_HEADER_FOREGROUND = Color.BLACK;

	/**
	 * Colore per l'interfaccia utente dell'intestazione tabella disabilitata
	 */
	public static final Color TABLE_DISABLED_COLOR = new Color(196, 210, 219);

	/**
	 * Colore del bordo della scritta
	 */
	public static final Color SEQUENCE_EXECUTION_PAGE_MESSAGE_BORDER_COLOR = new Color(191, 220, 192).darker();

	public static final Color PERFORMANCE_TEST_EXECUTING = new Color(190,227,165);

	public static final Color PERFORMANCE_TEST_PERFORMED = new Color(88,176,30);

	public static final Color APPLColorButtonSel = new Color(246,214,156);
	public static final Color APPLColorButton = new Color(163,184,204);

    /**
     * Both cursor colours are the very MENU_BLUE instance, so edit and navigation modes look
     * identical.
     */
    public static final Color cursorEditMode=MENU_BLUE;

    public static final Color cursorNavMode=MENU_BLUE;
    public static final Color editModeHighLight=new Color(52,255,144);

	public static final Color ALARM_FONT_DEFAULT_FOREGROUND= Color.white;
    /**
     * Same RGB as ENABLED_COMPONENT_BORDER.
     */
    public static final Color BAR_DEFAULT_BKG= new Color(196, 210, 220);
    public static final Color BAR_DEFAULT_FRG=Color.white;
    public static final Color BAR_ALARM=new Color(194,33,31);
    public static final Color BAR_FATAL=new Color(85,52,134);
    public static final Color BAR_WARNING=new Color(226,189,29);
    public static final Color BAR_MSG_LATCHED_FRG=new Color(112,111,11);
    public static final Color BAR_MSG_LATCHED_BKG=Color.white;
    /**
     * Same RGB as MENU_BLUE, unrelated to BAR_WARNING despite the name.
     */
    public static final Color BAR_MSG_WARNING_BKG=new Color(43,71,144);
    /**
     * These aliases share the bar colours' instances; static fields initialise in textual order,
     * so the sources must stay declared above.
     */
    public static final Color BAR_MSG_ERROR_BKG=BAR_ALARM;
    public static final Color BAR_MSG_INFO_BKG=new Color(00,130,36);
    public static final Color BAR_MSG_PROC_BKG=BAR_WARNING;
    public static final Color BAR_MSG_UNK_BKG=BAR_DEFAULT_BKG;
    public static final Color BAR_MSG_FATAL_BKG=new Color(192,00,192);

    /**
     * BACKGROUND_GREEN has the same RGB as DEFAULT_BACKGROUND (230,235,242), so ok renders like
     * the default window background.
     */
    public static final Color ok=BACKGROUND_GREEN;
    /**
     * Only public route to the private FENRETRO_YELLOW besides EDIT_COMPONENT_BACKGROUND.
     */
    public static final Color warning=FENRETRO_YELLOW;
    public static final Color warningForeground=black;
    /**
     * The int constructor reads 0xRRGGBB with opaque alpha: 0x84 gives red 0, green 0, blue 132.
     */
    public static final Color informational=new Color(0x84);
    public static final Color informationalForeground=white;
    public static final Color alarm=BAR_ALARM;
    public static final Color alarmForeground=white;
    public static final Color comments=new Color(30,180,30); // verdino
    
    /**
     * Not final: reassigning it changes the colour seen by all code reading it afterwards.
     */
    public static Color selected=new Color(211,255,167);
}
