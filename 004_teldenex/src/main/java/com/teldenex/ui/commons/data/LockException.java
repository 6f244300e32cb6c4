/*
 * Checked exception raised when a file lock cannot be acquired.
 */
package com.teldenex.ui.commons.data;

@SuppressWarnings("serial")
public class LockException extends Exception {
	public LockException(final String message) {
		super(message);
	}
}
