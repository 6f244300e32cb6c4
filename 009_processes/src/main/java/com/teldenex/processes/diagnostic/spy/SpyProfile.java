package com.teldenex.processes.diagnostic.spy;

import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.interval.IntervalWorkProfile;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;

/**
 *
 * <p>Description :</p>
 * Diagnostic of Profile
 * 
 */
public class SpyProfile extends AbstractSpyProfile {

	// Whether the spy saves the assignments (off by default)
	private boolean      isSaveAssignment = false;

	/**
	 * Null until a capacity interval with matching bounds is saved.
	 */
	private IntervalWork capacityCurve    = null;

	/**
	 * Constructor
	 * @param interval
	 */
	public SpyProfile(IBasicInterval interval, FactoryPoolObject factoryPoolObject) {
		super(interval);
		this.factoryPoolObject = factoryPoolObject;
		capacityCurve = null;
		isSaveAssignment = false;
	}

	/**
	 * Save the interval capacity if it is within the interval to check
	 * @param interval
	 *            : Interval to check
	 */
	@Override
	public void saveIntervalCapacitySpy(IntervalWorkProfile interval){

		// Both bounds must match exactly; overlap is not enough. With a spy window 0..10, an
		// interval 0..10 is saved but 0..5 is not.
		if(interval.getEnd() == getEnd()
				&& interval.getBegin() == getStart()) {
			IntervalWorkProfile copyInterval = null;
			// Copies through the pool with the factory given to the constructor. A later match
			// overwrites capacityCurve, so the last match wins.
			copyInterval = PoolObject.getNewIntervalWorkProfile(factoryPoolObject,
					interval.getBegin(),
					interval.getEnd(),
					interval.getQuantity());

			// The coefficient is linked to the capacity
			copyInterval.setPositionCoefficient(interval.getPositionCoefficient());
			// Save the copy of the interval
			capacityCurve = copyInterval;
		}
	}
	 

	/**
	 * Save an intervalAssignment to the spy if the interval of assignment is
	 * within the spy interval
	 * @param intervalAssignment
	 *            the intervalAssignment
	 */
	@Override
	public  void saveAssignmentSpy(IntervalAssignment intervalAssignment){

		// Saving is off until setSaveAssignment(true), and the bounds must match exactly as well.
		if(isSaveAssignment
				&& intervalAssignment.getEnd() == getEnd()
				&& intervalAssignment.getBegin() == getStart()) {

			// Build assignment and update the pos
			IntervalAssignment copyIntervalAssignment = null;
			copyIntervalAssignment = copyIntervalAssignment(intervalAssignment);
			// Positions and summaries are keyed here by task unique ID.
			lastPos = savePos(intervalAssignment.getTask().getUniqueID());

			updateAssignment(copyIntervalAssignment, copyIntervalAssignment.getTask().getUniqueID());

		}
	}

	/**
	 * API for test
	 * @return the copy of the intervalCapacity to be trace
	 */
	public IntervalWork getCapacityCurve(){
		return capacityCurve;
	}

	@Override
	public boolean isCapacityExist(){
		boolean result = false;
		// A zero or negative quantity counts as no capacity.
		if(capacityCurve != null && capacityCurve.getQuantity() > 0){
			result = true;
		}
		return result;
	}

	@Override
	public boolean isSaveAssignment() {
		return isSaveAssignment;
	}

	@Override
	public void setSaveAssignment(boolean isSaveAssignment) {
		this.isSaveAssignment  = isSaveAssignment;
	}

}
