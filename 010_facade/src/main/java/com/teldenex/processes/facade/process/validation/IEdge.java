package com.teldenex.processes.facade.process.validation;

/**
 * Interface pour les branches qui relient les noeuds du graphe
 * 
 * 
 */
public interface IEdge {

	/**
	 * Notifie s'il y a un rendement
	 * @return rendement
	 */
	boolean isProgressRate();
	/**
	 * Obtient le rendement
	 * @return rendement
	 */
	double getProgressRate();

	/**
	 * reprÃ©sente la durÃ©e
	 */
	long getWeight();

	/**
	 * InidquÃ© si c'est une relation de dÃ©but Ã  fin....
	 * @return
	 */
	TypeEdge getTypeEdge();

	INode getSource();

	INode getDestination();

	boolean isGroupLink();

	/**
	 * These one-argument void overloads share names with the getters above; only the parameter
	 * list tells them apart.
	 */
	void isProgressRate(boolean isProgressRate);

	void getProgressRate(double getProgressRate);

	void getWeight(long getWeight);

	void getTypeEdge(TypeEdge getTypeEdge);

	void getSource(INode getSource);

	void getDestination(INode getDestination);

	void isGroupLink(boolean isValidated);
}
