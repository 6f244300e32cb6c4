/*
 * Keeps a resource's id and name through ResourceData, alongside two CapacityCurve fields, idealCC
 * and realCC, and two DetailedAllocationCurve<Task> fields used for export. The curve fields are
 * package-visible and start null. Plain getters and setters only store and return them, and
 * nothing here builds or checks them.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.resource;

import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.rcp.simulations.model.services.task.Task;

public class ExportResource extends ResourceData implements IResourceData, IExportResource {

	CapacityCurve idealCC;
	CapacityCurve realCC;
	DetailedAllocationCurve<Task> effUsageCC;
	DetailedAllocationCurve<Task> allocUsageCC;

	/**
	 * Gives the resource an empty string as its id.
	 */
	public ExportResource(String resourceName) {
		super("", resourceName);
	}

	public ExportResource(String resourceId, String resourceName) {
		super(resourceId, resourceName);
	}

	public CapacityCurve getIdealCC() {
		return idealCC;
	}

	public void setIdealCC(CapacityCurve idealCC) {
		this.idealCC = idealCC;
	}

	public CapacityCurve getRealCC() {
		return realCC;
	}

	public void setRealCC(CapacityCurve realCC) {
		this.realCC = realCC;
	}

	public DetailedAllocationCurve<Task> getEffUsageCC() {
		return effUsageCC;
	}

	public void setEffUsageCC(DetailedAllocationCurve<Task> effUsageCC) {
		this.effUsageCC = effUsageCC;
	}

	public DetailedAllocationCurve<Task> getAllocUsageCC() {
		return allocUsageCC;
	}

	public void setAllocUsageCC(DetailedAllocationCurve<Task> allocUsageCC) {
		this.allocUsageCC = allocUsageCC;
	}

}
