/*
 * Checks that opening a file that is already open in the same process fails with LockException,
 * and that StorageUtils.getByteContent reads a stream to its end.
 */
package com.teldenex.ui.commons.data;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileDataSourceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test(expected = LockException.class)
	public void fileAlreadyOpenInTheProgramFailsWithLockException() throws Exception {
		File file = folder.newFile("plan.pfd");
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		new FileDataSource(file.getPath());
		// The first source is never closed, so this second open on the same path must throw.
		new FileDataSource(file.getPath());
	}

	@Test
	public void streamThatReadsInPartsIsReadToItsEnd() throws Exception {
		// A SequenceInputStream read returns bytes from only one inner stream, so a single read
		// would stop after the 100-byte head.
		byte[] head = new byte[100], tail = new byte[20000];
		tail[19999] = 7;
		byte[] all = new byte[20100];
		// 100 + 20000 = 20100 bytes; the 7 at the last index shows that the tail was read
		// completely.
		all[20099] = 7;
		assertArrayEquals(all, StorageUtils.getByteContent(new SequenceInputStream(
				new ByteArrayInputStream(head), new ByteArrayInputStream(tail))));
	}
}
