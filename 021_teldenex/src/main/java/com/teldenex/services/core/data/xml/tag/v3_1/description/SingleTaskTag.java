package com.teldenex.services.core.data.xml.tag.v3_1.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Single task Tag.
 */
public class SingleTaskTag extends com.teldenex.services.core.data.xml.tag.v3_0.description.SingleTaskTag {

  /** Default constructor. */
  public SingleTaskTag() {
    super();
  }

  /**
   * Constructor for model object.
   * 
   * @param mo The object
   */
  public SingleTaskTag(final ModelObject mo) {
    super(mo);
  }

  /**
   * Sets the scheduleRuleContainer.
   * 
   * @param ruleContainer the scheduleRuleContainer to set
   */
  public void setRuleContainer(final ScheduleRuleContainerTag ruleContainer) {
    // stask comes from the superclass; if it is null, the container is ignored.
    if (stask == null) {
      return;
    }
    try {
      // The task keeps the container object itself, so it shares rules added later.
      stask.setRuleContainer(ruleContainer.getRuleContainer());
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }
}
