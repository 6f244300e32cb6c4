/*
 * Schedule that adds its own start and end days, stored unchecked.
 */
package com.teldenex.core.model.schedule;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.schedule.DAOSimpleSchedule;

import org.joda.time.DateMidnight;

public abstract class SimpleSchedule extends Schedule implements DAOSimpleSchedule {

  /**
   * No ordering is enforced between startDate and endDate.
   */
  @MDField
  private DateMidnight startDate;

  @MDField
  private DateMidnight endDate;


  @Override
  public DateMidnight getStartDate() {
    return startDate;
  }

  @Override
  public void setStartDate(DateMidnight startDate) {
    this.startDate = startDate;
  }

  @Override
  public DateMidnight getEndDate() {
    return endDate;
  }

  @Override
  public void setEndDate(DateMidnight endDate) {
    this.endDate = endDate;
  }
}
