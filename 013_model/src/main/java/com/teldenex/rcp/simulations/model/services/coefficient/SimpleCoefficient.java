/*
 * Coefficient bounded by a start and an end date in whole days through DateMidnight; static,
 * resource and task coefficients inherit these bounds by way of StaticCoefficient.
 */
package com.teldenex.rcp.simulations.model.services.coefficient;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.joda.time.DateMidnight;

public interface SimpleCoefficient extends Coefficient {

    /**
	 * getStartDate
	 */
	public DateMidnight getStartDate(); 
	
	/**
	 * setStartDate
	 * @param startDate
	 * @throws ModelException 
	 */
	public void setStartDate(DateMidnight startDate) throws ModelException;


	/**
	 * getEndDate
	 */
	public DateMidnight getEndDate();
	
	
	/**
	 * setEndDate
	 * @param endDate
	 * @throws ModelException 
	 */
	public void setEndDate(DateMidnight endDate) throws ModelException;
    
}
