/*
 * Writes a milestone from the unique task attributes, renamed to "milestone", with its name and
 * its duration in days.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.task.Milestone;

/**
 * {@link XMLTag} for {@link Milestone} objects.
 * 
 */
public class MilestoneTag extends UniqueTaskTag {

  /**
   * Constructor.
   */
  public MilestoneTag(Milestone st) {
    super(st);

    setTagName("milestone");
    setAttribute("name", st.getName());
    setAttribute("durationUnit", "DAY");
    // Casting to double keeps fractions, so half a day gives 0.5.
    setAttribute("duration", (double) st.getDuration().getMillis() / TimeUnit.DAY.length());
  }

}
