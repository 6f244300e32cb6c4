/*
 * Translates MS Project values read and written through MPXJ to and from the application's own
 * model: task link types, durations, percentages, daily capacity and work quantities. Every member
 * is static and keeps no state, so the converters can be called in any order. Application
 * durations are Joda Durations or longs scaled by the application's day length, while MPXJ values
 * carry explicit units. importQuantity and exportQuantity scale by the project header's minutes
 * per day, so one MS Project working day maps to one application day.
 */
package com.teldenex.services.core.data.mpp;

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
 * Converts values between the application model and MS Project data
 */
public class MSProjectDataConverter {

  public static final Logger logger = Logger.getLogger(MSProjectDataConverter.class);

  /**
   * Conversion task link type
   */
  public static final BidiConvertor<TaskLink, RelationType> LINK_TYPE_CONVERTER = new BidiConvertor<TaskLink, RelationType>() {

    /**
     * {@inheritDoc}
     */
    @Override
    public RelationType to(TaskLink type) {
      // Each of the four TaskLink values maps to the MPXJ relation that pairs start with START and
      // end with FINISH; any other value gives null, and a null type throws NullPointerException
      // from the switch.
      switch (type) {
        case START_TO_START:
          return RelationType.START_START;
        case START_TO_END:
          return RelationType.START_FINISH;
        case END_TO_START:
          return RelationType.FINISH_START;
        case END_TO_END:
          return RelationType.FINISH_FINISH;

        default:
          return null;
      }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TaskLink backTo(RelationType type) {
      // This is the inverse of to, so the four pairs round-trip; any unmatched relation gives
      // null.
      switch (type) {
        case FINISH_FINISH:
          return TaskLink.END_TO_END;
        case FINISH_START:
          return TaskLink.END_TO_START;
        case START_FINISH:
          return TaskLink.START_TO_END;
        case START_START:
          return TaskLink.START_TO_START;

        default:
          return null;
      }
    }
  };

  /**
   * Import task duration
   * 
   * @param duration
   * @return
   */
  public static Duration importDuration(net.sf.mpxj.Duration duration) {
    switch (duration.getUnits()) {
      case HOURS:
        return new Duration((long) (TimeUnit.HOUR.length() * duration.getDuration()));

      case DAYS:
        return new Duration((long) (TimeUnit.DAY.length() * duration.getDuration()));

      case WEEKS:
        return new Duration((long) (TimeUnit.WEEK.length() * duration.getDuration()));

      case MONTHS:
        // Months count as 30 days and years as 365, so 2 MONTHS becomes 60 times the day length.
        return new Duration((long) (30L * TimeUnit.DAY.length() * duration.getDuration()));

      case YEARS:
        return new Duration((long) (365L * TimeUnit.DAY.length() * duration.getDuration()));

      default:
        // Minutes, percent and every other unit fall through to here and import as a zero
        // duration.
        return new Duration(0L);
    }
  }

  /**
   * Export task duration
   * 
   * @param duration
   * @return
   */
  public static net.sf.mpxj.Duration exportDuration(Duration duration) {
    // Always exported in days, as a fraction of the day length, so a duration of one and a half
    // day lengths gives 1.5 DAYS.
    double value = (double) duration.getMillis() / (double) TimeUnit.DAY.length();
    return net.sf.mpxj.Duration.getInstance(value, net.sf.mpxj.TimeUnit.DAYS);
  }

  /**
   * Import percentage
   * 
   * @param duration
   * @return
   */
  public static double importPercentage(net.sf.mpxj.Duration duration) {
    switch (duration.getUnits()) {
      case PERCENT:
        // A value of 50 PERCENT becomes 0.5; any other unit yields 0.
        return duration.getDuration() / 100d;

      default:
        return 0D;
    }
  }

  /**
   * Export percentage
   * 
   * @param percentage
   * @return
   */
  public static net.sf.mpxj.Duration exportPercentage(double percentage) {
    return net.sf.mpxj.Duration.getInstance(percentage * 100d, net.sf.mpxj.TimeUnit.PERCENT);
  }

  /**
   * Import capacity
   * 
   * @param hours
   * @param nbMinutesPerDay
   * @return
   */
  public static double importCapacity(ProjectCalendarHours hours, int nbMinutesPerDay) {
    if (hours == null) {
      return 0d;
    }

    Minutes minutes = Minutes.minutes(0);

    // get cumulated count of minutes
    for (int i = 0; i < hours.getRangeCount(); i++) {
      DateRange range = hours.getRange(i);
      // minutesBetween counts whole minutes, so seconds are dropped; ranges 8:00-12:00 and
      // 13:00-17:00 sum to 480.
      minutes = minutes.plus(Minutes.minutesBetween(new DateTime(range.getStart()), new DateTime(range.getEnd()))
          .getMinutes());
    }

    // With 480 minutes per day, that total gives a capacity of 1.0 day.
    return (double) minutes.getMinutes() / (double) nbMinutesPerDay;
  }

  /**
   * Import quantity
   * 
   * @param duration
   * @param projectFile
   * @return
   */
  public static long importQuantity(net.sf.mpxj.Duration duration, ProjectFile projectFile) {
    // compute the duration in minutes per day
    double totalMinutes = projectFile.getProjectHeader().getMinutesPerDay().doubleValue();
    // The header's settings drive the unit conversion, so with 480 minutes per day a 2-day
    // duration becomes 960 minutes and a ratio of 2.
    double minutes = duration.convertUnits(net.sf.mpxj.TimeUnit.MINUTES, projectFile.getProjectHeader()).getDuration();
    double ratio = minutes / totalMinutes;

    // The fractional result is truncated by the cast to long.
    return (long) ((double) TimeUnit.DAY.length() * ratio);
  }

  public static net.sf.mpxj.Duration exportQuantity(long duration, ProjectFile projectFile) {
    // compute the duration in minutes per day
    double totalMinutes = projectFile.getProjectHeader().getMinutesPerDay().doubleValue();
    double ratio = (double) duration / (double) TimeUnit.DAY.length();
    // This is the inverse of importQuantity: half the application day length becomes 240 minutes
    // when the header has 480 minutes per day.
    double newduration = totalMinutes * ratio;

    return net.sf.mpxj.Duration.getInstance(newduration, net.sf.mpxj.TimeUnit.MINUTES);
  }
}
