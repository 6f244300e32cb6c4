package com.teldenex.services.core.mo.clone;

/**
 * An interface for listening to clone progress updates.
 *
 */
public interface CloneListener {
	/**
	 * Notify listener of a change in cloning process status
	 * @param status the new process status
	 */
	void statusChanged(String status);
}
