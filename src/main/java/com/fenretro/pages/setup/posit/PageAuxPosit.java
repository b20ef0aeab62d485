package com.fenretro.pages.setup.posit;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

//******************************** Page class *************************************************
/** 
 * <b> PageAuxPosit.java </b>: classe che implementa le pagina di setup delle configurazioni dei posizionatori.
 * 
 * @see  AbstractSetupPage
 ******************************************************************************************************/
public class PageAuxPosit extends AbstractSetupPage implements TPButtonListener 
{
	private static final String 	NAME_BUNDLE								= "PageArmPosit";
	
	/** key-identifier nel mapping traduzione selezione segno profondita' */
	private static final String		ID_NEGATIVE								= "NEGATIVE";
	/** key-identifier nel mapping traduzione selezione segno profondita' */
	private static final String		ID_POSITIVE								= "POSITIVE";
	/** key-identifier nel mapping modalita'configurazione definita dall'utente */
	private static final String		ID_ADV_EDIT 							= "ADVANCED_EDIT";
	/** key-identifier nel mapping descrizione del posizionamento di tipo 1 asse */
	private static final String		ID_TYPE_1AX			 					= "TYPE_1AX";
	/** key-identifier nel mapping descrizione del posizionamento di tipo 2 assi perpendicolari */
	private static final String		ID_TYPE_2AX_PERP		 				= "TYPE_2AX_PERP";
	/** key-identifier nel mapping descrizione del posizionamento di tipo 2 assi indipendenti */
	private static final String		ID_TYPE_2AX_NO_PERP		 				= "TYPE_2AX_NO_PERP";
	/** key-identifier nel mapping descrizione del posizionamento di tipo L */
	private static final String		ID_TYPE_2AX_L			 				= "TYPE_2AX_L";

	/** costanti che descrivono il tipo posizionatore non definito */
	private static final int 		POS_NO_TYPE			 				= 0;
	/** costanti che descrivono il tipo posizionatore ad 1 solo asse */
	private static final int 		POS_TYPE_1AX		 				= 1;
	/** costanti che descrivono il tipo posizionatore a 2 asse perpendicolari*/
	private static final int 		POS_TYPE_2AX_PERP	 				= 2;
	/** costanti che descrivono il tipo posizionatore a 2 asse non perpendicolari*/
	private static final int 		POS_TYPE_2AX_NO_PERP 				= 3;
	/** costanti che descrivono il tipo posizionatore a configurazione L*/
	private static final int 		POS_TYPE_2AX_L 						= 4;

	/** valore di AUX_TYPE per la configurazione di 1 asse */
	private static final int 		RB_T1 				 				= 1;
	/** valore di AUX_TYPE per la configurazione di 2 assi (perpendicolari o ad L) */
	private static final int 		RB_T2			 	 				= 3;
	/** valore di AUX_TYPE per la configurazione di 2 assi non perpendicolari */
	private static final int 		RB_OBT			 	 				= 5;
	
	/** oggetto di tipo Controller contenente una connessione di tipo EDP con il sistema robotico */
	Controller						co										= MainCEDPHandler.getSystemConnection();
	
	/** contenitori per i vari valori assegnati agli spinner*/
	private float 					initialOffset;
	private float  					initialAngle;
	private float 					initialLength2;
	private float 					initialLength1;
	private float 					initialRaggio2;
	private float 					initialRaggio1;
	private String 					initialTxRate2;
	private String  				initialTxRate1;
	private String 					initialAux2;
	private String 					initialAux1;
	private String  				initialPosit;
	
	/***************************************/
	
	/** collectbackArray per la selezione del segno del TX_RATE (POSITIVE, NEGATIVE) */
	private Vector<String>			txRateSegno								=new Vector<String>();
	
	/** ComboBox per la selezione del numero del braccio */
	private TPComboBox				cmb_arm;
	
	/** Label contenente il nome semantico del braccio */
	private JLabel					lbl_arm;
	
	/** Label contenente il nome semantico del tipo di posizionatore */
	private JLabel					lbl_type;
	
	/** ComboBox per la selezione del tipo di posizionatore */
	private TPComboBox				cmb_type;
	
	/** ComboBox per la selezione del primo asse del posizionatore */
	private TPComboBox				cmb_aux1;
	
	/** Label contenente il nome semantico del primo asse del posizionatore */
	private JLabel					lbl_aux1;
	
	/** ComboBox per la selezione del secondo asse del posizionatore */
	private TPComboBox				cmb_aux2;
	
	/** Label contenente il nome semantico del secondo asse del posizionatore */
	private JLabel					lbl_aux2;
	
	/** Label contenente il nome semantico dell'estensione radiale del secondo asse del posizionatore */
	private JLabel					lbl_raggio2;
	
	/** Label contenente il nome semantico dell'estensione radiale del primo asse del posizionatore */
	private JLabel					lbl_raggio1;
	
	/** Label contenente il nome semantico del braccio posizionatore del secondo asse */
	private JLabel					lbl_lunghezza2;
	
	/** Label contenente il nome semantico del braccio posizionatore del primo asse */
	private JLabel					lbl_lunghezza1;
	
	/** TPSpinner per l'estensione radiale del posizionatore */
	private TPSpinner    			spin_raggio1;

	/** TPSpinner per l'estensione radiale del posizionatore */
	private TPSpinner    			spin_raggio2;

	/** TPSpinner per il braccio di proiezione sul primo asse del posizionatore */
	private TPSpinner    			spin_lunghezza1;

	/** TPSpinner per il braccio di proiezione sul secondo asse del posizionatore */
	private TPSpinner    			spin_lunghezza2;

	/** TPSpinner per l'angolo tra i bracci nel caso di configurazione dual-axis */
	private TPSpinner    			spin_angolo;

	/** TPSpinner per l'offset tra i bracci nel caso di configurazione dual-axis */
	private TPSpinner    			spin_offset;
	
	/** Label contenente il nome semantico dell'angolo tra i bracci nel caso di configurazione dual-axis */
	private JLabel					lbl_angolo;

	/** Label contenente il nome semantico dell'offset tra i bracci nel caso di configurazione dual-axis */
	private JLabel					lbl_offset;

	/** TPButton bottone contenente l'immagine del posizionatore */
	private TPButton				posit_image;

	/** Label contenente il nome semantico del segno del TX_RATE del secondo asse del posizionatore */
	private JLabel					lbl_txRate2;
	
	/** Label contenente il nome semantico del segno del TX_RATE del primo asse del posizionatore */
	private JLabel					lbl_txRate1;
	
	/** ComboBox per la selezione del segno del TX_RATE del primo asse del posizionatore */
	private TPComboBox				cmb_txRate1;
	
	/** ComboBox per la selezione del segno del TX_RATE del secondo asse del posizionatore */
	private TPComboBox				cmb_txRate2;

	/** ComboBox per la selezione posizionatore con cui si vogliono effettuare modifiche */
	private TPComboBox				cmb_posit;

	/** Label contenente il nome semantico del numero di posizionatori */
	private JLabel					lbl_posit;
	
