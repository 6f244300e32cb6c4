package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.rcp.simulations.model.services.entity.IAdaptable;

import org.joda.time.DateTime;

/**
 * This interface provides access to all task data
 * 
 * @see IAdaptable
 * 
 *
 */
public interface TaskAllocation extends IAdaptable {

	//Getting only

	/**
	 * Return the scheduled start date
	 * 
	 * @return the scheduled start date
	 */
	DateTime getStartDate();

	/**
	 * Return the scheduled end date
	 * 
	 * @return the scheduled end date
	 */
	DateTime getEndDate();

	/**
	 * Return the scheduled start date reduced with the margin
	 * 
	 * @return the scheduled start date reduced with the margin
	 */
	DateTime getMarginStartDate();

	/**
	 * Return the scheduled end date extended with the margin
	 * 
	 * @return the scheduled end date extended with the margin
	 */
	DateTime getMarginEndDate();

	/**
	 * Return the date, ignoring the end of every predecessors, at which task
	 * doesn't start
	 * 
	 * @return the date, ignoring the end of every predecessors, at which task
	 *         doesn't start
	 */
	DateTime getEarlyStartDate();

	/**
	 * Return the date, ignoring the beginning of every predecessors, at which
	 * task doesn't end
	 * 
	 * @return the date, ignoring the beginning of every predecessors, at which
	 *         task doesn't end
	 */
	DateTime getEarlyEndDate();

	/**
	 * Return the date, ignoring the end of every successor that are scheduled
	 * at earlier dates, at which task doesn't start
	 * 
	 * @return the date, ignoring the end of every successor that are scheduled
	 *         at earlier dates, at which task doesn't start
	 */
	DateTime getLateStartDate();

	/**
	 * Return the date, ignoring the start of every successor that are scheduled
	 * at earlier dates, at which task doesn't end
	 * 
	 * @return the date, ignoring the start of every successor that are
	 *         scheduled at earlier dates, at which task doesn't end
	 */
	DateTime getLateEndDate();

}
