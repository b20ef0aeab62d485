package com.fenretro.appl.lib;

import com.fenretro.appl.lib.components.ApplTPButtonXML;
import com.fenretro.appl.lib.components.ApplTPPageXML;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPXMLFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Classe che gestisce la creazione di TP Pages da file XML contenenti le informazioni per poter eseguire 
 * e gestire le possibili letture e scritture sui dati presenti sul robot per poter eseguire la vera e propria Setup Pag.
 * 
 * La versione del formato XML viene letta dall'attributo Version dell'elemento root.
 */
@SuppressWarnings("FieldCanBeLocal")
public class ApplManagePageXML {

	/*********************************************************************************************************************************************************************************/
	/** METODI COMUNI PER LETTURA ATTRIBUTI XML */
	/*********************************************************************************************************************************************************************************/	
	/** Metodo che effettua il controllo sul parametro Integer di un XML
	 * @param elemStart Nodo di start del controllo
	 * @param nameAtt Nome del parametro
	 * @param e CErrorParse contenente l'eventuale errore in corso
	 * @return Ritorno il valore intero del parametro XML
	 */
	private int getCheckAttInt(Element elemStart, String nameAtt, CErrorParse e)
	{
		// A missing attribute and non-numeric text both give 0, but only the missing case records
		// an error. For example, row="abc" silently becomes row 0.
		int res = 0;
		final String s = getCheckAttStr(elemStart, nameAtt, e);
		try {
			res = Integer.parseInt(s);
		}
		catch (Exception e2)
		{
			res = 0;
		}
		return res;
	}
	/** Metodo che effettua il controllo sul parametro String di un XML
	 * @param elemStart Nodo di start del controllo
	 * @param nameAtt Nome del parametro
	 * @param e CErrorParse contenente l'eventuale errore in corso
	 * @return Ritorno il valore String del parametro XML
	 */
	private String getCheckAttStr(Element elemStart, String nameAtt, CErrorParse e)
	{
		// DOM getAttribute returns "" for an absent attribute, so an absent attribute and an
		// explicitly empty one are treated alike. With a null e nothing is recorded or printed.
		String res = elemStart.getAttribute(nameAtt);
		if (res.isEmpty())
		{
		    String s1 = "Non esiste l'attributo " + nameAtt + ". Verificare il <tag>" + elemStart.getTagName();
		    if (e != null) {
		        e.errorParse.add(s1);
		        APPLUtils.printConsoleMessage(s1);
		    }
		}
		return res;
	}
	/** Metodo che effettua il controllo sul parametro Var di un XML
	 * @param elemStart Nodo di start del controllo
	 * @param nameAtt Nome del parametro
	 * @param e CErrorParse contenente l'eventuale errore in corso
	 * @param progName Nome del programma della variabile
	 * @return Ritorno la variabile ApplVarEDP del parametro XML, null se l'attributo non esiste
	 */
	private ApplVarEDP getCheckAttVar(Element elemStart, String nameAtt, CErrorParse e, String progName)
	{
		// This returns null rather than a var with an empty name, so callers test for null when an
		// attribute such as var_visible is optional.
		ApplVarEDP res = null;
		String s = elemStart.getAttribute(nameAtt);
		if (s.isEmpty())
		{
            String s1 = "Non esiste l'attributo " + nameAtt + ". Verificare il <tag>" + elemStart.getTagName();
            if (e != null) {
                e.errorParse.add(s1);
                APPLUtils.printConsoleMessage(s1);
            }
        }
		else
		{
			res = new ApplVarEDP(progName, s);
		}
		return res;
	}
	/*********************************************************************************************************************************************************************************/

