package com.fenretro.appl.pages.smartstud;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.ChangeValueListener;
import com.fenretro.appl.lib.ConnectionDataProg;
import com.fenretro.appl.lib.components.ApplTPButton;
import com.fenretro.appl.lib.components.ApplTPComboBox;
import com.fenretro.appl.lib.components.ApplTPLabel;
import com.fenretro.appl.lib.components.ApplTPPanelData;
import com.fenretro.appl.lib.components.ApplTPSpinner;
import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.AbstractTPDialog;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.commondialog.PageMessage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Pagina di controllo TR (stud)
 *
 */
public class STTRControl extends AbstractApplPage implements TPButtonListener {

	// indice della porta FMI con l'angolo corrente
	private int fmi_current_angle_pos = 0;

	// pannello sinistro con tabella dati
	private JPanel panTab = null;
	// pannello centrale con immagine
	private JPanel panImg = null; 
	// pannello destro con comandi 
	private JPanel panCom = null;

	// angoli min/max
	private static final int minAngle = 17; 
	private static final int maxAngle = 271;
	
	// ultimo valore letto della rotazione immagine
	private double oldValueRot  = 0;

	// ID del tool attualmente selezionato
	private Integer IDtoolSelected = -1;
	
	// tipo di movimento
	private int moveType = -1;
	
	// tabella dati Sferette DD
	private ApplTPPanelData pageStudData = null;

	// bottoni rotazione e movimento
	private ApplTPButton bR = null;
	private ApplTPButton bL = null;
	private ApplTPButton bMoveAt = null;
	private ApplTPButton bUpdatePosON = null;
	private ApplTPButton bSelectTool = null;
	
	// campi valore angolo
	private ApplTPSpinner editAng = null;
	
	// simulazione movimento immagine 
	private ApplTPLabel image1 = null;
	private ApplTPLabel image2 = null; 

	// informazioni sull'immagine (errori)
	private JLabel labInfo = null;

	// nome programma generatore sferette
	private static final String nomeProgStudTR = "daemon_stud";

	// nome programma DD
	private static final String nomeProgStudDD = "st_dd";
	
	// indica se programma generatore sferette caricato
	// (se non caricato pagina disabilitata)
	 private boolean programIsLoad = false;
	
	// nome del bundle associato alla classe (se != null utilizzato per recuperare i valori di internalization)
	 private static final String NAME_BUNDLE = "STTRControl";

	// chiavi bundle
	private static final String ID_ADD = "ID_ADD"; 
	private static final String ID_DEL = "ID_DEL";
	private static final String ID_MOD = "ID_MOD";
	private static final String ID_SAVE = "ID_SAVE";

	
	/**
	 * If getProgState returns -1, no panels or components are built. Every method that touches
	 * image2, editAng or the buttons depends on onShowAppl closing the page first.
	 */
	public STTRControl() {
		// se programma stud non caricato pagina disabilitata
		programIsLoad = getConPDL().getProgState(nomeProgStudTR) != -1;
		if (programIsLoad)	{
			// titolo
			setTitle("TR Control");
			// icona tabella
			setIconTab(APPLUtils.getFileImage("com/fenretro/images/appl/focus-icon.png"));
			// ID del controller position
			fmi_current_angle_pos = getConPDL().getDataInteger(
					new ApplVarEDP("stdef_weld_head", "stve_weld_head.fi_fmi_current_angle_pos"));
			// crea parte tabella ap.data
			panTab = createPanelTable();
			// crea parte immagine
			panImg = createPanelImg();
			// crea parte comandi
			panCom = createPanelCom();
			// aggiorna immagine
			updateRotImg(null);
			// gestore layout
			setLayout(new BorderLayout());
			// tabella a sinistra
			add(panTab, BorderLayout.BEFORE_LINE_BEGINS);
			// immagine al centro
			add(panImg, BorderLayout.CENTER);
			// comandi a destra
			add(panCom, BorderLayout.AFTER_LINE_ENDS);
		}
	}

	
	
	/**
	 * Periodo di aggiornamento (250 ms)
	 */
	@Override
	public int getThreadMillis()	{
		return 250;
	}

