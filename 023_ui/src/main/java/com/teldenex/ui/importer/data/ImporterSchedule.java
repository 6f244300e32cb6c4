package com.teldenex.ui.importer.data;

import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterDaysEnum;
import com.teldenex.ui.importer.schedule.ImporterDay;
import com.teldenex.ui.importer.schedule.ImporterStartEndTime;
import com.teldenex.ui.importer.schedule.ImporterWeek;

import java.util.Hashtable;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The schedule object of a resources or task 
 * -> contains the infos of the schedule.
 * A schedule is represented like this :
 *
 * <pre>
 *  Each days in the week can contains works or not,
 *  If not, the working hours are replaced by the "public holiday" hours.
 *  To manage this weekly schedule, we use an hashtable.
 *  <code>Key</code> : Days
 *  <code>Value</code> : WorkingHoursList
 * 
 * Ex :
 *   Monday :    From (8:30 am to 12am) and from (1:30pm to 5:00pm)
 *   Tuesday :   From (9am to 1pm)
 *   Wednesday : From (2:30pm to 6pm)
 * 	 Thursday :  From (8:30 am to 12am) and from (1:30pm to 5:00pm)
 *   Friday :    From (9am to 1pm) 
 * </pre>
 *
 */

public class ImporterSchedule {
  private static Logger logger = Logger.getLogger(ImporterSchedule.class);
  
  /**
   *  in case of no schedule info, this value is used as the default working day length:
   *  8 hours a day
   */
  public static long DEFAULT_WORKING_DAY_MINUTES = 480;

  /** the max time for all working days */
  private long maxGapBetweenDay = Long.MIN_VALUE;

  /** the min time for all working days */
  private long minGapBetweenDay = Long.MAX_VALUE;


  /**
   * True while some stored day has a positive gap; recomputed each time a day is set.
   */
  private boolean isOpenSchedule = false;

  /**
   * Null unless the list constructor is used; the list is kept as passed, not copied.
   */
  private List<ImporterDay> exceptionDays;

  /**
   * the list of weeks. The key is the week index and maintain the
   * week day working hours
   * */
  private Hashtable<Integer, ImporterWeek> weekList = new Hashtable<Integer, ImporterWeek>();

  public ImporterSchedule() {
  }

  /**
   * @param exceptionDays if days are define in the schedule, register them
   */
  public ImporterSchedule(List<ImporterDay> exceptionDays)
  {
    this();
    this.exceptionDays = exceptionDays;
  }

  /* -------------------------- SETTERS ------------------------------- */


  /**
   * Define the monday in the week 0 (don't use this method if the generic schedule)
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   */
  public void setMonday(List<ImporterStartEndTime> startEndTimeList)
  {
    // Every setter and getter without a week index works on week 0.
    setMonday(0, startEndTimeList);
  }

  public void setMonday(int indexWeek, List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(indexWeek, ImporterDaysEnum.MONDAY, startEndTimeList);
  }

  /**
   * Define the tuesday in the week 
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   */
  @SuppressWarnings("unused")
  public void setTuesday(int indexWeek, List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(indexWeek, ImporterDaysEnum.TUESDAY, startEndTimeList);
  }

  /**
   * Define the tuesday in the week 0 (don't use this method if the generic schedule)
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   */
  public void setTuesday(List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(0, ImporterDaysEnum.TUESDAY, startEndTimeList);
  }

  /**
   * Define the wednesday in the week
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   */
  @SuppressWarnings("unused")
  public void setWednesday(int indexWeek, List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(indexWeek, ImporterDaysEnum.WEDNESDAY, startEndTimeList);
  }

  /**
   * Define the wednesday in the week 0 (don't use this method if the generic schedule)
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   */
  public void setWednesday(List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(0, ImporterDaysEnum.WEDNESDAY, startEndTimeList);
  }

  /**
   * Define the thirsday in the week
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   */
  @SuppressWarnings("unused")
  public void setThursday(int indexWeek, List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(indexWeek, ImporterDaysEnum.THRUSDAY, startEndTimeList);
  }

  /**
   * Define the thirsday in the week 0 (don't use this method if the generic schedule)
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   */
  @SuppressWarnings("unused")
  public void setThursday(List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(0, ImporterDaysEnum.THRUSDAY, startEndTimeList);
  }

  /**
   * Define the friday in the week
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   */
  @SuppressWarnings("unused")
  public void setFriday(int indexWeek, List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(indexWeek, ImporterDaysEnum.FRIDAY, startEndTimeList);
  }

