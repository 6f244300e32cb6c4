/*
 * Accepts an allocation whose requirement is of RESOURCES type and lists the given resource,
 * compared with equals.
 */
package com.teldenex.services.core.filter.allocation;

import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;

class ResourceRequirementFilterImpl extends AbstractCurveFilter {

  private final SimpleResource resource;

  ResourceRequirementFilterImpl(SimpleResource res) {
    super(res);
    this.resource = res;
  }

  @Override
  public boolean filter(ProfileAllocation pa) {
    AbstractRequirement rq = pa.getRequirement();
    if (rq == null) {
      return false;
    }
    // Any other type, including SKILLS, is rejected before the cast, so the cast only meets
    // resource profiles.
    if (rq.getRequiredProfileType() != AbstractRequirement.RequiredProfileType.RESOURCES) {
      return false;
    }
    for (SimpleResource r : ((ResourceRequiredProfile) rq.getRequiredProfile()).getResources()) {
      if (r.equals(this.resource)) {
        return true;
      }
    }
    return false;
  }
}
