package com.teldenex.biz.model.simulation;

import com.teldenex.biz.model.IBizObject;

import java.util.List;

/**
 * Cette interface est implémentée par l'ensemble des objets métiers associées
 * aux Simulations.
 */
public interface ModelSimulationNode extends IBizObject {
	
	/**
	 * @return nom
	 */
	public String getName();

	/**
	 * @return le Simulation parent
	 */
	public ModelSimulationNode getParentSimulation();
	
	/**
	 * @return la liste des Simulations filles
	 */
	public List<ModelSimulationNode> getChildrenSimulations();

}
