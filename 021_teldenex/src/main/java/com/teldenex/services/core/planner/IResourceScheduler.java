/*
 * Extends the task scheduler contract with resource queries: a task allocation curve broken down
 * by SimpleResource, the resources allocated under a curve filter, a resource's capacity curve,
 * and the current resource selection.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.planner.selection.ResourceSelection;

import java.util.Set;

public interface IResourceScheduler extends ITaskScheduler {

	DetailedAllocationCurve<SimpleResource> getTaskAllocationCurve(AllocationNature type, CompositeCurveFilter filter);

	Set<SimpleResource> getAllocatedResources(CompositeCurveFilter filter);

	CapacityCurve getCapacityCurve(AbstractResource resource, boolean useSchedule, boolean useCoefficients);

	ResourceSelection getResourceSelection();
}
