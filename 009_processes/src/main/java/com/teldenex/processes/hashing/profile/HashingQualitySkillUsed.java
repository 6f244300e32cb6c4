/*
 * Maps whether the main skill is used and how many additional skills are used to one
 * TypeQualitySkillUsed category.
 */
package com.teldenex.processes.hashing.profile;

public abstract class HashingQualitySkillUsed{
	
	public static TypeQualitySkillUsed hashCode(boolean isMainSkillUsed, int numberOfAdditionalSkill) {
		// Also the result wherever no branch matches: main skill unused with zero additional
		// skills, or a negative count. UNDO is never returned.
		TypeQualitySkillUsed result = TypeQualitySkillUsed.FIRST_SKILL_NOT_ADDITIONAL_SKILL;
	
		if ((isMainSkillUsed == true) && (numberOfAdditionalSkill == 0)) {
			result = TypeQualitySkillUsed.FIRST_SKILL_NOT_ADDITIONAL_SKILL;
		}
		else if ((isMainSkillUsed == true) && (numberOfAdditionalSkill > 0)) {
			result = TypeQualitySkillUsed.FIRST_SKILL_ADDITIONAL_SKILL;
		}
		else if ((isMainSkillUsed == false) && (numberOfAdditionalSkill > 0)) {
			result = TypeQualitySkillUsed.NOT_FIRST_SKILL_ADDITIONAL_SKILL;
		}
		
		return result;
	}

}
