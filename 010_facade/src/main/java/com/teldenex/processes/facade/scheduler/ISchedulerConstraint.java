/*
 * Groups the scheduler switches as boolean flags, plus two long values for the length of a day and
 * of the granularity. ISchedulerProcess.getSchedulerConstraint returns this object.
 */
package com.teldenex.processes.facade.scheduler;

public interface ISchedulerConstraint {

	public boolean isStrongConstraintMargin();
	public boolean isTaskScheduleInfCapacity();
	public boolean isIndicator();
	public boolean isMinQtyToAllocate();
	public boolean isAlreadyAllocatedPriority();
	public boolean isUnblockResourcePriority();
	public boolean isDaySchedule();
	public boolean isKeepAssignment();
	public boolean isStrongEndDateConstraint();
	public boolean isAdjustWithEarliestDate();
	public boolean isHourScheduling();
	public long  getLengthDay();
	public long getLengthGranularity();
	
}
