package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.schedule.Schedule;

/**
 * {@link XMLTag} for {@link Schedule} affectation data.
 * 
 */
public class ScheduleAffectationTag extends XMLTag {

  /**
   * Constructor.
   * 
   * @param sched the schedule.
   */
  public ScheduleAffectationTag(Schedule sched) {
    setTagName("schedule");
    // The schedule id is written under the attribute name "name".
    setAttribute("name", sched.getId());
  }
}
