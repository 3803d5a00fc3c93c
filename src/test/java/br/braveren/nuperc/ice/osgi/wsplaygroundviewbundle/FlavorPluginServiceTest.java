/*
 * Starts an embedded OSGi framework and the bundle before each test through FlavorHost, then
 * checks the registered plugin service: its properties and its removal when the bundle stops, a
 * query sent from its frame to a local SubmitService, and the relabelling of an open frame by
 * refreshLanguage. Frames are found by scanning all AWT frames for a visible one, so the tests
 * that open a frame dispose it.
 */
package br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.braveren.nuperc.flavor.FlavorHost;
import br.braveren.nuperc.flavor.api.FlavorPlugin;
import br.braveren.nuperc.flavor.api.view.JFrame.FlavorViewFramePlugin;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

import soapinterop.SubmitService;

/**
 * The bundle in Apache Felix, started as the host example starts it.
 */
public class FlavorPluginServiceTest {

    private Framework framework;
    private FlavorViewFramePlugin plugin;

    @Before
    public void startTheBundle() throws Exception {
        framework = FlavorHost.startFramework();
        // A reference: location makes Felix use the target/classes directory in place, so the
        // bundle must be compiled there first.
        plugin = FlavorHost.startPlugin(framework, "reference:" + new File("target/classes").toURI());
    }

    @After
    public void stopTheFramework() throws Exception {
        framework.stop();
        // Framework.stop only begins the shutdown; waiting up to 10000 ms lets it end before the
        // next test starts a new framework.
        framework.waitForStop(10000);
    }

    @Test
    public void startRegistersThePluginServiceAndStopRemovesIt() throws Exception {
        BundleContext context = framework.getBundleContext();
        ServiceReference reference = context.getServiceReference(FlavorPlugin.class.getName());
        assertEquals("WS Playground", reference.getProperty("name"));
        assertEquals("WS Playground - Copyright (c) NUPERC", reference.getProperty("copyright"));
        // 0.1 is boxed to a Double, so the property must be a Double of that value; a Float or
        // String would not be equal.
        assertEquals(0.1, reference.getProperty("version"));
        assertEquals("WSPlayGroundViewBundle", reference.getProperty("bundleId"));

        // Stopping the bundle that registered the service unregisters it, so the lookup afterwards
        // returns null.
        reference.getBundle().stop();
        assertNull(context.getServiceReference(FlavorPlugin.class.getName()));
    }

    @Test
    public void theOpenWindowSendsQueriesWhileTheFrameworkRuns() throws Exception {
        Frame frame = openFrame();
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // to build the URL.
        HttpServer service = SubmitService.start(0);
        try {
            String response = new PnlWSPlayGroundViewTest().request(frame,
                    "http://localhost:" + service.getAddress().getPort() + "/", "<query/>");
            assertTrue(response, response.contains("<ns:submitResponse"));
        } finally {
            service.stop(0);
            frame.dispose();
        }
    }

    @Test
    public void refreshLanguageRelabelsTheOpenWindow() {
        Frame frame = openFrame();
        plugin.refreshLanguage(new Locale("pt", "BR"));
        assertTrue(textsIn(frame).containsAll(Arrays.asList("Endereço do serviço:", "Requisitar", "Consulta (XML)", "Resposta")));
        plugin.refreshLanguage(Locale.ENGLISH);
        assertTrue(textsIn(frame).containsAll(Arrays.asList("Service address:", "Request", "Query (XML)", "Response")));
        frame.dispose();
    }

    /**
     * Returns the visible frame found last in Frame.getFrames order, or null if none is visible;
     * any other frame left visible in the JVM could be returned instead.
     */
    private Frame openFrame() {
        plugin.openFrame();
        Frame frame = null;
        for (Frame each : Frame.getFrames()) {
            if (each.isVisible()) {
                frame = each;
            }
        }
        return frame;
    }

    /**
     * Labels and buttons are containers too, but the else-if chain stops at them; every other
     * container is searched recursively, so texts nested at any depth are collected.
     */
    private static Set<String> textsIn(Container container) {
        Set<String> texts = new HashSet<String>();
        for (Component component : container.getComponents()) {
            if (component instanceof JLabel) {
                texts.add(((JLabel) component).getText());
            } else if (component instanceof AbstractButton) {
                texts.add(((AbstractButton) component).getText());
            } else if (component instanceof Container) {
                texts.addAll(textsIn((Container) component));
            }
        }
        return texts;
    }

}
