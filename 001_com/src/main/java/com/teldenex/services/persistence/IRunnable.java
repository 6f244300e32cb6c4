/*
 * Unit of work with no result that may throw any exception, run by NullTransaction.process.
 */
package com.teldenex.services.persistence;

public interface IRunnable {

	public abstract void run() throws Exception;

}
