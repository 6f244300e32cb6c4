package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.dao.DAOModelObject;

import org.joda.time.DateMidnight;

/**
 * One dated run of a recurrent task. Start and end are DateMidnight, so they carry no time of day.
 * Each occurrence points back to its DAORecurrentTask.
 */
public interface DAOOccurrence extends DAOModelObject {
	
	/**
	 * Get the occurrence start date 
	 * @return the start date
	 */
	public DateMidnight getStartDate() ;
	/** 
	 * Set the occurrence start date
	 * @param start the start date to set
	 */
	public void setStartDate(DateMidnight start) ;
	
	/**
	 * Get the occurrence end date 
	 * @return the end date
	 */
	public DateMidnight getEndDate() ;
	/** 
	 * Set the occurrence end date
	 * @param end the end date to set
	 */
	public void setEndDate(DateMidnight end) ;
	
	/**
	 * Get the recurrent task 
	 * @return the recurrent task
	 */
	public DAORecurrentTask getRecurrentTask();
	
	
	/**
	 * Set the recurrent task
	 * @param rt the recurrent task to set
	 */
	public void setRecurrentTask(DAORecurrentTask rt);

	
}
