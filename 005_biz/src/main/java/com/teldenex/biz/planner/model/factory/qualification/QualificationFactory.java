/*
 * Builds planner Qualifications. createQualification copies efficiency, skill priority and skill
 * name from a condition, then derives a level index range from the skill's level set.
 * createInnerQualification gives an available profile a qualification of its own, at full
 * efficiency with a 0..0 range.
 */
package com.teldenex.biz.planner.model.factory.qualification;

import com.teldenex.biz.model.condition.ICondition;
import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.planner.model.data.AvailableProfile;
import com.teldenex.biz.planner.model.data.Qualification;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;

/**
 * Static factory creating Qualifications.
 *
 */
public class QualificationFactory {

	public static Qualification createQualification(ICondition condition, int apIndex, int index) {
		// The id joins the profile position and the condition position: apIndex 2 and index 3 give
		// Ab-2-3.
		Qualification qualification = new Qualification("Ab-" + apIndex + "-" + index);

		qualification.setEfficiency(condition.getEfficiency());
		qualification.setPriority(condition.getSkill().getPriority());
		qualification.setSkillName(condition.getSkill().getName());

		ModelLevelSet levelSet = condition.getSkill().getLevelSet();

		// The range is chosen as follows: no level set gives 0..0; both level bounds set give
		// their level indices; isAny over a four-level set gives 0..3; anything else gives 0..0.
		if (levelSet == null) {
			qualification.setRange(RangeFactory.createRange(0, 0));
		} else if (hasLevel(condition)) {
			qualification.setRange(getLevelRange(condition));
		} else if (condition.isAny()) {
			qualification.setRange(RangeFactory.createRange(0, levelSet.getLevelList().size() - 1));
		} else {
			qualification.setRange(RangeFactory.createRange(0, 0));
		}

		return qualification;
	}

	private static boolean hasLevel(ICondition cond) {
		// Both bounds are needed, so a condition with only a min level falls through to the isAny
		// branch or the 0..0 branch.
		return cond.getMinLevel() != null && cond.getMaxLevel() != null;
	}

	private static Range<Integer> getLevelRange(ICondition cond) {
		return RangeFactory.createRange(cond.getMinLevel().getIndex(), cond.getMaxLevel().getIndex());
	}

	public static Qualification createInnerQualification(AvailableProfile availableProfile) {
		Qualification qualification = new Qualification("InAB-" + availableProfile.getId());
		// The inner qualification has an efficiency of 100%
		qualification.setEfficiency(1.0);
		// The inner qualification is specific to this resource
		qualification.setSkillName(availableProfile.getName());
		qualification.setRange(RangeFactory.createRange(0, 0));
		return qualification;
	}
}
