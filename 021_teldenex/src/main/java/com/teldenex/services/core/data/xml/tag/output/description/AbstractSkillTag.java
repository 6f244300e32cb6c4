/*
 * Base for skill output tags: writes the skill's id and source, and adds the levelSet attribute
 * with the level set's id only when the skill has a level set.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.AbstractSkill;

public abstract class AbstractSkillTag extends XMLTag
{
	protected AbstractSkillTag(final AbstractSkill dataObject)
	{
		super();
		setAttribute("id", dataObject.getId());
		setAttribute("source", dataObject.getSource());
		if (dataObject.getLevelSet() != null)
		{
			setAttribute("levelSet", dataObject.getLevelSet().getId());
		}
	}
}
