package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
* An specific Profile Priority in function of the "used" state of the profiles.  
*/
public class PriorityProfileUsed extends AbstractPriorityProfilePermanent  {
	/**
	 * Constructor
	 */
	public PriorityProfileUsed() {
		super(PriorityProfileType.PERMANENT_USED);
	}
	/**
	 * Compares its two links Necessary/Available in function of the "used" state of the profiles. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		int v1 = 1;
		int v2 = 1;
		// Used maps to 1 and not used maps to -1, so with directionValue 1, unused targets sort
		// before used ones.
		if (l1.getProfileTarget().isUsedPermanent() == false) v1 = -1;
		if (l2.getProfileTarget().isUsedPermanent() == false) v2 = -1;
		if (v1 < v2) result = -1;
		else if (v1 > v2) result = +1;
		return result*directionValue;
		}
}
