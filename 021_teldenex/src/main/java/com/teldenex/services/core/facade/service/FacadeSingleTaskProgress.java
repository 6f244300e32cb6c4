/*
 * Wraps a core single-task progress record behind the service-facing SingleTaskProgress type.
 * Reads pass straight to the wrapped object. Writes go through a try block that rethrows
 * CoreException as StorageException, while any ValidationException from the core setter passes out
 * unchanged. breakCoreReferences runs the parent's cleanup first and then drops the typed
 * reference held here. After that, getInnerObject returns null and the other members of this class
 * throw NullPointerException.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.SingleTaskProgress;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

public class FacadeSingleTaskProgress extends FacadeTaskProgress implements SingleTaskProgress {
	
	/**
	 * Typed reference to the same object handed to the superclass. It lets the members here call
	 * single-task methods on it without a cast.
	 */
	private com.teldenex.services.core.bo.progress.SingleTaskProgress progress;

	protected FacadeSingleTaskProgress(com.teldenex.services.core.bo.progress.SingleTaskProgress tp) {
		super(tp);
		this.progress = tp;
	}

	// Overriding
	
	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		progress = null;
	}
	
	// Implementation of TaskProgress
	
	@Override
	public com.teldenex.services.core.bo.progress.SingleTaskProgress getInnerObject() {
		return progress;
	}

	@Override
	public Duration getAccomplished() {
		return progress.getAccomplished();
	}

	@Override
	public Duration getDelta() {
		return progress.getDelta();
	}

	@Override
	public SingleTask getTask() {
		// Each call asks the shared factory to wrap the core object's current task, so a change of
		// task in the core record shows up on the next call.
		return FACTORY.createFacadeSingleTask(progress.getTask());
	}

	@Override
	public void setAccomplished(Duration accomplished) throws StorageException, ValidationException {
		try {
			progress.setAccomplished(accomplished);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public void setDelta(Duration delta) throws StorageException, ValidationException {
		try {
			progress.setDelta(delta);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
	
	@Override
	public DateMidnight getEndDate() {
		return progress.getEndDate();
	}

	@Override
	public DateMidnight getStartDate() {
		return progress.getStartDate();
	}

	@Override
	public void setEndDate(DateMidnight endDate) throws StorageException, ValidationException {
		try {
			progress.setEndDate(endDate);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public void setStartDate(DateMidnight startDate) throws StorageException, ValidationException {
		try {
			progress.setStartDate(startDate);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
	
	@Override
	public double getUserData() {
		return progress.getUserData();
	}
	
	@Override
	public void setUserData(double userData) throws StorageException {
		// Unlike the other setters, this one declares no ValidationException, so only storage
		// failures are reported.
		try {
			progress.setUserData(userData);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
		
	}
}
