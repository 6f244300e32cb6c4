package com.teldenex.processes.profile.selector.tools;

import java.util.Comparator;

/**
 * Comparator between two ProfileIntervalQuantity.
 * Orders by capacity, then by position in the list.
 */
public class CompProfileIntrvlQuantity implements
		Comparator<ProfileIntervalQuantity> {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(ProfileIntervalQuantity p1, ProfileIntervalQuantity p2) {
		// A null on either side compares as equal to anything, so nulls never move relative to
		// other entries.
		int result = 0;
		
		if ((p1 == null || p2 == null)) {
			result = 0;
		}
		else {
			if (p1.equals(p2)) {
				result = 0;
			}
			else {
				// Compare the capacity of the two intervals
				result = compareCapacity(p1, p2);

				// Equal capacities fall back to list position, so two distinct intervals tie only
				// when they share a position.
				if (result == 0) {
					// Compare the position of the two intervals in the list
					result = comparePos(p1, p2);
				}
			}
		}

		return result;
	}
	
	private int compareCapacity(ProfileIntervalQuantity p1, ProfileIntervalQuantity p2) {
		int result = 0;
		double qty = 0d;
		
		// Only the sign of the difference is returned, e.g. 2.5 - 3.0 = -0.5 gives -1.
		qty = p1.getIntrvlCapacity() - p2.getIntrvlCapacity();
		
		if (qty > 0) {
			result = 1;
		}
		else if (qty < 0) {
			result = -1;
		}
		
		return result;
	}
	
	private int comparePos(ProfileIntervalQuantity p1, ProfileIntervalQuantity p2) {
		int result = 0;
		int pos = 0;
		
		pos = p1.getPosInListCurrentProfile() - p2.getPosInListCurrentProfile();
		
		if (pos > 0) {
			result = 1;
		}
		else if (pos < 0) {
			result = -1;
		}
		
		return result;
	}

}
