/*
 * Builds one occurrence of a recurrent task. The constructor creates an empty occurrence, the two
 * setters fill its start and end dates from text through the shared date converter, and the getter
 * hands it to the recurrent-task tag. If creation fails, the occurrence stays null and both
 * setters do nothing.
 */
package com.teldenex.services.core.data.xml.tag.v3_8.description;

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

  public void setStartDate(String value) {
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

  public void setEndDate(String value) {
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
   * Returns null when creation failed in the constructor.
   */
  Occurrence getOccurrence() {
    return o;
  }

}
