/*
 * Groups schedule rules into one set and keeps a back-link to the weekly schedule that owns it.
 * getRules returns the set itself. setSchedule downcasts to StandardWeeklySchedule.
 */
package com.teldenex.core.model.schedule;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRule;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRuleContainer;
import com.teldenex.services.persistence.dao.schedule.DAOStandardWeeklySchedule;

import java.util.HashSet;
import java.util.Set;

public class ScheduleRuleContainer extends ModelObject
        implements DAOScheduleRuleContainer {

  @MDField
  private String id;

  /**
   * Rules point back through their container field; the relation is marked cascade.
   */
  @MDOneManyRelation(cascade = true,
          elements = ScheduleRule.class,
          opposite = "container")
  private final Set<DAOScheduleRule> rules = new HashSet<DAOScheduleRule>();


  /**
   * Opposite of StandardWeeklySchedule.ruleContainer. SimpleResource also holds a
   * ScheduleRuleContainer, but its relation names no opposite.
   */
  @MDOneOneRelation(cascade = false, opposite = "ruleContainer")
  private StandardWeeklySchedule schedule;


  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  @Override
  public Set<DAOScheduleRule> getRules() {
    return rules;
  }

  @Override
  public DAOStandardWeeklySchedule getSchedule() {
    return schedule;
  }

  /**
   * A non-StandardWeeklySchedule argument throws ClassCastException.
   */
  @Override
  public void setSchedule(DAOStandardWeeklySchedule schedule) {
    this.schedule = (StandardWeeklySchedule) schedule;
  }
}
