/*
 * Base for XML tags that build skills: subclasses supply the skill, and the level set attribute is
 * resolved against objects the digester context already knows before it is applied to that skill.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.util.DigesterUtils;

public abstract class AbstractSkillTag extends XMLTag {
	public abstract AbstractSkill getInnerSkill();

	public void setLevelSet(String name) {
		if (getInnerSkill() == null) {
			return;
		}
		try {
			// A value that DigesterUtils treats as an id is looked up directly and cast to
			// SkillLevelSet; any other value is looked up by class and name.
			if (DigesterUtils.isId(name)) {
				getInnerSkill().updateLevelSet((SkillLevelSet) DigesterContext.getInstance().getObject(name));
			} else {
				SkillLevelSet set = DigesterContext.getInstance().getObject(SkillLevelSet.class, name);
				if (set == null) {
					// Neither handler below catches this exception, so an unknown name propagates
					// to the caller.
					throw new IllegalArgumentException("Level set is unlnown");
				}
				getInnerSkill().updateLevelSet(set);
			}
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception occured while setting level set [" + name + "] to skill [" + getInnerSkill() + "]", e);
		} catch (ValidationException e) {
			DigesterContext.getInstance().error("Exception occured while setting level set [" + name + "] to skill [" + getInnerSkill() + "]", e);
		}
	}

	public void setId(String id) {
		return;
	}

	public void setSource(String source) {
		try {
			getInnerSkill().setSource(source);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

}
