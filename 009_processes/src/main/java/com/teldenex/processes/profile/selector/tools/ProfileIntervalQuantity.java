/*
 * Records one profile interval as its rounded capacity and its position in the current profile's
 * list, both fixed at construction, for comparators that order intervals by capacity and then by
 * position.
 */
package com.teldenex.processes.profile.selector.tools;

import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.toolkit.QuantityToolKit;

/**
 * Object which represents an interval of a profile.
 */
public class ProfileIntervalQuantity {
	
	private double intrvlCapacity = 0d;
	private int posInListCurrentProfile = -1;

	public ProfileIntervalQuantity(IntervalWork intrvl, int pos) {
		double qty = 0d;
		
		// A null interval leaves the capacity at zero, but the position is still stored.
		if (intrvl != null) {
			qty = QuantityToolKit.correctRound(intrvl.getCapacity());
		}
		
		this.intrvlCapacity = qty;
		this.posInListCurrentProfile = pos;
	}
	
	public double getIntrvlCapacity() {
		return intrvlCapacity;
	}

	public int getPosInListCurrentProfile() {
		return posInListCurrentProfile;
	}
	
}
