package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.allocator.assignment.AbstractAssignment;
import com.teldenex.processes.allocator.assignment.AssignmentICNoSchedule;
import com.teldenex.processes.allocator.structure.StructAllocatorChronoInfCapacity;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalScheduleTask;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;
import com.teldenex.processes.toolkit.TaskToolkit;

/**
 * Place task without resource.
 * This treatment place task without resource, on the possible interval whithout limitation of capacity
 * A task without limitation of capacity may be placed on a non existing capacity, or one existing capacity
 * seen as non existing by the scheduler
 *
 */
public abstract class AbstractPlaceOneTaskInfCapacity  extends AbstractPlaceOneTaskNoResource
{
	private AbstractAssignment assignmentNoSchedule = null;
	private PlaceTaskWithNoSchedule placeTaskWithNoSchedule = null;
	
	public AbstractPlaceOneTaskInfCapacity(FactoryPoolObject factoryPoolObject) {
		super(factoryPoolObject);
		this.assignmentNoSchedule = new AssignmentICNoSchedule(factoryPoolObject);
		placeTaskWithNoSchedule   = new PlaceTaskWithNoSchedule(factoryPoolObject);
	}
	
	/**
	 * Keeps the base assignment, the no-schedule assignment and the no-schedule placer on the same
	 * direction.
	 */
	@Override
	public void setDirection(AbstractDirection direction) {
		super.setDirection(direction);
		assignmentNoSchedule.setDirection(direction.getDirection());
		placeTaskWithNoSchedule.setDirection(direction);
	}

	/**
	 * If intervals exists in interval pseudo schedule, this intervals are used in ascent or descent way. 
	 */
	@Override
	protected boolean placeTaskOnIntervalsFound(AbstractProcessTask task, AbstractIntervalProcess intrvlPlan, 
			FactoryPoolObject factoryPoolObject,	SchedulerConstraint	schedulerConstraint, ISetProcessTask setTask) 
	{
		
		//Returns true if task placed
		boolean placeTaskDone = false;
		long duration = 0;
		
		SetIntervalClient setIntrvlTask = null;
		
		//1 : ascending direction
		int currentDirection            = 1;
		
		IntervalScheduleTask intrvlPossible     = new IntervalScheduleTask();
		
		duration = this.getTaskDuration(task);
		currentDirection = this.getCurrentDirection();
		
		// The work structure is rebuilt on every call so no interval cursor from a previous task
		// carries over. The old one is terminated first.
		if(workStructure != null)
			workStructure.terminate();
		
		workStructure = null;
		workStructure = new StructAllocatorChronoInfCapacity();
		
		// The ascending schedule is always read. currentDirection decides the order in which
		// getIntervalTask and nextInterval walk it.
		setIntrvlTask  = task.getScheduleTaskASC();
		
		intrvlPossible = workStructure.getIntervalTask(setIntrvlTask, currentDirection, intrvlPlan);
		
		//Duration of task exists
		if(duration > 0)
		{
			long   beginPossible    = 0;
			long   lengthPossible   = 0;
			long   durationPossible = 0;
			long   endPossible      = 0;
			
			// With both coefficients at 1, an interval supplies exactly its length.
			double quality = 1,intensity = 1;
			TaskCoefficient taskCoefficient = null;
			
			
			if(task.isRepetitive()){
				
				//Reset index intervals
				task.resetRepetitiveData();
			}
			
			//Ending while : as soon as intervals are exhausted or duration scheduled
			while(duration > 0 && intrvlPossible.isCorrect())
			{
				//If repetitive: check if interval to be added : to be added if interval represents repetition
				if(task.checkIntervalRepetition(intrvlPossible))
				{
					// Each interval supplies length * quality * intensity, truncated by the long
					// cast. For example, length 100 with quality 0.5 and intensity 0.8 supplies
					// 40.
					taskCoefficient = TaskToolkit.getTaskCoefficient(task, intrvlPossible);
					quality   			= taskCoefficient.getQuality();
					intensity 			= taskCoefficient.getIntensity();
					beginPossible		= intrvlPossible.getBegin();
					endPossible			= intrvlPossible.getEnd();
					lengthPossible		= intrvlPossible.getLength();
					//"Quantity" information : quality * intensity : 
					durationPossible= (long)((lengthPossible) * quality * intensity);
					
					// When the remaining duration fits in this interval, the assignment is cut to
					// the length that supplies that duration. With both coefficients at 1, for
					// interval [100,200] and duration 30, ascending gives [100,130] and
					// descending gives [170,200]. Placement then stops.
					if(duration < durationPossible)
					{
						//Correct end date
						lengthPossible = (long) Math.ceil(duration / (quality * intensity));
						
						if(currentDirection == 1)
							addAssignment(task, beginPossible, (beginPossible + lengthPossible), factoryPoolObject, setTask, null);
						else
							addAssignment(task, (endPossible - lengthPossible), endPossible, factoryPoolObject, setTask, null);
						
						duration = 0;		
					}//Fin duration<durationPossible
					else
					{
						// Otherwise the whole interval is assigned and its weighted quantity is
						// subtracted from the remaining duration.
						duration = duration - durationPossible;
						addAssignment(task, beginPossible, endPossible, factoryPoolObject, setTask, null);
					}					
				}	
				
				intrvlPossible = workStructure.nextInterval();
				// Set once any interval is visited, even when checkIntervalRepetition rejected it.
				placeTaskDone = true;
			}//End while

			// Duration left after the intervals run out goes to the no-schedule placer, so a task
			// with a positive duration always returns placed.
			if(duration > 0){
				
				placeTaskWithNoSchedule.EXECUTE(task, duration, setTask);
				placeTaskDone = true;
			}
		}else {
			
			// A task with zero or negative duration, and no valid interval, is pinned to a
			// zero-length interval at its earliest allocable start.
			if(intrvlPossible == null)
				intrvlPossible = new IntervalScheduleTask(task.getEarliestAllocableStartDate(),task.getEarliestAllocableStartDate());
			else if(!intrvlPossible.isCorrect())
				intrvlPossible = new IntervalScheduleTask(task.getEarliestAllocableStartDate(),task.getEarliestAllocableStartDate());
			
				placeTaskWithoutDuration(task, intrvlPossible, setTask);
				placeTaskDone = true;
		}
		
		// Runs on every path, whatever was assigned.
		markTask(task);
		
		return placeTaskDone;
	}//base on intervals exists
	
	private void addAssignment(AbstractProcessTask task,long  beginPossible,long  endPossible,FactoryPoolObject    		factoryPoolObject,
			ISetProcessTask setTask,ProfileAvailable profileAvailable) {
		
		// schedulerConstraint must be set, because its granularity length is read here.
		this.assignment.execute(beginPossible, endPossible, 0, null, null,new RelationshipTaskProfile(), 
				task, null, setTask, false, 0, schedulerConstraint.getLengthGranularity());
		
		AbstractRepetitionData repetitionData = null;
		repetitionData = task.getRepetitionData();
		
		// Repetitive tasks also record a repetition assignment over the same bounds.
		if(repetitionData != null)
			repetitionData.createAssignmentRepetition(task, beginPossible, endPossible,factoryPoolObject, profileAvailable);
		
	}
	
	@Override
	protected long getTaskDuration(AbstractProcessTask task) {
		long duration = 0;
			
			duration = task.getProcessingTime();
			
		return duration;
	}
	
	@Override
	protected void markTask(AbstractProcessTask task) {
		task.setPlacedInCalendar(true);
		task.setComplete(true);
		task.setStartMoveManually(true);
	}
}
