/*
 * A fixed-load task typed NOT_ACTIVATED, placed by a PlaceOneTaskNotCompleted instead of the
 * parent's null, and always reported FULL. It switches off the minimum-quantity, maximum-profile,
 * combination and collision flags and always passes its requirement check. Quantity and repetition
 * behaviour comes unchanged from TaskFixedLoad.
 */
package com.teldenex.processes.task.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskNotCompleted;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.pool.factory.FactoryPoolObject;

public class TaskNotActivated extends TaskFixedLoad {
	/**
	 * Separate from the parent's placement result; it is returned with its direction updated on
	 * each call.
	 */
	private AbstractPlaceOneTask placeOneTask = null;
		
	public TaskNotActivated( ITask clientTask, int indiceNodeInGraph, FactoryPoolObject factoryPoolObject) {
		super( clientTask, indiceNodeInGraph);
		placeOneTask = new PlaceOneTaskNotCompleted( factoryPoolObject);
		setTypeTask( TypeTask.NOT_ACTIVATED);
	}
	
	
	@Override
	public AbstractPlaceOneTask getPlaceOneTask(AbstractDirection direction) {
		if (placeOneTask != null) {
			placeOneTask.setDirection(direction);
		}
		return placeOneTask;
	}
	
	
	public void restoreValue() {
		super.restoreValue(null);
		// Replaces the placement object with one built with a null factory, while the constructor
		// passes the real factory.
		placeOneTask = new PlaceOneTaskNotCompleted(null);
	}
	

	/**
	 * @return Le statut d'une tache de type NOT_ACTIVATED est toujours FULL (comme pour les tâches FIXED)
	 */
	@Override
	public AllocationStatus getStatusTask() {
		return AllocationStatus.FULL;
	}
	
	
	@Override
	public boolean isUseConstraintMinQuantity() {
		return false;
	}
	
	
	@Override
	public boolean isNeededManageCollision() {
		// The inherited setter still stores a value, but this override always answers false.
		return false;
	}
	

	@Override
	public boolean checkRequirement() {
		return true;
	}

	@Override
	public boolean isUseConstraintMaxQuantityProfile() {
		return false;
	}
	

	@Override
	public boolean isCombinationProfile() {
		return false;
	}


	// Fin de la classe TaskNotActivated
}
