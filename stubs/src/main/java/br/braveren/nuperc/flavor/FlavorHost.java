// Stand-in for the Flavor host, the OSGi desktop application that loads this bundle: it only starts
// Apache Felix embedded, installs and starts the bundle at the location given as its argument, and
// opens the frame of the FlavorPlugin service that the bundle registers.
package br.braveren.nuperc.flavor;

import br.braveren.nuperc.flavor.api.FlavorPlugin;
import br.braveren.nuperc.flavor.api.view.JFrame.FlavorViewFramePlugin;

import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

public class FlavorHost {

    public static Framework startFramework() throws BundleException {
        Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        // the bundle sees the class path: Axis, JDOM and the host's API
        config.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
        config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
        // on Java 9 and later Felix 3.2.2's URL handlers can't reach the JDK's own, and http:// stops working
        config.put("felix.service.urlhandlers", "false");
        Framework framework = new Felix(config);
        framework.start();
        return framework;
    }

    public static FlavorViewFramePlugin startPlugin(Framework framework, String location) throws BundleException {
        BundleContext context = framework.getBundleContext();
        context.installBundle(location).start();
        ServiceReference reference = context.getServiceReference(FlavorPlugin.class.getName());
        return (FlavorViewFramePlugin) context.getService(reference);
    }

    public static void main(String[] args) throws BundleException {
        startPlugin(startFramework(), args[0]).openFrame();
    }

}
