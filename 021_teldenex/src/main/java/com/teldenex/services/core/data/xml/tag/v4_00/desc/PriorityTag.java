/*
 * Creates a planner Priority per tag, registers it with DigesterContext, and sets its type from a
 * name and its direction from a boolean. A failed creation leaves the field null and makes both
 * setters do nothing.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.enums.PriorityType;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.planner.Priority;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class PriorityTag extends XMLTag {
  private final Priority priority;

  public PriorityTag() {
    Priority p = null;
    try {
      p = DomainFactory.createPriority();
      DigesterContext.getInstance().objectCreated(p);
    } catch (CoreException e) {
      DigesterContext.getInstance().error("Exception while creating a priority", e);
    }
    priority = p;
  }

  public void setName(final String name) {
    if (priority == null) {
      return;
    }
    // The name must equal a PriorityType constant exactly; any other value makes valueOf throw
    // IllegalArgumentException, which is not caught here.
    priority.setPriorityType(PriorityType.valueOf(name));
  }

  public void setAscending(final boolean asc) {
    if (priority == null) {
      return;
    }
    priority.setAscending(asc);
  }

  public Priority getInnerObject() {
    return priority;
  }
}
