/*
 * Writes a condition as a "condition" element whose level attributes depend on the condition kind,
 * followed by its efficiency, its any flag and its skill id.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.skill.Level;

/**
 * {@link XMLTag} for {@link Condition} objects.
 * 
 */
public class ConditionTag extends XMLTag {

  /**
   * Constructor.
   * 
   * @param condition
   * the condition
   */
  public ConditionTag(Condition condition) {
    setTagName("condition");

    Range<Level> range = condition.getLevels();
    // A null level range writes no level attribute; a resource condition writes only the range
    // start as "level", and a requirement condition writes both bounds unless the range is empty.
    if (range != null) {
      if (condition.isResourceCondition()) // Resource condition
        setAttribute("level", range.from().getName());
      else if (condition.isRequirementCondition()) { // Requirement condition
        if (!range.isEmpty()) {
          setAttribute("minLevel", range.from().getName());
          setAttribute("maxLevel", range.to().getName());
        }
      }
    }

    setAttribute("efficiency", condition.getEfficiency());
    setAttribute("any", condition.isAny());
    setAttribute("skill", condition.getSkill().getId());
  }
}
