/*
 * Tracks progress of a recurrent task, reporting work as the sum of the accomplished durations of
 * the occurrence progresses recorded in the same session for the same task. Every setTask overload
 * funnels into setTask(Task), which requires a RecurrentTask. Delta is fixed at zero and the rate
 * is a default Rate.
 */
package com.teldenex.services.core.bo.progress;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.biz.util.Rate;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.progress.DAORecurrentTaskProgress;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.Duration;

@MDClass(abbreviation = "RcrtTskPrgss")
public class RecurrentTaskProgress extends SingleTaskProgress {
	private final DAORecurrentTaskProgress dao;

	public RecurrentTaskProgress(DAORecurrentTaskProgress progress) {
		super(progress);
		dao = progress;
	}

	@Override
	public DAORecurrentTaskProgress getDataObject() {
		return dao;
	}

	@Override
	public void setTask(Task task) throws CoreException {
		// Null passes so the task can be detached; any other value must be a RecurrentTask before
		// SingleTaskProgress applies its own SingleTask check.
		if (task != null) {
			Assert.isInstanceof(task, RecurrentTask.class);
		}
		super.setTask(task);
	}

	@Override
	public void setTask(SingleTask task) throws CoreException {
		// The cast selects the Task overload above, so the RecurrentTask check still runs.
		setTask((Task) task);
	}

	public void setTask(RecurrentTask task) throws CoreException {
		setTask((SingleTask) task);
	}

	private Set<OccurrenceProgress> getOccurrences() {
		Set<OccurrenceProgress> set = new HashSet<OccurrenceProgress>();
		// Without a session or a task there is nothing to match, so an empty set is returned.
		if (getSession() == null || getTask() == null) {
			return set;
		}
		// Scans every progress in the session, keeping the occurrence progresses whose task equals
		// this one's.
		for (TaskProgress tp : getSession().getTaskProgresses()) {
			if (tp instanceof OccurrenceProgress
					&& tp.getTask().equals(getTask())) {
				set.add((OccurrenceProgress) tp);
			}
		}
		return set;
	}

	@Override
	public Duration getAccomplished() {
		// The sum starts at zero, so having no occurrences gives zero rather than null.
		Duration d = Duration.ZERO;
		for (OccurrenceProgress op : getOccurrences()) {
			d = d.plus(op.getAccomplished());
		}
		return d;
	}

	@Override
	public Duration getDelta() {
		return Duration.ZERO;
	}

	@Override
	public Rate getRate() {
		return new Rate();
	}
}
