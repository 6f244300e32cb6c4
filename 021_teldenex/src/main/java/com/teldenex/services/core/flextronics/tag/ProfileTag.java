package com.teldenex.services.core.flextronics.tag;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.Skill;

/**
 * ProfileRole / ProfileSkill tag.
 * 
 */
class ProfileTag extends XMLTag {

    /** Skills of priority 1 are written as roles, all others as skills. */
    ProfileTag(Skill skill, Model model) {
        super();
        setTagName(skill.getPriority() == 1 ? "profileRole" : "profileSkill");
        // The id is the skill's depth-first position under the first skill root, or -1 if it is
        // not there.
        setAttribute("id", model.getIndex(skill));
        setAttribute("name", skill.getName());
    }
}
