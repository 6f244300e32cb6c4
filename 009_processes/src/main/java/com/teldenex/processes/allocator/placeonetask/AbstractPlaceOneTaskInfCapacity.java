package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.allocator.assignment.AbstractAssignment;
import com.teldenex.processes.allocator.assignment.AssignmentICNoSchedule;
import com.teldenex.processes.allocator.structure.StructAllocatorChronoInfCapacity;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalScheduleTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;
import com.teldenex.processes.toolkit.TaskToolkit;

/**
     * Abstract class for placing a task in calendar, but with infinite capacity.
     */
public abstract class AbstractPlaceOneTaskInfCapacity extends AbstractPlaceOneTaskNoResource {

	// Assignments
	private AbstractAssignment assignmentNoSchedule = null;
    // Placement of the remaining duration outside the schedule
    private PlaceTaskWithNoSchedule placeTaskWithNoSchedule = null;

	/**
	 * Constructor.
	 * @param factoryPoolObject Factory of IntervalWork instances.
	 */
	public AbstractPlaceOneTaskInfCapacity(FactoryPoolObject factoryPoolObject) {

		// The base constructor creates the work structure and the scheduled assignment; this class
		// adds the two helpers for time that falls outside the schedule.
		super(factoryPoolObject);

		assignmentNoSchedule = new AssignmentICNoSchedule(factoryPoolObject);
        placeTaskWithNoSchedule = new PlaceTaskWithNoSchedule(factoryPoolObject);
    }
	
	/**
	 * Sets the direction.
	 * @param direction The direction.
	 */
	@Override
    public void setDirection(AbstractDirection direction) {
		
		super.setDirection(direction);
		// Both helpers must follow the same direction as this placer. The assignment takes the
		// plain int value, and the no-schedule placer takes the direction object.
		assignmentNoSchedule.setDirection(direction.getDirection());
        placeTaskWithNoSchedule.setDirection(direction);
    }
	
