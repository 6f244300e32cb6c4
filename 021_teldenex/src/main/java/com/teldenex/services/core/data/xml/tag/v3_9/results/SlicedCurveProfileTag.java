/*
 * Reads a sliced curve profile from its unit, slicer, and start and end instants, then builds it
 * over the interval from start to end. Dates are parsed with the shared time converter, and a
 * parse failure is rethrown naming the bad text. The fields are protected and so open to
 * subclasses.
 */
package com.teldenex.services.core.data.xml.tag.v3_9.results;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class SlicedCurveProfileTag
    extends XMLTag {

  protected TimeUnit unit;
  protected Slicer slicer;
  protected DateTime startDate;
  protected DateTime endDate;

  public void setUnit(String value) {
    // The unit text is looked up by name through TimeUnit.valueOf.
    unit = TimeUnit.valueOf(value);
  }

  public void setStart(String date) {
    try {
      startDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
    } catch (IllegalArgumentException e) {
      throw new IllegalArgumentException("Cannot parse start date: " + date, e);
    }
  }

  public void setEnd(String date) {
    try {
      endDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
    } catch (IllegalArgumentException e) {
      throw new IllegalArgumentException("Cannot parse end date: " + date, e);
    }
  }

  public void setSlicer(String data) {
    slicer = new Slicer(data);
  }

  CurveProfile getCurveProfile() {
    // Joda's Interval rejects an end before the start with IllegalArgumentException, and it takes
    // a null instant as the current time.
    return CurveProfileFactory.createCurveProfile(new Interval(startDate, endDate), unit, slicer);
  }
}
