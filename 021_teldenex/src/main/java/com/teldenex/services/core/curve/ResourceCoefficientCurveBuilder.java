package com.teldenex.services.core.curve;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.commons.unit.number.Percentage;

import org.joda.time.DateTime;

/**
 * Builds the percentage curve of a single coefficient starting at an optional date.
 */
public class ResourceCoefficientCurveBuilder extends
    CurveBuilder<PercentageCurve, ResourceCoefficientCurveComponents> {
  /**
   * Constructor for <code>ResourceCoefficientCurveBuilder</code>
   *
   * @param profile
   *          Profile of the curves built with this <code>ResourceCoefficientCurveBuilder</code>
   * @param useCache
   *          Should this <code>ResourceCoefficientCurveBuilder</code> use a cache or build curves
   *          consequently
   */
  public ResourceCoefficientCurveBuilder(CurveProfile profile, boolean useCache) {
    super(profile, useCache);
  }

  /**
   * Builds the percentage curve of the coefficient; a coefficient starting after the profile end
   * gives a neutral curve of 100%.
   */
  @Override
  protected PercentageCurve buildCurve(ResourceCoefficientCurveComponents component) {
    DateTime coeffStart = component.getStartDate();
    // A coefficient starting after the profile end gives a constant 1.0. Multiplying by it leaves
    // the capacity unchanged. A null start is passed on as is.
    if (coeffStart != null && coeffStart.isAfter(profile.getEndDate())) {
      return new PercentageCurveFactory().createPercentageCurve(profile, new Percentage(1.0));
    }
    return component.getCoefficient().getCurve(profile, coeffStart);
  }
}
