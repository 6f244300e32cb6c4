/*
 * Extends the older resource tag with a rule-container setter that attaches the container built by
 * a ScheduleRuleContainerTag to the inner object, reporting a CoreException to the digester
 * context instead of throwing it.
 */
package com.teldenex.services.core.data.xml.tag.v3_1.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class ResourceTag extends com.teldenex.services.core.data.xml.tag.v1_0.ResourceTag {

  public ResourceTag() throws CoreException {
    super();
  }

  public ResourceTag(final ModelObject mo) {
    super(mo);
  }
  
  /**
   * Sets the scheduleRuleContainer.
   *
   * @param ruleContainer the scheduleRuleContainer to set
   */
  public void setRuleContainer(final ScheduleRuleContainerTag ruleContainer) {
    // Without an inner object there is nothing to attach to.
    if (getInnerObject() == null) {
      return;
    }
    try {
      getInnerObject().setRuleContainer(ruleContainer.getRuleContainer());
    }
    catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }
}