	/** Enumerativo contenente il tipo di componente. */
	public enum TypeCompXML {
		/**
		 * Codes are mapped by the explicit switch, not by ordinal, so reordering the constants
		 * does not change them. 0 or any unknown code gives NoComp.
		 */
		NoComp, SpinInteger, SpinDouble, CheckBox, TextField, ComboBox;
		/** Metodo per ritornare l'enumerativo da un valore Integer
		 * @return Ritorno l'enumerativo da un valore Integer */
		public static TypeCompXML fromInteger(int x) {
			switch(x) {
				case 1: return SpinInteger;
				case 2: return SpinDouble;
				case 3: return CheckBox;
				case 4: return TextField;
				case 5: return ComboBox;
				default: return NoComp;
			}
		}
	}

	/** Enumerativo del tipo di valore. */
	public enum TypeValXML {
		/**
		 * Same scheme as above: any unknown code, including 0, gives NoValue.
		 */
		NoValue, Integer, Double, Boolean, String;
		/** Metodo per ritornare l'enumerativo da un valore Integer
		 * @return Ritorno l'enumerativo da un valore Integer
		 */
		public static TypeValXML fromInteger(int x) {
			switch(x) {
				case 1: return Integer;
				case 2: return Double;
				case 3: return Boolean;
				case 4: return String;
				default: return NoValue;
			}
		}
	}

	/** Classe base dove contengo gli eventuali errori
	 * di Parsing di quella parte di XML
	 *
	 */
	@SuppressWarnings("WeakerAccess")
	public class CErrorParse {
		/**
		 * Each parsed node keeps its own messages; nothing collects them into the parent.
		 */
		public ArrayList<String> errorParse = new ArrayList<String>();
		public CErrorParse() { }	
	}

	/** Classe contenente i parametri XML del Device */
	@SuppressWarnings("WeakerAccess")
	public class CDevice extends CErrorParse {
		public String tileName = ""; //il nome del titolo (presente nel primo livello Device)
		public String progName = ""; //il nome del programma con le varDev
		//Le varCmd vengono lette per ogni Device
		public ApplVarEDP var_cmd_CodExec = null; //var Comando di codice di esecuzione
		public ApplVarEDP var_cmd_Ok = null; //var Comando OK dati settati
		public ApplVarEDP var_cmd_msg = null; //var Comando Messaggio sulla pagina dei setup
		public ApplVarEDP var_cmd_tab_open = null; //var Comando di apertura del tab
		public ApplVarEDP var_visible = null; //var che gestisce la visualizzazione del bottone
		public String cmd_progName = ""; //il nome del programma con le varCmd
		public String nomeTabRes = ""; //Nome della stringa di fianco al titolo delle RES_TABS.
		public ArrayList<CDato> dati = new ArrayList<CDato>(); //lista contenente i dati XML
		public CDevice() { super(); }
	}
	/** Classe contenente i parametri XML del Dato */
	@SuppressWarnings("WeakerAccess")
	public class CDato extends CErrorParse {
		public CDevice owner = null;
		public String progName = ""; //il nome del programma con la varName, varEnable, varVisible
		public ApplVarEDP var_name = null; //var di Nome dei dati
		public ApplVarEDP var_enable = null; //var di Enable dei dati
		public ApplVarEDP var_visible = null; //var di Visible dei dati
		//la chiave Integer contiene il livello del gruppo i e sotto riporto l'ArrayList di gruppi/righe.
		public Map<Integer, ArrayList<CGroup>> groups = new HashMap<Integer, ArrayList<CGroup>>(); 
		public CDato() { super(); }
	}
	/** Classe contenente i parametri XML del gruppo */
	@SuppressWarnings("WeakerAccess")
	public class CGroup extends CErrorParse {
		public ApplVarEDP var_title = null; //var di Titolo del gruppo
		public ApplVarEDP var_enable = null; //var di Enable dei Value
		public ApplVarEDP var_visible = null; //var di Visible dei Value
		public Integer row = 0; //riga di appartenenze del gruppo
		public ArrayList<CValue> value = new ArrayList<CValue>(); //lista contenente i valori
		public CGroup() { super(); }
	}
	/** Classe contenente i parametri XML del Valore */
	@SuppressWarnings("WeakerAccess")
    public class CValue extends CErrorParse {
    	public CGroup owner = null;
		public ApplVarEDP var_name = null; //var di Nome dei Value
		public TypeValXML tipoVal = TypeValXML.NoValue; //enumerativo dei tipi di valori
		public TypeCompXML tipoComp = TypeCompXML.NoComp; //enumerativo dei tipi di componenete
		public ApplVarEDP var_help = null; //commento del value
		public ApplVarEDP var_value = null; //var valore della var
		public ApplVarEDP var_min = null; //var minimo del value
		public ApplVarEDP var_max = null; //var massimo del value
		public ApplVarEDP var_step = null; //var step del value
		public ApplVarEDP var_visible = null; //var che gestisce la visualizzazione del value
		public ArrayList<CPredef> predef = new ArrayList<CPredef>(); //lista contenente i valori "simb" e "value"
		public CValue() { super(); }
	}
	/** Classe contenente i parametri XML del Predef (simbolo-Valore) */
	@SuppressWarnings("WeakerAccess")
    public class CPredef extends CErrorParse {
		public ApplVarEDP var_simb = null; //var simbolo del predef
		public ApplVarEDP var_value = null; //var valore del predef
		public CPredef() { super(); }
	}
	
