/*
 * Links a resource set to a skill at a level, without the efficiency that role links carry.
 */
package com.teldenex.rcp.simulations.model.services.resource;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.skill.Skill;

public interface ResourceSkillRelation {

	ResourceSet getResourceSet();

	Skill getSkill();
	
	public Level getLevel();
}
