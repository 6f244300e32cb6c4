/*
 * Adds the 3.9 recurrence settings to the recurrent task reader: span count and unit set the
 * task's duration, along with limits on occurrence count and load. Each setter does nothing when
 * no task is held, and it reports a CoreException to the digester context instead of throwing it.
 */
package com.teldenex.services.core.data.xml.tag.v3_9.description;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;

public class RecurrentTaskTag
    extends com.teldenex.services.core.data.xml.tag.v3_8.description.RecurrentTaskTag {

  public RecurrentTaskTag(ModelObject mo) {
    super(mo);
  }

  @SuppressWarnings("unused")
  public void setSpanCount(int count) {
    if (rt == null) {
      return;
    }
    try {
      rt.setDurationCount(count);
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  @SuppressWarnings("unused")
  public void setSpanUnit(String unit) {
    if (rt == null) {
      return;
    }
    try {
      // The unit text is looked up by name through TimeUnit.valueOf.
      rt.setDurationUnit(TimeUnit.valueOf(unit));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  @SuppressWarnings("unused")
  public void setOccurrenceCountLimit(int limit) {
    if (rt == null) {
      return;
    }
    try {
      rt.setOccurrenceCountLimit(limit);
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }
  
  @SuppressWarnings("unused")
  public void setLoadLimit(long limit) {
    if (rt == null) {
      return;
    }
    try {
      // Joda's Duration(long) takes milliseconds, so the limit is read in milliseconds; for
      // example, 3600000 is one hour.
      rt.setLoadLimit(new Duration(limit));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

}
