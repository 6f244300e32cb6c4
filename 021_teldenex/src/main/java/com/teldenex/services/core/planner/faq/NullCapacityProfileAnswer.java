package com.teldenex.services.core.planner.faq;

import com.teldenex.services.core.bo.requirement.AbstractRequirement;

import java.util.List;

/**
 * Answer with requirements involved in the null profiles
 */
public class NullCapacityProfileAnswer extends Answer {

  private final List<AbstractRequirement> requirements;

  public NullCapacityProfileAnswer(List<AbstractRequirement> reqs) {
    // The list is kept by reference, not copied, so the caller's later changes to it show through
    // getRequirements.
    requirements = reqs;
  }

  /**
   * @return all requirements that have null profiles
   */
  public List<AbstractRequirement> getRequirements() {
    return requirements;
  }

}
