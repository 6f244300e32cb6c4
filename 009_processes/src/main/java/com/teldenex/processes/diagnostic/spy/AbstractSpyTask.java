package com.teldenex.processes.diagnostic.spy;

import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * <p>Description :</p>
 * Spy Task for diagnostic
 */
public abstract class AbstractSpyTask extends AbstractSpy {

	/**
	 * Constructor
	 * @param interval
	 */
	protected AbstractSpyTask(IBasicInterval interval) {
		// The interval is the window that task spies compare assignments against. Position and
		// assignment maps come from AbstractSpy.
		super(interval);
	}

	/**
	 * @return true to stop the scheduling of task
	 */
	public boolean isStopScheduling() {
		// False by default so a task spy never asks to stop scheduling; SpyTaskMain returns true.
		return false;
	}

	/**
	 * @return earliestStartDate
	 */
	public abstract long getEarliestStartDate();

	/**
	 * Save data to check if the min and max Margin are exact
	 * @param task
	 *            : task scheduled
	 */
	public abstract void saveMargin(AbstractProcessTask task);

	/**
	 * Save the status of the task
	 * @param task :
	 *            task scheduled
	 */
	public abstract void saveStatus(AbstractProcessTask task);

	/**
	 * Save the min date and the max date of the assignment to check
	 * @param task : task scheduled
	 */
	public abstract void saveAssignmentDate(AbstractProcessTask task);

	/**
	 * Save the assignment made  to check
	 * @param intervalAssignment 
	 * @param profileAvailable 
	 */
	public abstract void saveAssignmentInterval(IntervalAssignment intervalAssignment, ProfileAvailable profileAvailable);

}
