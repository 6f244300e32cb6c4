/*
 * A named progress session bounded by start and end days, tied to one context and one planner,
 * grouping task progress records. Each DAOTaskProgress points back to its session through
 * getSession and setSession.
 */
package com.teldenex.services.persistence.dao.progress;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.results.DAOProgressPlanner;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

import org.joda.time.DateMidnight;

public interface DAOProgressSession extends DAOModelObject {

	public DAOContext getContext();

	public void setContext(DAOContext aContext) throws PersistenceException;
	
	public DateMidnight getStartDate();

	public void setStartDate(DateMidnight aStartDate) throws PersistenceException;
	
	public DateMidnight getEndDate();

	public void setEndDate(DateMidnight aEndDate) throws PersistenceException;
	
	/**
	 * No setter exists for this set; members are reached only through the returned Set.
	 */
	public Set<DAOTaskProgress> getTaskProgresses();
	
	public String getName();

	public void setName(String aName) throws PersistenceException;
	
	public DAOProgressPlanner getPlanner();
	
	public void setPlanner(DAOProgressPlanner aPlanner) throws PersistenceException;
}
