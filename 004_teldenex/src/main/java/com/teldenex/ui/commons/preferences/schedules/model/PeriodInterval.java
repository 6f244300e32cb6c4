/*
 * Holds one time-of-day interval as a start and end Period. It checks that the end comes after the
 * start, tests for overlap, gives a length in minutes and orders intervals by start. Comparisons
 * convert each period to milliseconds through LocaleHelper.getTotMillis.
 */
package com.teldenex.ui.commons.preferences.schedules.model;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;

import org.joda.time.Period;

public class PeriodInterval implements Comparable<PeriodInterval>{

	private Period startPeriod;
	private Period endPeriod;

	
	public PeriodInterval(Period startPeriod, Period endPeriod) {
		// A null or non-increasing pair falls back to the whole day 00:00–23:59 instead of being
		// rejected.
		if (startPeriod != null && endPeriod != null && areValidPeriods(startPeriod,endPeriod)){
			this.startPeriod = startPeriod;
			this.endPeriod = endPeriod;
		}
		else{
			this.startPeriod = Period.hours(0);
			this.endPeriod = Period.hours(23).plusMinutes(59);
		}
	}
	
	
	@Override
	public String toString() {
		String start = LocaleHelper.formatTimePeriod(startPeriod);
		String end = LocaleHelper.formatTimePeriod(endPeriod);
		
		return start + " - " + end; //$NON-NLS-1$
	}
	
	public Period getStart() {
		return startPeriod;
	}
	
	public Period getEnd() {
		return endPeriod;
	}
	
	/**
	 * Returns true when the two intervals share any point, including touching ends: 08:00–12:00
	 * and 12:00–14:00 overlap because the other start equals this end. A null argument, or one
	 * with a null bound, also counts as overlapping.
	 */
	public boolean overlap(PeriodInterval interval){

		if (interval != null){

			final Period start= interval.getStart();
			Period end = interval.getEnd();
			if (start != null && end != null){
				final long totStart= LocaleHelper.getTotMillis(start);
				final long totEnd= LocaleHelper.getTotMillis(end);
				final long totThisStart= LocaleHelper.getTotMillis(startPeriod);
				final long totThisEnd= LocaleHelper.getTotMillis(endPeriod);

				if(totStart > totThisEnd){
					return false;
				}

				if(totEnd < totThisStart){
					return false;
				}
			}
		}
		return true;

	}

	public static boolean areValidPeriods(Period start, Period end){
		
		if (start != null && end != null){
				final long totStart= LocaleHelper.getTotMillis(start);
				final long totEnd= LocaleHelper.getTotMillis(end);

				if(totEnd > totStart){
					return true;
				}


		}
		return false;
	}

	/**
	 * Reads only the hours and minutes fields, so seconds are ignored; 08:30–12:00 gives 720 − 510
	 * = 210.
	 */
	public long getMinuteDuration() { 
		long start = startPeriod.getHours() * 60 + startPeriod.getMinutes();
		long end = endPeriod.getHours() * 60 + endPeriod.getMinutes();
		return end - start;	
	}


	/**
	 * Orders ascending by start time. End times are not compared, so two intervals with equal
	 * starts compare as 0.
	 */
	public int compareTo(PeriodInterval interval) {
		
		
		long totStart= LocaleHelper.getTotMillis(interval.getStart());
		long totThisStart= LocaleHelper.getTotMillis(getStart());

		if (totStart > totThisStart){
			return -1;
		}

		if (totStart < totThisStart){
			return 1;
		}

		return 0;
	}	
}
