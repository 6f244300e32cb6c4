package com.teldenex.services.core.curve;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.curve.smart.QuantityCurveFactory;
import com.teldenex.commons.unit.number.Quantity;

/**
 * Builds the curve of one schedule. Inside CompositeScheduleCurveBuilder, the profile is daily.
 */
public class ScheduleCurveBuilder extends CurveBuilder<QuantityCurve, ScheduleCurveComponents> {

  /**
   * Constructor for <code>ScheduleCurveBuilder</code>
   *
   * @param profile
   *          Profile of the curves built with this <code>ScheduleCurveBuilder</code>
   * @param useCache
   *          Should this curve builder use a cache or build curves consequently
   */
  public ScheduleCurveBuilder(CurveProfile profile, boolean useCache) {
    super(profile, useCache);
  }

  /**
   * Builds the quantity curve of the schedule over the profile of this builder.
   */
  @Override
  protected QuantityCurve buildCurve(ScheduleCurveComponents component) {
    // The result may be cached and handed to every caller, and the composite builder clones it
    // before combining.
    return component.getSchedule().getQuantityCurve(profile);
  }

  /**
   * @return A quantity curve with a constant quantity of 1 over the profile of this builder.
   */
  protected QuantityCurve getDefaultCurve() {
    // This neutral curve is used when a composite has no schedules, and it is the starting point
    // for rule containers applied alone.
    return new QuantityCurveFactory().createQuantityCurve(profile, new Quantity(1.0));
  }

}
