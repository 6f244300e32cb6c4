package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.planner.Priority;

/**
 * {@link XMLTag} for {@link Priority} objects.
 * 
 */
public class PriorityTag extends XMLTag {

  /**
   * Constructor.
   * 
   * @param p the priority
   */
  public PriorityTag(Priority p) {
    setTagName("priority");
    // name() gives the declared enum constant, unaffected by any toString override.
    setAttribute("name", p.getPriorityType().name());
    setAttribute("ascending", p.isAscending());
  }
}
