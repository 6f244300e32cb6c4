/*
 * Extends the 3.1 weekly schedule tag with a visibility attribute for format 3.5.
 */
package com.teldenex.services.core.data.xml.tag.v3_5.description;

import com.teldenex.commons.enums.ScheduleVisibility;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class StandardWeeklyScheduleTag extends com.teldenex.services.core.data.xml.tag.v3_1.description.StandardWeeklyScheduleTag {

  public StandardWeeklyScheduleTag() {
    super();
  }

  public StandardWeeklyScheduleTag(ModelObject mo) {
    super(mo);
  }

  // format 3.5

  public void setVisibility(String value) {
    if (sm == null) {
      return;
    }

    try {
      // The attribute text is mapped through ScheduleVisibility.valueOf; only a CoreException is
      // caught and reported, so other exceptions from that mapping leave the method.
      sm.setVisibility(ScheduleVisibility.valueOf(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }
}
