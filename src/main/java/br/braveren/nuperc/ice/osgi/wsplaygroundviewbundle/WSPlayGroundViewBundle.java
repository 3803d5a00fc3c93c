/*
 * OSGi bundle entry point that publishes this object as a FlavorPlugin service and hosts the
 * playground panel in its own frame. start registers the service with descriptive properties and
 * builds the frame hidden and centered; openFrame shows it, closeFrame disposes it, and stop
 * withdraws the registration. refreshLanguage switches the Messages locale and asks the panel to
 * reload its texts. main builds and shows the frame directly, without any OSGi registration.
 */
package br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle;

import br.braveren.nuperc.flavor.api.FlavorPlugin;
import br.braveren.nuperc.flavor.api.view.JFrame.FlavorViewFramePlugin;
import br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle.util.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceRegistration;

public class WSPlayGroundViewBundle implements FlavorViewFramePlugin {

    /**
     * Handle obtained in start and used by stop to unregister; it stays null if start never ran.
     */
    private ServiceRegistration reg;
    /**
     * Built by buildFrame; openFrame and refreshLanguage expect it to exist, so start or main must
     * run first.
     */
    private JFrame frame;

    public static final String BUNDLE_ID = "WSPlayGroundViewBundle";
    
    public WSPlayGroundViewBundle() {
    }

    public String getCopyright() {
        return Messages.getString("WSPlayGroundViewBundle.bundle.copyright");
    }

    public String getName() {
        return Messages.getString("WSPlayGroundViewBundle.bundle.name");
    }

    public double getVersion() {
        return 0.1;
    }

    public void showInfo() {
        JOptionPane.showMessageDialog(null, Messages.getString("WSPlayGroundViewBundle.bundle.info.msg"),
                Messages.getString("WSPlayGroundViewBundle.bundle.info.title"), JOptionPane.INFORMATION_MESSAGE);
    }

    public void start(BundleContext bc) throws BundleException {
        System.out.println(getCopyright());

        // These properties describe the plugin to consumers of the service; the version is stored
        // boxed as the Double 0.1.
        Properties props = new Properties();
        props.put("name", getName());
        props.put("copyright", getCopyright());
        props.put("version", new Double(getVersion()));
        props.put("bundleId", getBundleId());

        // Registered under the FlavorPlugin interface name, so lookups by that interface find this
        // object.
        reg = bc.registerService(FlavorPlugin.class.getName(), this, props);

        buildFrame();
    }

    private void buildFrame() {
        frame = new JFrame();
        frame.setTitle(getName());
        PnlWSPlayGroundView panel = new PnlWSPlayGroundView();
        frame.setLayout(new BorderLayout());
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        
        // pack sizes the frame from the panel's preferred sizes, which the centering below depends
        // on.
        frame.pack();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Centers the frame: a 1920 by 1080 screen and a 700 by 430 frame give x = 610 and y =
        // 325.
        int x = (int) ((screenSize.getWidth() - frame.getWidth()) / 2);
        int y = (int) ((screenSize.getHeight() - frame.getHeight()) / 2);

        frame.setLocation(x, y);

    }

    public void stop(BundleContext bc) throws BundleException {
        if (reg != null) {
            reg.unregister();
        }
        System.out.println(getName() + Messages.getString("WSPlayGroundViewBundle.bundle.stopped"));
    }

    public void openFrame() {
        frame.setVisible(true);
    }

    public int getHeight() {
        return 300;
    }

    public int getWidth() {
        return 600;
    }

    public String getTitle() {
        return Messages.getString("WSPlayGroundViewBundle.frame.title");
    }

    public void printHelp() {
        System.out.println(Messages.getString("WSPlayGroundViewBundle.help.title"));
        System.out.println(Messages.getString("WSPlayGroundViewBundle.help.description"));
    }

    public ImageIcon getIcon() {
        // The icon is resolved through the class loader of ResourceAnchor, so the path is relative
        // to that loader's resource root.
        ClassLoader cl = ResourceAnchor.class.getClassLoader();
        URL iconURL = cl.getResource("images/bundle-icon.png");
        return new ImageIcon(iconURL);
    }

    public void closeFrame() {
        if (frame != null) {
            frame.dispose();
        }
    }

    public static void main(String[] args) {
        WSPlayGroundViewBundle bundle = new WSPlayGroundViewBundle();
        bundle.buildFrame();
        bundle.openFrame();
    }

    @Override
    public String getBundleId() {
        return BUNDLE_ID;
    }

    @Override
    public void refreshLanguage(Locale currentLocale) {
        Messages.setCurrentLocale(currentLocale);
        
        // Only the first panel found in the content pane is refreshed; the loop stops there.
        Container container = frame.getContentPane();
        Component[] components = container.getComponents();
        
        for (Component component : components) {
            if (component instanceof PnlWSPlayGroundView){
                PnlWSPlayGroundView panel = (PnlWSPlayGroundView)component;
                panel.refreshText();
                break;
            }
        }
    }

}
