package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.Lock;
import com.teldenex.services.facade.User;

import org.joda.time.DateTime;

/**
 * This class represents a facade object for a lock
 * <p>
 */
public class FacadeLock implements TrackedFacadeObject, Lock {

    /**
     * Wrapped lock
     */
    private com.teldenex.services.core.bo.user.Lock lock;

    /**
     * Creates a new object
     * 
     * @param lock
     *            Inner lock
     */
    FacadeLock(com.teldenex.services.core.bo.user.Lock lock) {
	this.lock = lock;
    }

    @Override
    public void breakCoreReferences() {
	lock = null;
    }

    @Override
    public String getId() {
	return lock.getId();
    }

    @Override
    public com.teldenex.services.core.bo.user.Lock getInnerObject() {
	return lock;
    }

    @Override
    public DateTime getDate() {
	return lock.getDate();
    }

    @Override
    public User getUser() {
	return FACTORY.createFacadeUser(lock.getUser());
    }
}
