package com.teldenex.processes.stability;

/**
 * Permet de définir si une tâche qui a une perturbation a le droit d'utiliser une nouvelle ressource 
 * ou si elle doit rester avec la première ressource jusqu'à terminer.
 * (Les limites constraintes et flexible sont des cas particulières :
 * 			Constraint : limit = 0(0%)
 * 			Flexible : limit = 100(100%) par défaut)
 * (Facultatif)
 *
 */
public class DynamicImpose {

	
	private boolean temporaryOut 	= false;
	private boolean impose 			= false;
	/**
	 * The limit is compared to the progress hash. A limit of 0 is reached at once, and the default
	 * of 100 is reached at full progress.
	 */
	private int limit				= 100;

	public DynamicImpose() {
		super();
		impose 			= false;
		limit			= 100;
		temporaryOut 	= false;
	}
	

	public DynamicImpose(boolean newImpose, int newLimit) {
		super();
		
		impose 			= newImpose;
		limit			= newLimit;
		temporaryOut 	= false;
	}


	/**
	 * @return the temporaryOut
	 */
	public boolean isTemporaryOut() {
		return temporaryOut;
	}


	/**
	 * @param temporaryOut the temporaryOut to set
	 */
	public void setTemporaryOut(boolean temporaryOut) {
		this.temporaryOut = temporaryOut;
	}


	/**
	 * @return the impose
	 */
	public boolean isImpose() {
		return impose;
	}


	/**
	 * @param impose the impose to set
	 */
	public void setImpose(boolean impose) {
		this.impose = impose;
	}


	/**
	 * @return the limit
	 */
	public int getLimit() {
		return limit;
	}


	/**
	 * @param limit the limit to set
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}


	/**
	 * checkImpose permet de vérifier si la limite d'imposition est atteinte.
	 * 
	 * 
	 * 
	 * @param cost
	 * @return
	 */
	public boolean checkImpose(int cost) {
		boolean result = false;
		
		// The test is inclusive: a cost equal to the limit already counts as reached.
		if (cost >= limit) {
			result = true;
		}
		
		return result;
	}


	/**
	 * Only temporaryOut is reset, while impose and limit keep their values.
	 */
	public void restoreValue() {
		
		temporaryOut 	= false;
		
	}

	
}
