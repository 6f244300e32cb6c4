/*
 * Base for curve tags: subclasses turn their collected attributes into a FixedCurve through a
 * caller-supplied Converter<Double>, and values are kept as one string joined by "#", e.g. [1.0,
 * 2.5] gives "1.0#2.5".
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.biz.data.convert.Converter;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.curve.FixedCurve;

import java.util.Arrays;
import java.util.List;

public abstract class CurveTag extends XMLTag {
  private static final String DELIMITER = "#";

  protected String encodeValues(final List<?> values) {
    final StringBuilder sb = new StringBuilder();
    for (final Object o : values) {
      if (sb.length() > 0) {
        sb.append(DELIMITER);
      }
      sb.append(o);
    }
    return sb.toString();
  }

  /**
   * An empty string gives an empty list, because split would return one empty element instead.
   */
  protected List<String> decodeValues(final String values) {
    return values.isEmpty() ? Arrays.<String>asList() : Arrays.asList(values.split(DELIMITER));
  }

  public abstract FixedCurve getCurve(Converter<Double> converter);
}
