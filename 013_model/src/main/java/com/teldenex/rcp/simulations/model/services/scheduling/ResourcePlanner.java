/*
 * Adds the resource side to the task planner contract: which resources and categories are
 * allocated, their hierarchy, their capacity and efficiency curves, and allocation curves seen
 * either from resources or from tasks. Most queries take variable-length curve filters. A resource
 * filter combined with a boolean operator can be set on the planner. Diagnosis runs are packaged
 * as jobs for an executor to run later, each yielding a diagnosis planner.
 */
package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.filter.ResourceFilter;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.manager.gantt.OutputGanttManager;
import com.teldenex.services.manager.planner.KPIsManager;

import java.util.List;

public interface ResourcePlanner extends TaskPlanner {
	
	public List<Category> getAllocatedResourceCategories();
	public List<ResourceSet>  getAllocatedResources(Requirement requirement);
	/**
	 * Varargs, so calling with no filters is legal; each entry returned is a resource set.
	 */
	public List<ResourceSet> getAllocatedResources(CurveFilter... filters);
	public List<Resource> getResources();
	/**
	 * The flag chooses whether child tasks count towards the velocity.
	 */
	public double getTaskVelocity(Task task, boolean withChildren);
	public List<Resource> getResourcesRoots();
	/**
	 * Overloads the task version inherited from TaskPlanner, taking a resource instead.
	 */
	public List<Resource> getChildren(Resource resourceSet);
	/**
	 * Allocation over time for resources, detailed per task; the nature argument picks which kind
	 * of allocation is measured.
	 */
	public DetailedAllocationCurve<Task> getResourceAllocationCurve(AllocationNature allocationNature, CurveFilter... filters);
	/**
	 * Same allocation paired with a quantity curve in one composite unit curve.
	 */
	public CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve> getResourceAllocationCompositeUnitCurve(AllocationNature allocationNature, CurveFilter... filters);
	/**
	 * Mirror of the resource curve: allocation detailed per resource set instead of per task.
	 */
	public DetailedAllocationCurve<ResourceSet> getTaskAllocationCurve(AllocationNature allocationNature, CurveFilter... filters);
	public CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> getTaskAllocationCompositeUnitCurve(AllocationNature allocationNature, CurveFilter... filters);
	/**
	 * The operator decides how the given filters are combined.
	 */
	public void setResourceFilter(BooleanOperator booleanOperator,
			ResourceFilter... personFilters);
	/**
	 * The two flags choose whether the calendar and the unavailabilities shape the capacity.
	 */
	public CapacityCurve getCapacityCurve(Resource resource,
			boolean withCalendar, boolean withUnavailabilities);

	public QuantityCurve getEfficiencyCurve(ResourceSet resourceSet);
	
	/**
	 * This one should create a job that can be scheduled later in an executor.
	 * @param question which should be asked in the job
	 * @return A Job Object
	 */
	public Job<DiagnosisPlanner> createDiagnosisSchedulingJob(Question question);
	
	public boolean isResourceInConfig(ResourceSet resourceSet);
	
	public OutputGanttManager getOutputManager();
	
	public KPIsManager createKPIsManager();
	
}
