/*
 * Checks that validateDestination reduces an address to its host, dropping the scheme, port and
 * path, and returns a bare host unchanged.
 */
package br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void validateDestinationLeavesOnlyTheHost() {
        assertEquals("localhost", StringUtil.validateDestination("http://localhost:8080/service"));
        assertEquals("localhost", StringUtil.validateDestination("http://localhost/service"));
        assertEquals("localhost", StringUtil.validateDestination("localhost"));
    }

}
