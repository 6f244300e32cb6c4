package com.teldenex.commons.exception.user;

/**
 * Failed login: unknown login or wrong password.
 */
public class AuthentificationException extends UserException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param unknownLogin
	 *            true for an unknown login, false for a wrong password
	 */
	public AuthentificationException(boolean unknownLogin) {
		super(unknownLogin ? "Unknown login" : "Wrong password");
	}
}
