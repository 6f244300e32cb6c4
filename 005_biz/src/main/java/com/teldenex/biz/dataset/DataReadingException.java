package com.teldenex.biz.dataset;

/**
 * Failure while reading a data set (digester parsing).
 */
public class DataReadingException extends Exception {

	private static final long serialVersionUID = 7689556728856077216L;

	public DataReadingException(String message, Throwable cause) {
		super(message, cause);
	}
}
