/*
 * Receives progress text from a running deletion; the deletion job uses it to rename itself.
 */
package com.teldenex.services.core.mo.delete;

public interface DeletionListener {

	/**
	 * Called for each registered listener by fireStatus, for example with "deleting components".
	 */
	void statusChanged(String status);
}
