package com.teldenex.processes.gate.updateclient;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
 * Gère la mise à jour du client en particulier au niveau des tâches sous le mode simple.
 *
 */
public class AbstractUpdateSingleSolution extends AbstractUpdateClient {

	
	/**
	 * Classe qui gère les affichages pour le Debug.
	 */
	protected static final DebugObject debugObject = new DebugObject();
	
	/**
	 * Le Scheduler du client.
	 */
	protected ISchedulerProcess clientScheduler = null;
	
	/**
	 * La configuration pour ce client.
	 */
	protected ISetProcessTask setTask = null;
	
 	/**
	 * Constructeur.
	 * @param clientScheduler .
	 */
	public AbstractUpdateSingleSolution(final ISchedulerProcess clientScheduler) {
		// With this constructor setTask stays null, so the inherited execute does nothing.
		// Subclasses using it, like UpdateClientMovedTask, supply their own tasks.
		this.clientScheduler = clientScheduler;
	}
	
	
	/**
	 * Constructeur.
	 * @param clientScheduler .
	 * @param setTask .
	 */
	public AbstractUpdateSingleSolution(final ISchedulerProcess clientScheduler, final ISetProcessTask setTask) {
		this.clientScheduler = clientScheduler;
		this.setTask = setTask;
	}
	
	
	@Override
	public void execute() {
		// The default update writes graph dates. A subclass overriding execute loses it unless it
		// calls super.
		updateClientMargin();
	}
	
	
	/**
	 * Met à jour les duréees au plus tôt et au plus tard du client.
	 */
	private void updateClientMargin() {

		// A null set does nothing at all, not even the debug print. A null graph or an empty task
		// list skips the client update, but the print still runs.
		if (this.setTask != null) {
			
			int i = 0;
			NodeTask node = null;
			ITask clientTask = null;
			GraphListTask graphTask = null;
			List<AbstractProcessTask> listTask = null;
			
			graphTask = this.setTask.getGraphTask();
			listTask = this.setTask.getListTask();

			if (graphTask != null && listTask != null && listTask.size() > 0) {
				
				TimeFrame datePlanning = null;
				datePlanning = graphTask.getProjectFrame();
				// Project start and end come from the graph's project frame and are set before any
				// task is written.
				this.clientScheduler.setStartDateProject(datePlanning.getStart());
				this.clientScheduler.setEndDateProject(datePlanning.getEnd());
				
				for (AbstractProcessTask currentTask : listTask) {
					// Each node is looked up by the task's stored graph index, so that index must
					// match graphTask's node numbering.
					i = currentTask.getIndiceNodeInGraph();
					node = (NodeTask) graphTask.getNode(i);
					clientTask = currentTask.getClientTask();
					if (clientTask != null) {
						/*
						 * Teste si le graph a correctement affecté la date
						 * de début avec la date de fin.
						 * Si cela n'est pas le cas, on a une erreur, dans ce cas
						 * on met à jour le client avec des dates identique.
						 * ce n'est pas une incohérence du point de vue de la donnée client, mais si on
						 * affiche pour tous les client, on va voir un problème.
						 */
						if (node.getEarliestStartDate() <= node.getEarliestEndDate()
								&& node.getLatestStartDate() <= node.getLatestEndDate()
								&& node.getEarliestStartDate() <= node.getLatestStartDate()) {
							//Met à jour les données
							clientTask.setEarliestStartDate(node.getEarliestStartDate());
							clientTask.setEarliestEndDate(node.getEarliestEndDate());
							clientTask.setLatestStartDate(node.getLatestStartDate());
							clientTask.setLatestEndDate(node.getLatestEndDate());
						} else {
							// On an inconsistent node all four client dates collapse to the
							// earliest start. For example, earliest start 10 with earliest end 8
							// writes 10 everywhere, giving a zero-length task.
							debugObject.SystemOut("updateClient error");
							clientTask.setEarliestStartDate(node.getEarliestStartDate());
							clientTask.setEarliestEndDate(node.getEarliestStartDate());
							clientTask.setLatestStartDate(node.getEarliestStartDate());
							clientTask.setLatestEndDate(node.getEarliestStartDate());
						}		
					}
				}
			}
			
			node = null;
			
			debugObject.printStaticMargin(graphTask, listTask);
		}
	}
	
	
	/**
	 * Met à jour les infos du task côté client.
	 * @param task .
	 */
	protected void updateClientTask(final AbstractProcessTask task) {
		// A non-null client task must implement ITaskProcess for this cast.
		ITaskProcess clientTask = (ITaskProcess) task.getClientTask();
		
		AllocationStatus status = AllocationStatus.NONE;
		AllocationStatus statusProject = AllocationStatus.NONE;
		
		if (clientTask != null) {
			status = task.getStatusTask();
			statusProject = task.getStatusProject();
			// When the lowest assignment date is after the highest, the status becomes ERROR and
			// no allocated or perfect dates are written. Both statuses are still sent.
			if (task.getLowestDateAssignment() > task.getHighestDateAssignment()) {
				status = AllocationStatus.ERROR;
			} else {
				//On ne remplit pas ListProfileAssignment côté client.
				clientTask.setAllocatedStartDate(task.getLowestDateAssignment());
				clientTask.setAllocatedEndDate(task.getHighestDateAssignment());
				clientTask.setPerfectAllocatedStartDate(task.getPerfectStartAssignment());
				clientTask.setPerfectAllocatedEndDate(task.getPerfectEndAssignment());
			}
			clientTask.setTaskAllocationStatus(status);
			clientTask.setProjectAllocationStatus(statusProject);
		}
		clientTask = null;
	}
}
