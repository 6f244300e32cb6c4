/*
 * Specialises TaskProgress for milestones. It narrows the task to Milestone, stores a single
 * progress date, and reads its end date and interval from the attached session. Changing the
 * progress date clears the session's results once the store succeeds. The reported progress spans
 * the session interval with zero durations and uses the progress date for both dates.
 */
package com.teldenex.services.core.bo.progress;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.progress.DAOMilestoneProgress;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

@MDClass(abbreviation = "MlStnPgr")
public class MilestoneProgress extends TaskProgress implements ModelObject {

	private final DAOMilestoneProgress progress;
	
	public MilestoneProgress(DAOMilestoneProgress progress) {
		super(progress);
		this.progress = progress;
	}

	@Override
	public DAOMilestoneProgress getDataObject() {
		return progress;
	}
	
	@Override
	public Milestone getTask() {
		return (Milestone)super.getTask();
	}
	
	@Override
	public void setTask(Task task) throws CoreException {
		// Null passes through unchecked; any other task must be a Milestone, which Assert enforces
		// before delegating.
		if (task != null) {
			Assert.isInstanceof(task, Milestone.class);
		}
		super.setTask(task);
	}
	
	public void setTask(Milestone task) throws CoreException {
		super.setTask(task);
	}
	
	@Override
	public DateMidnight getProgressEndDate() {
		// Takes the session's end date rather than a stored one, so a session must be attached.
		return getSession().getEndDate();
	}
	
	public void updateTask(Milestone task) throws CoreException {
		super.updateTask(task);
	}
	
	public DateMidnight getProgressDate() {
		return progress.getProgressDate();
	}

	public void setProgressDate(final DateMidnight progressDate) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					MilestoneProgress.this.progress.setProgressDate(progressDate);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		// Runs only after the store succeeded, because a failure throws first; without a session
		// there is nothing to clear.
		if(getSession() != null) {
			getSession().clearResults();
		}
	}

	@Override
	public Progress getProgress() {
		// Needs an attached session, since its interval is read without a null check. Both dates
		// are the progress date and both durations are zero.
		return new Progress(
				getSession().getInterval(),
				Duration.ZERO,
				getProgressDate(),
				getProgressDate(),
				Duration.ZERO);
	}


}
