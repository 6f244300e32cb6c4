package com.teldenex.services.persistence.exception;

/**
 * Failure of the persistence layer (a store, a transaction or a query). Unchecked: the DAO
 * setters declare it, and the transactions keep it in a RuntimeException variable.
 */
public class PersistenceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PersistenceException() {
		super();
	}

	public PersistenceException(String message) {
		super(message);
	}

	public PersistenceException(Throwable cause) {
		super(cause);
	}
}
