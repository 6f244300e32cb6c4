package com.teldenex.ui.importer.schedule;

import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A single schedule day: its date, its type and its shifts. The total shift length is cached in
 * gapDay in minutes.
 */
public final class ImporterDay {
	public enum importerDayTypeEnum{
		NORMAL_DAY,
		DAY_OFF,
		HOLIDAY
	};

	private static Logger logger = Logger.getLogger(ImporterDay.class);

	/**
	 * Date for this day
	 */
	private Calendar currentDate;
	
	/**
	 * Collection of shifts throughout the day
	 */
	private List<ImporterStartEndTime> starEndTimeList;
	
	/**
	 * Number of available minutes for the day.
	 */
	private long gapDay=0;
	
	private importerDayTypeEnum typeDay = importerDayTypeEnum.NORMAL_DAY;
	
	/**
	 * Equals the gapDay of a day with no shifts, or with zero total shift time.
	 */
	public static final long CLOSED_DAY=0;
	
	/* Constructors */
		
	/**
	 * Constructor with shift timings.
	 * @param starEndTimeList
	 */
	public ImporterDay(List<ImporterStartEndTime> starEndTimeList) {
		// The list is kept by reference, not copied. Changes made to it directly, rather than
		// through addStarEndTime, leave gapDay stale.
		this.starEndTimeList = starEndTimeList;
		calculateGap(starEndTimeList);
	}

	/**
	 * Constructor with the date that corresponds to the shift times and type day.
	 * @param currentDate
	 * @param starEndTimeList
	 * @param typeDay
	 */
	public ImporterDay(Calendar currentDate,
			List<ImporterStartEndTime> starEndTimeList, importerDayTypeEnum typeDay) {
		// The chained constructor computes gapDay before the date and type are set. With a null
		// date, getDay throws later.
		this(starEndTimeList);
		this.currentDate = currentDate;
		this.typeDay = typeDay;
	}

	/* Methods */
	
	/**
	 * Adds the given start and end time to the shifts of this day.
	 * @param newValue
	 */
	public void addStarEndTime(ImporterStartEndTime newValue) {
		// Recomputes the total from every shift in the list, not only from the new one.
		starEndTimeList.add(newValue);
		calculateGap(starEndTimeList);
	}
	
	/**
	 * Obtain the start and end times that correspond to the day.
	 * @return the starEndTime
	 */
	public List<ImporterStartEndTime> getStarEndTimeList() {
		return starEndTimeList;
	}

	/**
	 * Gets the current day
	 * @return Calendar
	 */
	public Calendar getDay() throws Exception {
		// currentDate stays null when the one-argument constructor was used.
		if (currentDate != null) {
			return currentDate;
		} else {
			logger.warn("Current hasn't been initializated");
			throw new Exception("Current hasn't been initializated");
		}
	}

	/**
	 * @return the gapDay
	 */
	public long getGapDay() {
		return gapDay;
	}

	/**
	 * This method calculates the available minutes of the day from its shifts.
	 * @param startEndTimeList
	 */
	private void calculateGap(List<ImporterStartEndTime> startEndTimeList){
		try{			
			long auxGapDay=0;			
			if((startEndTimeList != null) && (startEndTimeList.size()> 0)){
				for(ImporterStartEndTime aDate : startEndTimeList){
					// Adds end minus start in milliseconds. A shift whose end is before its start
					// lowers the total.
					auxGapDay+=aDate.getEndTimeCalendar().getTimeInMillis()-aDate.getStartTimeCalendar().getTimeInMillis();
				}
				// Converted once after summing, so truncation happens only once. For example, 5
				// 400 000 ms gives 5 400 s, which gives 90 minutes.
				gapDay = convertMilliseconds2Minutes(auxGapDay);
			}else{
				gapDay=0;
			}
		}catch(Exception e){
			// Any exception here, such as a shift with a null calendar, is logged and leaves
			// gapDay at 0 instead of propagating.
			logger.error(e.getMessage());
			gapDay=0;
		}
	}
	
	/**
	 * This method converts the number of milliseconds(that should be positive) 
	 * to number of minutes
	 * @param value
	 * @return long
	 */
	private long convertMilliseconds2Minutes(long value){
		// Both divisions truncate. For example, 119 999 ms gives 119 s, which gives 1 minute.
		return (convertMilliseconds2Seconds(value)/60);
	}
	
	/**
	 * This method converts the number of milliseconds(that should be positive) 
	 * to number of second
	 * @param value
	 * @return long
	 */
	private long convertMilliseconds2Seconds(long value){
		return (value/1000);
	}

	/**
	 * Obtain the type of day
	 * @return the typeDay
	 */
	public importerDayTypeEnum getTypeDay() {
		return typeDay;
	}
}
