package com.teldenex.services.core.curve;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.operation.LoadMultiplication;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CapacityCurveFactory;
import com.teldenex.commons.curve.smart.CurveDescriptor;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Steps run in this order: schedules, resource quantity, contract dates, coefficients, then
 * validation blocks. Each step works on the result of the previous one.
 */
public class ResourceCapacityCurveBuilder extends
    CurveBuilder<CapacityCurve, ResourceCapacityCurveComponents> {
  private final CompositeScheduleCurveBuilder scheduleBuilder;

  private final ResourceCoefficientCurveBuilder coefficientBuilder;

  /**
   * Constructor for <code>ResourceCapacityCurveBuilder</code>
   *
   * @param profile
   *          {@link CurveProfile} of the curves built with this builder.
   * @param cache
   *          Should this builder use a cache or build curves consequently without caching them.
   */
  public ResourceCapacityCurveBuilder(CurveProfile profile, boolean cache) {
    super(profile, cache);
    // Both sub-builders share this builder's profile and cache flag.
    scheduleBuilder = new CompositeScheduleCurveBuilder(profile, cache);
    coefficientBuilder = new ResourceCoefficientCurveBuilder(profile, cache);
  }

  /**
   * @return the builder of the coefficient curves, on the same profile as this builder.
   */
  public ResourceCoefficientCurveBuilder getCoefficientCurveBuilder() {
    return coefficientBuilder;
  }

  /**
   * Builds the capacity curve of a
   * {@link com.teldenex.services.core.bo.resource.SimpleResource} from the data stored into the
   * passed {@link ResourceCapacityCurveComponents}.
   *
   * @param component
   *          {@link ResourceCapacityCurveComponents} containing the data to build from.
   * @return A {@link CapacityCurve} built from the {@link ResourceCapacityCurveComponents} passed as a
   *         parameter and the {@link CurveProfile} of this builder.
   */
  @Override
  protected CapacityCurve buildCurve(ResourceCapacityCurveComponents component) {
    Interval ai = component.getAvailabilityInterval(profile);
    // With no overlap between the contract and the profile, capacity is zero over the whole
    // profile.
    if (ai == null) return new CapacityCurveFactory().createCapacityCurve(profile, new Load(0L));

    CapacityCurve curve;
    if (component.isSchedules()) {
      // The composite curve may come from the cache, so it is cloned before the following
      // operations change it.
      curve = new CapacityCurveFactory().createCapacityCurve(scheduleBuilder
          .getCurve(component.getScheduleCurveComponents()).clone());
    } else {
      // With neither schedules nor a rule container, the default capacity curve is used.
      curve = new CapacityCurveFactory().createDefaultCapacityCurve(profile);
    }

    // Multiplication by resource quantity
    curve.applyOperation((Operation) new LoadMultiplication(component.getQuantity()));

    // Management of contract start and end dates
    if (!ai.equals(profile.getInterval())) {
      // Runs only when the contract cuts the profile interval. Periods outside the contract get 0,
      // periods fully inside are kept, and partial periods are prorated. For example, 6h of
      // overlap in a 24h period gives a ratio of 0.25, so load 800 becomes 200.
      curve.applyOperation(new Operation<Load>() {
        @Override
        public Load apply(Interval interval, Load value) {
          Interval oi = ai.overlap(interval);
          if (oi == null) return new Load(0L);
          // Cloned, so the result never shares the Load instance with the input curve.
          if (oi.equals(interval)) return value.clone();
          double ratio = (double) oi.toDurationMillis() / (double) interval.toDurationMillis();
          return new LoadMultiplication(ratio).apply(interval, value);
        }
      });
    }

    // Coefficients
    if (component.isCoefficients()) {
      for (ResourceCoefficient coefficient : component.getCoefficients()) {
        // The coefficient applies from the latest of the contract start, its own application date
        // and the profile start.
        DateTime coefficientDate =
            ToolKit.max(new DateTime[] {component.getStartDate(),
                component.getApplicationDate(coefficient), profile.getStartDate()});

        // A date equal to the profile start is replaced by null. That way it maps to the same
        // cache key and curve as a coefficient with no date.
        if (coefficientDate.equals(profile.getStartDate())) {
          coefficientDate = null;
        }

        // Retrieving the percentage curve
        ResourceCoefficientCurveComponents rccc =
            new ResourceCoefficientCurveComponents(coefficient, coefficientDate);
        PercentageCurve coefficientCurve = coefficientBuilder.getCurve(rccc);

        // Loop for each element of the percentage curve
        // Overloading the capacity curve initialized above
        curve =
            curve.applyOperation((CurveDescriptor) coefficientCurve, new CurveOperator<Load, Percentage>() {
          // The percentage is a fraction, where 1.0 means 100%. Load 1000 at 0.8 gives 800, and
          // the long cast truncates toward zero.
          @Override
          public Load compute(Load load, Percentage prc) {
            return new Load((long) (load.getVolume() * prc.getValue()));
          }
        });
      }
    }

    // Allocation blocks
    if (component.isValidationBlocks()) {
      // Initializing an empty allocation curve
      AllocationCurve allocationCurve =
          new AllocationCurveFactory().createEmptySimpleLoadCurve(profile);

      // Filling in the curve
      for (AllocationBlock block : component.getValidationBlocks()) {
        // Each block adds its own allocation to the empty curve, so overlapping blocks add up.
        block.addTo(allocationCurve);
      }

      // Overloading the capacity curve initialized above
      curve = curve.applyOperation((CurveDescriptor) allocationCurve, new CurveOperator<Load, Allocation>() {
        @Override
        public Load compute(Load value, Allocation alloc) {
          // The load is floored at zero, so over-allocation never yields negative capacity. For
          // example, 500 − 700 gives 0.
          long load = value.getVolume() - alloc.getVolume();
          return new Load(Math.max(0L, load));
        }
      });
    }
    return curve;
  }
}
