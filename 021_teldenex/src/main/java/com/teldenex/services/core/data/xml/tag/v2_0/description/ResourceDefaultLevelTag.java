/*
 * Holds the name of a skill level set's resource default level. On output it is written as the
 * name attribute of a resource-default-level element. On input it is kept as plain text until
 * SkillLevelSetTag.post looks it up.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.Level;

public class ResourceDefaultLevelTag extends XMLTag {

	private String levelName;
	
	// -----------------------------------------------------------------------
	// Constructor
	// -----------------------------------------------------------------------

	public ResourceDefaultLevelTag() {
		super();
	}

	public ResourceDefaultLevelTag(Level level) {
		super();
		this.setTagName("resource-default-level");
		this.setAttribute("name", level.getName());
	}

	// -----------------------------------------------------------------------
	// Public
	// -----------------------------------------------------------------------

	String getLevelName() {
		return this.levelName;
	}
	
	public void setName(String name) {
		// The name is stored unresolved, so an unknown name only fails later, in
		// SkillLevelSetTag.post.
		this.levelName = name;
	}

}
