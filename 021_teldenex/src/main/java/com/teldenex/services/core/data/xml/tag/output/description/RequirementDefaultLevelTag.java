package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.Level;

/**
 * {@link XMLTag} for requirement default level data.
 * 
 */
public class RequirementDefaultLevelTag extends XMLTag {
  /**
   * Constructor.
   * 
   * @param range
   *          a non-empty {@link Level} {@link Range}
   */
  public RequirementDefaultLevelTag(Range<Level> range) {
    // from() and to() are read below, so an empty range fails before any attribute is set.
    if (range.isEmpty())
      throw new IllegalArgumentException("Empty range is not allowed");
    setTagName("requirement-default-level");
    setAttribute("from", range.from().getName());
    setAttribute("to", range.to().getName());
  }
}
