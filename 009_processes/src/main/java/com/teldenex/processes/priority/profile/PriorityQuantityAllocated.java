package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
* An specific Profile Priority in function of the allocated quantities. 
*/
public class PriorityQuantityAllocated extends AbstractPriorityProfile {
	/**
	 * Constructor
	 */
	public PriorityQuantityAllocated() {
		super(PriorityProfileType.QUANTITY_ALLOCATED);
	}
	/**
	 * Compares its two links Necessary/Available in function of the allocated quantities. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		double value1 = 0;
		double value2 = 0;
		value1 = l1.getQuantityAllocated();
		value2 = l2.getQuantityAllocated();
		if (value1 < value2) result = -1;
		else if (value1 > value2) result = +1;
		// The order is always descending, so the larger allocated quantity sorts first.
		// setDirectionValue has no effect here. Quantities are compared as doubles, without
		// rounding.
		return result*-1;
	}
}
