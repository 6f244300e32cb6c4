package com.teldenex.services.core.user;

import com.teldenex.commons.exception.user.LockException;
import com.teldenex.services.core.bo.user.Lock;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.lock.Lockable;
import com.teldenex.services.core.lock.Locker;

/*
 * Lock control used for a connected user. Locking and
 * unlocking is delegated to the Locker class.
 */
class RealLockControl implements LockControl {

	@Override
	public void check(Lockable mo) throws LockException {
		// The lookup goes through Locker, the same as lock and unlock.
		Lock lock = this.getLock(mo);
		if (lock == null) {
			return; //no lock present, everything under control
		}
		if (lock.getUser().equals(CurrentUser.user())) {
			return; //locked by the current user, ok.
		}
		// The exception carries the lockable's label, the holder's full name and the lock date.
		throw new LockException(mo.getLabel(), lock.getUser().getFullName(), lock.getDate());
	}

	@Override
	public void lock(Lockable lockable) throws CoreException, LockException {
		Locker.lock(lockable);
	}

	@Override
	public void unlock(Lockable lockable) throws CoreException,
			LockException {
		Locker.unlock(lockable);
	}

	@Override
	public Lock getLock(Lockable lockable) {
		return Locker.getLock(lockable);
	}

}
