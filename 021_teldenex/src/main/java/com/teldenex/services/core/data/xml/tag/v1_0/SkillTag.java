/*
 * Wraps one Skill for the XML reader. It either creates a new skill through DomainFactory or
 * adopts a given model object, registers it with the shared DigesterContext and gives it a default
 * priority of 1. The name and priority setters then copy attribute values onto that skill. Domain
 * errors are reported to DigesterContext instead of being thrown.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class SkillTag extends AbstractSkillTag {

	/**
	 * Null only when createSkill failed, in which case every setter returns without doing
	 * anything.
	 */
	private final Skill skill;

	public SkillTag() {
		// A local is used because a final field cannot be assigned in both the try and the catch.
		// It is assigned once after the block.
		Skill s = null;
		try {
			s = DomainFactory.createSkill();
			DigesterContext.getInstance().objectCreated(s);
			// assign default priority
			s.setPriority(1);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while creating skill", e);
		}
		this.skill = s;
	}

	/**
	 * The cast throws ClassCastException when mo is not a Skill.
	 */
	public SkillTag(ModelObject mo) {
		this.skill = (Skill) mo;
		DigesterContext.getInstance().objectCreated(skill);
		try {
			skill.setPriority(1);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while setting priority [" + 1 + "] to skill [" + skill + "]", e);
		}
	}

	public void setName(String name) {
		if (skill == null) {
			return;
		}

		try {
			skill.setName(name);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while setting name [" + name + "] to skill [" + skill + "]",
					e);
		}
	}

	/**
	 * Replaces the default priority of 1 when the attribute is present.
	 */
	public void setPriority(int p) {
		if (skill == null) {
			return;
		}

		try {
			skill.setPriority(p);
		} catch (CoreException e) {
			DigesterContext.getInstance()
					.error("Exception while setting priority [" + p + "] to skill [" + skill + "]",
							e);
		}
	}

	@Override
	public Skill getInnerSkill() {
		return skill;
	}

}
