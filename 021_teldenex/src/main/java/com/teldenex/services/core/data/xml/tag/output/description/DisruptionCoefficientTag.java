/*
 * Writes a disruption coefficient with the parent coefficient attributes, renamed to
 * "disruption-coefficient" and adding its total duration in days.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.coefficient.DisruptionCoefficient;

/**
 * {@link XMLTag} for {@link DisruptionCoefficient} objects.
 * 
 */
public class DisruptionCoefficientTag extends StaticCoefficientTag {

  /**
   * Constructor.
   */
  public DisruptionCoefficientTag(DisruptionCoefficient coefficient) {
    super(coefficient);

    setTagName("disruption-coefficient");
    // Milliseconds divided by one day's length give the duration in days.
    setAttribute("totalDuration", coefficient.getTotalDuration().getMillis() / TimeUnit.DAY.length());

  }

}
