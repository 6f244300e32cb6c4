/*
 * Checks that NetRequest.encode keeps parameter order, writes spaces as +, and percent-escapes
 * UTF-8 bytes and the & and = signs, and that an address without a scheme is refused.
 */
package com.teldenex.commons.net;

import static org.junit.Assert.assertEquals;

import java.net.MalformedURLException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class NetRequestTest {

	@Test
	public void parametersAreUrlEncoded() {
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("name", "Jean Dupré");
		p.put("mail", "a&b=c");
		assertEquals("name=Jean+Dupr%C3%A9&mail=a%26b%3Dc", NetRequest.encode(p));
	}

	@Test(expected = MalformedURLException.class)
	public void badAddressIsRefused() throws Exception {
		new NetRequest("nowhere", NetRequest.Method.GET, new LinkedHashMap<String, String>());
	}
}
