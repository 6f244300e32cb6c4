/*
 * Declares getter and setter pairs for the two CapacityCurve values and the two
 * DetailedAllocationCurve<Task> values that ExportResource stores. It says nothing about the
 * resource id or name, which ExportResource gets through IResourceData.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.resource;

import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.rcp.simulations.model.services.task.Task;

public interface IExportResource {

	public CapacityCurve getIdealCC();

	public void setIdealCC(CapacityCurve idealCC);

	public CapacityCurve getRealCC();

	public void setRealCC(CapacityCurve realCC);

	public DetailedAllocationCurve<Task> getEffUsageCC();

	public void setEffUsageCC(DetailedAllocationCurve<Task> effUsageCC);

	public DetailedAllocationCurve<Task> getAllocUsageCC();

	public void setAllocUsageCC(DetailedAllocationCurve<Task> allocUsageCC);

}
