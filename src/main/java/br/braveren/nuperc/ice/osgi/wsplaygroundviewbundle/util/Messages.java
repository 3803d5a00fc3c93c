/*
 * Looks up localized text by key from one resource bundle family, reloading the bundle for the
 * current locale on every lookup so a locale set later takes effect.
 */
package br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle.util;

import br.braveren.nuperc.flavor.internationalization.MainLanguage;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	
	private static final String BUNDLE_NAME = "br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle.util.messages";

	private static Locale currentLocale = MainLanguage.getMainLocale();

	private static ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
		
	}

	private static ResourceBundle getResourceBundle() { 
		RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, currentLocale);
	
		return RESOURCE_BUNDLE;
	}
	
	public static void setCurrentLocale(Locale currentLocale) {
		Messages.currentLocale = currentLocale;
	}

	public static String getString(String key) {
		try {
			return getResourceBundle().getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key wrapped in exclamation marks, so "title" becomes
			// "!title!", instead of throwing.
			return '!' + key + '!';
		}
	}
	
}
