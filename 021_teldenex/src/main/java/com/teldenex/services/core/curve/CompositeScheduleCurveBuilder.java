/*
 * Builds one quantity curve for a group of schedules plus an optional rule container. Each
 * schedule's curve comes from an inner schedule builder that works day by day over the same
 * interval. The curves are merged point by point, keeping the minimum. A constant curve of 1 is
 * used when there are no schedules. The rules are then applied, and the result is converted to
 * this builder's own profile.
 */
package com.teldenex.services.core.curve;

import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CurveDescriptor;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.schedule.Schedule;

public class CompositeScheduleCurveBuilder extends
    CurveBuilder<QuantityCurve, CompositeScheduleCurveComponents> {
  private final ScheduleCurveBuilder scheduleCurveBuilder;

  /**
   * Constructor for <code>CompositeScheduleCurveBuilder</code>
   *
   * @param profile
   *          Profile of the curves built with this builder.
   * @param useCache
   *          Should this builder use a cache or build curves consequently without caching them.
   */
  public CompositeScheduleCurveBuilder(CurveProfile profile, boolean useCache) {
    this(profile, useCache, new ScheduleCurveBuilder(getDayProfile(profile), useCache));
  }

  private CompositeScheduleCurveBuilder(
      CurveProfile profile,
      boolean useCache,
      ScheduleCurveBuilder scheduleCurveBuilder) {
    super(profile, useCache);
    this.scheduleCurveBuilder = scheduleCurveBuilder;
  }

  /**
   * Keeps the interval of the given profile but uses a granularity of one day.
   */
  private static CurveProfile getDayProfile(CurveProfile profile) {
    return CurveProfileFactory.createCurveProfile(profile.getInterval(), TimeUnit.DAY);
  }

  @Override
  protected QuantityCurve buildCurve(CompositeScheduleCurveComponents component) {
    QuantityCurve curve = null;

    for (Schedule schedule : component.getSchedules()) {
      // Works on a clone, not on the instance the inner builder may keep in its cache.
      QuantityCurve sqc = scheduleCurveBuilder.getCurve(new ScheduleCurveComponents(schedule)).clone();

      if (curve == null) {
        curve = sqc.clone();

      } else {
        curve = curve.applyOperation((CurveDescriptor) sqc, new CurveOperator<Quantity, Quantity>() {
          @Override
          public Quantity compute(Quantity value, Quantity other) {
            // Keeps the lower value at each point, so 1.0 and 0.5 give 0.5.
            return new Quantity(Math.min(value.getValue(), other.getValue()));
          }
        });
      }
    }

    if (curve == null) {
      // With no schedules at all, the curve falls back to a constant quantity of 1.
      curve = scheduleCurveBuilder.getDefaultCurve();
    }

    if (component.getScheduleRuleContainer() != null) {
      curve = component.getScheduleRuleContainer().applyTo(curve);
    }

    // Converts the day-based result into this builder's profile.
    curve = curve.convert(profile);

    return curve;
  }
}
