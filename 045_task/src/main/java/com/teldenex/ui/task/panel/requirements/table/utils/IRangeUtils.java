package com.teldenex.ui.task.panel.requirements.table.utils;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;

/**
 * Interface regrouping all utility methods relative to the range manipulation.
 * 
 */
public interface IRangeUtils {
  /**
   * The cell editor need a String corresponding to the range.
   * This helper returns a string like min..max if the range is not simple. If the range is simple, the method
   * returns directly range.from().getName(). If the range is empty, returns first..last of the skill's level set.
   * If the range has null levels, returns null.
   * @param levelRange
   * @param skill
   * @return String
   */
  public String toRangeCellEditorString(Range<Level> levelRange, AbstractSkill skill);

  /**
   * Returns the tool tip text for this object's range.
   * 
   * @return tool tip text.
   */
  public String toToolTipText(Range<Level> levelRange, AbstractSkill skill);

}
