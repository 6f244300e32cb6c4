/*
 * Creates an Occurrence and sets its start and end dates from strings parsed by the context's date
 * converter. Failures in creation and in the setters go to DigesterContext.error. After a failed
 * creation the field is null and both setters return at once.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

public class OccurrenceTag {
  private Occurrence o = null;

  public OccurrenceTag() {
    try {
      o = DomainFactory.createOccurrence();
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setStartDate(final String value) {
    if (o == null) {
      return;
    }

    try {
      o.setStartDate(DigesterContext.getDataConverter().getDateConverter()
          .backTo(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  public void setEndDate(final String value) {
    if (o == null) {
      return;
    }

    try {
      o.setEndDate(DigesterContext.getDataConverter().getDateConverter()
          .backTo(value));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Package-private; returns null when creation failed.
   */
  Occurrence getOccurrence() {
    return o;
  }
}
