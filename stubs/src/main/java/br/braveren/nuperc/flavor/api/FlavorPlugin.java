// Stand-in for the Flavor host's API: the host application that loads this bundle is not available here.
package br.braveren.nuperc.flavor.api;

import java.util.Locale;

import org.osgi.framework.BundleActivator;

/**
 * A plugin of the Flavor host, started by the OSGi framework.
 */
public interface FlavorPlugin extends BundleActivator {

    public String getBundleId();

    public void refreshLanguage(Locale currentLocale);

}
