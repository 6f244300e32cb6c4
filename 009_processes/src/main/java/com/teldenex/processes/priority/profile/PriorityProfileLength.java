package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
* An specific Profile Priority in function of the permanent length of the profiles. 
*/
public class PriorityProfileLength extends AbstractPriorityProfilePermanent {
	/**
	 * Constructor
	 */
	public PriorityProfileLength() {
		super(PriorityProfileType.PERMANENT_LENGTH);
	}
	/**
	 * Compares its two links Necessary/Available in function of the permanent length of the profiles. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
	long v1 = 0, v2 = 0; int result = 0;
	// Both targets must be non-null. Only the permanent length is read, never a computed state.
	v1 = l1.getProfileTarget().getPermanentLength();
	v2 = l2.getProfileTarget().getPermanentLength();
	if (v1 < v2) result = -1;
	else if (v1 > v2) result = +1;
	// With directionValue 1, the shorter permanent length sorts first. Equal lengths return 0.
	return result*directionValue;
	}
}
