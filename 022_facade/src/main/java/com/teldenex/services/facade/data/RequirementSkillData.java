package com.teldenex.services.facade.data;

import com.teldenex.commons.range.Range;
import com.teldenex.services.facade.Level;
import com.teldenex.services.facade.Skill;

/* ---------------------------------------------------------------------------
 *
 * Interface RequirementSkillData
 *
 * Object containing data for a required skill involved in a requirement
 * object. The provided skill entry is associated with the level interval
 * required for it.
 *
 * --------------------------------------------------------------------------- */

public interface RequirementSkillData {

    /**
     * Returns the required skill.
     *
     */

    public Skill getSkill();

    /**
     * Returns the required level interval for the skill.
     *
     */

    public Range<Level> getLevelRange();
}
