package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.risk.RiskProfileAvailable;

/**
* An specific Profile Priority in function of the risk. 
*/
public class PriorityRisk extends AbstractPriorityProfile {
	/**
	 * Constructor
	 */
	public PriorityRisk() {
		super(PriorityProfileType.RISK);
	}
	/**
	 * Compares its two links Necessary/Available in function of the risk. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		int value1 = 0;
		int value2 = 0;
		ProfileAvailable p1 = null;
		ProfileAvailable p2 = null;
		p1 = l1.getProfileTarget();
		p2 = l2.getProfileTarget();
		// If either target is null, both values stay 0 and the links compare equal.
		if ( (p1 != null) && (p2 != null) ) {
			RiskProfileAvailable risk1 = null;
			RiskProfileAvailable risk2 = null;
			risk1 = p1.getRisk();
			risk2 = p2.getRisk();
			// The same applies when either risk is missing. Only two present risks are actually
			// compared.
			if ( (risk1 != null) && (risk2 != null) ) {
				value1 = risk1.getValue();
				value2 = risk2.getValue();
			}
		}
		if (value1 < value2) result = -1;
		else if (value1 > value2) result = +1;

		// The lower risk value sorts first. directionValue is not applied, so this order is fixed.
		return result*1;
	}
}
