/*
 * Reads a date-time by trying the "YYYY-MM-dd HH:mm:ss" pattern, then "YYYY-MM-dd" (which gives
 * midnight), then a millisecond count since the epoch. Text that none of these accepts throws
 * IllegalArgumentException, and that includes empty text; to returns null.
 */
package com.teldenex.services.core.data.xml.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.DateTime;

class DateTimeConverter implements BidiConvertor<DateTime, String>
{
  @Override
  public DateTime backTo(String text)
  {
    DateTime res = null;
    try
    {
      res = SimpleDateTimeConverter.DF.parseDateTime(text);
    }
    catch (IllegalArgumentException ex1)
    {
      try
      {
        res = SimpleDateMidnightConverter.DF.parseDateTime(text);
      }
      catch (IllegalArgumentException ex2)
      {
        try
        {
          long ms = Long.parseLong(text);
          return new DateTime(ms);
        }
        catch (NumberFormatException ex3)
        {
          throw new IllegalArgumentException("Can not parse '" + text + "' into a valid date time");
        }
      }
    }
    return res;
  }

  @Override
  public String to(DateTime value)
  {
    return null;
  }
}
