package com.teldenex.processes.gate.update;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.config.main.FictitiousConfig;
import com.teldenex.processes.config.set.SetConfigStandard;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.gate.updateclient.AbstractUpdateMultiSolution;
import com.teldenex.processes.gate.updateclient.AbstractUpdateSingleSolution;
import com.teldenex.processes.gate.updateclient.UpdateClientDuration;
import com.teldenex.processes.gate.updateclient.UpdateClientFictitiousProfile;
import com.teldenex.processes.gate.updateclient.UpdateClientMargin;
import com.teldenex.processes.gate.updateclient.UpdateClientMultiConfigStandard;
import com.teldenex.processes.gate.updateclient.UpdateClientPerfect;
import com.teldenex.processes.gate.updateclient.UpdateClientSimple;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Les méthodes envoies les résultats du calcul côté client.
 *
 */
public final class ExecuteUpdateClient {

	/**
	 * Update du client en mode simple solution.
	 * @param clientScheduler .
	 * @param config .
	 * @param setTask .
	 * @param planner .
	 * @param debugObject .
	 */
	public static void updateClientSimpleSolution(final ISchedulerProcess clientScheduler,
			final AbstractConfig config, final ISetProcessTask setTask, final ITaskPlanner planner, final DebugObject debugObject) { 
		
		UpdateClientSimple updateClient = null;
		// Task data is pushed to the client before the solution config is set on the scheduler and
		// printed. config and debugObject must be non-null.
		updateClient = new UpdateClientSimple(clientScheduler, setTask, planner);
		updateClient.execute();
		updateClient = null;
		
		clientScheduler.setOneSolution(config);
		
		debugObject.printOneSolution(config);
	}
	
	/**
	 * Update du client en calcul des étriveurs dans le cas perfect.
	 * @param clientScheduler .
	 * @param setTask .
	 * @param planner .
	 */
	public static void updateClientPerfectSolution(final ISchedulerProcess clientScheduler, final ISetProcessTask setTask,
			final ITaskPlanner planner) {
		
		UpdateClientPerfect updateClient = null;
		updateClient = new UpdateClientPerfect(clientScheduler, setTask, planner);
		updateClient.execute();
		updateClient = null;
	}
	
	/**
	 * Met à jour les duréés au plus tôt du client.
	 * @param clientScheduler .
	 * @param setTask .
	 */
	public static void updateClientCalculateDuration(final ISchedulerProcess clientScheduler, final ISetProcessTask setTask) {
		AbstractUpdateSingleSolution updateClient = null;
		
		// Only the earliest start and end dates are written, taken from the process tasks. The
		// latest dates and project dates are left as they are.
		updateClient = new UpdateClientDuration(clientScheduler, setTask);
		updateClient.execute();
		updateClient = null;
	}
	
	
	/**
	 * Met à jour les duréés au plus tôt / tard et marge du client.
	 * @param clientScheduler .
	 * @param setTask .
	 */
	public static void updateClientCalculateMargin(final ISchedulerProcess clientScheduler, final ISetProcessTask setTask) {

		AbstractUpdateSingleSolution updateClient = null;
		
		// This writes earliest and latest dates from the graph, and also sets the project start
		// and end on the scheduler.
		updateClient = new UpdateClientMargin(clientScheduler, setTask);
		updateClient.execute();
		updateClient = null;
	}

	
	
	/**
	 * 
	 * Update du client.
	 * Envoie les solutions créé dans le gmm au client.
	 * En particulier les solutions considèrent comme valide.
	 * @param clientScheduler .
	 * @param multiProcess .
	 * @param setConfig .
	 */
	public static void updateClientMultipleSolutionStandard(final ISchedulerProcess clientScheduler,
			final IMultiProcess multiProcess, final SetConfigStandard setConfig) {
		
		AbstractUpdateMultiSolution updateClient = null;	
		// Every config in setConfig is forwarded, in iteration order, through a single
		// setMultiSolution call.
		updateClient = new UpdateClientMultiConfigStandard(clientScheduler, multiProcess, setConfig);
		updateClient.execute();
		updateClient = null;
		
	}
	
	/**
	 * 
	 * Créé les profils fictifs côté client.
	 * @param clientFictitiousProcess .
	 * @param config .
	 */
	public static void updateClientFictitiousProfile(final IFictitiousProcess clientFictitiousProcess, final FictitiousConfig config) {
		UpdateClientFictitiousProfile updateClient = null;
		
		updateClient = new UpdateClientFictitiousProfile(clientFictitiousProcess, config);
		updateClient.execute();
		// terminate drops both references after the update. Any later execute on this instance
		// then does nothing.
		updateClient.terminate();
		updateClient = null;
	}
}
