package br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle;

/**
 * Ancora para localizar os recursos do bundle. 
 */
public class ResourceAnchor {
    
    /**
     * Only this class's loader is used, to find bundle resources.
     */
    public ResourceAnchor(){}
    
}
