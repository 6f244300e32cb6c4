package com.teldenex.services.core.planner.faq;

import com.teldenex.services.core.bo.requirement.AbstractRequirement;

import java.util.List;

public class NoProfileAvailableAnswer extends Answer {

  private final List<AbstractRequirement> requirements;

  public NoProfileAvailableAnswer(List<AbstractRequirement> reqs) {
    // The list is kept by reference, so later changes by the caller show through getRequirements.
    requirements = reqs;
  }

  /**
   * @return all requirements that would allow to plan a new resource
   */
  public List<AbstractRequirement> getRequirements() {
    return requirements;
  }

}
