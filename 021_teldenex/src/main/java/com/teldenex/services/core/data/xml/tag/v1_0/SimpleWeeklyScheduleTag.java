/*
 * Builds a standard weekly schedule from XML, where each weekday is simply on or off. The
 * constructor marks the start of a schedule in the DigesterContext and creates the schedule. The
 * name setter applies at once, but each day setter only records a duration in a seven-slot array.
 * post then hands the whole array to the schedule, so it must run after the day setters for their
 * values to take effect.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;

/**
 * Simple weekly schedule tag.
 */
public class SimpleWeeklyScheduleTag extends XMLTag {

    private final StandardWeeklySchedule sm;
    /**
     * One duration per day, from Monday at index 0 to Sunday at index 6; a day that is never set
     * stays null.
     */
    private final Duration[] hours;

    /**
     * Default constructor.
     */
    public SimpleWeeklyScheduleTag() {
        StandardWeeklySchedule s = null;
        try {
            // beginSchedule is called before creation, so it runs even if creation then fails.
            DigesterContext.getInstance().beginSchedule();
            s = DomainFactory.createStandardWeeklySchedule();
            DigesterContext.getInstance().objectCreated(s);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while creating a standard weekly schedule ", e);
        }

        // The array is created outside the try, so the day setters work even when there is no
        // schedule.
        hours = new Duration[7];

        sm = s;
    }

    /**
     * Set schedule name.
     */
    public void setName(final String name) {
        if (sm == null) {
            return;
        }

        try {
            sm.setName(name);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting name [" + name + "] to schedule [" + sm + "]", e);
        }
    }

    /**
     * Set monday activity.
     */
    public void setMonday(final boolean bool) {
        hours[0] = getHours(bool);
    }

    /**
     * Full day when active, no time otherwise.
     */
    private Duration getHours(final boolean b) {
        if (b) {
            // An active day counts as 24 hours, that is 24 times the hour length; an inactive day
            // is zero.
            return new Duration(24L * TimeUnit.HOUR.length());
        }

        return new Duration(0l);
    }

    /**
     * Set Tuesday activity.
     */
    public void setTuesday(final boolean bool) {
        hours[1] = getHours(bool);
    }

    /**
     * Set Wednesday activity.
     */
    public void setWednesday(final boolean bool) {
        hours[2] = getHours(bool);
    }

    /**
     * Set Thursday activity.
     */
    public void setThursday(final boolean bool) {
        hours[3] = getHours(bool);
    }

    /**
     * Set Friday activity.
     */
    public void setFriday(final boolean bool) {
        hours[4] = getHours(bool);
    }

    /**
     * Set Saturday activity.
     */
    public void setSaturday(final boolean bool) {
        hours[5] = getHours(bool);
    }

    /**
     * Set Sunday activity.
     */
    public void setSunday(final boolean bool) {
        hours[6] = getHours(bool);
    }

    public void post() throws CoreException {
        if (sm == null) {
            return;
        }

        // The array is passed as it is, including null slots for days that had no attribute.
        sm.setWeeklyDurations(hours);
    }

    public StandardWeeklySchedule getSchedule() {
        return sm;
    }
}
