package com.teldenex.services.core.exception;

/**
 * Failure of the services core: a business object, its persistence or one of the codecs could not
 * do what it was asked.
 */
public class CoreException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CoreException(String message) {
		super(message);
	}

	public CoreException(Throwable cause) {
		super(cause);
	}

	public CoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
