package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.exception.CoreException;

public class SkillFolderTag extends AbstractSkillFolderTag {

	/**
	 * @throws CoreException
	 * 
	 */
	public SkillFolderTag() throws CoreException {
		super();
	}

	@Override
	public void setId(String id) {
		super.setId(id, "");
	}
}
