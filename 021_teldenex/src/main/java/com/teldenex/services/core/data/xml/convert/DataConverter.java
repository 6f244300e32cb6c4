/*
 * Bundles one set of time, date, period and duration converters under each named style, so a
 * caller picks a whole style at once. SIMPLE holds strict single-pattern converters that both
 * parse and print, and the result tags use its time converter for start and end. COMPLEX holds
 * lenient readers that accept several input forms, but their to methods give no usable text. Each
 * style has its own DurationConverter instance.
 */
package com.teldenex.services.core.data.xml.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Period;

public enum DataConverter {

  SIMPLE(
      new SimpleDateTimeConverter(),
      new SimpleDateMidnightConverter(),
      new SimplePeriodConverter(),
      new DurationConverter()
  ), COMPLEX(
      new DateTimeConverter(),
      new DateMidnightConverter(),
      new PeriodConverter(),
      new DurationConverter()
  );

  private final BidiConvertor<DateTime, String>      timeConverter;
  private final BidiConvertor<DateMidnight, String>  dateConverter;
  private final BidiConvertor<Period, String>        periodConverter;
  private final BidiConvertor<Duration, String>      durationConverter;

  DataConverter(BidiConvertor<DateTime, String> tc, BidiConvertor<DateMidnight, String> dc,
    BidiConvertor<Period, String> pc, BidiConvertor<Duration, String> duc)
  {
    timeConverter = tc;
    dateConverter = dc;
    periodConverter = pc;
    durationConverter = duc;
  }

  public BidiConvertor<DateTime, String> getTimeConverter()
  {
    return timeConverter;
  }

  public BidiConvertor<DateMidnight, String> getDateConverter()
  {
    return dateConverter;
  }

  public BidiConvertor<Period, String> getPeriodConverter()
  {
    return periodConverter;
  }

  public BidiConvertor<Duration, String> getDurationConverter()
  {
    return durationConverter;
  }
}
