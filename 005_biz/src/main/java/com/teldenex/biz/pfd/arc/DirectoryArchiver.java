package com.teldenex.biz.pfd.arc;

import com.teldenex.biz.pfd.CodecException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

/**
 * <b>Description : </b> This implementation represents an archiver working with
 * a file system directory.
 * 
 * 
 */
public class DirectoryArchiver extends Archiver<File[]> {

	/**
	 * The constructor, it requires one or two directory references. If one
	 * directory reference is provided, then the other will be set to the same
	 * value. In the case of two references provided, the first one should refer
	 * to the directory from which you want to read files and the second one the
	 * location you want to write to.
	 * 
	 * @param directories
	 *            the directory(ies) on which the archiver is applied.
	 */
	public DirectoryArchiver(File[] directories) {
		super(directories);
		// The check follows super() because that call must come first; only one or two directories
		// are accepted.
		if (directories.length < 1 || directories.length > 2)
			throw new IllegalArgumentException(
					"1 or 2, not " + directories.length);
	}

	/**
	 * Get the directory from which files can be read
	 * 
	 * @return input directory
	 */
	private File getInputDir() {
		return getData()[0];
	}

	/**
	 * Get the directory in which files can be written
	 * 
	 * @return output directory
	 */
	private File getOutputDir() {
		File[] files = getData();
		// With one directory, reads and writes share it, so write also clears the input.
		if (files.length == 1) {
			return files[0];
		} else {
			return files[1];
		}
	}

	@Override
	public byte[] readFile(String fileName) throws CodecException {
		byte[] sharedData = (byte[]) null;
		// Returns null when no file has this name. listFiles gives null if the input is not a
		// directory or cannot be listed, and the loop then throws.
		for (File file : getInputDir().listFiles()) {
			if (file.getName().equals(fileName)) {
				try {
					RandomAccessFile f = new RandomAccessFile(file, "r");
					try {
						sharedData = new byte[(int) f.length()];
						f.readFully(sharedData);
					} finally {
						f.close();
					}
				} catch (IOException e) {
					throw new CodecException(e);
				}
			}
		}

		return sharedData;
	}

	@Override
	public void write(Map<String, byte[]> files) throws CodecException {
		File dir = getOutputDir();
		this.files = null;
		// Empties the output first so it holds only the given files; delete results are ignored,
		// so non-empty subdirectories remain.
		for (File file : dir.listFiles()) {
			file.delete();
		}
		for (Map.Entry<String, byte[]> file : files.entrySet()) {
			if (file.getValue() == null)
				continue;
			File newFile = new File(dir, file.getKey());
			// No file? I create it
			try {
				newFile.createNewFile();
			} catch (IOException e) {
				throw new CodecException(
						"Unable to create a file ["
								+ newFile.getAbsolutePath() + "]", e);
			}
			// Write data
			try {
				// Mode "rw" does not truncate; the file is empty here only because the directory
				// was cleared above.
				RandomAccessFile f = new RandomAccessFile(newFile, "rw");
				try {
					f.write(file.getValue());
				} finally {
					f.close();
				}
			} catch (IOException e) {
				throw new CodecException("Unable to write in file [" + newFile.getAbsolutePath() + "]", e);
			}

		}
	}

	@Override
	String[] getFiles() {
		File dir = getInputDir();
		File[] tab = dir.listFiles();
		String[] files = new String[tab.length];
		for (int i = 0; i < tab.length; i++) {
			files[i] = tab[i].getName();
		}
		return files;
	}

}
