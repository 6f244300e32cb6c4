/*
 * Wraps a ResourceScheduler so callers see only what passes two filters: the task filter inherited
 * from FilteredTaskScheduler and a resource filter held here. Methods that return collections run
 * the scheduler's result through resourceFilter. Methods that take one resource or task check it
 * first and throw IllegalArgumentException when it is filtered out. The remaining methods pass
 * straight through to the scheduler. The scheduler is the same object given to the superclass, so
 * both layers query one scheduler.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.filter.resource.CompositeScheduledResourceFilter;
import com.teldenex.services.core.filter.task.CompositeScheduledTaskFilter;
import com.teldenex.services.core.planner.faq.Question;

import java.util.List;
import java.util.Set;

public class FilteredResourceScheduler extends FilteredTaskScheduler {

	private final ResourceScheduler scheduler;

	/**
	 * Never null: both constructors and setResourceFilter always assign a filter.
	 */
	private CompositeScheduledResourceFilter resourceFilter;

	public FilteredResourceScheduler(ResourceScheduler scheduler) {
		super(scheduler);
		this.scheduler = scheduler;
		this.resourceFilter = new CompositeScheduledResourceFilter(scheduler);
	}

	public ResourceScheduler getScheduler() {
		return scheduler;
	}

	public FilteredResourceScheduler(ResourceScheduler scheduler, CompositeScheduledTaskFilter filter) {
		super(scheduler, filter);
		this.scheduler = scheduler;
		this.resourceFilter = new CompositeScheduledResourceFilter(scheduler);
	}

	public void setResourceFilter(CompositeScheduledResourceFilter pResourceFilter) {
		// A null argument restores a default filter built on the scheduler instead of leaving the
		// field null.
		if (pResourceFilter != null) resourceFilter = pResourceFilter;
		else resourceFilter = new CompositeScheduledResourceFilter(scheduler);
	}

	@Override
	public Set<SimpleResource> getAllocatedResources(CompositeCurveFilter filter) {
		// The inherited version returns the scheduler's set as is; here the result also goes
		// through the resource filter.
		return resourceFilter.filter(scheduler.getAllocatedResources(filter));
	}

	public List<AbstractResource> getChildren(AbstractResource res) {
		return resourceFilter.filter(scheduler.getChildren(res));
	}

	public Set<SimpleResource> getResources() {
		// Reads the resources from the scheduler's resource selection, then drops those the
		// resource filter rejects.
		return resourceFilter.filter(scheduler.getResourceSelection().getResources());
	}

	public Set<AbstractResource> getSelectedResourceRoots() {
		return resourceFilter.filter(scheduler.getSelectedResourceRoots());
	}

	private void assertIsFiltered(AbstractResource resource) {
		// The message places the resource between the bundle texts for keys
		// FilteredResourceScheduler.0 and FilteredResourceScheduler.1.
		if (!resourceFilter.filter(resource)) {
			throw new IllegalArgumentException(Messages.getString("FilteredResourceScheduler.0") + resource + Messages.getString("FilteredResourceScheduler.1")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public Set<Category> getAffectedResourceCategories() {
		return scheduler.getAffectedResourceCategories();
	}

	@Override
	public boolean isResources() {
		return !scheduler.isInifiniteCapacity();
	}

	public DetailedAllocationCurve<Task> getResourceAllocationCurve(AllocationNature pType, CompositeCurveFilter pFilter) {
		// Not narrowed by resourceFilter; only the given curve filter restricts this curve, and
		// the same holds for getTaskAllocationCurve.
		return scheduler.getResourceAllocationCurve(pType, pFilter);
	}

	public CapacityCurve getCapacityCurve(AbstractResource resource, boolean useSchedule, boolean useCoefficients) {
		// Fails with IllegalArgumentException before the scheduler is asked for the curve of a
		// resource the filter rejects.
		assertIsFiltered(resource);
		return scheduler.getCapacityCurve(resource, useSchedule, useCoefficients);
	}

	public DetailedAllocationCurve<SimpleResource> getTaskAllocationCurve(AllocationNature type, CompositeCurveFilter filter) {
		return scheduler.getTaskAllocationCurve(type, filter);
	}

	public Set<SimpleResource> getCompatibleResources(AbstractRequirement req) {
		// Checks the requirement's task against the task filter, then narrows the compatible
		// resources with the resource filter.
		assertIsFiltered(req.getTask());
		return resourceFilter.filter(scheduler.getCompatibleResources(req));
	}

	public Set<SimpleResource> getCompatibleResources(Task task) {
		assertIsFiltered(task);
		return resourceFilter.filter(scheduler.getCompatibleResources(task));
	}

	public Set<SimpleResource> filterResources(Set<SimpleResource> set) {
		// The scheduler's own filterResources runs first, so a resource is kept only when both it
		// and resourceFilter accept it.
		return resourceFilter.filter(scheduler.filterResources(set));
	}

	public QuantityCurve getEffiencycurve(SimpleResource resource) {
		assertIsFiltered(resource);
		return scheduler.getEfficiencyCurve(resource);
	}

	public void validate(Task task) throws CoreException {
		assertIsFiltered(task);
		scheduler.validate(task);
	}

	public DiagnosisScheduler createDiagnosisSchedulingJob(Question pQuestion) {
		return scheduler.createDiagnosisScheduler(pQuestion);
	}

	public boolean isResourceInConfig(SimpleResource resource) {
		assertIsFiltered(resource);
		return scheduler.isResourceInConfig(resource);
	}

	@Override
	public ResourceScheduler createNewScheduler() {
		// The factory receives only the wrapped scheduler; the filters held by this wrapper are
		// not passed on.
		return SchedulerFactory.createResourceScheduler(scheduler);
	}
}
