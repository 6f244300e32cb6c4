package com.teldenex.services.facade.data;

import com.teldenex.services.facade.Level;
import com.teldenex.services.facade.Skill;

/* ---------------------------------------------------------------------------
 *
 * Interface ResourceSkillData
 *
 * Object containing data for a skill pertaining to a resource.
 * Each skill is associated with a level.
 *
 * --------------------------------------------------------------------------- */

public interface ResourceSkillData {

    /**
     * Returns the assigned skill.
     *
     */

    public Skill getSkill();

    /**
     * Returns the level of the resource skill.
     *
     */

    public Level getLevel();
}
