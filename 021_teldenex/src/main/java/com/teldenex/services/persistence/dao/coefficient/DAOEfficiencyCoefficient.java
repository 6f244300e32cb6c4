package com.teldenex.services.persistence.dao.coefficient;

/**
 * Coefficient that specifies an increase or decrease in the resource's efficiency
 */
public interface DAOEfficiencyCoefficient extends DAOResourceCoefficient {

	/**
	 * Indicates whether the curve defined by the coefficient is cyclical
	 *
	 * @return true if the coefficient is cyclical, else false
	 */
	public boolean isCyclic();

	/**
	 * Defines whether the curve defined by the coefficient is cyclical
	 *
	 * @param cyclical true if the coefficient is cyclical, false otherwise
	 */
	public void setCyclic(boolean cyclical);

}
