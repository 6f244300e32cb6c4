package com.teldenex.rcp.simulations.model.services.coefficient;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.joda.time.Duration;

/**
 * A resource-side coefficient that also carries a total duration.
 */
public interface VacationCoefficient extends ResourceCoefficient {

    /**
	 * getTotalDuration
	 * @return totalDuration as a Duration object
	 */
	public Duration getTotalDuration();

	/**
	 * setTotalDuration
	 * @param totalDuration
	 * @throws ModelException 
	 */
	public void setTotalDuration(Duration totalDuration) throws ModelException;

}
