/*
 * Builds a Swing page for BCM monitoring: two JFreeChart dials with instant and peak current,
 * battery status, buffering cycles and activation year, a fan level shown as a seek bar and a
 * spinning icon, and an eight-row overload table with status LEDs and counters. The constructor
 * lays out the static labels with absolute bounds. onOpen then adds the fan button and both dials,
 * and initValues resolves the controller entries that every later update reads. Each requestData
 * call runs updateUi, which reads those entries through the shared MessageParameters and writes
 * labels, icons, the seek bar and the datasets the dial needles follow. Two menu commands come
 * back through onButtonEvent and pulse a reset output via doReset.
 */
package com.fenretro.pages.service.bcm;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPSeekBar;
import com.fenretro.lib.network.cedp.ArrayEntry;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.DigitalPortEntry;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPdpo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.Sleep;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.dial.ArcDialFrame;
import org.jfree.chart.plot.dial.DialBackground;
import org.jfree.chart.plot.dial.DialPlot;
import org.jfree.chart.plot.dial.DialPointer;
import org.jfree.chart.plot.dial.DialTextAnnotation;
import org.jfree.chart.plot.dial.StandardDialRange;
import org.jfree.chart.plot.dial.StandardDialScale;
import org.jfree.data.general.DefaultValueDataset;

/**
 * Pagina gestione BCM
 */
public class PageBcm extends AbstractPage implements TPButtonListener {
	/**
	 * Unit suffix appended to every current label in readAnalogValues and also drawn as the text
	 * annotation inside each dial, so changing it changes both places at once.
	 */
	private static final String LBL_UNIT_AMPERE = "[A]";
	/**
	 * Left x and top y of the internal dial panel; the external dial uses the same x and is placed
	 * one dial height lower.
	 */
	private static final int LEFT_OFFSET = 155;
	private static final int TOP_OFFSET = 5;
	// Indici string array label di reset
	private static final int POS_INT_RESET = 0, POS_EXT_RESET = 1; 
	
	/**
	 * Number of overload rows. The loops in initValues and updateOverloadTable run over this many
	 * positions, so it must match the length of overloadStatus, overloadCounter, both index arrays
	 * and both label arrays.
	 */
	private static final int NUM_LABELS = 8;
	
	/**
	 * Action command strings registered as menu commands in onOpen and compared in onButtonEvent;
	 * both sides use these constants, so they stay in step.
	 */
	private static final String ID_RESET_A = "ID_RESET_A";
	private static final String ID_RESET_B = "ID_RESET_B";

	/**
	 * Size of each ChartPanel in pixels. createExternalGraph offsets the second panel by 127,
	 * which equals this height, so the two dials stack without a gap.
	 */
	private static final int DIALPLOT_HEIGTH = 127;
	private static final int DIALPLOT_WIDTH = 230;
	
	private ChartPanel extPlotPanel;
	private ChartPanel intPlotPanel;
	
	/**
	 * Each dial reads two datasets: index 0 for the instant current and index 1 for the peak.
	 * readAnalogValues writes new values here, and the pointers bound in createDialPlotChart
	 * follow them.
	 */
	private DefaultValueDataset currentIntDataSet = new DefaultValueDataset();
	private DefaultValueDataset currentExtDataSet = new DefaultValueDataset();
	private DefaultValueDataset peakIntDataSet = new DefaultValueDataset();
	private DefaultValueDataset peakExtDataSet = new DefaultValueDataset();
	
	/**
	 * One MessageParameters instance is passed to every obtainValue and setValue call on this
	 * page, both the periodic reads and the reset writes.
	 */
	private MessageParameters mp = new MessageParameters();
	
	// IO per i reset(output digitali)
	private ArrayEntry bdo17 = null;
	/**
	 * bdo17 and bdo18 are outputs 17 and 18 of the port entry created in initValues; onIntReset
	 * and onExtReset pulse them through doReset.
	 */
	private ArrayEntry bdo18 = null;
	
	// IO per la ventola(output digitali)
	private ArrayEntry bdo19 = null;
	/**
	 * With bdo19 and bdo22, these four outputs form a 4-bit fan level that updateFanStatus reads
	 * back, bdo22 as the most significant bit and bdo19 as the least.
	 */
	private ArrayEntry bdo20 = null;
	private ArrayEntry bdo21 = null;
	private ArrayEntry bdo22 = null;
	
	//Stato batteria
	private ArrayEntry batteryStatusEntry = null; 
	
	// Cicli di buffering
	private ArrayEntry batteryCycleEntry = null;
	
	//Anno di attivazione batteria
	private ArrayEntry batteryActivationEntry = null;
	
	//Variabili $BCM_DATA per la lettura di:corrente interna/esterna, picco di corrente int./ext
	ArrayEntry currIntEntry = null;
	/**
	 * Elements 1 to 4 of BCM_DATA hold internal current, external current, internal peak and
	 * external peak as integers in tenths of an ampere, since readAnalogValues divides each by 10.
	 */
	ArrayEntry peakIntEntry = null; 
	ArrayEntry peakExtEntry = null; 
	ArrayEntry currExtEntry = null;
	
	//variabili per la seekBar della ventola
	private int fanSpeed = 0;
	/**
	 * Image painted by fanButton. updateFanStatus switches it between the fixed and rotating icons
	 * when the fan percentage changes, and the rotated image is drawn only while it is non-null.
	 */
	private ImageIcon fanIcon = TPImageIcon.fanFixed; 
	
	//bottone della ventola
	private TPButton fanButton = null;
	
