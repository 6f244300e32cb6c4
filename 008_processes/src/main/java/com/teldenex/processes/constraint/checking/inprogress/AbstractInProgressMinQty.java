/*
 * Defines the contract for tracking per-profile quantity totals against minimum quantities during
 * an assignment, with partial and full resets and a terminate step; InProgressData holds one
 * implementation and delegates to it.
 */
package com.teldenex.processes.constraint.checking.inprogress;

import com.teldenex.processes.interval.IntervalWork;

import java.util.Map;

/**
 * Class to manage the in progress assignment
 */
public abstract class AbstractInProgressMinQty {
	
	public abstract void terminate();

	public abstract boolean isProfileAvailableOK(String idProfileAvailable);

	/**
	 * check the constraints
	 */
	public abstract boolean checkMinQuantity(Map<String, IntervalWork> mapProfileAvailableIntervalCapacity);
	
	public abstract boolean isProfileAvailableConstraintOK(String idProfile);

	public abstract void clearPartialData();

	public abstract void clearAllData();

	public abstract void updateTotalQty(String idProfile, double qty);

	public abstract void setMinQty(String key, double minQty);	
}
