/*
 * Transaction whose lifecycle methods do nothing, while the three process overloads run the given
 * work at once on the caller's thread with no begin or commit around it.
 */
package com.teldenex.services.persistence;

import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * A transaction that does nothing; runnables are executed directly.
 * 
 * 
 */
public class NullTransaction implements TacticalTransaction {

	@Override
	public void begin() {

	}

	@Override
	public void commit() throws PersistenceException {
	}

	@Override
	public void rollback() {

	}

	@Override
	public boolean isActive() {
		// Returns true unconditionally, so callers that check isActive treat this transaction as
		// open whether or not begin was called.
		return true;
	}

	@Override
	public void secureCommit() throws PersistenceException {

	}

	/**
	 * Catching and rethrowing leaves the exception unchanged, so a failure in the work reaches the
	 * caller as thrown and nothing is undone.
	 */
	public void process(final IRunnable runnable) throws Exception {
		try {
			runnable.run();
		} catch (final Exception e1) {
			throw e1;
		}
	}

	public void process(final IDatabaseRunnable dbRunnable)
			throws PersistenceException {
		try {
			dbRunnable.run();
		} catch (PersistenceException e) {
			throw e;
		}
	}

	/**
	 * The work's return value is passed straight back to the caller.
	 */
	public <E> E process(final IResultRunnable<E> runnable) throws Exception {
		try {
			return runnable.run();
		} catch (final Exception e1) {
			throw e1;
		}
	}

	public void partialCommit() {
	}

}
