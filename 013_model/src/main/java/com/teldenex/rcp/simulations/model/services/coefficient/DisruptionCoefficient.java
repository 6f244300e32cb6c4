package com.teldenex.rcp.simulations.model.services.coefficient;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.joda.time.Duration;

/**
 * A task-side coefficient that also carries a total duration.
 */
public interface DisruptionCoefficient extends TaskCoefficient {

	/**
	 * getter for total duration
	 * @return totalDuration as a Duration object
	 */
	public Duration getTotalDuration();

	/**
	 * setter for totalDuration
	 * @param totalDuration
	 * @throws ModelException 
	 */
	public void setTotalDuration(Duration totalDuration) throws ModelException; 

}
