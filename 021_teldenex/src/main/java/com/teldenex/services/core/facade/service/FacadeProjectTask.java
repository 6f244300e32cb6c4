/*
 * Wraps a core Project as a facade ProjectTask, forwarding dates, stored duration, task counts and
 * the permanent requirement to it. It keeps a typed Project next to FacadeTask's reference, and
 * breakCoreReferences clears both. Core write failures surface in three ways: the date setters
 * throw ServiceTechnicalException tagged DATABASE_WRITE, setStoredDuration throws
 * StorageException, and setPermanentRequirement throws plain ServiceException.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.facade.PermanentRequirement;
import com.teldenex.services.facade.ProjectTask;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.exception.TechnicalError;

import org.joda.time.DateTime;
import org.joda.time.Duration;

class FacadeProjectTask extends FacadeTask implements ProjectTask {
	
	private Project projectTask;
	
	private FacadeProjectTask(final Project st) {
		super(st);
		this.projectTask = st;
	}

	@Override
	public DateTime getEndDate() {
		return this.projectTask.getEndDate();
	}

	@Override
	public DateTime getStartDate() {
		return this.projectTask.getStartDate();
	}

	@Override
	public void setEndDate(final DateTime date) throws ServiceException {		
		try {
			this.projectTask.setEndDate(date);
		} catch (final CoreException exc) {
			// A failed date write is reported as a technical DATABASE_WRITE error, not as a
			// StorageException.
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, exc);
		}
	}

	@Override
	public void setStartDate(final DateTime date) throws ServiceException {
		try {
			this.projectTask.setStartDate(date);
		} catch (final CoreException exc) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, exc);
		}
	}
	
	@Override
	public Project getInnerObject() {
		return this.projectTask;
	}

	@Override
	public int getTaskCount() {
		return this.projectTask.getUniqueTaskCount();
	}

	/**
	 * Counts the SingleTask children that NodeUtils returns with its boolean argument set to
	 * false. This is separate from getUniqueTaskCount, which getTaskCount uses.
	 */
	@Override
	public int getSingleTaskCount() {
		return NodeUtils.getChildren(this.projectTask, false, SingleTask.class).size();
	}

	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		this.projectTask = null;
	}

	@Override
	public Duration getStoredDuration() {
		return this.projectTask.getStoredDuration();
	}

	@Override
	public void setStoredDuration(final Duration duration) throws StorageException {
		try {
			this.projectTask.setStoredDuration(duration);
		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}
	}

	@Override
	public PermanentRequirement getPermanentRequirement() {
		// A new facade is built around the core requirement on each call; no wrapper is kept.
		return FACTORY.createFacadePermanentRequirement(this.projectTask.getUniqueRequirement());
	}

	@Override
	public void setPermanentRequirement(final PermanentRequirement req) throws ServiceException {
		// req must be a FacadePermanentRequirement for the cast below. Both checks run before the
		// project is written.
		Assert.notNull(req);
		FacadeUtils.checkObject(this.projectTask, "project");

		try {
			this.projectTask.setUniqueRequirement(((FacadePermanentRequirement) req).getInnerRequirement());
		} catch (final CoreException exc) {
			throw new ServiceException(exc);
		}
	}

}
