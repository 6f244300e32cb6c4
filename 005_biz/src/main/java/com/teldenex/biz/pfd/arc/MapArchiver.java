package com.teldenex.biz.pfd.arc;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>Description : </b> This implementation represents an archiver working with
 * a cache Map.
 * 
 * 
 */
public class MapArchiver extends Archiver<Map<String, byte[]>> {

	/**
	 * The constructor
	 */
	public MapArchiver() {
		super(new HashMap<String, byte[]>());
	}

	public byte[] readFile(String fileName) {
		return data.get(fileName);
	}

	public void write(Map<String, byte[]> files) {
		// Overwrites same names; null contents are stored, unlike the ZIP and directory archivers.
		this.data.putAll(files);
		this.files = null;
	}

	@Override
	String[] getFiles() {
		// Order is that of the HashMap and is not fixed.
		return this.data.keySet().toArray(new String[] {});
	}
}
