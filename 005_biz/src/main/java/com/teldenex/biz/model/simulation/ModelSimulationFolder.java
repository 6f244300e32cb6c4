package com.teldenex.biz.model.simulation;

/**
 * Cette interface est implémentée par l'ensemble des objets métiers associées
 * aux Simulations.
 */
public interface ModelSimulationFolder extends ModelSimulationNode {
	
}
