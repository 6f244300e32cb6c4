/*
 * Carries the from and to level names of a skill level set's default requirement range. For
 * output, the Range constructor writes both names as attributes of a requirement-default-level
 * element. For input, the setters store the raw names, which SkillLevelSetTag.post later resolves
 * to Level objects.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.description;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.Level;

public class RequirementDefaultLevelTag extends XMLTag {

	private String from;
	private String to;
	
	// -----------------------------------------------------------------------
	// Constructor
	// -----------------------------------------------------------------------

	public RequirementDefaultLevelTag() {
		super();
	}

	public RequirementDefaultLevelTag(Range<Level> range) {
		super();
		// An empty range has no bounds to name, so it is refused. SkillLevelSetTag checks isEmpty
		// before calling this constructor.
		if (range.isEmpty()) 
			throw new IllegalArgumentException("Empty range is not allowed");
		this.setTagName("requirement-default-level");
		this.setAttribute("from", range.from().getName());
		this.setAttribute("to", range.to().getName());
	}
	
	// -----------------------------------------------------------------------
	// Public
	// -----------------------------------------------------------------------

	String getFrom() {
		return this.from;
	}

	public void setFrom(String name) {
		this.from = name;
	}

	String getTo() {
		return this.to;
	}

	public void setTo(String name) {
		this.to = name;
	}

}
