package com.teldenex.biz.data.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.DateTime;

class DateTimeConverter implements BidiConvertor<DateTime, String> {

  @Override
  public DateTime backTo(final String text) throws IllegalArgumentException {

    // try to parse date+time
    DateTime res = null;
    try {

      // Formats are tried from most to least specific. A date-only text yields midnight, and plain
      // digits are read as epoch milliseconds in the default zone.
      res = SimpleDateTimeConverter.DF.parseDateTime(text);
      return res;
    } catch (final IllegalArgumentException ex1) {
      // fall through to the next format
    }
    // try to parse a date to convert
    try {
      res = SimpleDateMidnightConverter.DF.parseDateTime(text);
      return res;
    } catch (final IllegalArgumentException ex2) {
      // fall through to the next format
    }
    // try to parse a long value
    try {
      final long ms = Long.parseLong(text);
      return new DateTime(ms);
    } catch (final NumberFormatException ex3) {
      // no format matched
    }

    throw new IllegalArgumentException("Can not parse '" + text + "' into a valid date time");
  }

  @Override
  public String to(final DateTime date) {
    return null;
  }
}
