package com.teldenex.services.core.filter.allocation;

import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.filter.IFilter;

/**
 * Narrows IFilter to profile allocations.
 */
public interface CurveFilter extends IFilter<ProfileAllocation> {
  public boolean filter(ProfileAllocation pa);

  /**
   * Allocation curves are cached per model object, so these filters are keyed on one.
   */
  @Override
  public ModelObject getFilter();
}