	/**
	 * This stays null until createApplTPButtonFromXML finds files. The page methods index into it
	 * with the device numbers carried by the buttons.
	 */
	public ArrayList<CDevice> listDati = null; //Array contenente tutti i dati (CDevice)
	public ConnectionDataProg conPDL = null;

	
	public ApplManagePageXML(ConnectionDataProg conPDL) {
		this.conPDL = conPDL;
	}

	/*********************************************************************************************************************************************************************************/
	/** Metodo per caricare i dati dal file XML della versione 0. 
	 * @param rootElem Elemento root
	 */
	/*********************************************************************************************************************************************************************************/
	public void loadDataFromXML1(Element rootElem) {
		//Nodo di primo livello
		CDevice device = new CDevice();
		NodeList nodesDevice = rootElem.getChildNodes();
		for(int i = 0; i < nodesDevice.getLength(); i++) {
			Node nodo = nodesDevice.item(i);
			if (nodo.getNodeType() == Node.ELEMENT_NODE) {
				Element elemDevice = (Element) nodesDevice.item(i);
				String sDevice = elemDevice.getNodeName();
				switch (sDevice.toLowerCase()) {
					case "par" : //campo Par di primo livello Device
						String sPadDevice = elemDevice.getTextContent();
						// String.split drops trailing empty strings, so a line whose last field is
						// empty, such as eight fields ending in "@", yields 7 parts and is
						// rejected.
						String[] partsDevice = sPadDevice.split("@");
						if (partsDevice.length == 8) {
							device.tileName = partsDevice[0];
							device.progName = partsDevice[1];
							// cmd_progName (field 6) must be set before the four command vars
							// below, which are built against it. Fields 2 to 5 name those vars and
							// field 7 is the RES_TABS label.
							device.cmd_progName = partsDevice[6];
							//lista delle varCmd
							device.var_cmd_CodExec = new ApplVarEDP(device.cmd_progName, partsDevice[2]); 
							device.var_cmd_Ok = new ApplVarEDP(device.cmd_progName, partsDevice[3]);
							device.var_cmd_msg = new ApplVarEDP(device.cmd_progName, partsDevice[4]);
							device.var_cmd_tab_open = new ApplVarEDP(device.cmd_progName, partsDevice[5]);
							device.nomeTabRes = partsDevice[7];
						}
						else {
							device.errorParse.add("Il numero di parametri del tag <par> figlio del tag <Device> non è corretto");
						}
						break;
					case "dato" : //campo Par secondo livello Dato
						CDato dato = new CDato();
						dato.owner = device;
						CGroup group = new CGroup();
						NodeList nodesDato = elemDevice.getChildNodes();
						for(int i1 = 0; i1 < nodesDato.getLength(); i1++) {
							Node nodoDato = nodesDato.item(i1);
							if (nodoDato.getNodeType() == Node.ELEMENT_NODE) {
								Element elemDato = (Element) nodesDato.item(i1);
								String sDato = elemDato.getNodeName();
								switch (sDato.toLowerCase()) {
									case "par" : //campo Par di secondo livello Dato
										String sDato1 = elemDato.getTextContent();
										String[] partsDato = sDato1.split("@");
										// This copies the device program as it stands at this
										// point, so the device's <par> must come before its <dato>
										// elements in document order. Otherwise the data vars are
										// built before the program name has been set.
										dato.progName = device.progName;
										if (partsDato.length == 2) {
											dato.var_name = new ApplVarEDP(dato.progName, partsDato[0]); //Nome del dato
											dato.var_enable = new ApplVarEDP(dato.progName, partsDato[1]); //enable
										}
										else {
											dato.errorParse.add("Il numero di parametri del tag <par> figlio del tag <dato> non è corretto");
										}
										break;
									case "value" : //campo Value di terzo livello Value
										CValue value = new CValue();
										// Every value of a version 0 dato belongs to this single
										// group, which is stored below under row 0.
										value.owner = group;
										NodeList nodesValue = elemDato.getChildNodes();
										for(int i2 = 0; i2 < nodesValue.getLength(); i2++) {
											Node nodoValue = nodesValue.item(i2);
											if (nodoValue.getNodeType() == Node.ELEMENT_NODE) {
												Element elemValue = (Element) nodesValue.item(i2);
												String sValue = elemValue.getNodeName();
												switch (sValue.toLowerCase()) {
													case "par" : //campo Par di terzo livello Value
														String sValue1 = elemValue.getTextContent();
														String[] partsValue = sValue1.split("@");
														if (partsValue.length == 7) {
															value.var_name = new ApplVarEDP(dato.progName, partsValue[0]);
															// One code sets both types, so they always come in
															// pairs: 1 gives Integer with SpinInteger, 2 Double
															// with SpinDouble, 3 Boolean with CheckBox, 4 String
															// with TextField, and 5 gives NoValue with ComboBox.
															// Non-numeric text throws NumberFormatException out
															// of the whole load; through
															// createApplTPButtonFromXML its catch then leaves no
															// button.
															int valTC = Integer.parseInt(partsValue[1]);
															value.tipoVal = TypeValXML.fromInteger(valTC);
															value.tipoComp = TypeCompXML.fromInteger(valTC);
															value.var_help = new ApplVarEDP(dato.progName, partsValue[2]);
															value.var_value = new ApplVarEDP(dato.progName, partsValue[3]);
															value.var_min = new ApplVarEDP(dato.progName, partsValue[4]);
															value.var_max = new ApplVarEDP(dato.progName, partsValue[5]);
															value.var_step = new ApplVarEDP(dato.progName, partsValue[6]);
														}
														else {
															value.errorParse.add("Il numero di parametri del tag <par> figlio del tag <value> non è corretto");
														}
														break;
													case "predef" : //campo Predef di terzo livello Value
														String sValueP = elemValue.getTextContent();
														// Pairs are separated by '#' and each is simb@value,
														// so "s1@v1#s2@v2" gives two entries. A malformed
														// pair is still added, and its error is kept on that
														// entry.
														String[] partsValue2 = sValueP.split("#");
														for (String sValue2 : partsValue2) {
															CPredef predef = new CPredef();
															String[] partsValue3 = sValue2.split("@");
															if (partsValue3.length == 2) {
																predef.var_simb = new ApplVarEDP(dato.progName, partsValue3[0]);
																predef.var_value = new ApplVarEDP(dato.progName, partsValue3[1]);
															}
															else {
																predef.errorParse.add("Il numero di parametri del tag <predef> figlio del tag <value> non è corretto (Es. varSimb1@varValue1#...)");
															}
															value.predef.add(predef);
														}
														break;
												}
												// This check runs after every child element, not
												// once at the end, so a predef list turns the value
												// into a ComboBox whether <predef> comes before or
												// after <par>. Only Boolean values keep their
												// CheckBox when they have predefs.
												if ((value != null) && ((value.predef) != null) && (value.tipoVal != TypeValXML.Boolean) && (value.predef.size() > 0)) {
													value.tipoComp = TypeCompXML.ComboBox;
												}
											}
										}
										// getChildNodes also counts text nodes, so this fires only
										// for a completely empty <value/>. A value holding only
										// whitespace passes with no error.
										if (nodesValue.getLength() == 0) {
											value.errorParse.add("Errore nel tag: " + elemDato.getTextContent());
										}
										// The value is kept even when its <par> was malformed, and
										// the message stays in its own error list.
										group.value.add(value);
										break;
								}
							}
						}
						if (nodesDato.getLength() == 0) {
							dato.errorParse.add("Errore nel tag: " + elemDevice.getTextContent());
						}
						//In questa versione ci sono solo i valori e quindi un gruppo con numero di riga = 0
						ArrayList<CGroup> al = new ArrayList<CGroup>();
						al.add(group);
						// Version 0 has no rows, so one group at row 0 holds all values.
						dato.groups.put(0, al);
						device.dati.add(dato);
						break;
				}
			}
		}
		// Version 0 yields exactly one device per file. listDati must already exist, as set up by
		// createApplTPButtonFromXML; otherwise this throws NullPointerException.
		listDati.add(device);
	}
	
