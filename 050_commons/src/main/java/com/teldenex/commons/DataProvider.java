package com.teldenex.commons;

/**
 * Gives data on demand, typically the result of a job run earlier.
 * 
 * @param <T>
 *            type of the data
 */
public interface DataProvider<T> {

	T getData();
}
