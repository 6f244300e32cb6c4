package com.teldenex.services.persistence;

import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Operations a transaction offers: begin, then commit or rollback, an activity check and
 * secureCommit; NullTransaction implements each of them as a no-op.
 */
public interface TacticalTransaction {

	public abstract void begin();

	public abstract void commit() throws PersistenceException;

	public abstract void rollback();

	public abstract boolean isActive();

	/**
	 * Does in a new transaction
	 * 
	 * @throws PersistenceException
	 */
	public abstract void secureCommit() throws PersistenceException;

}
