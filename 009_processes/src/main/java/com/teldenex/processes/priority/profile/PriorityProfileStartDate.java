package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
* An specific Profile Priority in function of the permanent start date of the profiles. 
*/
public class PriorityProfileStartDate extends AbstractPriorityProfilePermanent {
	/**
	 * Constructor
	 */
	public PriorityProfileStartDate() {
		super(PriorityProfileType.PERMANENT_START);
	}
	/**
	 * Compares its two links Necessary/Available in function of the permanent start date of the profiles. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
	long v1 = 0, v2 = 0; int result = 0;
	// Both targets must be non-null. Start dates are compared as long values.
	v1 = l1.getProfileTarget().getPermanentStartDate();
	v2 = l2.getProfileTarget().getPermanentStartDate();
	// With directionValue 1, the earlier permanent start date sorts first. Equal dates return 0.
	if (v1 < v2) result = -1;
	else if (v1 > v2) result = +1;
	return result*directionValue;
	}
}
