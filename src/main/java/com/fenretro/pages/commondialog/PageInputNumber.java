package com.fenretro.pages.commondialog;

import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.tp.MainPanel;

import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JLabel;

/**
 * 
 * Pagina usata per l'inserimento di numeri, usata nei casi in cui il campo numerico è unico sulla pagina. 
 */
public class PageInputNumber extends AbstractTPDialog implements TPButtonListener {

	
	//--------------------------------------------------------------------------------------------
    //dati
    
    /**
     * Flag che indica che la pagina è in modalità "automatica"
     * cioè conferma ed esce appena l'utente termina l'edit
     * sul componente spinner. 
     * (il valore di default è false)
     */
	private Boolean automaticEdit = false;
	
	/**
	 * Flag che indica che la pagina è utilizzata per inserire numeri con la virgola
	 */
	private boolean isDouble = false;
	
	
	//--------------------------------------------------------------------------------------------
	//costruttore
	/**
     * costruttore
     * @param isDouble true se il valore da inserire è decimale
     */
    public PageInputNumber( boolean isDouble) { 

    	// The implicit super() has already built the OK/Cancel menu. The flag also decides how
    	// setInitialValue(String) parses, and integer pages keep the spinner's own formatter.
    	this.isDouble = isDouble;
    	
       
    	//init dei componenti
    	initComponents();
    	
    	// formattatore decimale per i valori con la virgola
    	if (isDouble)
    		spinner.setFormatter(TPFormatter.getDecimalFormat());
    }
    
    
    //--------------------------------------------------------------------------------------------
    // all'apertura forza l'entrata in edit dello spinner
    public void onOpen(){
    	// The spinner enters edit mode as soon as the page opens, so the user can type without
    	// selecting it first.
    	MainPanel.focusManager.forceEnterEdit(spinner); 
    }
  //-----------------------------------------------------------------------------
 	/**
 	* setta il messaggio da utilizzare come domanda nella 
 	* label e nel campo dello spinner. 
 	* @param message testo del messaggio
 	*/
    public void setMessage(String message) {
    	// The same text serves as the label and as the spinner's field caption.
    	label.setText(message);
    	spinner.setField(message);
    }

    
  //--------------------------------------------------------------------------------
 	 /**
 	* restituisce dal componente spinner il valore numerico attuale
 	* @return valore Number modificato dall'utente 
 	*/
 	 public Number getValue(){
 		return spinner.getValue();
 	}
 	
  //---------------------------------------------------------------------
 	 
 	 /**
 	  * setta il valore iniziale nello spinner. Le stringhe vuote
 	  * vengono ignorate.
 	  * 
 	  *@param s : stringa contenente il codice numerico
 	  *
 	  */
 	public void setInitialValue(String s){
 		// s must not be null. An empty string leaves the spinner unchanged.
 		if(!s.isEmpty()){												
			try{
				// The parse type follows isDouble: on an integer page "12" sets 12, but "12.0"
				// fails. A failure is only logged, and the spinner keeps its previous value.
				if(isDouble)                                			
                spinner.setValue(Double.parseDouble(s));    			
				else                                            		
				spinner.setValue(Integer.parseInt(s));          		
			}catch(NumberFormatException nfe){								
				getLogger().severe("initial value in input NON numerico " + nfe.getMessage());
			}                                                   		                                                                    		
 		}
 	}

    /**
     * setta il valore iniziale nello spinner. Deve ricevere un valore omogeneo al tipo gestito 
     * (double per double  int per int)
     * @param value valore iniziale
     */
 	public void setInitialValue(Number  value){
 		// Passed on unchanged, so the caller must supply a Double or an Integer to match isDouble.
 		spinner.setValue(value);
 	}
		
	
	
    /**
     * controllo per indicare che l'utente e' uscito dall'edit ed ha valorizzato 
     * un componente della pagina. 
     * 
     *@param comp TPComponent sorgente dell'evento
     * 
     */
    public void onExitEdit(TPComponent comp) {
        
        // With automaticEdit on, finishing the edit confirms with ID_EXIT_OK, with no check on the
        // value here. automaticEdit is unboxed, so it must not be null.
        if (comp == spinner) {
            //controllo di comportamento della pagina
            if (automaticEdit) {
                // premo il bottone ok , chiudo con EXIT_OK la pagina
                TPButtonEvent e = new TPButtonEvent(this, 1001, ID_OK, 3);
                onButtonEvent(e);
            }
        }
    }

