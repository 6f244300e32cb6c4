/*
 * Applies manual edits to single tasks held in a ResetCapacityScheduler's task catalog. One path
 * changes a task's duration through the business TaskDuration model and reschedules the task only
 * if the model reports a change. The other erases allocations after a date, refreshes the
 * scheduler's cached data and container allocations, then shortens the duration by the time the
 * erased volume stood for.
 */
package com.teldenex.services.core.manager.gantt;

import com.teldenex.biz.BusinessException;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.TaskDuration;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.planner.ResetCapacityScheduler;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.manager.gantt.EditionManager;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class EditionManagerImpl implements EditionManager {

	private final ResetCapacityScheduler scheduler;

	public EditionManagerImpl(ResetCapacityScheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public void updateTaskDuration(String singleTaskId, Duration newDuration)
					throws ServiceException, ValidationException {
		Task task = getTask(singleTaskId);
		if (!(task instanceof SingleTask)) {
			throw new IllegalArgumentException("SingleTask ID expected");
		}
		SingleTask stask = (SingleTask) task;
		TaskDuration taskDuration = new TaskDuration((ModelSingleTask) BizFactory.SINGLE_TASK.create(stask));
		try {
			boolean update;
			update = taskDuration.updateDuration(newDuration);
			// rescheduleTask runs only when updateDuration returns true; a ValidationException is
			// not caught here and reaches the caller.
			if (update) {
				scheduler.rescheduleTask(stask);
			}
		} catch (BusinessException e) {
			throw new ServiceException(e);
		}

	}

	/**
	 * Unknown ids fail fast with IllegalStateException rather than returning null.
	 */
	private Task getTask(String taskId) {
		Task task = scheduler.getTaskCatalog().get(taskId);
		if (task == null) {
			throw new IllegalStateException("Unknwon id : " + taskId);
		}
		return task;
	}

	@Override
	public boolean eraseAllocationsAfter(String singleTaskId, DateTime date) {
		// Unlike updateTaskDuration, an id of a task that is not a SingleTask fails here with a
		// ClassCastException.
		SingleTask task = (SingleTask) getTask(singleTaskId);

		Allocation erasedAllocation = scheduler.eraseAllocationBlocsAfter(task, date);
		// A null allocation means nothing lay after the date, so the scheduler and the duration
		// are left untouched and false is returned.
		boolean update = !erasedAllocation.isNull();

		if (update) {
			scheduler.removeCacheData(task);
			scheduler.updateTaskContainersAllocation();

			double intensity = task.getIntensity();
			// The erased volume divided by intensity gives the delta, taken as milliseconds: a
			// volume of 7200000 at intensity 2.0 gives 3600000 ms, one hour.
			Duration delta = new Duration((long) (erasedAllocation.getVolume() / intensity));

			TaskDuration taskDuration = new TaskDuration((ModelSingleTask) BizFactory.SINGLE_TASK.create(task));
			Duration newDuration = taskDuration.getDuration().minus(delta);
			try {
				taskDuration.updateDuration(newDuration);
			} catch (BusinessException e) {
				throw new RuntimeException(e);
			} catch (ValidationException e) {
				/*
				 * ValidationException is ignored as the duration is shorter by construction ( a
				 * smallest duration is an authorized duration)
				 */
			}
		}
		return update;
	}

}
