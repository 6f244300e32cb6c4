/*
 * Extends the 3.5 context reader so that each schedule folder read from the file is added to the
 * context's schedules. When no context is held, the folder is ignored.
 */
package com.teldenex.services.core.data.xml.tag.v3_8.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class ContextTag
    extends com.teldenex.services.core.data.xml.tag.v3_5.description.ContextTag {

  public ContextTag(ModelObject mo) {
    super(mo);
  }

  public ContextTag() {
    super();
  }

  @SuppressWarnings("unused")
  public void addSchedule(ScheduleFolderTag tag) {
    if (context == null) {
      return;
    }
    try {
      context.addSchedules(tag.getSchedule());
    } catch (CoreException e) {
      // A failed add is reported to the digester context rather than thrown, so reading goes on.
      DigesterContext.getInstance().error(e);
    }
  }

}
