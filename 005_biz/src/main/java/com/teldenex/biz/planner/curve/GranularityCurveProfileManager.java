/*
 * Wraps one curve profile, built once from the interval's start and end, a base time unit and a
 * map from period to time unit, and hands that same object out as the input, result and output
 * profile. Period lookups snap a date to the bounds of the profile interval that the profile finds
 * for it. Date conversions leave dates unchanged, the output profile cannot be replaced, and
 * isDynamic always reports false.
 */
package com.teldenex.biz.planner.curve;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.curve.smart.QuantityCurveFactory;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

class GranularityCurveProfileManager implements CurveProfileManager {

	private final CurveProfile profile;

	/**
	 * The profile is computed here and never reassigned, so every getter sees the same instance
	 * for the manager's lifetime.
	 */
	GranularityCurveProfileManager(Interval interval, TimeUnit base, Map<Period, TimeUnit> granularities) {
		profile = CurveProfileFactory.createCurveProfile(interval.getStart(),
				interval.getEnd(), base, granularities);
	}

	@Override
	public CurveProfile getInputCurveProfile() {
		return profile;
	}

	@Override
	public CurveProfile getResultCurveProfile() {
		return profile;
	}

	@Override
	public List<Integer> getWorkingIndices(Interval interval) {
		return profile.getIntervalIndexRange(interval);
	}

	@Override
	public List<Range<Double>> getWorkingRanges() {
		// A new empty list is returned on every call, so a caller that adds to it affects no one
		// else.
		return new ArrayList<Range<Double>>(0);
	}

	@Override
	public DateTime getEndOfPeriod(DateTime date) {
		// When the profile reports -1 for the date, the date comes back as given; otherwise it
		// moves to the end of the interval at that index.
		int index = profile.getIndexOfEnd(date);
		if (index != -1) {
			Interval itv = profile.getIntervalAt(index);
			return itv.getEnd();
		}
		return date;
	}

	@Override
	public DateTime getStartOfPeriod(DateTime date) {
		// Same rule as getEndOfPeriod, but it uses the start index and returns the interval's
		// start.
		int index = profile.getIndexOfStart(date);
		if (index != -1) {
			Interval itv = profile.getIntervalAt(index);
			return itv.getStart();
		}
		return date;
	}

	/**
	 * Input and output profiles are one object, so no mapping between them is applied.
	 */
	@Override
	public DateTime convertStart(DateTime date) {
		return date;
	}

	@Override
	public DateTime convertEnd(DateTime date) {
		return date;
	}

	@Override
	public CurveProfile getOutputCurveProfile() {
		return profile;
	}

	@Override
	public QuantityCurve getWorkingRatioCurve() {
		// A new curve is built on each call, holding a constant quantity of 1.0 across the output
		// profile.
		return new QuantityCurveFactory().createQuantityCurve(getOutputCurveProfile(),
				new Quantity(1.0));
	}

	@Override
	public void setOutputProfile(CurveProfile profile) {
		// Always throws; the profile fixed in the constructor is the only one.
		throw new UnsupportedOperationException("profiles are final");
	}

	@Override
	public boolean isDynamic() {
		return false;
	}
}
