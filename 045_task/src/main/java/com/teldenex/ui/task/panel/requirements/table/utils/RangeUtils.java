package com.teldenex.ui.task.panel.requirements.table.utils;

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

/**
 * Utility class regrouping all utility methods relative to the range manipulation.
 * 
 */
public class RangeUtils implements IRangeUtils {

	private static final Logger logger = Logger.getLogger(RangeUtils.class);

	/**
	 * Joins the two level names as "min..max", e.g. levels named A and C give "A..C"; returns null
	 * if either level is null.
	 */
	private String toString(Level min, Level max) {
		boolean canApply = true;
		if (min == null) {
			canApply = false;
		}
		if (max == null) {
			canApply = false;
		}
		if (canApply) {
			StringBuffer sb = new StringBuffer(min.getName());
			sb.append("..");
			sb.append(max.getName());
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * singleton pattern
	 */
	private RangeUtils() {
		// Nothing to do
	}
	
	private static IRangeUtils rangeUtils;

	/**
	 * Builds the instance lazily on the first call; every later call returns that same object.
	 */
	public static IRangeUtils getInstance() {
		if (rangeUtils == null) {
			rangeUtils = new RangeUtils();
		}
		return rangeUtils;
	}

	/**
	 * Debugging method that print all range attributes.
	 * 
	 * @param range
	 *            range
	 * @return a String representation of the range
	 */
	public static String logRange(Range<Level> range) {
		// Output looks like "<range label> [A, C] <simple label> (false), <empty label> (false)",
		// or ends in "[null" when the range is null.
		StringBuffer msg = new StringBuffer(TaskDetailsDic.RANGE_NAME_TOOLTIPTEXT).append(" [");

		if (range != null) {
			Level from = range.from();
			Level to = range.to();
			msg.append(from != null ? from.getName() : "null");
			msg.append(", ");
			msg.append(to != null ? to.getName() : "null");
			msg.append("] ");
			msg.append(TaskDetailsDic.RANGE_IS_SIMPLE).append(" (").append(range.isSimple()).append("), ");
			msg.append(TaskDetailsDic.RANGE_IS_EMPTY).append(" (").append(range.isEmpty()).append(')');
		}
		else {
			msg.append("null");
		}

		return msg.toString();
	}

	/**
	 * Debugging method that print all level attributes.
	 * 
	 * @param level
	 *            level
	 * @return a String representation of the level
	 */
	public static String logLevel(Level level) {
		StringBuffer msg = new StringBuffer(TaskDetailsDic.LEVEL_NAME_TOOLTIPTEXT).append(" ");
		if (level != null) {
			msg.append(level.getName());
			msg.append(", ").append(TaskDetailsDic.EFFICIENCY_NAME_TOOLTIPTEXT).append(" ").append(LocaleHelper.formatDouble(level.getEfficiency(), 2));
		} else {
			msg.append("null");
		}

		return msg.toString();
	}
	
	/**
	 * The cell editor need a String corresponding to the range.
	 * This helper returns a string like min..max if the range is not simple. If the range is simple, the method
	 * returns directly range.from().getName().
	 */
	@Override
	public String toRangeCellEditorString(Range<Level> levelRange, AbstractSkill skill) {
	    if (levelRange != null) {
	    	if (!levelRange.isEmpty()) {
		        if (!levelRange.isSimple()) {
		          return toString(levelRange.from(), levelRange.to());
		        } else {
		          // A simple range shows only one level name, taken from from().
		          Level fromTo = levelRange.from();
		          return fromTo != null ? fromTo.getName() : null;
		        }
		    } else { // if the range is empty, we need nevertheless to display something
		    	// An empty range shows the whole level set as first..last. This stays null if the
		    	// skill, its level set or its level list is missing or empty.
		    	if (skill != null) {
		    		SkillLevelSet skillLevelSet = skill.getLevelSet();
		    		if (skillLevelSet != null) {
		    			List<Level> levels = skillLevelSet.getLevels();
		    			if (levels != null && !levels.isEmpty()) {
		    	    		return toString(levels.get(0), levels.get(levels.size()-1)); // first..last
		    			}
		    		}
		    	}
		    }
	    }
	    // Reached for a null range, or for an empty range that has no usable level set.
	    return null;
	}

	/**
	 * Returns the tool tip text for this object's range.
	 * 
	 * @return tool tip text.
	 */
	@Override
	public String toToolTipText(Range<Level> levelRange, AbstractSkill selectedSkill) {
  	
		// There is no skill name to end the text with, so there is no tooltip at all.
		if (selectedSkill == null) return null;

		String resolveNoLevelSet = TaskDetailsDic.RESOLVE_NO_LEVEL_SET;
		
  	StringBuffer msg = new StringBuffer();

  	// find the level set
  	SkillLevelSet skillLevelSet = selectedSkill.getLevelSet();
  	
  	if (levelRange != null) {
		Level from = levelRange.from();
		Level to = levelRange.to();
		// Only a range with both ends shows concrete levels: one name if it is simple, "from..to"
		// if not.
		if (from != null && to != null) {
			if (levelRange.isSimple()) {
				msg.append(TaskDetailsDic.REQUIRED_VALUE_NAME_TOOLTIPTEXT).append(" ");
				msg.append(from.getName());
			} else {
				msg.append(TaskDetailsDic.REQUIRED_RANGE_NAME_TOOLTIPTEXT).append(" ");
				msg.append(from.getName());
				msg.append("..");
				msg.append(to.getName());
			}
			if (skillLevelSet != null) {
				msg.append("\n");
				msg.append(TaskDetailsDic.LEVEL_SET_NAME_TOOLTIPTEXT).append(" ");
				msg.append(skillLevelSet.getName());
			} else {
				// A valid range with no level set is logged, and the text then gets the resolve
				// hint instead of a set name.
				logger.error("skillLevelSet == null but not the range !?");
				msg.append(resolveNoLevelSet);
			}
		} else {
			// not valid range
			if (skillLevelSet != null) {
				// A range that lacks an end is shown as covering all values of the skill's level
				// set.
				msg.append(TaskDetailsDic.REQUIRED_RANGE_NAME_TOOLTIPTEXT).append(" ");
				msg.append(TaskDetailsDic.ALL_VALUES);
				msg.append("\n");
				msg.append(TaskDetailsDic.LEVEL_SET_NAME_TOOLTIPTEXT).append(" ");
				msg.append(skillLevelSet.getName());
			} else {
				// rien n'a afficher
				msg.append("?").append(resolveNoLevelSet);
			}
		}
	} else {
  		// nothing to display
		msg.append("?");
		// With no range the text is only "?", plus the resolve hint when the level set is missing
		// too.
		if (skillLevelSet == null) {
			msg.append(resolveNoLevelSet);
		}
		
	}
  	
  	// Only Skill and Role get a label prefix; any other AbstractSkill is followed by just its name
  	// and ")".
  	if (selectedSkill instanceof Skill) {
  		msg.append("\n\n(").append(TaskDetailsDic.REQUIRED_SKILL_NAME_TOOLTIPTEXT).append(" ");
  	} else if (selectedSkill instanceof Role) {
  		msg.append("\n\n(").append(TaskDetailsDic.REQUIRED_ROLE_NAME_TOOLTIPTEXT).append(" ");
  	} 
  	
  	msg.append(selectedSkill.getName()).append(")");
  	
  	return msg.toString();
	}

}
