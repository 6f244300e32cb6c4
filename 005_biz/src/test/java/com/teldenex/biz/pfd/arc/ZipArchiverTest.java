package com.teldenex.biz.pfd.arc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ZipArchiverTest {

	@Test
	public void fileWrittenAfterALookupIsFound() throws Exception {
		Map<String, byte[]> map = new HashMap<String, byte[]>();
		map.put("a", new byte[] { 1 });
		ZipArchiver arc = new ZipArchiver(map);
		assertTrue(arc.checkFile("a"));

		map.put("b", new byte[] { 2 });
		arc.write(map);

		assertTrue(arc.checkFile("b"));
		assertArrayEquals(new byte[] { 2 }, arc.readFile("b"));
	}
}
