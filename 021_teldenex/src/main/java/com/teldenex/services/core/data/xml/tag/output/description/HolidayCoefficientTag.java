/*
 * Writes a holiday coefficient with the parent coefficient attributes, renamed to
 * "holiday-coefficient" and adding its total duration in days.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.coefficient.HolidayCoefficient;

/**
 * {@link XMLTag} for {@link HolidayCoefficient} objects.
 * 
 */
public class HolidayCoefficientTag extends StaticCoefficientTag {

  /**
   * Constructor.
   */
  public HolidayCoefficientTag(HolidayCoefficient coefficient) {
    super(coefficient);

    setTagName("holiday-coefficient");
    // Milliseconds divided by one day's length give the duration in days.
    setAttribute("totalDuration", coefficient.getTotalDuration().getMillis() / TimeUnit.DAY.length());
  }

}
