/*
 * Collects the parts of a dynamic curve profile: a time unit, a slicer, start and end instants,
 * and a set of intersection instants from child tags. getCurveProfile then builds the profile from
 * whatever has been set by then. Dates are parsed with the shared time converter, and a parse
 * failure is rethrown with the offending text in its message.
 */
package com.teldenex.services.core.data.xml.tag.v3_9.results;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitSlicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public class DynamicCurveProfileTag
    extends XMLTag {

  private TimeUnit unit;
  private Slicer slicer;
  private DateTime startDate;
  private DateTime endDate;
  /**
   * Because this is a set, an intersection instant given twice is kept only once.
   */
  private final Set< BaseDateTime > intersections = new HashSet< BaseDateTime >();

  public void setUnit(String value) {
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

  public void addIntersection(IntersectionTag tag) {
    intersections.add(tag.getDate());
  }

  CurveProfile getCurveProfile() {
    // Joda's Interval throws IllegalArgumentException when the end is before the start, and it
    // treats a null instant as the current time.
    return CurveProfileFactory.createCurveProfile(new Interval(startDate, endDate), new UnitSlicer(
        unit, slicer), intersections);
  }

}
