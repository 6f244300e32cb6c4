/*
 * Turns the from and to days of an XML range into an Interval that NonWorkingScheduleTag makes
 * into an absence rule.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.data.xml.schema.XMLContext;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class DayRangeTag
{
    private DateMidnight from;
    private DateMidnight to;

    public void setFrom(String value)
    {
        from = XMLContext.getXMLContext().getDateConvertor().backTo(value);
    }

    public void setTo(String value)
    {
        to = XMLContext.getXMLContext().getDateConvertor().backTo(value);
    }




    Interval getInterval()
    {
        // The end of an Interval is exclusive, so one day is added to include the last day: a
        // range from day 3 to day 5 ends at the start of day 6.
        return new Interval(from, to.plusDays(1));
    }
}
