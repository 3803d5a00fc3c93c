// Stand-in for the Flavor host's API: the host application that loads this bundle is not available here.
package br.braveren.nuperc.flavor.api.view.JFrame;

import br.braveren.nuperc.flavor.api.FlavorPlugin;

/**
 * A Flavor plugin that shows its view in a frame of its own.
 */
public interface FlavorViewFramePlugin extends FlavorPlugin {

    public void openFrame();

}
