/*
 * Facade for the progress of a milestone. On top of FacadeTaskProgress it exposes the milestone
 * and a single date, mapped to the core object's progress date.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.Milestone;
import com.teldenex.services.facade.MilestoneProgress;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateMidnight;

/**
 * This class represents a milestone progress facade object
 * <p>
 */
public class FacadeMilestoneProgress extends FacadeTaskProgress implements
		TrackedFacadeObject, MilestoneProgress {

	/**
	 * The wrapped progress
	 */
	private com.teldenex.services.core.bo.progress.MilestoneProgress progress;

	/**
	 * Creates a new object
	 * 
	 * @param progress
	 *            Inner progress
	 */
	private FacadeMilestoneProgress(
			com.teldenex.services.core.bo.progress.MilestoneProgress progress) {
		super(progress);
		this.progress = progress;
	}

	@Override
	public void breakCoreReferences() {
		// The parent's references are cleared before this class's typed reference.
		super.breakCoreReferences();
		progress = null;
	}

	@Override
	public com.teldenex.services.core.bo.progress.MilestoneProgress getInnerObject() {
		return progress;
	}

	@Override
	public Milestone getTask() {
		// Wraps the core milestone through the shared FACTORY each time it is asked.
		return FACTORY.createFacadeMilestone(progress.getTask());
	}

	@Override
	public DateMidnight getDate() {
		return progress.getProgressDate();
	}

	@Override
	public void setDate(DateMidnight date) throws StorageException {
		// A core failure while storing the date is wrapped in StorageException, with the cause
		// kept.
		try {
			progress.setProgressDate(date);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
}
