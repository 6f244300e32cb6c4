/*
 * Holds three fixed curve profiles (input, result and output) and answers every date and index
 * query without any conversion. Dates pass through unchanged, the list of working ranges is always
 * empty, working indices come from the output profile, and the working ratio curve is a constant
 * 1.0 over the output profile. The profiles are chosen once, in a constructor, and
 * setOutputProfile always throws.
 */
package com.teldenex.biz.planner.curve;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.profile.SlicedCurveProfile;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.curve.smart.QuantityCurveFactory;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.number.Quantity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * A CurveProfileManager manages various curve profiles (input/result/output) for a GenericCurvePlanner.
 */
class StoredCurveProfileManager implements CurveProfileManager {

    private final CurveProfile inputProfile;
    private final CurveProfile outputProfile;
    private final CurveProfile resultProfile;

    /**
     * Creates a new StoredCurveProfileManager with the given curve profile.
     * @param curveProfile The curve profile.
     */
    StoredCurveProfileManager(CurveProfile curveProfile) {
        this.outputProfile = curveProfile;
        this.resultProfile = curveProfile;
        // For a SlicedCurveProfile, the factory builds the input profile from that profile's
        // interval and period, while the result and output roles keep the sliced profile itself.
        if (curveProfile instanceof SlicedCurveProfile) {
            this.inputProfile = CurveProfileFactory.createCurveProfile(curveProfile.getInterval(), ((SlicedCurveProfile)curveProfile).getPeriod());
        } else {
            // Otherwise the same profile object serves all three roles.
            this.inputProfile = curveProfile;
        }
    }

    /**
     * Creates a new StoredCurveProfileManager with the given curve profiles.
     * @param inputCurveProfile The input curve profile.
     * @param resultCurveProfile The working curve profile.
     * @param outputCurveProfile The output curve profile.
     */
    StoredCurveProfileManager(CurveProfile inputCurveProfile, CurveProfile resultCurveProfile, CurveProfile outputCurveProfile) {
        // The arguments are stored as given, with no check, so a null profile is kept and only
        // fails when a method dereferences it.
        this.inputProfile = inputCurveProfile;
        this.outputProfile = outputCurveProfile;
        this.resultProfile = resultCurveProfile;
    }

    @Override
    public CurveProfile getInputCurveProfile() {
        return inputProfile;
    }

    @Override
    public CurveProfile getResultCurveProfile() {
        return resultProfile;
    }

    @Override
    public List<Integer> getWorkingIndices(Interval interval) {
        // Indices come from the output profile, not the result profile; with the one-argument
        // constructor both fields hold the same object.
        return outputProfile.getIntervalIndexRange(interval);
    }

    @Override
    public List<Range<Double>> getWorkingRanges() {
        // A new empty list is returned on each call, because this manager has no working slices.
        return new ArrayList<Range<Double>>(0);
    }

    @Override
    public DateTime getEndOfPeriod(DateTime date) {
        // Dates are returned unchanged, since there are no slice boundaries to snap them to.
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
        return outputProfile;
    }

    @Override
    public QuantityCurve getWorkingRatioCurve() {
        // The curve holds a constant quantity of 1.0 over the output profile, which means every
        // period counts as fully worked.
        return new QuantityCurveFactory().createQuantityCurve(getOutputCurveProfile(), new Quantity(1.0));
    }

    @Override
    public void setOutputProfile(CurveProfile profile) {
        // All three profile fields are final, so the output profile can only be set through a
        // constructor.
        throw new UnsupportedOperationException("profiles are final");
    }

    @Override
    public boolean isDynamic() {
        return false;
    }
}
