package com.teldenex.services.core.data.codec.context;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ZipArchiverTest {

	@Test
	public void fileWrittenAfterALookupIsFound() throws Exception {
		Map<String, byte[]> map = new HashMap<String, byte[]>();
		map.put("a", new byte[] { 1 });
		ZipArchiver arc = new ZipArchiver(null);
		arc.write(map);
		assertTrue(arc.checkFile("a"));

		map.put("b", new byte[] { 2 });
		arc.write(map);

		assertTrue(arc.checkFile("b"));
	}
}
