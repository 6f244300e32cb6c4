package com.teldenex.biz.google;

/**
 * Failure while talking to the Google spreadsheet service.
 */
public class GoogleException extends Exception {

	private static final long serialVersionUID = 3102255928910445127L;

	public GoogleException(String message) {
		super(message);
	}

	public GoogleException(String message, Throwable cause) {
		super(message, cause);
	}
}
