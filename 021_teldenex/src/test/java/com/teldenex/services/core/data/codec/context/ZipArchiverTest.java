/*
 * Tests the zip archivers. One test writes a ZipArchiver twice, with a lookup in between; the
 * other opens a StoredZipArchiver on truncated bytes and expects an UncheckedIOException.
 */
package com.teldenex.services.core.data.codec.context;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ZipArchiverTest {

	@Test
	public void fileWrittenAfterALookupIsFound() throws Exception {
		Map<String, byte[]> map = new HashMap<String, byte[]>();
		map.put("a", new byte[] { 1 });
		ZipArchiver arc = new ZipArchiver(null);
		arc.write(map);
		// This lookup comes before the second write, so the test checks that an entry added by
		// that later write is still found after a lookup has already taken place.
		assertTrue(arc.checkFile("a"));

		map.put("b", new byte[] { 2 });
		arc.write(map);

		assertTrue(arc.checkFile("b"));
	}

	@Test(expected = UncheckedIOException.class)
	public void archiveCutInsideAnEntryFailsToOpen() throws Exception {
		byte[] content = new byte[4096];
		// Random bytes from a fixed seed hardly compress, so the one entry stays large. Cutting
		// the archive at half its length therefore lands inside that entry's data.
		new Random(1).nextBytes(content);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(bos);
		zos.putNextEntry(new ZipEntry("a"));
		zos.write(content);
		zos.close();
		byte[] zip = bos.toByteArray();

		new StoredZipArchiver(Arrays.copyOf(zip, zip.length / 2));
	}
}