	/**
	 * Costruttore
	 * <p>
	 * inizializza gli oggetti costruiti internamente, inizializza la pagina
	 */
	public PageAuxPosit() 
	{
		// Widgets are created here and must exist before the menu setup and the init calls that
		// follow.
		initComponents();

		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0, ID_ADV_EDIT, this);

		initArm();
		initTypes();
		initDataValues();
		// Must run last, after the combos and spinners hold their defaults. Otherwise
		// checkModified would compare against null strings.
		saveInitialValues();
	}

	/**
	 * override metodo onOpen
	 * <p>
	 * richiede il controllo CCRC e carica la configurazione del braccio selezionato
	 * 
	 * @see com.fenretro.pages.setup.AbstractSetupPage#onOpen()
	 */
	@Override
	public void onOpen() 
	{
		// The configuration is loaded on every open, not in the constructor, so it reflects the
		// controller's current state.
		setCCRCRequired(true);
		
		checkArmValue();
	}
	

	
	/**
	 * Metodo checkModified<br>
	 * effettua una verifica, tra i valori iniziali e quelli attuali assegnati ai campi comboBox
	 * 
	 * @return <b>true</b> se almeno un valore e' stato modificato<br>
	 * <b>false</b> altrimenti
	 */
	private boolean checkModified() 
	{
		// Compares against the snapshot from saveInitialValues. The initial strings are null until
		// that snapshot exists, so it must be taken before any edit ends.
		if(!initialAux1.equals(cmb_aux1.getText()))
			return true;
		
		if(!initialPosit.equals(cmb_posit.getText()))
			return true;
		
		if(!initialAux2.equals(cmb_aux2.getText()))
			return true;
		
		if(!initialTxRate1.equals(cmb_txRate1.getText()))
			return true;
		
		if(!initialTxRate2.equals(cmb_txRate2.getText()))
			return true;
	
		if(initialRaggio1!=spin_raggio1.getValue().floatValue())
			return true;

		if(initialRaggio2!=spin_raggio2.getValue().floatValue())
			return true;

		if(initialLength1!=spin_lunghezza1.getValue().floatValue())
			return true;

		if(initialLength2!=spin_lunghezza2.getValue().floatValue())
			return true;

		if(initialAngle!=spin_angolo.getValue().floatValue())
			return true;

		if(initialOffset!=spin_offset.getValue().floatValue())
			return true;

		return false;
	}	
	
	
	
	/**
	 * Metodo saveInitialValues<br>
	 * Salva i valori iniziali contenuti nei vari campi del form 
	 */
	private void saveInitialValues()
	{
		initialPosit=cmb_posit.getText();
		initialAux1=cmb_aux1.getText();
		initialAux2=cmb_aux2.getText();
		initialTxRate1=cmb_txRate1.getText();
		initialTxRate2=cmb_txRate2.getText();
		initialRaggio1=spin_raggio1.getValue().floatValue();
		initialRaggio2=spin_raggio2.getValue().floatValue();
		initialLength1=spin_lunghezza1.getValue().floatValue();
		initialLength2=spin_lunghezza2.getValue().floatValue();
		initialAngle=spin_angolo.getValue().floatValue();
		initialOffset=spin_offset.getValue().floatValue();
	}
	
	
	/**
	 * override metodo onExitEdit
	 * <p>
	 * eseguito all'uscita dall'editor, aggiorna la configurazione in base al campo modificato
	 * 
	 * @param comp TPComponent che identifica la componente a cui si vogliono effettuare modifiche
	 * @see com.fenretro.pages.setup.AbstractSetupPage#onExitEdit(com.fenretro.lib.components.TPComponent)
	 */
	@Override
	public void onExitEdit(TPComponent comp) 
	{
		super.onExitEdit(comp);
		
		// After an arm change the fresh values are loaded and taken as the new baseline, so loaded
		// data is not counted as a modification.
		if (comp.equals(cmb_arm))
		{
			checkArmValue();
			saveInitialValues();
		}
		
		else if (comp.equals(cmb_posit))
		{
			// The positioner is reloaded only if its number actually changed from the baseline.
			if(!initialPosit.equals(cmb_posit.getText()))
			{
				checkArmValue();
				saveInitialValues();
			}
		}
		else if (comp.equals(cmb_type))
		{
			// A type change resets the sign and numeric fields but keeps the baseline. Any earlier
			// non-zero value therefore makes the page count as modified.
			resetValues();
			checkTypeValue();
		}
		
		isModified = checkModified(); 
	}
	

	/**
	 * Metodo initArm
	 * <p>
	 * inizializza la cmb_arm con i bracci presenti nel sistema
	 */
	private void initArm() 
	{
		// With zero arms the list is empty and the arm combo is left untouched.
		int numArm = MainPanel.getTPSystemState().getNumArms();
		Vector<String> arms = new Vector<String>();

		for(int i=1; i<=numArm; i++) 
			arms.add(String.valueOf(i));
		
		if(arms != null && arms.size() != 0) 
			cmb_arm.setValues(arms);
	}
	
	
	/**
	 * Metodo initAxes
	 * <p>
	 * inizializza le cmb_aux con gli assi ausiliari (7-10) configurati sul braccio selezionato
	 */
	private void initAxes() 
	{
		int armIndex = Integer.parseInt(cmb_arm.getText());
		boolean[] auxMask= MainPanel.getTPSystemState().getAxesConfiguration(armIndex);
		Vector<String> availableAuxAxes = new Vector<String>();
		
		// Mask indices 6..9 stand for auxiliary axes 7..10. If none is configured the axis combos
		// keep their previous lists.
		for(int i=6;i<10;i++)
		{
			if(auxMask[i])
				availableAuxAxes.add(String.valueOf(i+1));
		}
		
		if(availableAuxAxes != null && !availableAuxAxes.isEmpty()) 
		{
			cmb_aux1.setValues(availableAuxAxes);
			cmb_aux2.setValues(availableAuxAxes);
		}	
	}

	
	/**
	 * Metodo initTypes<br>
	 * setta i tipi di posizionatore nella cmb_type
	 */
	private void initTypes() 
	{
		Vector<String> types = new Vector<String>();

		types.add("---");
		types.add(get(ID_TYPE_1AX));
		types.add(get(ID_TYPE_2AX_PERP));
		types.add(get(ID_TYPE_2AX_NO_PERP));
		types.add(get(ID_TYPE_2AX_L));
		
		cmb_type.setValues(types);
	}	
	
	/**
	 * Metodo resetValues<br>
	 * riporta ai valori di default i campi del segno del TX_RATE e i campi numerici
	 */
	private void resetValues() 
	{
		cmb_txRate1.setSelectedIndex(0);
		cmb_txRate2.setSelectedIndex(0);
		spin_raggio1.setValue(0);
		spin_raggio2.setValue(0);
		spin_lunghezza1.setValue(0);
		spin_lunghezza2.setValue(0);
		spin_angolo.setValue(0);
		spin_offset.setValue(0);
	}
	
	/**
	 * Metodo initDataValues<br>
	 * setta i ModelType e alcune impostazioni grafiche per i campi con valori numerici  
	 */
	private void initDataValues() 
	{
		cmb_posit.setHorizontalAlignment(SwingConstants.RIGHT);
		cmb_arm.setHorizontalAlignment(SwingConstants.RIGHT);
		cmb_aux1.setHorizontalAlignment(SwingConstants.RIGHT);
		cmb_aux2.setHorizontalAlignment(SwingConstants.RIGHT);

		txRateSegno.add(get(ID_POSITIVE));
		txRateSegno.add(get(ID_NEGATIVE));

		cmb_txRate1.setValues(txRateSegno);
		cmb_txRate2.setValues(txRateSegno);
		
		// Positioner numbers 1..4 match the rows of AUX_TYPE[i,j] written by getAssignment.
		cmb_posit.addItem("1");
		cmb_posit.addItem("2");
		cmb_posit.addItem("3");
		cmb_posit.addItem("4");
		
		cmb_posit.setSelectedIndex(0);
		cmb_txRate1.setSelectedIndex(0);
		cmb_txRate2.setSelectedIndex(0);
		spin_raggio1.setField(get("RADIUS_1"));
		// Every numeric field is limited to 0..20000.
		spin_raggio1.setMin(0);
		spin_raggio1.setMax(20000);
		spin_raggio1.setValue(0);
		spin_raggio2.setField(get("RADIUS_2"));
		spin_raggio2.setMin(0);
		spin_raggio2.setMax(20000);
		spin_raggio2.setValue(0);
		spin_lunghezza1.setField(get("LENGTH_1"));
		spin_lunghezza1.setMin(0);
		spin_lunghezza1.setMax(20000);
		spin_lunghezza1.setValue(0);
		spin_lunghezza2.setField(get("LENGTH_2"));
		spin_lunghezza2.setMin(0);
		spin_lunghezza2.setMax(20000);
		spin_lunghezza2.setValue(0);
		spin_angolo.setField(get("ANGLE"));
		spin_angolo.setMin(0);
		spin_angolo.setMax(20000);
		spin_angolo.setValue(0);
		spin_offset.setField(get("OFFSET"));
		spin_offset.setMin(0);
		spin_offset.setMax(20000);
		spin_offset.setValue(0);
	}
	
	/**
	 * Metodo resumeConfig<br>
	 * verifica ed applica la configurazione relativa al braccio ed al numero di posizionatore da inizializzare 
	 */
	private void resumeConfig(int positNum) 
	{
		boolean aux1Setted=false;
		
		int armIndex   = Integer.parseInt(cmb_arm.getText());

		// Scans mask bits 0..9 (axes 1..10) of AUX_TYPE[pos,2] upward. The first set bit fills
		// axis 1 and the second fills axis 2, then the scan stops. AUX_TYPE is read from the
		// controller on every pass.
		for (int i=0;i<10;i++)
		{
			if(TPSystemState.testBit(new EDPint(getAuxType(armIndex, positNum, 2)), i))
			{
				if(aux1Setted)
				{
					cmb_aux2.setSelectedItem(String.valueOf(i+1));
					cmb_aux2.setEnabled(false);
					break;
				}
				else
				{
					cmb_aux1.setSelectedItem(String.valueOf(i+1));
					cmb_aux1.setEnabled(false);
					aux1Setted=true;
				}
			}
		}
		
		// Maps the AUX_TYPE[pos,1] code back to a page type: 1 is one axis, 5 is
		// non-perpendicular, and 3 is perpendicular when AX_OFST of axis 2 is greater than 0, L
		// otherwise. Any other code shows "---".
		switch (getAuxType(armIndex, positNum, 1))
		{
			case RB_T1:
			{
				cmb_type.setSelectedIndex(POS_TYPE_1AX);
				loadValues(armIndex, POS_TYPE_1AX);
				break;			
			}
				
			case RB_OBT:
			{
				cmb_type.setSelectedIndex(POS_TYPE_2AX_NO_PERP);
				loadValues(armIndex, POS_TYPE_2AX_NO_PERP);
				break;			
			}
				
			case RB_T2:
			{
				// cmb_aux2 must already have been set by the mask scan above, because this reads
				// its text.
				int auxIndex   = Integer.parseInt(cmb_aux2.getText());
				if(getAxOfst(armIndex,auxIndex)> 0)
				{
					cmb_type.setSelectedIndex(POS_TYPE_2AX_PERP);
					loadValues(armIndex, POS_TYPE_2AX_PERP);
					break;						
				}
				else
				{
					// cmb_type is set before loadValues because loadValues checks the combo's
					// selection, not typeIndex, to detect the L type.
					cmb_type.setSelectedIndex(POS_TYPE_2AX_L);
					loadValues(armIndex, POS_TYPE_2AX_L);
					break;			
				}
			}
			
			default:
			{
				cmb_type.setSelectedIndex(POS_NO_TYPE);
				break;
			}
		}
		
		cmb_type.setEnabled(false);	
	}
	

	/**
	 * Metodo loadValues<br>
	 * <br>
	 * effettua la lettura da sistema della configurazione relativa al braccio ed al numero di posizionatore da inizializzare 
	 */
	private void loadValues(int armIndex, int typeIndex) 
	{
		int auxIndex1   = Integer.parseInt(cmb_aux1.getText());

		spin_raggio1.setValue(getAAreal2d(armIndex, 11, auxIndex1));
		
		// A negative TX_RATE selects NEGATIVE (index 1); zero or positive selects POSITIVE.
		if(getTxRate(armIndex,auxIndex1) < 0)
			cmb_txRate1.setSelectedIndex(1);
		else
			cmb_txRate1.setSelectedIndex(0);
		
		if(typeIndex!=POS_TYPE_1AX)
		{
			int auxIndex2   = Integer.parseInt(cmb_aux2.getText());
			
			// Fields loaded from the controller are locked. The advanced edit command re-enables
			// them after confirmation.
			spin_lunghezza1.setValue(getAxLen(armIndex, auxIndex1));
			spin_lunghezza1.setEnabled(false);	
			
			spin_raggio2.setValue(getAAreal2d(armIndex, 11, auxIndex2));
			
			if(getTxRate(armIndex,auxIndex2) < 0)
				cmb_txRate2.setSelectedIndex(1);
			else
				cmb_txRate2.setSelectedIndex(0);
			
			if(typeIndex==POS_TYPE_2AX_NO_PERP)
			{
				spin_lunghezza2.setValue(getAxLen(armIndex, auxIndex2));

				spin_angolo.setValue(getAxOfst(armIndex, auxIndex1));
				spin_offset.setValue(getAxOfst(armIndex, auxIndex2));

				spin_angolo.setEnabled(false);	
				spin_offset.setEnabled(false);	
			}
			else if (cmb_type.getSelectedIndex()==POS_TYPE_2AX_L)
			{
				// For the L type the second length shown is AX_OFST of axis 2 negated. Because
				// this branch is reached only when that offset is not positive, the displayed
				// value is zero or positive.
				spin_lunghezza2.setValue(-1*getAxOfst(armIndex, auxIndex2));	
			}
			else
				spin_lunghezza2.setValue(getAxOfst(armIndex, auxIndex2));	
			
			spin_lunghezza2.setEnabled(false);			
		}
	}
	
	
	/**
	 * Metodo checkArmValue<br>
	 * carica gli assi e la configurazione del posizionatore selezionato per il braccio corrente
	 */
	private void checkArmValue() 
	{
		int armIndex   = Integer.parseInt(cmb_arm.getText());
		int positNum   = Integer.parseInt(cmb_posit.getText());
		
		initAxes();
		
		// AUX_TYPE[pos,2] equal to 0 means no axis is assigned to this positioner. The page then
		// starts at "---" with every field editable and the advanced edit command disabled, since
		// there is nothing locked to unlock.
		if(getAuxType(armIndex, positNum, 2)==0)
		{
			cmb_type.setEnabled(true);	
			cmb_type.setSelectedIndex(0);	
			defaultMenuData.setEnabled(0, false);
			enableAllField();
		}
		else
		{
			cmb_type.setEnabled(true);	
			// An existing configuration is loaded and its fields are locked, so advanced edit is
			// offered.
			resumeConfig(positNum);
			defaultMenuData.setEnabled(0, true);
		}
		
		// Visibility always follows the type chosen above, including "---", which hides every
		// field.
		checkTypeValue();
	}

	
	/**
	 * override metodo onButtonEvent
	 * <p>
	 * gestisce la pressione del comando di modifica avanzata
	 * 
	 * @param e evento del bottone premuto
	 * @see com.fenretro.lib.components.TPButtonListener#onButtonEvent(com.fenretro.lib.components.TPButtonEvent)
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e) 
	{
		// 3 e 4: eventi di pressione del bottone
		if (e.getEventType() == 3 || e.getEventType() == 4 )
		{
			String ac = e.getActionCommand();

			if (ID_ADV_EDIT.equals(ac)) 
			{
				onAdvancedEdit();
			}
		}
	}
	
	private void onAdvancedEdit() 
	{
		showMessage(get("ADVANCE_MODIFY_QUESTION"), 2, new PageFrameListener() {

			@Override
			public void onFrameOpen(PageFrame frame) 
			{	
			}

			@Override
			public void onFrameClosed(PageFrame frame) 
			{
				// Only exit code 104 unlocks the fields; any other answer leaves them locked.
				PageMessage pm = (PageMessage) frame.getPageAt(0);

				// 104: conferma dell'utente
				if (pm.getExitCode() == 104)
					enableAllField();
				}
		});	
	}	
	
	protected void enableAllField() 
	{
		cmb_type.setEnabled(true);
		cmb_aux1.setEnabled(true);
		lbl_aux1.setEnabled(true);
		cmb_aux2.setEnabled(true);
		lbl_aux2.setEnabled(true);
		lbl_raggio1.setEnabled(true);
		spin_raggio1.setEnabled(true);
		lbl_raggio2.setEnabled(true);
		spin_raggio2.setEnabled(true);
		lbl_lunghezza1.setEnabled(true);
		spin_lunghezza1.setEnabled(true);
		lbl_lunghezza2.setEnabled(true);
		spin_lunghezza2.setEnabled(true);
		lbl_angolo.setEnabled(true);
		spin_angolo.setEnabled(true);
		lbl_offset.setEnabled(true);
		spin_offset.setEnabled(true);	
	}

	/**
	 * Metodo checkTypeValue
	 * <p>
	 * visualizza i campi valorizzabili a seconda del tipo di configurazioene
	 */
	private void checkTypeValue() 
	{
		
		int selType = cmb_type.getSelectedIndex();
		
		if(selType==POS_TYPE_1AX)
		{
			cmb_aux1.setVisible(true);
			lbl_aux1.setVisible(true);
			cmb_aux2.setVisible(false);
			lbl_aux2.setVisible(false);
			cmb_txRate1.setVisible(true);
			lbl_txRate1.setVisible(true);
			cmb_txRate2.setVisible(false);
			lbl_txRate2.setVisible(false);
			lbl_raggio1.setVisible(true);
			spin_raggio1.setVisible(true);
			lbl_raggio2.setVisible(false);
			spin_raggio2.setVisible(false);
			lbl_lunghezza1.setVisible(false);
			spin_lunghezza1.setVisible(false);
			lbl_lunghezza2.setVisible(false);
			spin_lunghezza2.setVisible(false);
			lbl_angolo.setVisible(false);
			spin_angolo.setVisible(false);
			lbl_offset.setVisible(false);
			spin_offset.setVisible(false);
			posit_image.setIcon(TPImageIcon.posit_rotativeAxes);
		}

		else if(selType==POS_TYPE_2AX_PERP)
		{
			cmb_aux1.setVisible(true);
			lbl_aux1.setVisible(true);
			cmb_aux2.setVisible(true);
			lbl_aux2.setVisible(true);
			// When axis 2 is editable, defaults it to the entry after axis 1 in the list, in line
			// with the save rule that axis 2 be higher than axis 1.
			if(cmb_aux2.isEnabled())
				cmb_aux2.setSelectedIndex(cmb_aux1.getSelectedIndex()+1);;
			cmb_txRate1.setVisible(true);
			lbl_txRate1.setVisible(true);
			cmb_txRate2.setVisible(true);
			lbl_txRate2.setVisible(true);
			lbl_raggio1.setVisible(true);
			spin_raggio1.setVisible(true);
			lbl_raggio2.setVisible(true);
			spin_raggio2.setVisible(true);
			lbl_lunghezza1.setVisible(true);
			spin_lunghezza1.setVisible(true);
			lbl_lunghezza2.setVisible(true);
			spin_lunghezza2.setVisible(true);
			lbl_angolo.setVisible(false);
			spin_angolo.setVisible(false);
			lbl_offset.setVisible(false);
			spin_offset.setVisible(false);
			posit_image.setIcon(TPImageIcon.posit_perpAxes);
		}


		else if(selType==POS_TYPE_2AX_NO_PERP)
		{
			cmb_aux1.setVisible(true);
			lbl_aux1.setVisible(true);
			cmb_aux2.setVisible(true);
			lbl_aux2.setVisible(true);
			if(cmb_aux2.isEnabled())
				cmb_aux2.setSelectedIndex(cmb_aux1.getSelectedIndex()+1);;
			cmb_txRate1.setVisible(true);
			lbl_txRate1.setVisible(true);
			cmb_txRate2.setVisible(true);
			lbl_txRate2.setVisible(true);
			lbl_raggio1.setVisible(true);
			spin_raggio1.setVisible(true);
			lbl_raggio2.setVisible(true);
			spin_raggio2.setVisible(true);
			lbl_lunghezza1.setVisible(true);
			spin_lunghezza1.setVisible(true);
			lbl_lunghezza2.setVisible(true);
			spin_lunghezza2.setVisible(true);
			lbl_angolo.setVisible(true);
			spin_angolo.setVisible(true);
			lbl_offset.setVisible(true);
			spin_offset.setVisible(true);
			posit_image.setIcon(TPImageIcon.posit_noPerpAxes);
		}

		else if(selType==POS_TYPE_2AX_L)
		{
			cmb_aux1.setVisible(true);
			lbl_aux1.setVisible(true);
			cmb_aux2.setVisible(true);
			lbl_aux2.setVisible(true);
			if(cmb_aux2.isEnabled())
				cmb_aux2.setSelectedIndex(cmb_aux1.getSelectedIndex()+1);;
			cmb_txRate1.setVisible(true);
			lbl_txRate1.setVisible(true);
			cmb_txRate2.setVisible(true);
			lbl_txRate2.setVisible(true);
			lbl_raggio1.setVisible(true);
			spin_raggio1.setVisible(true);
			lbl_raggio2.setVisible(true);
			spin_raggio2.setVisible(true);
			lbl_lunghezza1.setVisible(true);
			spin_lunghezza1.setVisible(true);
			lbl_lunghezza2.setVisible(true);
			spin_lunghezza2.setVisible(true);
			lbl_angolo.setVisible(false);
			spin_angolo.setVisible(false);
			lbl_offset.setVisible(false);
			spin_offset.setVisible(false);
			posit_image.setIcon(TPImageIcon.posit_lAxes);
		}
		
		else if(selType==POS_NO_TYPE)
		{
			cmb_aux1.setVisible(false);
			lbl_aux1.setVisible(false);
			cmb_aux2.setVisible(false);
			lbl_aux2.setVisible(false);
			cmb_txRate1.setVisible(false);
			lbl_txRate1.setVisible(false);
			cmb_txRate2.setVisible(false);
			lbl_txRate2.setVisible(false);
			lbl_raggio1.setVisible(false);
			spin_raggio1.setVisible(false);
			lbl_raggio2.setVisible(false);
			spin_raggio2.setVisible(false);
			lbl_lunghezza1.setVisible(false);
			spin_lunghezza1.setVisible(false);
			lbl_lunghezza2.setVisible(false);
			spin_lunghezza2.setVisible(false);
			lbl_angolo.setVisible(false);
			spin_angolo.setVisible(false);
			lbl_offset.setVisible(false);
			spin_offset.setVisible(false);
			posit_image.setIcon(null);
		}		
	}	
	
	
	private void initComponents() 
	{
		cmb_arm = new TPComboBox();
		lbl_arm = new JLabel();
		lbl_type = new JLabel();
		cmb_type = new TPComboBox();
		cmb_aux1 = new TPComboBox();
		lbl_aux1 = new JLabel();
		cmb_aux2 = new TPComboBox();
		lbl_aux2 = new JLabel();
		lbl_raggio2 = new JLabel();
		lbl_raggio1 = new JLabel();
		lbl_lunghezza2 = new JLabel();
		lbl_lunghezza1 = new JLabel();
		spin_raggio1 = new TPSpinner();
		spin_raggio2 = new TPSpinner();
		spin_lunghezza1 = new TPSpinner();
		spin_lunghezza2 = new TPSpinner();
		spin_angolo = new TPSpinner();
		spin_offset = new TPSpinner();
		lbl_angolo = new JLabel();
		lbl_offset = new JLabel();
		posit_image = new TPButton();
		lbl_txRate2 = new JLabel();
		lbl_txRate1 = new JLabel();
		cmb_txRate1 = new TPComboBox();
		cmb_txRate2 = new TPComboBox();
		cmb_posit = new TPComboBox();
		lbl_posit = new JLabel();

		//======== this ========
		setLayout(null);
		add(cmb_arm);
		cmb_arm.setBounds(75, 20, 70, 30);
		add(lbl_arm);
		lbl_arm.setBounds(10, 20, 65, 30);
		add(lbl_type);
		lbl_type.setBounds(360, 46, 76, 30);
		cmb_type.setEnabled(false);
		add(cmb_type);
		cmb_type.setBounds(450, 46, 270, cmb_type.getPreferredSize().height);
		cmb_aux1.setVisible(false);
		add(cmb_aux1);
		cmb_aux1.setBounds(451, 85, 82, cmb_aux1.getPreferredSize().height);
		lbl_aux1.setVisible(false);
		add(lbl_aux1);
		lbl_aux1.setBounds(360, 85, 76, 30);
		cmb_aux2.setVisible(false);
		add(cmb_aux2);
		cmb_aux2.setBounds(637, 85, 82, cmb_aux2.getPreferredSize().height);
		lbl_aux2.setVisible(false);
		add(lbl_aux2);
		lbl_aux2.setBounds(546, 85, 76, 30);
		lbl_raggio2.setVisible(false);
		add(lbl_raggio2);
		lbl_raggio2.setBounds(10, 180, 135, 30);
		lbl_raggio1.setVisible(false);
		add(lbl_raggio1);
		lbl_raggio1.setBounds(10, 140, 135, 30);
		lbl_lunghezza2.setVisible(false);
		add(lbl_lunghezza2);
		lbl_lunghezza2.setBounds(10, 260, 135, 30);
		lbl_lunghezza1.setVisible(false);
		add(lbl_lunghezza1);
		lbl_lunghezza1.setBounds(10, 220, 135, 30);
		spin_raggio1.setVisible(false);
		add(spin_raggio1);
		spin_raggio1.setBounds(155, 140, 140, 30);
		spin_raggio2.setVisible(false);
		add(spin_raggio2);
		spin_raggio2.setBounds(155, 180, 140, 30);
		spin_lunghezza1.setVisible(false);
		add(spin_lunghezza1);
		spin_lunghezza1.setBounds(155, 220, 140, 30);
		spin_lunghezza2.setVisible(false);
		add(spin_lunghezza2);
		spin_lunghezza2.setBounds(155, 260, 140, 30);
		spin_angolo.setVisible(false);
		add(spin_angolo);
		spin_angolo.setBounds(155, 300, 140, 30);
		spin_offset.setVisible(false);
		add(spin_offset);
		spin_offset.setBounds(155, 340, 140, 30);
		lbl_angolo.setVisible(false);
		add(lbl_angolo);
		lbl_angolo.setBounds(10, 300, 135, 30);
		lbl_offset.setVisible(false);
		add(lbl_offset);
		lbl_offset.setBounds(10, 340, 135, 30);
		posit_image.setFocusable(false);
		add(posit_image);
		posit_image.setBounds(320, 125, 400, 250);
		lbl_txRate2.setText("TX_RATE 2");
		lbl_txRate2.setVisible(false);
		add(lbl_txRate2);
		lbl_txRate2.setBounds(10, 100, 135, 30);
		lbl_txRate1.setText("TX_RATE 1");
		lbl_txRate1.setVisible(false);
		add(lbl_txRate1);
		lbl_txRate1.setBounds(10, 60, 135, 30);
		cmb_txRate1.setVisible(false);
		add(cmb_txRate1);
		cmb_txRate1.setBounds(155, 60, 140, 30);
		cmb_txRate2.setVisible(false);
		add(cmb_txRate2);
		cmb_txRate2.setBounds(155, 100, 140, 30);
		add(cmb_posit);
		cmb_posit.setBounds(225, 20, 70, 30);
		add(lbl_posit);
		lbl_posit.setBounds(156, 20, 70, 30);

		{
			// compute preferred size
			Dimension preferredSize = new Dimension();
			// The preferred size is the furthest right and bottom edge of any child plus the
			// insets. Here both width and height reach 720 (posit_image 320+400, cmb_type
			// 450+270), and the height reaches 375 (posit_image 125+250).
			for(int i = 0; i < getComponentCount(); i++) {
				Rectangle bounds = getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			setMinimumSize(preferredSize);
			setPreferredSize(preferredSize);
		}
		
		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() 
	{
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageAuxPosit");

		lbl_arm.setText(TPResourceBundle.get(bundle, "ARM"));
		lbl_type.setText(TPResourceBundle.get(bundle, "TYPE"));
		lbl_aux1.setText(TPResourceBundle.get(bundle, "AX_1"));
		lbl_aux2.setText(TPResourceBundle.get(bundle, "AX_2"));
		lbl_raggio2.setText(TPResourceBundle.get(bundle, "RADIUS_2"));
		lbl_raggio1.setText(TPResourceBundle.get(bundle, "RADIUS_1"));
		lbl_lunghezza2.setText(TPResourceBundle.get(bundle, "LENGTH_2"));
		lbl_lunghezza1.setText(TPResourceBundle.get(bundle, "LENGTH_1"));
		lbl_angolo.setText(TPResourceBundle.get(bundle, "ANGLE"));
		lbl_offset.setText(TPResourceBundle.get(bundle, "OFFSET"));
		lbl_posit.setText(TPResourceBundle.get(bundle, "NUM_POSIT"));
	}

	@Override
	protected String getPDLFileName()
	{
		int armIndex   = Integer.parseInt(cmb_arm.getText());;
		EDPValue armId = co.createArmEntry(armIndex).createVariableEntry("ARM_ID").obtainValue(null,new MessageParameters());
		// Builds "<short system id>_<ARM_ID>_POS_<arm>". For arm 2 it ends in "_POS_2".
		return (MainPanel.getTPSystemState().getSysIdShort()+"_"+armId.getStr().ad_value+"_POS_"+armIndex);
	}

	@Override
	protected Vector<String> getAssignment() 
	{
		int armIndex   = Integer.parseInt(cmb_arm.getText());;

		Vector<String> ret = new Vector<String>();
		// Lists all eight AUX_TYPE entries of the arm, rows 1..4 and columns 1..2, as currently
		// held by the controller rather than by the page fields.
		for(int i=1;i<=4;i++)
			for(int j=1;j<=2;j++)
				ret.add("$ARM_DATA["+armIndex+"].AUX_TYPE["+i+","+j+"] :="+getAuxType(armIndex,i,j));

		for(int i=0;i<10;i++)
		{
			// Adds a block for each auxiliary axis present in the arm's mask, with bits 0..9
			// standing for axes 1..10.
			if(TPSystemState.testBit(MainPanel.getTPSystemState().getAuxMask4Arm(armIndex),i))
			{
				ret.add("-- configurazione posizionatore per asse "+(i+1));
				ret.add("$ARM_DATA["+armIndex+"].A_ALONG_2D[1,"+(i+1)+"]:="+getAAlong2d(armIndex,1, (i+1)));
				ret.add("$ARM_DATA["+armIndex+"].A_AREAL_2D[11,"+(i+1)+"]:="+getAAreal2d(armIndex,11, (i+1)));
				ret.add("$ARM_DATA["+armIndex+"].AX_LEN["+(i+1)+"]:="+getAxLen(armIndex,i + 1));
				ret.add("$ARM_DATA["+armIndex+"].AX_OFST["+(i+1)+"]:="+getAxOfst(armIndex,i + 1));
				ret.add("$ARM_DATA["+armIndex+"].TX_RATE["+(i+1)+"]:="+getTxRate(armIndex,i + 1));
			}
		}

		return ret;
	}

	/**
	 * specializzazione del metodo definito nella classe padre. Ritorna l'elenco degli item
	 * delle specifiche operazioni da eseguire per la scrittura del campo associato
 	 * alla pagina.
 	 * 
 	 * @return l'elenco delle operazioni da eseguire, <b>null</b> se i dati inseriti non sono corretti
	 */
    @Override
    protected Vector<SequenceItem> getSaveOperations()
    {
    	Vector<SequenceItem> operations = new Vector<SequenceItem>();
    	
        // Writes go through the user connection, while every read helper uses the system
        // connection held in co.
        Controller coWrite              = MainCEDPHandler.getUserConnection();
        
        if ((cmb_aux1.isVisible()) && (!cmb_aux1.getSelectedItem().isEmpty()))
        {
			// Requires the first radius to be set, enabled and visible. Otherwise the save is
			// refused with AX1_NOT_CORRECT and null is returned.
			if ((spin_raggio1.getValue()!=null)&&(spin_raggio1.isEnabled())&&(spin_raggio1.isVisible()))
			{
		    			
				int armIndex1 = Integer.parseInt(cmb_arm.getText());
				int auxIndex1 = Integer.parseInt(cmb_aux1.getText());
				int positNum  = Integer.parseInt(cmb_posit.getText());
				
				// AUX_TYPE[pos,1] and [pos,2] are zeroed first so the BIT_SET calls that follow
				// build the axis mask from an empty value. The type code is written to [pos,1]
				// only after the type checks pass.
				EDPValue val 			= new EDPint(0);
				VariableEntry var 		= coWrite.createArmEntry(armIndex1).createVariableEntry("AUX_TYPE").createArrayEntry(positNum,1);
				SequenceItemSysVar si 	= new SequenceItemSysVar(var,val);
				operations.add(si);  

				val 					= new EDPint(0);
				var 					= coWrite.createArmEntry(armIndex1).createVariableEntry("AUX_TYPE").createArrayEntry(positNum,2);
				si 						= new SequenceItemSysVar(var,val);
				operations.add(si);
				
				// Marks axis 1 in the AUX_TYPE[pos,2] mask. When reading back, resumeConfig maps
				// bit i to axis i+1 and takes the first set bit as axis 1.
				SequenceItemSysCall bitSet = new SequenceItemSysCall("E","BIT_SET ("+"$ARM_DATA["+armIndex1+"].AUX_TYPE["+positNum+",2],"+auxIndex1+")");
				operations.add(bitSet);
				
				// Override radius derived from the current TX_RATE and MTR_SPD_LIM of axis 1 and
				// the entered radius: 238750*|TX_RATE| / (|MTR_SPD_LIM|*radius), truncated to int.
				// For example TX_RATE 100, MTR_SPD_LIM 3000 and radius 2000 give 23875000/6000000
				// = 3.98, so 3; radius 400 gives 19.9, so 19.
				int ovrRadius1 = (int)((238750 * Math.abs(getTxRate(armIndex1, auxIndex1))) / (Math.abs(getMtrSpdLim(armIndex1, auxIndex1))*spin_raggio1.getValue().intValue()));
				
				val             = new EDPrea(spin_raggio1.getValue().floatValue());
				var 			= coWrite.createArmEntry(armIndex1).createVariableEntry("A_AREAL_2D").createArrayEntry(11,auxIndex1);
				si 				= new SequenceItemSysVar(var,val);
				operations.add(si);

				var 			= coWrite.createArmEntry(armIndex1).createVariableEntry("A_ALONG_2D").createArrayEntry(1,auxIndex1);
				

				// The value written to A_ALONG_2D[1,axis] stays within 1..15 when computed.
				// Anything above 15 is replaced by MAN_SCALE*100 rounded, and anything below 1
				// becomes 1.
				if (ovrRadius1>15)
				{
					val 		 = new EDPint(Math.round(getManScale(armIndex1)*100));
					si 				= new SequenceItemSysVar(var,val);
					operations.add(si);
				}
				else if (ovrRadius1<1)
				{	
					val 		 = new EDPint(1);
					si 				= new SequenceItemSysVar(var,val);
					operations.add(si);
				}
				else
				{
					val 		 = new EDPint(ovrRadius1);
					si 				= new SequenceItemSysVar(var,val);
					operations.add(si);
				}
				
				// Only the sign of TX_RATE comes from the page: index 0 (POSITIVE) or 1
				// (NEGATIVE), as ordered in txRateSegno. The magnitude is the value the controller
				// currently holds.
				if (cmb_txRate1.getSelectedIndex()==0)
				{
					var         = coWrite.createArmEntry(armIndex1).createVariableEntry("TX_RATE").createArrayEntry(auxIndex1);
					val         = new EDPrea((float)1*Math.abs(getTxRate(armIndex1, auxIndex1)));
					si 			= new SequenceItemSysVar(var,val);
				}
				else
				{
					var     	= coWrite.createArmEntry(armIndex1).createVariableEntry("TX_RATE").createArrayEntry(auxIndex1);
					val         = new EDPrea((float)-1*Math.abs(getTxRate(armIndex1, auxIndex1)));
					si 			= new SequenceItemSysVar(var,val);
				}
				
				operations.add(si);
	    		
				int selType = cmb_type.getSelectedIndex();
	    		
	    		if(selType==POS_TYPE_1AX)
	    		{	
					var         = coWrite.createArmEntry(armIndex1).createVariableEntry("AUX_TYPE").createArrayEntry(positNum,1);
					val         = new EDPint(1);
					si 			= new SequenceItemSysVar(var,val);
					operations.add(si);	
				}
	
				else if((selType==POS_TYPE_2AX_PERP) || (selType==POS_TYPE_2AX_L))
				{
	
					if((!cmb_aux2.isVisible())||(cmb_aux2.getSelectedItem()==null)||(cmb_aux2.getSelectedItem().isEmpty()))
					{
						showMessage(get("AX2_NOT_CORRECT"),4);
						return null;
					}
	
					int auxIndex2 = Integer.parseInt(cmb_aux2.getText());
					
					// Axis 2 must be a higher axis number than axis 1, and the second length must
					// be non-zero. Otherwise nothing is saved.
					if((auxIndex1>=auxIndex2)||(spin_lunghezza2.getValue().intValue()==0))
					{
						showMessage(get("AX2_NOT_CORRECT"),4);
						return null;
					}
					else
					{	
	
						// Perpendicular and L types share AUX_TYPE code 3 (RB_T2). On reload they
						// are told apart only by the sign of AX_OFST of axis 2.
						var         = coWrite.createArmEntry(armIndex1).createVariableEntry("AUX_TYPE").createArrayEntry(positNum,1);
						val         = new EDPint(3);
						si 			= new SequenceItemSysVar(var,val);
						operations.add(si);
						

						// Marks axis 2 in the same mask. Because axis 2 must be higher than axis
						// 1, it is found after axis 1 when the bits are scanned upward on reload.
						bitSet = new SequenceItemSysCall("E","BIT_SET ("+"$ARM_DATA["+armIndex1+"].AUX_TYPE["+positNum+",2], "+auxIndex2+")");
						operations.add(bitSet);
	
						// Same override radius formula as for axis 1, applied to axis 2 with the
						// second radius spinner.
						int ovrRadius2 = (int)((238750 * Math.abs(getTxRate(armIndex1, auxIndex2))) / (Math.abs(getMtrSpdLim(armIndex1, auxIndex2))*spin_raggio2.getValue().intValue()));
						
						val             = new EDPrea(spin_raggio2.getValue().floatValue());
						var             = coWrite.createArmEntry(armIndex1).createVariableEntry("A_AREAL_2D").createArrayEntry(11,auxIndex2);
						si              = new SequenceItemSysVar(var,val);
						operations.add(si);
	
						var             = coWrite.createArmEntry(armIndex1).createVariableEntry("A_ALONG_2D").createArrayEntry(1,auxIndex2);
						
						if (ovrRadius2>15)
						{
							val 		 = new EDPint(Math.round(getManScale(armIndex1)*100));
							si 				= new SequenceItemSysVar(var,val);
							operations.add(si);
						}
						else if (ovrRadius2<1)
						{	
							val 		 = new EDPint(1);
							si 				= new SequenceItemSysVar(var,val);
							operations.add(si);
						}
						else
						{
							val 		 = new EDPint(ovrRadius2);
							si 				= new SequenceItemSysVar(var,val);
							operations.add(si);
						}
						
						if (cmb_txRate2.getSelectedIndex()==0)
						{
							var        = coWrite.createArmEntry(armIndex1).createVariableEntry("TX_RATE").createArrayEntry(auxIndex2);
							val        = new EDPrea((float)1*Math.abs(getTxRate(armIndex1, auxIndex2)));
							si 			= new SequenceItemSysVar(var,val);
						}
						else
						{
							var     	= coWrite.createArmEntry(armIndex1).createVariableEntry("TX_RATE").createArrayEntry(auxIndex2);
							val         = new EDPrea((float)-1*Math.abs(getTxRate(armIndex1, auxIndex2)));
							si 			= new SequenceItemSysVar(var,val);
						}
						
						operations.add(si);
	
						val             = new EDPrea(spin_lunghezza1.getValue().floatValue());
						var             = coWrite.createArmEntry(armIndex1).createVariableEntry("AX_LEN").createArrayEntry(auxIndex1);
						si              = new SequenceItemSysVar(var,val);
						operations.add(si);
	
						// For the L type the second length is stored negated in AX_OFST of axis 2.
						if(cmb_type.getSelectedIndex()==POS_TYPE_2AX_L)
						{
							val                = new EDPrea(-spin_lunghezza2.getValue().floatValue());
							var                = coWrite.createArmEntry(armIndex1).createVariableEntry("AX_OFST").createArrayEntry(auxIndex2);
							si                 = new SequenceItemSysVar(var,val);
							operations.add(si);
	
						}
						else
						{
							val                = new EDPrea(spin_lunghezza2.getValue().floatValue());
							var                = coWrite.createArmEntry(armIndex1).createVariableEntry("AX_OFST").createArrayEntry(auxIndex2);
							si                 = new SequenceItemSysVar(var,val);
							operations.add(si);
						}
					}
				}
				else if(selType==POS_TYPE_2AX_NO_PERP)
				{
					if((!cmb_aux2.isVisible())||(cmb_aux2.getSelectedItem()==null)||(cmb_aux2.getSelectedItem().isEmpty()))
					{
						showMessage(get("AX2_NOT_CORRECT"),4);
						return null;
					}
					int auxIndex2 = Integer.parseInt(cmb_aux2.getText());
					
					if((auxIndex1>=auxIndex2)||(spin_lunghezza2.getValue().intValue()==0))
					{
						showMessage(get("AX2_NOT_CORRECT"),4);
						return null;
					}
					else
					{
						var         = coWrite.createArmEntry(armIndex1).createVariableEntry("AUX_TYPE").createArrayEntry(positNum,1);
						val         = new EDPint(5);
						si 			= new SequenceItemSysVar(var,val);
						operations.add(si);
							
						bitSet = new SequenceItemSysCall("E","BIT_SET ("+"$ARM_DATA["+armIndex1+"].AUX_TYPE["+positNum+",2], "+auxIndex2+")");
						operations.add(bitSet);
	
						// Override radius for axis 2 of the non-perpendicular type, clamped below
						// in the same way as the other branches.
						int ovrRadius2 = (int)((238750 * Math.abs(getTxRate(armIndex1, auxIndex2))) / (Math.abs(getMtrSpdLim(armIndex1, auxIndex2)*spin_raggio2.getValue().intValue())));
						
						val             = new EDPrea(spin_raggio2.getValue().floatValue());
						var             = coWrite.createArmEntry(armIndex1).createVariableEntry("A_AREAL_2D").createArrayEntry(11,auxIndex2);
						si              = new SequenceItemSysVar(var,val);
						operations.add(si);
	
						var             = coWrite.createArmEntry(armIndex1).createVariableEntry("A_ALONG_2D").createArrayEntry(1,auxIndex2);
						
						if (ovrRadius2>15)
						{
							val 		 = new EDPint(Math.round(getManScale(armIndex1)*100));
							si 				= new SequenceItemSysVar(var,val);
							operations.add(si);
						}
						else if (ovrRadius2<1)
						{	
							val 		 = new EDPint(1);
							si 				= new SequenceItemSysVar(var,val);
							operations.add(si);
						}
						else
						{
							val 		 = new EDPint(ovrRadius2);
							si 				= new SequenceItemSysVar(var,val);
							operations.add(si);
						}
						
						if (cmb_txRate2.getSelectedIndex()==0)
						{
							var        = coWrite.createArmEntry(armIndex1).createVariableEntry("TX_RATE").createArrayEntry(auxIndex2);
							val        = new EDPrea((float)1*Math.abs(getTxRate(armIndex1, auxIndex2)));
							si 			= new SequenceItemSysVar(var,val);
						}
						else
						{
							var     	= coWrite.createArmEntry(armIndex1).createVariableEntry("TX_RATE").createArrayEntry(auxIndex2);
							val         = new EDPrea((float)-1*Math.abs(getTxRate(armIndex1, auxIndex2)));
							si 			= new SequenceItemSysVar(var,val);
						}
						
						operations.add(si);
	
						val             = new EDPrea(spin_lunghezza1.getValue().floatValue());
						var             = coWrite.createArmEntry(armIndex1).createVariableEntry("AX_LEN").createArrayEntry(auxIndex1);
						si              = new SequenceItemSysVar(var,val);
						operations.add(si);
	
						val                = new EDPrea(spin_lunghezza2.getValue().floatValue());
						var                = coWrite.createArmEntry(armIndex1).createVariableEntry("AX_LEN").createArrayEntry(auxIndex2);
						si                 = new SequenceItemSysVar(var,val);
						operations.add(si);

						// In the non-perpendicular type the angle goes to AX_OFST of axis 1 and
						// the offset to AX_OFST of axis 2. loadValues reads them back the same
						// way.
						val                = new EDPrea(spin_angolo.getValue().floatValue());
						var                = coWrite.createArmEntry(armIndex1).createVariableEntry("AX_OFST").createArrayEntry(auxIndex1);
						si                 = new SequenceItemSysVar(var,val);
						operations.add(si);

						val                = new EDPrea(spin_offset.getValue().floatValue());
						var                = coWrite.createArmEntry(armIndex1).createVariableEntry("AX_OFST").createArrayEntry(auxIndex2);
						si                 = new SequenceItemSysVar(var,val);
						operations.add(si);
					}
				}

				else if(selType==POS_NO_TYPE)
				{
					// With no type selected the whole save is rejected, so the AUX_TYPE zeroing
					// queued above is discarded.
					return null;
				}
			}
			else
			{
				showMessage(get("AX1_NOT_CORRECT"),4);
				return null;
			}
        } 
		else
		{
			showMessage(get("AX1_NOT_CORRECT"),4);
			return null;
		}
        
        return operations;
    	
    }
    
    private int getAuxType(int armIndex, int index1, int index2)
    {
		// Reads AUX_TYPE[index1,index2] through the system connection. Each call is a separate
		// request to the controller.
		return co.createArmEntry(armIndex).createVariableEntry("AUX_TYPE").createArrayEntry(index1, index2).obtainValue(null,new MessageParameters()).getInt().value;
    	
    }
    
    private float getAxLen(int armIndex, int index)
	{
		return co.createArmEntry(armIndex).createVariableEntry("AX_LEN").createArrayEntry(index).obtainValue(null,new 	MessageParameters()).getRea().value;
	}

    private float getAxOfst(int armIndex, int index)
	{
		return co.createArmEntry(armIndex).createVariableEntry("AX_OFST").createArrayEntry(index).obtainValue(null,new MessageParameters()).getRea().value;
    }
    
    private float getTxRate(int armIndex, int index)
   	{
	   		return co.createArmEntry(armIndex).createVariableEntry("TX_RATE").createArrayEntry(index).obtainValue(null,new MessageParameters()).getRea().value;
	   	
   	}

    private int getMtrSpdLim(int armIndex, int index)
	{
    		return co.createArmEntry(armIndex).createVariableEntry("MTR_SPD_LIM").createArrayEntry(index).obtainValue(null,new MessageParameters()).getInt().value;
	}
    
    private float getManScale(int armIndex)
   	{
   		return co.createArmEntry(armIndex).createVariableEntry("MAN_SCALE").obtainValue(null,new MessageParameters()).getRea().value;
   	}
   	
    private float getAAreal2d(int armIndex, int index1, int index2)
	{
    		return co.createArmEntry(armIndex).createVariableEntry("A_AREAL_2D").createArrayEntry(index1, index2).obtainValue(null,new MessageParameters()).getRea().value;
    		
	}

    private int getAAlong2d(int armIndex, int index1, int index2)
	{
    		return co.createArmEntry(armIndex).createVariableEntry("A_ALONG_2D").createArrayEntry(index1, index2).obtainValue(null,new MessageParameters()).getInt().value;
	}
    

    @Override
	protected void saveOperationPerformed()
    {
    	super.saveOperationPerformed();
    	// Reloads after writing so the page shows the stored configuration with its fields locked
    	// again.
    	checkArmValue();
    }
}
