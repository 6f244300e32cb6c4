/*
 * Accepts an allocation whose resource is the given resource or one that NodeUtils.isAncestorOf
 * places under it. Allocations with no resource are rejected.
 */
package com.teldenex.services.core.filter.allocation;

import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.tree.NodeUtils;

class ResourceFilterImpl extends AbstractCurveFilter {

  private final AbstractResource resource;

  ResourceFilterImpl(AbstractResource res) {
    super(res);
    this.resource = res;
  }

  @Override
  public boolean filter(ProfileAllocation pa) {
    SimpleResource rs = pa.getResource();
    if (rs == null) {
      return false;
    }
    if (rs.equals(this.resource)) {
      return true;
    }
    if (NodeUtils.isAncestorOf(this.resource, rs)) {
      return true;
    }
    return false;
  }
}
