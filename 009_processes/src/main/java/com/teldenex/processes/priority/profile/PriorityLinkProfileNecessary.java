package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
* An specific Profile Priority in function of the number of Necessary types in the existing Necessary availables
* of the Necessary Profile linked. 
*/
public class PriorityLinkProfileNecessary extends AbstractPriorityProfile {
	/**
	 * Constructor
	 */
	public PriorityLinkProfileNecessary() {
		super(PriorityProfileType.NECESSARY_PROFILE);
	}
	/**
	 * Compares its two links Necessary/Available in function of the number of links with a Necessary profile. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		long value1 = 0;
		long value2 = 0;
		// Both targets must be non-null, or a NullPointerException is thrown. The counts are
		// widened to long only to be compared.
		value1 = l1.getProfileTarget().getNumberOfLinkWithNecessaryProfile();
		value2 = l2.getProfileTarget().getNumberOfLinkWithNecessaryProfile();
		if (value1 < value2) result = -1;
		else if (value1 > value2) result = +1;
		// With directionValue 1, the target with fewer links to necessary profiles sorts first. -1
		// reverses this.
		return result*directionValue;
	}
}
