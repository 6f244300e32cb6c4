package com.teldenex.commons.curve.profile;

import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

/**
 * A profile whose unit changes with the distance to a reference date: the base unit applies up to
 * the first period, each period's unit from reference + period on (coarser granularity in the far
 * future). The slicer, if any, applies to the base unit part.
 */
public class PeriodCurveProfile extends StrictCurveProfile {

	private final DateTime reference;
	private final Map<Period, TimeUnit> periods;
	private final Slicer slicer;
	private final Interval slicedInterval;

	PeriodCurveProfile(DateTime reference, TimeUnit unit, Map<Period, TimeUnit> periods, Slicer slicer,
			List<Interval> intervals, Interval slicedInterval) {
		super(unit, intervals);
		this.reference = reference;
		this.periods = periods;
		this.slicer = slicer;
		this.slicedInterval = slicedInterval;
	}

	public DateTime getReference() {
		return reference;
	}

	public Map<Period, TimeUnit> getPeriods() {
		return periods;
	}

	public Slicer getSlicer() {
		return slicer;
	}

	/** The part of the profile in the base unit, where the slicer applies; null without slicer. */
	public Interval getSlicedInterval() {
		return slicedInterval;
	}
}
