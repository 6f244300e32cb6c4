package com.teldenex.biz;

import com.teldenex.biz.model.simulation.ISimulation;

/**
 * any TO that is related to a simulation and only one can embed it
 *
 *
 */
public interface ISimulationObject {

	/**
	 * This method allows searching a simulation based on relations
	 *
	 * @return the simulation associated to the item. If null is returned, means no simulation is currently selected
	 */
	public ISimulation getSimulation();

}
