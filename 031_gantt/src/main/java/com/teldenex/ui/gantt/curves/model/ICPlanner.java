/*
 * Read-side view of a scheduling planner for the curve Gantt: status, display interval, child
 * resources and allocated tasks as curve objects, allocation and capacity curves, categories and
 * working ratio.
 */
package com.teldenex.ui.gantt.curves.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

public interface ICPlanner {

	public SchedulingStatus getStatus();

	public boolean isSuccess();

	public Interval getInterval();

	/**
	 * CPlanner creates a new wrapper for each child on every call and returns an empty list when
	 * it has no planner.
	 */
	public ArrayList<ICResource> getChildrenCResources(Resource r);

	public ArrayList<ICSingleTask> getAllocatedCSingleTasks(ResourceSet r);

	public DetailedAllocationCurve<Task> getFullResourceAllocationCurve(Resource r);

	public AllocationCurve getResourceTaskAllocationCurve(SingleTask t, ResourceSet r);

	public CapacityCurve getCapacityCurve(Resource r, boolean isIdeal, boolean withPermanentOnly);

	public DetailedAllocationCurve<Task> getPartialResourceAllocationCurve(Resource r);

	public ICObjectsFactory getFactory();

	public List<Category> getCategoriesList();

	/**
	 * Returns the planner itself rather than a new curve view, so callers get the filtered raw
	 * planner.
	 */
	public ResourcePlanner resourceFilter(Category c);

	public double getWorkingRatio(int indexAtCurve);

	public QuantityCurve getWorkingRatioCurve();

}
