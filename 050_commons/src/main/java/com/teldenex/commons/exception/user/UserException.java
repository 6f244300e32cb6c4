package com.teldenex.commons.exception.user;

/**
 * Refusal of a user action: login, rights or locks.
 */
public class UserException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserException(String message) {
		super(message);
	}
}
