package com.teldenex.services.core.data.mpp;

import com.teldenex.commons.msproject.in.StandardCalendar;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.Slicer;

import net.sf.mpxj.DateRange;
import net.sf.mpxj.Day;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectCalendarHours;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.utility.DateUtility;

/**
 * Standard calendars for exchange
 * 
 */
public enum StandardCalendarStrategy {

  /** Calendar 7 hours */
  CAL_7_HOURS(new Slicer(24,
      new int[] {
          9, 11, 14, 17
      }), 7),
  /** Calendar 8 hours */
  CAL_8_HOURS(new Slicer(24,
      new int[] {
          8, 11, 14, 17
      }), 8);

  /**
   * Returns right strategy
   * 
   * @param sc
   * @return
   */
  public static StandardCalendarStrategy getStrategy(StandardCalendar sc) {
    // A null calendar and any unlisted calendar both fall back to 8 hours.
    if (sc == null) {
      return CAL_8_HOURS;
    }

    switch (sc) {
      case CAL_7_HOURS:
        return CAL_7_HOURS;

      case CAL_8_HOURS:
        return CAL_8_HOURS;

      default:
        return CAL_8_HOURS;
    }
  }

  /** slicer */
  private final Slicer slicer;
  /** hours/day */
  private int hours;

  /**
   * 
   * @param slicer
   * @param hours
   */
  private StandardCalendarStrategy(Slicer slicer, int hours) {
    this.slicer = slicer;
    this.hours = hours;
  }

  /**
   * Gives the working days of the file's base calendars that have no hours of their own (as MPX
   * files leave them) the hours of the slicer, e.g. 9:00-12:00 and 14:00-18:00 for 7 hours
   * 
   * @param file
   */
  public void apply(ProjectFile file) {
    for (ProjectCalendar calendar : file.getBaseCalendars()) {
      for (int d = 1; d <= 7; d++) {
        Day day = Day.getInstance(d);
        if (calendar.isWorkingDay(day) && calendar.getCalendarHours(day) == null) {
          ProjectCalendarHours hours = calendar.addCalendarHours(day);
          for (Range<Integer> range : slicer.getRanges()) {
            hours.addRange(new DateRange(DateUtility.getTime(range.from(), 0), DateUtility.getTime(range.to() + 1, 0)));
          }
        }
      }
    }
  }

  /**
   * Gets slicer
   * 
   * @return
   */
  public Slicer getSlicer() {
    return slicer;
  }

  /**
   * Gets minutes per day
   * 
   * @return
   */
  public int getMinutesPerDay() {
    // 7 hours gives 420 minutes and 8 hours gives 480.
    return hours * 60;
  }

  /**
   * Gets minutes per week
   * 
   * @return
   */
  public int getMinutesPerWeek() {
    // The week counts all seven days, so 8 hours gives 3360 minutes, not a five-day week.
    return getMinutesPerDay() * 7;
  };
}
