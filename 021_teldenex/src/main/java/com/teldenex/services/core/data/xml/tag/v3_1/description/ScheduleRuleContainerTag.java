package com.teldenex.services.core.data.xml.tag.v3_1.description;

import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Schedule rule container tag.
 */
public class ScheduleRuleContainerTag {

  // -----------------------------------------------------------------------
  // Fields
  // -----------------------------------------------------------------------

  /** Bound schedule rule container. */
  private final ScheduleRuleContainer container;

  /**
   * Default constructor.
   * 
   * @throws CoreException If the container cannot be created
   */
  public ScheduleRuleContainerTag() throws CoreException {
    // Unlike the other tags, a creation failure is thrown to the caller and not reported to the
    // context, so no tag exists without a container.
    container = DomainFactory.createScheduleRuleContainer();
    // Registered with the digester context as soon as it exists.
    DigesterContext.getInstance().objectCreated(container);
  }

  // -----------------------------------------------------------------------
  // Accessors
  // -----------------------------------------------------------------------
  /**
   * Adds a schedule rule.
   *
   * @param tag the schedule rule tag to add
   */
  public void addScheduleRule(final ScheduleRuleTag tag) {
    if (container == null) {
      return;
    } 
    
    try {
      // Adds a single rule per call, so rules keep the order of their XML elements.
      container.addRules(tag.getScheduleRule());
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  // -----------------------------------------------------------------------
  // Internal stuff
  // -----------------------------------------------------------------------

  /**
   * Gets the schedule rule container.
   * 
   * @return The schedule rule container
   */
  ScheduleRuleContainer getRuleContainer() {
    // Package-private; read by the setRuleContainer methods of ResourceTag, SingleTaskTag and
    // StandardWeeklyScheduleTag.
    return container;
  }
}
