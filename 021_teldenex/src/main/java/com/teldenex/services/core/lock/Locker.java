/*
 * Manages per-object locks held by users. getLockInfo looks up the stored lock and classifies it
 * against the current user, and lock, unlock and getLockstatus each act on that classification.
 * New locks are created through UserFactory and removed through LoopDeletion.
 */
package com.teldenex.services.core.lock;

import com.teldenex.commons.bean.Bean2;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.user.Lock;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.dao.factory.UserFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.LoopDeletion;
import com.teldenex.services.core.user.CurrentUser;

public abstract class Locker {

	public static void lock(Lockable lockable) throws CoreException, LockException {
		Bean2<Lock, LockStatus> info = getLockInfo(lockable);
		
		// A lock already held by the current user (LOCKED) falls to the default branch and is left
		// as it is, so locking twice has no further effect.
		switch (info.getB()) {
		case NO_LOCK:
			UserFactory.createLock(lockable, CurrentUser.getCurrentUser().getUser());
			break;
		case EXTERNAL_LOCK:
			Lock lock = info.getA();
			throw new LockException(lockable.getLabel(), lock.getUser().getFullName(), lock.getDate());
		default:
		}
	}

	public static void unlock(Lockable lockable) throws CoreException, LockException {
		Bean2<Lock, LockStatus> info = getLockInfo(lockable);

		switch (info.getB()) {
		case LOCKED:
			// Only the current user's own lock is deleted. A lock held by someone else raises
			// LockException with the object's label, the owner's full name and the lock date.
			new LoopDeletion((ModelObject) info.getA()).process();
			break;
		case NO_LOCK:
		break;
		case EXTERNAL_LOCK:
			Lock lock = info.getA();
			throw new LockException(lockable.getLabel(), lock.getUser().getFullName(), lock.getDate());
		default:
		}
	}
	
	private static Bean2<Lock,LockStatus> getLockInfo (Lockable lockable) {
		Lock lock = getLock(lockable);
		
		if (lock == null) {
			return new Bean2<Lock, LockStatus>(null, LockStatus.NO_LOCK);
		}

		// Ownership is decided by equals between the lock's user and the current user.
		if (lock.getUser().equals(CurrentUser.getCurrentUser().getUser())) {
			return new Bean2<Lock, LockStatus>(lock, LockStatus.LOCKED);
		}

		return new Bean2<Lock, LockStatus>(lock, LockStatus.EXTERNAL_LOCK);
	}

	public static Lock getLock(Lockable lockable) {
		return QueryCaller.getInstance().findLock(lockable.getId());
	}
	
	public static LockStatus getLockstatus (Lockable lock) {
		return getLockInfo(lock).getB();
	}
}
