package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.exception.CoreException;

public class SkillTag extends AbstractSkillTag {

	/**
	 * @throws CoreException
	 * 
	 */
	public SkillTag() throws CoreException {
		super(2);
	}

	@Override
	public void setId(String id) {
		super.setId(id, "");
	}
}
