package com.teldenex.services.core.lock;

/**
 * 
 * Enumeration of lock states
 * 
 */
public enum LockStatus {

	/**
	 * No lock row exists.
	 */
	NO_LOCK,

	/**
	 * Held by the current user.
	 */
	LOCKED,

	/**
	 * Held by another user.
	 */
	EXTERNAL_LOCK;
}
