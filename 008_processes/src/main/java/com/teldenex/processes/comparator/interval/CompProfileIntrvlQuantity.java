/*
 * Orders profile interval entries by ascending interval capacity and breaks ties by their position
 * in the current profile list.
 */
package com.teldenex.processes.comparator.interval;

import com.teldenex.processes.profile.selector.tools.ProfileIntervalQuantity;

import java.util.Comparator;

public class CompProfileIntrvlQuantity implements Comparator<ProfileIntervalQuantity> {

	@Override
	public int compare(ProfileIntervalQuantity p1, ProfileIntervalQuantity p2) {
		int result = 0;
		if ( (p1 != null) && (p2 != null)) {
			// equals is checked first, so entries that are equal by that method always compare as
			// 0, whatever their capacities or positions.
			if      (p1.equals(p2)) result = 0;
			else {
				result = compareCapacity(p1, p2);
				if ( result == 0 ) result = comparePos(p1, p2);
			}
		} else
			result = 0;
		return result;
	} // compare()

	//--------------------------------------------------------------------------------------------------------------------
	private int compareCapacity(ProfileIntervalQuantity p1, ProfileIntervalQuantity p2) {
		int result = 0; double qty = 0.0;
		// Only the sign of the difference is used: capacities 2.5 and 4.0 give -1.5, hence -1.
		qty = p1.getIntrvlCapacity() - p2.getIntrvlCapacity();
		if ( qty > 0.0 )  result =  1;
		else if ( qty < 0.0 ) result = -1;
		return result;
	} // compareCapacity()

	//------------------------------------------------------------------------------------------------------------
	private int comparePos(ProfileIntervalQuantity p1, ProfileIntervalQuantity p2) {
		int result = 0; int pos = 0;
		// Positions 5 and 2 differ by 3, so p1 sorts after p2.
		pos = p1.getPosInListCurrentProfile() - p2.getPosInListCurrentProfile() ;
		if ( pos > 0 )  result =  1;
		else if ( pos < 0 ) result = -1;
		return result;
	} // comparePos()


} // class CompProfileIntrvlQuantity
