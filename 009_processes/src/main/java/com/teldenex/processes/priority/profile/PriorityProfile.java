package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
* An specific Profile Priority in function of the priority of the profile.. 
*/
public class PriorityProfile extends AbstractPriorityProfile {
	/**
	 * Constructor
	 */
	public PriorityProfile() {
		super(PriorityProfileType.RESOURCE);
	}
	/**
	 * Compares its two links Necessary/Available in function of the priorities of the profiles. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		long value1 = 0;
		long value2 = 0;
		// This is the link's own profile priority, not a value read from the target profile.
		value1 = l1.getProfilePriority();
		value2 = l2.getProfilePriority();
		if (value1 < value2) result = -1;
		else if (value1 > value2) result = +1;
		// With directionValue 1, the lower priority value sorts first. -1 puts higher values
		// first.
		return result*directionValue;
	}
}
