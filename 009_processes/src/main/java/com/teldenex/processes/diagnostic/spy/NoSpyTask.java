package com.teldenex.processes.diagnostic.spy;

import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 *
 * <p>Description :</p>
 * Diagnostic of Task, no needed if we don't trace data
 * Need interface with real spy object
 * 
 */
public class NoSpyTask extends AbstractSpyTask {

	/**
	 * Constructor
	 * @param interval : interval to check
	 */
	public NoSpyTask(IBasicInterval interval) {
		super(interval);
	}

	@Override
	public void saveMargin(AbstractProcessTask task) {
	}
	
	@Override
	public void saveStatus(AbstractProcessTask task) {
	}

	@Override
	public void saveAssignmentDate(AbstractProcessTask task) {
	}
	
	@Override
	public void saveAssignmentInterval(IntervalAssignment interval, ProfileAvailable profile) {
	}
	
	/**
	 * No-op: the maps built in the constructor are not cleared.
	 */
	@Override
	public void terminate() {
	}
	
	@Override
	public IntervalAssignment copyIntervalAssignment(IntervalAssignment intervalAssignment){
		// Null instead of a copy; callers of the base helper must check for it.
		return null;
	}
	
	@Override
	public long getEarliestStartDate() {
		// Always 0, whatever task was scheduled.
		return 0;
	}

}