	/*********************************************************************************************************************************************************************************/
	/** Metodo per creare un ApplTPButtonXML da file XML */
	/*********************************************************************************************************************************************************************************/	
	public ApplTPButtonXML createApplTPButtonFromXML(AbstractApplSetup setupPage, String pathXmlFile, String name) {
		ApplTPButtonXML res = null;
		try {
			if (conPDL != null) {
				final ArrayList<AbstractTPFile> files = conPDL.getFilesFromRobot(pathXmlFile, "*.xml");
				if (files.size() > 0) {
					// The list is rebuilt only when files were found. With none, the previous
					// contents stay and null is returned.
					listDati = new ArrayList<CDevice>(); //inizializzo la struttura dati
					for (final AbstractTPFile f : files) {
						if ((f != null) && (!f.isDirectory())) {
							final TPXMLFile xmlFile = new TPXMLFile(f);
							loadDataFromXML(xmlFile);
						}
					}

					//creo il bottone
					res = new ApplTPButtonXML(setupPage, this, 0, -1, -1);
					res.setFocusable(false);
					res.setText(name);						
					res.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/stdSetup.png"));
				}
				else {
					System.err.println("Error: check the XML file");
				}
			}
		}
		catch (final Exception e) {
			// Any failure while reading or parsing ends here. Null is returned, and listDati may
			// still hold the devices read before the failure.
			e.printStackTrace();
		}
		return res;
	}
	/*********************************************************************************************************************************************************************************/
	/** Metodo per creare la pagina
	 */
	/*********************************************************************************************************************************************************************************/
	public AbstractApplPage createPag0(ApplTPButtonXML tpb) {
		AbstractApplPage res = null;
		final int size = listDati.size();
		// A single device skips the selection page and opens its own page directly. With no
		// devices, null is returned.
		if (size == 1) { //se ho un solo Device vado direttamente sulla pagina del Device
			res = createPag1(tpb, 0);
		}
		else if (size > 0) { //se ho più Device visualizzo la pagina 1 così da poter selezionare quello che interessa 
			res = new ApplTPPageXML(tpb.getSetupPage()); //sono nella parte principale (livello 1)
			res.setTitle(tpb.getText());
			res.setEnabled(true);
			res.setBorder(new EmptyBorder(20, 20, 20, 20));
			// The grid has 12 cells, and the loop below pads from the device count up to 12. For
			// example, 3 devices give 3 buttons and 9 empty labels.
			res.setLayout(new GridLayout(4, 3, 15, 15));
			for (int i = 0; i < size; i++) {
				final CDevice device = listDati.get(i);//il livello CDevice mi permette di crearmi la pagina 2
				if (device != null) {
					boolean vis = true;
					if (device.var_visible != null) {
						// Visibility is read from the robot once, when the page is built. Version
						// 0 devices never set var_visible, so they are always shown.
						vis = device.var_visible.getDataBoolean(conPDL);						
					}
					if (vis == true) {
						final ApplTPButtonXML b = new ApplTPButtonXML(tpb.getSetupPage(), this, 1, i, -1);
						b.setFocusable(false);
						b.setText(device.tileName);
						b.setIcon(APPLUtils.getFileImage("com/fenretro/images/appl/stdSetup.png"));
						b.setVisible(vis);
						res.add(b);
					}
				}
				else {
					APPLUtils.printConsoleMessage("Errore nel file XML");
				}
			}
			for (int i = size; i < 4*3; i++) { //chiaramente in base al numero di righe vuoto le varie caselle disponibili non occupate
				final JLabel l = new JLabel();
				res.add(l);
			}			
		}
		return res;
		}
/*********************************************************************************************************************************************************************************/
	/** Metodo per creare la pagina 1
	 * @param indDevice Indice del device da guardare
	 */
	/*********************************************************************************************************************************************************************************/
	public AbstractApplPage createPag1(ApplTPButtonXML tpb, int indDevice) {
		AbstractApplPage res = new ApplTPPageXML(tpb.getSetupPage());
		res.setIconTab(tpb.getImageIcon());
		final CDevice device = listDati.get(indDevice); //il livello CDevice mi permette di crearmi la pagina 1
		final int size = device.dati.size();
		// A single dato skips the tab level, and the page built above is discarded. With no dati,
		// the returned page is empty apart from its icon.
		if (size == 1) { //se ho un solo Dato vado sulla pagina successiva (pagina 2), senza annidare ancora di più i TABS.
			res = createPag2(tpb, indDevice, 0);
		}
		else if (size > 0) { //se ho più Dati visualizzo la pagina 2 così da poter selezionare quello che devo visualizzare
			res.setTitle(tpb.getText());
			res.setIconTab(tpb.getImageIcon());
			res.setLayout(new BorderLayout());
			for (int i = 0; i < size; i++) { //creo il TABS con tutti i Dati prensenti
				final CDato dato = device.dati.get(i);
				final String nomeTile = dato.var_name.getDataString(conPDL);
				boolean vis = true;
				if (dato.var_visible != null) {
					vis = dato.var_visible.getDataBoolean(conPDL);
				}
				if (vis == true) {
					final ApplTPButtonXML b = new ApplTPButtonXML(tpb.getSetupPage(), this, 2, indDevice, i);
					b.setText(nomeTile);
					b.setFocusable(false);
					b.setFont(TPFont.normal);
					b.setIcon(null);
					b.setOpaque(false);
					b.setForeground(Color.WHITE);
					b.setVisible(vis);
					res.addPage(b); //tali pagine dei tabs contengono direttamente le pagine principali
				}
			}
			//Creo il listener per l'aggiornamento dei dati dei componenti
			if (res.ts != null) {
				// Each tab page is refreshed when selected so its enable states follow current
				// robot data. The cast expects every tab to be an ApplTPPageXML.
				res.ts.addChangeTabListener(new ChangeTabListener() {
					@Override
					public void onChangedTab(AbstractApplPage oldTab, AbstractApplPage newTab) {
						ApplTPPageXML tppgNew = (ApplTPPageXML)newTab;
						tppgNew.updateEnableComp(); //controllo e aggiorno le componenti
					}//onChangedTab
				});
			}
		}
		return res;
	}//createPag1
	/*********************************************************************************************************************************************************************************/
	/** Metodo per visualizzare la pagina 2
	 * @param indDevice Indice del device da guardare
	 * @param indDato Indice del dato da guardare
	 */
	/*********************************************************************************************************************************************************************************/
	public AbstractApplPage createPag2(ApplTPButtonXML tpb, int indDevice, int indDato) {
		final CDevice device = listDati.get(indDevice); //il livello CDevice mi permette di crearmi la pagina 2
		final CDato dato = device.dati.get(indDato); //il livello CDato mi permette di crearmi la pagina 2
		final ApplTPPageXML res = new ApplTPPageXML(tpb.getSetupPage(), dato);
		//Creo il Thread di UpdateEnableComp sul TAB.
		res.setScanTimeThread(1000);
		res.setTitle(tpb.getText());
		res.setIconTab(tpb.getImageIcon());
		return res;
	}//createPag2

