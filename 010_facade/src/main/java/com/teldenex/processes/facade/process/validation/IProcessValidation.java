package com.teldenex.processes.facade.process.validation;

/**
 * Interface pour les process de validations sur les graphes reprÃ©sentants les liens des taches du projet
 * 
 * 
 */
public interface IProcessValidation {

	/**
	 * Each graph operation reports its outcome as a boolean and declares no checked exception.
	 */
	boolean initGraph();

	boolean isCycleExist();

	boolean addNode(INode node);

	boolean addEdge(IEdge edge);

	boolean deleteNode(INode node);

	boolean deleteEdge(IEdge edge);

	INode getNode();

	IEdge getEdge();

}
