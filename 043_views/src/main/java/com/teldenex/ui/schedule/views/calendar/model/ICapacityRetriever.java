package com.teldenex.ui.schedule.views.calendar.model;

import org.joda.time.DateTime;

/** Capacity retriever interface
 * 
 *
 */
public interface ICapacityRetriever {
	
	/**
	 * Retrieve the capacity value of the given date
	 * @param date The date to retrieve the capacity of
	 * @return 
	 *    The capacity for the given date.
	 */
	Integer getCapacity(DateTime date);

}
