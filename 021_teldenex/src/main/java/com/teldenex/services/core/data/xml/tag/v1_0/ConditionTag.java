package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.biz.pfd.version.Version;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.util.Global;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.util.DigesterUtils;

/**
 * Represents a condition.
 */
public class ConditionTag extends XMLTag
{
    /** The condition. */
    private Condition cond;

    /** The minimum level if the user want to use level name. */
    private String fromLevel;

    /**
     * The maximum level if the user want to use level name.
     */
    private String toLevel;

    /** The minimum level if the user want to use level idx. */
    private int mnl = Integer.MIN_VALUE;

    /**
     * The maximum level if the user want to use level idx.
     */
    private int mxl = Integer.MIN_VALUE;

    /** Is there an error. */
    private boolean error = false;

    /**
     * Main constructor.
     */
    public ConditionTag()
    {
        // If creation fails, cond stays null and every setter and post() do nothing.
        Condition c = null;
        try
        {
            c = DomainFactory.createCondition();
            DigesterContext.getInstance().objectCreated(c);
            // Efficiency default value
            c.setEfficiency(1);
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error("Exception while creating a condition", e);
        }
        cond = c;
    }

    /**
     * Main constructor.
     * 
     * @param condition
     *            The condition.
     */
    public ConditionTag(Condition condition)
    {
        setTagName("condition");
        // A resource condition writes one level, the start of the range. A requirement condition
        // writes both bounds, and only when the range is not empty.
        Range<Level> range = condition.getLevels();
        if (range != null)
        {
            if (condition.isResourceCondition())
            {
                setAttribute("level", range.from().getName());
            }
            else if (condition.isRequirementCondition() && (!range.isEmpty()))
            {
                setAttribute("minLevel", range.from().getName());
                setAttribute("maxLevel", range.to().getName());
            }
        }
        setAttribute("efficiency", condition.getEfficiency());
        setAttribute("any", condition.isAny());
        // The condition must have a skill.
        setAttribute("skill", condition.getSkill().getId());
    }

    /**
     * Sets the level.
     * 
     * @param name
     *            The level.
     */
    public void setLevel(String name)
    {
        if (cond == null)
        {
            return;
        }

        // Only files of version 1.0 or 1.1 read a numeric level as an index. In later versions the
        // same digits are kept as a level name.
        if (Check.isInteger(name))
        {
            Version dv = DigesterContext.getInstance().getVersion();
            if ((dv == Version.V1_0) || (dv == Version.V1_1))
            {
                try
                {
                    // The index is stored as both minimum and maximum.
                    setLevel(Integer.parseInt(name));
                }
                catch (NumberFormatException e)
                {
                    DigesterContext.getInstance().error(
                            "Exception while parsing level int [" + name + "] to condition [" + cond + "]", e);
                }
                // After an index is stored, the level name fields stay unset.
                return;
            }
        }
        // A single level is a range of one: minimum and maximum get the same name.
        toLevel = name;
        fromLevel = name;
    }

    /**
     * Sets Any flag.
     * 
     * @param string
     *            The any flag.
     */
    public void setAny(String string)
    {
        if (cond == null)
        {
            return;
        }
        try
        {
            // Boolean.valueOf gives false for null and for any text other than "true" in any case.
            cond.setAny(Boolean.valueOf(string));
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error(
                    "Exception while setting ANY [" + string + "] to condition [" + cond + "]", e);
        }
    }

    /**
     * Sets the level.
     * 
     * @param name
     *            The level.
     */
    private void setLevel(int name)
    {
        mxl = name;
        mnl = name;
    }

    /**
     * Sets the minimum level.
     * 
     * @param name
     *            The minimum level.
     */
    public void setMinLevel(String name)
    {
        fromLevel = name;
    }

    /**
     * Sets the maximum level.
     * 
     * @param name
     *            The maximum level.
     */
    public void setMaxLevel(String name)
    {
        toLevel = name;
    }

