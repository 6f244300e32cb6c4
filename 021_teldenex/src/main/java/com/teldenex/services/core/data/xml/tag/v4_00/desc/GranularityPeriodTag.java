/*
 * Holds a time unit and a Joda Period read from attributes; setUnit and setTimeUnit fill the same
 * field under two attribute names, and the period comes from the context's period converter.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.Period;

public class GranularityPeriodTag extends XMLTag {
  private TimeUnit unit;
  private Period period;

  public void setUnit(final String unit) {
    this.unit = TimeUnit.valueOf(unit);
  }

  public void setTimeUnit(final String unit) {
    this.unit = TimeUnit.valueOf(unit);
  }

  public void setStart(final String value) {
    period = DigesterContext.getDataConverter().getPeriodConverter().backTo(value);
  }

  public TimeUnit getUnit() {
    return unit;
  }

  public Period getPeriod() {
    return period;
  }
}
