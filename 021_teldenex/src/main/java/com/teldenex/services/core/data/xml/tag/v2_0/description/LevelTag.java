/*
 * Builds one skill Level while an input document is read. The constructor creates the Level
 * through DomainFactory and reports it to DigesterContext.objectCreated. The name, description and
 * efficiency setters then fill it in, and SkillLevelSetTag.addLevel collects it through getLevel.
 * Failures are reported to DigesterContext.error instead of being thrown.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class LevelTag extends XMLTag {

	// -----------------------------------------------------------------------
	// Fields
	// -----------------------------------------------------------------------
	
	private final Level level;

	// -----------------------------------------------------------------------
	// Constructor
	// -----------------------------------------------------------------------

	public LevelTag() {
		// A local variable is used because the final field can be assigned only once. On a
		// CoreException the local stays null, and null is what gets stored.
		Level l = null;
		try {
			l = DomainFactory.createLevel();
			DigesterContext.getInstance().objectCreated(l);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while creating a level", e);
		}
		this.level = l;
	}

	// -----------------------------------------------------------------------
	// Public
	// -----------------------------------------------------------------------

	// Used in digester context
	public void setName(String name) {
		// A null level means creation failed, so each setter returns early. Without this check the
		// call below would throw a NullPointerException.
		if (level == null) return;
		try {
			level.setName(name);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while setting name ["+name+"] to level ["+level+"]", e);
		}
	}
	
	// Used in digester context
	public void setDesc(String desc) {
		if (level == null) return;
		try {
			level.setDescription(desc);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while setting description ["+desc+"] to level ["+level+"]", e);
		}
	}
	
	// Used in digester context
	public void setEfficiency(double value) {
		if (level == null) return;
		try {
			level.setEfficiency(value);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while setting efficiency ["+value+"] to level ["+level+"]", e);
		}
	}
	
	/**
	 * Package-private and read by SkillLevelSetTag.addLevel. It returns null when creation failed.
	 */
	Level getLevel() {
		return this.level;
	}
}
