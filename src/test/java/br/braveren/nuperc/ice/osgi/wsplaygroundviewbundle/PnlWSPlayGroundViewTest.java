/*
 * Drives the playground panel as a user would: request finds the address field, the query and
 * response panes and the request button by walking the component tree, fills in the fields,
 * clicks, and polls the response pane until the answer has settled. One test checks the
 * pretty-printed echo from a local SubmitService, the other the error text for an empty address;
 * FlavorPluginServiceTest reuses request on a whole frame.
 */
package br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle.util.Messages;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.Test;

import soapinterop.SubmitService;

/**
 * Sends queries the way a user does: fills in the panel and clicks its button.
 */
public class PnlWSPlayGroundViewTest {

    /**
     * Set by find on each request call; each stays null if the tree holds no matching component.
     */
    private JTextField addressField;
    private JTextPane queryPane;
    private JTextPane responsePane;
    private JButton button;

    @Test
    public void aQueryComesBackPrettyPrintedFromTheService() throws Exception {
        HttpServer service = SubmitService.start(0);
        try {
            // SubmitService's context is "/", which matches every path, so /playground reaches it
            // too.
            String response = request(new PnlWSPlayGroundView(),
                    "http://localhost:" + service.getAddress().getPort() + "/playground",
                    "<query><item>first</item><item>second</item></query>");
            // Only the submitResponse element comes back, indented by two spaces, after a leading
            // newline and before two trailing ones.
            assertEquals("\n<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<ns:submitResponse xmlns:ns=\"http://soapinterop.org/\">\n"
                    + "  <query>\n"
                    + "    <item>first</item>\n"
                    + "    <item>second</item>\n"
                    + "  </query>\n"
                    + "</ns:submitResponse>\n\n", response);
        } finally {
            service.stop(0);
        }
    }

    @Test
    public void anEmptyAddressShowsTheErrorText() throws Exception {
        String response = request(new PnlWSPlayGroundView(), "", "<query/>");
        assertTrue(response, response.startsWith("\nError while making the request:\njava.net.MalformedURLException"));
    }

    String request(Container view, String address, String query) throws InterruptedException {
        find(view);
        addressField.setText(address);
        queryPane.setText(query);
        button.doClick();
        // the answer replaces the wait text, set by another thread: wait until it stays
        String wait = Messages.getString("PnlWSPlayGroundView.text.pane.wait");
        String text = wait;
        // Up to 300 polls 100 ms apart, about 30 s: the loop ends once the text read is not the
        // wait text and the pane still holds it at the next check, 100 ms later; on timeout the
        // last read is returned, possibly the wait text itself.
        for (int i = 0; i < 300 && (text.equals(wait) || !text.equals(responsePane.getText())); i++) {
            text = responsePane.getText();
            Thread.sleep(100);
        }
        // JDOM's pretty format ends its lines with \r\n
        return text.replace("\r\n", "\n");
    }

    /**
     * A text field, a button labelled with the current locale's request text and text panes are
     * matched before the container case, so their insides are not searched; a Monospaced pane is
     * taken as the response, any other as the query.
     */
    private void find(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTextField) {
                addressField = (JTextField) component;
            } else if (component instanceof JButton && ((JButton) component).getText().equals(
                    Messages.getString("PnlWSPlayGroundView.button.request"))) {
                button = (JButton) component;
            } else if (component instanceof JTextPane) {
                if ("Monospaced".equals(component.getFont().getName())) {
                    responsePane = (JTextPane) component;
                } else {
                    queryPane = (JTextPane) component;
                }
            } else if (component instanceof Container) {
                find((Container) component);
            }
        }
    }

}
