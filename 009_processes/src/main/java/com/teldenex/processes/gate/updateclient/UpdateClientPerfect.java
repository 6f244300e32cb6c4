package com.teldenex.processes.gate.updateclient;

import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Gère la mise à jour du client en particulier au niveau des tâches sous le mode simple.
 *
 */
public class UpdateClientPerfect extends AbstractUpdateSingleSolution {

	/**
	 * Constructeur.
	 * @param clientScheduler .
	 * @param setTask .
	 * @param planner .
	 */
 	public UpdateClientPerfect(final ISchedulerProcess clientScheduler, final ISetProcessTask setTask,
			final ITaskPlanner planner) {
		super(clientScheduler, setTask);
	}

	@Override
	public void execute() {
		// The base update writes graph dates first, then every task gets its perfect dates.
		super.execute();

		// This reads setTask.getListTask() directly, so setTask and its list must be non-null
		// here, while the base update accepts a null set. Null tasks are skipped.
		updateClientScheduler();
	}

	/**
	 * Met à jour les données du client globalement.
	 */
	private void updateClientScheduler() {
		/**
		 * Met à jour les informations des tâches.
		 */
		for (AbstractProcessTask task : this.setTask.getListTask()) {
			if (task != null) {
				updateClientTaskPerfect(task);
			}
		}
	}

	/**
	 * Met à jour la tâche côté client.
	 * @param task .
	 */
	private void updateClientTaskPerfect(final AbstractProcessTask task) {
		// A non-null client task must implement ITaskProcess for this cast.
		ITaskProcess clientTask = (ITaskProcess) task.getClientTask();	
		if (clientTask != null) {
			//Met à jour les données.
			clientTask.setPerfectAllocatedStartDate(task.getPerfectStartAssignment());
			clientTask.setPerfectAllocatedEndDate(task.getPerfectEndAssignment());
		}
		clientTask = null;
	}
}
