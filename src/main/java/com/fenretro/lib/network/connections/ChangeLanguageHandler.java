/*
 * Keeps the client's locale in step with a language setting read from the system variable
 * $RBT_CNFG. registerLanguageEvents reads that variable once and opens system event 154. Each time
 * event 154 fires, run requests the variable again, and the answer comes back to run under the id
 * "$RBT_CNFG". run then decodes the language and regional bits and passes them to
 * TPResourceBundle. The chosen flag icon name is kept in a static field that all instances share.
 */
package com.fenretro.lib.network.connections;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.Event;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Locale;
import java.util.logging.Logger;

public class ChangeLanguageHandler implements CEDPRunnable {
	private Logger log = null;	

	/* Codes of languages */ 
	private static final byte LANG_EN = 0, LANG_IT = 1, LANG_FR = 2, LANG_DE = 3, LANG_ES = 4, LANG_PT = 5, LANG_TR = 6, LANG_ZH = 7, LANG_CS = 8, LANG_PL = 9, LANG_RU = 10, LANG_RO = 11;
	/**
	 * Both regional codes hold the same value, so a regional field of 1 selects US for English and
	 * BR for Portuguese.
	 */
	private static final byte LOCAL_BR = 1, LOCAL_US = 1;

	private static final int EVENT_SCL = 154; 
	/**
	 * Stays null until registerLanguageEvents opens the event, and closeLangaugeEvents closes it
	 * only when it is set.
	 */
	private Event evSCL;
	
	/**
	 * Static, so getNameFlagIcon returns null until some instance has decoded a language.
	 */
	private static String flagIcon = null;
	
	
	public ChangeLanguageHandler() {
		log = LogManager.getLogger(getClass().getName());
	}
	
	
	@Override
	public void run(EDPValue val, Object id) {		
		// Event 154 carries no language data of its own, so it only starts an asynchronous read
		// whose reply is handled by the branch below.
		if (id != null && id instanceof Integer && ((Integer)id).intValue() == EVENT_SCL) {
			MessageParameters mpAsync = new MessageParameters();
			mpAsync.m_Asynchronous = true;
			mpAsync.m_CallBack = this;

			mpAsync.m_Id = "$RBT_CNFG";
			MainCEDPHandler.getSystemConnection().createVariableEntry("$RBT_CNFG").obtainValue(null, mpAsync);		
		}
		else if ("$RBT_CNFG".equals(id)) {
			// Only type 1 values are decoded as an int; any other type is ignored without logging.
			if (val != null && val.m_Type == 1) {
				
				// The language code is bits 8 to 11 and the regional code is bits 27 to 29. For
				// example, 0x08000500 gives lang 5 (PT) and local 1, which selects pt_BR.
				int lang  = (val.getInt().value & 0x00000f00) >> 8;
				int local =  (val.getInt().value & 0x38000000) >> 27;
				switch (lang) {
					case LANG_EN:
						if (local == LOCAL_US)
							setTPLanguage(Locale.ENGLISH.getLanguage(), Locale.US.getCountry(), "English (US).xml.png");
						else	
							setTPLanguage(Locale.ENGLISH.getLanguage(), Locale.UK.getCountry(), "English (UK).xml.png"); // default
						break;

					case LANG_IT:
						setTPLanguage(Locale.ITALIAN.getLanguage(), Locale.ITALY.getCountry(), "Italiano.xml.png");
						break;

					case LANG_FR:
						setTPLanguage(Locale.FRENCH.getLanguage(), Locale.FRANCE.getCountry(), "Francais.xml.png");
						break;

					case LANG_DE:
						setTPLanguage(Locale.GERMAN.getLanguage(), Locale.GERMANY.getCountry(), "Deutsch.xml.png");
						break;

					case LANG_ES:
						setTPLanguage("es", "ES", "Espanol.xml.png");
						break;

					case LANG_PT:
						if (local == LOCAL_BR)
							setTPLanguage("pt", "BR", "Portugues (BR).xml.png");
						else
							setTPLanguage("pt", "PT", "Portugues (PT).xml.png");
						break;

					case LANG_TR:
						setTPLanguage("tr", "TR", "Turkish.xml.png");
						break;

					case LANG_ZH:
						setTPLanguage(Locale.SIMPLIFIED_CHINESE.getLanguage(), Locale.CHINA.getCountry(), "Chinese.xml.png");
						break;

					case LANG_CS:
						setTPLanguage("cs", "CZ", "Czech.xml.png");
						break;

					case LANG_PL:
						setTPLanguage("pl", "PL", "Polish.xml.png");
						break;

					case LANG_RU:
						setTPLanguage("ru", "RU", "Russian.xml.png");
						break;

					case LANG_RO:
						setTPLanguage("ro", "RO", "Romanian.xml.png");
						break;

					// An unknown code leaves the previous locale and flag icon unchanged.
					default:
						log.severe("Lingua non riconosciuta");
						break;
				}
			}
		}
	}

	/**
	 * Sets the icon before the locale, so a reader that checks the icon after the locale has
	 * changed sees the matching value.
	 */
	private void setTPLanguage (String language, String country, String fileName )  {
		flagIcon = fileName;
		TPResourceBundle.setTpLocale (language, country);
	}
	
	
	@Override
	public void error(EDPValue val, Object id) {
		log.severe("ChangeLanguageHandler: CEDP error ID=" + id + " VAL=" + val.toString());
	}

	
	
	public void registerLanguageEvents() {
		Controller co = MainCEDPHandler.getSystemConnection();
		MessageParameters mp = new MessageParameters();

		MessageParameters mpEvent = new MessageParameters();
		mpEvent.m_Asynchronous = true;
		mpEvent.m_CallBack = this;
		
		if (co != null) {
			EventParameters ep = new EventParameters();
			ep.m_MessageParameters = mpEvent;
			ep.m_Attributes = 8;
			
			mpEvent.m_Id = "$RBT_CNFG";
			co.createVariableEntry("$RBT_CNFG").obtainValue(null, mpEvent);

			// The same MessageParameters object is given a new id before the event is created, so
			// later notifications reach run with the Integer id 154.
			mpEvent.m_Id = new Integer(EVENT_SCL); 
			evSCL = co.createSystemEvent(EVENT_SCL, ep);		
			evSCL.open(mp);
		}
	}

	
	/**
	 * Does nothing if registration never ran or found no connection.
	 */
	public void closeLangaugeEvents() {
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;

		if (evSCL != null)
			evSCL.close(mp);
	}
	
	public static String getNameFlagIcon () {
		return flagIcon;
	} 
}
