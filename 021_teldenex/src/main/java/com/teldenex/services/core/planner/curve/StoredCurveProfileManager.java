/*
 * Gives the planner a fixed set of curve profiles that are never rescheduled. The constructors set
 * the input, result and output profiles once, and nothing can replace them later. Start, end and
 * conversion methods return dates unchanged. Working indices come from the output profile, there
 * are no working ranges, and the working ratio curve is built over the output profile with a
 * quantity of 1.
 */
package com.teldenex.services.core.planner.curve;

import com.teldenex.biz.planner.curve.CurveProfileManager;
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
 * A curve profile manager for stored data that will not be rescheduled
 * 
 */
class StoredCurveProfileManager implements CurveProfileManager {

  private final CurveProfile inputProfile;
  private final CurveProfile outputProfile;
  private final CurveProfile resultProfile;

  StoredCurveProfileManager(CurveProfile curveProfile) {
    outputProfile = curveProfile;
    resultProfile = curveProfile;
    // A sliced profile gets a new input profile from the factory over the same interval and
    // period, so input is a separate object from output and result. Any other profile is shared by
    // all three fields.
    if (curveProfile instanceof SlicedCurveProfile) {
      inputProfile = CurveProfileFactory.createCurveProfile(curveProfile.getInterval(), ((SlicedCurveProfile) curveProfile).getPeriod());
    } else {
      inputProfile = curveProfile;
    }
  }

  /**
   * Takes the profiles as given, in the order input, result, output.
   */
  StoredCurveProfileManager(CurveProfile inputCurveProfile, CurveProfile resultCurveProfile, CurveProfile outputCurveProfile) {
    inputProfile = inputCurveProfile;
    outputProfile = outputCurveProfile;
    resultProfile = resultCurveProfile;
  }

  @Override
  public boolean isDynamic() {
    return false;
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
    // The output profile maps the interval to indices, not the input profile, which may differ for
    // a sliced profile.
    return outputProfile.getIntervalIndexRange(interval);
  }

  @Override
  public List<Range<Double>> getWorkingRanges() {
    // Returns a new empty list on every call, so callers can add to it without affecting this
    // manager.
    return new ArrayList<Range<Double>>(0);
  }

  @Override
  public DateTime getEndOfPeriod(DateTime date) {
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
    QuantityCurveFactory factory = new QuantityCurveFactory();
    // The ratio curve follows the slots of the output profile, with the quantity 1 as its value.
    return factory.createQuantityCurve(getOutputCurveProfile(), new Quantity(1.));
  }

  @Override
  public void setOutputProfile(CurveProfile profile) {
    // Always throws, because all three profile fields are final and only the constructors set
    // them.
    throw new UnsupportedOperationException("profiles are final");
  }
}
