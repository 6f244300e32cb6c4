package com.teldenex.services.core.bo;

import com.teldenex.services.core.bo.results.Planner;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.planner.ResourceScheduler;

/**
 * Interface for schedulable BO objects
 */
public interface Schedulable {

	/**
	 * Returns scheduler for the schedulable
	 */
	public ResourceScheduler getScheduler();

	/**
	 * Indicates whether results are live
	 */
	public boolean isLiveResults();
	
	/**
	 * Indicates whether the schedulable is planned
	 */
	public boolean isPlanned();

	/**
	 * Returns planner for the schedulable
	 */
	public Planner getPlanner();

	/**
	 * Sets planner for the schedulable
	 */
	public void setPlanner(Planner planner) throws CoreException;
	
	/**
	 * Clears all connected schedulers
	 */
	public void flushSchedulers();

}
