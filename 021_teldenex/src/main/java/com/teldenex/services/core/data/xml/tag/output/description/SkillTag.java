/*
 * Writes a leaf skill as a "skill" element carrying its name and priority, on top of what
 * AbstractSkillTag sets.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.skill.Skill;

public class SkillTag extends AbstractSkillTag {

    public SkillTag(Skill skill) {
        super(skill);
        setTagName("skill");
        setAttribute("name", skill.getName());
        setAttribute("priority", skill.getPriority());
    }
}
