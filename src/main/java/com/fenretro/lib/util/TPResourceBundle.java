package com.fenretro.lib.util;

import com.fenretro.core.LanguageListener;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * <p>Title: TPResourceBundle</p>
 *
 * <p><h5>**************** ITALIANO ****************</h5></p>
 * <p>Descrizione:<br>
 * Gestione dei file di risorse plurilingua,tramite la classe resourceBundle.<br>
 * il pattern di riferimento e':<br>
 * langID[_countryID[_variantID]]</p>
 * <p>argomenti di riferimento<br>
 *									BundleName_en.properties<br>
 *									BundleName_en_GB.properties<br>
 *									BundleName_en_US_WIN.properties<br>
 * il locale viene passato a tutti quelli che chiedono la risorsa<br>
 *	</p>
 *
 * <p><h5>**************** ENGLISH ****************</h5></p>
 * <p>Description:<br>
 * Language-specific resources are stored in external files called resource bundles. These files have the same base name and
 * an extension indicating the pertinent language and country/locale.<br>
 * This feature allows a program to be easily localized, or translated into different languages.
 * </p>
 */
public class TPResourceBundle {

	/** value static constant to use if the value of a Key is not found*/
	public static final String MISSING_RESOURCE = "????";

	/**
	 * Static and shared by the whole application. Vector synchronizes each single call.
	 */
	static Vector<LanguageListener> languageListeners = new Vector<LanguageListener>();

	//locale utilizzato da tutta la classe
	private static Locale tpLocale = Locale.ENGLISH;

	// logger globale
	private static Logger log = LogManager.getLogger(TPResourceBundle.class.getName());


	/**
	 * return the text value for the input bundle key.
	 * If the key is missing or another exception occours "????" is returned.
	 * @param bundle
	 * @param key
	 * @return
	 */
	public static String get(ResourceBundle bundle, String key) {
		// Any exception, including a null bundle, leads to a lookup of the same key in the default
		// bundle. A key missing there too gives MISSING_RESOURCE. A null key makes getString throw
		// NullPointerException, which is not caught.
		String value;
		try {
			value = bundle.getString(key);
		}
		catch (Exception e) {
			//Generic exception: try to recovery searching the key in the default bundle
			try {
				// The recovery bundle is also resolved for the current TP locale.
				ResourceBundle recoveryBundle = ResourceBundle.getBundle(TPPath.PROPERTIES_DEFAULT, tpLocale);
				value = recoveryBundle.getString(key);
			} catch (MissingResourceException e2) {
				//definetly missing
				log.warning("Missing resource: " + key);
				value = MISSING_RESOURCE;
			}
		}
		return value;
	}


	/**
	 * Return the bundle for current language
	 * @param bundleName
	 * @return
	 */
	public static ResourceBundle getBundle(String bundleName) {
		return ResourceBundle.getBundle(bundleName, tpLocale);
	}

	/**
	 * Returns string value for bundle key (depending on current language).
	 * if the key is missing or another exception occours "????" is returned.
	 * @param bundleName
	 * @param key
	 * @return
	 */
	public static String get(String bundleName, String key) {
		String value;
		try {
			// The nested get already handles missing keys. The catch below only sees a bundle that
			// getBundle cannot find.
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName, tpLocale);	//recuperiamo la risorsa agganciata all'interfaccia
			value = get(bundle, key);
		}
		catch (MissingResourceException e) {
			//Bundle missing: try to recovery searching the key in the default bundle
			try {
				ResourceBundle recoveryBundle = ResourceBundle.getBundle(TPPath.PROPERTIES_DEFAULT, tpLocale);
				value = recoveryBundle.getString(key);
			} catch (MissingResourceException e2) {
				//definetly missing
				log.severe("Missing bundle and missing recovery resource: " + key);
				value = MISSING_RESOURCE;
			}
		}

		return value;
	}

	/**
	 * aggiunge ai listeners il passato oggetto implementante l'interfaccia LanguageListener;
	 * @param listener il listener da aggiungere
	 */
	public static void addLanguageListener( LanguageListener listener ) {
		// Duplicates are ignored, so a listener is notified at most once per change. contains
		// compares with equals.
		if (!languageListeners.contains(listener))
			languageListeners.add(listener);
	}

	/**
	 * rimuove dai listener il listener passato
	 * @param listener il listener da rimuovere
	 */
	public static void removeLanguageListener( LanguageListener listener ) {
		languageListeners.remove(listener);
	}

	/**
	 * invoca i metodi di cambio lingua dei listeners
	 * per ciascuno di essi
	 */
	public static void notifyLanguageListeners() {
		// Notification works on a copy, so listeners can add or remove themselves during
		// notification without ConcurrentModificationException.
		final Vector<LanguageListener> tempListener = (Vector<LanguageListener>) languageListeners.clone();
		for (final LanguageListener listener : tempListener) {
			// Each callback is posted to the Swing event thread. It runs after this method
			// returns, so this method can be called from any thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					listener.languageChanged();
				}
			});
		}
	}


	/**
	 * Restituisce l'oggetto Locale legato alle risorse.
	 * @return Locale il locale riferito alle risorse
	 */
	public static Locale getTpLocale() {
		return tpLocale;
	}

	/**
	 * Returns current country selected for TP
	 * @return
	 */
	public static String getCountry() {
		return tpLocale.getCountry();
	}

	/**
	 * Returns current language selected for TP
	 * @return
	 */
	public static String getLanguage() {
		return tpLocale.getLanguage();
	}

	/**
	 * Sets the locale for TP and notifies all the listeners to update themeselves to the new language
	 * @param lang
	 * @param country
	 */
	public static void setTpLocale(String lang, String country) {
		// country may be empty to select only a language.
		Locale newLocale = new Locale(lang, country);
		log.info("setTpLocale da "+tpLocale+" a "+ newLocale);
		// The JVM default locale is kept English whatever the TP language is. This keeps
		// default-locale formatting such as getDecimalFormat stable.
		final Locale prevLanguage = Locale.getDefault();
		if (prevLanguage != Locale.ENGLISH)
			Locale.setDefault(Locale.ENGLISH);

		// tpLocale is updated before notifying, so listeners reading getTpLocale see the new
		// value.
		tpLocale = newLocale;
		notifyLanguageListeners();
	}
}
