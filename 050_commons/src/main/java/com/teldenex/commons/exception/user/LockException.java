package com.teldenex.commons.exception.user;

import org.joda.time.DateTime;

/**
 * The object is locked by another user.
 */
public class LockException extends UserException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param label
	 *            label of the locked object
	 * @param user
	 *            name of the user holding the lock
	 * @param date
	 *            when the lock was taken
	 */
	public LockException(String label, String user, DateTime date) {
		super("'" + label + "' is locked by " + user + " since " + date);
	}
}
