package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

/**
 * Interface che rappresenta il listener degli eventi emessi dai Componenti
 */
public interface VP2ActionListener {

    /**
     * Receives the component that raised the action and its action command string.
     */
    public void VP2OnAction(VP2Component source, String actionCommand);
}
