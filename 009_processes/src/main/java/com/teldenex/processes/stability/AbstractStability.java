package com.teldenex.processes.stability;

import com.teldenex.processes.hashing.task.ProgressHashing;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.set.link.SortedLinkNecessaryAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * AbstractStability définit une tâche avec une stabilité. Chaque tâche avec une stabilité a un 
 * taux d'avancement c'est à dire un pourcentage du travail nécessaire réalisé.
 * (Facultatif)
 *
 */
public abstract class AbstractStability {
	
	/**
	 * This is the link the task currently uses. When the limit is reached, every other link of the
	 * necessary profile is compared to it by toString, so it must be set before that happens.
	 */
	protected LinkNecessaryAvailable 	linkNecessaryAvailable 	= null;
	protected DynamicImpose 			dynamicImpose 			= null;
	protected AbstractProfileNecessary 	profileNecessary 		= null;
	/**
	 * This is the running quantity. initialQuantityAllocated is the value restoreValue goes back
	 * to.
	 */
	protected double 					quantityAllocated 		= 0d;
	protected double 					initialQuantityAllocated = 0d;
	/**
	 * This is the hashed progress percentage, and it stays 0 when the initial necessary quantity
	 * is 0.
	 */
	protected int	progressHashCode		= 0;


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
	public abstract double getQuantityAllocated(AbstractProcessTask processTask, double quantityAllocated);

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
	public abstract void addQtyAllocatedForStability(ProfileAvailable profileAvailable, AbstractProcessTask processTask, double qtyAdded);	


	public AbstractStability(AbstractProfileNecessary newProfile) {
		super();
		
		profileNecessary = newProfile;
		// The default DynamicImpose has limit 100, so links are set out only once the hashed
		// progress is at least 100.
		dynamicImpose = new DynamicImpose();
	}


	/**
	 * getQuantityAllocated permet de retourner la quantité nécessaire à la tâche directement
	 * fonction de la stabilité à prendre en compte ou non.
	 * 
	 *
	 * 
	 * @return the quantityAllocated
	 */
	public double getQuantityAllocated() {
		return quantityAllocated;
	}



	/**
	 * @param qtyAllocated the quantityAllocated to set
	 */
	public void setQuantityAllocated(double qtyAllocated) {
		quantityAllocated = qtyAllocated;
	}


	/**
	 * @return the initialQuantityAllocated
	 */
	public double getInitialQuantityAllocated() {
		return initialQuantityAllocated;
	}


	/**
	 * @param initialQuantityAllocated the initialQuantityAllocated to set
	 */
	public void setInitialQuantityAllocated(double initialQuantityAllocated) {
		this.initialQuantityAllocated = initialQuantityAllocated;
	}


	/**
	 * @return the progressHashCode
	 */
	public int getProgressHashCode() {
		return progressHashCode;
	}

	

	
	/**
	 * updatePercentageAllocated permet de mettre à jour une valeur de pondération correspondant
	 * à la tâches est réalisée.
	 * 
	 * 
	 */
	public void updatePercentageAllocated()
	{
	    double	initialQtyNecessary = 0d;
	    
		initialQtyNecessary = profileNecessary.getQuantityInitial();
		
		progressHashCode = 0;
		// The division is skipped for a zero initial quantity, and progress then counts as 0.
		// Example: 30 allocated of 120 needed gives 25 before hashing.
		if (initialQtyNecessary != 0) {
			progressHashCode = ProgressHashing.hashCode(quantityAllocated*100.d/initialQtyNecessary);
		}
		
		// Once the limit is reached, every other link of the necessary profile is marked
		// temporarily out, so the task stays on its current available profile. Links are matched
		// by text, so a link whose toString equals the current one is left untouched.
		if ( (dynamicImpose != null) && (dynamicImpose.checkImpose(progressHashCode) == true)) {
			
			SortedLinkNecessaryAvailable listLinkNecessaryAvailable = null;
			
			listLinkNecessaryAvailable = profileNecessary.getListLinkWithAvailable();
			
			if (listLinkNecessaryAvailable != null) {
				for(LinkNecessaryAvailable link : listLinkNecessaryAvailable) {
					
					if (link.toString().compareTo(linkNecessaryAvailable.toString()) != 0) {
						// Indique au link que le profil court n'est plus accessible à partir de lui
						link.setTemporaryOut(true);
					}
				}
			}
			
		}
		
	}


	/**
	 * This clears only this object's out flag, then recomputes progress from the initial quantity.
	 * Links already marked out are not reset here, and the recompute may mark them out again.
	 */
	public void restoreValue() {
		if (dynamicImpose != null) {
			dynamicImpose.restoreValue();
		}
		quantityAllocated = initialQuantityAllocated;
		updatePercentageAllocated();
		
	}


	/**
	 * isTemporaryOut indique si un profil doit être rendu "inaccessible".
	 * 
	 * 
	 * 
	 * @return
	 */
	public boolean isTemporaryOut() {

		boolean result = false;
		
		if (dynamicImpose != null) {
			result = dynamicImpose.isTemporaryOut();
		}
		return result;
	}


	/**
	 * @param linkNecessaryAvailable the linkNecessaryAvailable to set
	 */
	public void setLinkNecessaryAvailable(LinkNecessaryAvailable linkNecessaryAvailable) {
		this.linkNecessaryAvailable = linkNecessaryAvailable;
	}


	/**
	 * setTemporaryOut permet l'enregistrement de la variable indiquant l'accèssibilité d'un profil.
	 * 
	 * 
	 * 
	 * @param temporaryOut
	 */
	public void setTemporaryOut(boolean temporaryOut) {
		if (dynamicImpose != null) {
			dynamicImpose.setTemporaryOut(temporaryOut);
		}
	}
	
	

}
