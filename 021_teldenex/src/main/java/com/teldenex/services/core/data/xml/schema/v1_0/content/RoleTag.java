/*
 * Skill tag that passes 1 to the AbstractSkillTag constructor, and an empty second argument in
 * setId.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.exception.CoreException;

public class RoleTag extends AbstractSkillTag {

	/**
	 * @throws CoreException
	 * 
	 */
	public RoleTag() throws CoreException {
		super(1);
	}

	@Override
	public void setId(String id) {
		super.setId(id, "");
	}
}
