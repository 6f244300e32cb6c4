package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.profile.ProfileFavourType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

/**
* An specific Profile Priority in function of the Favour of the linked Necessary Profiles. 
*/
public class PriorityFavourLevel extends AbstractPriorityProfile {
	/**
	 * Constructor
	 */
	public PriorityFavourLevel() {
		super(PriorityProfileType.FAVOUR_LEVEL);
	}
	/**
	 * Ranks FAVOUR 1, NONE 2, DISCRIMINATE 3. Any other value, including null, ranks 0 and so
	 * sorts before FAVOUR.
	 */
	private static int getValue(ProfileFavourType type) {
		int result = 0;
		   if (type == ProfileFavourType.FAVOUR) result = 1;
	  else if (type == ProfileFavourType.DISCRIMINATE) result = 3;
	  else if (type == ProfileFavourType.NONE) result = 2;
		return result;
	}
	/**
	 * Compares its two links Necessary/Available in function of their favour. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		long value1 = 0;
		long value2 = 0;
		value1 = getValue(l1.getFavour());
		value2 = getValue(l2.getFavour());
		if (value1 < value2) result = -1;
		else if (value1 > value2) result = +1;
		// Ascending rank puts favoured links first and discriminated ones last. directionValue is
		// not applied, so setDirectionValue does not change this order.
		return result*1;
	}
}
