/*
 * Wraps one Skill built from a skill or role element. The constructor creates the skill with a
 * priority, and subclasses register it under a prefixed id. A parent folder tag or
 * TeldeNexContentData later attaches it through getSkill. Name errors are recorded in the
 * XMLContext, not thrown.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

public abstract class AbstractSkillTag
{
    private final Skill skill;

    /**
     * value becomes the skill's priority. TeldeNexContentData files priority 1 under roles
     * and priority 2 under skills.
     */
    protected AbstractSkillTag(int value) throws CoreException
    {
        skill = DomainFactory.createSkill();
        skill.setPriority(value);
    }

    public abstract void setId(String value);

    /**
     * The context key is pref followed by value.
     */
    protected void setId(String value, String pref)
    {
        XMLContext.getXMLContext().objectCreated(skill, pref + value);
    }

    public void setName(String value)
    {
        try
        {
            skill.setName(value);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    /**
     * Read by the parent folder tag and by the root tag when linking the skill into a tree.
     */
    Skill getSkill()
    {return skill;}

}
