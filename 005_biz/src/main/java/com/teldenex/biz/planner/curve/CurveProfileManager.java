package com.teldenex.biz.planner.curve;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.range.Range;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Manages curve profiles used by a GenericCurvePlanner. It holds an input profile, that is used to input curves into
 * the plannr and an output curve profile, used to export processed curves, and a working profile, the actual one the
 * curves are generated for.
 * The purpose of this class is to wrap the logic behind knwoing to deal with potential convertions between these
 * various profiles.
 *
 */
public interface CurveProfileManager {

    /**
     * Gets the input curve profile.
     * @return The input curve profile.
     */
    public CurveProfile getInputCurveProfile();

    /**
     * Gets the working curve profile.
     * @return The working curve profile.
     */
    public CurveProfile getResultCurveProfile();

    /**
     * Gets the output curve profile.
     * @return The output curve profile.
     */
    public CurveProfile getOutputCurveProfile();

    /**
     * Gets the ranges of stored working values.
     * @return The ranges of stored working values.
     */
    public List<Range<Double>> getWorkingRanges();

    /**
     * Gets the working indices for a given interval.
     * @param interval The interval for woking indices are to be calculated.
     * @return The list of indices.
     */
    public List<Integer> getWorkingIndices(Interval interval);

    /**
     * Gets the date at the end of the given date.
     * @param date The date to get end of period.
     * @return The date at the end of the given date.
     */
    public DateTime getEndOfPeriod(DateTime date);

    /**
     * Gets the date at the start of the given date.
     * @param date The date to get start of period.
     * @return The date at the start of the given date.
     */
    public DateTime getStartOfPeriod(DateTime date);

    /**
     * Transforms the given DateTime in the corresponding DateTime in the result space, so it can be used with the
     * input/result curves.
     * @param date The date to be converted in the result space.
     * @return The converted DateTime.
     */
    public DateTime convertStart(DateTime date);

    /**
     * Transforms the given DateTime in the corresponding DateTime in the result space, so it can be used with the
     * input/result curves.
     * @param date The date to be converted in the result space.
     * @return The conv DateTime.
     */
    public DateTime convertEnd(DateTime date);

    /**
     * Gets the ratio of working periods. This is a curve, not a factor.
     * @return The ratio of working periods.
     */
    public QuantityCurve getWorkingRatioCurve();

    /**
     * Sets the output curve profile.
     * @param profile The output profile.
     */
    public void setOutputProfile(CurveProfile profile);

    /**
     * Returns true if the curve can change over time, false otherwise.
     * @return True if the curve can change over time, false otherwise.
     */
    public boolean isDynamic();
}
