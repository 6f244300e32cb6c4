/*
 * Checks that md5 gives the upper-case hex MD5 of a known input, and that toXML returns a DOM
 * whose root attributes can be read.
 */
package com.teldenex.rcp.simulations.ui.dialogs.update;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UpdateHelperTest {

	@Test
	public void md5IsThe32HexDigitsOfTheDigest() {
		// "abc" is the standard MD5 test input with this well-known digest.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", UpdateHelper.md5("abc"));
	}

	@Test
	public void toXMLParsesTheServerAnswer() throws Exception {
		assertEquals("2.1", UpdateHelper.toXML("<update version=\"2.1\" updateAvailable=\"true\">notes</update>")
				.getDocumentElement().getAttribute("version"));
	}
}
