/*
 * Milestone progress, dated by one progress day instead of a start and end range.
 */
package com.teldenex.services.persistence.dao.progress;

import com.teldenex.services.persistence.dao.task.DAOMilestone;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;

public interface DAOMilestoneProgress extends DAOTaskProgress {

	/**
	 * Narrows the inherited getTask return type, so callers get a DAOMilestone without casting.
	 */
	public DAOMilestone getTask();

	public void setTask(DAOMilestone aMilestone) throws PersistenceException;
	
	public DateMidnight getProgressDate();
	
	public void setProgressDate(DateMidnight aProgressDate) throws PersistenceException;
}