	/**
	 * Ruota immagine all'angolo corrente
	 * @param newv L'angolo (se null prende da port) 
	 */
	private void updateRotImg(Object newv)	{
		double v = 0;
		if (newv == null) {	// se null lo prende da port
			newv = getConPDL().getPortValue(
					APPLUtils.EPort.FMI, fmi_current_angle_pos);
			if (newv != null)	{ // se lo ricava
				// The port value is divided by 10 before use, so a raw reading of 1355 becomes
				// 135.5; a value passed in by the caller is taken as it is.
				v = Double.parseDouble(newv.toString()) / 10;
			}
		}	else	{
			v = Double.parseDouble(newv.toString());
		}
		// normalizza
		if ((v < 0) || (v > 360)) v = 0;
		// aggiorna solo se il valore e' stabile rispetto alla lettura precedente
		if (Math.abs(oldValueRot - v) < 0.1) {
			// immagine 2
			image2.setRotationAngle(150, 214, (int)v);
			// edit
			editAng.setValue(Double.valueOf(v));
		}
		// oldValueRot is overwritten on every call, so image2 and editAng follow only when two
		// readings in a row are within 0.1 of each other. For example, 90.0 followed by 90.05
		// updates them, but 90.0 followed by 95.0 waits for the next call. A missing port value,
		// or any value outside 0..360, counts as 0 in this comparison.
		oldValueRot = v;
	}

	
	
	/**
	 * Simula il movimento rototraslazione movimento
	 * @param tipo di movimento
	 */
	private void simulaRotImg(int tipo)	{
		// per ora aggiorna solo l'immagine dalla posizione letta
		updateRotImg(null);
	}

	
	/**
	 * Richieste dati (DD): invia il movimento richiesto e aggiorna l'immagine
	 */
	@Override
	public void requestData()	{
		// moveType is consumed here and reset to -1, so each button event sends stvi_rotation
		// once. Calls with no new event write nothing and only refresh the image.
		switch (moveType) {
		case 0: // stop
			getConPDL().setDataInteger(new ApplVarEDP(nomeProgStudDD,  "stvi_rotation"), 0);
			break;
		case 1: // turn right
			getConPDL().setDataInteger(new ApplVarEDP(nomeProgStudDD,  "stvi_rotation"), 1);
			break;
		case 2: // turn left
			getConPDL().setDataInteger(new ApplVarEDP(nomeProgStudDD,  "stvi_rotation"), 2);
			break;
		default:
			break;
		}
		// effettuo una simulazione movimento
		simulaRotImg(moveType);
		// resetta
		moveType = -1;
	}

	
	/**
	 * Return true se attualmente update tool ON
	 */
	private boolean isUpdateToolON()	{
		return getConPDL().getDataBoolean(new ApplVarEDP(nomeProgStudDD, "stvb_update_tool"));
	}

	
	/**
	 * Attiva / disattiva updateTool (rotazione immagine ecc.)
	 * @param value
	 */
	private void setUpdateToolON(boolean value) {
		// After the flag is written, stvi_rotation is set to 3. The same value is written after a
		// successful move_to_angle to make the angle be read again.
		getConPDL().setDataBoolean(new ApplVarEDP(nomeProgStudDD, "stvb_update_tool"), value);
		// forza rilettura angolo ecc.
		getConPDL().setDataInteger(new ApplVarEDP(nomeProgStudDD,  "stvi_rotation"), 3);
	}

	
	/**
	 * Valida update tool position ON/OFF
	 */
	private void checkbuttonUpdatePosClick() {
		// leggo lo stato di DD APP
		boolean b = isUpdateToolON();
		if (b) {
			bUpdatePosON.setForeground(Color.GREEN);
			bUpdatePosON.setText("<html>"+get("ID_UPDATEPOS1")+"</html>");
		} else {
			bUpdatePosON.setForeground(Color.RED);
			bUpdatePosON.setText("<html>"+get("ID_UPDATEPOS2")+"</html>");
		}
	}

	
	/**
	 * Click sul bottone UpdatePosClick
	 */
	private void invertButtonUpdatePosClick() {
		// The new state is the opposite of what the program reports now, not of the button's text.
		// The label is then refreshed from a fresh read.
		boolean b = !isUpdateToolON();
		setUpdateToolON(b);
		checkbuttonUpdatePosClick();
	}

	
	/**
	 * Seleziona un IDtool (e abilita bottone update tool)
	 */
	private void setIDtoolSelected(Integer IDtool)	{
		// With null, the tool number is read from the generator program. This is how onShowAppl
		// fills it in.
		if (IDtool == null) {
			IDtoolSelected = getConPDL().getDataInteger(
					new ApplVarEDP(nomeProgStudTR, "stvi_original_tool_number"));
		}	else	{
			IDtoolSelected = IDtool;
		}
		// riscrive la stringa : nome testo + valore
		bSelectTool.setText(get("ID_SELECTPOS")+ " = " + IDtoolSelected);
		// Only tools 1..64 enable bUpdatePosON, so the -1 set after a failed selection disables
		// it. These bounds must match setMin/setMax of the tool dialog.
		final int minTool = 1;
		final int maxTool = 64;
		// se minTool<=IDTool<=maxTool può fare update tool
		bUpdatePosON.setEnabled((IDtoolSelected >= minTool) && (IDtoolSelected <= maxTool));
	}


