/*
 * Checked exception for storage failures, carrying only a message.
 */
package com.teldenex.rcp.simulations.storage.file.core;

public class StorageException extends Exception {
	public StorageException(final String message) {
		super(message);
	}
}
