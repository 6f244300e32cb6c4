/*
 * Accepts an allocation whose requirement lists the given resource among its required resources.
 * Allocations with no requirement are rejected.
 */
package com.teldenex.services.core.filter.allocation;

import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;

class ICResourceRequirementFilterImpl extends AbstractCurveFilter {

  private final SimpleResource resource;

  ICResourceRequirementFilterImpl(SimpleResource res) {
    super(res);
    this.resource = res;
  }

  @Override
  public boolean filter(ProfileAllocation pa) {
    AbstractRequirement req = pa.getRequirement();
    if (req == null) {
      return false;
    }
    // Only SKILLS-type requirements are ruled out here, so the profile of any other type is read
    // as a ResourceRequiredProfile. The direct variant instead demands the RESOURCES type.
    if (req.getRequiredProfileType() == AbstractRequirement.RequiredProfileType.SKILLS) {
      return false;
    }
    for (SimpleResource r : ((ResourceRequiredProfile) req.getRequiredProfile()).getResources()) {
      if (r.equals(this.resource)) {
        return true;
      }
    }
    return false;
  }
}
