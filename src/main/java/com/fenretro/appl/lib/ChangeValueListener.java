package com.fenretro.appl.lib;

/**
 * Interfaccia per la gestione degli eventi Cambio Valore.
 *
 */
public interface ChangeValueListener {
	
    /**
     * Chiamato per comunicare l'effettuata scrittura di un valore su una qualche struttura o oggetto istanziato
     * nella variabile sorgente
     * @param old_value Vecchio valore presente nella variabile sorgente al momento dell'evento di sovrascrittura
     * @param new_value Nuovo valore presente nella variabile sorgente al momento dell'evento di sovrascrittura
     */
    public void onValueChanged(Object old_value, Object new_value);
   
}
