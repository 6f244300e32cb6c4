package com.teldenex.biz.planner.model.factory.qualification;

import com.teldenex.biz.model.condition.ICondition;
import com.teldenex.biz.model.skill.ModelSkill;

import java.util.Comparator;
import java.util.List;

/**
 * Default comparator used to compare 2 qualification
 * The comparison is made using the order of the skills in the given list.
 *
 */
public class QualificationComparator implements Comparator<ICondition> {

	private final List<ModelSkill> skills;

	public QualificationComparator(List<ModelSkill> skills) {
		this.skills = skills;
	}

	@Override
	public int compare(ICondition o1, ICondition o2) {
		int index1 = skills.indexOf(o1.getSkill());
		int index2 = skills.indexOf(o2.getSkill());

		// A skill missing from the list gets index -1 and sorts before every listed skill. Indexes
		// stay small, so the subtraction cannot overflow.
		return index1 - index2;
	}

}
