package com.fenretro.pages.commondialog;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;

/**
 * Classe di base per le pagine con menù dei comandi del tipo OK/Cancel.
 * <p>
 * Inizializza il menù dei comandi a seconda della modalità impostata:
 * OK/Cancel, YES/NO/Cancel oppure solo Close.
 * <p>
 * Alla pressione di uno dei bottoni di default imposta il codice di uscita
 * e chiude la pagina.
 */
public abstract class AbstractTPDialog extends AbstractPage implements TPButtonListener, TPTableListener {

    // --------------------------------------------------------------------------------------------
    // campi statici
    // --------------------------------------------------------------------------------------------
    // valori da restituire come risultato del messaggio

    /**
     * Valore di uscita dal dialog con esito positivo.
     */
    public static final int ID_EXIT_OK = 104;

    /**
     * Valore restituito in caso di completamento del dialog con esito
     * "cancel".
     */
    public static final int ID_EXIT_CANCEL = 105;

    // aggiuntivi YES/NO
    /**
     * Valore restituito in caso di completamento del dialog con esito
     * "yes".
     */
    public static final int ID_EXIT_YES = 106;

    /**
     * Valore restituito in caso di completamento del dialog con esito
     * "no".
     */
    public static final int ID_EXIT_NO = 107;

    // --------------------------------------------------------------------------------------------
    // contanti simboliche per la gestione menu e bottoni

    /**
     * comando di button OK
     */
    protected static final String ID_OK = "DEFAULT_OK";

    /**
     * comando di button cancel
     */
    protected static final String ID_CANCEL = "DEFAULT_CANCEL";

    /**
     * comando di bottone close 
     */
    protected static final String ID_CLOSE = "DEFAULT_CLOSE";

    // aggiuntivi YES/NO
    /**
     * comando di bottone yes
     */
    protected static final String ID_YES = "DEFAULT_YES";

    /**
     * comando di bottone no
     */
    protected static final String ID_NO = "DEFAULT_NO";
    /** posizione nei dati comandi del bottone ok */
    protected static final int POS_OK = 6;
    /** posizione nei dati comandi del bottone close */
    protected static final int POS_CLOSE = 7;

    // --------------------------------------------------------------------------------------------
    // campi per la gestione del menuData
    private int menuMode = 2;
    /**
     * modalità in cui il menu dei comandi è OK
     */
    public static final int MENU_MODE_OK = 1;

    /**
     * modalità in cui il menu è OK/CANCEL
     */
    public static final int MENU_MODE_OK_CANCEL = 2;

    /**
     * modalità menu YES/NO/CANCEL
     */
    public static final int MENU_MODE_YES_NO_CANCEL = 3;

    // --------------------------------------------------------------------------------------------
    /**
     * info specifica per la gestione del dialog
     */
    public boolean yesNoCancelMode = false;

    // --------------------------------------------------------------------------------------------
    // dati non statici
    // --------------------------------------------------------------------------------------------

    /**
     * risultato di ritorno al chiedente
     */
    protected int exitCode = ID_EXIT_CANCEL;

    // --------------------------------------------------------------------------------------------
    /**
     * costruttore
     */
    public AbstractTPDialog() {
        // Field initializers have already run, so menuMode is MENU_MODE_OK_CANCEL and the page
        // starts with OK in slot 6 and Cancel in slot 7.
        initMenu();
    }

    // --------------------------------------------------------------------------------------------
    // gestione return code

    /**
     * restituisce exitCode
     * 
     * @return exitCode
     *
     */
    public int getExitCode() {
        // Stays ID_EXIT_CANCEL until one of the default commands is handled.
        return exitCode;
    }

