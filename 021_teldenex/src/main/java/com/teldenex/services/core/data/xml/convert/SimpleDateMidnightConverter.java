/*
 * Converts dates to and from the "YYYY-MM-dd" pattern; empty text reads as null and null prints as
 * empty text.
 */
package com.teldenex.services.core.data.xml.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.DateMidnight;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SimpleDateMidnightConverter implements BidiConvertor<DateMidnight, String>
{
  /**
   * This is package-visible so that the lenient date readers can try this pattern as a fallback.
   */
  static final DateTimeFormatter DF = DateTimeFormat.forPattern("YYYY-MM-dd");

  @Override
  public DateMidnight backTo(String text)
  {
    if (text.isEmpty())
      return null;

    return DF.parseDateTime(text).toDateMidnight();
  }

  @Override
  public String to(DateMidnight value)
  {
    if (value == null)
      return "";

      return DF.print(value);
  }
}
