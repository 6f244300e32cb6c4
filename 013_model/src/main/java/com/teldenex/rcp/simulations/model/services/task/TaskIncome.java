package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.commons.enums.IncomeType;

/**
 * Keep the income type and value.
 * 
 * @see IncomeType
 * 
 * 
 */
public interface TaskIncome {

	/**
	 * Return the income value without its type
	 * 
	 * @return the income value
	 */
	long getValue();

	/**
	 * Return the income type corresponding to the value
	 * 
	 * @return the income type corresponding to the value
	 */
	IncomeType getType();
}
