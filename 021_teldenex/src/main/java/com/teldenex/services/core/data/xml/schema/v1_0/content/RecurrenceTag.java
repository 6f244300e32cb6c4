/*
 * Holds a recurrence period read from XML, as a TimeUnit name and a count, combined into a
 * SimplePeriod for RecurrentTaskTag.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.commons.unit.time.TimeUnit;

public class RecurrenceTag
{
    private TimeUnit unit;
    private int count;


    public void setPeriodUnit(String value)
    {
        // Needs the exact TimeUnit constant name; valueOf throws IllegalArgumentException for any
        // other text.
        unit = TimeUnit.valueOf(value);
    }


    public void setPeriodCount(int value)
    {
        count = value;
    }

    SimplePeriod getPeriod()
    {
        // A count that was never set stays at 0.
        return new SimplePeriod(count, unit);
    }
}