  /**
   * Define the friday in the week 0 (don't use this method if the generic schedule)
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   */
  @SuppressWarnings("unused")
  public void setFriday(List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(0, ImporterDaysEnum.FRIDAY, startEndTimeList);
  }

  /**
   * Define the saturday in the week
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   */
  @SuppressWarnings("unused")
  public void setSaturday(int indexWeek, List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(indexWeek, ImporterDaysEnum.SATURDAY, startEndTimeList);
  }

  /**
   * Define the saturday in the week 0 (don't use this method if the generic schedule)
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   */
  @SuppressWarnings("unused")
  public void setSaturday(List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(0, ImporterDaysEnum.SATURDAY, startEndTimeList);
  }

  /**
   * Define the sunday in the week 
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   */
  @SuppressWarnings("unused")
  public void setSunday(int indexWeek, List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(indexWeek, ImporterDaysEnum.SUNDAY, startEndTimeList);
  }

  /**
   * Define the sunday in the week 0 (don't use this method if the generic schedule)
   * @param startEndTimeList the list of time periods to set ( many time periods can be seen like : 8:30 to 12:00 and 14:00 to 
   * 18:00
   */
  @SuppressWarnings("unused")
  public void setSunday(List<ImporterStartEndTime> startEndTimeList)
  {
    setDay(0, ImporterDaysEnum.SUNDAY, startEndTimeList);
  }

  /*------------------------- GETTERS ------------------------ */

  /**
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   * Return the monday in the "indexweek" week  
   * @return the monday
   * @throws Exception 
   */
  public ImporterDay getMonday(int indexWeek) throws Exception
  {
    return getDay(indexWeek, ImporterDaysEnum.MONDAY);
  }

  /**
   * Return the monday in the week 0 (don't use this method if the generic schedule)
   * @return the monday
   * @throws Exception 
   */
  public ImporterDay getMonday() throws Exception
  {
    // Returns null, with only a warning, until some day has been set in week 0.
    return getDay(0, ImporterDaysEnum.MONDAY);
  }

  /**
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   * Return the tuesday in the "indexweek" week
   * @return the tuesday
   * @throws Exception 
   */
  public ImporterDay getTuesday(int indexWeek) throws Exception
  {
    return getDay(indexWeek, ImporterDaysEnum.TUESDAY);
  }

  /**
   * Return the tuesday in the week
   * @return the tuesday
   * @throws Exception 
   */
  public ImporterDay getTuesday() throws Exception
  {
    return getDay(0, ImporterDaysEnum.TUESDAY);
  }

  /**
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   * Return the wednesday in the "indexweek" week
   * @return the wednesday
   * @throws Exception 
   */
  public ImporterDay getWednesday(int indexWeek) throws Exception
  {
    return getDay(indexWeek, ImporterDaysEnum.WEDNESDAY);
  }

  /**
   * Return the wednesday in the week
   * @return the wednesday
   * @throws Exception 
   */
  @SuppressWarnings("unused")
  public ImporterDay getWednesday() throws Exception
  {
    return getDay(0, ImporterDaysEnum.WEDNESDAY);
  }

  /**
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   * Return the thursday in the "indexweek" week
   * @return the thursday
   * @throws Exception 
   */
  @SuppressWarnings("unused")
  public ImporterDay getThursday(int indexWeek) throws Exception
  {
    return getDay(indexWeek, ImporterDaysEnum.THRUSDAY);
  }

  /**
   * Return the thursday in the week
   * @return the thursday
   * @throws Exception 
   */
  public ImporterDay getThursday() throws Exception
  {
    return getDay(0, ImporterDaysEnum.THRUSDAY);
  }

  /**
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   * Return the friday in the "indexweek" week
   * @return the friday
   * @throws Exception 
   */
  @SuppressWarnings("unused")
  public ImporterDay getFriday(int indexWeek) throws Exception
  {
    return getDay(indexWeek, ImporterDaysEnum.FRIDAY);
  }

  /**
   * Return the friday in the week
   * @return the friday
   * @throws Exception 
   */
  @SuppressWarnings("unused")
  public ImporterDay getFriday() throws Exception
  {
    return getDay(0, ImporterDaysEnum.FRIDAY);
  }

