package com.teldenex.services.core.curve;

import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.schedule.Schedulable;
import com.teldenex.services.core.util.CoreCheck;

import java.util.Set;

/**
 * This class contains a set of {@link Schedule}s and an instance of
 * {@link ScheduleRuleContainer}.
 * It can be compared to other schedule curve components.
 */
public class CompositeScheduleCurveComponents extends CurveComponents {

  /**
   * Instances act as cache keys, so these fields must not change once an instance is used in the
   * cache.
   */
  private final Set<Schedule> schedules;
  private final ScheduleRuleContainer ruleContainer;

  /**
   * Constructor for <code>CompositeScheduleCurveComponents</code>
   * 
   * @param schedulable
   *          {@link Schedulable} from which data are taken
   */
  public CompositeScheduleCurveComponents(Schedulable schedulable) {
    this.schedules = schedulable.getAllSchedules();
    this.ruleContainer = schedulable.getRuleContainer();
  }

  /**
   * Constructor for <code>CompositeScheduleCurveComponents</code>
   * 
   * @param scheduleSet
   *          {@link Set} of {@link Schedule}s
   * @param container
   *          {@link ScheduleRuleContainer}
   */
  public CompositeScheduleCurveComponents(Set<Schedule> scheduleSet, ScheduleRuleContainer container) {
    this.schedules = scheduleSet;
    this.ruleContainer = container;
  }

  /**
   * {@inheritDoc}
   * 
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // The product does not depend on iteration order, which keeps the hash consistent with Set
    // equality. An empty set yields the container hash alone, or 14.
    int hash = ruleContainer == null ? 14 : ruleContainer.hashCode();
    for (Schedule schedule : schedules) {
      hash *= schedule.hashCode();
    }
    return hash;
  }

  /**
   * {@inheritDoc}
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CompositeScheduleCurveComponents)) return false;
    CompositeScheduleCurveComponents cc = (CompositeScheduleCurveComponents) o;
    // Schedules are compared as sets. The rule container goes through CoreCheck.areEquivalents
    // rather than equals.
    if (!this.schedules.equals(cc.schedules)) return false;
    return CoreCheck.areEquivalents(cc.ruleContainer, this.ruleContainer);
  }

  Set<Schedule> getSchedules() {
    return this.schedules;
  }

  ScheduleRuleContainer getScheduleRuleContainer() {
    return this.ruleContainer;
  }
}
