/*
 * Builds or wraps a skill while reading XML, registers it with DigesterContext, and sets its name
 * and priority. If creation fails the skill stays null, so the setters do nothing.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class SkillTag extends AbstractSkillTag {

    private final Skill skill;

    public SkillTag() {
        Skill s = null;
        try {
            s = DomainFactory.createSkill();
            DigesterContext.getInstance().objectCreated(s);
            // Default priority
            s.setPriority(1);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while creating skill", e);
        }
        this.skill = s;
    }

    /**
     * A supplied skill also has its priority reset to 1, so any priority it already had is
     * replaced until a priority attribute is read.
     */
    public SkillTag(ModelObject skill) {
        super();
        this.skill = (Skill) skill;
        DigesterContext.getInstance().objectCreated(this.skill);
        // Default priority
        this.skill.setPriority(1);
    }

    public void setName(String name) {
        if (skill == null) {
            return;
        }
        try {
            skill.setName(name);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while setting name [" + name + "] to skill [" + skill + "]",
                    e);
        }
    }

    public void setPriority(int p) {
        if (skill == null) {
            return;
        }
        // The priority is set with no CoreException path, unlike the name.
        skill.setPriority(p);
    }

    @Override
    public Skill getInnerSkill() {
        return skill;
    }
}
