/*
 * Holds the switches and lengths that steer one allocation run, read back through plain is/get
 * accessors. Each field starts from the default in its declaration and can be changed alone
 * through its setter. initData overwrites every field at once from an ISchedulerConstraint,
 * copying thirteen values and forcing two. Setter calls made before initData are therefore lost,
 * while those made after it stick.
 */
package com.teldenex.processes.constraint;

import com.teldenex.processes.facade.scheduler.ISchedulerConstraint;

/**
 * Utility class handling the constraints during our allocation process.
 */
public class SchedulerConstraint
{
	/**
	 * Zero until initData or setLengthGranularity stores a value; no unit is applied or checked
	 * here.
	 */
	private long lengthGranularity = 0;
	/**
	 * Zero until initData or setLengthDay stores a value; like lengthGranularity, any long is
	 * accepted.
	 */
	private long lengthDay = 0;
	private boolean hourScheduling = false;
	private boolean daySchedule = false;

	// Parameters for the alreadyAllocatedPriority option
	private boolean alreadyAllocatedPriority = false;
	
	/*-------------- Constraint values --------------*/
	
	private boolean indicator = true;

	/**
	 * minQtyToAllocate, indicator and keepAssignment are the only options that default to true
	 * before initData runs.
	 */
	private boolean minQtyToAllocate = true;
	
	// Strong margin constraints
	private boolean strongConstraintMargin = false;
	
	// Strong end date constraints
	private boolean strongEndDateConstraint = false;
	
	private boolean taskScheduleInfCapacity = false;
	private boolean unblockResourcePriority = false;

	/**
	 * Defaults to false, but initData always sets it to true, so only a later
	 * setManageResourceCollision call can turn it off.
	 */
	private boolean manageResourceCollision = false;

	private boolean keepAssignment = true;
	
	/**
	 * Never taken from the source: initData resets it to false, and only
	 * setBalancedRemainRepetitive can turn it on.
	 */
	private boolean balancedRemainRepetitive = false;
	
	private boolean isAdjustWithEarliestDate = false;
	
	public boolean isAlreadyAllocatedPriority() 
	{
		return alreadyAllocatedPriority;
	}

	public boolean isIndicator() 
	{
		return indicator;
	}

	public boolean isMinQtyToAllocate() 
	{
		return minQtyToAllocate;
	}

	public boolean isStrongConstraintMargin() 
	{
		return strongConstraintMargin;
	}

	public boolean isTaskScheduleInfCapacity() 
	{
		return taskScheduleInfCapacity;
	}
	
	public boolean isUnblockResourcePriority() 
	{
		return unblockResourcePriority;
	}

	public void setUnblockResourcePriority(boolean unblockResourcePriority) 
	{
		this.unblockResourcePriority = unblockResourcePriority;
	}

	/**
	 * Getter for the mode where the system will process resource collisions.
	 * @return true if the option has been set, or false otherwise.
	 */
	public boolean isManageResourceCollision()
	{
		return manageResourceCollision;
	}

	/**
	 * Updates the option used for managing resource collisions
	 * @param isManageResourceCollision
	 */
	public void setManageResourceCollision(boolean isManageResourceCollision)
	{
		// A later initData call overwrites this back to true.
		manageResourceCollision = isManageResourceCollision;
	}

	public boolean isDaySchedule() 
	{
		return daySchedule;
	}

	public void setDaySchedule(boolean daySchedule) 
	{
		this.daySchedule = daySchedule;
	}

	/**
	 * Method used to initialize data from an external source of constraints
	 * @param clientSchedulerConstraint - the external manager of constraint options
	 */
	public void initData(ISchedulerConstraint clientSchedulerConstraint)
	{
		// Reads the source first, so a null source throws NullPointerException before any field
		// has changed.
		alreadyAllocatedPriority=clientSchedulerConstraint.isAlreadyAllocatedPriority();
		indicator=clientSchedulerConstraint.isIndicator();
		minQtyToAllocate=clientSchedulerConstraint.isMinQtyToAllocate();
		strongConstraintMargin=clientSchedulerConstraint.isStrongConstraintMargin();
		strongEndDateConstraint=clientSchedulerConstraint.isStrongEndDateConstraint();
		taskScheduleInfCapacity=clientSchedulerConstraint.isTaskScheduleInfCapacity();
		unblockResourcePriority=clientSchedulerConstraint.isUnblockResourcePriority();
		daySchedule=clientSchedulerConstraint.isDaySchedule();
		// Taken from the source, so the true default survives only if the source also returns
		// true.
		keepAssignment=clientSchedulerConstraint.isKeepAssignment();
		
		// Forced off on every call, whatever the source's other values are.
		balancedRemainRepetitive=false;
		isAdjustWithEarliestDate=clientSchedulerConstraint.isAdjustWithEarliestDate();
		hourScheduling = clientSchedulerConstraint.isHourScheduling();
		// Both lengths are copied unchecked, so zero or negative values from the source are stored
		// as they are.
		lengthDay = clientSchedulerConstraint.getLengthDay();
		lengthGranularity = clientSchedulerConstraint.getLengthGranularity();
		// Forced on regardless of the source, overriding any earlier
		// setManageResourceCollision(false).
		manageResourceCollision=true;
	}
	
	public void setAlreadyAllocatedPriority(boolean alreadyAllocatedPriority)
	{
		this.alreadyAllocatedPriority = alreadyAllocatedPriority;
	}

	public void setIndicator(boolean indicator)
	{
		this.indicator = indicator;
	}

	public void setMinQtyToAllocate(boolean minQtyToAllocate)
	{
		this.minQtyToAllocate = minQtyToAllocate;
	}

	public void setStrongConstraintMargin(boolean strongConstraintMargin) 
	{
		this.strongConstraintMargin = strongConstraintMargin;
	}

	public void setTaskScheduleInfCapacity(boolean taskScheduleInfCapacity) 
	{
		this.taskScheduleInfCapacity = taskScheduleInfCapacity;
	}

	public boolean isKeepAssignment() 
	{
		return keepAssignment;
	}

	public void setKeepAssignment(boolean keepAssignment) 
	{
		this.keepAssignment = keepAssignment;
	}
		
	public boolean isStrongEndDateConstraint() 
	{
		return strongEndDateConstraint;
	}

	public void setStrongEndDateConstraint(boolean strongEndDateConstraint) 
	{
		this.strongEndDateConstraint = strongEndDateConstraint;
	}

	public boolean isBalancedRemainRepetitive() 
	{		
		return balancedRemainRepetitive;
	}

	public void setBalancedRemainRepetitive(boolean balancedRemainRepetitive) 
	{
		this.balancedRemainRepetitive = balancedRemainRepetitive;
	}
	
	public boolean isAdjustWithEarliestDate() 
	{
		return isAdjustWithEarliestDate;
	}

	public void setAdjustWithEarliestDate(boolean isAdjustWithEarliestDate)
	{
		this.isAdjustWithEarliestDate = isAdjustWithEarliestDate;
	}

	public boolean isHourScheduling() 
	{
		return hourScheduling;
	}

	public void setHourScheduling(boolean hourScheduling) 
	{
		this.hourScheduling = hourScheduling;
	}

	public long getLengthDay() 
	{
		return lengthDay;
	}

	public void setLengthDay(long lengthDay) 
	{
		this.lengthDay = lengthDay;
	}

	public long getLengthGranularity() 
	{
		return lengthGranularity;
	}

	public void setLengthGranularity(long lengthGranularity) 
	{
		this.lengthGranularity = lengthGranularity;
	}
	
}
