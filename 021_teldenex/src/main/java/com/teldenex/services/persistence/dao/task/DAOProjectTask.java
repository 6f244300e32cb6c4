package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.dao.requirement.DAOPermanentRequirement;

import java.util.Set;

import org.joda.time.DateTime;

/**
 * A container task with its own start and end as full DateTime values, not day-only dates.
 * Permanent requirements have a getter only, with no setter here.
 */
public interface DAOProjectTask extends DAOTaskContainer {

	/**
	 * Get starting date
	 * @return the startDate
	 */
	public DateTime getStartDate();

	/**
	 * Set the starting date of the occupation of this task
	 * @param startingDate	The values to set
	 */
	public void setStartDate(final DateTime startingDate);


	/**
	 * Get the ending date
	 * @return the endDate
	 */
	public DateTime getEndDate();


	/**
	 * Set the ending date of the occupation of this task
	 * @param endingDate	The values to set
	 */
	public void setEndDate(final DateTime endingDate);
	
	
	/**
	 * Get the container permanent requirements
	 * @return the permanentRequirements
	 */
	public Set<DAOPermanentRequirement> getPermanentRequirements();

	
}