    /**
     * Sets the efficiency.
     * 
     * @param eff
     *            The efficiency.
     */
    public void setEfficiency(double eff)
    {
        if (cond == null)
        {
            return;
        }
        try
        {
            cond.setEfficiency(eff);
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error(
                    "Exception while setting efficiency [" + eff + "] to condition [" + cond + "]", e);
        }
    }

    /**
     * Sets the skill.
     * 
     * @param skillPath
     *            The skill's path.
     */
    public void setSkill(String skillPath)
    {
        if (cond == null)
        {
            return;
        }
        try
        {
            // An id is looked up among objects already registered in the digester context. Any
            // other value is read as a path in the skill tree, separated by "/".
            if (DigesterUtils.isId(skillPath))
            {
                Skill skill = (Skill) DigesterContext.getInstance().getObject(skillPath);
                cond.setSkill(skill);
                // Both sides of the skill-condition link are set.
                skill.addCondition(cond);
            }
            else
            {
                try
                {
                    Skill skill = (Skill) NodeUtils.getNode(AbstractSkill.class, skillPath, "/");
                    Assert.notNull(skill);
                    cond.setSkill(skill);
                    skill.addCondition(cond);
                }
                catch (IllegalArgumentException e)
                {
                    // Only path errors set the error flag. Core exceptions are reported but leave
                    // isError() false.
                    DigesterContext.getInstance().error("Path error [" + skillPath + "]", e);
                    error = true;
                }
            }
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error(e);
        }
    }

    /**
     * Returns if there is an error.
     * 
     * @return if there is an error.
     */
    public boolean isError()
    {
        return error;
    }

    /**
     * Returns the inner condition.
     * 
     * @return The inner condition.
     */
    public Condition getInnerObject()
    {
        return cond;
    }

    /**
     * Post processes the condition.
     */
    public void post()
    {
        // Call this after all attributes are read. Levels are looked up in the skill's level set,
        // so the skill must already be known.
        if (cond == null)
        {
            return;
        }
        try
        {
            SkillLevelSet sls;
            // Without a skill, any level attributes are ignored and the range is cleared.
            if (cond.getSkill() == null)
            {
                cond.setMinimumLevel(null);

                cond.setMaximumLevel(null);
            }
            else
            {
                sls = cond.getSkill().getInheritedLevelSet();
                // Names win over indexes when both are given. A range needs both bounds, so a lone
                // minLevel or maxLevel clears it.
                if ((fromLevel != null) && (toLevel != null))
                {
                    cond.setMinimumLevel(sls.getLevel(fromLevel));
                    cond.setMaximumLevel(sls.getLevel(toLevel));
                }
                else if ((mnl != Integer.MIN_VALUE) && (mxl != Integer.MIN_VALUE))
                {
                    // When the skill inherits no level set, the global default level set is used
                    // instead.
                    if (sls == null)
                    {
                        sls = Global.getInstance().getDefaultSkillLevelSet();
                    }
                    // The index is 0-based, as Level.getIndex; an index outside the set is
                    // reported and clears the range.
                    if ((mnl < 0) || (mnl >= sls.getLevels().size()))
                    {
                        DigesterContext.getInstance().error(
                                "Level index [" + mnl + "] out of level set [" + sls + "] for condition [" + cond + "]", null);
                        cond.setMinimumLevel(null);
                        cond.setMaximumLevel(null);
                    }
                    else
                    {
                        cond.setMinimumLevel(sls.getLevels().get(mnl));
                        cond.setMaximumLevel(sls.getLevels().get(mxl));
                    }
                }
                else
                {
                    cond.setMinimumLevel(null);
                    cond.setMaximumLevel(null);
                }
            }
        }
        catch (CoreException e)
        {
            DigesterContext.getInstance().error("Exception during condition [" + cond + "] post processing", e);
        }
    }
}
