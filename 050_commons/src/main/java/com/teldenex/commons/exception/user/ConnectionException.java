package com.teldenex.commons.exception.user;

/**
 * The user is already connected.
 */
public class ConnectionException extends UserException {

	private static final long serialVersionUID = 1L;

	public ConnectionException() {
		super("User already connected");
	}
}
