package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.curve.AvailabilityCurve;
import com.teldenex.commons.curve.AvailabilityCurveFactory;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Represents a capacity curve. Not a core object.
 */
public class CapacityCurveTag extends XMLTag
{
    /** The capacity curve starting date. */
    private DateTime startDate;

    /** The slots duration. */
    private TimeUnit unit;

    /** The values. */
    private boolean[] values;

    /** Capacity curve values separator. */
    private static final String SEPARATOR = ",";

    /** Default constructor. */
    public CapacityCurveTag()
    {
    }

    /**
     * Main constructor.
     * 
     * @param curve
     *            The capacity curve.
     */
    public CapacityCurveTag(AvailabilityCurve curve)
    {
        // On export, the values are written as comma-separated booleans, for example
        // "true,true,false" for three slots.
        setTagName("capacity-curve");
        setAttribute("startDate", DigesterContext.getDataConverter().getTimeConverter().to(curve.getStartDate()));
        setAttribute("unit", curve.getUnit().name());
        StringBuilder sb = new StringBuilder();
        for (boolean b : curve.getValues())
        {
            // The separator goes only between values, so there is no trailing comma.
            if (sb.length() > 0)
            {
                sb.append(SEPARATOR);
            }
            sb.append(b);
        }
        setAttribute("values", sb.toString());
    }

    /**
     * Sets starting date.
     * 
     * @param date
     *            The date string.
     */
    public void setStartDate(String date)
    {
        try
        {
            // An unparsable date is reported and leaves startDate unchanged, which is null if it
            // was never set.
            startDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
        }
        catch (IllegalArgumentException e)
        {
            DigesterContext.getInstance().error("Exception while reading capacity curve starting date : " + date, null);
        }
    }

    /**
     * Sets the slots unit duration (minute, hour, day, etc.)
     * 
     * @param u
     *            The slots unit duration.
     */
    public void setUnit(String u)
    {
        // The text must match a TimeUnit constant name exactly; otherwise valueOf throws
        // IllegalArgumentException.
        this.unit = TimeUnit.valueOf(u);
    }

    /**
     * Sets the values (true or false) of the capacity curve split the slots according to the resolution.
     * 
     * @param val
     *            The values.
     */
    public void setValues(String val)
    {
        // Each item is trimmed and then read without regard to case. Anything other than "true"
        // becomes false, so "true, yes ,FALSE" gives true, false, false.
        String[] tab = val.split(SEPARATOR);
        values = new boolean[tab.length];
        for (int i = 0; i < tab.length; i++)
        {
            values[i] = Boolean.valueOf(tab[i].trim()).booleanValue();
        }
    }

    /**
     * Gets the capacity curve intervals.
     * 
     * @return The capacity curve intervals.
     */
    public List<Interval> getIntervals()
    {
        // Builds the curve from the unit, start date and values, which must all be set by now, and
        // returns its merged intervals.
        AvailabilityCurve ac = new AvailabilityCurveFactory().createAvailabilityCurve(unit, startDate, values);
        return ac.getMergedIntervals(true);
    }
}