    /**
     * controllo per indicare che l'utente ha cancellato l'edit all'interno di un componente;
     * la gestione è simile al exit edit.
     * 
     *@param comp TPComponent oggetto sorgente dell'evento
     *
     */
    public void onCancelEdit(TPComponent comp) {

        // In automatic mode, cancelling the spinner edit closes the page with ID_EXIT_CANCEL.
        if (comp == spinner) {
            //controllo di comportamento della pagina
            if (automaticEdit) {
                // premo il bottone cancel , chiudo con EXIT_CANCEL la pagina
                TPButtonEvent e = new TPButtonEvent(this, 1001, ID_CANCEL, 3);
                onButtonEvent(e);
            }
        }
    }

    /**
     * restituisce il valore di abilitazione 
     * 
     * @return automatic editing
     * 
     */
    public Boolean getAutomaticEdit() {
        return automaticEdit;
    }

    /**
     * imposta il flag di automatic editing che fa si che al termine
     * dell'edit la pagina confermi il valore inserito.
     * 
     *@param automaticEdit automatic editing flag 
     *
     */
    public void setAutomaticEdit(Boolean automaticEdit) {
        this.automaticEdit = automaticEdit;
    }
    
  
    
  //--------------------------------------------------------------------------------------------
    /**
     * setta il valore massimo dello spinner
     * 
     *@param n Number numero da impostare come valore max
     *
     */
    public void setMax(Number n){
    	spinner.setMax(n);
    }
       
//--------------------------------------------------------------------------------------------------------------
    /**
     * setta il valore minimo dello spinner
     * 
     *@param n Number numero da impostare come valore min
     *
     */
    public void setMin(Number n){
    	spinner.setMin(n);
    }

//--------------------------------------------------------------------------------------------------------------
    /**
     * setta il valore dello step small
     * 
     *@param stepSmall valore dello step small
     *
     */
    public void setStepSmall(Number stepSmall){
    	spinner.setStepSmall(stepSmall);
    }
//--------------------------------------------------------------------------------------

    /**
     * setta il valore dello step large
     * 
     *
     *@param stepLarge valore dello step large
     *
     */
    public void setStepLarge(Number stepLarge){
    	spinner.setStepLarge(stepLarge);
    }
//--------------------------------------------------------------------------------------------------
    
   /**
    * metodo per settare il formattatore del valore 
    * @param format
    */
    public void setFormatter(DecimalFormat format){
    	// Replaces any formatter the constructor set for decimal pages.
    	spinner.setFormatter(format);
    	
    }
//----------------------------------------------------------------------------------------------------
	/**
	 * imposta la visibilità del minimo e del massimo
	 * @param minMaxVisibility
	 */
	public void setMinMaxVisibility(int minMaxVisibility){
		spinner.setMinMaxVisibility(minMaxVisibility);
		
	}
    
//----------------------------------------------------------------------------------------------------

    private void initComponents() {

        label = new JLabel();
        spinner = new  TPSpinner();

        // Placeholder text until setMessage is called.
        label.setText("text");
        label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        label.setFont(label.getFont().deriveFont(label.getFont().getSize()+6.0F));

        spinner.setFont(spinner.getFont().deriveFont(spinner.getFont().getSize()+6.0F));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addGap(37, 37, 37)
                .addComponent(label, GroupLayout.PREFERRED_SIZE, 651, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(42, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(249, Short.MAX_VALUE)
                .addComponent(spinner, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
                .addGap(211, 211, 211))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addGap(84, 84, 84)
                .addComponent(label, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addGap(44, 44, 44)
                .addComponent(spinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(194, Short.MAX_VALUE))
        );
    }

    private JLabel label;
    private TPSpinner spinner;
	
	
	
}
