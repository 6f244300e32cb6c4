/*
 * Unit of work that can throw only PersistenceException; NullTransaction.process runs it directly.
 */
package com.teldenex.services.persistence;

import com.teldenex.services.persistence.exception.PersistenceException;

public interface IDatabaseRunnable {

	public abstract void run() throws PersistenceException;

}