	/**
	 * Crea pannello sinistro con tabella dati
	 * @return panel
	 */
	private JPanel createPanelTable() {

		JPanel res = new JPanel();
		// invisibile
		res.setOpaque(false);
		// larghezza tabella
		Dimension size = new Dimension(200, 0);
		// set size
		res.setPreferredSize(size);
		// crea tabella dati
		pageStudData = new ApplTPPanelData(getConPDL(), "studdata", 4); 
		// set layout
		res.setLayout(new BorderLayout());
		// inserisce elemento
		res.add(pageStudData, BorderLayout.CENTER);
		// result
		return res;
	}

	/**
	 * 
	 * Create panel with image simulation teach
	 * 
	 * @return panel
	 */
	private JPanel createPanelImg()	{
		// coordinate spostamento punto attacco
		final int xStart = -25;
		final int yStart = 0;
		// dimensioni immagine
		final int wImage = 300;
		final int hImage = 330;
		
		// creo panel
		JPanel res = new JPanel();
		// invisibile
		res.setOpaque(false);
		// crea size
		Dimension size = new Dimension(250, hImage);
		// setta dimensione
		res.setPreferredSize(size);
		// image1
		image1 = new ApplTPLabel(APPLUtils.getFileImage("com/fenretro/images/appl/Stud/TR_FIX.png"));
		// dimensioni e pos.
		image1.setBounds(xStart, yStart, wImage, hImage);
		image1.setStretch(false);
		// proportional false
		image1.setProportional(false);
		// align center 
		image1.setVerticalAlignment(SwingConstants.CENTER); 
		image1.setHorizontalAlignment(SwingConstants.CENTER);
	
		// image2
		image2 = new ApplTPLabel(APPLUtils.getFileImage("com/fenretro/images/appl/Stud/TR_ROT.png"));
		// dimensioni e pos.
		image2.setBounds(xStart, yStart, wImage, hImage);
		image2.setStretch(false);
		image2.setProportional(false);
		// align center
		image2.setVerticalAlignment(SwingConstants.CENTER); 
		image2.setHorizontalAlignment(SwingConstants.CENTER);
	
		// imposto layout
		res.setLayout(null);
		// aggiunge elementi : image2 quello "in testa"
		res.add(image2);
		// With a null layout, Swing paints the component added first on top. image2, the rotating
		// part, is therefore drawn over the fixed image1. Both share the same 300x330 bounds
		// shifted by -25 in x, so swapping the two add calls hides the rotation.
		res.add(image1);
		// result
		return res;
	}

