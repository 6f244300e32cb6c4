/*
 * Describes a role as the Gantt sees it: its name, context and scheduling interval, the allocation
 * curves requested and produced for it, and capacity curves summed over the ResourceSets
 * compatible with it. Input capacity can be made time-dependent and bounded by a scheduling
 * interval, while output capacity comes as real, theoretical and used views, the used one broken
 * down per Task. Working-ratio lookups give the share of work for a week day or as a curve.
 */
package com.teldenex.ui.gantt.global.model.interfaces;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

import org.joda.time.Interval;

public interface IGRole {
	AllocationCurve getInputAllocationCurve();

	/**
	 * Output allocation is detailed per ResourceSet, so each part of the curve can be traced to
	 * the set that supplied it.
	 */
	CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> getOutputAllocationCurve();

	List<ResourceSet> getCompatibleResources();

	CapacityCurve getInputCapacityCurvesOfCompatibleResources(boolean timeDependable, Interval schedulingInterval );

	CapacityCurve getOutputRealCapacityCurvesOfCompatibleResources();

	String getName();

	/**
	 * @return the used capacity curve of the compatible {@link ResourceSet}.
	 */
	public CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve> getOutputUsedCapacityCurvesOfCompatibleResources();

	CapacityCurve getOutputTheoreticalCapacityCurvesOfCompatibleResources();

	public Context getContext();

	void terminate();

	/**
	 * @param day
	 *            of week
	 * @return the working ratio of the day
	 */
	public double getWorkingRatio(int day);

	public QuantityCurve getWorkingRatioCurve();
	
	public Interval getSchedulingInterval();

}
