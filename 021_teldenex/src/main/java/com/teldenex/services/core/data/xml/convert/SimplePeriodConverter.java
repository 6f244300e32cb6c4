/*
 * Reads and prints periods only in the ISO-8601 standard period form, for example "P1Y2M3D". Empty
 * text reads as null and null prints as empty text, so the two directions match.
 */
package com.teldenex.services.core.data.xml.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

public class SimplePeriodConverter implements BidiConvertor<Period, String>
{  
  private static final PeriodFormatter PF = ISOPeriodFormat.standard();

  @Override
  public Period backTo(String period)
  {
    if (period.isEmpty())
      return null;     
    return PF.parsePeriod(period);
  }

  @Override
  public String to(Period period)
  {
    if (period==null)
      return "";
    return PF.print(period);
  }
}
