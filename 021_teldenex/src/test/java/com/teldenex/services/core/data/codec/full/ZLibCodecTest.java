/*
 * Checks that ZLibCodec.decodeXML gives back, byte for byte, what encodeXML produced from a
 * one-element XML document.
 */
package com.teldenex.services.core.data.codec.full;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ZLibCodecTest {

	@Test
	public void shortXmlIsDecodedAsItWasEncoded() throws Exception {
		byte[] xml = "<?xml version=\"1.0\"?><data/>".getBytes(StandardCharsets.UTF_8);
		ZLibCodec codec = new ZLibCodec();
		assertArrayEquals(xml, codec.decodeXML(codec.encodeXML(xml)));
	}
}
