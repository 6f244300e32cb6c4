/*
 * Checks that PfdUtils.updateVersion rewrites only the version attribute of a UTF-8 header and
 * leaves every other byte unchanged, even when a multi-byte character sits at the header's end.
 */
package com.teldenex.biz.pfd;

import static org.junit.Assert.assertArrayEquals;

import com.teldenex.biz.pfd.version.Version;

import org.junit.Test;

public class PfdUtilsTest {

	@Test
	public void updateVersionKeepsTheOtherHeaderBytes() throws Exception {
		// the "é" of the name straddles the 100th byte, the end of the header
		String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><data version=\"%s\" name=\"";
		StringBuilder name = new StringBuilder();
		// All characters before the é are ASCII, so after this loop the é starts at byte index 99
		// and its second byte is at 100. Because "4.1" and "4.3" have the same length, the
		// expected bytes line up one to one.
		while (String.format(head, "4.1").length() + name.length() < 99) {
			name.append('a');
		}
		String text = head + name + "\u00e9t\u00e9\"></data>";

		byte[] updated = PfdUtils.updateVersion(String.format(text, "4.1").getBytes("UTF-8"), Version.V4_3);

		assertArrayEquals(String.format(text, "4.3").getBytes("UTF-8"), updated);
	}
}
