/*
 * Weekly schedule holding an array of capacities, a visibility setting and an owned rule
 * container. The capacity array is copied on the way in and on the way out.
 */
package com.teldenex.core.model.schedule;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.enums.ScheduleVisibility;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRuleContainer;
import com.teldenex.services.persistence.dao.schedule.DAOStandardWeeklySchedule;

public class StandardWeeklySchedule extends SimpleSchedule implements DAOStandardWeeklySchedule {

  /**
   * Any array length is accepted; no count or range is checked.
   */
  @MDField
  private double[] weeklyCapacities;

  @MDOneOneRelation(cascade = true, opposite = "schedule")
  private ScheduleRuleContainer ruleContainer;

  @MDField
  private ScheduleVisibility visibility;

  @Override
  public DAOScheduleRuleContainer getRuleContainer() {
    return ruleContainer;
  }

  @Override
  public void setRuleContainer(DAOScheduleRuleContainer ruleContainer) {
    this.ruleContainer = (ScheduleRuleContainer) ruleContainer;
  }

  /**
   * Returns a clone, so callers cannot alter the stored values; throws NullPointerException if no
   * array was ever set.
   */
  @Override
  public double[] getWeeklyCapacities() {
    return weeklyCapacities.clone();
  }

  /**
   * Stores a copy, so later edits to the caller's array have no effect; a null argument throws
   * NullPointerException.
   */
  @Override
  public void setWeeklyCapacities(double[] weeklyDurations) {
    this.weeklyCapacities = weeklyDurations.clone();
  }

  @Override
  public ScheduleVisibility getVisibility() {
    return visibility;
  }

  @Override
  public void setVisibility(ScheduleVisibility visibility) {
    this.visibility = visibility;
  }
}
