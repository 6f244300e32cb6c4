/*
 * Models a fixed-load task whose constraint flags, remaining quantity and completion checks defer
 * to the inherited calendarData and its repetition data when they exist, and to the necessary
 * profile otherwise. Remaining quantity, completion and interval checks all go through the
 * repetition data only when it is present; without calendar data, every constraint flag reads
 * false. The task does no placement of its own: allocate returns false and getPlaceOneTask returns
 * null. Two plain flags, for collision management and estimated assignment, are stored here and
 * only read back through their accessors.
 */
package com.teldenex.processes.task.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.interval.AbstractInterval;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;

/**
 * Classe décrivant une tâche à charge fixe
 */
public class TaskFixedLoad extends AbstractProcessTask {
	/**
	 * Starts false and is changed only through setNeededManageCollision.
	 */
	private boolean isNeededManageCollision = false;
	
	/**
	 * Kept apart from the collision flag; the two never affect each other here.
	 */
	private boolean calculateEstimatedAssignment = false;		// différent de isNeededManageCollision
	
	public TaskFixedLoad(ITask clientTask, int indiceNodeInGraph) {
		super(clientTask, indiceNodeInGraph);
		setTypeTask(TypeTask.FIXED_LOAD);
	}

	@Override
	public boolean isUseConstraintMinQuantity() {
		// Without calendar data the constraint is treated as off; the two profile flags below
		// follow the same rule.
		if (calendarData != null) {
			return calendarData.isUseConstraintMinQuantity();
		}
		return false;
	}

	@Override
	public boolean isUseConstraintMinQuantityProfile() {
		if (calendarData != null) {
			return calendarData.isUseConstraintMinQuantityProfile();
		}
		return false;
	}

	
	@Override
	public boolean isUseConstraintMaxQuantityProfile() {
		if (calendarData != null) {
			return calendarData.isUseConstraintMaxQuantityProfile();
		}
		return false;
	}

	/**
	 * @return Lorsque cette méthode retourne true cela signifie que le placeOneTask est un placeOneTaskDegenerate
	 */
	@Override
	public boolean isDegenerateIntervalEnable() {
		return false;
	}

	@Override
	public boolean isProfileNecessaryCompleted(ProfileNecessaryTask profileNecessary, SchedulerConstraint schedulerConstraint) {
		boolean result = true;
		// Not complete while the remaining quantity is above the absolute minimum. For example,
		// with a minimum of 5, a remaining 6 gives false, while a remaining 5 falls through to the
		// repetition check.
		if ( getQuantityRemaining(profileNecessary) > getAbsoluteMinQuantityToAllocate() ) {
			result = false;
		} else {
			// With no calendar data or no repetition data, result stays true, so reaching the
			// minimum is enough.
			AbstractRepetitionData repetitionData = calendarData != null ? calendarData.getRepetitionData() : null;
			if (repetitionData != null) {
				result = repetitionData.isCompleted();
			}
		}
		
		return result;
	}

	/**
	 * @return vrai lorsque le répétiteur permet de dire que la charge (quantité) repétée est entièrement réalisée
	 */
	@Override
	public boolean isRepetitionCompleted() {
		boolean result = true;
		// Short-circuit order matters: each later call runs only after the earlier null test has
		// failed, so no null is dereferenced.
		result = calendarData == null || calendarData.getRepetitionData() == null || calendarData.getRepetitionData().isCompleted();
		
		return result;
	}

	@Override
	public boolean allocate() {
		return false;
	}

	@Override
	public AbstractPlaceOneTask getPlaceOneTask(AbstractDirection direction) {
		return null;
	}

	@Override
	public void checkDropQuantity(SchedulerConstraint schedulerConstraint) {
		// Each non-null profile checks its own drop quantity against this task; null entries in
		// the set are skipped.
		for (ProfileNecessaryTask profile : getSetProfileNecessary()) {
			if (profile != null) {
				profile.checkDropQuantity(this);
			}
		}
	}

	@Override
	public boolean isNeededManageCollision() {
		return isNeededManageCollision;
	}

	@Override
	public void setNeededManageCollision(boolean isNeededManageCollision) {
		this.isNeededManageCollision = isNeededManageCollision;
	}

	@Override
	public void setRepetitionData(AbstractRepetitionData repetitionData) {
		// Without calendar data the repetition data passed in is not stored anywhere.
		if (calendarData != null) {
			calendarData.setRepetitionData(repetitionData);
		}
	}
	
	@Override
	public boolean checkIntervalRepetition(AbstractInterval intrvl) {
		// Defaults to true, so with no calendar or repetition data any interval is accepted.
		boolean result = true;
		
		if (calendarData != null) {
			AbstractRepetitionData repetitionData = calendarData.getRepetitionData();
			if (repetitionData != null) {
				result = repetitionData.checkIntervalRepetition(intrvl);
			}
		}		
		return result;
	}
	
	/**
	 * @param profileNecessary
	 * @param intrvl
	 * @param taskCoefficient
	 * @return la quantité nécessaire pour compléter la tâche à charge fixe
	 */
	@Override
	public double getNecessaryQuantity(ProfileNecessaryTask profileNecessary, SimpleInterval intrvl, TaskCoefficient taskCoefficient) {
		// The quantity comes straight from the profile; this class adds no adjustment.
		return profileNecessary.getNecessaryQuantity( intrvl, taskCoefficient);
	}
	
	/**
	 * @param profileNecessary
	 * @return la quantité (charge) restant encore à allouer pour compléter la tâche
	 */
	@Override
	public double getQuantityRemaining(ProfileNecessaryTask profileNecessary) {
		if (calendarData != null) {
			AbstractRepetitionData repetitionData = null;
			repetitionData = calendarData.getRepetitionData();
			// Only more than one repetition switches to the repetition's own remaining quantity.
			// With 3 repetitions the repetition data answers; with 1 repetition, or none, the
			// profile's own remaining quantity is used.
			if (repetitionData != null && repetitionData.getNumberOfRepetition() > 1) {
				return repetitionData.getRemainingQty(profileNecessary);
			}		
		}
		return profileNecessary.getQuantityRemaining();
	}

	@Override
	public boolean isCalculateEstimatedAssignment() {
		return calculateEstimatedAssignment;
	}

	@Override
	public void setCalculateEstimatedAssignment(boolean calculateEstimatedAssignment) {
		this.calculateEstimatedAssignment = calculateEstimatedAssignment;		
	}
	// Fin de la classe TaskFixedLoad
}
