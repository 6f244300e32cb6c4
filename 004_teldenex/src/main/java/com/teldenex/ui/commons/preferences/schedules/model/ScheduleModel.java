/*
 * Keeps the list of PeriodInterval entries for one day and converts it to and from the Slicer
 * string stored as a preference. Parsing maps each Slicer range to an interval, in hours for a
 * 24-slice base and in minutes for a 1440-slice base. Saving always writes a 1440-slice Slicer.
 * addInterval rejects any interval that touches or overlaps an existing one and keeps the list
 * sorted by start, and getHoursInADay sums the minute lengths into hours.
 */
package com.teldenex.ui.commons.preferences.schedules.model;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.Slicer;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.Period;

public class ScheduleModel {
	
	private LinkedList<PeriodInterval> list = new LinkedList<PeriodInterval>();
	/**
	 * Limits getHoursInADayLabel to two decimals, so 7.5 hours shows as "7.5".
	 */
	private DecimalFormat formatter = new DecimalFormat();
	
	public ScheduleModel() {
		
		this.formatter.setMaximumFractionDigits(2);
		
	}
	
	public ScheduleModel(String scheduleRawData) {
		this();
		if (scheduleRawData != null)
			createIntervalFromSlicer(new Slicer(scheduleRawData));
	}

	@SuppressWarnings("unchecked") //$NON-NLS-1$
	private void createIntervalFromSlicer(Slicer slicer) {
		if (slicer != null){
			int baseSize = slicer.getSlicesCount();
			// Range ends are inclusive slice indexes, so one is added to get an exclusive end: in
			// a 24-slice base, range 8..11 becomes 08:00–12:00. Any other base size yields no
			// intervals. Parsed intervals are added without overlap checks or sorting.
			for (Range range : (List<Range>) (List) slicer.getRanges()) {
				if (range != null){
					int from = (Integer) range.from();
					int to = (Integer) range.to();
					
					Period start = null;
					Period end = null;
					
					if (baseSize == 24){
						start = Period.hours(from);	
						end = Period.hours(to+1);	
					}else
					if (baseSize == 1440){
						start = Period.minutes(from);	
						end = Period.minutes(to+1);		
					}
					if (start != null && end != null){
						PeriodInterval interval = new PeriodInterval(start, end);
						list.add(interval);
					}
				}
			}
		}
	}

	public void addInterval(PeriodInterval periodInterval) {
		if (periodInterval != null){
			if (isValidPeriodInterval(periodInterval)){
				list.add(periodInterval);
				Collections.sort(list);
			}
		}
	}
	
	public boolean isValidPeriodInterval(PeriodInterval periodInterval){
		if (periodInterval != null){
			for (PeriodInterval interval : list) {
				if (interval != null){
					if (interval.overlap(periodInterval)){
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the live list, so changes made by callers alter the model directly.
	 */
	public List<PeriodInterval> getPeriodInterval() {
		return list;
	}

	public void remove(PeriodInterval listEntry) {
		// PeriodInterval does not override equals, so only the same instance is found and removed.
		int index = list.indexOf(listEntry);
		if (index != -1){
			list.remove(index);
			Collections.sort(list);
		}
	}
	

	public String getPreferencesScheduleFormat() {
		List<PeriodInterval> intervalList = getPeriodInterval();
		Slicer slicer = createSlicerFromInterval(intervalList);
		if (slicer != null)
			return slicer.getRawData();
		return null;
	}
	
	/**
	 * Example: 08:00–12:00 and 13:00–17:30 give 240 + 270 = 510 minutes, which is 8.5 hours.
	 */
	public double getHoursInADay(){
		long duration = 0;
		for (PeriodInterval interval : list) {
			duration += interval.getMinuteDuration();
		}
		if(duration > 0)
			return duration / 60.00;
		return 0;
	}
	
	public String getHoursInADayLabel(){
		Double hours = getHoursInADay();
		return formatter.format(hours);
	}
	
	private Slicer createSlicerFromInterval(List<PeriodInterval> intervalList) {
		if (intervalList != null){
			Slicer slicer;
			LinkedList<Range> rangeList = new LinkedList<Range>();
			
			for (PeriodInterval interval : intervalList) {
				if (interval != null){
					Period start = interval.getStart();
					Period end = interval.getEnd();
					
					if (start != null && end != null){
						int from = start.getHours() * 60 +  start.getMinutes();
						// Subtracting one turns the exclusive end back into an inclusive minute
						// index, so 08:00–12:00 becomes 480..719.
						int to = end.getHours() *60 + end.getMinutes() -1;
						
						Range range = RangeFactory.createRange(from, to);
						rangeList.add(range);
					}
				}
			}
		
			// one slice per minute of the day
			if (!rangeList.isEmpty())
				slicer = new Slicer(1440, rangeList);
			else
				slicer = Slicer.FULL;
			
			return slicer;
		}
			
		return null;
	}
}
