/*
 * Orders two links by their combination value, with the sign of the outcome scaled by the
 * inherited direction value; equal values compare as 0.
 */
package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
 * This class allows prioritizing based on the combination value
 */
public class PriorityCombinationProfile extends AbstractPriorityProfile {

	public PriorityCombinationProfile() {
		super(PriorityProfileType.COMBINATION);
	}

	@Override
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2){
		int result = 0;
		long value1 = 0L;
		long value2 = 0L;
		value1 = l1.getCombinationValue();
		value2 = l2.getCombinationValue();
		
		if (value1 < value2){
			result = -1;
		}
		else if (value1 > value2){
			result = 1;
		}
		// Example: values 3 and 5 give -1, which a direction value of -1 turns into 1, reversing
		// the order.
		return result * this.directionValue;
	}
}
