/*
 * Shared attribute handling for skill tags of every version. Subclasses supply the skill through
 * getInnerSkill, and the setters apply parsed values to it. CoreException and ValidationException
 * failures are reported to the DigesterContext instead of being thrown, so parsing goes on.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.util.DigesterUtils;

/**
 * Represents the common aspect of skill tags of all versions.
 */
public abstract class AbstractSkillTag extends XMLTag
{
    /** Gets the inner skill. */
    public abstract AbstractSkill getInnerSkill();

    /**
     * Sets the level set.
     * 
     * @param name
     *            The new level set.
     */
    public void setLevelSet(String name)
    {
        // When no skill is wrapped, the level set attribute is ignored.
        if (this.getInnerSkill() == null)
        {
            return;
        }
        try
        {
            // An id resolves to any object registered in the digester context and is cast to
            // SkillLevelSet. Any other string is looked up as a SkillLevelSet by name.
            if (DigesterUtils.isId(name))
            {
                getInnerSkill().updateLevelSet((SkillLevelSet) DigesterContext.getInstance().getObject(name));
            }
            else
            {
                SkillLevelSet set = DigesterContext.getInstance().getObject(SkillLevelSet.class, name);
                if (set == null)
                {
                    // IllegalArgumentException is not among the caught types, so an unknown name
                    // propagates to the caller instead of being reported.
                    throw new IllegalArgumentException("Level set is unlnown");
                }
                getInnerSkill().updateLevelSet(set);
            }
        }
        catch (CoreException e)
        {
            // Both failure types produce the same message naming the level set and the skill.
            DigesterContext.getInstance().error(
                    "Exception occured while setting level set [" + name + "] to skill [" + getInnerSkill() + "]", e);
        }
        catch (ValidationException e)
        {
            DigesterContext.getInstance().error(
                    "Exception occured while setting level set [" + name + "] to skill [" + getInnerSkill() + "]", e);
        }
    }

    /**
     * Does nothing.
     * 
     * @param id
     *            The skill id.
     */
    public void setId(String id)
    {
    }

    /**
     * Sets the skill source.
     * 
     * @param source
     *            The source
     */
    public void setSource(String source)
    {
        try
        {
            // The skill returned by getInnerSkill must be non-null here.
            getInnerSkill().setSource(source);
        }
        catch (CoreException e)
        {
            // The exception is reported alone, with no message naming the source or the skill.
            DigesterContext.getInstance().error(e);
        }
    }
}
