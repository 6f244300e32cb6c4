package com.teldenex.processes.stability;

import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * NoStability définit une tâche sans la possibilité d'être réalisée par des ressources différentes.
 * (Facultatif)
 *
 */
public class NoStability extends AbstractStability {

	public NoStability(AbstractProfileNecessary profileNecessary) {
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
	public void addQtyAllocatedForStability(ProfileAvailable profileAvailable, AbstractProcessTask processTask,	double qtyAdded) {
		
		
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
		
		// This always returns 0, whatever task or quantity is passed, so no quantity counts toward
		// stability.
		return 0d;
	}
	
	/**
	 * updatePercentageAllocated permet de mettre à jour une valeur de pondération correspondant
	 * à la tâches est réalisée.
	 * 
	 * 
	 */
	@Override
	public void updatePercentageAllocated()
	{
		
		// The base computation is bypassed, so progress stays 0 and no link is ever set
		// temporarily out, even through restoreValue.
		progressHashCode = 0;
		
	}
}
