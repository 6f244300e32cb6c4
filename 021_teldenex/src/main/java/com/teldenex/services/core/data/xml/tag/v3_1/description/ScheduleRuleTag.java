package com.teldenex.services.core.data.xml.tag.v3_1.description;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

/**
 * Schedule rule tag.
 */
public class ScheduleRuleTag {

  // -----------------------------------------------------------------------
  // Fields
  // -----------------------------------------------------------------------

  /** Bound schedule rule. */
  private final ScheduleRule rule;

  /**
   * Default constructor.
   * 
   * @throws CoreException If the rule cannot be created
   */
  public ScheduleRuleTag() throws CoreException {
    // Throws instead of reporting, so a tag never exists without a rule.
    rule = DomainFactory.createScheduleRule();
    DigesterContext.getInstance().objectCreated(rule);
  }

  // -----------------------------------------------------------------------
  // Accessors
  // -----------------------------------------------------------------------

  /**
   * Sets the description.
   * 
   * @param description The description to set
   */
  public void setDescription(final String description) {
    if (rule == null) {
      return;
    }
    try {
      rule.setDescription(description);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Sets the start date.
   * 
   * @param value The start date to set
   */
  public void setStartDate(final String value) {
    if (rule == null) {
      return;
    }

    try {
      // The context's date converter parses the string. Its result must be a DateMidnight, or the
      // cast throws ClassCastException, which this catch does not handle.
      rule.setStartDate(DigesterContext.getDataConverter().getDateConverter().backTo(value));
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Sets the end date.
   * 
   * @param value The end date to set
   */
  public void setEndDate(final String value) {
    if (rule == null) {
      return;
    }

    try {
      // Same conversion and cast rule as setStartDate.
      rule.setEndDate(DigesterContext.getDataConverter().getDateConverter().backTo(value));
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Sets the rule type.
   * 
   * @param value The rule type to set
   */
  public void setRuleType(final String value) {
    if (rule == null) {
      return;
    }

    try {
      // valueOf needs the exact, case-sensitive constant name. An unknown name throws
      // IllegalArgumentException and null throws NullPointerException, and neither is caught here.
      rule.setRuleType(ScheduleRuleType.valueOf(value));
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * Sets the capacity this rule applies to the schedule.
   * 
   * @param val The capacity to set
   */
  public void setCapacity(final double val) {
    if (rule == null) {
      return;
    }

    try {
      // Passed through unchanged. No range check is made here.
      rule.setCapacity(val);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  // -----------------------------------------------------------------------
  // Internal stuff
  // -----------------------------------------------------------------------

  /**
   * Gets the schedule rule.
   * 
   * @return The schedule rule
   */
  ScheduleRule getScheduleRule() {
    // Package-private; read by ScheduleRuleContainerTag.addScheduleRule.
    return rule;
  }
}
