package com.fenretro.tp;

import com.fenretro.core.LanguageListener;
import com.fenretro.core.MenuData;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.Softkey;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.vp2.VP2TP4GBasePage;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Questa classe si occupa di disegnare le softkeypage ed i vari menu, assegna, registra e smonta i handler per i vari eventi.
 */
public class BottomMenu extends JPanel implements LanguageListener {

    /**
     * Indices 0 to 7 are valid for setPressed, setReleased and the MenuData lookups; in refresh,
     * index 7 can also become the default close key.
     */
    public static final int NUM_SOFTKEYS = 8;

    /**
     * Eight keys of 91 px starting at x = 3 end at 3 + 8 × 91 = 731, which fits inside this 736 px
     * width.
     */
    Dimension preferredSize = new Dimension(736, 40);
    /**
     * Softkey in basso.
     */
    Softkey softkeys[] = new Softkey[NUM_SOFTKEYS];

    /**
     * @see com.fenretro.core.MenuData
     */
    MenuData menuData = null;

    /**
     * Nome e percorso del bundle usato per i testi delle softkey.
     */
    String nameBundle;
    String pathBundle;

    /**
     * The bar is shown only when this flag and the current menu's own visibility flag are both
     * true.
     */
    boolean mainVisiblility = true;

    /**
     * Finestra attualmente mostrata.
     * @see com.fenretro.core.PageFrame
     */
    private PageFrame currentFrame = null;

    /**
     * Istanzia le softkey e tutte le variabili globali.
     */
    public BottomMenu() {
        super();
        setPreferredSize(preferredSize);
        setBackground(FenretroColors.BACKGROUND_LIGHT_GREEN);

        // With a null layout, each softkey is placed by the setBounds call in the loop below.
        setLayout(null);
        nameBundle = "";
        for (int i = 0; i < NUM_SOFTKEYS; i++) {
            softkeys[i] = new Softkey(false);
            softkeys[i].setFont(TPFont.bottomMenuFont);
            softkeys[i].setBounds(3 + i * 91, 0, 91, 40);
            softkeys[i].setImageReleased(TPImageIcon.softkeyReleased);
            softkeys[i].setImagePressed(TPImageIcon.softkeyPressed);
            softkeys[i].setImageDisabled(TPImageIcon.softkeyDisable);
            softkeys[i].setImagePressedMenu(TPImageIcon.softkeyPopupPressed);
            softkeys[i].setMenu(null, false);
            softkeys[i].setCommand(null);

            // Effectively final copy of the loop index for the listener. The command is read when
            // the event arrives, so it always follows the latest refresh.
            int softkeyIndex = i;
            softkeys[i].addListener(new TPButtonListener() {
                @Override
                public void onButtonEvent(TPButtonEvent event) {
                    String command = softkeys[softkeyIndex].getCommand();
                    if ("DEFAULT_CLOSE".equals(command)) {
                        // Only event types 3 and 4 on the close key reach handleEsc; the close key
                        // ignores all other event types.
                        if (event.getEventType() == 3 || event.getEventType() == 4) {
                            currentFrame.handleEsc();
                        }
                    } else if (menuData!=null && menuData.getListener(softkeyIndex) != null) {
                        menuData.getListener(softkeyIndex).onButtonEvent(event);
                    }
                }
            });

            add(softkeys[i]);
        }

        // Registered once here, so every language change re-reads the softkey texts for the life
        // of this panel.
        TPResourceBundle.addLanguageListener(this);
    }

