/*
 * Checked exception, so callers must catch or declare it; the second constructor keeps an
 * underlying cause.
 */
package com.teldenex.commons.exception;

/**
 * Breach of a domain rule.
 */
public class DomainException extends Exception {

	private static final long serialVersionUID = 1L;

	public DomainException(String message) {
		super(message);
	}

	public DomainException(String message, Throwable cause) {
		super(message, cause);
	}
}
