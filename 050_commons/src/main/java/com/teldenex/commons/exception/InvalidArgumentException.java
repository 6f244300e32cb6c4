package com.teldenex.commons.exception;

/**
 * An argument value that the called operation refuses.
 */
public class InvalidArgumentException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidArgumentException(String message) {
		super(message);
	}
}
