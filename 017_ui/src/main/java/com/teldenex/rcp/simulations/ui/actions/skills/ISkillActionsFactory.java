/*
 * Creates skill folders, skills and roles under a given parent folder, and tests whether a simple
 * skill is a role; every method may throw ModelException. SkillActionsFactory implements it as a
 * singleton.
 */
package com.teldenex.rcp.simulations.ui.actions.skills;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;

public interface ISkillActionsFactory {

	public SkillFolder createSkillFolder(SkillFolder parent) throws ModelException;

	public Skill createSkill(SkillFolder parent) throws ModelException;

	public Role createRole(SkillFolder parent) throws ModelException;

	public boolean isRole(SimpleSkill node) throws ModelException;
	
}
