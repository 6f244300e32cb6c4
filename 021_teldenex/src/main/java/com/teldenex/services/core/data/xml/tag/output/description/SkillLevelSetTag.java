/*
 * Builds the skill-level-set element with id and name attributes, a levels child holding one
 * OutputLevelTag per level, and optional resource and requirement default-level children.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.SkillLevelSet;

public class SkillLevelSetTag extends XMLTag {
	public SkillLevelSetTag(SkillLevelSet sls) {
		super();
		setAttribute("id", sls.getId());
		setTagName("skill-level-set");
		setAttribute("name", sls.getName());
		
		// The levels wrapper is always added, even when the set has no levels.
		XMLTag tag = new XMLTag("levels");
		addSubTag(tag);
		for(Level level: sls.getLevels()) {
			tag.addSubTag(new OutputLevelTag(level));
		}
		if(sls.getResourceDefaultLevel() != null) {
			addSubTag(new ResourceDefaultLevelTag(sls.getResourceDefaultLevel()));
		}
		// getRequirementDefaultLevelRange must not return null; an empty range leaves the
		// requirement default out.
		final Range<Level> range = sls.getRequirementDefaultLevelRange();
		if(! range.isEmpty()) {
			addSubTag(new RequirementDefaultLevelTag(range));
		}
	}
}
