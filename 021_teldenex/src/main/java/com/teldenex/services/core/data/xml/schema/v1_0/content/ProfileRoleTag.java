/*
 * Resolves a role reference in a profile to a Skill already registered in the context, looking it
 * up by the id exactly as written.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.data.xml.schema.XMLContext;

public class ProfileRoleTag extends ProfileSkillTag
{
    @Override
    public void setId(String value)
    {
        skill = XMLContext.getXMLContext().getModelObject(Skill.class, value);
    }
}