	/**
	 * Built at the end of initValues in the same row order as overloadStatus and overloadCounter;
	 * they stay null before onOpen, which makes updateOverloadTable skip the table.
	 */
	private JLabel[] arrLblSts = null;
	private JLabel[] arrLblCounter = null;
	
	//variabili per leggere lo stato(booleano) degli IO di overload e il rispettivo
	//contatore.
	//escluso bit di batteria: serve un array di 8 elementi
	private ArrayEntry[] overloadCounter = new ArrayEntry[8];
	/**
	 * Eight entries each, filled by position in initValues; the literal 8 must equal NUM_LABELS,
	 * because both the filling loop and updateOverloadTable index up to NUM_LABELS.
	 */
	private ArrayEntry[] overloadStatus = new ArrayEntry[8];
	
	/**
	 * Only the static labels are built here; the charts, the fan button and the controller entries
	 * are created later in onOpen.
	 */
	public PageBcm() {
		initComponents();
	}
	
	/* (non-Javadoc)
	 * @see com.fenretro.core.AbstractPage#onOpen()
	 */
	@Override
	public void onOpen() {
		// The menu slots POS_INT_RESET and POS_EXT_RESET are bound to the reset command strings
		// with this page as listener, so selecting them reaches onButtonEvent.
		defaultMenuData.setBundle("PageBcm");
		
		defaultMenuData.setCommand(POS_INT_RESET, ID_RESET_A, this);
		defaultMenuData.setCommand(POS_EXT_RESET, ID_RESET_B, this);
		
		//Rende possibile la rotazione dell'icona della ventola intorno alla propria origine
		fanButton = new TPButton() {
		      @Override
		      public void paintComponent(Graphics g) {
		         super.paintComponent(g);

		         Graphics2D g2d = (Graphics2D)g;
		         if (fanIcon !=null){
			         RenderingHints rh = new RenderingHints(RenderingHints.KEY_RENDERING,
			        		 								RenderingHints.VALUE_RENDER_QUALITY);
			         g2d.setRenderingHints(rh);	
			         //scaling factor set to 2.5 to obtain a reasonable rotation
			         g2d.rotate(Math.toRadians(fanSpeed/2.5), 0+fanIcon.getIconWidth()/2, 0+fanIcon.getIconHeight()/2);
			         g2d.drawImage(fanIcon.getImage(),0,0,null);
		         }
		      }
		};
		fanButton.setFocusable(false);
		// The button is added after initComponents has fixed the preferred size, so its bounds,
		// ending at 290 by 290, do not count toward that size; they lie inside it anyway.
		add(fanButton);
		fanButton.setBounds(260, 260, 30, 30);
		
		// The charts depend only on the datasets, not on the controller entries, so they are built
		// even when initValues later fails to create entries.
		createInternalGraph();
		createExternalGraph();
		
		//inizializza le variabili con i riferimenti degli IO o
		//delle variabili utilizzate
		initValues();
	}
	
	/**
	 * Crea i riferimenti agli IO digitali e agli elementi di $BCM_DATA
	 */
	private void initValues(){
		// Every entry comes from the system connection. If any create call throws, the fields
		// assigned after it keep their null value, and the update methods that check for null skip
		// them.
		Controller co = MainCEDPHandler.getSystemConnection();
		
		try{
			// The entry from port 13 is only read, for overload and battery status bits; the entry
			// from port 26 is written for resets and read for the fan bits.
			DigitalPortEntry bdiEntry = co.createDigitalPortEntry(13);
			DigitalPortEntry bdoEntry = co.createDigitalPortEntry(26);
			
			VariableEntry bcmData = co.createVariableEntry("BCM_DATA");
			
			bdo17 = bdoEntry.createArrayEntry(17);//reset interno
			bdo18 = bdoEntry.createArrayEntry(18);//reset esterno
			
			//inizializzazione dei bit di controllo della ventola scelti
			bdo19 = bdoEntry.createArrayEntry(19);
			bdo20 = bdoEntry.createArrayEntry(20);
			bdo21 = bdoEntry.createArrayEntry(21);
			bdo22 = bdoEntry.createArrayEntry(22);
			
			//indici array per eliminare il bit di batteria
			int[] arrIndexSts = new int[]{3,4,5,6,7,8,9,10};
			int[] arrIndexCounter = new int[]{5,6,7,8,9,10,11,12};
			
			for (int i = 0; i<NUM_LABELS; i++){
				overloadStatus[i] = bdiEntry.createArrayEntry(arrIndexSts[i]);
				overloadCounter[i] = bcmData.createArrayEntry(arrIndexCounter[i]);
			}
			
			//inizializzazione dei riferimenti per la lettura dei valori 
			//di batteria
			batteryStatusEntry = bdiEntry.createArrayEntry(11);
			batteryCycleEntry = bcmData.createArrayEntry(13);
			batteryActivationEntry = bcmData.createArrayEntry(16);
			
			currIntEntry = bcmData.createArrayEntry(1);
			currExtEntry = bcmData.createArrayEntry(2);
			peakIntEntry = bcmData.createArrayEntry(3);
			peakExtEntry = bcmData.createArrayEntry(4);
			
		}catch(CEDPSoftException e){
			// Both handlers only log the message; nothing created after the failing call is
			// assigned, but the label arrays below are still built.
			getLogger().severe(e.getMessage());
		}catch(Exception e){
			getLogger().severe(e.getMessage());
		}
		
		// The value labels are listed in the same top-to-bottom order as the row headings label2
		// to label9, y = 100 to 310, which is also the order of arrIndexSts and arrIndexCounter.
		arrLblSts = new JLabel[]{backupStatus,intStatus,tpStatus,fanStatus,robotStatus,driveOffStatus,ioStatus,driveOnStatus};
		arrLblCounter = new JLabel[]{backupCounter,intCounter,tpCounter,fanCounter,robotCounter,driveOffCounter,ioCounter,driveOnCounter};
	}

