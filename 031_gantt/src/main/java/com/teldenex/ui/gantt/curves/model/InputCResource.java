/*
 * Wraps one resource for display, taking everything from the resource itself and not from a
 * planner. The constructor computes the resource's slash-separated path and depth from its parent
 * chain. It builds two capacity curves over a profile of the context's default scheduling
 * interval, and it asks the factory for a wrapper for each child that passes the category filter.
 * The allocation and working-ratio methods carry no data and return false, null or 0. terminate
 * drops the references, after which the resource-reading accessors fall back to null or 0.
 */
package com.teldenex.ui.gantt.curves.model;

import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.filter.ResourceFilter;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class InputCResource implements ICResource {

	private static final Logger logger = Logger.getLogger(InputCResource.class);
	
	/**
	 * Wrapped resource, null when construction got null or after terminate; each accessor that
	 * reads it checks it first through isResourceValid.
	 */
	private Resource r;
	private ArrayList<ICResource> childrenList = new ArrayList<ICResource>();
	private CapacityCurve idealCapacityCurve;
	private CapacityCurve realCapacityCurve;
	private TimeUnit granularity;
	private int level;
	private String path;
	private boolean isPermanent;

	/**
	 * Logs an error every time it finds no resource, so calls after terminate log as well as
	 * returning their fallback.
	 */
	private boolean isResourceValid() {
		if(r != null)
			return true;
		logger.error("Resource == null");
		return false;
	}

	// same as in OutputCResource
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

	public InputCResource(Resource res,TimeUnit p_granularity,ICObjectsFactory factory,Category category) {
    	this.r = res;
		this.granularity = p_granularity;
		if(isResourceValid()) {
			path = getPath(r);

			//calc ideal capacity curve
	    	CurveProfile profile = CurveProfileFactory.createCurveProfile(res.getContext().getDefaultSchedulingInterval(), granularity);
			List<ResourceCapacityCurveElement> idealElements = new LinkedList<ResourceCapacityCurveElement>();
	    	idealElements.add(ResourceCapacityCurveElement.QUANTITY);
			idealCapacityCurve = r.getSmartCapacityCurve(new ComponentCurveModel(profile,idealElements));
			
			//calc real capacity curve
 	    	List<ResourceCapacityCurveElement> realElements = new LinkedList<ResourceCapacityCurveElement>();
 	    	realCapacityCurve = r.getSmartCapacityCurve(new ComponentCurveModel(profile, realElements));

			// create children
			List childrenResources = res.getChildren(BooleanOperator.AND, new ResourceFilter[]{category});
			if(childrenResources != null) {
				for(Resource oneResource : (List<Resource>) childrenResources) {
					ICResource cRes = factory.createICResource(oneResource,category);
					this.childrenList.add(cRes);
				}
			}

			// is this object a type of Permanent
			isPermanent = (res instanceof PermanentResource);
			
		} else {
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

	@Override
	public double getQuantity() {
		if(isResourceValid())
			return r.getQuantity();
		return 0d;
	}

	/**
	 * The null check matters because terminate sets childrenList to null; after that this reports
	 * false while getChildren returns null.
	 */
	@Override
	public boolean hasChildren() {
		if(childrenList != null && !childrenList.isEmpty())
			return true;
		return false;
	}

	@Override
	public ArrayList<ICResource> getChildren() {
		return this.childrenList;
	}

	/**
	 * This wrapper holds no task allocations, so this and the allocation-curve getters below
	 * return false or null.
	 */
	@Override
	public boolean hasAllocatedTasks() {
		return false;
	}

	@Override
	public ArrayList<ICSingleTask> getAllocatedTasks() {
		return null;
	}

	@Override
	public DetailedAllocationCurve<Task> getFullAllocationCurve() {
		return null;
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

	@Override
	public DetailedAllocationCurve<Task> getPartialAllocationCurve() {
		return null;
	}

	/**
	 * isPermanent and level keep their values; afterwards getId, getName and getQuantity log an
	 * error and return null or 0.
	 */
	@Override
	public void terminate() {
		if(childrenList != null)
			childrenList.clear();
		childrenList = null;
		r = null;
		idealCapacityCurve = null;
		realCapacityCurve = null;
		granularity = null;
		path = null;
	}

	@Override
	public boolean isPermanent() {
		return isPermanent;
	}

	@Override
	public double getWorkingRatio(int o) {
		return 0d;
	}

	@Override
	public QuantityCurve getWorkingRatioCurve() {
		return null;
	}

}
