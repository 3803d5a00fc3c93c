/*
 * Static helpers that cut a destination address down to its host and map null to an empty string.
 */
package br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle.util;

public class StringUtil {
	
	// Strips the "http://" prefix, the port and the path, leaving only the host
	public static String validateDestination (String dest ) {
		String remove = "http://";
		if (dest.contains(remove)) {
			dest = removeCondition(dest, remove, false);
		}
		if (dest.contains(":")) {
			dest = removeCondition(dest, ":", true);
		}
		
		if (dest.contains("/")) {
			dest = removeCondition(dest, "/", true);
		}
		
		return dest;
		
	}
	
	
	
	/**
	 * Handles only the first match: at index zero just the condition is dropped; elsewhere
	 * removeAll keeps only the text before it.
	 */
	private static String removeCondition(String dest, String condition, boolean removeAll) {
		String aux;
		int i = dest.indexOf(condition);
		int size = condition.length();
		if (i==0) {
			dest = dest.substring(size);
		} else {
			aux = dest.substring(0, i);
			if (!removeAll && (i+size) < dest.length()) {
				aux += dest.substring(i+size, dest.length());
				dest = aux;
			} else {
				dest = aux;
			}
		}
		
		return dest;
	}
	
	public static String isNotNull(String string) {
		if (string==null) {
			string = "";
		}
		return string;
	}

}
