/*
 * Checks that a File wrapping a temporary file replaces its content on each write, so a shorter
 * second write reads back alone.
 */
package com.teldenex.commons.io;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class FileTest {

	@Test
	public void contentIsReplacedAndReadBack() throws Exception {
		java.io.File tmp = java.io.File.createTempFile("filetest", ".bin");
		tmp.deleteOnExit();
		File f = new File(tmp);
		f.setContent(new byte[] { 1, 2, 3, 4 });
		f.setContent(new byte[] { 5, 6 });
		assertArrayEquals(new byte[] { 5, 6 }, f.getByteContent());
	}
}
