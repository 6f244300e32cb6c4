package com.teldenex.processes.comparator.skill;

import com.teldenex.processes.comparator.other.ToolComparator;
import com.teldenex.processes.skill.AbstractSkill;

/**
 * the comparator between two skills created from
 * their priorities and then their skill levels
 *
 */
public class CompSkillPriority extends AbstractComparatorSkill  {

	/**
	 * @param s2 the skill which is compared with
	 * @return an int to compare between two skills
	 */
	@Override
	public int compare(AbstractSkill s1 , AbstractSkill s2) {
		int result = 0;

		if ((s1 == null) || (s2 == null)) {
			result = 0;

		} else if (s1.equals(s2)) {
			result = 0;

		} else {

			// A lower priority value sorts first; ties fall through to the from value, then the
			// name, then the last level value.
			if (s1.getPriority() < s2.getPriority()) {
				result = -1;
			} else if (s1.getPriority() > s2.getPriority()) {
				result = 1;
			} else {

				result = compareSkillLevel(s1 , s2);
				if (result == 0) {
					if (result == 0) {
						result = compareName(s1 , s2);
					}

					if (result == 0) {
						result = ToolComparator.compareLastLevelSkill(s1 , s2);
					}
				}
			}
		}
		return result;
	}

	/**
	 * @param s2 the skill which is compared with
	 * @return an int to compare the skill levels
	 * of the two skills
	 */
	private int compareSkillLevel(AbstractSkill s1 , AbstractSkill s2) {
		int result = 0;
		int fromValue1 = 0;
		int fromValue2 = 0;


		fromValue1 = s1.getFromValue();
		fromValue2 = s2.getFromValue();


		// Comparing instead of subtracting keeps the result free of int overflow when the from
		// values are far apart or of opposite sign.
		if (fromValue1 < fromValue2) {
			result = -1;
		} else if (fromValue1 > fromValue2) {
			result = 1;
		}

		return result;
	}
}
