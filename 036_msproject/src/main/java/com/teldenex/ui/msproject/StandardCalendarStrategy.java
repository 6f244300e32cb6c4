/*
 * Standard working-day templates of 7 or 8 hours, each pairing a Slicer of hour boundaries with
 * its daily hours. getStrategy picks the template for a StandardCalendar value. apply then fills
 * missing hours in the file's base calendars from the slicer ranges. The minutes getters supply
 * the matching day and five-day week lengths.
 */
package com.teldenex.ui.msproject;

import com.teldenex.commons.msproject.in.StandardCalendar;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.Slicer;

import net.sf.mpxj.DateRange;
import net.sf.mpxj.Day;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectCalendarHours;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.utility.DateUtility;

public enum StandardCalendarStrategy {
    CAL_7_HOURS(new Slicer(24, new int[]{9, 11, 14, 17}), 7),
    CAL_8_HOURS(new Slicer(24, new int[]{8, 11, 14, 17}), 8);

    private final Slicer slicer;
    private int hours;


    public static StandardCalendarStrategy getStrategy(StandardCalendar calendar) {
        if (calendar == null) {
            // A missing or unknown calendar falls back to the 8-hour day.
            return CAL_8_HOURS;
        }
        switch (calendar) {
            case CAL_7_HOURS:
                return CAL_7_HOURS;
            case CAL_8_HOURS:
                return CAL_8_HOURS;
        }
        return CAL_8_HOURS;
    }

    private StandardCalendarStrategy(Slicer slicer, int hours) {
        this.slicer = slicer;
        this.hours = hours;
    }

    /**
     * Gives the working days of the file's base calendars that have no hours of their own the
     * hours of the slicer, e.g. 9:00-12:00 and 14:00-18:00 for 7 hours (MPXJ's own default hours,
     * DEFAULT_START1 and the others, are constants).
     */
    public void apply(ProjectFile file) {
        for (ProjectCalendar calendar : file.getBaseCalendars()) {
            for (int d = 1; d <= 7; d++) {
                Day day = Day.getInstance(d);
                // Only working days without hours of their own are filled; days the file already
                // defines keep theirs.
                if (calendar.isWorkingDay(day) && calendar.getCalendarHours(day) == null) {
                    ProjectCalendarHours workHours = calendar.addCalendarHours(day);
                    for (Range<Integer> range : slicer.getRanges()) {
                        // The range end hour is inclusive, so one is added: a range ending at hour
                        // 11 yields an end time of 12:00.
                        workHours.addRange(new DateRange(DateUtility.getTime(range.from(), 0), DateUtility.getTime(range.to() + 1, 0)));
                    }
                }
            }
        }
    }

    public Slicer getSlicer() {
        return slicer;
    }

    public int getMinutesPerDay() {
        // 7 hours give 420 minutes and 8 hours give 480.
        return hours * 60;
    }

    public int getMinutesPerWeek() {
        // Assumes a five-day week: 2100 minutes for 7 hours, 2400 for 8.
        return getMinutesPerDay() * 5;
    }

}
