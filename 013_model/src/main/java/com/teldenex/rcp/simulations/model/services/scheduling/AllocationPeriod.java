package com.teldenex.rcp.simulations.model.services.scheduling;

import org.joda.time.Period;

/**
 * Pairs a desired Joda period with a minimum quantity for allocations.
 */
public interface AllocationPeriod {

	/**
	 * Period desired
	 * @return the desired period
	 */
	public Period getPeriod();
	
	/**
	 * Min quantity 
	 * @return
	 */
	public long getMinQuantity();
	
	
}
