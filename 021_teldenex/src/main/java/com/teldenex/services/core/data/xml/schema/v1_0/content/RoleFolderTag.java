/*
 * Role folder tag whose setId forwards the id to AbstractSkillFolderTag with an empty second
 * argument.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.exception.CoreException;

public class RoleFolderTag extends AbstractSkillFolderTag {

	/**
	 * @throws CoreException
	 * 
	 */
	public RoleFolderTag() throws CoreException {
		super();
	}

	@Override
	public void setId(String id) {
		super.setId(id, "");
	}
}
