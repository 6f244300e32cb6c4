package com.teldenex.processes.diagnostic.spy;

import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWorkProfile;

/**
 *
 * <p>Description :</p>
 * Diagnostic of Profile
 *
 */
public abstract class AbstractSpyProfile extends AbstractSpy {

	/**
	 * Constructor
	 * @param interval
	 */
	protected AbstractSpyProfile(IBasicInterval interval) {
		// Subclasses compare intervals with this interval's begin and end. SpyProfile saves only
		// when both bounds match exactly, and isSaveAssignment decides whether assignments are
		// traced at all.
		super(interval);
	}

	/**
	 * Save the interval capacity if it is within the interval to check
	 * @param interval
	 *            : Interval to check
	 */
	public abstract void saveIntervalCapacitySpy(IntervalWorkProfile interval);

	/**
	 * Save an intervalAssignment to the spy if the interval of assignment is
	 * within the spy interval
	 * @param intervalAssignment
	 *            the intervalAssignment
	 */
	public abstract void saveAssignmentSpy(IntervalAssignment intervalAssignment);

	/**
	 * @return true if the capacity has not an empty capacity
	 */
	public abstract boolean isCapacityExist();

	/**
	 * @return boolean to save the assignment or not
	 */
	public abstract boolean isSaveAssignment();

	/**
	 * @param isSaveAssignment
	 */
	public abstract void setSaveAssignment(boolean isSaveAssignment);

}
