/*
 * Static conversions between MPXJ values and the application's types. Durations and quantities
 * become Joda durations or long amounts measured in TimeUnit lengths, and percentages become
 * fractions. Calendar hours become a capacity in days, and task link kinds map both ways to MPXJ
 * relation types. The quantity methods read minutes per day from the project header of the given
 * file, so import and export are inverse only for the same file.
 */
package com.teldenex.ui.msproject;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.unit.time.TimeUnit;

import net.sf.mpxj.DateRange;
import net.sf.mpxj.ProjectCalendarHours;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.RelationType;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Minutes;

/**
 * A static MS project convertor.
 */
public class MSProjectDataConverter {
    public static final Logger logger = Logger
            .getLogger(MSProjectDataConverter.class);

    /**
     * Duration
     */
    public static Duration importDuration(net.sf.mpxj.Duration mpxjDuration) {
        // Each unit is scaled by the matching TimeUnit length and passed to Joda as milliseconds;
        // a month counts as 30 days and a year as 365. Units with no case here, such as minutes or
        // percent, fall through to a zero duration.
        switch (mpxjDuration.getUnits()) {
            case MONTHS:
                return new Duration((long) (30L * TimeUnit.DAY.length() * mpxjDuration.getDuration()));
            case WEEKS:
                return new Duration((long) (TimeUnit.WEEK.length() * mpxjDuration.getDuration()));
            case DAYS:
                return new Duration((long) (TimeUnit.DAY.length() * mpxjDuration.getDuration()));
            case HOURS:
                return new Duration((long) (TimeUnit.HOUR.length() * mpxjDuration.getDuration()));
            case YEARS:
                return new Duration((long) (365L * TimeUnit.DAY.length() * mpxjDuration.getDuration()));
        }

        return new Duration(0L);
    }

    public static net.sf.mpxj.Duration exportDuration(Duration duration) {
        // Expresses the duration as a fractional count of DAY lengths, e.g. one and a half DAY
        // lengths export as 1.5 days.
        return net.sf.mpxj.Duration.getInstance((double) duration.getMillis()
                / TimeUnit.DAY.length(), net.sf.mpxj.TimeUnit.DAYS);
    }

    public static double importPercentage(net.sf.mpxj.Duration duration) {
        switch (duration.getUnits()) {
            case PERCENT:
                // A stored 50 percent gives 0.5; exportPercentage multiplies back by 100.
                return duration.getDuration() / 100;
        }
        // Any unit other than percent counts as no progress.
        return 0;
    }

    public static net.sf.mpxj.Duration exportPercentage(double progress) {
        return net.sf.mpxj.Duration.getInstance(progress * 100,
                net.sf.mpxj.TimeUnit.PERCENT);
    }

    /**
     * Quantity
     */
    public static long importQuantity(net.sf.mpxj.Duration mpxjDuration,
                                      ProjectFile file) {
        double minutesPerDay = file.getProjectHeader().getMinutesPerDay()
                .doubleValue();

        // Converting through the project header makes days and weeks count the file's working
        // minutes rather than calendar time.
        net.sf.mpxj.Duration minutes = mpxjDuration.convertUnits(
                net.sf.mpxj.TimeUnit.MINUTES, file.getProjectHeader());

        // Gives working days, e.g. 960 minutes at 480 minutes per day give 2.0, and each working
        // day becomes one full DAY length.
        double days = minutes.getDuration() / minutesPerDay;

        return (long) (TimeUnit.DAY.length() * days);
    }

    public static net.sf.mpxj.Duration exportQuantity(long quantity,
                                                            ProjectFile file) {
        double minutesPerDay = file.getProjectHeader().getMinutesPerDay()
                .doubleValue();
        // Inverse of importQuantity: two DAY lengths at 480 minutes per day export as 960 minutes.
        double days = ((double) quantity / TimeUnit.DAY.length());
        return net.sf.mpxj.Duration.getInstance(days * minutesPerDay,
                net.sf.mpxj.TimeUnit.MINUTES);
    }

    /**
     * Capacity
     */
    public static double importCapacity(ProjectCalendarHours calendarHours, int minutesPerDay) {
        if (calendarHours == null) {
            return 0.0;
        }

        Minutes duration = Minutes.minutes(0);
        // Sums the minutes of every range of the day; ranges of 8:00-12:00 and 13:00-17:00 give
        // 480 minutes, which at 480 minutes per day is a capacity of 1.0.
        for (int i = 0; i < calendarHours.getRangeCount(); i++) {
            DateRange dateRange = calendarHours.getRange(i);
            duration = duration.plus(Minutes.minutesBetween(new DateTime(dateRange.getStart()),
                    new DateTime(dateRange.getEnd())).getMinutes());
        }
        return (double) duration.getMinutes() / minutesPerDay;
    }

    /**
     * Maps end to finish and start to start one for one; a value with no case maps to null in
     * either direction.
     */
    public final static BidiConvertor<TaskLink, RelationType> LINK_TYPE_CONVERTER = new BidiConvertor<TaskLink, RelationType>() {
        @Override
        public RelationType to(TaskLink type) {
            switch (type) {
                case END_TO_END:
                    return RelationType.FINISH_FINISH;
                case END_TO_START:
                    return RelationType.FINISH_START;
                case START_TO_END:
                    return RelationType.START_FINISH;
                case START_TO_START:
                    return RelationType.START_START;
            }
            return null;
        }

        @Override
        public TaskLink backTo(RelationType type) {
            switch (type) {
                case FINISH_FINISH:
                    return TaskLink.END_TO_END;
                case FINISH_START:
                    return TaskLink.END_TO_START;
                case START_FINISH:
                    return TaskLink.START_TO_END;
                case START_START:
                    return TaskLink.START_TO_START;
            }
            return null;
        }
    };

}