	/**
	 * Attempts to place task on all intervals that are found.
	 * @param task The task to be scheduled.
	 * @param intrvlPlan The planning interval.
	 * @param factoryPoolObject A factory of IntervalWork instances.
	 * @param schedulerConstraint Constraints for the placement.
	 * @return Returns true, if the task could be placed on at least one interval, otherwise false.
	 */
	@Override
    protected boolean placeTaskOnIntervalsFound(AbstractProcessTask task, AbstractIntervalProcess intrvlPlan, FactoryPoolObject factoryPoolObject, SchedulerConstraint schedulerConstraint, ISetProcessTask setTask) {
		
		// Initialization
		boolean placeTaskDone = false;
		long duration = 0;
		SetIntervalClient setIntrvlTask = null;
		// 1: ascending direction
		int currentDirection = 1;
		IntervalScheduleTask intrvlPossible = new IntervalScheduleTask();
		
		// This is the processing time, or the minimum duration if the processing time is zero. A
		// result of 0 takes the zero-length branch below.
		duration = this.getTaskDuration(task);
		currentDirection = this.getCurrentDirection(); 
		
		// Reinitialization of the work structure
		if (this.workStructure != null)
			this.workStructure.terminate();
		
		// A fresh structure on every call makes nextInterval() start from this task's first
		// interval, not from where the previous task stopped.
		this.workStructure = null;
		this.workStructure = new StructAllocatorChronoInfCapacity();
		
		setIntrvlTask = task.getScheduleTaskASC();
		
		// This is the first candidate interval of the task's schedule inside the planning
		// interval, in the current direction.
		intrvlPossible = this.workStructure.getIntervalTask(setIntrvlTask,currentDirection, intrvlPlan);

		// Normal placement
		if (duration > 0) {

			long beginPossible = 0;
			long lengthPossible = 0;
			long durationPossible = 0;
			long endPossible = 0;

			// Coeffs
			double quality = 1.0f;
			double intensity = 1.0f;
			TaskCoefficient taskCoefficient = null;
			
			// The repetition state is reset before the loop, so checkIntervalRepetition judges the
			// intervals of this placement from the start.
			if (task.isRepetitive()) {
				task.resetRepetitiveData();
			}
			
    		while ((duration > 0) && (intrvlPossible.isCorrect())) {
    			
    			// Intervals refused by the repetition check get no assignment, but the loop still
    			// moves on to the next interval.
    			if (task.checkIntervalRepetition(intrvlPossible)) {
	    			taskCoefficient = TaskToolkit.getTaskCoefficient(task, intrvlPossible);
	    			quality = taskCoefficient.getQuality();
	    			intensity = taskCoefficient.getIntensity();

	    			beginPossible = intrvlPossible.getBegin();
					endPossible = intrvlPossible.getEnd();

	    			lengthPossible = intrvlPossible.getLength();
					// Effective capacity is length × quality × intensity, truncated. For example,
					// a length of 480 with quality 0.5 and intensity 1.0 gives 240.
					durationPossible = (long)(lengthPossible * quality * intensity);

	    			
    				// The comparison is strict: a remaining duration equal to the capacity takes
    				// the whole-interval branch and also ends at 0. For example, a duration of 100
    				// against a capacity of 240 (quality 0.5) books [begin, begin+200] when
    				// ascending and [end-200, end] when descending.
    				if (duration < durationPossible) {
    					
    					lengthPossible = (long) Math.ceil(duration / (quality * intensity));
    					
    					if (currentDirection == 1)
    						this.addAssignment(task, beginPossible, beginPossible + lengthPossible, factoryPoolObject, setTask);
    					else
    						this.addAssignment(task, endPossible - lengthPossible, endPossible, factoryPoolObject, setTask);
    					
    					duration = 0;
    				}
    				else {
    					// The remaining duration drops by the effective capacity, not by the raw
    					// length, while the whole interval is booked.
    					duration = duration - durationPossible;
    					this.addAssignment(task, beginPossible, endPossible, factoryPoolObject, setTask);
    				}
    			}
    			// This is set as soon as any candidate is visited, even if the repetition check
    			// refused it.
    			placeTaskDone = true;
    			intrvlPossible = this.workStructure.nextInterval();
    		}
    		
    		// Duration still left after the intervals run out is placed outside the schedule, so
    		// the task always ends up complete.
    		if (duration > 0) {
    			this.placeTaskWithNoSchedule.EXECUTE(task, duration, setTask);
    			placeTaskDone = true;
    		}
		}
		
		// Other situations
		else {

			// A task with no duration and no usable interval is anchored with a zero-length
			// interval at its earliest allocable start.
			if (intrvlPossible == null) {
				intrvlPossible = new IntervalScheduleTask(task.getEarliestAllocableStartDate(),task.getEarliestAllocableStartDate());
			}
			else if (! intrvlPossible.isCorrect()) {
				intrvlPossible = new IntervalScheduleTask(task.getEarliestAllocableStartDate(),task.getEarliestAllocableStartDate());
			}
			
			this.placeTaskWithoutDuration(task, intrvlPossible, setTask);
			placeTaskDone = true;
		}

		// Both branches reach this line, so every task handled here is marked after placement.
		this.markTask(task);

		return placeTaskDone;
	}
    
    /**
     * Adds an assignment to an assignment set.
     * @param task The task.
     * @param beginPossible The begin of the assignment.
     * @param endPossible The end of the assignment.
     * @param factoryPoolObject A factory of IntervalWork instances.
     * @param setTask The assignments.
     */
    private void addAssignment(AbstractProcessTask task, long beginPossible, long endPossible, FactoryPoolObject factoryPoolObject, ISetProcessTask setTask) {
    	
    	this.assignment.execute(
                                  beginPossible, 
                                  endPossible,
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
    	
    	// Repetition
    	AbstractRepetitionData repetitionData = null;
    	// Repetitions receive the same bounds as the assignment that was just created.
    	repetitionData = task.getRepetitionData();
    	if (repetitionData != null) {
			repetitionData.createAssignmentRepetition(task, beginPossible, endPossible, factoryPoolObject);
    	}
    }    
	
	/**
     * Returns the duration of the task.
     * @param task The task to be scheduled.
     * @return The processing time of the task, or its minimum duration if the processing time is zero.
     */
	@Override
    protected long getTaskDuration(AbstractProcessTask task) {

    	long duration = 0;
    	
    	// A processing time of 0 falls back to the minimum duration. If both are 0, the result is
    	// 0.
    	duration = task.getProcessingTime();
    	if (duration == 0)
    		duration = task.getMinDuration();
    	
    	return duration;
	}
    
	/**
	 * Every task is flagged complete and manually moved, even when part of it was placed outside
	 * the schedule.
	 */
	@Override
    protected void markTask(AbstractProcessTask task) {
		
		// Tasks are always completed in this type of allocation situation	
    	task.setPlacedInCalendar(true);
		task.setComplete(true);
		task.setStartMoveManually(true);
	}
}
