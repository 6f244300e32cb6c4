/*
 * Wraps a single model task for the WBS Gantt view. At construction it caches the task's effective
 * duration and, for recurrent tasks, the occurrence intervals taken from the planner. The
 * constructor sets the state: if the task is not a SingleTask, the cached task, duration and
 * interval list stay null, so progress updates are ignored and isRecurrentTask answers false.
 * Duration edits go to the model task first and reach the cached values only if the model accepts
 * them. terminate clears all cached state after the parent class cleans up, and from then on the
 * object behaves like one built from a non-single task.
 */
package com.teldenex.ui.gantt.wbs.model.gobjects.single;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGPlanner;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGSingleTask;

import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class WbsGSingleTask extends WbsGTask implements IWbsGSingleTask {
	private static final Logger logger = Logger.getLogger(WbsGSingleTask.class);
	private Duration duration;
	private SingleTask singleTask;
	private List<Interval> intervalList;

	/**
	 * True only while a SingleTask is cached, that is, after construction with one and before
	 * terminate.
	 */
	private boolean isValid() {
		if (singleTask != null) {
			return true;
		} else {
			return false;
		}
	}

	public WbsGSingleTask(IWbsGTask father, Task task, WbsGPlanner planner) {
		super(father, task, planner);
		if (task != null && task instanceof SingleTask) {
			this.singleTask = (SingleTask) task;
			this.duration = singleTask.getEffectiveDuration();
			if (task instanceof RecurrentTask) {
				// The intervals are fetched only here, so getIntervalList returns null for tasks
				// that are not recurrent.
				this.intervalList = planner.getIntervalList((RecurrentTask) task);
			}

		}
	}

	public Duration getDuration() {
		return duration;
	}

	public void setProgressPercentage(double progressRate) throws ValidationException {
		if (isValid()) {
			try {
				singleTask.forceProgressRate(progressRate);
			} catch (Exception e) {
				// Any failure from the model is logged at info level and swallowed, so the caller
				// sees no exception.
				logger.info("Error " + e);
			}
		}
	}

	public boolean isRecurrentTask() {
		if (singleTask instanceof RecurrentTask)
			return true;
		return false;
	}

	public List<Interval> getIntervalList() {
		return this.intervalList;
	}

	@Override
	public void setTaskDuration(Duration newDuration, Double extendedEnd) throws ValidationException {
		try {
			singleTask.setStandardDuration(newDuration);
			fireUpdate(singleTask, "standardDuration", null, newDuration);
			this.duration = newDuration;
			// Only the integer part of extendedEnd counts, as days. For example, 2.7 moves the end
			// 2 days later and 0.9 leaves it where it is.
			this.end = this.end.plusDays(extendedEnd.intValue());
		} catch (ModelException e) {
			logger.error("model exception error " + e.getMessage());
		} catch (ValidationException e) {
			throw e;
		}
	}

	@Override
	public void terminate() {
		super.terminate();
		this.duration = null;
		if (intervalList != null)
			this.intervalList.clear();
		this.intervalList = null;
		this.singleTask = null;

	}

}
