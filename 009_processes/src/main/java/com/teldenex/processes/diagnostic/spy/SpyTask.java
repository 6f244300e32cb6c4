/*
 * A task spy that copies a scheduled task's status, allocable margin and lowest and highest
 * assignment dates into fields that tests read back through getters. Each save method overwrites
 * its fields from the task passed in, so only the values from the last call remain.
 * saveAssignmentInterval records nothing at this level.
 */
package com.teldenex.processes.diagnostic.spy;

import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 *
 * <p>Description :</p>
 * Diagnostic of Task
 * 
 */
public class SpyTask extends AbstractSpyTask {

	/**
	 * Stays NONE until saveStatus runs.
	 */
	private AllocationStatus  status             = AllocationStatus.NONE;
	/**
	 * Zero until saveMargin runs, which sets it together with latestEndDate.
	 */
	private long              earliestStartDate  = 0;
	private long              latestEndDate      = 0;

	/**
	 * Filled together with endAssignment by saveAssignmentDate; both are zero before that.
	 */
	private long              startAssignment    = 0;
	private long              endAssignment      = 0;

	/**
	 * Constructor
	 * @param interval
	 */
	public SpyTask(IBasicInterval interval, FactoryPoolObject factoryPoolObject) {
		super(interval);
		// The base constructor leaves the pool factory null, and the inherited copy helper needs
		// it.
		this.factoryPoolObject = factoryPoolObject;
	}

	/**
	 * @return the status
	 */
	public AllocationStatus getStatus(){
		return status;
	}

	/**
	 * @return the earliestStartDate
	 */
	@Override
	public long getEarliestStartDate(){
		return earliestStartDate;
	}

	/**
	 * @return the latestEndDate
	 */
	public long getLatestEndDate(){
		return latestEndDate;
	}

	/**
	 * @return the startAssignment
	 */
	public long getStartAssignment(){
		return startAssignment;
	}

	/**
	 * @return the endAssignment
	 */
	public long getEndAssignment(){
		return endAssignment;
	}

	@Override
	public void saveMargin(AbstractProcessTask task) {
		this.earliestStartDate = task.getEarliestAllocableStartDate();
		this.latestEndDate     = task.getLatestAllocableDate();
	}

	@Override
	public void saveStatus(AbstractProcessTask task) {
		this.status = task.getAllocStatusTask();
	}

	@Override
	public void saveAssignmentDate(AbstractProcessTask task) {
		this.startAssignment = task.getLowestDateAssignment();
		this.endAssignment   = task.getHighestDateAssignment();
	}

	@Override
	public void saveAssignmentInterval(IntervalAssignment intervalAssignment, ProfileAvailable profile) {
	}


}
