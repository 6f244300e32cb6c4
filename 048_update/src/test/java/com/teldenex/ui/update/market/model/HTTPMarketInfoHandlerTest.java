/*
 * Writes the market answer as UTF-8 bytes to a temporary file and reads it back through
 * HTTPMarketInfoHandler. A decoder other than UTF-8 would turn the two bytes of the accented
 * letter into other characters.
 */
package com.teldenex.ui.update.market.model;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The market server's item list, sent in UTF-8, is read with its accented names intact.
 */
public class HTTPMarketInfoHandlerTest {

	@Test
	public void accentedItemNamesAreReadIntact() throws Exception {
		File answer = File.createTempFile("market", ".xml");
		answer.deleteOnExit();
		Files.write(answer.toPath(), "<market><marketItem description=\"Mod\u00e9lisation\" p2=\"http://p2/site\"/></market>"
				.getBytes(StandardCharsets.UTF_8));

		// The trailing ? ends the base URL, and the handler appends its query after it.
		IMarketItem[] items = new HTTPMarketInfoHandler(answer.toURI() + "?").getMarketInfo("m1", "planner");
		assertEquals(1, items.length);
		assertEquals("Mod\u00e9lisation", items[0].getName());
		assertEquals("http://p2/site", items[0].getURL());
	}
}