  /**
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   * Return the saturday in the "indexweek" week
   * @return the saturday
   * @throws Exception 
   */
  @SuppressWarnings("unused")
  public ImporterDay getSaturday(int indexWeek) throws Exception
  {
    return getDay(indexWeek, ImporterDaysEnum.SATURDAY);
  }

  /**
   * Return the saturday in the week
   * @return the saturday
   * @throws Exception 
   */
  @SuppressWarnings("unused")
  public ImporterDay getSaturday() throws Exception
  {
    return getDay(0, ImporterDaysEnum.SATURDAY);
  }

  /**
   * @param indexWeek index of the week  (0 will be the first week) (of the existing weeks)
   * Return the sunday in the "indexweek" week
   * @return the sunday
   * @throws Exception 
   */
  @SuppressWarnings("unused")
  public ImporterDay getSunday(int indexWeek) throws Exception
  {
    return getDay(indexWeek, ImporterDaysEnum.SUNDAY);
  }

  /**
   * Return the sunday in the week
   * @return the sunday
   * @throws Exception 
   */
  public ImporterDay getSunday() throws Exception
  {
    return getDay(0, ImporterDaysEnum.SUNDAY);
  }



  /**
   * set ANY day in the specified week
   * @param indexWeek the index of the week in which the day is set, 0 will be the firsy week 
   * @param enumDay the typed day to set
   * @param startEndTimeList the list of couple of start/end times for the day
   */
  public void setDay(int indexWeek, ImporterDaysEnum enumDay, List<ImporterStartEndTime> startEndTimeList)
  {
    // Any exception is printed and logged but never thrown, so the caller cannot tell the day was
    // not stored.
    try
    {
      ImporterDay day;
      // The Integer key is the week index. A new index gets a fresh week that holds only this day.
      if (!weekList.containsKey(indexWeek))
      {
        ImporterWeek firstWeek = new ImporterWeek();
        day = new ImporterDay(startEndTimeList);
        firstWeek.setDay(enumDay, day);
        weekList.put(indexWeek, firstWeek);
      }
      else
      {
        ImporterWeek oneWeek = weekList.get(indexWeek);
        if(oneWeek == null)
          throw new Exception("The indexWeek '" +indexWeek+"' doesn't exist in the week list");
        day = new ImporterDay(startEndTimeList);
        // An existing entry for this day in that week is replaced.
        oneWeek.setDay(enumDay, day);
      }
      // the open flag and the min/max gaps are rebuilt from every stored day
      recomputeGaps();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      logger.error(e.getMessage());
    }
  }

  /** Recompute the open flag and the min/max gaps from every day of every week */
  private void recomputeGaps() throws Exception
  {
    isOpenSchedule = false;
    maxGapBetweenDay = Long.MIN_VALUE;
    minGapBetweenDay = Long.MAX_VALUE;
    ImporterDaysEnum[] days = {ImporterDaysEnum.MONDAY, ImporterDaysEnum.TUESDAY, ImporterDaysEnum.WEDNESDAY,
        ImporterDaysEnum.THRUSDAY, ImporterDaysEnum.FRIDAY, ImporterDaysEnum.SATURDAY, ImporterDaysEnum.SUNDAY};
    for (ImporterWeek week : weekList.values())
    {
      for (ImporterDaysEnum enumDay : days)
      {
        ImporterDay oneDay = week.getDay(enumDay);
        if ((oneDay != null) && (oneDay.getGapDay() > 0))
        {
          isOpenSchedule = true;
          updateMinMaxGaps(oneDay.getGapDay());
        }
      }
    }
  }

  /** Return the max gap between working days (max available minutes) */
  public long getMaxGapBetweenDay()
  {
    // Long.MIN_VALUE until a day with a positive gap has been set.
    return maxGapBetweenDay;
  }

  /** Return the min gap between working days (min available minutes) */
  public long getMinGapBetweenDay()
  {
    // Long.MAX_VALUE until a day with a positive gap has been set. Once getWorkingHoursPercentList
    // has run on a closed schedule, it is DEFAULT_WORKING_DAY_MINUTES until a day is set again.
    return minGapBetweenDay;
  }

  /** Update the min and max times between working days */
  void updateMinMaxGaps(long gapBetweenMinutes)
  {
    // Zero is skipped so a day with no working time cannot pull the min to 0. Example: gaps 420,
    // 240 and 0 give min 240 and max 420.
    if(gapBetweenMinutes == 0)
      return;

    // set the max gap
    if(gapBetweenMinutes > maxGapBetweenDay)
      maxGapBetweenDay = gapBetweenMinutes;

    // set the min gap
    if(gapBetweenMinutes < minGapBetweenDay)
      minGapBetweenDay = gapBetweenMinutes;
  }

