/*
 * Accepts an allocation only when its requirement equals the given one. Allocations without a
 * requirement never match, and no tree of requirements is searched.
 */
package com.teldenex.services.core.filter.allocation;

import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;

class RequirementFilterImpl extends AbstractCurveFilter {

  private final AbstractRequirement requirement;

  RequirementFilterImpl(AbstractRequirement res) {
    super(res);
    this.requirement = res;
  }

  @Override
  public boolean filter(ProfileAllocation pa) {
    AbstractRequirement rq = pa.getRequirement();
    if (rq == null) {
      return false;
    }
    return rq.equals(this.requirement);
  }
}
