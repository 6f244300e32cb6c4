/*
 * Skill node that groups others and reports whether it holds roles, skills or role resources.
 */
package com.teldenex.rcp.simulations.model.services.skill;

public interface SkillFolder extends AbstractSkill
{
    public boolean containsRoles();
    public boolean containsSkills();
    public boolean containsRolesResources();
}
