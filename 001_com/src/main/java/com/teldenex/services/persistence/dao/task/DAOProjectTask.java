/*
 * Project-level task container whose start and end are full DateTime values, not the day-only
 * dates used by occurrences.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.dao.requirement.DAOPermanentRequirement;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

import org.joda.time.DateTime;

public interface DAOProjectTask extends DAOTaskContainer {

	DateTime getStartDate();

	void setStartDate(final DateTime startDate) throws PersistenceException;

	DateTime getEndDate();

	void setEndDate(final DateTime endDate) throws PersistenceException;

	/**
	 * No setter is declared for this set of permanent requirements.
	 */
	Set<DAOPermanentRequirement> getPermanentRequirements();
}
