/*
 * Converts date-times to and from the "YYYY-MM-dd HH:mm:ss" pattern; empty text reads as null and
 * null prints as empty text.
 */
package com.teldenex.services.core.data.xml.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

class SimpleDateTimeConverter implements BidiConvertor<DateTime, String>
{
  /**
   * The lenient date and date-time readers try this pattern first.
   */
  static final DateTimeFormatter DF = DateTimeFormat.forPattern("YYYY-MM-dd HH:mm:ss");

  @Override
  public DateTime backTo(String text)
  {
    if (text.isEmpty())
      return null;

    return DF.parseDateTime(text);
  }

  @Override
  public String to(DateTime value)
  {
    if (value == null)
      return "";

      return DF.print(value);
  }
}
