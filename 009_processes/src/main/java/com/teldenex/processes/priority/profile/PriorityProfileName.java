package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
* An specific Profile Priority in function of the name of the profiles. 
*/
public class PriorityProfileName extends AbstractPriorityProfile {
	/**
	 * Constructor
	 */
	public PriorityProfileName() {
		super(PriorityProfileType.SHORT_NAME);
	}
	/**
	 * Compares its two links Necessary/Available in function of the names of the profiles. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		String value1 = ""; String value2 = "";
		value1 = l1.getProfileTarget().getProfile().getName();
		value2 = l2.getProfileTarget().getProfile().getName();
		// String.compareTo is case-sensitive and returns a char or length difference, so the
		// result can be any int. A null first name throws.
		result = value1.compareTo(value2);
		return result*directionValue;
	}
}
