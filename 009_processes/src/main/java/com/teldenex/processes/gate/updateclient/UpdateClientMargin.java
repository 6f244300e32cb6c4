package com.teldenex.processes.gate.updateclient;

import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Gère la mise à jour du client en particulier au niveau des tâches sous le mode simple.
 *
 */
public class UpdateClientMargin extends AbstractUpdateSingleSolution {

	/**
	 * Constructeur.
	 * @param clientScheduler .
	 * @param setTask .
	 */
	public UpdateClientMargin(final ISchedulerProcess clientScheduler, final ISetProcessTask setTask) {
		super(clientScheduler, setTask);
	}
	
	@Override
	public void execute() {
		// Runs the base update unchanged: project dates, then earliest and latest dates of every
		// task, taken from the graph.
		super.execute();
	}
}
