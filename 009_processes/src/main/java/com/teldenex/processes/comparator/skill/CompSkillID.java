package com.teldenex.processes.comparator.skill;

import com.teldenex.processes.comparator.other.ToolComparator;
import com.teldenex.processes.skill.AbstractSkill;

/**
 * the comparator between two skills that is based
 * on their names and then their last level values
 *
 */
public class CompSkillID extends AbstractComparatorSkill {

	/** 
	 * compare two skills
	 * return 0 if they are equal or if one of them is null,
	 * otherwise compare their names and then their last level values
	 */
	@Override
	public int compare(AbstractSkill s1 , AbstractSkill s2) {
		int result = 0;

		// A null on either side counts as equal, so nulls are never ordered against other skills.
		if ((s1 == null) || (s2 == null)) {
			result = 0;

		} else if (s1.equals(s2)) {
			result = 0;

		} else {
			if (result == 0) {
				result = compareName(s1 , s2);
			}

			// Reached only when the names tie; the last level value then separates same-named
			// skills.
			if (result == 0) {
				result = ToolComparator.compareLastLevelSkill(s1 , s2);
			}
		}
		return result;
	}
}
