package com.fenretro.pages.setup.presse;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.core.TPSystemState;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Questa classe fornisce una pagina informativa sull'abilitazione del robot all'utilizzo con una pressa
 *
 */
public class PagePresse extends AbstractSetupPage {
	
	// Numero di assi del robot
	private int 			numAxes = 0;
	
	// Il sistema è in grado di modificare i parametri fino ad un massimo di 3 combinazioni diverse
	// tale valore corrisponde alla lettura di 3 soglie
	private int[] 			soglie = new int[3];
	
	// Valori da scrivere in variabili di controller
	int[][] 				accDecTime = new int[10][3]; 		// 10 assi al massimo, 3 combinazioni
	/**
	 * Rows are axis indices from the XML, where axis n maps to controller index n+1. Columns are
	 * SMALL, MEDIUM and LARGE. A zero entry means that variable is not written.
	 */
	int[][]					speedLimit = new int[10][3]; 		// 10 assi al massimo, 3 combinazioni
	
	/**
	 * Set by getSaveOperations. getAssignment uses it as the speedLimit column, so a save must
	 * have found a threshold first.
	 */
	int 					sogliaIdx = -1; 					// Indice della soglia scelta
		
	// funzioni di interfaccia con il controller
	Controller co = MainCEDPHandler.getSystemConnection(); 
	
	// Identificativo della testa
	int tpArm;

	// Boolean true se il sistema è configurato come pressa, false altrimenti
	private boolean isPresse = false;
	
	/**
	 * Spinner value when editing began. onExitEdit compares against it to set isModified.
	 */
	private int initialValue;
	
	// path del file contenente i dati delle presse
	private static final String DATA_PATH = "UD:\\sys\\util\\DataPresse.xml";
		
	/**
	 * Column indexes into soglie, accDecTime and speedLimit. NUM_SIZE is their count.
	 */
	private static final int SMALL = 0;
	private static final int MEDIUM = 1;
	private static final int LARGE = 2;
	
	private static final int NUM_SIZE = 3;
	
	/**
	 * Crea la pagina di Presse
	 * 
	 */
	public PagePresse() {
		super();
		initComponents();
		initSpinner();
	}
	
	@Override
	public void onOpen() {
		setCCRCRequired(true);
		
		// Inizializza dati importanti del sistema; fallisce se il file XML non è accessibile
		if (initValues()) {
			checkIsPresse();
		} else {
			// Visualizza popup di errore
			showMessage(get("ERR_XML"), 4, new PageFrameListener() {
				
				@Override
				public void onFrameOpen(PageFrame frame) {

				}
				
				@Override
				public void onFrameClosed(PageFrame frame) {
					closeMe();
				}
			});
		}
	}
	
	/**
	 * Imposta spinner
	 */
	private void initSpinner() {
		// Mass ranges 0–200 and distance 0–20000, so the product divided by 1000 is at most 4000.
		spin_massa.setMin(0);
		spin_massa.setMax(200);
		spin_massa.setField(get("MASS"));
		spin_massa.setValue(0);
		
		spin_distanza.setMin(0);
		spin_distanza.setMax(20000);
		spin_distanza.setField(get("DISTANCE"));
		spin_distanza.setValue(0);
	}
	
