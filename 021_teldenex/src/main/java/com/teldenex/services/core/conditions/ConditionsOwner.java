package com.teldenex.services.core.conditions;

import com.teldenex.services.core.bo.Named;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.schedule.Schedule;

import java.util.Set;

/**
 * This interface represents any entity that may have conditions attached to it.<br>
 * Conditions can be seen as filters allowing to set some restrictions on possible assignments vs.
 * required skills and capabilities.
 */
public interface ConditionsOwner extends Named {
  /**
   * This method returns the {@link Condition}s attached to this condition owner.
   *
   * @return Set containing the {@link Condition}s attached to this {@link ConditionsOwner}.
   */
  public Set<Condition> getAllConditions();

  /**
   * This method returns the {@link Schedule}s inherited by this entity.
   *
   * @return Set containing the inherited {@link Schedule}s.
   */
  public Set<Schedule> getInheritedSchedules();
}