    // --------------------------------------------------------------------------------------------
    // gestione dei bottoni del menu
    /**
     * cattura i comandi di chiusura della finestra.
     * 
     *@param e evento associato al comando
     *
     */
    public void onButtonEvent(TPButtonEvent e) {
        // tipi di evento 3 e 4
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            // Only event types 3 and 4 reach this point. The exit code is stored before closeMe,
            // so it is already set when the page closes. A command that matches none of the five
            // IDs, such as a subclass command, leaves exitCode and the page unchanged. Matching
            // ignores case.
            if (ID_OK.equalsIgnoreCase(e.getActionCommand())) {
                exitCode = ID_EXIT_OK;
                closeMe();
            } else if (ID_CANCEL.equalsIgnoreCase(e.getActionCommand())) {
                exitCode = ID_EXIT_CANCEL;
                closeMe();
            } else if (ID_CLOSE.equalsIgnoreCase(e.getActionCommand())) {
                // Close has no exit code of its own. It reports ID_EXIT_CANCEL, the same as
                // Cancel.
                exitCode = ID_EXIT_CANCEL;
                closeMe();
            } else if (ID_YES.equalsIgnoreCase(e.getActionCommand())) {
                exitCode = ID_EXIT_YES;
                closeMe();
            } else if (ID_NO.equalsIgnoreCase(e.getActionCommand())) {
                exitCode = ID_EXIT_NO;
                closeMe();
            }
        }
    }

    /**
     * Imposta la modalità del menu dei comandi.
     * 
     * vedere l'elenco delle modalità possibili : MENU_MODE_*
     * 
     * 
     *@param menuMode modalità del menu
     *
     */
    public void setMenuMode(int menuMode) {
        // The menu is rebuilt at once. Any int is accepted, and any value other than 2 or 3 gives
        // the Close-only menu.
        this.menuMode = menuMode;
        initMenu();
    }

    /**
     * inizializza il menu dei tasti in base alla modalità del dialog
     *
     */
    private final void initMenu() {
        // Slots in use: 5 holds Yes, 6 (POS_OK) holds OK or No, and 7 (POS_CLOSE) holds Cancel or
        // Close.
        switch (menuMode) {
            // This branch never calls clear, so it only rewrites slots 6 and 7.
            case MENU_MODE_OK_CANCEL:
                defaultMenuData.setCommand(POS_OK, ID_OK, this);
                defaultMenuData.setCommand(POS_CLOSE, ID_CANCEL, this);
                break;
            case MENU_MODE_YES_NO_CANCEL:
                defaultMenuData.clear(true);
                defaultMenuData.setCommand(5, ID_YES, this);
                // In this mode No takes the slot that OK uses.
                defaultMenuData.setCommand(POS_OK, ID_NO, this);
                defaultMenuData.setCommand(POS_CLOSE, ID_CANCEL, this);
                break;
            // Both MENU_MODE_OK and any unlisted value end up here. Slot 6 is cleared and only
            // Close remains, so MENU_MODE_OK shows no OK command at all.
            default:
                // in tutti gli altri casi si esce con questo default menu
                defaultMenuData.clear(POS_OK);
                defaultMenuData.setCommand(POS_CLOSE, ID_CLOSE, this);
                break;
        }
    }

    /**
     * indica che l'utente ha premuto sul bottone close 
     *(stessa cosa bottone cancel se presente)
     *
     */
    public final boolean onCloseButton() {
        TPButtonEvent ev = null;

        // Cancel is sent only in OK/Cancel mode, and Close in every other mode, YES/NO/CANCEL
        // included. Either way exitCode becomes ID_EXIT_CANCEL. Routing through onButtonEvent lets
        // a subclass override see the event.
        if (menuMode == MENU_MODE_OK_CANCEL) {
            ev = new TPButtonEvent(this, 1001, ID_CANCEL, 3);
        } else {
            ev = new TPButtonEvent(this, 1001, ID_CLOSE, 3);
        }

        //invio alla gestione normale
        onButtonEvent(ev);

        // Always false. The page has already been closed inside onButtonEvent.
        return false;
    }

    // --------------------------------------------------------------------------------------------
    // eventi della tabella

    /*
     * metodo non usato qui
     */
    public void selectionChanged(TPTable source, int newRow, int newCol) {
    }

    /*
     * l'evento qui gestito e' il click di tipo 1 su un item della tabella
     */
    public void itemClicked(TPTable source, int row, int col, int type) {
        // Only a type 1 click in OK/Cancel mode confirms. It goes through onButtonEvent, so a
        // subclass override, such as the blank-name check in PageInputFileName, can still refuse
        // to close.
        if ((type == 1) && (menuMode == MENU_MODE_OK_CANCEL)) {
            // se il menuMode e' OK_CANCEL allora equivale a OK
            TPButtonEvent e = new TPButtonEvent(this, 1001, ID_OK, 3);
            onButtonEvent(e);
        }
    }

}
