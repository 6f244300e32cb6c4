/*
 * Holds a reference to an existing Skill, found in the context by id when setId is called; the
 * enclosing tag reads it through getSkill.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.data.xml.schema.XMLContext;

public class ProfileSkillTag
{
    /**
     * Protected so that ProfileRoleTag can assign it in its own setId.
     */
    protected Skill skill;

    public void setId(String value)
    {
        skill = XMLContext.getXMLContext().getModelObject(Skill.class, value);
    }

    Skill getSkill()
    {
        return skill;
    }
}
