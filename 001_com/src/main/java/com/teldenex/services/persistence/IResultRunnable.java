/*
 * Unit of work that returns a value of type E and may throw any exception.
 */
package com.teldenex.services.persistence;

public interface IResultRunnable<E> {

	public abstract E run() throws Exception;

}
