package com.teldenex.ui.importer.schedule;

import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterTools;

import java.util.Calendar;

/**
 * One shift, kept both as the raw long values and as Calendars derived from them.
 */
public final class ImporterStartEndTime {
	private long startTime;
	private long endTime;
	private Calendar starHourCal;
	private Calendar endHourCal;
	
	/* Constructors */
	public ImporterStartEndTime(long startTime, long endTime) {
		this.startTime=startTime;
		this.endTime=endTime;
		// The Calendars are built once here. The long fields have no setters, so the two forms
		// stay consistent.
		convertFromLong2Calendar();
	}

	/* Methods */
	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * @return the endTime
	 */
	public long getEndTime() {
		return endTime;
	}

	/**
	 * @return the starHourCal
	 */
	public Calendar getStartTimeCalendar() {
		return starHourCal;
	}

	/**
	 * @return the endHourCal
	 */
	public Calendar getEndTimeCalendar() {
		return endHourCal;
	}
	
	/**
	 * Converts the start and end times from long to calendar
	 * using the ImporterTools.
	 */
	private void convertFromLong2Calendar(){
		// Uses the shared ImporterTools instance. ImporterDay subtracts these Calendars to get the
		// shift length.
		starHourCal = ImporterTools.getInstance().convertLong2Calendar(this.startTime);		
		endHourCal = ImporterTools.getInstance().convertLong2Calendar(this.endTime);
	}
}
