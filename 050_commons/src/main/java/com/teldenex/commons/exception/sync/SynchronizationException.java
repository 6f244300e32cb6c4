package com.teldenex.commons.exception.sync;

/**
 * The local copy of an object no longer matches the stored one.
 */
public class SynchronizationException extends Exception {

	private static final long serialVersionUID = 1L;

	public SynchronizationException(String message) {
		super(message);
	}
}
