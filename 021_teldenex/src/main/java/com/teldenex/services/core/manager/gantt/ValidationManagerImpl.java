/*
 * Validates and devalidates tasks looked up by id in the scheduler's task catalog, and reports how
 * far a task is validated. The one-argument forms pass a null interval to the scheduler. The rate
 * comes from ValidationService over a model task built by BizFactory, and both yes/no checks are
 * derived from it.
 */
package com.teldenex.services.core.manager.gantt;

import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.manager.gantt.ValidationManager;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public class ValidationManagerImpl implements ValidationManager {

	public static final Logger logger = Logger.getLogger(ValidationManagerImpl.class);

	private final TaskScheduler scheduler;

	/**
	 * Package-private, so only code in this package, such as the gantt managers, creates it.
	 */
	ValidationManagerImpl(TaskScheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public int devalidate(String taskId) {
		return devalidate(taskId, null);
	}

	@Override
	public int devalidate(String taskId, Interval interval) {
		try {
			return scheduler.invalidate(getTask(taskId), interval);
		} catch (CoreException e) {
			logger.error("Exception", e);
		}
		return 0;
	}

	@Override
	public double getValidationRate(String taskId) {
		return ValidationService.getValidationRate((ModelTask) BizFactory.TASK.create(getTask(taskId)), null);

	}

	@Override
	public boolean isCompletelyValidated(String taskId) {
		// Exact comparison: only a rate of exactly 1.0 counts, so 0.9999 is reported as partial.
		if (getValidationRate(taskId) == 1.0d) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isPartiallyValidated(String taskId) {
		double rate = getValidationRate(taskId);
		// Both ends are excluded: 0.5 is partial, while 0.0 and 1.0 are not.
		if (rate > 0.0d && rate < 1.0d) {
			return true;
		}
		return false;
	}

	@Override
	public int validate(String taskId) {
		return validate(taskId, null);
	}

	@Override
	public int validate(String taskId, Interval interval) {
		return scheduler.validate(getTask(taskId), interval);
	}

	private Task getTask(String taskId) {
		Task task = scheduler.getTaskCatalog().get(taskId);
		if (task == null) {
			throw new IllegalStateException("Unknwon id : " + taskId);
		}
		return task;
	}
}
