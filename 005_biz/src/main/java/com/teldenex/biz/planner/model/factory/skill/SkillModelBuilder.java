/*
 * Registers one Talent per input skill in the scheduling model, keyed by skill id and numbered by
 * the skill's position in the input list.
 */
package com.teldenex.biz.planner.model.factory.skill;

import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.planner.model.data.Talent;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;

import java.util.List;

public class SkillModelBuilder implements ModelBuilder {

	public SkillModelBuilder() {
		super();
	}

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {
		// Positions start at 0, so the third skill gets talent index 2.
		int index = 0;
		List<ModelSkill> skills = input.getSkills();

		for (ModelSkill skill : skills) {
			Talent talent = Talent.create(index, skill.getName());
			model.addTalent(skill.getId(), talent);
			index++;
		}
	}

}
