/*
 * Writes a fixed curve as a "fixed-curve" element with its period and value units and its period
 * count. Optional start and end dates are converted by the shared time converter, and all values
 * are packed into one attribute by encodeValues.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.data.context.DigesterContext;

import java.util.Arrays;
import java.util.List;

/**
 * {@link XMLTag} for {@link FixedCurve} objects. The curve's value array values are encoded in a {@link String}
 * value.
 * 
 */
public class FixedCurveTag extends XMLTag {
  // DATA
  private static final String DELIMITER = "#";

  /**
   * Constructor.
   */
  public FixedCurveTag(FixedCurve curve) {

    setTagName("fixed-curve");

    setAttribute("periodUnit", curve.getPeriodUnit());
    setAttribute("periodCount", curve.getPeriodCount());
    setAttribute("valueUnit", curve.getValueUnit());
    // Null dates are left out instead of written as empty attributes.
    if (curve.getStartDate() != null)
      setAttribute("startDate", DigesterContext.getDataConverter().getTimeConverter().to(curve.getStartDate()));
    if (curve.getEndDate() != null)
      setAttribute("endDate", DigesterContext.getDataConverter().getTimeConverter().to(curve.getEndDate()));
    setAttribute("values", encodeValues(Arrays.asList(curve.getValues())));
  }

  // HELPERS
  private String encodeValues(List<?> values) {
    // Joins each value's string form with "#" between neighbours, so 1.0, 2.5 and 3.0 give
    // "1.0#2.5#3.0"; an empty list gives an empty string.
    StringBuilder sb = new StringBuilder();
    for (Object o : values) {
      if (sb.length() > 0)
        sb.append(DELIMITER);
      sb.append(o);
    }
    return sb.toString();
  }

}