	/**
	 * Create panel commands
	 */
	private JPanel createPanelCom()	{
		// listener bottoni rotazione
		TPButtonListener event1 = new TPButtonListener() {
			// evento attivazione
			public void onButtonEvent(TPButtonEvent e) {
				// reset
				moveType = 0;
				// istantaneo 
				if (e.getEventType() == 1 
					|| e.getEventType() == 2) 
				{
					// Every event from bL or bR first sets moveType to 0 (stop). Only event types
					// 1 and 2 turn it into 2 (left) or 1 (right), so any other event type from
					// these buttons stops the rotation on the next requestData.
					if (e.getSource() == bL) {
						moveType = 2;
					}	else	if (e.getSource() == bR) {
						moveType = 1;
					}
				}
			}
		};

		// evento attivazione 2
		TPButtonListener event2 = new TPButtonListener() {
			public void onButtonEvent(TPButtonEvent e) {
				// Only event types 3 and 4 are acted on for bUpdatePosON, bMoveAt and bSelectTool.
				// Other event types from these buttons are ignored.
				if (e.getEventType() == 3 
					|| e.getEventType() == 4) 
				{
					if (e.getSource() == bUpdatePosON) {
						// richiesta abilitazione updatePos
						invertButtonUpdatePosClick();
						
					}	else 	if (e.getSource() == bMoveAt) {

						// finestra scegli l'angolo
						final PageInputNumber pid = new PageInputNumber(true); 
						pid.setAutomaticEdit(true);
						pid.setMessage(get("ID_ANGLE"));

						
						// gestore formattazione
						DecimalFormat format = new DecimalFormat();
						// due cifre decimali
						int prec = 2; 
						// formatta
						format.setMaximumFractionDigits(prec); 
						// The format is fixed at two decimals with at most six integer digits, so
						// 135.5 is shown as 135.50.
						format.setMinimumFractionDigits(prec); 
						format.setMaximumIntegerDigits(6);
						// set format
						pid.setFormatter(format);
						
						// The dialog opens at minAngle and is limited to the same 17..271 range
						// that the spinner listener and ID_MOD check.
						pid.setInitialValue(Integer.valueOf(minAngle));
						pid.setMin(minAngle);
						pid.setMax(maxAngle);
						// passo di ingrandimento
						pid.setStepSmall(1);
						// mostra
						APPLUtils.showApplDialog(pid,  new PageFrameListener() {
							
							public void onFrameOpen(PageFrame frame) {
							}
							
							// alla chiusura con OK esegue lo spostamento all'angolo
							public void onFrameClosed(PageFrame frame) {
								// Only exit code 104 runs the move. Closing the dialog in any
								// other way sends nothing.
								if (pid.getExitCode() == 104) 
								{
									// Recupero valore : conversione 
									Double val = pid.getValue().doubleValue();
									// comando per spostare in polare di angolo
									String cmd = "move_to_angle(" + val.toString() +")";  
									// The command text is built from Double.toString, e.g.
									// move_to_angle(135.5). It is executed with std_weld_head as
									// the program option, unlike the tool selection, which uses
									// nomeProgStudTR.
									String opt = "std_weld_head";
									if ((cmd != null) && !"".equals(cmd)) {
										SequenceItem[] si; 
										si = new SequenceItem[] { 
												new SequenceItemSysCall("E", cmd, opt),
										}; 
										// exec comando (senza messaggio)
										PageFrame pageFrame = execCommands(si, null);
										// aggiunge listener
										pageFrame.addFrameListener(new PageFrameListener() {
											public void onFrameOpen(PageFrame f) {
											}
											public void onFrameClosed(PageFrame f) {
												SequenceExecutionPage sep = (SequenceExecutionPage) (SequenceExecutionPage) f.getPageAt(0);
												// Only sequence status 2 forces the angle to be read
												// again. Any other result leaves stvi_rotation
												// unchanged.
												if (sep.getStatus() == 2) {
													// dato cambiato
													getConPDL().setDataInteger(
															new ApplVarEDP(nomeProgStudDD,  "stvi_rotation"), 3);
												}
											}
										});
										
									}
								}
							}
						});
					}	else	if (e.getSource() == bSelectTool) {

						// gestisce finestra di dialogo ....
						final PageInputNumber pid = new PageInputNumber(false); 
						pid.setAutomaticEdit(true);
						pid.setMessage("TOOL");
						pid.setInitialValue(IDtoolSelected);
						pid.setMin(1);	// tool min
						pid.setMax(64);	// tool max
						// passo di ingrandimento
						pid.setStepSmall(1);
						// mostra
						APPLUtils.showApplDialog(pid,  new PageFrameListener() {
							
							public void onFrameOpen(PageFrame frame) {
							}
							
							// alla chiusura con OK seleziona il tool
							public void onFrameClosed(PageFrame frame) {
								// The tool number is stored before the command runs, so the button
								// text and enable state change at once. They are rolled back to -1
								// only when the sequence ends with a status other than 2.
								if (pid.getExitCode() == 104) 
								{
									// Recupero int : conversione 
									Integer val = pid.getValue().intValue();
									
									// comando per selezionare il tool
									String cmd = "stru_select_180_degrees_tool(" + val.toString() +")";  
									
									// setta
									setIDtoolSelected(val);
									
									if ((cmd != null) && !"".equals(cmd)) {
										SequenceItem[] si; 
										si = new SequenceItem[] { 
												new SequenceItemSysCall("E", cmd, nomeProgStudTR),
										}; 
										// exec comando (senza messaggio)
										PageFrame pageFrame = execCommands(si, null);
										// aggiunge listener
										pageFrame.addFrameListener(new PageFrameListener() {
											
											public void onFrameOpen(PageFrame f) {
											}
											
											public void onFrameClosed(PageFrame f) {
												SequenceExecutionPage sep = (SequenceExecutionPage) (SequenceExecutionPage) f.getPageAt(0);
												// se non ok o cancel resetto IDtool
												if (sep.getStatus() != 2) {
													// Resetting to -1 puts the tool outside 1..64, which
													// disables bUpdatePosON.
													setIDtoolSelected(-1);
												}
											}
										});
									}
								}
							}
						});
					}
				}
			}
		};
		
		// creo panel
		JPanel res = new JPanel();
		res.setPreferredSize(new Dimension(280, 0));
		
		// pulsante select tool
		bSelectTool = new ApplTPButton();
		// listener del pulsante
		bSelectTool.addListener(event2);
		// posizione e dimensioni
		bSelectTool.setBounds(10, 10, 260, 45);
		// centrato
		bSelectTool.setHorizontalAlignment(SwingConstants.CENTER);
		
		// pulsante ON/OFF
		bUpdatePosON = new ApplTPButton();
		// listener del pulsante
		bUpdatePosON.addListener(event2);
		// posizione e dimensioni
		bUpdatePosON.setBounds(10, 65, 260, 45);
		// centrato
		bUpdatePosON.setHorizontalAlignment(SwingConstants.CENTER);
		
		// pulsante turn left
		bL = new ApplTPButton();
		// listener del pulsante
		bL.addListener(event1);
		// aggiunge image turner
		bL.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/Stud/turnL.png"));
		// aggiunge il testo
		bL.setText("<html>" + get("ID_TURN_LEFT") + "</html>");
		// posizione e dimensioni
		bL.setBounds(120, 120, 150, 60);
		
		// pulsante turn right
		bR = new ApplTPButton();
		// listener del pulsante
		bR.addListener(event1);
		// aggiunge image turner
		bR.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/Stud/turnR.png"));
		// aggiunge il testo
		bR.setText("<html>" + get("ID_TURN_RIGHT") + "</html>");
		// posizione e dimensioni
		bR.setBounds(120, 190, 150, 60);
		
		// pulsante MOVE AT
		bMoveAt = new ApplTPButton();
		// listener del pulsante
		bMoveAt.addListener(event2);
		// aggiunge image turner
		bMoveAt.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/Stud/rotate.png"));
		// aggiunge il testo
		bMoveAt.setText(get("ID_MOVEAT"));
		// con immagine sopra 
		bMoveAt.setBounds(10, 120, 100, 130);
		bMoveAt.setHorizontalAlignment(SwingConstants.CENTER);
		bMoveAt.setVerticalTextPosition(SwingConstants.BOTTOM);
		bMoveAt.setHorizontalTextPosition(SwingConstants.CENTER);

		// Label ANGLE
		JLabel labAng = new JLabel(get("ID_ANGLE"));
		// posizione e dimensioni
		labAng.setBounds(10, 260, 100, 30);
		// allineato a destra
		labAng.setHorizontalAlignment(JLabel.RIGHT);
		
		// edit angle
		editAng = new ApplTPSpinner(Integer.valueOf(0), Integer.valueOf(360), false);
		
		// handle
		editAng.addChangeValueListener(new ChangeValueListener() {
			
			@Override
			public void onValueChanged(Object oldValue, Object newValue) {
				// labInfo is created after this listener is registered, so the null check covers
				// value changes that happen before it exists. The spinner accepts 0..360, but only
				// minAngle..maxAngle (17..271) is shown as valid.
				if (labInfo != null) {
					double v = Double.parseDouble(newValue.toString());
					if ((v < minAngle) || (v > maxAngle)) {
						labInfo.setForeground(Color.RED);
						labInfo.setText(get("ID_INVALIDPOS"));
					}	else	{
						labInfo.setForeground(Color.GREEN);
						labInfo.setText(get("ID_VALIDPOS"));
					}
				}
			}
		});
		// posizione e dimensioni
		editAng.setBounds(120, 260, 150, 30);
		// non editabile
		editAng.setEnabled(false);

		labInfo = new JLabel("");
		// posizione e dimensioni
		labInfo.setBounds(10, 295, 260, 30);
		labInfo.setHorizontalAlignment(JLabel.CENTER);
		labInfo.setBackground(FenretroColors.informational);
		labInfo.setOpaque(true);

		res.setOpaque(false);
		res.setBorder(new LineBorder(Color.GRAY, 1));
		res.setLayout(null);

		// add button select tool
		res.add(bSelectTool);

		// add button turn left
		res.add(bL);
		// add button turn right
		res.add(bR);
		// add button move at
		res.add(bMoveAt);
		// add button updatePosOn
		res.add(bUpdatePosON);
		
		
		// add Label for edit Angle 
		res.add(labAng);
		res.add(editAng);
		res.add(labInfo);
		
		// result
		return res;
	}

