package com.teldenex.rcp.simulations.model.services.task;

import org.joda.time.Interval;

/**
 * Interface of RecurrentTask occurrence
 * 
 *
 */
public interface Occurrence {

	/**
	 * Return the id of the Occurrence
	 * 
	 * @return the id of the Occurrence
	 */
	String getId();

	/**
	 * Return the Occurrence index
	 * 
	 * @return the Occurrence index
	 */
	int getIndex();

	/**
	 * Return the interval of the Occurrence
	 * 
	 * @return the interval of the Occurrence
	 */
	Interval getInterval();

	/**
	 * Return the recurrent task of the Occurrence
	 * 
	 * @return the recurrent task of the Occurrence
	 */
	RecurrentTask getRecurrentTask();

}
