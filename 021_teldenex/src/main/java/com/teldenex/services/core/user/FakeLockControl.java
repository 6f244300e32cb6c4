package com.teldenex.services.core.user;

import com.teldenex.commons.exception.user.LockException;
import com.teldenex.services.core.bo.user.Lock;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.lock.Lockable;

/*
 * Implementation used when user is not connected.
 */
class FakeLockControl implements LockControl {

	/**
	 * check never throws, so every lockable counts as editable. lock and unlock do nothing, and
	 * getLock always returns null.
	 */
	@Override
	public void check(Lockable mo) throws LockException {
		// nothing to check at that point
	}

	@Override
	public void lock(Lockable lockable) throws CoreException, LockException {
		// no locking done
		
	}

	@Override
	public void unlock(Lockable lockable) throws CoreException, LockException {
		// no locking done
	}

	@Override
	public Lock getLock(Lockable lockable) {
		// there is no lock possible when offline
		return null;
	}

}
