package com.teldenex.services.core.curve;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.coefficient.ResourceCoefficientTarget;
import com.teldenex.services.core.util.CoreCheck;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * This class contains the data needed to build the capacity curve of a resource, and allows the
 * comparison with other instances of {@link ResourceCapacityCurveComponents}s.
 */
public class ResourceCapacityCurveComponents extends CapacityCurveComponents {

  private final double quantity;

  private final Set<Schedule> schedules;

  private final ScheduleRuleContainer ruleContainer;

  private final Map<ResourceCoefficient, DateTime> capacityCoefficients;

  private final DateTime startDate;

  private final DateTime endDate;

  private final Set<AllocationBlock> validationBlocks;

  /**
   * Constructor for <code>ResourceCapacityCurveComponents</code>
   *
   * @param resource
   *          {@link SimpleResource} from which data are taken
   */
  public ResourceCapacityCurveComponents(SimpleResource resource) {
    this(resource, new ComponentCurveModel<ResourceCapacityCurveElement>(null));
  }

  /**
   * Constructor for <code>ResourceCapacityCurveComponents</code>
   *
   * @param resource
   *          SimpleResource from which data are taken
   * @param coeffDates
   *          Application dates of the coefficients
   * @param interval
   *          Reference interval for the coefficient dates
   */
  public ResourceCapacityCurveComponents(
      SimpleResource resource,
      Map<Coefficient, DateMidnight> coeffDates,
      Interval interval) {
    this(resource, new ComponentCurveModel<ResourceCapacityCurveElement>(null), coeffDates, interval);
  }

  /**
   * Constructor for <code>ResourceCapacityCurveComponents</code>
   *
   * @param resource
   *          SimpleResource from which data are taken
   * @param model
   *          ComponentCurveModel that determines which data to take
   */
  public ResourceCapacityCurveComponents(
      SimpleResource resource,
      ComponentCurveModel<ResourceCapacityCurveElement> model) {
    // Null dates and interval make createMap give every coefficient a null application date.
    this(resource, model, null, null);
  }

  /**
   * Constructor for <code>ResourceCapacityCurveComponents</code>
   *
   * @param resource
   *          {@link SimpleResource} from which data are taken
   * @param model
   *          ComponentCurveModel that determines which data to take
   * @param coeffDates
   *          Application dates of the coefficients
   * @param interval
   *          Reference interval for the coefficient dates
   */
  public ResourceCapacityCurveComponents(
      SimpleResource resource,
      ComponentCurveModel<ResourceCapacityCurveElement> model,
      Map<Coefficient, DateMidnight> coeffDates,
      Interval interval) {
    // Each element not selected in the model gets a neutral value: quantity 1, no schedules, no
    // rule container, no coefficients and no validation blocks.
    if (model.is(ResourceCapacityCurveElement.QUANTITY)) {
      quantity = resource.getQuantity();
    } else {
      quantity = 1;
    }

    if (model.is(ResourceCapacityCurveElement.SCHEDULES)) {
      schedules = resource.getSchedules();
    } else {
      schedules = new HashSet<Schedule>();
    }

    if (model.is(ResourceCapacityCurveElement.EXCEPTIONS)) {
      ruleContainer = resource.getRuleContainer();
    } else {
      ruleContainer = null;
    }

    if (model.is(ResourceCapacityCurveElement.COEFFICIENTS)) {
      capacityCoefficients =
          createMap(resource.getAllCoefficients(ResourceCoefficientTarget.AVAILABILITY), coeffDates,
              interval);
    } else {
      capacityCoefficients = new HashMap<ResourceCoefficient, DateTime>();
    }

    // Contract dates are always taken, whatever the model says.
    startDate = resource.getContractStartDate();
    endDate = resource.getContractEndDate();

    validationBlocks = new HashSet<AllocationBlock>();
    // Validation blocks are read only when the resource has a context.
    if (model.is(ResourceCapacityCurveElement.VALIDATION) && resource.getContext() != null) {
      validationBlocks.addAll(resource.getContext().getValidValidationCluster()
          .getAllocationBlocks(resource));
    }
  }

  /**
   * {@inheritDoc}
   *
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Equal instances always have equal quantity and set sizes, so this agrees with equals. For
    // example, quantity 2.5 with 3 schedules and 2 coefficients gives 15. It is 0 whenever there
    // are no schedules or no coefficients.
    return (int) (this.quantity * this.schedules.size() * this.capacityCoefficients.size());
  }

  /**
   * {@inheritDoc}
   *
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ResourceCapacityCurveComponents)) return false;
    ResourceCapacityCurveComponents cc = (ResourceCapacityCurveComponents) o;
    // Quantity uses exact double equality. The rule container goes through
    // CoreCheck.areEquivalents, like in CompositeScheduleCurveComponents.
    if (this.quantity == cc.quantity && this.schedules.equals(cc.schedules)
        && this.capacityCoefficients.equals(cc.capacityCoefficients)
        && Check.equals(this.startDate, cc.startDate) && Check.equals(this.endDate, cc.endDate)
        && CoreCheck.areEquivalents(cc.ruleContainer, this.ruleContainer)
        && this.validationBlocks.equals(cc.validationBlocks)) return true;
    return false;
  }

  double getQuantity() {
    return this.quantity;
  }

  Interval getAvailabilityInterval(CurveProfile profile) {
    Interval pi = profile.getInterval();
    // The profile interval is clipped to the contract dates. For example, a profile over days 1–31
    // with a contract from day 10 gives a start on day 10.
    DateTime start = ToolKit.max(pi.getStart(), this.startDate);
    DateTime end = ToolKit.min(pi.getEnd(), this.endDate);
    // A null result makes the builder return a zero-capacity curve.
    if (end.isBefore(start)) return null;
    return pi.overlap(new Interval(start, end));
  }

  CompositeScheduleCurveComponents getScheduleCurveComponents() {
    // A new instance is created on each call, so cache lookups rely on equals and hashCode rather
    // than identity.
    return new CompositeScheduleCurveComponents(schedules, ruleContainer);
  }

  boolean isSchedules() {
    // A rule container alone is enough to go through the schedule builder, which then starts from
    // its constant default curve.
    return !schedules.isEmpty() || ruleContainer != null;
  }

  boolean isCoefficients() {
    return !capacityCoefficients.isEmpty();
  }

  Set<ResourceCoefficient> getCoefficients() {
    // This is the live key set of the coefficient map.
    return this.capacityCoefficients.keySet();
  }

  DateTime getApplicationDate(ResourceCoefficient coeff) {
    // Returns null both for a coefficient without a date and for one not held here.
    return this.capacityCoefficients.get(coeff);
  }

  DateTime getStartDate() {
    return this.startDate;
  }

  boolean isValidationBlocks() {
    return !this.validationBlocks.isEmpty();
  }

  Set<AllocationBlock> getValidationBlocks() {
    return this.validationBlocks;
  }

}
