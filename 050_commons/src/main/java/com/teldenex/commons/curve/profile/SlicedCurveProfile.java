package com.teldenex.commons.curve.profile;

import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;

import org.joda.time.Interval;

/**
 * The periods of a time unit, each one cut into the ranges of slices of a slicer.
 */
public class SlicedCurveProfile extends CurveProfile {

	private final TimeUnit period;
	private final Slicer slicer;

	SlicedCurveProfile(TimeUnit period, Slicer slicer, List<Interval> intervals) {
		super(intervals);
		this.period = period;
		this.slicer = slicer;
	}

	public TimeUnit getPeriod() {
		return period;
	}

	public Slicer getSlicer() {
		return slicer;
	}
}
