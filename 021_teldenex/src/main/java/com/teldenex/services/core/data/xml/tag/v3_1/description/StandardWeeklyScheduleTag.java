package com.teldenex.services.core.data.xml.tag.v3_1.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v1_1.CommentedIntervalTag;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.Interval;

/**
 * Gathers seven daily capacities, slot 0 for Monday through slot 6 for Sunday, and applies them
 * only in post().
 */
public class StandardWeeklyScheduleTag extends com.teldenex.services.core.data.xml.tag.v1_1.StandardWeeklyScheduleTag {

  // ------------------------------------------------------------------------------
  // Fields
  // ------------------------------------------------------------------------------

  /**
   * The capacities.
   */
  private final double[] capacities = new double[7];

  // -----------------------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------------------

  /** Default constructor. */
  public StandardWeeklyScheduleTag() {
    super();
  }

  /**
   * Constructor with a ModelObject.
   * 
   * @param mo The {@link ModelObject}
   */
  public StandardWeeklyScheduleTag(final ModelObject mo) {
    super(mo);
  }

  /**
   * Sets the scheduleRuleContainer.
   *
   * @param ruleContainer the scheduleRuleContainer to set
   */
  public void setRuleContainer(final ScheduleRuleContainerTag ruleContainer) {
    // sm comes from the superclass; if it is null, the container is ignored.
    if (sm == null) {
      return;
    }

    try {
      sm.affectRuleContainer(ruleContainer.getRuleContainer());
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  // -----------------------------------------------------------------------
  // Accessors
  // -----------------------------------------------------------------------

  /**
   * Sets the Day0 Capacity.
   * 
   * @param capacity The capacity of day 0
   */
  public void setDay0Capacity(final double capacity) {
    // Stores the capacity as given. It uses the same slot as setMonday, so whichever setter runs
    // last wins.
    capacities[0] = capacity;
  }

  /**
   * Sets the Day1 Capacity.
   * 
   * @param capacity The capacity of day 1
   */
  public void setDay1Capacity(final double capacity) {
    capacities[1] = capacity;
  }

  /**
   * Sets the Day2 Capacity.
   * 
   * @param capacity The capacity of day 2
   */
  public void setDay2Capacity(final double capacity) {
    capacities[2] = capacity;
  }

  /**
   * Sets the Day3 Capacity.
   * 
   * @param capacity The capacity of day 3
   */
  public void setDay3Capacity(final double capacity) {
    capacities[3] = capacity;
  }

  /**
   * Sets the Day4 Capacity.
   * 
   * @param capacity The capacity of day 4
   */
  public void setDay4Capacity(final double capacity) {
    capacities[4] = capacity;
  }

  /**
   * Sets the Day5 Capacity.
   * 
   * @param capacity The capacity of day 5
   */
  public void setDay5Capacity(final double capacity) {
    capacities[5] = capacity;
  }

  /**
   * Sets the Day6 Capacity.
   * 
   * @param capacity The capacity of day 6
   */
  public void setDay6Capacity(final double capacity) {
    capacities[6] = capacity;
  }

  /**
   * Set the monday hours per day.
   * 
   * @param hours Monday hours per day
   */
  @Override
  public void setMonday(final int hours) {
    // Converts hours to a fraction of a day: 8 hours gives 8 / 24 = 0.333…, and 24 gives 1.0. The
    // D suffix makes this a floating division; with integer division 8 / 24 would be 0.
    capacities[0] = hours / 24D;
  }

  /**
   * Set the tuesday hours per day.
   * 
   * @param hours Tuesday hours per day
   */
  @Override
  public void setTuesday(final int hours) {
    capacities[1] = hours / 24D;
  }

  /**
   * Set the wednesday hours per day.
   * 
   * @param hours Wednesday hours per day
   */
  @Override
  public void setWednesday(final int hours) {
    capacities[2] = hours / 24D;

  }

  /**
   * Set the thursday hours per day.
   * 
   * @param hours Thursday hours per day
   */
  @Override
  public void setThursday(final int hours) {
    capacities[3] = hours / 24D;

  }

  /**
   * Set the friday hours per day.
   * 
   * @param hours Friday hours per day
   */
  @Override
  public void setFriday(final int hours) {
    capacities[4] = hours / 24D;

  }

  /**
   * Set the saturday hours per day.
   * 
   * @param hours Saturday hours per day
   */
  @Override
  public void setSaturday(final int hours) {
    capacities[5] = hours / 24D;

  }

  /**
   * Set the sunday hours per day.
   * 
   * @param hours Sunday hours per day
   */
  @Override
  public void setSunday(final int hours) {
    capacities[6] = hours / 24D;

  }

  /**
   * Posts configuration out of rows.
   */
  @Override
  public void post() {
    // With no bound schedule, neither the capacities nor the unavailabilities are applied.
    if (sm == null) {
      return;
    }

    try {
      // Slots that were never set are passed as 0.0. The array itself is handed over, not a copy.
      sm.setWeeklyCapacities(capacities);
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error("Exception while setting weekly capacities [" + capacities + "] to [" + sm + "]", e);
    }

    // Schedule unavailabilities are only set when no rule container is configured
    if (sm.getRuleContainer() == null) {
      // The rule container check only sees a container if setRuleContainer ran before post().
      // Capacities are applied in either case.
      Map<Interval, String> map = new HashMap<Interval, String>();
      for (CommentedIntervalTag tag : intervals) {
        // If two intervals are equal, the later comment replaces the earlier one.
        map.put(tag.getInterval(), tag.getComment());
      }
      try {
        sm.setUnavailabilities(map);
      }
      catch (CoreException e) {
        DigesterContext.getInstance()
            .error("Exception while setting unavailabilities [" + map + "] to [" + sm + "]", e);
      }
    }
  }
}
