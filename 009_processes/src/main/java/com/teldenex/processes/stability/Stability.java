package com.teldenex.processes.stability;

import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Stability définit une tâche qui a une stabilité. Chaque tâche avec une stabilité a un 
 * taux d'avancement c'est à dire un pourcentage du travail nécessaire réalisé.
 * (Facultatif)
 *
 */
public class Stability extends AbstractStability {

	public Stability(AbstractProfileNecessary profileNecessary) {
		super(profileNecessary);

	}


	/**
	 * addQtyAllocatedForStability permet d'ajouter une quantité consommée sur une tâche pour le 
	 * profil "available" qui est alloué en mode stabilité.
	 * (Entièrement dépendant de l'implantation d'une stabilité ou non) 
	 * 
	 *
	 * 
	 * @param profileAvailable
	 * @param processTask
	 * @param qtyAdded
	 */
	@Override
	public void addQtyAllocatedForStability(ProfileAvailable profileAvailable, AbstractProcessTask processTask, double qtyAdded) {
		
		// The quantity is recorded on the available profile, keyed by the task's stability group
		// id and by this necessary profile. processTask and profileAvailable must not be null.
		profileAvailable.updateStabilityProfile(processTask.getIdGroupTaskStability(), profileNecessary, qtyAdded);
	}


	/**
	 * getQuantityAllocated permet de retourner la quantité nécessaire à la tâche directement
	 * fonction de la stabilité à prendre en compte ou non.
	 * 
	 *
	 * 
	 * @param processTask
	 * @param quantityAllocated
	 * @return
	 */
	@Override
	public double getQuantityAllocated(AbstractProcessTask processTask,	double quantityAllocated) {
		
		double result = 0d;
		
		// A null task yields 0 rather than the quantity passed in.
		if (processTask != null) {
			result = quantityAllocated;
		}
		
		return result;
	}


	/**
	 * @param qtyAllocated the quantityAllocated to set
	 */
	@Override
	public void setQuantityAllocated(double qtyAllocated) {
		quantityAllocated = qtyAllocated;
		// Unlike the base setter, each change recomputes progress at once, so reaching the limit
		// marks other links out during this same call.
		updatePercentageAllocated();
	}
	
}
