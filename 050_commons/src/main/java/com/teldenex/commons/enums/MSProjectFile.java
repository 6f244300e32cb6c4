package com.teldenex.commons.enums;

/**
 * MS Project file formats, with the file extension each is written with.
 */
public enum MSProjectFile {
	MPP("mpp"),
	MPX("mpx"),
	MPT("mpt"),
	MSPDI("xml");

	private final String extension;

	private MSProjectFile(String extension) {
		this.extension = extension;
	}

	/**
	 * The file extension, without the dot.
	 */
	public String getExtension() {
		return extension;
	}
}
