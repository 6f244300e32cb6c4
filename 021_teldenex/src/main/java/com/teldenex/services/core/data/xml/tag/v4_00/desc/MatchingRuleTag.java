/*
 * Builds a MatchingRule in two steps. While parsing, it sets the rule type and records the
 * resource identifier. Later, post looks that identifier up in DigesterContext and attaches the
 * resource to the rule. When constructed, each tag registers both the rule and itself with the
 * context.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.context.IMatchingRuleTag;
import com.teldenex.services.core.exception.CoreException;

/**
 * Tag used to build a {@link MatchingRule}.
 */
public class MatchingRuleTag extends XMLTag implements IMatchingRuleTag {
  private final MatchingRule rule;
  private String resourceId;

  public MatchingRuleTag() throws CoreException {
    // The no-argument form builds a requirement matching rule through DomainFactory.
    this(DomainFactory.createRequirementMatchingRule());
  }

  public MatchingRuleTag(final MatchingRule mr) {
    // Both registrations run before the field is assigned, using the argument directly.
    DigesterContext.getInstance().objectCreated(mr);
    DigesterContext.getInstance().addMatchingRule(this);
    rule = mr;
  }

  public void setType(final String type) {
    if (rule == null) {
      return;
    }
    
    try {
      // The text must equal a MatchingRuleType constant name exactly; any other value makes
      // valueOf throw IllegalArgumentException, which this catch does not handle.
      rule.setType(MatchingRuleType.valueOf(type));
    } catch (CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while setting type [" + type + "] to matching rule [" + rule + "]", e);
    }
  }

  public void setResource(final String id) {
    if (rule == null) {
      return;
    }
    resourceId = id;
  }

  @Override
  public void post() {
    if (rule == null) {
      return;
    }
    
    try {
      final AbstractResource res = (AbstractResource) DigesterContext.getInstance().getObject(
          resourceId);
      // When the lookup gives null, the rule keeps no resource and the problem is only logged, not
      // reported through DigesterContext.error.
      if (res != null) {
        rule.setResource(res);
      }
      else {
        logger.error("Resource '" + resourceId + "' can't be retrieved, rule will be ignored");
      }
    } catch (CoreException e) {
      DigesterContext.getInstance().error(
          "Exception while setting resource [" + resourceId + "] to matching rule [" + rule + "]",
          e);
    }
  }

  public MatchingRule getMatchingRule() {
    return rule;
  }

  public String getResourceID() {
    return resourceId;
  }
}
