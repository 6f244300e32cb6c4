package com.teldenex.biz.model.simulation;

import org.joda.time.DateTime;

/**
 * Cette interface est implémentée par l'ensemble des objets métiers
 * associées à une Simulation.
 */
public interface ModelPlan extends ModelSimulationNode {

	/**
	 * @return l'avancement réel sur l'ensemble du plan.
	 */
	public double getAchievement();

	/**
	 * @return le coût réel sur l'ensemble du plan.
	 */
	public long getRealCost();

	/**
	 * @return la paire Simulation/Scénario, sélectionnée lors du dernier enregistrement de la Simulation
	 */
	public ISimulation getModelSelectedContext();
	
	/**
	 * @return la date de friseur du plan
	 */
	public DateTime getDate();

	/**
     * Permet d'accèder à la simulation (ajout de categorie/planification, task, validation ...).
	 * @return le Simulation contenu dans le plan
	 */
	public ISimulation getModelContent();
}
