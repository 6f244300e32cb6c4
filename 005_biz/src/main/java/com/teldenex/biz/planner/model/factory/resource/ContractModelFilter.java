/*
 * Maps each resource whose contract lies wholly outside the scheduling interval to its eviction
 * reason; resources absent from the map are kept.
 */
package com.teldenex.biz.planner.model.factory.resource;

import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.planner.model.factory.ModelFilter;
import com.teldenex.biz.planner.model.factory.ResourceEviction;
import com.teldenex.biz.planner.model.factory.UsableInputModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ModelFilter for resource contract.
 *
 */
public class ContractModelFilter implements ModelFilter<ISimpleResource, ResourceEviction> {

	@Override
	public Map<ISimpleResource, ResourceEviction> filterModel(UsableInputModel input,
			List<ISimpleResource> elements) {
		Map<ISimpleResource, ResourceEviction> map = new HashMap<ISimpleResource, ResourceEviction>();

		for (ISimpleResource resource : elements) {
			// A null date leaves that side open, and the start check wins, so a resource gets at
			// most one reason. With an interval ending on day 20, a contract starting on day 21 is
			// evicted, while one starting on day 20 is kept because isAfter is strict.
			if (resource.getContractStartDate() != null
					&& resource.getContractStartDate().isAfter(input.getSchedulingInterval().getEnd())) {
				map.put(resource, ResourceEviction.CONTRACT_START_DATE);
			} else if (resource.getContractEndDate() != null
					&& resource.getContractEndDate().isBefore(input.getSchedulingInterval().getStart())) {
				map.put(resource, ResourceEviction.CONTRACT_END_DATE);
			}
		}
		return map;
	}

}
