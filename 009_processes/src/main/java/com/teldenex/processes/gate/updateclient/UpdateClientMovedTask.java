package com.teldenex.processes.gate.updateclient;

import com.teldenex.processes.facade.interval.IIntervalAssignment;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.task.data.AssignmentDataTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
 * Gère la mise à jour du client.
 * Mise à jour des tâches ré-affectés lors d'un déplacement dans l'algorithme.
 *
 */
public class UpdateClientMovedTask extends AbstractUpdateSingleSolution {

	public UpdateClientMovedTask(final ISchedulerProcess clientScheduler) {
		super(clientScheduler);
	}
	
	/**
	 * Only the given tasks are updated, not a whole set. The inherited no-argument execute does
	 * nothing here because setTask is null.
	 */
	public void execute(final List<AbstractProcessTask> listUpdatedTask) {
		updateExecute(listUpdatedTask);
	}
	
	private void updateExecute(final List<AbstractProcessTask> listUpdatedTask) {
		AssignmentDataTask setProfileAssignment = null;
		List<IIntervalAssignment> listInterval = null;
		for (AbstractProcessTask task : listUpdatedTask) {
			if (task != null) {
				// Mise à jour de la tâche principale.
				updateClientTask(task);
				
				// Mise à jour des allocated des tâches.
				setProfileAssignment = task.getListProfileAssignment();
				// Cleaning runs before the simple interval list is read, so the intervals sent
				// reflect the cleaned assignment. The allocation intervals go out after the task's
				// own dates and statuses.
				setProfileAssignment.cleanDegenerateInterval();
				listInterval = setProfileAssignment.getListIntervalSimple();
				this.clientScheduler.setAllocationIntervals(listInterval, (ITaskProcess) task.getClientTask(), null);
			}
		}
	}
}
