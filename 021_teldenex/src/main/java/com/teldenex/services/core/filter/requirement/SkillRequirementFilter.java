/*
 * Matches requirements whose required profile is skill-based and includes one fixed skill; a
 * requirement with any other kind of profile never matches.
 */
package com.teldenex.services.core.filter.requirement;

import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.skill.Skill;

public class SkillRequirementFilter implements RequirementFilter {

    private final Skill skill;

    public SkillRequirementFilter(Skill rs) {
        skill = rs;
    }

    @Override
    public boolean filter(AbstractRequirement req) {
        // The instanceof test guards the cast on the following line.
        if (req.getRequiredProfile() instanceof SkillRequiredProfile) {
            SkillRequiredProfile requirement = (SkillRequiredProfile) req.getRequiredProfile();
            // The skill may appear anywhere in the profile's full required-skill collection.
            return requirement.getAllRequiredSkills().contains(skill);
        } else {
            return false;
        }
    }

    @Override
    public Skill getFilter() {
        return skill;
    }

}
