package com.teldenex.rcp.simulations.model.services.coefficient;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * EfficiencyCoefficient interface.
 */
public interface EfficiencyCoefficient extends ResourceCoefficient {

	/**
	 * isCyclic
	 * @return isCyclic
	 * 		true for a cyclic efficiency curve
	 */
	public boolean isCyclic();
	
	/**
	 * setCyclic
	 * @param isCyclic
	 * @throws ModelException 
	 */
	public void setCyclic(boolean isCyclic) throws ModelException;

}
