/*
 * Checks the message bundles: every key in KEYS must resolve through Messages and be present in
 * the properties file of each tested language itself, and an unknown key must come back wrapped in
 * exclamation marks.
 */
package br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.junit.Test;

public class MessagesTest {

    private static final String[] KEYS = { "MakeRequest.request.invoke.exception",
            "MakeRequest.request.not.soap.vector.error", "MakeRequest.request.null.object.error",
            "MakeRequest.request.null.input.fields", "MakeRequest.notify.error", "PnlWSPlayGroundView.text.pane.wait",
            "PnlWSPlayGroundView.label.service.address", "PnlWSPlayGroundView.text.service.address.tooltip",
            "PnlWSPlayGroundView.button.request", "PnlWSPlayGroundView.label.query",
            "PnlWSPlayGroundView.label.response", "WSPlayGroundViewBundle.bundle.copyright",
            "WSPlayGroundViewBundle.bundle.name", "WSPlayGroundViewBundle.bundle.info.msg",
            "WSPlayGroundViewBundle.bundle.info.title", "WSPlayGroundViewBundle.bundle.stopped",
            "WSPlayGroundViewBundle.frame.title", "WSPlayGroundViewBundle.help.title",
            "WSPlayGroundViewBundle.help.description" };

    @Test
    public void everyKeyTheCodeReadsResolvesInEachLanguage() {
        for (Locale locale : new Locale[] { Locale.ENGLISH, new Locale("pt", "BR") }) {
            // The locale is static state of Messages, so it is set back to English at the end for
            // the other tests.
            Messages.setCurrentLocale(locale);
            // the language's own file, not only its fallback, holds each key
            PropertyResourceBundle own = (PropertyResourceBundle) ResourceBundle.getBundle(
                    "br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle.util.messages", locale);
            for (String key : KEYS) {
                // A missing key would come back as !key!, as the last test shows; the char plus
                // String here concatenates.
                assertNotEquals(key, '!' + key + '!', Messages.getString(key));
                // handleGetObject looks only in this bundle and not in its parent, so a key
                // present only in the fallback file fails here.
                assertNotNull(locale + " " + key, own.handleGetObject(key));
            }
        }
        Messages.setCurrentLocale(Locale.ENGLISH);
    }

    @Test
    public void anUnknownKeyComesBackMarked() {
        assertEquals("!no.such.key!", Messages.getString("no.such.key"));
    }

}
