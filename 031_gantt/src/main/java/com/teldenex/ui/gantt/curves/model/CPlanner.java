/*
 * Wraps a ResourcePlanner so the curve Gantt can ask it for status, allocation, capacity and
 * working-ratio curves. It turns planner resources and tasks into curve objects through the
 * injected factory, passing itself as the planner that each wrapper queries. Most methods first
 * check for a non-null planner and otherwise return null, false or an empty list.
 * getCategoriesList, resourceFilter, getWorkingRatio and getWorkingRatioCurve call the planner
 * directly.
 */
package com.teldenex.ui.gantt.curves.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.filter.ResourceFilter;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class CPlanner implements ICPlanner {

	private static final Logger logger = Logger.getLogger(CPlanner.class);

	protected ResourcePlanner planner;
	private Interval interval;
	private ICObjectsFactory myFactory;

	/**
	 * Logs an error each time it finds no planner, so every guarded call on a null planner adds
	 * one log line.
	 */
	private boolean isPlannerValid() {
		if (planner == null) {
			logger.error("Planner not valid");
			return false;
		}
		return true;
	}

	public CPlanner(ResourcePlanner planner, ICObjectsFactory f) {
		this.planner = planner;
		// Computed once here; later changes to the planner's intervals or progress do not update
		// it.
		this.interval = createInterval();
		myFactory = f;
	}

	/**
	 * The start is the context's progress start when one exists, otherwise the scheduling start;
	 * the end is the later of the results and scheduling ends. For example, scheduling ending at
	 * 1000 ms and results at 1500 ms gives an end of 1500. Joda rejects an end before the start
	 * with IllegalArgumentException.
	 */
	private Interval createInterval() {
		if (isPlannerValid()) {
			Interval schedulingInterval = planner.getSchedulingInterval();
			Interval resultsInterval = planner.getResultsInterval();

			DateTime endDT;
			if (resultsInterval.getEndMillis() > schedulingInterval.getEndMillis()) {
				endDT = resultsInterval.getEnd();
			} else {
				endDT = schedulingInterval.getEnd();
			}

			Interval returnInterval = null;
			Context c = planner.getContext();
			if (c != null) {
				Interval progressInterval = c.getProgressInterval();
				if (progressInterval != null) {
					returnInterval = new Interval(progressInterval.getStart(), endDT);
				} else {
					returnInterval = new Interval(schedulingInterval.getStart(), endDT);
				}
			} else {
				returnInterval = new Interval(schedulingInterval.getStart(), endDT);
			}
			return returnInterval;
		}
		return null;
	}

	@Override
	public SchedulingStatus getStatus() {
		if (isPlannerValid()) {
			return planner.getStatus();
		}
		return null;
	}

	@Override
	public boolean isSuccess() {
		if (isPlannerValid()) {
			return planner.isSuccess();
		}
		return false;
	}

	@Override
	public Interval getInterval() {
		return interval;
	}

	@Override
	public ArrayList<ICResource> getChildrenCResources(Resource r) {

		ArrayList<ICResource> output = new ArrayList<ICResource>();
		if (isPlannerValid()) {
			// With CObjectsFactory, each child wrapped here is also recorded in its resource map.
			for (Resource child : planner.getChildren(r)) {
				output.add(myFactory.createOCResource(child, this));
			}
			return output;
		}
		return output;
	}

	@Override
	public ArrayList<ICSingleTask> getAllocatedCSingleTasks(ResourceSet r) {
		ArrayList<ICSingleTask> output = new ArrayList<ICSingleTask>();
		if (isPlannerValid()) {
			// The resource set itself serves as the single curve filter.
			List<SingleTask> t = planner.getAllocatedTasks(new CurveFilter[] { r });
			for (SingleTask singleTask : t) {
				output.add(myFactory.createCTask(singleTask, r, this));
			}
			return output;
		}
		return output;
	}

	@Override
	public DetailedAllocationCurve<Task> getFullResourceAllocationCurve(Resource r) {
		if (isPlannerValid()) {
			// The full curve asks for RESOURCE nature and the partial one below asks for TASK;
			// both filter on the single resource.
			return planner.getResourceAllocationCurve(AllocationNature.RESOURCE, new CurveFilter[] { r });
		}
		return null;
	}

	@Override
	public DetailedAllocationCurve<Task> getPartialResourceAllocationCurve(Resource r) {
		if (isPlannerValid()) {
			return planner.getResourceAllocationCurve(AllocationNature.TASK, new CurveFilter[] { r });
		}
		return null;
	}

	@Override
	public AllocationCurve getResourceTaskAllocationCurve(SingleTask t, ResourceSet r) {
		if (isPlannerValid()) {
			// Filters on both the task and the resource set, giving that task's allocation on
			// those resources.
			return planner.getAllocationCurve(AllocationNature.TASK, new CurveFilter[] { t, r });
		}
		return null;
	}

	@Override
	public CapacityCurve getCapacityCurve(Resource r, boolean isIdeal, boolean withPermanentOnly) {
		if (isPlannerValid()) {
			return planner.getCapacityCurve(r, isIdeal, withPermanentOnly);
		}
		return null;
	}

	@Override
	public ICObjectsFactory getFactory() {
		return myFactory;
	}

	@Override
	public List<Category> getCategoriesList() {
		return planner.getAllocatedResourceCategories();
	}

	@Override
	public ResourcePlanner resourceFilter(Category c) {
		// Changes the filter on the shared planner itself, combined with AND, and returns that
		// same planner, so every other user of it sees the filtered view.
		planner.setResourceFilter(BooleanOperator.AND, new ResourceFilter[] { c });
		return planner;
	}

	@Override
	public double getWorkingRatio(int indexAtCurve) {
		// A negative index gives 0.0 without touching the planner; a null curve also gives 0.0.
		if (indexAtCurve < 0) {
			return 0.0;
		}

		QuantityCurve curve = planner.getWorkingRatioCurve();

		if (curve != null) {
			// The curve value is cast through Object to Quantity, so a value of another type
			// raises ClassCastException.
			Quantity quantity = (Quantity) (Object) curve.getValueAt(indexAtCurve);
			return quantity.getValue();
		}
		return 0.0;
	}

	@Override
	public QuantityCurve getWorkingRatioCurve() {
		return planner.getWorkingRatioCurve();
	}
}
