package com.teldenex.services.core.curve;

import com.teldenex.services.core.bo.schedule.Schedule;

/**
 * Cache key wrapping one schedule. Equal schedules share one cached curve.
 */
public class ScheduleCurveComponents extends CurveComponents {

  private final Schedule schedule;

  /**
   * Constructor for <code>ScheduleCurveComponents</code> containing a {@link Schedule}
   *
   * @param schedule
   *          Schedule managed by this curve components
   */
  public ScheduleCurveComponents(Schedule schedule) {
    this.schedule = schedule;
  }

  /**
   * {@inheritDoc}
   *
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Delegating to the schedule keeps the hash consistent with equals.
    return schedule.hashCode();
  }

  /**
   * {@inheritDoc}
   *
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ScheduleCurveComponents)) return false;
    return this.schedule.equals(((ScheduleCurveComponents) o).schedule);
  }

  /**
   * Returns the {@link Schedule} managed by this schedule curve components
   *
   * @return the {@link Schedule} managed by this schedule curve components
   */
  Schedule getSchedule() {
    return this.schedule;
  }
}
