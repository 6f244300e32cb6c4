package com.teldenex.processes.diagnostic.spy;

import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalWorkProfile;

/**
 * 
 * <p>Description :</p>
 * Diagnostic of Profile, no needed if we don't trace data
 * Need interface with real spy object
 * 
 */
public class NoSpyProfile extends AbstractSpyProfile {

	/**
	 * Constructor
	 * @param  interval
	 */
	public NoSpyProfile(IBasicInterval interval) {
		super(interval);
	}

	/**
	 * No-op, so calling it on a disabled spy does not touch the maps.
	 */
	@Override
	public void restoreValue(){
	}

	@Override
	public void saveAssignmentSpy(IntervalAssignment intervalAssignment){
	}

	@Override
	public void saveIntervalCapacitySpy(IntervalWorkProfile interval){
	}

	@Override
	public void terminate(){
	}

	@Override
	public boolean isCapacityExist(){
		// Always false: a disabled spy never reports capacity.
		return false;
	}
	
	@Override
	public IntervalAssignment copyIntervalAssignment(IntervalAssignment intervalAssignment){
		// Returns null instead of a copy, so no pool object is taken. Callers must allow for null.
		return null;
	}
	
	@Override
	public boolean isSaveAssignment() {
		// Assignments are never saved by this spy.
		return false;
	}
	
	@Override
	public void setSaveAssignment(boolean isSaveAssignment) {
	}
}
