package com.teldenex.biz.pfd.arc;

import com.teldenex.biz.pfd.CodecException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <b>Description : </b> This class is the basic handler of the PFD archiving
 * 
 * 
 * 
 * @param <E>
 *            the type of the underlying data
 */
public abstract class Archiver<E> {

	/** Logger */
	public static final Logger logger = Logger.getLogger(Archiver.class);

	/** The archive's data */
	protected E data;
	
	/** File list for this archive, listed on first use; write sets it back to null */
	protected List<String> files = null;

	/**
	 * Constructor
	 * 
	 * @param data
	 *            The underlying data.
	 */
	protected Archiver(E data) {
		// Subclasses may replace data later, for example on write.
		this.data = data;
	}

	/**
	 * Getter for the underlying data
	 * 
	 * @return the data of the archive
	 */
	public E getData() {
		return this.data;
	}

	/**
	 * Read a file contained in the archive.
	 * 
	 * @param fileName
	 *            the name of the file contained in the archive
	 * @return the content of the file
	 * @throws CodecException
	 *             thrown if some error occurs while reading
	 */
	public abstract byte[] readFile(String fileName) throws CodecException;

	/**
	 * Write files to the archive.
	 * 
	 * @param files
	 *            a map containing the files in the following format (file name,
	 *            file content).
	 * @throws CodecException
	 *             thrown if some error occurs while writing
	 */
	public abstract void write(Map<String, byte[]> files) throws CodecException;

	/**
	 * Check if the specified file exists in the archive
	 * 
	 * @param fileName
	 *            name of the file
	 * @return file existence in archive
	 */
	public boolean checkFile(String fileName) {
		return getFileNames().contains(fileName);
	}

	/**
	 * Getter for the fileNames of the archive
	 * 
	 * @return file list
	 */
	public List<String> getFileNames() {
		// The list is built on the first call and kept until a write resets it. Arrays.asList gives
		// a fixed-size list.
		if (files == null) {
			files = Arrays.asList(getFiles());
		}

		return files;
	}

	/**
	 * Get the file names contained in the current archive
	 * 
	 * @return an array containing the file names
	 */
	abstract String[] getFiles();
	
	/**
	 * Clear the content of this archiver.
	 */
	public void clear() {
	}
}
