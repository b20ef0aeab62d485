package com.fenretro.tp;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * <p>
 * Look and feel di Swing personalizzato per la Fenretro.
 * </p>
 * 
 */
public class FenretroLookAndFeel extends MetalLookAndFeel {

    /**
     * Costruttore della classe {@link FenretroLookAndFeel}.
     * <p>
     * Viene impostato il tema Fenretro come tema grafico corrente.
     * </p>
     */
    public FenretroLookAndFeel() {
        // The theme is set here so it is already current when UIManager installs this look and
        // feel's defaults.
        super();

        // Set default theme
        setCurrentTheme(new FenretroTheme());
    }

    /**
     * Restituisce il nome di questo look and feel.
     *
     * @return nome del Look and Feel, in particolare la stringa:
     * <i>"Fenretro Look&amp;Feel"</i>.
     */
    @Override
    public String getName() {
        return "Fenretro Look&Feel";
    }

}
