package com.teldenex.processes.pool.factory;

import com.teldenex.processes.pool.main.AbstractPoolObject;

/**
 * @description Abstract factory for all the types of objects.
 * All the factories herited may contain the pool of the type they are concerned with.
 * All the factories must so be dedicated to getting the objects from their pool.
 * The method to get objects for the pool must be done by a method typically
 * named by getNewTypeObject where the object TypeObject is to create for the pool.
 * For these objects this methods exist:
 * IntervalWork, IntervalWorkProfile, IntervalProcess, IntervalAssignment, ScheduleDay.
 * 
 */
public abstract class AbstractFactoryObject <E> {
	protected AbstractPoolObject<E> pool = null;
	
	/**
	 * Terminating the pool also drops the reference, so later getNew calls in subclasses build
	 * fresh objects instead of reusing pooled ones.
	 */
	public void terminate() {
		if (pool != null) {
			pool.terminate();
		}
		pool = null;
	}
	
	/**
	 * Returns 0 when there is no pool, either because the factory never had one or because
	 * terminate was called.
	 */
	public int getPoolSize() {
		int result = 0;
		if (pool != null) {
			result = pool.size();
		}
		return result;
	}
	
	/**
	 * Unlike terminate, this keeps the pool reference, so the factory can still reuse pooled
	 * objects afterwards.
	 */
	public void clearAll() {
		if (pool != null) {
			pool.cleanAll();
		}
	}
}
