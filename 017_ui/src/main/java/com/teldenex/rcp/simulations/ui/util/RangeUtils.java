/*
 * Builds display text for the level range a skill or role requires: a short form for table cell
 * editors, a multi-line tooltip, and static diagnostic strings for logging. A simple range is
 * shown as one level name and any other as "from..to". An empty range falls back to the first and
 * last levels of the skill's level set. The instance is created lazily and shared through
 * getInstance.
 */
package com.teldenex.rcp.simulations.ui.util;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;

import java.util.List;

import org.apache.log4j.Logger;

public class RangeUtils implements IRangeUtils {

	private static final Logger logger = Logger.getLogger(RangeUtils.class);

	/**
	 * Creates a String representing a Range taking only the first and last values into account.
	 */
	private String toString(Level from, Level to) {

		// Returns null when either end is missing; for example, levels named Low and High give
		// "Low..High".
		if (from != null & to != null) {

			StringBuffer buffer = new StringBuffer(from.getName());
			buffer.append("..");
			buffer.append(to.getName());

			return buffer.toString();
		}

		return null;
	}

	private RangeUtils() {
	}

	public static IRangeUtils getInstance() {
		// Created on the first call and shared by every later caller.
		if (rangeUtils == null) {
			rangeUtils = new RangeUtils();
		}
		return rangeUtils;
	}

	/**
	 * Gets a String describing a Range.
	 */
	public static String logRange(Range<Level> range) {
		// The result reads label [from, to] simpleLabel (true), emptyLabel (false), with "null"
		// written for a missing end or for a null range.
		StringBuffer buffer = new StringBuffer(TaskDetailsDic.RANGE_NAME_TOOLTIPTEXT);
		buffer.append(" [");
		if (range != null) {
			Level from = range.from();
			Level to = range.to();
			buffer.append(from != null ? from.getName() : "null");
			buffer.append(", ");
			buffer.append(to != null ? to.getName() : "null");
			buffer.append("] ");
			buffer.append(TaskDetailsDic.RANGE_IS_SIMPLE);
			buffer.append(" (");
			buffer.append(range.isSimple());
			buffer.append("), ");
			buffer.append(TaskDetailsDic.RANGE_IS_EMPTY);
			buffer.append(" (");
			buffer.append(range.isEmpty());
			buffer.append(')');
		} else {
			buffer.append("null");
		}

		return buffer.toString();
	}

	/**
	 * Gets a String describing a Level.
	 */
	public static String logLevel(Level level) {
		StringBuffer buffer = new StringBuffer(TaskDetailsDic.LEVEL_NAME_TOOLTIPTEXT);
		buffer.append(" ");
		if (level != null) {
			buffer.append(level.getName());
			buffer.append(", ");
			buffer.append(TaskDetailsDic.EFFICIENCY_NAME_TOOLTIPTEXT);
			buffer.append(" ");
			buffer.append(LocaleHelper.formatDouble(level.getEfficiency(), 2));
		} else {
			buffer.append("null");
		}

		return buffer.toString();
	}

	@Override
	public String toRangeCellEditorString(Range<Level> range, AbstractSkill skill) {

		if (range != null) {
			// An empty range is shown as the whole level set of the skill. Levels [A, B, C] give
			// "A..C", while a null skill, a missing level set or an empty one leaves the result
			// null.
			if (range.isEmpty()) {
				if (skill != null) {
					SkillLevelSet skillLevelSet = skill.getLevelSet();
					if (skillLevelSet != null) {
						List<Level> levels = skillLevelSet.getLevels();
						if (levels != null && !levels.isEmpty()) {
							// take only the first and the last
							Level first = levels.get(0);
							Level last = levels.get(levels.size() - 1);

							return toString(first, last);
						}
					}
				}
			} else if (!range.isSimple()) {
				// Shows both ends, and gives null if either end is null.
				return toString(range.from(), range.to());
			} else {
				// A simple range is shown by its from level only; its to level is not read.
				Level level = range.from();
				if (level != null) {
					return level.getName();
				}
			}
		}

		return null;
	}

	@Override
	public String toToolTipText(Range<Level> range, AbstractSkill skill) {
		if (skill == null)
			return null;

		// Appended whenever the skill has no level set.
		String resolveNoSkillLevelSet = TaskDetailsDic.RESOLVE_NO_LEVEL_SET;
		StringBuffer buffer = new StringBuffer();

		SkillLevelSet skillLevelSet = skill.getLevelSet();
		if (range != null) {
			Level from = range.from();
			Level to = range.to();
			// With both ends present, the first line names the required value or range and the
			// second line names the level set. A missing level set is logged as an error and
			// replaced by the resolve text.
			if (from != null && to != null) {
				if (range.isSimple()) {
					// required value
					buffer.append(TaskDetailsDic.REQUIRED_VALUE_NAME_TOOLTIPTEXT);
					buffer.append(" ");
					buffer.append(from.getName());
				} else {
					// required range
					buffer.append(TaskDetailsDic.REQUIRED_RANGE_NAME_TOOLTIPTEXT);
					buffer.append(" ");
					buffer.append(from.getName());
					buffer.append("..");
					buffer.append(to.getName());
				}
				if (skillLevelSet != null) {
					buffer.append("\n");
					buffer.append(TaskDetailsDic.LEVEL_SET_NAME_TOOLTIPTEXT);
					buffer.append(" ");
					buffer.append(skillLevelSet.getName());
				} else {
					logger.error("skillLevelSet == null but not the range !?");
					buffer.append(resolveNoSkillLevelSet);
				}
			} else {

				// A range with a missing end is described as all values of the level set.
				if (skillLevelSet != null) {
					buffer.append(TaskDetailsDic.REQUIRED_RANGE_NAME_TOOLTIPTEXT);
					buffer.append(" ");
					buffer.append(TaskDetailsDic.ALL_VALUES);
					buffer.append("\n");
					buffer.append(TaskDetailsDic.LEVEL_SET_NAME_TOOLTIPTEXT);
					buffer.append(" ");
					buffer.append(skillLevelSet.getName());
				} else {
					buffer.append("?");
					buffer.append(resolveNoSkillLevelSet);
				}
			}
		} else {
			// A null range gives "?", followed by the resolve text only when the level set is also
			// missing.
			buffer.append("?");
			if (skillLevelSet == null) {
				buffer.append(resolveNoSkillLevelSet);
			}
		}

		// Skills and roles get a labelled "(Required …" suffix. Other AbstractSkill types get only
		// the name and ")" appended directly.
		if (skill instanceof Skill) {
			buffer.append("\n\n(");
			buffer.append(TaskDetailsDic.REQUIRED_SKILL_NAME_TOOLTIPTEXT);
			buffer.append(" ");
		} else if (skill instanceof Role) {
			buffer.append("\n\n(");
			buffer.append(TaskDetailsDic.REQUIRED_ROLE_NAME_TOOLTIPTEXT);
			buffer.append(" ");
		}

		buffer.append(skill.getName());
		buffer.append(")");

		return buffer.toString();
	}

	// Singleton
	private static IRangeUtils rangeUtils;
}