	/**
	 * Aggiorna la rotazione dell'immagine della ventola settandone la velocita' di rotazione
	 */
	private void updateFanStatus(){
		//legge i 4 bit di controllo della ventola
		int valueBdo19 = bdo19.obtainValue(null, mp).getDpo().value;
		int valueBdo20 = bdo20.obtainValue(null, mp).getDpo().value;
		int valueBdo21 = bdo21.obtainValue(null, mp).getDpo().value;
		int valueBdo22 = bdo22.obtainValue(null, mp).getDpo().value;
		
		// The four bits are joined as a binary string, bdo22 first, and parsed in base 2: bits
		// 22..19 = 1,0,1,0 give "1010" = 10. A value other than 0 or 1 makes the string invalid,
		// parseByte throws NumberFormatException, and the catch in requestData logs it.
		byte byteValue = Byte.parseByte((String.valueOf(valueBdo22)+
											(String.valueOf(valueBdo21))+
												(String.valueOf(valueBdo20))+
													(String.valueOf(valueBdo19))),2);
		//0xF: ventola al massimo; il valore letto viene
		//convertito in percentuale 
		int fanValue = (int)((byteValue/15.0)*100);
		
		
		// The 0 to 15 level was scaled to a truncated percentage: 10 gives (10/15.0)*100 = 66.67,
		// stored as 66, and 15 gives 100. The bar and icon are touched only when this percentage
		// differs from what the bar already shows.
		if (fanSeekBar.getValue() != fanValue){
			fanSeekBar.setValue(fanValue);
			fanSeekBar.repaint();
			
			if (fanValue > 0 ){
				//cambia l'icona con un'altra che da' l'idea della ventola che gira
				fanIcon = TPImageIcon.fanRotating; 
			}else {
				fanIcon = TPImageIcon.fanFixed;
			}
		}
		// fanSpeed is a running sum, not a speed: every update adds the current percentage, so the
		// drawn angle advances by fanValue/2.5 degrees per call and stays put at 0 percent. The
		// repaint runs on every call, even when the percentage is unchanged, so the icon keeps
		// turning.
		fanSpeed = fanSpeed + fanValue;
		fanButton.repaint();
	}
	
	/**
	 * Aggiorna lo stato della batteria
	 */
	private void updateBatteryStatus(){
		
		//stato della batteria e l'icona relativa
		if(batteryStatusEntry != null){
			// A null status from obtainValue is taken as a valid reading; any other status leaves
			// the icon unchanged and only logs. Value 1 selects the high-battery icon, and every
			// other value selects the mid icon.
			EDPValue val = batteryStatusEntry.obtainValue(null, mp);
			if(val.getStatus() == null){
				EDPdpo batteryOk = val.getDpo();
				if (batteryOk.value == 1) { //la batteria e' ok
					 // The icon is replaced only when it differs, so repeated polls with the same
					 // state do not set it again each cycle; an unset (null) icon is always
					 // replaced.
					 if (batteryIcon.getIcon() == null || !(batteryIcon.getIcon().equals( TPImageIcon.highBattery))) {
						 batteryIcon.setIcon(TPImageIcon.highBattery);
		             }
				 } else {//la batteria ha problemi
					 if (batteryIcon.getIcon() == null || !(batteryIcon.getIcon().equals( TPImageIcon.midBattery))) {
						 batteryIcon.setIcon(TPImageIcon.midBattery);
		             }
				 }
			}else{
				getLogger().severe("Battery status not available");
			}
		}
		
		//numero di buffering;
		if(batteryCycleEntry != null){
			// Buffering cycles and activation year are shown as plain integers from BCM_DATA
			// elements 13 and 16. After a failed read the label keeps its previous text, which is
			// "text" until the first good read.
			EDPValue val = batteryCycleEntry.obtainValue(null, mp);
			
			if(val.getStatus() == null){
				valueBatteryCycles.setText(String.valueOf(val.getInt().value));
			}else{
				getLogger().severe("cicli batteria non disponibili");//TODO i18n
			}
		}
		
		if(batteryActivationEntry != null){
			EDPValue val = batteryActivationEntry.obtainValue(null, mp);
			if(val.getStatus() == null){
				valueBatteryActivation.setText(String.valueOf(val.getInt().value));
			}else{
				getLogger().severe("anno attivazione batteria non disponibile");//TODO i18n
			}
				
		}
		
	}
	
	/**
	 * Aggiorna lo stato di overload degli IO e i rispettivi contatori, tranne il bit relativo alla batteria
	 */
	private void updateOverloadTable(){
		// overloadStatus and overloadCounter are initialized at their declaration, so the check
		// that matters is the one on the label arrays, which stay null until initValues has run.
		if (overloadStatus != null && overloadCounter != null){
			if (arrLblCounter != null && arrLblSts != null){
				for (int i=0;i<NUM_LABELS;i++){
					// Status and counter are read separately for each row, two reads per row and
					// sixteen per update; a null entry in either array leaves only that cell
					// unchanged.
					updateLabelOverloadStatus(arrLblSts[i],overloadStatus[i]);
					updateLabelOverloadCounter(arrLblCounter[i],overloadCounter[i]);
				}
			}
		}
	}
	
