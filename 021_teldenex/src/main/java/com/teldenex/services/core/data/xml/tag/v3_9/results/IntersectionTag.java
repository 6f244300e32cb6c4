/*
 * Reads one intersection instant of a dynamic curve profile, parsed with the shared time
 * converter.
 */
package com.teldenex.services.core.data.xml.tag.v3_9.results;

import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;

public class IntersectionTag {

  private DateTime date;

  public void setDate(String value) {
    date = DigesterContext.getDataConverter().getTimeConverter().backTo(value);
  }

  DateTime getDate() {
    return date;
  }

}
