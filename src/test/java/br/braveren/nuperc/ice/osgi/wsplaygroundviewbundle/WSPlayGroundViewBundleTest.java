/*
 * Runs the bundle class's main outside any OSGi framework and checks that a visible frame titled
 * "WS Playground" appears, then disposes it so later frame scans skip it.
 */
package br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle;

import static org.junit.Assert.assertNotNull;

import java.awt.Frame;

import org.junit.Test;

public class WSPlayGroundViewBundleTest {

    @Test
    public void mainOpensTheWindowTitledWithTheBundleName() {
        WSPlayGroundViewBundle.main(new String[0]);

        Frame shown = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame.isVisible() && "WS Playground".equals(frame.getTitle())) {
                shown = frame;
            }
        }
        assertNotNull(shown);
        shown.dispose();
    }

}
