/*
 * Wraps one resource for display, taking everything from an ICPlanner. That covers the full and
 * partial allocation curves, two capacity curves, the child wrappers and, for a ResourceSet, its
 * allocated single tasks sorted by CSingleTaskComparator. Path and depth are computed from the
 * parent chain as in the input wrapper. The working-ratio methods delegate to the planner held
 * here, so they need the planner given at construction.
 */
package com.teldenex.ui.gantt.curves.model;

import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.curves.controller.CSingleTaskComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class OutputCResource implements ICResource {

	private static final Logger logger = Logger.getLogger(OutputCResource.class);
	
	private Resource r;
	private List<ICResource> childrenList;
	private List<ICSingleTask> allocatedTasksList;
	private DetailedAllocationCurve<Task>  fullAllocationCurve;
	private DetailedAllocationCurve<Task> partialAllocationCurve;
	private CapacityCurve idealCapacityCurve;
	private CapacityCurve realCapacityCurve;
	private String path;
	private int level;
	private boolean isPermanent;
	private ICPlanner planner;

	private boolean isResourceValid() {
		if(r != null)
			return true;
		logger.error("Resource == null");
		return false;
	}

	private String getPath(Resource res) {
		Resource r = res;
		String e = "/"+r.getName();
		level = 0;
		while(r.getParent() != null) {
			r = r.getParent();
			e = "/"+r.getName() + e;
			level++;
		}
		return e;
	}

	public OutputCResource(Resource res, ICPlanner p_planner) {
		// Both lists start empty so the size checks and the sort below work for a null resource, a
		// leaf, or a resource that is not a ResourceSet.
		childrenList = new ArrayList<ICResource>();
		allocatedTasksList = new ArrayList<ICSingleTask>();
		this.r = res;
		this.planner = p_planner;
		if(isResourceValid()) {
			this.path = getPath(r);
			this.fullAllocationCurve = p_planner.getFullResourceAllocationCurve(r);
			this.partialAllocationCurve = p_planner.getPartialResourceAllocationCurve(r);
			// The two capacity curves differ only in the two flags passed to the planner: both
			// false for the ideal curve, both true for the real one.
			this.idealCapacityCurve = p_planner.getCapacityCurve(res, false, false);
			this.realCapacityCurve = p_planner.getCapacityCurve(res, true, true);
			// Children are requested from the planner only when the resource reports at least one;
			// otherwise the empty list stays.
			if(res.getChildren() != null && res.getChildren().size() > 0)
				this.childrenList = p_planner.getChildrenCResources(res);
			if(res instanceof ResourceSet) 
				this.allocatedTasksList = p_planner.getAllocatedCSingleTasks((ResourceSet) res);
			// Sorting runs for every valid resource, on the planner's task list for a ResourceSet
			// and on the empty list otherwise.
			Collections.sort(allocatedTasksList, new CSingleTaskComparator());
			isPermanent = (res instanceof PermanentResource);
		} else {
			this.fullAllocationCurve = null;
			this.partialAllocationCurve = null;
			this.idealCapacityCurve = null;
			this.realCapacityCurve = null;
		}
	}

	@Override
	public String getId() {
		if(isResourceValid())
			return r.getId();
		return null;
	}

	@Override
	public String getName() {
		if(isResourceValid())
			return r.getName();
		return null;
	}

	/**
	 * Precondition: not called after terminate, which sets both lists to null; the same holds for
	 * hasAllocatedTasks.
	 */
	@Override
	public boolean hasChildren() {
		if(childrenList.size() > 0)
			return true;
		return false;
	}

	@Override
	public List<ICResource> getChildren() {
		return this.childrenList;
	}

	@Override
	public boolean hasAllocatedTasks() {
		if(allocatedTasksList.size() > 0)
			return true;
		return false;
	}

	@Override
	public List<ICSingleTask> getAllocatedTasks() {
		return allocatedTasksList;
	}

	@Override
	public DetailedAllocationCurve<Task> getFullAllocationCurve() {
		return this.fullAllocationCurve;
	}

	@Override
	public DetailedAllocationCurve<Task> getPartialAllocationCurve() {
		return this.partialAllocationCurve;
	}

	@Override
	public CapacityCurve getIdealCapacityCurve() {
		return this.idealCapacityCurve;
	}

	@Override
	public CapacityCurve getRealCapacityCurve() {
		return this.realCapacityCurve;
	}

	@Override
	public String getResPath() {
		return this.path;
	}

	@Override
	public int getLevel() {
		return this.level;
	}

	/**
	 * Drops every reference, the planner included; isPermanent and level keep their values.
	 */
	@Override
	public void terminate() {
		if(childrenList != null)
			childrenList.clear();
		childrenList = null;
		if(allocatedTasksList != null)
			allocatedTasksList.clear();
		allocatedTasksList = null;
		fullAllocationCurve = null;
		partialAllocationCurve = null;
		idealCapacityCurve = null;
		realCapacityCurve = null;
		planner = null;
		path = null;
		r = null;
	}

	@Override
	public boolean isPermanent() {
		return isPermanent;
	}

	/**
	 * A negative time box gives 0 without consulting the planner. Other values come straight from
	 * the planner, which receives only the box index and not this resource.
	 */
	@Override
	public double getWorkingRatio(int timeBox) {
		if(timeBox >= 0)
			return planner.getWorkingRatio(timeBox);
		return 0d;
	}

	/**
	 * Delegates to the planner, so it needs the planner passed at construction and must not be
	 * called after terminate.
	 */
	@Override
	public QuantityCurve getWorkingRatioCurve() {
		return planner.getWorkingRatioCurve();
	}

	@Override
	public double getQuantity() {
		if(isResourceValid())
			return r.getQuantity();
		return 0d;
	}

}
