package com.teldenex.processes.gate.updateclient;

import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
 * Gère la mise à jour du client en particulier au niveau des tâches sous le mode simple.
 *
 */
public class UpdateClientDuration extends AbstractUpdateSingleSolution {

	 	/**
		 * Constructeur.
		 * @param clientScheduler .
		 * @param setTask .
		 */
		public UpdateClientDuration(final ISchedulerProcess clientScheduler, final ISetProcessTask setTask) {
			super(clientScheduler, setTask);
		}
		
		@Override
		public void execute() {
			// Dates come from the process task itself, not from the graph, and only the earliest
			// pair is written.
			if (this.setTask != null) {
				int i = 0;
				ITask clientTask = null;
				List<AbstractProcessTask> listTask = null;
				listTask = this.setTask.getListTask();
				if (listTask != null && listTask.size() > 0) {
					for (AbstractProcessTask currentTask : listTask) {
						i = currentTask.getIndiceNodeInGraph();
						clientTask = currentTask.getClientTask();
						if (clientTask != null) {
							// A task whose earliest start is after its earliest end is logged and
							// skipped, so the client keeps its previous dates. The margin update
							// overwrites them instead.
							if (currentTask.getEarliestStartDate() <= currentTask.getEarliestEndDate()) {
								//Met à jour les données
								clientTask.setEarliestStartDate(currentTask.getEarliestStartDate());
								clientTask.setEarliestEndDate(currentTask.getEarliestEndDate());
							} else {
								debugObject.SystemOut("updateClient error");
								//La tâche n'a pas été calculé on ne la met pas à jour.
							}
						}
					}
				}
			}
		}
}