	/**
	 * Aggiorna la label date come parametro con l'icona corrispondente
	 * @param label
	 * @param arrayEntry
	 */
	private void updateLabelOverloadStatus(JLabel label, ArrayEntry arrayEntry){
		// Status value 1 sets the red LED with the text "Overload", and any other value sets the
		// white LED with "Ok". Icon and text change together and only when the icon differs, so
		// the text always matches the icon.
		if(arrayEntry != null){
			EDPValue val = arrayEntry.obtainValue(null, mp);
			if(val.getStatus() == null){
				EDPdpo digitalValue = val.getDpo();
				if (digitalValue.value == 1) { //c'e' stato un overload
					 if (label.getIcon() == null || !(label.getIcon().equals( TPImageIcon.led_Red))) {
						 label.setIcon(TPImageIcon.led_Red);
						 label.setText("Overload");//TODO i18n
		             }
				 } else {//non ci sono stati overload
					 if (label.getIcon() == null || !(label.getIcon().equals( TPImageIcon.led_White))) {
						 label.setIcon(TPImageIcon.led_White);
						 label.setText("Ok");//TODO i18n
		             }
				 }
			}else{
				// A non-null status is logged as a warning, and the label keeps whatever it showed
				// before.
				getLogger().warning(val.getStatus().toString());
			}
		}
	}
	
	/**
	 * Aggiorna la label data come parametro con il valore del contatore di overload
	 * @param label
	 * @param arrayEntry
	 */
	private void updateLabelOverloadCounter(JLabel label, ArrayEntry arrayEntry){
		if(arrayEntry != null){
			// Same status rule as updateLabelOverloadStatus: the counter label is rewritten only
			// when obtainValue returns no status.
			EDPValue val = arrayEntry.obtainValue(null, mp);
			if(val.getStatus() == null){
				EDPint counterValue = val.getInt();
				label.setText(String.valueOf(counterValue));
			}else{
				getLogger().warning(val.getStatus().toString());
			}
		}
	}
	
