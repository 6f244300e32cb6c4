package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import java.util.Map;

import org.joda.time.Period;

/**
 * {@link XMLTag} for a granularity period: the period start and its {@link TimeUnit}.
 * 
 */
public class GranularityPeriodTag extends XMLTag {
  /**
   * Constructor.
   */
  public GranularityPeriodTag(Map.Entry<Period, TimeUnit> entry) {

    setTagName("period");

    // Key and value must both be non-null; the TimeUnit is written as its toString().
    setAttribute("timeUnit", entry.getValue().toString());
    // The Period key goes through the shared period converter.
    setAttribute("start", DigesterContext.getDataConverter().getPeriodConverter().to(entry.getKey()));
  }
}
