package com.teldenex.processes.gate.calculatemargin;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * The Class ExecuteCalculateMargin.
 */
public final class ExecuteCalculateMargin {

	/**
	 * Simply calculate the margin for a set of tasks
	 * 
	 * @param clientScheduler the client scheduler
	 * @param projectFrame the project time frame
	 * @param task the set of tasks
	 * @param factoryPoolObject the object pool factory
	 * @return the process status
	 */
	public static ProcessStatus calculateMargin(ISchedulerProcess clientScheduler, TimeFrame projectFrame, ISetProcessTask task, FactoryPoolObject factoryPoolObject) {
		// A null task set reports MARGIN_COMPLETED without calling the scheduler or reading the
		// project frame.
		ProcessStatus processStatus = ProcessStatus.MARGIN_COMPLETED;

		if (task != null) {
			// Otherwise the status returned by the task set is passed back unchanged.
			processStatus = task.calculateMargin(projectFrame, clientScheduler, factoryPoolObject);
		}
		return processStatus;
	}

	/**
	 * Simply calculate the earliest date of a set of tasks
	 * 
	 * @param clientScheduler the client scheduler
	 * @param projectFrame the project time frame
	 * @param task the set of tasks
	 * @param factoryPoolObject the object pool factory
	 * @return the process status
	 */
	public static ProcessStatus calculateEarliestDate(ISchedulerProcess clientScheduler, TimeFrame projectFrame, ISetProcessTask task, FactoryPoolObject factoryPoolObject) {
		// As in calculateMargin, a null task set yields MARGIN_COMPLETED here too, not a status
		// specific to earliest dates.
		ProcessStatus processStatus = ProcessStatus.MARGIN_COMPLETED;

		if (task != null) {
			processStatus = task.calculateEarliestDate(projectFrame, clientScheduler, factoryPoolObject);
		}
		return processStatus;
	}

}
