package com.teldenex.processes.allocator.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskFullResource;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.planner.TaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.decisiontree.AbstractOrganizedSet;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.TaskOrganizer;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Class to place task with calendar/resource/zones to scan in strict chronological order. 
 * Le résultat ne peut être destructif.
 */

public class AllocatorFCChrono extends AbstractAllocatorFiniteCapacity {
	//Constructor for Allocator
	public AllocatorFCChrono(TimeFrame datePlanning, FactoryPoolObject factoryPoolObject, SchedulerConstraint schedulerConstraint) {
		// This allocator always places tasks with PlaceOneTaskFullResource.
		super(datePlanning, new PlaceOneTaskFullResource(factoryPoolObject), factoryPoolObject, schedulerConstraint);
	}
	
	/** Terminate
	 * Called from embedded parallel treatment 
	 */
	@Override
	public void terminate() {
		super.terminate();
	}

	/**
	 * Place one task in calendar 
	 */
	@Override
	protected boolean placeOneTaskInCalendar(AbstractProcessTask task, AbstractIntervalProcess intervalAllocation) {
		boolean placeInCalendar = false;
		AbstractPlaceOneTask currentPlaceOneTask = null;

		// When allocate() returns true the task counts as placed and no placer runs. Otherwise the
		// result depends on the placer.
		if (!task.allocate()) {
			//Create ad refresh 
			//Get current Place oneTask
			currentPlaceOneTask = super.getPlaceOneTask(task);
			//refresh
			if (currentPlaceOneTask != null) {
				// Collaborators are refreshed on each call so the placer uses this allocator's
				// current set, pool and constraint. With no placer the result is false.
				currentPlaceOneTask.setSetTask(this.setTask);
				currentPlaceOneTask.setFactoryPoolObject(factoryPoolObject);
				currentPlaceOneTask.setSchedulerConstraint(schedulerConstraint);
				if (currentPlaceOneTask.EXECUTE(task, intervalAllocation))
					placeInCalendar = true;
			}
		} else
			placeInCalendar = true;
		
		return (placeInCalendar);
	}

	/**
	 * Create sortedSetTask organized according to the priority rules
	 **/
	@Override
	protected AbstractOrganizedSet createSortedTask(TaskPlanner planner, ISetProcessTask setTask, TaskOrganizer setOrganizer) {
		AbstractOrganizedSet organizedSet = null;
		// The order comes entirely from the planner's priority task list applied to setTask.
		organizedSet =  setOrganizer.create(planner.getListPriorityTask(), setTask);
		return (organizedSet);
	}
	
}
