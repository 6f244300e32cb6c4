/*
 * Orders two necessary/available links by skill fit through a chain of tie-breakers: out-of-range
 * state first, then the number of additional skills, then skill value or inclusion. Each later
 * step runs only when the earlier ones return 0. The result is never multiplied by directionValue,
 * so setDirectionValue does not change this ordering.
 */
package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.ILevel;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.profile.ProfileInclusionType;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.skillvalue.SkillValue;

import java.util.List;

/**
* An specific Profile Priority in function of the skill level.. 
*/
public class PrioritySkillLevel extends AbstractPriorityProfile {
	/**
	 * Constructor
	 */
	public PrioritySkillLevel() {
		super(PriorityProfileType.SKILL_LEVEL);
	}
	/**
	 * Compares its two links Necessary/Available in function of the skill. 
	 * 
	 * @param l1 A Necessary to compare to, l2
	 * @param l2 A Necessary to compare to, l1
	 * @return An int which defines the order relation
	 */
	public int compareBetween(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;

		// An in-range link scores 0 and an out-of-range one scores 1, so in-range links sort
		// first.
		result = compareOutOfRange(l1, l2);
		if (result == 0) {
			result = compareAdditionalSkill(l1, l2);
			if (result == 0) {
				result = compareSkillValue(l1, l2);
			}
		}

		return result;
	}
	private int compareSkillValue(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		List<ILevel> necessaryLevel = null;
		AbstractProfileNecessary profileNecessary = null;

		// The necessary levels come from l1's necessary profile alone and are the reference for
		// comparing both skill values.
		profileNecessary = l1.getProfileNecessary();
		necessaryLevel = profileNecessary.getSkills().getSkillValue().getValue();

		// If either link is INCLUDE, ordering falls back to inclusion rank (NONE 1, INCLUDE 2,
		// EXCLUDE 3), so INCLUDE against NONE gives +1.
		if   ( (l1.getInclusion() != ProfileInclusionType.INCLUDE) &&
			   (l2.getInclusion() != ProfileInclusionType.INCLUDE) ) {

			SkillValue skillValue1 = null;
			SkillValue skillValue2 = null;
			skillValue1 = l1.getSkillValue();
			skillValue2 = l2.getSkillValue();
			result = skillValue1.compareTo(skillValue2, necessaryLevel);
		} else {
			result = compareForIncluded(l1, l2);
		}
		return result;
	}
	private int compareForIncluded(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		PriorityInclusion priorityInclusion = new PriorityInclusion();
		result = priorityInclusion.compareBetween(l1, l2);
		return result;
	}
	private int compareAdditionalSkill(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		int value1 = 0;
		int value2 = 0;

		// Fewer additional skills sort first, so 2 against 5 gives -1.
		value1 = l1.getNumberOfAdditionalSkill();
		value2 = l2.getNumberOfAdditionalSkill();

		if (value1 < value2) result = -1;
		else if (value1 > value2) result = +1;

		return result;
	}
	private int compareOutOfRange(LinkNecessaryAvailable l1, LinkNecessaryAvailable l2) {
		int result = 0;
		int value1 = 0;
		int value2 = 0;

		if (l1.isOutOfRange() == true) value1 = 1;
		if (l2.isOutOfRange() == true) value2 = 1;

		if (value1 < value2) result = -1;
		else if (value1 > value2) result = +1;

		return result;
	}
}
