// Stand-in for the Flavor host's API: the host application that loads this bundle is not available here.
package br.braveren.nuperc.flavor.internationalization;

import java.util.Locale;

/**
 * The main language of the Flavor host: here, the JVM's default locale.
 */
public class MainLanguage {

    public static Locale getMainLocale() {
        return Locale.getDefault();
    }

}