	/**
	 * Inizializza valori per file XML e controller
	 */
	private boolean initValues() {
		// tpArm is re-read on every open, not fixed at construction.
		tpArm = MainPanel.getTPSystemState().getTPArm();
		// Legge info di sistema
		EDPValue rbModel = co.createArmEntry(tpArm).createVariableEntry("RB_MODEL").obtainValue(null, new MessageParameters());
		EDPValue rbVariant = co.createArmEntry(tpArm).createVariableEntry("RB_VARIANT").obtainValue(null, new MessageParameters());

		isPresse = false;
		TPCEDPFile file = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), DATA_PATH);
		Vector<XmlPress> robotXML = XmlPress.getRobots(file);
		
		// A null list means the file gave no robots, which is the only case that returns false.
		if (robotXML != null) {
			for (XmlPress robot : robotXML) {
				if (robot == null) 
					continue;
				// A robot matches when RB_MODEL equals the XML model and bit 21 of RB_VARIANT is
				// set. A non-numeric model in the XML throws NumberFormatException.
				if (rbModel.getInt().value == Integer.parseInt(robot.getRbModel()) 
						&& com.fenretro.core.TPSystemState.testBit(rbVariant.getInt(), 21)) {
					
					// Each matching entry overwrites the arrays, so with several matches the last
					// one wins for every size it defines.
					for (int size = 0; size < NUM_SIZE; size++) {
						numAxes = robot.getNumAxesValue();
						SizePress valuesForSize =  null;
						switch (size) {
						case SMALL:
							valuesForSize = robot.getSmall();
							break;
						case MEDIUM:
							valuesForSize = robot.getMedium();
							break;
						case LARGE:
							valuesForSize = robot.getLarge();
							break;
						default:
							getLogger().severe("Valori per accDecTime non letti!");
							break;
						}
						if (valuesForSize !=  null) {
							soglie[size] = valuesForSize.getSoglia();
							Vector<AccDecValues> accDecValues = valuesForSize.getAccDecValues();
							for (AccDecValues adv : accDecValues) {
								// getIndex() must be 0..9, since that is the row count of both
								// arrays.
								accDecTime[adv.getIndex()][size] = adv.getTime();
								speedLimit[adv.getIndex()][size] = adv.getSpeedLim();
							}
							// It takes only one size with values on one matching robot to enable
							// the page.
							isPresse = true;
						} else {
							getLogger().severe("Valori per accDecTime nulli!");
						}
					}
				}
			}
			// With no match, every threshold resets to 0. Only a product of exactly 0 can then
			// find a threshold.
			if (!isPresse) {
				for (int i = 0; i < NUM_SIZE; i++) {
					soglie[i] = 0;
					for (int j = 0; j < 10; j++) {
						accDecTime[j][i] = 0;
						speedLimit[j][i] = 0;
					}					
				}
			}
		} else {
			return false;
		}
		
		return true;
	}

	
	@Override
	protected Vector<SequenceItem> getSaveOperations() {
		Controller coWrite = MainCEDPHandler.getUserConnection();
		
		Vector<SequenceItem> operations = new Vector<SequenceItem>();
		
		if (spin_massa.getValue() != null && spin_distanza.getValue() != null) {
			// Thresholds are tried in order SMALL, MEDIUM, LARGE, and the first one not below the
			// product wins. Example: 50 × 4000 / 1000 = 200; with thresholds 100, 300, 600 the
			// index is 1.
			float calcolo = (spin_massa.getValue().floatValue() * spin_distanza.getValue().floatValue())/1000.0f;
			sogliaIdx = -1;
			for (int i = 0; i < NUM_SIZE; i++) {
				if (calcolo <= soglie[i]) {
					sogliaIdx = i;
					break;
				}
			}
			
			if (sogliaIdx < 0) {
				// Nessuna soglia trovata: i dati inseriti sono errati
				showMessage(get("DATA_ERROR"), 4);
				return null;
			} else {
				// Soglia trovata: i dati inseriti sono corretti
				for (int axIdx = 0; axIdx < numAxes; axIdx++) {
					// The same time goes to both MTR_ACC_TIME and MTR_DEC_TIME for the axis.
					if (accDecTime[axIdx][sogliaIdx] != 0) {// se è zero non scrivo la variabile
						EDPValue val = new EDPint(accDecTime[axIdx][sogliaIdx]);
						
						// Accelerazione
						VariableEntry var = coWrite.createArmEntry(tpArm).createVariableEntry("MTR_ACC_TIME").createArrayEntry(axIdx+1);
						SequenceItemSysVar si = new SequenceItemSysVar(var, val);
						operations.add(si);
						
						// Decelerazione
						var = coWrite.createArmEntry(tpArm).createVariableEntry("MTR_DEC_TIME").createArrayEntry(axIdx+1);
						si = new SequenceItemSysVar(var, val);
						operations.add(si);
					}
					
					if (speedLimit[axIdx][sogliaIdx] != 0) {
						EDPValue val = new EDPint(speedLimit[axIdx][sogliaIdx]);
						
						// Limite di velocità
						VariableEntry var = coWrite.createArmEntry(tpArm).createVariableEntry("MTR_SPD_LIM").createArrayEntry(axIdx+1);
						SequenceItemSysVar si = new SequenceItemSysVar(var, val);
						operations.add(si);
					}
				}
				
				return operations;
			}
		} else {
			// dati inseriti errati (anche se difficilmente succede)
			showMessage(get("DATA_ERROR"), 4);
			return null;
		}
	}

	@Override
	protected String getPDLFileName() {
		EDPValue armId = co.createArmEntry(tpArm).createVariableEntry("ARM_ID").obtainValue(null, new MessageParameters());
		// Example: short id S1, ARM_ID R1 and arm 2 give S1_PRE_2 prefixed as S1_R1_PRE_2.
		return MainPanel.getTPSystemState().getSysIdShort() + "_" + armId.getStr().ad_value + "_PRE_" + tpArm;
	}

	@Override
	protected Vector<String> getAssignment() {
		// Variabile di ritorno
		Vector<String> ret = new Vector<String>();
		// Only axes whose bit axIndex is set in the joint mask produce lines. Values are read back
		// from the controller at call time.
		EDPint jntMask = MainPanel.getTPSystemState().getJntMask4Arm(tpArm);
		
		for (int axIndex = 0; axIndex < numAxes; axIndex++) {
			// per ogni asse controllo se è presente nelle maschere
			if (com.fenretro.core.TPSystemState.testBit(jntMask, axIndex)) {
				EDPValue var = co.createArmEntry(tpArm).createVariableEntry("MTR_ACC_TIME").createArrayEntry(axIndex+1).obtainValue(null, new MessageParameters());
				ret.add("$ARM_DATA["+tpArm+"].MTR_ACC_TIME["+(axIndex+1)+"]:="+var.getInt().value);
				
				var = co.createArmEntry(tpArm).createVariableEntry("MTR_DEC_TIME").createArrayEntry(axIndex+1).obtainValue(null, new MessageParameters());
				ret.add("$ARM_DATA["+tpArm+"].MTR_DEC_TIME["+(axIndex+1)+"]:="+var.getInt().value);
				
				// A speed limit line is emitted only where the chosen threshold has a non-zero
				// limit, matching what getSaveOperations writes.
				if (speedLimit[axIndex][sogliaIdx] != 0) {
					var = co.createArmEntry(tpArm).createVariableEntry("MTR_SPD_LIM").createArrayEntry(axIndex+1).obtainValue(null, new MessageParameters());
					ret.add("$ARM_DATA["+tpArm+"].MTR_SPD_LIM["+(axIndex+1)+"]:="+var.getInt().value);
				}
			}
		}
		return ret;
	}
	
	/**
	 * 
	 * Controlla se il sistema è abilitato come pressa oppure no. Nel caso non lo sia
	 * mostra un messaggio e chiude la pagina.
	 */
	public void checkIsPresse() {
		if (!isPresse) {
			showMessage(get("ROBOT_NO_PRESSE"), 4, new PageFrameListener() {
				
				@Override
				public void onFrameOpen(PageFrame frame) {

				}
				
				@Override
				public void onFrameClosed(PageFrame frame) {
					closeMe();
				}
			});
		}
	}
	
	@Override
	public void onEnterEdit(TPComponent comp) {
		// Quando si entra in modifica di un componente memorizza il suo valore
		if (comp.equals(spin_massa)) {
			// intValue truncates, so fractional changes do not count as modified.
			initialValue = spin_massa.getValue().intValue();
		} else if (comp.equals(spin_distanza)) {
			initialValue = spin_distanza.getValue().intValue();
		}
	}

	@Override
	public void onExitEdit(TPComponent comp) {
		// Quando si esce dalla modifica di un componente controlla se il valore è cambiato, nel caso
		// abilita il pulsante salva
		if (comp.equals(spin_massa)) {
			if (initialValue != spin_massa.getValue().intValue()) {
				isModified = true;
			}
		} else if (comp.equals(spin_distanza)) {
			if (initialValue != spin_distanza.getValue().intValue()) {
				isModified = true;
			}
		}
	}
	
	private void initComponents() {
		lbl_massa = new JLabel();
		spin_massa = new TPSpinner();
		lbl_distanza = new JLabel();
		spin_distanza = new TPSpinner();

		{
			setLayout(null);
			
			//---- lbl_massa ----
			add(lbl_massa);
			lbl_massa.setBounds(153, 126, 200, 30);
			add(spin_massa);
			spin_massa.setBounds(368, 128, 180, spin_massa.getPreferredSize().height);
			
			//---- lbl_distanza ----
			add(lbl_distanza);
			lbl_distanza.setBounds(153, 181, 200, 30);
			add(spin_distanza);
			spin_distanza.setBounds(368, 183, 180, spin_distanza.getPreferredSize().height);

			{ // compute preferred size
				// Preferred size is the furthest right and bottom edge of the children, plus the
				// right and bottom insets.
				Dimension preferredSize = new Dimension();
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
		}
		
		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PagePresse");
		
		lbl_massa.setText(TPResourceBundle.get(bundle, "MASS"));
		lbl_distanza.setText(TPResourceBundle.get(bundle, "DISTANCE"));
	}

	private JLabel lbl_massa;
	private TPSpinner spin_massa;
	private JLabel lbl_distanza;
	private TPSpinner spin_distanza;
}
