/*
 * Orders two links by the quantity allocated across all necessary skills, always placing the
 * larger quantity first.
 */
package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
 * This class allows prioritizing based on the quantity allocated
 */
public class PriorityQuantityAllocated extends AbstractPriorityProfile {

  public PriorityQuantityAllocated() {
		super(PriorityProfileType.QUANTITY_ALLOCATED);
	}

	@Override
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2){
		int result = 0;
		double value1 = 0.0;
		double value2 = 0.0;
		value1 = l1.getQtyAllocatedAvailableAllNecessary();
		value2 = l2.getQtyAllocatedAvailableAllNecessary();
		if (value1 < value2){
			result = -1;
		} 
		else if (value1> value2){
			result = 1;
		}
		// The sign is always inverted instead of using the direction value: 2.0 against 5.0 gives
		// -1, returned as 1. Equal or NaN values fall through both tests and give 0.
		return result * -1;
	}
}
