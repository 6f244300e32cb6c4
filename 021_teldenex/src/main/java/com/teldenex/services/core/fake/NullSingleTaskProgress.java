/*
 * A single-task progress for a task with no recorded progress, taking its figures from the task
 * itself. Achieved, accomplished and delta are zero, and the remaining time is the full work of
 * the task.
 */
package com.teldenex.services.core.fake;

import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.biz.util.Rate;
import com.teldenex.services.persistence.dao.progress.DAOSingleTaskProgress;

import org.joda.time.Duration;

/**
 * Class used to present a Progress for tasks when no progress object has been recorded.
 */
class NullSingleTaskProgress extends SingleTaskProgress {
	private final SingleTask task;

	NullSingleTaskProgress(SingleTask task) {
		super(null);
		this.task = task;
	}

	@Override
	public DAOSingleTaskProgress getDataObject() {
		return null;
	}

	@Override
	public String getId() {
		return "NullTaskProgress";
	}

	@Override
	public String getLabel() {
		return getId();
	}

	@Override
	public Duration getAchievedDuration() {
		return new Duration(0);
	}

	@Override
	public double getProgressRate() {
		return 0;
	}

	@Override
	public Rate getRate() {
		// The rate's total is the task's duration in milliseconds, read through a cast to
		// UniqueTask, so zero out of that total is reported.
		return new Rate(0, ((UniqueTask)task).getDuration().getMillis());
	}

	@Override
	public Duration getRemainingDuration() {
		// A recurrent task reports getTotalDuration as its remaining time rather than getDuration;
		// any other task is cast to UniqueTask and its own duration is returned.
		if( task instanceof RecurrentTask ) {
			return ( (RecurrentTask) task ).getTotalDuration();
		}
		return ( (UniqueTask) task ).getDuration();
	}

	@Override
	public Duration getDuration() {
		return task.getDuration();
	}
	
	@Override
	public Duration getAccomplished() {
		return new Duration(0);
	}
	
	@Override
	public Duration getDelta() {
		return new Duration(0);
	}

}
