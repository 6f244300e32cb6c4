package com.teldenex.services.persistence.dao.util;

import com.teldenex.services.persistence.dao.DAOModelObject;

import org.joda.time.DateMidnight;

/**
 * Holds the scheduling end date for the context. DateMidnight gives it day precision only.
 */
public interface DAOGlobal extends DAOModelObject {
	

	/**
	 * Get the scheduling end date for the context
	 * @return the schedulingEndDate
	 */
	public DateMidnight getSchedulingEndDate();
	
	/**
	 * Set the scheduling end date for the context
	 * @param schedulingEndDate the schedulingEndDate to set
	 */
	public void setSchedulingEndDate(DateMidnight schedulingEndDate);
	
}
