package com.teldenex.services.persistence.dao.task;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.services.persistence.dao.DAOModelObject;

import org.joda.time.Duration;

/**
 * DAO class for task constraint link
 * 
 */
public interface DAOTaskConstraintLink extends DAOModelObject {

	/**
	 * @return the precedenceType
	 */
	public TaskLink getPrecedenceType();

	/**
	 * @param precedenceType
	 *            the precedenceType to set
	 */
	public void setPrecedenceType(final TaskLink precedenceType);

	/**
	 * @return the source task
	 */
	public DAOTask getSourceTask();

	/**
	 * @param sourceTask
	 *            the source task to set
	 */
	public void setSourceTask(final DAOTask sourceTask);

	/**
	 * @return the destination task
	 */
	public DAOTask getDestTask();

	/**
	 * @param destTask
	 *            the destination task to set
	 */
	public void setDestTask(final DAOTask destTask);

	/**
	 * @return the progress
	 */
	public double getProgress();

	/**
	 * @param progress
	 *            the progress to set
	 */
	public void setProgress(final double progress);

	/**
	 * @return the lag
	 */
	public Duration getLag();

	/**
	 * @param lag
	 *            the lag to set
	 */
	public void setLag(final Duration lag);

	

}
