package com.teldenex.services.persistence.dao.task;

import com.teldenex.commons.enums.IncomeType;
import com.teldenex.services.persistence.dao.DAOModelObject;

/**
 * DAO interface for Task income
 * 
 */
public interface DAOTaskIncome extends DAOModelObject {

	/**
	 * Get the type
	 * 
	 * @return the type
	 */
	public IncomeType getType();

	/**
	 * Set the type
	 * 
	 * @param type
	 *            the type to set
	 */
	public void setType(final IncomeType type);

	/**
	 * Get the value
	 * 
	 * @return the value
	 */
	public long getValue();

	/**
	 * Set the value
	 * 
	 * @param value
	 *            the value to set
	 */
	public void setValue(final long value);

	/**
	 * Get the Task
	 * 
	 * @return the DAOTask
	 */
	public DAOTask getTask();

	/**
	 * Set the Task
	 * 
	 * @param task
	 *            the Task to set
	 */
	public void setTask(final DAOTask task);

}
