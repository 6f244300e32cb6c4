package com.teldenex.commons.io;

import java.io.IOException;
import java.nio.file.Files;

/**
 * A file read or written as a whole.
 */
public class File {

	private final java.io.File file;

	public File(java.io.File file) {
		this.file = file;
	}

	public java.io.File getInnerFile() {
		return file;
	}

	/**
	 * @return the whole content of the file
	 */
	public byte[] getByteContent() throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/**
	 * Replaces the content of the file by the given bytes, creating the file if needed.
	 */
	public void setContent(byte[] content) throws IOException {
		Files.write(file.toPath(), content);
	}
}
