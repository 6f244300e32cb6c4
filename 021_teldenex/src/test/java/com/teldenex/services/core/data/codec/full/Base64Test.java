/*
 * Checks Base64 in three ways: gzip-compressed XML comes back unzipped from decode, plain bytes
 * survive a round trip, and a malformed input decodes to null.
 */
package com.teldenex.services.core.data.codec.full;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64Test {

	@Test
	public void gzippedTextIsUnzippedWhenDecodedAndBrokenInLines() {
		// Two hundred task elements make the text long enough that the encoded output spans
		// several lines, and each of those lines is checked against the 76-character limit.
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><data>");
		for (int i = 0; i < 200; i++) {
			sb.append("<task id=\"T-").append(i).append("\"/>");
		}
		byte[] xml = sb.append("</data>").toString().getBytes(StandardCharsets.UTF_8);

		String text = Base64.encodeBytes(xml, Base64.GZIP);

		for (String line : text.split("\n")) {
			assertTrue(line.length() <= 76);
		}
		// decode takes no option here, yet it must give back the original XML bytes, so it has to
		// detect and undo the gzip step on its own.
		assertArrayEquals(xml, Base64.decode(text));
	}

	@Test
	public void plainDataIsDecodedAsItIs() {
		assertArrayEquals("abc".getBytes(StandardCharsets.US_ASCII), Base64.decode(Base64.encodeBytes("abc".getBytes(StandardCharsets.US_ASCII), 0)));
		assertEquals("YWJj", Base64.encodeBytes("abc".getBytes(StandardCharsets.US_ASCII), 0));
	}

	@Test
	public void badPaddingGivesNull() {
		// Four characters already make a complete group, so the trailing padding character makes
		// the input malformed.
		assertNull(Base64.decode("YWJj="));
	}
}
