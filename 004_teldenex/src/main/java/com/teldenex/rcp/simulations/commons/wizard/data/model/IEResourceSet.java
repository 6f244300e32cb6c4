/*
 * Extends the resource wrapper for a resource set, adding an hourly cost, efficiency coefficients
 * and calendars. The set is held both here and in the base, so base lookups and this typed field
 * refer to the same object.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.model;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

import org.apache.log4j.Logger;

public class IEResourceSet extends IEResource {

	private static Logger logger = Logger.getLogger(IEResourceSet.class);
	private ResourceSet resourceSet;

	public IEResourceSet(ResourceSet resourceSet, String resourceName, String rId) throws ModelException {
		super(resourceSet, resourceName, rId);
		this.resourceSet = resourceSet;
	}

	public void addCostToResource(final float cost) throws ModelException {
		// Negative costs are skipped; the cost is cut to a whole number per hour, so 12.75 becomes
		// 12.
		if(cost>=0){
			ResourceCost theCost = new ResourceCost() {
				@Override
				public TimeUnit getUnit() {
					return TimeUnit.HOUR;
				}
				@Override
				public long getCost() {
					return (long) cost;
				}

			};
			resourceSet.setCost(theCost);
		}
	}

	public void addCoefficient(IECoefficient coefficient) throws ModelException {
		// A null wrapper, or one holding nothing, is logged and skipped instead of failing.
		if(coefficient!=null && coefficient.getCoefficient()!=null){
			resourceSet.addCoefficient(coefficient.getCoefficient());
		}else{
			logger.warn("ieCofficient is null or getCoefficient is null");
		}
	}

	public void addCalendar(IECalendar ieCalendar) throws ModelException {
		if(ieCalendar!=null && ieCalendar.getCalendar()!=null){
			resourceSet.addCalendar(ieCalendar.getCalendar());
		}else{
			logger.warn("ieCalendar is null or getCalendar is null");
		}
	}

	@Override
	public ResourceSet getResource() {
		return resourceSet;
	}

	/**
	 * Searches the set's descendants by the resource-id field, the same way as the base version.
	 */
	@Override
	public Resource findResource(String rId) {
		return findResource(rId , resourceSet.getChildren());
	}


}
