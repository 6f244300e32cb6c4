/*
 * Converts between a Duration and its length in milliseconds written as a decimal string. Null and
 * empty text map to each other, and non-numeric text throws NumberFormatException.
 */
package com.teldenex.services.core.data.xml.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.Duration;

class DurationConverter implements BidiConvertor<Duration, String>
{
  @Override
  public Duration backTo(String text)
  {
    if (text == null)
      return null;
    if (text.isEmpty())
      return null;
    else
      return new Duration(Long.parseLong(text));
  }

  @Override
  public String to(Duration value)
  {
    if (value == null)
      return "";
    long ms = value.getMillis();   
    return  "" + ms;
  }
}
