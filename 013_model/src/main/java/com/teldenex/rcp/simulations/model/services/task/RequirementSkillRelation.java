/*
 * Exposes only getters: a skill and the range of levels that a requirement asks for with it.
 */
package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.skill.Skill;

public interface RequirementSkillRelation {

    Skill getSkill();

    Range<Level> getLevelRange();

}