	/**
	 * Gestione pressione softkey
	 */
	public void onButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 
				|| e.getEventType() == 4) 
		{
			String ac = e.getActionCommand();
			// log su console
			getLogger().fine("Softkey pressed: "+ ac);
			
			if (ID_ADD.equals(e.getActionCommand())) {
				if (pageStudData != null) {
					// attiva metodo pageStud
					pageStudData.onMenuInsertRow(this);
				}
				
			}	else	if (ID_DEL.equals(e.getActionCommand())) {
				if (pageStudData != null) {
					// attiva metodo pageStud
					pageStudData.onMenuDeleteRow(this);
				}
				
			}	else	if (ID_MOD.equals(e.getActionCommand())) {

				// The dialog has no fields of its own for the value. On OK, the value stored is
				// the angle currently shown in editAng, not anything typed in the dialog.
				final AbstractTPDialog p = new AbstractTPDialog(){};
				
				// label determina quale elemento
				JLabel lab1 = new JLabel(get("ID_SELITEM"));

				final ApplTPComboBox combo1 = new ApplTPComboBox();
				
				ArrayList<Object> listID = pageStudData.getColHeaderValue();
				for (Object object : listID) {
					combo1.addItem(String.valueOf(object));
				}

				// nessun layout manager
				p.setLayout(null);

				// posizioni labels...
				lab1.setBounds(150, 100, 300, 30);
				// aggiunge labels
				p.add(lab1);
				// combo position
				combo1.setBounds(150, 140, 300, 30);
				// default select
				combo1.setValue(pageStudData.getCurrentColHeaderValue());
				// aggiunge combo
				p.add(combo1);
				
				// mostra dialog
				APPLUtils.showApplDialog(p, new PageFrameListener() {
					public void onFrameOpen(PageFrame frame) {

					}

					@Override
					public void onFrameClosed(PageFrame frame) {

						// se usciti con ok...
						if (p.getExitCode() == 104) {
							// Values outside minAngle..maxAngle are not written to the table; a
							// message with the allowed range is shown instead.
							double value = editAng.getValue().doubleValue();
							// se valore OK
							if ((value >= minAngle) && (value <= maxAngle)) {
								// attiva pagestudData
								pageStudData.setCurrentValue(0, value);
							} 
							// altrimenti messaggio di errore
							else {


								showMessage("Invalid value (Min:"+minAngle+"-Max:"+maxAngle+")", 3);

							}

						}
					}
				});


			}	else	if (ID_SAVE.equals(e.getActionCommand())) {
				if (pageStudData != null) {
					// attiva metodo pageStud
					pageStudData.onMenuSave(this);
				}
			}
		}
	}

	/**
	 * Crea menu softkey
	 */
	public void createSoftkeysMenu() {
		// questa pagina usa i menu di AbstractApplPage
		defaultMenuData.setBundle(NAME_BUNDLE);
		// Slots 0..3 carry the same keys that onButtonEvent compares with the action command.
		// Renaming a key here means changing it there too.
		defaultMenuData.setCommand(0, ID_ADD, this);
		defaultMenuData.setCommand(1, ID_DEL, this);
		defaultMenuData.setCommand(2, ID_MOD, this);
		defaultMenuData.setCommand(3, ID_SAVE, this);
	}

	@Override
	public void onOpenAppl() {
	}

	@Override
	public void onCloseAppl() {
	}

	/**
	 * When the program is not loaded, the page shows a message and closes itself, because the
	 * constructor built no components. Otherwise the tool number is read again and the ON/OFF
	 * button is refreshed each time the page is shown.
	 */
	@Override
	public void onShowAppl()	{
		// se non caricato
		if (!programIsLoad) {
			// disabilita
			showMessage(get("ID_MESS_OPDISABLE"), 1);
			// chiude la pagina
			closeMe();
		} else {
			// valida in position in base ad IDtool
			setIDtoolSelected(null); 
			// abilita / disabilita anche pulsante ON/OFF
			checkbuttonUpdatePosClick();
		}
	}

	/**
	 * The two questions are independent. Each is shown only if its own condition holds, and each
	 * acts only when its dialog closes with exit code 104.
	 */
	@Override
	public void onHideAppl()	{
		// se updateTool abilitato
		if (isUpdateToolON())	{
			// avviso
			showMessage(this.get("ID_MESS_TOOL_ON"), 2, new PageFrameListener()	{
				public void onFrameOpen(PageFrame frame) { }
				// alla chiusura della finestra di dialogo
				public void onFrameClosed(PageFrame frame)	{
					AbstractPage ap1 = frame.getPageAt(0);
					if (ap1 instanceof PageMessage) {
						PageMessage pm1 = (PageMessage)ap1;
						if (pm1.getExitCode() == 104) {
							
							// risposta e' sì: disattiva update tool
							ConnectionDataProg c = new ConnectionDataProg();
							// This clears the flag only. Unlike setUpdateToolON, it does not write
							// 3 to stvi_rotation.
							c.setDataBoolean(new ApplVarEDP(nomeProgStudDD, "stvb_update_tool"), false);
						}
					}
				}
			});
		}
		// se tabella SD modificata
        if ((pageStudData != null) && (pageStudData.isTableModify())) {
    		// chiede se salvare i dati modificati
    		showMessage(get("ID_MESS_DATANOSAVE"), 2, new PageFrameListener() {
    			public void onFrameOpen(PageFrame frame) { }
    			public void onFrameClosed(PageFrame frame) 	{
    				// recupera la prima pagina
    				AbstractPage ap1 = frame.getPageAt(0);
    				if (ap1 instanceof PageMessage) {
    					PageMessage pm1 = (PageMessage)ap1;
    					// pageStudData is checked again because this runs later, when the dialog
    					// closes.
    					if (pm1.getExitCode() == 104 && pageStudData != null) {
							pageStudData.onMenuSave(STTRControl.this);
    					}
    				}
    			}});
		}
	}

}
