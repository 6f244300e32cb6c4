/*
 * Builds one curve profile from an interval, a time unit and a map of granularities, and uses it
 * for the input, result and output roles alike. Because there is no slicing, dates pass through
 * unchanged, the list of working ranges is always empty, and the working ratio curve is a constant
 * 1.0. The profile is fixed at construction, and setOutputProfile always throws.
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

/**
 * A CurveProfileManager manages various curve profiles (input/result/output) for a GenericCurvePlanner.
 */
class GranularityCurveProfileManager implements CurveProfileManager {

    /**
     * This single profile backs all three roles, so curves are entered, worked on and exported
     * with the same index layout.
     */
    private final CurveProfile profile;
    /**
     * Creates a new CurveProfileManager for the given interval, unit and granularities.
     * @param interval The interval.
     * @param unit The curve unit.
     * @param granularities The granularities used in the profile.
     */
    GranularityCurveProfileManager(
            Interval interval,
            TimeUnit unit,
            Map<Period, TimeUnit> granularities) {
        // The factory receives the interval's start and end as separate dates, together with the
        // unit and the granularity map.
        this.profile = CurveProfileFactory.createCurveProfile(interval.getStart(), interval.getEnd(), unit, granularities);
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
        // Indices are read straight from the shared profile, with no slice filtering.
        return profile.getIntervalIndexRange(interval);
    }

    @Override
    public List<Range<Double>> getWorkingRanges() {
        // A new empty list is returned on each call, because this manager has no working slices.
        return new ArrayList<Range<Double>>(0);
    }

    @Override
    public DateTime getEndOfPeriod(DateTime date) {
        // Dates are returned unchanged, since no period boundaries are applied.
        return date;
    }
    @Override
    public DateTime getStartOfPeriod(DateTime date) {
        return date;
    }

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
        // The curve holds a constant quantity of 1.0, which means every period counts as fully
        // worked.
        return new QuantityCurveFactory().createQuantityCurve(getOutputCurveProfile(), new Quantity(1.0));
    }

    @Override
    public void setOutputProfile(CurveProfile profile) {
        // The shared profile is final and cannot be replaced.
        throw new UnsupportedOperationException("profiles are final");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }
}
