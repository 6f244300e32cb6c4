/*
 * Reads and changes a single task's duration through a PlanProgress. Without a progress record,
 * the new duration is written straight into the task. With one, the task keeps its base duration;
 * the progress record instead stores a length delta from that base and is then refreshed.
 * updateDuration reports whether anything changed.
 */
package com.teldenex.biz.task;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.BusinessException;
import com.teldenex.biz.model.progress.ISingleTaskProgress;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.commons.rules.ValidationException;

import org.joda.time.Duration;

public class TaskDuration {

	private final ModelSingleTask task;
	private final PlanProgress progress;

	public TaskDuration(ModelSingleTask task, PlanProgress progress) {
		this.task = task;
		this.progress = progress;
	}

	public TaskDuration(ModelSingleTask task) {
		this(task, new PlanProgress());
	}

	public Duration getDuration() {
		return progress.getTotalDuration(task);
	}

	/**
	 * @return true if duration actually changes
	 */
	public boolean updateDuration(Duration newDuration)
			throws BusinessException, ValidationException {
		ISingleTaskProgress taskProgress = progress.getLastProgress(task);
		try {
			if (taskProgress == null) {
				if (newDuration.equals(task.getDuration())) {
					return false;
				} else {
					task.setDuration(newDuration);
					return true;
				}
			} else {
				if (!newDuration.equals(progress.getTotalDuration(task))) {
					// The delta is measured from the task's base duration, not from the current
					// total: a base of 10 days and a target of 12 days give a delta of 2 days.
					Duration newDelta = newDuration.minus(task.getDuration());
					taskProgress.setTaskLengthDelta(newDelta);
					progress.refresh();
					return true;
				} else {
					return false;
				}
			}
		} catch (ApplicationException e) {
			throw new BusinessException(e);
		}
	}
}
