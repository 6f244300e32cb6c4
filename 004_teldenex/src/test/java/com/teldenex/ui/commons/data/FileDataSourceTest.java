package com.teldenex.ui.commons.data;

import java.io.File;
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
		new FileDataSource(file.getPath());
	}
}
