/*
 * Hands all configurations of a SetConfigStandard to the client's multi-process as one list, then
 * prints them for debugging. The constructor gives the scheduler and multi-process to the parent
 * and keeps the set, which execute iterates, so the set must not be null by then.
 */
package com.teldenex.processes.gate.updateclient;

import com.teldenex.processes.config.main.AbstractMultiConfig;
import com.teldenex.processes.config.set.SetConfigStandard;
import com.teldenex.processes.facade.config.IConfigMultiSolution;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;

import java.util.LinkedList;
import java.util.List;

/**
 * Gère le passage des solutions pour le mode multiple.
 *
 */
public class UpdateClientMultiConfigStandard extends AbstractUpdateMultiSolution {

 	/**
	 *  Configuration où sont contenus les configurations.
	 */
	private SetConfigStandard setConfig = null;
	
	/**
	 * Constructeur.
	 * @param clientScheduler .
	 * @param multiProcess .
	 * @param setConfig .
	 */
 	public UpdateClientMultiConfigStandard(final ISchedulerProcess clientScheduler, final IMultiProcess multiProcess,
			final SetConfigStandard setConfig) {
		super(clientScheduler, multiProcess);
		this.setConfig = setConfig;
	}
	
	@Override
	public void execute() {

		List<IConfigMultiSolution> listConfig = new LinkedList<IConfigMultiSolution>();
	
		// Each AbstractMultiConfig is added as an IConfigMultiSolution in the set's iteration
		// order; an empty set still sends an empty list.
		for (AbstractMultiConfig config : this.setConfig) {
			listConfig.add(config);
		}
		this.clientMultiProcess.setMultiSolution(listConfig);
		// Debug output comes only after the client has received the list.
		debugObject.printAllSolutionStandard(this.setConfig, listConfig);
		debugObject.printAllChoosenSolution(listConfig);
	}
}