    /**
     * Ricarica il menu corrente per aggiornare le softkey
     * con i parametri correnti.
     */
    public void refresh() {
        // Every key is reset below. With no menu, all keys end up enabled, with no icons, command,
        // data or popup.
        if (menuData != null) {
            setVisible(menuData.isMenuVisible() && mainVisiblility);
            nameBundle = menuData.getBundle();
            pathBundle = menuData.getBundlePath();;
        } else {
            setVisible(mainVisiblility);
            nameBundle = "";
            pathBundle= "";
        }

        for (int i = 0; i < NUM_SOFTKEYS; i++) {
            boolean enabled = true;
            Icon iconReleased = null;
            Icon iconPressed = null;
            Icon iconDisabled = null;
            TPJPopupMenu menu = null;
            boolean menuLongPressed = false;
            boolean hasOpenWindow = false;
            String command = null;
            Object data = null;
            int state = 0;
            String textNoI18N = null;
            
            if (menuData != null) {
                //gestisce il bottone di default per la chiusura di tutti i frame
                if (i == 7 && (menuData.isEmpty(i) || menuData.getCommand(i).equals("DEFAULT_CLOSE")) && currentFrame!=null && currentFrame.isEnableClose()) {
                    enabled = true;
                    //se sta mostrando le pagine della macro esegue il minimizze
                    if (currentFrame.getPageAt(0) instanceof VP2TP4GBasePage) {
                        iconReleased = TPImageIcon.minimizeSkReleased;
                        iconPressed = TPImageIcon.minimizeSkPressed;
                        iconDisabled = TPImageIcon.minimizeSkDisabled;
                        
                        currentFrame.showButtonTitle(false);
                    } else {
                        iconReleased = TPImageIcon.closeSkReleased;
                        iconPressed = TPImageIcon.closeSkPressed;
                        iconDisabled = TPImageIcon.closeSkDisabled;
                        
                        currentFrame.setIconButtonTitle(TPImageIcon.cancelPressed, TPImageIcon.cancelReleased, TPImageIcon.cancelDisabled);
                    }
                    menu = null;
                    menuLongPressed = false;
                    hasOpenWindow = false;
                    command = "DEFAULT_CLOSE";
                    data = null;
                    state = 0;
                    textNoI18N = "";
                } else {
                    enabled = menuData.getEnabled(i);
                    iconReleased = menuData.getIconReleased(i);
                    iconPressed = menuData.getIconPressed(i);
                    iconDisabled = menuData.getIconDisabled(i);
                    menu = menuData.getMenu(i);
                    menuLongPressed = menuData.isMenuLongPressed(i);
                    hasOpenWindow = menuData.hasMenuDot(i);
                    command = menuData.getCommand(i);
                    data = menuData.getData(i);
                    state = menuData.getState(i);
                    textNoI18N = menuData.getTextNoI18N(i);
                }
            }
            softkeys[i].setEnabled(enabled);
            softkeys[i].setIconReleased(iconReleased);
            softkeys[i].setIconPressed(iconPressed);
            softkeys[i].setIconDisabled(iconDisabled);
            softkeys[i].setMenu(menu, menuLongPressed);
            softkeys[i].setCommand(command);
            softkeys[i].setData(data);
            softkeys[i].setState(state);
            softkeys[i].setHasDot(hasOpenWindow);
            softkeys[i].setTextNoI18N(textNoI18N);
        }

        // Texts are reloaded after the commands are set, using the bundle read from the menu
        // above.
        initi18nSoftkey();
    }

    @Override
    public void languageChanged() {
        initi18nSoftkey();
    }

    private void initi18nSoftkey() {
        for (int i = 0; i < NUM_SOFTKEYS; i++) {
            // The bundle is named by the path followed by the name, both taken in refresh.
            softkeys[i].refreshLanguage(pathBundle + nameBundle);
        }
    }

    /**
     * Indica che il bottomMenu non è focusabile.
     * @return false
     */
    @Override
    public boolean isFocusable() {
        // Returning false keeps keyboard focus from landing on the bar.
        return false;
    }

    /**
     * Comunica alla softkey "softkey" di essere stata premuta.
     * @param softkey numero di soft key da 0 a 7
     */
    public void setPressed(int softkey) {
        softkeys[softkey].press();
    }

    /**
     * Comunica alla softkeys "softkey" di essere stata rilasciata.
     * @param softkey numero di soft key da 0 a 7
     */
    public void setReleased(int softkey) {
        softkeys[softkey].release(true);
    }

    /**
     * Restituisce il menu da mostrare.
     * @return il menu selezionato
     */
    public MenuData getMenuData() {
        return menuData;
    }

    /**
     * Imposta il menu da mostrare.
     * @param m menu da mostrare
     */
    public void setMenuData(MenuData m) {
        if (m != null) {
            m.setBottomMenuLinked(null);
        }
        // The new menu is linked back to this bar, and the keys are rebuilt at once.
        menuData = m;
        if (menuData != null) {
            menuData.setBottomMenuLinked(this);
        }
        refresh();
    }

    /**
     * Setta il frame da utilizzare per la gestione dell'evento di chiusura.
     *
     * @param frame
     */
    public void setFrame(PageFrame frame) {
        // Switching frames releases every key so none stays pressed from the previous frame; it
        // does not call refresh.
        currentFrame = frame;
        releaseAll();
    }

    /**
     * Imposta la visibilità del
     * bottom menu a seconda della pagina attiva.
     *
     * @param mainVisibility
     */
    public void setMainVisibility(boolean mainVisibility) {
        this.mainVisiblility = mainVisibility;
        refresh();
    }

    public void releaseAll() {
        for (int i = 0; i < NUM_SOFTKEYS; i++) {
            // Unlike setReleased, which passes true, this passes false to every key.
            softkeys[i].release(false);
        }
    }

}
