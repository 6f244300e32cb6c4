/*
 * Reads and writes a SkillLevelSet together with its levels and its two kinds of default level. On
 * input, levels arrive through addLevel, while the default-level tags are only stored. post then
 * resolves their names against the set, so it must run after every level has been added. On
 * output, the SkillLevelSet constructor writes a skill-level-set element with id and name
 * attributes. It adds a levels element with one OutputLevelTag per level, and writes the
 * default-level elements only when they are set.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.description;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.output.description.OutputLevelTag;
import com.teldenex.services.core.exception.CoreException;

public class SkillLevelSetTag extends XMLTag {

	// -----------------------------------------------------------------------
	// Fields
	// -----------------------------------------------------------------------

	private final SkillLevelSet set;
	
	/**
	 * The default-level tags hold only names at this stage; they are resolved in post.
	 */
	private ResourceDefaultLevelTag rslt;
	private RequirementDefaultLevelTag rqlt;
	
	// -----------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------

	public SkillLevelSetTag() {
		SkillLevelSet s = null;
		try {
			s = DomainFactory.createSkillLevelSet();
			DigesterContext.getInstance().objectCreated(s);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while creating a skill level set", e);
		}
		// null when creation failed. Each method that uses set checks for null first.
		this.set = s;
	}

	public SkillLevelSetTag(ModelObject mo) {
		// The cast throws ClassCastException if mo is not a SkillLevelSet.
		this.set = (SkillLevelSet) mo;
		DigesterContext.getInstance().objectCreated(set);
	}

	public SkillLevelSetTag(SkillLevelSet sls) {
		super();
		this.set = sls;
		this.setAttribute("id", sls.getId());
		this.setTagName("skill-level-set");
		this.setAttribute("name", sls.getName());
		XMLTag tag = new XMLTag("levels");
		this.addSubTag(tag);
		for (Level level : set.getLevels())
			tag.addSubTag(new OutputLevelTag(level));
		if (set.getResourceDefaultLevel() != null)
			this.addSubTag(new ResourceDefaultLevelTag(set
					.getResourceDefaultLevel()));
		Range<Level> range = set.getRequirementDefaultLevelRange();
		// Checked here because RequirementDefaultLevelTag rejects an empty range with
		// IllegalArgumentException.
		if (!range.isEmpty())
			this.addSubTag(new RequirementDefaultLevelTag(range));
	}

	// -----------------------------------------------------------------------
	// Public
	// -----------------------------------------------------------------------

	// used in digester
	public void setId(String id) {
		// ignored
	}

	// used in xml
	public void setName(String name) {
		if (set == null) return;
		try {
			set.setName(name);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while setting name [" + name
							+ "] to skill level set [" + set + "]", e);
		}
	}

	// used in xml
	public void setAscending(boolean value) {
		// ignored
	}

	// used in digester
	public void addLevel(LevelTag lvl) {
		if (set == null) return;
		try {
			// Links the two objects both ways: the set receives the level, and the level points
			// back to the set. If addLevel throws, the back link is not set.
			set.addLevel(lvl.getLevel());
			lvl.getLevel().setSkillLevelSet(set);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while adding level [" + lvl.getLevel()
							+ "] to skill level set [" + set + "]", e);
		}
	}

	// used in digester
	public void setResourceDefaultLevel(ResourceDefaultLevelTag tag) {
		rslt = tag;
	}
	
	// used in digester
	public void setRequirementDefaultLevel(RequirementDefaultLevelTag tag) {
		rqlt = tag;
	}
	
	// used in digester
	public void post() {
		if (set == null) return;
		if (rslt != null) {
			// Lookup is by name. For example, a resource default level named high needs a level
			// named high added earlier. Otherwise an IllegalArgumentException is thrown rather
			// than reported.
			Level level = set.getLevel(rslt.getLevelName());
			if (level == null)
				throw new IllegalArgumentException("Level '"
						+ rslt.getLevelName() + "' has not been found");
			try {
				set.setResourceDefaultLevel(level);
			} catch (CoreException e) {
				DigesterContext.getInstance().error(
						"Exception while setting resource default level ["
								+ level + "] to skill level set [" + set + "]",
						e);
			}
		}
		if (rqlt != null) {
			// Both names must match existing levels. If either is missing, the exception below is
			// thrown and neither bound is set.
			Level from = set.getLevel(rqlt.getFrom());
			Level to = set.getLevel(rqlt.getTo());
			if (from == null || to == null)
				throw new IllegalArgumentException("Level has not been found");
			try {
				// The minimum is set before the maximum, so if the first call throws, the maximum
				// stays unchanged.
				set.setRequirementDefaultMinLevel(from);
				set.setRequirementDefaultMaxLevel(to);
			} catch (CoreException e) {
				DigesterContext.getInstance().error(
						"Exception while setting requirement default levels ["
								+ from + "/" + to
								+ "] to skill level set [" + set + "]", e);
			}
		}
	}

	public SkillLevelSet getInnerObject() {
		// Returns null when creation failed.
		return this.set;
	}
}
