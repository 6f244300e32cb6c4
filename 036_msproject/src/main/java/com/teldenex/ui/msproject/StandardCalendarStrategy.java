package com.teldenex.ui.msproject;

import com.teldenex.commons.msproject.in.StandardCalendar;
import com.teldenex.commons.unit.Slicer;

public enum StandardCalendarStrategy {
    CAL_7_HOURS(new Slicer(24, new int[]{9, 11, 14, 17}), 7),
    CAL_8_HOURS(new Slicer(24, new int[]{8, 11, 14, 17}), 8);

    private final Slicer slicer;
    private int hours;


    /**
     * A null or unmatched calendar falls back to the 8-hour strategy.
     */
    public static StandardCalendarStrategy getStrategy(StandardCalendar calendar) {
        if (calendar == null) {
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

    public Slicer getSlicer() {
        return slicer;
    }

    public int getMinutesPerDay() {
        return hours * 60;
    }

    /**
     * Assumes a five-day week, e.g. 7 hours give 420 minutes per day and 2100 minutes per week.
     */
    public int getMinutesPerWeek() {
        return getMinutesPerDay() * 5;
    }

}
