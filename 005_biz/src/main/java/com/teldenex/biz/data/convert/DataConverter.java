/*
 * Bundles one string converter each for date-times, dates, periods and durations, so callers pick
 * a constant and read its getters. SIMPLE parses each type with one fixed layout. COMPLEX tries
 * several date layouts in turn, and it reads periods either as ISO text or as dash-separated
 * fields. Both constants build their own instance of the same duration converter class.
 */
package com.teldenex.biz.data.convert;

import com.teldenex.commons.convert.BidiConvertor;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Period;

public enum DataConverter {
    SIMPLE( new SimpleDateTimeConverter(),
            new SimpleDateMidnightConverter(),
            new SimplePeriodConverter(),
            new DurationConverter() ),
                    
    COMPLEX(new DateTimeConverter(),
            new DateMidnightConverter(),
            new PeriodConverter(),
            new DurationConverter());
    
    private final BidiConvertor<DateTime, String>      timeConverter;
    private final BidiConvertor<DateMidnight, String>  dateConverter;
    private final BidiConvertor<Period, String>        periodConverter;
    private final BidiConvertor<Duration, String>      durationConverter;
    

    /**
     * The fields are final and set once per constant, so a constant hands out the same converter
     * objects for the whole run.
     */
    private DataConverter(  final BidiConvertor<DateTime, String> tc,
                            final BidiConvertor<DateMidnight, String> dc,
                            final BidiConvertor<Period, String> pc,
                            final BidiConvertor<Duration, String> duc) {
        this.timeConverter = tc;
        this.dateConverter = dc;
        this.periodConverter = pc;
        this.durationConverter = duc;
    }

    public BidiConvertor<DateTime, String> getTimeConverter() {
        return timeConverter;
    }

    public BidiConvertor<DateMidnight, String> getDateConverter() {
        return dateConverter;
    }

    public BidiConvertor<Period, String> getPeriodConverter() {
        return periodConverter;
    }

    public BidiConvertor<Duration, String> getDurationConverter() {
        return durationConverter;
    }
    
    
}
