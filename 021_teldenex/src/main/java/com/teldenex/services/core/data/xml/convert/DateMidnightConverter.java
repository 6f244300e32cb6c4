/*
 * Reads a midnight date from text by trying three forms in order: the "YYYY-MM-dd HH:mm:ss"
 * pattern, then "YYYY-MM-dd", then a millisecond count. Only the day of the first form that parses
 * is kept. Empty text or the word null gives null, and any other unreadable text throws
 * IllegalArgumentException; to returns null.
 */
package com.teldenex.services.core.data.xml.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

class DateMidnightConverter implements BidiConvertor<DateMidnight, String>
{
  @Override
  public DateMidnight backTo(String text)
  {
    DateTime res = null;

    try
    {
      res = SimpleDateTimeConverter.DF.parseDateTime(text);
      return res.toDateMidnight();
    }
    catch (IllegalArgumentException ex1)
    {
      try
      {
        res = SimpleDateMidnightConverter.DF.parseDateTime(text);
        return res.toDateMidnight();
      }
      catch (IllegalArgumentException ex2)
      {      
        try
        {
         long ms = Long.parseLong(text);
         // The hour is read in the default time zone, so 18:30 on the 4th yields midnight of the
         // 5th.
         DateTime date = new DateTime(ms);
         // round to the nearest midnight
         if (date.getHourOfDay() >= 12)
           date = date.plusDays(1);         
          return new DateMidnight(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());         
        }
        catch (NumberFormatException ex3)
        {
          if (text.isEmpty()||text.equals("null"))
            return null;
          throw new IllegalArgumentException("Can not parse '" + text + "' into a valid date");
        }        
      }
    }

  }

  @Override
  public String to(DateMidnight value)
  {    
    return null;
  }
}
