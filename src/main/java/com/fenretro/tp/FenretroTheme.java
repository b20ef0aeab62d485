package com.fenretro.tp;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.util.TPFont;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.OceanTheme;

/**
 * Tema per personalizzare l'aspetto dell'interfaccia grafica <br>
 * modificando font e colori.<br>
 * In particolare viene settato il font di default ed i colori modificati<br>
 * in FenretroColor.<br>
 * 
 */
public class FenretroTheme extends OceanTheme {

    /**
     * One shared font is returned for every text category below. Because it is a UIResource, Swing
     * may replace it when the look and feel changes.
     */
    protected FontUIResource fontNorm = new FontUIResource(TPFont.normal);

    public FenretroTheme() {
        super();

        // These are global UIManager entries, set whenever a theme is created, and they take
        // precedence over the look and feel's own tab colors.
        UIManager.put("TabbedPane.contentAreaColor", FenretroColors.BACKGROUND_GREEN); //colore tab selezionato - contenuto
        UIManager.put("TabbedPane.selected",        FenretroColors.BACKGROUND_GREEN); //colore tab selezionato
        UIManager.put("TabbedPane.background",      FenretroColors.white); //colore tab non selezionato
    }

    /**
     * Getter del FontResource.
     *
     * @return font di default
     */
    @Override
    public FontUIResource getSystemTextFont() {
        return fontNorm;
    }

    /**
     * Metodo per il default del font per un controllo.
     *
     * @return il font di default
     */
    @Override
    public FontUIResource getControlTextFont() {
        return fontNorm;
    }

    /**
     * Getter del font dei menu della barra di gestione dei frame.
     *
     * @return font impostato come default
     */
    public FontUIResource getWindowTitleTextFont() {
        // Overrides the MetalTheme method of the same name, so window titles use the same font as
        // well.
        return fontNorm;
    }

    /**
     * Getter del font utilizzato per controlli nelle sottofinestre.
     *
     * @return font impostato come default
     */
    @Override
    public FontUIResource getSubTextFont() {
        return fontNorm;
    }

    /**
     * Getter del font utilizzato per controlli non specificati.
     *
     * @return font impostato come default
     */
    @Override
    public FontUIResource getUserTextFont() {
        return fontNorm;
    }

}
