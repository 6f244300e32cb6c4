package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
* An specific Profile Priority in function of the remaining quantities. 
*/
public class PriorityQuantity extends AbstractPriorityProfile {
	/**
	 * Constructor
	 */
	public PriorityQuantity() {
		super(PriorityProfileType.QUANTITY);
	}
	/**
	 * Compares its two links Necessary/Available in function of their remaining quantities. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		long value1 = 0;
		long value2 = 0;
		// Scaling by 100 and truncating to long ignores differences below a hundredth. For
		// example, 2.341 and 2.349 both give 234 and compare equal.
		value1 = (long)(l1.getQuantity() * 100);
		value2 = (long)(l2.getQuantity() * 100);
		if (value1 < value2) result = -1;
		else if (value1 > value2) result = +1;
		return result*directionValue;
	}
}
