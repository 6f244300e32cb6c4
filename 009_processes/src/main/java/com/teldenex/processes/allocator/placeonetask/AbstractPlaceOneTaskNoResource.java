package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.allocator.assignment.AssignmentICSchedule;
import com.teldenex.processes.allocator.structure.StructAllocatorChronoInfCapacity;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalScheduleTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
     * Abstract class for placing a task in calendar.
     */
public abstract class AbstractPlaceOneTaskNoResource extends AbstractPlaceOneTask {
	
	// Structure within the work is done.
	protected StructAllocatorChronoInfCapacity workStructure = null;

	/**
	 * Constructor.
	 * @param factoryPoolObject A factory of IntervalWork instances.
	 */
	protected AbstractPlaceOneTaskNoResource(FactoryPoolObject factoryPoolObject) {	
 
		// Subclasses rely on workStructure and assignment being set in this constructor.
		super(factoryPoolObject);
		
    	// Structure to choose the best intervals 
		this.workStructure = new StructAllocatorChronoInfCapacity();
    	
    	//  Track assignmenents
    	this.assignment = new AssignmentICSchedule(factoryPoolObject);
	}

	/**
	 * Sets the constraint for the placement of a task.
	 * @param sc The constraint.
	 */
	@Override
    public void setSchedulerConstraint(SchedulerConstraint sc) {
		// The constraint is kept both on this placer and on the work structure that exists at this
		// moment.
		super.setSchedulerConstraint(sc);
		
		// Set scheduler constraint on work structure.
		this.workStructure.setSchedulerConstraint(sc);
	}

	/**
	 * Schedules a task.
	 * @param task The task to be scheduled.
	 * @param intervalAllocation The interval where the task is to be scheduled.
	 * @return Returns true, if the task could be scheduled on some interval, otherwise false.
	 */
	@Override
    public boolean EXECUTE(AbstractProcessTask task, AbstractIntervalProcess intervalAllocation) {

		boolean isTaskPlacedAtLeastOneTime = false;
		boolean placeTaskDone = false;

		// Calendar slice for the placement
    	long start = 0;
    	long end = 0;

		// The calendar slice comes from the subclass. For example, an ascending placement gives
		// [earliest allocable start, Long.MAX_VALUE].
		start = this.getStartDate(task);
		end = this.getEndDate(task);
    	
		// A new planning interval is taken from the pool for every call.
		placeTaskDone = this.placeTaskOnIntervalsFound(task,
	    											   PoolObject.getNewIntervalProcess(this.factoryPoolObject, start, end),
	    											   this.factoryPoolObject,
	    											   this.schedulerConstraint,
	    											   this.setTask);
		   
		if (placeTaskDone) {
			isTaskPlacedAtLeastOneTime = true;
		}
		
		return isTaskPlacedAtLeastOneTime;
	}
	
	/**
	 * Resets the work structure.
	 */
	@Override
	public void terminate() {
		// After this call the structure is null, so any later placement has to create a new one.
		super.terminate();
		
		if (this.workStructure != null)
			this.workStructure.terminate();
		
		this.workStructure = null;
	}
    
	/**
	 * Schedules a task.
	 * @param task The task to be scheduled.
	 * @param dir The assignment direction.
	 * @return Returns true, if the task could be scheduled on some interval, otherwise false.
	 */
	@Override
    public boolean executeUpdate(AbstractProcessTask task, int dir) {
		
    	boolean placementInOneIntervalDone = false;
		boolean isTaskPlacedAtLeastOneTime = false;
		long earliestAllocableDate = 0;
		long latestAllocableDate = 0;
    	
		// Compute the calendar slice for task allocation (only the moved part if direction is ASC and only the fixed part if DESC)
	    if (dir == 1) {
	    	earliestAllocableDate = task.getStartRefDateMovedTask();
			latestAllocableDate = task.getLatestAllocableDate();
	    }
	    else {
	    	earliestAllocableDate = task.getEarliestAllocableStartDate();
			latestAllocableDate = task.getEndRefDateMovedTask();
	    }

		// Existing assignments are removed first, so the re-placement replaces them rather than
		// adding to them.
		task.deleteAssignment();
	    
		placementInOneIntervalDone = this.placeTaskOnIntervalsFound(task, 
				  													PoolObject.getNewIntervalProcess(this.factoryPoolObject, earliestAllocableDate, latestAllocableDate),
				  													this.factoryPoolObject,
																	this.schedulerConstraint,
																	this.setTask);
	    	
    	if (placementInOneIntervalDone) {
    		isTaskPlacedAtLeastOneTime = true;
    	}
    	    	
    	return isTaskPlacedAtLeastOneTime;
	}
	
	/**
     * Places a task without scheduling constraints. 
     * A task which is not completed by the scheduler gets assigned by a zero length assignment at its most favorite date. 
     * This is to make the task appear in the calendar of resources in an assignment and gantts without scheduling 
     * constraints respected.
     * @param task The task to be scheduled.
     * @param intrvlPossible The interval where the task is to be scheduled.
     * @param setTask All tasks.
     * @return Returns true, if the task could be scheduled, otherwise false.
     */
    protected boolean placeTaskWithoutDuration(AbstractProcessTask task, IntervalScheduleTask intrvlPossible, ISetProcessTask setTask) {
    	
    	// This method always returns true.
    	boolean result = true;
    	
    	// The interval's begin is used as both bounds, giving a zero-length assignment.
    	this.assignment.execute(intrvlPossible.getBegin(),
    							intrvlPossible.getBegin(),
    	                        0,
    	                        null,
    	                        null,
    	                        new RelationshipTaskProfile(),
    	                        task,
    	                        null,
    	                        setTask,
    	                        false,
    	                        0,
    	                        schedulerConstraint.getLengthGranularity());
    	
    	return result;
    }

    /**
     * Attempts to place task on all intervals that are found.
     * @param task The task to be scheduled.
     * @param intrvlPlan The planning interval.
     * @param factoryPoolObject A factory of IntervalWork instances.
	 * @param schedulerConstraint Constraints for the placement.
     * @return Returns true, if the task could be placed on at least one interval, otherwise false.
     */
    protected abstract boolean placeTaskOnIntervalsFound(AbstractProcessTask task, AbstractIntervalProcess intrvlPlan, FactoryPoolObject factoryPoolObject, SchedulerConstraint schedulerConstraint, ISetProcessTask setTask);

    /**
     * Marks a task after the placement.
     * @param task The task to be scheduled.
     */
    protected abstract void markTask(AbstractProcessTask task);
    
    /**
     * Returns the duration of the task.
     * @param task The task to be scheduled.
     * @return The duration of the task.
     */
    protected abstract long getTaskDuration(AbstractProcessTask task);
    
    /**
     * Returns the current direction for the move of assignments.
     * @return The direction.
     */
    protected abstract int getCurrentDirection();

    /**
     * Returns the start date of the calendar slice where the task should be scheduled.
     * @param task The task to be scheduled.
     * @return The start date of the calendar slice.
     */
    protected abstract long getStartDate(AbstractProcessTask task);

    /**
     * Returns the end date of the calendar slice where the task should be scheduled.
     * @param task The task to be scheduled.
     * @return The end date of the calendar slice.
     */
    protected abstract long getEndDate(AbstractProcessTask task);
}
