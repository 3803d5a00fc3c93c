/*
 * Holds shared string constants: four keys naming bundle properties such as name, version and id,
 * plus the operation name used for submitting.
 */
package br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle.util;

/**
 * This interface defines a set of constants values.
 *
 */
public interface IConstants {
	
	public static final String BUNDLE_PROPERTY_NAME = "name";
	public static final String BUNDLE_PROPERTY_COPYRIGHT = "copyright";
	public static final String BUNDLE_PROPERTY_VERSION = "version";
	public static final String BUNDLE_PROPERTY_ID = "bundleId";
	
	public static final String OPERATION_SUBMIT = "submit";

}
