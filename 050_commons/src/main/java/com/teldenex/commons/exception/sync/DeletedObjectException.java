package com.teldenex.commons.exception.sync;

/**
 * The object was deleted from the store.
 */
public class DeletedObjectException extends SynchronizationException {

	private static final long serialVersionUID = 1L;

	public DeletedObjectException(String id) {
		super("Object " + id + " has been deleted");
	}
}
