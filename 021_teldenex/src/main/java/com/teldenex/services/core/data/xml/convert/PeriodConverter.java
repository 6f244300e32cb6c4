/*
 * Parses a period from either the ISO-8601 standard form or a dash-separated
 * "years-months-weeks-days" form, and its to method throws IllegalStateException.
 */
package com.teldenex.services.core.data.xml.convert;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

public class PeriodConverter implements BidiConvertor<Period, String>
{
  private static final String DELIMITER = "-";
  private static final PeriodFormatter PF = ISOPeriodFormat.standard();

  @Override
  public Period backTo(String period)
  {
    if (period.isEmpty())
      return null;

    String tab[] = period.split(DELIMITER);
    // Text without a dash splits into one part and goes to the ISO parser, for example "P1Y2M".
    // "1-0-2-3" splits into four parts and gives 1 year, 0 months, 2 weeks and 3 days with all
    // time fields at zero. Any other count of parts goes to the length check.
    if (tab.length == 1)
      return PF.parsePeriod(period);
    else
    {
      Assert.length(tab, 4, "Period format error");
      // format "years-months-weeks-days"
      return new Period(
          Integer.parseInt(tab[0]),
          Integer.parseInt(tab[1]),
          Integer.parseInt(tab[2]),
          Integer.parseInt(tab[3]),
          0, 0, 0, 0);
    }

  }

  @Override
  public String to(Period period)
  {
    throw new IllegalStateException("Not supposed to be called");
  }
}
