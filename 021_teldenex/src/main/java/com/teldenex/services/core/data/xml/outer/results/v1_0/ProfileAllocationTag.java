/*
 * Writes one profile allocation as attributes: start and end in "YYYY-MM-dd HH:mm:ss" (empty when
 * null), the resource if there is one, and the task and resource quantities in days. A profile
 * sub-tag follows when the allocation has a requirement.
 */
package com.teldenex.services.core.data.xml.outer.results.v1_0;

import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.data.IODataTag;
import com.teldenex.services.core.data.xml.convert.DataConverter;
import com.teldenex.services.core.data.xml.outer.results.XMLOuterResultsOptions;
import com.teldenex.services.core.planner.ResourceScheduler;

public class ProfileAllocationTag extends IODataTag<ProfileAllocation, XMLOuterResultsOptions, ResourceScheduler>
{

  @Override
  protected void setData(ProfileAllocation alloc, XMLOuterResultsOptions options, ResourceScheduler scheduler)
  {
    setAttribute("start", DataConverter.SIMPLE.getTimeConverter().to(alloc.getStartDate()));
    setAttribute("end", DataConverter.SIMPLE.getTimeConverter().to(alloc.getEndDate()));

    // Without a resource the attribute is left out rather than written empty.
    if (alloc.getResource() != null)
      setAttribute("resource", alloc.getResource(), options.isReferencesUsed());

    // Both quantities are divided by one day's length, so a quantity equal to a day writes 1.0 and
    // half of one writes 0.5.
    double day = TimeUnit.DAY.length();

    setAttribute("taskQuantity", alloc.getQuantity(AllocationNature.TASK) / day);
    setAttribute("resourceQuantity", alloc.getQuantity(AllocationNature.RESOURCE) / day);

    if (alloc.getRequirement() != null){
      addSubTag(new ProfileTag(alloc.getRequirement(), options.isReferencesUsed()));
    }


  }
}
