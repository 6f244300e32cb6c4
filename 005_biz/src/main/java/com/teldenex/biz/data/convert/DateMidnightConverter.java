package com.teldenex.biz.data.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

class DateMidnightConverter implements BidiConvertor<DateMidnight, String> {

  @Override
  public DateMidnight backTo(final String text) throws IllegalArgumentException {

    // try to parse date+time
    DateTime res = null;
    try {

      res = SimpleDateTimeConverter.DF.parseDateTime(text);
      return res.toDateMidnight();
    } catch (final IllegalArgumentException ex1) {
      // fall through to the next format
    }
    // try to parse a date to convert
    try {
      res = SimpleDateMidnightConverter.DF.parseDateTime(text);
      return res.toDateMidnight();
    } catch (final IllegalArgumentException ex2) {
      // fall through to the next format
    }
    // try to parse a long value
    try {
      final long ms = Long.parseLong(text);
      DateTime date = new DateTime(ms);
      // Epoch milliseconds are rounded to the nearest day in the default time zone, so 13:00 on
      // one day gives midnight of the next.
      if (date.getHourOfDay() >= 12) {
        date = date.plusDays(1);
      }

      return new DateMidnight(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
    } catch (final NumberFormatException ex3) {
      // Empty text or the word "null" gives null, but only after every format has failed to parse
      // it.
      if (text.isEmpty() || text.equals("null")) {
        return null;
      }
    }

    throw new IllegalArgumentException("Can not parse '" + text + "' into a valid date");
  }

  @Override
  public String to(final DateMidnight date) {
    return null;
  }
}