  /**
   * get the day of specified day for the week of index "indexWeek" 
   * If no week index matches, null is returned
   * @param indexWeek the index of the week for which the day is requested
   * @param enumDay the requested day
   * @return the requested day, or null if the week doesn't exist
   * @throws Exception 
   */
  public ImporterDay getDay(int indexWeek, ImporterDaysEnum enumDay) throws Exception
  {
    // A missing week is reported by a null return and a warning, not by an exception.
    if(!weekList.containsKey(indexWeek))
    {
      logger.warn("The indexWeek '" + indexWeek + "' doesn't exist in the week list");
      return null;
    }

    ImporterWeek oneWeek = weekList.get(indexWeek);

    return oneWeek.getDay(enumDay);
    
  }

  /**
   * @return true is the schedule contains days with gaps. So the gaps must be conserved
   */
  public boolean isOpenSchedule() {
    return isOpenSchedule;
  }


  /**
   * Return the list of working hours percents in the week.
   * Each percent is calculated like this :
   *  day available minutes / min gap between all days minutes = percent for this day. <br>
   *  If the schedule is closed, every day is set to 1.
   * @throws Exception 
   */
  public Hashtable<ImporterDaysEnum, Float> getWorkingHoursPercentList() throws Exception
  {
    // A new table is built on each call, and all seven days always get an entry.
    Hashtable<ImporterDaysEnum, Float> list = new Hashtable<ImporterDaysEnum, Float>();

    try
    {
      float dayGap;

      if(isOpenSchedule)
      {
        // Ratios are relative to the shortest working day. With a min gap of 240, a day with gap
        // 420 maps to 1.75 and a day with gap 0 maps to 0.
        dayGap = getMinGapBetweenDay();

        // This keeps the divisor away from zero. When the open flag is set, updateMinMaxGaps has
        // already made the min positive.
        if (dayGap <= 0)
          dayGap = 1;

        // The ratios are read from week 0 only; a day not set there counts as closed. The min gap
        // covers days set in every week, so a shorter day in another week raises all seven ratios.
        list.put(ImporterDaysEnum.MONDAY, getGapDay(getMonday()) / dayGap);
        list.put(ImporterDaysEnum.TUESDAY, getGapDay(getTuesday()) / dayGap);
        list.put(ImporterDaysEnum.WEDNESDAY, getGapDay(getWednesday()) / dayGap);
        list.put(ImporterDaysEnum.THRUSDAY, getGapDay(getThursday()) / dayGap);
        list.put(ImporterDaysEnum.FRIDAY, getGapDay(getFriday()) / dayGap);
        list.put(ImporterDaysEnum.SATURDAY, getGapDay(getSaturday()) / dayGap);
        list.put(ImporterDaysEnum.SUNDAY, getGapDay(getSunday()) / dayGap);
      }
      else // the schedule is closed
      {
        // Side effect: after this call a closed schedule reports DEFAULT_WORKING_DAY_MINUTES as
        // its min gap instead of Long.MAX_VALUE.
        minGapBetweenDay = DEFAULT_WORKING_DAY_MINUTES;
        // Every day counts as one full default day.
        dayGap = 1;
        list.put(ImporterDaysEnum.MONDAY, dayGap);
        list.put(ImporterDaysEnum.TUESDAY, dayGap);
        list.put(ImporterDaysEnum.WEDNESDAY, dayGap);
        list.put(ImporterDaysEnum.THRUSDAY, dayGap);
        list.put(ImporterDaysEnum.FRIDAY, dayGap);
        list.put(ImporterDaysEnum.SATURDAY, dayGap);
        list.put(ImporterDaysEnum.SUNDAY, dayGap);
      }

    }
    catch (Exception e) 
    {
      // The error is logged, then rethrown unchanged.
      logger.error(e.getMessage());
      throw e;
    }

    return list;
  }

  /** Return the available minutes of the day, or those of a closed day when it is not set */
  private static long getGapDay(ImporterDay day)
  {
    return day == null ? ImporterDay.CLOSED_DAY : day.getGapDay();
  }

  /**
   * @return the exceptionDays
   */
  public List<ImporterDay> getExceptionDays()
  {
    return exceptionDays;
  }



}
