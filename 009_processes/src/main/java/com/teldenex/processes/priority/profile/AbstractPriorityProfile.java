package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
* An abstract Profile Priority . All
* classes defining a specific priority must extend this one.
*/
public abstract class AbstractPriorityProfile {
	// define the type of the profile priority
	private PriorityProfileType priorityProfileType = null;
	// direction to know if we order ascending
	protected int directionValue = 1;

	/**
	 * Compares its two links Necessary/Available for order. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public abstract int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2);
	/**
	 * Constructor
	 * 
	 * @param type Type of profile priority.
	 */
	public AbstractPriorityProfile(PriorityProfileType type) {
		// The type is stored as given, including null, and is only read back through
		// getPriorityType.
		priorityProfileType = type;
	}
	/**
	 * Cleaning
	 * 
	 */
	public void terminate() {
	}
	/**
	 * Set direction of order
	 * 
	 * @param directionValue 1 or -1
	 */
	public void setDirectionValue(int directionValue) {
		// Not validated. Subclasses multiply their result by this, so 1 keeps ascending order, -1
		// reverses it and 0 makes every pair equal. Comparators that skip it keep their own fixed
		// order.
		this.directionValue = directionValue;
	}
	/**
	 * Get type of priority
	 * 
	 * @return Type of priority
	 */
	public PriorityProfileType getPriorityType() {
		return priorityProfileType;
	}
	/**
	 * Get direction of the order
	 * 
	 * @return An int
	 */
	public int getDirectionValue() {
		return directionValue;
	}
}