	/**
	 * legge corrente interna ed esterna e i relativi picchi
	 */
	private void readAnalogValues(){
		// The four entries must all exist or nothing is updated, so the four labels and both dials
		// change together or not at all.
		if (currIntEntry != null && peakIntEntry != null 
				&& currExtEntry != null && peakExtEntry != null){
			
			// Raw integers are tenths of an ampere: a reading of 57 becomes 5.7 and is shown as
			// "5.7 [A]".
			double currentIntValue = currIntEntry.obtainValue(null, mp).getInt().value/10.0;
			double peakIntValue = peakIntEntry.obtainValue(null, mp).getInt().value/10.0;
			
			double currentExtValue = currExtEntry.obtainValue(null, mp).getInt().value/10.0;
			double peakExtValue = peakExtEntry.obtainValue(null, mp).getInt().value/10.0;
			
			lblCurrentIntValue.setText(String.valueOf(currentIntValue)+" "+LBL_UNIT_AMPERE);
			lblPeakIntValue.setText(String.valueOf(peakIntValue)+" "+LBL_UNIT_AMPERE);
			
			lblCurrentExtValue.setText(String.valueOf(currentExtValue)+" "+LBL_UNIT_AMPERE);
			lblPeakExtValue.setText(String.valueOf(peakExtValue)+" "+LBL_UNIT_AMPERE);
			
			//imposta i valori letti come valori del dataset
			currentIntDataSet.setValue(currentIntValue);
			peakIntDataSet.setValue(peakIntValue);
			currentExtDataSet.setValue(currentExtValue);
			peakExtDataSet.setValue(peakExtValue);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fenretro.lib.components.TPButtonListener#onButtonEvent(com.fenretro.lib.components.TPButtonEvent)
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e) {
		String command = "";
		command = e.getActionCommand();
		
		//se e' stato selezionato un elemento del menu' ed e' stato premuto il tasto
		if(e.getEventType() == 3 || e.getEventType() == 4){
			// Only event types 3 and 4 lead here; any other event type, and any command other than
			// the two reset IDs, is ignored.
			if (ID_RESET_A.equals(command)){
				onIntReset();
			}
			else if (ID_RESET_B.equals(command)){
				onExtReset();
			}
		}

	}
	
	/**
	 * gestisce l'evento di pressione di reset interno
	 */
	private void onIntReset(){
		doReset(bdo17);
	}
	
	/**
	 * gestisce l'evento di pressione di reset esterno
	 */
	private void onExtReset(){
		doReset(bdo18);
	}
	
	/**
	 * gestisce l'evento di pressione di reset 
	 * mandando un segnale di reset all'IO digitale passato come parametro 
	 * impostandolo a 1 e, dopo 100 ms, di nuovo a 0
	 * @param bdo
	 */
	private void doReset(ArrayEntry bdo){
		// One EDPdpo object carries both writes; its value is changed between the calls, so the
		// second setValue sends 0. doReset returns only after both writes and the pause, so the
		// caller stays in this method for the whole pulse.
		EDPdpo val = new EDPdpo(); 
		val.value = 1;
		
		bdo.setValue(val, mp);
		
		Sleep.millisecondi(100L);
		
		val.value = 0;
		bdo.setValue(val, mp);
	}
	
	private void updateUi() {
		// The fan reads come first and use bdo19 to bdo22 directly; when those are null, the
		// exception ends updateUi here and requestData logs it, so the battery, overload and
		// current updates are skipped for that call. A full pass makes 27 obtainValue reads: 4 fan
		// bits, 3 battery values, 16 overload cells and 4 currents.
		updateFanStatus();
		updateBatteryStatus();
		updateOverloadTable();
		readAnalogValues();
	}

	/*
	 * (non-Javadoc)
	 * @see com.fenretro.core.AbstractPage#requestData()
	 */
	@Override
	public void requestData() {
		// The base-class request runs before this page refreshes. Any exception from updateUi,
		// including a NumberFormatException from the fan bits, is caught here and only its message
		// is logged.
		super.requestData();
		try {
			updateUi();
		}catch (Exception e) {
			getLogger().severe(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see com.fenretro.core.AbstractPage#getThreadMillis()
	 */
	@Override
	public int getThreadMillis() {
		return 150;
	}
	
	/**
	 * creazione dell'oggetto grafico e inserimento nel pannello per la corrente interna
	 */
	private void createInternalGraph(){
		JFreeChart dialplotChart = createDialPlotChart(currentIntDataSet,peakIntDataSet,get("TITLE_A"));
		
		// The panel is transparent and placed with absolute bounds, because the page uses a null
		// layout; its preferred size matches those bounds.
		intPlotPanel = new ChartPanel(dialplotChart);
		intPlotPanel.setOpaque(false);
		intPlotPanel.setPreferredSize(new Dimension(DIALPLOT_WIDTH, DIALPLOT_HEIGTH));
		intPlotPanel.setBounds(LEFT_OFFSET,TOP_OFFSET,DIALPLOT_WIDTH,DIALPLOT_HEIGTH);
		
		add(intPlotPanel);
	}
	
	/**
	 * creazione dell'oggetto grafico e inserimento nel pannello per la corrente esterna
	 */
	private void createExternalGraph(){
		JFreeChart dialplotChart = createDialPlotChart(currentExtDataSet,peakExtDataSet,get("TITLE_B"));
		
		extPlotPanel = new ChartPanel(dialplotChart);
		extPlotPanel.setOpaque(false);
		extPlotPanel.setPreferredSize(new Dimension(DIALPLOT_WIDTH, DIALPLOT_HEIGTH));
		// TOP_OFFSET+127 equals TOP_OFFSET+DIALPLOT_HEIGTH, so the external dial starts at y =
		// 132, directly below the internal one, which spans y = 5 to 132.
		extPlotPanel.setBounds(LEFT_OFFSET,TOP_OFFSET+127,DIALPLOT_WIDTH,DIALPLOT_HEIGTH);
		
		add(extPlotPanel);

	}
	
	/**
	 * Creates a dial plot chart for the list of datas
	 * @param currentDataSet the dataset holding the data to plot
	 * @param peakDataSet the dataset holding the peak value
	 * @param title the title
	 * @return the dialplot chart
	 */
	private JFreeChart createDialPlotChart(DefaultValueDataset currentDataSet,DefaultValueDataset peakDataSet, String title) {
								
								final DialPlot dialPlot = new DialPlot();
								
								// The view keeps only part of the full dial frame, given as
								// fractions of the plot: starting 25% from the left and 0.5% from
								// the top, 50% wide and 27% high, which crops the drawing to the
								// upper band holding the short arc used by the scale.
								dialPlot.setView(0.250,0.005,0.5,0.27);
								
								dialPlot.setDataset(0,currentDataSet); //imposta la corrente come primo dataset
								dialPlot.setDataset(1,peakDataSet); //imposta la corrente massima come secondo dataset
								
								//setta la forma esterna del dial(arco con raggio interno ed esterno indicati,con bordo spesso 3 )
								ArcDialFrame arcDialFrame = new ArcDialFrame(60, 60);
								arcDialFrame.setBackgroundPaint(Color.LIGHT_GRAY);
								arcDialFrame.setForegroundPaint(Color.LIGHT_GRAY);
								arcDialFrame.setOuterRadius(0.9);
								arcDialFrame.setInnerRadius(0.6);
								
								BasicStroke s = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
								
								arcDialFrame.setStroke(s);
								
								dialPlot.setDialFrame(arcDialFrame);
								
								Color backgroundColor = FenretroColors.WHITE;
								DialBackground dialBackground = new DialBackground(backgroundColor);   
								dialPlot.setBackground(dialBackground);
								
								//definisce l'intervallo dei valori del dial espresso in gradi
								StandardDialScale standardDialScale = new StandardDialScale(0d,12d,115.0d,-50,1.0,0);
								
								standardDialScale.setTickLabelFont(new Font("Dialog", Font.PLAIN, 12));
								standardDialScale.setTickRadius(0.88);
								// The integer formatter prints the tick labels as 0, 1 and so on
								// up to 12, without decimals.
								standardDialScale.setTickLabelFormatter(NumberFormat.getIntegerInstance());
								
								dialPlot.addScale(0,standardDialScale);
								
								////////////////////////////////////////range di colore sul dial
								double outerRadius = 0.825;
								double innerRadius = 0.82;
								
								//range grigio (0-8)
								StandardDialRange standardDialRangeGray = new StandardDialRange(0,8,Color.LIGHT_GRAY);
								//definisce come cresce il range del colore in esame, ossia la sua larghezza 
								standardDialRangeGray.setOuterRadius(outerRadius);
								standardDialRangeGray.setInnerRadius(innerRadius);
								dialPlot.addLayer(standardDialRangeGray);
								
								//rangeRed (8,12)
								StandardDialRange standardDialRangeRed = new StandardDialRange(8,12,Color.RED);
								standardDialRangeRed.setOuterRadius(outerRadius);
								standardDialRangeRed.setInnerRadius(innerRadius);
								dialPlot.addLayer(standardDialRangeRed);
								
								// The unit text sits at angle 90, the middle of the 65 to 115
								// scale arc, at 0.7 of the radius, inside the tick ring.
								DialTextAnnotation dta = new DialTextAnnotation(LBL_UNIT_AMPERE);
								dta.setFont(new Font("Dialog", Font.BOLD, 16));
								dta.setPaint(FenretroColors.black);
								dta.setRadius(0.7);
								dta.setAngle(90);

								dialPlot.addLayer(dta);
								
								// Two pins share the scale: this one is bound to dataset 0, the
								// instant current, and the red one to dataset 1, the peak. A
								// radius of 0.75 keeps both tips inside the tick ring at 0.88.
								DialPointer.Pin currentNeedle = new DialPointer.Pin();
								currentNeedle.setPaint(Color.DARK_GRAY);
								currentNeedle.setRadius(0.75);

								currentNeedle.setDatasetIndex(0);

								dialPlot.addPointer(currentNeedle);
								
								DialPointer.Pin peakNeedle = new DialPointer.Pin();
								peakNeedle.setPaint(Color.RED);
								peakNeedle.setRadius(0.75);
								peakNeedle.setDatasetIndex(1);

								dialPlot.addPointer(peakNeedle);
								
								JFreeChart freeChart = new JFreeChart(dialPlot);
								
								freeChart.setBackgroundPaint(FenretroColors.DEFAULT_BACKGROUND);
								
								//imposta un titolo 
								freeChart.setTitle(title);
								// The negative bottom margin of -17 lets the plot start 17 units
								// closer to the title within the 127-pixel panel.
								freeChart.getTitle().setMargin(0d, 0d, -17d, 0d); 
								
								return freeChart;
								
	}	
	/**
	 * inizializza i componenti grafici
	 */
	private void initComponents() {

		// Every static widget is created first; the status and counter labels created here are the
		// same objects that initValues gathers into arrLblSts and arrLblCounter.
		lblBatteryCycles = new JLabel();
		valueBatteryCycles = new JLabel();
		lblBatteryActivation = new JLabel();
		valueBatteryActivation = new JLabel();
		separator1 = new JSeparator();
		lblCol1 = new JLabel();
		label2 = new JLabel();
		label3 = new JLabel();
		label4 = new JLabel();
		label5 = new JLabel();
		label6 = new JLabel();
		label7 = new JLabel();
		label8 = new JLabel();
		label9 = new JLabel();
		lblCol2 = new JLabel();
		backupStatus = new JLabel();
		intStatus = new JLabel();
		tpStatus = new JLabel();
		fanStatus = new JLabel();
		robotStatus = new JLabel();
		driveOffStatus = new JLabel();
		ioStatus = new JLabel();
		driveOnStatus = new JLabel();
		lblCol3 = new JLabel();
		backupCounter = new JLabel();
		intCounter = new JLabel();
		tpCounter = new JLabel();
		fanCounter = new JLabel();
		robotCounter = new JLabel();
		driveOffCounter = new JLabel();
		ioCounter = new JLabel();
		driveOnCounter = new JLabel();
		label28 = new JLabel();
		lblCurrentIntValue = new JLabel();
		label30 = new JLabel();
		lblPeakIntValue = new JLabel();
		lblPeakExtValue = new JLabel();
		label33 = new JLabel();
		lblCurrentExtValue = new JLabel();
		label35 = new JLabel();
		separator2 = new JSeparator();
		separator3 = new JSeparator();
		separator4 = new JSeparator();
		fanSeekBar = new TPSeekBar();
		batteryIcon = new TPButton();

		// With a null layout each component needs explicit bounds, as every block below sets; the
		// preferred size is then computed from those bounds.
		setLayout(null);

		//---- lblBatteryCycles ----
		lblBatteryCycles.setFont(lblBatteryCycles.getFont().deriveFont(lblBatteryCycles.getFont().getStyle() | Font.BOLD));
		add(lblBatteryCycles);
		lblBatteryCycles.setBounds(10, 265, 120, 20);

		//---- valueBatteryCycles ----
		valueBatteryCycles.setText("text");
		add(valueBatteryCycles);
		valueBatteryCycles.setBounds(10, 295, 120, 20);

		//---- lblBatteryActivation ----
		lblBatteryActivation.setFont(lblBatteryActivation.getFont().deriveFont(lblBatteryActivation.getFont().getStyle() | Font.BOLD));
		add(lblBatteryActivation);
		lblBatteryActivation.setBounds(10, 325, 120, 20);

		//---- valueBatteryActivation ----
		valueBatteryActivation.setText("text");
		add(valueBatteryActivation);
		valueBatteryActivation.setBounds(10, 355, 120, 20);

		//---- separator1 ----
		separator1.setOrientation(SwingConstants.VERTICAL);
		add(separator1);
		separator1.setBounds(155, 265, 4, 110);

		//---- lblCol1 ----
		lblCol1.setHorizontalAlignment(SwingConstants.LEFT);
		lblCol1.setFont(lblCol1.getFont().deriveFont(lblCol1.getFont().getStyle() | Font.BOLD));
		add(lblCol1);
		lblCol1.setBounds(405, 35, 115, 55);

		//---- label2 ----
		label2.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | Font.BOLD));
		add(label2);
		label2.setBounds(405, 100, 115, 23);

		//---- label3 ----
		label3.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		label3.setFont(label3.getFont().deriveFont(label3.getFont().getStyle() | Font.BOLD));
		add(label3);
		label3.setBounds(405, 130, 115, 23);

		//---- label4 ----
		label4.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		label4.setFont(label4.getFont().deriveFont(label4.getFont().getStyle() | Font.BOLD));
		add(label4);
		label4.setBounds(405, 160, 115, 23);

		//---- label5 ----
		label5.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		label5.setFont(label5.getFont().deriveFont(label5.getFont().getStyle() | Font.BOLD));
		add(label5);
		label5.setBounds(405, 190, 115, 23);

		//---- label6 ----
		label6.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		label6.setFont(label6.getFont().deriveFont(label6.getFont().getStyle() | Font.BOLD));
		add(label6);
		label6.setBounds(405, 220, 115, 23);

		//---- label7 ----
		label7.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		label7.setFont(label7.getFont().deriveFont(label7.getFont().getStyle() | Font.BOLD));
		add(label7);
		label7.setBounds(405, 250, 115, 23);

		//---- label8 ----
		label8.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		label8.setFont(label8.getFont().deriveFont(label8.getFont().getStyle() | Font.BOLD));
		add(label8);
		label8.setBounds(405, 280, 115, 23);

		//---- label9 ----
		label9.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		label9.setFont(label9.getFont().deriveFont(label9.getFont().getStyle() | Font.BOLD));
		add(label9);
		label9.setBounds(405, 310, 115, 23);

		//---- lblCol2 ----
		lblCol2.setAutoscrolls(true);
		lblCol2.setHorizontalAlignment(SwingConstants.LEFT);
		lblCol2.setHorizontalTextPosition(SwingConstants.LEADING);
		lblCol2.setFont(lblCol2.getFont().deriveFont(lblCol2.getFont().getStyle() | Font.BOLD));
		add(lblCol2);
		lblCol2.setBounds(531, 35, 94, 55);

		//---- backupStatus ----
		backupStatus.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(backupStatus);
		backupStatus.setBounds(531, 100, 94, 23);

		//---- intStatus ----
		intStatus.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(intStatus);
		intStatus.setBounds(531, 130, 94, 23);

		//---- tpStatus ----
		tpStatus.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(tpStatus);
		tpStatus.setBounds(531, 160, 94, 23);

		//---- fanStatus ----
		fanStatus.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(fanStatus);
		fanStatus.setBounds(531, 190, 94, 23);

		//---- robotStatus ----
		robotStatus.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(robotStatus);
		robotStatus.setBounds(531, 220, 94, 23);

		//---- driveOffStatus ----
		driveOffStatus.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(driveOffStatus);
		driveOffStatus.setBounds(531, 250, 94, 23);

		//---- ioStatus ----
		ioStatus.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(ioStatus);
		ioStatus.setBounds(531, 280, 94, 23);

		//---- driveOnStatus ----
		driveOnStatus.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(driveOnStatus);
		driveOnStatus.setBounds(531, 310, 94, 23);

		//---- lblCol3 ----
		lblCol3.setHorizontalTextPosition(SwingConstants.LEADING);
		lblCol3.setHorizontalAlignment(SwingConstants.LEFT);
		lblCol3.setFont(lblCol3.getFont().deriveFont(lblCol3.getFont().getStyle() | Font.BOLD));
		add(lblCol3);
		lblCol3.setBounds(635, 35, 85, 55);

		//---- backupCounter ----
		backupCounter.setText("text");
		backupCounter.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(backupCounter);
		backupCounter.setBounds(635, 100, 85, 23);

		//---- intCounter ----
		intCounter.setText("text");
		intCounter.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(intCounter);
		intCounter.setBounds(635, 130, 85, 23);

		//---- tpCounter ----
		tpCounter.setText("text");
		tpCounter.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(tpCounter);
		tpCounter.setBounds(635, 160, 85, 23);

		//---- fanCounter ----
		fanCounter.setText("text");
		fanCounter.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(fanCounter);
		fanCounter.setBounds(635, 190, 85, 23);

		//---- robotCounter ----
		robotCounter.setText("text");
		robotCounter.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(robotCounter);
		robotCounter.setBounds(635, 220, 85, 23);

		//---- driveOffCounter ----
		driveOffCounter.setText("text");
		driveOffCounter.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(driveOffCounter);
		driveOffCounter.setBounds(635, 250, 85, 23);

		//---- ioCounter ----
		ioCounter.setText("text");
		ioCounter.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(ioCounter);
		ioCounter.setBounds(635, 280, 85, 23);

		//---- driveOnCounter ----
		driveOnCounter.setText("text");
		driveOnCounter.setBorder(new MatteBorder(0, 0, 1, 0, new Color(175, 175, 175)));
		add(driveOnCounter);
		driveOnCounter.setBounds(635, 310, 85, 23);

		//---- label28 ----
		label28.setFont(label28.getFont().deriveFont(label28.getFont().getStyle() | Font.BOLD));
		add(label28);
		label28.setBounds(10, 15, 140, 20);

		//---- lblCurrentIntValue ----
		lblCurrentIntValue.setText("text");
		add(lblCurrentIntValue);
		lblCurrentIntValue.setBounds(10, 43, 140, 20);

		//---- label30 ----
		label30.setFont(label30.getFont().deriveFont(label30.getFont().getStyle() | Font.BOLD));
		add(label30);
		label30.setBounds(10, 71, 140, 20);

		//---- lblPeakIntValue ----
		lblPeakIntValue.setText("text");
		add(lblPeakIntValue);
		lblPeakIntValue.setBounds(10, 99, 140, 20);

		//---- lblPeakExtValue ----
		lblPeakExtValue.setText("text");
		add(lblPeakExtValue);
		lblPeakExtValue.setBounds(10, 224, 140, 20);

		//---- label33 ----
		label33.setFont(label33.getFont().deriveFont(label33.getFont().getStyle() | Font.BOLD));
		add(label33);
		label33.setBounds(10, 196, 140, 20);

		//---- lblCurrentExtValue ----
		lblCurrentExtValue.setText("text");
		add(lblCurrentExtValue);
		lblCurrentExtValue.setBounds(10, 168, 140, 20);

		//---- label35 ----
		label35.setFont(label35.getFont().deriveFont(label35.getFont().getStyle() | Font.BOLD));
		add(label35);
		label35.setBounds(10, 140, 140, 20);
		add(separator2);
		// separator2 divides the internal and external current blocks at y = 130; separator3 runs
		// under the dials at y = 255, above the battery and fan section.
		separator2.setBounds(10, 130, 145, 2);
		add(separator3);
		separator3.setBounds(10, 255, 375, 2);

		//---- separator4 ----
		separator4.setOrientation(SwingConstants.VERTICAL);
		add(separator4);
		separator4.setBounds(395, 15, 4, 355);

		//---- fanSeekBar ----
		fanSeekBar.setFocusable(false);
		add(fanSeekBar);
		// updateFanStatus drives this bar through setValue; like the fan and battery buttons it is
		// not focusable.
		fanSeekBar.setBounds(160, 270, 230, 100);

		//---- batteryIcon ----
		batteryIcon.setFocusable(false);
		add(batteryIcon);
		// batteryIcon serves as an icon holder; updateBatteryStatus swaps its icon between the
		// high and mid battery images.
		batteryIcon.setBounds(131, 302, 21, 36);

		{ // compute preferred size
			// Preferred and minimum size are the largest right and bottom edges over the
			// components added so far, plus the right and bottom insets: the counter column ends
			// at 635 + 85 = 720 and the battery labels at 355 + 20 = 375, giving 720 by 375 plus
			// insets. Components added later in onOpen do not enter this sum.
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
		// Texts are applied last, once every label they fill exists.
		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() {
		// Both current blocks share keys: label28 and label35 get ID_INSTANTVALUE, label30 and
		// label33 get ID_PEAKVALUE. The row headings label2 to label9 take their keys in table
		// order, matching the status and counter rows.
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageBcm");
		lblBatteryCycles.setText(TPResourceBundle.get(bundle, "ID_BUFFERING_COUNTER"));
		lblBatteryActivation.setText(TPResourceBundle.get(bundle, "ID_BATTERY_YEAR"));
		lblCol1.setText(TPResourceBundle.get(bundle, "ID_PS_BRANCH"));
		label2.setText(TPResourceBundle.get(bundle, "ID_BACKUP"));
		label3.setText(TPResourceBundle.get(bundle, "ID_INT"));
		label4.setText(TPResourceBundle.get(bundle, "ID_TP"));
		label5.setText(TPResourceBundle.get(bundle, "ID_FAN"));
		label6.setText(TPResourceBundle.get(bundle, "ID_Robot"));
		label7.setText(TPResourceBundle.get(bundle, "ID_DRIVEOFF"));
		label8.setText(TPResourceBundle.get(bundle, "ID_IO"));
		label9.setText(TPResourceBundle.get(bundle, "ID_DRIVEON"));
		lblCol2.setText(TPResourceBundle.get(bundle, "ID_OVERLOAD_STATUS"));
		lblCol3.setText(TPResourceBundle.get(bundle, "ID_OVERLOAD_COUNTER"));
		label28.setText(TPResourceBundle.get(bundle, "ID_INSTANTVALUE"));
		label30.setText(TPResourceBundle.get(bundle, "ID_PEAKVALUE"));
		label33.setText(TPResourceBundle.get(bundle, "ID_PEAKVALUE"));
		label35.setText(TPResourceBundle.get(bundle, "ID_INSTANTVALUE"));
	}

	/**
	 * Widget fields created in initComponents; the status and counter labels are also reached by
	 * position through arrLblSts and arrLblCounter.
	 */
	private JLabel lblBatteryCycles;
	private JLabel valueBatteryCycles;
	private JLabel lblBatteryActivation;
	private JLabel valueBatteryActivation;
	private JSeparator separator1;
	private JLabel lblCol1;
	private JLabel label2;
	private JLabel label3;
	private JLabel label4;
	private JLabel label5;
	private JLabel label6;
	private JLabel label7;
	private JLabel label8;
	private JLabel label9;
	private JLabel lblCol2;
	private JLabel backupStatus;
	private JLabel intStatus;
	private JLabel tpStatus;
	private JLabel fanStatus;
	private JLabel robotStatus;
	private JLabel driveOffStatus;
	private JLabel ioStatus;
	private JLabel driveOnStatus;
	private JLabel lblCol3;
	private JLabel backupCounter;
	private JLabel intCounter;
	private JLabel tpCounter;
	private JLabel fanCounter;
	private JLabel robotCounter;
	private JLabel driveOffCounter;
	private JLabel ioCounter;
	private JLabel driveOnCounter;
	private JLabel label28;
	private JLabel lblCurrentIntValue;
	private JLabel label30;
	private JLabel lblPeakIntValue;
	private JLabel lblPeakExtValue;
	private JLabel label33;
	private JLabel lblCurrentExtValue;
	private JLabel label35;
	private JSeparator separator2;
	private JSeparator separator3;
	private JSeparator separator4;
	private TPSeekBar fanSeekBar;
	private TPButton batteryIcon;
	
}
