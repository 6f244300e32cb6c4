/*
 * Holds a single day from XML and exposes it as a one-day Interval for a non-working schedule.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.data.xml.schema.XMLContext;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class DayTag
{
    private DateMidnight day;

    public void setDate(String value)
    {
        day = XMLContext.getXMLContext().getDateConvertor().backTo(value);
    }

    Interval getInterval()
    {
        // The interval runs from that day's midnight up to, but not including, the next midnight.
        return new Interval(day, day.plusDays(1));
    }

}
