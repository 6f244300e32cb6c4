/*
 * One dated occurrence of a recurrent task, holding its start and end as day-only DateMidnight
 * values together with a reference to the DAORecurrentTask it belongs to.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateMidnight;

public interface DAOOccurrence extends DAOModelObject {

	DateMidnight getStartDate();

	void setStartDate(final DateMidnight startDate) throws PersistenceException;

	DateMidnight getEndDate();

	void setEndDate(final DateMidnight endDate) throws PersistenceException;

	/**
	 * Points back to the owner; DAORecurrentTask.getOccurrences returns the same relation from the
	 * task's side.
	 */
	DAORecurrentTask getRecurrentTask();

	void setRecurrentTask(final DAORecurrentTask recurrentTask) throws PersistenceException;

}
