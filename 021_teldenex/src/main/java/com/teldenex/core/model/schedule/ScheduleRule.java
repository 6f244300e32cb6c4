/*
 * One dated rule inside a rule container, holding a description, a start and end day, a rule type
 * and a capacity. Accessors store values unchecked. setContainer downcasts to
 * ScheduleRuleContainer.
 */
package com.teldenex.core.model.schedule;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRule;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRuleContainer;

import org.joda.time.DateMidnight;

public class ScheduleRule extends ModelObject implements DAOScheduleRule {

  @MDField
  private String id;

  @MDField
  private String description;

  /**
   * Both dates are DateMidnight values; nothing checks that startDate precedes endDate or that
   * either is set.
   */
  @MDField
  private DateMidnight startDate;

  @MDField
  private DateMidnight endDate;

  @MDField
  private ScheduleRuleType ruleType;

  /**
   * Stored as given; negative or fractional capacities are not rejected.
   */
  @MDField
  private double capacity;

  /**
   * Back-link to ScheduleRuleContainer.rules; that side is marked cascade, while this link is not.
   */
  @MDOneOneRelation(cascade = false, opposite = "rules")
  private ScheduleRuleContainer container;


  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  @Override
  public DAOScheduleRuleContainer getContainer() {
    return container;
  }


  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public DateMidnight getEndDate() {
    return endDate;
  }

  @Override
  public ScheduleRuleType getRuleType() {
    return ruleType;
  }

  @Override
  public DateMidnight getStartDate() {
    return startDate;
  }

  /**
   * A non-ScheduleRuleContainer argument throws ClassCastException; null detaches the rule.
   */
  @Override
  public void setContainer(DAOScheduleRuleContainer schedule) {
    container = (ScheduleRuleContainer) schedule;
  }

  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public void setEndDate(DateMidnight endDate) {
    this.endDate = endDate;
  }

  @Override
  public void setRuleType(ScheduleRuleType type) {
    this.ruleType = type;
  }

  @Override
  public void setStartDate(DateMidnight startDate) {
    this.startDate = startDate;
  }

  @Override
  public double getCapacity() {
    return capacity;
  }

  @Override
  public void setCapacity(double capacity) {
    this.capacity = capacity;
  }
}
