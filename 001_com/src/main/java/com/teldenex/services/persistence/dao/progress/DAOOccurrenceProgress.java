/*
 * Single-task progress that also carries an int index, read and set through the pair below.
 */
package com.teldenex.services.persistence.dao.progress;

import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOOccurrenceProgress extends DAOSingleTaskProgress {
	public int getIndex();

	public void setIndex(int aIndex) throws PersistenceException;
}
