package com.teldenex.services.persistence.dao.progress;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.user.DAOUser;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * The base DAO interface for progress
 *
 */
public interface DAOTaskProgress extends DAOModelObject {
	/**
	 * Progress session getter
	 * @return progress session
	 */
	public DAOProgressSession getSession();

	/**
	 * Progress session setter
	 * @param aSession particular progress session
	 */
	public void setSession(DAOProgressSession aSession) throws PersistenceException;
	
	/**
	 * Task object getter
	 * @return task object
	 */
	public DAOTask getTask();

	/**
	 * Task object setter
	 * @param aTask particular task object
	 */
	public void setTask(DAOTask aTask) throws PersistenceException;
	
	/**
	 * Progress description getter
	 * @return progress description
	 */
	public String getDescription();

	/**
	 * Progress description setter
	 * @param aDescription particular progress description
	 */
	public void setDescription(String aDescription) throws PersistenceException;
	
	/**
	 * Total expected cost getter
	 * @return total expected cost
	 */
	public Long getTotalExpectedCost();

	/**
	 * Total expected cost setter
	 * @param aTotalExpectedCost particular total expected cost
	 */
	public void setTotalExpectedCost(Long aTotalExpectedCost) throws PersistenceException;
	
	/**
	 * Period expected cost getter
	 * @return period expected cost
	 */
	public Long getPeriodExpectedCost();

	/**
	 * Period expected cost setter
	 * @param aPeriodExpectedCost particular period expected cost
	 */
	public void setPeriodExpectedCost(Long aPeriodExpectedCost) throws PersistenceException;
	
	/**
	 * Period real cost getter
	 * @return period real cost
	 */
	public Long getPeriodRealCost();

	/**
	 * Period real cost setter
	 * @param aPeriodRealCost particular period real cost
	 */
	public void setPeriodRealCost(Long aPeriodRealCost) throws PersistenceException;
	
	/**
	 * Total expected income getter
	 * @return total expected income
	 */
	public Long getTotalExpectedIncome();

	/**
	 * Total expected income setter
	 * @param aTotalExpectedIncome particular total expected income
	 */
	public void setTotalExpectedIncome(Long aTotalExpectedIncome) throws PersistenceException;
	
	/**
	 * Period expected income getter
	 * @return period expected income
	 */
	public Long getPeriodExpectedIncome();

	/**
	 * Period expected income setter
	 * @param aPeriodExpectedIncome particular period expected income
	 */
	public void setPeriodExpectedIncome(Long aPeriodExpectedIncome) throws PersistenceException;
	
	/**
	 * Period real income getter
	 * @return period real income
	 */
	public Long getPeriodRealIncome();

	/**
	 * Period real income setter
	 * @param aPeriodRealIncome particular period real income
	 */
	public void setPeriodRealIncome(Long aPeriodRealIncome) throws PersistenceException;
	
	/**
	 * User object getter
	 * @return user object
	 */
	public DAOUser getUser();
	
	/**
	 * User object setter
	 * @param aUser particular user object
	 */
	public void setUser(DAOUser aUser) throws PersistenceException;
}
