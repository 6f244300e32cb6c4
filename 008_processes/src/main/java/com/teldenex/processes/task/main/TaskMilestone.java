/*
 * Represents a milestone that takes no load. It reports zero quantity, zero minimum duration and
 * nothing in progress, is always FULL, and every completion and requirement check passes.
 * Constraint flags read false, and the repetition and collision setters ignore their input.
 * Placement is handled by one PlaceOneTaskMilestone built at construction and given a new
 * direction on each getPlaceOneTask call.
 */
package com.teldenex.processes.task.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskMilestone;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;

public class TaskMilestone extends AbstractProcessTask {
	/**
	 * Built once per task. Each getPlaceOneTask call returns this same instance with its direction
	 * overwritten.
	 */
	private AbstractPlaceOneTask placeOneTask = null; 

	public TaskMilestone(ITask clientTask, int indiceNodeInGraph, FactoryPoolObject factoryPoolObject) {
		super(clientTask, indiceNodeInGraph);
		placeOneTask = new PlaceOneTaskMilestone(factoryPoolObject); 
		setTypeTask(TypeTask.MILESTONE);
	}

	@Override
	public AbstractPlaceOneTask getPlaceOneTask( AbstractDirection direction) {
		// The direction is set before returning, so the caller gets an object already aimed the
		// requested way.
		if (placeOneTask != null) {
			placeOneTask.setDirection( direction);
		}
		return placeOneTask;
	}
	
	@Override
	public double getNecessaryQuantity(ProfileNecessaryTask profileNecessary, SimpleInterval intrvl,
			TaskCoefficient taskCoefficient) {
		return 0;
	}
	
	@Override
	public double getQuantityRemaining(ProfileNecessaryTask profileNecessary) {
		return 0;
	}
	
	@Override
	public long getMinDuration( ) {
		return 0;
	}


	@Override
	public boolean allocate() {
		return false;
	}

	@Override
	public boolean isDegenerateIntervalEnable() {
		return false;
	}
	
	
	@Override
	public boolean isProfileNecessaryCompleted(ProfileNecessaryTask profileNecessary, SchedulerConstraint schedulerConstraint) {
		return true;
	}

	public void restoreValue() {
		// Only the inherited state is restored; the placement object is kept as it is.
		super.restoreValue( null);
	}
	
	/**
	 * @return Le statut d'une tache de type MILESTONE est toujours FULL (comme pour les tâches FIXED)
	 */
	@Override
	public AllocationStatus getStatusTask() {
		// FULL whatever has happened, since a milestone has nothing to allocate.
		return AllocationStatus.FULL;
	}
	
	@Override
	public int getTypeTaskValue() {
		// Returns -1 even though the type is set to MILESTONE in the constructor.
		return -1;
	}
	

	@Override
	public double getCurrentProgressRate() {
		double result = 0;
		// Defers wholly to the inherited progress rate.
		result = super.getCurrentProgressRate();
		
		return result;
	}


	
	@Override
	public long getInProgress() {
		return 0;
	}
	

	@Override
	public void checkDropQuantity(SchedulerConstraint schedulerConstraint) {
		// Ne sert à rien pour les tâche de type MILESTONE
	}
	
	@Override
	public boolean isNeededManageCollision() {
		return false;
	}
	
	@Override
	public boolean isRepetitionCompleted() {
		return true;
	}

	@Override
	public void setNeededManageCollision(boolean isNeededManageCollision) {
	}


	@Override
	public void setRepetitionData(AbstractRepetitionData repetitionData) {
	}

	@Override
	public boolean checkRequirement() {
		return true;
	}

	@Override
	public boolean isUseConstraintMinQuantity() {
		return false;
	}

	@Override
	public boolean isUseConstraintMinQuantityProfile() {
		return false;
	}

	@Override
	public boolean isUseConstraintMaxQuantityProfile() {
		return false;
	}

	@Override
	public boolean isCombinationProfile() {
		return false;
	}
	// Fin de la classe TaskMilestone
}