	@SuppressWarnings("SwitchStatementWithoutDefaultBranch")
	public void loadDataFromXML(TPXMLFile xmlFile) {
		final Document doc = xmlFile.getDocument();
		if (doc != null)
		{
			doc.getDocumentElement().normalize();
			final Element rootElem = doc.getDocumentElement();
			// With no error holder passed in, a missing or non-numeric Version silently reads as 0
			// and the file is parsed as format 0.
			final int version = getCheckAttInt(rootElem, "Version", null);
			// Any other version adds nothing to listDati and reports nothing.
			switch (version) {
				case 0 : loadDataFromXML1(rootElem); break; //formato versione 0
				case 1 : loadDataFromXML2(rootElem); break; //formato versione 1
			}
		}
	}
	/** Metodo per caricare i dati dal file XML della versione 1. 
	 * @param rootElem Elemento di start del controllo
	 */
	public void loadDataFromXML2(Element rootElem) {
		//Nodo di primo livello
		NodeList nodesDevice = rootElem.getElementsByTagName("Device");
		for(int i = 0; i < nodesDevice.getLength(); i++) {
			Element elemDevice = (Element) nodesDevice.item(i);
			CDevice device = new CDevice();
			device.tileName = getCheckAttStr(elemDevice, "title", device);
			device.progName = getCheckAttStr(elemDevice, "progName", device);
			device.cmd_progName = getCheckAttStr(elemDevice, "cmdProgName", device);
			device.var_cmd_CodExec = getCheckAttVar(elemDevice, "var_cmdCodExec", device, device.cmd_progName); //var Comando di codice di esecuzione
			device.var_cmd_Ok = getCheckAttVar(elemDevice, "var_cmdOk", device, device.cmd_progName); //var Comando OK dati settati
			device.var_cmd_msg = getCheckAttVar(elemDevice, "var_cmdMsg", device, device.cmd_progName); //var Comando Messaggio sulla pagina dei setup
			device.var_cmd_tab_open = getCheckAttVar(elemDevice, "var_cmdTabOpen", device, device.cmd_progName); //var Comando di apertura del tab
			device.nomeTabRes = getCheckAttStr(elemDevice, "cmdTitleReal", device); //Nome della stringa di fianco al titolo delle RES_TABS.
			device.var_visible = getCheckAttVar(elemDevice, "var_visible", device, device.progName);
			//--
			NodeList nodesData = elemDevice.getElementsByTagName("Data");
			for (int d=0; d<nodesData.getLength(); d++) {
				Element elemData = (Element) nodesData.item(d);
				CDato dato = new CDato();
				dato.owner = device;
				// An absent progName falls back to the device program, but the missing-attribute
				// message still goes into the device's error list, not the dato's.
				dato.progName = getCheckAttStr(elemData, "progName", device);
				if (dato.progName.isEmpty()) {
					dato.progName = device.progName;
				}
				dato.var_name = getCheckAttVar(elemData, "var_label", dato, dato.progName); //Nome del dato
				dato.var_enable = getCheckAttVar(elemData, "var_enable", dato, dato.progName); //enable
				dato.var_visible = getCheckAttVar(elemData, "var_visible", dato, dato.progName); //visible
				//--
				NodeList nodesGroup = elemData.getElementsByTagName("Group");
				for (int g=0; g<nodesGroup.getLength(); g++) {
					Element elemGroup = (Element) nodesGroup.item(g);
					CGroup group = new CGroup();
					// A missing or non-numeric row becomes 0. Groups sharing a row are appended to
					// one list in document order, so rows 1,0,1 give {0:[g2], 1:[g1,g3]}.
					group.row = getCheckAttInt(elemGroup, "row", group); //riga del gruppo
					group.var_title = getCheckAttVar(elemGroup, "var_title", group, dato.progName); //title
					group.var_enable = getCheckAttVar(elemGroup, "var_enable", group, dato.progName); //enable
					group.var_visible = getCheckAttVar(elemGroup, "var_visible", group, dato.progName); //visible
					//--
					NodeList nodesValue = elemGroup.getElementsByTagName("Value");
					for (int v=0; v<nodesValue.getLength(); v++) {
	    				Element elemValue = (Element) nodesValue.item(v);
	    				CValue value = new CValue();
	    				value.owner = group;
	    				value.var_name = getCheckAttVar(elemValue, "var_name", value, dato.progName); //var_name
	    				value.var_value = getCheckAttVar(elemValue, "var_val", value, dato.progName); //var_val
	    				value.tipoVal = TypeValXML.fromInteger(getCheckAttInt(elemValue, "tipoVal", value));
	    				value.tipoComp = TypeCompXML.fromInteger(getCheckAttInt(elemValue, "tipoComp", value));
	    				value.var_help = getCheckAttVar(elemValue, "var_help", value, dato.progName); //var_help
	    				//Solo per i tipi a spinbox controllo gli altri valori
	    				if ((value.tipoComp == TypeCompXML.SpinInteger) || (value.tipoComp == TypeCompXML.SpinDouble)) {
	    					value.var_min = getCheckAttVar(elemValue, "var_min", value, dato.progName); //var_min
		    				value.var_max = getCheckAttVar(elemValue, "var_max", value, dato.progName); //var_max
		    				value.var_step = getCheckAttVar(elemValue, "var_step", value, dato.progName); //var_step
	    				}
	    				value.var_visible = getCheckAttVar(elemValue, "var_visible", value, dato.progName); //visible
	    				//Solo per i tipi CheckBox e ComboBox controllo i valori predefiniti
	    				if ((value.tipoComp == TypeCompXML.CheckBox) || (value.tipoComp == TypeCompXML.ComboBox)) {
	    					NodeList nodesPredef = elemValue.getElementsByTagName("Predef");
	    					for (int p=0; p<nodesPredef.getLength(); p++) {
	    						Element elemPredef = (Element) nodesPredef.item(p);
	    						CPredef predef = new CPredef();
	    						predef.var_simb = getCheckAttVar(elemPredef, "var_simb", predef, dato.progName); //var_simb
	    						predef.var_value = getCheckAttVar(elemPredef, "var_value", predef, dato.progName); //var_value
	    						value.predef.add(predef);
	    					}
	    				}
	    				group.value.add(value);
					}
					//associo il Group
	    			ArrayList<CGroup> al = dato.groups.get(group.row);
	    			if (al == null) { //se la riga non è ancora presente nella Hash Map dei gruppi (dato.groups) la inizializzo
	    				al = new ArrayList<CGroup>(); //dichiaro la nuova ArrayList
	    				al.add(group);
	    				dato.groups.put(group.row, al);
	    			}
	    			else { //la riga esiste già, aggiungo il gruppo
	    				al.add(group);
	    			}
				}
				device.dati.add(dato);
			}
    		listDati.add(device);
		}
	}
}
