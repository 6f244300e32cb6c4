package com.teldenex.processes.gate.updateclient;

import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.other.DebugObject;

/**
 * Gère la mise à jour du client en particulier au niveau des tâches sous le mode multiple.
 *
 */
public abstract class AbstractUpdateMultiSolution extends AbstractUpdateClient {

	
	/**
	 * Classe qui gère les affichages pour le Debug.
	 */
	protected static final DebugObject debugObject = new DebugObject();
	
	/**
	 * Le Scheduler du client.
	 */
	protected ISchedulerProcess clientScheduler = null;
	
	/**
	 * Le multi process du client.
	 */
	protected IMultiProcess clientMultiProcess = null;
	
 	/**
	 * Constructeur.
	 * @param clientScheduler .
	 * @param clientMultiProcess .
	 */
	public AbstractUpdateMultiSolution(final ISchedulerProcess clientScheduler, final IMultiProcess clientMultiProcess) {
		// Both references are stored unchecked. UpdateClientMultiConfigStandard dereferences
		// clientMultiProcess in execute, so a null here fails only then. debugObject is static and
		// shared by every instance.
		this.clientScheduler = clientScheduler;
		this.clientMultiProcess = clientMultiProcess;
	}
	
	
	
	
	
}
