package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.profile.ProfileInclusionType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
* An specific Profile Priority in function of the Inclusion of the linked Necessary Profiles. 
*/
public class PriorityInclusion extends AbstractPriorityProfile {
	/**
	 * Constructor
	 */
	public PriorityInclusion() {
		super(PriorityProfileType.INCLUSION_LEVEL);
	}
	/**
	 * Ranks NONE 1, INCLUDE 2, EXCLUDE 3. Any other value, including null, ranks 0 and so sorts
	 * before NONE.
	 */
	private static int getValue(ProfileInclusionType type) {
		int result = 0;
		if      (type == ProfileInclusionType.EXCLUDE) result = 3;
		else if (type == ProfileInclusionType.INCLUDE) result = 2;
		else if (type == ProfileInclusionType.NONE) result = 1;
		return result;
	}
	/**
	 * Compares its two links Necessary/Available in function of their inclusion. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		long value1 = 0;
		long value2 = 0;
		value1 = getValue(l1.getInclusion());
		value2 = getValue(l2.getInclusion());
		if (value1 < value2) result = -1;
		else if (value1 > value2) result = +1;
		// Ascending rank puts NONE links first and EXCLUDE links last. directionValue is not
		// applied, so setDirectionValue does not change this order.
		return result*1;
	}
}
