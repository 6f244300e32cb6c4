package com.teldenex.biz.task;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.BusinessException;
import com.teldenex.biz.model.progress.ISingleTaskProgress;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.commons.rules.ValidationException;

import org.joda.time.Duration;

/**
 * Decorator class intended to control the update duration of a task relevant
 * with the progress.
 * 
 */
public class TaskDuration {

	private final ISingleTask task;

	private final PlanProgress progress;

	public TaskDuration(ISingleTask task, PlanProgress progress) {
		this.task = task;
		this.progress = progress;
	}

	/**
	 * Uses a newly created PlanProgress instead of a shared one.
	 */
	public TaskDuration(ISingleTask task) {
		this(task, new PlanProgress());
	}

	/**
	 * Gets the total duration relevant to underlying progress.
	 * 
	 * @return
	 */
	public Duration getDuration() {
		return progress.getTotalDuration(task);
	}

	/**
	 * Updates the task length according to the progress.
	 * 
	 * @param newDuration
	 * @return
	 * @throws ValidationException
	 * @throws BusinessException
	 */
	public boolean updateDuration(Duration newDuration) throws BusinessException,
			ValidationException {
		// Without progress the task's own duration is edited. With progress, the base duration is
		// left unchanged and the difference is stored as a length delta on the last progress
		// entry.
		ISingleTaskProgress taskProgress = progress.getLastProgress(task);
		try {
			if (taskProgress == null) {
				if (newDuration.equals(task.getDuration())) {
					return false;
				}
				task.setDuration(newDuration);
				return true;
			}
			// Compared with the total including progress, not the base duration.
			if (newDuration.equals(progress.getTotalDuration(task))) {
				return false;
			}
			// The delta is measured from the base duration. For example, base 10 days and
			// requested 12 days sets a delta of +2 days.
			Duration newDelta = newDuration.minus(task.getDuration());
			taskProgress.setTaskLengthDelta(newDelta);
			progress.refresh();
			return true;
		} catch (ApplicationException e) {
			throw new BusinessException(e);
		}
	}
}
