/*
 * Folder node of the skill tree holding folders or skills; it is in use when any child is, found
 * by recursing through isUsed and stopping at the first hit.
 */
package com.teldenex.services.core.bo.skill;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.skill.DAOSkillFolder;

@MDClass(abbreviation="SklFld")
@NodeDescriptor(children = { SkillFolder.class, Skill.class })
public class SkillFolder extends AbstractSkill
{
	public SkillFolder(DAOSkillFolder dao)
	{
		super(dao);
	}
	
	@Override
	public boolean isUsed()
	{
		for (AbstractSkill child : getChildren())
			if (child.isUsed())
				return true;
		
		return false;
	}
}
