/*
 * Maps an imported calendar choice to a day length in hours and a Slicer, and falls back to the
 * eight-hour calendar when the choice is null or matches no case.
 */
package com.teldenex.biz.data.mpp;

import com.teldenex.commons.msproject.in.StandardCalendar;
import com.teldenex.commons.unit.Slicer;

public enum StandardCalendarStrategy {

	CAL_7_HOURS(new Slicer(24, new int[] {9, 11, 14, 17}), 7),
	CAL_8_HOURS(new Slicer(24, new int[] {8, 11, 14, 17}), 8);

	public static StandardCalendarStrategy getStrategy(StandardCalendar sc) {
		if (sc == null) { return CAL_8_HOURS;}
		switch(sc) {
			case CAL_7_HOURS :  return CAL_7_HOURS;
			case CAL_8_HOURS :  return CAL_8_HOURS;
		}
		return CAL_8_HOURS;
	}
	
	private final Slicer slicer;
	private int hours;

	private StandardCalendarStrategy(Slicer slicer, int hours) {
		this.slicer = slicer;
		this.hours = hours;
	}

	public void apply() {
	}

	public Slicer getSlicer() {
		return slicer;
	}

	/**
	 * Minutes per day are hours times 60, so CAL_7_HOURS gives 420 and CAL_8_HOURS gives 480; a
	 * week is seven such days, for example 3360 minutes for eight hours.
	 */
	public int getMinutesPerDay() {
		return hours * 60;
	}

	public int getMinutesPerWeek() {
		return getMinutesPerDay() * 7;
	}


}
