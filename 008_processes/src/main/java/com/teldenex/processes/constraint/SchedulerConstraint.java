package com.teldenex.processes.constraint;

import com.teldenex.processes.facade.scheduler.ISchedulerConstraint;

/**
 * Scheduling flags and lengths. The defaults apply until initData copies the client's values, and
 * the setters can change any field afterwards.
 */
public class SchedulerConstraint {
	
	/**
	 * Stays 0 until initData or a setter supplies a value. The units are whatever the client
	 * supplies.
	 */
	private long lengthGranularity = 0;
	private long lengthDay = 0;
	
	/** Indicates if we schedule the task to the day */
	private boolean daySchedule = false;
	
	/** Indicates if it is necessary to generate some indicators (time elapsed, time) */
	private boolean indicator = true;
	
	/** Indicates if we rise exception including the scenario when the task is scheduled over its end date */
	private boolean strongEndDateConstraint = false;
	
	/** Indicates if we the algorithm has to schedule the leftover of any allocation that can not be located in the available periods */
	private boolean taskScheduleInfCapacity = false;
	
	/** Indicates if the process has to manage the resource collision **/
	private boolean manageResourceCollision = false;		
	
	/** Allocate remain Qty of repetitive task based on balance distribution */
	private boolean balancedRemainRepetitive = false;
	
	/** Schedule a task no matter its earliest start date */
	private boolean isAdjustWithEarliestDate = false;
	
	/** If we adjust the profile with its scheduled date */
	private boolean isAdjustMarginWithScheduledDate = false;
	
	/** Calculate the Margin using Goal End Date or End Date*/
	private boolean isUseGoalForMargin = false;
	
	public boolean isAdjustMarginWithScheduledDate() {
		return isAdjustMarginWithScheduledDate;
	}
	
	/**
	 * Defaults to true, unlike the other flags, until initData copies the client's value.
	 */
	public boolean isIndicator() {
		return indicator;
	}

	public boolean isTaskScheduleInfCapacity() {
		return taskScheduleInfCapacity;
	}

	public boolean isManageResourceCollision() {
		return manageResourceCollision;
	}

	public void setManageResourceCollision(boolean isManageResourceCollision) {
		this.manageResourceCollision = isManageResourceCollision;
	}

	/**
	 * @return the daySchedule
	 */
	public boolean isDaySchedule() {
		return daySchedule;
	}

	/**
	 * @param daySchedule the daySchedule to set
	 */
	public void setDaySchedule(boolean daySchedule) {
		this.daySchedule = daySchedule;
	}

	/**
	 * Init data
	 * @param clientSchedulerConstraint
	 */
	public void initData(ISchedulerConstraint clientSchedulerConstraint) {
		// A null client throws here, before any field has changed. Each field below is
		// overwritten, so a value set earlier through a setter is lost.
		indicator = clientSchedulerConstraint.isIndicator();  
		strongEndDateConstraint = clientSchedulerConstraint.isStrongEndDateConstraint();
		taskScheduleInfCapacity = clientSchedulerConstraint.isTaskScheduleInfCapacity(); 		
		// After this, balancedRemainRepetitive is reset to false whatever the client holds. Call
		// setBalancedRemainRepetitive after initData to turn it on.
		daySchedule = clientSchedulerConstraint.isDaySchedule();	
		
		// balanced Remaining Repetitive;
		balancedRemainRepetitive = false;
		
		// Schedule a task no matter its earliest start date
		isAdjustWithEarliestDate = clientSchedulerConstraint.isAdjustWithEarliestDate();
		
		// If we adjust the profile with its scheduled date 
		isAdjustMarginWithScheduledDate =clientSchedulerConstraint.isAdjustMarginWithScheduledDate();  
		
		// Length day
		lengthDay = clientSchedulerConstraint.getLengthDay();
		
		// Length granularity
		lengthGranularity = clientSchedulerConstraint.getLengthGranularity();
		
		isUseGoalForMargin = clientSchedulerConstraint.isUseGoalForMargin();
		
		// Always true after initData, whatever the client or an earlier setManageResourceCollision
		// said. Only a later setter call can turn it off.
		manageResourceCollision = true;
	}

	public void setIndicator(boolean indicator) {
		this.indicator = indicator;
	}								

	public void setTaskScheduleInfCapacity(boolean taskScheduleInfCapacity) {
		this.taskScheduleInfCapacity = taskScheduleInfCapacity;
	}

	/**
	 * @return the strongEndDateConstraint
	 */
	public boolean isStrongEndDateConstraint() {
		return strongEndDateConstraint;
	}

	/**
	 * @param strongEndDateConstraint the strongEndDateConstraint to set
	 */
	public void setStrongEndDateConstraint(boolean strongEndDateConstraint) {
		this.strongEndDateConstraint = strongEndDateConstraint;
	}

	
	/**
	 * Only setBalancedRemainRepetitive can make this true, because initData resets it.
	 */
	public boolean isBalancedRemainRepetitive() {
		return balancedRemainRepetitive;
	}

	
	public void setBalancedRemainRepetitive(boolean balancedRemainRepetitive) {
		this.balancedRemainRepetitive = balancedRemainRepetitive;
	}

	/**
	 * Schedule the task ignore the start date if task , so we schedule the task with progressing one
	 * @return the isAdjustWithEarliestDate
	 */
	public boolean isAdjustWithEarliestDate() {
		return isAdjustWithEarliestDate;
	}

	/**
	 * @param isAdjustWithEarliestDate the isAdjustWithEarliestDate to set
	 */
	public void setAdjustWithEarliestDate(boolean isAdjustWithEarliestDate) {
		this.isAdjustWithEarliestDate = isAdjustWithEarliestDate;
	}

	/**
	 * @return the lengthDay
	 */
	public long getLengthDay() {
		return lengthDay;
	}

	/**
	 * @param lengthDay the lengthDay to set
	 */
	public void setLengthDay(long lengthDay) {
		this.lengthDay = lengthDay;
	}

	/**
	 * @return the lengthGranularity
	 */
	public long getLengthGranularity() {
		return lengthGranularity;
	}

	/**
	 * @param lengthGranularity the lengthGranularity to set
	 */
	public void setLengthGranularity(long lengthGranularity) {
		this.lengthGranularity = lengthGranularity;
	}

	/**
	 * @return the useGoalForMargin
	 */
	public boolean isUseGoalForMargin() {
		return isUseGoalForMargin;
	}

	/**
	 * @param useGoalForMargin the useGoalForMargin to set
	 */
	public void setUseGoalForMargin(boolean useGoalForMargin) {
		this.isUseGoalForMargin = useGoalForMargin;
	}
}
