package com.teldenex.services.core.user;

import com.teldenex.commons.exception.user.LockException;
import com.teldenex.services.core.bo.user.Lock;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.lock.Lockable;

public interface LockControl {

	/**
	 * Verifies that the lockable can be edited without any obstacles.
	 * This version checks and throws an exception if it is locked
	 * by someone else but the current user.
	 * 
	 * @param lockable
	 * @throws LockException if lockable is locked by someone else
	 */
	void check(Lockable lockable) throws LockException;

	/**
	 * Locks lockable by the current user.
	 * 
	 * @param lockable
	 * @throws CoreException
	 * @throws LockException
	 */
	void lock(Lockable lockable) throws CoreException, LockException;

	/**
	 * Unlocks lockable from the current user.
	 * 
	 * @param lockable
	 * @throws CoreException
	 * @throws LockException
	 */
	void unlock(Lockable lockable) throws CoreException, LockException;

	/**
	 * Returns the lock held on lockable, or null if there is none. check treats null as freely
	 * editable.
	 */
	Lock getLock(Lockable lockable);

	
}
