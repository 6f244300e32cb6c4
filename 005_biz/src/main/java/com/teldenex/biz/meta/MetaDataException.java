package com.teldenex.biz.meta;

/**
 * Failure while reading the meta data of a class.
 */
public class MetaDataException extends Exception {

	private static final long serialVersionUID = 538269354664766897L;

	public MetaDataException(String message) {
		super(message);
	}

	public MetaDataException(Throwable cause) {
		super(cause);
	}
}
