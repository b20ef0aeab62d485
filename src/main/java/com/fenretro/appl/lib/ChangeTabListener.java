package com.fenretro.appl.lib;

/**
 * Interfaccia per la gestione degli eventi Cambio Tab.
 *
 * @see AbstractApplPage
 *
 */
public interface ChangeTabListener {
	
    /**
     * Chiamato per comunicare l'avvenuto cambiamento di Tab
     * @param previouslySelected Tab precedentemente selezionato
     * @param newSelected Tab attualmente selezionato
     */
    public void onChangedTab(AbstractApplPage previouslySelected, AbstractApplPage newSelected);
   
}
