/*
 * Builds or wraps a skill level set and adds the levels read from XML. Once the element is
 * finished, it resolves the default resource level and the default requirement levels by name. The
 * default-level child tags are only stored while parsing; post looks their names up in the set, so
 * the levels they name must have been added by then. The id and ascending attributes are accepted
 * and dropped. Model exceptions are reported through DigesterContext, but a default naming a level
 * that is not in the set throws instead.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class SkillLevelSetTag extends XMLTag {

    private final SkillLevelSet set;
    /**
     * Held until post; null when no resource default level child was given.
     */
    private ResourceDefaultLevelTag rslt;
    private RequirementDefaultLevelTag rqlt;

    public SkillLevelSetTag() {
        SkillLevelSet s = null;
        try {
            s = DomainFactory.createSkillLevelSet();
            DigesterContext.getInstance().objectCreated(s);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while creating a skill level set", e);
        }
        this.set = s;
    }

    public SkillLevelSetTag(ModelObject skillLevelSet) {
        super();
        this.set = (SkillLevelSet) skillLevelSet;
        DigesterContext.getInstance().objectCreated(set);
    }

    /**
     * The id attribute is accepted and discarded.
     */
    public void setId(String id) {
    }

    public void setName(String name) {
        if (set == null) {
            return;
        }
        try {
            set.setName(name);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while setting name [" + name + "] to skill level set ["
                    + set + "]", e);
        }
    }

    public void setAscending(boolean value) {
        // Attribute is accepted but ignored
    }

    public void addLevel(LevelTag lvl) {
        if (set == null) {
            return;
        }
        try {
            set.addLevel(lvl.getLevel());
            // Set and level are linked both ways.
            lvl.getLevel().setSkillLevelSet(set);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while adding level [" + lvl.getLevel() + "] to skill level set [" + set + "]", e);
        }
    }

    public void setResourceDefaultLevel(ResourceDefaultLevelTag lvl) {
        rslt = lvl;
    }

    public void setRequirementDefaultLevel(RequirementDefaultLevelTag lvl) {
        rqlt = lvl;
    }

    /**
     * Resolves the stored default tags against the levels added so far; with neither tag set it
     * changes nothing. Example: a requirement default from "low" to "high" sets the min to the
     * level named low and the max to the one named high. If either name is missing,
     * IllegalArgumentException is thrown and neither is set.
     */
    public void post() {
        if (set == null) {
            return;
        }
        if (rslt != null) {
            Level level = this.set.getLevel(rslt.getLevelName());
            if (level == null) {
                // Unlike model errors, an unknown level name is not sent to the context; the
                // exception leaves post.
                throw new IllegalArgumentException("Level '" + rslt.getLevelName() + "' has not been found");
            }
            try {
                set.setResourceDefaultLevel(level);
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while setting resource default level [" + level + "] to skill level set [" + set
                                + "]", e);
            }
        }
        if (rqlt != null) {
            Level from = this.set.getLevel(rqlt.getFrom());
            Level to = this.set.getLevel(rqlt.getTo());
            if (from == null || to == null) {
                throw new IllegalArgumentException("Level has not been found");
            }
            try {
                set.setRequirementDefaultMinLevel(from);
                set.setRequirementDefaultMaxLevel(to);
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while setting requirement default levels [" + from + "/" + to
                                + "] to skill level set [" + set + "]", e);
            }
        }
    }

    public SkillLevelSet getInnerObject() {
        return set;
    }
}
